/*
 * Sends ACTION_BOOT_COMPLETED broadcasts to check when the app restores the ongoing attendance
 * notification after a reboot. It must do so only when the stored user is validated, a network is
 * active and the server's day holds a check-in. The first boot runs with the validated flag off
 * and the second with no network, and neither may print anything. The third posts the
 * notification, and after a server-side check-out a further boot posts none.
 */
package com.norreria.attendanceview;

import static com.netsoltech.netsolapp.StartApp.printed;
import static com.netsoltech.netsolapp.StartApp.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netsoltech.netsolapp.R;
import com.netsoltech.netsolapp.StartApp;
import com.netsoltech.stubs.PortalServer;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper runs the receivers that the broadcast reached before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void restoresTheOngoingNotificationOnlyWhileCheckedIn() throws Exception {
        PortalServer server = PortalServer.start();
        server.reset();
        StartApp.signIn();
        server.mark(new JSONObject().put("userName", "E1042").put("activity", "ATTENDANCE-CHECK-IN"));
        // Not validated, or no network: the server is not asked (each request's credentials pass the native decryptString).
        SharedPreferences prefs = app.getSharedPreferences("com.norreria.mobileexampleapp", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("key_netsol_is_user_validated", false).commit();
        printed();
        boot();
        prefs.edit().putBoolean("key_netsol_is_user_validated", true).commit();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        boot();
        // Empty output after both boots shows that neither one built a request.
        assertEquals("", printed());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        boot();
        runUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification ongoing = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        String checkIn = server.day("E1042").getString("checkInTime");
        // The notification gives the check-in time as lowercase 12-hour hh:mma, so a timestamp
        // ending in T13:05:07 reads 01:05pm.
        String at = LocalDateTime.parse(checkIn.substring(0, 19)).format(DateTimeFormatter.ofPattern("hh:mma", Locale.US)).toLowerCase();
        TextView message = ongoing.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.attendance_notification_message);
        assertEquals("Checked-in at " + at, message.getText().toString());

        // Cancelling first means that any notification seen after the next boot must come from
        // that boot.
        notifications.cancelAll();
        server.mark(new JSONObject().put("userName", "E1042").put("activity", "ATTENDANCE-CHECK-OUT"));
        boot();
        int[] waited = {0};
        // The condition turns true only on its 31st check, so runUntil keeps running that long,
        // giving the boot's request time to come back before asserting that nothing was posted.
        runUntil(() -> ++waited[0] > 30);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}

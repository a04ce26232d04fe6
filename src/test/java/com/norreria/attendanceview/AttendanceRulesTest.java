/*
 * Drives the attendance panel through StartApp's helpers against PortalServer and inspects the
 * server's day record for the user. It also checks the ongoing notification built by
 * NotificationsHandler, and that an error response reaches IAttendanceTimeResponse.onError. Timing
 * rests on the main looper: hold advances its clock past the check-in delay, while runUntil waits
 * for results from background work.
 */
package com.norreria.attendanceview;

import static com.netsoltech.netsolapp.StartApp.hold;
import static com.netsoltech.netsolapp.StartApp.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netsoltech.netsolapp.R;
import com.netsoltech.netsolapp.StartApp;
import com.netsoltech.stubs.PortalServer;
import com.norreria.attendanceview.models.AttendanceTime;
import com.norreria.attendanceview.services.IAttendanceTimeResponse;
import com.norreria.attendanceview.services.ServiceManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttendanceRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void secondTapWithinTheHoldCancelsAndTheNextTapStartsAgain() throws Exception {
        PortalServer server = PortalServer.start();
        // Clears the server's records, so no check-in from an earlier test is already stored.
        server.reset();
        StartApp.signIn();
        Activity activity = StartApp.startAttendance();
        runUntil(activity.findViewById(R.id.attendance_page_view_times_container)::isShown);
        TextView button = activity.findViewById(R.id.check_in_button);
        button.performClick();
        // The second tap falls inside the hold period, and three seconds later no checkInTime has
        // reached the server.
        button.performClick();
        hold(3);
        assertFalse(server.day("E1042").has("checkInTime"));
        // closing the panel within the hold cancels it too
        button.performClick();
        activity.findViewById(R.id.attendance_page_view_close_button).performClick();
        hold(3);
        assertFalse(server.day("E1042").has("checkInTime"));
        RecyclerView bar = activity.findViewById(R.id.bottom_bar_recyclerView);
        // Tapping the first bottom-bar icon reopens the panel; the button view found earlier is
        // used again afterwards.
        bar.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bottom_bar_icon).performClick();
        runUntil(activity.findViewById(R.id.attendance_page_view_times_container)::isShown);
        button.performClick();
        // Two seconds of looper time let the hold elapse, and runUntil then waits for the request
        // and for the label to change to Check-out.
        hold(2);
        runUntil(() -> button.getText().toString().equals("Check-out"));
        assertTrue(server.day("E1042").has("checkInTime"));
    }

    @Test
    public void checkInOnAnEarlierDayAddsItsDateToTheNotification() {
        // The check-in is on 1 March at 21:05 and the current time is on 2 March. Because the
        // dates differ, the expected message ends with the check-in date.
        new NotificationsHandler(app, new TimeHandler()).showNotification("2026-03-01T21:05:10.000", "2026-03-02T07:00:00.000", true);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification ongoing = shadowOf(notifications).getAllNotifications().get(0);
        // Inflates the notification's remote view to read the text it actually displays.
        TextView message = ongoing.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.attendance_notification_message);
        assertEquals("Checked-in at 09:05pm, 1 Mar", message.getText().toString());
        assertTrue(new TimeHandler().dateChangerCheck("2026-03-01T21:05:10.000", "2026-03-02T07:00:00.000"));
        // Two times on the same date give false.
        assertFalse(new TimeHandler().dateChangerCheck("2026-03-02T06:05:10.000", "2026-03-02T07:00:00.000"));
    }

    @Test
    public void serverErrorBodyBecomesTheMessage() throws Exception {
        PortalServer.start();
        // The stored user data holds only an empty pinnedPOIData list, and the expected message
        // reports userName as required.
        app.getSharedPreferences("com.norreria.mobileexampleapp", Context.MODE_PRIVATE).edit().putString("key_user_data", "{\"userData\": {\"pinnedPOIData\": []}}").commit();
        String[] error = new String[1];
        new ServiceManger(new IAttendanceTimeResponse() {
            @Override
            public void onSuccess(AttendanceTime attendanceTime, Boolean isNetWorkTime) { }

            @Override
            public void onError(String message, Boolean isNetWorkTime) { error[0] = message + " " + isNetWorkTime; }
        }, StartApp.startAttendance()).markAttendance("ATTENDANCE-CHECK-IN", "", "", "");
        runUntil(() -> error[0] != null);
        // The message is the server's error body followed by the isNetWorkTime flag, which is
        // false here.
        assertEquals("Bad Request : userName is required false", error[0]);
    }
}

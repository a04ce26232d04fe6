/*
 * Drives the attendance panel end to end against a portal server the test starts: sign in, open
 * the panel, check in and out, then compare the clocks, the duration counter, the ongoing
 * notification and the server's record of the day. The second test opens the panel with the server
 * stopped and no active network to reach the error page. It then restores both and retries, makes
 * the server refuse a check-in, and walks the close and back-press paths, whose native callbacks
 * are read back through printed().
 */
package com.norreria.attendanceview;

import static com.netsoltech.netsolapp.StartApp.hold;
import static com.netsoltech.netsolapp.StartApp.printed;
import static com.netsoltech.netsolapp.StartApp.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netsoltech.netsolapp.R;
import com.netsoltech.netsolapp.StartApp;
import com.netsoltech.stubs.PortalServer;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttendanceViewTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Formats a server timestamp the way the panel shows it. Only the first 19 characters (date,
     * T, HH:mm:ss) are parsed, which drops any fraction or zone. A value ending in T13:05:07.250
     * gives 01:05:07 with hh:mm:ss and 01:05PM with hh:mma. The US locale fixes the AM/PM text.
     */
    private static String clock(String serverTime, String pattern) {
        return LocalDateTime.parse(serverTime.substring(0, 19)).format(DateTimeFormatter.ofPattern(pattern, java.util.Locale.US));
    }

    /**
     * Reads the current text of the view with this id under root; the cast fails if that id names
     * a view that is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void checksInAndOutOnTheServer() throws Exception {
        PortalServer server = PortalServer.start();
        server.reset();
        StartApp.signIn();
        Activity activity = StartApp.startAttendance();
        View root = activity.getWindow().getDecorView();
        View times = activity.findViewById(R.id.attendance_page_view_times_container);
        TextView button = activity.findViewById(R.id.check_in_button);
        // Waits for the check-in and check-out times to be on screen before reading the button or
        // either clock.
        runUntil(times::isShown);
        assertEquals("Check-in", button.getText().toString());
        // Before check-in the check-in clock shows a running HH:mm:ss time, and waiting until it
        // changes proves that it ticks.
        String first = text(root, R.id.attendance_check_in_text_clock);
        assertTrue(first.matches("\\d\\d:\\d\\d:\\d\\d"));
        runUntil(() -> !text(root, R.id.attendance_check_in_text_clock).equals(first));
        assertNotEquals(first, text(root, R.id.attendance_check_in_text_clock));

        button.performClick();
        hold(2);
        runUntil(() -> button.getText().toString().equals("Check-out") && times.isShown());
        // The check-in clock must now freeze on the time the server stored, shown on a 12-hour
        // clock.
        String checkIn = server.day("E1042").getString("checkInTime");
        assertEquals(clock(checkIn, "hh:mm:ss"), text(root, R.id.attendance_check_in_text_clock));
        assertTrue(text(root, R.id.attendance_check_out_text_clock).matches("\\d\\d:\\d\\d:\\d\\d"));
        hold(5);
        // Robolectric's window never turns visible, so the counter is ticked by hand.
        Chronometer counter = activity.findViewById(R.id.chronometer);
        counter.getOnChronometerTickListener().onChronometerTick(counter);
        // After the five held seconds the pattern accepts an elapsed time of 05 to 09 seconds.
        assertTrue(counter.getText().toString().matches("00h 00m 0[5-9]s"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Check-in posts an ongoing notification, one the user cannot swipe away. Its custom
        // layout is inflated into a FrameLayout to read the message, which gives the check-in time
        // as lowercase hh:mma, for example 01:05pm.
        Notification ongoing = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View content = ongoing.contentView.apply(app, new FrameLayout(app));
        assertEquals("Checked-in at " + clock(checkIn, "hh:mma").toLowerCase(), text(content, R.id.attendance_notification_message));

        // The second click checks out. Both clocks must then show the server's times, the counter
        // a short duration with a leading space, the display message must be the server's, and the
        // notification must be gone.
        button.performClick();
        hold(2);
        runUntil(activity.findViewById(R.id.attendance_submit_button)::isShown);
        JSONObject day = server.day("E1042");
        assertEquals(clock(checkIn, "hh:mm:ss"), text(root, R.id.attendance_check_in_text_clock));
        assertEquals(clock(day.getString("checkOutTime"), "hh:mm:ss"), text(root, R.id.attendance_check_out_text_clock));
        assertTrue(text(root, R.id.chronometer).matches(" 00h 00m 0\\ds"));
        assertEquals(day.getString("displayMessage"), text(root, R.id.attendance_display_message));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void showsErrorsAndClosesThroughNative() throws Exception {
        // Stopping the server and clearing the active network makes the panel open on its
        // no-connection page; the original NetworkInfo is kept so it can be restored later.
        PortalServer.stop();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartApp.signIn();
        Activity activity = StartApp.startAttendance();
        View errorPage = activity.findViewById(R.id.attendance_view_no_internet_connection_view);
        assertTrue(errorPage.isShown());
        // Drains earlier output so that the next printed() holds only what the close click
        // produced.
        printed();
        activity.findViewById(R.id.attendance_view_error_close_button).performClick();
        // Closing from the error page calls the native close callback once with 0 and hides both
        // the panel and the error page.
        assertEquals("CloseButtonClicked(0)\n", printed());
        View close = activity.findViewById(R.id.attendance_page_view_close_button);
        assertFalse(close.isShown() || errorPage.isShown());
        // the bar's attendance button opens the panel again, its close buttons enabled
        RecyclerView bar = activity.findViewById(R.id.bottom_bar_recyclerView);
        Runnable attendanceButton = () -> bar.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bottom_bar_icon).performClick();
        attendanceButton.run();
        assertTrue(errorPage.isShown() && activity.findViewById(R.id.attendance_view_error_close_button).isEnabled());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        PortalServer server = PortalServer.start();
        activity.findViewById(R.id.attendance_view_retry_button).performClick();
        runUntil(activity.findViewById(R.id.attendance_page_view_times_container)::isShown);
        // A successful retry sets the error page to GONE, not merely hidden behind the panel.
        assertEquals(View.GONE, errorPage.getVisibility());

        // Checked in elsewhere since the panel loaded: the server refuses a second check-in.
        server.mark(new JSONObject().put("userName", "E1042").put("activity", "ATTENDANCE-CHECK-IN"));
        activity.findViewById(R.id.check_in_button).performClick();
        hold(2);
        TextView error = activity.findViewById(R.id.attendance_view_error_text);
        runUntil(error::isShown);
        // The refusal text carries characters 11 to 15 of the stored check-in timestamp, its HH:mm
        // on a 24-hour clock, so T13:05:07 reads 13:05.
        assertEquals("Already checked in at " + server.day("E1042").getString("checkInTime").substring(11, 16), error.getText().toString());

        close.performClick();
        assertFalse(close.isShown());
        attendanceButton.run();
        assertTrue(close.isShown() && close.isEnabled());
        printed();
        // With the panel open, the first back press closes it through the same native callback and
        // leaves the activity running; only the second back press finishes it.
        activity.onBackPressed();
        assertTrue(printed().contains("CloseButtonClicked(0)"));
        assertFalse(close.isShown() || activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

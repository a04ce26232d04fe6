/*
 * Hands the panel's response handler a day with a server time and an empty usersActivities list.
 * It then checks that a check-in click afterwards leaves the times showing and sends no check-in
 * to the server.
 */
package com.norreria.attendanceview.services;

import static com.netsoltech.netsolapp.StartApp.hold;
import static com.netsoltech.netsolapp.StartApp.runUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.netsoltech.netsolapp.R;
import com.netsoltech.netsolapp.StartApp;
import com.netsoltech.stubs.PortalServer;
import com.norreria.attendanceview.AttendanceView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceMangerTest {

    @Test
    public void aDayWithoutActivitiesLeavesNothingToMark() throws Exception {
        PortalServer server = PortalServer.start();
        server.reset();
        StartApp.signIn();
        Activity activity = StartApp.startAttendance();
        View times = activity.findViewById(R.id.attendance_page_view_times_container);
        runUntil(times::isShown);
        View button = activity.findViewById(R.id.check_in_button);
        // The check-in button's click listener is the panel itself, which is how the test gets the
        // AttendanceView to pass to ServiceManger.
        AttendanceView panel = (AttendanceView) shadowOf(button).getOnClickListener();
        new ServiceManger(panel, activity).handleRespose(new JSONObject().put("serverCurrentTime", "2026-12-18T09:00:00.000").put("usersActivities", new JSONArray()), true);
        button.performClick();
        // the clock keeps ticking over the empty day
        Thread.sleep(1500);
        // After the real sleep, hold gives any request the click started three more seconds before
        // the server is checked.
        hold(3);
        assertTrue(times.isShown());
        assertFalse(server.day("E1042").has("checkInTime"));
    }
}

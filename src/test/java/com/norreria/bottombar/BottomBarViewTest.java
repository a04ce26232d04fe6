/*
 * Checks the bottom bar built from the stored user data: five pinned items with their names and
 * icons, taps that reach native code and log analytics events, no event while the stored username
 * is empty, and no items when the user data lacks its userData object. Events are found in
 * Robolectric's log under the FA tag, which needs the measurement service bound by hand and
 * verbose logging turned on.
 */
package com.norreria.bottombar;

import static com.netsoltech.netsolapp.StartApp.printed;
import static com.netsoltech.netsolapp.StartApp.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.measurement.AppMeasurementService;
import com.netsoltech.netsolapp.R;
import com.netsoltech.netsolapp.StartApp;
import com.norreria.mobileexampleapp.BackgroundThreadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BottomBarViewTest {

    private static boolean logged(String event) {
        // Matches a log line that starts with the event name followed by a comma, so
        // app_button_Cafe does not also match a longer name that begins the same way.
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.startsWith("Logging event: origin=app,name=" + event + ","));
    }

    @Test
    public void showsPinnedPoisAndSendsTaps() throws Exception {
        // Android would bind the app's own measurement service; Robolectric is handed it.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.google.android.gms.measurement.START").setClass(app, AppMeasurementService.class);
        // Registers the service's binder for this intent's component, so a bindService call for it
        // receives that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(AppMeasurementService.class, bind).create().get().onBind(bind));
        // Event lines are logged at verbose level, so FA must be loggable at VERBOSE for them to
        // be captured.
        ShadowLog.setLoggable("FA", Log.VERBOSE);
        StartApp.signIn();
        Activity activity = Robolectric.buildActivity(BackgroundThreadActivity.class).setup().get();
        RecyclerView bar = activity.findViewById(R.id.bottom_bar_recyclerView);
        StartApp.hold(1);
        View shown = (View) bar.getParent();
        // The bar's parent must sit below the top and end within the UI container.
        assertTrue(shown.getY() > 0 && shown.getY() + shown.getHeight() <= activity.findViewById(R.id.ui_container).getHeight());
        assertEquals(5, bar.getAdapter().getItemCount());
        String[] names = {"Attendance", "My desk", "Team space", "Finance", "Cafe"};
        int[] backgrounds = {R.drawable.bottom_bar_attendance, R.drawable.bottom_bar_profile, R.drawable.bottom_bar_team,
                R.drawable.bottom_bar_department, R.drawable.bottom_bar_default};
        for (int i = 0; i < names.length; i++) {
            View item = bar.getLayoutManager().findViewByPosition(i);
            assertEquals(names[i], ((TextView) item.findViewById(R.id.bottom_bar_name)).getText().toString());
            ImageView icon = item.findViewById(R.id.bottom_bar_icon);
            // getCurrent() takes the drawable for the icon's present state, and the test requires
            // it to be a bitmap made from that position's resource, with Cafe getting the default
            // one.
            assertEquals(backgrounds[i], shadowOf(((BitmapDrawable) icon.getDrawable().getCurrent())).getCreatedFromResId());
        }

        printed();
        bar.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bottom_bar_icon).performClick();
        bar.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bottom_bar_icon).performClick();
        // the attendance button opens the panel, which then asks the server for the day
        assertTrue(printed().startsWith("PinnedButtonClick(0, 31, team, true)\nAttendanceClick(0)\n"));
        runUntil(() -> logged("app_button_Teamspace"));
        assertTrue(logged("app_button_Teamspace"));

        // no event is logged while the stored username is empty
        SharedPreferences prefs = app.getSharedPreferences("com.norreria.mobileexampleapp", Context.MODE_PRIVATE);
        prefs.edit().putString("key_netsol_username", "").commit();
        bar.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.bottom_bar_icon).performClick();
        prefs.edit().putString("key_netsol_username", "jane.doe").commit();
        bar.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.bottom_bar_icon).performClick();
        runUntil(() -> logged("app_button_Cafe"));
        assertTrue(logged("app_button_Cafe"));
        // The Finance tap, made while the username was empty, logged nothing, while the Cafe tap
        // after it was restored did.
        assertFalse(logged("app_button_Finance"));

        // stored user data without its userData object gives an empty bar
        prefs.edit().putString("key_user_data", "{\"userEmployeeID\": \"E1042\"}").commit();
        // A new activity reads the changed key_user_data during setup, so its bar has no items.
        Activity bare = Robolectric.buildActivity(BackgroundThreadActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) bare.findViewById(R.id.bottom_bar_recyclerView)).getAdapter().getItemCount());
    }
}

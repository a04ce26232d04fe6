package com.norreria.bottombar;

import static com.netsoltech.netsolapp.StartApp.printed;
import static com.netsoltech.netsolapp.StartApp.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.startsWith("Logging event: origin=app,name=" + event + ","));
    }

    @Test
    public void showsPinnedPoisAndSendsTaps() throws Exception {
        // Android would bind the app's own measurement service; Robolectric is handed it.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.google.android.gms.measurement.START").setClass(app, AppMeasurementService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(AppMeasurementService.class, bind).create().get().onBind(bind));
        ShadowLog.setLoggable("FA", Log.VERBOSE);
        StartApp.signIn();
        Activity activity = Robolectric.buildActivity(BackgroundThreadActivity.class).setup().get();
        RecyclerView bar = activity.findViewById(R.id.bottom_bar_recyclerView);
        StartApp.hold(1);
        View shown = (View) bar.getParent();
        assertTrue(shown.getY() > 0 && shown.getY() + shown.getHeight() <= activity.findViewById(R.id.ui_container).getHeight());
        assertEquals(5, bar.getAdapter().getItemCount());
        String[] names = {"Attendance", "My desk", "Team space", "Finance", "Cafe"};
        int[] backgrounds = {R.drawable.bottom_bar_attendance, R.drawable.bottom_bar_profile, R.drawable.bottom_bar_team,
                R.drawable.bottom_bar_department, R.drawable.bottom_bar_default};
        for (int i = 0; i < names.length; i++) {
            View item = bar.getLayoutManager().findViewByPosition(i);
            assertEquals(names[i], ((TextView) item.findViewById(R.id.bottom_bar_name)).getText().toString());
            ImageView icon = item.findViewById(R.id.bottom_bar_icon);
            assertEquals(backgrounds[i], shadowOf(((BitmapDrawable) icon.getDrawable().getCurrent())).getCreatedFromResId());
        }

        printed();
        bar.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bottom_bar_icon).performClick();
        bar.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bottom_bar_icon).performClick();
        // the attendance button opens the panel, which then asks the server for the day
        assertTrue(printed().startsWith("PinnedButtonClick(0, 31, team, true)\nAttendanceClick(0)\n"));
        runUntil(() -> logged("app_button_Teamspace"));
        assertTrue(logged("app_button_Teamspace"));
    }
}

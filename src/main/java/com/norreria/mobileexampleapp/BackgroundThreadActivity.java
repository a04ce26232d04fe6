package com.norreria.mobileexampleapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.norreria.attendanceview.AttendanceView;
import com.norreria.attendanceview.AttendanceViewConstants;
import com.norreria.bottombar.BottomBarView;
import com.norreria.entrypointinfrastructure.MainActivity;
import com.netsoltech.netsolapp.R;

/**
 * The start: creates the bottom bar and the attendance panel over ui_container and opens the panel
 * for ACTION_ATTENDANCE_VIEW. While it is in front, key_is_app_foreground is true.
 */
public class BackgroundThreadActivity extends MainActivity
{
    /** The panel of the newest start, which the native engine opens and dismisses through JNI. */
    static AttendanceView s_attendanceView;

    private BottomBarView m_bottomBarView;
    private AttendanceView m_attendanceView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_thread);
        m_bottomBarView = new BottomBarView(this, 0);
        m_attendanceView = new AttendanceView(this, 0);
        s_attendanceView = m_attendanceView;

        // The bar places itself off-screen on its first layout; it slides in once that is done.
        final View uiRoot = findViewById(R.id.ui_container);
        uiRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                uiRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                m_bottomBarView.animateToActive();
            }
        });
        openRequestedView(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        openRequestedView(intent);
    }

    private void openRequestedView(Intent intent)
    {
        if (AttendanceViewConstants.ACTION_ATTENDANCE_VIEW.equals(intent.getAction())) {
            m_attendanceView.openAttendance();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        setForeground(true);
    }

    @Override
    protected void onPause()
    {
        setForeground(false);
        super.onPause();
    }

    private void setForeground(boolean isForeground)
    {
        getSharedPreferences("com.norreria.mobileexampleapp", MODE_PRIVATE).edit().putBoolean("key_is_app_foreground", isForeground).apply();
    }

    @Override
    protected void onDestroy()
    {
        m_attendanceView.destroy();
        m_bottomBarView.destroy();
        super.onDestroy();
    }
}

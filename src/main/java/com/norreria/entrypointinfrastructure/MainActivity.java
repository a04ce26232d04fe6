/*
 * Loads the native library when the class is first initialised, then gives subclasses unit
 * conversion, a connectivity check and three listener lists. Views register themselves in these
 * lists. A back press asks each back listener in turn until one consumes it, while new intents and
 * resume notify every listener of their list in the order added.
 */
package com.norreria.entrypointinfrastructure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norreria.helpers.IBackButtonListener;
import com.norreria.helpers.IOnResumeListener;
import com.norreria.helpers.IViewCloseListner;

import java.util.ArrayList;

/**
 * Base activity of the app's screens: unit conversion, the network check, and the listeners that
 * its back press, new intents and resume call.
 */
public class MainActivity extends Activity
{
    static {
        // Runs once per process before any instance exists; if the library cannot be found, class
        // initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("norreria-mobile-example-app");
    }

    private final ArrayList<IBackButtonListener> m_backButtonListeners = new ArrayList<>();
    private final ArrayList<IViewCloseListner> m_viewCloseListeners = new ArrayList<>();
    private final ArrayList<IOnResumeListener> m_onResumeListeners = new ArrayList<>();
    private boolean m_screenMayAnimateFromCompass = true;

    public int dipAsPx(float dip)
    {
        // Scales by display density and rounds to the nearest pixel: at density 2.0, 10.3 dp gives
        // 20.6, which becomes 21 px.
        return Math.round(dip * getResources().getDisplayMetrics().density);
    }

    public float pxAsDip(float px)
    {
        // Inverse of dipAsPx without rounding: 21 px at density 2.0 gives 10.5 dp.
        return px / getResources().getDisplayMetrics().density;
    }

    public boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as disconnected; a network that is still
        // connecting counts as connected.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public void setScreenMayAnimateFromCompass(boolean mayAnimate)
    {
        m_screenMayAnimateFromCompass = mayAnimate;
    }

    /**
     * The lists allow duplicates, so a listener added twice is called twice, and each remove drops
     * only the first match.
     */
    public void addBackButtonPressedListener(IBackButtonListener listener) { m_backButtonListeners.add(listener); }

    public void removeBackButtonPressedListener(IBackButtonListener listener) { m_backButtonListeners.remove(listener); }

    public void addViewCloseListener(IViewCloseListner listener) { m_viewCloseListeners.add(listener); }

    public void removeViewCloseListener(IViewCloseListner listener) { m_viewCloseListeners.remove(listener); }

    public void addOnResumeListener(IOnResumeListener listener) { m_onResumeListeners.add(listener); }

    public void removeOnResumeListener(IOnResumeListener listener) { m_onResumeListeners.remove(listener); }

    // The listeners may remove themselves while they run, so each loop walks a copy.
    @Override
    public void onBackPressed()
    {
        for (IBackButtonListener listener : new ArrayList<>(m_backButtonListeners)) {
            // The first listener in registration order that returns true consumes the press, and
            // the activity's own handling is skipped.
            if (listener.onBackButtonPressed()) return;
        }
        // Reached only when no listener handled the press.
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this one rather than the
        // launching intent.
        setIntent(intent);
        for (IViewCloseListner listener : new ArrayList<>(m_viewCloseListeners)) {
            listener.handleIntentCloseView();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        for (IOnResumeListener listener : new ArrayList<>(m_onResumeListeners)) {
            listener.onResume();
        }
    }
}

package com.galtanor.obfuscated;

import android.util.Log;

/**
 * Reports the signal quality metrics to the log.
 */
public final class Diagnostics {
    private static final Diagnostics INSTANCE = new Diagnostics();

    private Diagnostics() {
    }

    public static Diagnostics getInstance() {
        return INSTANCE;
    }

    public void recordMetric(double metric) {
        Log.d("Diagnostics", "metric " + metric);
    }
}

/*
 * Supplies time measured from a resettable starting point on the boot clock, plus the current
 * wall-clock time. ElapsedClock sets its start when it is created and again on each reset;
 * getElapsedMillis subtracts that start from the current boot time.
 */
package com.alrirex.android.sdk._internal;

import android.os.SystemClock;

public interface Clock {
    long getElapsedMillis();

    long getWallClockMillis();

    void reset();

    final class ElapsedClock implements Clock {
        /**
         * Uses the boot-relative clock, so changes to the device's wall-clock time do not shift
         * elapsed values.
         */
        private volatile long startTime = SystemClock.elapsedRealtime();

        @Override
        public final long getElapsedMillis() {
            synchronized (this) {
                return SystemClock.elapsedRealtime() - startTime;
            }
        }

        @Override
        public final long getWallClockMillis() {
            return System.currentTimeMillis();
        }

        @Override
        public final void reset() {
            synchronized (this) {
                startTime = SystemClock.elapsedRealtime();
            }
        }
    }
}

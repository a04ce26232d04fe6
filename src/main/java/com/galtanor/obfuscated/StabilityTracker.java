package com.galtanor.obfuscated;

/**
 * Smooths the heading filter's gyro bias error over time. It starts from 0, as the filter's own
 * smoothed error does on a reset; each later error is blended in with a weight of the smoothing
 * factor times the seconds since the one before (at most 1), so the first error after a reset
 * only starts the clock.
 */
public class StabilityTracker {
    private final NavFilterSettings config;
    private double smoothed = 0.0;
    private double lastTimeNanos = -1.0;

    public StabilityTracker(NavFilterSettings config) {
        this.config = config;
    }

    public double update(double error, double timeNanos) {
        if (lastTimeNanos >= 0) {
            double weight = Math.min(1.0, config.getSmoothingFactor() * (timeNanos - lastTimeNanos) * 1E-9);
            smoothed += weight * (error - smoothed);
        }
        lastTimeNanos = timeNanos;
        return smoothed;
    }

    public void reset() {
        smoothed = 0.0;
        lastTimeNanos = -1.0;
    }
}

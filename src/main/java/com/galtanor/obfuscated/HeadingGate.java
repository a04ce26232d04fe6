package com.galtanor.obfuscated;

/**
 * Lets a heading through once the settings' minimum report interval has passed since the last one
 * let through, or once it differs from that one by the minimum report change.
 */
public class HeadingGate {
    private final NavFilterSettings config;
    private long lastTimeNanos = 0L;
    private double lastHeading = 0.0;

    public HeadingGate(NavFilterSettings config) {
        this.config = config;
    }

    public boolean shouldEmit(double heading, long timeNanos) {
        if ((timeNanos - lastTimeNanos) * 1E-9 < config.getMinReportInterval()
                && Math.abs(heading - lastHeading) < config.getMinReportChange()) {
            return false;
        }
        lastTimeNanos = timeNanos;
        lastHeading = heading;
        return true;
    }
}

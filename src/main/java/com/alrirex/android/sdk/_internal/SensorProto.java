/*
 * Nests a message, its details and a boxed double. Each link can be null, so an absent altitude
 * differs from zero.
 */
package com.alrirex.android.sdk._internal;

public final class SensorProto {
    public static final class SensorMessage {
        public SensorDetails details;
    }

    public static final class SensorDetails {
        /** Null when the reading has no altitude. */
        public DoubleValue altitude;
    }

    public static final class DoubleValue {
        public double value;
    }
}

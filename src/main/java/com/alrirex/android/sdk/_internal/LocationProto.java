/*
 * A mutable holder whose sensor message stays null until it is assigned.
 */
package com.alrirex.android.sdk._internal;

public final class LocationProto {
    public static final class SensorReading {
        public SensorProto.SensorMessage message;
    }
}

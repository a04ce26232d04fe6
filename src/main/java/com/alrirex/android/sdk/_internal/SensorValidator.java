package com.alrirex.android.sdk._internal;

public final class SensorValidator {
    /** A reading is valid when it carries a message with details. */
    public static boolean isValid(LocationProto.SensorReading reading) {
        return reading != null && reading.message != null && reading.message.details != null;
    }
}

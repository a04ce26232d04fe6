/*
 * Tags an accelerometer reading with the ANDROID_ACCELEROMETER type and leaves the time and axes
 * to SensorSample. Its adapter adds only two things to SensorSampleAdapter: a fresh adapter of the
 * same kind, and a build step that turns the fields held by the base adapter into this subclass.
 */
package com.galtanor.obfuscated;

/**
 * Log entry for an Android accelerometer event, in m/s² on the device axes.
 */
public class AccelerometerSample extends SensorSample {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_ACCELEROMETER;

    public AccelerometerSample(LogRecordTime logRecordTime, long timeNanos, double x, double y, double z) {
        super(logRecordTime, timeNanos, x, y, z);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    public static class AccelerometerSampleAdapter extends SensorSampleAdapter<AccelerometerSample> {
        @Override
        public JsonAdapter<AccelerometerSample> newAdapter() {
            return new AccelerometerSampleAdapter();
        }

        @Override
        public AccelerometerSample build() {
            return new AccelerometerSample(logRecordTime, timeNanos, x, y, z);
        }
    }
}

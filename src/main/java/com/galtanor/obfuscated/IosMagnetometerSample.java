/*
 * Ties a three-axis sample from the SensorSample base to the iOS magnetometer record type, and
 * supplies the adapter that builds one from the members SensorSampleAdapter collects from JSON.
 */
package com.galtanor.obfuscated;

/**
 * Log entry for an iOS magnetometer event.
 */
public class IosMagnetometerSample extends SensorSample {

    public static final LogRecordType TYPE = LogRecordType.IOS_MAGNETOMETER;

    public IosMagnetometerSample(LogRecordTime logRecordTime, long timeNanos, double x, double y, double z) {
        super(logRecordTime, timeNanos, x, y, z);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    public static class IosMagnetometerSampleAdapter extends SensorSampleAdapter<IosMagnetometerSample> {
        @Override
        public JsonAdapter<IosMagnetometerSample> newAdapter() {
            return new IosMagnetometerSampleAdapter();
        }

        @Override
        public IosMagnetometerSample build() {
            // Uses the fields inherited from SensorSampleAdapter, after JsonAdapter.read has
            // filled them and called validate.
            return new IosMagnetometerSample(logRecordTime, timeNanos, x, y, z);
        }
    }
}

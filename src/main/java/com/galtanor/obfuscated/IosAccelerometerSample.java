/*
 * Marks a SensorSample as an iOS accelerometer entry; the timestamp and three axes come from
 * SensorSample, and its adapter inherits reading and writing from SensorSampleAdapter, supplying
 * only a fresh-instance factory and a build that creates this type from the collected fields.
 */
package com.galtanor.obfuscated;

/**
 * Log entry for an iOS accelerometer event.
 */
public class IosAccelerometerSample extends SensorSample {

    public static final LogRecordType TYPE = LogRecordType.IOS_ACCELEROMETER;

    public IosAccelerometerSample(LogRecordTime logRecordTime, long timeNanos, double x, double y, double z) {
        super(logRecordTime, timeNanos, x, y, z);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    public static class IosAccelerometerSampleAdapter extends SensorSampleAdapter<IosAccelerometerSample> {
        @Override
        public JsonAdapter<IosAccelerometerSample> newAdapter() {
            return new IosAccelerometerSampleAdapter();
        }

        @Override
        public IosAccelerometerSample build() {
            return new IosAccelerometerSample(logRecordTime, timeNanos, x, y, z);
        }
    }
}

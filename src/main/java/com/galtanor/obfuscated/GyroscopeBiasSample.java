/*
 * Marks a SensorSample as an Android gyroscope bias entry; the timestamp and three axes live in
 * SensorSample, and its adapter takes all reading and writing from SensorSampleAdapter, adding
 * only a fresh-instance factory and a build that creates this type from the fields the base
 * adapter collected.
 */
package com.galtanor.obfuscated;

/**
 * Log entry for the bias that Android estimates for the gyroscope, in rad/s.
 */
public class GyroscopeBiasSample extends SensorSample {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_GYROSCOPE_BIAS;

    public GyroscopeBiasSample(LogRecordTime logRecordTime, long timeNanos, double x, double y, double z) {
        super(logRecordTime, timeNanos, x, y, z);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    public static class GyroscopeBiasSampleAdapter extends SensorSampleAdapter<GyroscopeBiasSample> {
        @Override
        public JsonAdapter<GyroscopeBiasSample> newAdapter() {
            return new GyroscopeBiasSampleAdapter();
        }

        @Override
        public GyroscopeBiasSample build() {
            return new GyroscopeBiasSample(logRecordTime, timeNanos, x, y, z);
        }
    }
}

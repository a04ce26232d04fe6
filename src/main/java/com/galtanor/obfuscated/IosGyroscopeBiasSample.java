/*
 * Marks a SensorSample as an iOS gyroscope bias entry; the timestamp and three axes come from
 * SensorSample, and its adapter takes all reading and writing from SensorSampleAdapter, adding
 * only a fresh-instance factory and a build that creates this type from the collected fields.
 */
package com.galtanor.obfuscated;

/**
 * Log entry for the bias that iOS estimates for the gyroscope.
 */
public class IosGyroscopeBiasSample extends SensorSample {

    public static final LogRecordType TYPE = LogRecordType.IOS_GYROSCOPE_BIAS;

    public IosGyroscopeBiasSample(LogRecordTime logRecordTime, long timeNanos, double x, double y, double z) {
        super(logRecordTime, timeNanos, x, y, z);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    public static class IosGyroscopeBiasSampleAdapter extends SensorSampleAdapter<IosGyroscopeBiasSample> {
        @Override
        public JsonAdapter<IosGyroscopeBiasSample> newAdapter() {
            return new IosGyroscopeBiasSampleAdapter();
        }

        @Override
        public IosGyroscopeBiasSample build() {
            return new IosGyroscopeBiasSample(logRecordTime, timeNanos, x, y, z);
        }
    }
}

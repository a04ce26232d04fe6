/*
 * Ties a three-axis sample from the SensorSample base to the iOS gyroscope record type, and
 * supplies the adapter that rebuilds one from JSON through the members SensorSampleAdapter
 * collects.
 */
package com.galtanor.obfuscated;

/**
 * Log entry for an iOS gyroscope event.
 */
public class IosGyroscopeSample extends SensorSample {

    public static final LogRecordType TYPE = LogRecordType.IOS_GYROSCOPE;

    public IosGyroscopeSample(LogRecordTime logRecordTime, long timeNanos, double x, double y, double z) {
        super(logRecordTime, timeNanos, x, y, z);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    public static class IosGyroscopeSampleAdapter extends SensorSampleAdapter<IosGyroscopeSample> {
        @Override
        public JsonAdapter<IosGyroscopeSample> newAdapter() {
            // A fresh adapter is needed because JsonAdapter.read collects each object's members
            // into the adapter newAdapter returns, not into the one it was called on.
            return new IosGyroscopeSampleAdapter();
        }

        @Override
        public IosGyroscopeSample build() {
            return new IosGyroscopeSample(logRecordTime, timeNanos, x, y, z);
        }
    }
}

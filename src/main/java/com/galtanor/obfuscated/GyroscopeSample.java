package com.galtanor.obfuscated;

/**
 * Log entry for an Android gyroscope event, in rad/s. The heading code takes it as its gyro sample.
 */
public class GyroscopeSample extends SensorSample {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_GYROSCOPE;

    public GyroscopeSample(LogRecordTime logRecordTime, long timeNanos, double x, double y, double z) {
        super(logRecordTime, timeNanos, x, y, z);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    public static class GyroscopeSampleAdapter extends SensorSampleAdapter<GyroscopeSample> {
        @Override
        public JsonAdapter<GyroscopeSample> newAdapter() {
            return new GyroscopeSampleAdapter();
        }

        @Override
        public GyroscopeSample build() {
            return new GyroscopeSample(logRecordTime, timeNanos, x, y, z);
        }
    }
}

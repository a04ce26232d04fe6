/*
 * Holds an Android magnetometer sample on the SensorSample base, adds a constructor that removes a
 * hard iron offset from a sample, and supplies the adapter that builds one from the members
 * SensorSampleAdapter collects.
 */
package com.galtanor.obfuscated;

/**
 * Log entry for an Android magnetometer event, in µT.
 */
public class MagnetometerSample extends SensorSample {

    public static final LogRecordType TYPE = LogRecordType.ANDROID_MAGNETOMETER;

    public MagnetometerSample(LogRecordTime logRecordTime, long timeNanos, double x, double y, double z) {
        super(logRecordTime, timeNanos, x, y, z);
    }

    /**
     * A copy of sample with the calibration's hard iron offset subtracted.
     */
    public MagnetometerSample(MagnetometerSample sample, HardIronOffset calibration) {
        // Subtracts the offset per axis and keeps both time stamps, building a new sample instead
        // of changing the given one; for example, x 30.0 with an offset x of 12.5 gives 17.5.
        this(sample.logRecordTime, sample.timeNanos, sample.x - calibration.getX(), sample.y - calibration.getY(),
                sample.z - calibration.getZ());
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    public static class MagnetometerSampleAdapter extends SensorSampleAdapter<MagnetometerSample> {
        @Override
        public JsonAdapter<MagnetometerSample> newAdapter() {
            return new MagnetometerSampleAdapter();
        }

        @Override
        public MagnetometerSample build() {
            // Uses the fields inherited from SensorSampleAdapter after JsonAdapter.read has filled
            // and validated them.
            return new MagnetometerSample(logRecordTime, timeNanos, x, y, z);
        }
    }
}

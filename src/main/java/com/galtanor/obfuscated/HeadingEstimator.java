package com.galtanor.obfuscated;

/**
 * public interface to control how the heading from the device is calculated
 * - Calculation of the heading is done with the help of  in MagnetometerSamples
 * and GyroscopeSamples
 * - heading is reported via {@link HeadingListener}
 */
public interface HeadingEstimator {

    /**
     * Notifies that a new AccelerometerSample is available
     *
     * @param sample the new sample that is available
     */
    void onAccelerometer(AccelerometerSample sample);

    /**
     * Notifies that a new MagnetometerSample is available
     *
     * @param sample the new sample that is available
     */
    void onMagnetometer(MagnetometerSample sample);

    /**
     * Notifies that a new GyroscopeSample is available
     *
     * @param sample the new sample that is available
     */
    void onGyroscope(GyroscopeSample sample);

    /**
     * Registers a listener which is notified on new heading updates
     *
     * @param headingListener the new listener.
     *                        {@code null} to unregister.
     */
    void setHeadingListener(HeadingListener headingListener);

    /**
     * resets the current estimation cycle.
     */
    void reset();
}

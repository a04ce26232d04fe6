package com.galtanor.obfuscated;

/**
 * Interface that should help to easly switch between different algorithms of
 * threshold checking.
 */
public interface ThresholdChecker {

    /**
     * Computes the metric value that is later compared against the limits.
     * @param rssi_values the current (processed) rssi values that are part of the used window.
     * @param rssi_windowLength the length of the window.
     * @param bayesCount the count used when averaging the values.
     * @return the computed metric value.
     */

    double computeMetric(double [] rssi_values, int rssi_windowLength, int bayesCount);


    /**
     * Checks the metric against the first limit.
     *
     * @param metric the metric computed by computeMetric
     * @return if the limit is passed
     */
    boolean isBelowFirstLimit(double metric);

    /**
     * Checks if the samples of the window are acceptable for the given metric.
     *
     * @param metric the metric computed by computeMetric
     * @param beaconRssiArray the window of samples to evaluate
     * @return if the samples are acceptable
     */
    boolean isAcceptableWithin(double metric, SampleWindow beaconRssiArray);

    /**
     * Checks if the samples of the window are considered to be reliable enough
     *
     * @param beaconRssiArray the window of samples to evaluate
     * @return if the samples are considered to be reliable enough
     */
    boolean isReliable(SampleWindow beaconRssiArray);

    /**
     * Checks the metric against the second limit.
     *
     * @param metric   the metric computed by computeMetric
     * @return if the limit is passed
     */

    boolean isBelowSecondLimit(double metric);

    /**
     * Checks the metric against the third limit.
     *
     * @param metric   the metric computed by computeMetric
     * @return if the limit is passed
     */

    boolean isBelowThirdLimit(double metric);


    /**
     * Checks the metric against the fourth limit.
     *
     * @param metric   the metric computed by computeMetric
     * @return if the limit is passed
     */

    boolean isBelowFourthLimit(double metric);
}

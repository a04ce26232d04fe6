/*
 * Implements ThresholdChecker using log10 of the mean square of the window values as its metric.
 * Each limit passes when the metric is above it, and both window checks always accept.
 */
package com.galtanor.obfuscated;

/**
 * Threshold checker based on the log10 of the mean square of the values.
 */
@Deprecated
public class LegacyThresholdChecker implements ThresholdChecker {

    private final BleSettings thresholds;

    public LegacyThresholdChecker(BleSettings thresholds) {
        this.thresholds = thresholds;
    }

    @Override
    public double computeMetric(double[] rssi_values, int rssi_windowLength, int bayesBeaconCount) {
        double meanSquare = 0;
        // An empty window gives log10(0), which is negative infinity and passes no limit.
        if (rssi_values.length == 0) {
            meanSquare = 0;
        }else{
            meanSquare = MathUtils.meanSquare(rssi_values);
        }
        return Math.log10(meanSquare);
    }

    @Override
    public boolean isBelowFirstLimit(double metric) {
        // For example, a metric of -2 against a limit of -3 passes; the first and second checks
        // share legacy limit 1.
        return metric > thresholds.getLegacyLimit1();
    }

    @Override
    public boolean isAcceptableWithin(double metric, SampleWindow beaconRssiArray) {
        return true;
    }

    @Override
    public boolean isReliable(SampleWindow beaconRssiArray) {
        return true;
    }

    @Override
    public boolean isBelowSecondLimit(double metric) {
        return metric > thresholds.getLegacyLimit1();
    }

    @Override
    public boolean isBelowThirdLimit(double metric) {
        return metric > thresholds.getLegacyLimit2();
    }


    @Override
    public boolean isBelowFourthLimit(double metric) {
        return metric > thresholds.getLegacyLimit3();
    }
}

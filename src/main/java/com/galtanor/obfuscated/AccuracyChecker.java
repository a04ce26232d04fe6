package com.galtanor.obfuscated;

/**
 * Threshold checker based on the negative log of the average energy of the values.
 */
public class AccuracyChecker implements ThresholdChecker {

    private final BleSettings thresholds;

    /**
     * Constructor that should be used to create an accuracy checker.
     * @param thresholds the thresholds that this accuracy checker should use
     */
    public AccuracyChecker(BleSettings thresholds) {
        this.thresholds = thresholds;
    }

    /**
     * Computes the log likelihood of a normal distribution.
     * @param x the value for which the log likelyhood should be calculated
     * @param sigma the standard deviation
     * @return the log likelihood as double
     */
    public static double gaussianLogLikelihood(double x, double sigma) {
        return -(x + 0.5 * Math.log10(2 * Math.PI * sigma)) * 2.0 * Math.log(10.0);
    }


    private double averageEnergy(double[] rssi_values, int windowSize) {
        final double energy;
        // In mean energy mode the divisor is the count passed in, not the sample count. For {2, 4}
        // with a count of 3 this gives 6 / 3 = 2 instead of 3.
        if (thresholds.isMeanEnergyMode()) {
            energy = MathUtils.sum(rssi_values)/ windowSize;
        } else {
            energy = MathUtils.sum(rssi_values)/ rssi_values.length;
        }
        return energy;
    }

    /**
     * Computes the metric value that is later compared against the limits.
     * @param rssi_values the current (processed) rssi values that are part of the used window.
     * @param rssi_windowLength the length of the window.
     * @param bayesCount the count used when averaging the values.
     * @return the computed metric value.
     */
    @Override
    public double computeMetric(double [] rssi_values, int rssi_windowLength, int bayesCount) {
        // A NaN metric compares false against every limit. Each limit check, isAcceptableWithin
        // and isReliable then report false for an empty window.
        if (rssi_values.length == 0 || rssi_windowLength == 0) {
            return Double.NaN;
        }
        // An average energy of 1 gives 0. Averages below 1 give a positive metric that shrinks as
        // the window gets longer.
        return -Math.log(averageEnergy(rssi_values, bayesCount)) * 2.0 / rssi_windowLength;
    }

    /**
     * Checks the metric against the first limit.
     *
     * @param metric the metric computed by computeMetric
     * @return if the limit is passed
     */
    @Override
    public boolean isBelowFirstLimit(double metric) {
        return metric < thresholds.getLimit1();
    }

    /**
     * Checks if the samples of the window are acceptable for the given metric.
     *
     * @param metric the metric computed by computeMetric
     * @param beaconRssiArray the window of samples to evaluate
     * @return if the samples are acceptable
     */
    @Override
    public boolean isAcceptableWithin(double metric, SampleWindow beaconRssiArray) {
        double quality = this.evaluateSegment(beaconRssiArray);
        // A window passes if its quality clears either the absolute energy floor or the
        // ratio-scaled metric.
        return quality > thresholds.getEnergyFloor() || quality > thresholds.getAcceptRatio() * metric;
    }

    /**
     * Checks if the samples of the window are considered to be reliable enough
     *
     * @param beaconRssiArray the window of samples to evaluate
     * @return if the samples are considered to be reliable enough
     */
    @Override
    public boolean isReliable(SampleWindow beaconRssiArray) {
        return this.evaluateSegment(beaconRssiArray) > thresholds.getReliabilityMinimum();
    }

   /**
    * Scores the samples of a window and computes the metric of the score.
    *
    * @param segment the window of samples to evaluate
    * @return the metric of the window score
    */
    public double evaluateSegment(SampleWindow segment) {
        // New scorers are built on each call, so they always use the current threshold values.
        WindowScorer scorer = new DefaultWindowScorer();
        ErrorScorer errorScorer = new PowerErrorScorer(
                thresholds.getScale(),
                thresholds.getFloor(),
                thresholds.getSensitivity());
        double[] samples = SampleWindow.toDoubles(segment.getRawSamples());
        double seg = MathUtils.toDouble(samples.length);
        seg = MathUtils.quantize(seg, thresholds.getPrecision());
        double score = scorer.score(
                errorScorer,
                seg,
                samples,
                thresholds.getSearchRadius(),
                1.0);
        // With a single score and a count of 1, both averaging modes reduce to the score itself.
        // An empty segment gets a window length of 0 and yields NaN.
        double value = this.computeMetric(new double[]{score}, samples.length, 1);
        // NaN values are recorded as well.
        Diagnostics.getInstance().recordMetric(value);
        return value;
    }

    /**
     * Checks the metric against the second limit.
     *
     * @param metric the metric computed by computeMetric
     * @return if the limit is passed
     */
    @Override
    public boolean isBelowSecondLimit(double metric) {
        return metric < thresholds.getLimit1();
    }

    /**
     * Checks the metric against the third limit.
     *
     * @param metric   the metric computed by computeMetric
     * @return if the limit is passed
     */
    @Override
    public boolean isBelowThirdLimit(double metric) {
        return metric < thresholds.getLimit2();
    }


    /**
     * Checks the metric against the fourth limit.
     *
     * @param metric   the metric computed by computeMetric
     * @return if the limit is passed
     */

    @Override
    public boolean isBelowFourthLimit(double metric) {
        return metric < thresholds.getLimit3();
    }
}

/*
 * Values for the navigation filter's output and outlier rejection, and for the heading filters'
 * compass, calibration and reporting.
 */
package com.galtanor.obfuscated;

/**
 * The navigation filter's output and the heading filters that feed it.
 */
public interface NavFilterSettings {
    int getStepsToUnconfirmed();
    int getStepsToNoLocationAvailable();
    double getFloorNrProbabilityThreshold();
    double getPosStdDevThreshold();
    int getNbrOfLocationNotAvailableThreshold();
    double getOutlierRejectionMaxThreshold();
    double getOutlierRejectionMaxPosDiffThreshold();
    double getOutlierRejectionMaxNegDiffThreshold();
    boolean isCompassEnabled();
    boolean isFusionActive();
    boolean hasCalibration();
    HardIronOffset getCalibration();
    double getSmoothingFactor();
    double getBlendFactor();
    /**
     * In seconds, since HeadingGate compares it with nanosecond differences times 1E-9.
     */
    double getMinReportInterval();
    /**
     * In radians of heading difference, as HeadingGate uses it.
     */
    double getMinReportChange();
}

/*
 * Read-only view of the heading filter's settings, apart from the useHeading switch, which can
 * also be set.
 */
package com.galtanor.obfuscated;

/**
 * The heading estimation.
 */
public interface HeadingSettings {
    boolean isUseGyro();
    double getThresholdFactor();
    boolean isUseSLHeading();
    boolean isUseGyroBias();
    GyroBias getGyroBias();
    double getMaxBufferTime();
    double getMinTimeDiffForHeadingReport();
    double getMinHeadingDiffForHeadingReport();
    HeadingEstimationMethod getHeadingEstimationMethod();
    double getHeadingDiffFactor();
    double getHeadingDiffExpFactor();
    double getHeadingDiffTerm();
    /**
     * The only setter here, so useHeading is the one value that callers can change through this
     * interface.
     */
    void setUseHeading(boolean useHeading);
    boolean isUseHeading();
    HeadingMethod getHeadingMethod();
    double getHeadingStdDev();
}

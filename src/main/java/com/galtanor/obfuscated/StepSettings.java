/*
 * Read access to step detection, the step-frequency thresholds between motion states, step length,
 * dead-end handling, and the step updater and simulator choices.
 */
package com.galtanor.obfuscated;

/**
 * Step detection, step length and the step updater and simulator.
 */
public interface StepSettings {
    StepSimulatorMethod getStepSimulatorMethod();
    double getMinNodeDistThreshold();
    StepUpdaterMethod getStepUpdaterMethod();
    boolean isUseAdaptiveStepLength();
    boolean isAllowLoopBackOnCurrentLink();
    double getStepThreshold();
    double getMinStepIntervalInSec();
    boolean isUseStepDetect();
    /**
     * Four frequency thresholds, one for each direction of change between standing and walking and
     * between walking and running.
     */
    double getStandingToWalkingStepFreqThreshold();
    double getWalkingToStandingStepFreqThreshold();
    double getWalkingToRunningStepFreqThreshold();
    double getRunningToWalkingStepFreqThreshold();
    double getLambdaStepDetected();
    double getLambdaNoStep();
    /**
     * The only setter here, so step detection is the one value this interface lets callers change.
     */
    void setUseStepDetect(boolean useStepDetect);
    double getStepLengthStdDev();
    double getStepLength();
    double getSimulatorTestJumpFactor();
    boolean isSimulatorTestJumpHeadingDependant();
    double getDeadEndDistanceThreshold();
    double getSoftDeadEndFactor();
}

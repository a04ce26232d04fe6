/*
 * Read-only view of the pressure and floor-change settings: every member here is a getter, and the
 * interface declares no setters.
 */
package com.galtanor.obfuscated;

/**
 * The pressure sensor and floor changes.
 */
public interface PressureSettings {
    boolean isUseQboostingForPressureFilter();
    boolean isLowerRadioWeightsAtElevator();
    /**
     * This is the only member that returns a boxed Boolean, so a caller that unboxes it has to
     * handle a null result.
     */
    Boolean isPressureEnabledMap();
    boolean isAllowNetworkMapBasedFloorTransitions();
    boolean isInterpolateWithLevelFloor();
    double getPressureUpdateIntervalTimeInSec();
    double getHorizontalTimeUpdateStdDev();
    double getVerticalTimeUpdateStdDev();
    double getEscalatorSpeed();
    boolean isUsePressure();
}

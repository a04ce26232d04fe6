/*
 * Gives the reinitialisation code its flags and thresholds. Most members are getters, while three
 * setters let a caller change the Android radio, floor and global reinit thresholds.
 */
package com.galtanor.obfuscated;

/**
 * When the filter reinitialises from radio measurements.
 */
public interface ReinitSettings {
    boolean isFloorReinitEnabled();
    boolean isGlobalReinitEnabled();
    boolean isPreventReinitInWeakRegions();
    int getMinNrRadioForReinit();
    int getWifiReinitCounterThreshold();
    double getWifiReinitTimeThreshold();
    void setRadioReinitThreshAndroid(double radioReinitThreshAndroid);
    double getRadioReinitThreshAndroid();
    double getRadioReinitFloorThreshAndroid();
    double getRadioReinitGlobalThreshAndroid();
    void setRadioReinitFloorThreshAndroid(double radioReinitFloorThreshAndroid);
    void setRadioReinitGlobalThreshAndroid(double radioReinitGlobalThreshAndroid);
    boolean isAlwaysDoGlobalReinit();
    boolean isLocalReinitEnabled();
    double getAccelerationThreshold();
}

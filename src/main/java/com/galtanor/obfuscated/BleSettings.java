/*
 * Read-only Bluetooth settings: whether scanning is on, its interval and measurement variance,
 * three limits and three legacy limits, and the tuning values that follow, with isMeanEnergyMode
 * as an on/off switch.
 */
package com.galtanor.obfuscated;

/**
 * Bluetooth scanning and the signal quality limits of the threshold checkers.
 */
public interface BleSettings {
    boolean isEnableBluetooth();
    int getBluetoothScanInterval();
    double getBluetoothMeasurementVariance();
    double getLimit1();
    double getLimit2();
    double getLimit3();
    double getLegacyLimit1();
    double getLegacyLimit2();
    double getLegacyLimit3();
    double getEnergyFloor();
    double getAcceptRatio();
    double getReliabilityMinimum();
    double getScale();
    double getFloor();
    double getSensitivity();
    double getPrecision();
    double getSearchRadius();
    boolean isMeanEnergyMode();
}

package com.galtanor.obfuscated;

/**
 * The power mode the SDK runs the sensors in.
 */
public enum SensorPowerMode {
    NORMAL, LOW_POWER
}

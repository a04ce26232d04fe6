package com.galtanor.obfuscated;

/**
 * The magnetometer offset that the heading calibration subtracts from each sample; GyroBias is it.
 */
public interface HardIronOffset {
    double getX();

    double getY();

    double getZ();
}

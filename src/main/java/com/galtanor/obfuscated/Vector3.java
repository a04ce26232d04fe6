package com.galtanor.obfuscated;

/**
 * A vector on the three sensor axes.
 */
public interface Vector3 {
    double getX();

    double getY();

    double getZ();
}

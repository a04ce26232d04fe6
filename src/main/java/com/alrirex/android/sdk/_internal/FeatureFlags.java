/*
 * Exposes a flag fixed when the interface initializes; computeEnabled always returns false, so
 * ENABLED is false.
 */
package com.alrirex.android.sdk._internal;

public interface FeatureFlags {
    boolean ENABLED = computeEnabled();

    static boolean computeEnabled() {
        return false;
    }
}

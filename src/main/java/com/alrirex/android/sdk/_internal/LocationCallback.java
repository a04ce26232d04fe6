/*
 * Receives location updates, each passed in as one IALocation.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk.IALocation;

public interface LocationCallback {
    void onLocation(IALocation location);
}

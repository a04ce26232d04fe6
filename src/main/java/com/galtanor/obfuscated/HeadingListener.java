package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLHeadingStatus;

/**
 * Receives the headings of a {@link HeadingEstimator}, in radians, and gives the reference heading
 * that the compass-only filter turns towards.
 */
public interface HeadingListener {
    void onHeading(double heading, SLHeadingStatus status);

    double getReferenceHeading();
}

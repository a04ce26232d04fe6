package com.galtanor.slutilities.type;

/**
 * How the user moves, as the motion detection sees it.
 */
public enum SLMotionType {
    UNKNOWN, STANDING_STILL, WALKING
}

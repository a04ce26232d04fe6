package com.galtanor.slutilities.type;

/**
 * How far a reported heading can be trusted.
 */
public enum SLHeadingStatus {
    CONFIRMED
}

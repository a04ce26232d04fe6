package com.galtanor.slutilities.type;

/**
 * Whether a reported location is confirmed.
 */
public enum LocationStatus {
    UNCONFIRMED, CONFIRMED
}

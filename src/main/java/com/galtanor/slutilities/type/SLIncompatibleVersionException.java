package com.galtanor.slutilities.type;

/**
 * Data written under a version that this code cannot read.
 */
public class SLIncompatibleVersionException extends SLIndoorLocationException {
    public SLIncompatibleVersionException(String message) {
        super(message);
    }
}

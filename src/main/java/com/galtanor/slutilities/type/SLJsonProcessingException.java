package com.galtanor.slutilities.type;

/**
 * JSON that could not be turned into the SDK's objects.
 */
public class SLJsonProcessingException extends SLIndoorLocationException {
    public SLJsonProcessingException(String message) {
        super(message);
    }

    public SLJsonProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}

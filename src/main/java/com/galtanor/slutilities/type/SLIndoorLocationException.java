package com.galtanor.slutilities.type;

/**
 * The SDK's own checked exception; its kin below narrow down what failed.
 */
public class SLIndoorLocationException extends Exception {
    public SLIndoorLocationException(String message) {
        super(message);
    }

    public SLIndoorLocationException(String message, Throwable cause) {
        super(message, cause);
    }
}

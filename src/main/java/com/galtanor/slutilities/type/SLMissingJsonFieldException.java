package com.galtanor.slutilities.type;

/**
 * A JSON object lacks a field that its reader requires.
 */
public class SLMissingJsonFieldException extends SLIndoorLocationException {
    public SLMissingJsonFieldException(String message) {
        super(message);
    }
}

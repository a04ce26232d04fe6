package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * An object that could not be written as JSON.
 */
public class JsonWriteException extends IOException {
    public JsonWriteException(String message, Throwable cause) {
        super(message, cause);
    }
}

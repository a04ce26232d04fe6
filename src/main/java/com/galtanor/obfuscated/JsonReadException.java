package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * JSON text that is malformed, ends early, or holds a value of another type than the one asked for.
 */
public class JsonReadException extends IOException {
    public JsonReadException(String message) {
        super(message);
    }

    public JsonReadException(String message, Throwable cause) {
        super(message, cause);
    }
}

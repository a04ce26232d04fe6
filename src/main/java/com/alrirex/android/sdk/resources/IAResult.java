/*
 * Carries either a value or an Error. Because the constructor is private, instances come only from
 * success or failure, and a failure's value is always null. Error likewise comes only from three
 * factories. Network and conversion errors keep a cause, with code 0 and no message. An HTTP error
 * keeps the status code and message and has no cause.
 */
package com.alrirex.android.sdk.resources;

/**
 * The value of a finished task, or its error (null on success).
 */
public final class IAResult<R> {
    public final R value;
    public final Error error;

    private IAResult(R value, Error error) {
        this.value = value;
        this.error = error;
    }

    public static <R> IAResult<R> success(R value) {
        return new IAResult<>(value, null);
    }

    public static <R> IAResult<R> failure(Error error) {
        return new IAResult<>(null, error);
    }

    public static final class Error {
        public enum Type { NETWORK, HTTP, CONVERSION }

        public final Type type;
        public final Throwable cause;
        public final int code;
        public final String message;

        private Error(Type type, Throwable cause, int code, String message) {
            this.type = type;
            this.cause = cause;
            this.code = code;
            this.message = message;
        }

        public static Error networkError(Throwable cause) {
            return new Error(Type.NETWORK, cause, 0, null);
        }

        public static Error httpError(int code, String message) {
            return new Error(Type.HTTP, null, code, message);
        }

        public static Error conversionError(Throwable cause) {
            return new Error(Type.CONVERSION, cause, 0, null);
        }
    }
}

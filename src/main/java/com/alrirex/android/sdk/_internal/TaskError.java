package com.alrirex.android.sdk._internal;

import okhttp3.Response;

public final class TaskError extends Exception {
    public enum ErrorType { NETWORK, HTTP, CONVERSION }

    public final ErrorType type;
    /** The server's answer to a request that failed with HTTP; else null. */
    public final Response response;

    public TaskError(ErrorType type, Response response, Throwable cause) {
        super(cause);
        this.type = type;
        this.response = response;
    }
}

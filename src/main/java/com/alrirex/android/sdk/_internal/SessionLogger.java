/*
 * Holds the log file store, an executor and the remote configuration; SessionLogTask locks the
 * store and reads its upload size limit from this configuration.
 */
package com.alrirex.android.sdk._internal;

import java.util.concurrent.ExecutorService;

public final class SessionLogger {
    final LogFileStore store;
    public ExecutorService executor;
    RemoteConfig config;

    public SessionLogger(LogFileStore store, ExecutorService executor, RemoteConfig config) {
        this.store = store;
        this.executor = executor;
        this.config = config;
    }
}

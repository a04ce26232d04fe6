/*
 * Appends one block of session bytes to a named file in the logger's store. Before writing, a file
 * that would grow past the configured upload limit is first renamed aside, so the write starts a
 * new file. Both steps run under the store's lock.
 */
package com.alrirex.android.sdk._internal;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public final class SessionLogTask implements Runnable {
    final String fileName;
    final byte[] data;
    final SessionLogger sessionLogger;

    @SuppressWarnings("WeakerAccess")
    public SessionLogTask(SessionLogger sessionLogger, String fileName, byte[] data) {
        this.sessionLogger = sessionLogger;
        this.fileName = fileName;
        this.data = data;
    }

    @Override
    public final void run() {
        // Holding the store's monitor keeps the size check, rename and append together for any
        // code that locks the same store.
        synchronized (sessionLogger.store) {
            try {
                if (sessionLogger.store.exists(fileName)) {
                    long fileSize = new File(sessionLogger.store.directory, fileName).length();
                    long newSize = fileSize + (long) data.length;
                    JSONObject uploadConfig = sessionLogger.config.json.optJSONObject("upload");
                    // The limit comes from the "upload" section's maxUploadSize, or 500000 when
                    // the section or key is missing. Example: 450000 bytes on disk plus 60000 new
                    // bytes is 510000, which is over the limit, so the old file is renamed to
                    // fileName_<millis>.
                    long maxSize = uploadConfig != null ? uploadConfig.optLong("maxUploadSize", 500000) : 500000;

                    // Move the existing file aside when appending would exceed the upload size limit
                    if (newSize > maxSize) {
                        String newFileName = fileName + "_" + System.currentTimeMillis();
                        sessionLogger.store.rename(fileName, newFileName);
                    }
                }
            } catch (IOException e) {
                // A failed size check or rename does not stop the write below.
                new StringBuilder("Could not access old log file: ").append(e);
            }

            try {
                // This RuntimeException is not an IOException, so it escapes run instead of being
                // caught below.
                if (sessionLogger.store.compressing) {
                    throw new RuntimeException("Cannot append and compress at the same time");
                }
                // The true argument requests an append; after a rename it goes to a fresh file of
                // the same name.
                sessionLogger.store.write(fileName, data, true);
            } catch (IOException e) {
                new StringBuilder("Failed to store session data: ").append(e);
            }
        }
    }
}

/*
 * Resolves every file name against one directory for existence checks, renames and writes. A
 * rename the file system refuses becomes an IOException that names both files. Each write opens
 * its own stream, appending or truncating as asked, and try-with-resources closes it even when
 * writing throws.
 */
package com.alrirex.android.sdk._internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Log files in one directory.
 */
public final class LogFileStore {
    final File directory;
    /** Set while the store's files are being compressed. */
    volatile boolean compressing;

    public LogFileStore(File directory) {
        this.directory = directory;
    }

    public boolean exists(String fileName) {
        return new File(directory, fileName).exists();
    }

    public void rename(String from, String to) throws IOException {
        if (!new File(directory, from).renameTo(new File(directory, to))) {
            throw new IOException("Could not rename " + from + " to " + to);
        }
    }

    public void write(String fileName, byte[] data, boolean append) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(directory, fileName), append)) {
            out.write(data);
        }
    }
}

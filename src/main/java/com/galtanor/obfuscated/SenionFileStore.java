/*
 * Keeps files in a fixed-name subdirectory of the app's internal files directory, and resolves,
 * deletes and lists names relative to it.
 */
package com.galtanor.obfuscated;

import android.content.Context;

import java.io.File;

public final class SenionFileStore implements FileStore {
    private static String directoryName = "SLIndoorLocationSDK_files";
    private final Context context;
    private final File senionSubDir;
    private final File rootDir;

    @Override
    public File getDirectory() {
        return this.rootDir;
    }

    @Override
    public File getFile(String fileName) {
        Checks.checkParameterNotNull(fileName, "fileName");
        // Only builds a path; the file need not exist and is not created.
        return new File(this.senionSubDir, fileName);
    }

    @Override
    public boolean deleteFile(String file) {
        Checks.checkParameterNotNull(file, "file");
        File target = new File(this.senionSubDir, file);
        // File.delete returns false when the target is absent or is a non-empty directory.
        return target.delete();
    }

    @Override
    public String[] listFiles() {
        // File.list yields null if the directory is missing or unreadable; the result is checked
        // before it is returned.
        String[] list = this.senionSubDir.list();
        Checks.checkExpressionNotNull(list, "senionSubDir.list()");
        return list;
    }

    public SenionFileStore(Context context) {
        Checks.checkParameterNotNull(context, "context");
        this.context = context;
        this.senionSubDir = new File(this.context.getFilesDir(), getDirectoryName());
        // mkdirs returns false whenever the directory already exists; that result is ignored.
        this.senionSubDir.mkdirs();
        this.rootDir = this.senionSubDir;
    }

    public static final String getDirectoryName() {
        return directoryName;
    }
}

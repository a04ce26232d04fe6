/*
 * Abstracts a directory of named files: resolve, delete and list entries.
 */
package com.galtanor.obfuscated;

import java.io.File;

public interface FileStore {
    File getDirectory();

    File getFile(String fileName);

    boolean deleteFile(String fileName);

    String[] listFiles();
 }

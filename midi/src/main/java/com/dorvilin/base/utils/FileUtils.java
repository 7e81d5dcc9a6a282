package com.dorvilin.base.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Writes the bytes to the file, replacing it; false if that fails.
     */
    public static boolean saveFileCache(byte[] data, File file) {
        if (file == null || !createFile(file)) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates the file (and its folders) if it does not exist yet.
     */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes everything inside the folder; the folder itself stays.
     */
    public static void deleteAllFile(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteAllFile(child);
            }
            child.delete();
        }
    }
}

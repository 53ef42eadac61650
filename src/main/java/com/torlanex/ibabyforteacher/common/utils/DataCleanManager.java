/*
 * Empties the app's internal cache, external cache or files directory by deleting their contents
 * recursively, while keeping the directories themselves.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears the app's caches and files.
 */
public class DataCleanManager {

    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    public static void cleanExternalCache(Context context) {
        // The external cache is only touched while external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    public static void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    // Deletes what the directory holds; the directory itself stays
    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        // listFiles gives null when the directory cannot be read, and the walk then ends quietly.
        if (files == null) {
            return;
        }
        for (File item : files) {
            if (item.isDirectory()) {
                // A subdirectory is emptied first because File.delete does not remove a directory
                // that still has entries.
                deleteFilesByDirectory(item);
            }
            item.delete();
        }
    }
}

/*
 * Starts the camera with a fixed output file and remembers its path in a static field. It also
 * measures and formats the size of directory trees.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera shots and directory sizes.
 */
public class FileUtils {

    // Path of the last photo asked of the camera; read back in onActivityResult
    public static String mFilePath;

    public static void openCamera(Activity activity, int requestCode) {
        File dir = new File(Environment.getExternalStorageDirectory(), "LoveBaby/camera");
        dir.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        // Set before the camera starts so the result handler can find the file.
        mFilePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full picture to this file, so the caller reads
        // it through mFilePath after the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
    }

    public static long getDirSize(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return 0;
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Each subdirectory adds its own recursive total, and an unreadable directory adds
                // 0.
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return size;
    }

    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // Bytes are shown as a whole number without decimals, so 500 gives 500B. Larger sizes keep
        // two decimals: 2621440 bytes gives 2.50MB.
        if (fileS < 1024) {
            return fileS + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        }
        return df.format((double) fileS / 1073741824) + "GB";
    }
}

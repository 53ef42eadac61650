/*
 * Reads a file's length and formats a byte count with two decimals in B, KB, MB or GB, stepping by
 * 1024.
 */
package com.torlanex.ibabyforteacher.common.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;

/**
 * File sizes and their display.
 */
public class FileSizeUtil {

    public static long getFileSize(File file) throws Exception {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }

    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero is caught first because the pattern's optional integer digit would print it as
        // ".00".
        if (fileS == 0) {
            return "0B";
        }
        if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            // For example, 1536 bytes gives 1.50KB.
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        }
        return df.format((double) fileS / 1073741824) + "GB";
    }
}

package com.baidu.cloud.mediaproc.sample.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.baidu.cloud.mediaproc.sample.util.model.Video;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Where the short-video screens keep their files, and the device's video list.
 */
public class FileUtils {

    /** The videos in the device's media store, newest first; null when it cannot be read. */
    public static List<Video> getVideoList(Context context) {
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return null;
        }
        List<Video> videos = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    videos.add(new Video(path, cursor.getString(1), cursor.getLong(2)));
                }
            }
        } finally {
            cursor.close();
        }
        return videos;
    }

    /** Milliseconds as minutes and seconds, e.g. 65000 gives "01:05". */
    public static String getMS(long duration) {
        long seconds = duration / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The folder of recorded and processed videos. */
    public static File getVideoDir(Context context) {
        return dir(context, "shortvideo");
    }

    /** The folder where processed videos are saved as drafts. */
    public static File getDraftsDir(Context context) {
        return dir(context, "drafts");
    }

    private static File dir(Context context, String name) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}

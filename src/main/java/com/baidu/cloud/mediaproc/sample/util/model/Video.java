package com.baidu.cloud.mediaproc.sample.util.model;

/**
 * A video on the device: its file path, title and length in milliseconds.
 */
public class Video {

    private String path;
    private String title;
    private long duration;

    public Video(String path, String title, long duration) {
        this.path = path;
        this.title = title;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }
}

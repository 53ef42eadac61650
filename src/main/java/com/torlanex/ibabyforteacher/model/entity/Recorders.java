package com.torlanex.ibabyforteacher.model.entity;

/**
 * A voice recording: its length in seconds and its file.
 */
public class Recorders {

    private float time;
    private String filePath;

    public Recorders(float time, String filePath) {
        this.time = time;
        this.filePath = filePath;
    }

    public float getTime() {
        return time;
    }

    public String getFilePath() {
        return filePath;
    }
}

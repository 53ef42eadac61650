package com.baidu.cloud.mediaproc.sample.util.model;

import java.io.Serializable;

/**
 * What ProcessActivity works on; it travels as the "param" extra.
 */
public class ProcessParam implements Serializable {

    private String videoPath;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}

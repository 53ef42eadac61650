/* Stand-in for libffmpeg (Android ffmpeg binary wrapper): the device can't run the binary. */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}

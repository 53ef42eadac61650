/* Stand-in for Baidu cloud player SDK: a player with no decoder; it opens the source address, reports prepared/buffered, and keeps its play state and the surface it would draw on. */
package com.baidu.cloud.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class BDCloudMediaPlayer implements IMediaPlayer {
    public static final int MEDIA_ERROR_UNKNOWN = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceHolder display;
    private String dataSource;
    private int scalingMode;
    private boolean prepared, playing, released;
    private OnPreparedListener onPrepared;
    /**
     * Completion and info listeners are stored but never called, since nothing is ever played.
     */
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnBufferingUpdateListener onBuffering;

    public void setDisplay(SurfaceHolder holder) { display = holder; }

    public void setDataSource(String path) { dataSource = path; }

    public String getDataSource() { return dataSource; }

    /**
     * Unlike the real player, which loads and decodes the stream, this only checks that the
     * address is non-blank, then reports buffering at 100 and prepared on the next main-loop turn.
     */
    public void prepareAsync() {
        handler.post(new Runnable() {
            public void run() {
                if (released) return;
                if (dataSource == null || dataSource.trim().isEmpty()) {
                    if (onError != null) onError.onError(BDCloudMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    return;
                }
                prepared = true;
                if (onBuffering != null) onBuffering.onBufferingUpdate(BDCloudMediaPlayer.this, 100);
                if (onPrepared != null) onPrepared.onPrepared(BDCloudMediaPlayer.this);
            }
        });
    }

    public void start() { if (prepared && !released) playing = true; }

    public void pause() { playing = false; }

    public void stop() { playing = false; prepared = false; }

    public void release() { stop(); released = true; display = null; }

    public boolean isPlaying() { return playing; }

    public void setVideoScalingMode(int mode) { scalingMode = mode; }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }

    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }

    public void setOnErrorListener(OnErrorListener l) { onError = l; }

    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBuffering = l; }
}

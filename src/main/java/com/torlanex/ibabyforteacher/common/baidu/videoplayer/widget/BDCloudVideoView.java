/*
 * Wraps a cloud media player and a SurfaceView that it draws on, and tracks the player's state in
 * a PlayerState that it reports to an optional listener. setVideoPath releases any previous player
 * and builds and prepares a new one. start only records the wish to play until onPrepared arrives,
 * then plays. The view is itself the player's prepared, completion and error listener and relays
 * each event to the listener set from outside. Info and buffering listeners, and the scaling mode,
 * are kept in fields and applied to every new player.
 */
package com.torlanex.ibabyforteacher.common.baidu.videoplayer.widget;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;

/**
 * A video view: a surface for the picture and the player that draws on it. Playback starts once
 * the player is prepared and start() was asked for.
 */
public class BDCloudVideoView extends FrameLayout implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {

    /**
     * STATE_PREPARING is set as soon as prepareAsync is called, and STATE_PREPARED only when the
     * player reports back.
     */
    public enum PlayerState {
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED,
        STATE_PLAYBACK_COMPLETED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState newState);
    }

    /**
     * Static, so one key is shared by every view.
     */
    private static String sAccessKey;

    private final SurfaceView mSurfaceView;
    private IMediaPlayer mMediaPlayer;
    private String mVideoPath;
    private int mScalingMode;
    private PlayerState mCurrentState = PlayerState.STATE_IDLE;
    /**
     * mStartWhenPrepared records that start was called before preparation ended.
     * mResumeInForeground records that enterBackground paused a video that was playing.
     */
    private boolean mStartWhenPrepared, mResumeInForeground;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnPlayerStateListener mOnPlayerStateListener;

    public BDCloudVideoView(Context context) {
        super(context);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The access key of the cloud player account, set before any view is built.
     */
    public static void setAK(String ak) {
        sAccessKey = ak;
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
        openVideo();
    }

    public void setVideoScalingMode(int mode) {
        mScalingMode = mode;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoScalingMode(mode);
        }
    }

    /**
     * Releases any earlier player before building a new one. Fields set earlier, namely the
     * scaling mode and the info and buffering listeners, are applied to the new player so settings
     * made before setVideoPath still take effect.
     */
    private void openVideo() {
        release();
        mMediaPlayer = new BDCloudMediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(mOnInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mMediaPlayer.setVideoScalingMode(mScalingMode);
        mMediaPlayer.setDisplay(mSurfaceView.getHolder());
        mMediaPlayer.setDataSource(mVideoPath);
        // Preparation runs asynchronously; onPrepared continues the flow later.
        mMediaPlayer.prepareAsync();
        setState(PlayerState.STATE_PREPARING);
    }

    /**
     * Plays only from the prepared, paused or completed state. For example, right after
     * setVideoPath the state is PREPARING, so the call only sets the flag, and onPrepared later
     * calls start again, which reaches PLAYING.
     */
    public void start() {
        mStartWhenPrepared = true;
        if (mMediaPlayer != null && (mCurrentState == PlayerState.STATE_PREPARED
                || mCurrentState == PlayerState.STATE_PAUSED
                || mCurrentState == PlayerState.STATE_PLAYBACK_COMPLETED)) {
            mMediaPlayer.start();
            setState(PlayerState.STATE_PLAYING);
        }
    }

    public void enterBackground() {
        // The player is known to exist here because the state can only be PLAYING after start
        // found a player.
        mResumeInForeground = mCurrentState == PlayerState.STATE_PLAYING;
        if (mResumeInForeground) {
            mMediaPlayer.pause();
            setState(PlayerState.STATE_PAUSED);
        }
    }

    public void enterForeground() {
        if (mResumeInForeground) {
            mResumeInForeground = false;
            // Goes through start, so the player is resumed from PAUSED.
            start();
        }
    }

    public void stopPlayback() {
        release();
        // Clearing the flag means a later start of a new video does not inherit the old request.
        mStartWhenPrepared = false;
        setState(PlayerState.STATE_IDLE);
    }

    private void release() {
        if (mMediaPlayer != null) {
            // Stops and releases the player, then drops the reference so that later calls see no
            // player.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Each state change is reported to the state listener, if one is set.
     */
    private void setState(PlayerState state) {
        mCurrentState = state;
        if (mOnPlayerStateListener != null) {
            mOnPlayerStateListener.onPlayerStateChanged(state);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The state is set to PREPARED before relaying and before start, because start checks for
        // exactly that state.
        setState(PlayerState.STATE_PREPARED);
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mp);
        }
        if (mStartWhenPrepared) {
            start();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // PLAYBACK_COMPLETED allows a later start to play again.
        setState(PlayerState.STATE_PLAYBACK_COMPLETED);
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        setState(PlayerState.STATE_ERROR);
        // Returns false when no outer error listener is set, so the player treats the error as
        // unhandled.
        return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
    }

    /**
     * Not forwarded to the player, because the view is the player's own prepared listener and
     * relays the event from onPrepared.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    /**
     * Stored for future players and applied at once to the current one.
     */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnInfoListener(l);
        }
    }

    /**
     * Like the info listener, kept for the next openVideo and applied at once to the current
     * player.
     */
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnBufferingUpdateListener(l);
        }
    }

    public void setOnPlayerStateListener(OnPlayerStateListener l) {
        mOnPlayerStateListener = l;
    }
}

/*
 * Plays one video full screen in a BDCloudVideoView that fills the whole activity. The scaling
 * mode is read from SharedPrefsStore before the path is set, because openVideo applies the stored
 * mode to each new player. Stopping pauses playback, restarting resumes it only if it was playing,
 * and destroying releases the player.
 */
package com.torlanex.ibabyforteacher.common.baidu;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;

import com.torlanex.ibabyforteacher.common.baidu.info.SharedPrefsStore;
import com.torlanex.ibabyforteacher.common.baidu.videoplayer.widget.BDCloudVideoView;

/**
 * Plays a recorded video full screen. The address comes as "VOD_URL" in the "DATA" bundle
 * (ViewHelper.playVOD).
 */
public class SimplePlayActivity extends Activity {

    private BDCloudVideoView mVV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake and hides the status bar during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle bundle = getIntent().getBundleExtra("DATA");
        mVV = new BDCloudVideoView(this);
        setContentView(mVV);
        // The crop-to-fill setting defaults to false, so the video is scaled to fit unless that
        // preference is set.
        if (SharedPrefsStore.isPlayerFitModeCrapping(getApplicationContext())) {
            mVV.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } else {
            mVV.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
        // A missing bundle gives a null path. start only records the request, and playback begins
        // once the player reports that it is prepared.
        mVV.setVideoPath(bundle == null ? null : bundle.getString("VOD_URL"));
        mVV.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes only if enterBackground found the video playing when the activity stopped.
        mVV.enterForeground();
    }

    @Override
    protected void onStop() {
        // Pauses before the superclass stop and remembers whether the video was playing.
        mVV.enterBackground();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and returns the view to idle.
        mVV.stopPlayback();
    }
}

package com.torlanex.ibabyforteacher.view.myView;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.util.UUID;

/**
 * 按住说话按钮：按下开始录音，松开结束并回调录音时长和文件；
 * 手指上滑出按钮再松开则取消，不足1秒的录音丢弃。
 */
public class AudioRecorderButton extends Button {
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";
    private static final int CANCEL_DISTANCE = 50;

    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private boolean mWantCancel;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mWantCancel = false;
                if (startRecord()) {
                    setText(TEXT_RECORDING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecorder != null) {
                    mWantCancel = event.getY() < -CANCEL_DISTANCE || event.getY() > getHeight() + CANCEL_DISTANCE;
                    setText(mWantCancel ? TEXT_CANCEL : TEXT_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishRecord(event.getAction() == MotionEvent.ACTION_CANCEL || mWantCancel);
                setText(TEXT_NORMAL);
                break;
        }
        return true;
    }

    private boolean startRecord() {
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        dir.mkdirs();
        mFilePath = new File(dir, UUID.randomUUID().toString() + ".amr").getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            Toast.makeText(getContext(), "无法录音，请检查录音权限", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void finishRecord(boolean cancel) {
        if (mRecorder == null) {
            return;
        }
        float seconds = (System.currentTimeMillis() - mStartTime) / 1000f;
        boolean ok = true;
        try {
            mRecorder.stop();
        } catch (Exception e) {
            ok = false;
        }
        releaseRecorder();
        if (cancel || !ok || seconds < 1) {
            new File(mFilePath).delete();
            if (!cancel) {
                Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (mListener != null) {
            mListener.onFinish(seconds, mFilePath);
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}

/*
 * Presents a full-screen chooser for publishing photos, a video or text, sliding the three options
 * in one after another. The photo and video options first request runtime permissions through
 * RxPermissions, then open an image selector (request code 1) or a capture screen (request code
 * 666). onActivityResult fills the shared files list and forwards it to
 * ClassDynamicPublishActivity with TYPE 8 and URL_TYPE 5, 6 or 7 for images, video or text. The
 * activity finishes after each forward.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.imageSelector.ImageSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SelectPublishTypeActivity extends BaseActivity {

    @BindView(R.id.close_iv)            ImageView mCloseIv;
    @BindView(R.id.publish_photo_ll)    LinearLayout mPhotoLl;
    @BindView(R.id.publish_video_ll)    LinearLayout mVideoLl;
    @BindView(R.id.publish_text_ll)     LinearLayout mTextLl;

    /**
     * Media paths sent as MEDIA_FILE, also passed to the image selector through origin. Each
     * non-null activity result clears it before refilling it.
     */
    private ArrayList<String> files = new ArrayList<>();
    private boolean isOriginal;//选择图片时记录是否是原图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the no-title and fullscreen
        // flags come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_publish_type);
        ButterKnife.bind(this);
        inputAnim();
    }

    /**
     * Hides all three options, then reveals photo at once, video after 50 ms and text after 100 ms
     * through the inherited mHandler, giving a staggered slide-in while the close icon rotates.
     */
    private void inputAnim(){
        mPhotoLl.setVisibility(View.INVISIBLE);
        mVideoLl.setVisibility(View.INVISIBLE);
        mTextLl.setVisibility(View.INVISIBLE);
        mCloseIv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_rotate_right));
        mPhotoLl.setVisibility(View.VISIBLE);
        mPhotoLl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_push_bottom_in));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoLl.setVisibility(View.VISIBLE);
                mVideoLl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_push_bottom_in));
            }
        },50);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTextLl.setVisibility(View.VISIBLE);
                mTextLl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_push_bottom_in));
            }
        },100);
    }

    /**
     * The close icon plays the exit animation before finishing, while a tap on the blank area
     * finishes at once without it.
     */
    @OnClick({R.id.close_iv, R.id.blankview, R.id.publish_photo_btn, R.id.publish_video_btn, R.id.publish_text_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                outputAnim();
                break;
            case R.id.blankview:
                finish();
                break;
            case R.id.publish_photo_btn:
                jumpToSelectImg();
                break;
            case R.id.publish_video_btn:
                jumpToShortVideo();
                break;
            case R.id.publish_text_btn:
                jumpToPageByText();
                break;
        }
    }
    /**
     * The single Boolean is true only when both camera and storage are granted. Otherwise the user
     * sees a toast and nothing opens. On success it allows up to 30 images in multi mode with a
     * camera entry.
     */
    private void jumpToSelectImg(){
        new RxPermissions(SelectPublishTypeActivity.this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            Toast.makeText(SelectPublishTypeActivity.this, "请开启拍照及存储权限", Toast.LENGTH_SHORT).show();
                        } else {
                            ImageSelector.create(SelectPublishTypeActivity.this)
                                    .showCamera(true)
                                    .count(30)
                                    .multi()
                                    .origin(files)
                                    .start(SelectPublishTypeActivity.this, 1);
                        }
                    }
                });
    }
    /**
     * Needs both camera and microphone. The capture screen's result comes back under request code
     * 666.
     */
    private void jumpToShortVideo(){
        new RxPermissions(SelectPublishTypeActivity.this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        if (!aBoolean){
                            Toast.makeText(SelectPublishTypeActivity.this,"请您先允许视频录制权限！",Toast.LENGTH_SHORT).show();
                        }else {
                            Intent intent = new Intent(SelectPublishTypeActivity.this,CaptureActivity.class);
                            startActivityForResult(intent,666);
                        }
                    }
                });
    }
    /**
     * Finishing is delayed by 100 ms so the exit animations have time to run. The video and text
     * exits are posted with zero delay, so they run on a later message-loop pass rather than truly
     * staggered.
     */
    private void outputAnim(){
        mCloseIv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_rotate_left));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SelectPublishTypeActivity.this.finish();
            }
        },100);
        mPhotoLl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_push_bottom_out));
        mPhotoLl.setVisibility(View.INVISIBLE);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoLl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_push_bottom_out));
                mVideoLl.setVisibility(View.INVISIBLE);
            }
        },0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTextLl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_push_bottom_out));
                mTextLl.setVisibility(View.INVISIBLE);
            }
        },0);

    }

    /**
     * Default back handling runs first, and the exit animation plus its delayed finish are posted
     * after it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        outputAnim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, such as the user leaving the selector or capture screen without returning
        // data, closes this chooser too.
        if (data == null) {
            finish();
        } else {
            files.clear();
            switch (requestCode) {
                case 1:
                    if (resultCode == RESULT_OK) {
                        List<String> path = data.getStringArrayListExtra("select_result");
                        isOriginal = data.getBooleanExtra("select_original", false);
                        // Keeps at most the first 30 paths. For example, 35 returned paths become
                        // subList(0, 30), and 12 stay as 12.
                        files.addAll(new ArrayList<>(path.subList(0, path.size() > 30 ? 30 : path.size())));
                        jumpToPageByImg();
                    }
                    break;
                case 666:
                    // Without extras no video fields can be read, so it returns and leaves the
                    // activity open.
                    if ((data == null) || (data.getExtras() == null)) {
                        return;
                    }
                    if (resultCode == RESULT_OK) {
                        String videoPath = data.getExtras().getString("videoPath");
                        String imagePath = data.getExtras().getString("thumbnailPath");
                        String videoTime = data.getExtras().getString("videoTime");

                        MyUtils.SystemOut("onActivityResult,videoPath:" + videoPath);
                        // The path must be non-empty and longer than two characters. For example,
                        // "ab" is rejected and only logged, and the activity stays open.
                        if (!TextUtils.isEmpty(videoPath) && videoPath.length() > 2) {
                            files.add(videoPath);
                            jumpToPageByVideo(videoTime);
                        } else {
                            MyUtils.SystemOut("videoPath is empty");
                        }
                    }
                    break;
            }
        }
    }
    /**
     * URL_TYPE 5 carries the image paths and whether originals were chosen.
     */
    private void jumpToPageByImg(){
        Intent intent = new Intent(this,ClassDynamicPublishActivity.class);
        intent.putExtra("TYPE",8);
        intent.putExtra("URL_TYPE",5);
        intent.putStringArrayListExtra("MEDIA_FILE",files);
        intent.putExtra("ORIGINAL",isOriginal);
        startActivity(intent);
        finish();
    }
    /**
     * URL_TYPE 6 carries the single video path plus the recorded time string.
     */
    private void jumpToPageByVideo(String videoTime){
        Intent intent = new Intent(this,ClassDynamicPublishActivity.class);
        intent.putExtra("TYPE",8);
        intent.putExtra("URL_TYPE",6);
        intent.putExtra("videoTime",videoTime);
        intent.putStringArrayListExtra("MEDIA_FILE",files);
        startActivity(intent);
        finish();
    }
    /**
     * URL_TYPE 7 sends files as it stands, since no media step has run on this path.
     */
    private void jumpToPageByText(){
        Intent intent = new Intent(this,ClassDynamicPublishActivity.class);
        intent.putExtra("TYPE",8);
        intent.putExtra("URL_TYPE",7);
        intent.putStringArrayListExtra("MEDIA_FILE",files);
        startActivity(intent);
        finish();
    }

    /**
     * Zero transition animations on pause suppress the system slide when this screen is left.
     */
    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }
}

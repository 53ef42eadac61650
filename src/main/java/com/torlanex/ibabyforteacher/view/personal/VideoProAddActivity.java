/*
 * Records a short video work, lets the user title it, then compresses it, uploads it and registers
 * it with the server. Tapping the picture requests camera and audio permission and opens
 * CaptureActivity; its result stores the video path in vedioUrl, shows the first frame as a
 * preview and reveals the delete button. Saving requires a title and a video, compresses through
 * VedioCompressor, uploads the compressed file (or the original if compression returned no path)
 * with UploadBaiduBos once credentials succeed, and posts the returned media id and the title to
 * the insert-work URL on a worker thread. The response comes back through mHandler on the main
 * thread, which posts an EventBus message and finishes when the code is "1".
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.FFmpegAndroid.VedioCompressor;
import com.torlanex.ibabyforteacher.common.baidu.UploadBaiduBos;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.EventMessage;
import com.torlanex.ibabyforteacher.model.requestVO.Picture_T_InfoAdd_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AwardsAdd_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Awards_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Awards_T_SC_2;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：  新增视频作品
 */

public class VideoProAddActivity extends Activity implements View.OnClickListener{

    private ImageView  img_picture;
    private Button add_picture_save;
    private ImageView mBack;
    private TextView tv_title;
    private TextView tv_drs;
    private Context context;
    private EditText et_picture;
    private ProgressDialog progressDialog;
    /**
     * Prefix for the request and response debug output in requestData.
     */
    private String TAG = this.getClass().getSimpleName() + "返回：";
    /**
     * Message what value for a completed request; requestData uses 400 for a network failure
     * instead.
     */
    private final int Tag = 1;
    /**
     * mReq_data and mRes_data are written on the worker thread in requestData and mRes_data is
     * read by mHandler, so the response is stored before the message is sent.
     */
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    private String sessionId = null;
    private String teacherId = null;
    private Awards_T_SC awards_t_sc = null;
    private List<Awards_T_SC_2> awards_t_sc_2s = null;
    /**
     * Request code handled in onActivityResult alongside 666, which is the code AddAwardsPicture
     * uses to start CaptureActivity.
     */
    private static final int REQUEST_VIDEO = 0;                                            //请求获取视频
    private String token = null;
    private String url = null;
    /**
     * An empty string means no video; deleteVideo and the too-long check reset it to "", and save
     * rejects any value shorter than 2 characters.
     */
    private String vedioUrl = "";//视频路径
    LoveBabyCallBack<String> callBacker;
    private ImageView iv_video;
    private Button btn_delete;


    private List<String> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the picture-add layout; initView overwrites its title and label texts for a video
        // work.
        setContentView(R.layout.activity_picture_add);

        initView();

        initData();
    }

    private void initView() {

        context = this;
        progressDialog = new ProgressDialog(context);


        mBack = (ImageView) findViewById(R.id.back3);
        mBack.setOnClickListener(this);

        et_picture = (EditText) findViewById(R.id.et_picture);
        MyUtils.setTitleListener(et_picture, 20 ,VideoProAddActivity.this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("视频作品");                              //标题设置

        tv_drs = (TextView) findViewById(R.id.tv_drs);
        tv_drs.setText("作品视频");

        img_picture = (ImageView) findViewById(R.id.img_picture);
        img_picture.setOnClickListener(this);

        add_picture_save = (Button) findViewById(R.id.add_picture_save);
        btn_delete = findViewById(R.id.btn_delete);

        add_picture_save.setOnClickListener(this);
        btn_delete.setOnClickListener(this);

        iv_video=findViewById(R.id.iv_video);

    }

    private void initData() {
        mGson = new Gson();
        // Session and teacher ids are read once here; requestData reads the user id again at send
        // time.
        sessionId = UserInfoHelper.getInstance().getSessionId();
        teacherId = UserInfoHelper.getInstance().getUserId();
    }


    public void onCallBack(LoveBabyCallBack<String> callBack){
        this.callBacker = callBack;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back3:
                this.finish();
                break;
            case R.id.btn_delete://删除视频
                deleteVideo();
                break;
            case R.id.img_picture:                                   //上传作品视频
                AddAwardsPicture();

                break;
            case R.id.add_picture_save:                               //添加作品，并保存。

                // An empty title stops the save with a toast before anything is compressed or
                // uploaded.
                if (et_picture.getText().toString() == null || et_picture.getText().toString().length() <= 0){
                    SimplexToast.show(this, "请输入作品标题");
                    break;
                }

                // The video is also required; a path under 2 characters counts as missing.
                if (vedioUrl.equals("") || vedioUrl.length() < 2){
                    SimplexToast.show(this,"请先添加作品视频");
                    break;
                }

                /** 对上传的视频进行压缩处理*/
                VedioCompressor vedioCompressor=new VedioCompressor(context);
                // Compression reports back through a callback; an empty path means it produced
                // nothing usable, so the original recording is uploaded instead.
                vedioCompressor.compressor(vedioUrl, new VedioCompressor.IcallBack<String>() {
                    @Override
                    public void onCallBack(String path) {
                        MyUtils.LogTrace("压缩返回的视频地址："+path);
                        if(!TextUtils.isEmpty(path)){
                            uploadToBaiduBOS(path);
                        }else{
                            uploadToBaiduBOS(vedioUrl);
                        }
                    }
                });
        }
    }

    //删除视频
    private void deleteVideo() {
        // Undoes a captured video: hides the play marker and delete button, drops the path and
        // restores the add-photo placeholder, so a later save is refused until a new video is
        // recorded.
        iv_video.setVisibility(View.GONE);
        btn_delete.setVisibility(View.GONE);
        mDatas.clear();
        vedioUrl="";
        img_picture.setImageResource(R.mipmap.icon_addphoto_2x);
    }

    /**
     * Created on the main thread so requestData's worker can hand results back for UI work; a Tag
     * message parses mRes_data, which the worker sets just before sending.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == Tag){
                AwardsAdd_SC awardsAdd_sc;
                awardsAdd_sc = mGson.fromJson(mRes_data,AwardsAdd_SC.class);
                // Only code "1" counts as success; it posts EventMessage(1, ...) on the default
                // EventBus and closes the screen, while any other code just shows a toast.
                if (awardsAdd_sc.getCode().equals("1")){                                  //添加成功
                    EventBus.getDefault().post(new EventMessage(1,"添加视频成功"));
                    finish();
                }else {
                    SimplexToast.show(VideoProAddActivity.this, "上传视频失败,请切换更好的网络重试");
                }
            }else if(msg.what==400){
                Toast.makeText(context,"视频上传失败，请检查网络是否正常",Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Runs the blocking MyOkHttp post off the main thread; files holds the media id from the
     * upload, and only its first entry is sent, as the work URL with type "1".
     */
    private void requestData(final List<String> files) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Picture_T_InfoAdd_CS picture_t_infoAdd_cs = new Picture_T_InfoAdd_CS();
                picture_t_infoAdd_cs.setSessionId(sessionId);
                picture_t_infoAdd_cs.setTeacherId(UserInfoHelper.getInstance().getUserId());
                picture_t_infoAdd_cs.setUrl(files.get(0));
                picture_t_infoAdd_cs.setType("1");
                // The title is read from the EditText on the worker thread at send time.
                picture_t_infoAdd_cs.setTitle(et_picture.getText().toString());
                mReq_data = mGson.toJson(picture_t_infoAdd_cs);

                //请求地址
                String url = LoveBabyConfig.teacher_insertWork_url;

                MyUtils.SystemOut(TAG+"===请求的数据==="+mReq_data);

                try {
                    mRes_data = MyOkHttp.getInstance().post(url,mReq_data);
                    MyUtils.SystemOut(TAG+"===请求的数据返回===" + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(400);
                }
            }
        }).start();




    }





    private void AddAwardsPicture() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Both permissions must be granted; RxPermissions emits one combined Boolean for the pair,
        // so denying either one blocks recording.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean)throws Exception {
                        if (!aBoolean) {                                               //用户未允许权限
                            Toast.makeText(VideoProAddActivity.this,"请您先允许视频录制权限！",Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(VideoProAddActivity.this, CaptureActivity.class);
                            // 666 is the request code that onActivityResult matches for the
                            // capture result.
                            startActivityForResult(intent, 666);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A "path" extra of "1" means no video; otherwise the duration in milliseconds is checked,
        // and anything over 10 * 1000 = 10000 ms, for example 12000, is rejected and vedioUrl is
        // cleared.
        if (requestCode == REQUEST_VIDEO) {
            vedioUrl = data.getExtras().getString("path");

            if (vedioUrl.equals("1")){
                vedioUrl = "";
            }else {
                MediaMetadataRetriever media = new MediaMetadataRetriever();;
                media.setDataSource(vedioUrl);

                String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (Integer.parseInt(duration) > 10 * 1000){
                    Toast.makeText(context, "视频长度不能超过10秒",Toast.LENGTH_SHORT).show();
                    vedioUrl = "";
                }else {
                    // The frame that MediaMetadataRetriever returns becomes the preview shown on
                    // the add button.
                    Bitmap bitmap=  media.getFrameAtTime() ;
                    //显示图片
                    img_picture.setImageBitmap(bitmap);
                    //设置为可见
                    if (vedioUrl != null || bitmap != null) {
                        iv_video.setVisibility(View.VISIBLE);
                    }
                    // mDatas holds at most the current video path, replacing any earlier one.
                    mDatas.clear();
                    mDatas.add(vedioUrl);
                    Log.e("返回视频地址", vedioUrl);
                }

            }



        }else if(requestCode == 666){
            // Null data, missing extras or a non-OK result are ignored, so any video recorded
            // earlier stays in place.
            if(data != null && data.getExtras() != null){
                if (resultCode==Activity.RESULT_OK) {
                    if (vedioUrl.equals("1")){
                        vedioUrl = "";
                    }else {
                        // thumbnailPath and videoTime are read here, but the preview is taken from
                        // the video file itself.
                        vedioUrl = data.getExtras().getString("videoPath");
                        String thumbnailPath = data.getExtras().getString("thumbnailPath");
                        data.getExtras().getString("videoTime");
                        Log.e("测试视频", TAG + ":onActivityResult,videoPath:" + vedioUrl + ", thumbnailPath=" + thumbnailPath);

                        MediaMetadataRetriever media = new MediaMetadataRetriever();;
                        // The preview frame comes from the video file.
                        media.setDataSource(vedioUrl);
                        Bitmap bitmap=  media.getFrameAtTime();
                        //显示图片
                        img_picture.setImageBitmap(bitmap);
                        //设置为可见
                        if (!TextUtils.isEmpty(vedioUrl)) {
                            iv_video.setVisibility(View.VISIBLE);
                        }
                        mDatas.clear();
                        mDatas.add(vedioUrl);
                        // The delete button is shown only after a capture result, not in the
                        // REQUEST_VIDEO branch.
                        btn_delete.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

    }



    /**
     * 上传视频
     */

    private void uploadToBaiduBOS( String url) {
        // The file is checked before upload; a missing file only shows a toast and logs, and no
        // request is sent.
        final String finalUrl = url;
        File f = new File(finalUrl);
        if(!f.exists()){
            Toast.makeText(this,"文件不存在",Toast.LENGTH_SHORT).show();
            MyUtils.LogTrace("文件不存在:"+finalUrl);
        }else{
            final UploadBaiduBos uploadBaiduBos = new UploadBaiduBos(VideoProAddActivity.this);
            // Upload starts only after credentials succeed; a false result ends the save silently.
            uploadBaiduBos.getCertified(new UploadBaiduBos.GetCertifiedCallBack() {
                @Override
                public void onCallBack(boolean bol) {
                    if (bol){
                        // ProgressDialog.show already displays the dialog, and this replaces the
                        // one created in initView.
                        progressDialog = ProgressDialog.show(context,null,"视频正在上传");
                        progressDialog.show();
                        uploadBaiduBos.uploadVedio(finalUrl, new UploadBaiduBos.OnCompelteCallBack<String>() {
                            @Override
                            public void onCallBack(String mediaId) {
                                progressDialog.dismiss();
                                MyUtils.LogTrace("上传完成返回视频ID:"+mediaId);
                                List<String> files = new ArrayList<String>();
                                files.add(mediaId);
                                requestData(files);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}

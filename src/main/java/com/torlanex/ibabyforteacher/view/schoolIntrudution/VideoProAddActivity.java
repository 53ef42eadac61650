/*
 * Lets a teacher add a video work: pick a clip, give it a title, then compress it, upload it and
 * register it with the server. Picking goes through BabySelectVedioActivity, and onActivityResult
 * keeps the path in vedioUrl only if the clip lasts at most ten seconds, showing a frame as a
 * thumbnail. Saving checks the title and path, compresses the clip with VedioCompressor, uploads
 * it to Baidu BOS after getting credentials, and passes the returned media id to requestData. That
 * thread posts the work and reports back to mHandler, which on success broadcasts an EventBus
 * string and closes the screen.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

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

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.FFmpegAndroid.VedioCompressor;
import com.torlanex.ibabyforteacher.common.baidu.UploadBaiduBos;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.Picture_T_InfoAdd_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AwardsAdd_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Awards_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Awards_T_SC_2;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.torlanex.ibabyforteacher.view.homework.BabySelectVedioActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *  视频作品添加界面
 */
public class VideoProAddActivity extends Activity implements View.OnClickListener {
    private EditText et_picture;
    private TextView tv_title,
                     tv_drs;
    private ImageView img_picture,
                      iv_video;
    private ImageView mBack;
    private Button add_picture_save;
    private Context context;
    /**
     * Log prefix made of the class's simple name followed by a fixed suffix.
     */
    private String TAG = getClass().getSimpleName() + "返回：";
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    /**
     * Message code for a received response; code 400 is sent instead when the request throws
     * IOException.
     */
    private final int Tag = 1;            // 上传视频代表值
    private String sessionId = null;
    private String teacherId = null;
    public static VideoProAddActivity instance;
    private static final int REQUEST_VIDEO = 0;                    //视频
    private Awards_T_SC awards_t_sc = null;
    private List<Awards_T_SC_2> awards_t_sc_2s = null;
    private String token = null;
    private String url = null;
    /**
     * Path of the chosen clip, where empty means none. It is reset to empty when the picker
     * returns "1" or the clip is too long.
     */
    private String vedioUrl = "";
    private List<String> mDatas = new ArrayList<>();
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == Tag) {
                AwardsAdd_SC awards_T_sc = mGson.fromJson(mRes_data, AwardsAdd_SC.class);
                // Only a result code of "1" counts as success; on success the string is posted to
                // EventBus before this screen finishes.
                if (awards_T_sc.getCode().equals("1")) {
                 EventBus.getDefault().post("添加视频信息");
                 finish();
                } else {
                    SimplexToast.show(VideoProAddActivity.this, "上传视频失败,请切换更好的网络重试");
                }

			}else if (msg.what==400){
                // 400 is a local code for a failed request, not an HTTP status from the server.
                Toast.makeText(context, "视频上传失败，请检查网络是否正常", Toast.LENGTH_SHORT).show();
            }
        }
    };
    LoveBabyCallBack<String> callBacker;
    private ProgressDialog progressDialog;//加载条
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the picture-add layout; initView retitles its labels for video.
        setContentView(R.layout.activity_picture_add);

        initView();
        initData();
    }

    /**
     * 初始化视图组件
     */
    private void initView() {
        context = this;

        progressDialog=new ProgressDialog(context);

        mBack = (ImageView) findViewById(R.id.back3);
        mBack.setOnClickListener(this);

        et_picture = (EditText) findViewById(R.id.et_picture);
        MyUtils.setTitleListener(et_picture,20,this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("视频作品");

        tv_drs = (TextView) findViewById(R.id.tv_drs);
        tv_drs.setText("作品视频");

        img_picture = (ImageView) findViewById(R.id.img_picture);
        img_picture.setOnClickListener(this);

        add_picture_save = (Button) findViewById(R.id.add_picture_save);
        add_picture_save.setOnClickListener(this);

        iv_video = (ImageView) findViewById(R.id.iv_video);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        teacherId = UserInfoHelper.getInstance().getUserId();

    }

    /**
     * Returns the static instance, creating one with the plain constructor when it is still null.
     */
    public static VideoProAddActivity getInstance() {
        if (instance == null) {
            instance = new VideoProAddActivity();
        }
        return instance;
    }

    public void onCallBack(LoveBabyCallBack<String> callBacker) {
        this.callBacker = callBacker;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back3:
                finish();
                break;
            case R.id.img_picture:
                AddAwardsPicture();
                break;

            case R.id.add_picture_save:
                // Requires a non-empty title before anything else runs.
                if (et_picture.getText().toString()!=null&&et_picture.getText().toString().length()>0){
                    // A path of at least two characters must be set; onActivityResult clears it
                    // for a cancelled or over-long pick.
                    if (!vedioUrl.equals("")&&vedioUrl.length()>=2){
                        //压缩视频
                        VedioCompressor compressor=new VedioCompressor(context);
                        compressor.compressor(vedioUrl, new VedioCompressor.IcallBack<String>() {
                            @Override
                            public void onCallBack(String mVedioUrl) {
                                MyUtils.LogTrace("压缩返回的视频地址："+mVedioUrl);
                                // The compressor hands back the new path; if that path is empty,
                                // the original uncompressed clip is uploaded instead.
                                if (!TextUtils.isEmpty(mVedioUrl)){
                                    uploadToBaiduBOS(mVedioUrl);
                                }else {
                                    uploadToBaiduBOS(vedioUrl);
                                }
                            }
                        });
                    }else {
                        SimplexToast.show(this,"请先添加作品视频");
                    }
                }else {
                    SimplexToast.show(this,"请输入作品标题");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 提交视频作品信息
     */
    private void requestData(List<String> datas) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                Picture_T_InfoAdd_CS ds = new Picture_T_InfoAdd_CS();
                ds.setSessionId(sessionId);
                ds.setTeacherId(UserInfoHelper.getInstance().getUserId());
                // The first item is the media id returned by the BOS upload, not a local file
                // path.
                ds.setUrl(datas.get(0));
                ds.setType("1");
                ds.setTitle(et_picture.getText().toString());

                mReq_data = mGson.toJson(ds);
                String url = LoveBabyConfig.teacher_insertWork_url;
                MyUtils.SystemOut(TAG + "===请求的数据===" + mReq_data);
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.SystemOut(TAG + "===请求的数据返回===" + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    // Both outcomes go through mHandler, which was created on the main thread, so
                    // the toast or finish runs there.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(400);
                }

            }
        }).start();
    }

    /**
     * 选择视频事件处理
     */
    private void AddAwardsPicture() {
        Intent intent = new Intent(context, BabySelectVedioActivity.class);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_VIDEO) {
            vedioUrl = data.getExtras().getString("path");
            // The picker returns "1" as its path when no clip is to be used, so the selection is
            // cleared.
            if (vedioUrl.equals("1")) {
                vedioUrl = "";
            } else {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(vedioUrl);
                String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Duration is in milliseconds: "12000" exceeds 10000 and is rejected, while "9500"
                // is kept. A missing duration is accepted.
                if (duration != null && Integer.parseInt(duration) > 10000) {
                    Toast.makeText(context, "视频长度不能超过10秒", Toast.LENGTH_SHORT).show();
                    vedioUrl = "";
                } else {
                    // A frame from the clip becomes the thumbnail on the pick button.
                    Bitmap bitmap = media.getFrameAtTime();
                    img_picture.setImageBitmap(bitmap);
                    if (vedioUrl != null || bitmap != null) {
                        iv_video.setVisibility(View.VISIBLE);
                    }
                    // mDatas keeps just the latest chosen path.
                    mDatas.clear();
                    mDatas.add(vedioUrl);
                    Log.e("返回视频地址", vedioUrl);
                }
            }
        }
    }

    //上传视频到百度BOS
    private void uploadToBaiduBOS(String url){
        File f=new File(url);
        // A missing file stops here with a toast, and nothing is uploaded or posted to the server.
        if (!f.exists()){
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            MyUtils.LogTrace("文件不存在:"+ url);
        }else {
            final UploadBaiduBos uploadBaiduBos=new UploadBaiduBos(this);
            uploadBaiduBos.getCertified(new UploadBaiduBos.GetCertifiedCallBack() {
                @Override
                public void onCallBack(boolean bol) {
                    // Uploading starts only when credentials were obtained; on false nothing
                    // further happens and no dialog appears.
                    if (bol) {
                        progressDialog=ProgressDialog.show(context, null, "视频正在上传");
                        progressDialog.show();
                        uploadBaiduBos.uploadVedio(url, new UploadBaiduBos.OnCompelteCallBack<String>() {
                            @Override
                            public void onCallBack(String mediaId) {
                                // The dialog closes before the server request starts. The id is
                                // wrapped in a one-item list because requestData reads its first
                                // element.
                                progressDialog.dismiss();
                                MyUtils.LogTrace("上传完成返回视频ID:"+mediaId);
                                List<String> datas=new ArrayList<String>();
                                datas.add(mediaId);
                                requestData(datas);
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

/*
 * Runs the screen where a teacher writes a growth record with up to 200 characters of text and
 * either up to 30 images or one short video, and then publishes it as a new record or as an edit
 * of an existing one. The intent extra "publishType" picks the mode, and "urlType" ("0" for
 * images, anything else for video) picks the media kind. A publish first checks the input in
 * clickSubmitBtn, then chooses images or video in calculatingFileSize, then asks for confirmation
 * off Wi-Fi in wifiNotice, then uploads in submitRecord. Images go to Qiniu: a token is fetched,
 * each new file is put, and the shared complete handler counts the finished files. When the upload
 * dialog is dismissed without a cancel, the insert or update request is sent. A video is
 * compressed, uploaded to Baidu BOS, and its media id is sent. The shared state between these
 * steps is mDatas, vedioUrl, qiniuKeyBitmap, uploadCount and isCancelled.
 */
package com.torlanex.ibabyforteacher.view.growth;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyApplication;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.FFmpegAndroid.VedioCompressor;
import com.torlanex.ibabyforteacher.common.baidu.UploadBaiduBos;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.CompressUtil;
import com.torlanex.ibabyforteacher.common.utils.FileSizeUtil;
import com.torlanex.ibabyforteacher.common.utils.FileUtils;
import com.torlanex.ibabyforteacher.common.utils.ImageShow;
import com.torlanex.ibabyforteacher.common.utils.MessageBox;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyTextWatcher;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.NetStateUtil;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.StringUtil;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.BabyWorksImgAdapter;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.entity.DialogParam;
import com.torlanex.ibabyforteacher.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthInsert_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthInsert_CS_2_Growth;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthInsert_CS_2_StuList;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthUpdate_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthUpdate_CS_2;
import com.torlanex.ibabyforteacher.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibabyforteacher.model.responseVO.GrowthInsert_SC_2_FileList;
import com.torlanex.ibabyforteacher.model.responseVO.ListForTeacher_SC_2;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.torlanex.ibabyforteacher.view.imageSelector.ImageSelector;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All clicks on the back arrow, the publish text and the class row come through onClick, which
 * this class provides as the View.OnClickListener.
 */
public class GrowthRecordPublishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the image selector, the video-path result and the system camera. The
     * short-video capture screen uses the literal 666 instead, and the baby selector uses 0.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final int REQUEST_PHOTOGRAPH = 3;
    private ImageView back_iv;
    private TextView publishTv;//发布
    private EditText describe_edt;//描述
    /**
     * Entries shown in the grid, which can be local file paths or hosted URLs. In video mode it
     * holds a single entry, the thumbnail or frame image, while the video itself lives in
     * vedioUrl. Upload progress and the end of the upload are both measured against its size.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    private GridView mGridView;
    private BabyWorksImgAdapter mAdapter;
    private Gson mGson = null;
    /**
     * The picker opened last, REQUEST_IMAGE or REQUEST_VIDEO. When the user switches to the other
     * kind, the grid is emptied first, so images and a video never sit together.
     */
    private int request;

    /**
     * Empty when no video is chosen. Otherwise it is a local path or, in update mode, the hosted
     * URL. calculatingFileSize tells these apart by looking for ".com/".
     */
    private String vedioUrl = "";
    /**
     * Created only in update mode. It holds the file names of the record's existing images, in
     * grid order, so the delete callback can drop the name at the same position.
     */
    private List<String> img_key = null;
    /**
     * The babies returned by GrowthBabySelectActivity. A new record cannot be published while this
     * list is empty.
     */
    private List<GrowthInsert_CS_2_StuList> stuList = new ArrayList<>();
    private String TAG = "GrowthRecordPublishActivity";
    private UploadDialog uploadDialog;
    /**
     * Keys that will be sent as the record's files. Hosted keys are added while the upload loop
     * runs and new keys are added as each upload completes, so the order can differ from mDatas.
     */
    private List<String> qiniuKeyBitmap = new ArrayList<>();
    /**
     * Keys of images that were already hosted before this screen; these are never deleted.
     */
    private List<String> hostedKeys = new ArrayList<>();

    /**
     * The key prefix is built once, when the activity is constructed. It is "growth_" followed by
     * the 14-digit yyyyMMddHHmmss time, and every image uploaded from this screen shares it.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
    String str1 = formatter.format(curDate);
    /**
     * In this class, width and height are used only as text at the end of each upload key, for
     * example "_800*800".
     */
    private int width = 800;
    private int height = 800;
    private String key = "growth_" + str1;
    /**
     * Counts the entries that are finished, whether newly uploaded or already hosted. When it
     * reaches mDatas.size(), the upload dialog is dismissed, and that dismissal starts the
     * submission.
     */
    int uploadCount = 0;
    private String urlType;
    private String growth_id;
    private String publishType;
    private LinearLayout selectClass_lly;
    private ClassPageInfo classPageInfo;
    private String classId;
    private TextView classNameTv;//班级
    private ListForTeacher_SC_2 data;
    private Gson gson;
    private String vedioId;
    /**
     * A flag shared by the Qiniu cancellation signal, the upload loop and the dismiss listener.
     * The cancel button or the first failed upload sets it, and upLoad clears it again at the
     * start of each run.
     */
    private boolean isCancelled;
    private ProgressDialog progressDialog;
    /**
     * Set from the selector's "select_original" extra. When true, files are uploaded as they are;
     * when false, each file is compressed first.
     */
    private boolean isOrigin;
    private Context mContext;
    private MyProgressDialog pd;
    private String mFilePath;
    /**
     * One handler serves every image put. This is why the count and the key list are fields and
     * not local variables.
     */
    private UpCompletionHandler complete = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // On success the server key is recorded and the "done/total" text moves forward. For
            // example, after the third of five files the text reads "3/5".
            if (info.isOK()) {
                qiniuKeyBitmap.add(key);
                uploadCount++;
                uploadDialog.setMessage(String.format("%d/%d", uploadCount, mDatas.size()));
                // The final completion dismisses the dialog, and that dismissal sends the record
                // unless a cancel has happened.
                if (uploadCount == mDatas.size()) {
                    uploadDialog.dismiss();
                }
            } else {
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                publishFail();
                // Several uploads can fail in one run. The flag makes sure the fail dialog is
                // shown only for the first of them.
                if (!isCancelled) {
                    isCancelled = true;
                    pd.showFailDialog();
                }
            }
        }
    };
    //上传时通过isCancelled取消
    private UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
        @Override
        public void progress(String key, double percent) {
        }
    }, new UpCancellationSignal() {
        @Override
        public boolean isCancelled() {
            return GrowthRecordPublishActivity.this.isCancelled;
        }
    });
    private TextView mNum_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_record_publish);
        // The camera writes to FileUtils.mFilePath. If the activity is recreated while the camera
        // is open, the path saved in onSaveInstanceState is put back so the photo result can still
        // be found.
        if (savedInstanceState != null && FileUtils.mFilePath == null) {
            FileUtils.mFilePath = savedInstanceState.getString("filePath");
        }
        initView();
        setView();
    }

    /**
     * Wires the three clickable views to onClick. It must run after initView has looked them up.
     */
    private void setView() {
        back_iv.setOnClickListener(this);
        publishTv.setOnClickListener(this);
        selectClass_lly.setOnClickListener(this);
    }

    /**
     * Reads the mode extras, binds the views and builds the adapter for the mode. In update mode
     * it also fills the text, the names and the media from the "Data" JSON extra, and then it
     * installs the grid click handling.
     */
    private void initView() {
        mContext = this;
        pd = new MyProgressDialog(GrowthRecordPublishActivity.this);
        Intent intent = getIntent();
        gson = new Gson();
        publishType = intent.getStringExtra("publishType");
        urlType = intent.getStringExtra("urlType");
        growth_id = intent.getStringExtra("GROWTH_ID");
        mGson = new Gson();
        describe_edt = this.findViewById(R.id.describe_edt);
        mNum_tv = this.findViewById(R.id.word_num_tv);
        // The watcher is given a limit of 200, the same limit clickSubmitBtn enforces with
        // StringUtil.EmojiStringLen.
        describe_edt.addTextChangedListener(new MyTextWatcher(mContext, describe_edt, mNum_tv, 200) {
        });
        back_iv = this.findViewById(R.id.back_iv);
        publishTv = this.findViewById(R.id.publish);
        mGridView = this.findViewById(R.id.baby_select_img);
        selectClass_lly = this.findViewById(R.id.select_class_lly);
        classNameTv = this.findViewById(R.id.className_tv);
        // A new record starts with an empty grid. An update instead loads the existing record and
        // installs a delete callback on the adapter.
        switch (publishType) {
            case "newAdd":
                MyUtils.LogTrace("成长记录新发布");
                mAdapter = new BabyWorksImgAdapter(this, mDatas);
                break;
            case "update":
                publishTv.setText("修改");
                img_key = new ArrayList<>();
                String dataStr = intent.getStringExtra("Data");
                data = mGson.fromJson(dataStr, ListForTeacher_SC_2.class);
                // The stored content is turned back into emoji spans so the text appears in the
                // edit box the way it was written.
                String unicode = EmojiParser.getInstance(mContext).parseEmoji(data.getContent());
                SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
                describe_edt.setText(spannableString);
                classNameTv.setText(data.getNames());
                // The adapter calls this with the grid position of a removed item.
                mAdapter = new BabyWorksImgAdapter(this, mDatas, new LoveBabyCallBack<Integer>() {
                    @Override
                    public void onCallBack(Integer itg) {
                        // For images, the file name at the same index is dropped. The bounds check
                        // skips positions that have no stored name, such as images added in this
                        // session.
                        if (urlType.equals("0")) {
                            MyUtils.LogTrace("mDatas:" + mDatas.size());
                            if (itg < img_key.size()) {
                                img_key.remove((int) itg);
                            }
                        } else {
                            // Removing the video empties the whole grid and forgets the video URL,
                            // so the grid can accept new media again.
                            mDatas.clear();
                            vedioUrl = "";
                        }
                    }
                });
                if (urlType.equals("0")) {
                    // Each existing image URL is shown as it is, and the text after its last "/"
                    // is kept as its key.
                    for (int i = 0; i < data.getFileList().size(); i++) {
                        mDatas.add(data.getFileList().get(i).getUrl());
                        String key_URL = data.getFileList().get(i).getUrl();
                        // For example, "x/y/img_01.jpg" has its last "/" at index 3, so start is 4
                        // and the key is "img_01.jpg".
                        int start = key_URL.lastIndexOf("/") + 1;
                        int end = key_URL.length();
                        key_URL = key_URL.substring(start, end);
                        img_key.add(key_URL);
                    }
                } else {
                    // In video mode the grid shows the stored frame image from getUrlImg. vedioUrl
                    // and vedioId keep the hosted video, so the video can be re-sent without being
                    // uploaded again.
                    mAdapter.setVedio(true);
                    MyUtils.LogTrace("视频地址：" + data.getFileList().get(0).getUrl());
                    MyUtils.LogTrace("视频id：" + data.getFileList().get(0).getUrlKey());
                    vedioId = data.getFileList().get(0).getUrlKey();
                    vedioUrl = data.getFileList().get(0).getUrl();
                    mDatas.add(data.getFileList().get(0).getUrlImg());//显示第一帧图片
                }
                break;
        }
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats the last cell as the add cell. Any other position opens a
                // preview of the item at that position.
                if (position == mAdapter.getCount() - 1) {
                    // The add cell does nothing once 30 entries are present or while a video is
                    // shown.
                    if (mDatas.size() < 30 && !mAdapter.isVedio()) {
                        final Dialog dialog = new Dialog(GrowthRecordPublishActivity.this, R.style.MyDialogTheme);
                        dialog.setCanceledOnTouchOutside(true);//点击dialog提示的区域外会dismiss
                        dialog.setContentView(R.layout.dialog_select_img_camera);
                        Button dialog_photograph = (Button) dialog.findViewById(R.id.dialog_photograph);//拍照
                        Button selectImg = (Button) dialog.findViewById(R.id.dialog_select_img);//从手机选择照片
                        Button camera = (Button) dialog.findViewById(R.id.dialog_camera);//取摄像头
                        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                        View l1 = dialog.findViewById(R.id.line_1);//摄像头上方的分割线
                        View l2 = dialog.findViewById(R.id.line_2);//摄像头下方的分割线
                        View l3 = dialog.findViewById(R.id.line_3);//分割线
                        // urlType decides which options the sheet offers. With "0", only taking a
                        // photo and picking from the gallery are shown. Any other value shows only
                        // the capture option. A null value shows all of them.
                        if (urlType != null) {
                            if (urlType.equals("0")) {
                                camera.setVisibility(View.GONE);//选择一张照片的时候没有从摄像头取
                                l2.setVisibility(View.GONE);//在没有取视频的情况下不显示取摄像头上方的分割线
                            } else {
                                selectImg.setVisibility(View.GONE);//如果是取视频的时候，隐藏从手机中选择照片
                                l1.setVisibility(View.GONE);
                                dialog_photograph.setVisibility(View.GONE);//不显示拍照
                                l3.setVisibility(View.GONE);//隐藏掉分割线
                            }
                        }
                        dialog_photograph.setOnClickListener(new View.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void onClick(View v) {
                                FileUtils.openCamera(GrowthRecordPublishActivity.this, REQUEST_PHOTOGRAPH);
                                dialog.dismiss();
                            }
                        });
                        selectImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Switching from video to images empties the grid, so the image
                                // result does not mix with a video entry.
                                if (request == REQUEST_VIDEO) {
                                    mDatas.clear();
                                }
                                request = REQUEST_IMAGE;
                                // The current entries are passed in as preselected. The result
                                // replaces mDatas completely, up to 30 entries.
                                ImageSelector.create(mContext).showCamera(false).count(30).multi().origin(mDatas)
                                        .start(GrowthRecordPublishActivity.this, REQUEST_IMAGE);
                                dialog.dismiss();
                            }
                        });
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Video capture is allowed only when the grid is empty. Otherwise
                                // a toast explains that images and video cannot be chosen
                                // together.
                                if (mDatas.size() == 0) {
                                    if (request == REQUEST_IMAGE) {
                                        mDatas.clear();
                                    }
                                    request = REQUEST_VIDEO;
                                    //小视频录制
                                    RxPermissions rxPermissions = new RxPermissions(GrowthRecordPublishActivity.this); // where this is an Activity instance
                                    // Recording needs both camera and audio permission. If either
                                    // is refused, a toast is shown and no capture starts.
                                    rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(@NonNull Boolean aBoolean) throws Exception {
                                                    if (!aBoolean) {
                                                        Toast.makeText(GrowthRecordPublishActivity.this, "请您先允许视频录制权限！", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Intent in = new Intent(GrowthRecordPublishActivity.this,
                                                                CaptureActivity.class);
                                                        // The capture screen reports back under request code
                                                        // 666, which onActivityResult handles apart from the
                                                        // named codes.
                                                        startActivityForResult(in, 666);
                                                    }
                                                }
                                            });
                                } else {
                                    SimplexToast.show(mContext, "图片与视频不能同时选择哦！");
                                }
                                dialog.dismiss();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // The sheet is pinned to the bottom of the screen and stretched to the
                        // full width.
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();
                        wlp.gravity = Gravity.BOTTOM;
                        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(wlp);
                        dialog.show();
                    }

                } else {
                    if (!mAdapter.isVedio()) {//看图片
                        ImageShow.getInstance().ShowMoreImageView(mContext, mDatas, position);

                    } else {//点击视频全屏播放
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = Uri.parse(vedioUrl);
                        } else {
                            uri = Uri.parse("file://" + vedioUrl);
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "video/*");
                        startActivity(intent);
                    }
                }
            }
        });
        updataClassName();
    }

    /**
     * Picks the class this teacher's authority maps to: the supreme-authority class when authority
     * "73" is held, and the class-authority class otherwise. Its id is what new records are filed
     * under.
     */
    private void updataClassName() {
        if (UserInfoHelper.getInstance().isHaveAuthority("73")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = classPageInfo.getClassId();
    }

    /**
     * Saves the pending camera path so onCreate can restore it after the process is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePath", FileUtils.mFilePath);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo from the camera is announced to the media scanner so it shows up in the gallery.
        // It is then added to the grid, and any video URL is cleared.
        if (requestCode == REQUEST_PHOTOGRAPH && resultCode == Activity.RESULT_OK) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mFilePath = FileUtils.mFilePath;
            File f = new File(mFilePath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            mDatas.add(mFilePath);
            mAdapter.notifyDataSetChanged();
            vedioUrl = "";
            MyUtils.LogTrace("返回拍照后的照片的地址:" + mFilePath);
        }
        // Gallery results replace the grid rather than adding to it, because the selector already
        // started from the current entries.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            mDatas.clear();//先清除了原来的所有的图片(再说)
            List<String> path = data.getStringArrayListExtra("select_result");
            isOrigin = data.getBooleanExtra("select_original", false);
            MyUtils.LogTrace("返回系统中图片地址数量:" + path.size());
            mDatas.addAll(path);
            mAdapter.notifyDataSetChanged();
            vedioUrl = "";//情况,不允许同时有图片和视频
        }

        // The video must be no longer than 10 seconds. For example, a duration of "12000" ms is
        // more than 10000, so a toast is shown and the video is dropped, while "8000" is kept and
        // shown.
        if (requestCode == REQUEST_VIDEO) {
            mDatas.clear();
            vedioUrl = data.getExtras().getString("path");
            MyUtils.LogTrace("返回系统中视频地址:" + vedioUrl);
            // A path of two characters or fewer is treated as no video.
            if (vedioUrl.length() > 2) {

                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(vedioUrl);
                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长(毫秒)
                if (Integer.parseInt(duration) > 10000) {
                    SimplexToast.show(mContext, "视频长度不能超过10秒");
                    vedioUrl = "";
                } else {
                    mAdapter.setVedio(true);
                    mDatas.add(vedioUrl);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                vedioUrl = "";//情况,不允许同时有图片和视频
            }
        }
        // Handles the capture screen's result. It returns early when the intent or its extras are
        // missing, and otherwise acts only on RESULT_OK.
        if (requestCode == 666) {
            if (data == null) {
                return;
            }

            if (data.getExtras() == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                mDatas.clear();
                // vedioUrl gets the recorded file, while the grid gets only its thumbnail. The
                // time text, when present, is drawn on the video cell.
                vedioUrl = data.getExtras().getString("videoPath");
                String thumbnailPath = data.getExtras().getString("thumbnailPath");
                String videoTime = data.getExtras().getString("videoTime");
                Log.e("测试长视频", TAG + ":onActivityResult,videoPath:" + vedioUrl);
                if (!TextUtils.isEmpty(vedioUrl) && vedioUrl.length() > 2) {
                    if (!TextUtils.isEmpty(videoTime)) {
                        Log.e("测试textTime", "textTime：" + videoTime);
                        mAdapter.setTimeText(videoTime);
                    }
                    mAdapter.setVedio(true);
                    mDatas.add(thumbnailPath);
                    mAdapter.notifyDataSetChanged();
                } else {
                    Log.e("测试长视频", TAG + ":videoPath is empty");
                }
            }
        }
        // The baby selector returns under request code 0 with result code 0. The chosen list
        // arrives as the serializable extra "back".
        if (requestCode == 0 && resultCode == 0 && data != null) {
            stuList = (List<GrowthInsert_CS_2_StuList>) data.getExtras().getSerializable("back");
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < stuList.size(); i++) {
                stringBuilder.append(stuList.get(i).getStuName() + "；");
            }
            // The names are joined with "；" and the last separator is cut off. For example, two
            // babies A and B give "A；B；", which becomes "A；B".
            classNameTv.setText(stringBuilder.toString().substring(0, stringBuilder.length() - 1));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that come too quickly after the previous one are ignored.
        if (!MyUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.select_class_lly:
                    // The baby list can be changed only for a new record. An update keeps the
                    // names it loaded.
                    if (!publishType.equals("update")) {
                        Intent intent = new Intent(mContext, GrowthBabySelectActivity.class);
                        startActivityForResult(intent, 0);
                    }
                    break;
                case R.id.back_iv://返回
                    // If there is media or non-blank text, the user is asked before leaving.
                    // Otherwise the screen simply closes.
                    if (mDatas.size() > 0 || !TextUtils.isEmpty(describe_edt.getText().toString().trim())) {
                        abandonPublish();
                    } else {
                        finish();
                    }
                    break;
                case R.id.publish://发布
                    clickSubmitBtn();
                    break;
            }
        }
    }

    /**
     * 点击提交
     *
     */
    private void clickSubmitBtn() {
        // Checks are done in this order: double tap, something to send, the 200-character limit,
        // babies chosen for a new record, and then the network state. Only after all of them does
        // the media path or the text-only path start.
        if (!handleDoubleClick()) {
            if (mDatas.size() > 0 || !TextUtils.isEmpty(describe_edt.getText().toString().trim())) {
                if (StringUtil.EmojiStringLen(mContext, describe_edt.getText().toString().trim()) > 200) {
                    SimplexToast.show(mContext, "内容限制200个字数");
                } else {
                    if ("newAdd".equals(publishType) && stuList.size() <= 0) {
                        SimplexToast.show(mContext, "请选择宝贝");
                    } else {
                        // If NetStateUtil.setNetStatuTIp returns true, the submit stops here and
                        // nothing is sent.
                        if (NetStateUtil.getInstance().setNetStatuTIp(mContext)) {

                        } else {
                            if (mDatas.size() > 0) {//图片、视频
                                calculatingFileSize();//计算视频或者图片大小
                            } else {//无图片、视频
                                switch (publishType) {
                                    case "newAdd"://成长记录文章（新发布）
                                        workSubmit();
                                        break;
                                    case "update"://成长记录文章（修改）
                                        updateGrowth();
                                        break;
                                }
                            }
                        }
                    }
                }
            } else {
                SimplexToast.show(mContext, "没有可以提交的内容");
            }
        }
    }

    /**
     * 计算视频或者图片大小
     *
     */
    private void calculatingFileSize() {
        // A video URL containing ".com/" is the already hosted video from update mode. It is
        // re-sent by its stored id without any upload, under a blocking progress dialog.
        if (vedioUrl.length() >= 2 && !vedioUrl.equals("")) {  //视频大小
            if (vedioUrl.indexOf(".com/") != -1) {
                List<String> files = new ArrayList<>();
                files.add(vedioId);
                updateGrowthVD(files, "1");
                progressDialog = ProgressDialog.show(this, null, "视频正在发布中...");
            } else {
                // The size text starts as the formatted zero size. Because wifiNotice runs in
                // finally, the notice still appears, with that default, if reading the file size
                // throws.
                String sizeString=FileSizeUtil.FormetFileSize(0);
                try {
                    long fileSize = FileSizeUtil.getFileSize(new File(vedioUrl));
                    sizeString = FileSizeUtil.FormetFileSize(fileSize);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    wifiNotice("video", sizeString);
                }
            }
        } else {//图片大小
            // Images skip the size check, so the mobile-data notice for images names no size.
            // "iamge" must match the case label in submitRecord.
            wifiNotice("iamge", null);
        }
    }

    /**
     * 非WIFI环境下弹窗
     *
     * @param resourceType 资源类型（视频，图片）
     */
    private void wifiNotice(final String resourceType, String sizeString) {
        // Off Wi-Fi, a dialog asks before any upload starts. Continue calls submitRecord, and the
        // cancel button only closes the dialog. On Wi-Fi, the upload starts directly.
        if (!NetStateUtil.getInstance().isWifiOpen(this)) {
              /*  * 当前不为WIFI环境下
                * 且发送图片或者视频
                * 且需个提示框，提示用户处于非WIFI环境*/
            List<DialogParam> dialogParams = new ArrayList<>();
            // When a size is known it is placed inside the warning text. When it is empty, the
            // sentence is shown without it.
            dialogParams.add(new DialogParam(R.id.tv_message, "当前为非WIFI环境，继续发布将消耗" + (TextUtils.isEmpty(sizeString) ? "" : sizeString) + "流量！", null, null, MyProgressDialog.DialogViewType.TEXTVIEW));
            dialogParams.add(new DialogParam(R.id.tv_continue, null, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitRecord(resourceType);
                }
            }, MyProgressDialog.DialogViewType.TEXTVIEW));
            dialogParams.add(new DialogParam(R.id.tv_cancle, null, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }, MyProgressDialog.DialogViewType.TEXTVIEW));
            pd.showDialogCommon(R.layout.dailog_wifi_alert, true, dialogParams);
        } else {
            submitRecord(resourceType);
        }
    }

    /**
     * 上传文件
     *
     * @param resourceType 资源类型（视频，图片）
     */
    private void submitRecord(final String resourceType) {
        // Images go through a Qiniu token fetch followed by per-file puts. A video is compressed
        // and then sent to Baidu BOS.
        switch (resourceType) {
            case "iamge":
                String msg = String.format("%d/%d", 0, mDatas.size());
                // The dialog starts at "0/N", where N is the number of grid entries, and its
                // cancel button stops the uploads and deletes the files uploaded so far.
                uploadDialog = UploadDialog.show(this, msg, new UploadDialog
                        .OnClickCancelListener() {
                    @Override
                    public void onCancel() {
                        isCancelled = true;
                        publishFail();
                    }
                });
                // This listener must be attached before getQiniuToken starts. The dismissal from
                // the last completed upload is what sends the insert or update request, and it
                // does nothing after a cancel.
                uploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!isCancelled) {
                            if ("newAdd".equals(publishType)) {
                                workSubmit();
                            } else if ("update".equals(publishType)) {
                                updateGrowth();
                            }
                        }
                    }
                });
                getQiniuToken();
                break;
            case "video":
                // If compression returns an empty path, the original file is uploaded instead, so
                // a failed compression does not block the publish.
                VedioCompressor vedioCompressor=new VedioCompressor(mContext);
                vedioCompressor.compressor(vedioUrl, new VedioCompressor.IcallBack<String>() {
                    @Override
                    public void onCallBack(String path) {
                        MyUtils.LogTrace("压缩返回的视频地址："+path);
                        if(!TextUtils.isEmpty(path)){
                            uploadToBaiduBOS(path);
                        }else {
                            uploadToBaiduBOS(vedioUrl);
                        }
                    }
                });
                break;
        }
    }


    /**
     * Asks the server for an upload token on a background thread, then starts upLoad on the UI
     * thread. A request failure gives null, which leads to the fail dialog.
     */
    private void getQiniuToken() {
        //获取token
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... params) {
                GetAddUpToken_CS getAddUpToken_cs = new GetAddUpToken_CS();
                getAddUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                getAddUpToken_cs.setType("0");
                String req_data = mGson.toJson(getAddUpToken_cs);
                String url = LoveBabyConfig.fileManager_getAddUpToken_url;
                String res_data = null;
                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("获取七牛token返回");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return res_data;
            }

            @Override
            protected void onPostExecute(String res_data) {
                // Gson returns null for a null response string. Together with the code check, this
                // sends every failed or refused token request to the fail dialog.
                GetAddUpToken_SC getAddUpToken_sc = mGson.fromJson(res_data,
                        GetAddUpToken_SC.class);
                if (getAddUpToken_sc != null && "1".equals(getAddUpToken_sc.getCode())) {
                    String token = getAddUpToken_sc.getObject().getToken();
                    upLoad(getAddUpToken_sc, token);
                } else {
                    pd.showFailDialog();
                }
            }
        }.execute();
    }

    /**
     * 上传七牛云服务器
     *
     * @param getAddUpToken_sc
     * @param token
     */
    private void upLoad(GetAddUpToken_SC getAddUpToken_sc, String token) {
        // Starts one put for each grid entry that is not already hosted, and counts hosted entries
        // as done right away. All results go through the shared complete handler.
        if (getAddUpToken_sc.getCode().equals("1")) {
            UploadManager uploadManager = new UploadManager();
            final String randomNum = MyUtils.creatRandomNum(6);
            // State is reset before the loop, so a retry after a failure or cancel starts from a
            // count of zero and an empty key list.
            isCancelled = false;
            uploadCount = 0;
            qiniuKeyBitmap.clear();
            for (int i = 0; i < mDatas.size(); i++) {
                String path = mDatas.get(i);
                // A path that contains ".com/", ".cn/" or ".net/" is treated as a file already on
                // a server and is not uploaded again.
                if (path.indexOf(".com/") == -1 && path.indexOf(".cn/") == -1 && path.indexOf(".net/") == -1) {//既没有从七牛下载的图片也没有百度的视频
                    if (isCancelled) {
                        break;
                    } else {
                        MyUtils.LogTrace("上传图片地址：" + mDatas.get(i));
                        // Keys are made from the prefix, "_", the random value, the grid index and
                        // "_800*800". For example, if creatRandomNum(6) returns "123456", index 2
                        // gets key + "_1234562_800*800".
                        if (isOrigin) {
                            uploadManager.put(path, key + "_" + randomNum + i + "_" + width + "*" + height, token, complete, options);
                        } else {
                            final int finalI = i;
                            // Compression runs on a background thread, and the put starts when it
                            // finishes. finalI keeps each file's own index for its key.
                            new AsyncTask<String, Integer, byte[]>() {
                                @Override
                                protected byte[] doInBackground(String... params) {
                                    return CompressUtil.compress(params[0]);
                                }

                                @Override
                                protected void onPostExecute(byte[] bytes) {
                                    uploadManager.put(bytes, key + "_" + randomNum + finalI + "_" + width + "*" + height, token, complete, options);
                                }
                            }.execute(path);
                        }

                    }
                } else {
                    //已在服务器上的图片不重新上传，只记录其key
                    String key_URL = path;
                    // For example, "x/y/img_01.jpg" gives the key "img_01.jpg". Recording that key
                    // in hostedKeys keeps publishFail from deleting the image.
                    int start = key_URL.lastIndexOf("/") + 1;
                    int end = key_URL.length();
                    key_URL = key_URL.substring(start, end);
                    img_key.remove(key_URL);
                    hostedKeys.add(key_URL);
                    qiniuKeyBitmap.add(key_URL);
                    uploadCount++;
                    // Hosted entries move the counter forward too. If every entry is hosted, the
                    // dialog is dismissed inside this loop, and the record is sent without any
                    // upload.
                    uploadDialog.setMessage(String.format("%d/%d", uploadCount, mDatas.size()));
                    if (uploadCount == mDatas.size()) {
                        uploadDialog.dismiss();

                    }
                }
            }
        }
    }

    /**
     * Uploads one local video file, then sends the returned media id as an insert or as an update
     * depending on the mode. A missing file stops the process with a toast before any dialog is
     * shown.
     */
    private void uploadToBaiduBOS(final String url) {
        File f = new File(url);
        if (!f.exists()) {
            SimplexToast.show(this, "文件不存在");
            MyUtils.LogTrace("文件不存在:" + url);
            return;
        }
        MyUtils.LogTrace("开始上传视频:" + url);
        final UploadBaiduBos uploadBaiduBos = new UploadBaiduBos(this);
        // Cancelling marks this path in isCancelPublishMap and clears the video cell and the text.
        // The upload itself keeps running, and its result is ignored when it arrives.
        uploadDialog = UploadDialog.showVideoUpload(this, new UploadDialog.OnClickCancelListener(){
            @Override
            public void onCancel() {
                isCancelPublishMap.put(url, true);
                //清空界面
                mAdapter.closeItem(0);
                describe_edt.setText("");
            }
        });
        // The upload starts only after certification succeeds. If certification fails, nothing
        // further happens from this method.
        uploadBaiduBos.getCertified(new UploadBaiduBos.GetCertifiedCallBack() {
            @Override
            public void onCallBack(boolean bol) {
                if (bol) {
                    uploadBaiduBos.uploadVedio(url, new UploadBaiduBos.OnCompelteCallBack<String>() {
                        @Override
                        public void onCallBack(String mediaId) {
                            if (uploadDialog != null) {
                                uploadDialog.dismiss();
                            }
                            MyUtils.LogTrace("上传完成返回视频ID:" + mediaId);
                            List<String> files = new ArrayList<>();
                            files.add(mediaId);
                            // If this path was cancelled, the mark is reset and nothing is sent.
                            // Otherwise the media id becomes the record's single file, with type
                            // "1".
                            if (isCancelPublishMap != null && isCancelPublishMap.containsKey(url) && isCancelPublishMap.get(url)) {
                                isCancelPublishMap.put(url, false);
                            } else {
                                if (publishType.equals("update")) {
                                    updateGrowthVD(files, "1");
                                } else {
                                    filesSubmit(files, "1");
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 删除资源
     *
     * @param key 键值，资源的唯一标识,图片的名字
     */
    private void DeleteImgFromQN(final String key) {
        MyUtils.LogTrace("删除七牛元上的图片：" + key);
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... params) {
                GetAddUpToken_CS getAddUpToken_cs = new GetAddUpToken_CS();
                getAddUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                getAddUpToken_cs.setType("0");
                // The token request type is reused as the delete request, with the key added.
                getAddUpToken_cs.setKey(key);
                String req = mGson.toJson(getAddUpToken_cs);
                String url = LoveBabyConfig.delete_from_qiniu_url;
                String res_data = null;

                try {
                    res_data = MyOkHttp.getInstance().post(url, req);
                    MyUtils.LogTrace("删除返回结果：" + res_data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return res_data;
            }
        }.execute();
    }

    //图片发布
    private void workSubmit() {
        GrowthInsert_CS growthInsert_CS = getGrowthInsert_cs(qiniuKeyBitmap, "0");
        new AsyncTask<GrowthInsert_CS, Integer, String>() {
            @Override
            protected String doInBackground(GrowthInsert_CS... params) {
                String res_data = null;
                String growthInsert_CS_Info = gson.toJson(params[0]);
                MyUtils.LogTrace("成长记录发布growthInsert_CS_Info" + growthInsert_CS_Info);
                String url = LoveBabyConfig.growth_insert_url;
                try {
                    res_data = MyOkHttp.getInstance().post(url, growthInsert_CS_Info);
                    MyUtils.LogTrace("成长记录发布结果：" + res_data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return res_data;
            }

            @Override
            protected void onPostExecute(String res_data) {
                JSONObject jsonObject;
                try {
                    // When there is no response, the fail dialog is shown, and publishFail removes
                    // the images uploaded for this attempt.
                    if (res_data == null) {
                        pd.showFailDialog();
                        publishFail();
                        return;
                    }
                    jsonObject = new JSONObject(res_data);
                    // On code "1", the key state is cleared, a success message is shown, the
                    // shared callback is told about the new record, and the screen closes.
                    if (jsonObject.getString("code").equals("1")) {//情况缓存的七牛图片集
                        uploadCount = 0;
                        qiniuKeyBitmap.clear();
                        MessageBox.show(LoveBabyApplication.appContext,R.layout.dialog_release_success);

                        MyInstance.getInstance().callBacker.onCallBack("教师端发布成长记录");
                        GrowthRecordPublishActivity.this.finish();//关闭当前页面
                    } else {
                        pd.showFailDialog();
                        publishFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(growthInsert_CS);
    }

    /**
     * 请求参数
     *
     * @param files    文件集合
     * @param fileType 0：图片，1：视频
     * @return
     */
    @android.support.annotation.NonNull
    private GrowthInsert_CS getGrowthInsert_cs(List<String>files, String fileType) {
        GrowthInsert_CS growthInsert_CS = new GrowthInsert_CS();
        growthInsert_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());

        GrowthInsert_CS_2_Growth growthInsert_CS_2_Growth = new GrowthInsert_CS_2_Growth();
        growthInsert_CS_2_Growth.setAuthor(UserInfoHelper.getInstance().getUserName());
        growthInsert_CS_2_Growth.setAuthorId(UserInfoHelper.getInstance().getUserId());
        growthInsert_CS_2_Growth.setType("1");
        growthInsert_CS_2_Growth.setShareToSchool("1");

        // The text is trimmed and its emoji are converted before it goes into the request.
        String unicode = EmojiParser.getInstance(mContext).parseEmoji(describe_edt.getText().toString().trim());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
        growthInsert_CS_2_Growth.setContent(spannableString.toString());

        growthInsert_CS_2_Growth.setClassId(classId);
        growthInsert_CS_2_Growth.setStuList(stuList);
        List<GrowthInsert_SC_2_FileList> fileList = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            GrowthInsert_SC_2_FileList growthInsert_CS_2_FileList = new GrowthInsert_SC_2_FileList();
            growthInsert_CS_2_FileList.setUrl(files.get(i));
            growthInsert_CS_2_FileList.setUrlType(fileType);
            fileList.add(growthInsert_CS_2_FileList);
        }
        growthInsert_CS_2_Growth.setFileList(fileList);
        growthInsert_CS.setGrowth(growthInsert_CS_2_Growth);
        return growthInsert_CS;
    }

    /**
     * 修改成长记录
     */
    private void updateGrowth() {
        GrowthUpdate_CS growthUpdate_CS = getGrowthUpdate_cs(qiniuKeyBitmap, "0");
        new AsyncTask<GrowthUpdate_CS, Integer, String>() {
            @Override
            protected String doInBackground(GrowthUpdate_CS... params) {
                String growthUpdate_CS_Info = mGson.toJson(params[0]);
                MyUtils.LogTrace("成长记录修改请求：" + growthUpdate_CS_Info);
                String url = LoveBabyConfig.growth_update_url;
                String res_data = null;
                try {
                    res_data = MyOkHttp.getInstance().post(url, growthUpdate_CS_Info);
                    MyUtils.LogTrace("成长记录修改返回：" + res_data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return res_data;
            }

            @Override
            protected void onPostExecute(String res_data) {
                JSONObject jsonObject = null;
                try {
                    // A failed or refused update shows "修改失败" and deletes the newly uploaded
                    // images through publishFail.
                    if (res_data == null) {
                        SimplexToast.show(mContext, "修改失败");
                        publishFail();
                        return;
                    }
                    jsonObject = new JSONObject(res_data);
                    if (jsonObject.getString("code").equals("1")) {
                        uploadCount = 0;
                        qiniuKeyBitmap.clear();
                        SimplexToast.show(mContext, "修改成功");
                        MyInstance.getInstance().callBacker.onCallBack("成长记录修改");
                        GrowthRecordPublishActivity.this.finish();//关闭当前页面
                    } else {
                        SimplexToast.show(mContext, "修改失败");
                        publishFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(growthUpdate_CS);
    }

    /**
     * 修改成长记录请求实体类
     *
     * @param files    文件集合
     * @param fileType 文件类型 0图片；1视频
     * @return
     */
    @android.support.annotation.NonNull
    private GrowthUpdate_CS getGrowthUpdate_cs(List<String> files, String fileType) {
        GrowthUpdate_CS growthUpdate_CS = new GrowthUpdate_CS();
        growthUpdate_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        growthUpdate_CS.setId(growth_id);

        String unicode = EmojiParser.getInstance(mContext).parseEmoji(describe_edt.getText().toString());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
        growthUpdate_CS.setContent(spannableString.toString());
        growthUpdate_CS.setShareToSchool("1");

        List<GrowthUpdate_CS_2> fileList = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            GrowthUpdate_CS_2 growthUpdate_CS_2 = new GrowthUpdate_CS_2();
            growthUpdate_CS_2.setUrlType(fileType);
            growthUpdate_CS_2.setUrl(files.get(i));
            fileList.add(growthUpdate_CS_2);
        }

        growthUpdate_CS.setFileList(fileList);
        return growthUpdate_CS;
    }

    /**
     * 清除七牛上该页面所有的图片
     */
    private void publishFail() {
        // Deletes every key uploaded so far, keeping images that were already hosted, and resets
        // the counter, so a retry starts empty.
        for (int i = 0; i < qiniuKeyBitmap.size(); i++) {
            // This runs after a failed upload, after a cancel, and after a failed insert or
            // update. Each delete is a separate background request.
            if (!hostedKeys.contains(qiniuKeyBitmap.get(i))) {
                DeleteImgFromQN(qiniuKeyBitmap.get(i));//如果失败，就把七牛图片库中的图片删除
            }
        }
        uploadCount = 0;
        qiniuKeyBitmap.clear();
    }

    /**
     * Keyed by local video path. A true value means the user cancelled that upload, so its
     * completion must not publish anything.
     */
    private Map<String, Boolean> isCancelPublishMap = new HashMap<>();

    /**
     * 图片、视频上传
     *
     * @param files    文件集合
     * @param fileType 文件类型 0：图片；1：视频
     */
    private void filesSubmit(List<String> files, String fileType) {
        GrowthInsert_CS growthInsert_cs = getGrowthInsert_cs(files, fileType);
        new AsyncTask<GrowthInsert_CS, Integer, String>() {
            @Override
            protected String doInBackground(GrowthInsert_CS... params) {
                String res_data = null;
                String growthInsert_CS_Info = gson.toJson(params[0]);
                MyUtils.LogTrace("成长记录发布growthInsert_CS_Info" + growthInsert_CS_Info);
                String url = LoveBabyConfig.growth_insert_url;
                try {
                    res_data = MyOkHttp.getInstance().post(url, growthInsert_CS_Info);
                    MyUtils.LogTrace("成长记录发布结果：" + res_data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return res_data;
            }

            @Override
            protected void onPostExecute(String res_data) {
                JSONObject jsonObject = null;
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (res_data == null) {
                        pd.showFailDialog();
                        return;
                    }
                    jsonObject = new JSONObject(res_data);
                    if (jsonObject.getString("code").equals("1")) {
                        SimplexToast.show(mContext, "发布成功");
                        MyInstance.getInstance().callBacker.onCallBack("教师端发布成长记录");
                        GrowthRecordPublishActivity.this.finish();//关闭当前页面
                    } else {
                        pd.showFailDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(growthInsert_cs);
    }

    /**
     * Sends an update for growth_id with a video id. It is used both to re-send the already hosted
     * video and to send a newly uploaded one in update mode. A failure only shows a toast, so the
     * user can publish again.
     */
    private void updateGrowthVD(List<String> files, String fileType) {
        GrowthUpdate_CS growthUpdate_cs = getGrowthUpdate_cs(files, fileType);
        new AsyncTask<GrowthUpdate_CS, Integer, String>() {
            @Override
            protected String doInBackground(GrowthUpdate_CS... params) {
                String res_data = null;
                String growthUpdate_CS_Info = mGson.toJson(params[0]);
                MyUtils.LogTrace("成长记录视频修改请求：" + growthUpdate_CS_Info);
                String url = LoveBabyConfig.growth_update_url;
                try {
                    res_data = MyOkHttp.getInstance().post(url, growthUpdate_CS_Info);
                    MyUtils.LogTrace("成长记录视频修改返回：" + res_data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return res_data;
            }

            @Override
            protected void onPostExecute(String res_data) {
                JSONObject jsonObject = null;
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (res_data == null) {
                        SimplexToast.show(mContext, "修改失败，请重新发布");
                        return;
                    }
                    jsonObject = new JSONObject(res_data);
                    if (jsonObject.getString("code").equals("1")) {
                        SimplexToast.show(mContext, "修改成功");
                        MyInstance.getInstance().callBacker.onCallBack("成长记录修改");
                        GrowthRecordPublishActivity.this.finish();//关闭当前页面
                    } else {
                        SimplexToast.show(mContext, "修改失败，请重新发布");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(growthUpdate_cs);
    }

    /**
     * 放弃发布
     *
     */
    private void abandonPublish() {
        // Asks whether to throw away the unsent record, with wording that depends on the mode.
        // Confirming closes the screen and sends nothing.
        final Dialog dialog = new Dialog(GrowthRecordPublishActivity.this, R.style.MyDialogTheme);
        WindowManager wm = this.getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // The dialog size follows the screen. For example, a 1080 by 1920 display gives a dialog
        // 864 wide and 768 high.
        wlp.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕80%
        wlp.height = (int) (d.getHeight() * 0.4); // 高度为屏幕40%
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_abandon_publish_home_growrecord);
        TextView content_tv = dialog.findViewById(R.id.content_tv);
        switch (publishType) {
            case "newAdd"://新增
                content_tv.setText("是否放弃发布本条成长记录？");
                break;
            case "update"://修改
                content_tv.setText("是否放弃修改本条成长记录？");
                break;
        }
        Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
        Button confirm = (Button) dialog.findViewById(R.id.confirm_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
}

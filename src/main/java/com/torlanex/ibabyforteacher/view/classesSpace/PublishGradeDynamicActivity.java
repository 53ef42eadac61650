/*
 * Lets a teacher write a class post with text and either images (up to 30) or a single video, then
 * create it or edit an existing one depending on the "type" extra. Picked media collects in
 * mDatas, which the grid adapter displays, and the submit button sends the post down one of two
 * paths. Images get a Qiniu token, then upLoad puts each local file while reusing keys of
 * already-hosted images, and the progress handler submits once the count of finished files equals
 * mDatas.size(). A video is compressed and sent through UploadBaiduBos, and its returned ID is
 * submitted with filesSubmit or updateGrowthVD. fileLists, uploadCount, originKeys, isCancelled
 * and isFirst are shared by every callback of a batch, and publishFail deletes the batch's new
 * uploads when it fails or is cancelled.
 */
package com.torlanex.ibabyforteacher.view.classesSpace;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.FFmpegAndroid.VedioCompressor;
import com.torlanex.ibabyforteacher.common.baidu.UploadBaiduBos;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.CompressUtil;
import com.torlanex.ibabyforteacher.common.utils.FileUtils;
import com.torlanex.ibabyforteacher.common.utils.ImageShow;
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
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyInsert_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyInsert_CS_2;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyUpdate_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyUpdate_CS_2;
import com.torlanex.ibabyforteacher.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyList_SC_3_FileList;
import com.torlanex.ibabyforteacher.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.torlanex.ibabyforteacher.view.growth.GrowthRecordBabySelectActivity;
import com.torlanex.ibabyforteacher.view.growth.UploadDialog;
import com.torlanex.ibabyforteacher.view.homework.BabySelectVedioActivity;
import com.torlanex.ibabyforteacher.view.imageSelector.ImageSelector;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布班级动态
 */
public class PublishGradeDynamicActivity extends Activity implements View.OnClickListener {
    /**
     * Request codes matched in onActivityResult. Code 0 is not listed here because publishToGrowth
     * starts its selection screen with request code 0.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final int REQUEST_PHOTOGRAPH = 3;//拍照
    private Context mContext;
    private Gson mGson = null;//Gson解析器
    private ImageView back_iv;
    private GridView mGridView;
    private BabyWorksImgAdapter mAdapter;
    /**
     * Shared with the adapter as the same list instance, so changes show after
     * notifyDataSetChanged. It holds local file paths, hosted URLs in edit mode, or one entry for
     * a video (the local path, or the thumbnail URL of an existing video).
     */
    private List<String> mDatas = new ArrayList<>();
    private String token = null;
    private String mRes_data = null;
    private String mReq_data1 = null;
    private String req_data2;
    private String req_data3;
    private String mRes_data1 = null;
    private int TAG = 1;
    private int TAG2 = 2;
    private int TAG3 = 3;
    private TextView mNum_tv;//字数显示
    private Handler mHandler = null;
    private LinearLayout select_class_lly;
    private ClassPageInfo classPageInfo;
    private EditText describe_edt;
    private TextView className_tv;
    private TextView sumbit;
    private MyProgressDialog pd1;
    private String classId = null;
    private ProgressDialog progressDialog;
    /**
     * An empty value means no video is chosen; submitRecord takes the image path whenever its
     * length is under 2. A value containing ".com/" marks an already-hosted video loaded in edit
     * mode.
     */
    private String vedioUrl = "";
    private int nub = 0;
    private int start;
    private int end;
    /**
     * Keys (last URL path segment) of the images already on the post; created only in the "update"
     * branch of initView.
     */
    private List<String> img_key = null;
    /**
     * Keys reused from hosted images in the current batch; publishFail skips them, so only files
     * uploaded in this batch are deleted.
     */
    private List<String> originKeys = new ArrayList<>();
    /**
     * ID returned by the video upload, forwarded to the growth-record selection screen.
     */
    private String viedeoKey = null;
    /**
     * Keys or IDs collected for the request. Hosted image keys are added in grid order, but
     * uploaded keys are added as each upload reaches 100%, so the order can differ from the grid.
     */
    private List<String> fileLists = new ArrayList<>();
    private UploadDialog uploadDialog;
    /**
     * These fields are evaluated once when the instance is built, so every upload from this screen
     * uses "classdaily_" plus that 14-digit yyyyMMddHHmmss time as its key prefix. Batches differ
     * only by the random number and index added in upLoad.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    Date curDate = new Date(System.currentTimeMillis());
    String dateStr = formatter.format(curDate);
    /**
     * Used only inside upload key names, which end in "_800*800"; nothing here resizes images to
     * these values.
     */
    private int width = 800;
    private int height = 800;
    private String key = "classdaily_" + dateStr;
    /**
     * Counts finished files in the current batch, including reused hosted images; the batch is
     * complete when it equals mDatas.size().
     */
    int uploadCount = 0;
    /**
     * Set by the upload dialog's cancel button. The Qiniu cancellation signal reads it, and it
     * stops the submit step and the failure dialog.
     */
    private boolean isCancelled;
    /**
     * "newAdd" or "update", read from the launching intent and switched on in initView, the upload
     * callbacks and clickSubmitBtn.
     */
    private String type;
    private String key_URL;
    private ClassDailyList_SC_2 classDailyList_SC_2;
    private boolean isupdate;
    /**
     * From the image selector's "select_original" flag: true uploads files as they are, false
     * compresses each one with CompressUtil first.
     */
    private boolean isOrigin;
    /**
     * "0" for an image post, any other value for a video post; read from the intent, so it is null
     * when the extra is absent.
     */
    private String urlType;
    /**
     * Sent to the growth-record screen. It starts as urlType and is set to "0" or "1" by
     * submitRecord.
     */
    private String selectType;
    /**
     * urlKey of the existing video, sent back unchanged when an edit keeps the hosted video.
     */
    private String vedioId;
    /**
     * Reset to true per batch in upLoad, so at most one failure dialog appears per batch.
     */
    private boolean isFirst = true;
    /**
     * Last picker opened: 1 for images, 2 for video. Switching between them clears mDatas so
     * images and a video never mix.
     */
    private int request;//判断选择的类型（视频/图片）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_grade_dynamic);
        // The camera output path lives in the static FileUtils.mFilePath. If the process was
        // recreated while the camera was open, the static is null, so it is restored from the
        // bundle before onActivityResult reads it.
        if (savedInstanceState != null && FileUtils.mFilePath == null) {
            FileUtils.mFilePath = savedInstanceState.getString("filePath");
        }
        // initView must run first, because back_iv and select_class_lly are only looked up there
        // and initEvent attaches listeners to them.
        initView();
        initEvent();
    }

    private void initEvent() {
        sumbit.setOnClickListener(this);
        select_class_lly.setOnClickListener(this);
        back_iv.setOnClickListener(this);
    }

    private void initView() {
        mContext = this;

        mGson = new Gson();
        mHandler = new Handler();
        pd1 = new MyProgressDialog(mContext);

        describe_edt = (EditText) findViewById(R.id.describe_edt);
        mNum_tv = (TextView) findViewById(R.id.word_num_tv);
        // The 200-character limit shown by the counter matches the limit that clickSubmitBtn
        // enforces on the converted text.
        describe_edt.addTextChangedListener(new MyTextWatcher(mContext, describe_edt, mNum_tv, 200) {
        });
        className_tv = (TextView) findViewById(R.id.className_tv);
        sumbit = (TextView) findViewById(R.id.sumbit);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        if (intent.getStringExtra("urlType") != null) {
            urlType = intent.getStringExtra("urlType");
            selectType = urlType;
        }
        // Sets classId and the class label from the current authority. In edit mode the label is
        // then replaced by the post's own class name, and classId is only read by
        // getClassDailyInsert_cs.
        updataClassName();
        // type must be "newAdd" or "update". Any other value leaves mAdapter unset before the grid
        // is given its adapter.
        switch (type) {
            case "newAdd":
                mAdapter = new BabyWorksImgAdapter(this, mDatas);
                break;
            case "update":
                img_key = new ArrayList<>();
                sumbit.setText("修改");
                classDailyList_SC_2 = (ClassDailyList_SC_2) intent.getSerializableExtra("classDailyList_SC_2");
                className_tv.setText(classDailyList_SC_2.getClassName());
                // The stored content is converted into emoji spans so the edit box shows the post
                // as it was written.
                String unicode = EmojiParser.getInstance(mContext).parseEmoji(classDailyList_SC_2.getContent());
                SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
                describe_edt.setText(spannableString);
                // The adapter reports the index of a removed item. For images, the key at the same
                // index is removed only when that index exists in img_key. For video, the list and
                // vedioUrl are cleared so new media can be chosen.
                mAdapter = new BabyWorksImgAdapter(this, mDatas, new LoveBabyCallBack<Integer>() {
                    @Override
                    public void onCallBack(Integer integer) {
                        if (urlType.equals("0")) {
                            MyUtils.LogTrace("mDatas:" + mDatas.size());
                            if (integer < img_key.size()) {
                                img_key.remove((int) integer);
                            }
                        } else {
                            mDatas.clear();
                            vedioUrl = "";
                        }
                    }
                });
                // For each file, the URL goes to the grid and the key is the text after the last
                // '/'. For example, ".../photos/abc_1.jpg" gives start just past that slash and
                // the key "abc_1.jpg".
                if (urlType.equals("0")) {
                    for (int i = 0; i < classDailyList_SC_2.getFileList().size(); i++) {/// 多图时
                        mDatas.add(classDailyList_SC_2.getFileList().get(i).getUrl());
                        key_URL = classDailyList_SC_2.getFileList().get(i).getUrl();
                        start = key_URL.lastIndexOf("/") + 1;
                        key_URL = key_URL.substring(start, key_URL.length());
                        MyUtils.SystemOut("===图片的key====" + key_URL);
                        img_key.add(key_URL);
                    }
                } else {                                                // 视频时
                    mAdapter.setVedio(true);
                    MyUtils.LogTrace("视频地址：" + classDailyList_SC_2.getFileList().get(0).getUrl());
                    MyUtils.LogTrace("视频id：" + classDailyList_SC_2.getFileList().get(0).getUrlKey());
                    vedioId = classDailyList_SC_2.getFileList().get(0).getUrlKey();
                    vedioUrl = classDailyList_SC_2.getFileList().get(0).getUrl();
                    mDatas.add(classDailyList_SC_2.getFileList().get(0).getUrlImg());
                }
                break;
        }
        // back_iv and select_class_lly are first assigned here; the other two lookups return the
        // views already found above.
        back_iv = (ImageView) findViewById(R.id.back_iv);
        describe_edt = (EditText) findViewById(R.id.describe_edt);
        className_tv = (TextView) findViewById(R.id.className_tv);
        select_class_lly = (LinearLayout) findViewById(R.id.select_class_lly);
        mGridView = (GridView) findViewById(R.id.baby_select_img);
        mGridView.setAdapter(mAdapter);

        // The last position is treated as the add tile; every other position previews the item at
        // that index.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == mAdapter.getCount() - 1) {// 点击添加 图片
                    // The picker dialog opens only while fewer than 30 items are chosen and no
                    // video is set. Otherwise, tapping the last position does nothing.
                    if (mDatas.size() < 30 && !mAdapter.isVedio()) {
                        final Dialog dialog = new Dialog(PublishGradeDynamicActivity.this, R.style.MyDialogTheme);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setContentView(R.layout.dialog_select_img_camera);
                        Button selectImg = (Button) dialog.findViewById(R.id.dialog_select_img);
                        Button camera = (Button) dialog.findViewById(R.id.dialog_camera);
                        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                        Button dialog_photograph = (Button) dialog.findViewById(R.id.dialog_photograph);
                        View l1 = dialog.findViewById(R.id.line_1);  // 线
                        View l2 = dialog.findViewById(R.id.line_2);
                        View l3 = dialog.findViewById(R.id.line_3);


                        // urlType is only set when editing, so an edit keeps the post's media kind
                        // by hiding the other options. A new post shows every option.
                        if (urlType != null) {
                            if (urlType.equals("0")) {//如果是图片时隐藏视频选择
                                camera.setVisibility(View.GONE);
                                l2.setVisibility(View.GONE);
                            } else {
                                selectImg.setVisibility(View.GONE);
                                l1.setVisibility(View.GONE);
                                dialog_photograph.setVisibility(View.GONE);
                                l3.setVisibility(View.GONE);
                            }
                        }
                        // The result handler reads the captured photo's path from
                        // FileUtils.mFilePath under REQUEST_PHOTOGRAPH.
                        dialog_photograph.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @RequiresApi(api = 23)
                            public void onClick(View view) {
                                FileUtils.openCamera(PublishGradeDynamicActivity.this, REQUEST_PHOTOGRAPH);
                                dialog.dismiss();
                            }
                        });

                        selectImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Coming from video, the list is cleared first. The current list
                                // is passed as the preselection, and the selector's result later
                                // replaces mDatas as a whole.
                                if (request == 2) {
                                    mDatas.clear();
                                }
                                request = 1;
                                ImageSelector.create(mContext).showCamera(false).count(30).multi().origin((ArrayList<String>) mDatas).start(PublishGradeDynamicActivity.this, REQUEST_IMAGE);
                                dialog.dismiss();

                            }
                        });
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A video can be chosen only while the list is empty; otherwise a
                                // toast says images and video cannot be mixed.
                                if (mDatas.size() == 0) {
                                    if (request == 1) {
                                        mDatas.clear();
                                    }
                                    request = 2;
                                    Intent intent = new Intent(mContext, BabySelectVedioActivity.class);
                                    PublishGradeDynamicActivity.this.startActivityForResult(intent, REQUEST_VIDEO);
                                } else {
                                    SimplexToast.show(mContext, "图片与视频不能同时选择哦！");
                                }
                                dialog.dismiss();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        // Shows the dialog as a full-width sheet anchored to the bottom of the
                        // screen.
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();
                        wlp.gravity = Gravity.BOTTOM;
                        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(wlp);
                        dialog.show();
                    }
                } else {  //点击 图片放大展示
                    if (!mAdapter.isVedio()) {
                        ImageShow.getInstance().ShowMoreImageView(mContext, mDatas, i);
                    } else {
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = Uri.parse(vedioUrl);
                        } else {
                            uri = Uri.parse("file://" + vedioUrl);
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "video/*");
                        PublishGradeDynamicActivity.this.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * When the user holds authority "74" (the same menu id passed to TeacherSelectClassActivity),
     * the supreme-authority class is used; otherwise the class-authority class is used. Both the
     * label and classId come from the result.
     */
    private void updataClassName() {
        if (UserInfoHelper.getInstance().isHaveAuthority("74")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = classPageInfo.getClassId();
        className_tv.setText(classPageInfo.getClassname());
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so the camera path survives recreation.
        outState.putString("filePath", FileUtils.mFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 is RESULT_CANCELED. Any such result carrying a "back" extra (as the
        // growth-record screen returns) finishes this screen whatever the value, with isupdate set
        // so onDestroy sends its notification. Results without extras are ignored here.
        if (resultCode == 0) {
            if (data == null || data.getExtras() == null)
                return;
            String back = data.getExtras().getString("back");
            isupdate = true;
            if (back.equals("succeed")) {
                finish();
            } else {
                finish();
            }
        }
        // A media-scan broadcast makes the new photo visible to other apps. The photo is appended,
        // not replacing earlier picks, and any video path is cleared.
        if (requestCode == REQUEST_PHOTOGRAPH && resultCode == RESULT_OK) {  // 拍照返回
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(FileUtils.mFilePath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            mDatas.add(FileUtils.mFilePath);
            mAdapter.notifyDataSetChanged();
            vedioUrl = "";
            MyUtils.LogTrace("返回拍照后的照片的地址:" + FileUtils.mFilePath);
        }
        // The selector returns the full selection, including the preselected items passed in, so
        // the list is replaced rather than appended to.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {  // 图片选择返回
            mDatas.clear();
            List<String> path = data.getStringArrayListExtra("select_result");
            isOrigin = data.getBooleanExtra("select_original", false);
            mDatas.addAll(path);
            mAdapter.notifyDataSetChanged();
            vedioUrl = "";
        }
        // Paths of length 2 or less count as no video. Duration metadata is in milliseconds, and
        // anything over 10 000 is rejected: 12 500 ms shows the toast and clears vedioUrl, while 9
        // 800 ms is added as the only item in video mode.
        if (requestCode == REQUEST_VIDEO) {  // 视频返回
            mDatas.clear();
            vedioUrl = data.getExtras().getString("path");
            MyUtils.LogTrace("返回系统中视频地址:" + vedioUrl);
            if (vedioUrl.length() > 2) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(vedioUrl);
                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                int durationNum = Integer.parseInt(duration);
                if (durationNum > 1000 * 10) {
                    SimplexToast.show(mContext, "视频长度不能超过10秒");
                    vedioUrl = "";
                } else {
                    mAdapter.setVedio(true);
                    mDatas.add(vedioUrl);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                vedioUrl = "";
            }
        }
    }


    /**
     * 获取上传图片用的七牛token
     */
    private void getQiniuToken() {
        // Posts the session and type "0" on a background thread. On the main thread, a reply whose
        // code is "1" starts upLoad with its token, and a null or failed reply shows the failure
        // dialog (Gson returns null for a null string).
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
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return res_data;
            }

            @Override
            protected void onPostExecute(String res_data) {
                GetAddUpToken_SC getAddUpToken_sc = mGson.fromJson(res_data, GetAddUpToken_SC.class);
                if (getAddUpToken_sc != null && getAddUpToken_sc.getCode().equals("1")) {
                    String token = getAddUpToken_sc.getObject().getToken();
                    upLoad(getAddUpToken_sc, token);
                } else {
                    pd1.showFailDialog();
                }
            }
        }.execute();
    }

    /**
     * Runs after a successful insert and asks whether to also share to growth records. The dialog
     * takes 70% of the display width and 50% of its height, and it cannot be dismissed without
     * choosing. Cancel finishes the screen after one second. Confirm opens
     * GrowthRecordBabySelectActivity with the text, uploaded keys, type, selectType, shareType "1"
     * and the video key, using request code 0, whose canceled result is handled in
     * onActivityResult.
     */
    private void publishToGrowth() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        WindowManager wm = this.getWindowManager();
        Display d = wm.getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (d.getWidth() * 0.7);
        wlp.height = (int) (d.getHeight() * 0.5);
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_publish_to_growth_item);
        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isupdate = true;
                delayfinish();
                dialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.SystemOut("====视频的key====" + viedeoKey);
                Intent intent = new Intent(mContext, GrowthRecordBabySelectActivity.class);
                intent.putExtra("describe", describe_edt.getText().toString());
                intent.putStringArrayListExtra("data", (ArrayList<String>) fileLists);
                intent.putExtra("publishType", type);
                intent.putExtra("selectType", selectType);
                intent.putExtra("shareType", "1");// 1 班级动态类型
                intent.putExtra("viedeoKey", viedeoKey);// 班级动态视频的key
                startActivityForResult(intent, 0);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // isFastClick filters rapid repeated taps so a click cannot start two submissions.
        if (!MyUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.select_class_lly:
                    // Edits cannot change the class, because update requests identify the post
                    // only by its id.
                    if (type.equals("update")) {
                        SimplexToast.show(mContext, "班级动态修改不能更改班级~");
                        return;
                    }
                    // The singleton callback fires after a class is chosen. The cid argument is
                    // not used; the class is read again through updataClassName. isupdate is set,
                    // so leaving this screen later still sends the onDestroy notification.
                    MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                        @Override
                        public void onCallBack(String cid) {
                            updataClassName();
                        }
                    });
                    Intent intent = new Intent(mContext, TeacherSelectClassActivity.class);
                    intent.putExtra("menuId", "74");
                    isupdate = true;
                    startActivity(intent);
                    break;
                case R.id.back_iv:
                    // Asks for confirmation only when there is text or media to lose; an empty
                    // form closes at once.
                    if (describe_edt.getText().length() > 0 || mDatas.size() > 0) {
                        pd1.showDialog2("放弃发布本条班级圈动态？", true, new MyProgressDialog.DialogListener() {
                            @Override
                            public void onDialogClickListener(boolean b, String s) {
                                if (b) {
                                    isupdate = true;
                                    delayfinish();
                                }
                            }
                        });
                    } else {
                        finish();
                    }
                    break;
                case R.id.sumbit:
                    clickSubmitBtn();
                    break;
            }
        }
    }

    /**
     * 点击发表班级动态
     */
    private void clickSubmitBtn() {
        // Checks run in this order: non-blank text, length after emoji conversion, network, then a
        // data-usage warning only when media will be uploaded.
        if (TextUtils.isEmpty(describe_edt.getText().toString().trim())) {
            SimplexToast.show(mContext, "请输入班级圈动态内容");
            return;
        }
        // The 200 limit is measured on the string after StringToEmoji conversion, not on the raw
        // edit text.
        String dscContent = StringUtil.StringToEmoji(mContext, describe_edt.getText().toString().trim()).toString();
        if (dscContent.length() > 200) {
            SimplexToast.show(mContext, "内容限制字数为200");
            return;
        }

        // A true result from setNetStatuTIp stops the submission here.
        if (NetStateUtil.getInstance().setNetStatuTIp(this))
            return;
        if (mDatas.size() > 0) {
            if (!NetStateUtil.getInstance().isWifiOpen(PublishGradeDynamicActivity.this)) {
                pd1.showDialog3("当前为非WIFI环境，继续发布将消耗流量！", true, new MyProgressDialog.DialogListener() {
                    @Override
                    public void onDialogClickListener(boolean b, String s) {
                        if (b)
                            submitRecord();
                    }
                });
            } else {
                submitRecord();
            }
        } else {
            // With no media, the post is inserted or updated directly with fileLists and urltype
            // "0".
            switch (type) {
                case "newAdd":
                    workSubmit(fileLists, "0");
                    break;
                case "update":
                    updateGrowth(fileLists, "0");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提交发布
     */
    private void submitRecord() {
        // The image path opens the progress dialog at "0/N", where N is mDatas.size(). Cancelling
        // sets isCancelled, which stops in-flight uploads through the options signal, and
        // publishFail deletes what was already uploaded. selectType is set before the asynchronous
        // token reply arrives.
        if (vedioUrl.length() < 2 || vedioUrl.equals("")) {
            String msg = String.format("%d/%d", 0, mDatas.size());
            uploadDialog = UploadDialog.show(this, msg,
                    new UploadDialog.OnClickCancelListener() {
                        @Override
                        public void onCancel() {
                            isCancelled = true;
                            publishFail();
                        }
                    });
            getQiniuToken();
            selectType = "0";
        } else {
            // A hosted video (".com/" in the URL) is resubmitted by its existing key without
            // uploading. A local video is compressed first, and the original path is uploaded if
            // compression returns an empty result.
            if (vedioUrl.indexOf(".com/") != -1) {
                List<String> files = new ArrayList<>();
                files.add(vedioId);
                progressDialog = ProgressDialog.show(mContext, null, "视频正在发布中...");
                updateGrowthVD(files, "1");
            } else {
                VedioCompressor vedioCompressor = new VedioCompressor(mContext);
                vedioCompressor.compressor(vedioUrl, new VedioCompressor.IcallBack<String>() {
                    @Override
                    public void onCallBack(String s) {
                        MyUtils.LogTrace("压缩返回的视频地址：" + s);
                        if (!TextUtils.isEmpty(s)) {
                            uploadToBaiduBOS(s);
                        } else {
                            uploadToBaiduBOS(vedioUrl);
                        }
                    }

                });
                selectType = "1";
            }
        }
    }

    /**
     * 上传视频
     */
    private void uploadToBaiduBOS(final String url) {
        // Returns with a toast when the file is missing. After the certificate check succeeds, the
        // returned video ID is added to fileLists and viedeoKey, then inserted or updated
        // according to type.
        File f = new File(url);
        if (!f.exists()) {
            SimplexToast.show(this, "文件不存在");
            MyUtils.LogTrace("文件不存在:" + url);
            return;
        }
        final UploadBaiduBos uploadBaiduBos = new UploadBaiduBos(this);
        uploadBaiduBos.getCertified(new UploadBaiduBos.GetCertifiedCallBack() {
            @Override
            public void onCallBack(boolean b) {
                if (b) {
                    progressDialog = ProgressDialog.show(mContext, null, "视频正在上传");
                    progressDialog.show();
                    uploadBaiduBos.uploadVedio(url, new UploadBaiduBos.OnCompelteCallBack<String>() {
                        @Override
                        public void onCallBack(String imgUrl) {
                            progressDialog.dismiss();
                            MyUtils.LogTrace("上传完成返回视频ID:" + imgUrl);
                            fileLists.add(imgUrl);
                            viedeoKey = imgUrl;
                            if (type.equals("update")) {
                                updateGrowthVD(fileLists, "1");
                            } else {
                                filesSubmit(fileLists, "1");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 延迟结束
     */
    private void delayfinish() {
        // Submit is disabled first so it cannot be pressed during the one-second wait before
        // finish.
        sumbit.setClickable(false);
        mHandler.postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 1000L);
    }


    /**
     * Failures are the only outcome handled here; successful files are counted in the progress
     * handler of options. Each failed file calls this once, so isFirst limits the failure dialog
     * to one per batch. publishFail then asks for deletion of every newly uploaded key collected in
     * fileLists and resets the counter.
     */
    private UpCompletionHandler complete = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // Any status other than 200 counts as failure. The upload dialog closes and
            // publishFail deletes the batch's new keys even when the failure comes from
            // cancellation; only the dialog is skipped when cancelled.
            if (info.statusCode != 200) {
                uploadDialog.dismiss();
                publishFail();
                if (!isCancelled) {
                    if (isFirst) {
                        isFirst = false;
                        pd1.showFailDialog();
                    }
                }
            }
        }
    };
    /**
     * Arguments are params, mimeType, checkCrc, a progress handler and a cancellation signal. A
     * percent of exactly 1.0 counts the file as done. Example with 3 items, 1 hosted and 2 local:
     * upLoad counts the hosted one (1/3), then each local upload reaching 1.0 gives 2/3 and 3/3,
     * and the last one triggers the submit.
     */
    private UploadOptions options = new UploadOptions(null, null,
            false, new UpProgressHandler() {
        @Override
        public void progress(String key, double percent) {
            if (percent == 1.0) {
                fileLists.add(key);
                uploadCount++;
                uploadDialog.setMessage(String.format("%d/%d", uploadCount, mDatas.size()));
                if (uploadCount == mDatas.size()) {
                    uploadDialog.dismiss();
                    if (isCancelled) {
                        return;
                    }
                    switch (type) {
                        case "newAdd":
                            workSubmit(fileLists, "0");
                            break;
                        case "update":
                            updateGrowth(fileLists, "0");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }, new UpCancellationSignal() {
        @Override
        public boolean isCancelled() {
            return isCancelled;
        }
    });

    /**
     * Each call resets all batch state before the loop, so the counters and key lists describe
     * only this batch. All files share one 6-digit random number, and the index is appended
     * directly to it. For example, random "123456" and index 2 give
     * "classdaily_<time>_1234562_800*800".
     */
    private void upLoad(GetAddUpToken_SC getAddUpToken_sc, String token) {
        if (getAddUpToken_sc.getCode().equals("1")) {
            UploadManager uploadManager = new UploadManager();
            String randomNum = MyUtils.creatRandomNum(6);
            isCancelled = false;
            isFirst = true;
            uploadCount = 0;
            fileLists.clear();
            originKeys.clear();
            for (int i = 0; i < mDatas.size(); i++) {
                String path = mDatas.get(i);
                // Items whose path contains ".com/", ".cn/" or ".net/" are treated as already
                // hosted and are not uploaded again. Their key is removed from img_key, recorded
                // in originKeys, and counted at once, so if every item is hosted the submit
                // happens inside this loop.
                if (path.indexOf(".com/") != -1 || path.indexOf(".cn/") != -1 || path.indexOf(".net/") != -1) {
                    // 已上传过的网络图片，直接取其key
                    String key_URL = path;
                    int end = key_URL.length();
                    int start = key_URL.lastIndexOf("/") + 1;
                    key_URL = key_URL.substring(start, end);
                    img_key.remove(key_URL);
                    originKeys.add(key_URL);
                    fileLists.add(key_URL);
                    uploadCount++;
                    uploadDialog.setMessage(String.format("%d/%d", uploadCount, mDatas.size()));
                    if (uploadCount == mDatas.size()) {
                        uploadDialog.dismiss();
                        if (isCancelled) {
                            return;
                        }
                        switch (type) {
                            case "newAdd":
                                workSubmit(fileLists, "0");
                                break;
                            case "update":
                                updateGrowth(fileLists, "0");
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // Originals are uploaded straight from the path. Otherwise the file is
                    // compressed on a background thread and the bytes are put from onPostExecute,
                    // with finalI keeping each file's index in its key.
                    if (isOrigin) {
                        uploadManager.put(path, key + "_" + randomNum + i + "_" + width + "*" + height,
                                token, complete, options);
                    } else {
                        final int finalI = i;
                        new AsyncTask<String, Integer, byte[]>() {

                            @Override
                            protected byte[] doInBackground(String... params) {
                                return CompressUtil.compress(params[0]);
                            }

                            @Override
                            protected void onPostExecute(byte[] bytes) {
                                uploadManager.put(bytes, key + "_" + randomNum + finalI + "_" + width + "*" + height,
                                        token, complete, options);
                            }
                        }.execute(path);
                    }
                }
            }

        }
    }


    /**
     * Inserts an image post or a post with no media. A null reply or a code other than "1" shows
     * the failure dialog, and publishFail removes the new uploads. Success continues to
     * publishToGrowth. A reply that is not JSON is only logged.
     */
    private void workSubmit(List<String> fileLists, String urltype) {
        ClassDailyInsert_CS classDailyInsert_CS = getClassDailyInsert_cs(fileLists, urltype);
        new AsyncTask<ClassDailyInsert_CS, Integer, String>() {
            @Override
            protected String doInBackground(ClassDailyInsert_CS... params) {
                String classDailyInsert_Info = mGson.toJson(params[0]);
                String url = LoveBabyConfig.classDaily_insert_url;
                String res_data = null;
                try {
                    res_data = MyOkHttp.getInstance().post(url, classDailyInsert_Info);
                    MyUtils.SystemOut("班级动态req_data2" + res_data);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return res_data;
            }

            @Override
            protected void onPostExecute(String res_data) {
                try {
                    if (res_data == null) {
                        pd1.showFailDialog();
                        publishFail();
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(res_data);
                    if (jsonObject.getString("code").equals("1")) {
                        publishToGrowth();
                    } else {
                        pd1.showFailDialog();
                        publishFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(classDailyInsert_CS);
    }


    /**
     * The video counterpart of workSubmit. It closes the progress dialog first, and on failure it
     * only shows the dialog without calling publishFail.
     */
    private void filesSubmit(List<String> fileLists, String urltype) {
        ClassDailyInsert_CS classDailyInsert_CS = getClassDailyInsert_cs(fileLists, urltype);
        new AsyncTask<ClassDailyInsert_CS, Integer, String>() {
            @Override
            protected String doInBackground(ClassDailyInsert_CS... params) {
                String classDailyInsert_Info = mGson.toJson(params[0]);
                String url = LoveBabyConfig.classDaily_insert_url;
                String res_data = null;
                try {
                    res_data = MyOkHttp.getInstance().post(url, classDailyInsert_Info);
                    MyUtils.SystemOut("班级动态req_data2" + res_data);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return res_data;
            }

            @Override
            protected void onPostExecute(String res_data) {
                try {
                    progressDialog.dismiss();
                    if (res_data == null) {
                        pd1.showFailDialog();
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(res_data);
                    if (jsonObject.getString("code").equals("1")) {
                        publishToGrowth();
                    } else {
                        pd1.showFailDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(classDailyInsert_CS);
    }

    @NonNull
    private ClassDailyInsert_CS getClassDailyInsert_cs(List<String> fileLists, String urltype) {
        ClassDailyInsert_CS classDailyInsert_CS = new ClassDailyInsert_CS();
        classDailyInsert_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        classDailyInsert_CS.setClassId(classId);

        // 动态内容
        String unicode = EmojiParser.getInstance(mContext).parseEmoji(describe_edt.getText().toString());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
        classDailyInsert_CS.setContent(spannableString.toString());

        List<ClassDailyInsert_CS_2> fileList = new ArrayList<ClassDailyInsert_CS_2>();
        for (int i = 0; i < fileLists.size(); i++) {
            ClassDailyInsert_CS_2 classDailyInsert_CS_2 = new ClassDailyInsert_CS_2();

            classDailyInsert_CS_2.setUrl(fileLists.get(i));
            classDailyInsert_CS_2.setUrlType(urltype);   // UrlType:0图片地址；1视频地址
            fileList.add(classDailyInsert_CS_2);
        }
        classDailyInsert_CS.setFileList(fileList);
        return classDailyInsert_CS;
    }

    /**
     * Updates with image keys or no media. On success it resets the batch and finishes after one
     * second with isupdate set. A null or failed reply calls publishFail, which leaves keys in
     * originKeys untouched.
     */
    private void updateGrowth(List<String> qiniuKeyBitmap, String urltype) {
        final ClassDailyUpdate_CS classDailyUpdate_CS = getClassDailyUpdate_cs(qiniuKeyBitmap, urltype);
        new AsyncTask<ClassDailyUpdate_CS, Integer, String>() {
            @Override
            protected String doInBackground(ClassDailyUpdate_CS... params) {
                String classDailyUpdate_Info = mGson.toJson(params[0]);
                String url = LoveBabyConfig.classDaily_update_url;
                String res_data = null;
                try {
                    res_data = MyOkHttp.getInstance().post(url, classDailyUpdate_Info);
                    MyUtils.SystemOut("更改班级动态的返回数据" + res_data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return res_data;
            }

            @Override
            protected void onPostExecute(String res_data) {
                try {
                    if (res_data == null) {
                        SimplexToast.show(mContext, "修改失败，请重新发布");
                        publishFail();
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(res_data);
                    if (jsonObject.getString("code").equals("1")) {
                        SimplexToast.show(mContext, "修改成功");
                        uploadCount = 0;
                        fileLists.clear();
                        isupdate = true;
                        delayfinish();
                    } else {
                        SimplexToast.show(mContext, "修改失败，请重新发布");
                        publishFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(classDailyUpdate_CS);
    }

    /**
     * Updates a video post, either with the unchanged vedioId or with the newly uploaded ID. On
     * failure it only shows a toast, without deleting anything.
     */
    private void updateGrowthVD(List<String> fileLists, String urltype) {
        final ClassDailyUpdate_CS classDailyUpdate_CS = getClassDailyUpdate_cs(fileLists, urltype);
        new AsyncTask<ClassDailyUpdate_CS, Integer, String>() {
            @Override
            protected String doInBackground(ClassDailyUpdate_CS... params) {
                String classDailyUpdate_Info = mGson.toJson(params[0]);
                String url = LoveBabyConfig.classDaily_update_url;
                String res_data = null;
                try {
                    res_data = MyOkHttp.getInstance().post(url, classDailyUpdate_Info);
                    MyUtils.SystemOut("更改班级动态的返回数据" + res_data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return res_data;
            }

            @Override
            protected void onPostExecute(String res_data) {
                try {
                    progressDialog.dismiss();
                    if (res_data == null) {
                        SimplexToast.show(mContext, "修改失败，请重新发布");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(res_data);
                    if (jsonObject.getString("code").equals("1")) {
                        SimplexToast.show(mContext, "修改成功");
                        isupdate = true;
                        delayfinish();
                    } else {
                        SimplexToast.show(mContext, "修改失败，请重新发布");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute(classDailyUpdate_CS);
    }

    @NonNull
    private ClassDailyUpdate_CS getClassDailyUpdate_cs(List<String> fileLists, String urltype) {
        ClassDailyUpdate_CS classDailyUpdate_CS = new ClassDailyUpdate_CS();
        classDailyUpdate_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        classDailyUpdate_CS.setId(classDailyList_SC_2.getId());

        // 动态内容
        String unicode = EmojiParser.getInstance(mContext).parseEmoji(describe_edt.getText().toString());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
        classDailyUpdate_CS.setContent(spannableString.toString());
        List<ClassDailyUpdate_CS_2> fileList = new ArrayList<>();
        for (int i = 0; i < fileLists.size(); i++) {
            ClassDailyUpdate_CS_2 classDailyUpdate_CS_2 = new ClassDailyUpdate_CS_2();
            classDailyUpdate_CS_2.setUrl(fileLists.get(i));
            classDailyUpdate_CS_2.setUrlType(urltype);   // UrlType:0图片地址；1视频地址
            fileList.add(classDailyUpdate_CS_2);
        }
        classDailyUpdate_CS.setFileLis(fileList);
        return classDailyUpdate_CS;
    }


    /**
     * 从七牛删除已上传的文件
     */
    private void DeleteImgFromQN(final String key) {
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... params) {
                GetAddUpToken_CS getAddUpToken_cs = new GetAddUpToken_CS();
                getAddUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                getAddUpToken_cs.setType("0");
                getAddUpToken_cs.setKey(key);
                mReq_data1 = mGson.toJson(getAddUpToken_cs);
                String url = LoveBabyConfig.delete_from_qiniu_url;
                String res_data = null;
                try {
                    res_data = MyOkHttp.getInstance().post(url, mReq_data1);
                    MyUtils.SystemOut("删除七牛上的图片==" + res_data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return res_data;
            }
        }.execute();
    }

    /**
     * Deletes each collected key that is not in originKeys, then clears the list and counter so a
     * retry starts a fresh batch.
     */
    private void publishFail() {
        for (int i = 0; i < fileLists.size(); i++) {
            if (!originKeys.contains(fileLists.get(i))) {
                DeleteImgFromQN(fileLists.get(i));
            }
        }
        uploadCount = 0;
        fileLists.clear();
    }

    @Override
    protected void onDestroy() {
        // isupdate marks the moments that should notify the previous screen (finishing after
        // publish, edit, discard or class change). MyInstance's callBacker2 must be set whenever
        // isupdate is true.
        if (isupdate) {
            MyInstance.getInstance().callBacker2.onCallBack("发布班级动态成功");
        }
        super.onDestroy();
    }
}

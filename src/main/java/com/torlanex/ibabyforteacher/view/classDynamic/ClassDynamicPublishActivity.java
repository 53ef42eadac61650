/*
 * Runs the screen for writing a class post with text and either up to 30 images or one video, and
 * for publishing it or editing an existing post. initData and initView read the launch intent. In
 * update mode they also preload the existing post's text, comment flag and media. On submit, input
 * is checked and a warning is shown off Wi-Fi. Images then go to Qiniu, compressed with Luban
 * unless originals were chosen. A video is compressed and uploaded to Baidu BOS. The resulting
 * keys collect in fileLists, and workSubmit sends them with the text. uploadCount, isCancelled and
 * the upload dialog's dismiss listener link the asynchronous uploads to that final request.
 * publishFail deletes uploaded images when a step fails.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;
import com.torlanex.ibabyforteacher.LoveBabyApplication;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.FFmpegAndroid.VedioCompressor;
import com.torlanex.ibabyforteacher.common.baidu.UploadBaiduBos;
import com.torlanex.ibabyforteacher.common.utils.FileSizeUtil;
import com.torlanex.ibabyforteacher.common.utils.FileUtils;
import com.torlanex.ibabyforteacher.common.utils.ImageShow;
import com.torlanex.ibabyforteacher.common.utils.MessageBox;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyTextWatcher;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.NetStateUtil;
import com.torlanex.ibabyforteacher.common.utils.ScrollEditText;
import com.torlanex.ibabyforteacher.common.utils.StringUtil;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.entity.DialogParam;
import com.torlanex.ibabyforteacher.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthInsert_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthInsert_CS_2_Growth;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthInsert_CS_2_StuList;
import com.torlanex.ibabyforteacher.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibabyforteacher.model.responseVO.GrowthInsert_SC_2_FileList;
import com.torlanex.ibabyforteacher.net.Api;
import com.torlanex.ibabyforteacher.net.RxHelper;
import com.torlanex.ibabyforteacher.net.RxObserver;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.torlanex.ibabyforteacher.view.classDynamic.adapter.SelectImgAdapter;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicFile_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicPublish_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicFile_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamic_SC;
import com.torlanex.ibabyforteacher.view.growth.UploadDialog;
import com.torlanex.ibabyforteacher.view.imageSelector.ImageSelector;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * Describe: 班级动态发布页
 */
public class ClassDynamicPublishActivity extends BaseActivity {
    @BindView(R.id.comment_tb)
    ToggleButton mCommentTb;
    @BindView(R.id.growth_tb)
    ToggleButton mGrowthTb;
    @BindView(R.id.img_gv)
    MyListGridView mGridView;
    @BindView(R.id.content_edt)
    ScrollEditText mContentEdt;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.className_tv)
    TextView mClassNameTv;
    @BindView(R.id.babyName_tv)
    TextView mBabyNameTv;
    @BindView(R.id.wordNum_tv)
    TextView mNumTv;
    @BindView(R.id.select_baby_lly)
    LinearLayout mSelectBabyLly;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;


    private SelectImgAdapter mAdapter;
    /**
     * Holds what the grid shows: local image paths, remote image URLs (update mode), or a single
     * video thumbnail. Its size is the target that uploadCount must reach before the post is sent.
     */
    private List<String> mDatas = new ArrayList<>();
    /**
     * Raw class list for the current user, filled once in getClassInfos. classPageInfos holds
     * copies of it with the current class marked as checked, for the class picker.
     */
    private List<ClassPageInfo> tempClassInfos = new ArrayList<>();
    private List<ClassPageInfo> classPageInfos = new ArrayList<>();
    /**
     * Only created in update mode. It holds the file-name part of each existing image URL, and
     * entries are removed when the matching grid item is deleted or the image is reused on submit.
     */
    private List<String> imgKeys = null;//保存之前图片的Key。

    /**
     * Student ids chosen on SelectBabyListActivity. They are sent only when the growth toggle is
     * on, and cleared whenever the class changes.
     */
    private List<String> checkedBabyList = new ArrayList<>();

    public static final int REQUEST_IMAGE = 1;
    public static final int REQUEST_VIDEO = 2;
    public static final int REQUEST_PHOTOGRAPH = 3;
    public static final int REQUEST_BABY = 4;
    public static final int TYPE_IMAGE = 5;//图片
    public static final int TYPE_VIDEO = 6;//视频
    public static final int TYPE_TEXT = 7;//文本
    public static final int NEW_ADD = 8;//新增
    public static final int UPDATE = 9;//修改
    /**
     * The post being edited. It is set only when type is UPDATE, and workSubmit reads its id then.
     */
    private ClassDynamic_SC mBJDT;
    private String classId;
    private String videoUrl;
    private String mContent;
    private MyProgressDialog mMyDialog;
    private UploadDialog uploadDialog;
    private String videoKey;
    /**
     * Kept so that an unchanged remote video can be resubmitted by key without uploading it again.
     */
    private String videoId;//修改动态时原有视频的key
    private boolean isOriginal;
    private Intent mIntent;
    /**
     * request records the last media kind picked (REQUEST_IMAGE or REQUEST_VIDEO) so that
     * switching kinds clears the grid. type is NEW_ADD or UPDATE. urlType starts from the intent
     * and is passed to the media dialog.
     */
    private int request, urlType, type;

    private String videoTime;


    /*
     * 七牛上传相关初始化操作
     */
    private String token;
    /**
     * Keyed by local video path; true means the user cancelled that upload, so its finished result
     * must not be published.
     */
    private Map<String, Boolean> isCancelPublishMap = new HashMap<>();
    /**
     * Storage keys of files that are already uploaded or reused. These are sent in workSubmit and
     * deleted again by publishFail.
     */
    private List<String> fileLists = new ArrayList<>();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
    /**
     * Evaluated once when the activity is constructed, so every upload from this screen shares the
     * same timestamp prefix in its key.
     */
    String dateStr = formatter.format(curDate);
    private String key = "classdaily_" + dateStr;
    /**
     * Incremented once per reused remote image and once per successful Qiniu upload. Reaching
     * mDatas.size() is the signal that all images are ready.
     */
    int uploadCount = 0;
    /**
     * Volatile because the Luban loop on the io thread and Qiniu's cancellation signal read it
     * while the cancel button sets it on the main thread.
     */
    private volatile boolean isCancelled;
    /**
     * Makes sure only the first failed Qiniu upload in an attempt triggers publishFail and the
     * failure dialog. Later failures are ignored.
     */
    private boolean isFirst = true;
    private List<String> localPictures = new ArrayList<>();
    /**
     * Maps an original local path to its Luban output, so that a retry after a failed publish
     * reuses compressed files instead of compressing again.
     */
    private HashMap<String, String> compressPictures = new HashMap<>();
    private List<String> uploadPictures = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_dynamic_publish);
        // After process death the static camera output path is lost. It is restored from the
        // bundle written in onSaveInstanceState so that the REQUEST_PHOTOGRAPH result can still
        // find the photo.
        if (savedInstanceState != null && FileUtils.mFilePath == null) {
            FileUtils.mFilePath = savedInstanceState.getString("filePath");
        }
        ButterKnife.bind(this);
        // initData must run before initView, because initView branches on type and urlType and
        // fills the mDatas that initData reads from the intent.
        initData();
        initView();
    }

    private void initData() {
        mIntent = getIntent();
        type = mIntent.getIntExtra("TYPE", NEW_ADD);//type=NEW_ADD 则为发布动态，type=UPDATE则为修改动态
        urlType = mIntent.getIntExtra("URL_TYPE", TYPE_TEXT);
        videoTime = mIntent.getStringExtra("videoTime");
        isOriginal = mIntent.getBooleanExtra("ORIGINAL", false);//原图
        mDatas = mIntent.getStringArrayListExtra("MEDIA_FILE");
        // Chooses the default class and sets classId. getClassInfos relies on classId to mark that
        // class as checked, so this call has to come first.
        updataClassName();
        getClassInfos();
    }

    private void initView() {
        mMyDialog = new MyProgressDialog(mContext);
        //内容
        mContentEdt.addTextChangedListener(new MyTextWatcher(mContext, mContentEdt, mNumTv, 200) {
        });

        // New posts show whatever media the caller passed in. Updates rebuild the grid from the
        // post being edited and switch the button text.
        if (type == NEW_ADD) {//添加
            //如果是视频
            if (urlType == TYPE_VIDEO) {
                // For video the intent list carries the video path as its first entry, and the
                // grid shows that same list.
                videoUrl = mDatas.get(0);
            }
            mAdapter = new SelectImgAdapter(mContext, mDatas);
        } else {//type==UPDATE修改
            imgKeys = new ArrayList<>();
            mSubmitTv.setText("修改");
            mBJDT = (ClassDynamic_SC) mIntent.getSerializableExtra("CLASS_DYNAMIC");//接收传递过来的数据
            // Called when a grid item is removed. For images it drops the key at that index only
            // if the index is inside imgKeys, so removing a newly added local image past the old
            // ones leaves imgKeys alone. For video it empties the grid and the video URL.
            mAdapter = new SelectImgAdapter(this, mDatas, new LoveBabyCallBack<Integer>() {
                @Override
                public void onCallBack(Integer itg) {
                    if (urlType == TYPE_IMAGE) {
                        if (itg < imgKeys.size()) {
                            imgKeys.remove(itg.intValue());
                        }
                    } else {
                        mDatas.clear();
                        videoUrl = "";
                    }
                }
            });
            //内容
            SpannableString ss = StringUtil.StringToEmoji(this, mBJDT.getContent());
            mContentEdt.setText(ss);
            //班级
            mClassNameTv.setText(mBJDT.getClassName());

            //评论
            if ("1".equals(mBJDT.getCommentFlag())) {
                mCommentTb.setChecked(true);
            } else {
                mCommentTb.setChecked(false);
            }

            if (urlType == TYPE_IMAGE) {
                List<ClassDynamicFile_SC> fileList = mBJDT.getFileList();
                for (int i = 0; i < fileList.size(); i++) {
                    ClassDynamicFile_SC file_sc = fileList.get(i);
                    mDatas.add(file_sc.getUrl());

                    // The key is everything after the last slash. A URL ending in /a/abc.jpg gives
                    // abc.jpg, which is the form fileLists and the server use.
                    String key_URL = file_sc.getUrl();
                    int start = key_URL.lastIndexOf("/") + 1;
                    key_URL = key_URL.substring(start, key_URL.length());

                    MyUtils.SystemOut("===图片的key====" + key_URL );

                    imgKeys.add(key_URL);
                }
            } else {
                // An existing video keeps its storage key in videoId and its playable URL in
                // videoUrl, while only the thumbnail goes into the grid.
                mAdapter.setVedio(true);
                ClassDynamicFile_SC file_sc = mBJDT.getFileList().get(0);
                videoId = file_sc.getUrlKey();
                videoUrl = file_sc.getUrl();
                mDatas.add(file_sc.getUrlImg());
            }
        }
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's last cell is the add button. Adding is allowed only below 30 items
                // and when the grid is not holding a video.
                if (position == mAdapter.getCount() - 1) {//添加图片或视频
                    if (mDatas.size() < 30 && !mAdapter.isVedio()) {
                        showMediaPickDialog();
                    }
                } else {//查看大图或者播放视频
                    if (!mAdapter.isVedio()) {
                        ImageShow.getInstance().ShowMoreImageView(mContext, mDatas, position);
                    } else {
                        //播放视频
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24 || videoUrl.contains("://")) {
                            uri = Uri.parse(videoUrl);
                        } else {
                            uri = Uri.parse("file://" + videoUrl);
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "video/*");
                        startActivity(intent);
                    }
                }
            }
        });

        /*
         *功能：从短视频页携带参数还原页面
         */
        if (!TextUtils.isEmpty(videoUrl) && videoUrl.length() > 2) {
            mAdapter.setVedio(true);
            if (!TextUtils.isEmpty(videoTime)) {
                Log.e("测试textTime", "textTime：" + videoTime);
                mAdapter.setTimeText(videoTime);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            videoUrl = "";
            MyUtils.SystemOut("videoPath is empty");
        }

    }

    /*
    * 功能：初始化班级
    *
    * 说明：判断是否具备74权限。
    *
    * */
    private void updataClassName() {
        // Users with authority "74" start on getSupremeAuthorityClass. Everyone else starts on
        // getClassAuthorityClass, and getClassInfos and showSelectClassDialog apply the same
        // split.
        if (UserInfoHelper.getInstance().isHaveAuthority("74")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = classPageInfo.getClassId();
        mClassNameTv.setText(classPageInfo.getClassname());
    }

    /*
     * 功能：初始化可选班级列表
     * 说明：将当前班级设为选中后添加到List
     * */
    private void getClassInfos() {
        //判断是否具备74权限。
        if (UserInfoHelper.getInstance().isHaveAuthority("74")) {
            tempClassInfos.addAll(UserInfoHelper.getInstance().getClassPageInfoList());
        } else {
            tempClassInfos.addAll(UserInfoHelper.getInstance().getClassPageInfosOfClassPower());
        }

        // With one class or none there is nothing to switch to, so the class label stops reacting
        // to taps and loses its compound drawables.
        if (tempClassInfos.size() <= 1) {
            mClassNameTv.setClickable(false);
            mClassNameTv.setCompoundDrawables(null, null, null, null);
        }

        for (int i = 0; i < tempClassInfos.size(); i++) {
            ClassPageInfo classInfo = tempClassInfos.get(i);
            // Copies each entry instead of reusing it, so that marking the current class checked
            // does not change the objects held by UserInfoHelper.
            ClassPageInfo classPageInfo = new ClassPageInfo();
            classPageInfo.setChecked(classInfo.isChecked());
            classPageInfo.setClassId(classInfo.getClassId());
            classPageInfo.setClassname(classInfo.getClassname());
            classPageInfo.setGradeId(classInfo.getGradeId());
            classPageInfo.setGradeName(classInfo.getGradeName());

            // Matched with endsWith against the current classId.
            if (classInfo.getClassId().endsWith(classId)) {
                classPageInfo.setChecked(true);
            }


            classPageInfos.add(classPageInfo);
        }
    }

    private MediaPickDialog mPickDialog;

    /**
     * 显示图片或视频选择弹出窗
     */
    private void showMediaPickDialog() {
        // The dialog is built once and reused. setUrlType runs after show on every call, so it
        // reflects the current urlType.
        if (mPickDialog == null) {
            mPickDialog = new MediaPickDialog(this);
            mPickDialog.setOnMediaPickClickListener(new MediaPickDialog.OnMediaPickClickListener() {
                @Override
                public void takePhoto() {
                    FileUtils.openCamera(ClassDynamicPublishActivity.this, REQUEST_PHOTOGRAPH);
                }

                @Override
                public void selectImg() {
                    // Moving from video to images drops the video thumbnail, so the two kinds
                    // never share the grid.
                    if (request == REQUEST_VIDEO) {
                        mDatas.clear();
                    }
                    request = REQUEST_IMAGE;
                    selectPhoto();
                }

                @Override
                public void selectVideo() {
                    // A video may only be recorded into an empty grid. Otherwise the user is told
                    // that images and video cannot be mixed.
                    if (mDatas.size() == 0) {
                        if (request == REQUEST_IMAGE) {
                            mDatas.clear();
                        }
                        request = REQUEST_VIDEO;
                        jumpToShortVideo();
                    } else {
                        showToast("图片与视频不能同时选择哦！");
                    }
                }
            });
        }
        mPickDialog.show();
        mPickDialog.setUrlType(urlType);
    }

    private void selectPhoto() {
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if (!aBoolean) {
                    Toast.makeText(ClassDynamicPublishActivity.this, "请开启拍照及存储权限", Toast.LENGTH_SHORT).show();
                } else {
                    // Opens the image picker for up to 30 images, seeded with the current list.
                    // The result arrives as REQUEST_IMAGE and replaces mDatas.
                    ImageSelector.create(mContext).showCamera(true).
                            count(30).multi().
                            origin((ArrayList<String>) mDatas)
                            .start(ClassDynamicPublishActivity.this, REQUEST_IMAGE);
                }
            }
        });
    }

    /**
     * 短视频录制
     */
    private void jumpToShortVideo() {
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Intent intent = new Intent(ClassDynamicPublishActivity.this, CaptureActivity.class);
                    // Request code 666 is handled in onActivityResult, which reads videoPath,
                    // thumbnailPath and videoTime from the result extras.
                    startActivityForResult(intent, 666);
                } else {
                    Toast.makeText(ClassDynamicPublishActivity.this, "请您先允许视频录制权限！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate and keeps the pending camera file path across
        // recreation.
        outState.putString("filePath", FileUtils.mFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PHOTOGRAPH && resultCode == RESULT_OK) {
            // 最后通知图库更新
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(FileUtils.mFilePath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);

            mDatas.add(FileUtils.mFilePath);
            mAdapter.notifyDataSetChanged();
            // Taking a photo means the grid is in image mode, so any earlier video path is dropped
            // so that submit takes the image route.
            videoUrl = "";
            MyUtils.LogTrace("返回拍照后的照片的地址:" + FileUtils.mFilePath);
        }
        //选择照片压缩路径的回调
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker result is the full new selection, not an addition, so the old list is
            // cleared first.
            mDatas.clear();
            ArrayList<String> path = data.getStringArrayListExtra("select_result");
            //是否选择原图
            isOriginal = data.getBooleanExtra("select_original", false);
            // Because mDatas was just cleared, the cut-off becomes 30. For example, 35 returned
            // paths keep the first 30, and 12 keep all 12.
            mDatas.addAll(new ArrayList<>(path.subList(0, (path.size() + mDatas.size()) > 30 ? 30 - mDatas.size() : path.size())));
            mAdapter.notifyDataSetChanged();
            videoUrl = "";
        }
        //拍摄时候返回的回调
        if (requestCode == 666) {
            // Backing out of the recorder can return no data. In that case the screen is left
            // unchanged.
            if (data == null || data.getExtras() == null)
                return;
            if (resultCode == RESULT_OK) {
                mDatas.clear();
                videoUrl = data.getExtras().getString("videoPath");  // 获取视频路径
                String thumbnailPath = data.getExtras().getString("thumbnailPath");
                String videoTime = data.getExtras().getString("videoTime");
                MyUtils.SystemOut("onActivityResult,videoPath:" + videoUrl);
                if (!TextUtils.isEmpty(videoUrl) && videoUrl.length() > 2) {
                    mAdapter.setVedio(true);
                    if (!TextUtils.isEmpty(videoTime)) {
                        Log.e("测试textTime", "textTime：" + videoTime);
                        mAdapter.setTimeText(videoTime);
                    }
                    // For video the grid holds only the thumbnail, while videoUrl holds the real
                    // file used for playback and upload.
                    mDatas.add(thumbnailPath);       //添加视频缩略图
                    mAdapter.notifyDataSetChanged();
                } else {
                    videoUrl = "";
                    MyUtils.SystemOut("videoPath is empty");
                }
            }
        }
        //选择宝贝回调
        if (requestCode == REQUEST_BABY && data != null) {
            checkedBabyList = (List<String>) data.getSerializableExtra("checkedBaby");
            // Shows the count of chosen students in the form "已选N人".
            mBabyNameTv.setText(String.format("已选%d人", checkedBabyList.size()));
        }
    }


    @OnClick({R.id.back, R.id.className_tv, R.id.submit_tv, R.id.babyName_tv, R.id.growth_tb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                back();
                break;
            case R.id.className_tv: //选择班级
                showSelectClassDialog();
                break;
            case R.id.babyName_tv://选择宝贝
                jumpToSelectBaby();
                break;
            case R.id.submit_tv://发布
                submit();
                break;
            case R.id.growth_tb://是否同步到成长档案
                showSelectBabyView();
                break;
            default:
                break;

        }
    }

    /*
     * 功能：同步成长档案：是否显示选择宝贝
     *
     * */
    private void showSelectBabyView() {
        // The student picker row is shown only while the growth toggle is on.
        if (mGrowthTb.isChecked()) {
            mSelectBabyLly.setVisibility(View.VISIBLE);
        } else {
            mSelectBabyLly.setVisibility(View.GONE);
        }
        //滚到底部
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

    }

    /*
     * 功能：跳转选择宝贝
     * */
    private void jumpToSelectBaby() {
        // Passes the current selection and classId so that the student list belongs to the chosen
        // class and can show earlier picks.
        Intent intent = new Intent(this, SelectBabyListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkedBaby", (Serializable) checkedBabyList);
        intent.putExtras(bundle);
        intent.putExtra("CLASS_ID", classId);
        startActivityForResult(intent, REQUEST_BABY);
    }

    private SelectClassDialog mClassDialog;
    private ClassPageInfo classPageInfo;

    /*
     * 功能：切换班级
     * */
    private void showSelectClassDialog() {
        if (mClassDialog == null) {
            String typeId;
            // typeId "0" or "1" follows the same authority "74" split used in updataClassName.
            if (UserInfoHelper.getInstance().isHaveAuthority("74")) {
                typeId = "0";
            } else {
                typeId = "1";
            }
            mClassDialog = new SelectClassDialog(this, typeId);
            mClassDialog.setOnSelectClassListener(new SelectClassDialog.OnSelectClassListener() {
                @Override
                public void onItemClick(List<ClassPageInfo> list, ClassPageInfo classInfo) {
                    // The dialog hands back its whole list with the new checked state, and this
                    // replaces classPageInfos so the next opening shows it.
                    classPageInfos = list;
                    mClassNameTv.setText(classInfo.getClassname());
                    // Students belong to a class, so choosing a different class clears the chosen
                    // students. Picking the same class keeps them.
                    if (!classId.equals(classInfo.getClassId())) {
                        checkedBabyList.clear();
                        mBabyNameTv.setText("未选择");
                    }
                    classId = classInfo.getClassId();
                }
            });
        }

        mClassDialog.show();
        mClassDialog.setDatas(classPageInfos);
    }


    //返回
    private void back() {
        // The user is asked to confirm only when text or media would be lost. After confirming,
        // the screen closes one second later through delayfinish.
        if (mContentEdt.getText().length() > 0 || mDatas.size() > 0) {
            mMyDialog.showDialog2("放弃发布本条班级动态？", true, new MyProgressDialog.DialogListener() {
                @Override
                public void onDialogClickListener(boolean confirm, String text) {
                    if (confirm) {
                        delayfinish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * 功能：发布班级动态
     */
    private void submit() {
        // Returns at once when handleDoubleClick reports a repeated tap.
        if (handleDoubleClick())
            return;

        String content = mContentEdt.getText().toString().trim();
        // mContent is the emoji-converted text, and the 200-character limit and the request both
        // use this form. Emptiness is judged on the trimmed raw text.
        mContent = StringUtil.StringToEmoji(mContext, content).toString();

        if (TextUtils.isEmpty(content) && mDatas.size() == 0) {
            showToast("请输入班级动态内容");
        } else if (mContent.length() > 200) {
            showToast("内容限制字数为200");
        } else if (mGrowthTb.isChecked() && checkedBabyList.size() == 0) {
            showToast("请选择宝贝");
        } else if (NetStateUtil.getInstance().setNetStatuTIp(this)) {
            return;
        } else {
            //提交
            if (mDatas.size() > 0) {
                // Posts with media go through size calculation and the Wi-Fi check. Text-only
                // posts are sent at once with an empty file list and type "0".
                calculatingFileSize();
            } else {
                workSubmit(fileLists, "0");
            }

        }
    }


    /*
     * 功能：计算视频或者本地图片大小
     * 说明：视频已是远程地址时直接提交
     *
     * */
    private void calculatingFileSize() {
        //此处避免发布图文时计算文件大小异常
        if (videoUrl.length() >= 2 && !videoUrl.equals("")) {
            // A URL containing ".com/" is the already uploaded video of a post being edited. It is
            // resent by its original key videoId as type "1", with no upload.
            if (videoUrl.indexOf(".com/") != -1) {
                List<String> files = new ArrayList<>();
                files.add(videoId);
                workSubmit(files, "1");
            } else {
                String sizeString;
                try {
                    // The size of a local video is measured only to show it in the mobile data
                    // warning. If measuring fails, the formatted size of 0 is shown.
                    long fileSize = FileSizeUtil.getFileSize(new File(videoUrl));
                    sizeString = FileSizeUtil.FormetFileSize(fileSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    //默认为0
                    sizeString = FileSizeUtil.FormetFileSize(0);
                }
                wifiNotice("video", sizeString);
            }

        } else {
            // Images skip size calculation and pass a null size, so the warning text has no
            // amount.
            wifiNotice("iamge", null);
        }
    }


    /**
     * 功能：判断wifi是否开启，若未开启，则提示打开
     */
    private void wifiNotice(final String resourceType, String sizeString) {

        boolean isWifi = NetStateUtil.getInstance().isWifiOpen(this);
        // Off Wi-Fi the user must confirm before uploading. Cancel does nothing, which leaves the
        // post unsent and the screen as it was.
        if (!isWifi) {
            List<DialogParam> dialogParams = new ArrayList<>();
            dialogParams.add(new DialogParam(R.id.tv_message, "当前为非WIFI环境，继续发布将消耗" + (TextUtils.isEmpty(sizeString) ? "" : sizeString) + "流量！", null, null, MyProgressDialog.DialogViewType.TEXTVIEW));
            dialogParams.add(new DialogParam(R.id.tv_continue, null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitRecord(resourceType);
                }
            }, MyProgressDialog.DialogViewType.TEXTVIEW));
            dialogParams.add(new DialogParam(R.id.tv_cancle, null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, MyProgressDialog.DialogViewType.TEXTVIEW));

            mMyDialog.showDialogCommon(R.layout.dailog_wifi_alert, true, dialogParams);
        } else {
            submitRecord(resourceType);
        }
    }

    /**
     * "iamge" and "video" are the values passed by calculatingFileSize. Any other value does
     * nothing.
     */
    private void submitRecord(String resourceType) {
        switch (resourceType) {
            case "iamge":
                //压缩提交
                mSubmitTv.setClickable(false);
                showUploadDialog();
                getQiniuToken();
                break;
            case "video":
                VedioCompressor vedioCompressor = new VedioCompressor(mContext);
                vedioCompressor.compressor(videoUrl, new VedioCompressor.IcallBack<String>() {
                    @Override
                    public void onCallBack(String path) {
                        MyUtils.LogTrace("压缩返回的视频地址：" + path);
                        // If compression returns no path, the original video file is uploaded
                        // instead.
                        if (!TextUtils.isEmpty(path)) {
                            uploadToBaiduBOS(path);
                        } else {
                            uploadToBaiduBOS(videoUrl);
                        }
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Fetches the Qiniu upload token with type "0". The token is stored in the field that
     * uploadToQiniu reads, so getFileAndCompress is started only after it arrives.
     */
    private void getQiniuToken() {
        GetAddUpToken_CS getAddUpToken_cs = new GetAddUpToken_CS();
        getAddUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        getAddUpToken_cs.setType("0");
        Api.getDefault().getQiniuToken(getAddUpToken_cs).compose(RxHelper.<GetAddUpToken_SC.ObjectBean>handleResult()).subscribe(new RxObserver<GetAddUpToken_SC.ObjectBean>(this) {
            @Override
            protected void _onNext(GetAddUpToken_SC.ObjectBean objectBean) {
                token = objectBean.getToken();
                getFileAndCompress();
            }

            @Override
            protected void _onError(String msg) {
                // Without a token nothing is uploaded. Dismissing the dialog here does not
                // publish, because uploadCount is still below mDatas.size().
                uploadDialog.dismiss();
                mMyDialog.showFailDialog();
            }
        });
    }

    // 显示七牛上传的UploadDialog
    private void showUploadDialog() {
        // The counter starts at 0 of the total grid items. Reused remote images and finished
        // uploads both move it forward.
        String msg = String.format("%d/%d", 0, mDatas.size());
        if (uploadDialog == null) {
            // Cancelling sets isCancelled, which stops the Luban loop and Qiniu uploads through
            // the cancellation signal, and publishFail deletes images already uploaded.
            uploadDialog = UploadDialog.show(this, msg, new UploadDialog.OnClickCancelListener() {
                @Override
                public void onCancel() {
                    isCancelled = true;
                    publishFail();
                }
            });
            // Dismissal is what triggers publishing. The completion handler dismisses the dialog
            // once uploadCount reaches mDatas.size(), and only then, and only if not cancelled, is
            // workSubmit called with the collected keys.
            uploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            mSubmitTv.setClickable(true);
                        }
                    });
                    // Error paths also dismiss the dialog. They do not publish because the count
                    // has not reached the total.
                    if (!isCancelled && uploadCount == mDatas.size()) {
                        workSubmit(fileLists, "0");
                    }
                }
            });
        } else {
            uploadDialog.setMessage(msg);
            uploadDialog.show();
        }
    }


    /*
     * 上传视频到百度BOS，完成后提交动态。
     * url 视频地址
     */
    private void uploadToBaiduBOS(final String url) {
        // A missing file produces only a toast, and no dialog or upload is started.
        File f = new File(url);
        if (!f.exists()) {
            showToast("文件不存在");
            MyUtils.LogTrace("文件不存在:" + url);
        } else {
            final UploadBaiduBos uploadBaiduBos = new UploadBaiduBos(this);
            // This replaces the uploadDialog field with the video dialog. Cancel marks the path as
            // cancelled, removes grid item 0 and clears the text, but the upload already running
            // keeps going.
            uploadDialog = UploadDialog.showVideoUpload(this, new UploadDialog.OnClickCancelListener() {
                @Override
                public void onCancel() {
                    isCancelPublishMap.put(url, true);
                    mAdapter.closeItem(0);
                    mContentEdt.setText("");
                }
            });
            // The video is uploaded only after getCertified reports success. A false result shows
            // nothing more here.
            uploadBaiduBos.getCertified(new UploadBaiduBos.GetCertifiedCallBack() {
                @Override
                public void onCallBack(boolean bol) {
                    if (bol) {
                        //上传视频到百度BOS返回vidoId

                        uploadBaiduBos.uploadVedio(url, new UploadBaiduBos.OnCompelteCallBack<String>() {
                            @Override
                            public void onCallBack(String mediaId) {
                                if (uploadDialog != null)
                                    uploadDialog.dismiss();
                                MyUtils.LogTrace("上传完成返回视频ID:" + mediaId);
                                //判断当前动态是否取消提交。

                                if (isCancelPublishMap != null && isCancelPublishMap.containsKey(url) && isCancelPublishMap.get(url)) {
                                    isCancelPublishMap.put(url, false);
                                } else {
                                    // For video the file list is replaced by exactly one entry,
                                    // the returned media id, sent as type "1".
                                    fileLists.clear();
                                    fileLists.add(mediaId);
                                    videoKey = mediaId;
                                    workSubmit(fileLists, "1");
                                }
                            }
                        });
                    }
                }
            });


        }
    }


    private void delayfinish() {
        // Closes one second after the user confirms leaving.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }


    private void getFileAndCompress() {
        // Resets all per-attempt state, so that a resubmit after a failure or cancel starts
        // counting from zero.
        isCancelled = false;
        isFirst = true;
        uploadCount = 0;
        fileLists.clear();
        localPictures.clear();
        uploadPictures.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            String path = mDatas.get(i);
            // A path without ".com/", ".cn/" or ".net/" counts as a local file to upload. A path
            // with one of them is an existing remote image whose key is reused.
            if (path.indexOf(".com/") == -1 && path.indexOf(".cn/") == -1 && path.indexOf(".net/") == -1) {
                localPictures.add(path);
            } else {
                String key_URL = path;
                int end = key_URL.length();
                int start = key_URL.lastIndexOf("/") + 1;
                key_URL = key_URL.substring(start, end);

                // The reused key is removed from imgKeys and added to fileLists, and it counts as
                // one finished item.
                imgKeys.remove(key_URL);
                //把远程的图地址直接add 进fileLists
                fileLists.add(key_URL);
                uploadCount++;
                uploadDialog.setMessage(String.format("%d/%d", uploadCount, mDatas.size()));
                // If every item was already remote, the dialog is dismissed here and its dismiss
                // listener publishes without any upload.
                if (uploadCount == mDatas.size()) {
                    uploadDialog.dismiss();
                }
            }
        }
        //上传本地图片
        if (localPictures.size() > 0 && !isOriginal) {//压缩+上传
            compressImage(localPictures);
        } else if (localPictures.size() > 0) {
            uploadToQiniu(localPictures);
        }
    }

    @SuppressLint("CheckResult")
    private void compressImage(List<String> paths) {
        // Paths with an entry in compressPictures reuse the cached file at once. Only the rest are
        // compressed.
        List<String> pendingImages = new ArrayList<String>();
        for (int i = 0; i < paths.size(); i++) {
            if (!compressPictures.containsKey(paths.get(i))) {
                pendingImages.add(paths.get(i));
            } else {
                uploadPictures.add(compressPictures.get(paths.get(i)));
            }
        }

        // Compression runs on the io thread. The loop stops early once isCancelled is set.
        Observable.just(pendingImages).observeOn(Schedulers.io()).map(new Function<List<String>, List<String>>() {
            @Override
            public List<String> apply(List<String> paths) throws Exception {
                for (int i = 0; i < paths.size() && !isCancelled; i++) {
                    File file = Luban.with(mContext).get(paths.get(i));
                    // Only files that exist after compression are recorded, so a failed
                    // compression leaves uploadPictures shorter than the input.
                    if (file.exists()) {
                        compressPictures.put(paths.get(i), file.getAbsolutePath());
                        uploadPictures.add(file.getAbsolutePath());
                    }
                }
                return uploadPictures;
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> s) throws Exception {
                // Upload starts only when there is one compressed file for each local path. A
                // short list after cancel or failure uploads nothing.
                if (s.size() == paths.size()) {
                    uploadToQiniu(s);
                }
            }
        });
    }

    private void uploadToQiniu(List<String> paths) {
        UploadManager uploadManager = new UploadManager();
        // One random number per batch plus the loop index keeps keys apart within a batch. For
        // batch 123456, index 2 and an 800x600 image the key ends in _1234562_800*600.
        String randomNum = MyUtils.creatRandomNum(6);
        for (int i = 0; i < paths.size(); i++) {
            // Image dimensions are read from the file and built into the storage key.
            BitmapFactory.Options option = MyUtils.getOptions(paths.get(i));
            uploadManager.put(paths.get(i), key + "_" + randomNum + i + "_" + option.outWidth + "*" + option.outHeight, token, complete, options);
        }
    }

    /**
     * Shared by every upload in a batch. It is called once per file and gathers keys and the count
     * that controls publishing.
     */
    private UpCompletionHandler complete = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            //res包含hash、key等信息，具体字段取决于上传策略的设置
            if (info.statusCode == 200) {
                // The key Qiniu returns is recorded for workSubmit, and so that publishFail can
                // delete it later.
                fileLists.add(key);
                uploadCount++;
                uploadDialog.setMessage(String.format("%d/%d", uploadCount, mDatas.size()));
                if (uploadCount == mDatas.size()) {
                    uploadDialog.dismiss();
                }
            } else {
                uploadDialog.dismiss();
                // After a user cancel the failure is not reported, since the cancel handler has
                // already run publishFail.
                if (!isCancelled && isFirst) {
                    publishFail();
                    isFirst = false;
                    mMyDialog.showFailDialog();
                }
            }
        }
    };

    /**
     * The only custom part is the cancellation signal. It reports the shared isCancelled flag, so
     * uploads still running stop after the user cancels.
     */
    private UploadOptions options = new UploadOptions(null, null, false,
            new UpProgressHandler() {
                public void progress(String key, double percent) {
                }
            }, new UpCancellationSignal() {
        public boolean isCancelled() {
            return isCancelled;
        }
    });


    /*
     * 功能：提交数据
     *
     * */
    private void workSubmit(final List<String> fileLists, final String urlType) {
        ClassDynamicPublish_CS publish_cs = new ClassDynamicPublish_CS();
        if (type == UPDATE) {
            //修改动态ID
            publish_cs.setDailyId(mBJDT.getId());
        }
        publish_cs.setContent(mContent);
        publish_cs.setClassId(classId);
        // Comments are allowed ("1") only while the comment toggle is checked.
        publish_cs.setCommentFlag(mCommentTb.isChecked() ? "1" : "0");
        List<ClassDynamicFile_CS> files = new ArrayList<>();
        // Each key becomes one file entry that carries the same type. An empty list publishes text
        // only.
        for (int i = 0; i < fileLists.size(); i++) {
            ClassDynamicFile_CS file_cs = new ClassDynamicFile_CS();
            file_cs.setUrl(fileLists.get(i));
            file_cs.setUrlType(urlType);
            files.add(file_cs);
        }
        publish_cs.setFileList(files);

        Api.getDefault().publishDynamic(publish_cs).compose(RxHelper.<String>handleResult()).subscribe(new RxObserver<String>(this) {
            @Override
            protected void _onNext(String s) {
                //成功提示
                if (mGrowthTb.isChecked()) {//同步到成长档案
                    // The growth request is built from fileLists before the clear below, so it
                    // still contains the keys.
                    synchroToGrowth(fileLists, urlType);
                }
                uploadCount = 0;
                fileLists.clear();
                if (type == UPDATE) {
                    showToast("修改成功");
                } else {
                    if (urlType.equals("0")) {
                        // Only new image or text posts show the success layout. Video posts and
                        // edits show a toast.
                        MessageBox.show(LoveBabyApplication.appContext, R.layout.dialog_release_success);
                    } else {
                        showToast("发布成功");
                    }
                }
                // Tells whoever registered callBacker that a post was published, and then closes
                // the screen.
                MyInstance.getInstance().callBacker.onCallBack("发布成功");
                finish();
            }

            @Override
            protected void _onError(String msg) {
                if (type == NEW_ADD) {
                    mMyDialog.showFailDialog();
                    // For a new image or text post that failed, the images already uploaded to
                    // Qiniu are deleted. Uploaded video is left alone.
                    if (urlType.equals("0")) {
                        publishFail();//提交失败处理
                    }
                } else {
                    showToast("修改失败");
                }
            }
        });

    }

    /*
     *功能：发布/修改动态后同步到成长档案
     *
    */
    private void synchroToGrowth(List<String> fileLists, String fileType) {
        // Sent only after the post itself succeeds. A failure shows only the server message and
        // does not undo the post.
        GrowthInsert_CS growthInsert_cs = getGrowthInsertReq(fileLists, fileType);
        Api.getDefault().insertGrowth(growthInsert_cs).compose(RxHelper.<String>handleResult()).subscribe(new RxObserver<String>(this) {
            @Override
            protected void _onNext(String s) {
            }

            @Override
            protected void _onError(String msg) {
                showToast(msg);
            }
        });
    }


    @NonNull
    private GrowthInsert_CS getGrowthInsertReq(List<String> files, String fileType) {
        GrowthInsert_CS growthInsert_CS = new GrowthInsert_CS();
        growthInsert_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        GrowthInsert_CS_2_Growth growthInsert_CS_2_Growth = new GrowthInsert_CS_2_Growth();
        growthInsert_CS_2_Growth.setAuthor(UserInfoHelper.getInstance().getUserName());
        growthInsert_CS_2_Growth.setAuthorId(UserInfoHelper.getInstance().getUserId());
        // Each growth entry is created with type "1" and shareToSchool "1", with the author taken
        // from the current user.
        growthInsert_CS_2_Growth.setType("1");
        growthInsert_CS_2_Growth.setShareToSchool("1");
        growthInsert_CS_2_Growth.setContent(mContent);
        growthInsert_CS_2_Growth.setClassId(classId);
        List<GrowthInsert_CS_2_StuList> stuList = new ArrayList<>();
        // One student entry per chosen student id. The same text and files are attached for all of
        // them.
        for (int i = 0; i < checkedBabyList.size(); i++) {
            GrowthInsert_CS_2_StuList growthInsert_CS_2_StuList = new GrowthInsert_CS_2_StuList();
            growthInsert_CS_2_StuList.setStudentId(checkedBabyList.get(i));
            stuList.add(growthInsert_CS_2_StuList);
        }
        growthInsert_CS_2_Growth.setStuList(stuList);
        List<GrowthInsert_SC_2_FileList> fileList = new ArrayList<>();
        // Every file carries the same type as the post, "0" for images or "1" for video.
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
     * 功能：删除七牛上的图片
     */
    private void DeleteImgFromQN(final String key) {
        // 新建异步任务
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Reuses the token request shape and adds the key to delete. It is posted as JSON
                // to delete_from_qiniu_url on a background thread.
                GetAddUpToken_CS getAddUpToken_cs = new GetAddUpToken_CS();
                getAddUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                getAddUpToken_cs.setType("0");
                getAddUpToken_cs.setKey(key);
                String mReq_data1 = mGson.toJson(getAddUpToken_cs);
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


    /*
    *
    * 失败后按照七牛上传图片顺序删除已上传的图片
    * */
    private void publishFail() {
        // Sends one delete request per key in fileLists. Each runs in its own AsyncTask, so the
        // order they finish in is not fixed.
        for (int i = 0; i < fileLists.size(); i++) {
            DeleteImgFromQN(fileLists.get(i));
        }
        // Clearing the count and key list means a resubmit starts from scratch and cannot publish
        // stale keys.
        uploadCount = 0;
        fileLists.clear();
    }


    /**
     * 隐藏输入键盘
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses focus, for example while the picker or
        // recorder is open.
        hideSoftKeyboard();
    }

    private void hideSoftKeyboard() {

        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method is active, using the content field's
        // window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mContentEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}

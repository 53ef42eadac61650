/*
 * Lets a teacher write a notice with a title, body, up to nine images and a chosen audience, and
 * then publishes it to the server. Tapping publish validates the form and checks the network. If
 * there are images, it fetches an upload token on a worker thread, compresses each image and
 * uploads it to Qiniu, and counts completed uploads until all are done. When the upload dialog
 * closes without cancellation, the notice is posted with the uploaded keys; with no images it is
 * posted directly. Worker threads hand results back through mHandler by writing the shared
 * mRes_data field and sending a bare message code (TAG, TAG2, TAG3), so the handler always parses
 * whatever response was written last.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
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
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.NoticeImgAdapter;
import com.torlanex.ibabyforteacher.model.NoticeClass;
import com.torlanex.ibabyforteacher.model.entity.MySendListEvent;
import com.torlanex.ibabyforteacher.model.entity.SendObject;
import com.torlanex.ibabyforteacher.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibabyforteacher.model.requestVO.NoticeClassSelelct_CS;
import com.torlanex.ibabyforteacher.model.requestVO.PublicNotice_CS;
import com.torlanex.ibabyforteacher.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeClass_SC;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.torlanex.ibabyforteacher.view.growth.UploadDialog;
import com.torlanex.ibabyforteacher.view.monitor.custom.DividerItemDecoration;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;
import com.torlanex.ibabyforteacher.view.notice.adapter.SendObjectAdapter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布通知
 */
public class NoticePublishActivity extends BaseActivity implements SendObjectAdapter.OnItemClickListener, MyTextWatcher.MyTextWatcherCallBack, GestureDetector.OnGestureListener {
    /**
     * Request codes for the gallery picker and the camera; onActivityResult tells the results
     * apart by these values.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_PHOTOGRAPH = 3;
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.publish)
    TextView mPublish;
    @BindView(R.id.title_edt)
    EditText mTitleEdt;
    @BindView(R.id.title_num_tv)
    TextView mTitleNumTv;
    @BindView(R.id.content_edt)
    EditText mContentEdt;
    @BindView(R.id.content_num_tv)
    TextView mContentNumTv;
    @BindView(R.id.img_gridView)
    MyListGridView mImgGridView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_bg)
    TextView mTvBg;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.iv_arrow2)
    ImageView mIvArrow2;
    @BindView(R.id.view_fold)
    RelativeLayout mViewFold;
    @BindView(R.id.my_scrollvie)
    NestedScrollView mMyScrollview;


    private Context mContext;
    /**
     * Filled from one of two string arrays depending on authority "70"; each label becomes one
     * SendObject whose type equals its index.
     */
    private String[] mSendObjectLabels;//发送对象的标题
    private NoticeImgAdapter mAdapter;
    private SendObjectAdapter mSendObjectAdapter;

    /**
     * Local paths of the chosen images, in display order; shared with NoticeImgAdapter and passed
     * to the picker as the preselected set, so its size is the image count used for upload
     * progress.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    /**
     * Message codes for mHandler: TAG means the token response is ready, TAG2 means the publish
     * response is ready, and TAG3 means the class list is ready.
     */
    private int TAG = 1;
    private int TAG2 = 2;
    private int TAG3 = 3;
    /**
     * Shared request and response buffers written by every worker thread; the handler reads
     * mRes_data rather than a message payload, so each response must be stored before its message
     * is sent.
     */
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    private String token = null;
    /**
     * Keys of images whose upload reached 100 percent. The cancel path deletes these from Qiniu,
     * and the publish request sends them as the image array.
     */
    private List<String> fileLists = new ArrayList<>();//保存上传成功之后的key
    /**
     * Evaluated once when the activity instance is created, so every image key from this screen
     * shares the same yyyyMMddHHmmss stamp.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    Date curDate = new Date(System.currentTimeMillis());
    String dateStr = formatter.format(curDate);
    /**
     * Appended to each upload key as "800*800"; they do not drive the compression call.
     */
    private int width = 800;
    private int height = 800;
    private String key = "classdaily_" + dateStr;
    /**
     * Number of images fully uploaded in the current batch; reset before each batch and after
     * success or failure, and compared against mDatas.size() to decide when the batch is complete.
     */
    int uploadCount = 0;

    /**
     * The class list is fetched only for users without authority "70". When it has exactly one
     * entry, that class is preselected and the class picker is skipped.
     */
    private NoticeClass_SC noticeClass_sc = null;
    private List<NoticeClass> classPageInfos = new ArrayList<>();
    private List<SendObject> sendObjectList = new ArrayList<>();

    /**
     * Type of the checked SendObject, read when publish is tapped: 0 means parents (all of them,
     * or the selected classes), 1 means staff, and 2 means individual parents.
     */
    private int noticeType;//通知类型  传入到发布通知那边使用
    private List<String> checkedTeacherList = new ArrayList<>();//选中的教职工列表
    private List<String> checkedBabyList = new ArrayList<>();//选中的宝宝列表
    private List<NoticeClass> checkedClassList = new ArrayList<>();//选中的班级集合

    private Handler mHandler = null;
    /**
     * Request codes for the three recipient pickers; onActivityResult checks them against the
     * picker's returned extras.
     */
    private int REQUEST_SELECT_TEACHER = 4;
    private int REQUEST_SELECT_PATRIARCH = 5;
    private int REQUEST_SELECT_CLASS = 6;

    private MyProgressDialog pd;
    private ProgressDialog progressDialog;
    private UploadDialog uploadDialog;
    /**
     * Shared between the cancel button, the failure callback, the Qiniu cancellation signal and
     * the dismiss listener. When true, pending uploads stop and the dismiss listener skips
     * publishing.
     */
    private boolean isCancelled;
    /**
     * Runs once for each finished upload. Only a non-200 status is handled here: it closes the
     * progress dialog and resets the counter. The isCancelled guard shows the fail dialog only for
     * the first failure and marks the batch cancelled so the remaining uploads stop.
     */
    private UpCompletionHandler complete = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (info.statusCode != 200) {
                uploadDialog.dismiss();
                uploadCount = 0;
                if (!isCancelled) {//取消上传的时候 不会进来
                    isCancelled = true;
                    pd.showFailDialog();
                }
            }
        }
    };

    /**
     * Shared by every put in a batch. It carries no extra params or MIME type, passes false for
     * the library's boolean flag, and supplies the progress handler and cancellation signal below.
     */
    private UploadOptions options = new UploadOptions(null, null, false,
            new UpProgressHandler() {
                // A percent of exactly 1 marks one file as fully sent. Its key is recorded and the
                // dialog text advances. For example, with 3 images it shows 1/3, then 2/3, then
                // 3/3, and reaching 3 dismisses the dialog, which triggers publishing through the
                // dismiss listener.
                public void progress(String key, double percent) {
                    if (percent == 1) {
                        fileLists.add(key);
                        uploadCount++;
                        uploadDialog.setMessage(String.format("%d/%d", uploadCount, mDatas.size()));
                        if (uploadCount == mDatas.size()) {
                            uploadDialog.dismiss();
                        }
                    }
                }
            }, new UpCancellationSignal() {
        // Polled by the upload manager; it returns true after the user cancels or after the first
        // failure, which aborts the uploads still in progress.
        public boolean isCancelled() {
            return NoticePublishActivity.this.isCancelled;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_publish);
        // The camera writes to the static FileUtils.mFilePath. If the process was killed while the
        // camera was open, that static is null on recreation and is restored from the saved bundle
        // so onActivityResult can still find the photo.
        if (savedInstanceState != null && FileUtils.mFilePath == null) {
            FileUtils.mFilePath = savedInstanceState.getString("filePath");
        }
        ButterKnife.bind(this);
        // The handler must exist before initView, because initView may start getClassData, whose
        // worker thread sends to mHandler.
        getMessageHandler();
        initView();
    }


    private void initView() {
        mContext = this;
        pd = new MyProgressDialog(this);
        getIntent();
        mGson = new Gson();
        // Must be created before any touch arrives, because dispatchTouchEvent forwards every
        // event to it without a null check.
        detector = new GestureDetector(this, this);

        //设置正文输入框的字数变化事件
        mContentEdt.addTextChangedListener(new MyTextWatcher(mContext, mContentEdt, mContentNumTv, 2000, this) {
        });

        mTitleEdt.addTextChangedListener(new MyTextWatcher(mContext, mTitleEdt, mTitleNumTv, 50, this) {
        });

        //设置公告对象何时隐藏的事件监听
        mMyScrollview.setOnClickListener(v -> mRecyclerView.setVisibility(View.GONE));

        //根据权限选择可用的发布对象
        if (UserInfoHelper.getInstance().isHaveAuthority("70")) {
            mSendObjectLabels = getResources().getStringArray(R.array.public_noice_type);
        } else {
            mSendObjectLabels = getResources().getStringArray(R.array.public_noice_type_class);
        }
        // Builds one SendObject per label with only the first one checked, so parents (type 0) is
        // the default audience.
        if (mSendObjectLabels != null) {
            for (int i = 0; i < mSendObjectLabels.length; i++) {
                SendObject sendObject = new SendObject();
                sendObject.setTitle(mSendObjectLabels[i]);
                if (i == 0) {
                    sendObject.setCheck(true);
                } else {
                    sendObject.setCheck(false);
                }
                sendObject.setType(i);
                sendObjectList.add(sendObject);
            }
        }
        mSendObjectAdapter = new SendObjectAdapter(this, sendObjectList);
        mSendObjectAdapter.setItemClickListener(this);
        // Only users without authority "70" pick classes, so only they need the class list; the
        // result arrives as TAG3.
        if (!UserInfoHelper.getInstance().isHaveAuthority("70")) {
            getClassData();
        }
        mRecyclerView.setAdapter(mSendObjectAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, true));
        mRecyclerView.setHasFixedSize(true);

        // The adapter callback runs when its image set changes, for example on removal, so the
        // publish button colour follows the image count.
        mAdapter = new NoticeImgAdapter(this, mDatas, new LoveBabyCallBack() {
            @Override
            public void onCallBack(Object obj) {
                setmPublicColor();
            }

        });
        mImgGridView.setAdapter(mAdapter);

        mImgGridView.setOnItemClickListener((parent, view, position, id) -> {
            // The last grid cell is treated as the add-image cell; any other position opens the
            // image preview at that index.
            if (position == mAdapter.getCount() - 1) {
                // The add dialog opens only while fewer than 9 images are chosen, which matches
                // the picker's count(9) cap.
                if (mDatas.size() < 9) {//  选择照片
                    final Dialog dialog = new Dialog(NoticePublishActivity.this, R.style.MyDialogTheme);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.dialog_select_img_camera);
                    Button dialog_photograph = dialog.findViewById(R.id.dialog_photograph);
                    Button selectImg = dialog.findViewById(R.id.dialog_select_img);
                    Button selectShortVideo = dialog.findViewById(R.id.dialog_camera);//短视频
                    Button cancel = dialog.findViewById(R.id.dialog_cancel);
                    dialog.findViewById(R.id.line_1);

                    // The short-video option of the shared dialog layout is hidden because notices
                    // take images only.
                    selectShortVideo.setVisibility(View.GONE);
                    dialog_photograph.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.M)
                        @Override
                        public void onClick(View v) {
                            // The captured file path is not returned in the result intent;
                            // onActivityResult reads it back from FileUtils.mFilePath.
                            FileUtils.openCamera(NoticePublishActivity.this, REQUEST_PHOTOGRAPH);
                            dialog.dismiss();
                        }
                    });

                    selectImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The current paths are passed as origin so they appear preselected,
                            // and the returned list is the full new set rather than an addition.
                            MultiImageSelector.create(mContext)
                                    .showCamera(false)
                                    .count(9)
                                    .multi()
                                    .origin(mDatas)
                                    .start(NoticePublishActivity.this, REQUEST_IMAGE);
                            dialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.gravity = Gravity.BOTTOM;
                    // A width of -1 is WindowManager.LayoutParams.MATCH_PARENT, so together with
                    // bottom gravity the dialog spans the screen width at the bottom.
                    wlp.width = -1;
                    window.setAttributes(wlp);
                    //设置宽度充满全屏
                    dialog.show();
                }
            } else {
                ImageShow.getInstance().ShowMoreImageView(mContext, mDatas, position);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the static camera path so onCreate can restore it after the process is
        // recreated.
        outState.putString("filePath", FileUtils.mFilePath);
    }

    /**
     * 处理拍照、选图以及选择发送对象后的返回结果
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The media scan broadcast makes the new photo visible to the gallery, and the photo is
        // appended after any images already chosen.
        if (requestCode == REQUEST_PHOTOGRAPH && resultCode == RESULT_OK) {
            //处理扫描后的结果
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(FileUtils.mFilePath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
            mDatas.add(FileUtils.mFilePath);
            mAdapter.notifyDataSetChanged();
            setmPublicColor();
            MyUtils.LogTrace("返回拍照后的照片的地址:" + FileUtils.mFilePath);
        }
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The list is cleared first because the picker returns every selected path, including
            // the preselected ones.
            mDatas.clear();
            List<String> path = data.getStringArrayListExtra("select_result");
            MyUtils.LogTrace("返回系统中图片地址数量:" + path.size());
            mDatas.addAll(path);
            mAdapter.notifyDataSetChanged();
            setmPublicColor();
        }

        // These picker results are applied whenever data is non-null, without checking resultCode.
        // Index 1 of sendObjectList is staff and index 2 is individual parents; the returned list
        // size becomes the count shown in the summary.
        if (requestCode == REQUEST_SELECT_TEACHER && data != null) {
            checkedTeacherList = (List<String>) data.getSerializableExtra("checkedTeacher");
            sendObjectList.get(1).setNumber(checkedTeacherList.size());
            mSendObjectAdapter.notifyDataSetChanged();
        }
        if (requestCode == REQUEST_SELECT_PATRIARCH && data != null) {
            checkedBabyList = (List<String>) data.getSerializableExtra("checkedBaby");
            sendObjectList.get(2).setNumber(checkedBabyList.size());
            mSendObjectAdapter.notifyDataSetChanged();
        }
        // The class names are joined with commas into the first item's title. For example, classes
        // A and B give "发送给A,B".
        if (requestCode == REQUEST_SELECT_CLASS && data != null) {
            checkedClassList = (List<NoticeClass>) data.getSerializableExtra("checkedClass");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < checkedClassList.size(); i++) {
                if (i == 0) {
                    sb.append(checkedClassList.get(i).getName());
                } else {
                    sb.append("," + checkedClassList.get(i).getName());
                }
            }
            sendObjectList.get(0).setTitle("发送给" + sb);
            mSendObjectAdapter.notifyDataSetChanged();
        }
    }


    private void getMessageHandler() {
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == TAG) {
                    // The token response is parsed from the shared mRes_data. A code of "1" starts
                    // the uploads; any other code shows the fail dialog and leaves the upload
                    // dialog open.
                    GetAddUpToken_SC getAddUpToken_sc = mGson.fromJson(mRes_data, GetAddUpToken_SC.class);
                    if (getAddUpToken_sc.getCode().equals("1")) {
                        token = getAddUpToken_sc.getObject().getToken();
                        upLoad(getAddUpToken_sc, token);

                    } else {
                        pd.showFailDialog();
                    }
                }

                if (msg.what == TAG2) {
                    // Dismisses the direct-publish spinner if it is showing; on the image path it
                    // is null and the upload dialog has already closed.
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        JSONObject json = new JSONObject(mRes_data);
                        // On success, it resets the counter, posts MySendListEvent(true) on
                        // EventBus so subscribers can refresh, and closes the screen. Otherwise,
                        // it shows the server's message and the user stays on the form.
                        if (json.getString("code").equals("1")) {
                            uploadCount = 0;
                            SimplexToast.show(mContext, "发布成功");
                            EventBus.getDefault().post(new MySendListEvent(true));
                            finish();
                        } else {
                            SimplexToast.show(mContext, json.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        SimplexToast.show(mContext, "系统错误");
                    }

                }
                if (msg.what == TAG3) {
                    noticeClass_sc = mGson.fromJson(mRes_data, NoticeClass_SC.class);
                    classPageInfos.clear();
                    if (noticeClass_sc != null) {

                        classPageInfos.addAll(noticeClass_sc.getObject());
                        // A teacher with exactly one class gets that class preselected and shown
                        // in the title. The adapter is told the list size, and onItemClick then
                        // skips the class picker.
                        if (classPageInfos.size() == 1) {
                            sendObjectList.get(0).setTitle("发送给" + classPageInfos.get(0).getName());
                            NoticeClass noticeClass = new NoticeClass();
                            noticeClass.setChecked(true);
                            noticeClass.setId(classPageInfos.get(0).getId());
                            noticeClass.setName(classPageInfos.get(0).getName());
                            checkedClassList.add(noticeClass);//如果自己只管理一个班级的话，那么就将班级的ID默认放入集合中
                            mSendObjectAdapter.setClassListSize(classPageInfos.size());
                            mSendObjectAdapter.notifyDataSetChanged();
                        }
                    }

                }


            }
        };
    }


    /**
     * Starts the image path. It shows the upload dialog at "0/N" and wires its cancel and dismiss
     * listeners before the token request, so the upload callbacks always find uploadDialog set.
     */
    private void release() {
        String msg = String.format("%d/%d", 0, mDatas.size());
        uploadDialog = UploadDialog.show(NoticePublishActivity.this, msg, new UploadDialog.OnClickCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling stops the remaining uploads through the signal and deletes every key
                // already uploaded, so no orphaned images stay in storage.
                isCancelled = true;
                for (int i = 0; i < fileLists.size(); i++) {
                    DeleteImgFromQN(fileLists.get(i));
                }
            }
        });
        // The dialog is dismissed on success, on upload failure and on cancel, so publishing
        // proceeds only when isCancelled is still false at that point.
        uploadDialog.setOnDismissListener(dialog -> {
            if (!isCancelled) {
                workSubmit(fileLists);
            }
        });
        getQiniuToken();
    }

    /**
     * 获取token
     */
    private void getQiniuToken() {
        // Runs the network call off the main thread. On IOException the upload dialog is closed
        // without publishing and the failure dialog is shown.
        new Thread() {
            @Override
            public void run() {
                // Type "0" is sent both when requesting the upload token and when deleting an
                // image.
                GetAddUpToken_CS mGetAddUpToken_cs = new GetAddUpToken_CS();
                mGetAddUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mGetAddUpToken_cs.setType("0");

                mReq_data = mGson.toJson(mGetAddUpToken_cs);
                String url = LoveBabyConfig.fileManager_getAddUpToken_url;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    Message msg = new Message();
                    msg.what = TAG;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(() -> {
                        isCancelled = true;
                        uploadDialog.dismiss();
                        pd.showFailDialog();
                    });
                }
            }
        }.start();
    }


    /**
     * Called on the main thread from the TAG message. It resets isCancelled, the counter and the
     * key list, then compresses each image in its own AsyncTask and uploads the bytes from
     * onPostExecute, so uploads may finish in any order.
     */
    private void upLoad(GetAddUpToken_SC getAddUpToken_sc, String token) {
        if (getAddUpToken_sc.getCode().equals("1")) {
            final UploadManager uploadManager = new UploadManager();
            // Drawn once per batch, so keys in one batch differ only by index.
            final String randomNum = MyUtils.creatRandomNum(6);
            isCancelled = false;
            uploadCount = 0;
            fileLists.clear();
            for (int i = 0; i < mDatas.size(); i++) {
                String path = mDatas.get(i);
                // Copied into a final local so each task uses its own index in the key.
                final int index = i;
                new AsyncTask<String, Integer, byte[]>() {

                    @Override
                    protected byte[] doInBackground(String... strings) {
                        return CompressUtil.compress(strings[0]);
                    }

                    @Override
                    protected void onPostExecute(byte[] bytes) {
                        // Key format is key + "_" + randomNum + index + "_800*800", with no
                        // separator between randomNum and index. For example, with randomNum r and
                        // the third image, the key ends in "_r2_800*800".
                        uploadManager.put(bytes, key + "_" + randomNum + index + "_" + width + "*" + height, token, complete, options);
                    }
                }.execute(path);
            }
        }
    }

    /**
     * Builds the notice request on a worker thread. Title and body go through the emoji parser and
     * expression converter before being stored as plain strings. The recipients and their type
     * depend on noticeType and authority "70".
     */
    private void workSubmit(List<String> fileLists) {
        new Thread() {
            @Override
            public void run() {
                PublicNotice_CS publicNotice_cs = new PublicNotice_CS();
                publicNotice_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                publicNotice_cs.setSchoolId(UserInfoHelper.getInstance().getShoolId());

                String unicode = EmojiParser.getInstance(mContext).parseEmoji(mContentEdt.getText().toString());
                SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
                publicNotice_cs.setContent(spannableString.toString());
                unicode = EmojiParser.getInstance(mContext).parseEmoji(mTitleEdt.getText().toString());
                publicNotice_cs.setTitle(ParseEmojiMsgUtil.getExpression(mContext, unicode).toString());

                // Recipient mapping: parents with authority "70" get ["all"] with type 0; parents
                // without it get the selected class ids with type 2; staff get teacher ids with
                // type 1; individual parents get baby ids with type 0.
                switch (noticeType) {
                    case 0://家长
                        if (UserInfoHelper.getInstance().isHaveAuthority("70")) {//有70权限时发送给全部
                            List<String> list = new ArrayList<>();
                            list.add("all");
                            publicNotice_cs.setReceiverArr(list);
                            publicNotice_cs.setType(0);
                        } else {//发送给选中的班级
                            List<String> checkedClassIdList = new ArrayList<>();
                            for (NoticeClass noticeClass : checkedClassList) {
                                checkedClassIdList.add(noticeClass.getId());
                            }
                            publicNotice_cs.setReceiverArr(checkedClassIdList);
                            publicNotice_cs.setType(2);
                        }
                        break;
                    case 1://教职工
                        publicNotice_cs.setReceiverArr(checkedTeacherList);
                        publicNotice_cs.setType(1);
                        break;
                    case 2://个人家长
                        publicNotice_cs.setReceiverArr(checkedBabyList);
                        publicNotice_cs.setType(0);
                        break;
                    default:
                        break;
                }
                // With no images fileLists has been cleared, so no image keys are sent.
                publicNotice_cs.setImgArr(fileLists);
                mReq_data = mGson.toJson(publicNotice_cs);
                MyUtils.SystemOut("请求的参数：" + mReq_data);
                String url = LoveBabyConfig.insert;
                try {
                    // Only a successful response reaches TAG2. On IOException the error is just
                    // printed, so no message is sent to the handler.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.SystemOut("返回的数据：" + mRes_data);
                    Message msg = new Message();
                    msg.what = TAG2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 从七牛删除已上传的图片
     *
     * @param key 图片的key
     */
    private void DeleteImgFromQN(String key) {
        // Fire-and-forget: the delete response is only logged, and its write to mRes_data can
        // overwrite a response the handler has not read yet.
        new Thread() {
            @Override
            public void run() {
                GetAddUpToken_CS mGetAddUpToken_cs = new GetAddUpToken_CS();
                mGetAddUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mGetAddUpToken_cs.setType("0");
                mGetAddUpToken_cs.setKey(key);
                mReq_data = mGson.toJson(mGetAddUpToken_cs);
                String url = LoveBabyConfig.delete_from_qiniu_url;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.SystemOut(TAG + "======删除结果======" + mRes_data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * 获取班级数据
     */
    private void getClassData() {
        // Fetches the teacher's classes with the session and user id and hands the response to the
        // handler as TAG3; on IOException the class list stays empty.
        new Thread() {
            public void run() {
                NoticeClassSelelct_CS mNoticeClassSelelct_cs = new NoticeClassSelelct_CS();
                mNoticeClassSelelct_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mNoticeClassSelelct_cs.setTeacherId(UserInfoHelper.getInstance().getUserId());
                mReq_data = mGson.toJson(mNoticeClassSelelct_cs);
                MyUtils.SystemOut(TAG + "======页面请求的数据======" + mReq_data);
                String url = LoveBabyConfig.class_list;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + mRes_data);
                    Message message = new Message();
                    message.what = TAG3;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }


    @OnClick({R.id.back_iv, R.id.publish, R.id.view_fold, R.id.iv_arrow2})
    public void onViewClicked(View view) {
        // isFastClick filters rapid repeated taps so a double tap cannot start two publishes.
        if (!MyUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.back_iv:
                    finish();
                    break;
                case R.id.publish:
                    // Both fields are checked after trimming, so whitespace-only input counts as
                    // empty. The 50 and 2000 limits mirror the text watchers.
                    if (mTitleEdt.getText().toString().trim().isEmpty()) {
                        SimplexToast.show(mContext, "请填写标题后发布");
                        return;
                    }
                    if (mTitleEdt.getText().toString().trim().length() > 50) {
                        SimplexToast.show(mContext, "通知标题字数不能超过50个字");
                        return;
                    }
                    if (mContentEdt.getText().toString().trim().isEmpty()) {
                        SimplexToast.show(mContext, "请填写内容后发布");
                        return;
                    }

                    if (mContentEdt.getText().toString().trim().length() > 2000) {
                        SimplexToast.show(mContext, "通知内容字数不能超过2000个字");
                        return;
                    }

                    // The loop takes the type of the checked item; onItemClick and onIvArrowClick
                    // keep exactly one item checked.
                    for (int i = 0; i < sendObjectList.size(); i++) {
                        if (sendObjectList.get(i).isCheck()) {
                            noticeType = sendObjectList.get(i).getType();//0 为家长  1为教职工  2为某个宝宝的家长
                        }
                    }

                    // Parents with authority "70" need no selection, because the request then
                    // targets "all"; every other audience needs at least one chosen recipient.
                    if (noticeType == 0 && !UserInfoHelper.getInstance().isHaveAuthority("70")) {
                        if (checkedClassList.size() < 1) {
                            SimplexToast.show(mContext, "请选择要发送的班级");
                            return;
                        }
                    } else if (noticeType == 1) {
                        if (checkedTeacherList.size() < 1) {
                            SimplexToast.show(mContext, "请选择要发送的教职工");
                            return;
                        }
                    } else if (noticeType == 2) {
                        if (checkedBabyList.size() < 1) {
                            SimplexToast.show(mContext, "请选择要发送的家长");
                            return;
                        }

                    }

                    // Publishing proceeds only when setNetStatuTIp returns false.
                    if (!NetStateUtil.getInstance().setNetStatuTIp(this)) {
                        // With images, a non-WiFi connection asks for confirmation before
                        // uploading. With no images, the notice is posted at once behind a spinner
                        // that the TAG2 handler dismisses.
                        if (mDatas.size() > 0) {
                            if (!NetStateUtil.getInstance().isWifiOpen(this)) {
                                pd.showDialog3("当前为非WIFI环境，继续发布将消耗流量！", true, new MyProgressDialog.DialogListener() {
                                    @Override
                                    public void onDialogClickListener(boolean confirm, String returnStr) {
                                        if (confirm) {
                                            release();
                                        }
                                    }
                                });
                            } else {
                                release();
                            }
                        } else {
                            progressDialog = ProgressDialog.show(this, null, "正在发布...");
                            // Clearing drops keys left from an earlier cancelled or failed batch,
                            // so a text-only notice carries no stale images.
                            fileLists.clear();
                            workSubmit(fileLists);
                        }
                    }
                    break;
                case R.id.view_fold:
                case R.id.iv_arrow2:
                    // Swaps the folded summary row for the full recipient list and slides it in.
                    mViewFold.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
                    mRecyclerView.startAnimation(animation);
                    break;
            }
        }
    }

    /**
     * 延迟自己结束页面
     */
    private void delayfinish() {
        // Posts the finish to mHandler, so it runs on the main thread after 1000 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NoticePublishActivity.this.finish();
            }
        }, 1000);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Enforces single selection: the tapped item becomes the only checked one.
        for (int i = 0; i < sendObjectList.size(); i++) {
            if (i == position) {
                sendObjectList.get(i).setCheck(true);
            } else {
                sendObjectList.get(i).setCheck(false);
            }
        }

        if (2 == position) {
            Intent intent = new Intent(mContext, NoticeSelectBabyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("checkedBaby", (Serializable) checkedBabyList);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_SELECT_PATRIARCH);
        } else if (1 == position) {
            Intent intent = new Intent(mContext, SelectTeacherListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("checkedTeacher", (Serializable) checkedTeacherList);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_SELECT_TEACHER);
        } else if (position == 0 && !UserInfoHelper.getInstance().isHaveAuthority("70")) {
            if (classPageInfos.size() == 1)
                return;
            Intent intent = new Intent(mContext, AddClassListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("checkedClass", (Serializable) checkedClassList);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_SELECT_CLASS);
        }
        mSendObjectAdapter.notifyDataSetChanged();
    }

    /**
     * 点击发送对象的箭头，选中该对象并进入对应的选择页面
     *
     * @param view
     * @param position
     */
    @Override
    public void onIvArrowClick(View view, int position) {
        // Same single-selection rule as onItemClick, but the adapter is refreshed before the
        // picker opens, and the class item opens no picker.
        for (int i = 0; i < sendObjectList.size(); i++) {
            if (i == position) {
                sendObjectList.get(i).setCheck(true);
            } else {
                sendObjectList.get(i).setCheck(false);
            }
        }
        mSendObjectAdapter.notifyDataSetChanged();
        switch (position) {
            case 1:
                Intent intent = new Intent(mContext, SelectTeacherListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("checkedTeacher", (Serializable) checkedTeacherList);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_SELECT_TEACHER);
                break;
            case 2:
                intent = new Intent(mContext, NoticeSelectBabyActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("checkedBaby", (Serializable) checkedBabyList);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_SELECT_PATRIARCH);
                break;
        }
    }

    /**
     * 点击折叠的事件监听
     */
    @Override
    public void onArrow2Click() {
        // Shows the first checked item in the folded row. The parents item shows no count; the
        // others show their count, for example 3 selected teachers give "3人".
        for (int i = 0; i < sendObjectList.size(); i++) {
            SendObject sendObject = sendObjectList.get(i);
            if (sendObject.isCheck()) {
                if (i == 0) {
                    mNumber.setText("");
                } else {
                    mNumber.setText(sendObject.getNumber() + "人");
                }
                mName.setText(sendObject.getTitle());
                break;
            }
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
        mRecyclerView.startAnimation(animation);
        mRecyclerView.setVisibility(View.GONE);
        mViewFold.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCallBack(Object obj) {
        // Called from the text watchers. The button shows the green state when the title, body or
        // image list has content; setmPublicColor applies the same rule after image changes.
        String title = mTitleEdt.getText().toString().trim();
        String content = mContentEdt.getText().toString().trim();
        if (title.isEmpty() && content.isEmpty() && mDatas.size() <= 0) {
            mPublish.setBackgroundResource(R.drawable.option_shape_bg_public_1);
        } else {
            mPublish.setBackgroundResource(R.drawable.notice_public_green_selector);
        }
    }

    /**
     * 设置发布颜色的改变
     */
    private void setmPublicColor() {
        if (mDatas.size() > 0) {
            mPublish.setBackgroundResource(R.drawable.notice_public_green_selector);
        } else {
            if (mTitleEdt.getText().toString().trim().isEmpty() && mContentEdt.getText().toString().trim().isEmpty()) {
                mPublish.setBackgroundResource(R.drawable.option_shape_bg_public_1);
            } else {
                mPublish.setBackgroundResource(R.drawable.notice_public_green_selector);
            }
        }
    }

    //=================================================对于屏幕滑动事件的处理=============================================================================

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Both thresholds are zero, so any fling whose end is above its start and that has nonzero
        // vertical speed counts as upward and hides the keyboard.
        float minMove = 0;    //最小滑动距离
        float minVelocity = 0;      //最小滑动速度
        float beginY = e1.getY();
        float endY = e2.getY();
        if (beginY - endY > minMove && Math.abs(velocityY) > minVelocity) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mContentEdt.getWindowToken(), 0);
            }
        }

        // Only users with authority "70" have the list collapsed by a fling, using the same
        // summary logic as onArrow2Click.
        if (UserInfoHelper.getInstance().isHaveAuthority("70")) {
            for (int i = 0; i < sendObjectList.size(); i++) {
                SendObject sendObject = sendObjectList.get(i);
                if (sendObject.isCheck()) {
                    if (i == 0) {
                        mNumber.setText("");
                    } else {
                        mNumber.setText(sendObject.getNumber() + "人");
                    }
                    mName.setText(sendObject.getTitle());
                    break;
                }
            }
            if (mRecyclerView.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
                mRecyclerView.startAnimation(animation);
                mRecyclerView.setVisibility(View.GONE);
                mViewFold.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }


    GestureDetector detector;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is fed to the gesture detector before normal dispatch, so flings are seen
        // even when a child view such as the scroll view consumes the touch; the method then
        // returns false whatever super returns.
        detector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles only touches that no child consumed, and reports whether the detector used the
        // event.
        return detector.onTouchEvent(event);
    }
}

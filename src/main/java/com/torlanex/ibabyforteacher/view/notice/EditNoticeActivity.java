/*
 * Edits an existing notice passed in through the intent. It loads the notice's title, content and
 * image URLs into the form, lets the user change the text, add photos from the camera or a
 * multi-image picker, and pick classes, then saves. Saving with images first fetches a Qiniu
 * upload token on a background thread. It then compresses and uploads each local image, reuses the
 * stored key of each image that is already a remote URL, and sends the edit request once every
 * image has been counted. Background threads pass results to the main thread by storing the
 * response in mRes_data and sending a message whose what value picks the handler branch.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.app.Activity;
import android.app.Dialog;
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
import android.text.SpannableString;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.torlanex.ibabyforteacher.model.entity.MyReceivedListEvent;
import com.torlanex.ibabyforteacher.model.entity.MySendListEvent;
import com.torlanex.ibabyforteacher.model.requestVO.EditNotice_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibabyforteacher.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeCenterList_SC_2;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.torlanex.ibabyforteacher.view.growth.UploadDialog;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;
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
 *  编辑通知
 */
public class EditNoticeActivity extends BaseActivity implements GestureDetector.OnGestureListener, MyTextWatcher.MyTextWatcherCallBack {
    /**
     * ButterKnife fills these views in onCreate, so none of them may be touched before
     * ButterKnife.bind has run.
     */
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.publish)
    TextView mPublish;
    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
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
    @BindView(R.id.my_scrollvie)
    NestedScrollView mMyScrollvie;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.view_fold)
    RelativeLayout mViewFold;
    private Context mContext;
    private NoticeImgAdapter mAdapter;
    /**
     * Request codes checked in onActivityResult: a picker result replaces the image list, while a
     * camera result appends one path.
     */
    private final static int REQUEST_IMAGE = 1;
    private final static int REQUEST_PHOTOGRAPH = 3;
    /**
     * mDatas holds the current image entries, either remote URLs from the notice or local file
     * paths added here, and the adapter shows it directly. defDatas keeps the original list so
     * setFinish can tell whether anything changed.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    private ArrayList<String> defDatas = new ArrayList<>();
    private MyProgressDialog pd;
    GestureDetector detector;
    private NoticeCenterList_SC_2 noticeCenterList_sc_2;
    /**
     * Scratch values for cutting a storage key out of an image URL; they are reused by setData and
     * upLoad.
     */
    private String key_URL,token;
    private int start,end;
    /**
     * Message what codes for the handler: 1 marks a token response and 2 marks an edit response.
     */
    private int TAG =1;
    private int TAG2 =2;
    /**
     * Shared between threads: each request thread writes its request and response here before
     * messaging the handler, which reads mRes_data on the main thread; a later request overwrites
     * both.
     */
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    private int REQUEST_SELECT_CLASS =6;
    private List<NoticeClass> checkedClassList = new ArrayList<>();
    /**
     * Storage keys sent with the edit request, in the order the images are counted.
     */
    private List<String> fileLists = new ArrayList<>();
    /**
     * The timestamp is taken once, when the activity is constructed, so every upload from this
     * screen shares the same key prefix. The cancel cleanup uses that "key_" prefix to tell new
     * uploads from reused original keys.
     */
    SimpleDateFormat formatter   =   new SimpleDateFormat("yyyyMMddHHmmss"); //获取当前时间
    Date curDate = new Date(System.currentTimeMillis());
    String str1 = formatter.format(curDate);
    /**
     * These sizes appear only inside upload key names, for example "_800*800".
     */
    private int width = 800;
    private int height = 800;
    private String key = "classdaily_" + str1;
    /**
     * Counts images that are uploaded or reused in the current pass; the edit request is sent when
     * it equals mDatas.size().
     */
    int uploadCount = 0;
    /**
     * Lets only the first failed upload of a pass show the failure dialog.
     */
    private boolean isFirst = true;
    /**
     * Keys of the original remote images; adapter removals and upload passes trim it.
     */
    private List<String> img_key = null;
    private Handler mHandler =null;
    private UploadDialog uploadDialog;
    /**
     * Read by the Qiniu cancellation signal and checked before submitting; onCancel sets it and
     * each upload pass clears it.
     */
    private boolean isCancelled;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_edit);
        // FileUtils.mFilePath is a static field that is null after the process is recreated, so it
        // is restored from the bundle. Without this step the camera result could not find the
        // photo it just took.
        if (savedInstanceState != null && FileUtils.mFilePath == null) {
            FileUtils.mFilePath = savedInstanceState.getString("filePath");
        }
        ButterKnife.bind(this);
        initView();
        // The handler must exist before any request thread sends to it; it is built here, before
        // the user can tap publish.
        getMessageHandler();
    }
    private void getMessageHandler() {
        // Created on the main thread, so handleMessage runs on the UI thread, where dialogs,
        // toasts and finish() may be used.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TAG) {
                    // Parses the token response that the token thread left in mRes_data.
                    GetAddUpToken_SC getAddUpToken_sc = mGson.fromJson(mRes_data, GetAddUpToken_SC.class);
                    if (getAddUpToken_sc.getCode().equals("1")) {
                        token = getAddUpToken_sc.getObject().getToken();
                        upLoad(getAddUpToken_sc, token);
                    } else {
                        pd.showFailDialog();
                    }
                }
                if(msg.what == TAG2){
                    try {
                        JSONObject json=new JSONObject(mRes_data);
                        if (json.getString("code").equals("1")){
                            // On success, posts one of two list-refresh events depending on the
                            // authority check, returns result code 1 to the caller and closes the
                            // screen.
                            uploadCount = 0;
                            SimplexToast.show(mContext,"发布成功");
                            if (UserInfoHelper.getInstance().isHaveAuthority("70")){
                                EventBus.getDefault().post(new MyReceivedListEvent(true));
                            }else {
                                EventBus.getDefault().post(new MySendListEvent(true));
                            }
                            Intent intent = new Intent();
                            setResult(1,intent);
                            finish();
                        }else {
                            // A non-"1" code shows the server's message field; a JSONException is
                            // only printed.
                            SimplexToast.show((Activity) mContext,json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }
    private void initView() {
        mContext=this;
        pd = new MyProgressDialog(this);
        Intent intent=getIntent();
        mGson =  new Gson();
        detector = new GestureDetector(this,this);
        img_key = new ArrayList<>();
        // The notice from the intent is required, because setData reads it right away and
        // workSubmit takes its id.
        noticeCenterList_sc_2=(NoticeCenterList_SC_2) intent.getSerializableExtra("noticeCenterList_sc_2");
        // The limits passed here, 2000 and 50, match the length checks in onViewClicked; each
        // watcher reports back through onCallBack.
        mContentEdt.addTextChangedListener(new MyTextWatcher(mContext,mContentEdt,mContentNumTv,2000,this){});
        mTitleEdt.addTextChangedListener(new MyTextWatcher(mContext,mTitleEdt,mTitleNumTv,50,this){});
        // When the adapter removes the image at index itg, the img_key entry at the same index is
        // dropped only if itg is within img_key. For example, with 2 original keys, removing
        // position 3 leaves img_key unchanged.
        mAdapter = new NoticeImgAdapter(this, mDatas, new LoveBabyCallBack<Integer>() {
            @Override
            public void onCallBack(Integer itg) {
                MyUtils.LogTrace("mDatas:"+mDatas.size());
                if (itg<img_key.size()) img_key.remove((int) itg);
                setmPublicColor();
            }
        });
        // Runs before setAdapter so the first layout already shows the loaded images.
        setData();
        mImgGridView.setAdapter(mAdapter);
        mImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == mAdapter.getCount() - 1) {//说明点击的是添加按钮
                    // The limit of 9 counts remote and local entries alike.
                    if (mDatas.size() < 9) {//最多允许添加9张图片
                        final Dialog dialog = new Dialog(EditNoticeActivity.this, R.style.MyDialogTheme);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setContentView(R.layout.dialog_select_img_camera);
                        Button dialog_photograph = (Button) dialog.findViewById(R.id.dialog_photograph);
                        Button selectImg = (Button) dialog.findViewById(R.id.dialog_select_img);
                        Button selectShortVideo = (Button) dialog.findViewById(R.id.dialog_camera);
                        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                        View line_1 = dialog.findViewById(R.id.line_1);
                        // The third option is hidden, so the dialog offers only the camera and the
                        // picker.
                        selectShortVideo.setVisibility(View.GONE);
                        dialog_photograph.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            public void onClick(View v) {
                                // The camera result branch in onActivityResult reads
                                // FileUtils.mFilePath to find the photo.
                                FileUtils.openCamera(EditNoticeActivity.this, REQUEST_PHOTOGRAPH);
                                dialog.dismiss();
                            }
                        });
                        selectImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picker starts with mDatas selected and allows up to 9
                                // images; its result replaces mDatas as a whole.
                                MultiImageSelector.create(mContext)
                                        .showCamera(false)
                                        .count(9)
                                        .multi()
                                        .origin(mDatas)
                                        .start(EditNoticeActivity.this, REQUEST_IMAGE);
                                dialog.dismiss();

                            }
                        });
                        //取消
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Anchors the dialog to the bottom of the screen at full width.
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams wl = window.getAttributes();
                        wl.gravity = Gravity.BOTTOM;
                        // 使按钮水平满屏
                        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        window.setAttributes(wl);
                        dialog.show();
                    }
                } else {
                    //点击图片时执行
                    ImageShow.getInstance().ShowMoreImageView(mContext, mDatas, position);
                }
            }
        });
    }

    /**
     * For each image URL, adds it to both lists and takes the text after the last "/" as its key.
     * For "img/a/p1.jpg", lastIndexOf gives 5, so start is 6 and the key is "p1.jpg". With no "/",
     * start is -1+1=0 and the whole string is kept.
     */
    private void setData() {
        for (int i = 0; i < noticeCenterList_sc_2.getImgArr().size(); i++) {
            mDatas.add(noticeCenterList_sc_2.getImgArr().get(i));
            defDatas.add(noticeCenterList_sc_2.getImgArr().get(i));
            key_URL = noticeCenterList_sc_2.getImgArr().get(i);
            start =key_URL.lastIndexOf("/")+1;
            key_URL=key_URL.substring(start, key_URL.length());
            img_key.add(key_URL);
        }
        // Setting the text fires the text watchers, which updates the counters and the publish
        // button style.
        mTitleEdt.setText(noticeCenterList_sc_2.getTitle());
        mContentEdt.setText(noticeCenterList_sc_2.getContent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the static camera path so onCreate can restore it after the activity is recreated.
        outState.putString("filePath", FileUtils.mFilePath);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (requestCode == REQUEST_PHOTOGRAPH && resultCode == RESULT_OK) {//调用相机拍照
            // Broadcasts a media scan so the new photo is indexed, then appends its path to the
            // grid.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(FileUtils.mFilePath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            mDatas.add(FileUtils.mFilePath);
            mAdapter.notifyDataSetChanged();
            setmPublicColor();
            MyUtils.LogTrace("返回拍照后的照片的地址:" + FileUtils.mFilePath);
        }
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker returns the full selection, so the list is cleared and refilled instead
            // of appended to.
            mDatas.clear();
            List<String> path = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            MyUtils.LogTrace("返回系统中图片地址数量:" + path.size());
            mDatas.addAll(path);
            mAdapter.notifyDataSetChanged();
            setmPublicColor();
        }
        // Only data != null is checked here, not resultCode. The chosen class names are joined
        // with commas, for example "A,B,C".
        if (requestCode == REQUEST_SELECT_CLASS && data != null) {
            checkedClassList= (List<NoticeClass>) data.getSerializableExtra("checkedClass");
            StringBuilder sb=new StringBuilder();
            for (int i=0;i<checkedClassList.size();i++){
                if (i==0){
                    sb.append(checkedClassList.get(i).getName());
                }else {
                    sb.append(","+checkedClassList.get(i).getName());
                }

            }
            mName.setText(sb);
        }
    }
    /**
     * 发布通知
     */
    private void release() {
        // The progress text starts at "0/N", where N is the number of images.
        String msg = String.format("%d/%d", 0, mDatas.size());
        uploadDialog = UploadDialog.show(this, msg, new UploadDialog.OnClickCancelListener() {
            @Override
            public void onCancel() {
                // The cancel flag stops pending uploads through the UpCancellationSignal below.
                // Every key newly uploaded from this screen is then asked to be deleted from
                // storage; reused original keys are kept.
                isCancelled = true;
                for (int i = 0; i < fileLists.size(); i++) {
                    if (fileLists.get(i).startsWith(key + "_")) DeleteImgFromQN(fileLists.get(i));
                }
            }
        });
        // Fetching the token starts the chain: token, then uploads, then the edit request.
        getQiniuToken();
    }
    /**
     * 获取Token
     */
    private void getQiniuToken() {
        // The network call runs off the main thread; its response reaches the handler through
        // mRes_data and a TAG message.
        new Thread() {
            @Override
            public void run() {
                GetAddUpToken_CS getAddUpToken_cs = new GetAddUpToken_CS();
                getAddUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                getAddUpToken_cs.setType("0");
                mReq_data = mGson.toJson(getAddUpToken_cs);
                String url = LoveBabyConfig.fileManager_getAddUpToken_url;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    Message msg = new Message();
                    msg.what = TAG;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Views cannot be touched from this thread, so dismissing the dialog and
                    // showing the failure are posted to the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadDialog.dismiss();
                            pd.showFailDialog();
                        }
                    });
                }
            }
        }.start();
    }
    /**
     * 七牛上传
     */
    private void upLoad(GetAddUpToken_SC getAddUpToken_sc, final String token) {
        if (getAddUpToken_sc.getCode().equals("1")) {
            // Resets the per-pass state (cancel flag, failure-once flag, count and key list) so a
            // retry starts clean.
            final UploadManager uploadManager = new UploadManager();
            // One random string is shared by all images in this pass; the index appended after it
            // keeps the names distinct.
            final String randomNum = MyUtils.creatRandomNum(6);
            isCancelled = false;
            isFirst = true;
            uploadCount = 0;
            fileLists.clear();
            for (int i = 0; i < mDatas.size(); i++) {
                final String path = mDatas.get(i);
                // An entry counts as remote when it contains ".com/", ".cn/" or ".net/"; any other
                // entry is treated as a local path to upload.
                if (path.indexOf(".com/") == -1 && path.indexOf(".cn/") == -1 && path.indexOf(".net/") == -1) {
                    MyUtils.LogTrace("上传图片地址：" + mDatas.get(i));
                    final int finalI = i;
                    // Compression runs in the background, and onPostExecute hands the bytes to
                    // UploadManager on the main thread. For index 2 the key becomes key + "_" +
                    // randomNum + "2_800*800".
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
                } else {
                    // A remote image is not uploaded again. Its key is cut out as in setData,
                    // removed from img_key, added to fileLists and counted at once. If every entry
                    // is remote, the count reaches the total inside this loop and the request is
                    // sent from here.
                    key_URL = path;
                    end = key_URL.length();
                    start =key_URL.lastIndexOf("/")+1;
                    key_URL = key_URL.substring(start, end);
                    img_key.remove(key_URL);
                    fileLists.add(key_URL);
                    uploadCount++;
                    uploadDialog.setMessage(String.format("%d/%d", uploadCount, mDatas.size()));
                    if (uploadCount==mDatas.size()) {
                        uploadDialog.dismiss();
                        // The dialog is dismissed before the cancel check, so a cancelled pass
                        // closes the dialog but sends nothing.
                        if (isCancelled) return;
                        workSubmit(fileLists);
                    }
                }
            }
        }
    }
    /**
     * 上传七牛使用的回调方法
     */
    private UpCompletionHandler complete = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // Only failures are handled here; successes are counted in the progress handler. A
            // failure resets uploadCount to 0, and the failure dialog appears once per pass and
            // never after a cancel.
            if (info.statusCode != 200) {
                uploadDialog.dismiss();
                uploadCount = 0;
                if (!isCancelled && isFirst) {
                    isFirst = false;
                    pd.showFailDialog();
                }
            }
        }
    };
    /**
     * The progress handler and the cancellation signal passed here are what drive counting and
     * stopping for every upload.
     */
    private UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
        @Override
        public void progress(String key, double percent) {
            // A progress of 1 is treated as a finished upload. Local keys are therefore added
            // after all remote ones, in the order their uploads finish.
            if (percent == 1) {
                fileLists.add(key);
                uploadCount++;
                uploadDialog.setMessage(String.format("%d/%d", uploadCount, mDatas.size()));
                if (uploadCount==mDatas.size()) {
                    uploadDialog.dismiss();
                    if (isCancelled) return;
                    workSubmit(fileLists);
                }
            }
        }
    }, new UpCancellationSignal() {
        @Override
        public boolean isCancelled() {
            // The upload manager checks this signal, so setting isCancelled in onCancel stops
            // pending uploads.
            return isCancelled;
        }
    });
    /**
     * 编辑通知
     */
    private void workSubmit(final List<String> fileLists) {
        // Builds the edit request from the notice id, the title, the content and the given keys.
        // The title and content each pass through EmojiParser and then ParseEmojiMsgUtil and are
        // sent as plain strings.
        new Thread() {
            @Override
            public void run() {
                EditNotice_CS editNotice_cs = new EditNotice_CS();
                editNotice_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                editNotice_cs.setId(noticeCenterList_sc_2.getId());
                String unicode = EmojiParser.getInstance(mContext).parseEmoji(mContentEdt.getText().toString());
                SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext,unicode);
                editNotice_cs.setContent(spannableString.toString());

                unicode = EmojiParser.getInstance(mContext).parseEmoji(mTitleEdt.getText().toString());
                editNotice_cs.setTitle(ParseEmojiMsgUtil.getExpression(mContext,unicode).toString());

                editNotice_cs.setImgArr(fileLists);
                String url = LoveBabyConfig.update;
                mReq_data = mGson.toJson(editNotice_cs);
                MyUtils.SystemOut("请求的参数：" + mReq_data);
                try {
                    // The response goes to the TAG2 branch; an IOException is only printed and no
                    // message is sent.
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
     * 删除七牛上的图片
     */
    private void DeleteImgFromQN(final String key) {
        // Reuses the token request type with the key set to ask for one stored file to be deleted.
        // The message it sends has what 0, which matches neither handler branch, so the result is
        // not acted on. It also overwrites the shared mReq_data and mRes_data.
        new Thread() {
            @Override
            public void run() {
                GetAddUpToken_CS getAddUpToken_cs = new GetAddUpToken_CS();
                getAddUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                getAddUpToken_cs.setType("0");
                getAddUpToken_cs.setKey(key);
                mReq_data = mGson.toJson(getAddUpToken_cs);
                String url = LoveBabyConfig.delete_from_qiniu_url;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    Message msg = new Message();
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    @OnClick({R.id.back_iv, R.id.publish,R.id.iv_arrow,R.id.view_fold})
    public void onViewClicked(View view) {
        // Repeated fast taps are dropped before any branch runs.
        if(MyUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.back_iv:
                setFinish();
                break;
            case R.id.publish:
                // Checks run in this order: empty title, title over 50, content over 2000, then
                // empty content. Each is measured after trim, and a failing check shows a toast
                // and stops.
                if (mTitleEdt.getText().toString().trim().isEmpty()){
                    SimplexToast.show(mContext, "请填写标题后再保存");
                    return;
                }
                if (mTitleEdt.getText().toString().trim().length()>50){
                    SimplexToast.show(mContext, "通知标题字数不能超过50个字");
                    return;
                }
                if (mContentEdt.getText().toString().trim().length()>2000){
                    SimplexToast.show(mContext, "通知内容字数不能超过2000个字");
                    return;
                }
                if (mContentEdt.getText().toString().trim().isEmpty()){
                    SimplexToast.show(mContext, "请填写内容后再保存");
                    return;
                }
                // Continues only when setNetStatuTIp returns false.
                if(!NetStateUtil.getInstance().setNetStatuTIp(this)){
                    // With no images, fileLists is cleared and the notice is submitted straight
                    // away with no image keys.
                    if (mDatas.size()>0){
                        // On Wi-Fi the upload starts at once; otherwise the user must confirm
                        // first.
                        if (NetStateUtil.getInstance().isWifiOpen(this)){
                            release();
                        }else{
                            pd.showDialog3("当前为非WIFI环境，继续发布将消耗流量！", true, new MyProgressDialog.DialogListener() {
                                @Override
                                public void onDialogClickListener(boolean confirm, String returnStr) {
                                    if (confirm) {
                                        release();
                                    }
                                }
                            });
                        }
                    }else{
                        fileLists.clear();
                        workSubmit(fileLists);
                    }
                }

                break;
            case R.id.view_fold:
            case R.id.iv_arrow:
                // Passes the current class selection to the picker, whose result returns through
                // the REQUEST_SELECT_CLASS branch.
                Intent intent=new Intent(mContext,AddClassListActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("checkedClass", (Serializable) checkedClassList);
                intent.putExtras(bundle);
                startActivityForResult(intent,REQUEST_SELECT_CLASS);
                break;
        }
    }

    @Override
    public void onCallBack(Object var) {
        String title = mTitleEdt.getText().toString().trim();
        String content = mContentEdt.getText().toString().trim();
        if (title.isEmpty()&&content.isEmpty()&&mDatas.size()<=0){
            mPublish.setBackgroundResource(R.drawable.option_shape_bg_public_1);
        }else {
            mPublish.setBackgroundResource(R.drawable.notice_public_green_selector);
        }

    }
    /**
     * Applies the same rule as onCallBack, checking images first, after the image list changes.
     */
    private void setmPublicColor(){
        if (mDatas.size()>0){
            mPublish.setBackgroundResource(R.drawable.notice_public_green_selector);
        }else if (mTitleEdt.getText().toString().trim().isEmpty()&&mContentEdt.getText().toString().trim().isEmpty()){
            mPublish.setBackgroundResource(R.drawable.option_shape_bg_public_1);
        }else {
            mPublish.setBackgroundResource(R.drawable.notice_public_green_selector);
        }
    }
    /**
     * The edit counts as unchanged when the title and content equal the originals and the image
     * lists have the same size and entries, in any order. For example, [a,b] against [b,a] is
     * unchanged and closes at once; any other case asks before discarding.
     */
    private void setFinish(){
        if (mTitleEdt.getText().toString().equals(noticeCenterList_sc_2.getTitle())&&
                mContentEdt.getText().toString().equals(noticeCenterList_sc_2.getContent())&&
                defDatas.size()==mDatas.size()&&defDatas.containsAll(mDatas)){
            finish();
        }else {
            pd.showDialog2("确定放弃修改的内容？", true, new MyProgressDialog.DialogListener() {
                @Override
                public void onDialogClickListener(boolean confirm, String returnStr) {
                    if (confirm) {
                        finish();
                    }else {
                        pd.dismiss();
                    }
                }
            });
        }
    }
    /**
     * 关闭Activity
     */
    private void delayfinish() {
        // Finishes the activity one second later through the main-thread handler.
        mHandler.postDelayed(new Runnable() {               //显示1秒后自动关闭
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }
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

    /**
     * Both thresholds are 0, so any upward fling with nonzero vertical speed hides the keyboard.
     * For example, a fling from y=500 to y=420 gives 80 > 0. The method returns false and consumes
     * nothing.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        final float FLING_MIN_DISTANCE = 0;
        final float FLING_MIN_VELOCITY = 0;
        float beginY = e1.getY();
        float endY = e2.getY();
        if(beginY - endY > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY){
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mContentEdt.getWindowToken(), 0); //强制隐藏键盘
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the gesture detector before normal dispatch, so flings that start
        // over the edit fields or the scroll view are still seen.
        detector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child consumed are also fed to the detector.
        return detector.onTouchEvent(event);
    }
}

/*
 * Lets the user pick several images or one short video, upload them, and then post a homework
 * submission that references the uploaded files. The last grid cell opens a bottom dialog that
 * launches either a multi-image picker or a video picker, depending on the typeId extra, and
 * onActivityResult fills mDatas, which the adapter displays. On commit, a selected video is
 * compressed and sent to Baidu BOS. Images instead go through a token request, one Qiniu upload
 * per file, and a count of successful uploads. Both routes call workSubmit on a worker thread, and
 * the Handler parses its reply on the main thread, closing the screen when the code is "1".
 */
package com.torlanex.ibabyforteacher.view.homework;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.torlanex.ibabyforteacher.controller.adapter.BabyWorksImgAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibabyforteacher.model.requestVO.WorkSubmit_CS;
import com.torlanex.ibabyforteacher.model.requestVO.WorkSubmit_CS_2;
import com.torlanex.ibabyforteacher.model.responseVO.GetAddUpToken_SC;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布图片作业
 */
public class BabyWorkCommitImgActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private EditText describe_edt;
    private Button commit_imgWork_btn;
    private GridView mGridView;
    private BabyWorksImgAdapter mAdapter;

    // 通信
    private String mRes_data = null;
    /**
     * req_data2 holds the raw reply of the submit POST. The worker thread writes it before it
     * sends the TAG2 message, so the handler reads a filled value, in the same way mRes_data is
     * filled before the TAG message.
     */
    private String req_data2 = null;
    /**
     * TAG and TAG2 are message codes. A message with what 1 means a token reply is waiting in
     * mRes_data, and what 2 means a submit reply is waiting in req_data2.
     */
    private int TAG = 1;
    private int TAG2 = 2;
    private Gson mGson = null;
    private Handler mHandler = null;
    private Context mContext;
    /**
     * These are request codes for the two pickers. The request field remembers which picker was
     * opened last, so switching between images and video first clears the other kind from mDatas.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_VIDEO = 2;
    private int request;

    //七牛上传需要的相关数据
    private String token = null;
    /**
     * The adapter and the image selector's origin list receive this same list instance, so
     * clearing or refilling it and then calling notifyDataSetChanged updates the grid. Both upload
     * routes also read their paths from it.
     */
    private List<String> mDatas = new ArrayList<>();//存储不同种类参数图片
    /**
     * A non-empty vedioUrl makes onClick take the video route. It is cleared when images are
     * picked or when a video is rejected.
     */
    private String vedioUrl = "";  //视频地址
    private String typeId = "";   //根据这个值判断是什么作业   1是视频    0是图片
    /**
     * Keys are added as each upload completes, so their order follows completion and may differ
     * from the order of mDatas.
     */
    private List<String> qiniuKeyBitmap = new ArrayList<>();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
    /**
     * The timestamp is formatted once, when the activity instance is created, so every upload from
     * this screen shares the same 14-digit prefix.
     */
    String dateStr = formatter.format(curDate);
    /**
     * width and height are not measured from the images; they only become the key suffix
     * "_800*800".
     */
    private int width = 800;
    private int height = 800;

    /**
     * upLoad extends this prefix per file. For index 0 the key is "homework_" plus the timestamp,
     * then the value of MyUtils.creatRandomNum(6), then "0", then "_800*800".
     */
    private String key = "homework_" + dateStr;
    private ProgressDialog progressDialog;

    /**
     * id and title come from intent extras and are copied into the submit request unchanged. They
     * stay null if the extras are absent.
     */
    private String id;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_works_commit_img);
        // initView must run first because initEnevt attaches listeners to the views it finds. The
        // handler is created before any network thread can post to it, because uploads start only
        // after a user click.
        initView();
        initEnevt();
        getMessageHandler();
    }

    private void getMessageHandler() {
        // The Handler is built on the main thread without a Looper argument, so handleMessage runs
        // on the UI thread. The worker threads only set fields and send messages to it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TAG) {
                    // mRes_data was assigned by the token thread just before it sent this message.
                    GetAddUpToken_SC getAddUpToken_sc = mGson.fromJson(mRes_data, GetAddUpToken_SC.class);
                    if (getAddUpToken_sc.getCode().equals("1")) {
                        token = getAddUpToken_sc.getObject().getToken();
                        // The token is also kept in the field, though upLoad uses only the copy
                        // passed to it.
                        upLoad(getAddUpToken_sc, token);
                    } else {
                        MyUtils.LogTrace("获取Token失败");
                    }
                }
                if (msg.what == TAG2) {
                    try {
                        // A reply missing the "message" or "code" key throws JSONException. The
                        // catch below only prints the stack trace.
                        JSONObject json = new JSONObject(req_data2);
                        json.getString("message");
                        String code = json.getString("code");
                        if (code.equals("1")) {
                            Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                            // The count is reset to zero on a successful submit, as at the start
                            // of each batch.
                            uploadCount = 0;
                            progressDialog.dismiss();
                            BabyWorkCommitImgActivity.this.finish();
                        } else {
                            progressDialog.dismiss();
                            SimplexToast.show(BabyWorkCommitImgActivity.this, "发布失败，请重新发布");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * upLoad checks the code again, starts one asynchronous put per path in mDatas with a single
     * UploadManager, and leaves the decision to submit to the completion callbacks.
     */
    private void upLoad(GetAddUpToken_SC getAddUpToken_sc, String token) {
        if (getAddUpToken_sc.getCode().equals("1")) {
            UploadManager uploadManager = new UploadManager();
            String randomNum = MyUtils.creatRandomNum(6);
            // Each batch counts and collects its keys from zero, so a retry does not carry over
            // the count or keys of an earlier attempt.
            uploadCount = 0;
            qiniuKeyBitmap.clear();
            // The dialog stays open across all puts. It is closed by an upload failure, by a
            // failed submit, or by the submit result in the handler.
            progressDialog = ProgressDialog.show(this, null, "正在努力上传...");
            for (int i = 0; i < mDatas.size(); i++) {
                uploadManager.put(mDatas.get(i), key + randomNum + i + "_" + width + "*" + height, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // A non-200 status closes the dialog and shows a toast. That file is not
                        // counted, so the batch never reaches the submit step. A file counts as
                        // uploaded only here, with status 200. Once the count equals the number of
                        // selected files, the collected keys are submitted once with type "0".
                        if (info.statusCode != 200) {
                            progressDialog.dismiss();
                            SimplexToast.show(BabyWorkCommitImgActivity.this, "上传失败！");
                        } else {
                            qiniuKeyBitmap.add(key);
                            uploadCount = uploadCount + 1;
                            MyUtils.LogTrace("uploadCount：" + uploadCount);
                            // With three images, the third successful callback raises the count to
                            // 3 and triggers a single submit. If one upload fails, the count stops
                            // at 2 and nothing is submitted.
                            if (uploadCount == mDatas.size()) {
                                MyUtils.LogTrace("uploadCount：" + uploadCount);
                                workSubmit(qiniuKeyBitmap,"0");
                            }
                        }
                    }
                }, new UploadOptions(null, null, false, null, null));
            }
        }
    }

    private void initEnevt() {
        // Both clickable views are routed to onClick, which switches on the view id.
        commit_imgWork_btn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    private void initView() {
        mContext = this;
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        // If the extra is absent, typeId stays "" and does not equal "0", so the dialog offers the
        // video picker.
        if (intent.getStringExtra("typeId") != null) {
            typeId = intent.getStringExtra("typeId");
        }

        mGson = new Gson();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        describe_edt = (EditText) findViewById(R.id.describe_edt);
        MyUtils.setTitleListener(describe_edt, 500, this);
        commit_imgWork_btn = (Button) findViewById(R.id.commit_imgWork_btn);
        mGridView = (GridView) findViewById(R.id.baby_select_img);

        // The adapter receives mDatas itself, not a copy, which is why later changes only need
        // notifyDataSetChanged.
        mAdapter = new BabyWorksImgAdapter(this, mDatas);
        mGridView.setAdapter(mAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the last grid position opens the picker dialog. This listener
                // ignores taps on every other position.
                if (position == mAdapter.getCount() - 1) {
                    final Dialog dialog = new Dialog(BabyWorkCommitImgActivity.this, R.style.MyDialogTheme);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.dialog_select_img_camera);
                    Button selectImg = (Button) dialog.findViewById(R.id.dialog_select_img);
                    Button camera = (Button) dialog.findViewById(R.id.dialog_camera);
                    Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                    //控制视频还是图片
                    if (typeId.equals("0")) {
                        camera.setVisibility(View.GONE);
                        selectImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Coming from a video selection, the list is cleared so a video
                                // path is not mixed with the images.
                                if (request == REQUEST_VIDEO) {
                                    mDatas.clear();
                                }
                                request = REQUEST_IMAGE;
                                // The selector allows up to 9 images and pre-checks the current
                                // mDatas entries as the earlier selection.
                                MultiImageSelector.create(mContext)
                                        .showCamera(true) // show camera or not. true by default
                                        .count(9) // max select image size, 9 by default
                                        .multi() // multi mode
                                        .origin((ArrayList<String>) mDatas) // previously selected images
                                        .start(BabyWorkCommitImgActivity.this, REQUEST_IMAGE);
                                dialog.dismiss();
                            }
                        });
                    } else {
                        selectImg.setVisibility(View.GONE);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Coming from an image selection, the list is cleared before the
                                // video picker opens.
                                if (request == REQUEST_IMAGE) {
                                    mDatas.clear();
                                }
                                request = REQUEST_VIDEO;
                                Intent intent = new Intent(mContext, BabySelectVedioActivity.class);
                                startActivityForResult(intent, REQUEST_VIDEO);
                                dialog.dismiss();
                            }
                        });
                    }

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // The dialog window is pinned to the bottom of the screen at full width.
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.gravity = Gravity.BOTTOM;
                    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(wlp);
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    // The list is replaced rather than appended to, because the selector returns
                    // the whole selection, including the pre-checked origin entries.
                    mDatas.clear();
                    List<String> path = data.getStringArrayListExtra("select_result");
                    mDatas.addAll(path);
                    mAdapter.notifyDataSetChanged();
                    for (int i = 0; i < mDatas.size(); i++) {
                        MyUtils.LogTrace("图片:" + mDatas.get(i));
                    }
                    // Clearing vedioUrl makes the next commit take the image route.
                    vedioUrl = "";
                }
                break;
            case REQUEST_VIDEO:
                // This branch does not check resultCode. It clears the list before reading the
                // returned "path" extra.
                mDatas.clear();
                vedioUrl = data.getExtras().getString("path");
                MyUtils.LogTrace("返回系统中视频地址====" + vedioUrl);
                // A path of two characters or fewer is treated as no selection.
                if (vedioUrl.length() > 2) {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();// 新建MediaMetadataRetriever对象
                    mmr.setDataSource(vedioUrl);
                    // 获取视频时长
                    String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // The duration is in milliseconds. For example, 12000 is over the limit, so
                    // the video is rejected and vedioUrl is cleared, while exactly 10000 is
                    // accepted.
                    if (Integer.parseInt(duration) > 10000) {  //视频的时长毫秒
                        Toast.makeText(mContext, "视频长度不能超过10秒", Toast.LENGTH_SHORT).show();
                        vedioUrl = "";
                    } else {
                        mDatas.add(vedioUrl);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    vedioUrl = "";
                }
                break;
        }
    }

    /**
     * 以下是上传到百度BOS的方法
     */

    private void uploadToBaiduBOS(final String url) {
        // A missing file produces only a toast and a log line; no upload or submit follows.
        File f = new File(url);
        if (!f.exists()) {
            Toast.makeText(BabyWorkCommitImgActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
            MyUtils.LogTrace("文件不存在:" + url);
        } else {
            final UploadBaiduBos uploadBaiduBos = new UploadBaiduBos(this);
            // Certification is requested first. Only a true result opens the progress dialog and
            // starts the upload; false leaves the screen unchanged.
            uploadBaiduBos.getCertified(new UploadBaiduBos.GetCertifiedCallBack() {
                @Override
                public void onCallBack(boolean bol) {
                    if (bol) {
                        progressDialog = ProgressDialog.show(mContext, null, "视频正在上传");
                        progressDialog.show();
                        uploadBaiduBos.uploadVedio(url, new UploadBaiduBos.OnCompelteCallBack<String>() {
                            @Override
                            public void onCallBack(final String mediaId) {
                                progressDialog.dismiss();
                                MyUtils.LogTrace("上传完成返回视频ID:" + mediaId);
                                // The returned media ID is submitted as a one-item file list with
                                // type "1".
                                List<String> files = new ArrayList<String>();
                                files.add(mediaId);
                                workSubmit(files,"1");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Counts the images of the current batch whose upload completed with status 200. It is
     * compared against mDatas.size() to decide when to submit.
     */
    int uploadCount = 0;

    /**
     * 获取七牛的token，上传后再提交到自己的服务器
     */
    private void getQiniuToken() {
        // The blocking POST runs on its own thread, and its reply goes back to the UI thread
        // through mHandler.
        new Thread() {
            @Override
            public void run() {
                GetAddUpToken_CS getAddUpToken_cs = new GetAddUpToken_CS();
                getAddUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // The token request always sets type "0".
                getAddUpToken_cs.setType("0");
                String req_data = mGson.toJson(getAddUpToken_cs);

                String url = LoveBabyConfig.fileManager_getAddUpToken_url;
                try {
                    // mRes_data is assigned before the message is sent, so handleMessage finds the
                    // reply already stored.
                    mRes_data = MyOkHttp.getInstance().post(url, req_data);
                    Message msg = new Message();
                    msg.what = TAG;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a network error, only a toast is shown on the main thread. No progress
                    // dialog is open yet at this point.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SimplexToast.show(BabyWorkCommitImgActivity.this, "网络出现异常请重新提交");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 发布作业到自己的服务器
     */
    private void workSubmit(final List<String> files, final String type) {
        // workSubmit builds the request from the given file list and type, plus the text field,
        // id, title and the selected student, then posts it off the main thread.
        new Thread() {
            @Override
            public void run() {
                WorkSubmit_CS workSubmit_CS = new WorkSubmit_CS();
                List<WorkSubmit_CS_2> fileList = new ArrayList<WorkSubmit_CS_2>();
                // Every entry gets the same urlType: "0" for Qiniu image keys and "1" for the BOS
                // media ID.
                for (int i = 0; i < files.size(); i++) {
                    WorkSubmit_CS_2 workSubmit_CS_2 = new WorkSubmit_CS_2();
                        workSubmit_CS_2.setUrl(files.get(i));
                        workSubmit_CS_2.setUrlType(type);
                    fileList.add(workSubmit_CS_2);
                }
                workSubmit_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                workSubmit_CS.setContent(describe_edt.getText().toString());
                workSubmit_CS.setId(id);
                workSubmit_CS.setTitle(title);
                // The student id comes from the shared LoveBabyConfig list at index Baby_ID.
                workSubmit_CS.setStudentId(LoveBabyConfig.BabyInfo_list.get(LoveBabyConfig.Baby_ID).getStudentId());
                workSubmit_CS.setFileList(fileList);
                String workSubmit_CS_Info = mGson.toJson(workSubmit_CS);

                String url = LoveBabyConfig.homework_workSubmit_url;
                try {
                    // req_data2 is set before the TAG2 message is sent, and the handler parses it.
                    req_data2 = MyOkHttp.getInstance().post(url, workSubmit_CS_Info);
                    Message msg = new Message();
                    msg.what = TAG2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On an IOException, the dialog is closed and the failure toast is shown on
                    // the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            SimplexToast.show(BabyWorkCommitImgActivity.this, "发布失败，请重新发布");
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // The back view simply finishes the activity. The commit button chooses the upload route.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.commit_imgWork_btn:
                // An empty selection stops the commit here with a toast.
                if (mDatas.size() <= 0) {
                    Toast.makeText(BabyWorkCommitImgActivity.this, "请选择图片或视频", Toast.LENGTH_SHORT).show();
                } else {
                    // A path of at least two characters takes the video route. Any other case,
                    // meaning images, falls through to the Qiniu token request.
                    if (vedioUrl.length() >= 2 && !vedioUrl.equals("")) {
                        VedioCompressor vedioCompressor = new VedioCompressor(mContext);
                        vedioCompressor.compressor(vedioUrl, new VedioCompressor.IcallBack<String>() {
                            @Override
                            public void onCallBack(String path) {
                                MyUtils.LogTrace("压缩返回的视频地址：" + path);
                                // If compression returns an empty path, the original uncompressed
                                // video is uploaded instead.
                                if (!TextUtils.isEmpty(path)) {
                                    uploadToBaiduBOS(path);
                                } else {
                                    uploadToBaiduBOS(vedioUrl);
                                }
                            }
                        });
                    } else {
                        // The image route begins here: the token reply arrives as a TAG message,
                        // which calls upLoad.
                        getQiniuToken();
                    }
                }
                break;
        }
    }
}

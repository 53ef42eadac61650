/*
 * Lets a teacher add one award record made of a title and a picture. The picture comes from the
 * camera or a single-image gallery picker through onActivityResult, which stores its path in
 * img_Url and loads the bitmap asynchronously to learn its pixel size. Submitting runs three steps
 * in turn: submit fetches an upload token on a worker thread, mHandler hands it to upLoad, which
 * sends the file to Qiniu under a key built from a timestamp and that size, and a 200 reply makes
 * requestData post the record with that key. Worker threads leave their results in shared fields,
 * which mHandler reads on the main thread.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.FileUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.Awards_T_InfoAdd_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AwardsAdd_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Awards_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Awards_T_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.GetAddUpToken_SC;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 添加获奖历史记录
 */
public class AwardsHistoryActivity extends Activity implements View.OnClickListener {
    /**
     * Request codes given to the image picker and the camera; onActivityResult tells the two
     * results apart by them.
     */
    private final static int REQUEST_IMAGE = 1;
    private final static int REQUEST_PHOTOGRAPH = 2;

    private String TAG = this.getClass().getSimpleName() + "返回：";
    private ImageView mBack;

    private ImageView img_awards;
    private EditText et_awards;
    private Button add_awards;
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    private Context context;
    private String mFilePath;

    /**
     * Message code for the record-add reply in mHandler; the token reply uses 300 instead.
     */
    private final int Tag = 1;
    private String sessionId = null;
    private String teacherId = null;

    private Awards_T_SC awards_t_sc = null;
    private List<Awards_T_SC_2> awards_t_sc_2s = null;

    //图片七牛云
    private String token = null;
    private String url = null;

    private MyProgressDialog pd;
    private List<String> mDatas = new ArrayList<>();
    private String img_Url = null;
    private Bitmap bitmaps = null;

    private String req_data2 = null;
    private String mRes_data2 = null;

    /**
     * Sent as the type of the token request in submit.
     */
    private String urlType = "0";
    /**
     * Pixel size of the chosen picture, filled in when the bitmap download callback fires; both
     * stay 0 until then and are written into the upload key.
     */
    private int uploadWidth;
    private int uploadheight;
    String qiniuKeyBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awards_history);
        // The camera writes to the path held in the static FileUtils.mFilePath. If the process was
        // killed while the camera was open, that static is lost, so it is restored from the state
        // saved in onSaveInstanceState.
        if (savedInstanceState != null && FileUtils.mFilePath == null) {
            FileUtils.mFilePath = savedInstanceState.getString("filePath");
        }
        initView();
        initData();
    }

    private void initView() {

        context = this;
        pd = new MyProgressDialog(context);

        mBack = (ImageView) findViewById(R.id.back3);
        mBack.setOnClickListener(this);

        //输入标题名称
        et_awards = (EditText) findViewById(R.id.et_awards);
        MyUtils.setTitleListener(et_awards, 20, this);

        //图片添加
        img_awards = (ImageView) findViewById(R.id.img_awards);
        img_awards.setOnClickListener(this);

        //添加按钮
        add_awards = (Button) findViewById(R.id.add_awards);
        add_awards.setOnClickListener(this);

    }


    /**
     * Session and teacher ids are read once here; requestData reads the user id again when it
     * sends, while submit uses the cached sessionId.
     */
    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        teacherId = UserInfoHelper.getInstance().getUserId();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back3:
                finish();
                break;

            case R.id.img_awards:
                AddAwardsPicture();
                break;

            case R.id.add_awards:
                // Only empty text is refused; the name sent by requestData is trimmed.
                if (et_awards.getText().toString() == null || et_awards.getText().toString().length() <= 0) {
                    SimplexToast.show(this, "请输入获奖信息");
                } else {
                    // img_Url is set only in onActivityResult, so a picture must have been picked
                    // or taken first.
                    if (img_Url == null) {
                        SimplexToast.show(this, "请先添加获奖图片");
                    } else {
                        // Submitting is a chain: fetch the upload token (message 300), upload the
                        // file, then post the record (message 1). The record needs the upload key,
                        // so this order cannot change. The button stays off until the chain fails
                        // or the screen closes, so a second tap starts no second record.
                        add_awards.setEnabled(false);
                        submit();
                    }
                }
                break;
        }
    }

    /**
     * These fields are set once, when the activity object is created. Every upload key from this
     * screen therefore carries the creation time as 14 digits, not the time of submitting.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    Date curDate = new Date(System.currentTimeMillis());
    String timeStamp = formatter.format(curDate);
    /**
     * Set by upLoad before the upload starts and read by requestData as the award URL, so it must
     * be assigned before requestData runs.
     */
    String key = null;
    /**
     * 添加一条记录
     */
    private void requestData() {
        // The network call blocks, so it runs on a new thread; the reply is left in mRes_data, and
        // message Tag tells mHandler to parse it on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Awards_T_InfoAdd_CS awards_t_infoAdd_cs = new Awards_T_InfoAdd_CS();
                awards_t_infoAdd_cs.setSessionId(sessionId);
                awards_t_infoAdd_cs.setTeacherId(UserInfoHelper.getInstance().getUserId());
                // key holds the Qiniu key of the uploaded picture, not a full URL.
                awards_t_infoAdd_cs.setAwardUrl(key);
                awards_t_infoAdd_cs.setName(et_awards.getText().toString().trim());

                mReq_data = mGson.toJson(awards_t_infoAdd_cs);
                String url = LoveBabyConfig.teacher_insertAward_url;

                MyUtils.SystemOut(TAG + "===请求的数据===" + mReq_data);
                try {
                    // On IOException a failure toast is posted and the screen stays open.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.SystemOut(TAG + "===请求的数据返回===" + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            add_awards.setEnabled(true);
                            SimplexToast.show(AwardsHistoryActivity.this, "添加获奖记录失败，请重新添加");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 弹出对话框，从相册选择或拍照获取获奖图片
     */
    private void AddAwardsPicture() {
        // The dialog sits at the bottom at full width and offers gallery, camera or cancel; each
        // choice dismisses it.
        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_select_img);

        Button selectImg = (Button) dialog.findViewById(R.id.dialog_select_img);
        Button photoGraph = (Button) dialog.findViewById(R.id.dialog_photograph);
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);

        photoGraph.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // The result comes back to onActivityResult with REQUEST_PHOTOGRAPH, where the
                // photo path is read from FileUtils.mFilePath.
                FileUtils.openCamera(AwardsHistoryActivity.this, REQUEST_PHOTOGRAPH);
                dialog.dismiss();
            }
        });

        selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single mode with count 1, so only one path comes back. mDatas is passed as the
                // preselected list and is cleared on each result, so nothing stays preselected.
                MultiImageSelector.create(context)
                        .showCamera(false)
                        .count(1)
                        .single()
                        .origin((ArrayList<String>) mDatas)
                        .start(AwardsHistoryActivity.this, REQUEST_IMAGE);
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
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        dialog.show();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera file path across activity recreation; onCreate reads it back.
        outState.putString("filePath", FileUtils.mFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtils.SystemOut("onActivityResult");

        if (requestCode == REQUEST_PHOTOGRAPH && resultCode == Activity.RESULT_OK) {

            // Broadcasts a media scan of the new photo file so that it shows up in the device
            // gallery.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(FileUtils.mFilePath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);

            // img_Url is the file upLoad sends, so from here on this photo is the picture to
            // upload.
            img_Url = FileUtils.mFilePath;

            int globalWidth = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
            int globalHeight = new Double(LoveBabyConfig.screenWidth * 0.4).intValue();
            MyGlide.getInstance().load(context, img_Url, img_awards, R.mipmap.pic_default);

            // The bitmap arrives later through the callback. If the user submits before it fires,
            // the key gets the previous size, or 0*0 for the first picture.
            MyGlide.getInstance().downLoad(context, img_Url, new MyGlide.MyGlideCall<Bitmap>() {
                @Override
                public void onCallBack(Bitmap bp) {
                    bitmaps = bp;
                    uploadWidth = bitmaps.getWidth();
                    uploadheight = bitmaps.getHeight();
                }
            });

            MyUtils.LogTrace("返回拍照后的照片的地址:" + FileUtils.mFilePath);

        }

        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            mDatas.clear();
            // The picker returns a list under "select_result"; in single mode only its first entry
            // is used.
            List<String> path = data.getStringArrayListExtra("select_result");
            MyUtils.LogTrace("====图片的路劲====" + path.get(0));
            img_Url = path.get(0);
            //加载图片路径
            int globalWidth = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
            int globalHeight = new Double(LoveBabyConfig.screenWidth * 0.4).intValue();

            MyGlide.getInstance().load(context, path.get(0), img_awards, R.mipmap.pic_default);

            //获取图片宽高，用于上传的文件名
            MyGlide.getInstance().downLoad(context, path.get(0), new MyGlide.MyGlideCall<Bitmap>() {
                @Override
                public void onCallBack(Bitmap bp) {
                    bitmaps = bp;
                    uploadWidth = bitmaps.getWidth();
                    uploadheight = bitmaps.getHeight();
                }
            });

        }
    }

    /**
     * 处理获取Token和添加记录的返回数据
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 300 carries the token reply that submit left in mRes_data2; a code of "1"
            // means success.
            if (msg.what == 300) {
                GetAddUpToken_SC getAddUpToken_sc = mGson.fromJson(mRes_data2, GetAddUpToken_SC.class);
                if (getAddUpToken_sc.getCode().equals("1")) {
                    MyUtils.SystemOut(TAG + "==获取图片的ToKen信息" + mRes_data2);
                    token = getAddUpToken_sc.getObject().getToken();
                    // Moves the chain on to the upload; any other code turns the button back on so
                    // the user can try again.
                    upLoad(getAddUpToken_sc, token);
                } else {
                    add_awards.setEnabled(true);
                    SimplexToast.show(AwardsHistoryActivity.this, "获取Tｏｋｅｎ失败");
                }
            } else if (msg.what == Tag) {
                // Message Tag carries the reply that requestData left in mRes_data.
                AwardsAdd_SC awardsAdd_sc = mGson.fromJson(mRes_data, AwardsAdd_SC.class);
                if (awardsAdd_sc.getCode().equals("1")) {
                    SimplexToast.show(AwardsHistoryActivity.this, "添加获奖记录成功");
                    // Posts this string on EventBus so subscribers can refresh their award list
                    // before this screen closes.
                    EventBus.getDefault().post("添加获奖");
                    finish();
                } else {
                    add_awards.setEnabled(true);
                    SimplexToast.show(AwardsHistoryActivity.this, "添加获奖记录失败，请重新添加");
                }
            }

        }
    };

    /**
     * 获取图片的Token
     */
    private void submit() {
        // Builds the token request from the cached sessionId and urlType and posts it off the main
        // thread; the reply goes into mRes_data2 for mHandler's message 300.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetAddUpToken_CS getAddUpToken_cs = new GetAddUpToken_CS();
                getAddUpToken_cs.setSessionId(sessionId);
                getAddUpToken_cs.setType(urlType);

                req_data2 = mGson.toJson(getAddUpToken_cs);
                String url = LoveBabyConfig.fileManager_getAddUpToken_url;

                try {
                    mRes_data2 = MyOkHttp.getInstance().post(url, req_data2);
                    Message msg = new Message();
                    msg.what = 300;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            add_awards.setEnabled(true);
                            SimplexToast.show(AwardsHistoryActivity.this, "获取Tｏｋｅｎ失败");
                        }
                    });
                }
            }
        }).start();
    }

    private void upLoad(GetAddUpToken_SC getAddUpToken_sc, String token) {
        // mHandler calls this only after the same code check has passed, so the else branch only
        // logs.
        if (getAddUpToken_sc.getCode().equals("1")) {
            pd.showProgressDialog("拼命上传图片中...");
            // For a 1080 by 1920 picture this gives "user_" + timeStamp + "_456789_1080*1920"; the
            // size part is correct only if the bitmap callback has run.
            key = "user_" + timeStamp + "_456789_" + uploadWidth + "*" + uploadheight;
            UploadManager uploadManager = new UploadManager();
            // Uploads the local file at img_Url under key with the token; the trailing null passes
            // no extra upload options.
            uploadManager.put(img_Url, key, token, new
                    UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            MyUtils.SystemOut("qiniu===" + key + ",\r\n== " + info + ",\r\n== " + res);

                            pd.closeProgressDialog();
                            // Only HTTP 200 moves on to posting the record. On any other status
                            // the button is turned back on and nothing is posted.
                            if (info.statusCode == 200) {
                                requestData();
                            } else {
                                add_awards.setEnabled(true);
                                SimplexToast.show(AwardsHistoryActivity.this, "图片上传失败哦~,请稍后再试");
                            }
                            // The key the upload reports is stored whether or not the upload
                            // succeeded.
                            qiniuKeyBitmap = key;
                        }
                    }, null);
        } else {
            Log.e("msg", "获取Token失败");
        }
    }

    /**
     * onStart and onStop only call the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

}

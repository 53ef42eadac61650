/*
 * Publishes a pick-up notice for a child, using a photo and a chosen child. The photo path comes
 * from the intent or the camera, and the child comes from SelectBabyActivity. Submitting
 * compresses the photo with Luban and fetches an upload token from the server. It then uploads the
 * file with the Qiniu UploadManager. When the upload dialog is dismissed with a stored key and no
 * cancel, it posts a Shuttle_CS. imgPath, studentInfo, imgKey and isCancel carry the state between
 * these async steps. The submit button is enabled only when both a photo and a child are present.
 */
package com.torlanex.ibabyforteacher.view.shuttle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.FileUtils;
import com.torlanex.ibabyforteacher.common.utils.ImageShow;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.ScrollEditText;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.StringUtil;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibabyforteacher.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibabyforteacher.net.Api;
import com.torlanex.ibabyforteacher.net.RxHelper;
import com.torlanex.ibabyforteacher.net.RxObserver;
import com.torlanex.ibabyforteacher.view.BaseAppCompatActivity;
import com.torlanex.ibabyforteacher.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibabyforteacher.view.growth.UploadDialog;
import com.torlanex.ibabyforteacher.view.shuttle.model.ShuttleStudentInfo;
import com.torlanex.ibabyforteacher.view.shuttle.request.Shuttle_CS;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * 发布代接送
 */

public class PublishShuttleActivity extends BaseAppCompatActivity {
    @BindView(R.id.baby_name_tv)
    TextView mBabyNameTv;
    @BindView(R.id.close_iv)
    ImageView mCloseIv;
    @BindView(R.id.photo_iv)
    ImageView mPhotoIv;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.take_photo_tv)
    TextView mTakePhotoTv;
    @BindView(R.id.describe_et)
    ScrollEditText mDescribeEt;
    private static final int REQUEST_SELECT_BABY = 0x01;
    private static final int REQUEST_TAKE_PHOTO = 0x02;
    private static final int REQUEST_SELECT_IMAGE = 0x04;
    private String imgPath;
    private String imgKey;
    private ShuttleStudentInfo studentInfo;
    private boolean isCancel;
    private UploadDialog uploadDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_shuttle);
        // FileUtils.mFilePath is static and holds the camera output path. If the process was
        // recreated while the camera was open, the path is restored here so the REQUEST_TAKE_PHOTO
        // result can still find the file.
        if (savedInstanceState != null && FileUtils.mFilePath == null) {
            FileUtils.mFilePath = savedInstanceState.getString("filePath");
        }
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Pre-fills a default message saying a relative has come to collect the child and asks for
        // confirmation. The cursor is placed at the end so the teacher can append text.
        mDescribeEt.setText("有宝贝的亲属来接放学，请确认一下！");
        mDescribeEt.setSelection(mDescribeEt.getText().toString().length());
        // The caller may pass a photo path. loadLocalImage runs regardless and also sets the
        // submit button state.
        imgPath = getIntent().getStringExtra("SHUTTLE_PHOTO");
        loadLocalImage();
    }


    private void loadLocalImage() {
        MyGlide.getInstance().load(this, imgPath, mPhotoIv, R.mipmap.shuttle_photo_default, new RoundTransformation(this, 5));
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(this, MyUtils.dip2px(this, 5), 0,
                RoundedCornersTransformation.CornerType.TOP_RIGHT);
        Glide.with(this).load(R.mipmap.image_close).bitmapTransform(transformation).crossFade().into(mCloseIv);
        mCloseIv.setVisibility(View.VISIBLE);
        mPhotoIv.setVisibility(View.VISIBLE);
        mTakePhotoTv.setVisibility(View.GONE);

        // A child is needed to enable submit. At init studentInfo is still null, so the button
        // starts grey and unclickable.
        if (studentInfo != null) {
            mSubmitTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_title));
            mSubmitTv.setClickable(true);
        } else {
            mSubmitTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_title_gray));
            mSubmitTv.setClickable(false);
        }
    }


    @OnClick({R.id.back, R.id.submit_tv, R.id.baby_name_tv, R.id.take_photo_tv, R.id.photo_iv,
            R.id.close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.submit_tv:
                submit();
                break;
            case R.id.take_photo_tv:
                takePhoto();
                break;
            case R.id.photo_iv:
                clickPhoto();
                break;
            case R.id.close_iv:
                closePhoto();
                break;
            case R.id.baby_name_tv:
                selectBaby();
                break;
        }
    }

    /**
     * Asks for confirmation only when a photo would be discarded; with no photo it closes at once.
     */
    private void back() {
        MyProgressDialog pd = new MyProgressDialog(getContext());
        if (!TextUtils.isEmpty(imgPath)) {
            String tip = "是否放弃发布代接送？";
            pd.showTipDialog2(tip,true, new MyProgressDialog.DialogListener() {
                @Override
                public void onDialogClickListener(boolean confirm,String returnStr) {
                    if (confirm) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    private void submit() {
        // Checks again here so a click cannot start an upload without a photo or a child.
        if (TextUtils.isEmpty(imgPath)) {
            SimplexToast.show(this, "请拍照后发布");
        } else if (studentInfo == null) {
            SimplexToast.show(this, "请选择宝贝后发布");
        } else {
            // Clears the key and cancel flag of any earlier attempt. Otherwise a stale key could
            // publish at once, or an old cancel could block the new upload.
            imgKey = null;
            isCancel = false;
            showUploadDialog();
            getQiniuToken();
        }
    }

    private void takePhoto() {
        FileUtils.openCamera(this, REQUEST_TAKE_PHOTO);
    }

    private void clickPhoto() {
        ImageShow.getInstance().showImg(this, imgPath);
    }

    private void closePhoto() {
        imgPath = null;
        mPhotoIv.setVisibility(View.GONE);
        mCloseIv.setVisibility(View.GONE);
        mTakePhotoTv.setVisibility(View.VISIBLE);
        mSubmitTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_title_gray));
        mSubmitTv.setClickable(false);
    }

    private void selectBaby() {
        Intent intent = new Intent(this, SelectBabyActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_BABY);
    }

    private void showUploadDialog() {
        // The progress text counts images; there is exactly one, so it starts at "0/1".
        String msg = String.format("%d/%d", 0, 1);
        // The dialog and its listeners are created once and reused on later submits, where only
        // the message is reset.
        if (uploadDialog == null) {
            uploadDialog = UploadDialog.show(this, msg, new UploadDialog.OnClickCancelListener() {
                @Override
                public void onCancel() {
                    isCancel = true;
                }
            });
            // Dismissal is the hand-off to publishing. It publishes only when the upload stored a
            // key and the user did not cancel. Error paths also dismiss, but imgKey is still null
            // then, so nothing is published.
            uploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!TextUtils.isEmpty(imgKey) && !isCancel) {
                        publishShuttle();
                    }
                }
            });
        } else {
            uploadDialog.setMessage(msg);
            uploadDialog.show();
        }
    }

    /**
     * 获取七牛云上传token
     */
    private void getQiniuToken() {
        GetAddUpToken_CS getAddUpToken_cs = new GetAddUpToken_CS();
        getAddUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        getAddUpToken_cs.setType("0");
        Api.getDefault().getQiniuToken(getAddUpToken_cs)
                .compose(RxHelper.<GetAddUpToken_SC.ObjectBean>handleResult())
                .subscribe(new RxObserver<GetAddUpToken_SC.ObjectBean>(this) {
                    @Override
                    protected void _onNext(GetAddUpToken_SC.ObjectBean objectBean) {
                        uploadToQiniu(objectBean.getToken());
                    }

                    @Override
                    protected void _onError(String msg) {
                        // Token failure closes the dialog; imgKey is null, so the dismiss listener
                        // does not publish.
                        uploadDialog.dismiss();
                        SimplexToast.show(PublishShuttleActivity.this, msg);
                    }
                });
    }


    /**
     * 发布代接送
     */
    private void publishShuttle() {
        String sessionId = UserInfoHelper.getInstance().getSessionId();
        String userId = UserInfoHelper.getInstance().getUserId();
        String userName = UserInfoHelper.getInstance().getUserName();
        String describe = mDescribeEt.getText().toString().trim();
        // The trimmed description is converted with StringUtil.StringToEmoji before it is sent.
        describe = StringUtil.StringToEmoji(this, describe).toString();
        Shuttle_CS shuttleCs = new Shuttle_CS();
        shuttleCs.setDescription(describe);
        shuttleCs.setImageKey(imgKey);
        shuttleCs.setSendUserId(userId);
        shuttleCs.setSendUserName(userName);
        shuttleCs.setSessionId(sessionId);
        shuttleCs.setStudentClassId(studentInfo.getClassId());
        shuttleCs.setStudentClassName(studentInfo.getClassName());
        shuttleCs.setStudentId(studentInfo.getStudentId());
        shuttleCs.setStudentName(studentInfo.getStudentName());

        Api.getDefault().publishShuttle(shuttleCs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void _onNext(String s) {
                        SimplexToast.show(PublishShuttleActivity.this, "发布成功");
                        // Signals the screen's listener through the shared MyInstance callBacker,
                        // so that field must be set before this activity is used.
                        MyInstance.getInstance().callBacker.onCallBack("success");
                        finish();
                    }

                    @Override
                    protected void _onError(String msg) {
                        SimplexToast.show(PublishShuttleActivity.this, msg);
                    }
                });
    }


    private void uploadToQiniu(String token) {
        //获取七牛云UploadManager
        UploadManager uploadManager = new UploadManager();
        // The upload key is "shuttle_", then a yyyyMMddHHmmss timestamp, a six-digit random part,
        // and width*height. A 1080 by 1920 photo, for example, ends with "_1080*1920".
        String randomNum = MyUtils.creatRandomNum(6);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = formatter.format(System.currentTimeMillis());
        String key = "shuttle_" + date;

        // Dimensions are read from the original file, so the key carries the uncompressed size
        // even though the compressed file is uploaded.
        BitmapFactory.Options option = MyUtils.getOptions(imgPath);
        String path = imgPath;
        try {
            // If Luban compression throws, path keeps the original imgPath and the uncompressed
            // photo is uploaded.
            File file = Luban.with(this).get(imgPath);
            path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        uploadManager.put(path, key + "_" + randomNum + "_" + option.outWidth + "*" + option.outHeight, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //上传成功后记录七牛云返回的key
                        if (info.statusCode == 200) {
                            imgKey = key;
                            uploadDialog.dismiss();
                        } else {
                            // A cancelled upload also ends here. The toast is suppressed when
                            // isCancel is set, so a user cancel shows no failure message.
                            uploadDialog.dismiss();
                            if (!isCancel) {
                                SimplexToast.show(PublishShuttleActivity.this, "上传失败");
                            }
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // Only a fully finished upload moves the text to "1/1"; partial progress
                        // is not shown.
                        if (percent == 1.0) {
                            uploadDialog.setMessage(String.format("%d/%d", 1, 1));
                        }
                    }
                }, new UpCancellationSignal() {
            // The uploader polls this signal. It returns true once the dialog's cancel listener
            // sets isCancel.
            @Override
            public boolean isCancelled() {
                return isCancel;
            }
        })
        );
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera output path so the restore step in onCreate can recover it.
        outState.putString("filePath", FileUtils.mFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the camera or the picker are ignored, leaving the
        // current state unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_BABY) {
                studentInfo = data.getParcelableExtra("CHECKED_BABY");
                mBabyNameTv.setText(studentInfo.getStudentName());
                // Enables submit only if a photo is also present. Choosing a child with no photo
                // leaves the button grey.
                if (!TextUtils.isEmpty(imgPath)) {
                    mSubmitTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_title));
                    mSubmitTv.setClickable(true);
                }
            } else if (requestCode == REQUEST_TAKE_PHOTO) {
                // The camera writes to the path FileUtils stored when it opened the camera.
                imgPath = FileUtils.mFilePath;
                loadLocalImage();
            } else if (requestCode == REQUEST_SELECT_IMAGE) {
                List<String> mImagePath = data.getStringArrayListExtra("select_result");
                // Only the first selected image is used.
                imgPath = mImagePath.get(0);
                loadLocalImage();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard of the description field when the screen loses focus.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mDescribeEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

/*
 * Shows one child's profile for the student ID passed in the "Id" extra. onCreate runs setup in a
 * fixed order: initView opens the loading dialog and binds views, then the handler is created
 * before getData starts its worker. The worker posts the details request, stores the raw reply in
 * res_data and signals the handler with what 1. The handler parses the reply on the UI thread and
 * either fills the views or shows the server's message.
 */
package com.torlanex.ibabyforteacher.view.im;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.FastBlurUtil;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.MyBabyDetails_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MyBabyDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MyBabyDetails_SC_2;

import java.io.IOException;

/**
 *宝宝个人信息页面
 */
public class BabyDetailsActivity extends Activity implements View.OnClickListener {

    /**
     * Shown in initView. Dismissed on an error code or a failed request, or on success only
     * once the blurred background is set.
     */
    private ProgressDialog pd;
    private ImageView back;
    private ImageView iv_icon;
    private TextView tv_babyName;
    private TextView tv_babyAge;
    private TextView tv_introduction;
    private TextView tv_birthday;
    private TextView tv_schoolName;
    private TextView tv_className;
    private TextView tv_number;
    /**
     * Student ID from the "Id" extra. It is sent as studentId in the request.
     */
    private String id;
    private String req_data = null;
    /**
     * Written by the worker thread before it sends the message, and read by the handler
     * afterwards, so the handler always sees the reply for its message.
     */
    private String res_data = null;
    /**
     * Set from the parsed reply even when the code is not "1". Only updateView reads it.
     */
    private MyBabyDetails_SC_2 myBaby_sc_2;
    private MyBabyDetails_SC myBabyDetails_SC;
    private TextView location_tv;
    private ImageView blurImage;     //模糊的头像背景图片
    private final int Tag = 1;
    private Gson mGson = null;
    private Context mContext;
    /**
     * Must be assigned before getData runs, since the worker thread calls sendMessage on it.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_details);

        initView();
        initEvent();
        // Created in onCreate on the UI thread, so the no-argument Handler delivers to the UI
        // looper.
        getHandlerMessage();
        getData();
    }

    private void initEvent() {
        back.setOnClickListener(this);

    }

    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what 1 are handled; others are ignored and leave the dialog
                // open.
                if (msg.what == 1) {
                    myBabyDetails_SC = mGson.fromJson(res_data, MyBabyDetails_SC.class);
                     MyUtils.SystemOut("详情详情数据数据====="+res_data);
                    // Gson returns null for an empty reply, so this closes the dialog quietly
                    // instead of failing on getObject.
                    if (myBabyDetails_SC == null) {
                        pd.dismiss();
                        return;
                    }
                    myBaby_sc_2 = myBabyDetails_SC.getObject();
                    // On code "1" the dialog stays open until updateView's background thread has
                    // set the blurred image.
                    if ("1".equals(myBabyDetails_SC.getCode())) {
                        updateView();

                    } else {
                        pd.dismiss();
                        Toast.makeText(mContext, myBabyDetails_SC.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

    }

    /**
     * Fills the profile views from myBaby_sc_2 on the UI thread. The blurred background is loaded
     * on a separate thread, which also closes the dialog.
     */
    private void updateView() {
        new Thread() {

            @Override
            public void run() {
                // Built off the UI thread from the photo URL. The result is applied, and the
                // dialog closed, via runOnUiThread.
                final Bitmap blurBitmap2 = FastBlurUtil.GetUrlBitmap(myBaby_sc_2.getPhotoUrl(), 5);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        blurImage.setImageBitmap(blurBitmap2);
                        pd.dismiss();
                    }
                });
            }
        }.start();
        MyGlide.getInstance().load(mContext, myBaby_sc_2.getPhotoUrl(),
                iv_icon, R.mipmap.icon_defalt_head);
        tv_babyName.setText(myBaby_sc_2.getName());
        String sex = myBaby_sc_2.getSex();
        // Both icons are loaded up front so the sex switch can pick one by index: 0 is man, 1 is
        // woman.
        Drawable[] drawable = {mContext.getResources().getDrawable(R.mipmap.man),
                mContext.getResources().getDrawable(R.mipmap.woman)};
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets
        // bounds of its own minimum size.
        drawable[0].setBounds(0, 0, drawable[0].getMinimumWidth(), drawable[0].getMinimumHeight());
        drawable[1].setBounds(0, 0, drawable[1].getMinimumWidth(), drawable[1].getMinimumHeight());
        // A null sex is treated as empty. Values other than "0"/"1" leave no icon.
        switch (sex == null ? "" : sex) {
            case "0":
                tv_babyAge.setCompoundDrawables(drawable[0], null, null, null);
                break;
            case "1":
                tv_babyAge.setCompoundDrawables(drawable[1], null, null, null);
                break;
        }
        tv_babyAge.setText(myBaby_sc_2.getAge());
        // An empty or null introduction shows the placeholder text instead of the parsed emoji
        // text.
        if (!TextUtils.isEmpty(myBaby_sc_2.getIntroduction())) {
            tv_introduction.setText(ParseEmojiMsgUtil.getExpression(BabyDetailsActivity.this, myBaby_sc_2.getIntroduction()));
        } else {
            tv_introduction.setText("暂无简介");
        }
        tv_birthday.setText(myBaby_sc_2.getBirthday());
        tv_schoolName.setText(myBaby_sc_2.getSchoolName());
        tv_className.setText(myBaby_sc_2.getClassName());
        tv_number.setText(myBaby_sc_2.getNumber());
        // An empty or null location hides the label. INVISIBLE keeps its space in the layout.
        if (TextUtils.isEmpty(myBaby_sc_2.getLocation())) {
            location_tv.setVisibility(View.INVISIBLE);
        } else {
            location_tv.setText(myBaby_sc_2.getLocation());
        }
    }

    private void initView() {
        // Shown before anything loads and closed by the handler, updateView or a failed request.
        pd = ProgressDialog.show(this, null, "正在加载...");
        mContext = this;
        mGson = new Gson();
        // Read before the worker thread starts, so getData always sends the ID from the launching
        // intent.
        id = getIntent().getStringExtra("Id");
        blurImage = (ImageView) findViewById(R.id.blurImage);
        back = (ImageView) findViewById(R.id.back);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_babyName = (TextView) findViewById(R.id.tv_babyName);
        tv_babyAge = (TextView) findViewById(R.id.tv_babyAge);
        tv_introduction = (TextView) findViewById(R.id.tv_introduction);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_schoolName = (TextView) findViewById(R.id.tv_schoolName);
        tv_className = (TextView) findViewById(R.id.tv_className);
        tv_number = (TextView) findViewById(R.id.tv_number);
        location_tv = (TextView) findViewById(R.id.location_tv);
    }

    private void getData() {
        new Thread() {
            @Override
            public void run() {
                MyBabyDetails_CS myBabyDetails_CS = new MyBabyDetails_CS();
                myBabyDetails_CS.setStudentId(id);
                // The session comes from UserInfoHelper, and the request is serialised to JSON
                // with the shared Gson instance.
                myBabyDetails_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                req_data = mGson.toJson(myBabyDetails_CS);
                MyUtils.SystemOut("请求studentId====="+id);
                String url = LoveBabyConfig.parent_babyDetail_url;
                try {
                    // On IOException no message is sent; the catch closes the dialog instead.
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                     MyUtils.SystemOut("=====studentId======="+id+"================="+res_data);
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Runs on the UI thread, because both the dialog and the toast must be handled
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}

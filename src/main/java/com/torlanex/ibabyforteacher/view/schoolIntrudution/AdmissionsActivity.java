/*
 * Shows a school's enrollment details and lets the user dial the listed phone, open the rules or
 * fee screens, or share the enrollment page. onCreate binds the views, then setUpView installs a
 * main-thread Handler before it starts a background POST. The worker thread stores the raw JSON
 * reply in mRes_data and posts message Tag, and the Handler parses that reply and fills the text
 * views. At the same time the school logo is downloaded and kept in logo_bp for sharing, with a
 * bundled icon used when the download yields null.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.EnrollInfo_CS;
import com.torlanex.ibabyforteacher.model.responseVO.EnrollInfo_SC;
import com.torlanex.ibabyforteacher.model.responseVO.EnrollInfo_SC_2;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;

public class AdmissionsActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView mBack = null;
    private TextView madmission_instruction = null, menter_pay = null;
    private ImageView mshare_btn = null;
    private Intent mIntent;
    private TextView mBegin = null, mEnd = null, mClass1 = null, mTelphone = null,
            mContent = null;
    private String mReq_data = null;
    private String mRes_data = null;

    /**
     * Message code that links the worker thread's "enrollment data ready" signal to the matching
     * case in handleMessage.
     */
    private final int Tag = 1;
    private EnrollInfo_SC enrollInfo_sc = null;
    private RelativeLayout tel_call;
    private TextView tv_qualified;
    /**
     * Stays null until the MyGlide callback in setUpView runs, and onShare passes whatever value
     * it holds at the moment of the tap.
     */
    private Bitmap logo_bp=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admissions);

        initView();
        setUpView();
    }

    protected void initView() {
        mContext = this;

        mBack = (ImageView) findViewById(R.id.back);
        madmission_instruction = (TextView) findViewById(R.id.admission_instruction);
        menter_pay = (TextView) findViewById(R.id.enter_pay);
        mshare_btn = (ImageView) findViewById(R.id.share_btn);
        mBegin = (TextView) findViewById(R.id.begin);
        mEnd = (TextView) findViewById(R.id.end);
        mClass1 = (TextView) findViewById(R.id.class1);
        mTelphone = (TextView) findViewById(R.id.telphone);
        mContent = (TextView) findViewById(R.id.content);
        tv_qualified = (TextView) findViewById(R.id.tv_qualified);

        mBack.setOnClickListener(this);
        madmission_instruction.setOnClickListener(this);
        menter_pay.setOnClickListener(this);
        mshare_btn.setOnClickListener(this);

        tel_call = (RelativeLayout) findViewById(R.id.tel);
        tel_call.setOnClickListener(this);
    }

    protected void setUpView() {
        // The handler has to exist before requestData starts its thread, because the worker posts
        // to mHandler as soon as the response arrives.
        messageHandler();
        requestData();

        //下载园的logo图片
        String logoURL = UserInfoHelper.getInstance().getTeacherInfo().getLogoUrl();
        // The logo URL comes from the logged-in teacher's info, so the shared image is that
        // teacher's school logo.
        MyGlide.getInstance().downLoad(mContext, logoURL, new MyGlide.MyGlideCall<Bitmap>() {
            @Override
            public void onCallBack(Bitmap bp) {
                logo_bp = bp;
                // A null bitmap from the download is replaced with R.mipmap.icon_share_logo, so
                // the share call gets an image whenever the callback has run.
                if (bp == null) {
                    MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                    logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
                }
            }
        });
    }

    private void messageHandler() {
        // Created on the main thread inside onCreate, so handleMessage runs on the UI thread and
        // may touch the views.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case Tag://招生信息数据刷新
                            pd.dismiss();
                            MyUtils.LogTrace("招生信息返回数据：" + mRes_data);
                            // mRes_data is written by the worker thread just before it sends the
                            // message, so it holds the reply for this request. A parse failure or
                            // null reply is caught below and only printed, which leaves the views
                            // unchanged.
                            enrollInfo_sc = mGson.fromJson(mRes_data, EnrollInfo_SC.class);
                            // With no object in the reply, the labels keep whatever text the
                            // layout gives them.
                            if (enrollInfo_sc.getObject() != null) {
                                updateView(enrollInfo_sc.getObject());
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }

    /**
     * Each field is written only when its value is non-null, so a missing value leaves the
     * layout's text in place. For example, a start time of X is shown as "开始时间：X".
     */
    private void updateView(EnrollInfo_SC_2 enrollInfo_sc_2) {
        //开始时间
        if (enrollInfo_sc_2.getStartTime() != null) {
            mBegin.setText("开始时间：" + enrollInfo_sc_2.getStartTime());
        }
        //结束时间
        if (enrollInfo_sc_2.getEndTime() != null) {
            mEnd.setText("截止时间：" + enrollInfo_sc_2.getEndTime());
        }
        //报名资格
        if (enrollInfo_sc_2.getRequirement() != null) {
            tv_qualified.setText(enrollInfo_sc_2.getRequirement());
        }
        //班级名称
        if (enrollInfo_sc_2.getNumber() != null) {
            mClass1.setText(enrollInfo_sc_2.getNumber());
        }
        //联系电话
        if (enrollInfo_sc_2.getPhone() != null) {
            mTelphone.setText(enrollInfo_sc_2.getPhone());
        }
        //备注
        if (enrollInfo_sc_2.getComment() != null) {
            mContent.setText(enrollInfo_sc_2.getComment());
        }
    }

    private void requestData() {
        // The POST runs off the main thread. A message is sent only when the post returns; on
        // IOException the trace is printed and the handler never runs for this request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EnrollInfo_CS enrollInfo_cs = new EnrollInfo_CS();
                enrollInfo_cs.setSchoolId(schoolId);
                enrollInfo_cs.setSessionId(sessionId);
                mReq_data = mGson.toJson(enrollInfo_cs);
                String url = LoveBabyConfig.school_enrollInfo_url;
                try {
                    MyUtils.LogTrace("招生信息请求：" + mReq_data);
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.share_btn:
                onShare();
                break;
            case R.id.admission_instruction:
                mIntent = new Intent(mContext, GeneralRulesActivity.class);
                startActivity(mIntent);
                break;
            case R.id.enter_pay:
                mIntent = new Intent(mContext, FeeActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tel:
                // The number is read back from the view, so it is whatever updateView wrote there,
                // or the layout's default text.
                String tel_num = mTelphone.getText().toString().trim();
                if (TextUtils.isEmpty(tel_num) || tel_num == null) {
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_num));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    //友盟分享的分享
    private void onShare(){
        String school_name= UserInfoHelper.getInstance().getTeacherInfo().getSchoolName();
        String content="还在为找幼儿园而烦恼吗?这里有最新招生信息 ！";
        // The shared link is the server's enrollInfo page, with the current schoolId as its id
        // query parameter.
        String shareURL = LoveBabyConfig.server_url + "sharehtml/enrollInfo.html?id=" +schoolId;
        ViewHelper.onShare(mContext,shareURL,school_name,content,logo_bp);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享回调: resultCode="+resultCode+",data="+data);
        // The result is forwarded to the share SDK only when it is RESULT_OK and carries data;
        // every other result is just logged.
        if(resultCode==RESULT_OK && data!=null) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}

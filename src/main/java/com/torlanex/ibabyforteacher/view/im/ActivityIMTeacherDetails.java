/*
 * Shows a teacher's profile. The teacher ID and a permiss flag come from the launching intent. A
 * worker thread posts a teacher-info request, and the JSON reply travels through a Handler to the
 * UI thread, which fills the views. setUpView must build the handler before initData starts the
 * request, because the worker posts to mHandler. The contact bar offers chat and phone actions,
 * and the honor and works labels open other screens keyed by the same teacher ID.
 */
package com.torlanex.ibabyforteacher.view.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.MySharePreference;
import com.torlanex.ibabyforteacher.LoveBabyApplication;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.FastBlurUtil;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.Teacher_Info_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Teacher_Info_Data_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Teacher_Info_SC;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.ViewHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

/**
 * 老师个人信息界面
 *
 */
public class ActivityIMTeacherDetails extends BaseActivity implements View.OnClickListener {

    /**
     * Bar holding the message and phone actions. initView shows it for permitted viewers and hides
     * it when viewers open their own profile.
     */
    private LinearLayout contactBar;
    private Context mContext;
    private ImageView mBack, mSex, mIcon_bg;
    private CircleImageView mIcon;
    private TextView mName, mMessage, mPhone, mLocation, mAge, mResume, mSchool, mClasses, mSkills;
    private TextView mWorks, mHonor, mIob_name, mTitle_name, mDegree;
    /**
     * avatar stays null until updateView stores the photo URL, so the chat action saves null if it
     * is tapped before the reply arrives.
     */
    private String teacherID,avatar;
    private boolean permiss;
    private LinearLayout adrees_layout;
    /**
     * Phone number from the last successful reply. The phone action reads it.
     */
    private String mTelPhone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_teacher_details);
        initView();
        setUpView();
    }


    protected void initView() {
        mContext = this;
        // Expects the extras bundle to carry "userID" and "permiss". A missing "permiss" reads as
        // false, so the bar keeps its layout default.
        Bundle bundle = getIntent().getExtras();
        teacherID = bundle.getString("userID");
        permiss = bundle.getBoolean("permiss");
        MyUtils.LogTrace("收到参数权限permiss:" + permiss);
        MyUtils.LogTrace("收到参数教师用户ID:" + teacherID);
        mBack = (ImageView) findViewById(R.id.back);

        mHonor = (TextView) findViewById(R.id.honor);
        mWorks = (TextView) findViewById(R.id.works);

        contactBar = (LinearLayout) findViewById(R.id.bar);
        mMessage = (TextView) findViewById(R.id.message);
        mPhone = (TextView) findViewById(R.id.phone);
        mIcon = (CircleImageView) findViewById(R.id.icon);
        mIcon_bg = (ImageView) findViewById(R.id.icon_bg);
        mName = (TextView) findViewById(R.id.name);
        mSex = (ImageView) findViewById(R.id.sex);
        mAge = (TextView) findViewById(R.id.age);
        mLocation = (TextView) findViewById(R.id.location);
        mResume = (TextView) findViewById(R.id.resume);
        mSchool = (TextView) findViewById(R.id.school);
        mClasses = (TextView) findViewById(R.id.classes);
        mSkills = (TextView) findViewById(R.id.skills);

        mIob_name = (TextView) findViewById(R.id.job_name);
        mTitle_name = (TextView) findViewById(R.id.title_name);
        mDegree = (TextView) findViewById(R.id.degree);
        adrees_layout = (LinearLayout) findViewById(R.id.adrees_layout);
        mBack.setOnClickListener(this);
        mHonor.setOnClickListener(this);
        mWorks.setOnClickListener(this);
        mMessage.setOnClickListener(this);
        mPhone.setOnClickListener(this);
        //如果有权限显示联系教师的IM BAR

        if (permiss) {
            contactBar.setVisibility(View.VISIBLE);
        }
        // Runs after the permission check, so viewing your own profile hides the bar even when
        // permiss is true. INVISIBLE keeps the bar's space in the layout.
        if(UserInfoHelper.getInstance().getUserId().equals(teacherID)){
            contactBar.setVisibility(View.INVISIBLE);
        }
    }

    protected void setUpView() {
        // The order matters: mHandler must exist before initData's thread reaches sendMessage.
        messageHandler();
        initData();
    }


    private void messageHandler() {
        // The no-argument Handler binds to the looper of the thread that creates it, here the UI
        // thread from onCreate, so handleMessage may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dismissed before parsing, so a reply that fails to parse still closes the dialog
                // and the failure only reaches the log.
                pd.dismiss();
                try {
                    String data = msg.getData().getString("TAG0");
                    MyUtils.LogTrace("教师个人信息：" + data);
                    Teacher_Info_SC tisc = mGson.fromJson(data, Teacher_Info_SC.class);
                    // Only code "1" counts as success. Any other code shows the server's message
                    // as a toast.
                    if ("1".equals(tisc.getCode())) {
                        updateView(tisc.getObject());
                    } else {
                        Toast.makeText(ActivityIMTeacherDetails.this, tisc.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    MyUtils.LogTrace("教师个人详情页异常:" + e);
                }
            }
        };
    }

    /**
     * Sends the request off the UI thread and hands the raw response string to mHandler under the
     * bundle key "TAG0", which handleMessage reads back.
     */
    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Teacher_Info_CS tics = new Teacher_Info_CS();
                tics.setSessionId(sessionId);
                tics.setUserId(teacherID);
                String req = mGson.toJson(tics);
                String url = LoveBabyConfig.teacher_info_url;
                try {
                    MyUtils.LogTrace("教师个人信息请求参数：" + teacherID);
                    String res = MyOkHttp.getInstance().post(url, req);
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("TAG0", res);
                    msg.setData(bundle);
                    // On IOException this line is never reached: no message is posted and the
                    // stack trace is only printed.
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
                finish();
                break;
            case R.id.message:
                // Uses the name currently shown on screen, so it is empty if the profile has not
                // loaded yet.
                String nick=mName.getText().toString();
                ViewHelper.openChating(mContext,teacherID,nick);
                // Caches the name and photo under keys built from the teacher ID, e.g. ID "t42"
                // gives "t42_nick" and "t42_avatar". The activity then finishes, leaving the chat
                // screen.
                MySharePreference.put(LoveBabyApplication.appContext,teacherID+"_nick",nick);
                MySharePreference.put(LoveBabyApplication.appContext,teacherID+"_avatar",avatar);
                finish();
                break;
            case R.id.phone:
                // For any String this condition equals mTelPhone != null, because
                // TextUtils.isEmpty(null) is true. The dialer opens once a reply has set the
                // number.
                if(!TextUtils.isEmpty(mTelPhone)||mTelPhone!=null){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mTelPhone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                break;
            case R.id.honor:
                MyUtils.LogTrace("获奖信息教师用户ID:" + teacherID);
                startActivity(new Intent(mContext, HonorOfTeacherActivity.class).putExtra("userId", teacherID));
                break;
            case R.id.works:
                startActivity(new Intent(mContext, WroksOfTeacherActivity.class).putExtra("userId", teacherID));
                break;
        }
    }


    /**
     * Fills every profile view from a successful reply. The blurred background is produced on its
     * own thread, while the rest is set directly because the caller is already on the UI thread.
     */
    private void updateView(final Teacher_Info_Data_SC data) {
        new Thread() {
            @Override
            public void run() {
                // Builds the background bitmap from the photo URL away from the UI thread.
                // runOnUiThread then sets it, because views may only be changed on the UI thread.
                final Bitmap blurBitmap2 = FastBlurUtil.GetUrlBitmap(data.getPhotoUrl(), 5);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIcon_bg.setImageBitmap(blurBitmap2);
                    }
                });

            }
        }.start();
        avatar=data.getPhotoUrl();
        MyGlide.getInstance().load(mContext, data.getPhotoUrl(), mIcon, R.mipmap.icon_defalt_head);
        mName.setText(data.getName());
        mAge.setText(data.getAge());

        //设置地址
        String address = "";
        // Joins the non-empty parts with spaces. For example, province "A", city "B" and an empty
        // county give "A B ", with a trailing space kept.
        if (!TextUtils.isEmpty(data.getProvince())) {
            address += data.getProvince() +" ";
        }
        if (!TextUtils.isEmpty(data.getCity())) {
            address += data.getCity() +" ";
        }
        if (!TextUtils.isEmpty(data.getCounty())) {
            address +=data.getCounty();

        }
        // Only when province, city and county are all empty is the address row hidden. INVISIBLE
        // keeps its space.
        if (TextUtils.isEmpty(address)) {
            adrees_layout.setVisibility(View.INVISIBLE);
        } else {
            mLocation.setText(address);
        }
        mResume.setText(ParseEmojiMsgUtil.getExpression(ActivityIMTeacherDetails.this, data.getIntroduction()));
        // Checks the text after emoji parsing, so an empty or null introduction shows the
        // placeholder.
        if (mResume.getText().length() <= 0) {
            mResume.setText("暂无简介");
        }
        mSchool.setText(data.getSchoolName());
        mClasses.setText(data.getClassName());
        mSkills.setText(data.getAdvantages());
        mIob_name.setText(data.getJobName());
        mTitle_name.setText(data.getTitleName());
        mDegree.setText(data.getDegreeName());
        mTelPhone = data.getPhone();
        // "0" selects the man icon and "1" the woman icon. Any other value leaves the icon
        // unchanged.
        switch (data.getSex()) {
            case "0":
                mSex.setImageResource(R.mipmap.man);
                break;
            case "1":
                mSex.setImageResource(R.mipmap.woman);
                break;
            default:
                break;
        }
    }

}

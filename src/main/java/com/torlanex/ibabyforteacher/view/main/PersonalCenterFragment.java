/*
 * Fills a personal centre screen with a profile header, menu rows that open other screens, and a
 * checkbox that switches the phone's ringer between silent and normal. onCreateView subscribes to
 * EventBus and wires the views. It then builds the Handler before starting the worker thread that
 * posts the cached user and session ids to the teacher info URL. The raw reply is left in
 * mRes_data, and a message with what equal to Tag makes the main-thread Handler parse it and, when
 * the code is 1, draw the avatar, name and introduction with emoji. A "修改成功" event repeats the
 * request until onDestroyView unregisters.
 */
package com.torlanex.ibabyforteacher.view.main;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.EventMessage;
import com.torlanex.ibabyforteacher.model.requestVO.ParentInfo_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Parent_T_Info_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Parent_T_Info_SC_2;
import com.torlanex.ibabyforteacher.view.check.CheckActivity;
import com.torlanex.ibabyforteacher.view.personal.AccountsActivity;
import com.torlanex.ibabyforteacher.view.personal.ActivityAboutUs;
import com.torlanex.ibabyforteacher.view.personal.ActivityAttendanceM;
import com.torlanex.ibabyforteacher.view.personal.MyBabyActivity;
import com.torlanex.ibabyforteacher.view.personal.MyCollectActivity;
import com.torlanex.ibabyforteacher.view.personal.PersonalDetailTeacherActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心的fragment
 */
public class PersonalCenterFragment extends Fragment implements View.OnClickListener {
    private Context mContext = null;
    private View mView = null;
    private RelativeLayout mPersonal;
    private RelativeLayout mSecurity;
    private RelativeLayout mMybaby;
    private RelativeLayout mCollection;
    private RelativeLayout mAbout;
    private RelativeLayout rlSetting = null;
    private CheckBox mBe_silence = null;
    private RelativeLayout mAttendance;
    private CircleImageView mIcon = null;
    private TextView mName;
    private String url = null;
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    private final int Tag = 1;
    private Handler mHandler = null;
    private String userId;
    private String sessionId;
    /**
     * Last parsed reply; parentInfo_sc_2 holds its object, which the personal row passes to the
     * detail screen.
     */
    private Parent_T_Info_SC parentInfo_Sc = null;
    private Parent_T_Info_SC_2 parentInfo_sc_2;
    private TextView tv_introduction;
    private AudioManager audio;
    private LinearLayout mybady_lly;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered each time a view is created and unregistered in onDestroyView, so the
        // subscription lasts exactly as long as the view.
        EventBus.getDefault().register(this);
        // Inflated with no parent, so a fresh view is built on every onCreateView call.
        mView = View.inflate(getActivity(), R.layout.personal_center_fragment, null);
        initView();
        initData();
        return mView;
    }

    /**
     * 接收得到消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBus(EventMessage eventMessage) {
        // Any other message text is ignored; delivery happens on the main thread, and the new data
        // arrives later through the Handler.
        if ("修改成功".equals(eventMessage.getMsg())) {
            requestData();
        }
    }

    private void initView() {
        mContext = getActivity();
        mPersonal = (RelativeLayout) mView.findViewById(R.id.personal);
        mSecurity = (RelativeLayout) mView.findViewById(R.id.security);
        mMybaby = (RelativeLayout) mView.findViewById(R.id.mybaby);
        mCollection = (RelativeLayout) mView.findViewById(R.id.collection);
        mAbout = (RelativeLayout) mView.findViewById(R.id.about);
        mAttendance = (RelativeLayout) mView.findViewById(R.id.attencance_ma);
        mBe_silence = (CheckBox) mView.findViewById(R.id.be_silence);
        mBe_silence.setButtonDrawable(R.drawable.drawable_silence_select);
        mIcon = (CircleImageView) mView.findViewById(R.id.icon);
        mName = (TextView) mView.findViewById(R.id.name);
        tv_introduction = (TextView) mView.findViewById(R.id.tv_introduction);

        rlSetting = (RelativeLayout) mView.findViewById(R.id.rl_setting);
        mybady_lly = (LinearLayout)mView.findViewById(R.id.mybady_lly);
        // This block is always hidden here, whatever the user's data.
        mybady_lly.setVisibility(View.GONE);
        mPersonal.setOnClickListener(this);
        mSecurity.setOnClickListener(this);
        mMybaby.setOnClickListener(this);
        mCollection.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mAttendance.setOnClickListener(this);
        rlSetting.setOnClickListener(this);

        settingSound();

        // The rl_setting row appears only when the user holds authority "70".
        if (UserInfoHelper.getInstance().isHaveAuthority("70")) {
            rlSetting.setVisibility(View.VISIBLE);
        } else {
            rlSetting.setVisibility(View.GONE);
        }
    }

    //设置消息是否静音
    private void settingSound() {
        audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int statusFlag = 0;
        // Only RINGER_MODE_SILENT counts as muted; vibrate and normal both leave the box
        // unchecked.
        if (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            statusFlag = 1;
        } else {
            statusFlag = 0;
        }
        if (statusFlag == 1) {
            mBe_silence.setChecked(true);
        } else {
            mBe_silence.setChecked(false);
        }
        // The listener is attached after the initial setChecked, so syncing the box to the current
        // mode does not itself change the ringer.
        mBe_silence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {// 静音
                    audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else {// 开启声音
                    // Unchecking always selects normal mode, so a phone that was on vibrate before
                    // muting ends up ringing.
                    audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                }
            }
        });
    }

    private void initData() {
        //初始化Gson
        mGson = new Gson();
        //获取sessionId
        sessionId = UserInfoHelper.getInstance().getSessionId();
        //获取userId
        userId = UserInfoHelper.getInstance().getUserId();
        // Must run before requestData, because its worker thread sends to mHandler.
        messageHandler();
        //请求个人信息
        requestData();
    }

    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ParentInfo_CS parentInfo_cs = new ParentInfo_CS();
                //添加userId
                parentInfo_cs.setUserId(userId);
                //添加sessionId
                parentInfo_cs.setSessionId(sessionId);
                //把真实对象转换为json数据
                mReq_data = mGson.toJson(parentInfo_cs);
                url = LoveBabyConfig.teacher_info_url;
                // On IOException the trace is printed and no message is sent, so the views keep
                // their previous content.
                try {
                    // The reply is passed through this field rather than the Message, so the
                    // handler reads the latest value stored.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("个人中心请求：" + mRes_data);
                    MyUtils.LogTrace("个人中心返回：" + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void messageHandler() {
        // Built on the main thread during onCreateView, so parsing and the view updates in
        // handleMessage happen there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == Tag) {
                    parentInfo_Sc = mGson.fromJson(mRes_data, Parent_T_Info_SC.class);
                    // A code of 1 marks success; any other code leaves the screen unchanged.
                    if (parentInfo_Sc.getCode() == 1)
                        //更新控件显示
                        updateView();
                }
            }
        };
    }

    //更新控件显示
    private void updateView() {
        parentInfo_sc_2 = parentInfo_Sc.getObject();
        // MyGlide is given the default head resource together with the photo URL.
        MyGlide.getInstance().load(mContext, parentInfo_sc_2.getPhotoUrl(), mIcon, R.mipmap.icon_defalt_head);
        // The name and the introduction each pass through two steps: EmojiParser.parseEmoji
        // transforms the raw text, then ParseEmojiMsgUtil.getExpression turns that result into a
        // SpannableString for display.
        String unicode = EmojiParser.getInstance(mContext).parseEmoji(parentInfo_sc_2.getName());
        SpannableString spannableStringName = ParseEmojiMsgUtil.getExpression(mContext, unicode);
        mName.setText(spannableStringName);

        String unicode1 = EmojiParser.getInstance(mContext).parseEmoji(parentInfo_sc_2.getIntroduction());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode1);
        tv_introduction.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal://进入个人信息
                Intent intent = new Intent(mContext, PersonalDetailTeacherActivity.class);
                Bundle bundle = new Bundle();
                // parentInfo_sc_2 stays null until the first successful reply, so a tap before
                // then passes a null extra.
                bundle.putSerializable("parentInfo_sc_2", parentInfo_sc_2);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.security:
                startActivity(new Intent(mContext, AccountsActivity.class));
                break;
            case R.id.mybaby:
                startActivity(new Intent(mContext, MyBabyActivity.class));
                break;
            case R.id.collection:
                startActivity(new Intent(mContext, MyCollectActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(mContext, ActivityAboutUs.class));
                break;
            case R.id.attencance_ma:           //老师考勤
                startActivity(new Intent(mContext, ActivityAttendanceM.class));
                break;
            case R.id.rl_setting:           //宝宝审核
                startActivity(new Intent(mContext, CheckActivity.class));
                break;
        }
    }


    @Subscribe
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}

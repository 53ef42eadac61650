/*
 * Shows the signed-in teacher's profile header and a menu of rows that each open another screen.
 * On first creation the layout is inflated and bound, the fragment subscribes to EventBus, and a
 * worker thread posts the user and session ids to the teacher info URL. The raw reply is stored in
 * a field, and a message tells the main-thread Handler to parse it and, when the code is 1, fill
 * in the avatar, name and introduction. A "修改成功" event repeats the request, and the parsed reply
 * is what the header row passes on to the detail screen.
 */
package com.torlanex.ibabyforteacher.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.EventMessage;
import com.torlanex.ibabyforteacher.model.imageloader.GlideClient;
import com.torlanex.ibabyforteacher.model.requestVO.ParentInfo_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Parent_T_Info_SC;
import com.torlanex.ibabyforteacher.view.check.CheckActivity;
import com.torlanex.ibabyforteacher.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibabyforteacher.view.personal.AccountsActivity;
import com.torlanex.ibabyforteacher.view.personal.ActivityAboutUs;
import com.torlanex.ibabyforteacher.view.personal.ActivityAboutUsFeedback;
import com.torlanex.ibabyforteacher.view.personal.ActivityAttendanceM;
import com.torlanex.ibabyforteacher.view.personal.MyCollectActivity;
import com.torlanex.ibabyforteacher.view.personal.PersonalDetailTeacherActivity;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目名:ibabyforteacher
 * 类描述:我的页面
 */
public class MainMeFragment extends Fragment {

    @BindView(R.id.ll_me_container)
    LinearLayout llMeContainer;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_collection)
    RelativeLayout rlCollection;
    @BindView(R.id.rl_hardware) //账户系统
    RelativeLayout rlHardware;
    @BindView(R.id.rl_card)   //老师考勤
    RelativeLayout rlCard;
    @BindView(R.id.rl_audit) //宝宝审核
    RelativeLayout rlAudit;
    @BindView(R.id.rl_opinion)
    RelativeLayout rlOpinion;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    private View view;
    /**
     * Message id that the worker thread sends and the Handler checks before parsing.
     */
    private final int Tag = 1;
    private Gson mGson;
    private GlideClient mClient;
    private Handler mHandler;
    /**
     * Written on the worker thread and read on the main thread by the Handler; the Message carries
     * no data, so the handler always parses whatever the latest finished request stored here.
     */
    private String mRes_data;
    private Parent_T_Info_SC parentInfo_Sc;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field across view recreations. When it still has a parent
        // from the last attach, all of that parent's children are removed, so the same view can be
        // returned and attached again without binding or registering a second time.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        } else {
            view = inflater.inflate(R.layout.fragment_me, container, false);
            ButterKnife.bind(this, view);
            // Registration happens only on the first inflation, which matches the single
            // unregister in onDestroy.
            EventBus.getDefault().register(this);
            // Order matters: initView creates mGson and messageHandler creates mHandler, and the
            // worker thread in requestData uses both.
            initView();
            messageHandler();
            requestData();
        }
        return view;
    }

    private void initView() {
        mGson = new Gson();
        mClient = new GlideClient();
        // The audit row is shown only when the user's exAuth exists and its value70 is exactly
        // "0"; a missing exAuth, an empty value or any other value hides it.
        if (UserInfoHelper.getInstance().getUserBean().getExAuth() != null &&
                !TextUtils.isEmpty(UserInfoHelper.getInstance().getUserBean().getExAuth().getValue70()) &&
                UserInfoHelper.getInstance().getUserBean().getExAuth().getValue70().equals("0")) {
            rlAudit.setVisibility(View.VISIBLE);
        } else {
            rlAudit.setVisibility(View.GONE);
        }
    }

    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ParentInfo_CS parentInfo_cs = new ParentInfo_CS();
                parentInfo_cs.setUserId(UserInfoHelper.getInstance().getUserId());
                parentInfo_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                String mReq_data = mGson.toJson(parentInfo_cs);
                String url = LoveBabyConfig.teacher_info_url;
                // On IOException the trace is printed, no message is sent, and the header keeps
                // whatever it last showed.
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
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
        // Created on the thread running onCreateView, the main thread, so handleMessage runs there
        // and can touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == Tag) {
                    // Malformed JSON returns without touching the views; only a non-null reply
                    // whose code is 1 updates them.
                    try {
                        parentInfo_Sc = mGson.fromJson(mRes_data, Parent_T_Info_SC.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (parentInfo_Sc != null && parentInfo_Sc.getCode() == 1){
                        updateView();
                    }
                }
            }
        };
    }

    private void updateView() {
        if (parentInfo_Sc != null){
            // The avatar is loaded with a RoundTransformation of 8 and the default head image;
            // when the object is missing or the photo URL is empty, the default is set directly.
            if (parentInfo_Sc.getObject() != null && !TextUtils.isEmpty(parentInfo_Sc.getObject().getPhotoUrl())) {
                MyGlide.getInstance().load(getContext(), parentInfo_Sc.getObject().getPhotoUrl(), ivHead, R.mipmap.icon_defalt_head, new RoundTransformation(getContext(),8));
            } else {
                ivHead.setImageResource(R.mipmap.icon_defalt_head);
            }
            if (parentInfo_Sc.getObject() != null) {
                tvName.setText(parentInfo_Sc.getObject().getName());
                // A non-empty introduction is converted into emoji spans; an empty one shows the
                // prompt "编辑个人资料" instead.
                if (!TextUtils.isEmpty(parentInfo_Sc.getObject().getIntroduction())) {
                    SpannableString expression = ParseEmojiMsgUtil.getExpression(getContext(), parentInfo_Sc.getObject().getIntroduction());
                    tvContent.setText(expression, TextView.BufferType.SPANNABLE);
                } else {
                    tvContent.setText("编辑个人资料");
                }
            }
        }
    }

    @OnClick({R.id.ll_me_container, R.id.rl_collection, R.id.rl_hardware, R.id.rl_card, R.id.rl_audit, R.id.rl_opinion, R.id.rl_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_me_container:  //个人信息
                // Nothing opens until a reply has been parsed, so tapping the header before the
                // first response does nothing; the extra may still be null if the reply had no
                // object.
                if (parentInfo_Sc!=null){
                    Intent intent = new Intent(getContext(), PersonalDetailTeacherActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("parentInfo_sc_2",parentInfo_Sc.getObject());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.rl_collection: //我的收藏
                startActivity(new Intent(getContext(), MyCollectActivity.class));
                break;
            case R.id.rl_hardware: //账户系统
                startActivity(new Intent(getContext(), AccountsActivity.class));
                break;
            case R.id.rl_card:  //老师考勤
                startActivity(new Intent(getContext(), ActivityAttendanceM.class));
                break;
            case R.id.rl_audit: //宝宝审核
                startActivity(new Intent(getContext(), CheckActivity.class));
                break;
            case R.id.rl_opinion: //意见反馈
                Intent intent_2 = new Intent(getContext(), ActivityAboutUsFeedback.class);
                startActivity(intent_2);
                break;
            case R.id.rl_about:  //关于
                Intent intent_3 = new Intent(getContext(), ActivityAboutUs.class);
                startActivity(intent_3);
                break;
        }
    }


    /**
     * 接收【修改成功】消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBus(EventMessage eventMessage) {
        // Only a message whose text equals "修改成功" triggers a re-fetch; it is delivered on the main
        // thread, and the result arrives later through the Handler.
        if ("修改成功".equals(eventMessage.getMsg())) {
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

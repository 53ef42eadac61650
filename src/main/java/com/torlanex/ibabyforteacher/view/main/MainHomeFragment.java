/*
 * Builds a teacher's home screen: a school header, a three-column grid of feature icons sent by
 * the server, and a badge over the message icon. onCreateView inflates the layout once and then
 * runs initView, getMessageHandler, initClassData and initData in that order, because each step
 * uses objects the earlier ones create. Network calls run on plain worker threads. Each thread
 * stores its response in a string field and sends a Tag1, Tag4 or Tag5 message to mHandler, which
 * parses the JSON on the main thread. Grid taps check access codes and class permissions from
 * UserInfoHelper, open a feature screen, and ask the server to clear that icon's red dot. When the
 * host activity was opened from a push, the first grid load also routes straight to the pushed
 * item.
 */
package com.torlanex.ibabyforteacher.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.JpushBean;
import com.torlanex.ibabyforteacher.model.TeacherInfo;
import com.torlanex.ibabyforteacher.model.imageloader.GlideClient;
import com.torlanex.ibabyforteacher.model.requestVO.Delete_RedPoint_CS;
import com.torlanex.ibabyforteacher.model.requestVO.MainHome_CS;
import com.torlanex.ibabyforteacher.model.requestVO.MessageList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MainHome_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MessageList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.PowerInfo;
import com.torlanex.ibabyforteacher.view.activities.ActDetailFragmentActivity;
import com.torlanex.ibabyforteacher.view.activities.ActTeacherActivity;
import com.torlanex.ibabyforteacher.view.babyAttendance.BabyAttendanceActivity;
import com.torlanex.ibabyforteacher.view.babyAttendance.BabyAttendanceLeaderActivity;
import com.torlanex.ibabyforteacher.view.babyComment.CommentActivity;
import com.torlanex.ibabyforteacher.view.babyorderaffairs.BabyOrderAffairsActivity;
import com.torlanex.ibabyforteacher.view.babyorderaffairs.BabyOrderAffairsDetailsActivity;
import com.torlanex.ibabyforteacher.view.classDynamic.ClassDynamicsActivity;
import com.torlanex.ibabyforteacher.view.course.CoureActivity;
import com.torlanex.ibabyforteacher.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibabyforteacher.view.foods.RecipesFragmentActivity;
import com.torlanex.ibabyforteacher.view.growth.GrowthRecordActivity;
import com.torlanex.ibabyforteacher.view.homework.InteracttionActivity;
import com.torlanex.ibabyforteacher.view.location.BabyLocationAct;
import com.torlanex.ibabyforteacher.view.location.WarningRecordsAct;
import com.torlanex.ibabyforteacher.view.mail.MailboxActivity;
import com.torlanex.ibabyforteacher.view.mail.MailboxPresidentActivity;
import com.torlanex.ibabyforteacher.view.message.MessageActivity;
import com.torlanex.ibabyforteacher.view.message.SystemMessageActivity;
import com.torlanex.ibabyforteacher.view.monitor.CameraTeacherListActivity;
import com.torlanex.ibabyforteacher.view.morningcheck.MorningNoonCheck;
import com.torlanex.ibabyforteacher.view.morningcheck.MorningNoonCheck_T;
import com.torlanex.ibabyforteacher.view.news.NewsActivity;
import com.torlanex.ibabyforteacher.view.notice.NoticeCenterActivity;
import com.torlanex.ibabyforteacher.view.notice.NoticeDetailsActivity;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.IndexKindergartenActivity;
import com.torlanex.ibabyforteacher.view.shuttle.ReplaceShuttleActivity;
import com.torlanex.ibabyforteacher.view.shuttle.ShuttleDetailActivity;
import com.torlanex.ibabyforteacher.view.statistics.ParUseStatisticsActivity;
import com.torlanex.ibabyforteacher.view.statistics.PushMessageDetailsActivity;
import com.torlanex.ibabyforteacher.view.statistics.SeeUseStatisticsActivity;
import com.torlanex.ibabyforteacher.view.teacherAttendance.SeeTeacherAttendanceActivity;
import com.torlanex.ibabyforteacher.view.teacherAttendance.TeacherStatisticsActivty;
import com.torlanex.ibabyforteacher.view.vacate.SeeTeacherVacateListActivity;
import com.torlanex.ibabyforteacher.view.vacate.TeacherVacateDetailsActivity;
import com.torlanex.ibabyforteacher.view.vacate.TeacherVacatelistActivity;
import com.torlanex.ibabyforteacher.view.vacatebaby.BabyVacateDetailsActivity;
import com.torlanex.ibabyforteacher.view.vacatebaby.BabyVacateListActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页icon页面
 */

public class MainHomeFragment extends Fragment {
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    /**
     * Badge over the message icon. It is hidden in initView and shown only when a Tag5 result
     * reports at least one pending count.
     */
    @BindView(R.id.iv_message_code)
    ImageView ivMessageCode;
    @BindView(R.id.ll_message_container)
    LinearLayout llMessageContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_school)
    CircleImageView ivSchool;
    @BindView(R.id.tv_schoolName)
    TextView tvSchoolName;
    /**
     * Expanded header with the large school logo and name. It is visible whenever the app bar is
     * not fully collapsed, and always the opposite of llBarContainer.
     */
    @BindView(R.id.ll_big_container)
    LinearLayout llBigContainer;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.iv_bar_school_head)
    CircleImageView ivBarSchHead;
    @BindView(R.id.tv_bar_school_name)
    TextView tvBarSchoolName;
    /**
     * Compact header shown only while the app bar is fully collapsed. Tapping it behaves like
     * tapping the large school logo.
     */
    @BindView(R.id.ll_bar_container)
    LinearLayout llBarContainer;
    //调用接口相关
    private String mRes_data;
    private Gson mGson;
    /**
     * Created in getMessageHandler with no Looper argument, so it is bound to the thread that runs
     * onCreateView, the main thread. Worker threads send to it, so every view change happens on
     * the main thread. It must exist before any request thread finishes.
     */
    private Handler mHandler;
    /**
     * Message codes shared by the worker threads and the handler: Tag1 carries the grid and
     * red-dot list, Tag4 a successful red-dot deletion, Tag5 the message badge counts.
     */
    private final int Tag1 = 0x0001;
    private final int Tag4 = 0x0004;
    private final int Tag5 = 0x0005;

    /**
     * Root view kept across view recreation, so inflating, binding and EventBus registration
     * happen only once per fragment instance.
     */
    private View view;
    private MainHomeIconAdapter mAdapter;
    private GlideClient myGlide;
    /**
     * Copied from the host activity when a Tag1 result arrives, and passed on to intentJpush.
     */
    private boolean isJpush;
    private Intent mIntent;
    /**
     * Class ids copied from UserInfoHelper. While it is empty, every grid tap and header tap is
     * refused or ignored.
     */
    private List<String> babyClassList;//班级id集合
    private TeacherInfo teacherInfos;
    private PowerInfo exAuth;
    /**
     * Menu code whose red dot was last cleared, set by a grid tap or a push route. A successful
     * deletion (Tag4) resets it to null. intentJpush re-sends a deletion for it whenever it is not
     * null.
     */
    private String redPointId = "41";
    /**
     * Written by the deletion thread and only logged afterwards.
     */
    private String mRes_Deletedata2;

    private String mRes_Classdata;
    private String mRes_Powerdata1;
    /**
     * Stays 0 until updateView has posted a ReflashNoticeEvent(true). After that, every later grid
     * load posts false, so the notice prompt is requested at most once per fragment.
     */
    private int first = 0;
    /**
     * Written by the badge thread and read by the Tag5 case, which sets it back to null after
     * parsing so that an old response is not parsed twice.
     */
    private String mRes_messgeCodedata;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a second onCreateView the cached view may still be attached to the container it had
        // before. Clearing that parent lets it be returned again without an "already has a parent"
        // error.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        } else {
            view = inflater.inflate(R.layout.fragment_main_home, container, false);
            ButterKnife.bind(this, view);
            // Registration runs only on the first inflation and is undone in onDestroy.
            // Registering again on reuse would throw, since the subscriber is already registered.
            EventBus.getDefault().register(this);
            // Order matters: initView creates mGson, mAdapter, babyClassList and myGlide, which
            // the later calls use. getMessageHandler must run before initData starts its thread,
            // or the thread's sendMessage would hit a null handler.
            initView();
            getMessageHandler();
            initClassData();
            initData();
        }
        return view;
    }

    private void initClassData() {
        // With no teacher info, nothing here changes: the class list stays empty and the header
        // keeps its layout defaults.
        teacherInfos = UserInfoHelper.getInstance().getTeacherInfo();
        if (teacherInfos != null) {

            // Adds the id of every class page entry to whatever babyClassList already holds. The
            // list is not cleared first.
            for (int i = 0; i < UserInfoHelper.getInstance().getClassPageInfoList().size(); i++) {
                babyClassList.add(UserInfoHelper.getInstance().getClassPageInfoList().get(i).getClassId());
            }

            tvBarSchoolName.setText(teacherInfos.getSchoolName());
            tvSchoolName.setText(teacherInfos.getSchoolName());
            // A non-empty logo URL is loaded into both the compact and the large avatar, with the
            // same placeholder used for loading and error. An empty or null URL sets placeholder
            // images directly.
            if (!TextUtils.isEmpty(teacherInfos.getLogoUrl())) {
                myGlide.loadImage(ivBarSchHead, teacherInfos.getLogoUrl(), R.mipmap.pic_nopic_s, R.mipmap.pic_nopic_s);
                myGlide.loadImage(ivSchool, teacherInfos.getLogoUrl(), R.mipmap.pic_nopic_s, R.mipmap.pic_nopic_s);
            } else {
                ivBarSchHead.setImageResource(R.mipmap.pic_nopic_s);
                ivSchool.setImageResource(R.mipmap.pic_nopic_b);
            }
        }
    }

    /**
     * Returns true only when the user holds none of the listed access codes and has no class with
     * class power. For example, code "72" with isHaveAuthority false and an empty class-power list
     * returns true, and the caller refuses the tap. The same code with one class-power class
     * returns false.
     */
    private boolean isNoClassInAuthority(String authority) {
        boolean isNoClass = false;
        // A null or empty code skips the switch, so the result then depends only on the
        // class-power list.
        if (!TextUtils.isEmpty(authority)) {
            switch (authority) {
                case "75"://营养食谱
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("75");
                    break;
                case "41"://星园风采
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("41");
                    break;
                case "42"://家园联系诊所
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("42");
                    break;
                case "68"://作业互动
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("68");
                    break;
                case "69"://精彩活动
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("69");
                    break;
                case "70"://通知中心
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("70");
                    break;
                case "71"://点评中心
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("71");
                    break;
                case "72"://课程表
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("72");
                    break;
                case "73"://成长记录
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("73");
                    break;
                case "74"://班级动态
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("74");
                    break;
                case "63"://邮件
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("63");
                    break;
                case "96"://育儿知识
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("96");
                    break;
                case "119"://离园申请
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("119");
                    break;
                case "120"://教师外出申请
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("120");
                    break;
                case "118"://幼儿事务
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("118");
                    break;
                case "106"://功能使用统计
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("106");
                    break;
                case "666"://定位
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("666");
                    break;
                case "1120"://园长-幼儿考勤
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("1120");
                    break;
                case "1121"://园长-教师考勤统计
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("1121");
                    break;
                case "1130"://晨/晚检
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("1130");
                    break;
                case "1141":// 视频监控
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("1141");
                    break;
                case "1241":// 置换班车管理
                    isNoClass = UserInfoHelper.getInstance().isHaveAuthority("1241");
                    break;

                // For a code not listed here, the authority part stays false, so only the
                // class-power list decides the result.
                default:
                    break;
            }
        }
        // Inverts the meaning at the end. Holding the code, or having any class with class power,
        // means "has a class" (false). Only when both are missing does it return true.
        if (isNoClass || UserInfoHelper.getInstance().getClassPageInfosOfClassPower().size() != 0) {
            isNoClass = false;
        } else {
            isNoClass = true;
        }
        return isNoClass;
    }



    private void initView() {
        mGson = new Gson();
        mAdapter = new MainHomeIconAdapter();
        babyClassList = new ArrayList<>();
        myGlide = new GlideClient();
        ivMessageCode.setVisibility(View.GONE);

        // 设置recycleview
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        // Three columns, filled row by row from the server's acls list. For example, position 4
        // lands in the second row, middle column.
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // exAuth is assigned only when the user bean carries one, so otherwise it stays null.
        if (UserInfoHelper.getInstance().getUserBean().getExAuth() != null) {
            exAuth = UserInfoHelper.getInstance().getUserBean().getExAuth();
        }

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when the app bar is fully expanded and grows negative while
                // it collapses. For example, with a total scroll range of 300, an offset of -150
                // keeps the large header visible, and only -300 or below switches to the compact
                // bar.
                if (verticalOffset == 0) {
                    llBigContainer.setVisibility(View.VISIBLE);
                    llBarContainer.setVisibility(View.GONE);
                } else {
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        llBigContainer.setVisibility(View.GONE);
                        llBarContainer.setVisibility(View.VISIBLE);
                    } else {
                        llBigContainer.setVisibility(View.VISIBLE);
                        llBarContainer.setVisibility(View.GONE);
                    }
                }

            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // No managed class at all means no feature opens, whatever the item's code.
                if (babyClassList != null && babyClassList.size() > 0) {
                    MainHome_SC.ObjectBean.AclsBean item = mAdapter.getItem(position);
                    // Only the codes listed in this chain assign mIntent. It is cleared first,
                    // so an unlisted code opens nothing.
                    mIntent = null;
                    // Most codes call isNoClassInAuthority and refuse the tap when it returns
                    // true. Codes 1130, 1120, 1121, 120 and 106 instead split by role: holding the
                    // code opens the leader screen, otherwise the user needs at least one
                    // class-power class and gets the class-level screen.
                    if (item.getAppAclCode().equals("73")) {// 成长记录
                        if (isNoClassInAuthority("73")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        mIntent = new Intent(getContext(), GrowthRecordActivity.class);

                    } else if (item.getAppAclCode().equals("74")) {// 班级动态
                        if (isNoClassInAuthority("74")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        mIntent = new Intent(getContext(), ClassDynamicsActivity.class);

                    } else if (item.getAppAclCode().equals("70")) {// 通知中心
                        if (isNoClassInAuthority("70")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        mIntent = new Intent(getContext(), NoticeCenterActivity.class);

                    } else if (item.getAppAclCode().equals("1130")) {// 晨/晚检
                        // Holding 1130 opens MorningNoonCheck without checking class power.
                        // Without it, an empty class-power list refuses the tap before
                        // MorningNoonCheck_T is chosen.
                        if (UserInfoHelper.getInstance().isHaveAuthority("1130")) {
                            mIntent = new Intent(getContext(), MorningNoonCheck.class);
                        } else {
                            if (UserInfoHelper.getInstance().getClassPageInfosOfClassPower().size() == 0) {
                                SimplexToast.show(getContext(), "您尚未设置管理班级");
                                return;
                            }
                            mIntent = new Intent(getContext(), MorningNoonCheck_T.class);
                        }

                    } else if (item.getAppAclCode().equals("1120")) {// 幼儿考勤
                        if (UserInfoHelper.getInstance().isHaveAuthority("1120")) {
                            mIntent = new Intent(getContext(), BabyAttendanceLeaderActivity.class);
                        } else {
                            if (UserInfoHelper.getInstance().getClassPageInfosOfClassPower().size() == 0) {
                                SimplexToast.show(getContext(), "您尚未设置管理班级");
                                return;
                            }
                            mIntent = new Intent(getContext(), BabyAttendanceActivity.class);
                        }

                    } else if (item.getAppAclCode().equals("118")) {// 幼儿事务
                        if (isNoClassInAuthority("118")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        mIntent = new Intent(getContext(), BabyOrderAffairsActivity.class);

                    } else if (item.getAppAclCode().equals("119")) {// 离园申请
                        if (isNoClassInAuthority("119")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        mIntent = new Intent(getContext(), BabyVacateListActivity.class);

                    } else if (item.getAppAclCode().equals("68")) {// 作业互动
                        if (isNoClassInAuthority("68")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        mIntent = new Intent(getContext(), InteracttionActivity.class);

                    } else if (item.getAppAclCode().equals("71")) {// 点评中心
                        if (isNoClassInAuthority("71")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        mIntent = new Intent(getContext(), CommentActivity.class);

                    } else if (item.getAppAclCode().equals("72")) {// 班级课表
                        if (isNoClassInAuthority("72")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        mIntent = new Intent(getContext(), CoureActivity.class);

                    } else if (item.getAppAclCode().equals("1141")) {// 视频监控
                        if (isNoClassInAuthority("1141")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        mIntent = new Intent(getContext(), CameraTeacherListActivity.class);

                    } else if (item.getAppAclCode().equals("69")) {// 精彩活动
                        if (isNoClassInAuthority("69")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        mIntent = new Intent(getContext(), ActTeacherActivity.class);

                    } else if (item.getAppAclCode().equals("666")) {// 定位
                        if (isNoClassInAuthority("666")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        mIntent = new Intent(getContext(), BabyLocationAct.class);

                    } else if (item.getAppAclCode().equals("75")) {// 营养食谱
                        if (isNoClassInAuthority("75")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        mIntent = new Intent(getContext(), RecipesFragmentActivity.class);

                    } else if (item.getAppAclCode().equals("42")) {// 家园联系诊所
                        if (isNoClassInAuthority("42")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        mIntent = new Intent(getContext(), NewsActivity.class);

                    } else if (item.getAppAclCode().equals("41")) {// 星园风采
                        if (isNoClassInAuthority("41")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        mIntent = new Intent(getContext(), IndexKindergartenActivity.class);

                    } else if (item.getAppAclCode().equals("63")) {// 邮件
                        // Code 63 runs both checks. It first refuses when isNoClassInAuthority
                        // says so, then picks the president or teacher mailbox by authority, and
                        // the teacher branch checks class power again.
                        if (isNoClassInAuthority("63")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        if (UserInfoHelper.getInstance().isHaveAuthority("63")) {//园长
                            mIntent = new Intent(getContext(), MailboxPresidentActivity.class);
                        } else {//普通老师
                            if (UserInfoHelper.getInstance().getClassPageInfosOfClassPower().size() == 0) {
                                SimplexToast.show(getContext(), "您尚未设置管理班级");
                                return;
                            }
                            mIntent = new Intent(getContext(), MailboxActivity.class);
                        }


                    }else if (item.getAppAclCode().equals("1121")) {// 教师考勤统计
                        if (UserInfoHelper.getInstance().isHaveAuthority("1121")) {//园长
                            mIntent = new Intent(getContext(), SeeTeacherAttendanceActivity.class);
                        } else {
                            if (UserInfoHelper.getInstance().getClassPageInfosOfClassPower().size() == 0) {
                                SimplexToast.show(getContext(), "您尚未设置管理班级");
                                return;
                            }
                            mIntent = new Intent(getContext(), TeacherStatisticsActivty.class);
                        }
                    }else if (item.getAppAclCode().equals("120")) {// 教师外出申请
                        if (UserInfoHelper.getInstance().isHaveAuthority("120")) {//园长
                            mIntent = new Intent(getContext(), SeeTeacherVacateListActivity.class);
                        } else {
                            if (UserInfoHelper.getInstance().getClassPageInfosOfClassPower().size() == 0) {
                                SimplexToast.show(getContext(), "您尚未设置管理班级");
                                return;
                            }
                            mIntent = new Intent(getContext(), TeacherVacatelistActivity.class);
                        }
                    }else if (item.getAppAclCode().equals("106")) {// 功能使用统计
                        if (UserInfoHelper.getInstance().isHaveAuthority("106")) {//园长
                            mIntent = new Intent(getContext(), SeeUseStatisticsActivity.class);
                        } else {
                            if (UserInfoHelper.getInstance().getClassPageInfosOfClassPower().size() == 0) {
                                SimplexToast.show(getContext(), "您尚未设置管理班级");
                                return;
                            }
                            mIntent = new Intent(getContext(), ParUseStatisticsActivity.class);
                        }
                    }else if (item.getAppAclCode().equals("1241")) {//班车管理
                        if (isNoClassInAuthority("1241")) {
                            SimplexToast.show(getContext(), "您尚未设置管理班级");
                            return;
                        }
                        mIntent = new Intent(getContext(), ReplaceShuttleActivity.class);

                    }

                    // Only taps that pass their branch's checks reach this point. Refused taps
                    // return early and keep their red dot both in the list and on the server.
                    redPointId = item.getAppAclCode();
                    // The dot is hidden locally right away. notifyItemChanged redraws just this
                    // cell instead of the whole grid.
                    item.setReddotState("0");//重新设置状态，隐藏红点
                    mAdapter.notifyItemChanged(position);

                    // The deletion request goes out even when no screen matched the code, so an
                    // unlisted icon still loses its red dot.
                    initDeletRedCode(item.getAppAclCode());//删除红点

                    //跳转
                    if (mIntent != null) {
                        // mIntent stays null for codes without a branch, and then nothing opens.
                        startActivity(mIntent);
                    }
                } else {
                    // No managed class at all: every tap shows the toast.
                    SimplexToast.show(getContext(), "您尚未设置管理班级");
                }
            }
        });
        // The large school logo follows the same rule as grid code 41 and opens the same screen.
        // While babyClassList is empty the tap does nothing, with no toast.
        ivSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (babyClassList != null && babyClassList.size() > 0) {
                    if (isNoClassInAuthority("41")) {
                        SimplexToast.show(getContext(), "您尚未设置管理班级");
                        return;
                    } else {
                        Intent intent = new Intent(getContext(), IndexKindergartenActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        llBarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (babyClassList != null && babyClassList.size() > 0) {
                    if (isNoClassInAuthority("41")) {
                        SimplexToast.show(getContext(), "您尚未设置管理班级");
                        return;
                    } else {
                        Intent intent = new Intent(getContext(), IndexKindergartenActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Refreshes the message badge. It is started from onStart and from ReflashMainHomeEvent, and
     * it reads teacherInfos, so the teacher info must already be loaded.
     */
    private void initMessageCode() {
        new Thread() {
            @Override
            public void run() {
                // The request carries an empty class id list, and the school and session come from
                // the teacher info and UserInfoHelper.
                List<String> classId = new ArrayList<String>();
                MessageList_CS data_cs = new MessageList_CS("", classId, "1",
                        teacherInfos.getSchoolId(), UserInfoHelper.getInstance().getSessionId(), "1");
                String url = LoveBabyConfig.Mmessage_list;
                String mReq_data = mGson.toJson(data_cs);

                try {
                    // 请求体含会话id，不写入日志
                    Log.e("获取首页消息红点请求", "获取首页消息红点请求。url = " + url);
                    // MyOkHttp's post blocks this worker thread until the body arrives or an
                    // IOException is thrown, which keeps the network call off the main thread.
                    mRes_messgeCodedata = MyOkHttp.getInstance().post(url, mReq_data);
                    Log.e("获取首页消息红点请求返回", "获取首页消息红点请求返回。mRes_messgeCodedata = " + mRes_messgeCodedata);
                    Message msg = new Message();
                    msg.what = Tag5;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    // A failed request still sends Tag5. The field was not written by this call,
                    // so it normally holds null from the last parse and the badge is hidden.
                    Message msg = new Message();
                    msg.what = Tag5;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }



    /**
     * 删除首页中的红点记录
     */
    private void initDeletRedCode(final String AppAclCode) {
        // Clears one menu's red dot on the server. Only a successful post sends Tag4. An
        // IOException is just printed, so the local dot stays hidden while the server record may
        // remain.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Delete_RedPoint_CS delete_redPoint_cs = new Delete_RedPoint_CS();
                delete_redPoint_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                delete_redPoint_cs.setMenuId(AppAclCode);

                String req_data = mGson.toJson(delete_redPoint_cs);
                String url = LoveBabyConfig.home_delete_redpoint_state;
                // 请求体含会话id，只记录菜单id
                MyUtils.LogTrace("首页中删除红点的请求数据：" + AppAclCode);
                try {
                    mRes_Deletedata2 = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("首页中删除红点的返回数据：" + mRes_Deletedata2);
                    Message msg = new Message();
                    msg.what = Tag4;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Loads the grid's icon list with its red-dot states. The result is handled in the Tag1
        // case, which also drives the notice prompt and push routing.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The request carries a constant 2 and the session id. The same request is
                // repeated on each ReflashMainHomeEvent.
                MainHome_CS data_cs = new MainHome_CS(2, UserInfoHelper.getInstance().getSessionId());
                String req_data = mGson.toJson(data_cs);
                String url = LoveBabyConfig.Main_red_code;
                // 请求体含会话id，只记录url
                MyUtils.LogTrace("首页中红点列表的请求数据：" + url);
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("首页中红点列表的请求返回数据：" + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    // Tag1 is sent even on failure, so push routing still runs. mRes_data keeps
                    // the previous response here, or null on the first call, which the handler
                    // turns into the empty-list branch.
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 解析数据
     */
    private void getMessageHandler() {

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //首页红点
                    case Tag1:
                        // Gson returns null for a null input string, so a missing response falls
                        // through to the else branch below instead of throwing.
                        MainHome_SC mainHome_sc = mGson.fromJson(mRes_data, MainHome_SC.class);
                        // The grid is replaced only when the code is 1 and the acls list is
                        // non-empty. In every other case the adapter keeps its current items and
                        // the notice prompt is told not to show.
                        if (mainHome_sc != null && mainHome_sc.getCode() == 1 && mainHome_sc.getObject() != null && mainHome_sc.getObject().getAcls() != null && mainHome_sc.getObject().getAcls().size() > 0) {
                            //首页拼接的授权数组
                            updateView(mainHome_sc.getObject().getAcls());
                        } else {
                            EventBus.getDefault().post(new ReflashNoticeEvent(false));
                            Log.e("测试更新弹框", "post true Tag1");
                        }

                        //初始化是否跳转极光
                        if (getActivity() == null) {
                            break;
                        }
                        // The host must be a MainTabsTeacherActivity, and the cast throws
                        // otherwise. The flag is read on every Tag1, so routing repeats until the
                        // host's flag is cleared by setJpush(false).
                        isJpush =((MainTabsTeacherActivity) getActivity()).isJpush();
                        intentJpush(isJpush);
                        break;



                    //删除首页红点
                    case Tag4:
                        // The server accepted the deletion. Clearing redPointId stops intentJpush
                        // from re-sending it, and the whole grid is redrawn.
                        redPointId = null;
                        mAdapter.notifyDataSetChanged();
                        break;
                    case Tag5:
                        // An empty or null response, including a failed request with nothing
                        // stored, hides the badge without parsing.
                        if (TextUtils.isEmpty(mRes_messgeCodedata)) {
                            ivMessageCode.setVisibility(View.GONE);
                        } else {
                            MessageList_SC messageListSc = mGson.fromJson(mRes_messgeCodedata, MessageList_SC.class);
                            mRes_messgeCodedata = null;
                            // This response compares its code as the string "1", unlike the int
                            // code checked for Tag1.
                            if (messageListSc != null && messageListSc.getCode().equals("1")) {
                                if (messageListSc.getObject() != null) {
                                    int hastructure = 0;
                                    int hasconfess = 0;
                                    int hasnotice = 0;
                                    int hasmessge = 0;
                                    int hasreplace = 0;

                                    // Teacher leaving counts once, whether it is pending review or
                                    // unread. For example, unaudit "0" with unread "2" still sets
                                    // the flag.
                                    if (!TextUtils.isEmpty(messageListSc.getObject().getTeacherLeavingUnaudit()) && !messageListSc.getObject().getTeacherLeavingUnaudit().equals("0")) {
                                        /*老师离校  未审核*/
                                        hastructure = 1;
                                    } else if (!TextUtils.isEmpty(messageListSc.getObject().getTeacherLeavingUnread()) && !messageListSc.getObject().getTeacherLeavingUnread().equals("0")) {
                                        /*老师离校  未读*/
                                        hastructure = 1;
                                    }
                                    if (!TextUtils.isEmpty(messageListSc.getObject().getConfessUnaudit()) && !messageListSc.getObject().getConfessUnaudit().equals("0")) {
                                        /*表白 未审核*/
                                        hasconfess = 1;
                                    }
                                    if (!TextUtils.isEmpty(messageListSc.getObject().getNoticeUnaudit()) && !messageListSc.getObject().getNoticeUnaudit().equals("0")) {
                                        /*通知 未审核*/
                                        hasnotice = 1;
                                    }
                                    if (!TextUtils.isEmpty(messageListSc.getObject().getMessageUnread()) && !messageListSc.getObject().getMessageUnread().equals("0")) {
                                        /*未读消息*/
                                        hasmessge = 1;
                                    }
                                    if (!TextUtils.isEmpty(messageListSc.getObject().getStudentLeavingUnaudit()) && !messageListSc.getObject().getStudentLeavingUnaudit().equals("0")) {
                                        /*学生离校  未审核*/
                                        hasreplace = 1;
                                    }

                                    // Any single non-empty count other than "0" shows the badge.
                                    // For example, messageUnread "3" with all others "0" shows it,
                                    // and all "0" or empty hides it.
                                    if (hastructure == 1 || hasconfess == 1 || hasnotice == 1 || hasmessge == 1 || hasreplace == 1) {
                                        ivMessageCode.setVisibility(View.VISIBLE);
                                    } else {
                                        ivMessageCode.setVisibility(View.GONE);
                                    }
                                } else {
                                    ivMessageCode.setVisibility(View.GONE);
                                }
                            } else {
                                ivMessageCode.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }
        };

    }

    private void updateView(List<MainHome_SC.ObjectBean.AclsBean> acls) {
        // setNewData replaces the adapter's whole list, so local red-dot changes from earlier taps
        // are overwritten by the server's states.
        mAdapter.setNewData(acls);
        //判断是否跳出通知框
        if (first == 0) {
            // A non-empty value70 in the user's extra authority suppresses the notice prompt and
            // leaves first at 0.
            if (UserInfoHelper.getInstance().getExAuth() != null && !TextUtils.isEmpty(UserInfoHelper.getInstance().getExAuth().getValue70())) {
                EventBus.getDefault().post(new ReflashNoticeEvent(false));
                Log.e("测试更新弹框", "post true else");
            } else {
                if (UserInfoHelper.getInstance().getClassPageInfosOfClassPower().size() > 0) {//拥有班级权限
                    // The prompt is requested only if the user has a class-power class and the
                    // server's list contains code 70. The loop stops at the first match and sets
                    // first to 1.
                    for (int i = 0; i < acls.size(); i++) {
                        if (acls.get(i).getAppAclCode().equals("70")) {
                            EventBus.getDefault().post(new ReflashNoticeEvent(true));
                            Log.e("测试更新弹框", "post true");
                            first = 1;
                            break;
                        }
                    }
                    // first is still 0 here only when no code 70 was found, and then the prompt is
                    // explicitly declined.
                    if (first == 0) {
                        EventBus.getDefault().post(new ReflashNoticeEvent(false));
                        Log.e("测试更新弹框", "post true first == 0");
                    }
                } else {
                    EventBus.getDefault().post(new ReflashNoticeEvent(false));
                    Log.e("测试更新弹框", "post true else");
                }

            }
        } else {
            // Every grid load after the first successful prompt posts false.
            EventBus.getDefault().post(new ReflashNoticeEvent(false));
            Log.e("测试更新弹框", "post true else");
        }

    }

    private void intentJpush(final boolean isJpush) {
        if (isJpush) {
            // Assumes that a push launch left a Serializable "jpushBean" in the host intent's
            // extras. Without it, extras or the bean is null here and the next calls throw.
            Intent intent = getActivity().getIntent();
            Bundle extras = intent.getExtras();

            final JpushBean jpushBean = (JpushBean) extras.getSerializable("jpushBean");
            String menuId = jpushBean.getMenuId();
            Intent jpushIntent = null;
            // Each menuId picks a detail screen and the extra key that screen reads the item id
            // from. Most branches also record the code as redPointId so its dot is cleared below.
            if ("70".equals(menuId)) { // 通知中心
                jpushIntent = new Intent(getActivity(), NoticeDetailsActivity.class);
                jpushIntent.putExtra("id", jpushBean.getId());
                jpushIntent.putExtra("noticeType", jpushBean.getNoticeType());
                jpushIntent.putExtra("isJpush", isJpush);
                redPointId = "70";

            } else if ("118".equals(menuId)) { // 幼儿事务(表白)
                jpushIntent = new Intent(getActivity(), BabyOrderAffairsDetailsActivity.class);
                jpushIntent.putExtra("confessId", jpushBean.getId());//传递表白id
                redPointId = "118";

            } else if ("119".equals(menuId)) { // 离园申请(幼儿请假)
                jpushIntent = new Intent(getActivity(), BabyVacateDetailsActivity.class);
                jpushIntent.putExtra("stuleaveId", jpushBean.getId());
                redPointId = "119";

            } else if ("120".equals(menuId)) { // 老师请假统计
                jpushIntent = new Intent(getActivity(), TeacherVacateDetailsActivity.class);
                jpushIntent.putExtra("tealeaveId", jpushBean.getId());//传递老师请假ID
                redPointId = "120";

            } else if ("96".equals(menuId)) { // 育儿小贴士
                jpushIntent = new Intent(getActivity(), FindChildcareKnowledgeDetailActivity.class);
                jpushIntent.putExtra("KNOWLEDGE_ID", jpushBean.getId());//传递育儿id
                redPointId = "96";

            } else if ("106".equals(menuId)) { // 功能使用统计
                // Codes 106, 666 and 1231 do not set redPointId, so the deletion below uses
                // whatever value it already held: "41" at start, the last tapped code, or null
                // after a successful deletion.
                jpushIntent = new Intent(getActivity(), PushMessageDetailsActivity.class);
                String content = jpushBean.getContent();
                jpushIntent.putExtra("content", content);//传递园长推送的内容

            } else if ("666".equals(menuId)) { // 电子围栏推送
                jpushIntent = new Intent(getActivity(), WarningRecordsAct.class);
                jpushIntent.putExtra("isJpush", true);

            }else if ("1231".equals(menuId)) { //  系统消息
                jpushIntent = new Intent(getActivity(), SystemMessageActivity.class);
                jpushIntent.putExtra("stuLeaveId", jpushBean.getId());

            }else if ("1241".equals(menuId)) { //  班车管理消息
                jpushIntent = new Intent(getActivity(), ShuttleDetailActivity.class);
                jpushIntent.putExtra("SHUTTLE_AGENCY_ID", jpushBean.getId());
                redPointId = "1241";

            }

            if ("69".equals(menuId)) { // 精彩活动
                // Code 69 opens its screen one second later on the main thread. redPointId becomes
                // "69" only when the runnable runs, after the deletion check below has already
                // used the earlier value.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intentActDetail = new Intent(getActivity(), ActDetailFragmentActivity.class);
                        intentActDetail.putExtra("act_id", jpushBean.getId());
                        intentActDetail.putExtra("classId", UserInfoHelper.getInstance().getClassId());
                        intentActDetail.putExtra("isJpush", isJpush);
                        redPointId = "69";
                        ((MainTabsTeacherActivity) getActivity()).setJpush(false); //处理一遍清除
                        startActivity(intentActDetail);

                    }
                }, 1000);

            } else if (jpushIntent != null) {
                // The extra is written again after the branches, so every routed screen, including
                // those that did not set it above, receives isJpush.
                jpushIntent.putExtra("isJpush", isJpush);
                ((MainTabsTeacherActivity) getActivity()).setJpush(false); //处理一遍清除
                startActivity(jpushIntent);

            }

            // Sends at most one deletion per push launch, for the current redPointId.
            if (redPointId != null) {
                initDeletRedCode(redPointId);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after onCreateView has created the handler and loaded the teacher
        // info, so the badge is refreshed each time the fragment becomes visible.
        initMessageCode();
    }

    @OnClick(R.id.iv_message)
    public void onViewClicked() {
        // The message screen opens without checking class or authority, unlike the grid items.
        Intent intent = new Intent(getContext(), MessageActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainSchoolDataEvent mainSchoolDataEvent) {
        // A null teacherInfo in the event is ignored. Otherwise the header and class list are
        // rebuilt, and initClassData reads the teacher info from UserInfoHelper.
        if (mainSchoolDataEvent.teacherInfo != null) {
            teacherInfos = mainSchoolDataEvent.teacherInfo;
            initClassData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReflashMainHomeEvent reflashMainHomeEvent) {
        // Reloads both the badge and the grid. The grid reload also re-runs the notice-prompt
        // logic and push routing in the Tag1 case.
        initMessageCode();
        initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the single registration in onCreateView. Worker threads may still send Tag
        // messages to mHandler after this point.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows one notice fetched from the server by the id passed in the launching Intent, and lets the
 * user delete, edit, approve or reject it. Each network call runs on its own worker thread, which
 * stores the JSON reply in the shared res_data field and posts a message tagged Tag, Tag2 or Tag3
 * to mHandler. The handler parses the reply on the main thread and either fills the views, closes
 * the screen or shows the server message. The loaded notice object is kept in
 * noticeCenterList_sc_2 and is read again by the click handlers, so the detail request must finish
 * before those actions make sense.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torlanex.ibabyforteacher.common.utils.ImageShow;
import com.torlanex.ibabyforteacher.common.utils.MyTextWatcher;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.StringUtil;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.MyReceivedListEvent;
import com.torlanex.ibabyforteacher.model.entity.MySendListEvent;
import com.torlanex.ibabyforteacher.model.requestVO.NoticeCenterDetails_CS;
import com.torlanex.ibabyforteacher.model.requestVO.NoticeCheck_CS;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeCenterDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeCenterList_SC_2;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;
import com.torlanex.ibabyforteacher.view.message.BabyLeaveCheckEvent;
import com.torlanex.ibabyforteacher.view.monitor.custom.OnRvItemClickListener;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;
import com.torlanex.ibabyforteacher.view.notice.adapter.NoticeImagesAdapter;
import com.torlanex.ibabyforteacher.view.read.NoticeReadActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Also acts as the image list's item click listener, so tapping a picture in the notice opens the
 * full-screen image viewer at that position.
 */
public class NoticeCenterDetailsActivity extends BaseActivity implements OnRvItemClickListener {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.no_read_number)
    TextView mNoReadNumber;
    @BindView(R.id.edit)
    TextView mEdit;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.im_audit)
    ImageView mImAudit;
    @BindView(R.id.tv_check_cause)
    TextView mTvCheckCause;
    @BindView(R.id.rl_check_cause)
    RelativeLayout mRlCheckCause;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_className)
    TextView mTvClassName;
    @BindView(R.id.tv_schoolName)
    TextView mTvSchoolName;
    @BindView(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.more)
    ImageView mMore;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.my_scrollvie)
    NestedScrollView mMyScrollvie;
    @BindView(R.id.ll_conent)
    LinearLayout mLlConent;
    @BindView(R.id.bt_non_approval)
    Button mBtNonApproval;
    @BindView(R.id.bt_verified)
    Button mBtVerified;
    @BindView(R.id.ll_check)
    LinearLayout mLlCheck;
    @BindView(R.id.rl_status)
    RelativeLayout mRlStatus;
    /**
     * Message codes used as msg.what; each network method posts exactly one of these, and
     * handleMessage switches on them to choose how to read res_data.
     */
    private final int Tag = 1; //进来
    private final int Tag2 = 2; //删除通知
    private final int Tag3 = 3; //审核

    /**
     * Created in onCreate with the no-argument constructor, so it is bound to the main thread's
     * looper and handleMessage may touch views.
     */
    private Handler mHandler;
    private String noticeId;
    /**
     * Written by whichever worker thread last finished a request and read by the handler, so each
     * message assumes the reply it needs is still in this field.
     */
    private String res_data = null;
    private String req_data = null;
    private String TAG = getClass().getSimpleName() + "返回";
    private Gson gson;
    private NoticeCenterDetails_SC noticeCenterDetails_sc;
    private List<String> images = new ArrayList<>();
    private NoticeImagesAdapter adapter;
    /**
     * Starts as an empty object so click handlers have something to read before the detail reply
     * arrives; updateView replaces it with the server's object.
     */
    private NoticeCenterList_SC_2 noticeCenterList_sc_2 = new NoticeCenterList_SC_2();
    /**
     * Comes from the launching Intent and defaults to 1; tab 1 hides the more and edit actions in
     * setViewDisplay.
     */
    private int tabId;
    /**
     * When false and the user lacks authority "70", opening the notice posts a refresh event for
     * the received list.
     */
    private boolean isRead = false;
    /**
     * Request code used for both edit launches; onActivityResult compares the returned result code
     * against this same value of 1.
     */
    private final int EDIT_REQUEST = 1;
    private Context mContext = null;
    private boolean isManualDown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before init configures the RecyclerView, and the
        // handler must exist before loadingData starts a thread that posts to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_center_details);
        ButterKnife.bind(this);
        init();
        getHandlerMessage();
        loadingData();
    }

    /**
     * Prepares the image adapter and reads the notice id, tab id and read flag from the Intent; a
     * missing noticeId stays null and is sent as-is in later requests.
     */
    private void init() {
        gson = new Gson();
        mContext = this;
        adapter = new NoticeImagesAdapter((Activity) mContext);
        adapter.setOnRvItemClickListener(this);
        noticeId = getIntent().getStringExtra("noticeId");
        tabId = getIntent().getIntExtra("tabId", 1);
        isRead = getIntent().getBooleanExtra("isRead", false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside a NestedScrollView, so its own nested scrolling is turned off and
        // the outer view scrolls the whole page.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
    }

    private void getHandlerMessage() {

        // Any exception thrown while parsing a reply or filling views lands in the catch at the
        // bottom and shows the "系统错误" toast instead of crashing.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case Tag:
                            // Dismissed before parsing so the waiting dialog closes even when the
                            // reply is null or malformed.
                            MyWaitingDialog.getInstance().dismiss();
                            noticeCenterDetails_sc = gson.fromJson(res_data, NoticeCenterDetails_SC.class);
                            // Only code 1 fills the page; any other code shows the server's
                            // message and leaves the views in their layout state.
                            if (noticeCenterDetails_sc.getCode() == 1) {
                                if (noticeCenterDetails_sc.getObject() != null) {
                                    // The received-list refresh is skipped for users with
                                    // authority "70" and for notices the caller already marked
                                    // read.
                                    if (!UserInfoHelper.getInstance().isHaveAuthority("70") && !isRead) {
                                        //刷新接收通知列表
                                        EventBus.getDefault().post(new MyReceivedListEvent(true));
                                    }
                                    // Posted on every successful load, with false as its flag,
                                    // before the views are filled.
                                    EventBus.getDefault().post(new BabyLeaveCheckEvent(false));
                                    updateView();
                                }
                            }else {
                                SimplexToast.show(mContext,noticeCenterDetails_sc.getMessage());
                            }
                            break;
                        case Tag2:
                            // The delete reply is read with JSONObject and its code compared as
                            // the string "1", so a reply missing "code" throws JSONException and
                            // falls into the generic error toast.
                            JSONObject json = new JSONObject(res_data);
                            if (json.getString("code").equals("1")) {
                                SimplexToast.show(mContext, "删除成功");
                                // After a successful delete the sent list is refreshed and this
                                // screen closes, since the notice no longer exists.
                                EventBus.getDefault().post(new MySendListEvent(true)); //删除后，刷新发送通知列表
                                finish();//删除后，退回列表页面
                            } else {
                                SimplexToast.show(mContext, json.getString("message"));
                            }
                            break;
                        case Tag3:
                            // The check reply is handled like the delete reply, but on success it
                            // refreshes the received list before closing.
                            JSONObject jsonObject = new JSONObject(res_data);
                            String code = jsonObject.getString("code");
                            if (jsonObject != null) {
                                if (code.equals("1")) {
                                    SimplexToast.show(mContext, "已审核");
                                    EventBus.getDefault().post(new MyReceivedListEvent(true));
                                    finish();
                                } else {
                                    SimplexToast.show(mContext, jsonObject.getString("message"));
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SimplexToast.show(mContext,"系统错误");
                }
            }
        };
    }

    /**
     * Copies the loaded notice into the views; title, content and refusal reason each pass through
     * the emoji parser and then ParseEmojiMsgUtil to turn emoji codes into a SpannableString.
     */
    private void updateView() {
        noticeCenterList_sc_2 = noticeCenterDetails_sc.getObject();
        String unicode = EmojiParser.getInstance(mContext).parseEmoji(noticeCenterList_sc_2.getTitle());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
        mTvTitle.setText(spannableString);
        unicode = EmojiParser.getInstance(mContext).parseEmoji(noticeCenterList_sc_2.getContent());
        spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
        mTvContent.setText(spannableString);
        mTvClassName.setText(noticeCenterList_sc_2.getClassName());
        mTvSchoolName.setText(noticeCenterList_sc_2.getSchoolName());
        mTvTeacherName.setText(noticeCenterList_sc_2.getAuthor());
        // Tapping the author name opens that teacher's details page with the author id and a
        // permiss flag of true.
        mTvTeacherName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!noticeCenterList_sc_2.getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {}
                //跳转通知发布者信息
                Intent intent = new Intent(mContext, ActivityIMTeacherDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("userID", noticeCenterList_sc_2.getAuthorId());
                bundle.putBoolean("permiss", true);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        unicode = EmojiParser.getInstance(mContext).parseEmoji(noticeCenterList_sc_2.getRefuseReason());
        spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
        mTvCheckCause.setText("原因：" + spannableString);
        MyUtils.setTimeDisplay(noticeCenterList_sc_2.getDate(), mTvTime);
        // The unread count picks the label: 0 gives "全部已读", while 3 gives "3人未读".
        if (noticeCenterList_sc_2.getUnReadCount() == 0) {
            mNoReadNumber.setText("全部已读");
        } else {
            mNoReadNumber.setText(noticeCenterList_sc_2.getUnReadCount() + "人未读");
        }

        // Visibility depends on the check status and notice type, so it is set after the text
        // fields are filled.
        setViewDisplay();

        // The adapter receives the same list reference kept in images, so onRvItemClick opens the
        // pictures shown on screen.
        images = noticeCenterList_sc_2.getImgArr();
        adapter.setImages(images);
        adapter.notifyDataSetChanged();
    }

    /**
     * Chooses which status labels, audit badge, approve/reject buttons and menu actions are
     * visible from three inputs: the notice's checkStatus, whether the user holds authority "70",
     * and tabId.
     */
    private void setViewDisplay() {
        // checkStatus arrives as a string; a non-numeric value throws NumberFormatException here,
        // which the handler catches and reports as a system error.
        int checkStatus = Integer.parseInt(noticeCenterList_sc_2.getCheckStatus());
        int noticeType = noticeCenterList_sc_2.getType();
        switch (checkStatus) {
            case 0:
                mImAudit.setVisibility(View.GONE);
                mLlCheck.setVisibility(View.GONE);
                mRlCheckCause.setVisibility(View.GONE);
                // For statuses 0 and 1 a user with authority "70" sees the unread count; otherwise
                // tab 1 shows a "已读" label and any other tab shows the unread count.
                if (UserInfoHelper.getInstance().isHaveAuthority("70")) {
                    mTvStatus.setVisibility(View.GONE);
                    mNoReadNumber.setVisibility(View.VISIBLE);
                } else if (1 == tabId) {
                    mTvStatus.setVisibility(View.VISIBLE);
                    mNoReadNumber.setVisibility(View.GONE);
                    mTvStatus.setText("已读");
                    mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.tabtitle));
                } else {
                    mTvStatus.setVisibility(View.GONE);
                    mNoReadNumber.setVisibility(View.VISIBLE);
                }

                // On tab 1 the more menu is hidden; on other tabs it is shown, while the title-bar
                // edit button stays hidden in both cases.
                if (1 == tabId) {
                    mMore.setVisibility(View.GONE);
                    mEdit.setVisibility(View.GONE);
                } else {
                    mMore.setVisibility(View.VISIBLE);
                    mEdit.setVisibility(View.GONE);
                }
                break;
            case 1://审核通过
                mImAudit.setVisibility(View.VISIBLE);
                mImAudit.setBackgroundResource(R.mipmap.audit_shtg);
                mLlCheck.setVisibility(View.GONE);
                mRlCheckCause.setVisibility(View.GONE);
                if (UserInfoHelper.getInstance().isHaveAuthority("70")) {
                    mTvStatus.setVisibility(View.GONE);
                    mNoReadNumber.setVisibility(View.VISIBLE);
                } else if (1 == tabId) {
                    mTvStatus.setVisibility(View.VISIBLE);
                    mNoReadNumber.setVisibility(View.GONE);
                    mTvStatus.setText("已读");
                    mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.tabtitle));
                } else {
                    mTvStatus.setVisibility(View.GONE);
                    mNoReadNumber.setVisibility(View.VISIBLE);
                }

                if (1 == tabId) {
                    mMore.setVisibility(View.GONE);
                    mEdit.setVisibility(View.GONE);
                } else {
                    mMore.setVisibility(View.VISIBLE);
                    mEdit.setVisibility(View.GONE);
                }
                break;
            // A rejected notice always shows the red status label and the refusal reason row, and
            // hides the unread count.
            case 2: //审核不通过
                mImAudit.setVisibility(View.VISIBLE);
                mImAudit.setBackgroundResource(R.mipmap.audit_shbtg);
                mLlCheck.setVisibility(View.GONE);
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setText("审核不通过");
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red2));
                mNoReadNumber.setVisibility(View.GONE);
                mRlCheckCause.setVisibility(View.VISIBLE);
                if (UserInfoHelper.getInstance().isHaveAuthority("70")) {
                    mMore.setVisibility(View.GONE);
                    mEdit.setVisibility(View.GONE);
                } else {
                    mMore.setVisibility(View.VISIBLE);
                    mEdit.setVisibility(View.GONE);
                }

                // This check runs after the authority branch, so tab 1 overrides it and hides the
                // more menu even for users without authority "70".
                if (1 == tabId) {
                    mMore.setVisibility(View.GONE);
                    mEdit.setVisibility(View.GONE);
                }
                break;
            case 3: //待审核
                mImAudit.setVisibility(View.VISIBLE);
                mImAudit.setBackgroundResource(R.mipmap.audit_dsh);
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setText("待审核");
                // Only users with authority "70" get the approve/reject buttons and the edit
                // action for a pending notice; everyone else sees just the status label.
                if (UserInfoHelper.getInstance().isHaveAuthority("70")) {
                    mMore.setVisibility(View.GONE);
                    mEdit.setVisibility(View.VISIBLE);
                    mLlCheck.setVisibility(View.VISIBLE);
                    //显示审核按钮时，状态栏距离底部留出空间
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlStatus.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.zpx150dp));
                    mRlStatus.setLayoutParams(layoutParams);
                } else {
                    mLlCheck.setVisibility(View.GONE);
                    mMore.setVisibility(View.GONE);
                    mEdit.setVisibility(View.GONE);
                }
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.yellow));
                mNoReadNumber.setVisibility(View.GONE);
                mRlCheckCause.setVisibility(View.GONE);
                break;
        }

        // Types 0 and 1 hide the class name and show the school name only when it is non-empty;
        // type 2 does the reverse. Any other type leaves both views as the layout set them.
        switch (noticeType) {
            case 0:
                mTvClassName.setVisibility(View.GONE);
                if (noticeCenterList_sc_2.getSchoolName() != null && !noticeCenterList_sc_2.getSchoolName().isEmpty()) {
                    mTvSchoolName.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                mTvClassName.setVisibility(View.GONE);
                if (noticeCenterList_sc_2.getSchoolName() != null && !noticeCenterList_sc_2.getSchoolName().isEmpty()) {
                    mTvSchoolName.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                mTvSchoolName.setVisibility(View.GONE);
                if (noticeCenterList_sc_2.getClassName() != null && !noticeCenterList_sc_2.getClassName().isEmpty()) {
                    mTvClassName.setVisibility(View.VISIBLE);
                }
                break;
        }

    }


    /**
     * Loading Data
     */

    private void loadingData() {
        // The dialog shown here is the shared MyWaitingDialog instance, which the Tag branch of
        // the handler dismisses when the reply arrives.
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载").show();
        getData();
    }

    /**
     * Runs the detail request off the main thread because MyOkHttp's post blocks and throws
     * IOException.
     */
    private void getData() {

        new Thread() {
            @Override
            public void run() {
                NoticeCenterDetails_CS noticeCenterDetails_cs = new NoticeCenterDetails_CS();
                noticeCenterDetails_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                noticeCenterDetails_cs.setNoticeId(noticeId);
                // req_data is a shared field, so it holds whichever request was serialized last;
                // it is only logged, while the post uses its value right away.
                req_data = gson.toJson(noticeCenterDetails_cs);
                MyUtils.SystemOut(TAG + "======页面请求的数据======" + req_data);
                String url = LoveBabyConfig.notice_detail;

                try {
                    // On IOException a Tag message is sent with a null response, so the handler
                    // dismisses the waiting dialog and shows "系统错误".
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    res_data = null;
                    mHandler.sendEmptyMessage(Tag);
                }
            }
        }.start();
    }


    /**
     * Routes the title-bar, unread-count and approve/reject clicks; most actions read
     * noticeCenterList_sc_2 and so rely on the detail load having succeeded.
     */
    @OnClick({R.id.back, R.id.more, R.id.edit, R.id.no_read_number, R.id.bt_non_approval, R.id.bt_verified})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                // The more menu is a bottom sheet offering delete and cancel, plus edit when the
                // notice can be edited.
                final Dialog dialog = new Dialog(mContext, R.style.MyDialogTheme);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(R.layout.dialog_notice_more);
                Button cancel = (Button) dialog.findViewById(R.id.cancel);
                Button delete = (Button) dialog.findViewById(R.id.delete);
                Button edit = (Button) dialog.findViewById(R.id.edit);
                View line = dialog.findViewById(R.id.line_1);
                //审核不通过时可编辑
                if ("2".equals(noticeCenterList_sc_2.getCheckStatus()) && !UserInfoHelper.getInstance().isHaveAuthority("70")) {
                    edit.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        String title = "确定删除本条通知？";
                        // Delete first asks for confirmation; type 0 makes displayDialog call
                        // deleteData when confirmed.
                        displayDialog(title, 0);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, EditNoticeActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole loaded notice is passed to the edit screen as a Serializable
                        // extra under the key "noticeCenterList_sc_2".
                        bundle.putSerializable("noticeCenterList_sc_2", noticeCenterList_sc_2);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, EDIT_REQUEST);
                        dialog.dismiss();
                    }
                });
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(wlp);
                dialog.show();
                break;
            case R.id.edit:
                // The title-bar edit button, shown only to authority "70" users on a pending
                // notice, opens the same edit screen as the menu's edit action.
                Intent intent = new Intent(mContext, EditNoticeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("noticeCenterList_sc_2", noticeCenterList_sc_2);
                intent.putExtras(bundle);
                startActivityForResult(intent, EDIT_REQUEST);
                break;
            case R.id.no_read_number:
                Intent intent_read = new Intent(mContext, NoticeReadActivity.class);
                // Passes the read flag, the notice type and the notice id so the read-status
                // screen can list who has and has not read it.
                intent_read.putExtra("isRead", noticeCenterList_sc_2.isRead());
                intent_read.putExtra("type", noticeCenterList_sc_2.getType());//判断是幼儿园还是班级
                intent_read.putExtra("id", noticeCenterList_sc_2.getId());//通知id
                startActivity(intent_read);
                break;
            case R.id.bt_non_approval:
                displaynon_approval();
                break;
            case R.id.bt_verified:
                // Approval sends action 1 with an empty reason and no confirmation dialog.
                checkData(1, "");
                break;
        }
    }

    /**
     * Builds the rejection sheet, where the user must type a reason of up to 200 characters before
     * action 2 is sent.
     */
    private void displaynon_approval() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_notice_sause);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        final TextView ok = (TextView) dialog.findViewById(R.id.ok);
        final EditText et_sause = (EditText) dialog.findViewById(R.id.et_sause);
        final TextView tv_num = (TextView) dialog.findViewById(R.id.tv_num);
        // The watcher is given the 200 limit and the counter view; its callback turns the OK text
        // to the tab title color when the trimmed input is non-empty, and grey otherwise.
        et_sause.addTextChangedListener(new MyTextWatcher(mContext, et_sause, tv_num, 200, new MyTextWatcher.MyTextWatcherCallBack() {
            @Override
            public void onCallBack(Object object) {
                if (!et_sause.getText().toString().trim().isEmpty()) {
                    ok.setTextColor(ContextCompat.getColor(mContext, R.color.tabtitle));
                } else {
                    ok.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_4));
                }
            }
        }) {
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reason of only spaces counts as empty because of the trim, while the
                // 200-character check uses the untrimmed length.
                if (et_sause.getText().toString().trim().isEmpty()) {
                    SimplexToast.show(mContext, "请填写不通过理由");
                } else if (et_sause.getText().toString().length() > 200) {
                    SimplexToast.show(mContext, "输入内容限200字内");
                } else {
                    String sauseStr = et_sause.getText().toString();
                    // The reason is sent as typed, untrimmed; checkData converts it through
                    // StringToEmoji before sending.
                    checkData(2, sauseStr);
                    hideSoftInput(true, et_sause);
                    dialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput(true, et_sause);
                dialog.dismiss();
            }
        });

        // The keyboard is toggled when the sheet appears so the user can type the reason at once.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                hideSoftInput(false, et_sause);
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * 隐藏软键盘，或切换软键盘显示
     */
    private void hideSoftInput(boolean isHide, EditText editText) {
        InputMethodManager inputMgr = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        // true hides the keyboard using the edit text's window token; false calls toggleSoftInput,
        // which flips the current keyboard state rather than only showing it.
        if (isHide) {
            inputMgr.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        } else {
            inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * A centered confirm dialog whose type picks the action on confirm: 0 deletes the notice and 1
     * approves it; other values only close the dialog.
     */
    private void displayDialog(String title, final int type) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.delete_growth_record_dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_content);
        textView.setText(title);
        Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
        Button confirm = (Button) dialog.findViewById(R.id.confirm_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (type) {
                    case 0:
                        deleteData();
                        break;
                    case 1:
                        checkData(1, "");
                        break;
                }
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * Sends the delete request for the same noticeId on a worker thread, and the Tag2 branch of
     * the handler reports the result.
     */
    private void deleteData() {

        new Thread() {
            @Override
            public void run() {
                NoticeCenterDetails_CS noticeCenterDetails_cs = new NoticeCenterDetails_CS();
                noticeCenterDetails_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                noticeCenterDetails_cs.setNoticeId(noticeId);
                req_data = gson.toJson(noticeCenterDetails_cs);
                MyUtils.SystemOut(TAG + "======页面请求的数据======" + req_data);
                String url = LoveBabyConfig.notice_delete;

                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Sends the approve (1) or reject (2) action with the reason on a worker thread; the Tag3
     * branch reads the reply.
     */
    private void checkData(final int checkType, final String refuseReason) {
        new Thread() {
            @Override
            public void run() {
                NoticeCheck_CS noticeCheck_CS = new NoticeCheck_CS();
                noticeCheck_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                noticeCheck_CS.setNoticeId(noticeId);
                noticeCheck_CS.setAction(checkType);
                // The reason is passed through StringUtil.StringToEmoji and then toString() before
                // it is put into the request, even when it is the empty string used for approval.
                noticeCheck_CS.setRefuseReason(StringUtil.StringToEmoji(mContext, refuseReason).toString());
                req_data = gson.toJson(noticeCheck_CS);
                MyUtils.SystemOut(TAG + "======页面请求的数据======" + req_data);
                String url = LoveBabyConfig.notice_check;

                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag3;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, so this screen closes whenever the edit screen returns a
        // result of 1, whatever the request code.
        switch (resultCode) {
            case EDIT_REQUEST:
                finish();
                break;
        }
    }

    @Override
    public void onRvItemClick(View itemView, int position) {
        // Opens the image viewer over the whole images list, starting at the tapped position.
        ImageShow.getInstance().ShowMoreImageView(mContext, images, position);
    }
}

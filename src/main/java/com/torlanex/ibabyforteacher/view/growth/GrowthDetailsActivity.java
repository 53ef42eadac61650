/*
 * Shows one growth record in detail and lets the teacher comment on it, like it, collect it, share
 * it, edit it or delete it. onCreate binds the views in init, then setUpView_tec reads the record
 * JSON from the intent, fills the header, creates the message handler and starts the detail and
 * comment requests. Each request method starts its own thread, posts the raw reply to the
 * inherited mHandler under a Tag code, and handleMessage hands it to the matching tagNFuc method,
 * which parses it on the main thread and updates counts, icons or the comment list.
 * Pull-to-refresh goes through doInBackground and onPostExecute, which share the paging offsets
 * and refresh timestamps with updateComment.
 */
package com.torlanex.ibabyforteacher.view.growth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.ImageShow;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.CommentAdapetr;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.entity.Comment;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyInsert_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyInsert_CS_2;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthDeleteLike_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthDelete_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthDetail_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthInsertCollect_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthInsertComm_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthInsertLike_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthListComm_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Growth_DeleteCollect_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Id_CS;
import com.torlanex.ibabyforteacher.model.requestVO.UpdateShare_CS;
import com.torlanex.ibabyforteacher.model.responseVO.GrowthDetail_SC;
import com.torlanex.ibabyforteacher.model.responseVO.GrowthDetail_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.GrowthInsert_SC_2_FileList;
import com.torlanex.ibabyforteacher.model.responseVO.GrowthListComm_SC;
import com.torlanex.ibabyforteacher.model.responseVO.GrowthListComm_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ListForTeacher_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.im.ActivityIMParentDetails;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;
import com.torlanex.ibabyforteacher.view.im.BabyDetailsActivity;
import com.torlanex.ibabyforteacher.view.myView.MyEditextInput;
import com.torlanex.ibabyforteacher.view.myView.MyImageView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibabyforteacher.view.myView.MyTextView;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 成长记录详情页面
 */
public class GrowthDetailsActivity extends BaseActivity implements View.OnClickListener, MyPullRefreshScrollviewInterface {
    /**
     * Backing list for the comment ListView. Tap and long-press positions index straight into it,
     * and deleteComm and tag5Fuc use those positions, so it must match what the list shows.
     */
    private List<Comment> mList = new ArrayList<>();
    private ListView mGrowthCommentListView;
    /**
     * Replaced with a new instance every time updateComment rebuilds the list.
     */
    private CommentAdapetr mAdapter;
    /**
     * Comment input bar. It is created on first use in setCommentBar and then kept, so the text
     * held in its inputData outlives each time the bar is opened.
     */
    private MyEditextInput myedt;
    private ImageButton mAlterDeleteIbtn = null;
    private CircleImageView mIcon = null;
    private ImageView mBack = null;
    private TextView mName = null;
    private TextView mClass_name = null;
    private TextView mAge = null;
    private TextView mContent = null;
    private TextView mAnthor = null;
    private TextView mAuthorPar = null;
    /**
     * Its flag field holds the like state: 0 means not liked, so a tap sends a like, and 1 means
     * liked, so a tap removes it. mConllection uses flag the same way for collecting.
     */
    private MyTextView mLove = null;
    private MyTextView mConllection = null;
    private TextView mChat = null;
    private TextView mShare = null;
    private RelativeLayout mImage_layout = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LayoutInflater mInflater = null;
    private Context mContext;

    private ClassPageInfo classPageInfo;
    private String grow_id = null;
    /**
     * Record parsed from the "Data" extra. It fills the header, and sharedToClass reuses its
     * content and file list.
     */
    private ListForTeacher_SC_2 data_tec;
    // 是否有权限
    private boolean ispowers;
    /**
     * Class id chosen by updataClassName. The share permission check and sharedToClass both read
     * it.
     */
    private String classId;
    /**
     * start and key_URL are scratch fields that sharedToClass uses while trimming file URLs.
     */
    private int start;
    private String key_URL;
    private String grow_student_id;
    /**
     * Processing status of the single video attachment. layoutImage reads it, and the click
     * handler reads it again before playback.
     */
    String status;
    private String viedeoKey;
    /**
     * Layout switch taken from the intent: "1" selects the author and date header and the stricter
     * menu and share rules, and any other value selects the child's name and age.
     */
    private String tabId;
    private String anthor_id;
    private String dataStr;
    /**
     * Message what codes. Each request thread stores its reply in the Bundle under the key spelled
     * like its constant, for example "Tag3", and some add an extra key with a suffix such as
     * "Tag4_2".
     */
    private final int Tag = 1;//成长记录详情
    private final int Tag2 = 2;//评论列表刷新
    private final int Tag3 = 3;//提交评论
    private final int Tag4 = 4;//点赞
    private final int Tag7 = 7;//收藏
    private final int Tag5 = 5;//删除评论
    private final int Tag6 = 6;//删除成长记录
    /**
     * Reply code for sharedToSchool.
     */
    private final int Tag8 = 8;
    /**
     * Reply code for sharedToClass. handleMessage sends it through tag8Fuc as well.
     */
    private final int Tag9 = 9;
    private String startRefreshTime = null; // 开始刷新时间
    /**
     * updateComment copies startRefreshTime into this field. Load-more requests send it as
     * currentTime, so every page carries the same moment as the refresh that loaded the first
     * page.
     */
    private String lastTime = null;// 上一次刷新时间



    // 用于二级评论
    private String mParent_id = "";
    /**
     * Offset of the first page. It stays 0 in this class.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Offset of the next page to load. A full refresh sets it to pageSize, which is 10, and each
     * load-more adds the number of rows returned, so after a reply of 7 rows it becomes 17.
     */
    private int insert_start = 0;
    /**
     * Filled in by updateView. Even indexes hold the off-state icons and odd indexes the on-state
     * icons: 0 and 1 for like, 2 and 3 for collect. tag4Fuc and tag7Fuc index into it, so they
     * depend on updateView having run first.
     */
    private Drawable[] drawable;//修改点赞和收藏图片用
    /**
     * When the intent passes "1", setUpView_tec hides the edit and delete menu whatever other rule
     * would show it.
     */
    private String iscollect = "0";

    /**
     * Logo passed to the share sheet. The download callback sets it, and the bundled share icon
     * replaces it when the download yields null.
     */
    private Bitmap logo_bp;
    /**
     * Type of the single attachment ("0" photo, "1" video), set by layoutImage. The attachment
     * click handler reads it, and the edit intent passes it on.
     */
    String urlType = "0";

    private Intent intent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_record_details);
        // init must run first, because setUpView_tec writes into the views that init looks up.
        init();
        setUpView_tec();
    }

    /**
     * 控件初始化
     */
    protected void init() {
        // Also serves as the Context for dialogs, toasts and intents throughout the class.
        mContext = this;
        mBack = (ImageView) findViewById(R.id.back);
        mAlterDeleteIbtn = (ImageButton) findViewById(R.id.menuBtn);
        mIcon = (CircleImageView) findViewById(R.id.icon);
        mName = (TextView) findViewById(R.id.name);
        mClass_name = (TextView) findViewById(R.id.class_name);
        mAge = (TextView) findViewById(R.id.age);
        mContent = (TextView) findViewById(R.id.content);
        mAnthor = (TextView) findViewById(R.id.author);
        mAuthorPar = (TextView) findViewById(R.id.authorPar);
        mLove = (MyTextView) findViewById(R.id.love);
        mChat = (TextView) findViewById(R.id.chat);
        mConllection = (MyTextView) findViewById(R.id.collection);
        mShare = (TextView) findViewById(R.id.share);
        mImage_layout = (RelativeLayout) findViewById(R.id.img_layout);

        mAlterDeleteIbtn.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mLove.setOnClickListener(this);
        mChat.setOnClickListener(this);
        mConllection.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mInflater = LayoutInflater.from(this);

        pullToRefreshScrollView = (PullToRefreshScrollView) this.findViewById(R.id.pull_refresh_scrollview);
        // Registers this activity with the wrapper around the scroll view. Pull gestures then
        // reach doInBackground and onPostExecute through MyPullRefreshScrollviewInterface.
        MyPullRefreshScrollview<PullToRefreshScrollView> mprs = new MyPullRefreshScrollview<>(mContext, pullToRefreshScrollView);
        mprs.registerInterface(this);

        mGrowthCommentListView = (ListView) findViewById(R.id.growth_comment_listview);
        // Starts on the still-empty mList. updateComment later swaps in a fresh adapter.
        mAdapter = new CommentAdapetr(GrowthDetailsActivity.this, mList);
        mGrowthCommentListView.setAdapter(mAdapter);

        // A tap makes the tapped comment the reply target and opens the bar with that author's
        // name, so the next submission is sent as a reply.
        mGrowthCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position为 item 的索引值
                mParent_id = mList.get(position).getId();

                setCommentBar(mList.get(position).getName());
            }
        });


        // A long press offers deletion only when the comment's authorId equals the current user
        // id. Other comments get no dialog.
        mGrowthCommentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // 删除本人的评论
                if (UserInfoHelper.getInstance().getUserId().equals(mList.get(position).getAuthorId())) {
                    // 弹出dialog删除评论
                    final Dialog dialog = new Dialog(mContext, R.style.MyDialogTheme);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.baby_comment_dialog);
                    WindowManager m = getWindowManager();
                    Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    // Sizes the dialog from the display: 70% of the width and 50% of the height,
                    // so a 1080x1920 display gives 756x960.
                    wlp.width = (int) (d.getWidth() * 0.7);
                    wlp.height = (int) (d.getHeight() * 0.5);
                    wlp.gravity = Gravity.CENTER;
                    window.setAttributes(wlp);
                    Button delete = (Button) dialog.findViewById(R.id.deleteComm_btn);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 删除评论
                            deleteComm(position);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

                // Returning true consumes the long press, so the tap listener does not also fire
                // and open the reply bar.
                return true;
            }
        });
    }

    /**
     * Opens the input bar. Each comment target keeps its own draft in myedt.inputData: key "0"
     * holds the top-level draft and a comment id holds the reply draft, and mapKey tells the bar
     * which key it is editing.
     */
    private void setCommentBar(String name) {
        ViewGroup fl = (ViewGroup) findViewById(R.id.fl);
        if (null == myedt) {
            MyUtils.LogTrace("myedt为空");
            myedt = new MyEditextInput(mContext);
        }
        // An empty name means a top-level comment, so the "0" draft is restored. A non-empty name
        // restores the draft stored under mParent_id, which the caller must set before this call.
        if (TextUtils.isEmpty(name)) {
            if (myedt.inputData.get("0") != null) {
                myedt.setText(myedt.inputData.get("0"));
            } else {
                myedt.setText("");
            }

            myedt.setHint("");
            myedt.mapKey = "0";
        } else {
            if (myedt.inputData.get(mParent_id) != null) {
                myedt.setText(myedt.inputData.get(mParent_id));
            } else {
                myedt.setText("");
            }
            myedt.mapKey = mParent_id;
        }

        // Attaches the bar into the fl container. Empty input only shows a toast, and any other
        // text is submitted as a comment or reply depending on mParent_id.
        myedt.addView(fl, name, new MyEditextInput.MyEditInputCallBack<String>() {
            @Override
            public void onCallBack(String content) {
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mContext, "输入信息不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // 提交信息
                    submitComent(content);
                }

            }
        });

    }

    protected void setUpView_tec() {
        // Baseline timestamp for the first comment page. updateComment copies it into lastTime.
        startRefreshTime = MyDateUtils.getCurrentTime();
        Intent intent = getIntent();
        // 区分哪个页面进来的
        tabId = intent.getStringExtra("tabId");

        grow_id = intent.getStringExtra("GrowID");
        dataStr = intent.getStringExtra("Data");
        // iscollect keeps its default of "0" when the extra is absent.
        if (intent.getStringExtra("iscollect") != null) {
            iscollect = intent.getStringExtra("iscollect");
        }

        // Gson returns null for a null or empty string. In that case, or when the author id is
        // missing, the early return below leaves the views empty, creates no handler and sends no
        // request.
        data_tec = mGson.fromJson(dataStr, ListForTeacher_SC_2.class);

        if (data_tec == null || data_tec.getAuthorId() == null) {
            return;
        }

        anthor_id = data_tec.getAuthorId();

        // Runs before anything else here because the share permission check and sharedToClass need
        // classId.
        updataClassName();

        // On tab "1" the menu shows for the author or for users with authority "73". On any other
        // tab only the author sees it.
        if (tabId.equals("1")) {
            if (anthor_id.equals(UserInfoHelper.getInstance().getUserId()) || UserInfoHelper.getInstance().isHaveAuthority("73")) {
                mAlterDeleteIbtn.setVisibility(View.VISIBLE);
            } else {
                mAlterDeleteIbtn.setVisibility(View.GONE);
            }

        } else {
            if (anthor_id.equals(UserInfoHelper.getInstance().getUserId())) {
                mAlterDeleteIbtn.setVisibility(View.VISIBLE);
            } else {
                mAlterDeleteIbtn.setVisibility(View.GONE);
            }
        }

        // Applied last, so it overrides both rules above.
        if (iscollect.equals("1")) {
            mAlterDeleteIbtn.setVisibility(View.GONE);
        }

        // Order matters. messageHandler must create mHandler before requestComment and requestData
        // start threads that post to it.
        initView_tec(data_tec);
        messageHandler();
        requestComment();
        requestData();

        //请求需要分享时候的logo
        String logoURL = UserInfoHelper.getInstance().getTeacherInfo().getLogoUrl();
        // Downloads the school logo for the share sheet in the background, and falls back to the
        // bundled share icon when the result is null.
        MyGlide.getInstance().downLoad(mContext, logoURL, new MyGlide.MyGlideCall<Bitmap>() {
            @Override
            public void onCallBack(Bitmap bp) {
                logo_bp = bp;
                if (null == bp) {
                    MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                    logo_bp = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.icon_share_logo);
                }
            }
        });
    }

    /**
     * Builds the main-thread Handler that receives every request reply. It is created here, in
     * onCreate, so it binds to the main looper and the tag methods can touch views.
     */
    private void messageHandler() {

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String msg_data;
                // Routes each reply by what code to its handler. Tag4 and Tag7 also read a boolean
                // that says whether the action added or removed the like or collection.
                switch (msg.what) {
                    case Tag:
                        msg_data = msg.getData().getString("Tag");
                        tagFuc(msg_data);

                        break;

                    case Tag2:
                        msg_data = msg.getData().getString("Tag2");
                        tag2Fuc(msg_data);

                        break;

                    // 提交评论
                    case Tag3:
                        msg_data = msg.getData().getString("Tag3");
                        tag3Fuc(msg_data);

                        break;
                    case Tag4:
                        msg_data = msg.getData().getString("Tag4");

                        // True when the reply came from submitLove, false when it came from
                        // deleteLike.
                        Boolean bol = msg.getData().getBoolean("Tag4_2");

                        tag4Fuc(msg_data, bol);

                        break;
                    case Tag5:
                        msg_data = msg.getData().getString("Tag5_2");
                        // List position of the deleted comment, stored by deleteComm under "Tag5".
                        // The reply body sits under "Tag5_2".
                        int id = msg.getData().getInt("Tag5");
                        tag5Fuc(msg_data, id);

                        break;
                    case Tag6:
                        //  删除成长记录的返回
                        msg_data = msg.getData().getString("Tag6");
                        tag6Fuc(msg_data);

                        break;
                    case Tag7:
                        msg_data = msg.getData().getString("Tag7");
                        Boolean bol_2 = msg.getData().getBoolean("Tag7_2");
                        tag7Fuc(msg_data, bol_2);
                        break;

                    case Tag8:
                        msg_data = msg.getData().getString("Tag8");
                        tag8Fuc(msg_data);
                        break;

                    // The class-share reply reuses the school-share routine, so a success code in
                    // either reply shows the same toast.
                    case Tag9:
                        msg_data = msg.getData().getString("Tag9");
                        tag8Fuc(msg_data);
                        break;
                }
            }

        };
    }

    /**
     * Handles the detail reply. Code "1" refreshes the counts and icons, and code "10002" shows
     * the server message and closes the screen. Any other code is ignored, and parse errors are
     * only printed.
     */
    private void tagFuc(String data) {
        // 成长记录的详情
        MyUtils.LogTrace("成长记录详情数据：" + data);
        try {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            GrowthDetail_SC growthDetail_sc = mGson.fromJson(data, GrowthDetail_SC.class);
            // The code is compared as a string, so the server must send "1" or "10002" exactly.
            if (String.valueOf(1).equals(growthDetail_sc.getCode())) {
                // 更新view的数据
                updateView(growthDetail_sc.getObject());
            } else if (String.valueOf(10002).equals(growthDetail_sc.getCode())) {
                Toast.makeText(mContext, growthDetail_sc.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the comment-list reply from requestComment. It always replaces the whole list, and
     * any code other than "1" gives a failure toast.
     */
    private void tag2Fuc(String data) {
        try {
            GrowthListComm_SC growthListComm_sc = mGson.fromJson(data, GrowthListComm_SC.class);
            if (pd.isShowing()) {
                pd.dismiss();
            }
            if (growthListComm_sc.getCode().equals("1")) {
                updateComment(growthListComm_sc.getObject(), true);
            } else {
                Toast.makeText(mContext, "评论更新失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the submit-comment reply. It closes the waiting dialog first so the dialog never
     * stays open, even when parsing fails.
     */
    private void tag3Fuc(String data) {
        // 更新评论列表
        try {
            // 关闭dialog
            MyWaitingDialog.getInstance().dismiss();
            MyUtils.LogTrace("提交评论返回===" + data);

            MessageResultAll_SC result = mGson.fromJson(data, MessageResultAll_SC.class);

            if (result.getCode().equals("1")) {

                // Reloads the first comment page after a 2000 ms delay instead of at once. The new
                // Handler runs on the main thread because this method runs there.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestComment();
                    }
                }, 2000);

                // Clears the reply target and removes the bar, so the next comment starts as a
                // top-level one.
                mParent_id = "";
                myedt.removeView();

                // 更新点赞数量
                mLove.setText(result.getObject().getLikeCount());
                // 更新评论数量
                mChat.setText(result.getObject().getCommCount());
                // 更新收藏数量
                mConllection.setText(result.getObject().getCollcetCount());

                Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles both like and unlike replies. bol selects the flag value and icon index: true gives
     * flag 1 and drawable[1], false gives flag 0 and drawable[0]. All three counters then come
     * from the reply.
     */
    private void tag4Fuc(String data, Boolean bol) {
        try {
            MessageResultAll_SC result = mGson.fromJson(data, MessageResultAll_SC.class);
            if (result.getCode().equals("1")) {

                if (bol) {
                    mLove.flag = 1;
                    mLove.setCompoundDrawables(null, drawable[1], null, null);
                    Toast.makeText(mContext, "已点赞", Toast.LENGTH_SHORT).show();
                } else {
                    mLove.flag = 0;
                    mLove.setCompoundDrawables(null, drawable[0], null, null);
                    Toast.makeText(mContext, "已取消点赞", Toast.LENGTH_SHORT).show();
                }

                mLove.setText(result.getObject().getLikeCount());
                // 更新评论数量
                mChat.setText(result.getObject().getCommCount());
                // 更新收藏数量
                mConllection.setText(result.getObject().getCollcetCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the delete-comment reply. On code "1" it removes the row locally rather than
     * reloading, then copies the three counters from the reply.
     */
    private void tag5Fuc(String data, int id) {
        // 删除评论
        try {
            MessageResultAll_SC result = mGson.fromJson(data, MessageResultAll_SC.class);
            if (result.getCode().equals("1")) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                // id is an int, so the remove(int) overload drops the row at that index rather
                // than removing a matching object.
                mList.remove(id);
                mAdapter.notifyDataSetChanged();
                // 更新点赞数量
                mLove.setText(result.getObject().getLikeCount());
                // 更新评论数量
                mChat.setText(result.getObject().getCommCount());
                // 更新收藏数量
                mConllection.setText(result.getObject().getCollcetCount());
            }

        } catch (Exception e) {
            MyUtils.LogTrace("删除评论===" + e);
        }
    }

    /**
     * Handles the delete-record reply. On success it runs the shared callback held by MyInstance
     * with an empty string, then closes the screen. Failure codes do nothing.
     */
    private void tag6Fuc(String data) {
        // 删除成长记录
        try {
            MessageResultAll_SC result = mGson.fromJson(data, MessageResultAll_SC.class);
            if (result.getCode().equals("1")) {
                MyUtils.LogTrace("该条成长记录已删除");
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();

                MyInstance.getInstance().callBacker.onCallBack("");

                finish();
            }
        } catch (Exception e) {
            MyUtils.LogTrace("删除成长记录====" + e);
        }

    }

    /**
     * Handles both collect and uncollect replies. bol true gives flag 1 and drawable[3], false
     * gives flag 0 and drawable[2], and the counters come from the reply.
     */
    private void tag7Fuc(String data, boolean bol) {
        // 收藏
        try {
            MyUtils.LogTrace("收藏返回====" + data);
            MessageResultAll_SC result = mGson.fromJson(data, MessageResultAll_SC.class);
            if (result.getCode().equals("1")) {
                if (bol) {
                    mConllection.flag = 1;
                    mConllection.setCompoundDrawables(null, drawable[3], null, null);
                    Toast.makeText(mContext, "已收藏", Toast.LENGTH_SHORT).show();
                } else {
                    mConllection.flag = 0;
                    mConllection.setCompoundDrawables(null, drawable[2], null, null);
                    Toast.makeText(mContext, "已取消收藏", Toast.LENGTH_SHORT).show();
                }

                mLove.setText(result.getObject().getLikeCount());
                // 更新评论数量
                mChat.setText(result.getObject().getCommCount());
                // 更新收藏数量
                mConllection.setText(result.getObject().getCollcetCount());
            }

        } catch (Exception e) {
            MyUtils.LogTrace("收藏结果异常====" + e);
        }
    }

    /**
     * Confirms a share. A success code shows a toast, and any other code is silent.
     */
    private void tag8Fuc(String data) {
        // 分享到幼儿园
        try {
            MessageResultAll_SC result = mGson.fromJson(data, MessageResultAll_SC.class);
            if (result.getCode().equals("1")) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            MyUtils.LogTrace("分享到幼儿园====" + e);
        }
    }

    /**
     * 请求详情数据
     */
    private void requestData() {

        // Runs the blocking OkHttp post off the main thread. The reply comes back only through
        // mHandler, and an IOException is just printed with no UI feedback.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // 关联具体某一条成长记录
                GrowthDetail_CS request_cs = new GrowthDetail_CS();
                // grow_id comes from the "GrowID" extra.
                request_cs.setGrowthId(grow_id);
                request_cs.setSessionId(sessionId);
                String req = mGson.toJson(request_cs);
                MyUtils.SystemOut("成长记录详情数据请求数据" + req);

                String url = LoveBabyConfig.growth_detail_url2;
                MyUtils.LogTrace("成长记录详情数据请求数据地址===" + url);
                try {
                    String response = MyOkHttp.getInstance().post(url, req);
                    Message msg = new Message();
                    msg.what = Tag;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag", response);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Fetches the first comment page stamped with the current time. tag2Fuc treats the result as a
     * full refresh.
     */
    private void requestComment() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                GrowthListComm_CS request_cs = new GrowthListComm_CS();
                request_cs.setId(grow_id);
                // startIndex is 0 here, so this always requests rows 0 to pageSize - 1.
                request_cs.setStartIndex(startIndex);
                request_cs.setPageSize(pageSize);
                request_cs.setSessionId(sessionId);
                request_cs.setCurrentTime(MyDateUtils.getCurrentTime());

                String req_data = mGson.toJson(request_cs);
                String url = LoveBabyConfig.growth_listComm_url;
                try {

                    String res_data = MyOkHttp.getInstance().post(url, req_data);

                    MyUtils.LogTrace("返回评论数据：" + res_data);
                    Message msg = new Message();
                    msg.what = Tag2;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag2", res_data);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 初始化控件
     *
     * @param data
     */
    private void initView_tec(final ListForTeacher_SC_2 data) {
        // Fills the header from the intent record before the server detail arrives. The like and
        // collect counts and icons wait for updateView.
        if (null != data) {
            // Tab "1" shows the author and a reformatted date, and other tabs show the child's
            // name and age.
            if (tabId.equals("1")) {
                mName.setText(data.getAuthor());
                mAge.setText(MyUtils.setTransformTime(data.getDateStr(), " yyyy-MM-dd HH:mm"));
            } else {
                mName.setText(data.getName());
                mAge.setText(data.getAge());
            }

            grow_student_id = data.getStudentId();
            // Emoji codes in the text are converted to characters, then to image spans. Empty
            // content hides the text view.
            if (!TextUtils.isEmpty(data.getContent())) {
                // 将unicode类型转为char类型
                String unicode = EmojiParser.getInstance(mContext).parseEmoji(data.getContent());

                SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);

                mContent.setText(spannableString);

                mContent.setVisibility(View.VISIBLE);
            } else {
                mContent.setVisibility(View.GONE);
            }

            // On tabs other than "1", the date is parsed and formatted with the same pattern,
            // which normalises it. A ParseException skips the author line and leaves it unset.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                if (tabId.equals("1")) {
                    mAnthor.setText("TO:" + data.getNames());
                    mAuthorPar.setVisibility(View.GONE);
                } else {
                    mAnthor.setVisibility(View.GONE);
                    Date temp_date = sdf.parse(data.getDate());
                    String date = sdf.format(temp_date);
                    String relation = data.getParentRole();
                    mAuthorPar.setText(data.getAuthor() + "(" + relation + ")" + "  发布于 " + date);
                    // Users without authority "73" also get the author line written into mAnthor,
                    // which the branch has already hidden.
                    if (!UserInfoHelper.getInstance().isHaveAuthority("73")) {
                        mAnthor.setText(data.getAuthor() + "  发布于 " + date);
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }


            // The child's picture loads first. On tab "1" a second load into the same view
            // replaces it with the author's photo.
            MyGlide.getInstance().load(mContext, data.getBabyUrl(), mIcon, R.mipmap.icon_defalt_head);
            if (tabId.equals("1")) {
                MyGlide.getInstance().load(mContext, data.getPhotoUrl(), mIcon, R.mipmap.icon_defalt_head);
            }
            final String authorUserType = data.getAuthorUserType();
            final String authorId = data.getAuthorId();
            // On tab "1" a tap opens the author's profile: teacher details for user type "1",
            // parent details for "0", and nothing for other values. Other tabs open the child's
            // details.
            mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (tabId.equals("1")) {
                        if ("1".equals(authorUserType)) {
                            intent = new Intent(mContext, ActivityIMTeacherDetails.class);
                            intent.putExtra("permiss", true);
                            intent.putExtra("userID", authorId);
                            startActivity(intent);
                        } else if ("0".equals(authorUserType)) {
                            Boolean isAllow;
                            // Chat with the parent is disallowed when the author is the current
                            // user.
                            if (authorId.equals(UserInfoHelper.getInstance().getUserId())) {
                                isAllow = false;
                            } else {
                                isAllow = true;
                            }
                            intent = new Intent(mContext, ActivityIMParentDetails.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userID", authorId);
                            bundle.putBoolean("allow", isAllow);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        intent = new Intent(mContext, BabyDetailsActivity.class);
                        MyUtils.LogTrace("打开宝贝详情ID" + data.getStudentId());
                        intent.putExtra("Id", data.getStudentId());
                        startActivity(intent);
                    }


                }
            });


            // Builds the attachment area from the record's file list. A null list would throw
            // here.
            layoutImage(data.getFileList());

        }

    }

    /**
     * 更新view
     *
     * @param data
     */
    private void updateView(GrowthDetail_SC_2 data) {
        // Applies the detail reply: the three counters, the like and collect flags, and the
        // matching icons. It also builds the drawable table that the like and collect handlers
        // index into.
        if (null != data) {
            mLove.setText(data.getLikeCount());
            mChat.setText(data.getCommCount());
            mConllection.setText(data.getCollectCount());

            // isLike and isCollect must be numeric strings. A non-numeric value throws here,
            // tagFuc's catch absorbs it, and the rest of this method, including the drawable
            // setup, is skipped.
            mLove.flag = Integer.parseInt(data.getIsLike());
            // 0未收藏
            mConllection.flag = Integer.parseInt(data.getIsCollect());

            // The class name is shown only on tab "0".
            if (tabId.equals("0")) {
                mClass_name.setText(data.getClassName());
            }

            drawable = new Drawable[4];
            drawable[0] = getResources().getDrawable(R.mipmap.icon_love);

            drawable[1] = getResources().getDrawable(R.mipmap.icon_love_gray);

            drawable[2] = getResources().getDrawable(R.mipmap.icon_collection);

            drawable[3] = getResources().getDrawable(R.mipmap.icon_zone_gray_2x);

            // setCompoundDrawables draws with each drawable's own bounds, so each one is given its
            // minimum size here or it would draw at zero size.
            for (int j = 0; j < drawable.length; j++) {
                drawable[j].setBounds(0, 0, drawable[j].getMinimumWidth(), drawable[j].getMinimumHeight());
            }
            // 按点赞和收藏状态设置图片
            if (Integer.parseInt(data.getIsLike()) == 0) {
                mLove.setCompoundDrawables(null, drawable[0], null, null);
            } else {
                mLove.setCompoundDrawables(null, drawable[1], null, null);
            }

            if (Integer.parseInt(data.getIsCollect()) == 0) {
                mConllection.setCompoundDrawables(null, drawable[2], null, null);
            } else {
                mConllection.setCompoundDrawables(null, drawable[3], null, null);
            }
        }
    }

    /**
     * 更新评论列表
     *
     * @param data
     * @param isRefresh
     */
    private void updateComment(List<GrowthListComm_SC_2> data, boolean isRefresh) {
        // Records the refresh moment that later load-more requests will send.
        lastTime = startRefreshTime;
        // A full refresh empties the list and sets insert_start to pageSize, so the first
        // load-more asks for rows from 10 on. Without a refresh, the new rows are appended.
        if (true == isRefresh) {
            insert_start = pageSize;
            mList.clear();
            mAdapter.clear();
        }

        /**
         * 刷新评论列表
         */

        for (int i = 0; i < data.size(); i++) {
            Comment comment = new Comment();
            comment.setId(data.get(i).getId());
            comment.setAuthorId(data.get(i).getAuthorId());
            comment.setIconURL(data.get(i).getAuthorUrl());
            comment.setName(data.get(i).getAuthor());
            comment.setTime(data.get(i).getDate());
            comment.setUserType(data.get(i).getUserType());
            comment.setCommentContent(data.get(i).getContent());
            // 回复对象
            if (data.get(i).getReplyObject() != null) {
                comment.setReplyName(data.get(i).getReplyObject().getAuthor());
                comment.setReplyContent(data.get(i).getReplyObject().getContent());
            }

            mList.add(comment);
        }
        // Builds a new adapter over mList and sets it, instead of notifying the old one.
        mAdapter = new CommentAdapetr(GrowthDetailsActivity.this, mList);
        mGrowthCommentListView.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        // Dispatches taps on the header buttons registered in init.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // 修改或者删除成长记录
            case R.id.menuBtn:
                // 弹出更多框 更改或者删除
                initPopupWindow(v);
                break;
            case R.id.chat:
                // The chat button always starts a top-level comment, so the reply target is
                // cleared before the bar opens.
                mParent_id = "";
                setCommentBar("");
                break;
            case R.id.share:
                // The share permission starts at 0 and only tab "1" can raise it to 2. Authority
                // "73" grants it outright. Otherwise the author gets it when one of their classes
                // matches classId or they hold authority "74", and anyone who is not the author
                // stays at 0.
                int permission = 0;
                String content = "宝贝的成长点滴，时刻与您分享！";
                String shrareURL = LoveBabyConfig.growth_share + "?id=" + grow_id;

                if (tabId.equals("1")) {
                    if (UserInfoHelper.getInstance().isHaveAuthority("73")) {
                        permission = 2;
                    } else {
                        if (UserInfoHelper.getInstance().getUserId().equals(anthor_id)) {
                            // Scans every class on the user's class page list for classId. Any
                            // match sets ispowers.
                            for (int i = 0; i < UserInfoHelper.getInstance().getClassPageInfoList().size(); i++) {
                                String cid = UserInfoHelper.getInstance().getClassPageInfoList().get(i).getClassId();
                                if (cid.equals(classId)) {
                                    ispowers = true;
                                }
                            }
                            if (ispowers) {
                                permission = 2;
                            } else {
                                if (UserInfoHelper.getInstance().isHaveAuthority("74")) {
                                    permission = 2;
                                }
                            }
                        } else {
                            permission = 0;
                        }

                    }
                }
                // The share sheet reports the chosen target: 1 shares to the school, 2 shares to
                // the class, and any other value does nothing.
                ViewHelper.onShare(mContext, shrareURL, content, permission, logo_bp, new ViewHelper.ViewHelpCallBack<Integer>() {
                    @Override
                    public void onCallBack(Integer value) {
                        switch (value) {
                            case 1:
                                sharedToSchool();
                                break;
                            case 2:
                                sharedToClass();
                                break;
                            default:
                                break;
                        }
                    }
                });

                break;
            // 点击喜欢
            case R.id.love:
                // 已点赞时点击取消喜欢
                MyTextView tv = (MyTextView) v;
                if (tv.flag == 0) {
                    submitLove();
                } else {
                    // 删除点赞
                    deleteLike();
                }
                break;
            case R.id.collection:
                // Same toggle for collecting, settled by tag7Fuc.
                MyTextView tv2 = (MyTextView) v;
                if (tv2.flag == 0) {
                    submitCollection();
                } else {
                    // 取消收藏
                    deleteCollect();
                }

                break;
        }

    }

    /**
     * Popup with edit and delete entries, shown under the menu button with offsets of 30 and 25
     * pixels.
     */
    private void initPopupWindow(View v) {
        View view = View.inflate(this, R.layout.growth_delete_popupwindow, null);
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        LinearLayout alter = (LinearLayout) view.findViewById(R.id.alter_lly);
        LinearLayout delete = (LinearLayout) view.findViewById(R.id.delete_lly);


        alter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publish screen in update mode with the same record JSON, tab and
                // attachment type, then closes this screen.
                intent = new Intent(mContext, GrowthRecordPublishActivity.class);
                intent.putExtra("GROWTH_ID", grow_id);
                intent.putExtra("tabId", tabId);
                intent.putExtra("publishType", "update");
                intent.putExtra("urlType", urlType);
                intent.putExtra("Data", dataStr);

                startActivity(intent);
                finish();
                popupWindow.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // The confirm dialog takes 70% of the display width and 40% of its height.
                final Dialog dialog = new Dialog(GrowthDetailsActivity.this, R.style.MyDialogTheme);
                WindowManager wm = getWindowManager();
                Display d = wm.getDefaultDisplay();  //为获取屏幕宽、高
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER | Gravity.CENTER;
                wlp.width = (int) (d.getWidth() * 0.7);
                wlp.height = (int) (d.getHeight() * 0.4);
                window.setAttributes(wlp);
                dialog.setContentView(R.layout.delete_growth_record_dialog);

                Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
                Button delete = (Button) dialog.findViewById(R.id.confirm_btn);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Confirm starts the deletion but does not close the dialog. A success reply
                // finishes the whole activity through tag6Fuc.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 删除这条成长记录
                        deleteRecord();
                    }
                });
                dialog.show();
            }
        });

        // Outside-touchable, focusable and a background drawable together let a tap outside or the
        // back key dismiss the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transprent)));

        popupWindow.showAsDropDown(v, 30, 25);

    }

    /**
     * Sends a comment or a reply on a worker thread while a waiting dialog is shown. tag3Fuc
     * closes the dialog on a reply, and the IOException branch closes it on failure.
     */
    private void submitComent(final String content) {

        MyWaitingDialog.getInstance().createDialog(mContext, "").show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                GrowthInsertComm_CS entity_cs = new GrowthInsertComm_CS();
                entity_cs.setSessionId(sessionId);
                entity_cs.setGrowthId(grow_id);
                entity_cs.setContent(content);
                // An empty mParent_id makes this a top-level comment, and a comment id makes it a
                // reply to that comment.
                entity_cs.setPid(mParent_id);

                String req_data = mGson.toJson(entity_cs);
                String url = LoveBabyConfig.growth_insertComm_url;
                try {
                    String response = MyOkHttp.getInstance().post(url, req_data);
                    Message msg = new Message();
                    msg.what = Tag3;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag3", response);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Posts back to the main thread, because the dialog and toast cannot be
                    // touched from this worker thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyWaitingDialog.getInstance().dismiss();
                            Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 删除成长记录
     */
    private void deleteRecord() {

        // Deletes the whole record. An IOException is only printed, so a confirm that fails this
        // way leaves the dialog open with no message.
        new Thread() {
            @Override
            public void run() {
                GrowthDelete_CS growthDelete_cs = new GrowthDelete_CS();

                growthDelete_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                growthDelete_cs.setId(grow_id);

                String deleteComm_info = mGson.toJson(growthDelete_cs);
                String url = LoveBabyConfig.growth_delete_url;
                try {
                    String req_data = MyOkHttp.getInstance().post(url, deleteComm_info);
                    Message msg = new Message();
                    msg.what = Tag6;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag6", req_data);

                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Deletes one comment. The position goes with the reply so tag5Fuc can remove the same row.
     */
    private void deleteComm(final int position) {

        new Thread() {
            @Override
            public void run() {
                Id_CS id_CS = new Id_CS();

                id_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // mList is read here on the worker thread when the thread runs, not when the long
                // press happened.
                id_CS.setId(mList.get(position).getId());

                String deleteComm_info = mGson.toJson(id_CS);
                String url = LoveBabyConfig.growth_deleteComm_url;
                try {
                    String req_data = MyOkHttp.getInstance().post(url, deleteComm_info);
                    Message msg = new Message();
                    msg.what = Tag5;
                    Bundle bundle = new Bundle();
                    bundle.putInt("Tag5", position);
                    bundle.putString("Tag5_2", req_data);

                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Adds a like. tag4Fuc receives true and switches the icon to the liked state.
     */
    private void submitLove() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GrowthInsertLike_CS entity_cs = new GrowthInsertLike_CS();
                entity_cs.setSessionId(sessionId);
                entity_cs.setGrowthId(grow_id);
                entity_cs.setUserId(UserInfoHelper.getInstance().getUserId());

                // Users with authority "73" are sent as user type "0", and everyone else as "1".
                if (UserInfoHelper.getInstance().isHaveAuthority("73")) {
                    entity_cs.setUserType("0");
                } else {
                    entity_cs.setUserType("1");
                }

                String req = mGson.toJson(entity_cs);
                String url = LoveBabyConfig.growth_insertLike_url;
                try {
                    String response = MyOkHttp.getInstance().post(url, req);
                    Message msg = new Message();
                    msg.what = Tag4;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag4", response);
                    bundle.putBoolean("Tag4_2", true);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Removes the current user's like. tag4Fuc receives false and switches back to the off-state
     * icon.
     */
    private void deleteLike() {

        new Thread() {
            @Override
            public void run() {
                GrowthDeleteLike_CS gdl_cs = new GrowthDeleteLike_CS();
                gdl_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                gdl_cs.setUserId(UserInfoHelper.getInstance().getUserId());
                gdl_cs.setGrowthId(grow_id);

                String req = mGson.toJson(gdl_cs);
                String url = LoveBabyConfig.growth_deleteLike_url;
                try {

                    String res = MyOkHttp.getInstance().post(url, req);
                    Message msg = new Message();
                    msg.what = Tag4;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag4", res);
                    bundle.putBoolean("Tag4_2", false);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Adds the record to the user's collection with type "1". tag7Fuc receives true.
     */
    private void submitCollection() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GrowthInsertCollect_CS entity_cs = new GrowthInsertCollect_CS();
                entity_cs.setSessionId(sessionId);
                entity_cs.setCollectedId(grow_id);
                entity_cs.setType("1");
                entity_cs.setUserId(UserInfoHelper.getInstance().getUserId());

                String req = mGson.toJson(entity_cs);

                MyUtils.LogTrace("成长记录添加收藏请求：" + req);

                String url = LoveBabyConfig.growth_insertCollect_url2;
                try {

                    String response = MyOkHttp.getInstance().post(url, req);

                    MyUtils.LogTrace("成长记录添加收藏返回：" + response);

                    Message msg = new Message();
                    msg.what = Tag7;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag7", response);
                    bundle.putBoolean("Tag7_2", true);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Removes the record from the user's collection. tag7Fuc receives false.
     */
    private void deleteCollect() {

        new Thread() {
            @Override
            public void run() {
                Growth_DeleteCollect_CS deleteCollect_cs = new Growth_DeleteCollect_CS();
                deleteCollect_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                deleteCollect_cs.setUserId(UserInfoHelper.getInstance().getUserId());
                deleteCollect_cs.setCollectedId(grow_id);

                String req = mGson.toJson(deleteCollect_cs);
                MyUtils.LogTrace("成长记录删除收藏请求：" + req);

                String url = LoveBabyConfig.growth_deleteCollect_url2;

                MyUtils.LogTrace("成长记录删除收藏请求地址：" + url);
                try {

                    String res = MyOkHttp.getInstance().post(url, req);

                    MyUtils.LogTrace("成长记录删除收藏返回：" + res);

                    Message msg = new Message();
                    msg.what = Tag7;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag7", res);
                    bundle.putBoolean("Tag7_2", false);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * 后台活动
     *
     * @return
     */
    @Override
    public List doInBackground(int type) {
        // 更新成长记录数据
        requestData();
        // 更新评论数据
        GrowthListComm_CS request_cs = new GrowthListComm_CS();
        request_cs.setId(grow_id);
        request_cs.setSessionId(sessionId);
        request_cs.setPageSize(pageSize);
        // type 1 is a full reload from startIndex at the current time, which also becomes the new
        // refresh baseline. Any other type loads the next page from insert_start using lastTime.
        if (type == 1) {
            String currentTime = MyDateUtils.getCurrentTime();
            request_cs.setCurrentTime(currentTime);
            request_cs.setStartIndex(startIndex);
            startRefreshTime = currentTime;
        } else {
            request_cs.setCurrentTime(lastTime);
            request_cs.setStartIndex(insert_start);
        }
        String req_data = mGson.toJson(request_cs);
        String url = LoveBabyConfig.growth_listComm_url;
        // Returns the URL first and the JSON body second. The wrapper receives these two entries.
        List<String> data = new ArrayList<>();
        data.add(url);
        data.add(req_data);
        return data;
    }

    @Override
    public void onPostExecute(String result, int type) {
        // 更新回复列表数据
        GrowthListComm_SC result_Data = mGson.fromJson(result, GrowthListComm_SC.class);
        if (!result_Data.getCode().equals("1")) {
            Toast.makeText(mContext, result_Data.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            if (type == 1) {
                updateComment(result_Data.getObject(), true);
            } else {
                // Advances by the rows received before the empty check, so an empty reply adds 0
                // and leaves the offset where it was.
                insert_start += result_Data.getObject().size();
                if (result_Data.getObject().size() <= 0) {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    updateComment(result_Data.getObject(), false);
                }
            }
        }
    }

    /**
     * 分享到幼儿园
     */
    private void sharedToSchool() {

        // Marks the record as shared to the school. tag8Fuc handles the reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateShare_CS updateShare_cs = new UpdateShare_CS();
                updateShare_cs.setId(grow_id);
                updateShare_cs.setShareToSchool("1");
                updateShare_cs.setSessionId(sessionId);

                String req = mGson.toJson(updateShare_cs);
                String url = LoveBabyConfig.growth_updateShare_url;
                try {
                    String res = MyOkHttp.getInstance().post(url, req);
                    Message msg = new Message();
                    msg.what = Tag8;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag8", res);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 分享到班级
     */
    private void sharedToClass() {

        // Posts the record's content and attachments as a new class daily entry for classId. The
        // reply goes through Tag9 to tag8Fuc.
        new Thread() {
            @Override
            public void run() {
                ClassDailyInsert_CS classDailyInsert_CS = new ClassDailyInsert_CS();

                classDailyInsert_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                classDailyInsert_CS.setClassId(classId);
                classDailyInsert_CS.setContent(data_tec.getContent());

                List<ClassDailyInsert_CS_2> fileList = new ArrayList<>();
                for (int i = 0; i < data_tec.getFileList().size(); i++) {
                    ClassDailyInsert_CS_2 classDailyInsert_CS_2 = new ClassDailyInsert_CS_2();

                    key_URL = data_tec.getFileList().get(i).getUrl();
                    // Keeps only the part after the last "/", so "dir/sub/abc.jpg" becomes
                    // "abc.jpg". A URL with no "/" gives -1 + 1 = 0 and stays whole.
                    start = key_URL.lastIndexOf("/") + 1;
                    key_URL = key_URL.substring(start, key_URL.length());
                    classDailyInsert_CS_2.setUrl(key_URL);
                    classDailyInsert_CS_2.setUrlType(data_tec.getFileList().get(i).getUrlType());

                    fileList.add(classDailyInsert_CS_2);
                }

                classDailyInsert_CS.setFileList(fileList);

                String classDailyInsert_Info = mGson.toJson(classDailyInsert_CS);
                String url = LoveBabyConfig.classDaily_insert_url;
                try {
                    String res = MyOkHttp.getInstance().post(url, classDailyInsert_Info);
                    Message msg = new Message();
                    msg.what = Tag9;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag9", res);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Picks the class from the supreme-authority lookup when the user holds authority "73", and
     * from the class-authority lookup otherwise. classId comes from whichever one is chosen.
     */
    private void updataClassName() {

        if (UserInfoHelper.getInstance().isHaveAuthority("73")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }

        classId = classPageInfo.getClassId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享回调: resultCode=" + resultCode + ",data=" + data);
        // The result is forwarded to the share SDK only when it is RESULT_OK with data. Cancelled
        // or empty results stop here.
        if (resultCode == RESULT_OK && data != null) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void layoutImage(final List<GrowthInsert_SC_2_FileList> fileList) {
        // An empty list adds nothing. Exactly one file gets a single photo or video tile, and two
        // or more get a stack of square images.
        if (fileList.size() > 0) {
            if (fileList.size() <= 1) {
                RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.item_vedio, null);

                final MyImageView img = (MyImageView) rl.findViewById(R.id.img);
                ImageView masker = (ImageView) rl.findViewById(R.id.masker);

                // The tile keeps its URL so the click handler can open it full screen.
                img.url = fileList.get(0).getUrl();
                mImage_layout.addView(rl);

                // Stored in a field so the click handler and the edit intent see the same type.
                urlType = fileList.get(0).getUrlType();
                switch (urlType) {
                    //照片
                    case "0":
                        img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        // The photo loads at 60% of the screen width, truncated, so a width of
                        // 1080 gives 648.
                        int size = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
                        MyGlide.getInstance().load(mContext, fileList.get(0).getUrl(), img, R.mipmap.pic_default, size);

                        break;
                    //视频
                    case "1":
                        viedeoKey = fileList.get(0).getUrlKey();
                        status = fileList.get(0).getStatus();
                        // A missing or empty status shows the default video icon and skips the
                        // checks below.
                        if (status == null || status.equals("")) {
                            img.setBackgroundResource(R.mipmap.video_default_1); //未上传过默认图标
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            break;
                        }
                        if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                            img.setBackgroundResource(R.mipmap.video_default_1); //视频正在审核默认图标
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                            masker.setVisibility(View.VISIBLE);
                            MyGlide.getInstance().load(mContext, fileList.get(0).getUrlImg(), img, R.mipmap.pic_default, 0);
                            break;
                        } else {
                            img.setBackgroundResource(R.mipmap.vedio_failure_1); //点击重新上传视频图标
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            break;
                        }

                        break;
                    default:
                        break;
                }
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (urlType) {
                            //照片
                            case "0":
                                MyImageView img = (MyImageView) v;
                                ImageShow.getInstance().showImg(mContext, img.url);
                                break;
                            //视频
                            case "1":
                                // Reads the status again on tap. null means still in review,
                                // running or processing also shows the review toast, published
                                // plays the video, and anything else, including an empty string,
                                // reports a failed review.
                                status = fileList.get(0).getStatus();
                                MyUtils.LogTrace("视频状态码：" + status);
                                if (status == null) {
                                    Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                                    Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                                } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                                    ViewHelper.playVOD(mContext, fileList.get(0).getUrl());
                                } else {
                                    Toast.makeText(mContext, "视频未通过审核，请重新提交...", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                int initPadding = 12;
                int column = 0;
                // Each image is a square half the display height, so a height of 1920 gives
                // 960-pixel squares.
                int view_size = new Double(getWindowManager().getDefaultDisplay().getHeight() * 0.5).intValue();
                final List<String> ingUrl = new ArrayList<>();
                for (int i = 0; i < fileList.size(); i++) {
                    final MyImageView img = new MyImageView(mContext);
                    img.url = fileList.get(i).getUrl();
                    ingUrl.add(fileList.get(i).getUrl());
                    // Copied into a final so each click opens the gallery at its own index in
                    // ingUrl.
                    final int finalI = i;
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageShow.getInstance().ShowMoreImageView(mContext, ingUrl, finalI);
                        }
                    });
                    MyGlide.getInstance().load(mContext, fileList.get(i).getUrl(), img, R.mipmap.pic_default, view_size, view_size);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view_size, view_size);
                    // Despite its name, column moves each image down by one tile plus 12 pixels:
                    // tops are 0, 972, 1944 for 960-pixel tiles.
                    layoutParams.topMargin = (view_size + initPadding) * column;
                    layoutParams.rightMargin = 10;
                    column++;
                    mImage_layout.addView(img, layoutParams);
                }

            }
        }
    }
}

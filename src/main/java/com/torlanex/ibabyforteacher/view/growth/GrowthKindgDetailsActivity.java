/*
 * Shows one growth record on the teacher side. The record summary arrives as JSON in the launching
 * intent and is drawn at once; background threads then fetch the live like, comment and collect
 * counts and the first page of comments. Every network call runs on a new thread and posts the raw
 * JSON reply to mHandler, using a Tag code as msg.what and a bundle key named after it. The
 * matching tagNFuc method then parses the reply on the main thread and updates the views. Like and
 * collect replies index the drawable array that updateView creates. Pull-to-refresh paging shares
 * startIndex, insert_start, startRefreshTime and lastTime with updateComment.
 */
package com.torlanex.ibabyforteacher.view.growth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.torlanex.ibabyforteacher.common.utils.ImageShow;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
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

public class GrowthKindgDetailsActivity extends BaseActivity implements View.OnClickListener, MyPullRefreshScrollviewInterface {
    /**
     * Message codes for mHandler. Each worker thread sends its reply with one of these as msg.what
     * and stores the body under the key of the same name; Tag4 and Tag7 add a boolean under "_2",
     * and Tag5 keeps the row index under "Tag5" and the body under "Tag5_2".
     */
    final private int Tag = 1;
    final private int Tag2 = 2;
    final private int Tag3 = 3;
    final private int Tag4 = 4;
    final private int Tag7 = 7;
    final private int Tag5 = 5;
    final private int Tag6 = 6;
    final private int Tag8 = 8;
    final private int Tag9 = 9;
    /**
     * Only the class-membership check in the share branch of onClick writes this, and it only ever
     * sets it to true, so once set it stays true for the life of the activity.
     */
    private boolean ispowers;
    /**
     * Student id copied from the intent data in initView_tec. It is sent with the detail, collect,
     * uncollect and share-link requests, so those requests need initView_tec to have run first.
     */
    private String grow_student_id;
    /**
     * Four icons created in updateView: index 0 when not liked, 1 when liked, 2 when not
     * collected, 3 when collected. It stays null until the first successful detail reply, and
     * tag4Fuc and tag7Fuc read it.
     */
    private Drawable[] drawable;
    /**
     * Video status of the single attached file. layoutImage reads it when drawing and again inside
     * the click listener, so the value shown and the value acted on come from the same list entry.
     */
    String status;
    /**
     * Raw JSON from the "Data" extra. It is parsed into data_tec and also passed unchanged to the
     * publish screen when editing.
     */
    private String dataStr;

    private ImageButton mAlterDeleteIbtn = null;
    private CircleImageView mIcon = null;
    private ImageView mBack = null;
    private TextView mName = null, mClass_name = null, mAge = null,
            mContent = null, mAnthor = null, mSchool = null, mChat = null, mShare = null;
    private MyTextView mLove = null, mConllection = null;
    private RelativeLayout mImage_layout = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LayoutInflater mInflater = null;
    /**
     * Record id from the "GrowID" extra. It is the key of every detail, comment, like, collect,
     * delete and share request.
     */
    private String grow_id = null;
    /**
     * Author id of the record. It is compared with the current user id to decide whether the
     * edit/delete menu shows and what share permission applies.
     */
    private String anthor_id;
    /**
     * Class id chosen in updataClassName. The share branch checks it against the user's class
     * list, and sharedToClass sends it as the target class.
     */
    private String classId;
    /**
     * Parsed record summary from the intent. It feeds the header views, the image grid and the
     * content and files that sharedToClass reposts.
     */
    private ListForTeacher_SC_2 data_tec;
    /**
     * Backing list shared with CommentAdapetr. Row positions from the list view index straight
     * into it for replies and deletions, so it must only change on the main thread, followed by
     * notifyDataSetChanged.
     */
    private List<Comment> mList = new ArrayList<>();
    private BaseAdapter mAdapter;
    /**
     * Scratch fields used by sharedToClass while cutting each file URL down to its last path
     * segment.
     */
    private String key_URL;
    private int start, end;
    private ListView mGrowthCommentListView;
    /**
     * Time of the last full comment refresh. It is set at setup and on each pull-down, and
     * updateComment copies it into lastTime so that later pages are queried against the same
     * moment.
     */
    private String startRefreshTime = null;
    private String lastTime = null;
    /**
     * Id of the comment being replied to. The empty string means a top-level comment; it is
     * cleared when the chat button is tapped and after a comment posts successfully.
     */
    private String mParent_id = "";
    private Context mContext;


    /**
     * Offset of the first comment page. No code in this class changes it, so refreshes always ask
     * for rows starting at 0.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Offset for the next load-more request. Example: a refresh sets it to pageSize, 10; a
     * load-more that returns 7 rows moves it to 17; a further empty page leaves it at 17.
     */
    private int insert_start = 0;
    private String tabId;
    /**
     * Intent reused by the edit action in the popup menu.
     */
    private Intent intent = null;
    //是否为收藏的记录，为"1"时隐藏修改删除按钮
    private String iscollect = "0";
    /**
     * Comment input bar, created on first use and then kept. Its inputData map holds draft text
     * per key ("0" for top-level, a comment id for replies), so drafts survive closing and
     * reopening the bar.
     */
    private MyEditextInput myedt;
    private ClassPageInfo classPageInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before setUpView_tec, because setup writes into the views that init looks
        // up and attaches listeners to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_record_details);
        init();
        setUpView_tec();
    }

    /**
     * 控件初始化以及点击事件处理
     */
    protected void init() {
        mContext = this;
        mBack = (ImageView) findViewById(R.id.back);
        mAlterDeleteIbtn = ((ImageButton) findViewById(R.id.menuBtn));
        mIcon = (CircleImageView) findViewById(R.id.icon);
        mName = (TextView) findViewById(R.id.name);
        mClass_name = (TextView) findViewById(R.id.class_name);
        mAge = (TextView) findViewById(R.id.age);
        mContent = (TextView) findViewById(R.id.content);
        mAnthor = (TextView) findViewById(R.id.author);
        mSchool = (TextView) findViewById(R.id.school);
        mLove = (MyTextView) findViewById(R.id.love);
        mChat = (TextView) findViewById(R.id.chat);
        mConllection = ((MyTextView) findViewById(R.id.collection));
        mShare = ((TextView) findViewById(R.id.share));
        mImage_layout = ((RelativeLayout) findViewById(R.id.img_layout));
        //给删除或修改设置监听
        mAlterDeleteIbtn.setOnClickListener(this);
        mBack.setOnClickListener(this);
        //给喜欢按钮设置点击事件
        mLove.setOnClickListener(this);
        //给评论按钮设置点击事件
        mChat.setOnClickListener(this);
        //给收藏按钮 设置点击事件
        mConllection.setOnClickListener(this);
        //给分享设置监听
        mShare.setOnClickListener(this);
        // Inflater kept for layoutImage, which inflates the single-file layout with it.
        mInflater = LayoutInflater.from(this);
        //下拉刷新
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Wraps the pull-to-refresh scroll view and registers this activity as its callback. The
        // doInBackground and onPostExecute overrides below build the comment query and apply its
        // reply.
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview(mContext, pullToRefreshScrollView);
        mprs.registerInterface(this);
        //评论列表
        mGrowthCommentListView = (ListView) findViewById(R.id.growth_comment_listview);
        // The adapter holds mList itself, so changes to mList show only after
        // notifyDataSetChanged.
        mAdapter = new CommentAdapetr(this, mList);
        mGrowthCommentListView.setAdapter(mAdapter);
        mGrowthCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Tapping a comment makes it the reply target and opens the input bar with the
                // commenter's name as hint; that comment's draft is kept under its own id.
                mParent_id = mList.get(position).getId();
                setCommentBar(mList.get(position).getName());
            }
        });
        mGrowthCommentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only the comment's own author gets the delete dialog. The listener returns true
                // even when no dialog opens, so the long press is consumed either way.
                if (UserInfoHelper.getInstance().getUserId().equals(mList.get(position).getAuthorId())) {
                    // 长按弹窗创建
                    final Dialog dialog = new Dialog(mContext, R.style.MyDialogTheme);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.baby_comment_dialog);
                    WindowManager m = getWindowManager();
                    Display d = m.getDefaultDisplay();
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    // Sizes the dialog to 70% of the screen width and 50% of its height; on a 1080
                    // by 1920 display that is 756 by 960 pixels.
                    wlp.width = (int) (d.getWidth() * 0.7);    //宽度
                    wlp.height = (int) (d.getHeight() * 0.5);  //高度
                    wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    window.setAttributes(wlp);
                    final Button delete = (Button) dialog.findViewById(R.id.deleteComm_btn);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the row position captured at the long press; tag5Fuc later
                            // removes the row at that same index when the server confirms.
                            deleteComm(position);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                return true;
            }
        });
    }

    /**
     * 设置评论显示栏
     */
    private void setCommentBar(String str) {
        // Container the input bar is attached to.
        ViewGroup fl = (ViewGroup) findViewById(R.id.fl);
        // Created only once, so the draft map inside it carries over between openings.
        if (myedt == null) {
            MyUtils.LogTrace("myedt为空");
            myedt = new MyEditextInput(mContext);
        }
        // An empty name means a top-level comment: the draft under "0" is restored, the hint is
        // cleared, and mapKey is set to "0". Otherwise the draft and mapKey use mParent_id, which
        // the item click set just before calling this.
        if (TextUtils.isEmpty(str)) {
            if (myedt.inputData.get("0") != null) {
                myedt.setText(myedt.inputData.get("0"));
            } else
                myedt.setText("");
            myedt.setHint("");
            myedt.mapKey = "0";
        } else {
            if (myedt.inputData.get(mParent_id) != null) {
                myedt.setText(myedt.inputData.get(mParent_id));
            } else
                myedt.setText("");
            myedt.mapKey = mParent_id;
        }

        // Shows the bar with str as hint. The callback gets the entered text: empty text only
        // raises a toast, anything else goes to submitComent with the current mParent_id as
        // parent.
        myedt.addView(fl, str, new MyEditextInput.MyEditInputCallBack<String>() {
            @Override
            public void onCallBack(String var) {
                if (TextUtils.isEmpty(var)) {
                    Toast.makeText(mContext, "输入信息不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    submitComent(var);
                }
            }
        });
    }

    /**
     * 初始化页面，教师端
     */
    protected void setUpView_tec() {
        // Marks the moment of this first load; updateComment later copies it into lastTime for
        // load-more paging.
        startRefreshTime = MyDateUtils.getCurrentTime();

        Intent intent = getIntent();
        // Tab "1" is the school-side view. It decides menu visibility, the school label, the
        // author line format and whether sharing can have any permission.
        tabId = intent.getStringExtra("tabId");
        grow_id = intent.getStringExtra("GrowID");
        dataStr = intent.getStringExtra("Data");

        if (intent.getStringExtra("iscollect") != null) {
            iscollect = intent.getStringExtra("iscollect");
        }
        // Gson returns null for a null or empty string, which the next check catches.
        data_tec = mGson.fromJson(dataStr, ListForTeacher_SC_2.class);

        MyUtils.LogTrace("成长记录详情数据" + data_tec);
        // Without data or an author id, setup stops here: no handler is created, no request is
        // sent, and the views stay as laid out.
        if (data_tec == null || data_tec.getAuthorId() == null) {
            return;
        }
        anthor_id = data_tec.getAuthorId();
        //判断是否是自己的
        updataClassName();
        // On tab "1" the author or a user with authority "73" gets the edit/delete menu; on other
        // tabs only the author gets it.
        if (tabId.equals("1")) {
            if (anthor_id.equals(UserInfoHelper.getInstance().getUserId()) || UserInfoHelper.getInstance().isHaveAuthority("73")) {
                mAlterDeleteIbtn.setVisibility(View.VISIBLE);
            } else {
                mAlterDeleteIbtn.setVisibility(View.GONE);
            }
        } else {
            if (anthor_id.equals(UserInfoHelper.getInstance().getUserId()))
                mAlterDeleteIbtn.setVisibility(View.VISIBLE);
            else
                mAlterDeleteIbtn.setVisibility(View.GONE);
        }

        // When the record is opened from a collection list, the menu is hidden whatever the checks
        // above decided.
        if (iscollect.equals("1")) {
            mAlterDeleteIbtn.setVisibility(View.GONE);
        }
        if (tabId.equals("1")) {
            MyUtils.LogTrace(tabId);
            mSchool.setVisibility(View.VISIBLE);
        }
        //初始化控件
        initView_tec(data_tec);
        //获取消息句柄
        messageHandler();
        // The comment request and the detail request run on separate threads, so their replies can
        // arrive in either order; both handlers dismiss the progress dialog.
        requestComment();

        //加载数据
        requestData();
    }

    /**
     * 获取消息
     */
    private void messageHandler() {
        // A Handler built with no arguments binds to the current thread's looper; this runs from
        // onCreate, so every tagNFuc method runs on the main thread and may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int i = msg.what;
                String msg_data;
                Boolean bol;
                // Each case pulls the reply body from the bundle key that matches its code;
                // unknown codes are ignored.
                switch (i) {
                    case Tag:
                        msg_data = msg.getData().getString("Tag");
                        tagFuc(msg_data);
                        break;
                    case Tag2:
                        msg_data = msg.getData().getString("Tag2");
                        tag2Fuc(msg_data);
                        break;
                    case Tag3:
                        msg_data = msg.getData().getString("Tag3");
                        tag3Fuc(msg_data);
                        break;
                    case Tag4:
                        msg_data = msg.getData().getString("Tag4");
                        bol = msg.getData().getBoolean("Tag4_2");
                        tag4Fuc(msg_data, bol);
                        break;
                    case Tag5:
                        msg_data = msg.getData().getString("Tag5_2");
                        int id = msg.getData().getInt("Tag5");
                        tag5Fuc(msg_data, id);
                        break;
                    case Tag6:
                        msg_data = msg.getData().getString("Tag6");
                        tag6Fuc(msg_data);
                        break;
                    case Tag7:
                        msg_data = msg.getData().getString("Tag7");
                        bol = msg.getData().getBoolean("Tag7_2");
                        tag7Fuc(msg_data, bol);
                        break;
                    case Tag8:
                        msg_data = msg.getData().getString("Tag8");
                        tag8Fuc(msg_data);
                        break;
                    case Tag9:
                        msg_data = msg.getData().getString("Tag9");
                        // The class-circle share reply (Tag9) goes to the same method as the
                        // school share reply, so both show the same success toast.
                        tag8Fuc(msg_data);
                        break;
                }

            }
        };
    }

    /**
     * Tag=1成长记录详情数据
     */
    private void tagFuc(String data) {
        MyUtils.LogTrace("成长记录详情数据：" + data);
        try {
            // The progress dialog closes whether or not the reply parses.
            if (pd.isShowing()) {
                pd.dismiss();
            }
            GrowthDetail_SC growthDetail_sc = mGson.fromJson(data, GrowthDetail_SC.class);
            // Code "1" means success for every reply handled here. Other codes are ignored
            // silently, and a malformed or null body ends in the catch with only a stack trace.
            if (growthDetail_sc.getCode().equals("1")) {
                updateView(growthDetail_sc.getObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tag2=2
     */
    private void tag2Fuc(String data) {
        try {
            GrowthListComm_SC growthListComm_sc = mGson.fromJson(data, GrowthListComm_SC.class);
            if (pd.isShowing()) {
                pd.dismiss();
            }
            if (growthListComm_sc.getCode().equals("1")) {
                // true replaces the whole list, because this reply always carries the first page.
                updateComment(growthListComm_sc.getObject(), true);
            } else {
                Toast.makeText(mContext, "评论更新失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tag=3
     */
    private void tag3Fuc(String data) {
        try {
            // Closed first, so the waiting dialog goes away even if parsing then throws.
            MyWaitingDialog.getInstance().dismiss();
            MyUtils.LogTrace("提交评论返回===" + data);
            MessageResultAll_SC result = mGson.fromJson(data, MessageResultAll_SC.class);
            if (result.getCode().equals("1")) {
                Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                // Clears the reply target and hides the input bar, so the next comment defaults to
                // top level.
                mParent_id = "";
                myedt.removeView();
                Handler handler = new Handler();
                // The comment list reloads two seconds later, from the main thread's looper, and
                // replaces the first page.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestComment();
                    }
                }, 2000);//2秒后
                // The counts are taken from the comment reply itself rather than from a new detail
                // request.
                mLove.setText(result.getObject().getLikeCount());
                mChat.setText(result.getObject().getCommCount());
                mConllection.setText(result.getObject().getCollcetCount());
            } else {
                Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tag=4
     */
    private void tag4Fuc(String data, Boolean bol) {
        try {
            MessageResultAll_SC result = mGson.fromJson(data, MessageResultAll_SC.class);
            if (result.getCode().equals("1")) {
                // bol records which request produced this reply: true for like, false for unlike.
                // flag changes only on success, so the next tap on mLove sends the opposite
                // request. Example: flag 0, tap, submitLove, success, flag becomes 1 and
                // drawable[1] is shown.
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
                mChat.setText(result.getObject().getCommCount());
                mConllection.setText(result.getObject().getCollcetCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tag=5
     */
    private void tag5Fuc(String data, int id) {
        try {
            MessageResultAll_SC result = mGson.fromJson(data, MessageResultAll_SC.class);
            if (result.getCode().equals("1")) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                // Removes the row locally by the index captured at the long press, instead of
                // refetching the list.
                mList.remove(id);
                mAdapter.notifyDataSetChanged();
                mLove.setText(result.getObject().getLikeCount());
                mChat.setText(result.getObject().getCommCount());
                mConllection.setText(result.getObject().getCollcetCount());
            }
        } catch (Exception e) {
            MyUtils.LogTrace("删除评论===" + e);
        }
    }

    /**
     * Tag=6
     */
    private void tag6Fuc(String data) {
        try {
            MessageResultAll_SC result = mGson.fromJson(data, MessageResultAll_SC.class);
            if (result.getCode().equals("1")) {
                MyUtils.LogTrace("该条成长记录已删除");
                SimplexToast.show(mContext, "删除成功");
                // Runs whatever callback was last stored in MyInstance, then closes this screen.
                MyInstance.getInstance().callBacker.onCallBack("");
                finish();
            }
        } catch (Exception e) {
            MyUtils.LogTrace("删除成长记录====" + e);
        }
    }

    /**
     * Tag=7
     */
    private void tag7Fuc(String data, boolean bol) {
        try {
            MyUtils.LogTrace("收藏返回====" + data);
            MessageResultAll_SC result = mGson.fromJson(data, MessageResultAll_SC.class);
            if (result.getCode().equals("1")) {
                // Same pattern as tag4Fuc: true follows submitCollection and shows drawable[3],
                // false follows deleteCollect and shows drawable[2], and flag changes only on
                // success.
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
                mChat.setText(result.getObject().getCommCount());
                mConllection.setText(result.getObject().getCollcetCount());
            }
        } catch (Exception e) {
            MyUtils.LogTrace("收藏结果异常====" + e);
        }
    }

    /**
     * Handles the replies of both share targets; only success shows a toast, and any other code is
     * silent.
     */
    private void tag8Fuc(String data) {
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
     * Tag 成长记录详情数据 Tag=1
     */
    private void requestData() {
        // Runs on a new thread so the blocking post stays off the main thread. grow_id and
        // grow_student_id are read when the thread runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GrowthDetail_CS request_cs = new GrowthDetail_CS();
                request_cs.setGrowthId(grow_id);
                request_cs.setSessionId(sessionId);
                //教师端的需要带studentId
                request_cs.setStudentId(grow_student_id);
                String req = mGson.toJson(request_cs);
                MyUtils.SystemOut("成长记录详情数据请求数据" + req);
                String url = LoveBabyConfig.growth_detail_url;
                try {
                    // On IOException nothing is posted, so tagFuc never runs for this attempt.
                    String response = MyOkHttp.getInstance().post(url, req);
                    //发消息给句柄
                    Message msg = new Message();
                    msg.what = Tag;
                    //将服务器返回给json数据传递过去
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag", response);
                    msg.setData(bundle);
                    //发消息到主线程中
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Tag2=2
     */
    private void requestComment() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GrowthListComm_CS request_cs = new GrowthListComm_CS();
                request_cs.setId(grow_id);
                // Always asks for the first page as of now; load-more pages go through
                // doInBackground instead.
                request_cs.setStartIndex(startIndex);
                request_cs.setPageSize(pageSize);
                request_cs.setSessionId(sessionId);
                request_cs.setCurrentTime(MyDateUtils.getCurrentTime());
                String req_data = mGson.toJson(request_cs);
                //向服务器发送消息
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
     * 初始化控件,教师端
     */
    private void initView_tec(final ListForTeacher_SC_2 data) {

        if (data != null) {
            mName.setText(data.getName());
            // The school name comes from the logged-in teacher's info, not from the record data.
            mSchool.setText(UserInfoHelper.getInstance().getTeacherInfo().getSchoolName());
            grow_student_id = data.getStudentId();
            MyUtils.LogTrace("教师端学生id" + grow_student_id);
            mAge.setText(data.getAge());
            mContent.setText(data.getContent());
            //发布时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            try {
                Date temp_date = sdf.parse(data.getDate());
                String date = sdf.format(temp_date);
                // Tab "1" shows only the author; other tabs add the parent role in parentheses.
                if (tabId.equals("1")) {
                    mAnthor.setText(data.getAuthor() + "  发布于 " + date);
                } else {
                    String relation = data.getParentRole();
                    mAnthor.setText(data.getAuthor() + "(" + relation + ")" + "  发布于 " + date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            MyGlide.getInstance().load(mContext, data.getBabyUrl(), mIcon, R.mipmap.icon_defalt_head);

            // Tapping the avatar opens the baby details screen for this record's student.
            mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BabyDetailsActivity.class);
                    MyUtils.LogTrace("打开宝贝详情ID" + data.getStudentId());
                    intent.putExtra("Id", data.getStudentId());
                    startActivity(intent);
                }
            });


            // Builds the picture or video area from the intent's file list; layoutImage calls
            // size() on it.
            layoutImage(data.getFileList());
        }
    }

    /**
     * 更新控件，成长记录详情数据设置
     */
    private void updateView(GrowthDetail_SC_2 data) {
        if (data != null) {
            mLove.setText(data.getLikeCount());
            mChat.setText(data.getCommCount());
            mConllection.setText(data.getCollectCount());
            // isLike and isCollect must be numeric strings. A non-numeric value throws into
            // tagFuc's catch and leaves the class name and icons unset.
            mLove.flag = Integer.parseInt(data.getIsLike());
            mConllection.flag = Integer.parseInt(data.getIsCollect());
            mClass_name.setText(data.getClassName());
            //设置点赞收藏图标
            drawable = new Drawable[4];
            drawable[0] = getResources().getDrawable(R.mipmap.icon_love);
            drawable[1] = getResources().getDrawable(R.mipmap.icon_love_gray);
            drawable[2] = getResources().getDrawable(R.mipmap.icon_collection);
            drawable[3] = getResources().getDrawable(R.mipmap.icon_zone_gray_2x);
            // setCompoundDrawables draws with each drawable's current bounds, so bounds are set to
            // the minimum size here; without them the icons would not show.
            for (int j = 0; j < drawable.length; j++) {
                drawable[j].setBounds(0, 0, drawable[j].getMinimumWidth(),
                        drawable[j].getMinimumHeight());
            }
            // A value of 0 means not liked or not collected and selects the even-indexed icon; any
            // other value selects the odd one.
            if (Integer.parseInt(data.getIsLike()) == 0)
                mLove.setCompoundDrawables(null, drawable[0], null, null);
            else
                mLove.setCompoundDrawables(null, drawable[1], null, null);
            if (Integer.parseInt(data.getIsCollect()) == 0)
                mConllection.setCompoundDrawables(null, drawable[2], null, null);
            else
                mConllection.setCompoundDrawables(null, drawable[3], null, null);
        }
    }

    /**
     * 成长记录评论数据设置
     *
     * @param data      评论内容
     * @param isRefresh 是否刷新
     */
    private void updateComment(List<GrowthListComm_SC_2> data, boolean isRefresh) {
        // Pages loaded after this refresh keep querying against its start time.
        lastTime = startRefreshTime;
        if (isRefresh) {
            // After a refresh the next load-more starts right after the first page, at offset
            // pageSize.
            insert_start = pageSize;
            mList.clear();
        }

        for (int i = 0; i < data.size(); i++) {
            Comment comment = new Comment();
            comment.setId(data.get(i).getId());
            comment.setAuthorId(data.get(i).getAuthorId());
            comment.setIconURL(data.get(i).getAuthorUrl());
            comment.setName(data.get(i).getAuthor());
            comment.setTime(data.get(i).getDate());
            comment.setUserType(data.get(i).getUserType());
            comment.setCommentContent(data.get(i).getContent());
            // A reply's quoted author and content are filled only when the server sends a reply
            // object; top-level comments leave them unset.
            if (data.get(i).getReplyObject() != null) {
                comment.setReplyName(data.get(i).getReplyObject().getAuthor());
                comment.setReplyContent(data.get(i).getReplyObject().getContent());
            }
            mList.add(comment);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.menuBtn:
                initPopupWindow(v);
                break;
            case R.id.chat:
                // The chat button always starts a top-level comment, dropping any reply target
                // picked earlier.
                mParent_id = "";
                setCommentBar("");
                break;
            case R.id.share:
                // permission ends up as 2 or 0. Only tab "1" can yield 2: through authority "73",
                // or for the author, by classId being among the user's own classes or through
                // authority "74".
                final int permission;
                String content = "宝贝的成长点滴，时刻与您分享！";
                // The share link carries both the record id and grow_student_id as query
                // parameters.
                String shrareURL = LoveBabyConfig.server_url + "sharehtml/growthDetail.html?id="
                        + grow_id + "&studentId=" + grow_student_id;

                if (tabId.equals("1")) {
                    if (UserInfoHelper.getInstance().isHaveAuthority("73"))
                        // 有权限，可以分享到班级
                        permission = 2;
                    else if (UserInfoHelper.getInstance().getUserId().equals(anthor_id)) {
                        // 作者本人，查看所在班级中是否包含当前班级
                        for (int i = 0; i < UserInfoHelper.getInstance().getClassPageInfoList().size(); i++) {
                            String classId1 = UserInfoHelper.getInstance().getClassPageInfoList().get(i).getClassId();
                            if (classId1.equals(classId))
                                ispowers = true;
                        }
                        if (ispowers) {
                            permission = 2;
                        } else if (UserInfoHelper.getInstance().isHaveAuthority("74"))
                            permission = 2;
                        else
                            permission = 0;
                    } else
                        permission = 0;
                } else {
                    permission = 0;
                }
                // 开始分享
                ViewHelper.onShare(mContext, shrareURL, content, permission, null, new ViewHelper.ViewHelpCallBack<Integer>() {
                    @Override
                    public void onCallBack(Integer var) {
                        switch (var) {
                            case 1:
                                // 分享到幼儿园
                                sharedToSchool();
                                break;
                            case 2:
                                // 分享到班级圈
                                sharedToClass();
                                break;
                        }
                    }
                });

                break;
            case R.id.love:
                // The flag chooses like or unlike. It changes only when tag4Fuc gets a success
                // reply, so taps made before then send the same request again.
                MyTextView tv = (MyTextView) v;
                // 点赞功能
                if (tv.flag == 0)
                    //点赞
                    submitLove();
                else
                    //取消点赞
                    deleteLike();
                break;
            case R.id.collection:
                MyTextView tv2 = (MyTextView) v;

                // Same flag rule as the like button, with the change made in tag7Fuc.
                if (tv2.flag == 0)
                    //收藏
                    submitCollection();
                else
                    //取消收藏
                    deleteCollect();
                break;
        }
    }

    /**
     * 初始化自定义Popupwindow
     */
    private void initPopupWindow(View v) {
        // Popup menu under the top-right button, offering edit and delete.
        View view = View.inflate(this, R.layout.growth_delete_popupwindow, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //修改
        LinearLayout alter = (LinearLayout) view.findViewById(R.id.alter_lly);
        //刪除
        LinearLayout delete = (LinearLayout) view.findViewById(R.id.delete_lly);
        alter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publish screen in "update" mode with the record id, tab, urlType from
                // layoutImage and the raw data, then finishes this screen.
                intent = new Intent(mContext, GrowthRecordPublishActivity.class);
                intent.putExtra("GROWTH_ID", grow_id);
                intent.putExtra("tabId", tabId);
                //发布类型
                intent.putExtra("publishType", "update");
                //图片类型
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
                // The popup closes before the confirmation dialog, which is sized to 70% of the
                // screen width and 40% of its height.
                popupWindow.dismiss();
                final Dialog dialog = new Dialog(GrowthKindgDetailsActivity.this, R.style.MyDialogTheme);
                WindowManager wm = getWindowManager();
                Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                // 设置Dialog的显示
                wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                wlp.width = (int) (d.getWidth() * 0.7); // 宽度
                wlp.height = (int) (d.getHeight() * 0.4); // 高度

                window.setAttributes(wlp);
                dialog.setContentView(R.layout.delete_growth_record_dialog);
                final Button cancel, delete;
                cancel = (Button) dialog.findViewById(R.id.cancel_btn);
                delete = (Button) dialog.findViewById(R.id.confirm_btn);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming starts the delete request. The dialog is not dismissed here;
                        // on success tag6Fuc finishes the activity.
                        deleteRecord();
                    }
                });
                dialog.show();

            }
        });
        // Outside touches, focus and a background drawable together let a touch outside the popup
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        //可获取焦点
        popupWindow.setFocusable(true);
        //透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transprent)));
        // Shown just below the menu button, offset 30 pixels right and 25 down.
        popupWindow.showAsDropDown(v, 30, 25);
    }


    /**
     * 提交评论
     */
    private void submitComent(final String content) {
        // The waiting dialog is closed by tag3Fuc on a reply, or by the error path below.
        MyWaitingDialog.getInstance().createDialog(mContext, "").show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                GrowthInsertComm_CS entity_cs = new GrowthInsertComm_CS();
                entity_cs.setSessionId(sessionId);
                entity_cs.setGrowthId(grow_id);
                entity_cs.setContent(content);
                // An empty pid posts a top-level comment; otherwise the comment replies to
                // mParent_id.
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
                    // Unlike the other requests, a network failure here is reported: the post runs
                    // on the main thread to close the dialog and show the failure toast.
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
     * 删除成长记录 Tag=6
     */
    private void deleteRecord() {
        new Thread() {
            @Override
            public void run() {
                GrowthDelete_CS growthDelete_cs = new GrowthDelete_CS();
                // The session id comes from UserInfoHelper here, while several other requests use
                // the inherited sessionId.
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
     * 删除评论 Tag=5
     *
     * @param position 评论在列表中的位置
     */
    private void deleteComm(final int position) {

        new Thread() {
            @Override
            public void run() {
                Id_CS id_CS = new Id_CS();
                id_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // The comment id is read from mList on the worker thread when it runs, at the
                // captured position.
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
     * Tag=4 点赞
     */
    private void submitLove() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GrowthInsertLike_CS entity_cs = new GrowthInsertLike_CS();
                entity_cs.setSessionId(sessionId);
                entity_cs.setGrowthId(grow_id);
                entity_cs.setUserId(UserInfoHelper.getInstance().getUserId());
                // The like is sent with userType "0" when the user has authority "73", and "1"
                // otherwise.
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
     * 取消点赞 Tag= 4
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
     * Tag=7 收藏
     */
    private void submitCollection() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GrowthInsertCollect_CS entity_cs = new GrowthInsertCollect_CS();
                entity_cs.setSessionId(sessionId);
                entity_cs.setCollectedId(grow_id);
                // Type "1" marks the collected item as a growth record, as the existing comment
                // says; the student id goes along too.
                entity_cs.setType("1");//1表示成长记录收藏
                entity_cs.setStudentId(grow_student_id);

                entity_cs.setUserId(UserInfoHelper.getInstance().getUserId());
                String req = mGson.toJson(entity_cs);
                String url = LoveBabyConfig.growth_insertCollect_url;
                try {
                    String response = MyOkHttp.getInstance().post(url, req);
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
     * 取消收藏 Tag=7
     */
    private void deleteCollect() {

        new Thread() {
            @Override
            public void run() {


                Growth_DeleteCollect_CS deleteCollect_cs = new Growth_DeleteCollect_CS();
                deleteCollect_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                deleteCollect_cs.setUserId(UserInfoHelper.getInstance().getUserId());
                deleteCollect_cs.setCollectedId(grow_id);
                // Uncollect sends the same collected id and student id as the collect request, so
                // grow_student_id must be set.
                deleteCollect_cs.setStudentId(grow_student_id);
                String req = mGson.toJson(deleteCollect_cs);
                String url = LoveBabyConfig.growth_deleteCollect_url;
                try {
                    String res = MyOkHttp.getInstance().post(url, req);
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


    //下拉刷新
    @Override
    public List doInBackground(int type) {
        // A pull also restarts the detail request, so counts and icons refresh along with the
        // comments.
        requestData();
        GrowthListComm_CS request_cs = new GrowthListComm_CS();
        request_cs.setId(grow_id);
        request_cs.setSessionId(sessionId);
        request_cs.setPageSize(pageSize);
        // Type 1 is a refresh: first page, stamped now, and startRefreshTime is moved to that
        // stamp. Any other type loads more from insert_start, using the time saved by the last
        // refresh.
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
        List<String> data = new ArrayList<>();
        data.add(url);
        data.add(req_data);
        // Returns the URL and the JSON body, in that order.
        return data;
    }

    @Override
    public void onPostExecute(String result, int type) {
        // A non-"1" code shows the server's own message.
        GrowthListComm_SC result_Data = mGson.fromJson(result, GrowthListComm_SC.class);
        if (!result_Data.getCode().equals("1")) {
            Toast.makeText(mContext, result_Data.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            if (type == 1) {
                updateComment(result_Data.getObject(), true);
            } else {
                // The offset grows by the rows received before the empty check; an empty page adds
                // 0 and only shows the no-more-data toast.
                insert_start += result_Data.getObject().size();
                if (result_Data.getObject().size() <= 0) {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    updateComment(result_Data.getObject(), false);
                }

            }
        }

    }

    //分享到幼儿园
    private void sharedToSchool() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateShare_CS updateShare_cs = new UpdateShare_CS();
                updateShare_cs.setId(grow_id);
                // Marks the record as shared to the school; the reply comes back as Tag8.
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

    private void sharedToClass() {
        new Thread() {
            @Override
            public void run() {

                ClassDailyInsert_CS classDailyInsert_CS = new ClassDailyInsert_CS();
                classDailyInsert_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                classDailyInsert_CS.setClassId(classId);//班级id

                // Content and files come from the intent data, not from the server detail reply.
                classDailyInsert_CS.setContent(data_tec.getContent());//内容

                List<ClassDailyInsert_CS_2> fileList = new ArrayList<>();
                for (int i = 0; i < data_tec.getFileList().size(); i++) {
                    ClassDailyInsert_CS_2 classDailyInsert_CS_2 = new ClassDailyInsert_CS_2();
                    key_URL = data_tec.getFileList().get(i).getUrl();
                    // Keeps only the text after the last slash. For "a/b/xyz.jpg" lastIndexOf
                    // gives 3, start becomes 4, and the key is "xyz.jpg"; a URL with no slash
                    // gives start 0 and keeps the whole string.
                    start = key_URL.lastIndexOf("/") + 1;
                    key_URL = key_URL.substring(start, key_URL.length());
                    classDailyInsert_CS_2.setUrl(key_URL);//图片Key
                    classDailyInsert_CS_2.setUrlType(data_tec.getFileList().get(i).getUrlType());//0图片 视频1
                    fileList.add(classDailyInsert_CS_2);
                }
                classDailyInsert_CS.setFileList(fileList);//文件列表

                String classDailyInsert_Info = mGson.toJson(classDailyInsert_CS);
                String url = LoveBabyConfig.classDaily_insert_url;

                try {
                    String res = MyOkHttp.getInstance().post(url, classDailyInsert_Info);
                    Message msg = new Message();
                    // The reply is sent as Tag9, which the handler routes to tag8Fuc.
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
     * 更新班级名称
     */
    private void updataClassName() {

        // Users with authority "73" get their top-authority class; others get their
        // class-authority class. The result supplies classId for sharing and the initial class
        // label.
        if (UserInfoHelper.getInstance().isHaveAuthority("73")) {
            //如果有最高权限，获取最高权限班级
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            //如果是有班级权限，获取班级权限的班级
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = classPageInfo.getClassId();
        mClass_name.setText(classPageInfo.getClassname());
        MyUtils.SystemOut("班级名字是;" + classPageInfo.getClassname());
    }

    /**
     * 分享 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MyUtils.LogTrace("友盟分享回调: resultCode=" + resultCode + ",data=" + data);
        // The share SDK's result is forwarded only when the result is OK and an intent came back.
        if (resultCode == RESULT_OK && data != null) {
            UMShareAPI.get(GrowthKindgDetailsActivity.this).onActivityResult(requestCode, resultCode, data);
        }

    }

    private String viedeoKey;
    /**
     * Defaults to "0" (picture). Only the single-file branch of layoutImage changes it; the click
     * listener there reads it, and the edit screen receives it.
     */
    String urlType = "0";

    /**
     * 图片排列
     *
     * @param fileList 图片或视频列表
     */
    private void layoutImage(final List<GrowthInsert_SC_2_FileList> fileList) {
        // An empty list adds nothing, so the image area stays empty.
        if (fileList.size() > 0) {
            // A single file gets the enlarged layout with a play overlay (masker) instead of the
            // grid.
            if (fileList.size() <= 1) {
                //如果是一张图片则放大显示
                RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.item_vedio, null);
                final MyImageView img = (MyImageView) rl.findViewById(R.id.img);
                ImageView masker = (ImageView) rl.findViewById(R.id.masker);
                img.url = fileList.get(0).getUrl();
                mImage_layout.addView(rl);

                urlType = fileList.get(0).getUrlType();
                switch (urlType) {
                    // A single picture is requested at 60% of the configured screen width; with a
                    // width of 1080 that is 648 pixels.
                    case GrowthURLType.PICTURE:
                        int size = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
                        MyGlide.getInstance().load(mContext, fileList.get(0).getUrl(), img, R.mipmap.pic_default, size);
                        break;
                    case GrowthURLType.VEDIO:
                        //是视频时按钮为视频播放按钮

                        //获取视频的key
                        viedeoKey = fileList.get(0).getUrlKey();
                        //视频状态码
                        status = fileList.get(0).getStatus();
                        // Running or processing shows the pending placeholder, published shows the
                        // thumbnail with the play overlay, any other status shows the failure
                        // image, and a null or empty status shows the pending placeholder.
                        if (status != null && !status.equals("")) {
                            if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                                //审核或转码中，显示本地图片
                                img.setBackgroundResource(R.mipmap.video_default_1);
                                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                                //支持播放时，视频缩率图加播放按钮
                                masker.setVisibility(View.VISIBLE);
                                MyGlide.getInstance().load(mContext, fileList.get(0).getUrlImg(), img, R.mipmap.pic_default, 0);
                            } else {
                                //审核和转码失败
                                img.setBackgroundResource(R.mipmap.vedio_failure_1);
                                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }
                        } else {
                            img.setBackgroundResource(R.mipmap.video_default_1);
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }

                        break;
                }
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click uses the urlType set above. Pictures open the full-size
                        // viewer, and videos re-check the status from the list before playing.
                        switch (urlType) {
                            case GrowthURLType.PICTURE:
                                MyImageView img = (MyImageView) v;
                                ImageShow.getInstance().showImg(mContext, img.url);
                                break;
                            case GrowthURLType.VEDIO:
                                //状态码为空时审核中或不可看
                                status = fileList.get(0).getStatus();
                                MyUtils.LogTrace("视频状态码：" + status);
                                if (status == null) {
                                    Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                                } else if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                                    //审核或转码中
                                    Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                                } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                                    ViewHelper.playVOD(mContext, fileList.get(0).getUrl());
                                } else {
                                    Toast.makeText(mContext, "视频未通过审核，请重新提交...", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                });
            } else {
                int initPadding = 8; //图片间隔
                int turnNum = 3; //展示几列
                int rowNum = 0; //第几行
                int column = 0; //第几列
                int view_size = 0; //动态图片大小
                // Four files use 2 columns at 40% of the screen width; two files use 40% and three
                // or more use 30%, with 3 columns.
                if (fileList.size() == 4) {
                    turnNum = 2;
                    view_size = new Double(getWindowManager().getDefaultDisplay().getWidth() * 0.4).intValue();
                } else {
                    turnNum = 3;
                    if (fileList.size() <= 2) {
                        view_size = new Double(getWindowManager().getDefaultDisplay().getWidth() * 0.4).intValue();
                    } else {
                        view_size = new Double(getWindowManager().getDefaultDisplay().getWidth() * 0.3).intValue();
                    }
                }
                // Every URL is collected so that a tap opens the multi-image viewer at that
                // picture's index.
                final List<String> ingUrl1 = new ArrayList<>();
                for (int i = 0; i < fileList.size(); i++) {
                    MyImageView img = new MyImageView(mContext);
                    img.url = fileList.get(i).getUrl();
                    ingUrl1.add(fileList.get(i).getUrl());
                    final int finalI = i;
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageShow.getInstance().ShowMoreImageView(mContext, ingUrl1, finalI);
                        }
                    });
                    MyGlide.getInstance().load(mContext, fileList.get(i).getUrl(), img, R.mipmap.pic_default, view_size, view_size);
                    // When the index reaches turnNum a new row starts, turnNum doubles, and the
                    // column resets. With 4 files and turnNum 2, rows are {0,1} and {2,3}; with 9
                    // files and turnNum 3, rows break at 3 and 6, giving three rows of three.
                    if (i == turnNum) {
                        rowNum++;
                        turnNum = turnNum * 2;
                        column = 0;
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view_size, view_size);
                    // Each cell is placed by margins. Example: on a 1080-pixel screen at 30%,
                    // view_size is 324, and the cell in row 1, column 1 gets a top margin of 332
                    // and a left margin of 342.
                    layoutParams.topMargin = (view_size + initPadding) * rowNum;
                    layoutParams.leftMargin = (view_size + initPadding) * column + 10;
                    layoutParams.rightMargin = 10;
                    column += 1;
                    mImage_layout.addView(img, layoutParams);
                }
            }
        }
    }

    /**
     * File type codes as the server sends them: "0" picture, "1" video. A value matching neither
     * leaves the single-file view unloaded and its click without effect.
     */
    private class GrowthURLType {
        private static final String PICTURE = "0";
        private static final String VEDIO = "1";

    }

}

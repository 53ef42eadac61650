/*
 * Shows one mailbox message and its comment thread, and lets the user post top-level comments,
 * reply to a comment and delete their own comments. onCreate reads the mail id, wires the views,
 * and then initData creates the Handler before starting two threads: one fetches the message
 * detail and one fetches the first page of comments. Each network call runs on its own thread and
 * posts a Message whose what code (Tag, Tag2, Tag3 or Tag5) selects how mHandler parses the JSON
 * with mGson and updates the views. Pull-down refresh and load-more go through doInBackground and
 * onPostExecute, which share startIndex, insert_start, startRefreshTime and lastTime to page the
 * comments. mParent_id carries the tapped comment's id through the input bar into the submitted
 * reply.
 */
package com.torlanex.ibabyforteacher.view.mail;

import android.app.Dialog;
import android.content.Intent;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.CommentAdapetr;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.entity.Comment;
import com.torlanex.ibabyforteacher.model.requestVO.Id_CS;
import com.torlanex.ibabyforteacher.model.requestVO.MailboxDetail_CS;
import com.torlanex.ibabyforteacher.model.requestVO.MailboxInsertComm_CS;
import com.torlanex.ibabyforteacher.model.requestVO.MailboxListComm_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MailboxDetail_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MailboxInsertComm_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MailboxListComm_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MailboxListComm_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.MailboxList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.im.ActivityIMParentDetails;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;
import com.torlanex.ibabyforteacher.view.myView.MyEditextInput;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 信箱详情界面
 */
public class MailboxDateilsActivity extends BaseActivity implements View.OnClickListener, MyPullRefreshScrollviewInterface {

    private TextView mTextView, mName, mTitle, mMail_time;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    private LayoutInflater mInflater = null;
    private ListView mCommentListview;
    /**
     * Backs CommentAdapetr. Item-click positions and the delete message's index point straight
     * into this list, so its order must match what the adapter shows.
     */
    private List<Comment> mList = new ArrayList<>(); // 用来存放要显示的数据
    private ImageView mBack = null;
    private CircleImageView mIcon = null;
    private Button comment_btn;
    /**
     * mReq_data is written by both the detail thread and the insert thread; mRes_data is only ever
     * set to null.
     */
    private String mReq_data = null, mRes_data = null;
    private MailboxList_SC_2 mailboxList_sc_2;
    /**
     * Message what codes: Tag is the detail response, Tag2 the insert-comment result, Tag3 the
     * comment list and Tag5 the delete result.
     */
    private final int Tag = 1, Tag2 = 2, Tag3 = 3, Tag5 = 5;
    /**
     * mParent_id is the id of the comment being replied to, or null for a top-level comment.
     */
    private String mMail_id = null, mParent_id = null;
    /**
     * startIndex is never changed, so the first page and every pull-down refresh request from
     * index 0, with pages of 10.
     */
    private int startIndex = 0, pageSize = 10;
    /**
     * startRefreshTime is set in initData and on each pull-down. updateComment copies it into
     * lastTime, and load-more sends lastTime as currentTime, so later pages are queried against
     * the same moment as the first page.
     */
    private String startRefreshTime = null, lastTime = null;
    /**
     * Start index for the next load-more page. It is reset to pageSize on a refresh and then
     * advanced by each page's size, e.g. refresh gives 10, and a load-more returning 7 items gives
     * 17.
     */
    private int insert_start = 0;
    private BaseAdapter mAdapter;
    private MyEditextInput myedt;
    private MailboxDetail_SC mEntity_sc = null;

    /**
     * Set after a successful reply; the back button only fires callBacker when it is true.
     */
    private boolean flag = false;//是否评论了
    /**
     * Passed unchanged to callBacker.onCallBack when leaving with a posted reply.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailbox_dateils);
        Intent intent = getIntent();
        mMail_id = intent.getStringExtra("MAIL_ID");
        // type is read only when a MAIL_ID extra exists; otherwise it stays an empty string.
        if (intent.getStringExtra("MAIL_ID") != null) {
            type = intent.getStringExtra("type");
        }
        // init must run first because the handler built in initData writes to the views it looks
        // up.
        init();
        initData();
    }

    private void init() {

        mContext = this;
        mTextView = (TextView) findViewById(R.id.content);
        mTitle = (TextView) findViewById(R.id.title);
        mMail_time = (TextView) findViewById(R.id.mail_time);
        mName = (TextView) findViewById(R.id.name);
        mIcon = (CircleImageView) findViewById(R.id.icon);
        mBack = (ImageView) findViewById(R.id.back);
        comment_btn = (Button) findViewById(R.id.comment_btn);
        comment_btn.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mIcon.setOnClickListener(this);
        mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(this);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // The wrapper is given this activity as its interface, and its pull gestures call
        // doInBackground and onPostExecute with a type.
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview<>(mContext, pullToRefreshScrollView);
        mprs.registerInterface(this);

        mCommentListview = (ListView) findViewById(R.id.comment_details_listview);
        // The adapter keeps the mList reference, so clearing or adding to mList and then calling
        // notifyDataSetChanged refreshes the list view.
        mAdapter = new CommentAdapetr(MailboxDateilsActivity.this, mList);
        mCommentListview.setAdapter(mAdapter);
        mCommentListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a comment makes it the reply target. A non-empty name makes
                // setCommentBar use the reply mode keyed by mParent_id.
                mParent_id = mList.get(position).getId();
                String str = "";
                if (mList.get(position).getName().equals("匿名")) {
                    str = "匿名";
                } else {
                    str = mList.get(position).getName();
                }
                setCommentBar(str);
            }
        });
        mCommentListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                String authorId = mList.get(position).getAuthorId();
                // Only the current user's own comments open the delete dialog; for others the long
                // press is left unconsumed.
                if (!authorId.equals(UserInfoHelper.getInstance().getUserId())) {
                    return false;
                }

                final Dialog dialog = new Dialog(MailboxDateilsActivity.this, R.style.MyDialogTheme);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(R.layout.baby_comment_dialog);
                WindowManager m = MailboxDateilsActivity.this.getWindowManager();
                Display d = m.getDefaultDisplay();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                // The dialog takes 70% of the display width and 50% of its height, e.g. a
                // 1080x1920 display gives 756x960.
                wlp.width = (int) (d.getWidth() * 0.7);
                wlp.height = (int) (d.getHeight() * 0.5);
                wlp.gravity = Gravity.CENTER;
                window.setAttributes(wlp);
                Button delete = (Button) dialog.findViewById(R.id.deleteComm_btn);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured here is used twice: deleteComm sends that
                        // comment's id, and the Tag5 handler later removes that same index after
                        // the server confirms.
                        deleteComm(position);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return true;
            }
        });

    }

    private void initData() {

        // Recorded before the first comment request so that updateComment can copy it into
        // lastTime for later load-more calls.
        startRefreshTime = MyDateUtils.getCurrentTime();

        // The handler must exist before either request thread posts to it.
        messageHandler();

        requestData();

        requestComment();

    }

    private void messageHandler() {

        // Created without a Looper argument, so it handles messages on the thread that runs
        // onCreate.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    //请求详情的数据，解析数据，然后更新界面
                    case Tag:
                        try {
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }

                            mEntity_sc = mGson.fromJson((String) msg.obj, MailboxDetail_SC.class);
                            mailboxList_sc_2 = mEntity_sc.getObject();
                            // The views are updated only when code is "1" and object is non-null.
                            // Any parse failure is caught and printed, leaving the screen
                            // unchanged.
                            if (mEntity_sc.getCode().equals("1")) {
                                if (mEntity_sc.getObject() != null) {
                                    updateView();
                                }
                            }
                            // The detail and insert-comment threads each attach their own response
                            // to their message in msg.obj, and this handler reads it from there.
                            mEntity_sc = null;
                            mRes_data = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // 评论后执行的方法
                    case Tag2:
                        // Cleared on every insert response, so the next comment is top-level
                        // unless a comment is tapped again.
                        mParent_id = null;
                        MailboxInsertComm_SC mailboxInsertComm_sc = mGson.fromJson((String) msg.obj, MailboxInsertComm_SC.class);
                        String code = mailboxInsertComm_sc.getCode();
                        if (code.equals("1")) {
                            // On success the input bar is removed and the first page is reloaded
                            // through requestComment, whose Tag3 result replaces mList.
                            myedt.removeView();
                            Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
                            flag = true;
                            requestComment(); // 发完更新
                        }
                        break;

                    // 请求评论后执行的方法 更新评论界面
                    case Tag3:
                        try {
                            String data = msg.getData().getString("Tag3");
                            MailboxListComm_SC mailboxListComm_sc = mGson.fromJson(data, MailboxListComm_SC.class);
                            // A null or empty page leaves the current list as it is.
                            if (mailboxListComm_sc.getObject() != null && mailboxListComm_sc.getObject().size() > 0) {
                                updateComment(mailboxListComm_sc.getObject(), true);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        break;

                    case Tag5:
                        String res_data = msg.getData().getString("Tag5_2");
                        MessageResultAll_SC result = mGson.fromJson(res_data, MessageResultAll_SC.class);
                        // The index stored by deleteComm is removed from mList only when the
                        // server returns code "1".
                        if (result.getCode().equals("1")) {
                            Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                            int i = msg.getData().getInt("Tag5");
                            mList.remove(i);
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        };
    }

    // 更新界面上文本框内容
    private void updateView() {
        if (mailboxList_sc_2 != null) {
            // Title and content each go through EmojiParser and then ParseEmojiMsgUtil to build
            // spannable text with emoji.
            String temp = EmojiParser.getInstance(mContext).parseEmoji(mailboxList_sc_2.getTitle());
            SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, temp);
            mTitle.setText(spannableString);

            temp = EmojiParser.getInstance(mContext).parseEmoji(mailboxList_sc_2.getContent());
            spannableString = ParseEmojiMsgUtil.getExpression(mContext, temp);
            mTextView.setText(spannableString);
            mName.setText(mailboxList_sc_2.getAuthor());
            mMail_time.setText(mailboxList_sc_2.getDate());
            // Anonymous authors get an empty URL together with the default head resource instead
            // of their avatar URL.
            if (mailboxList_sc_2.getAuthor().equals("匿名")) {
                MyGlide.getInstance().load(mContext, "", mIcon, R.mipmap.icon_defalt_head);
            } else {
                MyGlide.getInstance().load(mContext, mailboxList_sc_2.getAuthorUrl(), mIcon, R.mipmap.icon_defalt_head);
            }
        }
    }


    /**
     * 删除评论
     */
    private void deleteComm(final int position) {
        new Thread() {
            @Override
            public void run() {
                Id_CS id_CS = new Id_CS();
                id_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // The comment id is read from mList inside the worker thread, using the captured
                // position.
                id_CS.setId(mList.get(position).getId());

                String deleteComm_info = mGson.toJson(id_CS);
                String url = LoveBabyConfig.mailbox_deleteComm_url;
                try {
                    String req_data = MyOkHttp.getInstance().post(url, deleteComm_info);
                    Message msg = new Message();
                    msg.what = Tag5;
                    Bundle bundle = new Bundle();
                    // Both the position and the raw response go into the bundle under the keys
                    // that the Tag5 case reads back.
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
     * 请求详情信箱的详情
     */
    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The detail request carries only the mail id and sessionId.
                MailboxDetail_CS mailboxDetail_cs = new MailboxDetail_CS();
                mailboxDetail_cs.setId(mMail_id);
                mailboxDetail_cs.setSessionId(sessionId);

                mReq_data = mGson.toJson(mailboxDetail_cs);

                String url = LoveBabyConfig.mailbox_detail_url;
                try {
                    // The response is attached to the message before it is posted,
                    // because case Tag reads it from msg.obj.
                    String res_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("===返回的详情数据====" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    msg.obj = res_data;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 请求评论列表
     */
    private void requestComment() {

        new Thread(new Runnable() {

            @Override
            public void run() {

                // The initial load and the reload after a reply use startIndex 0 and a fresh
                // current time, not startRefreshTime.
                MailboxListComm_CS request_cs = new MailboxListComm_CS();
                request_cs.setId(mMail_id);
                request_cs.setStartIndex(startIndex);
                request_cs.setPageSize(pageSize);
                request_cs.setSessionId(sessionId);

                request_cs.setCurrentTime(MyDateUtils.getCurrentTime());


                String req_data = mGson.toJson(request_cs);
                MyUtils.LogTrace("信箱详情的请求参数==" + req_data);
                String url = LoveBabyConfig.mailbox_listComm_url;
                try {
                    String res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("===返回的评论数据====" + res_data);
                    Message msg = new Message();
                    msg.what = Tag3;
                    Bundle bundle = new Bundle();
                    // The response is passed under the bundle key "Tag3", which the Tag3 case
                    // reads.
                    bundle.putString("Tag3", res_data);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 更新评论界面
     */
    private void updateComment(List<MailboxListComm_SC_2> data, boolean isRefresh) {

        // Runs on every update, so each load-more after a refresh is anchored to that refresh's
        // time.
        lastTime = startRefreshTime;

        if (isRefresh) {
            // A refresh rebuilds the list from scratch, and the next load-more starts right after
            // the first page slot.
            insert_start = pageSize;
            mList.clear();
        }

        for (int i = 0; i < data.size(); i++) {
            Comment comment = new Comment();
            comment.setId(data.get(i).getId());
            comment.setAuthorId(data.get(i).getAuthorId());
            // Anonymous comments get a null icon URL and their flag set; the others keep the
            // author's URL.
            if (data.get(i).getAuthor().equals("匿名")) {
                comment.setIconURL(null);
                comment.setFlag(true);
            } else {
                comment.setIconURL(data.get(i).getAuthorUrl());
            }
            comment.setUserType(data.get(i).getUserType());
            comment.setName(data.get(i).getAuthor());
            comment.setTime(data.get(i).getDate());
            comment.setCommentContent(data.get(i).getContent());
            // Reply name and content are filled only when the server sends a reply object.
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
            case R.id.icon://头像的点击事件
                // Avatar taps do nothing until the detail has loaded.
                if (mailboxList_sc_2 == null) {
                    return;
                }
                if (mailboxList_sc_2.getAuthor().equals("匿名")) {
                    SimplexToast.show(this, "匿名用户不能查看");
                    return;
                }
                //查看老师和家长
                if (mailboxList_sc_2.getMailFrom().equals("2")) {
                    if(!mailboxList_sc_2.getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {
                        boolean isAllow = true;
                        Intent intent = new Intent(mContext, ActivityIMParentDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userID", mailboxList_sc_2.getAuthorId());
                        bundle.putBoolean("allow", isAllow);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    if(!mailboxList_sc_2.getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {
                        Intent intent = new Intent(mContext, ActivityIMTeacherDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userID", mailboxList_sc_2.getAuthorId());
                        bundle.putBoolean("permiss", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.back:

                // The caller is notified only when a reply was posted in this visit and the user
                // holds authority "63".
                if(flag && UserInfoHelper.getInstance().isHaveAuthority("63"))
                {
                    MyInstance.getInstance().callBacker.onCallBack(type);
                }
                finish();

                break;
            case R.id.comment_btn:
                // The comment button clears the reply target, and the empty name selects top-level
                // mode under key "0".
                mParent_id = null;
                setCommentBar("");
                break;
            default:
                break;
        }
    }

    /**
     * 提交评论
     */
    private void submitComent(final String content) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                MailboxInsertComm_CS entity_cs = new MailboxInsertComm_CS();
                entity_cs.setSessionId(sessionId);
                entity_cs.setMailId(mMail_id);
                entity_cs.setContent(content);
                // pid is whatever mParent_id holds when the thread runs: null for a top-level
                // comment, or the tapped comment's id.
                entity_cs.setPid(mParent_id);
                mReq_data = mGson.toJson(entity_cs);
                String url = LoveBabyConfig.mailbox_insertComm_url;
                try {
                    // Same as the detail request: the response is attached to the message, then
                    // Tag2 is posted.
                    String res_data = MyOkHttp.getInstance().post(url, mReq_data);
                    Message msg = new Message();

                    msg.what = Tag2;
                    msg.obj = res_data;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public List doInBackground(int type) {

        // Builds the list request for a pull gesture and returns the URL at index 0 and the JSON
        // body at index 1.
        MailboxListComm_CS request_cs = new MailboxListComm_CS();
        request_cs.setId(mMail_id);
        request_cs.setSessionId(sessionId);
        request_cs.setPageSize(pageSize);

        // type 1 为下拉刷新，其余为加载更多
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

        MyUtils.LogTrace("信箱详情的请求参数：" + req_data);
        String url = LoveBabyConfig.mailbox_listComm_url;

        List<String> data = new ArrayList<>();
        data.add(url);
        data.add(req_data);

        return data;
    }

    @Override
    public void onPostExecute(String result, int type) {

        MyUtils.LogTrace("信箱详情的返回参数：" + result);

        // A code other than "1" leaves the list and the paging state untouched.
        MailboxListComm_SC result_Data = mGson.fromJson(result, MailboxListComm_SC.class);
        if (result_Data.getCode().equals("1")) {
            if (type == 1) {
                updateComment(result_Data.getObject(), true);
            } else {
                // insert_start is advanced before the size check, so an empty page adds 0 and only
                // shows the "no more data" toast.
                insert_start += result_Data.getObject().size();
                if (result_Data.getObject().size() > 0) {
                    updateComment(result_Data.getObject(), false);
                } else {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 输入回复
     */
    private void setCommentBar(String str) {
        ViewGroup fl = (ViewGroup) findViewById(R.id.fl);

        if (myedt == null) {
            MyUtils.LogTrace("myedt为空");
            myedt = new MyEditextInput(mContext);
        }


        // An empty name means a top-level comment: the text stored in inputData under key "0" is
        // restored, or the field is cleared. Otherwise the text stored under mParent_id is used.
        if (TextUtils.isEmpty(str)) {

            if (myedt.inputData.get("0") != null) {
                myedt.setText(myedt.inputData.get("0"));
            } else {
                myedt.setText("");
            }
            // The hint is cleared only in top-level mode; reply mode leaves the hint as it was.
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

        // The bar is attached to the fl container with the target name. Its callback rejects empty
        // text with a toast and otherwise submits the text as a comment.
        myedt.addView(fl, str, new MyEditextInput.MyEditInputCallBack<String>() {
            @Override
            public void onCallBack(String str) {
                if (TextUtils.isEmpty(str)) {
                    Toast.makeText(mContext, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    submitComent(str);
                }
            }
        });
    }
}

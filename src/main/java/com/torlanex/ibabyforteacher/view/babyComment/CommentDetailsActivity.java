/*
 * Displays one child's remark (student, class, content with emoji, teacher, score) and the comment
 * thread under it, and lets the viewer reply, delete their own comments, or delete the whole
 * remark. Each network call runs on its own background thread and reports back through a
 * main-thread Handler, using one of five message codes. Responses travel either in shared fields
 * (req_data, req_data4, req_data5) or in the message Bundle. The comment list is held in mList,
 * which the adapter reads directly. Pull-to-refresh and load-more go through the
 * MyPullRefreshScrollviewInterface callbacks, which share the paging cursors insert_start,
 * lastTime and startRefreshTime with updateComment.
 */
package com.torlanex.ibabyforteacher.view.babyComment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.CommentAdapetr;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.entity.Comment;
import com.torlanex.ibabyforteacher.model.requestVO.BabyCommentDetails_CS;
import com.torlanex.ibabyforteacher.model.requestVO.BabyInsertComm_CS;
import com.torlanex.ibabyforteacher.model.requestVO.BabyListCommentDetails_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Id_CS;
import com.torlanex.ibabyforteacher.model.responseVO.BabyCommentDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.BabyCommentDetails_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.BabyListCommentDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.BabyListCommentDetails_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;
import com.torlanex.ibabyforteacher.view.myView.MyEditextInput;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and as the pull-to-refresh callback target
 * registered in init.
 */
public class CommentDetailsActivity extends BaseActivity implements OnClickListener,
        MyPullRefreshScrollviewInterface {
    /**
     * Identifies the remark on the server; every request in this class is built around it.
     */
    private String commentId;
    /**
     * Author of the remark; compared with the current user to decide whether the edit menu is
     * shown.
     */
    private String teacherId;
    private Context mContext;
    private ImageView teacher_icon;
    private ImageView update_iv;
    private TextView grade_text;
    private TextView baby_name;
    private TextView date_tv;
    private TextView teacher_name;
    private TextView school_name;
    private TextView content_tv;
    private RatingBar ratingBar;
    private String studentUrl;
    private ListView mCommentListview;
    private Button comment_btn;
    private MyEditextInput myedt;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    /**
     * Detail response written by the getCommentData thread and read by the Tag branch of the
     * handler, which then clears it.
     */
    private String req_data = null;
    private String req_data4 = null;
    private String req_data5 = null;
    private Gson gson = null;
    /**
     * Message codes: 1 remark detail, 2 comment list, 3 comment deleted, 4 reply posted, 5 remark
     * deleted.
     */
    private final int Tag = 1;
    private final int Tag2 = 2;
    private final int Tag3 = 3;
    private final int Tag4 = 4;
    private final int Tag5 = 5;
    private Handler mHandler = null;
    private BabyCommentDetails_SC babyCommentDetails_SC = null;
    private BabyCommentDetails_SC_2 babyCommentDetails_SC_2 = null;
    private BaseAdapter mAdapter;
    private List<Comment> mList = new ArrayList<>();
    private ImageView mBack = null;
    /**
     * Not reassigned in this class, so refresh requests always ask for the first page.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Offset for load-more requests. It is reset to pageSize on refresh and advanced by each page
     * that is loaded.
     */
    private int insert_start = 0;
    /**
     * Request time reused by load-more requests so that later pages are queried at the same moment
     * as the first page.
     */
    private String lastTime = null;
    private String startRefreshTime = null;
    /**
     * Id of the comment being replied to; an empty string means a top-level comment on the remark.
     */
    private String mParent_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must exist before initEvent, the adapter before the handler
        // uses it, and mHandler before the fetch threads post to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_baby_comment_details);
        // 获取传递的参数
        Intent intent = getIntent();
        // teacherId must be present in the Intent, because initEvent calls equals on it.
        commentId = intent.getStringExtra("commentId");
        teacherId = intent.getStringExtra("teacherId");
        studentUrl = intent.getStringExtra("studentUrl");

        gson = new Gson();
        init();
        initEvent();
        showListView();
        messageHandler();
        getCommentData();// 获取评语详情数据
        getCommentListViewData();// 获取评论列表数据

    }

    /**
     * 初始化点击事件
     */
    private void initEvent() {
        mBack.setOnClickListener(this);//返回按钮
        comment_btn.setOnClickListener(this);//评论按钮
        // The more button appears only when the viewer wrote the remark or holds the "71"
        // authority reported by UserInfoHelper.
        if (!teacherId.equals(UserInfoHelper.getInstance().getUserId()) && !UserInfoHelper.getInstance().isHaveAuthority("71")) {
            update_iv.setVisibility(View.GONE);
        } else {
            update_iv.setVisibility(View.VISIBLE);
            update_iv.setOnClickListener(this);
        }

    }

    private void init() {
        mContext = this;
        // Seeds startRefreshTime so that the first updateComment copies a non-null time into
        // lastTime.
        startRefreshTime = MyDateUtils.getCurrentTime();
        startRefreshTime = MyDateUtils.getCurrentTime();
        mBack = (ImageView) findViewById(R.id.back);
        baby_name = (TextView) findViewById(R.id.baby_name);
        grade_text = (TextView) findViewById(R.id.grade_text);
        content_tv = (TextView) findViewById(R.id.content_tv);
        teacher_name = (TextView) findViewById(R.id.teacher_name);
        school_name = (TextView) findViewById(R.id.school_name);
        date_tv = (TextView) findViewById(R.id.date_tv);
        ratingBar = (RatingBar) findViewById(R.id.RatingBar);
        teacher_icon = (ImageView) findViewById(R.id.teacher_icon);
        teacher_icon.setOnClickListener(this);
        update_iv = (ImageView) findViewById(R.id.update_iv);
        comment_btn = (Button) findViewById(R.id.comment_btn);// 评论
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // The wrapper calls doInBackground and onPostExecute on this activity when the user pulls
        // to refresh or to load more.
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview(mContext, pullToRefreshScrollView);
        mprs.registerInterface(this);
    }


    private void messageHandler() {
        // Created in onCreate on the main thread, so every branch below may touch views safely.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Remark detail fetched by getCommentData; the raw JSON is in req_data.
                    case Tag:
                        try {
                            // 关闭Dialog对话框
                            if (pd.isShowing())
                                pd.dismiss();

                            // Any parse failure or null object is swallowed by the broad catch,
                            // leaving the header empty.
                            babyCommentDetails_SC = gson.fromJson(req_data, BabyCommentDetails_SC.class);
                            babyCommentDetails_SC_2 = babyCommentDetails_SC.getObject();
                            if (babyCommentDetails_SC.getCode() == 1) {
                                // 获取成功 显示数据
                                ShowView();
                            }

                            // Both are cleared after use; babyCommentDetails_SC_2 is kept because
                            // ShowView reads it.
                            babyCommentDetails_SC = null;
                            req_data = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // First-page list response carried in the Bundle under "Tag2". An empty or
                    // missing list leaves the current rows untouched.
                    case Tag2:
                        try {
                            String data = msg.getData().getString("Tag2");
                            BabyListCommentDetails_SC data_sc = gson.fromJson(data, BabyListCommentDetails_SC.class);
                            if (data_sc.getObject() != null && data_sc.getObject().size() > 0) {
                                // 更新评论列表
                                updateComment(data_sc.getObject(), true);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }


                        break;
                    // Deleted comment: the Bundle carries the response and the row position that
                    // was long-pressed.
                    case Tag3:
                        String res_data = msg.getData().getString("Tag3_2");
                        MessageResultAll_SC result = gson.fromJson(res_data, MessageResultAll_SC.class);
                        // The code is compared as the string "1" here, unlike the int read in the
                        // Tag4 branch.
                        if (result.getCode().equals("1")) {

                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                            int id = msg.getData().getInt("Tag3");
                            // Removes by index, so it relies on mList being unchanged between the
                            // long press and this response.
                            mList.remove(id);
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                    // Reply posted. On success the input bar is closed and the list is reloaded
                    // after 1500 ms.
                    case Tag4:
                        try {
                            JSONObject ja = new JSONObject(req_data4);
                            int code = ja.getInt("code");
                            if (code == 1) {
                                Toast.makeText(CommentDetailsActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                                myedt.removeView();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The fetch runs on another thread, so clearing mList
                                        // right after is safe: the Tag2 response arrives later and
                                        // refills it.
                                        getCommentListViewData();
                                        mList.clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }, 1500);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    // Remark deleted. The registered callBacker is told before the activity
                    // closes.
                    case Tag5:
                        try {
                            JSONObject ja = new JSONObject(req_data5);
                            ja.getString("message");
                            String code = ja.getString("code");

                            // Proceeds only when the code string is "1".
                            if (code.equals("1") && "1".equals(code)) {
                                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                MyInstance.getInstance().callBacker.onCallBack("删除成功");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }

            ;
        };

    }

    /**
     * 显示德育评语数据
     */
    private void ShowView() {

        baby_name.setText(babyCommentDetails_SC_2.getStudentName());
        grade_text.setText(babyCommentDetails_SC_2.getClassName());
        // 设置评语文本
        String unicode = EmojiParser.getInstance(mContext).parseEmoji(babyCommentDetails_SC_2.getContent());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext,
                unicode);
        content_tv.setText(spannableString);
        teacher_name.setText(babyCommentDetails_SC_2.getTeacherName());
        school_name.setText(babyCommentDetails_SC_2.getName());
        date_tv.setText("发布于" + babyCommentDetails_SC_2.getDate());
        ratingBar.setRating(babyCommentDetails_SC_2.getScore());
        // Loads the teacher avatar, falling back to the default head icon.
        MyGlide.getInstance().load(mContext, babyCommentDetails_SC_2.getTeacherUrl(), teacher_icon, R.mipmap.icon_defalt_head);

    }


    /**
     * 显示 ListView
     */
    private void showListView() {
        mCommentListview = (ListView) findViewById(R.id.comment_details_listview);
        // 通过自定义的Adapter，显示ListView
        mAdapter = new CommentAdapetr(this, mList);
        mCommentListview.setAdapter(mAdapter);
        //设置条目点击事件
        mCommentListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row makes that comment the reply target; its author name becomes the
                // input hint.
                mParent_id = mList.get(position).getId();
                setCommentBar(mList.get(position).getName());
            }
        });
        //长按删除自己的评论
        mCommentListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only the current user's own comments open the delete dialog. Returning true in
                // every case consumes the long press, so no click follows it.
                if (UserInfoHelper.getInstance().getUserId().equals(mList.get(position).getAuthorId())) {// 是自己的就长按删除
                    final Dialog dialog = new Dialog(CommentDetailsActivity.this, R.style.MyDialogTheme);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.baby_comment_dialog);
                    // 获取Dialog的窗口对象及其参数
                    WindowManager m = getWindowManager();
                    Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    // On a 1080×1920 display the dialog is 756 wide and 960 high (70% and 50%).
                    wlp.width = (int) (d.getWidth() * 0.7);
                    wlp.height = (int) (d.getHeight() * 0.5);
                    wlp.gravity = Gravity.CENTER;
                    window.setAttributes(wlp);
                    // 获取删除按钮
                    Button delete = (Button) dialog.findViewById(R.id.deleteComm_btn);
                    delete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The captured position is used both for the request and for the later
                            // removal in the Tag3 branch.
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
     * 设置评论文本框
     *
     * @param str
     */
    private void setCommentBar(String str) {
        ViewGroup fl = (ViewGroup) findViewById(R.id.fl);
        // A new input bar is built on each call. Drafts are looked up in inputData under mapKey:
        // "0" for top-level, otherwise the parent comment id.
        myedt = new MyEditextInput(mContext);
        // An empty name means the comment button was pressed, so this is a top-level comment.
        if (TextUtils.isEmpty(str)) {// 输入对象为空就是直接评论，mapKey 设置为 “0”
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
        // The callback reads mParent_id when the text is submitted, not when the bar was opened.
        myedt.addView(fl, str, new MyEditextInput.MyEditInputCallBack<String>() {
            @Override
            public void onCallBack(String str) {
                if (TextUtils.isEmpty(str)) {
                    Toast.makeText(mContext, "输入信息不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    addWorkComments(mParent_id, str);
                }

            }
        });
    }

    /**
     * 删除评论
     */
    private void deleteComm(final int position) {

        // Runs on a worker thread. On IOException no message is sent and the row stays.
        new Thread() {
            public void run() {
                Id_CS id_CS = new Id_CS();
                id_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // Reads mList from the worker thread when the request is built.
                id_CS.setId(mList.get(position).getId());
                String deleteComm_info = gson.toJson(id_CS);

                String url = LoveBabyConfig.remark_deleteComm_url;
                try {
                    String req_data3 = MyOkHttp.getInstance().post(url, deleteComm_info);
                    // 返回操作结果，显示Toast信息
                    Message msg = new Message();
                    msg.what = Tag3;
                    Bundle bundle = new Bundle();
                    bundle.putInt("Tag3", position);
                    bundle.putString("Tag3_2", req_data3);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();


    }


    /**
     * 获取列表数据
     */
    private void getCommentListViewData() {
        // Fetches the first page of comments and hands the raw JSON to the handler as message
        // Tag2.
        new Thread() {
            public void run() {
                BabyListCommentDetails_CS babyListCommentDetails_CS = new BabyListCommentDetails_CS();
                babyListCommentDetails_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                babyListCommentDetails_CS.setId(commentId);
                babyListCommentDetails_CS.setStartIndex(startIndex);
                babyListCommentDetails_CS.setPageSize(pageSize);
                // Uses the current time, unlike load-more requests, which reuse lastTime.
                babyListCommentDetails_CS.setCurrentTime(MyDateUtils.getCurrentTime());
                String babyListCommentDetails_info = gson.toJson(babyListCommentDetails_CS);
                String url = LoveBabyConfig.remark_listComm_url;
                try {
                    String req_data2 = MyOkHttp.getInstance().post(url, babyListCommentDetails_info);
                    // 获取成功
                    Message msg = new Message();
                    msg.what = Tag2;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag2", req_data2);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 更新评语列表
     */
    private void updateComment(List<BabyListCommentDetails_SC_2> data, boolean isRefresh) {
        // Pins lastTime to the time of the latest refresh, so later pages stay consistent with it.
        lastTime = startRefreshTime;
        if (isRefresh) {
            // Refresh resets the load-more offset to one page, even if fewer rows came back.
            // Example: refresh → 10, then a load-more returning 7 rows → 17.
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
            // The reply fields are filled only when the comment answers another one.
            if (data.get(i).getReplyObject() != null) {
                comment.setReplyName(data.get(i).getReplyObject().getAuthor());
                comment.setReplyContent(data.get(i).getReplyObject().getContent());
            }
            mList.add(comment);
        }
        mAdapter.notifyDataSetChanged();
    }

    /*
     * 点击事件
     *
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:// 返回
                finish();
                break;
            case R.id.comment_btn:// 点击评论
                // Resets the target so the new comment is posted to the remark rather than as a
                // reply.
                mParent_id = "";
                setCommentBar("");
                break;
            case R.id.teacher_icon://点击老师头像
                EnterTearcherDetails();
                break;
            case R.id.update_iv://更多
                initPopupWindow(update_iv);
                break;
        }
    }

    /**
     * 点击老师头像 进入老师信息界面
     */
    private void EnterTearcherDetails() {

        Intent intent = new Intent(this, ActivityIMTeacherDetails.class);
        Bundle b = new Bundle();
        // The teacher details screen receives the remark author's id under "userID" and permiss
        // set to true.
        b.putString("userID", teacherId);
        b.putBoolean("permiss", true);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * 初始化弹出窗口
     *
     * @param v
     */
    private void initPopupWindow(View v) {
        View view = View.inflate(this, R.layout.growth_delete_popupwindow, null);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        LinearLayout alter = (LinearLayout) view.findViewById(R.id.alter_lly);
        LinearLayout delete = (LinearLayout) view.findViewById(R.id.delete_lly);
        // Only the delete action is offered; the edit entry is hidden.
        alter.setVisibility(View.GONE);
        delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // 创建一个Dialog对话框
                final Dialog dialog = new Dialog(CommentDetailsActivity.this, R.style.MyDialogTheme);
                // 获取Dialog的窗口对象及其参数
                WindowManager wm = getWindowManager();
                Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                // 70% of the screen width and 40% of its height, e.g. 756×768 on 1080×1920.
                wlp.width = (int) (d.getWidth() * 0.7);
                wlp.height = (int) (d.getHeight() * 0.4);
                window.setAttributes(wlp);
                dialog.setContentView(R.layout.delete_baby_comment_dialog);
                Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
                Button delete = (Button) dialog.findViewById(R.id.delete_btn);
                cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                delete.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteComment();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Outside-touchable and focusable with a background drawable, so a tap outside or Back
        // dismisses the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transprent)));
        // Shown below the more icon, offset 30 px right and 25 px down.
        popupWindow.showAsDropDown(v, 30, 25);
    }

    /**
     * 删除评语
     */
    private void deleteComment() {

        new Thread() {
            public void run() {
                Id_CS id_CS = new Id_CS();
                id_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                id_CS.setId(commentId);
                String id_CS_Info = gson.toJson(id_CS);

                String url = LoveBabyConfig.remark_delete_url;

                try {
                    // The response is stored in req_data5 before the message is sent, so the
                    // handler sees it when Tag5 arrives.
                    req_data5 = MyOkHttp.getInstance().post(url, id_CS_Info);
                    //  获取成功， 通知 handler 做处理
                    Message msg = new Message();
                    msg.what = Tag5;
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();


    }

    /**
     * 获取评语详情
     */
    private void getCommentData() {

        // Fetches the remark header by its id and author; the result goes through req_data to the
        // Tag branch.
        new Thread() {
            public void run() {
                BabyCommentDetails_CS babyCommentDetails_CS = new BabyCommentDetails_CS();
                babyCommentDetails_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                babyCommentDetails_CS.setId(commentId);
                babyCommentDetails_CS.setTeacherId(teacherId);
                String babyCommentDetails_info = gson.toJson(babyCommentDetails_CS);

                String url = LoveBabyConfig.remark_detail_url;

                try {
                    // On IOException the handler is never notified, so the header stays blank.
                    req_data = MyOkHttp.getInstance().post(url, babyCommentDetails_info);
                    //  获取成功， 通知 handler 做处理
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * 添加评论或回复评论
     *
     * @param pid
     */
    private void addWorkComments(final String pid, final String s) {

        // Posts a new comment on the worker thread; the result is read in the Tag4 branch.
        new Thread() {
            public void run() {

                BabyInsertComm_CS babyInsertComm_CS = new BabyInsertComm_CS();
                babyInsertComm_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                babyInsertComm_CS.setRemarkId(commentId);
                babyInsertComm_CS.setContent(s);
                // pid is empty for a top-level comment, otherwise the id of the comment being
                // answered.
                babyInsertComm_CS.setPid(pid);
                String insertComm = gson.toJson(babyInsertComm_CS);
                String url = LoveBabyConfig.remark_insertComm_url;
                try {
                    req_data4 = MyOkHttp.getInstance().post(url, insertComm);
                    //  获取成功， 通知 handler 做处理
                    Message msg = new Message();
                    msg.what = Tag4;
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public List doInBackground(int type) {
        // Covers a load-more before any list has been applied.
        if (lastTime == null) lastTime = MyDateUtils.getCurrentTime();
        BabyListCommentDetails_CS request_cs = new BabyListCommentDetails_CS();
        request_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        request_cs.setId(commentId);
        request_cs.setPageSize(pageSize);
        // Type 1 is a refresh: a fresh timestamp and the first page. The timestamp is recorded in
        // startRefreshTime, which updateComment later copies into lastTime.
        if (type == 1) {
            String currentTime = MyDateUtils.getCurrentTime();
            request_cs.setCurrentTime(currentTime);
            request_cs.setStartIndex(startIndex);
            startRefreshTime = currentTime;
        } else {
            // Load-more reuses the pinned time and continues from insert_start.
            request_cs.setCurrentTime(lastTime);
            request_cs.setStartIndex(insert_start);
        }
        String req_data = mGson.toJson(request_cs);
        String url = LoveBabyConfig.remark_listComm_url;
        // Returns a two-element list with the URL first and the JSON body second.
        List<String> data = new ArrayList<>();
        data.add(url);
        data.add(req_data);
        return data;
    }

    @Override
    public void onPostExecute(String result, int type) {
        BabyListCommentDetails_SC result_Data = gson.fromJson(result, BabyListCommentDetails_SC.class);
        // Any code other than the string "1" shows the server message and leaves the list as it
        // is.
        if (!result_Data.getCode().equals("1")) {
            Toast.makeText(mContext, result_Data.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (type == 1) {
            // Unlike the Tag2 branch, a refresh here clears the list even when the page is empty.
            updateComment(result_Data.getObject(), true);
        } else {
            // The offset grows by the number of rows received; an empty page adds 0 and shows the
            // no-more-data toast.
            insert_start += result_Data.getObject().size();
            if (result_Data.getObject().size() <= 0) {
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
            } else {
                updateComment(result_Data.getObject(), false);
            }
        }
    }
}

/*
 * Shows one class-circle post that arrives in the intent and lets the user like it, collect it,
 * comment on it, delete their own comments, share it, edit it or delete it. The detail, comment,
 * like, collect and delete requests each run on a new Thread that posts Gson-built JSON through
 * MyOkHttp and sends the response to mHandler under one of the Tag codes. mHandler then calls the
 * matching tagNFuc method, which parses the reply and updates the views and mList. Pull-to-refresh
 * and load-more go through MyPullRefreshScrollview, which calls doInBackground for the request and
 * onPostExecute with the response. getHandlerMessage must run before any request method, because
 * every worker thread sends to mHandler.
 */
package com.torlanex.ibabyforteacher.view.classesSpace;

import android.app.Activity;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.ImageShow;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.CommentAdapetr;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.entity.Comment;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyDeleteCollect_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyDeleteLike_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyDetail_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyInsertCollect_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyInsertComm_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyInsertLike_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyListComm_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Id_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyDetail_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyDetail_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyListComm_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyListComm_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyList_SC_3_FileList;
import com.torlanex.ibabyforteacher.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.growth.GrowthRecordBabySelectActivity;
import com.torlanex.ibabyforteacher.view.myView.MyEditextInput;
import com.torlanex.ibabyforteacher.view.myView.MyImageView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibabyforteacher.view.myView.MyTextView;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for its own toolbar buttons and as the callback target of
 * MyPullRefreshScrollview, so doInBackground and onPostExecute below are driven by that wrapper,
 * not by this class.
 */
public class ClassSpaceDetailsActivity extends Activity implements View.OnClickListener,MyPullRefreshScrollviewInterface {
    private ImageView mBack,iv_update;
    private MyTextView like_btn,collect_btn;
    private TextView latest_tv,share_btn,comment_btn,class_name_tv,content_tv,date_tv;
    private RelativeLayout mImage_layout;
    /**
     * Backing list of CommentAdapetr; positions in this list are what the tap, long-press and
     * delete paths use to find a comment's id, so it must stay in step with the adapter.
     */
    private List<Comment> mList=new ArrayList<Comment>();
    /**
     * Thumbnail handed to the share sheet; filled asynchronously by the MyGlide callback in init,
     * replaced by the bundled share icon when the download yields null, and null until that
     * callback runs.
     */
    private Bitmap logo_bp=null;
    private BaseAdapter mAdapter;
    private Context mContext;
    /**
     * Responses of the comment-insert and post-delete requests are stored here by the worker
     * thread and read by the handler on Tag7 and Tag9, instead of travelling in the message
     * Bundle.
     */
    private String req_data7=null,req_data9=null;
    private Gson gson=null;
    private ListView mCommentListview;
    /**
     * Last like or collect direction read from a handler message; true means the insert request
     * was sent, false the delete request.
     */
    private Boolean bol;
    /**
     * Server copy of the post, set in tagFuc and holding the counts plus isLike and isCollect;
     * text, author, date and files still come from classDailyList_SC_2, the copy passed in the
     * intent.
     */
    private ClassDailyDetail_SC_2 classDailyDetail_SC_2;
    private LayoutInflater mInflater=null;
    private Handler mHandler=null;
    private ClassDailyList_SC_2 classDailyList_SC_2;
    /**
     * URLs of the post's files in list order, built by layoutImage; stays null for a post with no
     * files, and sharedToGrowth checks for that.
     */
    private List<String> mDatas=null;
    private String classDailyId;
    /**
     * Start offset of the last path segment, reused inside the sharedToGrowth loop.
     */
    private int start;
    private int end;
    private FrameLayout flContainer;
    private String key_URL;
    private List<ClassDailyList_SC_3_FileList> classDailyList_SC_3_FileList;
    /**
     * Set true in the share branch when the author teaches the post's class; nothing resets it, so
     * once true it stays true for later share taps on this screen.
     */
    private boolean ispowers;

    private PullToRefreshScrollView pullToRefreshScrollView;
    private MyEditextInput myedt;
    /**
     * Comment page offset for the first page and for a refresh; nothing here changes it from 0.
     */
    private int startIndex=0;
    private int pageSize=10;
    /**
     * lastTime is the time snapshot sent with load-more requests, copied from startRefreshTime
     * each time updateComment runs, so later pages are asked for against the same moment as the
     * first page.
     */
    private String lastTime=null;
    private String startRefreshTime=null;
    private MyProgressDialog pd;
    /**
     * Id of the comment being replied to; an empty string means a top-level comment. It is set by
     * tapping a comment row, and cleared by the chat button and by each comment-list response.
     */
    private String mParent_id="";
    /**
     * Offset for the next load-more page. It is reset to pageSize when the list is replaced and
     * grows by each appended page's size. For example, 10 after a refresh becomes 17 after a
     * load-more that returns 7 comments.
     */
    private int insert_start=0;
    /**
     * Four icons built in updateView: indexes 0 and 1 are the not-liked and liked icons, 2 and 3
     * the not-collected and collected icons; null until the first detail response arrives.
     */
    private Drawable[] drawable;
    /**
     * Message codes for mHandler: Tag is the detail, Tag2 and Tag3 like insert and delete, Tag4
     * and Tag5 collect insert and delete, Tag6 the comment list, Tag7 the comment insert, Tag8 the
     * comment delete, Tag9 the post delete.
     */
    private final int Tag=1,Tag2=2,Tag3=3,Tag4=4,Tag5=5,Tag6=6,Tag7=7,Tag8=8,Tag9=9;
    private String viedeoKey;
    /**
     * Becomes "1" when the intent carries any isCollectGrade extra, whatever its value; in that
     * case the edit/delete button is hidden.
     */
    private String isCollectGrade="0";
    private String msg_data=null;
    private MessageResultAll_SC result=null;
    private List<String> img_key=null;
    private View noDataView;
    String status;
    /**
     * "0" for image and "1" for video, taken from the file's urlType only when the post has
     * exactly one file; posts with several files or none keep "0".
     */
    String urlType="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_spce_details);

        // Must run first: it reads classDailyList_SC_2 from the intent, which the visibility check
        // below and every request use.
        init();

        // For a post whose visible value is "1", init has already shown the empty view. No list,
        // handler or request is set up, so mAdapter and mHandler stay null for this screen.
        if (!"1".equals(classDailyList_SC_2.getVisible())){
            showListView();

            // The handler has to exist before getData and getListViewData start threads that send
            // to it.
            getHandlerMessage();

            getData();

            getListViewData();
        }
    }

    private void init() {
        mContext=this;
        gson=new Gson();

        Intent intent = getIntent();
        // Everything after this reads classDailyList_SC_2 without a null check, so callers must
        // always put this serializable extra.
        classDailyList_SC_2=(ClassDailyList_SC_2) intent.getSerializableExtra("classDailyList_SC_2");

        // Only the presence of the extra is tested, not its content.
        if (intent.getStringExtra("isCollectGrade")!=null){
            isCollectGrade="1";
        }

        classDailyId= classDailyList_SC_2.getId();

        mInflater=LayoutInflater.from(this);
        pd=new MyProgressDialog(mContext);
        // Both timestamps start at the current time, so a load-more before any refresh still sends
        // a time value.
        lastTime= MyDateUtils.getCurrentTime();
        startRefreshTime=MyDateUtils.getCurrentTime();

        pullToRefreshScrollView=(PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);
        // The wrapper takes over the pull gestures and calls back doInBackground and onPostExecute
        // on this activity.
        MyPullRefreshScrollview mprs=new MyPullRefreshScrollview<>(mContext,pullToRefreshScrollView);
        mprs.registerInterface(this);

        flContainer=(FrameLayout)findViewById(R.id.fl_container);
        mBack = (ImageView) findViewById(R.id.back);
        like_btn=(MyTextView)findViewById(R.id.love);
        latest_tv=(TextView)findViewById(R.id.comment_latest);
        comment_btn=(TextView)findViewById(R.id.chat);
        // A commentFlag of "0" hides both the comment button and the latest-comments label, so no
        // comment bar can be opened from the toolbar.
        if ("0".equals(classDailyList_SC_2.getCommentFlag())){
            latest_tv.setVisibility(View.GONE);
            comment_btn.setVisibility(View.GONE);
        }
        collect_btn=(MyTextView)findViewById(R.id.collection);
        share_btn=(TextView)findViewById(R.id.share);
        iv_update=(ImageView)findViewById(R.id.iv_update);
        mImage_layout=(RelativeLayout)findViewById(R.id.img_layout);

        class_name_tv=(TextView)findViewById(R.id.class_name_tv);
        content_tv=(TextView)findViewById(R.id.content_tv);
        date_tv=(TextView)findViewById(R.id.date_tv);

        //监听
        mBack.setOnClickListener(this);
        like_btn.setOnClickListener(this);
        collect_btn.setOnClickListener(this);
        comment_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);
        iv_update.setOnClickListener(this);

        if ("1".equals(classDailyList_SC_2.getVisible())){ //动态内容不可见
            pullToRefreshScrollView.setVisibility(View.GONE);
            noDataView = mInflater.inflate(R.layout.view_empty, null);
            ((TextView) noDataView.findViewById(R.id.tv_warm)).setText("啊噢，动态内容不见了");
            flContainer.addView(noDataView);
        }else {
            //修改删除按钮是否显示
            String type;
            // Holders of authority 74 may edit or delete any post (type "0"); everyone else (type
            // "1") only sees the button on posts whose authorId equals their own user id.
            if (UserInfoHelper.getInstance().isHaveAuthority("74")){  //超级管理员权限 74
                type="0";
            }else{  //非超级管理员权限
                type="1";
            }
            switch (type){
                case "0": //超级管理员权限
                    iv_update.setVisibility(View.VISIBLE);
                    break;
                case "1": //非超级管理员权限，仅作者本人可修改删除
                    if (UserInfoHelper.getInstance().getUserId().equals(classDailyList_SC_2.getAuthorId())){
                        iv_update.setVisibility(View.VISIBLE);
                    }else{
                        iv_update.setVisibility(View.GONE);
                    }
                    break;
            }

            // Opened from a collection, the button is hidden whatever the authority check decided.
            if(isCollectGrade.equals("1")){
                iv_update.setVisibility(View.GONE);
            }

            //显示九宫格图片
            classDailyList_SC_3_FileList =classDailyList_SC_2.getFileList();
            // Runs from the intent copy before any request, so urlType, viedeoKey and mDatas are
            // known before the share or edit actions can be used.
            layoutImage(classDailyList_SC_3_FileList);

            //学校logo转bitmap，用作分享图片
            String logoURL= UserInfoHelper.getInstance().getTeacherInfo().getLogoUrl();
            // The logo bitmap only serves as the share thumbnail, so the download runs here in the
            // background and the share button still works while logo_bp is unset.
            MyGlide.getInstance().downLoad(mContext, logoURL, new MyGlide.MyGlideCall<Bitmap>() {
                @Override
                public void onCallBack(Bitmap bp) {
                    logo_bp=bp;
                    if (bp==null){
                        MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                        logo_bp=BitmapFactory.decodeResource(getResources(),R.mipmap.icon_share_logo);
                    }
                }
            });
        }
    }

//	1.班级朋友圈评论提交
    private void addClassDailyComments(final String pid,final String comment) {
        // Posts a comment, or a reply when pid is a comment id, and signals Tag7. On an
        // IOException only the stack trace is printed, so no message reaches the UI and the input
        // bar stays open.
        new Thread(){
            @Override
            public void run() {
                ClassDailyInsertComm_CS classDailyInsertComm_CS =new ClassDailyInsertComm_CS();
                classDailyInsertComm_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                classDailyInsertComm_CS.setContent(comment);
                classDailyInsertComm_CS.setDailyId(classDailyList_SC_2.getId());
                classDailyInsertComm_CS.setPid(pid);
                String classDailyInsertComm_Info = gson.toJson(classDailyInsertComm_CS);
                String url= LoveBabyConfig.classDaily_insertComm_url;
                try {
                    req_data7 = MyOkHttp.getInstance().post(url, classDailyInsertComm_Info);
                    Message msg = new Message();
                    msg.what = Tag7;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }

    private void getHandlerMessage() {
        // The no-argument Handler binds to the Looper of the thread that creates it; created from
        // onCreate, it runs handleMessage on the UI thread, which is why the tagNFuc methods may
        // touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what==Tag){
                    msg_data = msg.getData().getString("Tag");
                    MyUtils.LogTrace("班级圈详情初始化："+msg_data);
                    tagFuc(msg_data);
                }
                // Tag2 and Tag3 both go to tag2Fuc; the isLike boolean in the Bundle tells whether
                // the reply is for adding or removing the like.
                if (msg.what==Tag2){
                    msg_data = msg.getData().getString("Tag2");
                    bol = msg.getData().getBoolean("isLike");
                    tag2Fuc(msg_data,bol);
                }
                if (msg.what==Tag3){
                    msg_data = msg.getData().getString("Tag3");
                    bol = msg.getData().getBoolean("isLike");
                    tag2Fuc(msg_data,bol);
                }
                if (msg.what==Tag4){
                    msg_data = msg.getData().getString("Tag4");
                    bol = msg.getData().getBoolean("isCollect");
                    tag4Fuc(msg_data,bol);
                }

                if (msg.what==Tag5){
                    msg_data = msg.getData().getString("Tag5");
                    bol = msg.getData().getBoolean("isCollect");
                    tag4Fuc(msg_data,bol);
                }
                if (msg.what==Tag6){
                    msg_data = msg.getData().getString("Tag6");
                    tag6Fuc(msg_data);
                }
                // Tag7 and Tag9 carry no Bundle; their responses are read from the req_data7 and
                // req_data9 fields written by the worker thread.
                if (msg.what==Tag7){
                    tag7Fuc(req_data7);
                }
                // The comment-delete message carries both the list position captured in deleteComm
                // and the server response.
                if (msg.what==Tag8){
                    String res_data = msg.getData().getString("Tag8_2");
                    int id = msg.getData().getInt("Tag8");
                    tag8Fuc(res_data,id);
                }
                if (msg.what==Tag9){
                    tag9Fuc(req_data9);
                }
            }
        };
    }

    /**
     * Parses the detail reply and fills the views; a null response or bad JSON is caught and only
     * logged, leaving the views as they were.
     */
    private void tagFuc(String data) {
        //接收子线程数据 并刷新显示
        try {
            ClassDailyDetail_SC classDailyDetail_SC = gson
                    .fromJson(data,ClassDailyDetail_SC.class);
            classDailyDetail_SC_2 =classDailyDetail_SC.getObject();
            updateView();
        } catch (Exception e) {
            MyUtils.LogTrace("班级圈详情==="+e);
        }
    }

    /**
     * Handles both like directions. Only a reply with code "1" changes the flag and icon, so after
     * a failed reply the button keeps its old flag and the next tap sends the same request again.
     */
    private void tag2Fuc(String data,boolean bol) {
        MyUtils.LogTrace("点赞结果："+data);
        try {
            MessageResultAll_SC result=gson.fromJson(data,MessageResultAll_SC.class);

            if (result.getCode().equals("1")){
                if (bol){
                    like_btn.flag=1;
                    like_btn.setCompoundDrawables(null, drawable[1], null, null);
                    Toast.makeText(mContext, "已点赞", Toast.LENGTH_SHORT).show();
                }else{
                    like_btn.flag=0;
                    like_btn.setCompoundDrawables(null, drawable[0], null, null);
                    Toast.makeText(mContext, "已取消点赞", Toast.LENGTH_SHORT).show();
                }
                // Each like, collect or comment reply carries all three counters, so all three
                // labels are refreshed from it rather than adjusted locally.
                like_btn.setText(result.getObject().getLikeCount());
                comment_btn.setText(result.getObject().getCommCount());
                collect_btn.setText(result.getObject().getCollcetCount());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as tag2Fuc, for the collect button: drawable index 3 marks collected and index 2 not
     * collected.
     */
    private void tag4Fuc(String data,boolean bol) {
        MyUtils.LogTrace("收藏结果："+data);
        try {
            MessageResultAll_SC result=gson.fromJson(data, MessageResultAll_SC.class);

            if (result.getCode().equals("1")){
                if (bol){
                    collect_btn.flag=1;
                    collect_btn.setCompoundDrawables(null, drawable[3], null, null);
                    Toast.makeText(mContext, "已收藏", Toast.LENGTH_SHORT).show();
                }else{
                    collect_btn.flag=0;
                    collect_btn.setCompoundDrawables(null, drawable[2], null, null);
                    Toast.makeText(mContext, "已取消收藏", Toast.LENGTH_SHORT).show();
                }
                like_btn.setText(result.getObject().getLikeCount());
                comment_btn.setText(result.getObject().getCommCount());
                collect_btn.setText(result.getObject().getCollcetCount());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tag6Fuc(String data) {
        //展示子线程中评论数据网络请求结果
        try {
            // A fresh list reply always ends any pending reply target, so the next comment sent
            // without tapping a row is top-level.
            mParent_id="";
            ClassDailyListComm_SC data_sc = gson.fromJson(data,ClassDailyListComm_SC.class);
            // An empty page leaves the current rows untouched; a non-empty one replaces them
            // through updateComment with bol true.
            if (data_sc.getObject().size()>0) {
                updateComment(data_sc.getObject(),true);
            }

        } catch (Exception e) {
            MyUtils.LogTrace("评论区数据==="+e);
        }
    }

    /**
     * After a successful comment, the counters update at once and the input bar closes. The list
     * reload waits two seconds, which gives the server time to return the new comment.
     */
    private void tag7Fuc(String data) {
        try {
            MessageResultAll_SC result=gson.fromJson(data, MessageResultAll_SC.class);

            if (result.getCode().equals("1")){
                Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                like_btn.setText(result.getObject().getLikeCount());
                comment_btn.setText(result.getObject().getCommCount());
                collect_btn.setText(result.getObject().getCollcetCount());
                myedt.removeView();

                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getData();
                        getListViewData();
                        // Runs in the same UI-thread task that starts the two requests, so their
                        // replies, handled later on the UI thread, always land in a list that is
                        // already empty.
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }, 2000);
            }

        } catch (Exception e) {
            MyUtils.LogTrace("评论===="+e);
        }
    }

    /**
     * Removes the comment row at the index that deleteComm captured when the delete was started,
     * then refreshes the counters from the reply.
     */
    private void tag8Fuc(String data,int id) {
        try {
            MessageResultAll_SC result=gson.fromJson(data, MessageResultAll_SC.class);
            if (result.getCode().equals("1")){
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                mList.remove(id);
                mAdapter.notifyDataSetChanged();
                like_btn.setText(result.getObject().getLikeCount());
                comment_btn.setText(result.getObject().getCommCount());
                collect_btn.setText(result.getObject().getCollcetCount());
            }

        } catch (Exception e) {
            MyUtils.LogTrace("删除评论===="+e);
        }
    }

    /**
     * On a successful post delete, the screen reports through MyInstance's callBacker2, shows a
     * toast and finishes one second later through mHandler, so the toast is seen before the screen
     * closes.
     */
    private void tag9Fuc(String data) {
        try {
            MessageResultAll_SC result = gson.fromJson(data, MessageResultAll_SC.class);

            if (result.getCode().equals("1")){
                MyInstance.getInstance().callBacker2.onCallBack("删除成功");
                SimplexToast.show(this, "删除成功");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

        } catch (Exception e) {
            MyUtils.LogTrace("删除班级动态："+e);
        }

    }

    /**
     * Counters and the like/collect state come from the server detail; class name, content, author
     * and date come from the intent copy.
     */
    private void updateView() {
        like_btn.setText(classDailyDetail_SC_2.getLikeCount());
        comment_btn.setText(classDailyDetail_SC_2.getCommCount());
        collect_btn.setText(classDailyDetail_SC_2.getCollcetCount());
        class_name_tv.setText(classDailyList_SC_2.getClassName());
        if (!TextUtils.isEmpty(classDailyList_SC_2.getContent())) {
            // The content goes through two steps: EmojiParser rewrites the text, then
            // ParseEmojiMsgUtil turns that into a SpannableString for the TextView.
            String unicode= EmojiParser.getInstance(mContext)
                    .parseEmoji(classDailyList_SC_2.getContent());
            SpannableString spannableString = ParseEmojiMsgUtil
                    .getExpression(mContext,unicode);
            content_tv.setText(spannableString);
            content_tv.setVisibility(View.VISIBLE);
        }else{
            content_tv.setVisibility(View.GONE);
        }
        // Parsing and formatting with one pattern trims the date to minutes. parse reads only the
        // leading part that matches, so any seconds after the minutes are dropped; if parsing
        // fails, the author/date line keeps its layout text.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date temp_date=sdf.parse(classDailyList_SC_2.getDate());
            String date=sdf.format(temp_date);
            date_tv.setText(classDailyList_SC_2.getAuthor()+" 发布于 "+date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //根据点赞和收藏状态设置图标和点击标记
        drawable= new Drawable[4];
        // The icons are rebuilt on every detail reply, including each pull-to-refresh, and the
        // like and collect handlers rely on the array existing.
        drawable[0]= getResources().getDrawable(R.mipmap.icon_love);
        drawable[1]= getResources().getDrawable(R.mipmap.icon_love_gray);
        drawable[2]= getResources().getDrawable(R.mipmap.icon_collection);
        drawable[3]= getResources().getDrawable(R.mipmap.icon_zone_gray_2x);
        // 这一步必须要做,否则不会显示.
        for (int j=0;j<drawable.length;j++) {
            // setCompoundDrawables draws with each drawable's current bounds, which are empty
            // until set, unlike setCompoundDrawablesWithIntrinsicBounds; this loop gives them
            // their natural size.
            drawable[j].setBounds(0, 0, drawable[j].getMinimumWidth(), drawable[j].getMinimumHeight());
        }

        // Only "0" and "1" are handled; any other value leaves the icon and the click flag
        // unchanged. A null isLike or isCollect would throw here, outside tagFuc's try only if
        // called elsewhere.
        String  isLike= classDailyDetail_SC_2.getIsLike().toString();
        String  isCollect=classDailyDetail_SC_2.getIsCollect().toString();

        switch (isLike) {
            case "0":
                like_btn.setCompoundDrawables(null, drawable[0], null, null);
                like_btn.flag=0;
                break;
            case "1":
                like_btn.setCompoundDrawables(null, drawable[1], null, null);
                like_btn.flag=1;
                break;
        }
        //收藏
        switch (isCollect) {
            case "0":
                collect_btn.setCompoundDrawables(null, drawable[2], null, null);
                collect_btn.flag=0;
                break;
            case "1":
                collect_btn.setCompoundDrawables(null, drawable[3], null, null);
                collect_btn.flag=1;
                break;
        }
    }

    //初始化网络请求
//	1.班级朋友圈动态详情
    private void getData() {
        // Fetches the post detail and sends it under Tag. It is also started by the
        // comment-success runnable and by every doInBackground call, so each refresh updates the
        // counters too.
        new Thread(){
            public void run() {
                ClassDailyDetail_CS classDailyDetail_CS =new ClassDailyDetail_CS();
                classDailyDetail_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                classDailyDetail_CS.setClassDailyId(classDailyList_SC_2.getId());
                String classDailyDetail_Info = gson.toJson(classDailyDetail_CS);
                String url=LoveBabyConfig.classDaily_detail_url;
                MyUtils.LogTrace("班级圈详情初始化请求："+classDailyDetail_Info);
                try {
                    String response = MyOkHttp.getInstance().post(url, classDailyDetail_Info);
                    Message msg = new Message();
                    msg.what = Tag;
                    Bundle bundle=new Bundle();
                    bundle.putString("Tag", response);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            };
        }.start();
    }

    //评论输入栏
    private void setCommentBar(String str) {
        // A single MyEditextInput is created on first use and kept, so its inputData map persists
        // across openings of the bar.
        ViewGroup fl= (ViewGroup) findViewById(R.id.fl);
        if (myedt==null) {
            MyUtils.LogTrace("myedt为空");
            //创建对象
            myedt=new MyEditextInput(mContext);
        }

        // An empty str means a top-level comment: text is restored from inputData under key "0"
        // and mapKey becomes "0". Otherwise both use mParent_id, the id of the comment being
        // replied to.
        if(TextUtils.isEmpty(str)){
            if (myedt.inputData.get("0")!=null) {
                myedt.setText(myedt.inputData.get("0"));
            }else{
                myedt.setText("");
            }
            myedt.setHint("");
            myedt.mapKey="0";
        }else{
            if (myedt.inputData.get(mParent_id)!=null) {
                myedt.setText(myedt.inputData.get(mParent_id));
            }else{
                myedt.setText("");
            }
            myedt.mapKey=mParent_id;
        };
        // The callback receives the typed text. An empty text only shows a toast; otherwise it is
        // posted with mParent_id as read at send time, not at the time the bar opened.
        myedt.addView(fl,str, new MyEditextInput.MyEditInputCallBack<String>() {

            @Override
            public void onCallBack(String str) {
                if (TextUtils.isEmpty(str)) {
                    Toast.makeText(mContext, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }else {
                    addClassDailyComments(mParent_id,str);
                }
            }
        });
    }

    private void showListView() {
        //班级朋友圈评论列表区
        mCommentListview=(ListView)findViewById(R.id.comment_details_listview);
        mAdapter=new CommentAdapetr(this, mList);
        mCommentListview.setAdapter(mAdapter);
        //列表项点击监听
        mCommentListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tapping a row makes that comment the reply target and opens the bar with its
                // author's name as the argument.
                mParent_id=mList.get(position).getId();
                setCommentBar(mList.get(position).getName());
            }
        });

        //评论item项长按事件
        mCommentListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                // Only comments whose authorId matches the current user open the delete dialog.
                // True is returned in both cases, which consumes the long press so the tap
                // listener does not also fire.
                if(UserInfoHelper.getInstance().getUserId().equals(mList.get(position).getAuthorId())){
                    final Dialog dialog = new Dialog(ClassSpaceDetailsActivity.this, R.style.MyDialogTheme);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.baby_comment_dialog);
                    WindowManager m = getWindowManager();
                    Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                    android.view.WindowManager.LayoutParams wlp= dialog.getWindow().getAttributes();
                    // The dialog is sized from the display: 70% of width and 50% of height, so a
                    // 1080×1920 screen gives a 756×960 window.
                    wlp.width=(int) (d.getWidth() * 0.7);
                    wlp.height=(int) (d.getHeight() * 0.5);
                    wlp.gravity = Gravity.CENTER;
                    dialog.getWindow().setAttributes(wlp);

                    Button delete=(Button) dialog.findViewById(R.id.deleteComm_btn);
                    //普通按钮监听事件
                    delete.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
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

    //6－1 删除评论
    private void deleteComm(final int position) {
        new Thread(){
            public void run() {
                Id_CS id_CS=new Id_CS();
                id_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // The comment id is read from mList by position on the worker thread, so the list
                // must not be reordered between the long press and this read.
                id_CS.setId(mList.get(position).getId());
                String deleteComm_info=gson.toJson(id_CS);
                String url=LoveBabyConfig.classDaily_deleteComm_url;
                String req_data8 = null;
                try {
                    req_data8 = MyOkHttp.getInstance().post(url, deleteComm_info);
                    Message msg = new Message();
                    msg.what = Tag8;
                    Bundle bundle = new Bundle();
                    // The position travels back with the reply so tag8Fuc removes that same row.
                    bundle.putInt("Tag8",position);
                    bundle.putString("Tag8_2",req_data8);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            };
        }.start();
    }

    /**
     * Loads the first comment page (startIndex 0, pageSize 10) with the current time, and sends
     * the reply under Tag6.
     */
    private void getListViewData() {
        //1、班级朋友圈评论列表区
        new Thread(){
            public void run() {
                ClassDailyListComm_CS classDailyListComm_CS = new ClassDailyListComm_CS();
                classDailyListComm_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                classDailyListComm_CS.setId(classDailyList_SC_2.getId());
                classDailyListComm_CS.setStartIndex(startIndex);
                classDailyListComm_CS.setPageSize(pageSize);
                classDailyListComm_CS.setCurrentTime(MyDateUtils.getCurrentTime());
                String res_data = gson.toJson(classDailyListComm_CS);
                String url = LoveBabyConfig.classDaily_listComm_url;
                try {
                    String req_data6 = MyOkHttp.getInstance().post(url, res_data);
                    Message msg = new Message();
                    msg.what = Tag6;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag6", req_data6);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }

    /**
     * Turns server comments into Comment rows. With bol true the list is replaced, otherwise the
     * page is appended; the adapter is notified once at the end.
     */
    private void updateComment(List<ClassDailyListComm_SC_2> data, boolean bol) {
        // Pins load-more to the time of the last pull-refresh; getListViewData does not touch
        // startRefreshTime, so after it the snapshot is still the one from init or the last
        // refresh.
        lastTime=startRefreshTime;
        // Replacing sets the next load-more offset to pageSize, 10, even when the first page held
        // fewer comments.
        if(bol){
            insert_start=pageSize;
            mList.clear();
        }

        for (int i = 0; i < data.size(); i++) {
            Comment comment=new Comment();
            comment.setId(data.get(i).getId());
            comment.setAuthorId(data.get(i).getAuthorId());
            comment.setIconURL(data.get(i).getAuthorUrl());
            comment.setName(data.get(i).getAuthor());
            comment.setTime(data.get(i).getDate());
            comment.setUserType(data.get(i).getUserType());
            comment.setCommentContent(data.get(i).getContent());
            // The reply fields are filled only for comments that answer another one; others keep
            // the Comment defaults.
            if (data.get(i).getReplyObject()!=null) {
                comment.setReplyName(data.get(i).getReplyObject().getAuthor());
                comment.setReplyContent(data.get(i).getReplyObject().getContent());
            }

            mList.add(comment);
        }
        mAdapter.notifyDataSetChanged();
    }

    //2.班级朋友圈动态点赞
    private void insertLike() {
        new Thread(){
            public void run() {
                ClassDailyInsertLike_CS classDailyInsertLike_CS =new ClassDailyInsertLike_CS();
                classDailyInsertLike_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                classDailyInsertLike_CS.setClassDailyId(classDailyList_SC_2.getId());
                classDailyInsertLike_CS.setUserId(UserInfoHelper.getInstance().getUserId());
                // Sends the fixed user type "2" together with the current user's id.
                classDailyInsertLike_CS.setUserType("2");
                String classDailyInsertLike_Info = gson.toJson(classDailyInsertLike_CS);
                String url=LoveBabyConfig.classDaily_insertLike_url;

                try {
                    String response = MyOkHttp.getInstance().post(url, classDailyInsertLike_Info);
                    Message msg = new Message();
                    msg.what = Tag2;
                    Bundle bundle=new Bundle();
                    bundle.putString("Tag2", response);
                    bundle.putBoolean("isLike",true);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                }


            };

        }.start();
    }

    //2-2.班级朋友圈动态点赞删除
    private void deleteLike() {
        new Thread(){
            public void run() {
                ClassDailyDeleteLike_CS classDailyDeleteLike_CS =new ClassDailyDeleteLike_CS();
                classDailyDeleteLike_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                classDailyDeleteLike_CS.setUserId(UserInfoHelper.getInstance().getUserId());
                classDailyDeleteLike_CS.setClassDailyId(classDailyList_SC_2.getId());
                String classDailyDeleteLike_Info = gson.toJson(classDailyDeleteLike_CS);
                String url=LoveBabyConfig.classDaily_deleteLike_url;

                try {
                    String response = MyOkHttp.getInstance().post(url, classDailyDeleteLike_Info);
                    Message msg = new Message();
                    msg.what = Tag3;
                    Bundle bundle=new Bundle();
                    bundle.putString("Tag3", response);
                    bundle.putBoolean("isLike",false);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }

    //3.班级朋友圈动态收藏添加
    private void insertCollect() {
        new Thread(){
            public void run() {
                ClassDailyInsertCollect_CS classDailyInsertCollect_CS =new ClassDailyInsertCollect_CS();
                classDailyInsertCollect_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                classDailyInsertCollect_CS.setCollectedId(classDailyList_SC_2.getId());
                classDailyInsertCollect_CS.setUserId(UserInfoHelper.getInstance().getUserId());
                classDailyInsertCollect_CS.setType("0");
                String classDailyInsertLike_Info = gson.toJson(classDailyInsertCollect_CS);
                String url=LoveBabyConfig.classDaily_insertCollect_url;
                try {
                    String response = MyOkHttp.getInstance().post(url, classDailyInsertLike_Info);
                    Message msg = new Message();
                    msg.what = Tag4;
                    Bundle bundle=new Bundle();
                    bundle.putString("Tag4", response);
                    bundle.putBoolean("isCollect",true);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            };

        }.start();
    }

    //3-2班级朋友圈动态收藏删除
    private void deleteCollect() {
        new Thread(){
            public void run() {
                ClassDailyDeleteCollect_CS classDailyDeleteCollect_CS =new ClassDailyDeleteCollect_CS();
                classDailyDeleteCollect_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                classDailyDeleteCollect_CS.setUserId(UserInfoHelper.getInstance().getUserId());
                classDailyDeleteCollect_CS.setCollectedId((classDailyList_SC_2.getId()));
                String classDailyDeleteCollect_Info = gson.toJson(classDailyDeleteCollect_CS);
                String url=LoveBabyConfig.classDaily_deleteCollect_url;
                try {
                    String response = MyOkHttp.getInstance().post(url, classDailyDeleteCollect_Info);
                    MyUtils.LogTrace("取消收藏结果："+response);
                    Message msg = new Message();
                    msg.what = Tag5;
                    Bundle bundle=new Bundle();
                    bundle.putString("Tag5", response);
                    bundle.putBoolean("isCollect",false);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back: //返回按钮
                finish();
                break;
            case R.id.iv_update: //修改删除按钮
                initPopupWindow(iv_update);
                break;
            case R.id.chat: //评论按钮
                // The toolbar comment button always starts a top-level comment, so any earlier
                // reply target is dropped first.
                mParent_id="";
                setCommentBar("");
                break;
            case R.id.share: //分享
                String content = "班级圈，圈住班级的精彩瞬间！";
                // The share link is the server's share page with this post's id as the query
                // parameter.
                String shareURL = LoveBabyConfig.server_url+"sharehtml/classDailyDetail.html?id="+classDailyId;
                String school_name = UserInfoHelper.getInstance().getTeacherInfo().getSchoolName();
                // typeid 3 makes the share sheet offer the growth-record option, and a callback
                // value of 3 runs sharedToGrowth; 0 hides it. Authority 74 always gets 3, a
                // non-author without 74 gets 0, and the author gets 3 when ispowers is true or
                // authority 73 is held.
                int typeid=0;

                if (UserInfoHelper.getInstance().isHaveAuthority("74")){ //74 超级管理员
                    typeid=3;
                }else if (UserInfoHelper.getInstance().getUserId().equals(classDailyList_SC_2.getAuthorId())){
                    // The whole class list is scanned with no break; any class id equal to the
                    // post's sets ispowers.
                    for(int i=0;i<UserInfoHelper.getInstance().getClassPageInfoList().size();i++){
                        String classId=UserInfoHelper.getInstance().getClassPageInfoList().get(i).getClassId();
                        if(classDailyList_SC_2.getClassId().equals(classId)){
                            ispowers=true;
                        }
                    }
                    if(ispowers){
                        typeid=3;
                    }else if (UserInfoHelper.getInstance().isHaveAuthority("73")) {
                        typeid=3;
                    }else {
                        typeid=0;       //不显示分享到成长档案
                    }
                }
                // logo_bp may still be null here if the logo download has not called back yet.
                ViewHelper.onShare(mContext,shareURL,school_name,content,logo_bp,typeid, new ViewHelper.ViewHelpCallBack<Integer>() {
                    @Override
                    public void onCallBack(Integer value) {
                        switch (value){
                            case 3: //分享至成长档案
                                sharedToGrowth();
                                break;
                        }
                    }
                });
                break;
            case R.id.love://点赞
                MyTextView tv=(MyTextView)v;
                // The local flag, not the server's current state, decides between adding and
                // removing; the flag only changes after a successful reply.
                if (tv.flag==0) {
                    insertLike();
                }else{
                    deleteLike();
                }
                break;
            case R.id.collection://收藏
                MyTextView tv2=(MyTextView)v;
                if (tv2.flag==0) {
                    insertCollect();
                }else{
                    deleteCollect();
                }
                break;
        }
    }

    /**
     * 分享至成长档案
     */
    private void sharedToGrowth() {
        // Builds the file list for the growth-record screen: for images, each URL is cut to its
        // last path segment, so ".../dir/key.jpg" becomes "key.jpg"; for a video the full URLs and
        // viedeoKey are passed instead.
        img_key=new ArrayList<>();
        if(mDatas!=null){
            if (mDatas.size()>0&&urlType.equals("0")){
                for (int i=0;i<mDatas.size();i++){
                    key_URL=mDatas.get(i);
                    start=key_URL.lastIndexOf("/")+1;
                    key_URL=key_URL.substring(start, key_URL.length());
                    img_key.add(key_URL);
                }
            }
        }
        Intent intent=new Intent(mContext,GrowthRecordBabySelectActivity.class);
        intent.putExtra("describe",classDailyList_SC_2.getContent());
        // For images with no files the empty img_key list is sent; the video branch is only
        // reachable when layoutImage found exactly one file, so mDatas is set then.
        if (urlType.equals("0")){
            intent.putStringArrayListExtra("data", (ArrayList<String>) img_key);
        }else{
            intent.putStringArrayListExtra("data", (ArrayList<String>) mDatas);
        }
        intent.putExtra("publishType","newAdd");      //新增
        intent.putExtra("selectType",urlType);   //0为图片，1为视频
        intent.putExtra("shareType","1");
        intent.putExtra("viedeoKey",viedeoKey);
        // Request code 0; the result comes back through onActivityResult, which forwards it to
        // UMShareAPI.
        startActivityForResult(intent,0);
    }

    //初始化popup
    private void initPopupWindow(ImageView v) {
        View view=View.inflate(this,R.layout.growth_delete_popupwindow, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout alter=(LinearLayout)view.findViewById(R.id.alter_lly);
        LinearLayout delete=(LinearLayout)view.findViewById(R.id.delete_lly);

        //跳转至更新页面
        alter.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Editing opens the publish screen in update mode with the intent copy and the
                // current urlType, then closes this screen, so the edited post is not shown here
                // afterwards.
                Intent intent = new Intent(mContext, PublishGradeDynamicActivity.class);
                intent.putExtra("type","update");
                intent.putExtra("urlType",urlType);
                Bundle bundle = new Bundle();
                bundle.putSerializable("classDailyList_SC_2", classDailyList_SC_2);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                popupWindow.dismiss();
            }
        });

        //弹出删除提示框
        delete.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Delete is two-step: the popup closes, a confirmation dialog sized 70% by 40% of
                // the screen opens, and only its delete button starts deleteGradeSpce.
                popupWindow.dismiss();
                final Dialog dialog = new Dialog(ClassSpaceDetailsActivity.this,R.style.MyDialogTheme);
                WindowManager wm = getWindowManager();
                Display d = wm.getDefaultDisplay();
                //窗口
                Window window= dialog.getWindow();
                android.view.WindowManager.LayoutParams wlp=window.getAttributes();
                //居中位置
                wlp.gravity= Gravity.CENTER;
                //宽度
                wlp.width=(int) (d.getWidth() * 0.7);
                //高度
                wlp.height=(int) (d.getHeight() * 0.4);
                window.setAttributes(wlp);
                dialog.setContentView(R.layout.delete_baby_comment_dialog);
                TextView content=(TextView)dialog.findViewById(R.id.tv_content);
                content.setText("删除本条班级动态？");
                Button cancel=(Button) dialog.findViewById(R.id.cancel_btn);
                Button delete=(Button) dialog.findViewById(R.id.delete_btn);
                cancel.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(android.view.View v) {
                        dialog.dismiss();
                    }
                });
                delete.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(android.view.View v) {
                        dialog.dismiss();
                        deleteGradeSpce();
                    }
                });
                dialog.show();
            }
        });
        //点击外部区域可关闭
        popupWindow.setOutsideTouchable(true);
        //获取焦点
        popupWindow.setFocusable(true);
        //透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transprent)));
        // Shown below the edit button, moved 30 px right and 25 px down; outside touch and focus
        // let a tap elsewhere close it.
        popupWindow.showAsDropDown(v, 30, 25);
    }
    //7删除班级动态
    private void deleteGradeSpce() {
        new Thread(){
            @Override
            public void run() {
                Id_CS id_CS=new Id_CS();
                id_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                id_CS.setId(classDailyList_SC_2.getId());
                String id_CS_Info=gson.toJson(id_CS);
                String url=LoveBabyConfig.classDaily_delete_url;
                try {
                    // The reply goes into req_data9 and is read by tag9Fuc; on an IOException
                    // nothing is sent, so the screen stays open.
                    req_data9 = MyOkHttp.getInstance().post(url, id_CS_Info);
                    Message msg = new Message();
                    msg.what = Tag9;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Does not send the comment request itself: it returns the URL and the JSON body as a two-item
     * list for MyPullRefreshScrollview to post. It also restarts the detail fetch on its own
     * thread. Page 1 is a refresh with a new time snapshot and startIndex; other pages reuse
     * lastTime and insert_start.
     */
    @Override
    public List doInBackground(int page) {
        getData();
        ClassDailyListComm_CS request_cs=new ClassDailyListComm_CS();
        request_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        request_cs.setId(classDailyList_SC_2.getId());
        request_cs.setPageSize(pageSize);
        // A refresh records its time in startRefreshTime, and updateComment later copies it to
        // lastTime for the following load-more requests.
        if (page==1) {
            String currentTime= MyDateUtils.getCurrentTime();
            request_cs.setCurrentTime(currentTime);
            request_cs.setStartIndex(startIndex);
            startRefreshTime=currentTime;
        }else{
            request_cs.setCurrentTime(lastTime);
            request_cs.setStartIndex(insert_start);
        }

        String res_data=gson.toJson(request_cs);
        String url=LoveBabyConfig.classDaily_listComm_url;
        List<String> data=new ArrayList<String>();
        data.add(url);
        data.add(res_data);
        return data;
    }

    @Override
    public void onPostExecute(String result, int type) {
        // A non-"1" code only shows the server's message. A reply that fails to parse throws here,
        // since there is no try block.
        ClassDailyListComm_SC result_Data=gson.fromJson(result, ClassDailyListComm_SC.class);

        if (!result_Data.getCode().equals("1")) {
            Toast.makeText(mContext, result_Data.getMessage(), Toast.LENGTH_SHORT).show();
        }else{
            // Type 1 replaces the list. Otherwise the offset moves by the page size before
            // appending, so with insert_start at 10 a full page of 10 makes it 20, and an empty
            // page leaves it unchanged and shows a toast.
            if (type==1) {
                updateComment(result_Data.getObject(),true);
            }else{
                insert_start+=result_Data.getObject().size();
                if (result_Data.getObject().size()<=0) {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }else{
                    updateComment(result_Data.getObject(),false);
                }
            }
        }
    }


    /**
     * 友盟分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the share SDK finish any share flow that returns through an activity
        // result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享onActivityResult");
    }


    private void layoutImage(List<ClassDailyList_SC_3_FileList> data) {
        // With no files nothing is added and mDatas stays null.
        if (data.size()>0) {
            mDatas=new ArrayList<String>();
            for (int i = 0; i < data.size(); i++) {
                String ingUrl=data.get(i).getUrl();
                mDatas.add(ingUrl);
            }
            // The single-file case uses the item_vedio layout, whose masker view is the overlay
            // shown on a published video's cover.
            if (data.size()<=1) {
                RelativeLayout rl= (RelativeLayout) mInflater.inflate(R.layout.item_vedio, null);
                final MyImageView img=(MyImageView)rl.findViewById(R.id.img);
                ImageView masker=(ImageView)rl.findViewById(R.id.masker);
                img.url = data.get(0).getUrl();
                mImage_layout.addView(rl);
                urlType=data.get(0).getUrlType();
                switch (urlType){
                    case "0":
                        // A single image is loaded at 60% of the configured screen width, so 1080
                        // gives 648.
                        int size=new Double(LoveBabyConfig.screenWidth*0.6).intValue();
                        MyGlide.getInstance().load(mContext, data.get(0).getUrl(), img,R.mipmap.pic_default,size);
                        break;
                    case "1":
                        viedeoKey=data.get(0).getUrlKey();
                        status=data.get(0).getStatus();
                        // Video cover by status: missing, empty, running or processing shows the
                        // pending placeholder; published shows the cover image with the masker;
                        // anything else shows the failure image.
                        if(status==null||status.equals("")){
                            img.setBackgroundResource(R.mipmap.video_default_1);
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }else if(status.equals(LoveBabyConfig.RUNNING)||status.equals(LoveBabyConfig.PROCESSING)){
                            img.setBackgroundResource(R.mipmap.video_default_1);
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }else if(status.equals(LoveBabyConfig.PUBLISHED)){
                            masker.setVisibility(View.VISIBLE);
                            MyGlide.getInstance().load(mContext, data.get(0).getUrlImg(), img,R.mipmap.pic_default,0);
                        }else{
                            img.setBackgroundResource(R.mipmap.vedio_failure_1);
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                        break;
                }
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is read again at tap time from the same file entry; only a
                        // published video is played, other states show a toast.
                        switch (urlType){
                            case "0":
                                MyImageView img=(MyImageView)v;
                                ImageShow.getInstance().showImg(mContext,img.url);
                                break;
                            case "1":
                                status=data.get(0).getStatus();
                                MyUtils.LogTrace("视频状态码："+status);
                                if(status==null){
                                    Toast.makeText(mContext,"视频正在审核中，请稍候观看...",Toast.LENGTH_SHORT).show();
                                }else if(status.equals(LoveBabyConfig.RUNNING)||status.equals(LoveBabyConfig.PROCESSING)){
                                    Toast.makeText(mContext,"视频正在审核中，请稍候观看...",Toast.LENGTH_SHORT).show();
                                }else if(status.equals(LoveBabyConfig.PUBLISHED)){
                                    ViewHelper.playVOD(mContext,data.get(0).getUrl());
                                }else{
                                    Toast.makeText(mContext,"视频未通过审核，请重新提交...",Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                });
            }else {
                //多张图片竖向排列
                int initPadding=12;
                // Several images are stacked vertically as squares half the display height. The
                // counter here is the row index, so each image's top margin is (size + 12) ×
                // index; on a 1920 px tall display size is 960 and the third image starts at 1944.
                int column=0;
                int view_size=new Double(getWindowManager().getDefaultDisplay().getHeight()*0.5).intValue();
                List<String> ingUrl1=new ArrayList<String>();
                for (int i = 0; i < data.size(); i++) {
                    final int index=i;
                    final MyImageView img=new MyImageView(mContext);
                    img.url = data.get(i).getUrl();
                    ingUrl1.add(data.get(i).getUrl());
                    img.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Every image shares the same URL list, so a tap opens the viewer at
                            // that image's index and the user can browse the rest.
                            ImageShow.getInstance().ShowMoreImageView(mContext, ingUrl1, index);
                        }
                    });
                    MyGlide.getInstance().load(mContext, data.get(i).getUrl(), img,R.mipmap.pic_default, view_size, view_size);
                    RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(view_size, view_size);
                    layoutParams.topMargin=(view_size+initPadding)*column;
                    layoutParams.rightMargin=10;
                    column++;
                    mImage_layout.addView(img,layoutParams);
                }
            }
        }
    }
}

/*
 * Shows a teacher the comments written about the children of one class, grouped under date headers
 * inside a pull-to-refresh scroll view. On start, and after a class change, a deletion or a
 * publish, getData runs ChildThread to post the first-page request. The JSON comes back to the
 * main thread through mHandler, and a 5-second timeout flag guards it. Pull-down refresh and
 * pull-up loading go through doInBackground and onPostExecute, which MyPullRefreshScrollview
 * calls. These share the paging state insert_start, lastTime and startRefreshTime with updateView.
 * Each child screen reports back through a callback set on the MyInstance singleton just before
 * that screen is started.
 */
package com.torlanex.ibabyforteacher.view.babyComment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherBabyComment_CS;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherBabyComment_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherBabyComment_SC_2;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.im.BabyDetailsActivity;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for the back button, the class bar and the publish button, and as
 * the paging callback for the scroll view wrapper.
 */
public class CommentActivity extends Activity implements View.OnClickListener,MyPullRefreshScrollviewInterface{

    /**
     * Raw JSON that ChildThread writes just before it sends the Tag message; the main-thread
     * handler parses it, so it holds the reply of the latest completed first-page request.
     */
    private String req_data = null;
    private Gson mGson = null;
    /**
     * The only message code mHandler reacts to; ChildThread sends it once after each successful
     * post.
     */
    private final int Tag = 1;
    private Handler mHandler = null;
    private Context mContext = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    //选择班级的id
    private String classId = null;


    //条目View
    private View mItem_list_item = null;
    //布局填充器
    private LayoutInflater mInflater = null;

    //返回键
    private ImageView mBack = null;
    //选择班级栏
    private LinearLayout selectClass_lly;
    private TextView class_name_tv;
    //发布省略号
    private TextView publish_tv;


    //起始下标位置
    private int startIndex = 0 ;
    //每页显示多少条数据
    private int pageSize = 10 ;
    /**
     * Comments currently rendered, in display order; the positions passed to addItemView and
     * addheadView index into this list, so it must be replaced or appended before their views are
     * added.
     */
    private List<TeacherBabyComment_SC_2> teacherBabyComment_SC_2;
    //接受样式header的view
    private View mItem_head;
    private ClassPageInfo classPageInfo;
    //上拉加载时使用的刷新时间
    private String lastTime = null ;
    //刷新当前系统时间时间
    private String startRefreshTime = null ;
    /**
     * Shown by getData and closed by the reply handler or by the timeout runnable, whichever runs
     * first.
     */
    private MyProgressDialog pd;
    //插入操作的起始下标
    private int insert_start = 0 ;

    /**
     * The order matters: init finds the views that initEvent and getData use, and initEvent sets
     * classId before getData sends a request with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_baby_comment);
        //初始化布局控件
        init();
        //初始化事件
        initEvent();
        //获取网络数据
        getData();
    }

    private void initEvent() {
        selectClass_lly.setOnClickListener(this);
        publish_tv.setOnClickListener(this);
        updataClassName();
    }

    /**
     * Chooses the class whose comments are listed: a user with authority "71" gets the class from
     * getSupremeAuthorityClass, any other user gets the one from getClassAuthorityClass; classId
     * then feeds every later request.
     */
    private void updataClassName() {
        if (UserInfoHelper.getInstance().isHaveAuthority("71")){

            //校管理层
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        }else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = classPageInfo.getClassId();
        class_name_tv.setText(classPageInfo.getClassname());

    }

    /**
     * Loads the first page: it shows the progress dialog, arms a 5-second timeout, starts
     * ChildThread and installs the handler that renders the reply.
     */
    private void getData() {
        // timeOut is reset here and any pending timeout from an earlier call is removed just
        // below, so an old runnable cannot mark this new load as timed out.
        timeOut = false;
        pd.showProgressDialog("正在加载...");

        // 设置网络连接超时控制
        timeOutHandler.removeCallbacksAndMessages(null);
        // If no reply arrives within 5000 ms, the dialog closes, a toast asks the user to refresh,
        // and timeOut is set so the handler below ignores a reply that comes later.
        timeOutHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                timeOut = true;
                if (CommentActivity.this.pd.isShowing()) {
                    CommentActivity.this.pd.dismiss();
                    CommentActivity.this.pd.closeProgressDialog();
                    Toast.makeText(CommentActivity.this, "加载数据超时，请刷新看看...",Toast.LENGTH_SHORT ).show();
                }
            }
        }, 5000); // 5000 milliseconds (5 seconds)
        ChildThread childThread = new ChildThread();
        childThread.start();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Tag) {
                    try {
                        // A reply that arrives after the timeout is dropped, so the screen keeps
                        // what it showed before.
                        if(timeOut == false){
                            //请求返回了就关闭进度框
                            if (CommentActivity.this.pd.isShowing()) {
                                CommentActivity.this.pd.closeProgressDialog();
                            }
                            final TeacherBabyComment_SC resData = mGson.fromJson(req_data, TeacherBabyComment_SC.class);


                            MyUtils.LogTrace("宝贝评语数据：" +req_data);
                            // showError receives the server code, and the list is built inside the
                            // callback it invokes; v is a helper view, possibly null, that is
                            // shown when the page is empty.
                            ViewHelper.showError(mContext, mLayout_Container, resData.getCode(), new ViewHelper.ViewHelpCallBack<LinearLayout>() {
                                @Override
                                public void onCallBack(LinearLayout v) {

                                    teacherBabyComment_SC_2 = resData.getObject();
                                    // A non-empty first page replaces the whole list; an empty one
                                    // clears the container and puts the helper view at the top
                                    // instead.
                                    if (teacherBabyComment_SC_2.size() > 0) {
                                        //把数据展示在内容视图里面
                                        updateView();
                                    } else {

                                        //判断是否存在控件，一般情况都是false
                                        if (mLayout_Container.getChildCount() > 0) {
                                            //先清除所有viwe再删除
                                            mLayout_Container.removeAllViews();
                                        }
                                        //添加帮助视图
                                        if (v != null) {
                                            mLayout_Container.addView(v, 0);
                                            v.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });
                        }

                    }catch(Exception e){
                        // A failure while parsing or rendering, such as malformed JSON, is only
                        // printed, and the screen keeps its current rows.
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Rebuilds the container from the full list and resets paging. The next pull-up then asks for
     * items from index pageSize onward, stamped with the time of the refresh that produced this
     * list; for example, a first page of 10 sets insert_start to 10.
     */
    private void updateView() {
        //把往后插入的刷新数据置为最大显示数目
        insert_start = pageSize ;
        //把刷新新开启的时间拿给上拉加载用
        lastTime = startRefreshTime;

        //移除其他自定义的view
        mLayout_Container.removeAllViews();
        // Items are grouped by the text before the first space of getDate, which is the day part.
        // A header goes before item 0 and wherever the day changes, so days X, X, Y give header,
        // item, item, header, item.
        String date = null ;
        for (int i = 0; i < teacherBabyComment_SC_2.size(); i++) {
            if (i == 0) {
                date = teacherBabyComment_SC_2.get(i).getDate().split(" ")[0];
                addheadView(i);
            }
            String tempDate = teacherBabyComment_SC_2.get(i).getDate().split(" ")[0];
            if (date.equals(tempDate)) {

                addItemView(i);
            } else {

                addheadView(i);
                addItemView(i);
                date = tempDate;
            }

        }
    }

    /**
     * Renders only items start to end-1 of the list. The date of item start-1 decides whether the
     * first new item continues that group without a new header; with start 0 it gets one.
     */
    private void insertView(int start,int end) {
        // Example: with ten items shown and five more loaded, start is 10 and end is 15; item 10
        // joins item 9's group only when their day parts match, otherwise it gets a new header.
        String tempDate = start > 0 ? teacherBabyComment_SC_2.get(start-1).getDate().split(" ")[0] : null ;
        for (int i = start; i < end; i++) {
            String date =  teacherBabyComment_SC_2.get(i).getDate().split(" ")[0];
            if (date.equals(tempDate)){

                addItemView(i);
            }else {

                addheadView(i);
                addItemView(i);
                tempDate = date ;
            }

        }
    }


    /**
     * Finds the views, and only when the user has at least one class sets up the list container,
     * the inflater and the scroll wrapper that drives doInBackground and onPostExecute. The render
     * helpers depend on the mLayout_Container and mInflater set here.
     */
    private void init() {
        mContext = this;
        //初始化Gson对象
        mGson = new Gson();
        //初始化进度条
        pd = new MyProgressDialog(mContext);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        selectClass_lly = (LinearLayout) findViewById(R.id.notice_lly);
        class_name_tv = (TextView) findViewById(R.id.class_name_tv);
        publish_tv = (TextView) findViewById(R.id.publish_tv);

        //有班级信息时才初始化列表
        if(UserInfoHelper.getInstance().getClassPageInfoList()!=null&&UserInfoHelper.getInstance().getClassPageInfoList().size()!=0){
            mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
            mInflater = LayoutInflater.from(mContext);
            pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
            MyPullRefreshScrollview mprs = new MyPullRefreshScrollview<>(mContext, pullToRefreshScrollView);
            mprs.registerInterface(this);
        }
    }


    /**
     * Appends a date header for item id; its text is the part before the first space of
     * MyDateUtils.formatDateTime applied to that item's date.
     */
    private void addheadView(int id) {

        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);

        //初始化组件控件
        TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
        dateTv.setText(MyDateUtils.formatDateTime(teacherBabyComment_SC_2.get(id).getDate()).split(" ")[0]);
    }



    /**
     * Appends one comment row for item item_id and binds its clicks; rows are only appended, so
     * callers must call this in list order, after any header for the row.
     */
    private void addItemView(final int item_id) {

        mItem_list_item = mInflater.inflate(R.layout.comment_list_item, null);
        mLayout_Container.addView(mItem_list_item);

        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is set just before the details screen opens; a later call with the
                // string 删除成功 reloads the first page, and any other string is ignored.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String info) {

                        if (info.equals("删除成功")){

                            getData();
                        }
                    }
                });
                Intent intent = new Intent(mContext,CommentDetailsActivity.class);
                // The details screen receives the comment id, its teacher id and the child's
                // avatar URL.
                intent.putExtra("commentId",teacherBabyComment_SC_2.get(item_id).getId());
                intent.putExtra("teacherId",teacherBabyComment_SC_2.get(item_id).getTeacherId());
                intent.putExtra("studentUrl",teacherBabyComment_SC_2.get(item_id).getStudentUrl());
                startActivity(intent);
            }
        });

        //宝贝头像
        ImageView icon_baby = (ImageView)mItem_list_item.findViewById(R.id.icon_baby);
        //宝贝的名字
        TextView name_baby = (TextView)mItem_list_item.findViewById(R.id.name_baby);
        //老师的名字
        TextView teacher_name = (TextView)mItem_list_item.findViewById(R.id.teacher_name);
        //星标
        RatingBar ratingBar = (RatingBar)mItem_list_item.findViewById(R.id.ratingBar);
        //评语内容
        TextView comment_content_text = (TextView)mItem_list_item.findViewById(R.id.comment_content_text);
        //给头像添加点击事件
        icon_baby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到用户详细信息界面

                Intent intent = new Intent(mContext,BabyDetailsActivity.class);
                // Tapping the avatar opens the child's details with the student id under the key
                // "Id".
                intent.putExtra("Id",teacherBabyComment_SC_2.get(item_id).getStudentId());
                startActivity(intent);
            }
        });

        // Loads the avatar with icon_defalt_head passed as the default image.
        MyGlide.getInstance().load(mContext,teacherBabyComment_SC_2.get(item_id).getStudentUrl(),icon_baby, R.mipmap.icon_defalt_head);


        //将数据填充到相应的view中
        name_baby.setText(teacherBabyComment_SC_2.get(item_id).getStudentName());
        teacher_name.setText(teacherBabyComment_SC_2.get(item_id).getTeacherName());
        // The score string is parsed as a whole number for the stars; Integer.parseInt throws on
        // anything else, such as a decimal or an empty string.
        ratingBar.setRating(Integer.parseInt(teacherBabyComment_SC_2.get(item_id).getScore()));
        //解析Emoji表情
        String unicode = EmojiParser.getInstance(mContext).parseEmoji(teacherBabyComment_SC_2.get(item_id).getContent());
        // The content goes through EmojiParser first, and ParseEmojiMsgUtil then turns the result
        // into a SpannableString for display.
        SpannableString spannableString= ParseEmojiMsgUtil.getExpression(mContext,unicode);
        comment_content_text.setText(spannableString);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // The class bar sets a callback that rereads the chosen class and reloads the first
            // page when the picker reports back; menuId 71 is the same authority code that
            // updataClassName checks.
            case R.id.notice_lly:
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String info) {

                        //更新选择的班级
                        updataClassName();


                        getData();
                    }
                });
                Intent intent = new Intent(mContext,TeacherSelectClassActivity.class);
                intent.putExtra("menuId","71");
                startActivity(intent);

                break;
            // The publish screen reports through setCallBacker2, a separate slot from the one used
            // above; the callback logs the class id, rereads the class and reloads after a 2000 ms
            // delay rather than at once.
            case R.id.publish_tv:

                //发布评论

                MyInstance.getInstance().setCallBacker2(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String info) {
                        MyUtils.LogTrace("发布回调班级id：" +info);
                        updataClassName();

                        //开启定时器
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getData();
                            }
                        },2000);

                    }
                });
                Intent intent2 = new Intent(mContext,CommentPublishActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Builds the request for the scroll wrapper as a two-item list: the URL, then the JSON body.
     * Type 1 is a pull-down refresh from startIndex, which this class leaves at 0, stamped with
     * the current time, which it also saves in startRefreshTime. Any other type loads the next
     * page from insert_start, stamped with lastTime, the time of the refresh behind the rendered
     * list.
     */
    @Override
    public List doInBackground(int type) {

        TeacherBabyComment_CS teacherBabyComment_CS = new TeacherBabyComment_CS();
        teacherBabyComment_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        //选择班级的id
        teacherBabyComment_CS.setClassId(classId);
        //一次获取数据的数目
        teacherBabyComment_CS.setPageSize(pageSize);

        if (type ==1){
            //使用当前时间作为刷新时间
            String currentTime = MyDateUtils.getCurrentTime();
            startRefreshTime = currentTime ;
            teacherBabyComment_CS.setStartIndex(startIndex);
            teacherBabyComment_CS.setCurrentTime(currentTime);
        }else {
            //每次上拉加载的下标
            teacherBabyComment_CS.setStartIndex(insert_start);
            teacherBabyComment_CS.setCurrentTime(lastTime);
        }
        String babyComment_Info = mGson.toJson(teacherBabyComment_CS);
        //请求地址
        String url = LoveBabyConfig.remark_listForTeacher_url;

        List<String> data = new ArrayList<String>();
        data.add(url);
        data.add(babyComment_Info);
        MyUtils.LogTrace("请求的数据" + babyComment_Info);
        return data;
    }

    /**
     * Only replies with code 1 are acted on. A refresh replaces the list only when it is
     * non-empty, so an empty refresh leaves the old rows. Loading more advances insert_start by
     * the count received, appends the items and renders just the new range. Example: after a
     * refresh of 10, insert_start is 10; a load of 7 makes it 17 and renders items 10 to 16.
     */
    @Override
    public void onPostExecute(String result, int type) {

        TeacherBabyComment_SC babyComment_SC = mGson.fromJson(result, TeacherBabyComment_SC.class);
        MyUtils.LogTrace("返回的数据" + result);
        if (babyComment_SC.getCode() == 1) {

            if (type == 1) {

                //下啦刷新
                if (babyComment_SC.getObject().size()>0){
                    teacherBabyComment_SC_2 = babyComment_SC.getObject();
                    updateView();
                }

            } else {

                //上拉加载
                //计算该加载完毕后，刷新数据的开始下标
                insert_start += babyComment_SC.getObject().size();

                // An empty page only shows a toast; insert_start is unchanged because zero was
                // added.
                if (babyComment_SC.getObject().size()<=0){
                    Toast.makeText(mContext,"没有更多数据了",Toast.LENGTH_SHORT).show();
                }else {
                    //想集合里面尾部添加数据
                    if (teacherBabyComment_SC_2 == null) {
                        // The list can still be null here if no refresh has rendered anything yet.
                        teacherBabyComment_SC_2 = new ArrayList<>();
                    }
                    int start = teacherBabyComment_SC_2.size();
                    for (int i = 0; i < babyComment_SC.getObject().size(); i++) {
                        teacherBabyComment_SC_2.add(babyComment_SC.getObject().get(i));
                    }
                    int end  = teacherBabyComment_SC_2.size();

                    //只插入最新加载的数据
                    insertView(start,end);
                }
            }
        }
    }

    /**
     * Set by the timeout runnable and cleared by each getData; mHandler reads it on the main
     * thread.
     */
    private boolean timeOut;
    private final Handler timeOutHandler = new Handler();

    /**
     * Runs the first-page request off the main thread with startIndex 0, the class in classId and
     * a timestamp in yyyy-MM-dd HH:mm:ss. It saves that timestamp in startRefreshTime so that
     * updateView can hand it to the next pull-up. On an IOException no message is sent, so the
     * dialog stays until the timeout closes it.
     */
    class ChildThread extends Thread{
        @Override
        public void run() {

            TeacherBabyComment_CS teacherBabyComment_CS = new TeacherBabyComment_CS();
            teacherBabyComment_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
            //选择班级的id
            teacherBabyComment_CS.setClassId(classId);
            //请求第一页数据，startIndex=0
            teacherBabyComment_CS.setStartIndex(0);
            //一次获取数据的数目
            teacherBabyComment_CS.setPageSize(pageSize);
            //使用当前时间作为刷新时间
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //获取当前时间
            Date d1=new Date(System.currentTimeMillis());
            String currentTime = formatter.format(d1);
            startRefreshTime = currentTime ;
            teacherBabyComment_CS.setCurrentTime(currentTime);
            String teacherBabyComment_Info = mGson.toJson(teacherBabyComment_CS);
            //请求地址
            String url = LoveBabyConfig.remark_listForTeacher_url;
            try {
                // The blocking post stores the reply in req_data before the message is sent, so
                // the handler reads the finished string.
                req_data = MyOkHttp.getInstance().post(url, teacherBabyComment_Info);
                Message msg = new Message();
                msg.what = Tag;
                mHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

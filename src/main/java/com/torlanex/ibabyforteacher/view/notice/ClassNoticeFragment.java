/*
 * Loads a paged list of notices for the current class and draws them as rows in a LinearLayout,
 * adding a date header each time the day changes. The first load runs from lazyLoad or
 * callForActivity through getData, which posts on a worker thread and hands the reply to mHandler
 * on the main thread. Pull gestures go through MyPullRefreshScrollview, which calls doInBackground
 * to build the request and onPostExecute with the reply. Type 1 replaces the list and every other
 * type appends a page. noticeList_SC_2, startRefreshTime, lastTime and insert_start are shared by
 * both paths.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.NoticeList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeList_SC_2;
import com.torlanex.ibabyforteacher.view.BaseFragment1;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：班级消息碎片类
 */

public class ClassNoticeFragment extends BaseFragment1 implements MyPullRefreshScrollviewInterface {


    private FrameLayout containerView;
    public boolean isPrepared;
    private View view;
    private MyDefaultView mdv;
    private List<NoticeList_SC_2> noticeList_SC_2;
    /**
     * Set by doInBackground to the outgoing request JSON for a pull action.
     */
    private String res_data = null;      //请求数据

    /**
     * Raw response body written by the getData worker thread and read by handleMessage once the
     * Tag message arrives.
     */
    private String req_data = null;      //返回数据

    private Gson gson = null;
    /**
     * Message code that getData sends after a successful post.
     */
    private final int Tag = 1;
    private Handler mHandler = null;

    private Context mContext = null;

    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;                       //装子Item

    private View mItem_list_item = null;
    private View mItem_head = null;
    private LayoutInflater mInflater = null;

    /**
     * Offset for full reloads; no shown code changes it from 0, so refreshes always fetch the
     * first page.
     */
    private int startIndex = 0;

    private int pageSize = 10;
    /**
     * Timestamp sent with load-more requests, so later pages stay anchored to the moment of the
     * last full load.
     */
    private String lastTime = null;         //最后一个时间显示的时间，上一次刷新时间
    private String startRefreshTime = null;   //开始刷新的时间
    /**
     * After a full load it is set to pageSize, and it grows by each appended page: 10 shown plus 7
     * appended makes 17.
     */
    private int insert_start = 0;      //开始添加数据的位置，适用于上拉加载更多
    private NoticeList_SC noticeList_SC = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is also kept for the lookups in initView.
        view = View.inflate(getActivity(), R.layout.activity_class_notice, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView and getHandlerMessage must run before lazyLoad, because getData uses mContext
        // and gson and the worker thread posts to mHandler.
        initView();
        getHandlerMessage();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view is built and the fragment is visible. Clearing isPrepared
        // afterwards keeps later visibility changes from loading again.
        if (!isPrepared || !isVisible) {
            return;
        }
        getData();
        isPrepared = false;
    }

    /**
     * Public entry that forces a full reload from offset 0.
     */
    public void callForActivity() {
        getData();
    }

    private void initView() {
        mContext = getActivity();
        gson = new Gson();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) view.findViewById(R.id.container);
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_notice_container);
        mInflater = LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // The helper calls back into doInBackground and onPostExecute, which this fragment
        // implements.
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview(mContext, pullToRefreshScrollView);
        mprs.registerInterface(this);
    }

    private void getData() {
        // The dialog is dismissed on both paths: by handleMessage after a reply, or by the posted
        // Runnable after an IOException.
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载...").show();
        new Thread() {
            public void run() {
                NoticeList_CS noticeList_CS = new NoticeList_CS();
                noticeList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());            //会话ID
                noticeList_CS.setReceiverId(NoticeActivity.classId);                                        //班级ID
                noticeList_CS.setType("2");                                                                          //班级或班群
                noticeList_CS.setStartIndex(startIndex);                                                          //开始位置
                noticeList_CS.setPageSize(pageSize);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d1 = new Date(System.currentTimeMillis());
                String t = sdf.format(d1);                            //当前时间
                // Recorded so handleMessage and updateView can copy it into lastTime once the
                // reply is handled.
                startRefreshTime = t;
                noticeList_CS.setCurrentTime(t);
                String noticeList = gson.toJson(noticeList_CS);
                MyUtils.LogTrace("通知中心班级:" + noticeList);
                String url = LoveBabyConfig.noticeList_url;
                try {
                    req_data = MyOkHttp.getInstance().post(url, noticeList);
                    MyUtils.LogTrace("通知中心班级返回:" + req_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The dialog and the Toast have to be touched on the main thread, so both run
                    // through the handler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyWaitingDialog.getInstance().dismiss();
                            Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }

    private void getHandlerMessage() {
        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread, so handleMessage can touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case (Tag):
                            MyWaitingDialog.getInstance().dismiss();
                            // If the body does not parse or has no object list, the exception is
                            // caught below and nothing is redrawn; the dialog has already been
                            // dismissed.
                            noticeList_SC = gson.fromJson(req_data, NoticeList_SC.class);
                            noticeList_SC_2 = noticeList_SC.getObject();
                            // mdv.refresh decides from the code and item count whether to show the
                            // list. When it returns false the old rows are cleared and lastTime
                            // still advances.
                            Boolean bol = mdv.refresh(containerView, noticeList_SC.getCode(), noticeList_SC_2.size());
                            if (bol) {
                                updateView();
                            } else {
                                mLayout_Container.removeAllViews();
                                lastTime = startRefreshTime;
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void updateView() {
        // Resets the load-more offset to just after the first page, because the list is now only
        // that page.
        insert_start = pageSize;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();                               //清除掉刷新前的数据
        String date = null;
        // Rows on days A, A, B produce: header A, row, row, header B, row. The day is the text
        // before the first space in getDate.
        for (int i = 0; i < noticeList_SC_2.size(); i++) {
            // The first item always opens a group. The equality check below then adds only its
            // row, so it gets one header.
            if (i == 0) {
                date = noticeList_SC_2.get(i).getDate().split(" ")[0];
                addheadView(i);
            }
            String tempDate = noticeList_SC_2.get(i).getDate().split(" ")[0];
            if (date.equals(tempDate)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                date = tempDate;
            }
        }
    }

    private void insertView(int start, int end) {
        // Compares with the last row already shown, so the first appended item gets a header only
        // when its day differs. With nothing shown, the first item gets one.
        String tempDate = start > 0 ? noticeList_SC_2.get(start - 1).getDate().split(" ")[0] : null;
        // A header goes before any row whose day differs from the row above it.
        for (int i = start; i < end; i++) {
            String date = noticeList_SC_2.get(i).getDate().split(" ")[0];
            if (date.equals(tempDate)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                tempDate = date;
            }
        }

    }

    private void addheadView(int id) {
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
        // The header shows the first space-separated part of the formatted date, not of the raw
        // date.
        dateTv.setText(MyDateUtils.formatDateTime(noticeList_SC_2.get(id).getDate()).split(" ")[0]);
    }

    private void addItemView(final int item_id) {
        mItem_list_item = mInflater.inflate(R.layout.item_notice_list, null);
        mLayout_Container.addView(mItem_list_item);
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback sits on a shared instance, and each tap replaces the previous one.
                // A "class" value passed back from the detail screen triggers a full reload.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String value) {
                        if (value.equals("class")) {
                           getData();
                        }
                    }
                });
                // item_id is the index captured when the row was built, so it stays valid only
                // while noticeList_SC_2 keeps the same order.
                NoticeList_SC_2 noticeList_Info = noticeList_SC_2.get(item_id);
                Intent intent = new Intent(getActivity(), NoticeDetailsActivity.class);
                intent.putExtra("type","class");
                Bundle bundle = new Bundle();
                bundle.putSerializable("noticeList_Info", noticeList_Info);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        TextView noticeTitle = (TextView) mItem_list_item.findViewById(R.id.notice_title);                                       //消息标题
        TextView noticeContent = (TextView) mItem_list_item.findViewById(R.id.notice_content);                                       //消息内容
        // Title and content go through EmojiParser and then ParseEmojiMsgUtil, so the TextViews
        // get spans built from the notice text.
        String unicode = EmojiParser.getInstance(mContext).parseEmoji(noticeList_SC_2.get(item_id).getTitle());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
        noticeTitle.setText(spannableString);
        unicode = EmojiParser.getInstance(mContext).parseEmoji(noticeList_SC_2.get(item_id).getContent());
        spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
        noticeContent.setText(spannableString);
    }

    @Override
    public List doInBackground(int type) {
        NoticeList_CS noticeList_CS = new NoticeList_CS();
        noticeList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());            //会话ID
        noticeList_CS.setReceiverId(NoticeActivity.classId);                                        //班级ID
        noticeList_CS.setType("2");                                                                          //班级或班群

        noticeList_CS.setPageSize(pageSize);
        if (type == 1) {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = dateFormat.format(date);
            // A refresh records its start time so updateView can copy it into lastTime.
            startRefreshTime = currentTime;
            noticeList_CS.setStartIndex(startIndex);                                                          //开始位置
            noticeList_CS.setCurrentTime(currentTime);
        } else {
            noticeList_CS.setStartIndex(insert_start);                                                          //开始位置
            noticeList_CS.setCurrentTime(lastTime);
        }
        res_data = gson.toJson(noticeList_CS);
        String url = LoveBabyConfig.noticeList_url;
        List<String> data = new ArrayList<>();
        data.add(url);
        data.add(res_data);
        return data;
    }

    @Override
    public void onPostExecute(String result, int type) {
        // A reply that does not parse, or has no object list, is ignored.
        NoticeList_SC result_Data = gson.fromJson(result, NoticeList_SC.class);
        if (result_Data != null && result_Data.getObject() != null) {
            if (type == 1) {
                if (result_Data.getObject().size() >= 0) {
                    // A refresh replaces the whole list and redraws it through updateView, which
                    // also resets insert_start and lastTime.
                    noticeList_SC_2 = result_Data.getObject();
                    mdv.refresh(containerView, result_Data.getCode(), noticeList_SC_2.size());
                    updateView();
                }
            } else {
                // An empty page only shows a Toast; the offset and the rows stay unchanged.
                if (result_Data.getObject().size() <= 0) {
                    //没有数据
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    // Appended rows are drawn from the old size to the new one: 10 shown plus 4
                    // received gives insertView(10, 14), and insert_start goes from 10 to 14.
                    insert_start += result_Data.getObject().size();
                    if (noticeList_SC_2 == null) {
                        noticeList_SC_2 = new ArrayList<>();
                    }
                    int start = noticeList_SC_2.size();
                    for (int i = 0; i < result_Data.getObject().size(); i++) {
                        noticeList_SC_2.add(result_Data.getObject().get(i));
                    }
                    int end = noticeList_SC_2.size();
                    insertView(start, end);
                }
            }
        }
    }
}

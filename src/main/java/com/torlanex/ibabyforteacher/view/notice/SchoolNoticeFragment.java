/*
 * Shows the school-level notice list as rows grouped by day inside a pull-to-refresh scroll view.
 * The first load runs once, when the view is ready and visible; callForActivity can also trigger
 * it. getData posts a type "3" list request on a worker thread, stores the reply in req_data and
 * signals mHandler, which rebuilds or clears the rows. Refresh and load-more go through
 * doInBackground and onPostExecute, registered with MyPullRefreshScrollview: refresh replaces
 * noticeList_SC_2, while load-more appends to it and adds only the new rows. startRefreshTime,
 * lastTime and insert_start carry the paging state shared by these paths.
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

//通知中心-园级
public class SchoolNoticeFragment extends BaseFragment1 implements MyPullRefreshScrollviewInterface {
    private View view;//当前视图
    private PullToRefreshScrollView pullToRefreshScrollView = null;//下拉刷新控件
    private MyDefaultView mdv;//默认view
    private LinearLayout mLayout_Container = null;
    private View mItem_head;//头部
    private View mItem_list_item;//列表
    private LayoutInflater mInflater = null;
    private FrameLayout containerView;//默认页面容器
    /**
     * Offset for a first page or refresh; this class never changes it from 0.
     */
    private int startIndex = 0;//开始索引
    private int pageSize = 10;//分页大小
    /**
     * Copied from startRefreshTime whenever a first page is shown or cleared. Load-more sends it
     * as currentTime, so every later page carries the same time as the request that produced the
     * first page.
     */
    private String lastTime = null;//最后一次请求的时间
    private String startRefreshTime = null;//开始刷新的时间
    private String res_data = null;//请求参数
    private String req_data = null;//返回数据
    private Gson gson = null;//json工具
    private final int Tag = 1;//标识
    private Handler mHandler = null;//子线程操作主线程
    private Context mContext = null;//上下文
    /**
     * Offset for the next load-more. updateView resets it to pageSize, and each appended page adds
     * its size; for example, 10 plus a page of 7 gives 17.
     */
    private int insert_start = 0;
    /**
     * Set once the views and handler exist and cleared after the first fetch, so lazyLoad loads
     * only once; callForActivity bypasses it.
     */
    public boolean isPrepared;
    private NoticeList_SC noticeList_SC = null;//通知列表
    private List<NoticeList_SC_2> noticeList_SC_2;//通知详情

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_school_notice, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView and the handler must exist before lazyLoad, because getData uses mContext, gson
        // and mHandler.
        super.onActivityCreated(savedInstanceState);
        initView();
        getHandlerMessage();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        getData();
        isPrepared = false;
    }

    public void callForActivity() {
        getData();
    }

    //初始化控件
    private void initView() {
        mContext = getActivity();
        gson = new Gson();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) view.findViewById(R.id.container);
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_notice_container);
        mInflater = LayoutInflater.from(mContext);
        //下拉刷新
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // Registers this fragment as the callback that supplies request data and receives replies
        // for pull-down and pull-up.
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview(mContext,
                pullToRefreshScrollView);
        mprs.registerInterface(this);
    }

    //通知列表数据
    private void getData() {
        // The dialog is closed either by mHandler on a reply or by the failure runnable when post
        // throws.
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载...").show();
        new Thread() {
            public void run() {
                //通知中心请求参数
                NoticeList_CS noticeList_CS = new NoticeList_CS();
                noticeList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                noticeList_CS.setReceiverId(UserInfoHelper.getInstance().getUserId());
                noticeList_CS.setType("3");
                noticeList_CS.setStartIndex(startIndex);
                noticeList_CS.setPageSize(pageSize);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d1 = new Date(System.currentTimeMillis());
                String currentTime = format.format(d1);
                // Records the time sent with this request; it becomes lastTime once the reply is
                // handled.
                startRefreshTime = currentTime;
                noticeList_CS.setCurrentTime(currentTime);
                String noticeList = gson.toJson(noticeList_CS);
                MyUtils.LogTrace("通知中心园级:" + noticeList);

                String url = LoveBabyConfig.noticeList_url;
                try {
                    req_data = MyOkHttp.getInstance().post(url, noticeList);
                    MyUtils.LogTrace("通知中心园级返回:" + req_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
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
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case Tag:
                            // The dialog closes first, so it stays closed even when parsing fails.
                            // A null reply or a missing object list throws inside the try and is
                            // only logged.
                            MyWaitingDialog.getInstance().dismiss();
                            noticeList_SC = gson.fromJson(req_data,
                                    NoticeList_SC.class);
                            noticeList_SC_2 = noticeList_SC.getObject();
                            // mdv.refresh gets the reply code and the item count. A true result
                            // rebuilds the rows; false clears them. Both branches advance
                            // lastTime.
                            Boolean bol = mdv.refresh(containerView,
                                    noticeList_SC.getCode(), noticeList_SC_2.size());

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

    //首页列表数据
    private void updateView() {
        // Rebuilds all rows from scratch, and the next load-more asks from offset pageSize (10). A
        // header is inserted at the first item and wherever the day part (the text before the
        // first space) changes. For example, days A, A, B give header, row, row, header, row.
        insert_start = pageSize;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();
        String date = null, tempDate = null;
        for (int i = 0; i < noticeList_SC_2.size(); i++) {
            // Seeds date from the first item so the equals check below adds just its row after the
            // header.
            if (i == 0) {
                date = noticeList_SC_2.get(i).getDate().split(" ")[0];
                addheadView(i);
            }
            tempDate = noticeList_SC_2.get(i).getDate().split(" ")[0];
            if (date.equals(tempDate)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                date = tempDate;
            }
        }
    }

    //加载更多
    private void insertView(int start, int end) {
        String date = null, tempDate = null;
        // Compares against the day of the last item already shown, so a new page opens with a
        // header only when it starts a new day. With nothing shown, the first item gets one.
        tempDate = start > 0 ? noticeList_SC_2.get(start - 1).getDate().split(" ")[0] : null;
        for (int i = start; i < end; i++) {
            date = noticeList_SC_2.get(i).getDate().split(" ")[0];
            if (date.equals(tempDate)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                tempDate = date;
            }
        }
    }

    //设置头部
    private void addheadView(int id) {
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
        // The header shows the part before the first space of MyDateUtils.formatDateTime's output
        // for that item.
        dateTv.setText(MyDateUtils.formatDateTime(noticeList_SC_2.get(id).getDate()).split(" ")[0]);
    }

    //设置列表
    private void addItemView(final int item_id) {
        //添加一条通知
        mItem_list_item = mInflater.inflate(R.layout.item_notice_list, null);
        mLayout_Container.addView(mItem_list_item);
        // item_id is an index into noticeList_SC_2 at click time. Before opening the details
        // screen, the click installs a callback that reloads the list when it receives "school".
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String value) {
                        if (value.equals("school")) {
                            getData();
                        }
                    }
                });

                NoticeList_SC_2 noticeList_Info = noticeList_SC_2.get(item_id);
                Intent intent = new Intent(SchoolNoticeFragment.this.getActivity(), NoticeDetailsActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("type", "school");
                bundle.putSerializable("noticeList_Info", noticeList_Info);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        TextView notice_icon = (TextView) mItem_list_item.findViewById(R.id.notice_icon);
        TextView notice_type = (TextView) mItem_list_item.findViewById(R.id.notice_type);
        TextView noticeTitle = (TextView) mItem_list_item.findViewById(R.id.notice_title);
        TextView noticeContent = (TextView) mItem_list_item.findViewById(R.id.notice_content);
        notice_icon.setVisibility(View.VISIBLE);
        notice_type.setVisibility(View.VISIBLE);

        // Title and content go through EmojiParser.parseEmoji, then
        // ParseEmojiMsgUtil.getExpression, so emoji codes render as spans.
        String unicode = EmojiParser.getInstance(mContext).parseEmoji(noticeList_SC_2.get(item_id).getTitle());

        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(
                mContext, unicode);
        noticeTitle.setText(spannableString);

        unicode = EmojiParser.getInstance(mContext).parseEmoji(noticeList_SC_2.get(item_id).getContent());
        spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
        noticeContent.setText(spannableString);

        // Maps type codes "0", "1" and "2" to labels; any other value keeps the layout's default
        // text.
        switch (noticeList_SC_2.get(item_id).getType()) {
            case "0":
                notice_type.setText("家长");
                break;
            case "1":
                notice_type.setText("老师");
                break;
            case "2":
                notice_type.setText("班级");
                break;
        }

    }

    //下拉刷新或加载更多的请求参数
    @Override
    public List doInBackground(int type) {
        // Returns a two-element list: the URL, then the JSON body. Type 1 (refresh) stamps a new
        // current time and uses startIndex. Any other type (load-more) uses insert_start with
        // lastTime.
        NoticeList_CS noticeList_CS = new NoticeList_CS();
        noticeList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        noticeList_CS.setReceiverId(UserInfoHelper.getInstance().getUserId());
        noticeList_CS.setType("3");
        noticeList_CS.setPageSize(pageSize);

        if (type == 1) {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String currentTime = dateFormat.format(date);
            startRefreshTime = currentTime;
            noticeList_CS.setStartIndex(startIndex);
            noticeList_CS.setCurrentTime(currentTime);
        } else {
            noticeList_CS.setStartIndex(insert_start);
            noticeList_CS.setCurrentTime(lastTime);
        }
        res_data = gson.toJson(noticeList_CS);
        String url = LoveBabyConfig.noticeList_url;
        List<String> data = new ArrayList<String>();
        data.add(url);
        data.add(res_data);
        return data;
    }

    @Override
    public void onPostExecute(String result, int type) {
        // A null reply or a null object list is ignored. For a refresh, the list is replaced and
        // updateView copies the new startRefreshTime into lastTime.
        NoticeList_SC result_Data = gson.fromJson(result,
                NoticeList_SC.class);
        if (result_Data != null && result_Data.getObject() != null) {
            if (type == 1) {
                if (result_Data.getObject().size() >= 0) {
                    noticeList_SC_2 = result_Data.getObject();
                    mdv.refresh(containerView,
                            result_Data.getCode(), noticeList_SC_2.size());
                    updateView();
                }
            } else {
                // An empty page only shows a toast and leaves insert_start unchanged.
                if (result_Data.getObject().size() <= 0) {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {//加载更多
                    // For example, 10 rows shown and 6 returned move insert_start from 10 to 16
                    // and call insertView(10, 16), so only the new rows are added.
                    insert_start = insert_start
                            + result_Data.getObject().size();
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

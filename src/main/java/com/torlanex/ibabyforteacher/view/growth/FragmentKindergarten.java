/*
 * Shows a class's growth-record posts as a vertical list grouped under day headers, with a
 * pull-to-refresh scroll view that also loads more pages. The first load runs on a worker thread
 * that stores the raw JSON in mRes_data and sends a Tag message to mHandler, whose handler parses
 * the JSON and rebuilds the rows. Pull-to-refresh goes through doInBackground, which builds the
 * request, and onPostExecute, which either replaces the list or appends a page.
 * listForTeacher_SC_2 is the single list behind every row, so row indices, deletions and paging
 * offsets all refer to it.
 */
package com.torlanex.ibabyforteacher.view.growth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.ListForTeacher_CS;
import com.torlanex.ibabyforteacher.model.responseVO.GrowthInsert_SC_2_FileList;
import com.torlanex.ibabyforteacher.model.responseVO.ListForTeacher_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ListForTeacher_SC_2;
import com.torlanex.ibabyforteacher.view.BaseFragment;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyImageView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentKindergarten extends BaseFragment implements MyPullRefreshScrollviewInterface {

    private ClassPageInfo classPageInfo;
    private Context mContext = null;
    private View view = null;
    private String mRes_data;
    private MyDefaultView mdv;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    private View mItem_head, mItem_list_item;
    private LayoutInflater mInflater = null;
    private RelativeLayout mImage_layout = null;
    /**
     * The message code used by the worker thread in requestData and matched in the handler's
     * switch.
     */
    private final int Tag = 1;

    private String classId;

    /**
     * Backing list for all rows on screen. It is replaced on a full reload, appended to on
     * load-more, and shrunk by onRefreshListForDelete.
     */
    private List<ListForTeacher_SC_2> listForTeacher_SC_2 = null;
    /**
     * The currentTime sent with every load-more request. It is copied from startRefreshTime only
     * when a full reload succeeds, so later pages use the same time as the page they follow.
     */
    private String lastTime = null;
    /**
     * Set to the current time just before a full request is built, and promoted to lastTime once
     * that response is handled.
     */
    private String startRefreshTime = null;

    /**
     * Each request asks the server for this many rows.
     */
    private int pageSize = 5;//分页大小
    private int startIndex = 0; //初始页面头标
    /**
     * Offset for the next load-more request. updateView resets it to pageSize, and onPostExecute
     * advances it by each appended page's size, e.g. 5 then 10 then 15.
     */
    private int insert_start = 0;//底部刷新标志
    /**
     * Sent as the request's type field, converted to a String.
     */
    private int pageID = 1;

    /**
     * Cleared by onCallForActivity after its first call, so that method triggers at most one
     * request.
     */
    public boolean isFirstCall = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the field because initView, the handler and mdv.refresh all look up children
        // from this root.
        view = View.inflate(getActivity(), R.layout.fragment_kindergarten, null);
        return view;
    }

    public void onCallForActivity(){
        if(isFirstCall){
            requestData();
            isFirstCall = false;
        }
    }

    /**
     * 删除刷新列表
     */
    public void onRefreshListForDelete(int itemID) {
        if (null != listForTeacher_SC_2) {
            // itemID is an int, so this removes by position in the list, not by value; the whole
            // container is then rebuilt from the remaining rows.
            listForTeacher_SC_2.remove(itemID);
            mLayout_Container.removeAllViews();
            // When the last row is removed, mdv.refresh is given code 11001 and size 0 and decides
            // whether to go on; if it returns false the method stops with the container empty.
            if (listForTeacher_SC_2.size() <= 0) {
                Boolean bol = mdv.refresh((ViewGroup) view,
                        11001, listForTeacher_SC_2.size());
                if (!bol) {
                    return;
                }
            }
            String date = null;
            String tempDate = null;
            // Same day-grouping loop as updateView: a header comes before the first row and before
            // any row whose day part differs from the previous row's.
            for (int i = 0; i < listForTeacher_SC_2.size(); i++) {
                if (i == 0) {
                    date = listForTeacher_SC_2.get(i).getDate().split(" ")[0];
                    addheadView(i);
                }
                tempDate = listForTeacher_SC_2.get(i).getDate()
                        .split(" ")[0];
                if (date.equals(tempDate)) {
                    addItemView(i);
                } else {
                    addheadView(i);
                    addItemView(i);
                    date = tempDate;
                }
            }
        }
    }

    /**
     * Shows the waiting dialog before loading; the handler dismisses it on a response and the
     * IOException path dismisses it on failure.
     */
    public void refresh() {
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载").show();
        requestData();
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        mContext = getActivity();
        mdv = new MyDefaultView(mContext);
        // This dialog stays up until the first response or IOException from requestData dismisses
        // it.
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载...").show();
        mLayout_Container = (LinearLayout) view
                .findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) view
                .findViewById(R.id.pull_refresh_scrollview);
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview<>(
                mContext, pullToRefreshScrollView);
        // Registers this fragment as the wrapper's MyPullRefreshScrollviewInterface, whose
        // doInBackground and onPostExecute are implemented below.
        mprs.registerInterface(this);
    }

    /**
     * 设置界面
     */
    @Override
    protected void setUpView() {

        // mHandler must exist before requestData starts, because the worker thread sends its
        // result to mHandler.
        messageHandler();
        requestData();

    }

    /**
     * 获得服务器返回信息
     */
    private void messageHandler() {
        // Runs on the thread that created it and reads mRes_data, which the worker thread wrote
        // before sending the message. Any exception while parsing or building views is caught and
        // only printed.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case Tag: {
                            MyWaitingDialog.getInstance().dismiss();
                            ListForTeacher_SC resData = mGson.fromJson(mRes_data,
                                    ListForTeacher_SC.class);
                            listForTeacher_SC_2 = resData.getObject();
                            // mdv.refresh is given the server code and the row count and returns
                            // whether the list should be drawn. On false, old rows are cleared and
                            // lastTime still advances.
                            Boolean bol = mdv.refresh((ViewGroup) view,
                                    resData.getCode(), listForTeacher_SC_2.size());
                            if (bol) {
                                updateView();
                            } else {
                                mLayout_Container.removeAllViews();
                                lastTime = startRefreshTime;
                            }
                            break;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        };
    }

    /**
     * 请求服务器上的数据
     */
    private void requestData() {
        // The network call runs off the main thread. Only the Tag message is sent back, and the
        // views are changed in the handler. On IOException only the waiting dialog is dismissed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // startRefreshTime is written here, on the worker thread, and read later by
                // updateView or the handler once the response arrives.
                String currentTime = MyDateUtils.getCurrentTime();
                startRefreshTime = currentTime;

                ListForTeacher_CS listForTeacher_CS = new ListForTeacher_CS();
                listForTeacher_CS.setSessionId(sessionId);

                // Must run before setClassId so classId reflects the user's current class choice.
                updataClassName();
                listForTeacher_CS.setClassId(classId);

                listForTeacher_CS.setType(String.valueOf(pageID));
                // Full loads always start at offset 0 (startIndex is never changed) with page size
                // 5.
                listForTeacher_CS.setStartIndex(startIndex);
                listForTeacher_CS.setPageSize(pageSize);
                listForTeacher_CS.setCurrentTime(currentTime);
                String req_data = mGson.toJson(listForTeacher_CS);
                // the request carries the session id, so it is not logged
                MyUtils.LogTrace("初始化请求");
                String url = LoveBabyConfig.growth_listForTeacher_url2;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("FragmentKindergarten数据：" + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyWaitingDialog.getInstance().dismiss();
                        }
                    });
                }

            }
        }).start();
    }

    private void updataClassName() {
        // With authority "73" the class comes from getSupremeAuthorityClass, otherwise from
        // getClassAuthorityClass; the chosen class's id becomes classId for this and later
        // requests.
        if (UserInfoHelper.getInstance().isHaveAuthority("73")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else
        {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }

        classId = classPageInfo.getClassId();
    }

    private void updateView() {
        // After a full reload the first page is on screen, so the next load-more starts at offset
        // pageSize.
        insert_start = pageSize;
        lastTime = startRefreshTime;

        mLayout_Container.removeAllViews();
        String date = null;
        String tempDate = null;
        // Dates are grouped by the text before the first space in getDate(). For example, rows
        // dated "A 09:00", "A 08:00", "B 10:00" produce header, row, row, header, row.
        for (int i = 0; i < listForTeacher_SC_2.size(); i++) {
            if (i == 0) {
                date = listForTeacher_SC_2.get(i).getDate()
                        .split(" ")[0];
                addheadView(i);
            }
            tempDate = listForTeacher_SC_2.get(i).getDate()
                    .split(" ")[0];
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
        // Dates are compared against the last row already on screen; with none, the first new row
        // gets a header. A header is added only when the day part of getDate() changes.
        String tempDate = start > 0 ? listForTeacher_SC_2.get(start - 1).getDate()
                .split(" ")[0] : null;
        for (int i = start; i < end; i++) {
            String date = listForTeacher_SC_2.get(i).getDate()
                    .split(" ")[0];
            if (date.equals(tempDate)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                tempDate = date;
            }
        }
    }

    @Override
    public List doInBackground(int type) {
        ListForTeacher_CS listForTeacher_CS = new ListForTeacher_CS();
        listForTeacher_CS.setSessionId(sessionId);
        listForTeacher_CS.setClassId(classId);
        listForTeacher_CS.setStartIndex(startIndex);
        listForTeacher_CS.setPageSize(pageSize);
        listForTeacher_CS.setType(String.valueOf(pageID));

        // type 1 is a full refresh with a new current time; any other type is a load-more that
        // uses insert_start and the pinned lastTime, overriding the startIndex set above.
        if (type == 1) {
            String currentTime = MyDateUtils.getCurrentTime();
            startRefreshTime = currentTime;
            listForTeacher_CS.setStartIndex(startIndex);
            listForTeacher_CS.setCurrentTime(currentTime);
        } else {
            listForTeacher_CS.setStartIndex(insert_start);
            listForTeacher_CS.setCurrentTime(lastTime);
        }
        String req_data = mGson.toJson(listForTeacher_CS);
        // the request carries the session id, so it is not logged
        MyUtils.LogTrace("====成绩记录--幼儿园 请求");

        String url = LoveBabyConfig.growth_listForTeacher_url2;

        List<String> data = new ArrayList<String>();
        data.add(url);
        data.add(req_data);
        return data;
    }

    @Override
    public void onPostExecute(String result, int type) {
        ListForTeacher_SC result_Data = mGson.fromJson(result, ListForTeacher_SC.class);
        MyUtils.LogTrace("====成绩记录--幼儿园 结果" + result);
        // Responses whose code is not 1 are ignored, leaving the list and rows unchanged.
        if (result_Data.getCode() == 1) {

            if (type == 1) {
                if (result_Data.getObject().size() >= 0) {
                    listForTeacher_SC_2 = result_Data.getObject();
                    mdv.refresh((ViewGroup) view, result_Data.getCode(), listForTeacher_SC_2.size());
                    // updateView also promotes startRefreshTime, set in doInBackground, to
                    // lastTime and resets insert_start to 5.
                    updateView();
                }
            } else {
                // The offset advances even before the empty check. An empty page only shows a "no
                // more data" toast.
                insert_start += result_Data.getObject().size();
                if (result_Data.getObject().size() <= 0) {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    if (listForTeacher_SC_2 == null) {
                        listForTeacher_SC_2 = new ArrayList<>();
                    }
                    // New rows are appended after the existing ones, and only indices start to end
                    // are drawn. For example, with 5 rows and 5 arriving, insertView(5, 10) runs
                    // without redrawing the first five.
                    int start = listForTeacher_SC_2.size();
                    for (int i = 0; i < result_Data.getObject().size(); i++) {
                        listForTeacher_SC_2.add(result_Data.getObject().get(i));
                    }
                    int end = listForTeacher_SC_2.size();
                    insertView(start, end);
                }
            }
        }
    }

    /**
     * 添加头部
     */
    private void addheadView(int id) {
        // The header text is the day part of formatDateTime's output for row id, not the raw
        // getDate() string.
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
        dateTv.setText(MyDateUtils.formatDateTime(listForTeacher_SC_2.get(id)
                .getDate()).split(" ")[0]);
    }

    /**
     * 添加条目
     */
    private void addItemView(final int item_id) {
        mItem_list_item = mInflater.inflate(R.layout.item_kindergarten, null);
        mLayout_Container.addView(mItem_list_item);
        CircleImageView icon = (CircleImageView) mItem_list_item
                .findViewById(R.id.icon);
        TextView name = (TextView) mItem_list_item.findViewById(R.id.name);
        TextView Class = (TextView) mItem_list_item.findViewById(R.id.age);
        TextView content = (TextView) mItem_list_item
                .findViewById(R.id.content);

        name.setText(listForTeacher_SC_2.get(item_id).getAuthor());

        // The row shows only the hour and minute of getDateStr(), followed by the publish label.
        String time = MyUtils.setTransformTime(listForTeacher_SC_2.get(item_id).getDateStr(), "HH:mm");

        Class.setText(time + " 发布");
        // Empty or null content hides the text view; otherwise emoji codes are parsed into a
        // SpannableString.
        if (!TextUtils.isEmpty(listForTeacher_SC_2.get(item_id).getContent())) {
            String unicode = EmojiParser.getInstance(mContext).parseEmoji(listForTeacher_SC_2.get(item_id).getContent());
            SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
            content.setText(spannableString);
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }
        MyGlide.getInstance().load(mContext, listForTeacher_SC_2.get(item_id).getPhotoUrl(), icon, R.mipmap.icon_defalt_head);
        // Tapping the avatar opens the author's detail screen with permiss set to true and the
        // author's id as userID.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mContext, ActivityIMTeacherDetails.class);
                intent1.putExtra("permiss", true);
                intent1.putExtra("userID", listForTeacher_SC_2.get(item_id).getAuthorId());
                startActivity(intent1);
            }
        });

        // mImage_layout must point at this row's image container before layoutImage runs, because
        // layoutImage adds its views to that field.
        mImage_layout = (RelativeLayout) mItem_list_item
                .findViewById(R.id.img_layout);
        layoutImage(listForTeacher_SC_2.get(item_id)
                .getFileList());
        // The id and the JSON copy of the row are taken when the row is built and passed to the
        // detail screen unchanged.
        final String growthId = listForTeacher_SC_2.get(item_id).getId();
        final String item_Data = mGson.toJson(listForTeacher_SC_2.get(item_id));
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A callback is stored on the MyInstance singleton before the detail screen
                // starts. The string "成长记录修改" triggers a full reload after 2 seconds; any other
                // string removes this row's index locally.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String var) {
                        MyUtils.LogTrace("成长记录删除回调");
                        if (var.equals("成长记录修改")) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestData();
                                }
                            }, 2 * 1000);
                        } else {
                            onRefreshListForDelete(item_id);
                        }
                    }
                });
                Intent intent = new Intent(mContext, GrowthDetailsActivity.class);
                intent.putExtra("tabId", String.valueOf(1));
                intent.putExtra("GrowID", growthId);
                intent.putExtra("Data", item_Data);
                startActivity(intent);
                MyUtils.LogTrace("幼儿园列表传入成长记录详情记录数据" + item_Data);
            }
        });
    }

    /**
     * Shared by the single-file branch of layoutImage; the grid branch declares its own local img
     * instead.
     */
    MyImageView img = null;
    String status;

    /**
     * 布局显示图片
     */
    private void layoutImage(List<GrowthInsert_SC_2_FileList> fileList) {
        // An empty file list adds nothing; one file goes to the single-view branch, and two or
        // more go to the grid.
        if (fileList.size() > 0) {
            if (fileList.size() <= 1) {
                RelativeLayout rl = (RelativeLayout) mInflater.inflate(
                        R.layout.item_vedio, null);
                img = (MyImageView) rl.findViewById(R.id.img);
                ImageView masker = (ImageView) rl.findViewById(R.id.masker);
                img.url = fileList.get(0).getUrl();
                mImage_layout.addView(rl);

                // "0" loads getUrl() sized to 60% of LoveBabyConfig.screenWidth. "1" picks a
                // placeholder or thumbnail from getStatus(): null or empty and RUNNING or
                // PROCESSING show video_default_1, PUBLISHED shows the masker over getUrlImg(),
                // and anything else shows vedio_failure_1. Other values keep only the inflated
                // view with its url set.
                String urlType = fileList.get(0).getUrlType();
                switch (urlType) {
                    case "0":
                        img.setLayoutParams(new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        int size = new Double(
                                LoveBabyConfig.screenWidth * 0.6)
                                .intValue();
                        MyGlide.getInstance()
                                .load(mContext, fileList.get(0).getUrl(), img, R.mipmap.pic_default, size);
                        break;
                    case "1":
                        status = fileList.get(0).getStatus();
                        if (null == status || status.equals("")) {
                            img.setBackgroundResource(R.mipmap.video_default_1);
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        } else if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                            // 执行中，占位为init
                            img.setBackgroundResource(R.mipmap.video_default_1);
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                            // 已完成，占位为ready
                            masker.setVisibility(View.VISIBLE);
                            MyGlide.getInstance()
                                    .load(mContext, fileList.get(0).getUrlImg(), img, R.mipmap.pic_default, 0);
                        } else {
                            // 失败
                            img.setBackgroundResource(R.mipmap.vedio_failure_1);
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                        break;
                }
            } else {
                // Cells are squares of 30% of the display width with 8 px gaps. Four files use two
                // columns, and any other count uses three.
                int turnNum = 0;
                RelativeLayout.LayoutParams layoutParams;
                int initPadding = 8;
                int view_size;
                int rowNum = 0;
                int column = 0;

                if (fileList.size() == 4) {
                    turnNum = 2;
                    view_size = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.3)
                            .intValue();
                } else {
                    turnNum = 3;
                    view_size = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.3)
                            .intValue();
                }
                for (int i = 0; i < fileList.size(); i++) {
                    RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.item_class_state, null);
                    MyImageView img = (MyImageView) rl.findViewById(R.id.img);
                    FrameLayout flCount = (FrameLayout) rl.findViewById(R.id.fl_count);
                    TextView tvCount = (TextView) rl.findViewById(R.id.tv_count);
                    img.url = fileList.get(i).getUrl();
                    // With 10 or more files, the ninth cell (index 8) shows how many are hidden.
                    // For example, 12 files show "+ 3".
                    if (fileList.size() >= 10 && i == 8) {
                        flCount.setVisibility(View.VISIBLE);
                        tvCount.setText("+ " + (fileList.size() - 9));
                    }
                    MyGlide.getInstance().load(mContext, fileList.get(i).getUrl(), img, R.mipmap.pic_default, view_size, view_size);
                    // turnNum marks the index that starts a new row and doubles each time. With
                    // three columns, rows start at 3 and 6; with four files, the second row starts
                    // at 2.
                    if (i == turnNum) {
                        rowNum++;
                        turnNum = turnNum * 2;
                        column = 0;
                    }
                    layoutParams = new RelativeLayout.LayoutParams(view_size, view_size);
                    // For example, on a 1080 px wide display view_size is 324, so the cell at row
                    // 1, column 2 gets a top margin of 332 and a left margin of 674.
                    layoutParams.topMargin = (view_size + initPadding) * rowNum;
                    layoutParams.leftMargin = (view_size + initPadding) * column + 10;
                    layoutParams.rightMargin = 10;
                    column++;
                    // Only indices 0 to 8 are added, so at most nine cells appear whatever the
                    // list size.
                    if (i <= 8) {
                        mImage_layout.addView(rl, layoutParams);
                    }
                }
            }
        }
    }
}

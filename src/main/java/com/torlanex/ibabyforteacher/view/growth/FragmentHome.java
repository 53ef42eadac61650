/*
 * Shows a class's growth records as rows grouped under date headers inside a pull-to-refresh
 * scroll view. The first load runs on a worker thread in requestData, and mHandler parses and
 * draws the result. Later refreshes and page loads go through the MyPullRefreshScrollview
 * callbacks: doInBackground builds the request and onPostExecute either replaces or appends to
 * listForTeacher_SC_2. That list, the paging offset insert_start and the timestamps lastTime and
 * startRefreshTime are shared by every path, and each row's index points into the list. Deleting a
 * record from the details screen calls back through MyInstance, which removes the row and redraws
 * the whole list.
 */
package com.torlanex.ibabyforteacher.view.growth;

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
import com.torlanex.ibabyforteacher.view.im.BabyDetailsActivity;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyImageView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentHome extends BaseFragment implements MyPullRefreshScrollviewInterface {
    private View view = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    private View mItem_head = null, mItem_list_item = null;
    private LayoutInflater mInflater = null;
    private RelativeLayout mImage_layout = null;
    private MyDefaultView mdv = null;
    /**
     * Written by layoutImage for each single video it lays out, so it holds the status of the most
     * recently drawn video.
     */
    String status;
    MyImageView img = null;
    /**
     * 网络请求和返回常用
     */
    private final int Tag = 1;
    /**
     * Raw JSON response written by the worker thread in requestData before it sends the Tag
     * message, and read by the handler when that message arrives.
     */
    private String mRes_data;
    /**
     * 结构化资料常用
     */
    private List<ListForTeacher_SC_2> listForTeacher_SC_2 = null;

    /**
     * 刷新和分页
     */
    private String lastTime = null, startRefreshTime = null;
    /**
     * startIndex is never changed here, so refreshes always ask from 0. insert_start is the offset
     * for the next page, and pageID is sent as the request type. lastTime holds the
     * startRefreshTime of the last drawn response, so later pages are asked for against that same
     * time.
     */
    private int pageSize = 5, startIndex = 0, insert_start = 0, pageID = 0;

    /**
     * 班级和获取班级
     */
    private String classId = null;
    private ClassPageInfo classPageInfo;
    /**
     * 初次加载
     */
    public boolean isFirstCall = true;

    /**
     * 判断是否第一次回调
     */
    public void onCallForActivity() {
        // The first call loads data and later calls do nothing, so this fragment only loads once
        // through this entry point.
        if (isFirstCall) {
            requestData();
            isFirstCall = false;
        }
    }

    /**
     * 重新把删除后的数据，再次进行绘图
     */
    public void onRefreshListForDelete(int itemID) {
        // itemID is an int, so remove takes it as a position in the list, not as an object. After
        // the removal every row is rebuilt, because each row's index and date header depend on its
        // position.
        if (listForTeacher_SC_2 != null) {
            listForTeacher_SC_2.remove(itemID);
            mLayout_Container.removeAllViews();
            if (listForTeacher_SC_2.size() <= 0) {
                // With nothing left, the default view gets a fixed code and a size of 0. If it
                // returns false, drawing stops and the container stays empty.
                Boolean bol = mdv.refresh((ViewGroup) view, 11001, listForTeacher_SC_2.size());
                if (!bol) return;
            }
            String date = null;
            // Rows are grouped by the text before the first space of each date. Dates whose
            // prefixes run A, A, B produce header, item, item, header, item.
            for (int i = 0; i < listForTeacher_SC_2.size(); i++) {
                // The first item always gets a header, and since date then equals its own prefix,
                // it falls into the plain item branch below.
                if (i == 0) {
                    date = listForTeacher_SC_2.get(i).getDate().split(" ")[0];
                    addheadView(i);
                }
                String tempDate = listForTeacher_SC_2.get(i).getDate().split(" ")[0];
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

    public void refresh() {
        requestData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept in view, because initView looks up children in it and
        // mdv.refresh draws its default state into it.
        view = View.inflate(getActivity(), R.layout.fragment_home, null);
        return view;
    }

    private FrameLayout containerView;


    @Override
    protected void initView() {
        // mContext must be set here because the waiting dialog, inflater and toasts all use it.
        // Registering this fragment with the scroll view wrapper is what routes pull events to
        // doInBackground and onPostExecute.
        mContext = getActivity();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) view.findViewById(R.id.container);
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview(mContext, pullToRefreshScrollView);
        mprs.registerInterface(this);
    }


    @Override
    protected void setUpView() {
        messageHandler();
    }

    @SuppressWarnings("unchecked")
    private void messageHandler() {
        // Handler() binds to the looper of the thread that runs setUpView, so handleMessage runs
        // there. Any exception during parsing or drawing, for example a response with no object
        // list, is printed and the message is dropped once the dialog has been dismissed.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 需要对UI进行操作
                try {
                    switch (msg.what) {
                        case Tag:
                            MyWaitingDialog.getInstance().dismiss();
                            ListForTeacher_SC resData = mGson.fromJson(mRes_data, ListForTeacher_SC.class);
                            listForTeacher_SC_2 = resData.getObject();
                            // When mdv.refresh returns false, the list is cleared from the screen,
                            // but lastTime still moves to this request's time.
                            Boolean bol = mdv.refresh((ViewGroup) view, resData.getCode(), listForTeacher_SC_2.size());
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

    /**
     * The network call runs on a new thread. The result is handed to mHandler, which parses it on
     * the handler's thread. On IOException a task is posted to that handler which dismisses the
     * waiting dialog and shows a toast.
     */
    private void requestData() {
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载").show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String currentTime = MyDateUtils.getCurrentTime();
                // Recorded before the request is sent, so updateView can later copy this same time
                // into lastTime for paging.
                startRefreshTime = currentTime;
                ListForTeacher_CS listForTeacher_CS = new ListForTeacher_CS();
                listForTeacher_CS.setSessionId(sessionId);

                // Runs on the worker thread and sets classId. doInBackground reuses that classId
                // without looking it up again, so this path must have run first.
                updataClassName();
                listForTeacher_CS.setClassId(classId);
                listForTeacher_CS.setType(String.valueOf(pageID));
                listForTeacher_CS.setStartIndex(startIndex);
                listForTeacher_CS.setPageSize(pageSize);
                listForTeacher_CS.setCurrentTime(currentTime);

                String req_data = mGson.toJson(listForTeacher_CS);
                MyUtils.LogTrace("初始化請求" + req_data);
                String url = LoveBabyConfig.growth_listForTeacher_url2;
                try {
                    // post blocks until the server answers. The body is stored in the field before
                    // the message is sent, so the handler sees it.
                    mRes_data = MyOkHttp.getInstance().post(url, req_data);

                    MyUtils.LogTrace("初始化數據" + mRes_data);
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
        }).start();

    }

    /**
     * 重新赋值班级
     */
    private void updataClassName() {
        // The class comes from the supreme-authority lookup when the user holds the authority
        // checked here, and from the class-authority lookup otherwise.
        if (UserInfoHelper.getInstance().isHaveAuthority("73")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = classPageInfo.getClassId();
    }


    private void updateView() {
        // Assumes the first page was full. With pageSize 5 the next page request starts at 5, and
        // onPostExecute then advances this by the number of items each page returns.
        insert_start = pageSize;
        lastTime = startRefreshTime;
        // Redraws from scratch, so a refresh replaces the earlier rows instead of stacking on
        // them.
        mLayout_Container.removeAllViews();
        String date = null;
        for (int i = 0; i < listForTeacher_SC_2.size(); i++) {
            if (i == 0) {
                date = listForTeacher_SC_2.get(i).getDate().split(" ")[0];
                addheadView(i);
            }
            String tempDate = listForTeacher_SC_2.get(i).getDate().split(" ")[0];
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
        // Compares against the last item that is already drawn (start - 1). A new page therefore
        // gets a date header only when its first item falls on a different day. With nothing
        // drawn, the first item gets one.
        String tempDate = start > 0 ? listForTeacher_SC_2.get(start - 1).getDate().split(" ")[0] : null;

        for (int i = start; i < end; i++) {
            String date = listForTeacher_SC_2.get(i).getDate().split(" ")[0];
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
    public List doInBackground(int types) {
        ListForTeacher_CS listForTeacher_CS = new ListForTeacher_CS();
        listForTeacher_CS.setSessionId(sessionId);
        listForTeacher_CS.setClassId(classId);
        // This start index is overwritten in the non-refresh branch below.
        listForTeacher_CS.setStartIndex(startIndex);
        listForTeacher_CS.setPageSize(pageSize);
        listForTeacher_CS.setType(String.valueOf(pageID));
        if (types == 1) {
            String currentTime = MyDateUtils.getCurrentTime();
            startRefreshTime = currentTime;
            listForTeacher_CS.setStartIndex(startIndex);
            listForTeacher_CS.setCurrentTime(currentTime);

        } else {
            listForTeacher_CS.setStartIndex(insert_start);
            listForTeacher_CS.setCurrentTime(lastTime);
        }
        String req_data = mGson.toJson(listForTeacher_CS);
        String url = LoveBabyConfig.growth_listForTeacher_url2;
        List<String> data = new ArrayList<String>();
        data.add(url);
        data.add(req_data);
        return data;
    }

    @Override
    public void onPostExecute(String result, int types) {
        // Only code 1 is handled. Any other code leaves both the list and the screen unchanged.
        ListForTeacher_SC result_Data = mGson.fromJson(result, ListForTeacher_SC.class);
        if (result_Data.getCode() == 1) {
            if (types == 1) {
                // The size is never negative, so a non-null list always replaces the current one.
                // The result of mdv.refresh is ignored and updateView runs anyway.
                if (result_Data.getObject().size() >= 0) {
                    listForTeacher_SC_2 = result_Data.getObject();
                    mdv.refresh((ViewGroup) view, result_Data.getCode(), listForTeacher_SC_2.size());
                    updateView();
                }

            } else {
                // The offset grows by what arrived. With insert_start at 5 and 3 items returned it
                // becomes 8, and with 0 items it stays put and the toast shows.
                insert_start = insert_start + result_Data.getObject().size();
                if (result_Data.getObject().size() <= 0) {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    if (listForTeacher_SC_2 == null) {
                        listForTeacher_SC_2 = new ArrayList<>();
                    }
                    // With 5 rows drawn and 3 items appended, start is 5 and end is 8, so only the
                    // new rows are drawn after the existing ones.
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
     * The full date string goes through formatDateTime, and only the text before the first space
     * is shown in the header.
     */
    private void addheadView(int id) {
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
        dateTv.setText(MyDateUtils.formatDateTime(listForTeacher_SC_2.get(id).getDate()).split(" ")[0]);
    }

    /**
     * Each row captures item_id, its growth id and a JSON snapshot of its item as they are when
     * the row is drawn.
     */
    private void addItemView(final int item_id) {
        mItem_list_item = mInflater.inflate(R.layout.item_kindergarten, null);
        mLayout_Container.addView(mItem_list_item);
        CircleImageView icon = (CircleImageView) mItem_list_item.findViewById(R.id.icon);
        TextView name = (TextView) mItem_list_item.findViewById(R.id.name);
        TextView age = (TextView) mItem_list_item.findViewById(R.id.age);
        TextView content = (TextView) mItem_list_item.findViewById(R.id.content);
        name.setText(listForTeacher_SC_2.get(item_id).getName());
        age.setText(listForTeacher_SC_2.get(item_id).getAge());
        // Content goes through emoji parsing and then expression spans. An empty or null content
        // hides the text view instead of leaving a blank line.
        if (!TextUtils.isEmpty(listForTeacher_SC_2.get(item_id).getContent())) {
            String unicode = EmojiParser.getInstance(mContext).parseEmoji(listForTeacher_SC_2.get(item_id).getContent());
            SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
            content.setText(spannableString);
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        MyGlide.getInstance().load(mContext, listForTeacher_SC_2.get(item_id).getBabyUrl(), icon, R.mipmap.icon_defalt_head);
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BabyDetailsActivity.class);
                intent.putExtra("Id", listForTeacher_SC_2.get(item_id).getStudentId());
                startActivity(intent);
            }
        });

        // layoutImage writes into whatever mImage_layout points at, so this must be set to the new
        // row's layout before that call.
        mImage_layout = (RelativeLayout) mItem_list_item.findViewById(R.id.img_layout);
        layoutImage(listForTeacher_SC_2.get(item_id).getFileList());

        final String growthId = listForTeacher_SC_2.get(item_id).getId();
        final String item_Data = mGson.toJson(listForTeacher_SC_2.get(item_id));
        mItem_list_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback is stored in the MyInstance singleton before the details screen
                // starts. When it fires it removes the position this row had when it was drawn.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String value) {
                        MyUtils.LogTrace("成长记录删除回调");
                        onRefreshListForDelete(item_id);
                    }
                });
                Intent intent = new Intent(mContext, GrowthDetailsActivity.class);
                intent.putExtra("tabId", String.valueOf(0));
                intent.putExtra("GrowID", growthId);
                intent.putExtra("Data", item_Data);
                startActivity(intent);
            }
        });

    }

    private void layoutImage(List<GrowthInsert_SC_2_FileList> fileList) {
        // An empty file list adds nothing. One file uses the single media layout, and two or more
        // use a square grid.
        if (fileList.size() > 0) {
            if (fileList.size() <= 1) {
                RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.item_vedio, null);
                MyImageView img = (MyImageView) rl.findViewById(R.id.img);
                ImageView masker = (ImageView) rl.findViewById(R.id.masker);
                img.url = fileList.get(0).getUrl();
                mImage_layout.addView(rl);
                String urlType = fileList.get(0).getUrlType();
                // Only types "0" and "1" load anything. Any other type still adds the layout, but
                // with no image loaded into it.
                switch (urlType) {
                    case "0":
                        /**
                         * 图片
                         */
                        img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        // The image is loaded at 60% of the configured screen width, truncated to
                        // an int, so a width of 1080 gives 648.
                        int size = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();

                        MyGlide.getInstance().load(mContext, fileList.get(0).getUrl(), img, R.mipmap.pic_default, size);

                        break;
                    case "1":
                        //视频
                        status = fileList.get(0).getStatus();
                        // RUNNING and PROCESSING show a processing placeholder. PUBLISHED shows
                        // the play masker over the cover from getUrlImg. Any other non-empty
                        // status shows the failure image, and a null or empty status shows the
                        // placeholder.
                        if (status != null && !status.equals("")) {
                            if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                                img.setBackgroundResource(R.mipmap.video_default_1);
                                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                                masker.setVisibility(View.VISIBLE);
                                MyGlide.getInstance().load(mContext, fileList.get(0).getUrlImg(), img, R.mipmap.pic_default, 0);
                            } else {
                                img.setBackgroundResource(R.mipmap.vedio_failure_1);
                                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }
                        } else {
                            img.setBackgroundResource(R.mipmap.video_default_1);
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                        break;
                }
            } else {
                // turnNum is the index where the next row starts, and it doubles after each row.
                // With 4 files it goes 2 then 4, giving 2 rows of 2. Otherwise it goes 3, 6, then
                // 12, giving rows of 3 across indexes 0 to 8.
                int turnNum, rowNum = 0, column = 0, initPadding = 8, view_size;
                if (fileList.size() == 4) {
                    turnNum = 2;
                    // Both branches size each cell at 30% of the display width, so a width of 1080
                    // gives 324.
                    view_size = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.3).intValue();
                } else {
                    turnNum = 3;
                    view_size = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.3).intValue();

                }
                for (int i = 0; i < fileList.size(); i++) {
                    RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.item_class_state, null);
                    MyImageView img = (MyImageView) rl.findViewById(R.id.img);
                    FrameLayout flCount = (FrameLayout) rl.findViewById(R.id.fl_count);
                    TextView tvCount = (TextView) rl.findViewById(R.id.tv_count);

                    img.url = fileList.get(i).getUrl();
                    // With 10 or more files the ninth cell, index 8, shows how many files are
                    // hidden, so 12 files show "+ 3".
                    if (fileList.size() >= 10) {
                        if (i == 8) {
                            flCount.setVisibility(View.VISIBLE);
                            tvCount.setText("+ " + (fileList.size() - 9));
                        }
                    }
                    MyGlide.getInstance().load(mContext, fileList.get(i).getUrl(), img, R.mipmap.pic_default, view_size, view_size);
                    RelativeLayout.LayoutParams layoutParams = null;
                    if (i == turnNum) {
                        rowNum++;
                        turnNum = turnNum * 2;
                        column = 0;
                    }
                    layoutParams = new RelativeLayout.LayoutParams(view_size, view_size);
                    // Each cell is offset by its size plus 8 per row and per column, plus 10 on
                    // the left. With a size of 324, row 1 and column 2 sit at top 332 and left
                    // 658.
                    layoutParams.topMargin = (view_size + initPadding) * rowNum;
                    layoutParams.leftMargin = (view_size + initPadding) * column + 10;
                    layoutParams.rightMargin = 10;
                    column++;
                    // Only indexes 0 to 8 are added, so the grid shows at most 9 cells, and the
                    // ninth carries the overflow count.
                    if (i <= 8) {
                        mImage_layout.addView(rl, layoutParams);
                    }
                }
            }
        }
    }
}

/*
 * Loads a class's feed of daily posts from the server and draws it as a scrolling list, grouped
 * under day headers, each post with its text and a grid of images or one image or video. The first
 * load is a background thread that stores the response in res_data and then posts a message to a
 * handler on the UI thread, which parses the response and rebuilds the list. Pull-to-refresh and
 * load-more go through doInBackground, which builds the request, and onPostExecute, which either
 * rebuilds the list or appends a page. startRefreshTime, lastTime and insert_start carry the
 * paging state between these paths.
 */
package com.torlanex.ibabyforteacher.view.classesSpace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyList_SC_3_FileList;
import com.torlanex.ibabyforteacher.view.BaseFragment1;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyImageView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GradeDynamicFragment extends BaseFragment1 implements MyPullRefreshScrollviewInterface {

    private View view;
    private String res_data = null;
    private String req_data = null;

    private Gson gson = null;

    /**
     * Value of Message.what that the first-load thread sends and the handler checks.
     */
    private final int Tag = 1;
    private MyDefaultView mdv;
    private FrameLayout containerView;

    /**
     * Set once the views exist and cleared after the first load starts, so lazyLoad and
     * onCallForActivity start at most one initial load between them.
     */
    public boolean isPrepared;

    private Handler mHandler = null;

    private Context mContext = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;

    private LinearLayout mLayout_Container = null;
    private View mItem_head;
    private View mItem_list_item;
    private LayoutInflater mInflater = null;
    private RelativeLayout mImage_layout = null;
    private MyProgressDialog pd;

    /**
     * Nothing in this class changes it, so the first load and every pull-refresh ask for the first
     * page.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Timestamp of the refresh that produced the list on screen; load-more requests send it again
     * so each page is asked against the same moment as the list it extends.
     */
    private String lastTime = null;
    private String startRefreshTime = null;        // 开始刷新的时间
    /**
     * Server offset of the next load-more page: set to pageSize after a refresh and advanced by
     * each page's size.
     */
    private int insert_start = 0;
    /**
     * Reassigned for each post drawn, so it only holds the file list of the last post added.
     */
    private List<ClassDailyList_SC_3_FileList> classDailyList_SC_3_FileList;

    private List<ClassDailyList_SC_2> classDailyList_SC_2;
    private ClassDailyList_CS classDailyList_CS = null;
    private String classId = null;


    /**
     * Lets a caller start the initial load directly; it does nothing unless initView has run and
     * no initial load has started yet.
     */
    public void onCallForActivity() {
        if (isPrepared) {
            getData();
            isPrepared = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the fragment's container applies its own layout params.
        view = View.inflate(getActivity(), R.layout.fragment_gradedynamic, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView must come first because getData needs gson and mHandler, which are created
        // there.
        initView();
        
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the views exist and the inherited isVisible flag is set; whichever of
        // the two conditions becomes true last triggers the load.
        if (isPrepared && isVisible) {
            getData();
            isPrepared = false;
        }
    }

    private void setingClassId() {
        // Read at each request, so a change to ClassesSpace.classId takes effect on the next load
        // or refresh.
        classId = ClassesSpace.classId;
    }

    private void initView() {
        mContext = getActivity();
        pd = new MyProgressDialog(mContext);
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) view.findViewById(R.id.container);
        gson = new Gson();
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        // 下拉刷新控件
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // Gives this fragment to the pull-to-refresh wrapper as its
        // MyPullRefreshScrollviewInterface; the wrapper is not kept in a field.
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview<ClassDailyList_SC_2>(mContext, pullToRefreshScrollView);
        mprs.registerInterface(this);
        getHandlerMessage();
    }

    /**
     * 获取handler消息
     */
    private void getHandlerMessage() {
        // The no-argument Handler binds to the looper of the thread that runs initView, the UI
        // thread here, so handleMessage may touch views while the loading thread only sends it
        // messages.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any exception thrown in handling, such as while parsing res_data or reading a
                // null list, is dropped, and the screen stays as it was.
                try {
                    switch (msg.what) {
                        case Tag:
                            pd.dismiss();
                            ClassDailyList_SC classDailyList_SC = gson.fromJson(res_data, ClassDailyList_SC.class);
                            classDailyList_SC_2 = classDailyList_SC.getObject();
                            // mdv is given the container, the response code and the post count;
                            // only a true result leads to the list being drawn.
                            Boolean bol = mdv.refresh(containerView, classDailyList_SC.getCode(), classDailyList_SC_2.size());
                            if (bol) {
                                updateView();
                            } else {
                                mLayout_Container.removeAllViews();
                                // The timestamp is kept even when nothing is drawn, so a later
                                // load-more is sent against this refresh.
                                lastTime = startRefreshTime;
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
            }
        };
    }

    /**
     * 填充数据时的方法
     */
    private void updateView() {
        // After a rebuild the next page starts after the first pageSize posts, for example offset
        // 10.
        insert_start = pageSize;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();
        String date = null;
        for (int i = 0; i < classDailyList_SC_2.size(); i++) {
            // The first post always opens a header and seeds date; it then matches its own day
            // below, so its item is added once and date is never null when compared.
            if (i == 0) {
                // For a value in the yyyy-MM-dd HH:mm:ss form this keeps only the day part, so
                // posts on the same day share one header.
                date = classDailyList_SC_2.get(i).getDate().split(" ")[0];
                addheadView(i);
            }
            String tempDate = classDailyList_SC_2.get(i).getDate().split(" ")[0];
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
        // This compares against the item just before start, so an appended page gets a new header
        // only if its first post falls on a different day. With nothing shown, the first post gets
        // one.
        String tempDate = start > 0 ? classDailyList_SC_2.get(start - 1).getDate().split(" ")[0] : null;
        for (int i = start; i < end; i++) {
            String date = classDailyList_SC_2.get(i).getDate().split(" ")[0];
            if (date.equals(tempDate)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                tempDate = date;
            }
        }
    }


    /**
     * 获取数据
     */
    private void getData() {
        // Runs the request off the UI thread, since Android does not allow network calls on the
        // main thread; results return through mHandler.
        new Thread() {
            @Override
            public void run() {
                setingClassId();
                classDailyList_CS = new ClassDailyList_CS();
                classDailyList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                classDailyList_CS.setClassId(classId);
                classDailyList_CS.setStartIndex(startIndex);
                classDailyList_CS.setPageSize(pageSize);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d1 = new Date(System.currentTimeMillis());
                String currentTime = format.format(d1);
                // Recorded so the handler can copy it into lastTime once the response is handled.
                startRefreshTime = currentTime;
                classDailyList_CS.setCurrentTime(currentTime);
                req_data = gson.toJson(classDailyList_CS);
                MyUtils.LogTrace("班级圈动态请求：" + req_data);
                String url = LoveBabyConfig.classDaily_list_url;
                try {
                    // If the post throws IOException no message is sent, so the handler never runs
                    // and the list is left unchanged.
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("班级圈动态返回：" + res_data);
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
     * 添加头出的布局
     */
    private void addheadView(int id) {
        // Headers and items are appended to one LinearLayout in call order, so each header must be
        // added before the posts of its day.
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
        // The header shows the full date of the post that opens the group, formatted by
        // MyDateUtils.
        String dateStr = MyDateUtils.formatDateTime(classDailyList_SC_2.get(id).getDate());
        dateTv.setText(dateStr);
    }

    /**
     * 添加head下面的条目
     */
    private void addItemView(final int item_id) {
        mItem_list_item = mInflater.inflate(R.layout.class_dynamic_list_item, null);
        mLayout_Container.addView(mItem_list_item);
        TextView name = (TextView) mItem_list_item.findViewById(R.id.name);
        TextView content = (TextView) mItem_list_item.findViewById(R.id.content);
        name.setText(classDailyList_SC_2.get(item_id).getClassName());
        // Emoji codes in the text are parsed and turned into a SpannableString; empty text hides
        // the view, so no blank gap is left.
        if (!TextUtils.isEmpty(classDailyList_SC_2.get(item_id).getContent())) {
            String unicode = EmojiParser.getInstance(mContext).parseEmoji(classDailyList_SC_2.get(item_id).getContent());
            SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
            content.setText(spannableString);
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        classDailyList_SC_3_FileList = classDailyList_SC_2.get(item_id).getFileList();
        mImage_layout = (RelativeLayout) mItem_list_item.findViewById(R.id.img_layout);
        // mImage_layout now points at this item's image area, which layoutImage fills.
        layoutImage(classDailyList_SC_3_FileList);
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback is set before the detail screen opens; when it fires, the feed is
                // reloaded from the first page after a delay of 1000 ms through mHandler.
                MyInstance.getInstance().setCallBacker2(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String result) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getData();
                            }
                        }, 1000);
                    }
                });
                
                Intent intent = new Intent(mContext, ClassSpaceDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The post is looked up by index only when tapped, so it is read from whatever
                // list the field holds at that moment.
                bundle.putSerializable("classDailyList_SC_2", (Serializable) classDailyList_SC_2.get(item_id));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 刷新头部和加载更多后台访问数据
     */
    public List doInBackground(int type) {
        // A fresh request object is built on each call instead of reusing the field of the same
        // name.
        ClassDailyList_CS classDailyList_CS = new ClassDailyList_CS();
        classDailyList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        classDailyList_CS.setPageSize(pageSize);
        setingClassId();
        classDailyList_CS.setClassId(classId);
        // Type 1 is a pull-refresh from offset startIndex at the current time; any other type is
        // load-more from insert_start at lastTime.
        if (type == 1) {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = dateFormat.format(date);
            startRefreshTime = currentTime;
            classDailyList_CS.setStartIndex(startIndex);
            classDailyList_CS.setCurrentTime(currentTime);
        } else {
            classDailyList_CS.setStartIndex(insert_start);
            classDailyList_CS.setCurrentTime(lastTime);
        }
        // res_data now holds this request's JSON, not a server response.
        res_data = gson.toJson(classDailyList_CS);
        String url = LoveBabyConfig.classDaily_list_url;
        MyUtils.LogTrace("刷新请求的数据" + res_data);
        // Returns a two-element list: the URL first, then the JSON body.
        List<String> data = new ArrayList<String>();
        data.add(url);
        data.add(res_data);
        return data;
    }


    /**
     * The JSON is parsed on the calling thread; a null parse result, from empty input, makes the
     * method do nothing.
     */
    public void onPostExecute(String result, int type) {
        ClassDailyList_SC result_Data = gson.fromJson(result, ClassDailyList_SC.class);
        if (result_Data != null) {
            if (type == 1) {
                // 刷新数据时当回来数据不为空时
                if (result_Data.getObject() != null && result_Data.getObject().size() >= 0) {
                    // A refresh replaces the whole list and rebuilds every view; mdv gets the code
                    // and count as on the first load.
                    classDailyList_SC_2 = result_Data.getObject();
                    mdv.refresh(containerView, result_Data.getCode(), classDailyList_SC_2.size());
                    updateView();
                } else {
                    MyUtils.LogTrace("" + result_Data.getMessage());
                }

            } else if (result_Data.getObject() != null) {
                // The offset moves even when the page is empty, by zero in that case; for example
                // 10 becomes 20 after a page of 10.
                insert_start += result_Data.getObject().size();
                if (result_Data.getObject().size() <= 0) {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    // Load-more can arrive before any list exists, so an empty list is created to
                    // append to.
                    if (classDailyList_SC_2 == null) {
                        classDailyList_SC_2 = new ArrayList<>();
                    }
                    // Only the new range is drawn: with 10 posts shown and 10 new ones, start is
                    // 10, end is 20 and insertView adds views for indexes 10 to 19.
                    int start = classDailyList_SC_2.size();
                    for (int i = 0; i < result_Data.getObject().size(); i++) {
                        classDailyList_SC_2.add(result_Data.getObject().get(i));
                    }
                    int end = classDailyList_SC_2.size();
                    insertView(start,end);
                }
            }
        }
    }


    MyImageView img;
    /**
     * Video status of the single-file case, kept in a field and overwritten on each call.
     */
    String status;

    /**
     * 管理图片/视频布局的方法
     *
     * @param fileList 图片的ArrayList集合的url地址,也有可能为视频
     */
    private void layoutImage(List<ClassDailyList_SC_3_FileList> fileList) {
        // A post with no files adds nothing to its image area.
        if (fileList.size() > 0) {
            if (fileList.size() <= 1) {
                // One file uses the item_vedio layout, whether it is an image or a video.
                RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.item_vedio, null);
                MyImageView img = (MyImageView) rl.findViewById(R.id.img);
                ImageView masker = (ImageView) rl.findViewById(R.id.masker);
                img.url = fileList.get(0).getUrl();
                mImage_layout.addView(rl);
                String urlType = fileList.get(0).getUrlType();
                // urlType "0" is drawn as an image and "1" as a video; any other value adds the
                // layout with nothing loaded into it.
                switch (urlType) {
                    case "0":
                        // The single image is loaded at 60% of LoveBabyConfig.screenWidth, for
                        // example 648 for a width of 1080.
                        int size = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
                        MyGlide.getInstance().load(mContext, fileList.get(0).getUrl(), img, R.mipmap.pic_default, size);
                        break;
                    case "1":
                        // A missing, running or processing status shows the default video picture;
                        // a published video shows its urlImg thumbnail with the masker overlay;
                        // any other status shows the failure picture.
                        status = fileList.get(0).getStatus();
                        if (status == null) {
                            img.setBackgroundResource(R.mipmap.video_default_1);
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        } else if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                            img.setBackgroundResource(R.mipmap.video_default_1);
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                            masker.setVisibility(View.VISIBLE);
                            MyGlide.getInstance().load(mContext, fileList.get(0).getUrlImg(), img, R.mipmap.pic_default, 0);
                        } else {
                            img.setBackgroundResource(R.mipmap.vedio_failure_1);
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                        break;
                }
            } else {
                // 来决定四张图片或者其余小于9张图片的距离设置
                int initPadding = 8;
                //控制图片布局的是第几行
                int rowNum = 0;
                // 来决定摆放在第几列
                int column = 0;
                int turnNum;
                int view_size;
                // Four images use two per row for a 2×2 grid; any other count of two or more uses
                // three per row.
                if (fileList.size() == 4) {
                    turnNum = 2;
                    // Each cell is 30% of the display width, for example 324 for a width of 1080.
                    view_size = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.3).intValue();// 每张图片的尺寸
                } else {
                    turnNum = 3;
                    view_size = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.3).intValue();// 每张图片的尺寸
                }
                new ArrayList<String>();
                // Every file is inflated and loaded, but only the first nine cells are added to
                // the layout.
                for (int i = 0; i < fileList.size(); i++) {
                    RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.item_class_state, null);
                    MyImageView img = (MyImageView) rl.findViewById(R.id.img);
                    FrameLayout flCount = (FrameLayout) rl.findViewById(R.id.fl_count);
                    TextView tvCount = (TextView) rl.findViewById(R.id.tv_count);
                    img.url = fileList.get(i).getUrl();
                    // 布局九宫格 显示多张图片
                    if (fileList.size() >= 10) {
                        // With ten or more files the ninth cell shows how many are hidden, for
                        // example "+ 3" for 12 files.
                        if (i == 8) {
                            flCount.setVisibility(View.VISIBLE);
                            tvCount.setText("+ " + (fileList.size() - 9));
                        }
                    }
                    MyGlide.getInstance().load(mContext, fileList.get(i).getUrl(), img, R.mipmap.pic_default, view_size, view_size);
                    // 达到每行数量后换行
                    if (i == turnNum) {
                        // turnNum is the index that starts the next row and doubles each time,
                        // which works for rows of equal length: with three per row, rows start at
                        // indexes 3 and 6; with four images, row two starts at index 2 and turnNum
                        // becomes 4.
                        rowNum++;
                        turnNum *= 2;
                        column = 0;
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view_size, view_size);
                    // Cells are placed by margins inside the RelativeLayout: with a cell size of
                    // 324 and a padding of 8, the second row's top is 332 and the second column's
                    // left is 342, including the fixed 10.
                    layoutParams.topMargin = (view_size + initPadding) * rowNum;
                    layoutParams.leftMargin = (view_size + initPadding) * column + 10;
                    layoutParams.rightMargin = 10;
                    column++;
                    // Indexes above 8 are skipped, so the grid never has more than nine cells.
                    if (i <= 8) {
                        mImage_layout.addView(rl, layoutParams);
                    }
                }
            }
        }
    }
}

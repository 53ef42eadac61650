/*
 * Shows one student's morning and noon health-check results for a selected date and lets the
 * teacher dial one of the student's pickup contacts. onCreate reads the student details and
 * several candidate ids from the launching Intent, then posts the details request to a worker
 * pool. The worker stores the JSON reply in a field and signals SeeCheckResultHandler, which calls
 * goBackMainThread on the main thread to parse it. Each returned record becomes an inflated card
 * in itemIllnessLl, holding sorted illness categories and a three-column photo grid. The call
 * button runs a second request the same way, which ends in a contact dialog or a toast.
 */
package com.torlanex.ibabyforteacher.view.morningcheck;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.ImageShow;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.CallPhoneDailogAdapter;
import com.torlanex.ibabyforteacher.controller.adapter.KinsfolkMessage_CS;
import com.torlanex.ibabyforteacher.controller.adapter.KinsfolkMessage_SC;
import com.torlanex.ibabyforteacher.controller.adapter.ShuttleParentList_2;
import com.torlanex.ibabyforteacher.model.requestVO.SeeCheckResultDetails_CS;
import com.torlanex.ibabyforteacher.model.responseVO.IillnessList;
import com.torlanex.ibabyforteacher.model.responseVO.IllnessTypeList;
import com.torlanex.ibabyforteacher.model.responseVO.SeeCheckResultDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.SeeCheckResultList;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.Inflater;

public class SeeCheckResltDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Message codes that tell goBackMainThread which reply field to parse: TAG for the check
     * details in resp_datas, Tag1 for the pickup contacts in resp_kin_datas.
     */
    private final int TAG = 1;
    private final int Tag1 = 2;
    private Context mContext;
    private SeeCheckResultHandler handler;
    private Gson mGson;
    private String resp_datas;
    private String mReq_datas;
    private ThreadPoolProxy proxy;
    private String dateDay;
    private String schoolId;
    private String sessionId;
    private RecyclerView recylerView, photoRecyleView;
    private CommonAdapter<IllnessTypeList> adapter;
    private CircleImageView mIcon;
    private TextView mBabyName, mBabyClassTv, mDsTv, mDqwdTv, mCommonSickTv;

    private TextView mFashionSickTv, mBobyCheckTv, mCopyTv, mSaveCheckTv, mCallPhoneTv;
    private ImageView mImageSex, mBack;
    private LinearLayout itemPhotoLl, itemIllnessLl;
    private View mItemView, mItemPhotoItem, mItem_list_item;
    private LayoutInflater inflater;
    private Inflater mInflater;
    private TextView morningTv, temperatureTv, commentTv, mMorningCheckTv, mMarkTimeTv;
    /**
     * Reassigned by each illness row's convert call just before that row is sorted and read, so it
     * only ever holds the list of the row being bound.
     */
    private List<IillnessList> illnessList;
    /**
     * typeList and photoUrlList hold the current record's lists while its card is built, and each
     * pass of the loop in setMessage replaces them.
     */
    private List<IllnessTypeList> typeList;
    private List<String> photoUrlList;
    private CommonAdapter<String> imageAdapter;
    private LinearLayout containerLl;
    private String temperature;
    private String photoUrl;
    private RelativeLayout mNoDataRl;
    private ScrollView mSrcollView;
    private String checkTime;
    private String mReq_kin_datas;
    private String resp_kin_datas;
    /**
     * Up to six ids may arrive in the Intent under different keys, and getStudentId uses the first
     * non-empty one.
     */
    private String studentId_point;
    private String studentId_point_t;
    private String abnormalId;
    private String abnormalId_t;
    private String student_id_normal;
    private String student_id_normal_t;
    private String sex;
    private String studentName;
    private String className;
    /**
     * Sent unchanged as the check date of the details request.
     */
    private String seletedTime;
    private boolean isPoint;
    private boolean isPoint_t;
    private boolean isMorningCheck;
    private String mornornonncheck;
    /**
     * 在主线程处理请求返回的结果
     *
     * @param msg
     */
    private void goBackMainThread(Message msg) {
        // Runs on the main thread through the handler and parses whatever the worker thread last
        // stored. A reply whose code is not "1" is dropped without any visible change.
        switch (msg.what){
            case TAG:
                SeeCheckResultDetails_SC resultListSc = mGson.fromJson(resp_datas, SeeCheckResultDetails_SC.class);
                if (resultListSc.getCode().equals("1")) {
                    List<SeeCheckResultList> object = resultListSc.getObject();
                    // A null list shows the no-data panel. An empty list builds no cards, though
                    // setMessage still fills in the header.
                    if (object != null) {
                        setMessage(object);
                    }else {
                        mNoDataRl.setVisibility(View.VISIBLE);
                        mSrcollView.setVisibility(View.GONE);
                    }
                }
                break;
            case Tag1:
                KinsfolkMessage_SC kinsfolkMessageSc = mGson.fromJson(resp_kin_datas, KinsfolkMessage_SC.class);
                if (kinsfolkMessageSc.getCode().equals("1")) {
                   final List<ShuttleParentList_2> list2s = kinsfolkMessageSc.getObject();
                    // An empty contact list shows a toast asking the user to add a pickup person,
                    // and the dialog is not opened.
                    if(list2s.size() == 0){
                        Toast.makeText(this, "请先添加接送人", Toast.LENGTH_SHORT).show();
                    }else {
                        showCallPhoneDailog(list2s);
                    }
                }
                break;
        }

    }

    private void setMessage(final List<SeeCheckResultList> object) {
        // Name, class and avatar come from Intent extras, not from the reply. Only the cards below
        // come from the server records, which are added in the order received.
        mBabyName.setText("宝贝:" + studentName);
        mBabyClassTv.setText("班级:" + className);
        // Only "0" selects the boy icon; any other value, or none, shows the girl icon.
        if ("0".equals(sex)) {
            mImageSex.setImageResource(R.mipmap.man);
        } else {
            mImageSex.setImageResource(R.mipmap.woman);
        }
        MyGlide.getInstance().load(this, photoUrl, mIcon, R.mipmap.icon_defalt_head);

        for (int i = 0; i < object.size(); i++) {
            // typeList is sorted in place before the card's adapter receives it, so the category
            // rows appear by ascending sort value.
            typeList = object.get(i).getIllnessTypeList();
            photoUrlList = object.get(i).getPhotoUrlList();

            /**
             * 将typelist进行排序
             */
            sortTypeList();
            addMorningNoonCheckView(object, i);
        }

    }

    /**
     * 添加晨检/午检的ItemView到模板当中
     *
     * @param object
     * @param itemId
     */
    private void addMorningNoonCheckView(List<SeeCheckResultList> object, int itemId) {
        // Inflates a new card on each call and rebinds the view fields to it, so once the loop
        // ends these fields point only at the last card.
        mItemView = inflater.inflate(R.layout.item_illness, null);
        mMorningCheckTv = (TextView) mItemView.findViewById(R.id.tv_morning_check);
        mMarkTimeTv = (TextView) mItemView.findViewById(R.id.tv_markTime);

        morningTv = (TextView) mItemView.findViewById(R.id.morning_tv);
        commentTv = (TextView) mItemView.findViewById(R.id.comment);
        containerLl = (LinearLayout) mItemView.findViewById(R.id.container);

        temperatureTv = (TextView) mItemView.findViewById(R.id.tv_temperature);
        photoRecyleView = (RecyclerView) mItemView.findViewById(R.id.recylerView_photo);
        photoRecyleView.setLayoutManager(new GridLayoutManager(mContext, 3));

        recylerView = (RecyclerView) mItemView.findViewById(R.id.recylerView_ill);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recylerView.setLayoutManager(layoutManager);

        SeeCheckResultList resultList = object.get(itemId);
        temperature = resultList.getTemperature();
        checkTime = resultList.getCheckTime();
        String checkType = resultList.getCheckType();
        String comment = resultList.getComment();
        String checkResult = resultList.getCheckResult();
        // changeTime reads the checkTime field that was just set from this record, so these two
        // lines have to stay in this order.
        String time = changeTime();
        String timeStr = "";
        // A formatted time is always 19 characters, "yyyy-MM-dd HH:mm:ss". Index 10 is the space,
        // so substring(10, 16) yields " HH:mm", for example " 08:30". An empty checkTime gives ""
        // and the label shows only its prefix.
        if (time != null && time.length() == 19) {
            timeStr = time.substring(10, 16);
        }
        mMarkTimeTv.setText("记录时间:" + timeStr);
        // A null or empty comment shows "无". A comment made only of spaces is shown as it is,
        // because "".trim() is still the empty string.
        commentTv.setText(comment == null || comment.equals("".trim()) ? "无" : comment);
        temperatureTv.setText(temperature + " ℃");
        // The header temperature is written again by every card, so it ends up showing the last
        // record's value.
        mDsTv.setText(temperature + " ℃");
        itemIllnessLl.addView(mItemView);
        // "0" labels the card as a morning check and "1" as a noon check. Any other value leaves
        // the label as it is in the layout.
        switch (checkType) {
            case "0":
                morningTv.setText("晨检:");
                break;
            case "1":
                morningTv.setText("午检:");
                break;
        }
        // Only the three result codes "0", "1" and "2" set a label and colour. An unknown code
        // leaves the layout default in place.
        switch (checkResult) {
            case "0":
                mMorningCheckTv.setText("重点观察");
                mMorningCheckTv.setTextColor(Color.parseColor("#fc5f84"));
                break;
            case "1":
                mMorningCheckTv.setText("家长带回");
                mMorningCheckTv.setTextColor(Color.parseColor("#ffb21d"));
                break;
            case "2":
                mMorningCheckTv.setText("正常");
                mMorningCheckTv.setTextColor(Color.parseColor("#82c50e"));
                break;
        }

        // The adapter keeps the list object that typeList refers to now, so later reassignments of
        // the field do not change the cards already built.
        adapter = new CommonAdapter<IllnessTypeList>(this, R.layout.item_mornnoon_check, typeList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, IllnessTypeList illnessTypeList, int position) {
                illnessList = illnessTypeList.getIllnessList();
                sortTypeItemList();
                holder.setText(R.id.tv_illtypename, illnessTypeList.getName());
                TextView tv_illname = holder.getView(R.id.tv_illname);
                // Starts as "无" and stays so when the category has no illnesses and is not the
                // safety check.
                String allName = "无";
                if (illnessList.size() > 0) {
                    // Joins the names with "、". For example, names A, B and C give "A、B、C". The
                    // text turns red whenever at least one illness is listed.
                    for (int i = 0; i < illnessList.size(); i++) {
                        String illnessName = illnessList.get(i).getName();
                        if (i == 0) {
                            allName = illnessName;
                        } else if (i == illnessList.size()) {
                            allName = allName + illnessName;
                        } else {
                            allName = allName + "、" + illnessName;
                        }
                    }
                    tv_illname.setTextColor(Color.parseColor("#fc5f84"));
                } else if (illnessTypeList.getName().equals("安全检查")) {
                    allName = "正常";
                }

                holder.setText(R.id.tv_illname, allName);
            }
        };
        recylerView.setAdapter(adapter);

        // Keeps this card's own photo list in a final local, so a tap opens the viewer on this
        // card's photos at the tapped position even after photoUrlList moves on to later records.
        final List<String> cardPhotoUrls = photoUrlList;
        imageAdapter = new CommonAdapter<String>(this, R.layout.item_imgage_list, photoUrlList) {

            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, final int position) {
                ImageView imageView = holder.getView(R.id.photoIv);
                MyGlide.getInstance().load(mContext, s, imageView, R.mipmap.icon);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageShow.getInstance().ShowMoreImageView(mContext, cardPhotoUrls, position);
                    }
                });
            }
        };
        photoRecyleView.setAdapter(imageAdapter);
    }

    /**
     * Treats checkTime as epoch milliseconds and formats it in the device time zone. It returns ""
     * when checkTime is empty or null. A value that is not numeric throws NumberFormatException.
     */
    private String changeTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String FTime = "";
        long time = 0;
        if (!TextUtils.isEmpty(checkTime)) {
            time = Long.parseLong(checkTime);
            FTime = format.format(time);
        }
        return FTime;
    }

    /**
     * 对typeList进行排序
     */
    private void sortTypeList() {
        // Ascending by the integer value of getSort, with equal values kept in their original
        // order. A sort value that is not an integer string makes Integer.parseInt throw.
        Collections.sort(typeList, new Comparator<IllnessTypeList>() {
            @Override
            public int compare(IllnessTypeList lhs, IllnessTypeList rhs) {
                int one = Integer.parseInt(lhs.getSort());
                int two = Integer.parseInt(rhs.getSort());
                return one > two ? 1 : one == two ? 0 : -1;
            }
        });
    }

    /**
     * Same ascending integer ordering as sortTypeList, applied to the illnesses of the row that is
     * currently being bound.
     */
    private void sortTypeItemList() {
        Collections.sort(illnessList, new Comparator<IillnessList>() {
            @Override
            public int compare(IillnessList lhs, IillnessList rhs) {
                int one = Integer.parseInt(lhs.getSort());
                int two = Integer.parseInt(rhs.getSort());
                return one > two ? 1 : one == two ? 0 : -1;
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_result);
        // init must run first, because requestData uses the pool, session, school id, handler and
        // Intent extras that init sets up.
        init();
        requestData();

    }

    private void init() {
        mContext = this;
        mIcon = (CircleImageView) findViewById(R.id.cIv_icon);
        mBabyName = (TextView) findViewById(R.id.tv_baby_name);
        mBabyClassTv = (TextView) findViewById(R.id.tv_baby_class);
        mImageSex = (ImageView) findViewById(R.id.image_sex);
        mDsTv = (TextView) findViewById(R.id.tv_ds);
        mDqwdTv = (TextView) findViewById(R.id.tv_probability);
        mCallPhoneTv = (TextView) findViewById(R.id.tv_callPhone);
        mCallPhoneTv.setOnClickListener(this);
        mNoDataRl = (RelativeLayout) findViewById(R.id.no_data_rl);
        mSrcollView = (ScrollView) findViewById(R.id.srcollView);
        inflater = LayoutInflater.from(this);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        // Created here on the main thread, so handleMessage and therefore goBackMainThread run on
        // the main looper.
        handler = new SeeCheckResultHandler(this);
        mGson = new Gson();
        proxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        dateDay = MyDateUtils.initDateFormat("yyyy-MM-dd");
        schoolId = UserInfoHelper.getInstance().getShoolId();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        itemIllnessLl = (LinearLayout) findViewById(R.id.item_ilnessll);
        studentId_point = getIntent().getStringExtra(PointObserveActivity.STUTEND_ID);
        studentId_point_t = getIntent().getStringExtra(PointObserveActivity_T.STUTEND_ID_T);
        abnormalId = getIntent().getStringExtra("SeeAbnormal_id");
        abnormalId_t = getIntent().getStringExtra("SeeAbnormal_id_t");
        student_id_normal = getIntent().getStringExtra("student_id");
        student_id_normal_t = getIntent().getStringExtra("student_id_t");
        photoUrl = getIntent().getStringExtra("photoUrl");
        sex = getIntent().getStringExtra("sex");
        studentName = getIntent().getStringExtra("studentName");
        seletedTime = getIntent().getStringExtra("time_");
        className = getIntent().getStringExtra("className");
    }

    private String getStudentId() {
        // Checks the candidates in a fixed priority order: point-observe ids, then abnormal ids,
        // then normal ids. It returns "" when all six are empty.
        return (!TextUtils.isEmpty(studentId_point)) ? studentId_point :
                (!TextUtils.isEmpty(studentId_point_t)) ? studentId_point_t :
                        (!TextUtils.isEmpty(abnormalId)) ? abnormalId :
                                (!TextUtils.isEmpty(abnormalId_t)) ? abnormalId_t :
                                        (!TextUtils.isEmpty(student_id_normal)) ? student_id_normal :
                                                (!TextUtils.isEmpty(student_id_normal_t)) ? student_id_normal_t : "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_callPhone:
                // Fetches contacts afresh on every tap, and each successful reply opens a new
                // dialog.
                requestKinsfolkData();
                break;
        }
    }

    private void requestData() {
        // Builds the request and posts it on a pool thread, so the blocking HTTP call stays off
        // the main thread.
        proxy.execute(new Runnable() {
            @Override
            public void run() {
                SeeCheckResultDetails_CS resultListCs = new SeeCheckResultDetails_CS();
                resultListCs.setCheckDate(seletedTime);
                resultListCs.setSessionId(sessionId);
                resultListCs.setSchoolId(schoolId);
                String studentId = getStudentId();
                MyUtils.LogTrace("studentId=====" + studentId);
                resultListCs.setStudentId(studentId);
                mReq_datas = mGson.toJson(resultListCs);
                String url = LoveBabyConfig.seeCheckResultUrl;
                try {
                    // On success the reply is left in resp_datas before the handler is signalled.
                    // The assignment inside sendEmptyMessage evaluates to TAG, so the message's
                    // what is 1. On IOException only the stack trace is printed and no message is
                    // sent.
                    resp_datas = MyOkHttp.getInstance().post(url, mReq_datas);
                    MyUtils.LogTrace("返回的数据列表===" + resp_datas);
                    // 用handler来实时更新UI
                    handler.sendEmptyMessage(Message.obtain().what = TAG);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static, holding the activity only through a WeakReference, so a pending message does not
     * keep a finished activity alive.
     */
    private static class SeeCheckResultHandler extends Handler {

        WeakReference<SeeCheckResltDetailsActivity> act;

        public SeeCheckResultHandler(SeeCheckResltDetailsActivity activity) {
            act = new WeakReference(activity);

        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            SeeCheckResltDetailsActivity feed = act.get();
            if (feed != null) {
                feed.goBackMainThread(msg);
            }
        }
    }

    private void showCallPhoneDailog(final List<ShuttleParentList_2> list2s) {
        // Lists the contacts in a grid. It is dismissed by the cancel icon or by touching outside
        // it.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View v = inflater.inflate(R.layout.dailog_call_phone_details, null);
        GridView gridView = (GridView) v.findViewById(R.id.gridView);
        ImageView cancelIv = (ImageView) v.findViewById(R.id.iv_cancel);
        CallPhoneDailogAdapter adapter = new CallPhoneDailogAdapter(list2s, this);
        gridView.setAdapter(adapter);
        // A transparent selector removes the grid's default highlight when an item is pressed.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String phone = list2s.get(position).getPhone();
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // has to place the call. The dialog stays open afterwards.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                //系统默认的action，用来打开默认的电话界面
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Touching outside the dialog also closes it, in addition to the cancel icon.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Asks for the student's pickup contacts using the same id that getStudentId chose for the
     * details request.
     */
    private void requestKinsfolkData() {
        proxy.execute(new Runnable() {
            @Override
            public void run() {
                KinsfolkMessage_CS kinsfolkMessageCs = new KinsfolkMessage_CS();
                kinsfolkMessageCs.setSessionId(sessionId);
                kinsfolkMessageCs.setStudentId(getStudentId());
                mReq_kin_datas = mGson.toJson(kinsfolkMessageCs);
                String url = LoveBabyConfig.kinsfolkMessageUrl;
                try {
                    // Follows the same pattern as requestData: the reply goes into resp_kin_datas
                    // and the handler is signalled with Tag1 (2). An IOException is only printed.
                    resp_kin_datas = MyOkHttp.getInstance().post(url, mReq_kin_datas);
                    MyUtils.LogTrace("返回的数据列表===" + resp_kin_datas);
                    // 用handler来实时更新UI
                    handler.sendEmptyMessage(Message.obtain().what = Tag1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

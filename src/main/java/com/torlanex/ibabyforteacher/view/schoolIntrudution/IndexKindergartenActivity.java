/*
 * Shows a school's home page. onCreate binds views and click listeners, then setUpView creates the
 * Handler before starting the request thread, since the thread sends to mHandler. The thread posts
 * the school and session ids to school_index_url and stores the reply in mRes_data. The handler
 * dismisses the progress dialog, parses the reply into schoolIndex_sc_2 and, if the school name is
 * non-empty, calls updateView to fill the page and fetch the logo bitmap used for sharing.
 * schoolIndex_sc_2 and enrollStatus stay null until then, so the dial, map and enrollment actions
 * do nothing or show a toast before the data arrives. mContext, mHandler, mGson, pd, schoolId and
 * sessionId come from BaseActivity.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.MyKinderAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.SchoolIndex_CS;
import com.torlanex.ibabyforteacher.model.responseVO.SchoolIndex_SC;
import com.torlanex.ibabyforteacher.model.responseVO.SchoolIndex_SC_2;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.activities.CampusActTeacherActivity;
import com.torlanex.ibabyforteacher.view.news.NewsActivity;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;

/**
 * Describe: 幼儿园主页
 */
public class IndexKindergartenActivity  extends BaseActivity implements View.OnClickListener {

    private LinearLayout mCallPhoneLly;
    private GridView mKindergartenGv;
    /**
     * mNames and mPics are parallel arrays: index i gives the label and icon of grid cell i, and
     * the item-click switch depends on this order.
     */
    private String[] mNames = { "硬件环境", "师资力量", "宝贝作品", "招生信息"};
    private int[] mPics = {R.mipmap.icon_yjhj_2x, R.mipmap.icon_szll_2x,R.mipmap.icon_bbzp_2x,R.mipmap.icon_zsjzs };

    private LinearLayout mIntriduction;
    private int mLinearLayoutId = R.layout.school_gridview_item;
    /**
     * Child view ids inside mLinearLayoutId that MyKinderAdapter fills for each cell.
     */
    private int[] mChildWidget = { R.id.iv_item, R.id.tv_item };
    private Intent intent = null;
    private ImageView mBack = null;
    private ImageView mSchool_icon = null;
    private TextView mSchool_name = null;
    private TextView mWebsite = null;
    private TextView mSchool_type = null;
    private TextView mSchool_level = null;
    private TextView mLocation = null;
    private TextView mLink_man = null;
    private TextView mLink_number = null;
    private TextView mNum1 = null;
    private TextView mNum2 = null;
    private TextView mNum3 = null;
    private TextView mContent = null;
    /**
     * Set only in updateView; while it is null, the fourth grid cell shows the "not enrollment
     * time" toast.
     */
    private String enrollStatus = null;

    private String mReq_data = null;
    private String mRes_data = null;
    /**
     * Code the worker thread puts on its message; the handler parses only when msg.what equals it.
     */
    private final int Tag= 1;
    private SchoolIndex_SC schoolIndex_sc = null;
    private SchoolIndex_SC_2 schoolIndex_sc_2 = null;
    private LinearLayout mInfo;
    private LinearLayout mActing;
    private ImageButton mShare_btn;
    /**
     * Bitmap passed to the share dialog; null until the download callback in updateView runs.
     */
    private Bitmap logo_bp = null;
    private View baidu_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kindergarten);
        initView();
        setUpView();
    }

    protected void initView() {
        mContext =  this;
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mCallPhoneLly = (LinearLayout) findViewById(R.id.callPhone_lly);
        mKindergartenGv = (GridView) findViewById(R.id.kindergarten_gv);
        mSchool_icon = (ImageView) findViewById(R.id.school_icon);
        mSchool_name = (TextView) findViewById(R.id.school_name);
        mWebsite = (TextView) findViewById(R.id.website);
        mSchool_type = (TextView) findViewById(R.id.school_type);
        mSchool_level = (TextView) findViewById(R.id.school_level);
        mLocation = (TextView) findViewById(R.id.location);
        mLink_man = (TextView) findViewById(R.id.link_man);
        mLink_number = (TextView) findViewById(R.id.link_number);
        mNum1 = (TextView) findViewById(R.id.num1);
        mNum2 = (TextView) findViewById(R.id.num2);
        mNum3 = (TextView) findViewById(R.id.num3);
        mContent = (TextView) findViewById(R.id.content);
        mShare_btn = (ImageButton) findViewById(R.id.share_btn);
        mShare_btn.setOnClickListener(this);
        mIntriduction = (LinearLayout) findViewById(R.id.introduction);
        mInfo = (LinearLayout) findViewById(R.id.info);
        mInfo.setOnClickListener(this);
        mActing = (LinearLayout) findViewById(R.id.acting);
        mActing.setOnClickListener(this);
        baidu_location = findViewById(R.id.baidu_location);
        baidu_location.setOnClickListener(this);

        mKindergartenGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                switch (position) {
                    case 0:
                        // This local stays in scope for the rest of the switch, so cases 2 and 3
                        // assign this local, while case 1 names the activity's intent field
                        // explicitly.
                        Intent intent=new Intent(IndexKindergartenActivity.this,EquipmentActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        IndexKindergartenActivity.this.intent= new Intent(IndexKindergartenActivity.this, TeamOfTeacherActivity.class);
                        startActivity(IndexKindergartenActivity.this.intent);
                        break;
                    case 2:
                        intent = new Intent(IndexKindergartenActivity.this,BadyProductionActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        // Enrollment opens only when the server reported status "1"; any other
                        // value, or null before the response, shows a toast.
                        if("1".equals(enrollStatus)){
                            intent = new Intent(IndexKindergartenActivity.this,AdmissionsActivity.class);
                            startActivity(intent);
                        }else{
                            SimplexToast.show(IndexKindergartenActivity.this, "抱歉！现在不是招生时间哦~");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        mCallPhoneLly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a loaded response and a non-empty phone. ACTION_DIAL only opens the
                // dialer with the number filled in and does not place the call.
                if(!(schoolIndex_sc_2 == null) && !TextUtils.isEmpty(schoolIndex_sc_2.getLinkphone())){
                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel://" + schoolIndex_sc_2.getLinkphone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

    }

    protected void setUpView() {
        messageHandler();
        requestData();
    }

    private void messageHandler (){
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // The dialog is dismissed first, so it closes even if the parsing below
                    // throws; any exception there, such as a null name, is caught and only
                    // printed.
                    pd.dismiss();
                    if(msg.what == Tag){
                        schoolIndex_sc = mGson.fromJson(mRes_data, SchoolIndex_SC.class);
                        schoolIndex_sc_2 = schoolIndex_sc.getObject();
                        // A missing object or an empty name leaves the views at their layout
                        // defaults.
                        if(schoolIndex_sc_2 != null && schoolIndex_sc_2.getName().length()>0){
                            updateView();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void updateView() {
        enrollStatus = schoolIndex_sc_2.getEnrollStatus();
        // The adapter also gets enrollStatus, so the grid is built only after the status is known.
        mKindergartenGv.setAdapter(new MyKinderAdapter(mContext, mNames, mPics, mLinearLayoutId, mChildWidget,enrollStatus));
        MyGlide.getInstance().load(mContext, schoolIndex_sc_2.getLogoUrl(), mSchool_icon,R.mipmap.pic_default);
        mSchool_name.setText(schoolIndex_sc_2.getName());
        mWebsite.setText(schoolIndex_sc_2.getUrl());
        // Attribute "1" shows the public label; any other value, including an empty string, shows
        // the private label.
        if(schoolIndex_sc_2.getAttribute().equals("1")){
            mSchool_type.setText("公立");
        }else{
            mSchool_type.setText("私立");
        }
        mSchool_level.setText(schoolIndex_sc_2.getLevel());
        mLocation.setText(schoolIndex_sc_2.getLocation());
        mLink_man.setText("联系人:"+schoolIndex_sc_2.getLinkman());
        mLink_number.setText("联系电话:"+schoolIndex_sc_2.getLinkphone());
        mNum1.setText(schoolIndex_sc_2.getClassCount());
        mNum2.setText(schoolIndex_sc_2.getStudentCount());
        mNum3.setText(schoolIndex_sc_2.getTeacherCount());
        mContent.setText(schoolIndex_sc_2.getIntroduction());
        UserInfoHelper.getInstance().getTeacherInfo().getLogoUrl();
        // The bitmap download runs asynchronously. If it yields null, the bundled share logo is
        // used, so logo_bp is non-null once the callback has run.
        MyGlide.getInstance().downLoad(mContext, schoolIndex_sc_2.getLogoUrl(), new MyGlide.MyGlideCall<Bitmap>() {
            @Override
            public void onCallBack(Bitmap bp) {
                logo_bp = bp;
                if(bp == null){
                    MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                    logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
                }
            }
        });

    }

    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SchoolIndex_CS schoolIndex_cs = new SchoolIndex_CS();
                schoolIndex_cs.setSchoolId(schoolId);
                schoolIndex_cs.setSessionId(sessionId);
                mReq_data = mGson.toJson(schoolIndex_cs);

                String url = LoveBabyConfig.school_index_url;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url,mReq_data);
                    MyUtils.LogTrace("幼儿园风采返回的数据："+mRes_data);
                    Message msg= new Message();
                    msg.what = Tag;
                    // The message is sent only after a successful post; on IOException the handler
                    // never runs for this request.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_btn:

                onShare();

                break;
            case R.id.baidu_location:
                // 学校信息尚未加载完成时不跳转
                if (schoolIndex_sc_2 == null) {
                    break;
                }
                intent = new Intent(this,ActivityMap.class);
                intent.putExtra("Location", schoolIndex_sc_2.getLocation());
                startActivity(intent);


                break;
            case R.id.info:
                // The news page opens if the user holds authority "42" or has at least one class
                // in the class-power list; only when both checks fail is the "no managed class"
                // toast shown.
                if (!UserInfoHelper.getInstance().isHaveAuthority("42")&&
                        UserInfoHelper.getInstance().getClassPageInfosOfClassPower().size()==0){
                    Toast.makeText(IndexKindergartenActivity.this,"您尚未设置管理班级",Toast.LENGTH_SHORT).show();
                }else {
                    intent= new Intent(this, NewsActivity.class);
                    intent.putExtra("permiss","read");
                    startActivity(intent);
                }
                break;
            case R.id.acting:
                // Same gate as the info row, using authority "69", before opening the campus
                // activities page in read mode.
                if (!UserInfoHelper.getInstance().isHaveAuthority("69")&&
                        UserInfoHelper.getInstance().getClassPageInfosOfClassPower().size()==0){
                    Toast.makeText(IndexKindergartenActivity.this,"您尚未设置管理班级",Toast.LENGTH_SHORT).show();
                }else {
                    intent= new Intent(this, CampusActTeacherActivity.class);
                    intent.putExtra("permiss","read");
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 分享幼儿园
     */
    private void onShare() {
        // The share title is the school name from the teacher's stored info, not from the loaded
        // response.
        String tittle = UserInfoHelper.getInstance().getTeacherInfo().getSchoolName();
        String content = "风采展现，让你全面了解！";
        // For a schoolId of "12" the shared link is server_url followed by
        // sharehtml/school.html?id=12.
        String shareURL = LoveBabyConfig.server_url+"sharehtml/school.html?id="+schoolId;
        ViewHelper.onShare(mContext, shareURL, tittle, content, logo_bp);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享回调: resultCode="+resultCode+",data="+data);
        // The result is forwarded to UMShareAPI only when it is RESULT_OK with non-null data;
        // other results are just logged.
        if(resultCode==RESULT_OK && data!=null){
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}

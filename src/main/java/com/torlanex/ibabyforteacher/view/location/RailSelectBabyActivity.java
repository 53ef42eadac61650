/*
 * Loads the current teacher's class groups and their babies, and shows them in an
 * ExpandableListView through LocationBabySelectAdapter. onCreate runs initView, setView,
 * getHandlerMessage and getData in that order. mHandler must exist before getData's worker thread
 * posts to it. The worker puts the raw JSON reply in a Bundle under "Tag", and the handler parses
 * it and swaps the group list into the adapter. The back button finishes with RESULT_CANCELED and
 * a "back" extra.
 */
package com.torlanex.ibabyforteacher.view.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.LocationBabySelectAdapter;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthInsert_CS_2_StuList;
import com.torlanex.ibabyforteacher.model.requestVO.SelectBaby_CS;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_2;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RailSelectBabyActivity extends AppCompatActivity implements View.OnClickListener{

    private ExpandableListView listView;
    private ImageButton back_btn;
    private Intent intent;

    boolean isChecked;
    private LeaderNoticeSelectReceiver_SC leaderNoticeSelectReceiver_SC;
    private List<LeaderNoticeSelectReceiver_SC_2> leaderNoticeSelectReceiver_SC_2;
    private String req_data2=null;
    private String req_data3=null;
    private  String msg_data;
    private Gson gson=null;
    private final int Tag=1;
    private final int Tag3=203;
    private Handler mHandler=null;
    private Context mContext=null;
    private LocationBabySelectAdapter adapter=null;
    private  ClassPageInfo classPageInfo;
    private String classId=null;
    List<GrowthInsert_CS_2_StuList> stuList=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_baby_rail);
        initView();
        setView();
        getHandlerMessage();
        getData();
    }

    private void initView() {
        mContext=this;
        intent=getIntent();
        gson=new Gson();
        back_btn=(ImageButton)findViewById(R.id.back_btn);
        listView=(ExpandableListView)findViewById(R.id.listView);
        // The selection callback only logs the value it receives.
        adapter=new LocationBabySelectAdapter(mContext, 20, new LoveBabyCallBack<Integer>() {
            @Override
            public void onCallBack(Integer value) {
                MyUtils.LogTrace("选择状态："+value);
            }
        });
        listView.setAdapter(adapter);
        //更新班级名称
        updataClassName();
    }

    private void updataClassName(){
        // Users holding authority "666" get the supreme-authority class and everyone else gets the
        // class-authority class. The chosen ClassPageInfo must be non-null, because its class id
        // is read right away.
        if (UserInfoHelper.getInstance().isHaveAuthority("666")){
            classPageInfo=UserInfoHelper.getInstance().getSupremeAuthorityClass();
        }else{
            classPageInfo=UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = classPageInfo.getClassId();
    }


    private void setView() {
        back_btn.setOnClickListener(this);
        //没有宝贝的分组不展开
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes the click, so a group whose baby list is empty never
                    // expands. Returning false lets the list expand or collapse the group as
                    // usual.
                    return adapter.list1.get(groupPosition).getBabyList().isEmpty();

            }
        });

    }


    private void getHandlerMessage(){
        // Built on the UI thread inside onCreate, so handleMessage can touch the adapter and views
        // directly.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg){
                switch (msg.what)
                {
                    case Tag:
                        // Any exception here, including a missing "Tag" string or a null object,
                        // is only logged, and the list keeps its previous contents.
                        try{
                            msg_data=msg.getData().getString("Tag");
                            leaderNoticeSelectReceiver_SC=gson.fromJson(msg_data, LeaderNoticeSelectReceiver_SC.class);
                            leaderNoticeSelectReceiver_SC_2=leaderNoticeSelectReceiver_SC.getObject();
                            updateView();
                        }
                        catch (Exception e){MyUtils.LogTrace("e:"+e);}
                        break;
                }
            }
        };
    }

    private void updateView() {
        // Replaces the adapter's group list reference instead of copying into it, then asks the
        // view to re-read the counts.
        adapter.list1=leaderNoticeSelectReceiver_SC_2;
        adapter.notifyDataSetChanged();//会重新去调用getCount方法
    }

    private void getData(){
        new Thread(){
            @Override
            public void run(){
                // The request carries only the session id and the teacher's user id.
                SelectBaby_CS selectBaby_CS=new SelectBaby_CS();
                selectBaby_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                selectBaby_CS.setTeacherId(UserInfoHelper.getInstance().getUserId());
                String selectBaby_Info=gson.toJson(selectBaby_CS);
                String url= LoveBabyConfig.growth_selectBaby_url;
                try {
                    // Blocking call, which is why it runs off the UI thread. On IOException
                    // nothing is posted and the list stays as it was.
                    String res =  MyOkHttp.getInstance().post(url,selectBaby_Info);
                    Message msg= new Message();
                    msg.what=Tag;
                    Bundle bundle=new Bundle();
                    bundle.putString("Tag",res);
                    msg.setData(bundle);//mes利用Bundle传递数据
                    mHandler.sendMessage(msg);//用activity中的handler发送消息
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back_btn:
                // The caller can check the "back" extra, together with RESULT_CANCELED, to tell
                // that the user left without choosing.
                intent.putExtra("back","back");
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
        }
    }
}

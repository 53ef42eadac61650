/*
 * Lets a teacher choose which classes' parents receive a notice and then publishes it. The title
 * and content arrive as intent extras. onCreate loads the class list on a background thread, and a
 * main-thread Handler turns the tag 1 reply into NoticeSelectParents_SC_2 rows shown through
 * NoticeSelectParentsAdapter. Tapping a row toggles its checked state and adds or removes its id
 * in selectClassId. The publish button sends those ids, with the emoji-processed title and
 * content, to the insert endpoint. The Handler then reads the tag 2 reply and, on code "1",
 * returns the result extra "back" set to "succeed" and finishes.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.NoticeInsert_CS;
import com.torlanex.ibabyforteacher.model.requestVO.NoticeInsert_CS_2_ReceiverList;
import com.torlanex.ibabyforteacher.model.requestVO.NoticeSelectReceiver_CS;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeSelectParents_SC;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeSelectParents_SC_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeSelectParentsActivity extends Activity implements View.OnClickListener{

    private ImageButton back_btn;
    private TextView publishNotice_tv;

    private ListView listView_Parents;

    private NoticeSelectParents_SC noticeSelectParents_SC;

    /**
     * The same list object is handed to the adapter, so flags changed by the click listener show
     * up once notifyDataSetChanged is called.
     */
    private List<NoticeSelectParents_SC_2> noticeSelectParents_SC_2;

    private String req_data = null;
    /**
     * Reply text of the publish request, which the Handler reads under Tag2.
     */
    private String req_data2 = null;

    private Gson gson = null;

    //hander的更新网络
    private final int Tag = 1;
    /**
     * Tag marks the class-list reply and Tag2 marks the publish reply; the two values differ, so
     * each message reaches only one branch.
     */
    private final int Tag2 = 2;
    private Handler mHandler = null;

    private NoticeSelectParentsAdapter mAdapter;

    //发布通知的标题和内容
    private String title;
    private String content;

    //用ID去判断有没有被选中
    private List<String> selectClassId;
    private Context mContext=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_select_parents);

        // Created before any tap can reach onItemClick or the publish button, because both of them
        // read it.
        selectClassId=new ArrayList<>();

        init();

        initEvent();

        getHandlerMessage();

        getData();

    }

    private void initEvent() {
        back_btn.setOnClickListener(this);
        publishNotice_tv.setOnClickListener(this);
    }

    private void init() {
        mContext=this;
        gson = new Gson();
        Intent intent=getIntent();

        // Each extra is null if the caller did not supply it; both are used only later, when the
        // notice is published.
        title=intent.getStringExtra("title");
        content=intent.getStringExtra("content");
        back_btn= (ImageButton) findViewById(R.id.back_btn);
        publishNotice_tv= (TextView) findViewById(R.id.publishNotice_tv);
        listView_Parents= (ListView) findViewById(R.id.listView_Parents);
    }
    /***
     * 从Hander中获取请求结果
     */
    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == Tag) {
                    noticeSelectParents_SC = gson.fromJson(req_data, NoticeSelectParents_SC.class);
                    noticeSelectParents_SC_2=noticeSelectParents_SC.getObject();
                    updateView();
                }
                if (msg.what==Tag2){

                    try {
                        // The reply must be a JSON object with "message" and "code" fields;
                        // otherwise the JSONException is caught and only logged, and the screen
                        // stays open.
                        JSONObject josn=new JSONObject(req_data2);
                        String message=josn.getString("message");
                        String code=josn.getString("code");
                        // Only a code of "1" counts as success; any other code shows the server's
                        // message and leaves the selection in place for another try.
                        if (code.equals("1")){

                            if ("1".equals(code)){
                                Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                                Intent intent=getIntent();
                                intent.putExtra("back","succeed");
                                // Result code 0 is used for both success and back, so the caller
                                // tells them apart by the "back" extra ("succeed" or "back"); the
                                // returned intent is the launch intent, so its title and content
                                // extras come back as well.
                                setResult(0,intent);
                                finish();
                            }


                        }else{
                            Toast.makeText(mContext,message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    private void updateView() {
        mAdapter=new NoticeSelectParentsAdapter(mContext, noticeSelectParents_SC_2);
        listView_Parents.setAdapter(mAdapter);

        listView_Parents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // isFirst serves as the toggle state and is set and cleared together with
                // ischecked. A tap on an unchecked row checks it and records its id, and a second
                // tap undoes both; for example, tapping one row twice leaves selectClassId as it
                // was.
                if (!noticeSelectParents_SC_2.get(position).isFirst()){
                    noticeSelectParents_SC_2.get(position).setIschecked(true);
                    noticeSelectParents_SC_2.get(position).setFirst(true);
                    selectClassId.add(noticeSelectParents_SC_2.get(position).getId());
                }else{
                    noticeSelectParents_SC_2.get(position).setIschecked(false);
                    noticeSelectParents_SC_2.get(position).setFirst(false);
                    // Removes by value, taking out the first entry equal to this row's id.
                    selectClassId.remove( noticeSelectParents_SC_2.get(position).getId());
                }
                // Redraws the rows so that the adapter shows the changed ischecked flags.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getData() {

        new Thread() {
            public void run() {
                // Same request as the baby selection screen: only the session id and the school id
                // are sent.
                NoticeSelectReceiver_CS noticeSelectReceiver_CS = new NoticeSelectReceiver_CS();
                noticeSelectReceiver_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                noticeSelectReceiver_CS.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                String noticeInsert_Info = gson.toJson(noticeSelectReceiver_CS);
                String url = LoveBabyConfig.notice_selectReceiver_url;

                try {
                    req_data = MyOkHttp.getInstance().post(url, noticeInsert_Info);
                    MyUtils.SystemOut("req_datareq_data选择对象+++++++++" + req_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The toast is posted to the Handler so that it is shown on the main thread
                    // rather than on this worker thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Returns result 0 with "back" set to "back", so the caller can tell that nothing
                // was published.
                Intent intent=getIntent();
                intent.putExtra("back","back");
                setResult(0,intent);
                finish();
                break;
            case R.id.publishNotice_tv:
                // Publishing needs at least one selected class; with none selected, a prompt asks
                // the user to add one.
                if (selectClassId.size()>0){
                    publishNotice();
                }else{
                    Toast.makeText(mContext,"请添加通知班级", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    //发布^o^
    private void publishNotice() {
        new Thread() {
            public void run() {

                // Built on the worker thread, so it reads title, content and selectClassId as they
                // are at the moment publishing starts.
                NoticeInsert_CS noticeInsert_CS=new NoticeInsert_CS();
                noticeInsert_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                //获取标题
                String contentParser = EmojiParser.getInstance(mContext).parseEmoji(title);
                SpannableString expression = ParseEmojiMsgUtil.getExpression(mContext, contentParser);
                noticeInsert_CS.setTitle(expression.toString());
                //获取内容
                String contentParse = EmojiParser.getInstance(mContext).parseEmoji(content);
                SpannableString expression2 = ParseEmojiMsgUtil.getExpression(mContext, contentParse);
                noticeInsert_CS.setContent(expression2.toString());
                //发布到那个学校
                noticeInsert_CS.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                // The type sent from this screen is fixed as "2".
                noticeInsert_CS.setType("2");
                //发布到那几个班级
                List<NoticeInsert_CS_2_ReceiverList> receiverList=new ArrayList<>();
                // One receiver entry per selected id, in selection order; for example, ids "a"
                // then "b" produce two entries with receiverId a and then b.
                for (int i = 0; i < selectClassId.size(); i++) {
                    NoticeInsert_CS_2_ReceiverList noticeInsert_cs_2_receiverList = new NoticeInsert_CS_2_ReceiverList();
                    noticeInsert_cs_2_receiverList.setReceiverId(selectClassId.get(i));
                    receiverList.add(noticeInsert_cs_2_receiverList);
                }
                noticeInsert_CS.setReceiverList(receiverList);
                String noticeInsert_Info = gson.toJson(noticeInsert_CS);
                String url = LoveBabyConfig.notice_insert_url;

                try {
                    // req_data2 is written before the message is sent; on IOException the failure
                    // toast is posted instead.
                    req_data2 = MyOkHttp.getInstance().post(url, noticeInsert_Info);
                    MyUtils.SystemOut("发布发布返回+++++++++" + req_data2);
                    Message msg = new Message();
                    msg.what = Tag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "发布失败，请重新发布", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }
}

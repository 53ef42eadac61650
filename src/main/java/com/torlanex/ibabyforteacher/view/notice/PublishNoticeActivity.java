/*
 * Lets a teacher enter a notice title and content, then either send it directly or pass it on to a
 * receiver-selection screen. init reads the "type" and "publishType" extras and the user's class,
 * and it sets the button label from those values. onClick then branches on that label text, so the
 * label decides which flow runs. A direct send builds the request on a worker thread, stores the
 * reply in req_data and signals mHandler, which parses it on the main thread. A successful direct
 * send and a "succeed" result from the selection screen both notify MyInstance's callBacker2 with
 * type and close the activity.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyTextWatcher;
import com.torlanex.ibabyforteacher.common.utils.NetStateUtil;
import com.torlanex.ibabyforteacher.common.utils.StringUtil;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.NoticeInsert_CS;
import com.torlanex.ibabyforteacher.model.requestVO.NoticeInsert_CS_2_ReceiverList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布通知：填写园级或班级通知的标题和内容
 */

public class PublishNoticeActivity extends Activity implements View.OnClickListener {


    private ImageView back_btn;
    private EditText tiitle_edt, content_edt;
    private TextView number_tv, publish_tv;
    /**
     * Notice scope from the launching intent; "1" and "2" choose the button label, and the value
     * is passed back through callBacker2.
     */
    private String type;
    /**
     * The direct send path builds a request only when this is "add".
     */
    private String publishType;
    private Context mContext;
    /**
     * Written by the worker thread in insertNotice and read by mHandler once the message arrives;
     * it holds only the most recent reply.
     */
    private String req_data = null;
    private Gson gson = null;
    private final int Tag = 1;
    private Handler mHandler = null;
    /**
     * Set by updataClassName and used as the single receiver id for class-level notices.
     */
    private String classId = null;
    /**
     * Used only for the initial counter text; the content watcher and the length checks use the
     * literal 400.
     */
    private int numMax = 400;
    private TextView tip_tv;
    private Intent intent;
    private ClassPageInfo classPageInfo;

    /**
     * init must run before initEvent, because initEvent attaches listeners to the views that init
     * looks up. The handler exists before any click can start a request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_notice);
        init();
        initEvent();
        getHandlerMessage();
    }

    private void getHandlerMessage() {
        // Created on the main thread, so handleMessage runs there. A reply missing "message" or
        // "code", or one that is not JSON, throws JSONException and is only logged.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag:
                        JSONObject josn;
                        try {
                            josn = new JSONObject(req_data);
                            String message = josn.getString("message");
                            String code = josn.getString("code");
                            // Code "1" notifies the caller and closes the screen; any other code
                            // shows the server's message and keeps the input for another try.
                            if (code.equals("1")) {
                                MyInstance.getInstance().callBacker2.onCallBack(type);
                                Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        };
    }

    private void initEvent() {
        publish_tv.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        // The title watcher caps at 20; the content watcher also keeps number_tv in step against a
        // limit of 400.
        tiitle_edt.addTextChangedListener(new MyTextWatcher(mContext, tiitle_edt, 20) {
        });

        content_edt.addTextChangedListener(new MyTextWatcher(mContext,
                content_edt, number_tv, 400) {
        });
    }

    private void init() {
        mContext = this;
        gson = new Gson();
        intent = getIntent();
        type = intent.getStringExtra("type");
        publishType = intent.getStringExtra("publishType");
        back_btn = (ImageView) findViewById(R.id.back_btn);
        tiitle_edt = (EditText) findViewById(R.id.tiitle_edt);
        tiitle_edt.addTextChangedListener(new MyTextWatcher(mContext, tiitle_edt, 20) {
        });
        content_edt = (EditText) findViewById(R.id.content_edt);
        number_tv = (TextView) findViewById(R.id.number);
        // Counter starts as "0 /400" before any typing.
        number_tv.setText("0" + " /" + numMax);
        publish_tv = (TextView) findViewById(R.id.publish_tv);
        tip_tv = (TextView) findViewById(R.id.tip_tv);
        updataClassName();

        // Scope "2" publishes directly only when the user has exactly one class, and scope "1"
        // always publishes directly. Every other case shows 下一步, which leads to receiver
        // selection. For example, type "2" with three classes gives 下一步.
        if (type.equals("2") && UserInfoHelper.getInstance().getClassPageInfoList().size() == 1) {
            publish_tv.setText("发布");
        } else if (type.equals("1")) {
            publish_tv.setText("发布");
        } else {
            publish_tv.setText("下一步");
        }

        // Users holding authority "70" do not see tip_tv.
        if (UserInfoHelper.getInstance().isHaveAuthority("70")) {
            tip_tv.setVisibility(View.INVISIBLE);
        }

    }

    private void updataClassName() {
        // Authority "70" takes the class from getSupremeAuthorityClass, and everyone else gets
        // getClassAuthorityClass; insertNotice reads the resulting classId.
        if (UserInfoHelper.getInstance().isHaveAuthority("70")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = classPageInfo.getClassId();
    }

    // 发布通知
    private void insertNotice() {
        new Thread() {
            public void run() {
                NoticeInsert_CS noticeInsert_CS = new NoticeInsert_CS();
                noticeInsert_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                noticeInsert_CS.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                List<NoticeInsert_CS_2_ReceiverList> receiverList = new ArrayList<NoticeInsert_CS_2_ReceiverList>();
                NoticeInsert_CS_2_ReceiverList noticeInsert_CS_2_ReceiverList = new NoticeInsert_CS_2_ReceiverList();
                // Without authority "70" the notice is type "2" and is addressed to classId. With
                // it, the notice is type "1" and the receiver id is set blank. Either way the list
                // carries exactly one receiver.
                if (!UserInfoHelper.getInstance().isHaveAuthority("70")) {
                    noticeInsert_CS.setType("2");
                    noticeInsert_CS_2_ReceiverList.setReceiverId(classId);
                } else {
                    noticeInsert_CS.setType("1");
                    noticeInsert_CS_2_ReceiverList.setReceiverId("");
                }

                // Title and content pass through StringUtil.StringToEmoji before Gson serializes
                // the request.
                noticeInsert_CS.setTitle(StringUtil.StringToEmoji(mContext, tiitle_edt.getText().toString()).toString());
                noticeInsert_CS.setContent(StringUtil.StringToEmoji(mContext, content_edt.getText().toString()).toString());
                receiverList.add(noticeInsert_CS_2_ReceiverList);
                noticeInsert_CS.setReceiverList(receiverList);
                String noticeInsert_Info = gson.toJson(noticeInsert_CS);
                String url = LoveBabyConfig.notice_insert_url;

                try {
                    // The response is handed from this worker thread to the main-thread handler
                    // through req_data. If post throws IOException, the failure toast is posted
                    // instead.
                    req_data = MyOkHttp.getInstance().post(url, noticeInsert_Info);
                    Message msg = new Message();
                    msg.what = Tag;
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Returns result code 0 on the launching intent with its "back" extra set to
                // "back".
                intent.putExtra("back", "back");
                setResult(0, intent);
                finish();
                break;
            case R.id.publish_tv:
                // A true result from setNetStatuTIp ends the click with no further action.
                if (NetStateUtil.getInstance().setNetStatuTIp(mContext)) {
                    break;
                }
                String publish_tvText = publish_tv.getText().toString();
                // Branches on the label that init chose, so changing those strings changes the
                // flow.
                switch (publish_tvText) {
                    case "下一步":// 校验输入后进入选择接收人
                        // Checks run in order: empty title, empty content, title over 20 by
                        // EmojiStringLen, then content over 400. Only the first failure is shown.
                        if (TextUtils.isEmpty(tiitle_edt.getText().toString())) {
                            Toast.makeText(mContext, "请输入标题", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(content_edt.getText().toString())) {
                            Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                        } else if (StringUtil.EmojiStringLen(mContext, tiitle_edt.getText().toString()) > 20) {
                            Toast.makeText(mContext, "标题限制输入20个字", Toast.LENGTH_SHORT).show();
                        } else if (StringUtil.EmojiStringLen(mContext, content_edt.getText().toString()) > 400) {
                            Toast.makeText(mContext, "内容限制输入400个字", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent;
                            // Authority "70" selects NoticeSelectBabyActivity; otherwise
                            // NoticeSelectParentsActivity. Request code 0 is what onActivityResult
                            // matches.
                            if (UserInfoHelper.getInstance().isHaveAuthority("70")) {
                                intent = new Intent(mContext, NoticeSelectBabyActivity.class);
                            } else {
                                intent = new Intent(mContext, NoticeSelectParentsActivity.class);
                            }
                            intent.putExtra("title", tiitle_edt.getText().toString());
                            intent.putExtra("content",
                                    content_edt.getText().toString());
                            startActivityForResult(intent, 0);
                        }
                        break;
                    case "发布":// 网络请求数据
                        // This path checks only that both fields are non-empty. Any publishType
                        // other than "add" leaves the click without effect.
                        if (content_edt.getText().length() > 0
                                && tiitle_edt.getText().length() > 0) {
                            if (publishType.equals("add")) {
                                // 调用发布通知接口
                                insertNotice();
                            }

                        } else {
                            Toast.makeText(mContext, "请输入标题或内容",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only for request code 0, result code 0 and a "back" extra of "succeed". It then
        // does the same notify-and-close as a direct success.
        if (requestCode == 0) {
            if (resultCode == 0) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        String datas = data.getExtras().getString("back");
                        if (datas.equals("succeed")) {
                            if ("succeed".equals(datas)) {
                                MyInstance.getInstance().callBacker2.onCallBack(type);
                                finish();
                            }
                        }
                    }
                }
            }
        }
    }

}

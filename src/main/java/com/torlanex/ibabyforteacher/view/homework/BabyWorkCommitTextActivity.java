/*
 * Lets the teacher submit homework as text only. A tap on submit checks that the description is
 * not empty, then a background thread builds a submission with an empty attachment list, posts it,
 * stores the response in a field and sends a message to a main-thread Handler. The Handler parses
 * the response, closes the screen when the code is "1" and otherwise shows a failure toast. I/O
 * failures are posted to the same Handler as a toast, so getHandlerMessage must have run in
 * onCreate before any tap.
 */
package com.torlanex.ibabyforteacher.view.homework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.WorkSubmit_CS;
import com.torlanex.ibabyforteacher.model.requestVO.WorkSubmit_CS_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级作业提交——使用文字类型
 */
public class BabyWorkCommitTextActivity extends Activity implements View.OnClickListener {

    private Context context;                  //上下文对象
    private ImageView back_iv;               //后退键
    private EditText describe_edt;          //描述
    private Button commit_btn;              //提交班级作业
    private String req_data=null;           //提交班级作业响应数据
    private Gson gson=null;                 //转换对象
    /**
     * The only Message.what value the Handler acts on; it marks a stored submit response.
     */
    private final int Tag=1;                  //标记
    private Handler mHandler=null;         //这是接受message的对象
    private String id;    //任务id
    private String title; //标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_works_commit_text);
        // gson and context are set before any click can arrive, because the submit thread
        // serializes with gson and the empty-input toast uses context.
        gson=new Gson();
        context=this;
        //标题和id
        Intent intent=getIntent();
        // id and title are passed unchanged into the submission; getStringExtra gives null when an
        // extra is absent.
        id=intent.getStringExtra("id");
        title=intent.getStringExtra("title");

        init();
        initEvent();
        getHandlerMessage();
    }

    /**
     * 这是处理作业提交异步后过来的数据
     */
    private void getHandlerMessage() {

        // Created with no Looper argument in onCreate, this Handler runs on the main thread, so it
        // may show toasts and finish the activity.
        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                //发送班级作业
                if (msg.what==Tag)
                {
                    try {
                        JSONObject obj = new JSONObject(req_data);
                        // getString throws JSONException when a key is absent, so a response
                        // lacking "message" or "code" ends in the catch with only a stack trace
                        // and no toast.
                        obj.getString("message");
                        String code = obj.getString("code");
                        // Only a code of "1" is told as a success and closes the screen. Any other
                        // code is told as a failure, and the screen stays open.
                        if(code.equals("1")){
                            Toast.makeText(BabyWorkCommitTextActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(BabyWorkCommitTextActivity.this,"发布失败，请重新发布",Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     *  班级作业提交
     */
    private void CommitWork() {

        //校验参数
        if (TextUtils.isEmpty(describe_edt.getText().toString()))
        {
            Toast.makeText(context,"输入内容不能为空",Toast.LENGTH_SHORT).show();
        }
        else{

            // The post runs on its own thread because Android does not allow network calls on the
            // main thread.
            new Thread(){
                @Override
                public void run() {
                    WorkSubmit_CS workSubmit_cs=new WorkSubmit_CS();
                    workSubmit_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());

                    List<WorkSubmit_CS_2> workSubmit_cs_2s=new ArrayList<>();
                    for (int i=0;i<workSubmit_cs_2s.size();i++)
                    {
                        workSubmit_cs_2s.get(i).setUrl("");
                        workSubmit_cs_2s.get(i).setUrlType("");
                    }

                    workSubmit_cs.setId(id);  //任务id
                    workSubmit_cs.setTitle(title);    //标题
                    workSubmit_cs.setContent(describe_edt.getText().toString());    //作业描述
                    // The student id comes from the global baby list at the index held in
                    // LoveBabyConfig.Baby_ID.
                    workSubmit_cs.setStudentId(LoveBabyConfig.BabyInfo_list.get(LoveBabyConfig.Baby_ID).getStudentId());   //宝贝id
                    // The list was created empty and nothing is added, so the submission carries
                    // no attachments; the recording screen fills this list with uploaded file
                    // keys.
                    workSubmit_cs.setFileList(workSubmit_cs_2s);            //作业附件实体

                    String dataInfo = gson.toJson(workSubmit_cs);
                    String url= LoveBabyConfig.homework_workSubmit_url;  //班级作业提交

                    try {
                        // req_data is assigned before the message is sent, so the Handler reads
                        // this response.
                        req_data  = MyOkHttp.getInstance().post(url,dataInfo);
                        Message msg=new Message();
                        msg.what=Tag;
                        // A message is posted only when the post returns. On IOException the
                        // failure is told instead, and the screen stays open for another try.
                        mHandler.sendMessage(msg);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Toasts must be shown on the main thread, so the failure notice is posted
                        // through the Handler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BabyWorkCommitTextActivity.this,"发布失败，请重新发布",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }.start();

        }
    }

    /**
     * 绑定控件事件
     */
    private void initEvent() {
        back_iv.setOnClickListener(this);
        commit_btn.setOnClickListener(this);
    }

    /***
     *  初始化控件
     */
    private void init() {

        back_iv=(ImageView)findViewById(R.id.back_iv);
        describe_edt=(EditText)findViewById(R.id.describe_edt);
        MyUtils.setTitleListener(describe_edt,500,this);
        commit_btn=(Button)findViewById(R.id.commit_btn);
    }

    /**
     * 点击事件
     * @param view
     */
    public void onClick(View view) {

        switch (view.getId())
        {
            //后退
            case  R.id.back_iv:
                finish();
                break;
            //提交班级作业
            case R.id.commit_btn:
                CommitWork();
                break;
        }
    }
}

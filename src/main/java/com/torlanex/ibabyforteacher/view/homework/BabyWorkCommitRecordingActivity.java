/*
 * Collects one voice recording and a typed description, uploads the recording to Qiniu storage,
 * then posts the homework with the stored file keys to the homework server. A tap on submit checks
 * the inputs, and a background thread fetches an upload token, stores the response in a field and
 * sends a message to the main-thread Handler, which parses it and starts the upload. Each upload
 * that completes with status 200 adds its key to a shared list and starts another background post
 * built from that list. That response comes back through the Handler as a second message kind.
 * Both threads report I/O failures by posting a toast to the same Handler, so getHandlerMessage
 * must have run in onCreate before any tap.
 */
package com.torlanex.ibabyforteacher.view.homework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MediaManager;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.Recorders;
import com.torlanex.ibabyforteacher.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibabyforteacher.model.requestVO.WorkSubmit_CS;
import com.torlanex.ibabyforteacher.model.requestVO.WorkSubmit_CS_2;
import com.torlanex.ibabyforteacher.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibabyforteacher.view.myView.AudioRecorderButton;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *       班级作业录音提交界面
 *       提交班级作业,录音提交
 *       （1）获取七牛云存储的token字符串
 *       （2）把录音文件提交到七牛云存储空间
 *       （3）七牛云存储成功上传后记录该文件的key
 *       （4）再将作业提交的数据上传到业务服务器
 */
public class BabyWorkCommitRecordingActivity extends Activity implements View.OnClickListener{
    private ImageView iv_back;          //后退
    private Context mContext;           //上下文对象
    private ListView mListView;         //（录音）列表
    private ArrayAdapter<Recorders> mAdapter;   //（录音）列表的适配器
    private AudioRecorderButton mAudioRecorderButton;   //按住说话按钮
    private List<Recorders> mDatas = new ArrayList<>();   //录音列表数据
    private View mAnimView;            //播放录音的动画View
    private EditText describe_edt;     //描述
    private Button commit_imgWork_btn;  //提交作业
    /**
     * Written by the token thread just before it sends the TAG message; the Handler reads it only
     * after that message arrives, so the message is the signal that the value is ready.
     */
    private String mRes_data = null;         //响应结果数据(获取七牛token)
    /**
     * Same handoff as mRes_data, but for the submit response, which is read by the TAG2 branch.
     */
    private String req_data2=null;        //请求结果数据（提交班级作业）
    /**
     * TAG and TAG2 are the Message.what codes that tell the Handler which of the two response
     * fields to parse.
     */
    private int TAG=1;                   //七牛token
    private int TAG2=2;                 //提交班级作业
    private Gson mGson=null;                //转换对象
    private Handler mHandler=null;         //这是接受message的对象
    private String token=null;              //七牛token
    /**
     * Holds the keys of recordings uploaded in the current attempt; upload callbacks add to it,
     * and the submit thread reads it to build the attachment list.
     */
    private List<String> qiniuKeyBitmap = new ArrayList();  //七牛列表
    /**
     * These three initializers run once, when the activity object is built, so every upload from
     * this screen shares one timestamp prefix; upLoad appends a random part and the file index to
     * keep keys apart.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
    String formattedDate = formatter.format(curDate);
    private String key= "homework_" + formattedDate;  //上传文件key的前缀
    private String id;    //任务id
    private String title; //标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_work_commit_recording);

        // initView must come before initEvent, because initEvent sets listeners on views that
        // initView looks up.
        initView();
        initEvent();
        // Creates the Handler that both background threads post to; built here in onCreate, it
        // runs its messages on the main thread.
        getHandlerMessage();
    }

    /***
     * 绑定点击事件
     */
    private void initEvent() {
        commit_imgWork_btn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * 这是处理七牛Token和作业提交异步后过来的数据
     */
    private void getHandlerMessage() {

        // A Handler made with no Looper argument binds to the current thread's looper, which here
        // is the main thread, so handleMessage may show toasts and finish the activity.
        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                //收到七牛Token后执行上传七牛任务
                if (msg.what==TAG)
                {
                    // Parses the token response stored by the token thread; a code of "1" means a
                    // token was granted.
                    GetAddUpToken_SC getAddUpToken_sc=mGson.fromJson(mRes_data,GetAddUpToken_SC.class);

                    if (getAddUpToken_sc.getCode().equals("1"))
                    {
                        token=getAddUpToken_sc.getObject().getToken();
                        upLoad(getAddUpToken_sc, token);
                    }
                    else
                    {
                        Toast.makeText(mContext,"网络出现异常请重新提交",Toast.LENGTH_SHORT).show();
                        MyUtils.LogTrace("获取Token失败");
                    }
                }
                //发送班级作业
                if (msg.what==TAG2)
                {
                    try {
                        JSONObject obj = new JSONObject(req_data2);
                        // getString throws JSONException when a key is absent, so a response
                        // lacking "message" or "code" ends in the catch with only a stack trace
                        // and no toast.
                        obj.getString("message");
                        String code = obj.getString("code");
                        // Only a code of "1" is told as a success and closes the screen. Any other
                        // code is told as a failure, and the screen stays open.
                        if (code.equals("1"))
                        {
                            Toast.makeText(mContext,"提交成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        else
                        {
                            Toast.makeText(mContext,"发布失败，请重新发布",Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * 执行七牛上传任务
     */
    private void upLoad(GetAddUpToken_SC getAddUpToken_sc, String token) {

        // The caller checks the same code, so nothing is uploaded unless it is "1".
        if (getAddUpToken_sc.getCode().equals("1"))
        {
            //上传七牛的类
            UploadManager uploadManager = new UploadManager();
            // One random suffix is shared by the whole attempt, and keys are key + randomNum +
            // index; with three recordings they would end in randomNum followed by 0, 1 and 2.
            String randomNum= MyUtils.creatRandomNum(6);
            // The keys start empty for each upload, so a retry does not send the keys of an
            // earlier attempt.
            qiniuKeyBitmap.clear();

                // One put per recording; because onFinish clears mDatas before adding, the list
                // holds at most one entry and this loop runs once.
                for (int i=0;i<mDatas.size();i++)
                {
                    // put returns at once and calls complete later for each file; inside the
                    // callback, the key parameter shadows the key field and is the key the file
                    // was stored under.
                    uploadManager.put(mDatas.get(i).getFilePath(), key+randomNum+i, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info,
                                                     JSONObject res) {
                                    // A file's key is recorded only here, when its upload
                                    // completed with a 200 status. Each file that gets here adds
                                    // its key and starts a submission carrying every key collected
                                    // so far.
                                    if (info.statusCode == 200) {
                                        MyUtils.LogTrace("音频成功上传到七牛");

                                        //七牛文件key
                                        qiniuKeyBitmap.add(key);

                                        // Logs every key collected so far, not only the new one.
                                        for (int i=0;i<qiniuKeyBitmap.size();i++)
                                        {
                                            MyUtils.LogTrace("七牛："+qiniuKeyBitmap.get(i));
                                        }

                                        MyUtils.LogTrace("执行上传到业务服务器保存");
                                        workSubmit();
                                    }

                                    else {
                                        // On a non-200 status the key is not recorded and no
                                        // submission is started for that file.
                                        Toast.makeText(mContext,"上传失败，请重新上传",Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }, new UploadOptions(null, null, false, null, null));
                }
        }
    }

    /**
     *  （4）执行班级作业提交——上传到业务服务器
     */
    private void workSubmit() {

        // The post runs on its own thread because Android does not allow network calls on the main
        // thread.
        new Thread(){
            @Override
            public void run() {
                WorkSubmit_CS workSubmit_cs=new WorkSubmit_CS();
                List<WorkSubmit_CS_2> workSubmit_cs_2=new ArrayList<>();

                // Each stored key becomes one attachment entry with url type "2".
                for (int i=0;i<qiniuKeyBitmap.size();i++)
                {
                    WorkSubmit_CS_2 workSubmit_cs_22=new WorkSubmit_CS_2();
                    workSubmit_cs_22.setUrl(qiniuKeyBitmap.get(i));
                    workSubmit_cs_22.setUrlType("2");
                    workSubmit_cs_2.add(workSubmit_cs_22);
                }

                workSubmit_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // The description is read when the submission is built, so edits made after
                // tapping submit but before the upload finishes are included.
                workSubmit_cs.setContent(describe_edt.getText().toString());    //作业描述
                workSubmit_cs.setId(id);  //任务id
                workSubmit_cs.setTitle(title);    //标题
                // The student id comes from the global baby list at the index held in
                // LoveBabyConfig.Baby_ID.
                workSubmit_cs.setStudentId(LoveBabyConfig.BabyInfo_list.get(LoveBabyConfig.Baby_ID).getStudentId());   //宝贝id
                workSubmit_cs.setFileList(workSubmit_cs_2);            //作业附件实体

                String dataInfo = mGson.toJson(workSubmit_cs);
                String url= LoveBabyConfig.homework_workSubmit_url;  //班级作业提交

                try {
                    // req_data2 is assigned before the message is sent, so the TAG2 branch sees
                    // this response.
                    req_data2  = MyOkHttp.getInstance().post(url,dataInfo);

                    Message msg=new Message();
                    msg.what= TAG2;
                    // A message is posted only when the post returns. On IOException the failure
                    // is told instead, and the screen stays open for another try.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Toasts must be shown on the main thread, so the failure notice is posted
                    // through the Handler rather than shown here.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext,"发布失败，请重新发布",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 初始化控件和一些必要的对象
     */
    private void initView()
    {
        // Set first because later toasts use mContext.
        mContext=this;
        //标题和id
        Intent intent=getIntent();
        // id and title are passed unchanged into the submission; getStringExtra gives null when an
        // extra is absent.
        id=intent.getStringExtra("id");
        title=intent.getStringExtra("title");
        mGson=new Gson();

        iv_back=(ImageView)findViewById(R.id.iv_back);
        commit_imgWork_btn=(Button)findViewById(R.id.commit_imgWork_btn);
        describe_edt=(EditText)findViewById(R.id.describe_edt);
        MyUtils.setTitleListener(describe_edt,500,this);

        mListView   = (ListView) findViewById(R.id.recording_listview);
        mAudioRecorderButton = (AudioRecorderButton) findViewById(R.id.recorder_button);

        // Each finished recording replaces the previous one: the list is cleared before the new
        // Recorders is added, then the adapter is told to redraw.
        mAudioRecorderButton.setAudioFinishRecorderListener(
                new AudioRecorderButton.AudioFinishRecorderListener()
                {
                    public void onFinish(float seconds, String filePath) {
                        mDatas.clear();
                        Recorders recorder = new Recorders(seconds, filePath);
                        mDatas.add(recorder);
                        mAdapter.notifyDataSetChanged();
                        // Scrolls to the last row, which is index 0 while the list holds a single
                        // recording.
                        mListView.setSelection(mDatas.size() - 1);
                    }
                });

        // The recorder listener above uses mAdapter, which is assigned only here; this works
        // because onFinish can fire only after the user records.
        mAdapter = new RecorderAdapter(this, mDatas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // A row tap swaps that row's image for the play animation, starts it and plays the
                // file; mAnimView keeps the last tapped row so the completion listener can restore
                // its static image.
                mAnimView = view.findViewById(R.id.id_recorder_anim);
                mAnimView.setBackgroundResource(R.drawable.play_anim);
                AnimationDrawable anim = (AnimationDrawable) mAnimView
                        .getBackground();
                anim.start();
                MediaManager.playSound(mDatas.get(position).getFilePath(),
                        new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                mAnimView.setBackgroundResource(R.mipmap.recordingss_3_2x);
                            }
                        });

            }
        });
    }

    /**
     * Playback is paused with the screen and resumed with it, and the player is released when the
     * activity is destroyed.
     */
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
    }

    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
    }

    /**
     *   （1）获取七牛云上传Token
     */
    private void getQiniuToken() {

        //校验参数
        if (TextUtils.isEmpty(describe_edt.getText().toString()))
        {
            Toast.makeText(mContext,"描述不能为空",Toast.LENGTH_SHORT).show();
        }
        else if (mDatas.size()<=0)
        {
            Toast.makeText(mContext,"请录音后再提交",Toast.LENGTH_SHORT).show();
        }
        else{
            new Thread(){
                @Override
                public void run() {
                    GetAddUpToken_CS getAddUpToken_cs=new GetAddUpToken_CS();
                    getAddUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                    getAddUpToken_cs.setType("2");

                    String req_data  = mGson.toJson(getAddUpToken_cs);
                    String url= LoveBabyConfig.fileManager_getAddUpToken_url;  //获取七牛上传Token
                    try {
                        // mRes_data is stored before the message is sent, so the TAG branch reads
                        // this response.
                        mRes_data  = MyOkHttp.getInstance().post(url,req_data);
                        Message msg=new Message();
                        msg.what= TAG;
                        mHandler.sendMessage(msg);

                    } catch (IOException e) {
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext,"网络出现异常请重新提交",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * 点击事件
     * @param view
     */
    public void onClick(View view) {
        // The commit case has no break, but it is the last case, so nothing falls through.
        switch (view.getId())
        {
            //后退
            case  R.id.iv_back:
                finish();
                break;
            //提交班级作业,采用七牛上传
            case R.id.commit_imgWork_btn:
                //（1）获取七牛云上传Token
                getQiniuToken();
        }
    }
}

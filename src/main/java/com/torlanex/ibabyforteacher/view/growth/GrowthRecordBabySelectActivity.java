/*
 * Lets a teacher pick which children a growth record is shown to, then publishes the record with
 * its text and files. On creation it reads the text, file entries and flags from the launching
 * intent, fetches the teacher's class groups and children on a worker thread, and hands the parsed
 * list to the expandable adapter through mHandler. Publishing takes one of three paths.
 * Already-remote files go straight to workSubmit. A local video is compressed, sent through
 * UploadBaiduBos and posted by filesSubmit. Local images first get an upload token, then go to
 * Qiniu one by one, and workSubmit runs once every upload has reported success. Both submit
 * methods post on a worker thread and report through message Tag3, which closes the page with a
 * result on success.
 */
package com.torlanex.ibabyforteacher.view.growth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.FFmpegAndroid.VedioCompressor;
import com.torlanex.ibabyforteacher.common.baidu.UploadBaiduBos;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.GrowRecorExpertsListViewAdapter;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthInsert_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthInsert_CS_2_Growth;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthInsert_CS_2_StuList;
import com.torlanex.ibabyforteacher.model.requestVO.SelectBaby_CS;
import com.torlanex.ibabyforteacher.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibabyforteacher.model.responseVO.GrowthInsert_SC_2_FileList;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_3;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择给谁看的页面处理类
 */
public class GrowthRecordBabySelectActivity extends Activity implements View.OnClickListener{

    private ImageButton back_btn;
    private ExpandableListView listView;
    private TextView tv_publish;
    /**
     * The launching intent is kept so that this same object, with a "back" extra added, is what
     * setResult hands back to the caller.
     */
    private Intent intent;

    /**
     * The record text from the intent; both submit methods pass it through the emoji helpers
     * before it becomes the request content.
     */
    private String describe;
    /**
     * Raw response of the token request; the worker thread in getQiniuToken writes it and the
     * handler reads it under Tag2.
     */
    private String req_data2 = null;
    /**
     * Raw response of the publish request; workSubmit or filesSubmit writes it and the handler
     * parses it under Tag3.
     */
    private String req_data3 = null;

    private Gson gson = null;
    /**
     * Class groups with their children as parsed from the server; the checked flags on these
     * objects are the selection that publishing reads.
     */
    private List<LeaderNoticeSelectReceiver_SC_2> leaderNoticeSelectReceiver_SC_2;
    /**
     * Shared by every upload and submit step. It is created in upLoad or uploadToBaiduBOS, or in a
     * submit method when still null, and dismissed when a result or failure comes back.
     */
    private ProgressDialog progressDialog;
    private CheckBox selectAll_cb;
    private String msg_data;

    /**
     * Message codes for mHandler: Tag carries the child list, Tag2 the token response and Tag3 the
     * publish response.
     */
    private final int Tag = 1;
    private final int Tag2 = 2;
    private final int Tag3 = 203;

    private Handler mHandler = null;
    private ClassPageInfo classPageInfo;
    private LeaderNoticeSelectReceiver_SC leaderNoticeSelectReceiver_SC;

    private String token = null;
    private Context mContext = null;
    private GrowRecorExpertsListViewAdapter adapter = null;
    /**
     * Both submit methods post to the update URL when this is "update" and to the insert URL for
     * any other value.
     */
    private String publishType = "";
    /**
     * Local file paths, or remote image entries when shareType is "1"; initView replaces this list
     * with the "data" extra. Its size is the number of successful uploads the image path waits
     * for.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    private String shareType = "";       //分享方式
    private String selectType = "0";     //选择内容类型，0：图片，1：视频
    private String vedioUrl = null;
    private String viedeoKey = null;
    private String classId = null;
    boolean isChecked;                   //全选按钮

    /**
     * Keys of images whose Qiniu upload succeeded, in completion order; workSubmit sends them as
     * the file list.
     */
    private List<String> qiniuKeyBitmap = new ArrayList<>();

    /**
     * The time is read once, when the activity object is built, so every key made on this page
     * shares the prefix "growth_" plus 14 digits in yyyyMMddHHmmss form.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
    String dateStr = formatter.format(curDate);
    /**
     * Width and height are only written into the key text, which therefore ends in "_800*800".
     */
    private int width = 800;
    private int height = 800;
    private String key = "growth_"+dateStr;
    /**
     * Counts files of the current batch whose upload completed with status 200; it is reset to 0
     * when a batch starts and once the publish result comes back.
     */
    int uploadCount = 0;

    /**
     * Rebuilt from the checked children before each submit; workSubmit and filesSubmit share it.
     */
    List<GrowthInsert_CS_2_StuList> stuList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_record_select_baby);

        // Order matters: initView reads the extras and builds the adapter, setView wires listeners
        // that use that adapter, and mHandler must exist before getData's thread posts to it.
        initView();
        setView();
        getHandlerMessage();
        getData();//获取宝贝信息

    }

    /**
     * Reads what the previous page passed and sets up the views and adapter. It also decides
     * selectType, which later tags uploaded keys in the publish request.
     */
    private void initView() {
        mContext  =this;
        intent = getIntent();
        mDatas = intent.getStringArrayListExtra("data");
        describe = intent.getStringExtra("describe");
        publishType = intent.getStringExtra("publishType");
        vedioUrl = intent.getStringExtra("vedioUrl");
        viedeoKey = intent.getStringExtra("viedeoKey");
        // selectType starts as "0". It becomes "1" when a non-empty vedioUrl extra is present, and
        // an explicit "selectType" extra overrides both. For example, a video URL plus a
        // "selectType" extra of "0" ends as "0".
        if(vedioUrl!=null&&!vedioUrl.equals("")){
            selectType = "1";
        }
        if(intent.getStringExtra("shareType")!=null){
            shareType = intent.getStringExtra("shareType");
        }
        if(intent.getStringExtra("selectType")!=null){
            selectType = intent.getStringExtra("selectType");
        }
        gson = new Gson();

        back_btn = (ImageButton) findViewById(R.id.back_btn);
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        selectAll_cb = (CheckBox) findViewById(R.id.selectAll_cb);
        // The select-all box stays hidden until the child list has arrived; the Tag branch of the
        // handler makes it visible.
        selectAll_cb.setVisibility(View.GONE);
        listView = (ExpandableListView) findViewById(R.id.listView);

        // The adapter reports a selection state after row changes. A state of 1 checks the
        // select-all box and any other value unchecks it, so the box follows choices made row by
        // row. The 20 is passed to the adapter as given.
        adapter = new GrowRecorExpertsListViewAdapter(mContext, 20, new LoveBabyCallBack<Integer>() {
            @Override
            public void onCallBack(Integer state) {
                MyUtils.LogTrace("选择状态："+state);
                if(state==1){
                    selectAll_cb.setChecked(true);
                }else{
                    selectAll_cb.setChecked(false);
                }
            }
        });
        listView.setAdapter(adapter);//设置适配器
        updataClassName();//刷新班级名称
    }

    /**
     * With authority "73" the class comes from getSupremeAuthorityClass, otherwise from
     * getClassAuthorityClass. Its id is stored in classId, which both submit methods send.
     */
    private void updataClassName() {
        if (UserInfoHelper.getInstance().isHaveAuthority("73")){
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        }else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = classPageInfo.getClassId();
    }

    private void setView() {
        back_btn.setOnClickListener(this);
        tv_publish.setOnClickListener(this);
        //没有宝贝的分组拦截点击，不展开
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so a group whose baby list is empty never
                // expands; groups with children expand as usual.
                return adapter.list1.get(groupPosition).getBabyList().isEmpty();
            }
        });

        selectAll_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked flips on every click and the box is set to match, then every child in
                // every group gets the same flag. Each group's own flag is set inside the child
                // loop, so a group with no children keeps its earlier flag.
                if (isChecked) {
                    isChecked = false;
                    selectAll_cb.setChecked(false);
                    for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++) {
                        for (int j = 0; j < leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().size(); j++) {
                            leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).setIschecked(false);
                            leaderNoticeSelectReceiver_SC_2.get(i).setIschecked(false);
                        }
                    }
                } else {
                    isChecked = true;
                    selectAll_cb.setChecked(true);
                    for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++) {
                        for (int j = 0; j < leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().size(); j++) {
                            leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).setIschecked(true);
                            leaderNoticeSelectReceiver_SC_2.get(i).setIschecked(true);
                        }
                    }
                }
                // Redraws the rows so the new flags show at once; the flags themselves live in the
                // shared list objects.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The Handler is built in onCreate on the main thread, so handleMessage runs there. Every
     * network result from the worker threads comes through it, and it is the only place the views
     * are touched after a request.
     */
    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag:
                        try {
                            // The child-list JSON travels in the message bundle under "Tag" and is
                            // parsed with Gson. Any exception is only logged, which leaves the
                            // list empty and the select-all box hidden.
                            msg_data = msg.getData().getString("Tag");
                            leaderNoticeSelectReceiver_SC = gson.fromJson(msg_data, LeaderNoticeSelectReceiver_SC.class);
                            leaderNoticeSelectReceiver_SC_2 = leaderNoticeSelectReceiver_SC.getObject();
                            // The list and the select-all box are shown only after the list
                            // arrives, so neither is drawn nor clicked with a null list.
                            if (leaderNoticeSelectReceiver_SC_2 != null) {
                                updateView();
                                selectAll_cb.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            MyUtils.LogTrace("e:" + e);
                        }
                        break;
                    case Tag2:
                        try {
                            GetAddUpToken_SC getAddUpToken_sc = gson.fromJson(req_data2,GetAddUpToken_SC.class);
                            // A code of "1" means a token was issued, and it is passed straight on
                            // to upLoad. Any other code shows the failure toast and stops the
                            // image path.
                            if (getAddUpToken_sc.getCode().equals("1")) {
                                token = getAddUpToken_sc.getObject().getToken();
                                upLoad(getAddUpToken_sc, token);
                            } else {
                                SimplexToast.show(GrowthRecordBabySelectActivity.this, "发布失败");
                                MyUtils.LogTrace("获取Token失败");
                            }
                        } catch (Exception e) {
                            MyUtils.LogTrace("e:" + e);
                        }
                        break;
                    case Tag3://成长记录上传结果
                        try {
                            JSONObject jsonObject = new JSONObject(req_data3);
                            // A code of "1" is success. The result code is 0, the same one the
                            // back button sets, so the caller tells the two apart by the "back"
                            // extra, "succeed" or "back".
                            if (jsonObject.getString("code").equals("1")) {
                                Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                                uploadCount =0;
                                qiniuKeyBitmap.clear();
                                progressDialog.dismiss();
                                intent.putExtra("back","succeed");
                                setResult(0, intent);
                                GrowthRecordBabySelectActivity.this.finish();
                            } else {
                                // On failure the counter is cleared and the dialog is closed; the
                                // picked paths stay, so publishing again as told sends them again.
                                uploadCount =0;
                                adapter.notifyDataSetChanged();
                                progressDialog.dismiss();
                                SimplexToast.show(GrowthRecordBabySelectActivity.this, "发布失败，请重新发布");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Uploads every entry of mDatas to Qiniu with the given token. Completions arrive through
     * UpCompletionHandler callbacks, and the last successful one triggers workSubmit.
     */
    private void upLoad(GetAddUpToken_SC getAddUpToken_sc,String token){
        if (getAddUpToken_sc.getCode().equals("1")) {
            UploadManager uploadManager = new UploadManager();
            // Each batch counts and collects its keys from zero, so a retry does not carry over
            // the count or keys of an earlier attempt.
            uploadCount = 0;
            qiniuKeyBitmap.clear();
            progressDialog = ProgressDialog.show(GrowthRecordBabySelectActivity.this, null,
                    "正在上传中...");
            for (int i = 0; i < mDatas.size(); i++) {
                // For entry index 2 the key is the "growth_" time prefix, then the text from
                // creatRandomNum(6), then "2_800*800". The random part and the index keep keys of
                // one batch apart even though they share the time prefix.
                String randomNum = MyUtils.creatRandomNum(6);
                String readyKey = key+randomNum+ i + "_" + width + "*" + height;
                MyUtils.LogTrace("key值是:"+readyKey);
                // Every put starts inside this loop without waiting. Completions can come back in
                // any order, so keys are recorded as each one finishes rather than by index.
                uploadManager.put(mDatas.get(i), readyKey, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        MyUtils.LogTrace("返回的信息:"+info);
                        // A completion with status 200 is the only place a file counts as
                        // uploaded. Its key is recorded and uploadCount goes up, and only when the
                        // count equals mDatas.size() does workSubmit run. A failed completion never
                        // advances the count, so workSubmit is not reached for that batch.
                        if (info.statusCode != 200) {
                            progressDialog.dismiss();
                            SimplexToast.show(GrowthRecordBabySelectActivity.this, "上传失败，请重新提交");
                        } else {
                            MyUtils.LogTrace("上传完成返回日志信息");
                            qiniuKeyBitmap.add(key);
                            uploadCount++;
                            if (uploadCount == mDatas.size()) {
                                workSubmit();
                            }
                        }
                    }
                }, new UploadOptions(null, null, false, null, null));


            }
        }
    }

    /**
     * 上传数据至服务器
     */
    private void workSubmit() {
        // The image path reaches this after upLoad has already opened a dialog; the shareType "1"
        // path reaches it directly. A dialog is made here only when the field is still null.
        if (progressDialog==null){
            progressDialog = ProgressDialog.show(GrowthRecordBabySelectActivity.this, null,
                    "正在上传中...");
        }

        // The request is built and posted on a worker thread because MyOkHttp's post call returns
        // the response body directly.
        new Thread() {
            @Override
            public void run() {
                GrowthInsert_CS growthInsert_CS = new GrowthInsert_CS();
                growthInsert_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());

                GrowthInsert_CS_2_Growth growthInsert_CS_2_Growth = new GrowthInsert_CS_2_Growth();
                growthInsert_CS_2_Growth.setAuthor(UserInfoHelper.getInstance().getUserName());
                growthInsert_CS_2_Growth.setAuthorId(UserInfoHelper.getInstance().getUserId());
                growthInsert_CS_2_Growth.setType("1");
                growthInsert_CS_2_Growth.setShareToSchool("1");  //是否分享至校园圈(0：不分享，1：分享)
                //解析表情
                String unicode = EmojiParser.getInstance(mContext).parseEmoji(describe);
                SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
                growthInsert_CS_2_Growth.setContent(spannableString.toString());
                growthInsert_CS_2_Growth.setClassId(classId);  //班级编号

                // Clearing first keeps a second submit from adding the earlier selection again.
                // Each checked child adds one entry carrying its baby id, in group order and then
                // child order.
                stuList.clear();
                for (int i = 0; i <leaderNoticeSelectReceiver_SC_2.size() ; i++) {
                    for (int j = 0; j <leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().size() ; j++) {
                        if (leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).ischecked()) {
                            GrowthInsert_CS_2_StuList growthInsert_CS_2_StuList = new GrowthInsert_CS_2_StuList();
                            growthInsert_CS_2_StuList.setStudentId(leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).getBabyId());
                            stuList.add(growthInsert_CS_2_StuList);
                        }
                    }
                }
                //请求参数
                growthInsert_CS_2_Growth.setStuList(stuList);
                List<GrowthInsert_SC_2_FileList> fileList = new ArrayList<>();
                // When shareType is "1" the files are already remote. Image entries in mDatas are
                // sent as they are, and for video viedeoKey is sent once for each mDatas entry.
                // Otherwise the Qiniu keys are sent in the order their uploads completed, tagged
                // with selectType.
                if(shareType.equals("1")){
                    for (int i = 0; i <mDatas.size() ; i++) {
                        if(selectType.equals("0")){
                            GrowthInsert_SC_2_FileList growthInsert_CS_2_FileList = new GrowthInsert_SC_2_FileList();
                            growthInsert_CS_2_FileList.setUrl(mDatas.get(i));  //url
                            growthInsert_CS_2_FileList.setUrlType("0");   //类型(0:图片，1：视频)
                            fileList.add(growthInsert_CS_2_FileList);
                        }else {
                            GrowthInsert_SC_2_FileList growthInsert_CS_2_FileList = new GrowthInsert_SC_2_FileList();
                            growthInsert_CS_2_FileList.setUrl(viedeoKey);  //url
                            growthInsert_CS_2_FileList.setUrlType("1");   //类型(0:图片，1：视频)
                            fileList.add(growthInsert_CS_2_FileList);
                        }

                    }
                }else {
                    for (int i = 0; i <qiniuKeyBitmap.size() ; i++) {
                        GrowthInsert_SC_2_FileList growthInsert_CS_2_FileList = new GrowthInsert_SC_2_FileList();
                        growthInsert_CS_2_FileList.setUrl(qiniuKeyBitmap.get(i));  //url
                        growthInsert_CS_2_FileList.setUrlType(selectType);   //类型(0:图片，1：视频)
                        fileList.add(growthInsert_CS_2_FileList);
                    }
                }
                growthInsert_CS_2_Growth.setFileList(fileList);
                growthInsert_CS.setGrowth(growthInsert_CS_2_Growth);

                // Gson serializes the whole nested request, with session, growth fields, student
                // list and file list, into one JSON body.
                String growthInsert_CS_Info = gson.toJson(growthInsert_CS);
                MyUtils.LogTrace("成长记录发布growthInsert_CS_Info" + growthInsert_CS_Info);
                String url = "";
                // The same body goes to either endpoint; only publishType decides which one.
                if (publishType.equals("update")) {
                    url = LoveBabyConfig.growth_update_url;
                } else {
                    url = LoveBabyConfig.growth_insert_url;
                }
                try {
                    // Tag3 is posted only when a response arrives; on an IOException the dialog is
                    // closed and the failure toast shown instead.
                    req_data3 = MyOkHttp.getInstance().post(url, growthInsert_CS_Info);
                    MyUtils.LogTrace("成长记录发布结果：" + req_data3);
                    Message msg = new Message();
                    msg.what = Tag3;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            SimplexToast.show(GrowthRecordBabySelectActivity.this, "发布失败，请重新发布");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 调用刷新视图
     */
    private void updateView() {
        // The adapter is given this very list object, so flags set by its rows and by select-all
        // land in the list that onClick and both submit methods read.
        adapter.list1 = leaderNoticeSelectReceiver_SC_2;
        adapter.notifyDataSetChanged();
    }

    //获取宝贝信息
    private void getData() {
        // Sends the session and teacher id on a worker thread. An IOException is only printed, so
        // the page then shows no children and the select-all box stays hidden.
        new Thread() {
            @Override
            public void run() {
                SelectBaby_CS selectBaby_CS = new SelectBaby_CS();
                selectBaby_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                selectBaby_CS.setTeacherId(UserInfoHelper.getInstance().getUserId());
                String selectBaby_Info = gson.toJson(selectBaby_CS);
                String url = LoveBabyConfig.growth_selectBaby_url;

                try {
                    String res = MyOkHttp.getInstance().post(url, selectBaby_Info);
                    Message msg = new Message();
                    msg.what = Tag;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag", res);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }

    /**
     * Handles the back and publish buttons. Publish first checks that at least one child is
     * chosen, then picks the upload path.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn:
                // Going back still returns the intent, with "back" set to "back" and result code
                // 0.
                intent.putExtra("back","back");
                setResult(0, intent);
                GrowthRecordBabySelectActivity.this.finish();
                break;
            case R.id.tv_publish:
                Boolean isSelected = false;
                // With no list, or an empty one, publish does nothing at all and shows no toast.
                if(leaderNoticeSelectReceiver_SC_2!=null&&leaderNoticeSelectReceiver_SC_2.size()>0){
                    for (int i = 0; i <leaderNoticeSelectReceiver_SC_2.size() ; i++) {
                        // Scans every child in every group; a single checked child is enough to
                        // allow publishing.
                        for (int j = 0; j <leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().size() ; j++) {
                            if(leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).ischecked()){
                                isSelected = true;
                            }
                        }
                    }
                    if(!isSelected){
                        Toast.makeText(mContext, "请选择宝贝", Toast.LENGTH_SHORT).show();
                    }else {
                        // shareType "1" means the files are already remote, so no upload is needed
                        // before the record is posted.
                        if(shareType.equals("1")){
                            workSubmit();
                        }else {
                            // A local video is compressed first. If compression hands back an
                            // empty or null path, the original vedioUrl is uploaded instead.
                            if(vedioUrl!=null&&!vedioUrl.equals("")){//发送视频时先压缩
                                VedioCompressor vedioCompressor = new VedioCompressor(mContext);
                                vedioCompressor.compressor(vedioUrl, new VedioCompressor.IcallBack<String>() {
                                    @Override
                                    public void onCallBack(String path) {
                                        MyUtils.LogTrace("压缩返回的视频地址："+  path);
                                        if(!TextUtils.isEmpty(path)){
                                            uploadToBaiduBOS(path);
                                        }else {
                                            uploadToBaiduBOS(vedioUrl);
                                        }

                                    }
                                });
                            }else {
                                // Images need an upload token before anything is sent;
                                // getQiniuToken fetches it and the Tag2 branch continues to
                                // upLoad.
                                getQiniuToken();
                            }

                        }

                    }
                }
                break;
        }
    }

    /**
     * Requests the token with type "0" on a worker thread. The response is stored in req_data2 and
     * Tag2 is sent; an IOException shows the failure toast on the main thread.
     */
    private void getQiniuToken(){
        new Thread() {
            @Override
            public void run() {
                GetAddUpToken_CS getAddUpToken_cs = new GetAddUpToken_CS();
                getAddUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                getAddUpToken_cs.setType("0");
                String req_data = gson.toJson(getAddUpToken_cs);

                String url = LoveBabyConfig.fileManager_getAddUpToken_url;


                try {
                    req_data2 = MyOkHttp.getInstance().post(url, req_data);
                    Message msg = new Message();
                    msg.what = Tag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SimplexToast.show(GrowthRecordBabySelectActivity.this, "发布失败");
                        }
                    });
                }

            }
        }.start();
    }

    //上传视频至百度BOS
    private void uploadToBaiduBOS(final String url) {
        // A path that does not exist stops here with a toast, before any certification or upload
        // is tried.
        File f = new File(url);
        if (!f.exists()) {
            Toast.makeText(this,"文件不存在", Toast.LENGTH_SHORT).show();
            MyUtils.LogTrace("文件不存在:"+url);
            return;
        }
        final UploadBaiduBos uploadBaiduBos = new UploadBaiduBos(GrowthRecordBabySelectActivity.this);
        // The upload runs only when getCertified reports true; this code takes no action when it
        // reports false.
        uploadBaiduBos.getCertified(new UploadBaiduBos.GetCertifiedCallBack() {
            @Override
            public void onCallBack(boolean bol) {
                //认证返回 true则继续  ，反之 ，认证失败
                if (bol) {
                    progressDialog = ProgressDialog.show(mContext, null , "视频正在上传");
                    progressDialog.show();
                    uploadBaiduBos.uploadVedio(url, new UploadBaiduBos.OnCompelteCallBack<String>() {
                        @Override
                        public void onCallBack(String mediaId) {
                            // The dialog is dismissed before filesSubmit runs. Because the field
                            // is no longer null, filesSubmit opens no new dialog for the post.
                            progressDialog.dismiss();

                            MyUtils.LogTrace("上传完成返回视频ID:"+mediaId);
                            List<String> files = new ArrayList<>();
                            files.add(mediaId);
                            // The media id returned by UploadBaiduBos is what the record stores as
                            // its file.
                            filesSubmit(files,"1");
                        }
                    });
                }
            }
        });

    }

    /**
     * 上传数据至服务器
     */
    private void filesSubmit(final List<String> files,final String fileType) {
        // Builds the same request as workSubmit, except the file list holds exactly one entry: the
        // first element of files, typed "1". It posts to the update or insert URL and reports
        // through Tag3 in the same way.
        if (progressDialog==null){
            progressDialog = ProgressDialog.show(GrowthRecordBabySelectActivity.this, null,
                    "正在上传中...");
        }
        new Thread() {
            @Override
            public void run() {
                GrowthInsert_CS growthInsert_CS = new GrowthInsert_CS();
                growthInsert_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());

                GrowthInsert_CS_2_Growth growthInsert_CS_2_Growth = new GrowthInsert_CS_2_Growth();
                growthInsert_CS_2_Growth.setAuthor(UserInfoHelper.getInstance().getUserName());
                growthInsert_CS_2_Growth.setAuthorId(UserInfoHelper.getInstance().getUserId());
                growthInsert_CS_2_Growth.setType("1");
                growthInsert_CS_2_Growth.setShareToSchool("1");  //是否分享至校园圈(0：不分享，1：分享)
                //解析表情
                String unicode = EmojiParser.getInstance(mContext).parseEmoji(describe);
                SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
                growthInsert_CS_2_Growth.setContent(spannableString.toString());
                growthInsert_CS_2_Growth.setClassId(classId);  //班级编号

                // As in workSubmit, the shared list is cleared and refilled from the checked
                // children, so the latest selection is the one sent.
                stuList.clear();
                for (int i = 0; i <leaderNoticeSelectReceiver_SC_2.size() ; i++) {
                    for (int j = 0; j <leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().size() ; j++) {
                        if (leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).ischecked()) {
                            GrowthInsert_CS_2_StuList growthInsert_CS_2_StuList = new GrowthInsert_CS_2_StuList();
                            growthInsert_CS_2_StuList.setStudentId(leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).getBabyId());
                            stuList.add(growthInsert_CS_2_StuList);
                        }
                    }
                }
                //请求参数
                growthInsert_CS_2_Growth.setStuList(stuList);
                List<GrowthInsert_SC_2_FileList> fileList = new ArrayList<>();

                GrowthInsert_SC_2_FileList growthInsert_CS_2_FileList = new GrowthInsert_SC_2_FileList();
                // Only the first element is read, so a caller must pass a non-empty list;
                // uploadToBaiduBOS always passes exactly one media id.
                growthInsert_CS_2_FileList.setUrl(files.get(0));  //url
                growthInsert_CS_2_FileList.setUrlType("1");   //文件类型(0:图片，1：视频)

                fileList.add(growthInsert_CS_2_FileList);
                growthInsert_CS_2_Growth.setFileList(fileList);
                growthInsert_CS.setGrowth(growthInsert_CS_2_Growth);

                String growthInsert_CS_Info = gson.toJson(growthInsert_CS);
                MyUtils.LogTrace("成长记录发布growthInsert_CS_Info" + growthInsert_CS_Info);
                String url = "";
                if (publishType.equals("update")) {
                    url = LoveBabyConfig.growth_update_url;
                } else {
                    url = LoveBabyConfig.growth_insert_url;
                }
                try {
                    // On a response, Tag3 sends the result to the handler. On an IOException, the
                    // dialog is dismissed and the failure toast shown on the main thread.
                    req_data3 = MyOkHttp.getInstance().post(url, growthInsert_CS_Info);
                    MyUtils.LogTrace("成长记录发布结果：" + req_data3);
                    Message msg = new Message();
                    msg.what = Tag3;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            SimplexToast.show(GrowthRecordBabySelectActivity.this, "发布失败，请重新发布");
                        }
                    });
                }
            }
        }.start();
    }

}

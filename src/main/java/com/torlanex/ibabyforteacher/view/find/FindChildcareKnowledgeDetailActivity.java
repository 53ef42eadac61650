/*
 * Shows one childcare-knowledge article: the body is a server page loaded into a WebView, while a
 * JSON detail request fills the like and collect counters and their on/off state. Each network
 * call runs on a new background thread and reports back through mHandler with a message code (Tag
 * for detail, Tag4 for like, Tag7 for collect), so the handler must exist before any request
 * starts. The like and collect buttons keep their state in MyTextView.flag, which picks between
 * the add and remove requests and is rewritten from each successful reply. Sharing needs the
 * loaded detail for its title and uses the downloaded logo bitmap as its image.
 */
package com.torlanex.ibabyforteacher.view.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.AddCollectKnowledge_CS;
import com.torlanex.ibabyforteacher.model.requestVO.AddLikeKnowledge_CS;
import com.torlanex.ibabyforteacher.model.requestVO.KnowledgeDetail_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Knowledge_DeleteCollect_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Knowledge_DeleteLike_CS;
import com.torlanex.ibabyforteacher.model.responseVO.KnowledgeDetail_SC;
import com.torlanex.ibabyforteacher.model.responseVO.KnowledgeDetail_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibabyforteacher.view.BaseAppCompatActivity;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.myView.MyTextView;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;

/**
 * 类描述:育儿知识详情界面
 */
public class FindChildcareKnowledgeDetailActivity extends BaseAppCompatActivity {

    private Context mContext = null;
    /**
     * Request JSON written by the add-like and add-collect threads.
     */
    private String mReq_data = null;
    /**
     * Raw reply shared across threads: background threads write it, and the main thread reads it
     * for Tag messages, while like and collect replies travel in the message Bundle instead.
     */
    private String mRes_data = null;
    private Gson mGson = null;
    /**
     * Message code for the detail reply; Tag4 covers like and unlike, Tag7 covers collect and
     * uncollect.
     */
    private final int Tag = 1;
    private final int Tag4 = 4;
    private final int Tag7=7;
    private Handler mHandler = null;
    /**
     * Session cached in init and sent with the detail, add-like and add-collect requests.
     */
    private String sessionId = null;
    /**
     * Article id from the launching Intent; if the extra is absent it is null and string
     * concatenation writes "null" into both page URLs.
     */
    private String mKnowledgeId = null;
    /**
     * Last parsed detail reply; sharing does nothing until it and its object are non-null.
     */
    private KnowledgeDetail_SC mEntity_sc = null;
    /**
     * Share thumbnail; stays null until the logo download callback runs, and is passed to onShare
     * as it is at that moment.
     */
    private Bitmap logo_bp = null;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.webView)
    WebView mWebView;
    /**
     * MyTextView carries a public flag: 0 means not yet liked, any other value means liked.
     */
    @BindView(R.id.love)
    MyTextView mLove;
    @BindView(R.id.collection)
    MyTextView mConllection;
    @BindView(R.id.share)
    TextView mShare;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.rl_bottom)
    LinearLayout llContainer;
    @BindView(R.id.btn_send)
    Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_dateils);
        // Binding must come before init, which writes to the bound title view.
        ButterKnife.bind(this);
        init();
        initData();
    }

    /**
     * 初始化
     */
    private void init() {
        mContext = this;
        // Read before initData, because the page URL and every request use it.
        mKnowledgeId = getIntent().getStringExtra("KNOWLEDGE_ID");
        title.setText("详情");
        sessionId = UserInfoHelper.getInstance().getSessionId();
        mGson = new Gson();
        //分享logo
        String logoURL = UserInfoHelper.getInstance().getTeacherInfo().getLogoUrl();
        // The download is asynchronous; a null bitmap falls back to the bundled share icon, so
        // once the callback has run logo_bp is non-null.
        MyGlide.getInstance().downLoad(mContext, logoURL, new MyGlide.MyGlideCall<Bitmap>() {
            @Override
            public void onCallBack(Bitmap bp) {
                logo_bp = bp;
                if (bp == null) {
                    MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                    logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The handler is created first because requestData's thread posts to mHandler as soon as
        // its request returns.
        messageHandler();
        readHtmlFromAssets();
        requestData();
    }

    @OnClick({R.id.back, R.id.btn_send, R.id.share, R.id.love, R.id.collection})
    public void onViewClick(View v) {
        // Taps that the fast-click check rejects are dropped entirely.
        if (!MyUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.btn_send://网络错误刷新接口
                    // Retry reruns the whole sequence: a new handler, a page reload and a new
                    // detail request.
                    initData();
                    break;
                case R.id.share://分享
                    if (mEntity_sc != null && mEntity_sc.getObject() != null) {
                        String content = mEntity_sc.getObject().getTitle();
                        // The shared link points at the public share page for the same id, unlike
                        // the in-app page loaded by readHtmlFromAssets.
                        String shrareURL = LoveBabyConfig.server_url + "sharehtml/knowledgeDetail.html?id=" + mKnowledgeId;
                        ViewHelper.onShare(mContext, shrareURL, content, 0, logo_bp, null);
                    }
                    break;
                case R.id.love:
                    MyTextView tv = (MyTextView) v;
                    // Flag 0 sends an add request; any other value sends the matching remove
                    // request.
                    if (tv.flag == 0) submitLove();
                    else deleteLike();
                    break;
                case R.id.collection:
                    MyTextView tv2 = (MyTextView) v;
                    if (tv2.flag == 0) submitCollection();
                    else deleteCollect();
                    break;
            }
        }
    }

    /**
     * 消息处理
     */
    private void messageHandler() {
        // The no-argument Handler binds to the looper of the creating thread, the main thread
        // here, so handleMessage may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case Tag:
                        // A null or empty reply swaps the web view and bottom bar for the
                        // rl_container error layout.
                        if (TextUtils.isEmpty(mRes_data)) {
                            mWebView.setVisibility(View.GONE);
                            rlContainer.setVisibility(View.VISIBLE);
                            llContainer.setVisibility(View.GONE);
                        } else tagFuc(mRes_data);
                        break;
                    case Tag4:
                        // Each like or collect message carries the raw reply plus a boolean that
                        // is true for an add request and false for a remove.
                        String likeData = msg.getData().getString("Tag4");
                        Boolean bol = msg.getData().getBoolean("Tag4_2");
                        tag4Fuc(likeData, bol);
                        break;
                    case Tag7:
                        String collectData = msg.getData().getString("Tag7");
                        Boolean bol_2 = msg.getData().getBoolean("Tag7_2");
                        tag7Fuc(collectData,bol_2);
                        break;
                }
            }
        };
    }

    /**
     * 育儿知识详情
     */
    private void tagFuc(String data) {
        try {
            MyUtils.LogTrace("育儿知识详情====" + data);
            mEntity_sc = mGson.fromJson(data, KnowledgeDetail_SC.class);
            // Code "1" marks success; any other code shows the server message and the error
            // layout.
            if (mEntity_sc != null && "1".equals(mEntity_sc.getCode())) {
                // A successful reply without an object hides only the bottom bar and leaves the
                // web view and error layout as they were.
                if(mEntity_sc.getObject()!=null) {
                    updateView(mEntity_sc.getObject());
                    llContainer.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.VISIBLE);
                    rlContainer.setVisibility(View.GONE);
                }else llContainer.setVisibility(View.GONE);
            } else {
                SimplexToast.show(mContext, mEntity_sc.getMessage());
                llContainer.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
                rlContainer.setVisibility(View.VISIBLE);
            }
            // Clears the consumed reply from the shared field.
            mRes_data = null;
        } catch (Exception e) {
            // Parse or view errors are only logged, leaving the screen in its current state.
            MyUtils.LogTrace("育儿知识详情====" + e);
        }
    }

    /**
     * 点赞回调
     */
    private void tag4Fuc(String data, boolean bol) {
        try {
            MessageResultAll_SC result = mGson.fromJson(data, MessageResultAll_SC.class);
            // Only a successful reply changes the button; a failed one changes nothing and shows
            // no toast.
            if ("1".equals(result.getCode())) {
                // True means the reply is for an add request, so the button becomes liked (flag 1,
                // selected).
                if (bol) {
                    mLove.flag=1;
                    mLove.setSelected(true);
                    SimplexToast.show(mContext, "已点赞");
                } else {
                    mLove.flag=0;
                    mLove.setSelected(false);
                    SimplexToast.show(mContext, "已取消点赞");
                }
                // The reply carries both counts, so both counters are refreshed even though only
                // the like changed.
                mLove.setText(result.getObject().getLikeNum());
                mConllection.setText(result.getObject().getCollectNum());
            }
        } catch (Exception e) {
            MyUtils.LogTrace("点赞===" + e);
        }
    }

    /**
     * 收藏接口回调
     */
    private void tag7Fuc(String data,boolean bol){
        try{
            MessageResultAll_SC result = mGson.fromJson(data, MessageResultAll_SC.class);
            // Same pattern as tag4Fuc, but it switches the collect button and uses the collect
            // toasts.
            if ("1".equals(result.getCode())) {
                if (bol) {
                    mConllection.flag=1;
                    mConllection.setSelected(true);
                    SimplexToast.show(mContext, "已收藏");
                } else {
                    mConllection.flag=0;
                    mConllection.setSelected(false);
                    SimplexToast.show(mContext, "已取消收藏");
                }
                // Both counters are taken from the reply, as in the like callback.
                mLove.setText(result.getObject().getLikeNum());
                mConllection.setText(result.getObject().getCollectNum());
            }
        }catch(Exception e){
            MyUtils.LogTrace("收藏====" + e);
        }
    }

    /**
     * 处理html文件
     */
    private void readHtmlFromAssets() {

        // Despite the method name, the page comes from the server, not from local assets.
        WebSettings settings = mWebView.getSettings();
        // Overview mode with a wide viewport scales the page to the screen width, and
        // single-column layout reflows text to fit.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        // Colour 0 is fully transparent, so the layout background shows through the page.
        mWebView.setBackgroundColor(0);

        String url = LoveBabyConfig.server_url + "sharehtml/knowledgeDetailnoCommend.html?id=" + mKnowledgeId;
        Log.e("参数未传递", "参数未传递 = " + url);
        mWebView.loadUrl(url);
        // Links load inside this WebView rather than being handed to an external browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 更新页面数据
     *
     * @param data
     */
    private void updateView(KnowledgeDetail_SC_2 data) {
        if (data != null) {
            mLove.setText(data.getLikeNum());
            mConllection.setText(data.getCollectNum());
            // Server flags are stored as they are, so the next tap on each button sends the
            // opposite request.
            mLove.flag=data.getLikeFlag();
            mConllection.flag=data.getCollectFlag();
            // Any non-zero flag shows the button as selected, in line with the flag rule in
            // onViewClick.
            if (data.getLikeFlag() == 0) mLove.setSelected(false);
            else mLove.setSelected(true);
            if (data.getCollectFlag() == 0) mConllection.setSelected(false);
            else mConllection.setSelected(true);
        }
    }

    /**
     * 育儿知识详情请求数据
     */
    private void requestData() {
        // The network post blocks, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                KnowledgeDetail_CS request_cs = new KnowledgeDetail_CS();
                request_cs.setId(mKnowledgeId);
                request_cs.setSessionId(sessionId);
                // This local shadows the mReq_data field, which therefore keeps whatever another
                // request last wrote.
                String mReq_data = mGson.toJson(request_cs);

                MyUtils.LogTrace("育儿详情请求:" + mKnowledgeId);
                //发送请求，接收返回结果
                String url = LoveBabyConfig.knowledge_knowledgeDetail_url;
                try {
                    // On success, the reply goes into the shared field that the Tag case reads.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("育儿详情返回:" + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    // A failed request still sends Tag so the handler leaves the loading state;
                    // mRes_data is not written on this path.
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 收藏
     */
    private void submitCollection() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AddCollectKnowledge_CS entity_cs = new AddCollectKnowledge_CS();
                entity_cs.setSessionId(sessionId);
                entity_cs.setCollectedId(mKnowledgeId);
                mReq_data = mGson.toJson(entity_cs);
                String url = LoveBabyConfig.knowledge_addCollectKnowledge_url;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    Message msg = new Message();
                    msg.what = Tag7;
                    Bundle bundle=new Bundle();
                    bundle.putString("Tag7",mRes_data);
                    bundle.putBoolean("Tag7_2",true);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 取消收藏
     */
    private void deleteCollect() {
        new Thread() {
            @Override
            public void run() {
                Knowledge_DeleteCollect_CS kdc_CS = new Knowledge_DeleteCollect_CS();
                // The remove requests take the session from LoveBabyConfig rather than the
                // sessionId field, and this one also sends LoveBabyConfig.User_ID.
                kdc_CS.setSessionId(LoveBabyConfig.sessionId);
                kdc_CS.setUserId(LoveBabyConfig.User_ID);
                kdc_CS.setCollectedId(mKnowledgeId);
                String req = mGson.toJson(kdc_CS);
                String url = LoveBabyConfig.knowledge_deleteCollect_url;
                try {
                    String res = MyOkHttp.getInstance().post(url, req);
                    Message msg = new Message();
                    msg.what = Tag7;
                    Bundle bundle=new Bundle();
                    bundle.putString("Tag7",res);
                    bundle.putBoolean("Tag7_2",false);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * 点赞
     */
    private void submitLove() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AddLikeKnowledge_CS entity_cs = new AddLikeKnowledge_CS();
                entity_cs.setSessionId(sessionId);
                entity_cs.setId(mKnowledgeId);
                // Writes the shared request field, as submitCollection does.
                mReq_data = mGson.toJson(entity_cs);
                String url = LoveBabyConfig.knowledge_addLikeKnowledge_url;
                try {
                    // Also overwrites mRes_data, which the detail case of the handler reads.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("点赞返回:" + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag4;
                    Bundle bundle=new Bundle();
                    bundle.putString("Tag4",mRes_data);
                    bundle.putBoolean("Tag4_2",true);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 取消点赞
     */
    private void deleteLike() {
        new Thread() {
            @Override
            public void run() {
                Knowledge_DeleteLike_CS kdl_cs = new Knowledge_DeleteLike_CS();
                // Sends the session from LoveBabyConfig and the article id, without a user id.
                kdl_cs.setSessionId(LoveBabyConfig.sessionId);
                kdl_cs.setId(mKnowledgeId);
                String req = mGson.toJson(kdl_cs);
                String url = LoveBabyConfig.knowledge_deleteLike_url;
                try {
                    String res = MyOkHttp.getInstance().post(url, req);
                    MyUtils.LogTrace("删除点赞返回:" + res);
                    Message msg = new Message();
                    msg.what = Tag4;
                    Bundle bundle=new Bundle();
                    bundle.putString("Tag4",res);
                    bundle.putBoolean("Tag4_2",false);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享回调: resultCode=" + resultCode + ",data=" + data);
        // The share SDK receives the result only when it is RESULT_OK with non-null data.
        if (resultCode == RESULT_OK && null != data) {
            UMShareAPI.get(FindChildcareKnowledgeDetailActivity.this).onActivityResult(requestCode, resultCode, data);
        }
    }
}

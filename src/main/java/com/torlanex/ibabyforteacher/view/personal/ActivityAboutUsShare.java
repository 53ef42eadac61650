/*
 * Shows the app version and a share image, and shares a fixed web page to one of four platforms.
 * On start, requestData posts the session id from a worker thread. The reply is kept in mRes_data,
 * and mHandler parses it on the main thread. When the code is 1, the handler keeps the returned
 * object in aboutShare_sc_2 and loads its share URL into img_share. A failed post is only printed,
 * so the image stays as the layout sets it. Each tap on a share icon builds a UMWeb with title,
 * description and a bundled thumbnail and hands it to a ShareAction, whose outcome reaches
 * umShareListener and is shown as a toast. onActivityResult hands some results back to UMShareAPI.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.AboutShare_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AboutShare_SC;
import com.torlanex.ibabyforteacher.model.responseVO.AboutShare_SC_2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;

public class ActivityAboutUsShare extends Activity implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private ImageView mBack;
    private Context mContext;

    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    /**
     * Message.what value the worker sends once a reply is stored; handleMessage acts only on this
     * value.
     */
    private final int Tag = 1;


    private String sessionId = null;
    private ImageView icon_share_wechat;
    private ImageView icon_share_pyq;
    private ImageView icon_share_qq;
    private ImageView icon_share_q_zone;
    private AboutShare_SC_2 aboutShare_sc_2 = null;
    /**
     * Target for the server-provided share image; unlike the four icons it gets no click listener.
     */
    private ImageView img_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_share);
        initView();
        initData();
    }

    private void initView() {
        // Set before requestData starts, since the handler and the share listener use mContext for
        // image loading and toasts.
        mContext = this;

        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        TextView app_version = (TextView) findViewById(R.id.version);
        icon_share_wechat = (ImageView) findViewById(R.id.share_wechat);
        icon_share_pyq = (ImageView) findViewById(R.id.share_pyq);
        icon_share_qq = (ImageView) findViewById(R.id.share_qq);
        icon_share_q_zone = (ImageView) findViewById(R.id.share_q_zone);
        img_share = (ImageView) findViewById(R.id.share_yry);

        icon_share_wechat.setOnClickListener(this);
        icon_share_pyq.setOnClickListener(this);
        icon_share_qq.setOnClickListener(this);
        icon_share_q_zone.setOnClickListener(this);

        // The versionName from LoveBabyConfig is prefixed with V, e.g. 2.1 is shown as V2.1.
        app_version.setText("V" + LoveBabyConfig.versionName);
    }

    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();

        // Runs on every onCreate, so a recreated activity requests the share image again.
        requestData();
    }

    /**
     * Bound to the main thread because it is created while the activity is constructed, so
     * img_share can be updated here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Tag) {
                AboutShare_SC aboutShare_sc = mGson.fromJson(mRes_data,AboutShare_SC.class);
                // Here the code is compared as a number, 1 meaning success; any other code leaves
                // img_share unchanged.
                if (aboutShare_sc.getCode() == 1) {
                    aboutShare_sc_2 = aboutShare_sc.getObject();
                    // Loads the returned share URL into img_share, passing the pic_default mipmap
                    // as the last argument.
                    MyGlide.getInstance().load(mContext,aboutShare_sc_2.getShareUrl(),img_share,R.mipmap.pic_default);
                }
            }
        }
    };

    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AboutShare_CS aboutShare_cs = new AboutShare_CS();
                aboutShare_cs.setSessionId(sessionId);
                mReq_data = mGson.toJson(aboutShare_cs);

                String url = LoveBabyConfig.aboutShare;

                try {
                    mRes_data = MyOkHttp.getInstance().post(url,mReq_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            MyUtils.LogTrace("分享平台" + platform);
            // The enum name is compared as text: WEIXIN_FAVORITE gets the saved-item toast and
            // every other platform the share-success toast, each printing the platform's toString.
            if (platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(mContext, platform + " 收藏成功", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(mContext, platform + " 分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View v) {
        // Built on every click, the back arrow included, from server_url plus a fixed path; all
        // four platforms receive this same page.
        String shrareURL = LoveBabyConfig.server_url + "/sharehtml/share.html";
        UMWeb web = new UMWeb(shrareURL);
        web.setTitle("爱宝贝365 共育互动家园");//标题
        web.setDescription("家·园互动更智能，更轻松");//描述
        // The thumbnail bitmap is decoded again from the bundled mipmap on each click.
        web.setThumb(new UMImage(mContext, BitmapFactory.decodeResource(getResources(),R.mipmap.icon_share_logo)));

        // The four share branches differ only in the SHARE_MEDIA constant; each passes this
        // activity to ShareAction and reports back through umShareListener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_wechat:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(web).share();
                break;
            case R.id.share_pyq:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(web).share();
                break;
            case R.id.share_qq:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(web).share();
                break;
            case R.id.share_q_zone:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withMedia(web).share();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享回调: resultCode=" + resultCode + ",data=" + data);
        // Only a successful result that carries data is passed on to
        // UMShareAPI, other results are only logged.
        if (resultCode == RESULT_OK && data != null) {
            UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
        }
    }

}

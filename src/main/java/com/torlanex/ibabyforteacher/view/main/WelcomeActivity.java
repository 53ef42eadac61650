/*
 * Splash screen that fetches a start-page advertisement, shows it with a skip countdown, then
 * sends the user either into the main tabs after an automatic login or to the login screen. Work
 * starts in getData on a worker thread, whose result arrives as Tag2 and either reuses a cached
 * image, downloads a new one (Tag3 on success, Tag4 on failure) or falls back to a plain delay in
 * intoType. Every worker thread and callback reports through the single handler, so view changes
 * and navigation run on the main thread. The isGoingOn and isLoginDone flags make sure navigation
 * runs once, and a push launch shortens the wait and passes the push payload on.
 */
package com.torlanex.ibabyforteacher.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.DownLoadImage;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SPUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.JpushBean;
import com.torlanex.ibabyforteacher.model.MD5Util;
import com.torlanex.ibabyforteacher.model.responseVO.LoginInfo_SC;
import com.torlanex.ibabyforteacher.model.responseVO.StartPageDetail_SC;
import com.torlanex.ibabyforteacher.model.responseVO.StartPageDetail_SC_2;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Set;

/*
*欢迎页
*/
public class WelcomeActivity extends Activity {

    /**
     * Read in goToActivity from the "is_fisrt" preference with a default of true, so with no
     * stored value the user is sent to the login screen.
     */
    private boolean isFirst;
    private String req_data;
    /**
     * Raw start-page response; the worker thread in getData writes it before sending Tag2, and the
     * Tag2 branch parses it.
     */
    private String res_data;
    private Intent intent;
    private Gson gson;
    /**
     * Created in messageHandler on the main thread, so handleMessage and the posted Runnables run
     * there even when worker threads send the messages.
     */
    private Handler handler;
    private Context context;

    private TextView tvSkip;
    private ImageView ivAdvertisementPhoto;
    private LinearLayout LlAdvertisementPhoto;
    private ImageView ivImgDefault;

    /**
     * Stays true until the login callback arrives; the 10-second timer in goToActivity reads it to
     * decide whether to send 404.
     */
    private Boolean isFault = true;
    /**
     * True when the launching intent carries "isJpush"; it shortens the fallback delay and makes
     * the push payload get forwarded to the main tabs.
     */
    private Boolean isJpush = false;
    private JpushBean jpushBean;
    /**
     * Seconds left on the skip countdown, shown as "TIME s 跳过" and decremented once per Tag1
     * message.
     */
    private int TIME = 3;
    /**
     * Either click flag stops the Tag1 countdown chain; isClickStartImage also makes the next
     * screen open AdvertisingActivity on top.
     */
    private boolean isClickSkip;
    private boolean isClickStartImage;
    /**
     * Set on the first goToActivity call so later triggers (skip, countdown end, intoType delay)
     * do nothing.
     */
    private boolean isGoingOn;
    /**
     * Whichever of 200 and 404 is handled first sets this; the other is then ignored.
     */
    private boolean isLoginDone;
    /**
     * Static hand-off of the downloaded file path from the download callback to the Tag3 branch,
     * which persists it.
     */
    public static String startImagePath = "";
    /**
     * Update time from the latest server response; saved to preferences next to the image path
     * only after a successful download.
     */
    public static long startImageUpdate;
    /**
     * Link for the advertisement; empty or null means tapping the image does nothing.
     */
    private String startUrl;


    //handler 消息标识
    private final int Tag1 = 1;
    /**
     * Tag1 is the once-per-second countdown tick; Tag2 means res_data holds the server response
     * and is ready to parse.
     */
    private final int Tag2 = 2;
    /**
     * Sent when the advertisement image has finished downloading and startImagePath is set.
     */
    private final int Tag3 = 3;
    /**
     * Sent when there is no network, the request fails or the download fails; it leads to a delay
     * with no advertisement.
     */
    private final int Tag4 = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // setStatusBarColor only exists from API 21; the flags let the layout draw under the now
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // messageHandler must run before getData, which may send Tag4 at once when offline, and
        // initView must run before the views get listeners.
        initView();
        messageHandler();
        getData();
        setOnClickListener();
    }

    private void initView() {
        context = WelcomeActivity.this;
        gson = new Gson();
        Intent intent = getIntent();
        isJpush = intent.getBooleanExtra("isJpush", false);
        if (isJpush) {
            Bundle bundle = intent.getExtras();
            // The push payload is kept as-is so the 200 branch can forward it under the same
            // "jpushBean" key.
            jpushBean = (JpushBean) bundle.getSerializable("jpushBean");
        }
        tvSkip = (TextView) findViewById(R.id.tv_skip);
        ivAdvertisementPhoto = (ImageView) findViewById(R.id.iv_advertisement_photo);
        LlAdvertisementPhoto = (LinearLayout) findViewById(R.id.ll_advertisement);
        ivImgDefault = (ImageView) findViewById(R.id.iv_img_default);
        // Shows the starting value, e.g. "3s 跳过", before any Tag1 tick arrives.
        tvSkip.setText(TIME + "s 跳过");
    }

    private void setOnClickListener() {
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the flag first means any Tag1 tick still queued stops without restarting
                // the countdown.
                isClickSkip = true;
                goToActivity();
            }
        });

        ivAdvertisementPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps count only when the server sent a link; the flag then makes goToActivity or
                // the 200 branch open AdvertisingActivity with startUrl.
                if (!TextUtils.isEmpty(startUrl)) {
                    isClickStartImage = true;
                    goToActivity();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //跳转页面
    private void goToActivity() {
        if (isGoingOn) return;
        isGoingOn = true;
        // Saved credentials are read here and handed to ViewHelper.login for the silent re-login.
        isFirst = (Boolean) SPUtils.get(context, "is_fisrt", true);
        final String user_name = String.valueOf(SPUtils.get(context, "user_name", ""));
        final String psw = String.valueOf(SPUtils.get(context, "pass_word", ""));
        // Automatic login needs a previous run plus both a stored user id and a stored school id;
        // failing any check goes to the login screen.
        if (!isFirst && !TextUtils.isEmpty(UserInfoHelper.getInstance().getUserBean().getUserId()) && !TextUtils.isEmpty(UserInfoHelper.getInstance().getTeacherInfo().getSchoolId())) {
            // The login response is passed on as message 200 with the body under "TAG", so parsing
            // and navigation happen in handleMessage.
            ViewHelper.login(user_name, psw, new ViewHelper.ViewHelpCallBack<String>() {
                @Override
                public void onCallBack(String data) {
                    isFault = false;
                    Message msg = new Message();
                    msg.what = 200;
                    Bundle bundle = new Bundle();
                    bundle.putString("TAG", data);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            });

            // Timeout: if no login response has arrived 10 seconds later, 404 sends the user to
            // the login screen; a response arriving after that is ignored through isLoginDone.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFault) {
                        Message msg = new Message();
                        msg.what = 404;
                        handler.sendMessage(msg);
                    }
                }

            }, 10000);
        } else {
            Log.e("测试欢迎页判断", "isFirst = " + isFirst + ", userid = " + UserInfoHelper.getInstance().getUserBean().getUserId() +
                                ", schoolId = " + UserInfoHelper.getInstance().getTeacherInfo().getSchoolId() + "m classPageInfo size = " + UserInfoHelper.getInstance().getClassPageInfoList().size());
            intent = new Intent(WelcomeActivity.this, LoginActivity.class); // 进入登录界面
            toStartActivity(intent);
            // Started after LoginActivity, so the advertisement page opens on top of the login
            // screen.
            if (isClickStartImage) {
                Intent intent = new Intent(this, AdvertisingActivity.class);
                intent.putExtra("url", startUrl);
                startActivity(intent);
            }
            finish();
        }
    }

    private void messageHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case Tag1: {
                        // With TIME = 3, the first tick shows "2s", the second "1s", and the third
                        // brings TIME to 0 and calls goToActivity.
                        TIME--;
                        // After a skip or image tap, ticks still decrement TIME but schedule
                        // nothing more.
                        if (!isClickSkip && !isClickStartImage) {
                            if (TIME > 0) {
                                tvSkip.setText(TIME + "s 跳过");
                                Message message = handler.obtainMessage(Tag1);
                                handler.sendMessageDelayed(message, 1000);
                            } else {
                                goToActivity();
                            }
                        }
                    }
                    break;

                    case Tag2: {
                        // Any of a null result, a code other than 1 or a missing object falls
                        // through to intoType, so the splash still moves on.
                        StartPageDetail_SC startPageDetail_sc = gson.fromJson(res_data, StartPageDetail_SC.class);
                        if (startPageDetail_sc != null && startPageDetail_sc.getCode() == 1 && startPageDetail_sc.getObject() != null) {
                            StartPageDetail_SC_2 startPageDetail_sc_2 = startPageDetail_sc.getObject();
                            // Kept in the static field and written to preferences only in the Tag3
                            // branch, so a failed download never marks the new image as cached.
                            startImageUpdate = startPageDetail_sc_2.getUpdateTime();
                            startUrl = startPageDetail_sc_2.getPageUrl();
                            if (!startPageDetail_sc_2.getPageImage().isEmpty()) {
                                // With no stored update time, there is no cached image to compare
                                // against, so the image is downloaded.
                                if (SPUtils.contains(context, "advertisement_photo_updatetime")) {
                                    long newTime = startPageDetail_sc_2.getUpdateTime();
                                    long oldTime = (long) SPUtils.get(context, "advertisement_photo_updatetime", (long) 0);
                                    // Example: stored time 100 and server time 150 means a new
                                    // image is downloaded; equal or older times reuse the cached
                                    // file.
                                    if (newTime > oldTime) {  //判断时间是否有更新
                                        downLoadImage(startPageDetail_sc_2.getPageImage());
                                    } else {
                                        // The cached path comes from preferences; if the file has
                                        // been removed since, intoType is used without an
                                        // advertisement.
                                        String path = (String) SPUtils.get(context, "advertisement_photo", "");
                                        final File file = new File(path);
                                        if (file.exists()) {
                                            Glide.with(context).load(file).asBitmap().into(ivAdvertisementPhoto);
                                            // The image shows 1 second after loading and the first
                                            // tick comes 1 second later, so with TIME = 3
                                            // navigation happens about 4 seconds after this point.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setViewVisibility();
                                                    tvSkip.setVisibility(View.VISIBLE);
                                                    Message message = handler.obtainMessage(Tag1);
                                                    handler.sendMessageDelayed(message, 1000);
                                                }
                                            }, 1000);
                                        } else {
                                            intoType();
                                        }
                                    }
                                } else {
                                    downLoadImage(startPageDetail_sc_2.getPageImage());
                                }
                            } else {
                                intoType();
                            }
                        } else {
                            intoType();
                        }
                    }
                    break;

                    case Tag3: {
                        // Path and update time are saved together so the next launch can compare
                        // times and reuse this file.
                        SPUtils.put(context, "advertisement_photo", startImagePath);
                        SPUtils.put(context, "advertisement_photo_updatetime", startImageUpdate);
                        Glide.with(context).load(new File(startImagePath)).asBitmap().into(ivAdvertisementPhoto);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setViewVisibility();
                                tvSkip.setVisibility(View.VISIBLE);
                                Message message = handler.obtainMessage(Tag1);
                                handler.sendMessageDelayed(message, 1000);
                            }
                        }, 1000);
                    }
                    break;

                    case Tag4: {
                        // No advertisement to show, so navigation goes through the plain delay.
                        intoType();
                    }
                    break;
                    case 404: {
                        // Ignored if the login response has already been handled.
                        if (isLoginDone) break;
                        isLoginDone = true;
                        Toast.makeText(context, "网络错误，请检查网络重新登录", Toast.LENGTH_SHORT).show();
                        intent = new Intent(context, LoginActivity.class); // 进入登录界面
                        toStartActivity(intent);
                        finish();
                    }
                    break;

                    case 200: {
                        // Ignored if the 10-second timeout has already sent the user to the login
                        // screen.
                        if (isLoginDone) break;
                        isLoginDone = true;
                        String data = msg.getData().getString("TAG");
                        LoginInfo_SC loginInfo_sc = gson.fromJson(data, LoginInfo_SC.class);
                        // A code of 1 means the login succeeded; the user is stored and the
                        // session fields are copied into the LoveBabyConfig statics for the rest
                        // of the app.
                        if (loginInfo_sc.getCode() == 1) {  //登录成功，保存用户信息
                            UserInfoHelper.getInstance().setUserBean(loginInfo_sc.getObject(), true);
                            LoveBabyConfig.sessionId = loginInfo_sc.getObject().getSessionId();
                            LoveBabyConfig.User_ID = loginInfo_sc.getObject().getUserId();
                            LoveBabyConfig.User_Name = loginInfo_sc.getObject().getUserName();
                            LoveBabyConfig.photoUrl = loginInfo_sc.getObject().getPhotoUrl();
                            LoveBabyConfig.typeId = loginInfo_sc.getObject().getTypeId();

                            LoveBabyConfig.screenWidth = MyUtils.getScreenWidth(context);
                            LoveBabyConfig.screenHeight = MyUtils.getScreenHeight(context);
                            // A push launch forwards both the flag and the payload so the main
                            // tabs can act on the notification.
                            if (isJpush) {
                                intent = new Intent(context, MainTabsTeacherActivity.class);
                                intent.putExtra("isJpush", isJpush);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("jpushBean", jpushBean);
                                intent.putExtras(bundle);
                                toStartActivity(intent);  //进入主界面
                            } else {
                                intent = new Intent(context, MainTabsTeacherActivity.class);
                                toStartActivity(intent);  //进入主界面
                            }

                            // Started after the main tabs, so the advertisement page opens on top
                            // of them.
                            if (isClickStartImage) {
                                Intent intent = new Intent(WelcomeActivity.this, AdvertisingActivity.class);
                                intent.putExtra("url", startUrl);
                                startActivity(intent);
                            }

                            MyUtils.LogTrace("注册极光的别名（User_ID）:" + UserInfoHelper.getInstance().getUserId());
                            /***********************注册极光推送的别名***********************/
                            String userId_MD5 = MD5Util.stringToMD5(UserInfoHelper.getInstance().getUserId()); //别名经过MD5加密
                            JPushInterface.setAliasAndTags(context, userId_MD5, null, new TagAliasCallback() {
                                @Override
                                public void gotResult(int status, String alias, Set<String> set) {
                                    MyUtils.LogTrace("极光推送别名设置回调返回别名(MD5)：" + alias);
                                }
                            });

                            LoveBabyConfig.FILE_NAME = userId_MD5;
                            finish();
                        } else { //登录失败
                            // Any non-1 code sends the user to the manual login screen.
                            intent = new Intent(context, LoginActivity.class); // 进入登录界面
                            toStartActivity(intent);
                            finish();

                        }
                    }
                    break;

                }
            }
        };

    }

    /**
     * Swaps the default splash image for the advertisement layout; called only once an
     * advertisement image has been loaded.
     */
    private void setViewVisibility() {
        ivImgDefault.setVisibility(View.GONE);
        LlAdvertisementPhoto.setVisibility(View.VISIBLE);
    }

    /**
     * Fallback with no advertisement: waits 500 ms for a push launch and 2000 ms otherwise, then
     * calls goToActivity.
     */
    private void intoType() {
        if (isJpush) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToActivity();
                }
            }, 500);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToActivity();
                }
            }, 2000);
        }
    }

    private void downLoadImage(String url) {
        // Callers only pass a non-empty image URL; an empty one starts no download.
        if (!url.isEmpty()) {
            DownLoadImage downLoadImage = new DownLoadImage(context, url, new DownLoadImage.ImageDownLoadCallBack() {
                @Override
                public void onDownLoadSuccess(String path) {
                    startImagePath = path;
                    Message message = handler.obtainMessage(Tag3);
                    handler.sendMessage(message);
                }

                @Override
                public void onDownLoadFailed() {
                    Message message = handler.obtainMessage(Tag4);
                    handler.sendMessage(message);
                }
            });
            // The download runs on its own thread, and both callbacks report back through the
            // handler instead of touching views.
            new Thread(downLoadImage).start();
        }
    }

    //获取请求的数据
    private void getData() {
        // When offline the start-page request is skipped and Tag4 goes straight to the fallback
        // delay.
        if (!LoveBabyConfig.isNetworkAvailable) {
            Message message = handler.obtainMessage(Tag4);
            handler.sendMessage(message);
        } else {
            new Thread() {
                @Override
                public void run() {
                    MyUtils.SystemOut("======页面请求的数据======" + req_data);
                    String url = LoveBabyConfig.startPageDetail;
                    try {
                        // res_data is set before Tag2 is sent, so the main thread reads the
                        // complete response.
                        res_data = MyOkHttp.getInstance().post(url);
                        MyUtils.SystemOut("======页面返回的数据======" + res_data);
                        Message msg = new Message();
                        msg.what = Tag2;
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed request leads to the fallback delay rather than leaving the
                        // splash screen stuck.
                        Message message = handler.obtainMessage(Tag4);
                        handler.sendMessage(message);
                    }
                }
            }.start();
        }
    }

    /**
     * Every navigation through this helper also closes the splash screen, so Back does not return
     * to it.
     */
    private void toStartActivity(Intent intent) {
        startActivity(intent);
        finish();
    }
}

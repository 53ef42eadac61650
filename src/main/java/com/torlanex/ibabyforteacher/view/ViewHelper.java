/*
 * Static helpers for a teacher-side Android app. They cover background login and school or class
 * fetches that post JSON and return the raw reply through a callback or a Handler, RSA password
 * encryption, and chat login through EMClient. They also handle the soft keyboard, insert error
 * layouts, launch the player and chat screens, and show bottom-sheet share dialogs built on
 * ShareAction. Each network method starts its own thread and tags Handler messages with what
 * values 1, 2 or 3 so one Handler can route the replies. The share methods and
 * softkeyboardListener store the calling Activity in the static activity field, which ShareAction
 * and the shared umShareListener read later, so they act through whichever Activity made the most
 * recent such call.
 */
package com.torlanex.ibabyforteacher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.baidu.LivePlayActivity;
import com.torlanex.ibabyforteacher.common.baidu.SimplePlayActivity;
import com.torlanex.ibabyforteacher.common.im.DemoHelper;
import com.torlanex.ibabyforteacher.common.im.db.DemoDBManager;
import com.torlanex.ibabyforteacher.common.im.ui.ChatActivity;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.Base64Utils;
import com.torlanex.ibabyforteacher.model.requestVO.ClassPage_T_CS;
import com.torlanex.ibabyforteacher.model.requestVO.HomeApp_T_CS;
import com.torlanex.ibabyforteacher.model.requestVO.LoginInfo_CS;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 提供一些公用的方法
 */

public class ViewHelper {

    /**
     * Set by every onShare overload, by onExternalShare and by softkeyboardListener, and read at
     * tap or result time. It holds the last Activity passed in, not one per dialog.
     */
    private static Activity activity;
    private static Context context;
    /**
     * Overwritten by every share call. The later onShare overloads and onExternalShare read it
     * inside onClick, so a tap shares whatever URL the latest share call stored.
     */
    private static String shrareURL;
    /**
     * Message.what tags for the Handler overloads: 1 marks a login reply, 2 a school reply and 3 a
     * class reply. A Handler shared by several calls switches on these.
     */
    private static int MSG_LOGIN = 1;
    private static int MSG_GETINFO_SCHOOL = 2;
    private static int MSG_GITINFO_CLASS = 3;
    /**
     * One listener serves every share dialog and only shows toasts, through the static activity's
     * application context. A share call therefore has to have set activity before any result
     * arrives.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            MyUtils.LogTrace("分享平台：" + share_media);
            // The platform is matched by enum name, so a WEIXIN_FAVORITE result gets the "saved"
            // text and every other platform gets the "shared" text.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(activity.getApplicationContext(), share_media + " 收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), share_media + " 分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Failure and cancel also only show a toast; the caller of the share method is not
            // told about either.
            Toast.makeText(activity.getApplicationContext(), share_media + " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(activity.getApplicationContext(), share_media + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Encrypts the password, builds the login request and posts it on a new thread, then passes
     * the raw response string to callBack on that same worker thread. A callback that touches
     * views has to switch to the UI thread itself. Any exception, including a network failure, is
     * only printed, and callBack is not called in that case.
     */
    public static void login(String userName, String psw, ViewHelpCallBack callBack) {
        Gson gson=new Gson();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LoginInfo_CS m_userVo = new LoginInfo_CS();
                    m_userVo.setUserName(userName);
                    // If encryption fails, encryptByPublicKey returns null and the password field
                    // stays null. Gson leaves null fields out of the JSON by default, so the
                    // request then goes out without a password field.
                    m_userVo.setPassword(encryptByPublicKey(psw, LoveBabyConfig.PublicKey));
                    m_userVo.setTypeId(LoveBabyConfig.USER_TYPE);
                    String login_info = gson.toJson(m_userVo);
                    String url = LoveBabyConfig.auth_login_url;
                    MyUtils.LogTrace("登录post请求。url = " + url);
                    String res = MyOkHttp.getInstance().post(url, login_info);
                    MyUtils.LogTrace("登录返回。res = " + res);
                    callBack.onCallBack(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }
    /**
     * Sends the same request as the callback overload, but delivers the reply as a Message with
     * what = MSG_LOGIN and obj = the response string, so it is handled on the Handler's Looper
     * thread. On any exception no message is sent.
     */
    public static void login(String userName, String psw, Handler handler) {
        Gson gson=new Gson();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LoginInfo_CS m_userVo = new LoginInfo_CS();
                    m_userVo.setUserName(userName);
                    m_userVo.setPassword(encryptByPublicKey(psw, LoveBabyConfig.PublicKey));
                    m_userVo.setTypeId(LoveBabyConfig.USER_TYPE);
                    String login_info = gson.toJson(m_userVo);
                    String url = LoveBabyConfig.auth_login_url;
                    MyUtils.LogTrace("登录post请求。url = " + url);
                    String res = MyOkHttp.getInstance().post(url, login_info);
                    MyUtils.LogTrace("登录返回。res = " + res);
                   Message msg=new Message();
                    msg.what=MSG_LOGIN;
                    msg.obj=res;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }
    /**
     * 获取学校信息
     *
     * @param sessionId
     */
    public static void getSchoolData(final String sessionId,Handler handler) {
        // Posts the session id to the home-app URL on a new thread and sends the raw reply to
        // handler with what = MSG_GETINFO_SCHOOL. When the IOException branch runs, no message is
        // sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HomeApp_T_CS homeApp_t_cs = new HomeApp_T_CS();
                    homeApp_t_cs.setSessionId(sessionId);
                    Gson gson = new Gson();
                    String req_data = gson.toJson(homeApp_t_cs);
                    String url = LoveBabyConfig.home_homeApp_url;
                    MyUtils.LogTrace("获取学校信息post请求。url = " + url + ", json = " + req_data);
                    String mRes_Schooldata = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("获取学校信息。res = " + mRes_Schooldata);
                    Message msg=new Message();
                    msg.what=MSG_GETINFO_SCHOOL;
                    msg.obj=mRes_Schooldata;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 获取班级信息
     *
     * @param sessionId
     * @param schoolId
     */
    public static void getClassData(final String sessionId, final String schoolId,Handler handler) {
        // Posts the session and school ids to the class-page URL and replies with what =
        // MSG_GITINFO_CLASS. A failure is only printed and sends no message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClassPage_T_CS classPage_T_CS = new ClassPage_T_CS();
                    classPage_T_CS.setSessionId(sessionId);
                    classPage_T_CS.setSchoolId(schoolId);
                    Gson gson = new Gson();
                    String classPage = gson.toJson(classPage_T_CS);
                    String url = LoveBabyConfig.classsSelect_classPage_url;
                    MyUtils.LogTrace("获取班级信息post请求。url = " + url + ", json = " + classPage);
                    String mRes_Classdata = MyOkHttp.getInstance().post(url, classPage);
                    MyUtils.LogTrace("获取班级信息返回。res = " + mRes_Classdata);
                    Message msg=new Message();
                    msg.what=MSG_GITINFO_CLASS;
                    msg.obj=mRes_Classdata;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取所有班级信息
     *
     * @param sessionId
     * @param schoolId
     */
    public static void getAllClassData(final String sessionId, final String schoolId,Handler handler) {
        // Sends the same request body as getClassData but to the school-wide class URL, and reuses
        // what = MSG_GITINFO_CLASS. A Handler that receives both kinds of reply cannot tell them
        // apart from the message alone and has to know which call it made.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClassPage_T_CS classPage_T_CS = new ClassPage_T_CS();
                    classPage_T_CS.setSessionId(sessionId);
                    classPage_T_CS.setSchoolId(schoolId);
                    Gson gson = new Gson();
                    String classPage = gson.toJson(classPage_T_CS);
                    String url = LoveBabyConfig.classPageForSchool_url;
                    MyUtils.LogTrace("获取全员班级信息post请求。url = " + url + ", json = " + classPage);
                    String mRes_Classdata = MyOkHttp.getInstance().post(url, classPage);
                    MyUtils.LogTrace("获取全员班级信息返回。res = " + mRes_Classdata);
                    Message msg=new Message();
                    msg.what=MSG_GITINFO_CLASS;
                    msg.obj=mRes_Classdata;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 对密码进行加密
     *
     * @param psw
     * @return
     */
    public static String encryptByPublicKey(String psw, String publicKeyStr) {
        // Stays null unless every step succeeds, so a null return means the key could not be
        // decoded or the encryption threw.
        String encryptPSW = null;
        byte[] buffer;
        try {

            // publicKeyStr must be Base64 text of an X.509 SubjectPublicKeyInfo structure, which
            // is what X509EncodedKeySpec expects. Any other encoding makes generatePublic throw,
            // and the method then returns null.
            buffer = Base64Utils.decode(publicKeyStr);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec pubSpec = new X509EncodedKeySpec(buffer);
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(pubSpec);
            // RSA with PKCS#1 v1.5 padding encrypts a single block, so the input may be at most k
            // minus 11 bytes, where k is the modulus size in bytes: 117 bytes for a 1024-bit key,
            // 245 for a 2048-bit key. A longer password makes doFinal throw and the result null.
            // The padding is random, so the same password gives different ciphertext on each call.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // getBytes without a charset uses the platform default, which is UTF-8 on Android.
            byte[] data = cipher.doFinal(psw.getBytes());
            if (data != null) {
                // Base64.DEFAULT wraps lines every 76 characters and adds a trailing newline, and
                // the string goes into the login JSON exactly as encoded.
                encryptPSW = android.util.Base64.encodeToString(data, Base64.DEFAULT);
            } else {
                encryptPSW = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptPSW;
    }

    /**
     * 登录即时聊天氛围
     *
     * @param context
     * @param userId
     */
    public static void loginIM(final Context context, String userId) {
        // The steps run in this order: the chat database is closed, the current user name is set,
        // then EMClient.login starts. Login itself is asynchronous, so this method returns at once
        // and the outcome arrives only in the callback below.
        ViewHelper.context = context;
        final String currentUsername = userId;
        String currentPassword = "YOUR_IM_PASSWORD";
        DemoDBManager.getInstance().closeDB();
        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(currentUsername);

        // call login method
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            // Local conversations are loaded before the profile fetch is started. Nothing here
            // posts to the UI thread, so both steps run on whatever thread EMClient calls back on.
            @Override
            public void onSuccess() {

                // ** manually load all local conversations
                EMClient.getInstance().chatManager().loadAllConversations();
                // get user's info
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // A failed chat login is only logged; the code and message are dropped and the
                // caller is not told.
                MyUtils.LogTrace("环信登录失败");
            }
        });
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     */
    public static void hideSoftKeyboard(Context context) {
        // The cast means only an Activity context works here; any other Context throws
        // ClassCastException.
        Activity activity = ((Activity) context);
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is done when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN. Otherwise
        // the keyboard is hidden only if some view has focus, because the window token comes from
        // that view. HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED in place.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Used as a raw type throughout, so the payload depends on the caller: a response String from
     * login, a View or null from showError, an Integer typeid from the share dialogs and a Boolean
     * from softkeyboardListener.
     */
    public interface ViewHelpCallBack<T> {
        void onCallBack(T date);
    }

    /**
     * 检测到网络错误就显示，网络检测布局
     *
     * @param context
     * @param view
     * @param i
     */
    public static void showError(Context context, ViewGroup view, int i, ViewHelpCallBack callBack) {
        // Both layouts are inflated with no parent on every call, so each call creates new views
        // rather than reusing any already in view.
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout net_error = (LinearLayout) inflater.inflate(R.layout.net_error, null);
        LinearLayout no_data_error = (LinearLayout) inflater.inflate(R.layout.no_data_error, null);
        // If either inflate result is null, the method returns before the switch and callBack is
        // not called.
        if (net_error == null || no_data_error == null) {
            MyUtils.LogTrace("net_error:" + net_error + "&&net_error:" + net_error);
            return;
        }
        // 11000 appends the network-error layout at the end of view and calls back with null.
        // 11001 inserts the no-data layout at index 0, before existing children, and also calls
        // back with null. 1 adds nothing and passes the no-data layout to callBack for the caller
        // to place. Any other value does nothing and never calls back.
        switch (i) {
            case 11000:
                view.addView(net_error);
                // Visibility is set after adding, so the added layout shows whatever visibility
                // its XML root declares.
                net_error.setVisibility(View.VISIBLE);
                callBack.onCallBack(null);
                break;
            case 1:
                callBack.onCallBack(no_data_error);
                break;
            case 11001:
                view.addView(no_data_error, 0);
                no_data_error.setVisibility(View.VISIBLE);
                callBack.onCallBack(null);
                break;
        }
    }

    /**
     * 打开聊天界面
     *
     * @param context
     * @param userId
     */
    public static void openChating(Context context, String userId, String nick) {
        // The chat screen receives the peer id and the display name as the top-level extras
        // "userId" and "nick".
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nick", nick);
        context.startActivity(intent);
    }

    /**
     * 播放点播
     *
     * @param context
     * @param vodUrl
     */
    public static void playVOD(Context context, String vodUrl) {
        // The URL travels inside a Bundle stored under the "DATA" extra, not as a top-level extra,
        // so the player has to unwrap that Bundle to find "VOD_URL".
        Intent intent1 = new Intent(context, SimplePlayActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("VOD_URL", vodUrl);
        intent1.putExtra("DATA", mBundle);
        context.startActivity(intent1);
    }

    /**
     * 播放直播
     *
     * @param context
     */
    public static void playVODLive(Context context, String pullUEL, int machineId, String machineName) {

        // Uses the same "DATA" Bundle and "VOD_URL" key as playVOD and adds the device id and
        // name. The live player therefore gets the pull URL under the same key as on-demand
        // playback.
        Intent intent = new Intent(context, LivePlayActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("VOD_URL", pullUEL);
        mBundle.putInt("machineId", machineId);
        mBundle.putString("machineName", machineName);
        intent.putExtra("DATA", mBundle);
        context.startActivity(intent);
    }

    /**
     * Shared by every listener that softkeyboardListener registers; it records whether the last
     * layout pass found the keyboard open.
     */
    public static boolean showing = false;

    /**
     * 友盟分享
     *  @param context
     * @param i_shrareURL
     * @param title
     * @param content
     * @param logo
     */
    public static void onShare(Context context, String i_shrareURL, String title, String content, Bitmap logo) {
        // This overload's click handler takes the URL and title from its own parameters, while
        // ShareAction and the toasts use the static activity as it stands at tap time.
        activity = ((Activity) context);
        shrareURL = i_shrareURL;
        //填充布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_share_view, null);
        TextView wx_friend = (TextView) view.findViewById(R.id.wx_friend);
        TextView wx_friends_share = (TextView) view.findViewById(R.id.wx_friends_share);
        TextView qq_friend = (TextView) view.findViewById(R.id.qq_friend);
        TextView qq_friends_share = (TextView) view.findViewById(R.id.qq_friends_share);
        ImageView mBtnCancel = (ImageView) view.findViewById(R.id.share_cancel_btn);

        // The dialog is shown first, and its window width and gravity are changed afterwards
        // through setAttributes.
        final Dialog dialog = new Dialog(context, R.style.share_dialog);
        dialog.setContentView(view);
        dialog.show();

        // One listener serves every button. On each click it builds the web media, falling back to
        // the bundled share logo when logo is null, shares to the platform matching the clicked
        // id, and then dismisses the dialog. The cancel button's id matches no case, so tapping it
        // only dismisses.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UMImage image;
                if (logo == null) {
                    image = new UMImage(context, R.mipmap.icon_share_logo);
                } else {
                    image = new UMImage(context, logo);
                }
                UMWeb web = new UMWeb(i_shrareURL);
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(content);//描述
                switch (v.getId()) {
                    case R.id.wx_friend:
                        //微信好友
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(web).share();
                        break;
                    case R.id.wx_friends_share:
                        //朋友圈
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(web).share();
                        break;
                    case R.id.qq_friend:
                        //QQ好友
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(web).share();
                        break;
                    case R.id.qq_friends_share:
                        //QQ空间
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withMedia(web).share();
                        break;
                }
                // The dialog closes right after share() is started, whether or not the share later
                // succeeds; the outcome is reported only through umShareListener.
                dialog.dismiss();
            }
        };
        wx_friend.setOnClickListener(listener);
        wx_friends_share.setOnClickListener(listener);
        qq_friend.setOnClickListener(listener);
        qq_friends_share.setOnClickListener(listener);
        mBtnCancel.setOnClickListener(listener);

        Window window = dialog.getWindow();
        // Zero decor padding together with MATCH_PARENT width lets the panel reach both screen
        // edges, and BOTTOM gravity docks it at the bottom of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置窗口初始大小
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置显示位置
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);

    }

    /**
     * 校园、班级、个人空间分享
     *
     * @param context
     * @param i_shrareURL
     * @param content
     * @param typeid
     * @param logo
     */
    public static void onShare(final Context context, String i_shrareURL, final String content, final int typeid, final Bitmap logo, final ViewHelpCallBack viewHelpCallBack) {
        // Builds the same dialog as the first overload, but with a fixed title and one extra row
        // chosen by typeid. The URL is read from the static shrareURL only when a button is
        // tapped, so a later share call made before the tap changes what gets shared.
        activity = ((Activity) context);
        shrareURL = i_shrareURL;
        //填充布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_share_view, null);
        View line = view.findViewById(R.id.sl);
        TextView wx_friend = (TextView) view.findViewById(R.id.wx_friend);
        TextView wx_friends_share = (TextView) view.findViewById(R.id.wx_friends_share);
        TextView qq_friend = (TextView) view.findViewById(R.id.qq_friend);
        TextView qq_friends_share = (TextView) view.findViewById(R.id.qq_friends_share);


        //显示其中一个
        TextView school_share = (TextView) view.findViewById(R.id.school_share);
        TextView classSpace = (TextView) view.findViewById(R.id.class_share);
        TextView growth = (TextView) view.findViewById(R.id.growth_share);
        ImageView mBtnCancel = (ImageView) view.findViewById(R.id.share_cancel_btn);
        // typeid 1 shows the school button, 2 the class button and 3 the growth button, each
        // together with the divider line. Any other value leaves those views at their layout
        // visibility.
        switch (typeid) {
            case 1:
                school_share.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                break;
            case 2:
                line.setVisibility(View.VISIBLE);
                classSpace.setVisibility(View.VISIBLE);
                break;
            case 3:
                line.setVisibility(View.VISIBLE);
                growth.setVisibility(View.VISIBLE);
                break;
        }
        final Dialog dialog = new Dialog(context, R.style.share_dialog);
        dialog.setContentView(view);
        dialog.show();
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UMImage image;
                if (logo == null) {
                    image = new UMImage(context, R.mipmap.icon_share_logo);
                } else {
                    image = new UMImage(context, logo);

                }
                UMWeb web = new UMWeb(shrareURL);
                web.setTitle("爱宝贝365 共育互动家园");//标题
                web.setThumb(image);  //缩略图
                web.setDescription(content);//描述
                switch (v.getId()) {
                    case R.id.wx_friend:
                        //微信好友
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(web).share();
                        break;
                    case R.id.wx_friends_share:
                        //朋友圈
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(web).share();
                        break;
                    case R.id.qq_friend:
                        //QQ好友
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(web).share();
                        break;
                    case R.id.qq_friends_share:
                        //QQ空间
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withMedia(web).share();
                        break;
                    // The three extra buttons share nothing themselves: each passes typeid to
                    // viewHelpCallBack when it is non-null, and the dialog is then dismissed as
                    // after any other tap.
                    case R.id.school_share:
                        if (null != viewHelpCallBack) {
                            viewHelpCallBack.onCallBack(typeid);
                        }
                        break;
                    case R.id.class_share:
                        if (null != viewHelpCallBack) {
                            viewHelpCallBack.onCallBack(typeid);
                        }
                        break;
                    case R.id.growth_share:
                        if (null != viewHelpCallBack) {
                            viewHelpCallBack.onCallBack(typeid);
                        }
                        break;
                }
                dialog.dismiss();
            }
        };
        wx_friend.setOnClickListener(listener);
        wx_friends_share.setOnClickListener(listener);
        qq_friend.setOnClickListener(listener);
        qq_friends_share.setOnClickListener(listener);
        school_share.setOnClickListener(listener);
        classSpace.setOnClickListener(listener);
        growth.setOnClickListener(listener);
        mBtnCancel.setOnClickListener(listener);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置窗口初始大小
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置显示位置
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);

    }

    /**
     * @param context
     * @param i_shrareURL
     * @param title
     * @param content
     * @param logo
     */
    public static void onShare(Context context, String i_shrareURL, String title, String content, Bitmap logo, int typeid, ViewHelpCallBack viewHelpCallBack) {
        // Matches the typeid overload above, with typeid and the callback placed after logo. Like
        // that overload, its handler reads the URL from the static shrareURL at tap time.
        activity = ((Activity) context);
        shrareURL = i_shrareURL;
        //填充布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_share_view, null);
        View line = view.findViewById(R.id.sl);
        TextView wx_friend = (TextView) view.findViewById(R.id.wx_friend);
        TextView wx_friends_share = (TextView) view.findViewById(R.id.wx_friends_share);
        TextView qq_friend = (TextView) view.findViewById(R.id.qq_friend);
        TextView qq_friends_share = (TextView) view.findViewById(R.id.qq_friends_share);
        TextView school_share = (TextView) view.findViewById(R.id.school_share);
        TextView classSpace = (TextView) view.findViewById(R.id.class_share);
        TextView growth = (TextView) view.findViewById(R.id.growth_share);
        ImageView mBtnCancel = (ImageView) view.findViewById(R.id.share_cancel_btn);


        //显示其中一个
        switch (typeid) {
            case 1:
                school_share.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                break;
            case 2:
                line.setVisibility(View.VISIBLE);
                classSpace.setVisibility(View.VISIBLE);
                break;
            case 3:
                line.setVisibility(View.VISIBLE);
                growth.setVisibility(View.VISIBLE);
                break;
        }
        final Dialog dialog = new Dialog(context, R.style.share_dialog);
        dialog.setContentView(view);
        dialog.show();

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UMImage image;
                if (logo == null) {
                    image = new UMImage(context, R.mipmap.icon_share_logo);
                } else {
                    image = new UMImage(context, logo);
                }
                UMWeb web = new UMWeb(shrareURL);
                web.setTitle("爱宝贝365 共育互动家园");//标题
                web.setThumb(image);  //缩略图
                web.setDescription(content);//描述
                switch (v.getId()) {
                    case R.id.wx_friend:
                        //微信好友
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(web).share();
                        break;
                    case R.id.wx_friends_share:
                        //朋友圈
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(web).share();
                        break;
                    case R.id.qq_friend:
                        //QQ好友
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(web).share();
                        break;
                    case R.id.qq_friends_share:
                        //QQ空间
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withMedia(web).share();
                        break;
                    case R.id.school_share:
                        if (null != viewHelpCallBack) {
                            viewHelpCallBack.onCallBack(typeid);
                        }
                        break;
                    case R.id.class_share:
                        if (null != viewHelpCallBack) {
                            viewHelpCallBack.onCallBack(typeid);
                        }
                        break;
                    case R.id.growth_share:
                        if (null != viewHelpCallBack) {
                            viewHelpCallBack.onCallBack(typeid);
                        }
                        break;
                }
                dialog.dismiss();
            }
        };
        wx_friend.setOnClickListener(listener);
        wx_friends_share.setOnClickListener(listener);
        qq_friend.setOnClickListener(listener);
        qq_friends_share.setOnClickListener(listener);
        school_share.setOnClickListener(listener);
        classSpace.setOnClickListener(listener);
        growth.setOnClickListener(listener);
        mBtnCancel.setOnClickListener(listener);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置窗口初始大小
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置显示位置
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    /**
     * Uses the layout_share_panel layout with only the four platform buttons wired. The dialog
     * closes after a platform tap, or through an outside touch or back, both of which are enabled
     * at the end.
     */
    public static void onExternalShare(Context context, String i_shrareURL, String title, String content, Bitmap logo) {
        activity = ((Activity) context);
        shrareURL = i_shrareURL;
        //填充布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_share_panel, null);
        TextView wx_friend = (TextView) view.findViewById(R.id.wx_friend);
        TextView wx_friends_share = (TextView) view.findViewById(R.id.wx_friends_share);
        TextView qq_friend = (TextView) view.findViewById(R.id.qq_friend);
        TextView qq_friends_share = (TextView) view.findViewById(R.id.qq_friends_share);

        final Dialog dialog = new Dialog(context, R.style.share_dialog);
        dialog.setContentView(view);
        dialog.show();

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UMImage image;
                if (logo == null) {
                    image = new UMImage(context, R.mipmap.icon_share_logo);
                } else {
                    image = new UMImage(context, logo);
                }
                UMWeb web = new UMWeb(shrareURL);
                web.setTitle("爱宝贝365 共育互动家园");//标题
                web.setThumb(image);  //缩略图
                web.setDescription(content);//描述
                switch (v.getId()) {
                    case R.id.wx_friend:
                        //微信好友
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(web).share();
                        break;
                    case R.id.wx_friends_share:
                        //朋友圈
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(web).share();
                        break;
                    case R.id.qq_friend:
                        //QQ好友
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(web).share();
                        break;
                    case R.id.qq_friends_share:
                        //QQ空间
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withMedia(web).share();
                        break;
                }
                dialog.dismiss();
            }
        };
        wx_friend.setOnClickListener(listener);
        wx_friends_share.setOnClickListener(listener);
        qq_friend.setOnClickListener(listener);
        qq_friends_share.setOnClickListener(listener);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置窗口初始大小
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置显示位置
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

    }

    /**
     * Each call registers another global layout listener on the decor view, and none is removed
     * here. The callback fires once for every registration, and all registrations share the static
     * showing flag.
     */
    public static void  softkeyboardListener(Context context, final ViewHelpCallBack callBack){
        activity=(Activity)context;
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // r.height() + r.top equals r.bottom. The keyboard counts as open when the
                // visible frame ends above 80% of the decor height, as in MyEditextInput, so a
                // navigation bar alone does not count: a decor height of 1920 with a visible frame
                // ending at 1100 means the keyboard is open, one ending at 1794 that it is closed.
                int visibleHeight = r.height() + r.top;
                if ((double) visibleHeight / rootView.getHeight() < 0.8) {
                    // 弹出了软键盘
                    MyUtils.LogTrace("键盘弹出返回true");
                    // This branch runs on every layout pass while the keyboard stays open, so
                    // callBack can receive true many times in a row.
                    callBack.onCallBack(true);
                    showing = true;
                } else {
                    // false is reported only on the change from open to closed, tracked by the
                    // shared showing flag. Passes where the keyboard was already closed report
                    // nothing.
                    if (showing) {
                        // 隐藏软键盘
                        MyUtils.LogTrace("键盘隐藏返回false");
                        callBack.onCallBack(false);
                    }
                    showing = false;
                }
            }
        });
    }
}

/*
 * Handles JPush broadcast intents. Registration, message, notification, rich-push and connection
 * events are logged; opening a notification starts the screen that matches its menu id. initdata
 * first parses each intent's EXTRA into a JpushBean and keeps it in a static map keyed by message
 * id, and the open handler later looks it up there. If MainTabsTeacherActivity is the base of a
 * running task, the bean is posted on EventBus instead of starting an activity. For some menu ids,
 * a background request then clears the home red point.
 */
package com.torlanex.ibabyforteacher.common.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.common.utils.EventType;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SPUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.JpushBean;
import com.torlanex.ibabyforteacher.model.entity.EventMessage;
import com.torlanex.ibabyforteacher.model.requestVO.Delete_RedPoint_CS;
import com.torlanex.ibabyforteacher.view.activities.ActDetailFragmentActivity;
import com.torlanex.ibabyforteacher.view.babyorderaffairs.BabyOrderAffairsDetailsActivity;
import com.torlanex.ibabyforteacher.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibabyforteacher.view.location.WarningRecordsAct;
import com.torlanex.ibabyforteacher.view.login.LoginActivity;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;
import com.torlanex.ibabyforteacher.view.message.SystemMessageActivity;
import com.torlanex.ibabyforteacher.view.notice.NoticeCenterDetailsActivity;
import com.torlanex.ibabyforteacher.view.shuttle.ShuttleDetailActivity;
import com.torlanex.ibabyforteacher.view.statistics.PushMessageDetailsActivity;
import com.torlanex.ibabyforteacher.view.vacate.TeacherVacateDetailsActivity;
import com.torlanex.ibabyforteacher.view.vacatebaby.BabyVacateDetailsActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Tag used only for the Log.i messages about empty EXTRA data.
     */
    private static final String TAG = "JPush";
    /**
     * Static, so a bean parsed when a notification arrives is still there when its open broadcast
     * reaches a new receiver instance. This class only adds entries and never removes them.
     */
    private static Map jpushBeanMap = new HashMap();
    /**
     * Bean found for the notification being opened; static, so it is shared by all receiver
     * instances.
     */
    private static JpushBean jpushBean;
    /**
     * Replaced by a new Gson in each red-point request thread.
     */
    private Gson mGson = null;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Parsing runs before the action is checked, so a bean is stored for every action whose
        // extras carry a non-empty EXTRA.
        initdata(bundle);
        MyUtils.LogTrace("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            MyUtils.LogTrace("[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            MyUtils.LogTrace("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // The custom-message hook has an empty body, so this branch only logs.
            processCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            MyUtils.LogTrace("[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            MyUtils.LogTrace("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            MyUtils.LogTrace("[MyReceiver] 用户点击打开了通知");
            Intent jpushIntent = null;
            // An empty string means no red point to clear; only the switch cases that assign it
            // lead to the delete request.
            String redPointId="";
            // An empty map means this process has parsed no bean yet; that case skips routing and
            // opens the login screen with the raw extras.
            if(jpushBeanMap != null &&  jpushBeanMap.size() != 0){
                // Can be null when this message id had no usable EXTRA. With a null bean and
                // is_fisrt false, nothing is started.
                jpushBean = (JpushBean) jpushBeanMap.get(bundle.getString("cn.jpush.android.MSG_ID"));
                // is_fisrt defaults to true when unset. While it is true, the login screen opens
                // with the bean and the isJpush flag, and the menu routing is skipped.
                boolean isFirst = (Boolean) SPUtils.get(context,"is_fisrt",true);
                if(isFirst){
                    jpushIntent = new Intent(context,LoginActivity.class);
                    jpushIntent.putExtra("isJpush",true);
                    bundle.putSerializable("jpushBean",jpushBean);
                    jpushIntent.putExtras(bundle);
                }else if (jpushBean != null) {
                    // When the main activity already heads a running task, it does the routing
                    // itself: it receives an EventType with code 12 and a map holding the isjpush
                    // flag and the bean, and redPointId stays empty.
                    if (isExistMainActivity(context, MainTabsTeacherActivity.class)) {
                        Map<Object, Object> params = new HashMap<>();
                        params.put("param_isjpush", true);
                        params.put("param_jpushBean", jpushBean);
                        Log.e("极光发送消息","极光发送消息:"+jpushBean.getMenuId());
                        EventBus.getDefault().post(new EventType(12, params));
                    }else {
                        // The menu id picks the target screen and its extras. For example, "69"
                        // opens the activity detail with act_id and the teacher's class id and
                        // sets redPointId to "69", which later clears that red point. An id with
                        // no case leaves jpushIntent null, so nothing starts.
                        switch (jpushBean.getMenuId()) {
                            case "70":
                                /*通知管理*/
                                jpushIntent = new Intent(context, NoticeCenterDetailsActivity.class);
                                jpushIntent.putExtra("noticeId",jpushBean.getId());
                                Log.e("通知详情的id","通知详情的id："+jpushBean.getId());
                                if(jpushBean.getTab()!=null){
                                    // tab is parsed from a string into an int, so a non-numeric
                                    // tab throws NumberFormatException here.
                                    jpushIntent.putExtra("tabId",Integer.parseInt(jpushBean.getTab()));
                                }else {
                                    jpushIntent.putExtra("tabId","1");
                                }
                                break;
                            case "69":
                                /*活动列表*/
                                jpushIntent = new Intent(context, ActDetailFragmentActivity.class);
                                jpushIntent.putExtra("act_id", jpushBean.getId());
                                jpushIntent.putExtra("classId", UserInfoHelper.getInstance().getClassId());
                                redPointId = "69";
                                break;
                            case "96":
                                /*育儿*/
                                jpushIntent = new Intent(context, FindChildcareKnowledgeDetailActivity.class);
                                jpushIntent.putExtra("KNOWLEDGE_ID", jpushBean.getId());
                                redPointId = "96";
                                break;
                            case "118":
                                /*跳转到宝宝事务联系单*/
                                jpushIntent = new Intent(context, BabyOrderAffairsDetailsActivity.class);
                                jpushIntent.putExtra("confessId", jpushBean.getId());
                                jpushIntent.putExtra("isJpush", true);
                                redPointId = "118";
                                break;
                            case "119":
                                /*跳转到宝宝签批*/
                                jpushIntent = new Intent(context, BabyVacateDetailsActivity.class);
                                jpushIntent.putExtra("stuleaveId", jpushBean.getId());
                                jpushIntent.putExtra("isJpush", true);
                                redPointId = "119";
                                break;
                            // This case, like "106" and "666", sets no redPointId, so no red-point
                            // request follows.
                            case "1231":
                                //转班通知
                                jpushIntent = new Intent(context, SystemMessageActivity.class);
                                jpushIntent.putExtra("stuLeaveId", jpushBean.getId());
                                break;
                            case "1241":
                                /*班车列表*/
                                jpushIntent = new Intent(context, ShuttleDetailActivity.class);
                                jpushIntent.putExtra("SHUTTLE_AGENCY_ID",jpushBean.getId());
                                redPointId = "1241";
                                break;
                            case "120":
                                /*老师请假*/
                                jpushIntent = new Intent(context, TeacherVacateDetailsActivity.class);
                                jpushIntent.putExtra("tealeaveId", jpushBean.getId());
                                jpushIntent.putExtra("isJpush", true);
                                redPointId = "120";
                                break;
                            case "106":
                                //校讯通
                                jpushIntent = new Intent(context, PushMessageDetailsActivity.class);
                                // content is the MESSAGE text that initdata copied into the bean.
                                String content = jpushBean.getContent();
                                jpushIntent.putExtra("content", content);
                                break;
                            case "666":
                                //告警
                                jpushIntent = new Intent(context, WarningRecordsAct.class);
                                jpushIntent.putExtra("isJpush", true);
                                break;

                        }
                    }
                }
                if (jpushIntent != null){
                    // NEW_TASK is required because this context belongs to a receiver, not an
                    // activity. CLEAR_TOP finishes anything above an existing instance of the
                    // target.
                    jpushIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(jpushIntent);
                }
                //删除首页红点
                if (!"".equals(redPointId)){
                    // Reached only when a switch case set an id; the EventBus and login paths
                    // leave it empty.
                    reDeleteRedPoint(redPointId);
                }
            }else{
                //打开自定义的Activity
                jpushIntent = new Intent(context, LoginActivity.class);
                // The raw extras go along unparsed, so the login screen gets the message data
                // without a bean.
                jpushIntent.putExtras(bundle);
                jpushIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(jpushIntent);
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            MyUtils.LogTrace("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            MyUtils.LogTrace("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Any other action is only logged.
            MyUtils.LogTrace("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }


    /*初始化jpush的数据*/
    private void initdata(Bundle bundle) {
        // Only extras with EXTRA are parsed; "{}" or an empty string is logged and skipped.
        if (bundle.containsKey("cn.jpush.android.EXTRA")) {
            if("{}".equals(bundle.getString("cn.jpush.android.EXTRA")) || bundle.getString("cn.jpush.android.EXTRA").isEmpty()){
                Log.i(TAG, "自定义消息没有数据");
            }else {
                try {
                    // JSONObject parses first, so malformed text throws JSONException and nothing
                    // is stored. Gson then maps the re-serialized JSON onto JpushBean.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Gson gson = new Gson();
                    JpushBean jpushBean = gson.fromJson(json.toString(), JpushBean.class);
                    String content = bundle.getString("cn.jpush.android.MESSAGE");
                    // The MESSAGE text is stored on the bean, and the "106" route later reads it
                    // back.
                    jpushBean.setContent(content);
                    // Keyed by MSG_ID, the same key NOTIFICATION_OPENED uses for its lookup; a
                    // repeated id replaces the earlier bean.
                    jpushBeanMap.put(bundle.getString("cn.jpush.android.MSG_ID"), jpushBean);
                    //如果消息类型为告警信息，则发布一个通知
                    if(jpushBean != null && !TextUtils.isEmpty(jpushBean.getMenuId()) && "666".equals(jpushBean.getMenuId())){
                        // A "666" message posts this EventMessage when it is received, separately
                        // from any later open.
                        EventBus.getDefault().post(new EventMessage("刷新告警红点"));
                    }
                } catch (JSONException e) {
                    MyUtils.LogTrace("Get message extra JSON error!");
                }
            }
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one log line per extra. NOTIFICATION_ID is read as an int and CONNECTION_CHANGE
        // as a boolean; other keys are read as strings, and EXTRA is expanded by its JSON keys.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // EXTRA that is "{}" or empty adds no line at all.
                if("{}".equals(bundle.getString("cn.jpush.android.EXTRA")) || bundle.getString("cn.jpush.android.EXTRA").isEmpty()){
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // One line per JSON key; for example, EXTRA {"a":"1"} adds
                        // "key:cn.jpush.android.EXTRA, value: [a - 1]". A parse error adds nothing
                        // for EXTRA and only logs.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    MyUtils.LogTrace("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

    /*
     * 判断某Activity是否存在于运行中的任务栈里
     */
    public boolean isExistMainActivity(Context context, Class<?> activity) {
        // Resolves the class to a component; if it does not resolve, the result stays false
        // without querying tasks.
        Intent intent=new Intent(context,activity);
        ComponentName cmpName=intent.resolveActivity(context.getPackageManager());
        boolean flag=false;//true代表存在
        if (cmpName!=null) {
            ActivityManager am=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Checks up to 10 running tasks and compares only each task's base activity, so the
            // activity counts only when it sits at the bottom of a task.
            List<ActivityManager.RunningTaskInfo> taskInfoList=am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo :taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    flag=true;
                    break;
                }
            }
        }
        return flag;
    }
    /**
     * onReceive runs on the main thread, so the request goes on a new thread. It posts a
     * Delete_RedPoint_CS with the session id and menu id to the home red-point URL; the response
     * is only logged, and an IOException is only printed.
     */
    private void reDeleteRedPoint(final String redPointId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Delete_RedPoint_CS delete_redPoint_cs = new Delete_RedPoint_CS();
                delete_redPoint_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                delete_redPoint_cs.setMenuId(redPointId);
                mGson = new Gson();
                String req_data = mGson.toJson(delete_redPoint_cs);
                String url = LoveBabyConfig.home_delete_redpoint_state;
                MyUtils.LogTrace("首页中删除红点的请求数据："+redPointId);
                try {
                    String mRes_data2 = MyOkHttp.getInstance().post(url,req_data);
                    MyUtils.LogTrace("首页中删除红点的返回数据："+mRes_data2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}

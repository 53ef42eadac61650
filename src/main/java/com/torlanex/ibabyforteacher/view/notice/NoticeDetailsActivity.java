/*
 * Shows one school or class notice and lets users with permission delete it. The notice arrives
 * either as a serialized NoticeList_SC_2 in the Intent or, when opened from a push (isJpush), is
 * fetched by id on a background thread. onCreate finds the views, wires the clicks and creates
 * mHandler before initData can start a request that posts back to it. Background threads store
 * server replies in the fields req_data or mRes_data and then send Tag, Tag1 or Tag2; the handler
 * parses the stored reply on the main thread. Deletion goes edit icon, popup, confirm dialog,
 * deleteNotice, then Tag, which reports the notice type to MyInstance's callBacker and closes the
 * screen.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.ActivityDetail_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Id_CS;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeList_SC_3;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailsActivity extends Activity implements OnClickListener {
    private ImageView back;
    private TextView schoolTitleTv;
    private TextView schoolContentTv;
    private TextView schoolDateTv;
    private TextView notice_type;
    private NoticeList_SC_2 noticeList_SC_2;
    private ImageView tv_update;//修改
    private TextView tv_lookObject;
    private TextView tv_title;
    private String type;
    private Context mContext;
    /**
     * Written by the delete thread and read by the handler's Tag case.
     */
    private String req_data = null;  //服务器返回的数据内容(json)

    private Gson gson = null;
    /**
     * Message codes: Tag carries the delete reply, Tag1 a fetched notice, and Tag2 a failed fetch,
     * which is ignored.
     */
    private final int Tag = 1;
    private final int Tag1 = 2;
    private final int Tag2 = 3;
    private boolean isJpush;
    private Handler mHandler = null;
    /**
     * Set only on the push path, where it is the id sent in the detail request.
     */
    private String id = "";
    private String TAG = "ibaby";
    private String mReq_data = null;  //请求的数据内容(json)
    /**
     * Written by requestData and read by the handler's Tag1 case.
     */
    private String mRes_data = null;  //服务器返回的数据内容(json)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_notice_details);
        initView();
        initEvent();
        // Must come before initData, since requestData's thread sends its result to mHandler and
        // would fail if the handler were still null.
        getHandlerMessage();
        initData();
    }

    /**
     * @Description: 消息通知
     */
    private void getHandlerMessage() {
        // Created in onCreate on the main thread, so handleMessage runs there and can update
        // views.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag:
                        try {
                            // The delete reply is JSON with string fields "code" and "message";
                            // code "1" shows a toast, reports type ("school" or "class") and
                            // closes, any other code shows the message, and malformed JSON is only
                            // logged.
                            JSONObject json = new JSONObject(req_data);
                            String message = json.getString("message");
                            String code = json.getString("code");
                            if (code.equals("1")) {
                                if ("1".equals(code)) {
                                    Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();

                                    MyInstance.getInstance().callBacker.onCallBack(type);
                                    finish();
                                }
                            } else {
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case Tag1:
                        // Gson returns null for a null reply, and then nothing changes. On code 1
                        // the notice's date, a numeric string, is parsed as a long and reformatted
                        // as yyyy-MM-dd HH:mm:ss before display. Code 10002 shows the server
                        // message and closes, and other codes leave the screen empty.
                        NoticeList_SC_3 noticeList_SC_3 = gson.fromJson(mRes_data, NoticeList_SC_3.class);
                        MyUtils.LogTrace(TAG + "====返通知详情信息" + mRes_data);
                        if (noticeList_SC_3 != null) {
                            if (noticeList_SC_3.getCode() == 1) {
                                noticeList_SC_2 = noticeList_SC_3.getObject();
                                noticeList_SC_2.setDate(MyDateUtils.getFormatedDateTime("yyyy-MM-dd HH:mm:ss", Long.parseLong(noticeList_SC_2.getDate())));
                                setView();
                            } else if (10002 == noticeList_SC_3.getCode()) {
                                Toast.makeText(mContext, noticeList_SC_3.getMessage(), Toast
                                        .LENGTH_SHORT).show();
                                finish();
                            }
                        }
                        break;
                    case Tag2:
                        break;
                }
            }
        };
    }

    private void initEvent() {
        back.setOnClickListener(this);
        tv_lookObject.setOnClickListener(this);
        tv_update.setOnClickListener(this);
    }

    private void initView() {
        mContext = this;
        gson = new Gson();
        back = (ImageView) findViewById(R.id.back);
        notice_type = (TextView) findViewById(R.id.notice_type);
        schoolTitleTv = (TextView) findViewById(R.id.schoolTitle_tv);
        schoolDateTv = (TextView) findViewById(R.id.schoolDate_tv);
        schoolContentTv = (TextView) findViewById(R.id.schoolContent_tv);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_lookObject = (TextView) findViewById(R.id.tv_lookObject);
        tv_update = (ImageView) findViewById(R.id.tv_update);
    }

    /**
     * On the push path, noticeType "0" means school and any other value, null included, means
     * class. Otherwise type comes straight from the extras, and the view is filled only if a
     * notice was passed.
     */
    private void initData() {
        Intent intent = getIntent();
        isJpush = intent.getBooleanExtra("isJpush", false);
        if (isJpush) {
            id = intent.getStringExtra("id");
            String noticeType = intent.getStringExtra("noticeType");
            if ("0".equals(noticeType)) {
                type = "school";
            } else {
                type = "class";
            }
            requestData();
        } else {
            noticeList_SC_2 = (NoticeList_SC_2) intent.getSerializableExtra("noticeList_Info");
            type = intent.getStringExtra("type");
            if (noticeList_SC_2 != null) {
                setView();
            }
        }
    }

    /**
     * The edit icon shows for users with authority "70"; otherwise it shows only on class notices
     * whose author id equals the current user id. The look-object link shows only for notice type
     * "0". The title and content each go through EmojiParser and then ParseEmojiMsgUtil to become
     * spans. For school notices the label reads parent, teacher or class notice for types "0", "1"
     * or anything else.
     */
    private void setView() {
        //当为超级管理员的时候或者在园级通知模块有修改的权限
        if (UserInfoHelper.getInstance().isHaveAuthority("70")) {
            tv_update.setVisibility(View.VISIBLE);
        } else {
            if (type.equals("class")) {
                if (UserInfoHelper.getInstance().getUserId().equals(noticeList_SC_2.getAuthorId())) {//是自己发的才可以修改
                    tv_update.setVisibility(View.VISIBLE);
                } else {
                    tv_update.setVisibility(View.GONE);
                }
            } else {
                tv_update.setVisibility(View.GONE);
            }
        }
        if (noticeList_SC_2 != null) {
            if (!TextUtils.isEmpty(noticeList_SC_2.getType())) {//不为空进入判断
                if (noticeList_SC_2.getType().equals("0")) {
                    tv_lookObject.setVisibility(View.VISIBLE);
                } else {
                    tv_lookObject.setVisibility(View.GONE);
                }
            } else {
                tv_lookObject.setVisibility(View.GONE);
            }
        } else {
            tv_lookObject.setVisibility(View.GONE);
        }

        String ss = EmojiParser.getInstance(mContext).parseEmoji(noticeList_SC_2.getTitle());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, ss);
        schoolTitleTv.setText(spannableString);
        schoolDateTv.setText(noticeList_SC_2.getAuthor() + "发布于" + noticeList_SC_2
                .getDate());

        ss = EmojiParser.getInstance(mContext).parseEmoji(noticeList_SC_2.getContent());
        spannableString = ParseEmojiMsgUtil.getExpression(mContext, ss);
        schoolContentTv.setText(spannableString);
        switch (type) {
            case "class":
                tv_title.setText("班级通知详情");
                notice_type.setVisibility(View.GONE);
                break;
            case "school":
                tv_title.setText("园级通知详情");
                if (noticeList_SC_2.getType().equals("0")) {
                    notice_type.setText("家长通知：");
                } else if (noticeList_SC_2.getType().equals("1")) {
                    notice_type.setText("老师通知：");
                } else {
                    notice_type.setText("班级通知：");
                }

                break;
        }
    }

    /* 获取notice详情  */
    private void requestData() {
        // The reply is stored in mRes_data before Tag1 is sent, because the handler reads the
        // field rather than the message; an IOException sends Tag2 instead.
        new Thread(new Runnable() {//开子线程联网请求
            @Override
            public void run() {
                ActivityDetail_CS activityDetail_cs = new ActivityDetail_CS();
                activityDetail_cs.setId(id);
                activityDetail_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mReq_data = gson.toJson(activityDetail_cs);
                String url = LoveBabyConfig.noticeDetailJpush_url;
                MyUtils.LogTrace(TAG + "通知详情请求:" + id);
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = Tag2;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    private void initPopupWindow(View v) {
        // Reuses a layout with edit and delete rows and hides the edit row, so only delete
        // remains.
        View view = View.inflate(this, R.layout.growth_delete_popupwindow, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        LinearLayout alter = (LinearLayout) view.findViewById(R.id.alter_lly);
        LinearLayout delete = (LinearLayout) view.findViewById(R.id.delete_lly);
        alter.setVisibility(View.GONE);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                final Dialog dialog = new Dialog(NoticeDetailsActivity.this, R.style.MyDialogTheme);
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
                WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();

                windowParams.gravity = Gravity.CENTER;
                // Sizes come from the display and are truncated to int, for example 1080x1920
                // gives a dialog 756 wide and 768 high.
                p.width = (int) (d.getWidth() * 0.7);    // 宽度设置为屏幕的0.7
                p.height = (int) (d.getHeight() * 0.4);       // 高度设置为屏幕的0.4
                dialog.getWindow().setAttributes(p);     //设置生效
                dialog.setContentView(R.layout.delete_baby_comment_dialog);
                TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
                tv_content.setText("删除本条通知？");
                Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                Button delete_btn = (Button) dialog.findViewById(R.id.delete_btn);
                cancel_btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                delete_btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // deleteNotice only starts a thread, so the dialog closes at once and the
                        // result arrives later through the handler's Tag case.
                        deleteNotice();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Outside touch, focus and a background drawable together let a tap outside the popup
        // dismiss it; it is shown below v, shifted 30px right and 25px down.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transprent)));
        popupWindow.showAsDropDown(v, 30, 25);
    }

    //尝试删除通知
    private void deleteNotice() {
        new Thread() {
            public void run() {
                // Sends the session id and the id of the notice now shown; the reply goes into
                // req_data before Tag is sent, since the handler parses that field.
                Id_CS id_cs = new Id_CS();
                id_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                id_cs.setId(noticeList_SC_2.getId());

                String info = gson.toJson(id_cs);
                String url = LoveBabyConfig.notice_delete_url;
                try {
                    req_data = MyOkHttp.getInstance().post(url, info);
                    MyUtils.SystemOut("删除通知:" + req_data);

                    Message msg = new Message();
                    // The handler treats Tag as the delete result. On
                    // IOException no message is sent and the screen stays open.
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Opening the look-object screen passes the notice id; the link is visible only for notices of
     * type "0".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_update:
                initPopupWindow(tv_update);
                break;
            case R.id.tv_lookObject:
                Intent intent = new Intent(NoticeDetailsActivity.this, LookNoticeObjectActivity.class);
                intent.putExtra("id", noticeList_SC_2.getId());
                startActivity(intent);
                break;

        }
    }
}

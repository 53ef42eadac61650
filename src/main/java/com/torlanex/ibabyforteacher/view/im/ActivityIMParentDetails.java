/*
 * Shows a parent's profile on an IM screen and lets the teacher dial, chat, send a friend request
 * or delete the friend. onCreate reads the "userID" and "allow" extras, builds the handler, then
 * starts the profile request on a worker thread. The worker stores the JSON reply in a field and
 * posts message Tag; the handler, running on the main thread, parses it, fills the views and
 * starts the baby-list request. That reply comes back as message Tag1 and is shown in a ListView
 * whose rows open BabyDetailsActivity. Reply strings pass from worker threads to the handler
 * through shared fields, so each request must finish writing its field before it posts its
 * message.
 */
package com.torlanex.ibabyforteacher.view.im;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.MySharePreference;
import com.torlanex.ibabyforteacher.LoveBabyApplication;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.im.DemoHelper;
import com.torlanex.ibabyforteacher.common.im.db.UserDao;
import com.torlanex.ibabyforteacher.common.utils.FastBlurUtil;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.IM_deleteFriend_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ParentInfo_CS;
import com.torlanex.ibabyforteacher.model.requestVO.SessionId_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MyBaby_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MyBaby_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ParentInfo_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ParentInfo_SC_2;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.personal.ParentDetailsBabyAdappter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityIMParentDetails extends Activity implements View.OnClickListener {

    @BindView(R.id.back)            ImageView                       mBack;
    @BindView(R.id.delete)          TextView                        mDelete;
    @BindView(R.id.blurImage)       ImageView                       blurImage;
    @BindView(R.id.iv_icon)         CircleImageView                 iv_icon;
    @BindView(R.id.tv_name)         TextView                        tv_name;
    @BindView(R.id.iv_sex)          ImageView                       iv_sex;
    @BindView(R.id.tv_age)          TextView                        tv_age;
    @BindView(R.id.tv_address)      TextView                        tv_address;
    @BindView(R.id.adrees_layout)   LinearLayout                    adrees_layout;
    @BindView(R.id.tv_introduction) TextView                        tv_introduction;
    @BindView(R.id.tv_roleName)     TextView                        tv_roleName;
    @BindView(R.id.myBaby_ListView) ListView                        mListView;
    @BindView(R.id.message)         TextView                        mMessage;
    @BindView(R.id.phone)           TextView                        mPhone;
    @BindView(R.id.add)             TextView                        mAdd;
    @BindView(R.id.bar)             RelativeLayout  bar;                                    //底部bar背景

    private Context                 mContext;
    private String                  avatar;
    private ParentDetailsBabyAdappter mAdapter;
    private String                  userID;
    /**
     * Copied from the "allow" extra; when false the bottom action bar is hidden.
     */
    private boolean isAllow;

    /**
     * Request and reply JSON of the profile call; getData's worker writes mRes_data before posting
     * Tag, and the handler reads it.
     */
    private String mReq_data = null;
    private String mRes_data = null;
    /**
     * Request and reply JSON of the baby-list call, written by getBadyData's worker before it
     * posts Tag1.
     */
    private String res_data = null;
    private String req_data = null;
    private Gson mGson = null;
    /**
     * The two what-codes that tell handleMessage which reply has arrived: 1 for the profile, 2 for
     * the baby list.
     */
    private final int Tag = 1;
    private final int Tag1 = 2;
    private ProgressDialog progressDialog;
    private Handler mHandler = null;

    private ParentInfo_SC parentInfo_Sc = null;
    private ParentInfo_SC_2 parentInfo_SC_2 ;
    private MyBaby_SC myBaby_SC;
    private int flag ;
    /**
     * Backing list handed to the adapter; the handler appends to it and row clicks read it by
     * position.
     */
    private List<MyBaby_SC_2> mDadas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_parent_details);
        ButterKnife.bind(this);

        init();
        // The handler must exist before getData starts, because the worker thread posts to
        // mHandler as soon as its reply arrives.
        getHandlerMessage();
        getData();
    }
    private void init() {
        mContext = this;
        mGson = new Gson();
        // The launching intent must carry extras, since getExtras returns null when it has none
        // and the next lines read from the bundle directly.
        Bundle bundle = getIntent().getExtras();
        userID = bundle.getString("userID");
        isAllow = bundle.getBoolean("allow");
        mMessage.setOnClickListener(this);
        mPhone.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mDelete.setOnClickListener( this);
        //如果获取过来的参数是true就显示删除
        if (isAllow){
            flag = 1;
            bar.setVisibility(View.VISIBLE);
            if (flag == 0) {
                mPhone.setVisibility(View.GONE);
            } else {
                mPhone.setVisibility(View.VISIBLE);
            }
        }else {
            bar.setVisibility(View.GONE);
        }
        // Runs after the allow branch, so on the user's own profile the bar is always hidden,
        // whatever "allow" says. INVISIBLE keeps the bar's space in the layout.
        if (UserInfoHelper.getInstance().getUserId().equals(userID)){
            bar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取handler信息
     */
    private void getHandlerMessage() {
        // Built on the main thread from onCreate, so the no-argument Handler uses the main Looper
        // and handleMessage may touch views.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Tag){
                    parentInfo_Sc = mGson.fromJson(mRes_data,ParentInfo_SC.class);
                    parentInfo_SC_2 = parentInfo_Sc.getObject();
                    // Only a profile with a non-empty name fills the screen and triggers the
                    // baby-list request, so the second call depends on a valid first reply.
                    if (parentInfo_SC_2 != null && parentInfo_SC_2.getName().length() > 0) {
                        updateView(parentInfo_SC_2);
                        getBadyData( );
                    }
                }else if (msg.what == Tag1){
                    myBaby_SC = mGson.fromJson(res_data,MyBaby_SC.class);
                    MyUtils.LogTrace("我的宝贝的数据：" + myBaby_SC.getObject());
                    // Appends rather than replaces, so the list keeps any rows it already holds.
                    mDadas.addAll(myBaby_SC.getObject());
                    showListView();
                }

            }
        };

    }

    /**
     * 更新view
     */
    private void updateView(final ParentInfo_SC_2 data){

        // 背景毛玻璃图片
        new Thread(){
            public void run() {
                final Bitmap blurBitmap2 = FastBlurUtil.GetUrlBitmap(data.getPhotoUrl(), 5);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        blurImage.setImageBitmap(blurBitmap2);
                    }
                });
            }
        }.start();
        // Kept for the message and add buttons, which save it in MySharePreference under userID +
        // "_avatar".
        avatar = data.getPhotoUrl();
        // 加载头像
        MyGlide.getInstance().load(mContext, data.getPhotoUrl(), iv_icon, R.mipmap.icon_defalt_head);
        String sex = data.getSex( );
        if ( sex != null ){
            // A null sex or any value other than "0" or "1" leaves iv_sex showing its layout
            // default.
            switch (sex){
                case "0":// 表示男
                    iv_sex.setImageResource(R.mipmap.man);
                    break;
                case "1":// 表示女
                    iv_sex.setImageResource(R.mipmap.woman);
                    break;
                default:
                    break;
            }
        }
        tv_age.setText(data.getAge());
        tv_name.setText(data.getName());

        // Joins the non-empty parts with spaces: province "A", city "B" and an empty county give
        // "A B ". If all three are empty, the address row is made INVISIBLE and keeps its space.
        String address = "";
        if (!TextUtils.isEmpty(data.getProvince())){
            address = address + data.getProvince() + " ";
        }
        if (!TextUtils.isEmpty(data.getCity())){
            address = address + data.getCity() + " ";
        }
        if (!TextUtils.isEmpty(data.getCounty())) {
            address = address + data.getCounty();
        }
        if (TextUtils.isEmpty(address)){
            adrees_layout.setVisibility(View.INVISIBLE);
        }else{
            tv_address.setText(address);
        }
        // A non-empty introduction goes through ParseEmojiMsgUtil.getExpression before display; an
        // empty one shows the fixed text "暂无简介".
        if (!TextUtils.isEmpty(data.getIntroduction())) {
            tv_introduction.setText(ParseEmojiMsgUtil.getExpression(this, data.getIntroduction()));
        } else {
            tv_introduction.setText("暂无简介");
        }
        tv_roleName.setText(data.getRoleName());
    }


    /**
     * Posts the parent's userId with the current session to parent_info_url. On an IOException
     * only the stack trace is printed and no message is sent, so the views keep their layout
     * values.
     */
    private void getData( ){
        new Thread(){
            public void run() {
                ParentInfo_CS parentInfo_cs = new ParentInfo_CS();
                parentInfo_cs.setUserId(userID);
                parentInfo_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mReq_data = mGson.toJson(parentInfo_cs);
                MyUtils.LogTrace("家长个人详情的返回数据:" + " id=" + userID);

                String url = LoveBabyConfig.parent_info_url;
                try {
                    // A blocking network call, which is why it runs on this worker thread rather
                    // than the main thread.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("家长个人详情的返回数据：" + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Requests the parent's baby list, sending session, parent userId and school id to
     * parent_listBaby_url. On success it posts Tag1; on an IOException it sends nothing.
     */
    private void getBadyData( ){
        new Thread(){
            public void run() {
                SessionId_CS sessionId_CS = new SessionId_CS();
                sessionId_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                sessionId_CS.setUserId(userID);
                sessionId_CS.setSchoolId(UserInfoHelper.getInstance().getShoolId());

                req_data = mGson.toJson(sessionId_CS);
                MyUtils.LogTrace("家长个人详情请求：" + userID );
                String url = LoveBabyConfig.parent_listBaby_url;

                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("家长个人详情返回："+ res_data );
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    private void showListView() {
        // The adapter and the click listener are set up only on the first call; later calls leave
        // both as they are.
        if (mAdapter == null){
            mListView = (ListView) findViewById(R.id.myBaby_ListView);
            mAdapter = new ParentDetailsBabyAdappter(ActivityIMParentDetails.this,mDadas);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ActivityIMParentDetails.this,BabyDetailsActivity.class);
                    // The position indexes mDadas, the list the adapter shows, and the selected
                    // row's id is passed as the "Id" extra.
                    intent.putExtra("Id", mDadas.get(position).getId());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back: // 返回键
                this.finish();
                break;
            case R.id.phone: // 打电话
                // Ignored until the profile has loaded, because the phone number comes from
                // parentInfo_SC_2.
                if (parentInfo_SC_2 == null) {
                    break;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"+parentInfo_SC_2.getPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.message: // 发信息
                // The nickname is read from the displayed name. It is saved with the avatar under
                // keys built from the id (for id "u1": "u1_nick" and "u1_avatar") before this
                // screen closes.
                String nick = tv_name.getText().toString();
                ViewHelper.openChating(mContext, userID, nick);
                MySharePreference.put(LoveBabyApplication.appContext, userID+"_nick", nick);
                MySharePreference.put(LoveBabyApplication.appContext, userID+"_avatar", avatar);
                this.finish();
                break;
            case R.id.add:  // 加好友
                addContact();
                break;
            case R.id.delete: // 删除好友
                deleteContact(userID);
                break;
            default:
                break;
        }
    }
    /**
     * Shows a progress dialog and saves nick and avatar as the message button does, then sends the
     * friend request through EMClient on a worker thread with a fixed reason. Both outcomes close
     * the dialog on the UI thread; a failure's toast also shows the exception message.
     */
    public void addContact(){
        progressDialog = new ProgressDialog(this);
        String stri = getResources().getString(R.string.Is_sending_a_request);
        progressDialog.setMessage(stri);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        String nick = tv_name.getText().toString();
        MySharePreference.put(LoveBabyApplication.appContext, userID+"_nick", nick);
        MySharePreference.put(LoveBabyApplication.appContext, userID+"_avatar", avatar);

        new Thread(new Runnable() {
            public void run() {
                try {
                    // demo use a hardcode reason here, you need let user to input if you like
                    String s = "请求加好友";
                    EMClient.getInstance().contactManager().addContact(userID, s);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s1 = getResources().getString(R.string.send_successful);
                            Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s2 = getResources().getString(R.string.Request_add_buddy_failure);
                            Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 删除联系人
     */
    public void deleteContact(final String username) {
        final String st1 = getResources().getString(R.string.deleting);
        final String st2 = getResources().getString(R.string.Delete_failed);
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(st1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                IM_deleteFriend_CS del_cs = new IM_deleteFriend_CS();
                del_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                del_cs.setUid(UserInfoHelper.getInstance().getUserId());
                // The server request uses the userID field while the local steps use username; the
                // only call passes userID, so both refer to the same contact.
                del_cs.setHid(userID);
                String req = mGson.toJson(del_cs);
                String url = LoveBabyConfig.IM_deleteFriend_url;
                try {
                    // The reply is only logged, not parsed, so any reply that raises no
                    // IOException goes on to the local deletions.
                    String res = MyOkHttp.getInstance().post( url, req );
                    MyUtils.LogTrace("好友请求返回：" + res);

                    EMClient.getInstance().contactManager().deleteContact(username);
                    // remove user from memory and database
                    UserDao dao = new UserDao(mContext);
                    dao.deleteContact(username);
                    DemoHelper.getInstance().getContactList().remove(username);

                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(mContext, st2 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }

            }
        }).start();

    }
}

/*
 * Shows a paged list of mailbox letters requested with isReply "0", grouped under date headers,
 * with pull-to-refresh paging and a multi-select delete mode. The first load runs
 * onActivityCreated, then initView, lazyLoad, initData (which builds the Handler) and requestData.
 * A worker thread posts JSON, stores the reply in a field and sends a message, and the Handler
 * parses it on the UI thread and rebuilds the rows. Later top and bottom pulls go through
 * doInBackground and onPostExecute, called by MyPullRefreshScrollview. In delete mode, row clicks
 * fill isSelected; the delete bar then leads through DeleteMessage, a confirm dialog,
 * requestDeleteMessage and the Tag3 message, which reloads the first page.
 */
package com.torlanex.ibabyforteacher.view.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.DeleteMessage_CS;
import com.torlanex.ibabyforteacher.model.requestVO.DeleteMessage_CS_2;
import com.torlanex.ibabyforteacher.model.requestVO.DeleteMessage_CS_2s;
import com.torlanex.ibabyforteacher.model.requestVO.MailboxList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.DeleteMessage_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MailboxList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MailboxList_SC_2;
import com.torlanex.ibabyforteacher.view.BaseFragment1;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements doInBackground and onPostExecute for the MyPullRefreshScrollview registered in
 * initView, and onClick for the delete bar.
 */
public class FragmentNoAnswer extends BaseFragment1 implements MyPullRefreshScrollviewInterface ,View.OnClickListener{
    private Context mContext = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    private View mItem_head = null;
    private View mItem_list_item = null;
    private LayoutInflater mInflater = null;

    /**
     * Request and response JSON for the list call, written on worker threads and read by the
     * Handler once the message arrives; the fields ending in 1 do the same job for the delete
     * call.
     */
    private String mReq_data = null;
    private String mRes_data = null;
    private String mReq_data1 = null;
    private String mRes_data1 = null;
    private Gson mGson = null;
    /**
     * The what codes of the two messages: Tag for a list response, Tag3 for a delete response.
     */
    final private int Tag = 1;
    final private int Tag3 = 3;

    private Handler mHandler =  null;
    private String sessionId = null;
    private String schoolId = null;
    private String userId = null;
    /**
     * Paging state: startIndex stays 0, so every top refresh asks for the first page. insert_start
     * is the offset of the next bottom load: after a first page of 10 it is 10, and a bottom load
     * returning 7 moves it to 17. lastTime is the currentTime sent with bottom loads, copied from
     * startRefreshTime only once a top response has been handled.
     */
    private int startIndex = 0;
    private int  pageSize = 10;
    private String lastTime = null;
    private String startRefreshTime=null;
    private MailboxList_SC mailboxList_sc=null;
    private List<MailboxList_SC_2> mailboxList_sc_2s =null;
    private int insert_start = 0;
    /**
     * Set in onActivityCreated and cleared by lazyLoad after initData, so the first load happens
     * only once.
     */
    private boolean isPrepared;
    private View view = null;
    private MyDefaultView mdv;
    private DeleteMessage_CS_2s deleteMessage_cs_2s = null;
    private List<DeleteMessage_CS_2s> deleteMessage_cs_2ses = null;
    private List<DeleteMessage_CS> deleteMessage_cses=null;
    private DeleteMessage_T_SC deleteMessage_t_sc=null;
    private LinearLayout delete_lly;

    private MyProgressDialog pd;

    //是否处于删除模式
    public boolean isDelect;
    //保存选中的是哪几个
    private  HashMap<String,Boolean>isSelected;
    @Override
    protected void lazyLoad() {
        // Loads only when the views exist and isVisible is true; otherwise nothing happens until a
        // later call.
        if (!isPrepared || !isVisible) {
            return;
        }

        // 填充各控件的数据
        initData();
        isPrepared = false;
    }

    public void onCallForActivity() {
        // Delete mode toggles only when rows exist. The selection is cleared so ids from an
        // earlier session are not deleted, and the rows are rebuilt so their checkboxes show or
        // hide.
        if(mailboxList_sc_2s != null&&mailboxList_sc_2s.size()>0){
            isDelect = !isDelect;
            isSelected.clear();
            updateView();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(),R.layout.fragment_mailbox,null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come before lazyLoad, because the Handler and updateView use mdv, view,
        // the container and the delete bar that it sets up.
        initView();
        isPrepared = true;
        lazyLoad();
    }

    private void initView(){
        mContext = getActivity();
        pd = new MyProgressDialog(mContext);
        isSelected = new HashMap<String, Boolean>();
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        delete_lly = (LinearLayout) view.findViewById(R.id.delete_lly);
        delete_lly.setOnClickListener(this);
        pullToRefreshScrollView = (PullToRefreshScrollView)view.findViewById(R.id.pull_refresh_scrollview);
        // The wrapper drives the pull gestures and calls back into doInBackground and
        // onPostExecute through the registered interface.
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview(mContext, pullToRefreshScrollView);
        mprs.registerInterface(this);
        mdv = new MyDefaultView(mContext);
    }

    private void initData(){
        // Gson and the session, school and user ids must be set before requestData, which builds
        // its request body from them.
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        schoolId = UserInfoHelper.getInstance().getShoolId();
        userId = UserInfoHelper.getInstance().getUserId();
        messageHandler();
        requestData();
    }

    private void messageHandler(){
        // Created inside onActivityCreated, so the Handler is bound to the UI thread and
        // handleMessage can change views.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any exception from parsing or a null response is only printed, so the screen
                // stays as it was.
                try {
                    switch (msg.what) {
                        case Tag:
                            mailboxList_sc = mGson.fromJson(mRes_data, MailboxList_SC.class);
                            mailboxList_sc_2s = mailboxList_sc.getObject();
                            // mdv.refresh gets the response code and item count and returns
                            // whether the list should be drawn; on false the rows and delete bar
                            // are cleared instead.
                            boolean bol =  mdv.refresh((ViewGroup) view,mailboxList_sc.getCode(),mailboxList_sc_2s.size());
                            if(bol){
                                // The next bottom load starts right after the first page:
                                // insert_start becomes pageSize, 10.
                                insert_start = pageSize;
                                lastTime = startRefreshTime;
                                updateView();
                            }
                            else{
                                delete_lly.setVisibility(View.GONE);
                                isDelect = false;
                                mLayout_Container.removeAllViews();
                                lastTime = startRefreshTime;
                            }
                            break;

                        case Tag3:
                            deleteMessage_t_sc =mGson.fromJson(mRes_data1,DeleteMessage_T_SC.class);
                            // Here the code is compared as the string "1"; onPostExecute compares
                            // the list response code with the int 1.
                            if(deleteMessage_t_sc.getCode().equals("1")){
                                SimplexToast.show(getActivity(),"删除成功");
                                deleteMessage_cses =null;
                                // After a successful delete the selection and delete mode are
                                // reset, the first page is fetched again, and callBacker2 is told
                                // with a text message.
                                isSelected = new HashMap<String, Boolean>();
                                isDelect = false;
                                requestData();
                                MyInstance.getInstance().callBacker2.onCallBack("删除了信件");
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
    // 请求删除信件
    private void requestDeleteMessage(final List<DeleteMessage_CS> deleteMessage_cses){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The body holds the session id and one DeleteMessage_CS_2s per selected id, in
                // the order of the list passed in.
                DeleteMessage_CS_2 deleteMessage_cs_2 = new DeleteMessage_CS_2();
                deleteMessage_cs_2.setSessionId(sessionId);
                deleteMessage_cs_2ses = new ArrayList<DeleteMessage_CS_2s>();
                for(int i=0;i<deleteMessage_cses.size();i++){
                    deleteMessage_cs_2s = new DeleteMessage_CS_2s();
                    deleteMessage_cs_2s.setId(deleteMessage_cses.get(i).getId());
                    deleteMessage_cs_2ses.add(deleteMessage_cs_2s);
                }
                deleteMessage_cs_2.setIds(deleteMessage_cs_2ses);
                mReq_data1 = mGson.toJson(deleteMessage_cs_2);
                MyUtils.SystemOut("====未回复删除的数据===="+mReq_data1);
                String url = LoveBabyConfig.mailbox_delete_url;
                try {
                    // This blocking post runs on the worker thread. On IOException no message is
                    // sent, so the Handler never runs for this call.
                    mRes_data1 = MyOkHttp.getInstance().post(url,mReq_data1);
                    MyUtils.SystemOut("====未回复删除的数据的结果===="+mRes_data1);
                    //handler发数据
                    Message msg = new Message();
                    msg.what = Tag3;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 请求数据
    public void requestData(){
        new Thread(new Runnable() {
            public void run() {
                // The time formatted to the second is both sent as currentTime and kept in
                // startRefreshTime, which the Handler later copies into lastTime so bottom loads
                // reuse it.
                Date date  = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentTime = dateFormat.format(date);
                startRefreshTime = currentTime;
                MailboxList_CS mailboxList_cs = new MailboxList_CS();
                mailboxList_cs.setSessionId(sessionId);
                mailboxList_cs.setSchoolId(schoolId);
                // startIndex is 0 here, so requestData always fetches the first page.
                mailboxList_cs.setStartIndex(startIndex);
                mailboxList_cs.setIsReply("0");
                mailboxList_cs.setPageSize(pageSize);
                mailboxList_cs.setCurrentTime(currentTime);
                mReq_data = mGson.toJson(mailboxList_cs);
                MyUtils.SystemOut("====未回复请求的数据===="+mReq_data);
                String url = LoveBabyConfig.mailbox_listForPresident_url;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url,mReq_data);
                    MyUtils.SystemOut("====未回复请求的结果===="+mRes_data);
                    //handler发数据
                    Message msg = new Message();
                    msg.what = Tag;
                    // The Handler reads mRes_data, set just above, when it handles this message on
                    // the UI thread.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void updateView(){
        // A full rebuild. A date header is added before the first item and whenever the day part
        // changes from the item before it; the day part is the text before the first space. For
        // example, two items on one day and one on the next give header, item, item, header, item.
        mLayout_Container.removeAllViews();
        String date = null;
        for (int i=0;i<mailboxList_sc_2s.size();i++){
            // For the first item, date is set to its own day, so after its header the equality
            // branch below adds the item itself.
            if(i==0){
                date = mailboxList_sc_2s.get(i).getDate().split(" ")[0];
                addheadView(i);
            }

            String tempDate = mailboxList_sc_2s.get(i).getDate().split(" ")[0];
            if(date.equals(tempDate)){
                addItemView(i);
            }
            else{
                addheadView(i);
                addItemView(i);
                date = tempDate;
            }
        }


    }

    private void  insertView(int start, int end){
        // Compares against the day of the item just before start, so appended rows stay under the
        // current header when the day has not changed. This needs start of at least 1, which
        // onPostExecute checks with start > 0.
        String tempDate = mailboxList_sc_2s.get(start-1).getDate().split(" ")[0];
        for (int i=start;i<end;i++){
            String date = mailboxList_sc_2s.get(i).getDate().split(" ")[0];
            if(date.equals(tempDate)){
                addItemView(i);
            }
            else{
                addheadView(i);
                addItemView(i);
                tempDate = date;
            }
        }
    }

    private void addheadView(int id){
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView date = (TextView) mItem_head.findViewById(R.id.date);
        // Grouping compares the raw date text, but the header shows the day part of
        // MyDateUtils.formatDateTime's result.
        date.setText(MyDateUtils.formatDateTime(mailboxList_sc_2s.get(id).getDate()).split(" ")[0]);
    }

    private void addItemView(int item_id){
        mItem_list_item = mInflater.inflate(R.layout.mailbox_list_item, null);
        mLayout_Container.addView(mItem_list_item);
        TextView title = (TextView) mItem_list_item.findViewById(R.id.title);
        TextView content = (TextView) mItem_list_item.findViewById(R.id.content);
        ImageView view = (ImageView) mItem_list_item.findViewById(R.id.img);
        final CheckBox checkBox = (CheckBox) mItem_list_item.findViewById(R.id.img_delete_select);
        checkBox.setButtonDrawable(R.drawable.drawable_check2_select);
        String unicode = EmojiParser.getInstance(mContext).parseEmoji(mailboxList_sc_2s.get(item_id).getTitle());
        SpannableString  spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
        title.setText(spannableString);

        unicode = EmojiParser.getInstance(mContext).parseEmoji(mailboxList_sc_2s.get(item_id).getContent());
        spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
        content.setText(spannableString);
        // Captured as final for the click listeners below.
        final String mail_id = mailboxList_sc_2s.get(item_id).getId();
        // In delete mode a row click toggles its checkbox and records the new state. Unchecked
        // rows stay in the map with false, and DeleteMessage skips them.
        if(isDelect){
            checkBox.setVisibility(View.VISIBLE);
            // Each row sets the delete bar's visibility, and every row sets it the same way for
            // one isDelect value.
            delete_lly.setVisibility(View.VISIBLE);
            mItem_list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    checkBox.toggle();// 切换CheckBox的选中状态
                    // 调整选定条目
                    boolean flag =  checkBox.isChecked();
                        if (flag) {
                            isSelected.put(mail_id, true);
                        } else {
                            isSelected.put(mail_id, false);
                        }

                }
            });

        }
        else{
            checkBox.setVisibility(View.GONE);
            delete_lly.setVisibility(View.GONE);
            mItem_list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A callback is registered before the detail screen opens, and it reloads the
                    // first page when the detail screen reports "3".
                    MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                        @Override
                        public void onCallBack(String var) {
                            if(var.equals("3")){
                                requestData();
                            }
                        }
                    });
                    Intent intent = new Intent(getActivity(),MailboxDateilsActivity.class);
                    intent.putExtra("MAIL_ID",mail_id);
                    intent.putExtra("type","3");
                    startActivityForResult(intent, 100);
                }
            });

        }

    }


    /**
     * 子线程中请求新的数据
     *<p>
     *onRefresh和onPullUpToRefresh调用的方法
     *在该方法中准备请求
     *return 请求地址和请求数据
     */
    @Override
    public List doInBackground(int type) {
        // Only builds the request; the wrapper sends it and passes the reply to onPostExecute.
        // Type 1 (top) takes a fresh timestamp and index 0. Other types page from insert_start
        // with the saved lastTime. The list returns the url first and the body second.
        MailboxList_CS mailboxList_cs = new MailboxList_CS();
        mailboxList_cs.setSessionId(sessionId);
        mailboxList_cs.setSchoolId(schoolId);
        mailboxList_cs.setIsReply("0");
        mailboxList_cs.setPageSize(pageSize);
        if(type == 1){
            Date date  = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = dateFormat.format(date);
            startRefreshTime = currentTime;
            mailboxList_cs.setStartIndex(startIndex);
            mailboxList_cs.setCurrentTime(currentTime);
        }
        else{
            mailboxList_cs.setStartIndex(insert_start);
            mailboxList_cs.setCurrentTime(lastTime);
        }

        mReq_data = mGson.toJson(mailboxList_cs);
        MyUtils.SystemOut("====刷新未回复请求的数据===="+mReq_data);
        String url = LoveBabyConfig.mailbox_listForPresident_url;
        List<String> data = new ArrayList<>();
        data.add(url);
        data.add(mReq_data);
        return data;
    }

    /**
     *子线程获取数据后通知主线程在regist中已注册监听数据的callback实例调用该方法
     *<p>
     * 在主线程刷新数据
     *@param result 子线程网络请求返回结果json数据
     * @param type 刷新的类型  1是顶部刷新 其他是底部刷新
     */
    @Override
    public void onPostExecute(String result, int type) {
        MailboxList_SC result_Data = mGson.fromJson(result,MailboxList_SC.class);
        MyUtils.SystemOut("====刷新未回复返回的数据===="+result);
        // Any code other than 1 only logs the message and leaves the list and paging state
        // unchanged.
        if(result_Data.getCode()!=1){
            MyUtils.LogTrace(""+result_Data.getMessage());
        }
        else{
            if(type == 1){
                //顶部刷新
                isSelected.clear();
                mailboxList_sc_2s = result_Data.getObject();
                mdv.refresh((ViewGroup) view,result_Data.getCode(),mailboxList_sc_2s.size());
                if(mailboxList_sc_2s.size()>0){
                    insert_start = pageSize;
                    lastTime = startRefreshTime;
                    updateView();
                }
                else{
                    delete_lly.setVisibility(View.GONE);
                    isDelect = false;
                    mLayout_Container.removeAllViews();
                    // An empty top refresh resets insert_start to 0, so the next bottom load
                    // starts at the beginning.
                    insert_start = 0;
                    lastTime = startRefreshTime;
                }
            }
            else{
                //底部刷新
                insert_start+=result_Data.getObject().size();
                if(result_Data.getObject().size()<=0){
                    SimplexToast.show(mContext,"没有更多数据了");
                }
                else{
                    // start is the old size. If rows already exist, only the new items are
                    // appended through insertView; otherwise mdv is refreshed and the whole list
                    // is rebuilt.
                    int start = mailboxList_sc_2s.size();
                    for(int i=0;i<result_Data.getObject().size();i++){
                        mailboxList_sc_2s.add(result_Data.getObject().get(i));
                    }
                    int end = mailboxList_sc_2s.size();
                    if(start > 0){
                        insertView(start,end);
                    }
                    else{
                        mdv.refresh((ViewGroup) view,result_Data.getCode(),end);
                        updateView();
                    }
                }
            }

        }
    }


    @Override
    public void onPause() {
        // Leaving the fragment turns off delete mode; the rows are rebuilt the next time
        // updateView runs.
        isDelect = false;
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_lly:
                //删除
                DeleteMessage();
                break;
            default:
                break;
        }
    }

    private void DeleteMessage(){
        // The map can hold only false entries, so the count is checked again after filtering
        // below.
        if (isSelected.size() <=0) {
            SimplexToast.show(getActivity(), "请选择要删除的信件");
        } else {
            deleteMessage_cses = new ArrayList<DeleteMessage_CS>();
            Iterator it = isSelected.entrySet().iterator();
            while (it.hasNext()) {
                // Raw iterator, so each entry is cast back to String and Boolean.
                Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>) it.next();
                if (entry.getValue()) {
                    DeleteMessage_CS deleteMessage_cs = new DeleteMessage_CS();
                    deleteMessage_cs.setId(entry.getKey());
                    deleteMessage_cses.add(deleteMessage_cs);
                }
            }
            if(deleteMessage_cses.size()<=0){

                SimplexToast.show(getActivity(), "请选择要删除的信件");
            }
            else{
                // Deletion starts only when the dialog is confirmed; cancelling keeps the
                // selection and delete mode.
                pd.showDialog2("删除选择的信件？",true,new MyProgressDialog.DialogListener(){
                    @Override
                    public void onDialogClickListener(boolean confirm, String returnStr) {
                        if(confirm){
                            requestDeleteMessage(deleteMessage_cses);
                        }
                    }
                } );
            }
        }
    }
}

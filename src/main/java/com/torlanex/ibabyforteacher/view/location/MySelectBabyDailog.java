/*
 * Shows the babies already attached to one fence and lets the user remove them one at a time, or
 * go to SelectBabyActivity to add more. onCreate binds the list passed to the constructor to a
 * RecyclerView adapter. A row's delete icon calls requestDeleteFencingBaby, which posts the
 * request on a worker thread and sends the row position and terminal id to mHandler in a Message.
 * The handler parses the stored response on the handler's thread. When the response code is "1" it
 * removes the row, switches between the list and the empty placeholder, and notifies the
 * PriorityListener. The constructor stores the caller's list reference, so removals also change
 * the caller's list.
 */
package com.torlanex.ibabyforteacher.view.location;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.DividerItemDecoration;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.FencingDeleteBaby_CS;
import com.torlanex.ibabyforteacher.model.responseVO.FencingBabysList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.FencingDeleteBaby_SC;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MySelectBabyDailog extends Dialog{
    private String fencID;
    private PriorityListener listener;
    private String mReq_delete_data;
    /**
     * Written by the worker thread and read later by the handler; the handler reads this field,
     * not the Message, to get the server reply.
     */
    private String mRes_delete_data;
    private RecyclerView mRecylerView;
    /**
     * Replaced by the constructor argument, which must be non-null because onCreate calls size()
     * on it before building the adapter.
     */
    private List<FencingBabysList_SC_2> babyList=new ArrayList<>();
    private CommonAdapter<FencingBabysList_SC_2> adapetr;
    private Gson mGson;
    private LinearLayout noDatall;
    private ProgressDialog progressDialog;
    private Context mContext;
    /**
     * Message code that the worker sends and mHandler's switch matches.
     */
    private final int mTag_1=0X01;

    /**
     * themeResId goes straight to Dialog; fencID is later sent both to SelectBabyActivity and in
     * every delete request.
     */
    public MySelectBabyDailog(Context context,int themeResId, String fencID, List<FencingBabysList_SC_2>  watchList2List, PriorityListener listener) {
        super(context, themeResId);
        mContext = context;
        this.listener=listener;
        this.babyList=watchList2List;
        this.fencID=fencID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_baby_fence);
        ImageView closeIv=(ImageView)findViewById(R.id.close_iv);
        LinearLayout addBabyLl=(LinearLayout)findViewById(R.id.add_baby_ll);
        noDatall=(LinearLayout)findViewById(R.id.no_data_ll);
        mGson=new Gson();
        // Back key and outside touches do not close the dialog, so only the close icon or the add
        // row closes it.
        setCancelable(false);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addBabyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the fence id under the "fencID" extra, then closes this dialog so the
                // list is not left showing stale data behind the new screen.
                Intent intent=new Intent(mContext, SelectBabyActivity.class);
                intent.putExtra("fencID",fencID);
                mContext.startActivity(intent);
                dismiss();
            }
        });
        mRecylerView=(RecyclerView)findViewById(R.id.recylerView);
        mRecylerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecylerView.addItemDecoration(new DividerItemDecoration(mContext,LinearLayoutManager.VERTICAL));
        // Only one view is hidden here; the other keeps whatever visibility the layout gives it,
        // so with 0 babies the placeholder shows and with 1 or more the list shows.
        if (babyList.size()<1){
            mRecylerView.setVisibility(View.GONE);
        }else{
            noDatall.setVisibility(View.GONE);
        }
        // The adapter is built on the same babyList object that the handler removes from, so
        // notifyDataSetChanged is enough to refresh it.
        adapetr=new CommonAdapter<FencingBabysList_SC_2>(mContext,R.layout.dialog_baby_item,babyList) {
            @Override
            protected void convert(ViewHolder holder, final FencingBabysList_SC_2 bindWatch_list_2, final int postition) {
               CircleImageView babyIconIv=holder.getView(R.id.baby_icon_iv);
               TextView babyNameTv=holder.getView(R.id.tv_babyName);
               TextView classNameTv=holder.getView(R.id.tv_classname);
                ImageView sexIv=(ImageView)holder.getView(R.id.sex);
                ImageView deleteIv=(ImageView)holder.getView(R.id.delete);
                final String  name = bindWatch_list_2.getName();
                final String photoUrl = bindWatch_list_2.getPhotoUrl();
                String sex = bindWatch_list_2.getSex();
                String id = bindWatch_list_2.getId();
                final String terminalid = bindWatch_list_2.getTerminalid();
                String className = bindWatch_list_2.getClassName();
                MyUtils.LogTrace("列表的Student=="+"ID"+id);
                // A sex of "0" shows the man icon and "1" shows the woman icon; any other value
                // sets no icon on this row.
                switch (sex){
                    case "0":
                        sexIv.setImageResource(R.mipmap.man);
                        break;
                    case "1":
                        sexIv.setImageResource(R.mipmap.woman);
                        break;
                }
                babyNameTv.setText(name);
                classNameTv.setText(className);
                // The click captures this row's terminal id and the position it was bound at; both
                // travel through the request to the handler.
                deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDeleteFencingBaby(terminalid,postition);
                    }
                });
                // Falls back to the default head image when the photo cannot be shown.
                MyGlide.getInstance().load(mContext,photoUrl,babyIconIv, R.mipmap.icon_defalt_head);
            }
        };
        MyUtils.LogTrace("=="+"集合的长度是==="+babyList.size());
        mRecylerView.setAdapter(adapetr);
    }

    //移除宝贝
    private void requestDeleteFencingBaby(final String subTerminalid, final int position) {
        progressDialog=ProgressDialog.show(mContext,null,"正在移除宝贝...");
        new Thread(){
            @Override
            public void run() {
                FencingDeleteBaby_CS deleteBabyFencingCs=new FencingDeleteBaby_CS();
                deleteBabyFencingCs.setId(fencID);
                deleteBabyFencingCs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                deleteBabyFencingCs.setTerminalid(subTerminalid);
                mReq_delete_data=mGson.toJson(deleteBabyFencingCs);
                String url= LoveBabyConfig.deleteBabyFeningUrl;
                try {
                    mRes_delete_data = MyOkHttp.getInstance().post(url, mReq_delete_data);
                    MyUtils.SystemOut("宝贝删除返回数据："+"======"+ mRes_delete_data);
                    // arg1 carries the adapter position and obj the terminal id, so the handler
                    // knows which row to drop and what to report.
                    Message msg=Message.obtain();
                    msg.what=mTag_1;
                    msg.arg1=position;
                    msg.obj=subTerminalid;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created during field initialisation without a Looper argument, so it uses the looper of the
     * thread that constructs the dialog, and handleMessage runs there rather than on the worker.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case mTag_1:
                    int postition=msg.arg1;
                    String terminalid=(String)msg.obj;
                    // A null parse result or any code other than "1" takes the failure branch and
                    // leaves the list untouched.
                    FencingDeleteBaby_SC deleteBabyFencingSc=mGson.fromJson(mRes_delete_data, FencingDeleteBaby_SC.class);
                    if (deleteBabyFencingSc!=null && "1".equals(deleteBabyFencingSc.getCode())){
                        // Removes by index: a message with arg1 = 2 drops the third baby.
                        babyList.remove(postition);
                        SimplexToast.show(mContext,"移除成功");
                        if (babyList.size()<1){
                            mRecylerView.setVisibility(View.GONE);
                            noDatall.setVisibility(View.VISIBLE);
                        }else{
                            mRecylerView.setVisibility(View.VISIBLE);
                            noDatall.setVisibility(View.GONE);
                        }
                        adapetr.notifyDataSetChanged();
                        if (listener!=null){
                            listener.removeFencingBabyCallback(terminalid,postition);
                        }
                    }else{
                        SimplexToast.show((Activity)mContext,"移除失败,请重试...");
                    }
                    // Reached on success and on failure, so the progress dialog closes once per
                    // received reply.
                    progressDialog.dismiss();
                    break;
            }
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Called only after a successful removal, with the removed baby's terminal id and the index it
     * had.
     */
    public interface PriorityListener {
        public void removeFencingBabyCallback(String terminalId,int position);
    }
}

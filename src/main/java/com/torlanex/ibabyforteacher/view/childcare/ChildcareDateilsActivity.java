/*
 * Shows one childcare knowledge article: it loads the article page into a WebView, fetches its
 * like, comment and collect counts and flags, lists its comments, and lets the user comment,
 * reply, delete their own comments, like, collect and share. Each network call runs on a new
 * background thread, posts the response to mHandler with a message code, and the handler hands it
 * to a tagNFuc method on the main thread, which parses it with Gson and updates the views. The
 * detail and comment-submit responses travel through the shared field mRes_data, while the others
 * travel in the message Bundle. Pull-to-refresh goes through the registered
 * MyPullRefreshScrollview, which calls doInBackground for the URL and body and onPostExecute with
 * the response. updateView must run before any like or collect result arrives, because it creates
 * the icon array those handlers index.
 */
package com.torlanex.ibabyforteacher.view.childcare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.CommentAdapetr;
import com.torlanex.ibabyforteacher.model.entity.Comment;
import com.torlanex.ibabyforteacher.model.requestVO.AddCollectKnowledge_CS;
import com.torlanex.ibabyforteacher.model.requestVO.AddKnowledgeComments_CS;
import com.torlanex.ibabyforteacher.model.requestVO.AddLikeKnowledge_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Id_CS;
import com.torlanex.ibabyforteacher.model.requestVO.KnowledgeComments_CS;
import com.torlanex.ibabyforteacher.model.requestVO.KnowledgeDetail_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Knowledge_DeleteCollect_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Knowledge_DeleteLike_CS;
import com.torlanex.ibabyforteacher.model.responseVO.KnowledgeComments_SC;
import com.torlanex.ibabyforteacher.model.responseVO.KnowledgeComments_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.KnowledgeDetail_SC;
import com.torlanex.ibabyforteacher.model.responseVO.KnowledgeDetail_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.myView.MyEditextInput;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibabyforteacher.view.myView.MyTextView;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 育儿知识
 */

public class ChildcareDateilsActivity extends Activity implements View.OnClickListener,MyPullRefreshScrollviewInterface
{
    private Context mContext = null;
    private PullToRefreshScrollView pullToRefreshScrollView=null;
    private LayoutInflater mInflater = null;
    private List<Comment> mList = new ArrayList<>();
    private View mBack = null;
    private WebView mWebView = null;
    private ListView mCommentListview;
    private BaseAdapter mAdapter;
    private MyTextView mLove = null;                 //点赞
    private MyTextView mConllection = null;          //收藏
    private TextView mChat = null;                   //评论
    private TextView mShare = null;                  //分享
    private MyEditextInput myedt;                    //输入框

    /**
     * Created in updateView. Index 0 is the not-liked icon, 1 liked, 2 not collected, 3 collected.
     * tag4Fuc and tag7Fuc pick entries by these indexes.
     */
    private Drawable[] drawable;                     //图标

    private String mReq_data = null;                 //请求数据体
    private String mRes_data = null;                 //返回数据体
    private Gson mGson = null;                        //GSON序列化

    /**
     * Message codes that mHandler switches on, one per kind of server call. Each background thread
     * sets msg.what to one of these so handleMessage can route the response.
     */
    private final int Tag = 1;                       //加载详情
    private final int Tag2 = 2;                      //提交评论
    private final int Tag3 = 3;                      //加载评论
    private final int Tag4 = 4;                      //点赞
    private final int Tag7 = 7;                      //收藏
    private final int Tag5 = 5;                      //删除评论
    private Handler mHandler = null;                 //Handler
    private String sessionId = null;                //sessionId
    private String mKnowledge_id = null;             //知识Id
    /**
     * Empty means a new top-level comment. A list item click sets it to that comment's id so the
     * next submit is sent as a reply, and a successful submit clears it again.
     */
    private String mParent_id = "";                    //评论父ID
    /**
     * Offset sent on first-page loads and on pull-down refresh. Nothing in this class changes it
     * from 0.
     */
    private int startIndex = 0;                    //开始索引
    private int pageSize = 10;                       //每页数量
    /**
     * Time the comment list was last refreshed. updateComment copies it into lastTime, and
     * load-more requests send lastTime as currentTime so later pages stay tied to that refresh.
     */
    private String startRefreshTime = null;          //开始刷新时间
    private String lastTime = null;                  //最后一次刷新时间
    /**
     * Offset of the next load-more page. A refresh resets it to pageSize, and each load-more adds
     * the number of rows returned. For example, after a refresh it is 10, and a page of 7 rows
     * moves it to 17.
     */
    private int insert_start = 0;                    //加载更多的开始索引
    /**
     * Thumbnail passed to the share dialog. The download callback falls back to the bundled share
     * icon when the download gives null.
     */
    private Bitmap logo_bp;                          //幼儿园图片
    /**
     * Kept after the detail loads so the share button can read the article title. Sharing does
     * nothing while this or its object is null.
     */
    private KnowledgeDetail_SC mEntity_sc = null ;   //详细数据实体

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_dateils);
        // Article id from the launching Intent. Every request and both page URLs are built from
        // it.
        mKnowledge_id = getIntent().getStringExtra("KNOWLEDGE_ID");
        // init must come first because initData configures mWebView and fills views that init
        // looks up.
        init();
        initData();
    }

    private void init()
    {
        mContext = this;
        mWebView = (WebView) findViewById(R.id.webView);
        mBack = findViewById(R.id.back);
        mLove = (MyTextView) findViewById(R.id.love);
        mChat = (TextView) findViewById(R.id.chat);
        mConllection = (MyTextView) findViewById(R.id.collection);
        mShare = (TextView)findViewById(R.id.share);

        mBack.setOnClickListener(this);
        mLove.setOnClickListener(this);
        mChat.setOnClickListener(this);
        mConllection.setOnClickListener(this);
        mShare.setOnClickListener(this);


        mCommentListview = (ListView)findViewById(R.id.comment_details_listview);
        mAdapter = new CommentAdapetr(this,mList);
        mCommentListview.setAdapter(mAdapter);


        mCommentListview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Sets the parent id before opening the bar, so setCommentBar keys the draft text
                // by this comment and the submit goes out as a reply.
                mParent_id = mList.get(position).getId();
                setCommentBar(mList.get(position).getName());
            }
        });

        mCommentListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
            {
                // Only the comment's own author gets the delete dialog. For other comments the
                // long press is still consumed, because the method returns true.
                String authorId = mList.get(position).getAuthorId();
                if(authorId.equals(UserInfoHelper.getInstance().getUserId()))
                {
                    final Dialog dialog = new Dialog(mContext,R.style.MyDialogTheme);
                    dialog.setCanceledOnTouchOutside(true);

                    dialog.setContentView(R.layout.baby_comment_dialog);
                    WindowManager m = getWindowManager();
                    Display d = m.getDefaultDisplay();        //为获取屏幕宽、高
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    // The dialog is sized from the screen: on a 1080x1920 display it becomes 756
                    // wide and 960 high, centred.
                    wlp.width = (int) (d.getWidth() * 0.7);
                    wlp.height = (int) (d.getHeight() * 0.5);
                    wlp.gravity = Gravity.CENTER;
                    window.setAttributes(wlp);

                    Button delete =(Button)dialog.findViewById(R.id.deleteComm_btn);
                    delete.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Passes the list position, not the comment id. deleteComm reads the
                            // id, and tag5Fuc later removes the row at this same position.
                            deleteComm(position);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                return true;
            }
        });

        mInflater = LayoutInflater.from(this);
        pullToRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);
        // The helper calls back into doInBackground and onPostExecute of this activity for
        // pull-down refresh and load-more.
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview<>(mContext,pullToRefreshScrollView);
        mprs.registerInterface(this);

    }


    /**
     * 设置评论内容
     * @param str
     */
    private void setCommentBar(String str)
    {
        ViewGroup fl = (ViewGroup)findViewById(R.id.fl);
        // The input bar is created once and reused, so its inputData map keeps unsent draft text
        // between openings.
        if(myedt==null)
        {
            MyUtils.LogTrace("myedt为空");
            myedt = new MyEditextInput(mContext);
        }
        //判断输入框的Hint提示
        if(TextUtils.isEmpty(str))
        {
            if(myedt.inputData.get("0")!=null)
                myedt.setText(myedt.inputData.get("0"));
            else
                myedt.setText("");
            myedt.setHint("");
            myedt.mapKey = "0";
            mParent_id = "";
        }else
        {
            // For replies the draft is keyed by the parent comment id, so each comment keeps its
            // own unsent text.
            if(myedt.inputData.get(mParent_id)!=null)
                myedt.setText(myedt.inputData.get(mParent_id));
            else
                myedt.setText("");
            myedt.mapKey = mParent_id;
        }
        myedt.addView(fl, str,new MyEditextInput.MyEditInputCallBack<String>() {
            @Override
            public void onCallBack(String str) {
                // Empty input only shows a toast. Anything else is sent with the current
                // mParent_id.
                if(TextUtils.isEmpty(str)){
                    Toast.makeText(mContext,"输入信息不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    submitComent(str);
                }
            }
        });
    }


    private void initData()
    {
        // Gson, the session id and the handler must exist before the request threads below start,
        // because those threads use all three.
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // Sets the first refresh time, which later becomes the anchor for load-more pages.
        startRefreshTime = MyDateUtils.getCurrentTime();
        messageHandler();
        readHtmlFromAssets();
        requestData();
        requestComment();
        String logoURL = UserInfoHelper.getInstance().getTeacherInfo().getLogoUrl();
        // The logo is fetched for sharing only. Until the callback runs, logo_bp stays null.
        MyGlide.getInstance().downLoad(mContext,logoURL, new MyGlide.MyGlideCall<Bitmap>() {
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

    private void messageHandler()
    {
        // Created inside onCreate, so it runs on the main thread. The tagNFuc methods can
        // therefore touch views even though the responses come from background threads.
        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case Tag:
                    {
                        // The detail and comment-submit responses are read from mRes_data. The
                        // other cases read their response from the message Bundle.
                        tagFuc(mRes_data);
                        break;
                    }
                    case Tag2:
                    {
                        tag2Fuc(mRes_data);
                        break;
                    }
                    case Tag3:
                    {
                        String data = msg.getData().getString("Tag3");
                        tag3Fuc(data);
                        break;
                    }
                    case Tag4:
                    {
                        String likeData = msg.getData().getString("Tag4");
                        Boolean bol = msg.getData().getBoolean("Tag4_2");
                        tag4Fuc(likeData , bol);
                        break;
                    }
                    case Tag5:
                    {
                        String res_data = msg.getData().getString("Tag5_2");
                        // The position of the deleted row, so tag5Fuc can remove it from mList.
                        int id =msg.getData().getInt("Tag5");
                        tag5Fuc(res_data,id);
                        break;
                    }
                    case Tag7:
                    {
                        String collectData = msg.getData().getString("Tag7");
                        Boolean bol_2 = msg.getData().getBoolean("Tag7_2");
                        tag7Fuc(collectData,bol_2);
                        break;
                    }

                }
            }
        };
    }

    private void tagFuc(String data)
    {
        try
        {
            MyUtils.LogTrace("育儿知识详情===="+data);
            mEntity_sc = mGson.fromJson(data, KnowledgeDetail_SC.class);
            // Code "1" with an object fills the counts and icons. Code "10002" shows the server
            // message and closes the screen. Any other code leaves the views unchanged.
            if(mEntity_sc!=null && String.valueOf(1).equals(mEntity_sc.getCode()))
            {
                if(mEntity_sc.getObject()!= null)
                    updateView(mEntity_sc.getObject());
            }else if(String.valueOf(10002).equals(mEntity_sc.getCode())) {
                Toast.makeText(mContext, mEntity_sc.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
            // Clears the shared response field once the detail has been handled.
            mRes_data = null;
        }catch (Exception e)
        {
            MyUtils.LogTrace("育儿知识详情===="+e);
        }
    }

    private void tag2Fuc(String data)
    {
        try
        {
            // Parses the response to the comment submit. Any exception, such as a null or
            // malformed body, is only logged.
            MessageResultAll_SC result=mGson.fromJson(mRes_data,MessageResultAll_SC.class);
            if(result.getCode().equals("1"))
            {
                // A successful post clears the reply target and removes the input bar, so the next
                // comment starts as top-level.
                mParent_id = "";
                myedt.removeView();
                Toast.makeText(mContext,"回复成功",Toast.LENGTH_SHORT).show();

                //延时刷新评论
                Handler handler = new Handler();
                // Reloads the first comment page one second later rather than adding the new
                // comment locally.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestComment();
                    }
                },1000);
                // The submit response carries fresh totals, so all three counters are updated from
                // it.
                mLove.setText(result.getObject().getLikeNum());
                mChat.setText(result.getObject().getCommentNum());
                mConllection.setText(result.getObject().getCollectNum());
            }

        }catch (Exception e)
        {
            MyUtils.LogTrace("提交评论===="+e);
        }
    }

    private void tag3Fuc(String data)
    {
        try
        {
            MyUtils.LogTrace("评论数据=="+data);
            KnowledgeComments_SC data_sc =mGson.fromJson(data,KnowledgeComments_SC.class);
            // An empty page leaves the current list as it is. Any rows replace the list through
            // refresh mode.
            if(data_sc.getObject().size()>0)
            {
                updateComment(data_sc.getObject(),true);
            }
        }catch (Exception e)
        {
            MyUtils.LogTrace("评论数据==="+e);
        }
    }


    private void tag4Fuc(String data, boolean bol)
    {
        try {
            MessageResultAll_SC result = mGson.fromJson(data, MessageResultAll_SC.class);
            if (result.getCode().equals("1"))
            {
                // bol is true for an add-like response and false for a remove-like response. It
                // sets the flag that onClick reads to choose the next request, and it swaps the
                // icon.
                if(bol)
                {
                    mLove.flag = 1;
                    mLove.setCompoundDrawables(null,drawable[1],null,null);
                    Toast.makeText(mContext,"已点赞",Toast.LENGTH_SHORT).show();
                }else {
                    mLove.flag = 0;
                    mLove.setCompoundDrawables(null,drawable[0],null,null);
                    Toast.makeText(mContext,"已取消点赞",Toast.LENGTH_SHORT).show();
                }
                // The like response also carries the comment and collect totals, so all three
                // counters are refreshed.
                mLove.setText(result.getObject().getLikeNum());
                mChat.setText(result.getObject().getCommentNum());
                mConllection.setText(result.getObject().getCollectNum());
            }
        }catch (Exception e)
        {
            MyUtils.LogTrace("点赞==="+e);
        }
    }

    private void tag7Fuc(String data, boolean bol_2)
    {
        try
        {
            MessageResultAll_SC result = mGson.fromJson(data, MessageResultAll_SC.class);
            if (result.getCode().equals("1"))
            {
                // bol_2 is true for an add-collect response and false for a remove, mirroring
                // tag4Fuc with icons 2 and 3.
                if(bol_2)
                {
                    mConllection.flag = 1;
                    mConllection.setCompoundDrawables(null,drawable[3],null,null);
                    Toast.makeText(mContext,"已收藏",Toast.LENGTH_SHORT).show();
                }else
                {
                    mConllection.flag = 0;
                    mConllection.setCompoundDrawables(null,drawable[2],null,null);
                    Toast.makeText(mContext,"已取消收藏",Toast.LENGTH_SHORT).show();
                }
                mLove.setText(result.getObject().getLikeNum());
                mChat.setText(result.getObject().getCommentNum());
                mConllection.setText(result.getObject().getCollectNum());
            }
        }catch (Exception e)
        {
            MyUtils.LogTrace("收藏===="+e);
        }
    }

    private void tag5Fuc(String data , int id)
    {
        try {
            MessageResultAll_SC result = mGson.fromJson(data,MessageResultAll_SC.class);
            if (result.getCode().equals("1"))
            {
                Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT).show();
                // Removes the row at once so it disappears before the delayed reload of the first
                // page one second later.
                mList.remove(id);
                mAdapter.notifyDataSetChanged();
                //延时刷新评论
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestComment();
                    }
                },1000);
                // The delete response also updates the like, comment and collect totals.
                mLove.setText(result.getObject().getLikeNum());
                mChat.setText(result.getObject().getCommentNum());
                mConllection.setText(result.getObject().getCollectNum());
            }
        }catch (Exception e)
        {
            MyUtils.LogTrace("删除评论"+e);
        }
    }


    private void readHtmlFromAssets()
    {
        WebSettings webSettings = mWebView.getSettings();
        // Single-column layout with the wide viewport and overview mode fits the page to the
        // screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // A transparent background lets the activity layout show behind the page.
        mWebView.setBackgroundColor(0);
        // Loads the article page from the server, built from server_url and the article id. This
        // is a different page from the one used for sharing.
        String url = LoveBabyConfig.server_url + "sharehtml/knowledgeDetailnoCommend.html?id="+mKnowledge_id;
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void updateView(KnowledgeDetail_SC_2 data)
    {
        if(data!=null)
        {
            mLove.setText(data.getLikeNum());
            mChat.setText(data.getCommentNum());
            mConllection.setText(data.getCollectNum());
            // These flags decide whether the next tap on like or collect adds or removes.
            mLove.flag = data.getLikeFlag();
            mConllection.flag =data.getCollectFlag();
            drawable = new Drawable[4];
            drawable[0] = getResources().getDrawable(R.mipmap.icon_love);
            drawable[1] = getResources().getDrawable(R.mipmap.icon_love_gray);
            drawable[2] = getResources().getDrawable(R.mipmap.icon_collection);
            drawable[3] = getResources().getDrawable(R.mipmap.icon_zone_gray_2x);
            for (int j = 0; j < drawable.length; j++)
            {
                // setCompoundDrawables draws using each drawable's bounds, so the bounds are set
                // to the drawable's own minimum size first.
                drawable[j].setBounds(0, 0, drawable[j].getMinimumWidth(), drawable[j].getMinimumHeight());
            }
            // A flag of 0 shows icon 0 or 2, and any other value shows icon 1 or 3.
            if(data.getLikeFlag()==0)
            {
                mLove.setCompoundDrawables(null,drawable[0],null,null);
            }else {
                mLove.setCompoundDrawables(null,drawable[1],null,null);
            }
            if(data.getCollectFlag() == 0)
            {
                mConllection.setCompoundDrawables(null,drawable[2],null,null);
            }else {
                mConllection.setCompoundDrawables(null,drawable[3],null,null);
            }
        }
    }


    /**
     * 加载数据
     */
    private void requestData()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                KnowledgeDetail_CS request_cs = new KnowledgeDetail_CS();
                request_cs.setId(mKnowledge_id);
                request_cs.setSessionId(sessionId);
                mReq_data = mGson.toJson(request_cs);
                String url = LoveBabyConfig.knowledge_knowledgeDetail_url;
                try
                {
                    // On IOException no message is sent, so the views keep their earlier state.
                    mRes_data = MyOkHttp.getInstance().post(url,mReq_data);
                    MyUtils.LogTrace("育儿详情返回:"+mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    // The response has already been stored in mRes_data, which tagFuc reads when
                    // the handler runs.
                    mHandler.sendMessage(msg);
                    mReq_data = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void deleteComm(final int position)
    {
        new Thread(){
            @Override
            public void run() {
                Id_CS id_CS = new Id_CS();
                id_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // The id is read from mList on the background thread, using the position captured
                // when the dialog was opened.
                id_CS.setId(mList.get(position).getId());
                String deleteComm_info =mGson.toJson(id_CS);
                String url = LoveBabyConfig.knowledge_deleteKnowledgeComments_url;
                try {
                    String req_data = MyOkHttp.getInstance().post(url,deleteComm_info);
                    Message msg = new Message();
                    msg.what =Tag5;
                    Bundle bundle = new Bundle();
                    // The position travels with the response so tag5Fuc removes the same row.
                    bundle.putInt("Tag5",position);
                    bundle.putString("Tag5_2",req_data);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }



    private void requestComment()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                KnowledgeComments_CS request_cs = new KnowledgeComments_CS();
                request_cs.setId(mKnowledge_id);
                // Always asks for the first page at the current time. The pull-to-refresh path in
                // doInBackground handles later pages.
                request_cs.setStartIndex(startIndex);
                request_cs.setPageSize(pageSize);
                request_cs.setSessionId(sessionId);
                request_cs.setCurrentTime(MyDateUtils.getCurrentTime());
                String req_data = mGson.toJson(request_cs);
                String url = LoveBabyConfig.knowledge_knowledgeComments_url;
                try {
                    String res_data = MyOkHttp.getInstance().post(url,req_data);
                    Message msg = new Message();
                    msg.what = Tag3;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag3",res_data);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    private void updateComment(List<KnowledgeComments_SC_2> data ,boolean isRefresh)
    {
        // Records that the list now matches the refresh time. Load-more requests send this time to
        // keep paging consistent.
        lastTime =startRefreshTime;
        if(isRefresh)
        {
            // A refresh replaces the list and puts the load-more offset just after the first page.
            // For example, with pageSize 10 the next load-more asks from 10.
            insert_start = pageSize;
            mList.clear();
        }
        for (int i = 0; i < data.size(); i++)
        {
            Comment comment = new Comment();
            comment.setId(data.get(i).getId());
            comment.setAuthorId(data.get(i).getAuthorId());
            comment.setIconURL(data.get(i).getAuthorUrl());
            comment.setName(data.get(i).getAuthor());
            comment.setTime(data.get(i).getDate());
            comment.setUserType(data.get(i).getUserType());
            comment.setCommentContent(data.get(i).getContent());
            comment.setPublishType(data.get(i).getPublishType());
            // Only replies carry a reply object. Top-level comments leave the reply name and
            // content unset.
            if(data.get(i).getReplyObject()!=null)
            {
                comment.setReplyName(data.get(i).getReplyObject().getAuthor());
                comment.setReplyContent(data.get(i).getReplyObject().getContent());
            }
            mList.add(comment);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
            {
                finish();
                break;
            }
            case R.id.chat:
            {
                // An empty name opens the bar for a top-level comment and clears any reply target.
                setCommentBar("");
                break;
            }

            case R.id.share:
            {
                if(mEntity_sc!=null&&mEntity_sc.getObject()!=null)
                {
                    String content = mEntity_sc.getObject().getTitle();
                    // Shares the public article page, built from server_url and the article id,
                    // with the article title and the logo thumbnail.
                    String shrareURL = LoveBabyConfig.server_url+"sharehtml/knowledgeDetail.html?id="+mKnowledge_id;
                    ViewHelper.onShare(mContext,shrareURL,content,0,logo_bp,null);
                }
                break;
            }
            case R.id.love:
            {
                MyTextView tv = (MyTextView)v;
                // The flag set by updateView or by the last like response chooses between adding
                // and removing the like.
                if(tv.flag ==0)
                {
                    submitLove();
                }else
                {
                    deleteLike();
                }
                break;
            }
            case R.id.collection:
            {
                MyTextView tv2 = (MyTextView)v;
                // Same toggle as like, using the collect flag.
                if(tv2.flag ==0)
                {
                    submitCollection();
                }else
                {
                    deleteCollect();
                }
                break;
            }
            default:
                break;
        }
    }



    /**
     * 点赞
     */
    private void submitLove()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                AddLikeKnowledge_CS entity_cs = new AddLikeKnowledge_CS();
                entity_cs.setSessionId(sessionId);
                entity_cs.setId(mKnowledge_id);
                // Request and response go through the shared fields, and the response is also
                // copied into the Bundle that tag4Fuc reads.
                mReq_data = mGson.toJson(entity_cs);
                String url = LoveBabyConfig.knowledge_addLikeKnowledge_url;
                try
                {
                    mRes_data = MyOkHttp.getInstance().post(url,mReq_data);
                    MyUtils.LogTrace("点赞返回:"+mRes_data);
                    Message msg = new Message();
                    msg.what = Tag4;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag4",mRes_data);
                    // true marks this as an add-like, so tag4Fuc switches to the liked icon.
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
     * 删除点赞
     */
    private void deleteLike()
    {
        new Thread()
        {
            @Override
            public void run() {
               Knowledge_DeleteLike_CS kdl_cs = new Knowledge_DeleteLike_CS();
                kdl_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                kdl_cs.setId(mKnowledge_id);
                String req = mGson.toJson(kdl_cs);
                String url = LoveBabyConfig.knowledge_deleteLike_url;
                try {
                    String res = MyOkHttp.getInstance().post(url,req);
                    MyUtils.LogTrace("删除点赞返回:"+res);
                    Message msg = new Message();
                    msg.what = Tag4;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag4",res);
                    // false marks a removal, so tag4Fuc restores the not-liked icon and sets the
                    // flag back to 0.
                    bundle.putBoolean("Tag4_2",false);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * 提交收藏
     */
    private void submitCollection()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                AddCollectKnowledge_CS entity_cs = new AddCollectKnowledge_CS();
                entity_cs.setSessionId(sessionId);
                entity_cs.setCollectedId(mKnowledge_id);
                mReq_data = mGson.toJson(entity_cs);
                String url = LoveBabyConfig.knowledge_addCollectKnowledge_url;
                try
                {
                    mRes_data = MyOkHttp.getInstance().post(url,mReq_data);
                    Message msg = new Message();
                    msg.what = Tag7;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag7",mRes_data);
                    // true marks an add-collect for tag7Fuc.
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
     * 删除 收藏
     *
     */
    private void deleteCollect()
    {
        new Thread()
        {
            @Override
            public void run() {
                Knowledge_DeleteCollect_CS kdc_CS = new Knowledge_DeleteCollect_CS();
                kdc_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // Unlike the add request, the removal also sends the user id alongside the
                // collected article id.
                kdc_CS.setUserId(UserInfoHelper.getInstance().getUserId());
                kdc_CS.setCollectedId(mKnowledge_id);
                String req = mGson.toJson(kdc_CS);
                String url = LoveBabyConfig.knowledge_deleteCollect_url;
                try {
                    String res = MyOkHttp.getInstance().post(url,req);
                    Message msg = new Message();
                    msg.what = Tag7;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag7",res);
                    // false marks a removal, so tag7Fuc restores the not-collected icon.
                    bundle.putBoolean("Tag7_2",false);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void submitComent(final String content)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                AddKnowledgeComments_CS entity_cs = new AddKnowledgeComments_CS();
                entity_cs.setSessionId(sessionId);
                entity_cs.setId(mKnowledge_id);
                entity_cs.setContent(content);
                // An empty pid posts a top-level comment, and a comment id posts a reply to that
                // comment.
                entity_cs.setPid(mParent_id);
                mReq_data = mGson.toJson(entity_cs);
                String url = LoveBabyConfig.knowledge_addKnowledgeComments_url;
                try
                {
                    mRes_data = MyOkHttp.getInstance().post(url,mReq_data);
                    Message msg = new Message();
                    // No Bundle is attached, so tag2Fuc takes the response from mRes_data.
                    msg.what = Tag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public List doInBackground(int type )
    {
        // Every pull also reloads the article detail on its own thread, so the counts and flags
        // refresh along with the comments.
        requestData();
        // Ensures a load-more before any refresh still sends a time.
        if(lastTime == null)
            lastTime = MyDateUtils.getCurrentTime();
        KnowledgeComments_CS request_cs = new KnowledgeComments_CS();
        request_cs.setId(mKnowledge_id);
        request_cs.setSessionId(sessionId);
        request_cs.setPageSize(pageSize);
        // Type 1 is pull-down: it asks for the first page at the current time and moves
        // startRefreshTime to that time. Any other type loads more from insert_start, anchored at
        // lastTime.
        if(type == 1)
        {
            //下拉刷新
            String currentTime = MyDateUtils.getCurrentTime();
            request_cs.setCurrentTime(currentTime);
            request_cs.setStartIndex(startIndex);
            startRefreshTime = currentTime;
        }else {
            //上拉加载更多
            request_cs.setCurrentTime(lastTime);
            request_cs.setStartIndex(insert_start);
        }
        String req_data = mGson.toJson(request_cs);
        MyUtils.LogTrace("育儿知识详情请求数据:"+req_data);
        String url = LoveBabyConfig.knowledge_knowledgeComments_url;
        // Returns the URL first and the JSON body second.
        List<String> data = new ArrayList<>();
        data.add(url);
        data.add(req_data);
        return data;
    }



    @Override
    public void onPostExecute(String result,int type)
    {
        KnowledgeComments_SC result_Data = mGson.fromJson(result,KnowledgeComments_SC.class);
       // A code other than "1" only shows the server message, and the list stays unchanged.
       if(!result_Data.getCode().equals("1"))
        {
            Toast.makeText(mContext, result_Data.getMessage(),Toast.LENGTH_SHORT).show();
        }
        else if(type ==1)
        {
            updateComment(result_Data.getObject(),true);
        }else {
           // The offset grows by the rows actually returned before the empty check. For example,
           // 10 plus 10 gives 20, and a later empty page leaves it at 20.
           insert_start += result_Data.getObject().size();
                if(result_Data.getObject().size()<= 0)
                {
                    Toast.makeText(mContext,"没有更多数据了",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    updateComment(result_Data.getObject(),false);
                }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can finish a share started from this screen.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
        MyUtils.LogTrace("resultonActivityResult");
    }
}

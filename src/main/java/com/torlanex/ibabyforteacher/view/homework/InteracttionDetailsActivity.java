/*
 * Shows one interaction post, whose id comes from the launching intent, with its text, author,
 * class, completion counts and one attachment (an audio clip played in place, or an image or video
 * thumbnail), plus a paged list of comments that can be added, replied to and deleted. Each
 * network call runs on its own thread, leaves the raw JSON in a field or a Message bundle, and
 * posts a message whose what value is one of the Tag constants to mHandler, which parses the reply
 * with Gson and updates views on the main thread. Pull-to-refresh and load-more go through
 * doInBackground and onPostExecute instead, with type 1 meaning refresh. onCreate must build
 * mHandler before getData and getCommentListViewData start, since their threads post to it.
 */
package com.torlanex.ibabyforteacher.view.homework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.ImageShow;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.CommentAdapetr;
import com.torlanex.ibabyforteacher.model.entity.Comment;
import com.torlanex.ibabyforteacher.model.requestVO.AddWordSubmitComments_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Id_CS;
import com.torlanex.ibabyforteacher.model.requestVO.WorkComments_CS;
import com.torlanex.ibabyforteacher.model.requestVO.WorkDetail_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibabyforteacher.model.responseVO.WorkComments_SC;
import com.torlanex.ibabyforteacher.model.responseVO.WorkComments_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.WorkDetail_SC;
import com.torlanex.ibabyforteacher.model.responseVO.WorkDetail_SC_2;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;
import com.torlanex.ibabyforteacher.view.myView.MyEditextInput;
import com.torlanex.ibabyforteacher.view.myView.MyImageView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.WorkCompletionDetailsActivity;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the pull-to-refresh callback interface so the scroll view wrapper created in init can
 * ask this activity for the comment request and hand back its reply.
 */
public class InteracttionDetailsActivity extends Activity implements
        View.OnClickListener, MyPullRefreshScrollviewInterface {
    private String id;
    private String title;
    private Context mContext;
    private Gson gson;
    /**
     * Message codes read by mHandler: 1 for post details, 2 for the first comment page, 4 for an
     * added comment and 5 for a deleted one.
     */
    private final int Tag = 1;//作业
    private final int Tag2 = 2;//留言
    private final int Tag4 = 4;//添加作业留言
    private final int Tag5 = 5;//删除留言

    private Handler mHandler = null;
    private TextView worksTitle_tv;
    private TextView className_tv;
    private TextView finishTime_tv;
    private TextView content_tv;
    private TextView typeName_tv;
    private TextView teacher_name;
    private TextView school_name;
    private TextView date_tv;
    /**
     * Raw details JSON written by the getData thread and read by mHandler once message Tag
     * arrives.
     */
    private String req_data;
    /**
     * Raw reply of the add-comment request, written by the addWorkComments thread before it posts
     * Tag4.
     */
    private String req_data4;
    private WorkDetail_SC workDetail_SC = null;
    private WorkDetail_SC_2 workDetail_SC_2 = null;
    /**
     * Backing list shared by CommentAdapetr; every change is followed by notifyDataSetChanged on
     * the main thread.
     */
    private List<Comment> mList = new ArrayList<Comment>();
    private BaseAdapter mAdapter;
    private String teacherId;
    private TextView already_completion_tv;//已完成人数
    private TextView babySum_tv;           //总人数
    private LinearLayout urlType_lly;
    private View urlTypeLayout;
    private LinearLayout work_completion_lly;
    /**
     * Replaced by the server's type id in updateView.
     */
    private String typeId = "图片";
    private ImageView photoUrl_iv;       //作者头像
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private ListView commentDetails_listview;
    /**
     * Offset for the first page and for pull-to-refresh; it stays 0.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    private Button btn_message;
    /**
     * Time sent with load-more requests; updateComment sets it to startRefreshTime so later pages
     * are asked for relative to the last refresh.
     */
    private String lastTime = null;
    private String startRefreshTime = null;
    /**
     * Offset for the next load-more page; reset to pageSize on each refresh and advanced by each
     * page's size in onPostExecute.
     */
    private int insert_start = 0;
    /**
     * Id of the comment being replied to; an empty string means a top-level comment.
     */
    private String mParent_id = "";
    private MyEditextInput myedt;
    private LayoutInflater mInflater = null;
    private ImageView back;
    private ImageButton mShare_btn;
    private ImageButton play_state_ibtn = null;
    private SeekBar recording_seekbar = null;
    private TextView play_time;
    private TextView play_all_time;
    private String music_url = null;
    /**
     * True while audio is playing; together with iffirst it tells playmusic whether to prepare,
     * resume or pause.
     */
    private boolean ifplay = false;
    private MediaPlayer player = null;
    /**
     * True once the current MediaPlayer has been given the source and prepared, so a resume skips
     * preparation.
     */
    private boolean iffirst = false;
    /**
     * Share thumbnail, filled asynchronously in init with the school logo or a bundled fallback.
     */
    private Bitmap logo_bp = null;
    String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_parental_details);
        // init must bind the views before showListView and initEvent attach adapters and listeners
        // to them.
        init();
        showListView();
        initEvent();
        getHandlerMessage();
        getData();
        getCommentListViewData();
    }

    private void getHandlerMessage() {
        // Handles the replies of the four background requests on the main thread, keyed by
        // msg.what.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == Tag) {
                    // A missing or malformed reply, such as a null req_data, is caught here and
                    // only logged, leaving the details empty.
                    try {
                        MyUtils.LogTrace("初始化返回======" + req_data);
                        workDetail_SC = gson.fromJson(req_data, WorkDetail_SC.class);
                        if (workDetail_SC.getCode().equals("1")) {
                            updateView();
                        }
                    } catch (Exception e) {
                        MyUtils.LogTrace("亲子互动初始化：" + e);
                    }
                }
                if (msg.what == Tag2) {
                    // Any reply target chosen earlier is dropped when the list is reloaded.
                    mParent_id = "";
                    String data = msg.getData().getString("Tag2");
                    WorkComments_SC data_sc = gson.fromJson(data, WorkComments_SC.class);
                    // An empty or missing page leaves the current list untouched.
                    if (data_sc.getObject() != null && data_sc.getObject().size() > 0) {
                        updateComment(data_sc.getObject(), true);
                    }
                }
                if (msg.what == Tag4) {
                    try {
                        // Only the numeric code field is read; any other value leaves the input
                        // bar open.
                        int code = new JSONObject(req_data4).getInt("code");
                        if (code == 1) {
                            myedt.removeView();
                            Toast.makeText(InteracttionDetailsActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
                            Handler handler = new Handler();
                            // After a two-second delay the first page is fetched again on a worker
                            // thread while the list is cleared at once; the Tag2 reply then
                            // refills it as a refresh.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getCommentListViewData();
                                    mList.clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 2000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                if (msg.what == Tag5) {
                    String res_data = msg.getData().getString("Tag5_2");
                    MessageResultAll_SC result = gson.fromJson(res_data, MessageResultAll_SC.class);
                    if (result.getCode().equals("1")) {
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        // The position saved by deleteComm, so the removed row is the one that was
                        // long-pressed.
                        int id = msg.getData().getInt("Tag5");
                        mList.remove(id);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * 更新下面listView里面的数据
     *
     * @param data
     */
    private void updateComment(List<WorkComments_SC_2> data, boolean isRefresh) {
        // Marks the refresh time as the base for later load-more requests.
        lastTime = startRefreshTime;
        if (isRefresh) {
            // After a refresh the first pageSize rows are loaded, so with pageSize 10 the next
            // load-more starts at index 10.
            insert_start = pageSize;
            mList.clear();
        }
        // Converts each server comment to the adapter's Comment, copying the replied-to author and
        // text only when a reply object is present.
        for (int i = 0; i < data.size(); i++) {
            Comment comment = new Comment();
            comment.setId(data.get(i).getId());
            comment.setAuthorId(data.get(i).getAuthorId());
            comment.setIconURL(data.get(i).getAuthorUrl());
            comment.setName(data.get(i).getAuthor());
            comment.setTime(data.get(i).getDate());
            comment.setUserType(data.get(i).getUserType());
            comment.setCommentContent(data.get(i).getContent());
            if (data.get(i).getReplyObject() != null) {
                comment.setReplyName(data.get(i).getReplyObject().getAuthor());
                comment.setReplyContent(data.get(i).getReplyObject().getContent());
            }
            mList.add(comment);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 发布作业数据在UI上展示
     */
    private void updateView() {
        // Keeps the detail object for the teacher page and the completion page, which read
        // teacherId and workDetail_SC_2.
        workDetail_SC_2 = workDetail_SC.getObject();
        teacherId = workDetail_SC_2.getAuthorId();                                         //老师id
        typeId = workDetail_SC_2.getTypeId();                                              //发布类型的id
        title = workDetail_SC_2.getTitle();                                                //标题
        worksTitle_tv.setText(workDetail_SC_2.getTitle());                                 //标题
        className_tv.setText(workDetail_SC_2.getClassName());                              //班级
        finishTime_tv.setText("完成时间：" + workDetail_SC_2.getFinishTime());                 //完成时间
        teacher_name.setText(workDetail_SC_2.getAuthor());                                 //发表人姓名
        school_name.setText(workDetail_SC_2.getSchoolName());                              //学校
        date_tv.setText(workDetail_SC_2.getDate());                                        //日期
        content_tv.setText(workDetail_SC_2.getContent());                                  //内容
        typeName_tv.setText("互动类型：" + workDetail_SC_2.getTypeName());                    //发布类型
        babySum_tv.setText("/" + workDetail_SC_2.getTotalNum());                          //班级总人数
        // The completed count is set as text directly, next to the "/total" label set above.
        already_completion_tv.setText(workDetail_SC_2.getSubNum());                        //班级完成人数
        MyGlide.getInstance().load(mContext, workDetail_SC_2.getPhotoUrl(), photoUrl_iv, R.mipmap.icon_defalt_head);                                         //作者头像
        String urlType = workDetail_SC.getObject().getUrlType();
        // Type 2 is audio; 0 and 1 go to layoutImage as a one-element list; any other value shows
        // no attachment.
        if (urlType.equals("2")) {
            ShowVoiceBand();
        } else if (urlType.equals("0") || urlType.equals("1")) {
            List<WorkDetail_SC_2> fileList = new ArrayList<>();
            fileList.add(workDetail_SC_2);
            layoutImage(fileList);
        }
    }


    /**
     * 展示音频
     */
    private void ShowVoiceBand() {
        // Replaces whatever is in the attachment container with the player layout and wires its
        // button to onClick.
        urlTypeLayout = View.inflate(mContext, R.layout.parental_details_urltype_recording_item, null);
        urlType_lly.removeAllViews();
        urlType_lly.addView(urlTypeLayout);
        music_url = workDetail_SC.getObject().getUrl();
        play_state_ibtn = (ImageButton) urlTypeLayout.findViewById(R.id.play_state_ibtn);
        play_state_ibtn.setOnClickListener(this);
        recording_seekbar = (SeekBar) urlTypeLayout.findViewById(R.id.recording_seekbar);
        recording_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    player.seekTo(recording_seekbar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        play_time = (TextView) urlTypeLayout.findViewById(R.id.play_time);
        play_all_time = (TextView) urlTypeLayout.findViewById(R.id.play_all_time);
        // The player stays unprepared until the first tap reaches playmusic.
        player = new MediaPlayer();
    }

    /**
     * 播放音频
     */
    private void playmusic() {
        // The player is null after a completed playback, because the completion listener releases
        // it.
        if (player == null) {
            player = new MediaPlayer();
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // End of playback releases the player and resets both flags and the progress views, so
            // the next tap builds and prepares a new player.
            public void onCompletion(MediaPlayer mp) {
                player.release();
                player = null;
                ifplay = false;
                iffirst = false;
                play_time.setText("");
                play_all_time.setText("");
                recording_seekbar.setProgress(0);
                play_state_ibtn.setImageResource(R.mipmap.icon_play);
                handler.removeCallbacks(updateThread);
            }
        });
        if (player != null && !ifplay) {
            // Preparation runs synchronously on the main thread, only for a new player; a failure
            // logs and returns with iffirst still false, so the next tap tries again.
            if (!iffirst) {
                player.reset();
                try {
                    player.setDataSource(music_url);
                    player.prepare();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // Sets the seek bar range to the duration in milliseconds, the unit used by
                // updateThread and the seek listener.
                recording_seekbar.setMax(player.getDuration());
                iffirst = true;
            }
            play_all_time.setText("/ " + getMusicTime());
            play_state_ibtn.setImageResource(R.mipmap.icon_suspend);
            player.start();
            // Starts the 100 ms progress updates that updateThread keeps re-posting.
            handler.post(updateThread);
            ifplay = true;
        } else if (ifplay) {
            play_state_ibtn.setImageResource(R.mipmap.icon_play);
            handler.removeCallbacks(updateThread);
            ifplay = false;
            player.pause();
        }
    }

    Handler handler = new Handler();
    /**
     * Every 100 ms copies the player position to the seek bar and time label, and stops re-posting
     * itself once player is null.
     */
    Runnable updateThread = new Runnable() {

        public void run() {
            if (player != null) {
                recording_seekbar.setProgress(player.getCurrentPosition());
                play_time.setText(getMusicCurrentTime());
                handler.postDelayed(updateThread, 100);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops and releases the player so the audio does not outlive the screen; updateThread
        // then stops on its next run because player is null.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        // Pauses only active playback and resets the button and flag, so returning to the screen
        // needs a tap to resume.
        if (player != null) {
            if (player.isPlaying()) {
                handler.removeCallbacks(updateThread);
                player.pause();
                play_state_ibtn.setImageResource(R.mipmap.icon_play);
                ifplay = false;
            }
        }
        super.onPause();
    }

    private String getMusicTime() {
        // Formats minutes and seconds from the duration without zero-padding the seconds, for
        // example 75000 ms gives 75 s, 1 minute and 15 seconds, "1:15", while 65000 ms gives
        // "1:5".
        int musictTime = (player.getDuration()) / 1000;
        String musicTime = "0:00";
        int miao = musictTime % 60;
        int fen = 0;
        if (musictTime < 60) {
            fen = 0;
        } else {
            fen = musictTime / 60;
        }
        musicTime = fen + ":" + miao;
        return musicTime;
    }

    private String getMusicCurrentTime() {
        // Same formatting as getMusicTime, applied to the current playback position.
        int currentTime = (player.getCurrentPosition()) / 1000;
        String musicTime = "0:00";
        int miao = currentTime % 60;
        int fen = 0;
        if (currentTime < 60) {
            fen = 0;
        } else {
            fen = currentTime / 60;
        }
        musicTime = fen + ":" + miao;
        return musicTime;
    }

    /**
     * 显示listView
     */
    private void showListView() {
        commentDetails_listview = (ListView) findViewById(R.id.commentDetails_listview);
        mAdapter = new CommentAdapetr(this, mList);
        commentDetails_listview.setAdapter(mAdapter);
        // A tap on a comment makes it the reply target and opens the input bar with its author's
        // name.
        commentDetails_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String authorId = mList.get(position).getAuthorId();
                mParent_id = mList.get(position).getId();
                setCommentBar(mList.get(position).getName());
            }
        });
        commentDetails_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only the signed-in user's own comments offer the delete dialog.
                boolean isAuth = mList.get(position).getAuthorId().equals(UserInfoHelper.getInstance().getUserId());
                if (isAuth) {
                    final Dialog dialog = new Dialog(InteracttionDetailsActivity.this, R.style.MyDialogTheme);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.baby_comment_dialog);
                    WindowManager m = getWindowManager();
                    Display d = m.getDefaultDisplay();
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    // The dialog is sized to 70% of the display width and 50% of its height.
                    wlp.width = (int) (d.getWidth() * 0.7);
                    wlp.height = (int) (d.getHeight() * 0.5);
                    wlp.gravity = Gravity.CENTER;
                    window.setAttributes(wlp);
                    Button delete = (Button) dialog.findViewById(R.id.deleteComm_btn);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteComm(position);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
    }

    /**
     * 设置监听事件
     */
    private void initEvent() {
        back.setOnClickListener(this);
        btn_message.setOnClickListener(this);
        work_completion_lly.setOnClickListener(this);
        mShare_btn.setOnClickListener(this);
        photoUrl_iv.setOnClickListener(this);
    }


    private void init() {
        id = getIntent().getStringExtra("id");
        mContext = this;
        gson = new Gson();
        // Both timestamps start at creation time, so the first load-more uses it until a refresh
        // replaces it.
        lastTime = MyDateUtils.getCurrentTime();
        mInflater = LayoutInflater.from(mContext);
        startRefreshTime = MyDateUtils.getCurrentTime();
        back = (ImageView) findViewById(R.id.back);
        mShare_btn = (ImageButton) findViewById(R.id.share_btn);
        btn_message = (Button) findViewById(R.id.leaving_msg);   //留言

        worksTitle_tv = (TextView) findViewById(R.id.worksTitle_tv);
        className_tv = (TextView) findViewById(R.id.className_tv);
        finishTime_tv = (TextView) findViewById(R.id.finishTime_tv);
        typeName_tv = (TextView) findViewById(R.id.typeName_tv);
        teacher_name = (TextView) findViewById(R.id.teacher_name);
        school_name = (TextView) findViewById(R.id.school_name);
        date_tv = (TextView) findViewById(R.id.date_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        photoUrl_iv = (ImageView) findViewById(R.id.teacher_icon);
        urlType_lly = (LinearLayout) findViewById(R.id.urlType_lly);
        already_completion_tv = (TextView) findViewById(R.id.already_completion_tv);
        babySum_tv = (TextView) findViewById(R.id.babySum_tv);
        work_completion_lly = (LinearLayout) findViewById(R.id.work_completion_lly);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Wraps the scroll view so pull gestures call doInBackground and onPostExecute on this
        // activity.
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview<String>(mContext, pullToRefreshScrollView);
        mprs.registerInterface(this);

        String logoURL = UserInfoHelper.getInstance().getTeacherInfo().getLogoUrl();
        MyGlide.getInstance().downLoad(mContext, logoURL, new MyGlide.MyGlideCall<Bitmap>() {
            @Override
            public void onCallBack(Bitmap data) {
                // Falls back to the bundled share logo when the school logo download returns null.
                logo_bp = data;
                if(data == null){
                    MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                    logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
                }
            }
        });
    }

    /**
     * 进入作者详情页面
     */
    private void EnterTearcherDetails() {
        Intent intent = new Intent(this, ActivityIMTeacherDetails.class);
        Bundle bundle = new Bundle();
        // teacherId stays null until the details have been shown by updateView.
        bundle.putString("userID", teacherId);         //作者id
        bundle.putBoolean("permiss", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 动态设置评论栏
     *
     * @param str
     */
    private void setCommentBar(String str) {
        // Draft text is kept in myedt.inputData per target, keyed "0" for a top-level comment or
        // by the parent comment id, so switching targets restores each unsent draft.
        ViewGroup fl = (ViewGroup) findViewById(R.id.fl);
        // One input bar is created and reused for every comment target.
        if (myedt == null) {
            MyUtils.LogTrace("myedt为空");
            myedt = new MyEditextInput(mContext);
        }
        // An empty name means a top-level comment, so the hint is cleared and the draft key is
        // "0".
        if (TextUtils.isEmpty(str)) {
            if (myedt.inputData.get("0") != null) {
                myedt.setText(myedt.inputData.get("0"));
            } else {
                myedt.setText("");
            }
            myedt.setHint("");
            myedt.mapKey = "0";
        } else {
            if (myedt.inputData.get(mParent_id) != null) {
                myedt.setText(myedt.inputData.get(mParent_id));
            } else {
                myedt.setText("");
            }
            myedt.mapKey = mParent_id;
        }
        myedt.addView(fl, str,
                new MyEditextInput.MyEditInputCallBack<String>() {
                    @Override
                    public void onCallBack(String data){
                        if(TextUtils.isEmpty(data)){
                            Toast.makeText(mContext,"留言不能为空",Toast.LENGTH_SHORT).show();
                        }else{
                            addWorkComments(mParent_id,data.trim());
                        }
                    }
                });

    }

    /**
     * 获取作业的具体数据
     */
    private void getData() {
        // Fetches the post details off the main thread and signals mHandler with Tag; on an
        // IOException nothing is posted and the details stay empty.
        new Thread() {
            public void run() {
                WorkDetail_CS workDetail_CS = new WorkDetail_CS();
                workDetail_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                workDetail_CS.setId(id);
                String workDetail = gson.toJson(workDetail_CS);
                String url = LoveBabyConfig.homework_workDetail_url;   //作业具体信息的接口
                try {
                    req_data = MyOkHttp.getInstance().post(url, workDetail);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            ;
        }.start();
    }

    /**
     * 获取listView 数据
     */
    private void getCommentListViewData() {
        // Fetches the first comment page from startIndex with the current time and passes the raw
        // reply to mHandler under the "Tag2" key.
        new Thread() {
            public void run() {
                WorkComments_CS workComments_CS = new WorkComments_CS();
                workComments_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                workComments_CS.setId(id);
                workComments_CS.setStartIndex(startIndex);
                workComments_CS.setPageSize(pageSize);
                workComments_CS.setCurrentTime(MyDateUtils.getCurrentTime());
                String workComments_info = gson.toJson(workComments_CS);
                String url = LoveBabyConfig.homework_WorkComments_url;
                try {
                    String req_data2 = MyOkHttp.getInstance().post(url, workComments_info);
                    Message msg = new Message();
                    msg.what = Tag2;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag2", req_data2);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            ;
        }.start();
    }

    /**
     * 删除评论
     *
     * @param position
     */
    private void deleteComm(final int position) {
        // The comment id is read on this worker thread, and the position goes back in the message
        // so the handler removes the same row.
        new Thread() {
            public void run() {
                Id_CS id_CS = new Id_CS();
                id_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                id_CS.setId(mList.get(position).getId());
                String deleteComm_info = gson.toJson(id_CS);
                String url = LoveBabyConfig.homework_deleteWorkComments_url;
                try {
                    String req_data5 = MyOkHttp.getInstance().post(url, deleteComm_info);
                    Message msg = new Message();
                    msg.what = Tag5;
                    Bundle bundle = new Bundle();
                    bundle.putInt("Tag5", position);
                    bundle.putString("Tag5_2", req_data5);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ViewHelper.hideSoftKeyboard(mContext);
                finish();
                break;
            case R.id.share_btn:
                // The share link is the server's share page for this post id, titled with the
                // school name; logo_bp may still be null if the logo callback has not run.
                String str = "快来跟你的宝贝一起互动吧！";
                String name = UserInfoHelper.getInstance().getTeacherInfo().getSchoolName();
                String shareURL = LoveBabyConfig.server_url + "sharehtml/workDetail.html?id="+id;
				ViewHelper.onShare(mContext, shareURL, name, str,logo_bp);
                break;
            case R.id.leaving_msg:
                // The leave-message button always starts a top-level comment.
                mParent_id = "";
                setCommentBar("");
                break;
            case R.id.teacher_icon:
                EnterTearcherDetails();
                break;
            case R.id.work_completion_lly:
                Intent intent = new Intent(mContext, WorkCompletionDetailsActivity.class);
                Bundle bundle = new Bundle();
                // workDetail_SC_2 is null until the details have loaded.
                bundle.putSerializable("workDetail_SC_2", workDetail_SC_2);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.play_state_ibtn:
                playmusic();
                break;
            default:
                break;
        }
    }

    /**
     * 添加作业留言
     *
     * @param pid
     * @param comment
     */
    private void addWorkComments(final String pid, final String comment) {
        new Thread() {
            public void run() {
                AddWordSubmitComments_CS addWordSubmitComments_CS = new AddWordSubmitComments_CS();
                addWordSubmitComments_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                addWordSubmitComments_CS.setId(id);
                addWordSubmitComments_CS.setContent(comment);
                // pid is the reply target; an empty string posts a top-level comment.
                addWordSubmitComments_CS.setPid(pid);
                String addWordSubmitComments = gson.toJson(addWordSubmitComments_CS);
                String url = LoveBabyConfig.homework_addWorkComments_url;
                try {
                    req_data4 = MyOkHttp.getInstance().post(url, addWordSubmitComments);
                    Message msg = new Message();
                    msg.what = Tag4;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            ;
        }.start();
    }

    @Override
    public List doInBackground(int type) {
        WorkComments_CS request_cs = new WorkComments_CS();
        request_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        request_cs.setId(id);
        request_cs.setPageSize(pageSize);
        // Type 1 is a refresh from startIndex with a fresh timestamp, remembered in
        // startRefreshTime; any other type loads more from insert_start using lastTime.
        if (type == 1) {
            String currentTime = MyDateUtils.getCurrentTime();
            request_cs.setCurrentTime(currentTime);
            request_cs.setStartIndex(startIndex);
            startRefreshTime = currentTime;
        } else {
            request_cs.setCurrentTime(lastTime);
            request_cs.setStartIndex(insert_start);
        }
        String res_data = gson.toJson(request_cs);
        MyUtils.SystemOut("==互动详情请求的数据====" + res_data);
        String url = LoveBabyConfig.homework_WorkComments_url;
        List<String> data = new ArrayList<String>();
        data.add(url);
        data.add(res_data);
        return data;
    }

    @Override
    public void onPostExecute(String result, int type) {
        WorkComments_SC result_Data = gson.fromJson(result, WorkComments_SC.class);
        MyUtils.SystemOut("==互动详情返回的数据====" + result);
        // A non-1 code shows the server's message and leaves the list and offsets unchanged.
        if (!result_Data.getCode().equals("1")) {
            Toast.makeText(mContext, result_Data.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            if (type == 1) {
                updateComment(result_Data.getObject(),true);
            } else {
                // The offset moves by the page size before the empty check, for example after a
                // refresh it is 10, a full page makes it 20, a page of 3 makes it 23 and an empty
                // page leaves it at 23.
                insert_start += result_Data.getObject().size();
                if (result_Data.getObject().size() <= 0) {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    updateComment(result_Data.getObject(),false);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享回调: resultCode=" + resultCode + ",data=" + data);
        // Share results are passed to UMShareAPI only when the result is OK and carries data.
        if (resultCode == RESULT_OK && data != null) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 展示图片或者视频框
     *
     * @param fileList
     */
    private void layoutImage(final List<WorkDetail_SC_2> fileList) {
        // Acts only when the list holds exactly one item, which is how updateView calls it.
        if (fileList.size() > 0 && fileList.size() <= 1) {
            RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.item_vedio1, null);
            final MyImageView img = (MyImageView) rl.findViewById(R.id.img);
            ImageView masker = (ImageView) rl.findViewById(R.id.masker);
            img.url = fileList.get(0).getUrl();
            urlType_lly.addView(rl);
            final String urlType = fileList.get(0).getUrlType();
            // Type 0 loads the image itself; type 1 picks the thumbnail from the video's review
            // status.
            switch (urlType) {
                case "0":
                    MyGlide.getInstance().load(mContext,fileList.get(0).getUrl(),img,R.mipmap.pic_default);
                    break;
                case "1":
                    status = fileList.get(0).getStatus();
                    if (status != null && !status.equals("")) {
                        // Video still being processed shows the default placeholder; a published
                        // video shows the masker and the network thumbnail; any other status shows
                        // the failed-review image.
                        if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                            img.setBackgroundResource(R.mipmap.video_default_1);// 默认图
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                            masker.setVisibility(View.VISIBLE);
                            //加载网络图
                            MyGlide myGlide = MyGlide.getInstance();
                            myGlide.load(mContext,fileList.get(0).getUrlImg(),img,R.mipmap.pic_default,0);
                        } else {
                            img.setBackgroundResource(R.mipmap.vedio_failure_1);// 未通过
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    } else {
                        img.setBackgroundResource(R.mipmap.video_default_1);// 默认图
                        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    break;
            }
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click repeats the type switch: an image opens full screen from the url
                    // stored on the view, while a video plays only when published and otherwise
                    // shows the matching review message.
                    switch (urlType) {
                        case "0":
                            MyImageView img = (MyImageView) v;
                            ImageShow.getInstance().showImg(mContext,img.url);
                            break;
                        case "1":
                            status = fileList.get(0).getStatus();
                            MyUtils.LogTrace("视频状态码：" + status);
                            if (status == null) {
                                Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                            } else if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                                Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                            } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                                ViewHelper.playVOD(mContext, fileList.get(0).getUrl());
                            } else {
                                Toast.makeText(mContext, "视频未通过审核，请重新提交...", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            });
        }
    }

}

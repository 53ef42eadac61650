/*
 * Shows one student's submitted homework and its comment thread. onCreate reads the work detail
 * and submission id from the Intent and binds the views. It then starts background threads that
 * post JSON through MyOkHttp and pass each reply to mHandler on the main thread, keyed by a
 * message code. The detail reply fills the header and picks an image grid, a single image or video
 * tile, or an audio player from the first file's urlType. Comments live in mList, which
 * CommentAdapetr displays; pull-down refresh and load-more go through doInBackground and
 * onPostExecute, which page by insert_start and a saved request time.
 */
package com.torlanex.ibabyforteacher.view.homework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.torlanex.ibabyforteacher.common.utils.MyGlideTransformation;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.CommentAdapetr;
import com.torlanex.ibabyforteacher.model.entity.Comment;
import com.torlanex.ibabyforteacher.model.requestVO.AddWordSubmitComments_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Id_CS;
import com.torlanex.ibabyforteacher.model.requestVO.WordSubmitComments_CS;
import com.torlanex.ibabyforteacher.model.requestVO.WorkCompletionDetail_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibabyforteacher.model.responseVO.WordSubmitComments_SC;
import com.torlanex.ibabyforteacher.model.responseVO.WordSubmitComments_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.WorkCompletionDetail_SC;
import com.torlanex.ibabyforteacher.model.responseVO.WorkCompletionDetail_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.WorkCompletionDetail_SC_2_LileList;
import com.torlanex.ibabyforteacher.model.responseVO.WorkDetail_SC;
import com.torlanex.ibabyforteacher.model.responseVO.WorkDetail_SC_2;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.myView.MyEditextInput;
import com.torlanex.ibabyforteacher.view.myView.MyImageView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 亲子互动-->查看作业
 * **/
public class BabyWorkCommitDetailsActivity extends Activity implements View.OnClickListener,MyPullRefreshScrollviewInterface {
	/**跳转过来后需要获取的数据**/
	private WorkDetail_SC_2 workDetail_SC_2;
	/**
	 * Submission id; it is sent as the id in the detail, comment-list and add-comment requests.
	 */
	private String finishedId;

	/**获取服务器返回回来的数据**/
	private WorkDetail_SC workDetail_SC;
	/**
	 * Set from a successful detail reply just before updateView reads it.
	 */
	private WorkCompletionDetail_SC_2 workCompletionDetail_SC_2;
	/**
	 * Assigned only when the detail reply has at least one file, so it stays null for a submission
	 * with no attachments.
	 */
	private List<WorkCompletionDetail_SC_2_LileList> workCompletionDetail_SC_2_LileList;
	/**
	 * req_data and req_data4 are written by the request threads and then read by the handler. The
	 * comment-list and delete threads declare locals with the same names and pass their replies in
	 * the message Bundle instead.
	 */
	private String req_data = null;
	private String req_data2 = null;
	private String req_data3 = null;
	private String req_data4 = null;
	private Gson gson = null;
	/**
	 * Message codes for mHandler: 1 is the detail reply, 2 the first comment page, 3 a delete
	 * result and 4 an add-comment result.
	 */
	private final int Tag = 1;
	private final int Tag2 = 2;
	private final int Tag3 = 3;
	private final int Tag4 = 4;

	/**ListView中的元素**/
	private ListView commitDetails_listview;
	/**ListView中的评论列表**/
	private Handler mHandler = null;
	/**
	 * Backing list of CommentAdapetr. The handler, updateComment and tag4 change it on the main
	 * thread and then call notifyDataSetChanged so the ListView stays in step.
	 */
	private List<Comment> mList = new ArrayList<>();
	private List<WordSubmitComments_SC_2> wordSubmitComments_SC_2 = new ArrayList<>();
	private BaseAdapter mAdapter;


	/**评论页面网络请求参数**/
	private PullToRefreshScrollView mPullRefreshScrollView = null;
	/**
	 * startIndex stays 0 and is used for the first page and every refresh. insert_start is the
	 * offset for load-more requests.
	 */
	private int startIndex = 0;
	private int pageSize = 10;        //每次拉取多少条
	/**
	 * Time stamp sent with load-more requests. updateComment copies startRefreshTime into it, so
	 * paging after a refresh stays tied to that refresh's time.
	 */
	private String lastTime = null;
	private String startRefreshTime = null;
	private int insert_start = 0;

	/**添加数据时所需参数**/
	private String mParent_id = "";


	/**组件**/
	private Context mContext;//上下文
	private LayoutInflater mInflater = null;
	private TextView commit_worksTitle_tv;//作业标题
	private TextView commit_className_tv;//班级名称
	private TextView commit_finishTime_tv;//完成时间
	private TextView commit_typeName_tv;//作业类型
	private TextView commit_baby_name;//宝宝名称
	private ImageView commit_baby_icon;//宝宝头像
	private TextView commit_class_name;//班级名称
	private TextView commit_date_tv;//完成年龄
	private TextView commit_content_tv;//文字内容
	private TextView commit_commit_time_tv;//提交时间
	private Button leave_msg;//评论


	private ImageView commit_back_iv;//返回
	private MyEditextInput myedt;

	private RelativeLayout commit_urlType_lly;
	private View urlTypeLayout;


	/**
	 * The call order matters. init reads finishedId and creates gson before any request uses them.
	 * showListView creates mAdapter before a reply can reach updateComment. getHandlerMessage
	 * creates mHandler before getData and getCommentListViewData start threads that send to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baby_work_commit_text_details);
		init();
		showListView();
		initEvent();
		getHandlerMessage();
		getData();
		getCommentListViewData();
	}

	/**
	 * ifplay is true while audio is playing. iffirst is true once the current player has been
	 * prepared, so resuming after a pause skips reset and prepare.
	 */
	private boolean isPlay = false;
	private ImageButton play_state_ibtn = null;//播放音频
	private SeekBar recording_seekbar = null;
	private String music_url = null;//音频路径
	private boolean ifplay = false;

	private MediaPlayer player = null;
	private boolean iffirst = false;

	/**
	 * Created on the main thread as a field initializer; it only schedules updateThread.
	 */
	Handler handler = new Handler();

	/**
	 * Reposts itself every 100 ms while a player exists, moving the seek bar (whose max is the
	 * duration in ms) and the time label. Pause, completion and onPause stop it with
	 * removeCallbacks.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			// 得到当前播放位置并且在TextView中显示;
			if (player != null) {
				recording_seekbar.setProgress(player.getCurrentPosition());
				play_time.setText(getMusicCurrentTime());
				handler.postDelayed(updateThread, 100);
			}
		}
	};

	private TextView play_time;
	private TextView play_all_time;


	/**更新评论区域**/
	private void updateComment(List<WordSubmitComments_SC_2> data,boolean isRefresh){
		/**********************更新评论**********************/
		lastTime = startRefreshTime;
		if(isRefresh) {
			insert_start = pageSize;
			mList.clear();
		}
		for (int i = 0; i < data.size(); i++) {
			//创建一条评论对象
			Comment comment = new Comment();
			comment.setId(data.get(i).getId());
			comment.setAuthorId(data.get(i).getAuthorId());
			comment.setIconURL(data.get(i).getAuthorUrl());
			comment.setName(data.get(i).getAuthor());
			comment.setTime(data.get(i).getDate());
			comment.setUserType(data.get(i).getUserType());
			comment.setCommentContent(data.get(i).getContent());
			//添加回复内容到评论对象中,最多只有一条回复对象
			if (data.get(i).getReplyObject() != null) {
				comment.setReplyName(data.get(i).getReplyObject().getAuthor());
				comment.setReplyContent(data.get(i).getReplyObject().getContent());
			}
			mList.add(comment);
		}
		mAdapter.notifyDataSetChanged();
	}


	/**
	 * Fetches the first page of comments on a new thread, using startIndex 0 and the current time.
	 * The raw reply goes to the handler under the "Tag2" key. An IOException is only printed, so
	 * the list keeps what it showed.
	 */
	private void getCommentListViewData(){
		//根据网络请求结果,更新评论列表

			/**********************从网络上获取评论列表数据**********************/
			new Thread(){
				@Override
				public void run() {
					WordSubmitComments_CS wordSubmitComments_CS = new WordSubmitComments_CS();
					wordSubmitComments_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
					wordSubmitComments_CS.setId(finishedId);
					wordSubmitComments_CS.setStartIndex(startIndex);
					wordSubmitComments_CS.setPageSize(pageSize);                                   //每次拉取多少条
					wordSubmitComments_CS.setCurrentTime(MyDateUtils.getCurrentTime());    //请求数据时的当前时间戳
					String wordSubmitComments_info = gson.toJson(wordSubmitComments_CS);
					String url = LoveBabyConfig.homework_wordSubmitComments_url;

					try {
						String req_data2 = MyOkHttp.getInstance().post(url, wordSubmitComments_info);
						Message msg = new Message();
						msg.what = Tag2;
						Bundle bundle = new Bundle();
						bundle.putString("Tag2",req_data2);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}catch (IOException e){
						e.printStackTrace();
					}
				}
			}.start();
			/**********************从网络上获取评论列表数据**********************/

	}

	/**
	 * 1.调用方法显示评论输入框
	 */
	private void setCommentBar(String str) {
		// Container into which the input bar is added.
		ViewGroup fl = (ViewGroup) findViewById(R.id.fl);
		// The input bar is created once and reused for later comments.
		if (myedt == null) {
			MyUtils.LogTrace("myedt为空");
			myedt = new MyEditextInput(mContext);
		}
		if (TextUtils.isEmpty(str)){
			if (myedt.inputData.get("0") != null){
				myedt.setText(myedt.inputData.get("0"));
			}else {
				myedt.setText("");
			}
			myedt.setHint("");
			myedt.mapKey = "0";
		}else {
			if (myedt.inputData.get(mParent_id) != null){
				myedt.setText(myedt.inputData.get(mParent_id));
			}else {
				myedt.setText("");
			}
			myedt.mapKey = mParent_id;
		}
		myedt.addView(fl, str, new MyEditextInput.MyEditInputCallBack<String>() {
			@Override
			public void onCallBack(String str) {
				if (TextUtils.isEmpty(str)) {
					Toast.makeText(mContext, "输入信息不能为空", Toast.LENGTH_SHORT).show();
				} else {
					addWorkComments(str);
				}
			}
		});
	}

	/**
	 *2.提交评论
	 */
	private void addWorkComments(String comment){
		new Thread(){
			AddWordSubmitComments_CS addWordSubmitComments_cs;
			@Override
			public void run() {
				addWordSubmitComments_cs = new AddWordSubmitComments_CS();
				addWordSubmitComments_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
				addWordSubmitComments_cs.setId(finishedId);
				addWordSubmitComments_cs.setContent(comment);
				addWordSubmitComments_cs.setPid(mParent_id);
				String addWordSubmitComments = gson.toJson(addWordSubmitComments_cs);
				String url = LoveBabyConfig.homework_addWordSubmitComments_url;
				try{
					req_data4 = MyOkHttp.getInstance().post(url, addWordSubmitComments);
					Message msg = new Message();
					msg.what = Tag4;
					mHandler.sendMessage(msg);
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.play_state_ibtn:
				playmusic();
				break;
			case R.id.commit_back_iv:
				finish();
				break;
			case R.id.leaving_msg://评论
				mParent_id = "";
				setCommentBar("");
				break;
		}

	}

	private void initEvent(){
		commit_back_iv.setOnClickListener(this);
		leave_msg.setOnClickListener(this);
	}

	/**
	 * Reads the extras, binds the views and wires the pull-to-refresh widget. finishedId stays
	 * null if the extra is absent. lastTime and startRefreshTime both start at the current time,
	 * so a load-more before any refresh still sends a time.
	 */
	private void init() {
		//设置刷新时间
		lastTime =  MyDateUtils.getCurrentTime();
		mContext = this;

		Intent intent = getIntent();
		if(intent.getSerializableExtra("workDetail_SC_2")!=null){
			workDetail_SC_2 = (WorkDetail_SC_2)intent.getSerializableExtra("workDetail_SC_2");
		}

		if(intent.getSerializableExtra("finishedId")!=null){
			// Read with getStringExtra after the serializable check passes.
			finishedId = intent.getStringExtra("finishedId");
		}


		gson = new Gson();
		mInflater = LayoutInflater.from(mContext);
		startRefreshTime = MyDateUtils.getCurrentTime();//评论更新时间,上拉刷新和下拉刷新需要
		//获取到组件
		commit_urlType_lly = (RelativeLayout)findViewById(R.id.commit_urlType_lly);
		commit_back_iv = (ImageView)findViewById(R.id.commit_back_iv);
		commit_baby_icon = (ImageView)findViewById(R.id.commit_baby_icon);
		leave_msg = (Button)findViewById(R.id.leaving_msg);//评论

		commit_worksTitle_tv = (TextView)findViewById(R.id.commit_worksTitle_tv);//作业标题
		commit_className_tv = (TextView)findViewById(R.id.commit_className_tv);//班级名称
		commit_finishTime_tv = (TextView)findViewById(R.id.commit_finishTime_tv);//完成时间
		commit_typeName_tv = (TextView)findViewById(R.id.commit_typeName_tv);//作业类型
		commit_baby_name = (TextView)findViewById(R.id.commit_baby_name);//宝宝名称
		commit_class_name = (TextView)findViewById(R.id.commit_class_name);//班级名称
		commit_date_tv = (TextView)findViewById(R.id.commit_date_tv);//完成年龄
		commit_content_tv = (TextView)findViewById(R.id.commit_content_tv);//文字内容
		commit_commit_time_tv = (TextView)findViewById(R.id.commit_commit_time_tv);//提交时间

		/**评论区域设置**/
		mPullRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);
		// Registering this activity makes the pull widget call doInBackground and onPostExecute
		// for refresh and load-more.
		MyPullRefreshScrollview mprs = new MyPullRefreshScrollview<>(mContext,mPullRefreshScrollView);
		mprs.registerInterface(this);//上拉刷新,下拉加载
	}

	/**
	 * The handler is built in onCreate on the main thread, so handleMessage runs on the UI thread
	 * and may touch views and mList. Each branch handles one message code.
	 */
	private void getHandlerMessage() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// req_data is written by the request thread before it sends this message, so the
				// field is already set here. getObject() and its file list are read only after the
				// code check succeeds.
				if (msg.what == Tag) {
					WorkCompletionDetail_SC workCompletionDetail_SC = gson.fromJson(req_data, WorkCompletionDetail_SC.class);
					if (workCompletionDetail_SC.getCode() == 1) {//数据更新成功
						workCompletionDetail_SC_2 = workCompletionDetail_SC.getObject();
						if (workCompletionDetail_SC.getObject().getFileList().size() > 0) {
							workCompletionDetail_SC_2_LileList = workCompletionDetail_SC.getObject().getFileList();
						}
						updateView();
					}
				}
				// A first page with no rows leaves mList unchanged instead of clearing it.
				if (msg.what == Tag2) {
					String data = msg.getData().getString("Tag2");
					WordSubmitComments_SC data_sc = gson.fromJson(data,WordSubmitComments_SC.class);
					if(data_sc.getObject()!=null&&data_sc.getObject().size()>0){
						updateComment(data_sc.getObject(),true);
					}
				}
				// Here the code is compared as a String. The position travels in the Bundle; for
				// example, deleting the long-pressed row 3 removes mList index 3 on success.
				if (msg.what == Tag3) {
					String res_data = msg.getData().getString("Tag3_2");
					MessageResultAll_SC result = gson.fromJson(res_data, MessageResultAll_SC.class);
					if (result.getCode().equals("1")) {
						Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
						int id = msg.getData().getInt("Tag3");
						mList.remove(id);//删除评论
						mAdapter.notifyDataSetChanged();
					}
				}
				if (msg.what == Tag4){
					//评论成功
					tag4(req_data4);
				}
			}
		};
	}

	/**
	 * Parses the add-comment reply. When the code is "1" it clears the reply target, removes the
	 * input bar and shows a toast. After 2000 ms it requests the first page again and empties the
	 * list; the rows come back through the Tag2 branch. A JSONException is only printed.
	 */
	private void tag4(String data){
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.getString("code").equals("1")) {
				mParent_id = "";
				myedt.removeView();
				Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getCommentListViewData();//刷新评论
						mList.clear();
						mAdapter.notifyDataSetChanged();
					}
				}, 2000);
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * A tap makes the tapped comment the reply target and passes its author name to setCommentBar.
	 * A long press opens the delete dialog only for comments whose authorId equals the current
	 * user id, and it returns true in every case.
	 */
	private void showListView() {
		commitDetails_listview = (ListView)findViewById(R.id.commitDetails_listview);//回复评论
		mAdapter = new CommentAdapetr(BabyWorkCommitDetailsActivity.this, mList);
		commitDetails_listview.setAdapter(mAdapter);
		commitDetails_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mParent_id = mList.get(position).getId();
				setCommentBar(mList.get(position).getName());
			}
		});
		commitDetails_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				if (mList.get(position).getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {
					final Dialog dialog = new Dialog(BabyWorkCommitDetailsActivity.this, R.style.MyDialogTheme);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setContentView(R.layout.baby_comment_dialog);
					WindowManager m = getWindowManager();
					Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
					Window window = dialog.getWindow();
					WindowManager.LayoutParams wlp = window.getAttributes();
					// Sizes the dialog to 70% of screen width and 50% of height; for example, a
					// 1080x1920 screen gives 756x960.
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
				return true;
			}
		});
	}

	/**
	 * Fills the header from the Intent's work detail and the submission reply, then lays out the
	 * attachment area. The submit-time label keeps the first 16 characters of the date.
	 */
	private void updateView(){
		commit_worksTitle_tv.setText(workDetail_SC_2.getTitle());//作业标题
		commit_className_tv.setText(workDetail_SC_2.getClassName());//班级名称
		commit_finishTime_tv.setText("完成时间："+workDetail_SC_2.getFinishTime());//完成时间
		commit_typeName_tv.setText("作业类型："+workDetail_SC_2.getTypeName());//作业类型
		commit_baby_name.setText(workCompletionDetail_SC_2.getStudentName());//宝宝姓名
		commit_class_name.setText(workDetail_SC_2.getClassName());//班级名称
		commit_date_tv.setText(workCompletionDetail_SC_2.getAgeDay());//完成时的年龄
		commit_content_tv.setText(workCompletionDetail_SC_2.getContent());//提交的文字内容
		commit_commit_time_tv.setText(workCompletionDetail_SC_2.getStudentName()+"提交于"+workCompletionDetail_SC_2.getDate().substring(0,16));
		MyGlide.getInstance().load(mContext, workCompletionDetail_SC_2.getStudentUrl(), commit_baby_icon,R.mipmap.icon_defalt_head);

		//根据urlType处理不同的页面布局
		String urlType = workCompletionDetail_SC_2.getFileList().size() <= 0 ? "333" : workCompletionDetail_SC_2.getFileList().get(0).getUrlType();
		switch (urlType){
			case "0":
				if (workCompletionDetail_SC_2_LileList.size()>0) {
					layoutImage(workCompletionDetail_SC_2_LileList);
				}
				break;
			case "1":
				if (workCompletionDetail_SC_2_LileList.size()>0) {
					layoutImage(workCompletionDetail_SC_2_LileList);
				}
				break;

			case "2":
				ShowVoiceBand();
				break;

		}

	}

	/**
	 * Replaces the attachment area with the audio row and uses the first file's url as the source.
	 * The player is created here but not prepared; the first play press prepares it. Seeking
	 * happens only when the user releases the seek bar.
	 */
	private void ShowVoiceBand() {
		urlTypeLayout = View.inflate(mContext, R.layout.parental_details_urltype_recording_item, null);
		commit_urlType_lly.removeAllViews();
		commit_urlType_lly.addView(urlTypeLayout);

		music_url = workCompletionDetail_SC_2_LileList.get(0).getUrl();

		play_state_ibtn = (ImageButton) urlTypeLayout.findViewById(R.id.play_state_ibtn);
		play_state_ibtn.setOnClickListener(this);

		recording_seekbar = (SeekBar) urlTypeLayout.findViewById(R.id.recording_seekbar);
		recording_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (player != null) {
					player.seekTo(recording_seekbar.getProgress());
				}
			}
		});

		play_time = (TextView) urlTypeLayout.findViewById(R.id.play_time);
		play_all_time = (TextView) urlTypeLayout.findViewById(R.id.play_all_time);

		player = new MediaPlayer();
	}

	/**
	 * Toggles audio. If not yet prepared, it resets, sets the source, prepares and sets the seek
	 * bar max; then it starts playback and the updates. If playing, it pauses. The completion
	 * listener releases the player and resets all state, so the next press builds and prepares a
	 * new player.
	 */
	private void playmusic(){
		if(player==null){
			player = new MediaPlayer();
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				player.release(); //音乐播放完之后，销毁player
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

		if(player!=null&&!ifplay){//第一次点击播放按钮，并且没有正在播放
			if(!iffirst){//第一次播放
				player.reset();
				try {
					player.setDataSource(music_url);
					// prepare() is synchronous and returns once the source is ready. An IOException
					// stops here; other failures are only logged.
					player.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// Returning here leaves iffirst false, so the next press tries to prepare
					// again.
					return;
				}
				recording_seekbar.setMax(player.getDuration());
				iffirst = true;
			}
			play_all_time.setText("/ "+getMusicTime());
			play_state_ibtn.setImageResource(R.mipmap.icon_suspend);
			player.start();
			handler.post(updateThread);
			ifplay = true;
		}else if(ifplay){//正在播放
			play_state_ibtn.setImageResource(R.mipmap.icon_play);
			handler.removeCallbacks(updateThread);
			ifplay = false;
			player.pause();
		}
	}

	/**
	 * Stops and releases the player so the audio resource is freed with the activity.
	 */
	@Override
	protected void onDestroy() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	/**
	 * Pauses playback and the update runnable when the activity leaves the foreground, and resets
	 * the icon so the next press resumes.
	 */
	@Override
	protected void onPause() {
		if(player!=null&&player.isPlaying()){
			handler.removeCallbacks(updateThread);
			player.pause();
			play_state_ibtn.setImageResource(R.mipmap.icon_play);
			ifplay = false;
		}
		super.onPause();
	}

	/**
	 * Converts milliseconds to minutes and seconds without zero padding; for example, 125000 ms
	 * becomes 125 s and then "2:5".
	 */
	private String getMusicTime(){
		int musicTime = (player.getDuration())/1000;
		String minute = musicTime/60+"";
		String second = musicTime%60+"";
		return minute+":"+second;
	}

	private String getMusicCurrentTime(){
		int musicTime = (player.getCurrentPosition())/1000;
		String minute = musicTime/60+"";
		String second = musicTime%60+"";
		return minute+":"+second;
	}

	/**
	 * 初始化后进行网络请求
	 * **/
	private void getData(){
		new Thread(){
			WorkCompletionDetail_CS workCompletionDetail_CS;
			@Override
			public void run() {

				workCompletionDetail_CS = new WorkCompletionDetail_CS();
				workCompletionDetail_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				workCompletionDetail_CS.setId(finishedId);

				String workCompletionDetail_Info = gson.toJson(workCompletionDetail_CS);
				MyUtils.LogTrace("=====查看亲子作业请求的数据====="+finishedId);
				String url = LoveBabyConfig.homework_workCompletionDetail_url;

				try {
					req_data = MyOkHttp.getInstance().post(url, workCompletionDetail_Info);
					MyUtils.LogTrace("=====查看亲子作业返回的数据====="+req_data);
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				}catch (IOException e){
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * 删除评论
	 */
	private void deleteComm(final int position){
		new Thread(){
			Id_CS id_CS;
			@Override
			public void run() {
				id_CS = new Id_CS();
				id_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				id_CS.setId(mList.get(position).getId());
				String deleteComm_info = gson.toJson(id_CS);
				String url = LoveBabyConfig.homework_deleteWordSubmitComments_url;
				try {
					String req_data3 = MyOkHttp.getInstance().post(url, deleteComm_info);
					Message msg = new Message();
					msg.what = Tag3;
					Bundle bundle = new Bundle();
					bundle.putInt("Tag3", position);
					bundle.putString("Tag3_2", req_data3);
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}catch (IOException e){
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public List doInBackground(int type) {
		//参数准备
		WordSubmitComments_CS request_cs = new WordSubmitComments_CS();
		request_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
		request_cs.setId(finishedId);
		request_cs.setPageSize(pageSize);
		if(type == 1){
			String currentTime = MyDateUtils.getCurrentTime();
			request_cs.setCurrentTime(currentTime);
			request_cs.setStartIndex(startIndex);
			startRefreshTime = currentTime;//保存这次刷新时间
		}else{
			request_cs.setCurrentTime(lastTime);
			request_cs.setStartIndex(insert_start);
		}

		String res_data = gson.toJson(request_cs);
		String url = LoveBabyConfig.homework_wordSubmitComments_url;
		List<String> data = new ArrayList<>();
		data.add(url);
		data.add(res_data);
		return data;
	}

	@Override
	public void onPostExecute(String result, int type) {
		//参数解析
		WordSubmitComments_SC result_Data = gson.fromJson(result,WordSubmitComments_SC.class);
		if(result_Data.getCode() != 1){
			Toast.makeText(mContext,result_Data.getMessage(),Toast.LENGTH_SHORT).show();
		}else{
			//网络请求成功
			if(type == 1){
				//插入起点
				updateComment(result_Data.getObject(),true);
			}else{
				//插入终点
				insert_start += result_Data.getObject().size();//加载更多,需要累加插入数据
				if(result_Data.getObject().size()<=0){
					Toast.makeText(mContext,"没有更多数据了",Toast.LENGTH_SHORT).show();
				}else{
					updateComment(result_Data.getObject(),false);
				}
			}
		}
	}


	/**
	 * Shared by the single-tile setup and its click listener; the listener reads it again from the
	 * file on each tap.
	 */
	String status;//视频的状态

	/**
	 * 九宫格显示图片
	 * @param fileList
	 */
	private void layoutImage(List<WorkCompletionDetail_SC_2_LileList> fileList){
		if (fileList.size() > 0) {
			if (fileList.size() <= 1) {
				RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.item_vedio, null);
				MyImageView img = (MyImageView) rl.findViewById(R.id.img);
				ImageView masker = (ImageView) rl.findViewById(R.id.masker);
				img.url = fileList.get(0).getUrl();
				commit_urlType_lly.addView(rl);
				final String urlType = fileList.get(0).getUrlType();

				switch (urlType){
					case "0":
						MyGlide.getInstance().load(mContext, fileList.get(0).getUrl(), img, R.mipmap.pic_default, new MyGlideTransformation(mContext));
						break;

					case "1":
						status = fileList.get(0).getStatus();
						if (status == null) {
							img.setBackgroundResource(R.mipmap.video_default_1);
							img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						} else if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
							img.setBackgroundResource(R.mipmap.video_default_1);
							img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						} else if (status.equals(LoveBabyConfig.PUBLISHED)) {
							masker.setVisibility(View.VISIBLE);
							MyGlide.getInstance().load(mContext, fileList.get(0).getUrlImg(), img, R.mipmap.pic_default, 0);
						} else {
							img.setBackgroundResource(R.mipmap.vedio_failure_1);
							img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						}
						break;
				}
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (urlType){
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
			} else {
				// turnNum is the index where the next row starts. Four files use a 2-column grid
				// at 40% of screen width. Other counts use 3 columns, at 40% for two files and 30%
				// for more.
				int initPadding = 8;
				int rowNum = 0;
				int column = 0;
				int turnNum = 0;
				int view_size;

				if(fileList.size() == 4){
					turnNum = 2;
					view_size = new Double(getWindowManager().getDefaultDisplay().getWidth() * 0.4).intValue();
				}else {
					turnNum = 3;
					if (fileList.size() <= 2) {//图片数量较少,显示的相对大一点
						view_size = new Double(getWindowManager().getDefaultDisplay().getWidth() * 0.4).intValue();
					} else {
						view_size = new Double(getWindowManager().getDefaultDisplay().getWidth() * 0.3).intValue();
					}
				}


				final List<String> ingUrl1 = new ArrayList<>();
				for (int i = 0; i < fileList.size(); i++) {
					MyImageView img = new MyImageView(mContext);
					img.url = fileList.get(i).getUrl();
					ingUrl1.add(fileList.get(i).getUrl());

					final int finalI = i;
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the multi-image viewer over all the file urls, starting at
							// this image's index.
							ImageShow.getInstance().ShowMoreImageView(mContext, ingUrl1, finalI);
						}
					});
					MyGlide.getInstance().load(mContext, fileList.get(i).getUrl(), img, R.mipmap.pic_default, view_size, view_size);

					// Moves to a new row and doubles turnNum. For nine files, turnNum is 3 and
					// then 6, so indexes 0–2, 3–5 and 6–8 fill three rows.
					if (i == turnNum) {
						rowNum += 1;
						turnNum *= 2;
						column = 0;
					}//if close

					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view_size, view_size);
					// Each cell is offset by its size plus 8 px per row and per column, plus a 10
					// px left inset. For example, at 1080 px width with nine files the size is
					// 324, so the third column's left margin is 332*2+10 = 674.
					layoutParams.topMargin = (view_size + initPadding) * rowNum;
					layoutParams.leftMargin = (view_size + initPadding) * column + 10;
					layoutParams.rightMargin = 10;
					column++;
					commit_urlType_lly.addView(img, layoutParams);
				}//for close

			}//else close
		}//if close
	}//方法结束
}

/*
 * Shows the detail screen for one homework interaction: its text, author and media, the viewer's
 * submission state, and a paged list of comments that the viewer can reply to or delete. onCreate
 * starts three worker threads (detail, first comment page, submission status). Each posts a
 * Message to mHandler, which runs on the main thread and dispatches on Tag to Tag5 to update
 * views. Raw responses pass either through the req_data fields or through the Message bundle.
 * mHandler is created before any thread starts, so every sendMessage has a target. Audio
 * attachments are played through a MediaPlayer whose progress is polled by updateThread.
 */
package com.torlanex.ibabyforteacher.view.homework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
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
import com.torlanex.ibabyforteacher.model.requestVO.WorkDetailP_CS;
import com.torlanex.ibabyforteacher.model.requestVO.WorkDetail_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibabyforteacher.model.responseVO.WorkComments_SC;
import com.torlanex.ibabyforteacher.model.responseVO.WorkComments_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.WorkDetail_SC;
import com.torlanex.ibabyforteacher.model.responseVO.WorkDetail_SC_2;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.myView.MyEditextInput;
import com.torlanex.ibabyforteacher.view.myView.MyImageView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyPullRefreshScrollviewInterface: doInBackground only builds the comment-page request
 * as [url, json], and onPostExecute parses the JSON response for the given page index.
 */
public class HomeWorkDetailsActivity extends Activity implements View.OnClickListener, MyPullRefreshScrollviewInterface {
	/**
	 * 获取的数据，初始化界面
	 */
	private ImageView photoUrl_iv;
	private TextView className_tv, finishTime_tv, typeName_tv, teacher_name, school_name, date_tv, content_tv, worksTitle_tv;
	private LinearLayout urlType_lly;
	/**
	 * Raw responses written by worker threads and read back in handleMessage: req_data holds the
	 * detail, req_data3 the submission status, req_data4 the add-comment result.
	 */
	private String req_data = null, req_data3 = null, req_data4 = null;
	private WorkDetail_SC workDetail_SC;
	private String id, teacherId;

	private Gson gson = null;
	private MyEditextInput myedt;
	private Context mContext;

	/**
	 * Message codes: Tag is the detail, Tag2 the first comment page, Tag3 the submission status,
	 * Tag4 a posted comment, Tag5 a deleted comment.
	 */
	private final int Tag = 1;
	private final int Tag2 = 2;
	private final int Tag3 = 3;
	private final int Tag4 = 4;
	private final int Tag5 = 5;
	private Handler mHandler = null;
	private ListView commentDetails_listview;
	private BaseAdapter mAdapter;
	/**
	 * Backing list of the comment adapter; updateComment refills it, and the long-click delete
	 * path passes positions in this list to deleteComm and to the Tag5 handler.
	 */
	private List<Comment> mList = new ArrayList<>();
	private List<WorkComments_SC_2> workComments_SC_2 = new ArrayList<>();//评论的集合
	private ImageButton mShare_btn;

	/**
	 * Replaced by the detail's typeId in updateView; until then it matches none of the "0" to "3"
	 * cases in onClick, so the commit button does nothing.
	 */
	private String typeId = "图片";


	private Bitmap logo_bp;
	private PullToRefreshScrollView pullToRefreshScrollView;
	/**
	 * Paging state: startIndex stays 0 for refreshes, insert_start is the offset of the next page,
	 * lastTime is the timestamp sent with later pages, and startRefreshTime is the time of the
	 * latest refresh.
	 */
	private int startIndex = 0;
	private int pageSize = 10;
	private String lastTime = null;
	private String startRefreshTime = null;
	private int insert_start = 0;
	/**
	 * Id of the comment being replied to; "" means a top-level comment and is sent as pid.
	 */
	private String mParent_id = "";
	private LayoutInflater mInflater = null;

	private View urlTypeLayout;
	private ImageButton play_state_ibtn = null;
	private SeekBar recording_seekbar = null;
	private TextView play_time;
	private TextView play_all_time;
	String status;
	private String music_url = null;
	/**
	 * ifplay is true while audio is playing; iffirst is true once the current player has been
	 * prepared, so a resume skips reset and prepare.
	 */
	private boolean ifplay = false;
	private MediaPlayer player = null;
	private boolean iffirst = false;
	private ImageButton iphone_btn, chat;
	private ImageView back;
	private String title;
	/**
	 * "0" means nothing has been submitted yet, which sets the commit button label in the Tag3
	 * handler.
	 */
	private String finishedId;//已提交互动Id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parental_details);
		intiView();
		// showListView and initEvent wire the views that intiView found. getHandlerMessage must
		// run before the three fetches below, because their threads call mHandler.sendMessage.
		showListView();
		initEvent();
		getHandlerMessage();
		getData();
		getCommentListViewData();
		getWorkDetailP();

	}

	/**
	 * Lets the first onResume, which directly follows onCreate's own getWorkDetailP, skip a
	 * duplicate status request. Later resumes, for example after returning from a submit screen,
	 * re-fetch the status and relabel the commit button.
	 */
	private boolean isFrist = true;

	@Override
	protected void onResume() {
		super.onResume();
		if (!isFrist){
			getWorkDetailP();
		}
		isFrist = false;
	}

	private void initEvent() {
		commit_btn.setOnClickListener(this);
		iphone_btn.setOnClickListener(this);
		chat.setOnClickListener(this);
		back.setOnClickListener(this);
		leaving_msg.setOnClickListener(this);
		mShare_btn.setOnClickListener(this);
		// Downloads the teacher's logo for the share card. If the callback gets null, a bundled
		// icon is decoded instead, so logo_bp is non-null once the callback has run.
		String logoURL = UserInfoHelper.getInstance().getTeacherInfo().getLogoUrl();
		MyGlide.getInstance().downLoad(mContext, logoURL, new MyGlide.MyGlideCall<Bitmap>() {
			@Override
			public void onCallBack(Bitmap bp) {
				logo_bp = bp;
				if (bp == null) {
					MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
					logo_bp = BitmapFactory.decodeResource(
							getResources(), R.mipmap.icon_share_logo);
				}
			}
		});
	}

	private Button commit_btn;

	private void intiView() {
		// Interaction id used in every request and in the share URL.
		id = getIntent().getStringExtra("id");
		mContext = this;
		gson = new Gson();
		// lastTime and startRefreshTime both start at creation time, so a load-more before any
		// pull-refresh still sends a timestamp.
		lastTime = MyDateUtils.getCurrentTime();
		mInflater = LayoutInflater.from(mContext);

		startRefreshTime = MyDateUtils.getCurrentTime();
		leaving_msg = (Button) findViewById(R.id.leaving_msg);
		back = (ImageView) findViewById(R.id.back);
		mShare_btn = (ImageButton) findViewById(R.id.share_btn);
		worksTitle_tv = (TextView) findViewById(R.id.worksTitle_tv);
		className_tv = (TextView) findViewById(R.id.className_tv);
		finishTime_tv = (TextView) findViewById(R.id.finishTime_tv);
		typeName_tv = (TextView) findViewById(R.id.typeName_tv);
		teacher_name = (TextView) findViewById(R.id.teacher_name);
		school_name = (TextView) findViewById(R.id.school_name);
		date_tv = (TextView) findViewById(R.id.date_tv);
		content_tv = (TextView) findViewById(R.id.content_tv);
		photoUrl_iv = (ImageView) findViewById(R.id.teacher_icon);
		commit_btn = (Button) findViewById(R.id.commit_btn);
		urlType_lly = (LinearLayout) findViewById(R.id.urlType_lly);
		iphone_btn = (ImageButton) findViewById(R.id.iphone_btn);
		chat = (ImageButton) findViewById(R.id.chat);


		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Registers this activity with the wrapper as its MyPullRefreshScrollviewInterface, whose
		// doInBackground and onPostExecute are implemented below.
		MyPullRefreshScrollview mprs = new MyPullRefreshScrollview<String>(
				mContext, pullToRefreshScrollView);
		mprs.registerInterface(this);
	}

	/**
	 * 获取作业详情
	 */
	private void getWorkDetailP() {
		new Thread() {
			@Override
			public void run() {
				WorkDetailP_CS workDetailP_CS = new WorkDetailP_CS();
				workDetailP_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				workDetailP_CS.setId(id);
				// The status is per student: the id comes from the baby currently selected in
				// LoveBabyConfig (index Baby_ID into BabyInfo_list).
				workDetailP_CS.setStudentId(LoveBabyConfig.BabyInfo_list.get(LoveBabyConfig.Baby_ID).getStudentId());
				String workDetailP = gson.toJson(workDetailP_CS);
				String url = LoveBabyConfig.homework_workDetailP_url;
				try {
					req_data3 = MyOkHttp.getInstance().post(url,
							workDetailP);
					// The message carries no payload; the handler reads req_data3. On IOException
					// no message is sent, and the commit label keeps its layout text.
					Message msg = new Message();
					msg.what = Tag3;
					mHandler.sendMessage(msg);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}


	private void getHandlerMessage() {

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == Tag) {
					try {
						MyUtils.LogTrace("初始化返回======" + req_data);
						workDetail_SC = gson.fromJson(req_data, WorkDetail_SC.class);
						// A code other than "1" leaves the screen unfilled. Any exception from
						// parsing or updateView is caught and dropped here.
						if (workDetail_SC.getCode().equals("1")) {
							updateView();
						}
					} catch (Exception ex) {
					}
				}
				if (msg.what == Tag2) {
					// Resets the reply target whenever a first comment page arrives, including the
					// reload after a posted comment. An empty page leaves mList as it is.
					mParent_id = "";
					String data = msg.getData().getString("Tag2");
					WorkComments_SC data_sc = gson.fromJson(data, WorkComments_SC.class);
					if (data_sc.getObject() != null && data_sc.getObject().size() > 0) {
						updateComment(data_sc.getObject(), true);
					}

				}
				if (msg.what == Tag3) {
					try {
						JSONObject object = new JSONObject(req_data3).getJSONObject("object");
						finishedId = object.getString("finishedId");
						// This label is more than display: the commit_btn branch in onClick
						// compares it to "提交互动" to choose between the submit screen and the
						// submitted-details screen.
						if (finishedId.equals("0")) {
							commit_btn.setText("提交互动");
						} else {
							commit_btn.setText("查看已提交互动");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				if (msg.what == Tag4) {
					try {
						JSONObject jsonObject = new JSONObject(req_data4);
						int code = jsonObject.getInt("code");
						// On success the input bar is removed, and 2 s later the first page is
						// reloaded. mList.clear() runs on the main thread right after the fetch
						// thread starts, and the response also arrives on the main thread through
						// Tag2, so the clear always happens before the refill.
						if (code == 1) {
							myedt.removeView();
							Toast.makeText(HomeWorkDetailsActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
							Handler handler = new Handler();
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
				if (msg.what==Tag5){
					String res_data=msg.getData().getString("Tag5_2");
					MessageResultAll_SC result=gson.fromJson(res_data,MessageResultAll_SC.class);
					if (result.getCode().equals("1")){
						Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
						// The local id shadows the field. It is the list position captured at
						// long-click time and is removed only when the server returns code "1".
						int id = msg.getData().getInt("Tag5");
						mList.remove(id);
						mAdapter.notifyDataSetChanged();
					}

				}
			}
		};
	}

	/**
	 * 更新界面
	 */
	private void updateView() {
		// teacherId feeds the chat button, typeId the commit switch, and title the submit screens.
		teacherId = workDetail_SC.getObject().getAuthorId();
		typeId = workDetail_SC.getObject().getTypeId();
		title = workDetail_SC.getObject().getTitle();
		worksTitle_tv.setText(workDetail_SC.getObject().getTitle());
		className_tv.setText(workDetail_SC.getObject().getClassName());
		finishTime_tv.setText("完成时间：" + workDetail_SC.getObject().getFinishTime());
		teacher_name.setText(workDetail_SC.getObject().getAuthor());
		school_name.setText(workDetail_SC.getObject().getSchoolName());
		date_tv.setText(workDetail_SC.getObject().getDate());
		content_tv.setText(workDetail_SC.getObject().getContent());
		typeName_tv.setText("互动类型：" + workDetail_SC.getObject().getTypeName());
		MyGlide.getInstance().load(mContext, workDetail_SC.getObject().getPhotoUrl(), photoUrl_iv, R.mipmap.icon_defalt_head);
		// "2" builds the audio panel; "0" or "1" shows a single image or video; any other value
		// leaves urlType_lly without an attachment.
		String urlType = workDetail_SC.getObject().getUrlType();
		if (urlType.equals("2")) {//音频
			ShowVoiceBand();
		} else if (urlType.equals("0") || urlType.equals("1")) {//视频 图片
			List<WorkDetail_SC_2> fileList = new ArrayList<>();
			// The detail object itself is the only media item, because layoutImage reads url,
			// urlType, status and urlImg from each entry.
			fileList.add(workDetail_SC.getObject());
			layoutImage(fileList);
		}
	}

	/**
	 * 音频解析
	 */
	private void ShowVoiceBand() {
		urlTypeLayout = View.inflate(mContext, R.layout.parental_details_urltype_recording_item, null);
		// Clearing first means a second call replaces the audio panel instead of stacking another
		// one.
		urlType_lly.removeAllViews();
		urlType_lly.addView(urlTypeLayout);
		music_url = workDetail_SC.getObject().getUrl();
		play_state_ibtn = (ImageButton) urlTypeLayout.findViewById(R.id.play_state_ibtn);
		play_state_ibtn.setOnClickListener(HomeWorkDetailsActivity.this);
		recording_seekbar = (SeekBar) urlTypeLayout.findViewById(R.id.recording_seekbar);
		recording_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// Seeks only when the thumb is released. Progress is in milliseconds because playmusic
			// sets the max to getDuration().
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (player != null) {
					player.seekTo(recording_seekbar.getProgress());
				}
			}
		});
		play_time = (TextView) urlTypeLayout.findViewById(R.id.play_time);
		play_all_time = (TextView) urlTypeLayout.findViewById(R.id.play_all_time);
		// Created unprepared; playmusic sets the data source and prepares on the first tap.
		player = new MediaPlayer();
	}

	Handler handler = new Handler();
	/**
	 * Polls every 100 ms to move the seekbar and the elapsed-time text. It keeps reposting itself
	 * until removeCallbacks on pause or completion, or until player becomes null.
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			if (player!=null) {
				recording_seekbar.setProgress(player.getCurrentPosition());
				play_time.setText(getMusicCurrentTime());
				handler.postDelayed(updateThread, 100);
			}
		}
	};

	/**
	 * Toggles playback. First tap: reset, setDataSource, a synchronous prepare on the calling
	 * thread, max set to the duration, then start, with ifplay and iffirst both true. Next tap:
	 * pause, ifplay false. Tap after that: start again without re-preparing. After completion the
	 * player is released and nulled, so the following tap creates and prepares a new one.
	 */
	private void playmusic() {
		if (player == null) {
			player = new MediaPlayer();
		}
		// On completion the player is released and every flag and display is reset to the idle
		// state.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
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
			if (!iffirst) {
				player.reset();
				try {
					player.setDataSource(music_url);

					player.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				recording_seekbar.setMax(player.getDuration());
				iffirst = true;
			}
			play_all_time.setText("/ " + getMusicTime());
			play_state_ibtn.setImageResource(R.mipmap.icon_suspend);
			player.start();
			handler.post(updateThread);
			ifplay = true;
		} else if (ifplay) {
			play_state_ibtn.setImageResource(R.mipmap.icon_play);
			handler.removeCallbacks(updateThread);
			ifplay = false;
			player.pause();
		}
	}

	@Override
	protected void onDestroy() {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			// Releases the native player when the screen goes away; updateThread then stops at its
			// null check.
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pausing here also resets the icon and ifplay, so the next tap on the play button resumes
		// from the same position.
		if (player != null && player.isPlaying()) {
			handler.removeCallbacks(updateThread);
			player.pause();
			play_state_ibtn.setImageResource(R.mipmap.icon_play);
			ifplay = false;
		}
		super.onPause();
	}

	/**
	 * Formats the duration as minutes:seconds without zero padding, for example 125000 ms gives
	 * 125 s, shown as "2:5".
	 */
	private String getMusicTime() {
		int musicTime = player.getDuration() / 1000;
		return musicTime / 60 + ":" + musicTime % 60;
	}

	private String getMusicCurrentTime() {
		int musicTime = player.getCurrentPosition() / 1000;
		return musicTime / 60 + ":" + musicTime % 60;
	}

	private void showListView() {

		commentDetails_listview = (ListView) findViewById(R.id.commentDetails_listview);

		mAdapter = new CommentAdapetr(HomeWorkDetailsActivity.this, mList);
		commentDetails_listview.setAdapter(mAdapter);
		commentDetails_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
				// Tapping a comment makes it the reply target and opens the input bar with the
				// comment author's name.
				mParent_id = mList.get(i).getId();
				setCommentBar(mList.get(i).getName());
			}
		});

		commentDetails_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
				// The delete dialog appears only for comments whose authorId equals the signed-in
				// user id. Returning true in every case consumes the long press, so the item click
				// does not also fire.
				if (mList.get(i).getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {
					final Dialog dialog = new Dialog(HomeWorkDetailsActivity.this, R.style.MyDialogTheme);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setContentView(R.layout.baby_comment_dialog);
					WindowManager m = getWindowManager();
					Display d = m.getDefaultDisplay();
					Window window = dialog.getWindow();
					WindowManager.LayoutParams wlp = window.getAttributes();
					// Sizes the dialog to 70% of the display width and 50% of its height.
					wlp.width = (int) (d.getWidth() * 0.7);
					wlp.height = (int) (d.getHeight() * 0.5);
					wlp.gravity = Gravity.CENTER;
					window.setAttributes(wlp);
					Button delete = (Button) dialog.findViewById(R.id.deleteComm_btn);
					delete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							deleteComm(i);
							dialog.dismiss();
						}
					});
					dialog.show();
				}
				return true;
			}
		});

	}

	private Button leaving_msg;

	/**
	 * 设置评论框
	 *
	 * @param name
	 */
	private void setCommentBar(String name) {
		ViewGroup fl = (ViewGroup) findViewById(R.id.fl);
		// The input bar is created once and reused. Its inputData map keeps unsent drafts keyed by
		// "0" for top-level text or by the parent comment id for replies, and mapKey tells it
		// which draft the current text belongs to.
		if (myedt == null) {
			MyUtils.LogTrace("myedt为空");
			myedt = new MyEditextInput(mContext);
		}
		// An empty name means a top-level comment: the draft under "0" is restored and no hint is
		// set.
		if (TextUtils.isEmpty(name)) {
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

		myedt.addView(fl, name, new MyEditextInput.MyEditInputCallBack<String>() {
			@Override
			public void onCallBack(String text) {
				// Empty text shows a toast and sends nothing; otherwise the trimmed text is posted
				// under the current reply target.
				if (TextUtils.isEmpty(text)) {
					Toast.makeText(mContext, "留言不能为空", Toast.LENGTH_SHORT).show();
				} else {
					addWorkComments(mParent_id, text.trim());
				}
			}
		});
	}


	private void getData() {
		new Thread() {
			@Override
			public void run() {
				WorkDetail_CS workDetail_CS = new WorkDetail_CS();
				workDetail_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				workDetail_CS.setId(id);
				String workDetail = gson.toJson(workDetail_CS);
				String url = LoveBabyConfig.homework_workDetail_url;
				try {
					// Stored in a field rather than in the message; the Tag handler parses it.
					req_data = MyOkHttp.getInstance().post(url,
							workDetail);
					MyUtils.SystemOut("===亲子作业详情返回的数据==" + req_data);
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
	 * 获取评论列表数据
	 */
	private void getCommentListViewData() {

		new Thread() {
			@Override
			public void run() {
				WorkComments_CS workComments_CS = new WorkComments_CS();
				workComments_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				workComments_CS.setId(id);
				// startIndex is 0, so this always fetches the first page, and the Tag2 handler
				// treats it as a refresh.
				workComments_CS.setStartIndex(startIndex);
				workComments_CS.setPageSize(pageSize);
				workComments_CS.setCurrentTime(MyDateUtils.getCurrentTime());
				String workComments_info = gson.toJson(workComments_CS);
				String url = LoveBabyConfig.homework_WorkComments_url;
				try {
					String req_data2 = MyOkHttp.getInstance().post(url,
							workComments_info);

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
		}.start();


	}

	/**
	 * Converts response items to Comment rows. lastTime takes the latest refresh time so later
	 * pages are requested against the same snapshot. A refresh clears the list and sets
	 * insert_start to pageSize (10), even when fewer items came back.
	 */
	private void updateComment(List<WorkComments_SC_2> data, boolean isRefresh) {
		lastTime = startRefreshTime;
		if (isRefresh) {
			insert_start = pageSize;
			mList.clear();
		}
		for (int i = 0; i < data.size(); i++) {
			Comment comment = new Comment();
			comment.setId(data.get(i).getId());
			comment.setAuthorId(data.get(i).getAuthorId());
			comment.setIconURL(data.get(i).getAuthorUrl());
			comment.setName(data.get(i).getAuthor());
			comment.setTime(data.get(i).getDate());
			comment.setUserType(data.get(i).getUserType());
			comment.setCommentContent(data.get(i).getContent());
			// Reply fields are set only when the item quotes another comment.
			if (data.get(i).getReplyObject() != null) {
				comment.setReplyName(data.get(i).getReplyObject().getAuthor());
				comment.setReplyContent(data.get(i).getReplyObject().getContent());
			}
			mList.add(comment);
		}
		mAdapter.notifyDataSetChanged();


	}

	/**
	 * 删除评论
	 *
	 * @param i
	 */
	private void deleteComm(final int i) {
		new Thread() {
			@Override
			public void run() {
				Id_CS id_CS = new Id_CS();
				id_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				id_CS.setId(mList.get(i).getId());
				String deleteComm_info = gson.toJson(id_CS);
				String url = LoveBabyConfig.homework_deleteWorkComments_url;
				try {
					String req_data5 = MyOkHttp.getInstance().post(url, deleteComm_info);
					Message msg = new Message();
					msg.what = Tag5;
					Bundle bundle = new Bundle();
					bundle.putInt("Tag5", i);
					bundle.putString("Tag5_2",req_data5);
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
				finish();
				break;
			case R.id.share_btn:
				final String content = "快来跟你的宝贝一起互动吧！";
				// The share link is server_url plus a fixed page path and this interaction's id.
				// logo_bp is whatever the download callback has set so far.
				final String shrareURL = LoveBabyConfig.server_url
						+ "sharehtml/workDetail.html?id=" + id;
				ViewHelper.onShare(mContext, shrareURL, content, 0, logo_bp, new ViewHelper.ViewHelpCallBack<String>() {
					@Override
					public void onCallBack(String userId) {

					}
				});
				break;
			case R.id.leaving_msg:
				// The general comment button clears the reply target so the post is top-level.
				mParent_id = "";
				setCommentBar("");
				break;
			case R.id.commit_btn:

				// Both "0" (image) and "1" (video) open BabyWorkCommitImgActivity with typeId, "2"
				// opens the recording screen, and "3" the text screen. Once something has been
				// submitted, each case instead opens BabyWorkCommitDetailsActivity with finishedId
				// and the detail object.
				switch (typeId) {
					case "0":
						if (commit_btn.getText().equals("提交互动") && "提交互动".equals(commit_btn.getText())) {
							//跳转到提交互动:图片
							Intent intent = new Intent(this, BabyWorkCommitImgActivity.class);
							intent.putExtra("id", id);
							intent.putExtra("typeId", typeId);
							intent.putExtra("title", title);
							startActivity(intent);
						} else {
							MyUtils.LogTrace("已提交互动：图片");
							Intent intent = new Intent(this, BabyWorkCommitDetailsActivity.class);
							intent.putExtra("finishedId", finishedId);
							Bundle bundle = new Bundle();
							bundle.putSerializable("workDetail_SC_2", workDetail_SC.getObject());
							intent.putExtras(bundle);
							startActivity(intent);
						}
						break;
					case "1":
						if (commit_btn.getText().equals("提交互动") && "提交互动".equals(commit_btn.getText())) {
							MyUtils.LogTrace("提交互动：视频");
							//跳转到提交互动:视频
							Intent intent = new Intent(this, BabyWorkCommitImgActivity.class);
							intent.putExtra("id", id);
							intent.putExtra("title", title);
							intent.putExtra("typeId", typeId);
							startActivity(intent);
						} else {
							MyUtils.LogTrace("已提交互动：视频");
							Intent intent = new Intent(this, BabyWorkCommitDetailsActivity.class);
							intent.putExtra("finishedId", finishedId);
							Bundle bundle = new Bundle();
							bundle.putSerializable("workDetail_SC_2", workDetail_SC.getObject());
							intent.putExtras(bundle);
							startActivity(intent);
						}

						break;
					case "2":
						if (commit_btn.getText().equals("提交互动") && "提交互动".equals(commit_btn.getText())) {
							//跳转到提交互动:录音
							Intent intent = new Intent(this, BabyWorkCommitRecordingActivity.class);
							intent.putExtra("id", id);
							intent.putExtra("title", title);
							startActivity(intent);
						} else {
							MyUtils.LogTrace("已提交互动：音频");
							Intent intent = new Intent(this, BabyWorkCommitDetailsActivity.class);
							intent.putExtra("finishedId", finishedId);
							Bundle bundle = new Bundle();
							bundle.putSerializable("workDetail_SC_2", workDetail_SC.getObject());
							intent.putExtras(bundle);
							startActivity(intent);
						}

						break;
					case "3":
						if (commit_btn.getText().equals("提交互动") && "提交互动".equals(commit_btn.getText())) {
							// 跳转到提交互动:文本、
							Intent intent = new Intent(this, BabyWorkCommitTextActivity.class);
							intent.putExtra("id", id);
							intent.putExtra("title", title);
							startActivity(intent);
						} else {
							MyUtils.LogTrace("已提交互动：纯文本");
							Intent intent = new Intent(this, BabyWorkCommitDetailsActivity.class);
							intent.putExtra("finishedId", finishedId);
							Bundle bundle = new Bundle();
							bundle.putSerializable("workDetail_SC_2", workDetail_SC.getObject());
							intent.putExtras(bundle);
							startActivity(intent);
						}

						break;
				}

				break;
			case R.id.chat:
				String nick = teacher_name.getText().toString();
				ViewHelper.openChating(mContext, teacherId, nick);
				break;
			case R.id.iphone_btn:
				// Ignores taps before the detail has loaded.
				if (workDetail_SC == null) {
					break;
				}
				if (workDetail_SC.getCode().equals("1")) {
					// A null phone means no dial intent; otherwise the trimmed number opens the
					// dialer.
					String number = workDetail_SC.getObject().getPhone() == null ? null : workDetail_SC.getObject().getPhone().toString().trim();
					if (number != null) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + number));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				} else {
					Toast.makeText(this, workDetail_SC.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.play_state_ibtn:
				playmusic();
				break;

		}
	}

	/**
	 * 添加留言
	 *
	 * @param content
	 */
	private void addWorkComments(final String pid, final String content) {
		// pid is "" for a top-level comment or a comment id for a reply. The result goes back
		// through req_data4 and Tag4.
		new Thread() {
			@Override
			public void run() {
				AddWordSubmitComments_CS addWordSubmitComments_CS = new AddWordSubmitComments_CS();
				addWordSubmitComments_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				addWordSubmitComments_CS.setId(id);
				addWordSubmitComments_CS.setContent(content);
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
		}.start();


	}

	// 翻页
	@Override
	public List doInBackground(int currentPageIndex) {
		WorkComments_CS request_cs = new WorkComments_CS();
		request_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
		request_cs.setId(id);
		request_cs.setPageSize(pageSize);
		if (currentPageIndex == 1) {
			String currentTime = MyDateUtils.getCurrentTime();
			request_cs.setCurrentTime(currentTime);
			request_cs.setStartIndex(startIndex);
			startRefreshTime = currentTime;

		} else {
			request_cs.setCurrentTime(lastTime);
			request_cs.setStartIndex(insert_start);
		}

		String res_data = gson.toJson(request_cs);
		MyUtils.SystemOut("==互动详情请求的数据===="
				+ res_data);
		String url = LoveBabyConfig.homework_WorkComments_url;

		List<String> data = new ArrayList<String>();
		data.add(url);
		data.add(res_data);
		return data;
	}

	@Override
	public void onPostExecute(String result, int currentPageIndex) {
		// A code other than "1" shows the server message. Page 1 replaces the list. Later pages
		// advance insert_start by the item count before appending. Example: after a refresh
		// insert_start is 10; a page of 7 makes it 17 and appends; a page of 0 keeps 17 and shows
		// the "no more data" toast.
		WorkComments_SC result_Data = gson.fromJson(result, WorkComments_SC.class);
		MyUtils.SystemOut("==互动详情返回的数据===="
				+ result);
		if (!result_Data.getCode().equals("1")) {
			Toast.makeText(mContext, result_Data.getMessage(), Toast.LENGTH_SHORT)
					.show();
		} else {
			if (currentPageIndex == 1) {
				updateComment(result_Data.getObject(), true);
			} else {
				insert_start += result_Data.getObject().size();
				if (result_Data.getObject().size() <= 0) {
					Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT)
							.show();
				} else {
					updateComment(result_Data.getObject(), false);
				}
			}
		}
	}

	/**
	 * 根据List<img> 加载图片或视频
	 *
	 * @param fileList
	 */
	private void layoutImage(final List<WorkDetail_SC_2> fileList) {
		// Only a list of exactly one item is rendered; any other size adds nothing to urlType_lly.
		if (fileList.size() > 0 && fileList.size() <= 1) {//一张
			final String urlType;
			RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.item_vedio1, null);
			MyImageView img = (MyImageView) rl.findViewById(R.id.img);
			ImageView masker = (ImageView) rl.findViewById(R.id.masker);
			img.url = fileList.get(0).getUrl();
			urlType_lly.addView(rl);
			urlType = fileList.get(0).getUrlType();
			switch (urlType) {
				case "0":
					MyGlide.getInstance().load(mContext, fileList.get(0).getUrl(), img, R.mipmap.pic_default);
					break;
				case "1":
					// Video status picks the preview: null, RUNNING or PROCESSING shows a
					// placeholder; PUBLISHED loads the thumbnail and shows the masker overlay; any
					// other value shows the failure image.
					status = fileList.get(0).getStatus();
					if (status == null) {
						img.setBackgroundResource(R.mipmap.video_default_1);
						img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					} else {
						if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
							img.setBackgroundResource(R.mipmap.video_default_1);
							img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						} else if (status.equals(LoveBabyConfig.PUBLISHED)) {
							masker.setVisibility(View.VISIBLE);
							MyGlide.getInstance().load(mContext, fileList.get(0).getUrlImg(), img, R.mipmap.pic_default, 0);
						} else {
							img.setBackgroundResource(R.mipmap.vedio_failure_1);
							img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						}
					}
					break;
			}
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyImageView img;
					switch (urlType) {
						case "0":
							img = (MyImageView) v;
							ImageShow.getInstance().showImg(mContext, img.url);
							break;
						case "1":
							// Status is re-read at click time: null, RUNNING or PROCESSING shows a
							// waiting toast, PUBLISHED plays the URL, and anything else shows a
							// rejection toast.
							status = fileList.get(0).getStatus();
							MyUtils.LogTrace("视频状态码：" + status);
							if (status == null) {
								Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
							} else {
								if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
									Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
								} else if (status.equals(LoveBabyConfig.PUBLISHED)) {
									ViewHelper.playVOD(mContext, fileList.get(0).getUrl());
								} else {
									Toast.makeText(mContext, "视频未通过审核，请重新提交...", Toast.LENGTH_SHORT).show();
								}
							}
							break;
					}

				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyUtils.LogTrace("友盟分享回调: resultCode=" + resultCode + ",data=" + data);
		// Hands the result to UMShareAPI only when it is RESULT_OK with non-null data.
		if (resultCode == RESULT_OK && data != null) {
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		}
	}
}

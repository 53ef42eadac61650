/*
 * Shows the logged-in teacher's awards as a pull-to-refresh list. Tapping an award opens every
 * award image full-screen, and a long press deletes that award after the user confirms. Each
 * network call runs on a new thread that posts JSON through MyOkHttp, stores the raw reply in a
 * field and sends a Message to mHandler. mHandler then parses the reply on the main thread and
 * refills awards_t_sc_2s, the list the adapter reads. The list reloads at start, on pull-down, 1.5
 * seconds after a successful delete, and when the EventBus string "添加获奖" arrives.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.AwardsDelect_T_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Awards_T_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AwardsDelect_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Awards_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Awards_T_SC_2;
import com.torlanex.ibabyforteacher.view.myView.MyShowPictureActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述:老师获奖xiangqing
 */

public class AwardsActivity extends Activity implements View.OnClickListener {
	/**
	 * Prefix for the log lines written through MyUtils.SystemOut.
	 */
	private String TAG = this.getClass().getSimpleName() + "返回：";
	private Context context;
	//请求返回
	private final int Tag = 1;
	/**
	 * The worker thread writes the list-load request and reply here, and mHandler reads the reply
	 * only after the message with what equal to Tag arrives.
	 */
	private String mReq_data = null;
	private String mRes_data = null;
	/**
	 * Delete request and reply, read by the case-300 branch of mHandler.
	 */
	private String mReq_data1 = null;
	private String mRes_data1 = null;
	private Gson mGson = null;
	//控件
	private Button add_qawards;
	/**
	 * Id of the award chosen by the last long press; requestCommitData sends it once the user
	 * confirms.
	 */
	private String id1;
	/**
	 * Pixel size for each award thumbnail, set to 60% and 40% of the screen width in
	 * setRecycleViewShow.
	 */
	private int width;
	private int height;
	//数据
	private String sessionId = null;
	private String teacherId = null;
	private LayoutInflater mInflater = null;
	private Awards_T_SC awards_t_sc = null;
	/**
	 * Rows shown by the adapter and read by both click handlers; only mHandler replaces its
	 * contents, each time clearing it first so rows are not duplicated.
	 */
	private List<Awards_T_SC_2> awards_t_sc_2s = new ArrayList<>(); //放数据的集合
	//适配器设置
	private CommonAdapter<Awards_T_SC_2> adapter = null;
	//自定义对话框
	private MyProgressDialog pd;
	//控件
	private ImageView mBack;
	// 显示数据
	protected RelativeLayout rl_empty;
	private XRecyclerView mRecyclerView = null;
	//返回
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back2:
				finish();  //当前Activity退出
				break;
			case R.id.add_qawards:
				startActivityForResult(new Intent(this, AwardsHistoryActivity.class), 100);
				break;
		}
	}

	/**
	 * Every message first closes the progress dialog; what 1 (Tag) carries the award list reply
	 * and what 300 the delete reply.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.closeProgressDialog();
			//msg就是子线程过来的对象，根据不同的消息类型进行相应的处理
			switch (msg.what) {
				case Tag:
					awards_t_sc = mGson.fromJson(mRes_data, Awards_T_SC.class);
					// Stops the pull-to-refresh spinner whatever the reply holds.
					mRecyclerView.refreshComplete();
					mRecyclerView.loadMoreComplete();
					// Codes other than "1" leave the current rows and the empty view untouched.
					if ("1".equals(awards_t_sc.getCode())) {
						// A null or empty award list clears the old rows and shows rl_empty
						// instead.
						if(awards_t_sc.getObject()==null||awards_t_sc.getObject().size()==0){
							awards_t_sc_2s.clear();
							adapter.notifyDataSetChanged();
							rl_empty.setVisibility(View.VISIBLE);

						}else {
							rl_empty.setVisibility(View.GONE);
							awards_t_sc_2s.clear();
							awards_t_sc_2s.addAll(awards_t_sc.getObject());
							adapter.notifyDataSetChanged();
						}

					}
					break;
				case 300:
					AwardsDelect_SC awardsDelect_sc = mGson.fromJson(mRes_data1,AwardsDelect_SC.class);
					if(awardsDelect_sc.getCode().equals("1")){
						SimplexToast.show(AwardsActivity.this,"删除成功");
						//延迟1.5秒再刷新页面
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								requestData();
							}
						}, 1500);
					}else {
						SimplexToast.show(AwardsActivity.this,"删除失败，请您在试一次，谢谢");
					}
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_awards);
		//EventBus注册
		EventBus.getDefault().register(this);
		// initView must come first, because requestData in initData uses pd, and mHandler uses
		// mRecyclerView and adapter.
		initView();
		initData();
	}

	private void initView() {
		context = this;
		mInflater = LayoutInflater.from(context);
		pd = new MyProgressDialog(context);
		mBack = (ImageView) findViewById(R.id.back2);
		mBack.setOnClickListener(this);
		add_qawards = (Button) findViewById(R.id.add_qawards);
		// 显示数据
		rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
		add_qawards.setOnClickListener(this);
		setRecycleViewShow();
	}

	private void setRecycleViewShow() {
		mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
		// 使用线性布局
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		//不处于刷新状态
		mRecyclerView.setRefreshing(false);
		// A 1080-pixel screen width gives 648 by 432 pixels.
		width = new Double(LoveBabyConfig.screenWidth*0.6).intValue();
		height = new Double(LoveBabyConfig.screenWidth*0.4).intValue();
		// 设置适配器
		adapter = new CommonAdapter<Awards_T_SC_2>(this, R.layout.item_awards, awards_t_sc_2s) {
			@Override
			protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder
					                       viewHolder, Awards_T_SC_2 awards_t_sc_2, int position) {
				// 显示内容填充
				MyGlide.getInstance().load(
						mContext, awards_t_sc_2.getAwardUrl(),
						(ImageView) viewHolder.getView(R.id.img_awards),
						R.mipmap.pic_default, width ,height);
						viewHolder.setText(R.id.tv_awards, awards_t_sc_2.getName());
			}
		};
		// 设置点击跳转显示大图
		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				//跳转显示大图
				Intent intent = new Intent(context, MyShowPictureActivity.class);
				List<String> listImages = new ArrayList<>();
				for (int i = 0; i < awards_t_sc_2s.size(); i++) {
					listImages.add(awards_t_sc_2s.get(i).getAwardUrl());
				}
				String list =  mGson.toJson(listImages);
				intent.putExtra("list", list);  //放图片路径的集合
				// Listener positions run one above the list index, so the first award arrives as 1
				// and opens index 0.
				intent.putExtra("index", position-1); //页数
				startActivity(intent);
			}
			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				// The same one-position offset applies here, and returning true consumes the long
				// press.
				id1 = awards_t_sc_2s.get(position-1).getId();
				DelectAwardsInfo();
				return true;
			}
		});
		// 设置适配器
		mRecyclerView.setAdapter(adapter);
		//设置刷新方式
		mRecyclerView.setLoadingMoreEnabled(false); // 禁止上拉加载功能
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				requestData();
			}

			@Override
			public void onLoadMore() {

			}
		});
	}
	//删除获奖信息
	private void DelectAwardsInfo() {
		// Only the OK choice sends the delete; cancelling changes nothing.
		pd.showDialog("确定要删除你选择的获奖信息吗？", true, new MyProgressDialog.DialogListener() {
			@Override
			public void onDialogClickListener(boolean isOK, String cancelStr) {
				if (isOK) {
					requestCommitData();
				}
			}
		});
	}

	//删除获奖信息的请求
	private void requestCommitData() {
		// The dialog stays open until mHandler handles message 300 or the failure Runnable closes
		// it.
		pd.showProgressDialog("拼命加载数据中");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 拼接数据 格式
					AwardsDelect_T_CS awardsDelect_t_cs = new AwardsDelect_T_CS();
					awardsDelect_t_cs.setSessionId(sessionId);
					awardsDelect_t_cs.setId(id1);
					mReq_data1 = mGson.toJson(awardsDelect_t_cs);
					String url = LoveBabyConfig.deleteAward;
					// 不记录会话ID
					MyUtils.SystemOut(TAG + "===" +"删除请求的数据===" + "id=" + id1);
					try {
						// Network I/O runs off the main thread; the result goes back only through
						// mHandler.
						mRes_data1 = MyOkHttp.getInstance().post(url, mReq_data1);
						MyUtils.SystemOut(TAG + "===" +"删除请求的数据返回===" + mRes_data1);
						Message msg = new Message();
						msg.what = 300;
						mHandler.sendMessage(msg);

					} catch (IOException e) {
						e.printStackTrace();
						// No message is sent on failure, so the dialog is closed and the toast
						// shown here, posted to the main thread.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								pd.closeProgressDialog();
								SimplexToast.show(AwardsActivity.this,"删除失败，请您在试一次，谢谢");
							}
						});
					}
				}
			}).start();
	}

	// 初始化数据
	private void initData() {
		mGson = new Gson();
		// 获取老师获奖历史信息
		sessionId = UserInfoHelper.getInstance().getSessionId();
		teacherId = UserInfoHelper.getInstance().getUserId();
		requestData();
	}

	// 请求服务器返回数据
	private void requestData() {
		// The same path serves the first load, pull-down refresh, delayed reload after delete and
		// the EventBus trigger.
		pd.showProgressDialog("拼命加载数据中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 拼接数据 格式
				Awards_T_CS awards_t_cs = new Awards_T_CS();
				awards_t_cs.setSessionId(sessionId);
				awards_t_cs.setTeacherId(teacherId);
				mReq_data = mGson.toJson(awards_t_cs);
				String url = LoveBabyConfig.teacher_listAward_url;
				// 不记录会话ID
				MyUtils.SystemOut(TAG + "===" +"请求的数据===" + "teacherId=" + teacherId);
				try {
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					MyUtils.SystemOut(TAG + "===" +"请求的数据返回===" + mRes_data);
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);

				} catch (IOException e) {
					e.printStackTrace();
					// Without a message, the handler cannot stop refresh, so this failure path
					// ends both the spinner and the dialog itself.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							pd.closeProgressDialog();
							mRecyclerView.refreshComplete();
							mRecyclerView.loadMoreComplete();
							SimplexToast.show(AwardsActivity.this,"加载失败，请稍后再试");
						}
					});
				}
			}
		}).start();
	}

	//EventBus获取数据
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBus (String msg) {
		// Only this exact string triggers a reload; any other String event is ignored.
		if (msg.equals("添加获奖")) {
		requestData();
	}
}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//EventBus注销
		EventBus.getDefault().unregister(this);
	}
}

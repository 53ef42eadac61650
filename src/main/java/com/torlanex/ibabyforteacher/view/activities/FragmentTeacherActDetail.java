/*
 * Shows a teacher's view of one activity: the activity's H5 page loads into a WebView, and two
 * background HTTP posts fetch the teacher's sign-up status and the activity detail. Their JSON
 * replies go to the main thread through mHandler as messages 400 and 200. The replies can arrive
 * in either order, so each branch checks that both have arrived before calling
 * settingSingupStatus. That gate also requires the activity to need no parent and no cost. Tapping
 * the sign-up button opens a confirm dialog, then posts the application. A success reply
 * re-requests the status, which turns the button into a disabled "已报名" state.
 */
package com.torlanex.ibabyforteacher.view.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.ActivityApplyP_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ActivityApplyP_CS_2;
import com.torlanex.ibabyforteacher.model.requestVO.ActivityDetail_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ApplyStatusP_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ActParentInfo_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ActParentInfo_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ActivityDetail_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ActivityDetail_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ActivitySingUp_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ApplyStatusP_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ApplyStatusP_SC_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentTeacherActDetail extends Fragment implements
		View.OnClickListener {
	/**
	 * Prefix put before every log line from this fragment.
	 */
	private String TAG = getClass().getSimpleName() + "返回：";
	private Context mContext = null;
	private ImageButton mBack = null;
	private WebView mWebView = null;
	private LinearLayout mSing_up = null;
	private Button mSingup_btn = null;
	private MyProgressDialog pd;
	private Dialog dialog = null;
	private View view;
	private String act_id = null;
	private String act_title;
	private String act_type;
	private String act_type_title;
	/**
	 * Sign-up flag from the status reply. It stays null until message 400 succeeds, so it also
	 * marks that reply as arrived.
	 */
	private String status = null;
	/**
	 * Activity status from the detail reply. It stays null until message 200 succeeds and acts as
	 * the second readiness flag.
	 */
	private String status_act = null;
	private String sessionId;
	private String studentId;
	private String parentId;
	private String parentName;
	// 活动详情的请求参数
	private String mReq_data = null;
	// 活动详情的返回参数
	private String mRes_data = null;
	/**
	 * Each request/response pair holds JSON strings written on a worker thread before its message
	 * is sent, then read by mHandler on the main thread.
	 */
	private String mReq_data1 = null;
	private String mRes_data1 = null;
	private String mReq_data2 = null;
	private String mRes_data2 = null;
	private String mReq_data3 = null;
	private String mRes_data3 = null;
	private Gson mGson = null;
	private final int Tag = 1;
	// 判定是否需要家长参与 0表示不需要，1表示需要
	private String needParent = "";
	// 判定是否需要收费s 0表示不需要，1表示需要
	private String post = "";
	private String classId = null;
	private ActivityDetail_SC activityDetail_sc = null;
	private ActivityDetail_SC_2 activityDetail_sc_2;
	private ActParentInfo_SC actParentInfo_sc;
	// 家长列表
	private List<ActParentInfo_SC_2> parentInfo_sc_2s = null;
	// 报名返回的数据
	private ActivitySingUp_SC activityList_sc_2s;
	// 报名请求的数据
	private ActivityApplyP_CS_2 activityApplyP_cs_2s2 = null;
	private List<ActivityApplyP_CS_2> activityApplyP_cs_2s1 = new ArrayList<ActivityApplyP_CS_2>();
	// 查询活动状态返回信息
	private ApplyStatusP_SC applyStatusP_sc = null;
	private ApplyStatusP_SC_2 applyStatusP_sc_2 = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout is not attached to the container here.
		view = View.inflate(getActivity(), R.layout.activity_act_details_teacher, null);
		// init must run first, because initData loads the WebView and reads mGson, and both are
		// created in init.
		init();
		initData();
		return view;
	}

	private void init() {
		mGson = new Gson();
		mContext = getActivity();
		pd = new MyProgressDialog(mContext);
		mWebView = (WebView) view.findViewById(R.id.act_webView);
		mSing_up = (LinearLayout) view.findViewById(R.id.sign_up_lly);
		mSingup_btn = (Button) view.findViewById(R.id.sign_up_btn);
	}

	// 初始化数据
	private void initData() {
		// act_id and classId come from the host activity's intent extras; a missing extra is null
		// and is sent as null in all three requests.
		Intent intent = getActivity().getIntent();
		act_id = intent.getStringExtra("act_id");
		classId = intent.getStringExtra("classId");
		studentId = UserInfoHelper.getInstance().getShoolId();
		parentName = UserInfoHelper.getInstance().getUserName() + "";
		parentId = UserInfoHelper.getInstance().getUserId();
		sessionId = UserInfoHelper.getInstance().getSessionId();
		// Both requests start here in parallel; their handler messages cannot run until
		// onCreateView returns, so status and status_act are still null in the log below.
		readHtmlFromAssets();
		requestApplyStatus();
		requestData();
		MyUtils.SystemOut("==1111==返回==status" + status + "====返回==status_act"
				+ status_act);
	}

	// 根据查询状态设定按钮的状态
	private void settingSingupStatus() {
		// The sign-up bar is configured only when the activity status is "1"; a flag other than
		// "0" or "1" changes nothing.
		if (status_act.equals("1")) {
			if (status.equals("0")) {
				// 如果等于0表示，还未报名
				mSing_up.setVisibility(View.VISIBLE);
				mSingup_btn.setText("报名");
				mSingup_btn.setEnabled(true);
				// The click listener is attached only in the not-yet-signed-up case, so a disabled
				// "已报名" button never reaches onClick.
				mSingup_btn.setOnClickListener(this);
			} else if (status.equals("1")) {
				// 如果等于1，表示，已经报名了
				mSing_up.setVisibility(View.VISIBLE);
				mSingup_btn.setText("已报名");
				mSingup_btn.setEnabled(false);
				mSingup_btn.setBackgroundResource(R.drawable.corners_grey);
			}
		}
	}

	// 报名的点击事件
	@Override
	public void onClick(View v) {
		// Only the sign-up button routes here; other ids are ignored.
		switch (v.getId()) {
		case R.id.sign_up_btn:
			// 报名
			showDialog();
			break;
		default:
			break;
		}
	}

	/* ===============报名请求========= */

	// 请求活动报名状态
	private void requestApplyStatus() {
		// Network calls run on a new thread because Android forbids them on the main thread; views
		// are updated later through mHandler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				ApplyStatusP_CS applyStatusP_cs = new ApplyStatusP_CS();
				applyStatusP_cs.setId(act_id);
				applyStatusP_cs.setSessionId(sessionId);
				applyStatusP_cs.setClassId(classId);
				mReq_data3 = mGson.toJson(applyStatusP_cs);
				// 请求参数含有sessionId，不写入日志
				MyUtils.SystemOut(TAG + "====返回获取活动报名的参数==" + act_id);
				String url = LoveBabyConfig.activity_applyStatusT_url;
				try {
					// On IOException no message is sent, so status stays null and the sign-up bar
					// never appears.
					mRes_data3 = MyOkHttp.getInstance().post(url, mReq_data3);
					MyUtils.SystemOut(TAG + "====返回获取活动报名的结果==" + mRes_data3);
					Message msg = new Message();
					msg.what = 400;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	// 弹出报名确认框
	private void showDialog() {
		// act_type is set by the detail reply, which must have arrived for the button to be shown.
		// "0" means class activity; any other value is treated as school-level.
		if (act_type.equals("0")) {
			act_type_title = "班级活动";
		} else {
			act_type_title = "园级活动";
		}
		// Builds a prompt such as 报名【班级活动】<title>？ with a confirm/cancel choice.
		pd.showDialog("报名" + "【" + act_type_title + "】" + act_title + "？", true,
				new MyProgressDialog.DialogListener() {
					@Override
					public void onDialogClickListener(boolean confirm,
							String returnStr) {
						if (confirm) {
							// 发请求网络请求，进行报名
							requestSingup();
						} else {
							// 报名不执行跳转动作
							SimplexToast.show(getActivity(), "取消了报名");
						}
					}
				});
	}

	// 请求活动详情信息的方法
	private void requestData() {
		// Fetches the activity detail; its reply is handled as message 200.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ActivityDetail_CS activityDetail_cs = new ActivityDetail_CS();
				activityDetail_cs.setId(act_id);
				activityDetail_cs.setSessionId(sessionId);
				mReq_data = mGson.toJson(activityDetail_cs);
				String url = LoveBabyConfig.activity_activityDetail_url;
				// 请求参数含有sessionId，不写入日志
				MyUtils.SystemOut(TAG + "====返回获取活动详情请求参数" + act_id);
				try {
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					MyUtils.SystemOut(TAG + "====返回获取活动详情返回" + mRes_data);
					Message msg = new Message();
					msg.what = 200;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	// 请求报名的方法
	private void requestSingup() {
		// Posts the sign-up for this activity and class; the reply is handled as message 1.
		new Thread(new Runnable() {

			@Override
			public void run() {
				ActivityApplyP_CS activityApplyP_cs = new ActivityApplyP_CS();
				activityApplyP_cs.setSessionId(sessionId);
				activityApplyP_cs.setId(act_id);
				activityApplyP_cs.setClassId(classId);
				mReq_data2 = mGson.toJson(activityApplyP_cs);
				if (mReq_data2 != null) {
					// 请求参数含有sessionId，不写入日志
					MyUtils.SystemOut(TAG + "======报名活动请求的数据==========="
							+ act_id);
					String url = LoveBabyConfig.activity_activityApplyT_url;
					try {
						mRes_data2 = MyOkHttp.getInstance()
								.post(url, mReq_data2);
						MyUtils.SystemOut(TAG + "======报名活动请求返回的数据==========="
								+ mRes_data2);
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * 使用WebView加载显示url
	 */
	private void readHtmlFromAssets() {
		WebSettings webSettings = mWebView.getSettings();
		// Together these settings fit the page to the screen width and allow DOM storage and
		// scripts the H5 page may use.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true);
		// 启用javascript
		webSettings.setJavaScriptEnabled(true);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		// The page is addressed only by act_id on the configured server.
		String url = LoveBabyConfig.server_url
				+ "sharehtml/activityDetail.html?id=" + act_id;
		MyUtils.SystemOut("===活动H5的url是======" + url);
		mWebView.loadUrl(url);
		// Set after loadUrl. Returning true after loading the URL here keeps followed links inside
		// this WebView rather than handing them to another app.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 显示报名活动请求的结果
			if (msg.what == 1) {
				activityList_sc_2s = mGson.fromJson(mRes_data2,
						ActivitySingUp_SC.class);
				// "1" means the sign-up succeeded. The status is fetched again, so the next 400
				// message sets status to "1" and greys the button.
				if (activityList_sc_2s.getCode().equals("1")) {
					// 重新请求活动状态
					requestApplyStatus();
					SimplexToast.show(getActivity(), "报名活动成功了哦！");
				} else {
					SimplexToast.show(getActivity(), "网络连接有误，报名未成功！请稍后再试！");
				}
			} else if (msg.what == 200) {
				// 显示返回的数据
				activityDetail_sc = mGson.fromJson(mRes_data,
						ActivityDetail_SC.class);
				MyUtils.SystemOut(TAG + "====返回活动详情信息" + mRes_data);
				if (activityDetail_sc.getCode().equals("1")) {
					activityDetail_sc_2 = activityDetail_sc.getObject();
					// 判定是否需要家长参与 0表示不需要，1表示需要
					needParent = activityDetail_sc_2.getNeedParent();
					// 判定是否需要收费s 0表示不需要，1表示需要
					post = activityDetail_sc_2.getCost();
					act_title = activityDetail_sc_2.getTitle();
					// 0是班级活动，1是园级活动
					act_type = activityDetail_sc_2.getType();
					status_act = activityDetail_sc_2.getStatus();
					MyUtils.SystemOut("==222==返回==status" + status
							+ "====返回==status_act" + status_act);
					// Example: if the status reply came first, its check failed on the empty
					// needParent; this detail reply now finds status set and configures the
					// button.
					if (needParent.equals("0") && post.equals("0")
							&& status != null && status_act != null) {
						settingSingupStatus();
					}
				} else if (String.valueOf(10002).equals(activityDetail_sc.getCode())) {
					
					Toast.makeText(mContext, activityDetail_sc.getMessage(), Toast.LENGTH_SHORT).show();
					getActivity().finish();
				}
				
			} else if (msg.what == 400) {
				applyStatusP_sc = mGson.fromJson(mRes_data3,
						ApplyStatusP_SC.class);
				// A null or non-"1" code leaves status unchanged, so the button stays
				// unconfigured.
				if (applyStatusP_sc.getCode() != null
						&& applyStatusP_sc.getCode().equals("1")) {
					applyStatusP_sc_2 = applyStatusP_sc.getObject();
					status = applyStatusP_sc_2.getFlag();

				}
				// Same gate as in the detail branch. Only the second of the two replies to arrive
				// can pass it. After a successful sign-up, it re-applies the state with the new
				// flag.
				if (needParent.equals("0") && post.equals("0")
						&& status != null && status_act != null) {
					settingSingupStatus();
				}
			}
		}
	};

}

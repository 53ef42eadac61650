/*
 * Shows the accounts that have not used the app and lets the teacher send them an SMS push. When
 * usertype is "0" the list is of parents in ClassUseDetails.classId; otherwise it is of teachers
 * in the school. Each request runs on its own thread, which stores the reply in mRes_data and
 * posts mTag or mTag1 to mHandler; the handler parses that field on the handler's looper and then
 * updates the views. A load that succeeds fills clzParentDetails_sc_2, which both the list adapter
 * and the send button read. A send that succeeds reloads the list.
 */
package com.torlanex.ibabyforteacher.view.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.DividerItemDecoration;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.EventMessage;
import com.torlanex.ibabyforteacher.model.requestVO.CLZParentDetail_CS;
import com.torlanex.ibabyforteacher.model.requestVO.SendMessage_CS;
import com.torlanex.ibabyforteacher.model.responseVO.CLZParentDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.CLZParentDetails_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.Common_SC;
import com.torlanex.ibabyforteacher.view.im.ActivityIMParentDetails;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号使用详情
 * 未用
 */
public class ClassNoUseFragment extends Fragment implements View.OnClickListener {

	/**
	 * The root view from onCreateView; init looks up every child through it.
	 */
	private View view;
	private FrameLayout containerView;
	/**
	 * The request and reply bodies are shared fields: the worker threads write them and mHandler
	 * reads mRes_data. A load and a send that overlap can overwrite each other's reply.
	 */
	private String mReq_data = null;
	private String mRes_data = null;
	private Gson mGson = null;
	/**
	 * These are compile-time constants, which lets them serve as case labels in mHandler's switch.
	 */
	private final int mTag = 1;
	private final int mTag1 = 2;
	private Context mContext = null;
	private String sessionId = null;
	private String schoolId = null;
	private CLZParentDetails_SC clzParentDetails_sc = null;
	/**
	 * Null until a load succeeds, and reset to null when a load fails; the send button checks it
	 * for that reason.
	 */
	private List<CLZParentDetails_SC_2> clzParentDetails_sc_2 = null;

	private final LinearLayout mLayout_Container = null;// 第一次未使用时容器
	private RecyclerView mRecyclerView = null;
	private CommonAdapter<CLZParentDetails_SC_2> mAdapter = null;// 第一次未使用时用的adapter
	private TextView tv_send;
	/**
	 * Set to "0" by default, then replaced in initData by the static ClassUseDetails.usertype.
	 */
	private String usertype = "0";
	private MyProgressDialog showDialog = null;
	private MyDefaultView mdv;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_no_user, null);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run first, because initData uses mContext and mRecyclerView, which init
		// assigns.
		init();
		initData();
	}

	private void init() {
		mGson = new Gson();
		mContext = getActivity();
		showDialog = new MyProgressDialog(mContext);
		mdv = new MyDefaultView(mContext);
		containerView = (FrameLayout) view.findViewById(R.id.container);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		tv_send = (TextView) view.findViewById(R.id.tv_send);
		tv_send.setOnClickListener(this);
	}

	private void initData() {
		// The value is copied once, so the list type stays fixed for the life of this fragment
		// even if the static field changes later.
		usertype = ClassUseDetails.usertype;
		sessionId = UserInfoHelper.getInstance().getSessionId();
		schoolId = UserInfoHelper.getInstance().getShoolId();
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		// 绘制每一个item之间的样式
		mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,
				LinearLayoutManager.VERTICAL));

		// The layout manager and divider are set before the request, so updateView only needs to
		// attach an adapter.
		requestNoUseData();
	}

	private void updateView() {
		// Every successful load builds a new CommonAdapter over the new list instead of reusing
		// the old one.
		clzParentDetails_sc_2 = clzParentDetails_sc.getObject();
		mAdapter = new CommonAdapter<CLZParentDetails_SC_2>(mContext,
				R.layout.class_nouse_item, clzParentDetails_sc_2) {

			@Override
			protected void convert(ViewHolder holder,
					final CLZParentDetails_SC_2 clzParentDetails_sc_2,
					int position) {
				ImageView icon = (ImageView) holder
						.getView(R.id.baby_icon_ivs);
				icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("userID", clzParentDetails_sc_2.getId());
						Intent intent;
						// Tapping a photo opens ActivityIMParentDetails with "allow" for parent
						// lists, or ActivityIMTeacherDetails with "permiss" for teacher lists, and
						// passes the row's id as userID.
						if (usertype.equals("0")) {
							bundle.putBoolean("allow", true);
							intent = new Intent(mContext,
									ActivityIMParentDetails.class);
						} else {
							bundle.putBoolean("permiss", true);
							intent = new Intent(mContext,
									ActivityIMTeacherDetails.class);
						}

						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				});
				MyGlide.getInstance().load(mContext,
						clzParentDetails_sc_2.getPhotoUrl(),
						(ImageView) holder.getView(R.id.baby_icon_ivs),
						R.mipmap.pic_default);

				holder.setText(
						R.id.tv_time,
						"短信推送时间：  "
								+ clzParentDetails_sc_2.getMsgPushTimeShow());
				String name = clzParentDetails_sc_2.getName();
				// Parent rows append the student and nickname. For example, name "Li", student
				// "Ming" and nickname "Mom" give "Li(Ming Mom)". Teacher rows show the plain name.
				if ("0".equals(usertype)) {
					name = clzParentDetails_sc_2.getName() + "("
							+ clzParentDetails_sc_2.getStudentName() + " "
							+ clzParentDetails_sc_2.getNickName() + ")";
				}
				holder.setText(R.id.tv_name, name);
			}
		};
		mRecyclerView.setAdapter(mAdapter);
	}

	private void requestNoUseData() {
		// The blocking POST runs off the UI thread. The result returns through mHandler, because
		// the views may only be touched on the thread that owns them.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CLZParentDetail_CS clzAboutInfo_cs = new CLZParentDetail_CS();
				clzAboutInfo_cs.setSessionId(sessionId);
				String url = null;
				// Parent lists are requested by class id from clzParentDetail, and teacher lists
				// by school id from teacherUseDetail.
				if (usertype.equals("0")) {
					clzAboutInfo_cs.setClassId(ClassUseDetails.classId);
					url = LoveBabyConfig.clzParentDetail;
				} else {
					clzAboutInfo_cs.setSchoolId(schoolId);
					url = LoveBabyConfig.teacherUseDetail;
				}
				clzAboutInfo_cs.setUseType("0");
				mReq_data = mGson.toJson(clzAboutInfo_cs);

				try {
					// 网络请求
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					MyUtils.LogTrace("app家长概况请求数据======" + mRes_data);
					// 发送Handler信息
					Message msg = Message.obtain();
					msg.what = mTag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Built by onClick and read later by the send thread, so it holds the recipients picked at the
	 * moment the button was tapped.
	 */
	private ArrayList<String> toReceiverIds = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send:
			if (clzParentDetails_sc_2 == null
					|| clzParentDetails_sc_2.size() == 0) {
				SimplexToast.show(mContext, "没有可发送的家长或老师哦！~");
				return;
			}
			toReceiverIds = new ArrayList<>();
			for (int i = 0; i < clzParentDetails_sc_2.size(); i++) {
				// Only entries whose msgRemark is "1" are added. For example, with 5 entries of
				// which 2 have "1", the request carries 2 ids.
				if ("1".equals(clzParentDetails_sc_2.get(i).getMsgRemark())) {
					toReceiverIds.add(clzParentDetails_sc_2.get(i).getId());
				}
			}
			if (toReceiverIds.size() == 0) {
				SimplexToast.show((Activity) mContext, "没有要推送的用户~");
				return;
			}
			// The request is sent only when the dialog reports isMsg as true.
			showDialog.showDialog("确定要进行短信推送给未使用用户？", true, new MyProgressDialog.DialogListener() {
				@Override
				public void onDialogClickListener(boolean isMsg, String type) {
					if (isMsg) {
						requestSendData();
					}
				}
			});
			break;

		default:
			break;
		}
	}

	private void requestSendData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				SendMessage_CS sendMessage_cs = new SendMessage_CS();
				sendMessage_cs.setSessionId(sessionId);
				sendMessage_cs.setPushType("0");
				sendMessage_cs.setSchoolName(UserInfoHelper.getInstance()
						.getTeacherInfo().getSchoolName());
				// The recipient type follows the list type: "0" for parent lists and "1" for
				// teacher lists.
				if (usertype.equals("0")) {
					sendMessage_cs.setToUserType("0");
				} else {
					sendMessage_cs.setToUserType("1");
				}
				sendMessage_cs.setToReceiverIds(toReceiverIds);
				// The content is sent as an empty string, and the request lists only the recipient
				// ids, the push type and the school name.
				sendMessage_cs.setContent("");
				mReq_data = mGson.toJson(sendMessage_cs);
				String url = LoveBabyConfig.sendmessage;

				try {
					// 网络请求
					mRes_data = MyOkHttp.getInstance().post(
							url, mReq_data);
					MyUtils.LogTrace("未使用短信发送返回参数=======" + mRes_data);
					// 发送Handler信息
					Message msg = Message.obtain();
					msg.what = mTag1;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}).start();
	}

	/**
	 * The Handler that gets information back from the http request
	 */
	private final Handler mHandler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that builds the fragment, so
		// handleMessage runs there.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The outer catch also absorbs runtime errors, such as a null parse result when the
			// reply body is null.
			try {
				switch (msg.what) {
				case mTag:// 初始化数据

					try {
						clzParentDetails_sc = mGson.fromJson(mRes_data,
								CLZParentDetails_SC.class);
						// mdv.refresh receives the container, the reply code and the item count,
						// which is 0 when the object list is null, and its boolean result decides
						// whether the list is shown.
						Boolean bol = mdv.refresh(containerView,
								clzParentDetails_sc.getCode(),
								clzParentDetails_sc.getObject() == null ? 0 : clzParentDetails_sc.getObject().size());
						if (bol) {
							// Other EventBus subscribers receive the count of unused accounts,
							// labelled "未使用", before the list is redrawn.
							EventBus.getDefault()
									.post(new EventMessage(
											clzParentDetails_sc.getObject()
													.size(), "未使用"));
							updateView();
						} else {
							// On a failed or empty load the rows and the adapter are removed, and
							// the list field is cleared, so the send button shows its "nothing to
							// send" toast.
							if (mRecyclerView.getChildCount() != 0) {
								mRecyclerView.removeAllViews();
							}
							mRecyclerView.setAdapter(null);
							clzParentDetails_sc_2 = null;
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
					break;

				case mTag1:
					try {
						Common_SC common_sc = mGson.fromJson(mRes_data,
								Common_SC.class);
						// A code of "1" counts as success and triggers a fresh load, so the list
						// shows the state after the push.
						if (common_sc.getCode().equals("1")) {
							SimplexToast.show((Activity) mContext, "发送成功");
							requestNoUseData();
						} else {
							SimplexToast.show((Activity) mContext,
									"发送失败,请重新发送！");
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}

/*
 * Lists the stored invitation messages from InviteMessgeDao in a ListView. When the adapter calls
 * back with an id, it posts an add-friend request on a new thread with the session id, the current
 * user id and that id. Opening the screen also resets the stored unread invitation count to zero.
 */
package com.torlanex.ibabyforteacher.common.im.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.im.adapter.NewFriendsMsgAdapter;
import com.torlanex.ibabyforteacher.common.im.db.InviteMessgeDao;
import com.torlanex.ibabyforteacher.common.im.domain.InviteMessage;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.IM_addFriend_CS;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;

import java.io.IOException;
import java.util.List;

/**
 * 申请与通知
 *
 */
public class NewFriendsMsgActivity extends BaseActivity {
	private ListView listView;
	private Gson gson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_new_friends_msg);
		// Created once and shared by every request thread started from the adapter callback.
		gson = new Gson();
		listView = (ListView) findViewById(R.id.list);
		InviteMessgeDao dao = new InviteMessgeDao(this);
		List<InviteMessage> msgs = dao.getMessagesList();
		NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(this, 1, msgs, new LoveBabyCallBack<String>() {
			@Override
			public void onCallBack(final String object) {
				// A fresh thread per callback keeps the network call off the main thread. The
				// response is only logged, and an IOException is only printed.
				new Thread(new Runnable() {
					@Override
					public void run() {
						IM_addFriend_CS af_cs = new IM_addFriend_CS();
						af_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
						af_cs.setUid(UserInfoHelper.getInstance().getUserId());
						// The id handed back by the adapter becomes the request's hid.
						af_cs.setHid(object);
						String req = gson.toJson(af_cs);
						String url = LoveBabyConfig.IM_addFriend_url;
						try {
							String res = MyOkHttp.getInstance().post(url,req);
							MyUtils.LogTrace("添加好友备份结果："+res);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		});
		listView.setAdapter(adapter);
		// The unread invitation count is zeroed as soon as the list is shown.
		dao.saveUnreadMessageCount(0);
	}

	@Override
	public void back(View view) {
		// The back button only closes this screen.
		finish();
	}


}

/*
 * Fetches chat user profiles (name and photo URL) from the app server and turns them into EaseUser
 * objects. Each lookup posts a JSON body with a user id and the current session id to the same
 * user-info URL on a new thread, parses the reply with a shared Gson, and reports through an
 * EMValueCallBack on that worker thread. The singleton exists from class load; onInit stores the
 * application context. asyncGetUserInfo also caches nick and avatar in shared preferences under
 * the returned user id.
 */
package com.torlanex.ibabyforteacher.common.im.parse;

import android.content.Context;

import com.google.gson.Gson;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.MySharePreference;
import com.torlanex.ibabyforteacher.LoveBabyApplication;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.IM_UserInfo_CS;
import com.torlanex.ibabyforteacher.model.responseVO.IM_UserInfo_SC;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用户信息管理类
 */
 public class UserDataManager {

	/**
	 * Set by onInit; the fetch methods read LoveBabyApplication.appContext instead of this field.
	 */
	private Context appContext;

	/**
	 * Built when the class loads, so getInstance never returns null and needs no lock.
	 */
	private static UserDataManager instance = new UserDataManager();

	private UserDataManager(){}
	
	public static UserDataManager getInstance(){
		return instance;
	}
	
	public void onInit(Context context){
		// Keeps the application context rather than the caller's, so the singleton does not hold
		// onto a screen.
		appContext = context.getApplicationContext();
	}

	/**
	 * 获取联系人信息
	 */
	private Gson gson = new Gson();
	/**
	 * Package-private field written on each pass of the getContactInfos loop.
	 */
	String username;
	/**
	 * Starts one thread per username and fills the list in completion order, not input order: for
	 * names a and b where b answers first, the list is [b, a].
	 */
	public void getContactInfos(List<String> usernames, final EMValueCallBack<List<EaseUser>> callback) {

		// Synchronized because several request threads add to it at the same time.
		final List<EaseUser> mList = Collections.synchronizedList(new ArrayList<EaseUser>());
		// Success is reported by the fetch that finishes last, once every user is in the list.
		final AtomicInteger left = new AtomicInteger(usernames.size());
		for (int i = 0; i < usernames.size(); i++) {
			username = usernames.get(i);
			// each thread keeps its own user id, the field changes on the next loop pass
			final String requestUserId = username;
			// One thread per name, so n names open n requests in parallel.
			new Thread(new Runnable() {
				@Override
				public void run() {
					IM_UserInfo_CS entity_cs = new IM_UserInfo_CS();
					entity_cs.setUserId(requestUserId);
					entity_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
					String req = gson.toJson(entity_cs);
					String url = LoveBabyConfig.IM_getUserInfo_url;
					String res;
					try {
						res = MyOkHttp.getInstance().post(url, req);
						IM_UserInfo_SC data;
						data = gson.fromJson(res, IM_UserInfo_SC.class);
						// The user is keyed by the returned userName, which also becomes the nick,
						// so the requested id is not stored on the user.
						EaseUser user = new EaseUser(data.getObject().getUserName());
						user.setAvatar(data.getObject().getPhotoUrl());
						user.setNick(data.getObject().getUserName());
						mList.add(user);
						// decrementAndGet is atomic, so exactly one thread sees 0: with 3 names
						// the count goes 3, 2, 1, 0 and the third finisher reports the list.
						if (left.decrementAndGet() == 0) {
							callback.onSuccess(mList);
						}
					} catch (IOException e) {
						e.printStackTrace();
						// On IOException the counter is not decremented, so onSuccess does not
						// fire, and onError can fire once per failed fetch.
						callback.onError(100, "网络异常");
					}
				}
			}).start();
		}
		// With no names no thread starts and the counter begins at 0, so success with an empty
		// list is reported here on the caller's thread.
		if (usernames.isEmpty()) {
			callback.onSuccess(mList);
		}
	}
	
	
	/**
	 * update user nick
	 * @param nickname
	 * @return
	 */
	public boolean updateParseNickName(String nickname){
		EMClient.getInstance().getCurrentUser();
		return false;
	}
	
	
	/**
	 * upload user avatar
	 * @param data
	 * @return
	 */
	public String uploadParseAvatar(byte[] data){
		EMClient.getInstance().getCurrentUser();
		return null;
	}
	
	/**
	 * async get current user's info, including nickname and avatar
	 * @param callback
	 */
	public void asyncGetCurrentUserInfo(final EMValueCallBack<EaseUser> callback){
		new Thread(new Runnable() {
			@Override
			public void run() {
				IM_UserInfo_CS entity_cs = new IM_UserInfo_CS();
				// Same request as getContactInfos, but for the logged-in user's id from
				// UserInfoHelper.
				entity_cs.setUserId(UserInfoHelper.getInstance().getUserId());
				entity_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
				String req = gson.toJson(entity_cs);
				String url = LoveBabyConfig.IM_getUserInfo_url;
				String res;
				try {
					res = MyOkHttp.getInstance().post(url, req);
					IM_UserInfo_SC data;
					data = gson.fromJson(res, IM_UserInfo_SC.class);
					EaseUser user = new EaseUser(data.getObject().getUserName());
					user.setAvatar(data.getObject().getPhotoUrl());
					user.setNick(data.getObject().getUserName());
					// Runs on the worker thread; Android views must not be touched from here
					// without switching to the main thread.
					callback.onSuccess(user);
				} catch (IOException e) {
					e.printStackTrace();
					callback.onError(100, "网络异常");
				}
			}
		}).start();
		
	}

	/**
	 * async get user's info by userName Id, including nickname and avatar  userID---userName 头像
	 * @param username
	 *            userId
	 * @param callback
	 */
	public void asyncGetUserInfo(final String username, final EMValueCallBack<EaseUser> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				IM_UserInfo_CS entity_cs = new IM_UserInfo_CS();
				entity_cs.setUserId(username);
				entity_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
				String req = gson.toJson(entity_cs);
				String url = LoveBabyConfig.IM_getUserInfo_url;

				String res;
				// the request body carries the session id, so only the user id is logged
				MyUtils.LogTrace("聊天用户信息请求：" + username);
				try {
					res = MyOkHttp.getInstance().post(url, req);
					MyUtils.LogTrace("聊天用户信息返回：" + res);
					IM_UserInfo_SC data = gson.fromJson(res, IM_UserInfo_SC.class);
					// Only a reply code of 1 is treated as success and builds the user.
					if (data.getCode() == 1) {
						EaseUser user = new EaseUser(data.getObject().getUserName());
						user.setAvatar(data.getObject().getPhotoUrl());
						user.setNick(data.getObject().getUserName());
						//存userID---userName 头像
						user.setUserID(data.getObject().getUserId());
						// Keys are the user id plus _nick or _avatar, so id 42 gives 42_nick and
						// 42_avatar; both are written before onSuccess, so the cache is filled
						// when the callback runs.
						MySharePreference.put(LoveBabyApplication.appContext, user.getUserID() + "_nick", user.getNick());
						MySharePreference.put(LoveBabyApplication.appContext, user.getUserID() + "_avatar", user.getAvatar());
						callback.onSuccess(user);
					}
				} catch (IOException e) {
					e.printStackTrace();
					callback.onError(100, "网络异常");
				}
			}
		}).start();
	}
}

/*
 * Listens for the close-system-dialogs broadcast and, when its reason extra is the home key or the
 * recent-apps key, posts EventType(10) on the default EventBus; the constructor only stores the
 * given activity.
 */
package com.common.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

public class HomeRecevier extends BroadcastReceiver {

	final String SYSTEM_DIALOG_REASON_KEY = "reason";//系统键
	final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";//多任务键
	final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";//home键

	//执行该组件的类
	private Activity activity;

	public HomeRecevier(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		UtilsLog.e("home键监听", "home键监听，action："+action);
		// Any other action is only logged and then ignored.
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			UtilsLog.e("home键监听", "home键监听，reason："+reason);
			// Broadcasts without a reason extra yield null and post nothing.
			if (reason != null) {
				if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY) || //home键
						reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) { //多任务键
					EventBus.getDefault().post(new EventType(10));
				}
			}
		}
	}

}

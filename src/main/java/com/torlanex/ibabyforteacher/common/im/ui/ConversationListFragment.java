/*
 * Shows the chat conversation list with a connection-error banner, opens a chat when a row is
 * tapped and deletes a conversation from a long-press menu. On a tap, the nickname is looked up
 * first in SharedPreferences under "<user>_nick". If that is empty, it is fetched from
 * UserDataManager asynchronously, and the chat opens unless the row belongs to the logged-in user.
 * setUpView and onRefresh also request user info for every listed conversation before redrawing.
 * The fields user_id and nick are shared by the click handler, its callbacks and the refresh
 * callbacks.
 */
package com.torlanex.ibabyforteacher.common.im.ui;

import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.utils.MySharePreference;
import com.hyphenate.util.NetUtils;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.im.db.InviteMessgeDao;
import com.torlanex.ibabyforteacher.common.im.parse.UserDataManager;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

public class ConversationListFragment extends EaseConversationListFragment {
	/**
	 * Message line inside the error banner; it is found in initView and rewritten in
	 * onConnectionDisconnected, so initView has to run before any disconnect is reported.
	 */
	private TextView errorText;
	/**
	 * Nickname from the last click or the last successful refresh lookup; the click path passes it
	 * to the chat screen.
	 */
	private String nick;

	/**
	 * Username of the last clicked conversation; the async callback reads this field when it runs,
	 * not a copy taken at click time.
	 */
	private String user_id;
    @Override
    protected void initView() {
        super.initView();
        // The banner is inflated without a parent and then added to the base class's
        // errorItemContainer; only its text view is kept.
        View errorView = View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
        errorItemContainer.addView(errorView);
        errorText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // Registering the list makes a long press call onCreateContextMenu and then
        // onContextItemSelected.
        registerForContextMenu(conversationListView);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = conversationListView.getItem(position);
				user_id = conversation.getUserName();
				// String.valueOf turns the stored value into text; with the "" default, a missing
				// key gives an empty string, which sends the click down the network lookup branch.
				nick = String.valueOf(MySharePreference.get(getActivity(),user_id+"_nick",""));
				if(TextUtils.isEmpty(nick)) {
					// The chat opens only from onSuccess; a failed lookup opens nothing and shows
					// nothing.
					UserDataManager.getInstance().asyncGetUserInfo(user_id, new EMValueCallBack<EaseUser>() {
						@Override
						public void onSuccess(EaseUser easeUser) {
							nick = easeUser.getNick();
							// Compares with the logged-in user's id so a user cannot open a chat
							// with themselves.
							if(user_id.equals(UserInfoHelper.getInstance().getUserId())) {
								// The callback runs on the request's thread; the toast needs the main one.
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
									}
								});
							}else {
								//进入聊天页面
								ViewHelper.openChating(getActivity(),user_id, nick);
							}
						}

						@Override
						public void onError(int i, String s) {

						}
					});
				}else {
					// Same self-check as in the callback, but this branch already runs on the UI
					// thread, so the toast is shown directly.
					if(user_id.equals(UserInfoHelper.getInstance().getUserId())) {
						Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
					}else {
						//进入聊天页面
						ViewHelper.openChating(getActivity(),user_id,nick);
					}
				}
            }
        });
		// Requests user info for each loaded conversation without using the results. Inside the
		// loop, the local user_id hides the field of the same name.
		for(int i=0; i < conversationList.size(); i++){
			String user_id = conversationList.get(i).getUserName();
			UserDataManager.getInstance().asyncGetUserInfo(user_id, new EMValueCallBack<EaseUser>() {
				@Override
				public void onSuccess(EaseUser easeUser) {

				}
				@Override
				public void onError(int i, String s) {

				}
			});
		}
        // Redraws the list once the listener and lookups are set up.
        refresh();
    }

	/**
	 * Appends newly loaded conversations to conversationList and requests user info for each one.
	 * refresh runs once now and again after every successful lookup, so with 3 conversations the
	 * list can redraw up to 4 times.
	 */
	public void onRefresh() {
		conversationList.addAll(loadConversationList());
		for(int i=0; i < conversationList.size(); i++){
			String user_id = conversationList.get(i).getUserName();
			UserDataManager.getInstance().asyncGetUserInfo(user_id, new EMValueCallBack<EaseUser>() {
				@Override
				public void onSuccess(EaseUser easeUser) {
					nick = easeUser.getNick();
					refresh();
				}
				@Override
				public void onError(int i, String s) {

				}
			});
		}
		refresh();
	}

	@Override
	protected void onConnectionDisconnected() {
		super.onConnectionDisconnected();
		// Picks the banner text: the network is up but the chat server is unreachable, or there is
		// no network at all.
		if (NetUtils.hasNetwork(getActivity())){
			errorText.setText(R.string.can_not_connect_chat_server_connection);
		} else {
			errorText.setText(R.string.the_current_network);
			
		}
	}
 
	
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Every long-pressed row gets the same delete menu, so onContextItemSelected treats any
        // chosen item as a delete.
        getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
    }





    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Passed to deleteConversation so the stored messages are removed along with the
        // conversation.
        boolean deleteMessage = true;
        // The menu info's position is the long-pressed row, and getItem maps it to that
        // conversation.
        EMConversation tobeDeleteCons = conversationListView.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        if (tobeDeleteCons != null) {
            try {
				//是否删除与此人的聊天记录
                EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.getUserName(), deleteMessage);
				//同时删除邀请消息
				InviteMessgeDao mInviteMessgeDao=new InviteMessgeDao(getActivity());
				// Invitation records are keyed by the same username, so both are removed together.
				// An exception from either step is only printed, and the list is still refreshed.
				mInviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
            } catch (Exception e) {
                //maybe fail to delete local message for some reason
                e.printStackTrace();
            }
            // After the redraw, the host activity recounts unread messages; the cast requires the
            // fragment to be hosted by MainTabsTeacherActivity.
            refresh();
            // 更新主页面的未读总数
            ((MainTabsTeacherActivity)getActivity()).updateUnreadLabel();
        }
        // Returns true for every item, so the selection is always consumed here.
        return true;
    }

}

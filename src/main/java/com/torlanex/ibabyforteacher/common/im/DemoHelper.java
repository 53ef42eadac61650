/*
 * Singleton that tracks the IM user name and a cached contact map. The map is loaded lazily from
 * UserDao and replaced by a background server sync, and incoming friend invitations are stored
 * through InviteMessgeDao. setCurrentUserName drops the cached map and the synced flag, so the
 * next getContactList reloads for the new user. Sync listeners are notified on the worker thread
 * once a fetch ends, whether it succeeded or not.
 */
package com.torlanex.ibabyforteacher.common.im;

import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.MySharePreference;
import com.hyphenate.exceptions.HyphenateException;
import com.torlanex.ibabyforteacher.LoveBabyApplication;
import com.torlanex.ibabyforteacher.common.im.db.InviteMessgeDao;
import com.torlanex.ibabyforteacher.common.im.db.UserDao;
import com.torlanex.ibabyforteacher.common.im.domain.InviteMessage;
import com.torlanex.ibabyforteacher.common.im.parse.UserProfileManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 即时聊天帮助类：当前IM用户、与IM服务器同步的联系人、收到的好友邀请
 */
public class DemoHelper {

    /** 同步完成的回调 */
    public interface DataSyncListener {
        void onSyncComplete(boolean success);
    }

    private static DemoHelper instance = null;
    private volatile String username;
    private Map<String, EaseUser> contactList;
    private UserProfileManager userProManager;
    private final List<DataSyncListener> syncContactsListeners = new ArrayList<>();
    private boolean isSyncingContactsWithServer = false;
    private boolean isContactsSyncedWithServer = false;

    private DemoHelper() {
        // 收到好友邀请：同一人的旧邀请先删除，再保存并增加未读数
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            // Registered once, in the singleton's constructor.
            @Override
            public void onContactInvited(String from, String reason) {
                InviteMessgeDao dao = new InviteMessgeDao(LoveBabyApplication.appContext);
                // Deleting first leaves one stored invitation per sender, while the unread count
                // still grows with each invitation received.
                dao.deleteMessage(from);
                InviteMessage msg = new InviteMessage();
                msg.setFrom(from);
                msg.setTime(System.currentTimeMillis());
                msg.setReason(reason);
                msg.setStatus(InviteMessage.InviteMessageStatus.BEINVITEED);
                dao.saveMessage(msg);
                dao.saveUnreadMessageCount(dao.getUnreadMessagesCount() + 1);
            }
        });
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public synchronized void setCurrentUserName(String username) {
        this.username = username;
        // Setting the map to null makes the next getContactList read the new user's contacts from
        // the database.
        contactList = null;
        isContactsSyncedWithServer = false;
    }

    public String getCurrentUserName() {
        return username;
    }

    public synchronized UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }

    /** 联系人（用户名 -> 用户），首次从本地库读取 */
    public synchronized Map<String, EaseUser> getContactList() {
        if (contactList == null) {
            // With no user set, an empty map is cached until the next setCurrentUserName.
            contactList = username == null ? new Hashtable<String, EaseUser>() : new UserDao(LoveBabyApplication.appContext).getContactList();
        }
        return contactList;
    }

    public boolean isSyncingContactsWithServer() {
        return isSyncingContactsWithServer;
    }

    public boolean isContactsSyncedWithServer() {
        return isContactsSyncedWithServer;
    }

    public void addSyncContactListener(DataSyncListener listener) {
        synchronized (syncContactsListeners) {
            // The same listener object is never added twice.
            if (!syncContactsListeners.contains(listener)) syncContactsListeners.add(listener);
        }
    }

    public void removeSyncContactListener(DataSyncListener listener) {
        synchronized (syncContactsListeners) {
            syncContactsListeners.remove(listener);
        }
    }

    /** 从IM服务器取好友列表，存入本地库后通知监听者 */
    public void asyncFetchContactsFromServer() {
        synchronized (this) {
            // A second call made during a sync returns at once, and its caller is only notified
            // when the running sync finishes.
            if (isSyncingContactsWithServer) return;
            isSyncingContactsWithServer = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    List<String> names = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    Map<String, EaseUser> users = new Hashtable<>();
                    for (String name : names) {
                        EaseUser user = new EaseUser(name);
                        user.setUserID(name);
                        // The nickname falls back to the user name and the avatar to an empty
                        // string when the preference holds no entry.
                        user.setNick(String.valueOf(MySharePreference.get(LoveBabyApplication.appContext, name + "_nick", name)));
                        user.setAvatar(String.valueOf(MySharePreference.get(LoveBabyApplication.appContext, name + "_avatar", "")));
                        users.put(name, user);
                    }
                    new UserDao(LoveBabyApplication.appContext).saveContactList(new ArrayList<>(users.values()));
                    // The database is written before the map that callers hold is cleared and
                    // refilled in place under the helper's lock.
                    synchronized (DemoHelper.this) {
                        getContactList().clear();
                        getContactList().putAll(users);
                        isContactsSyncedWithServer = true;
                    }
                    success = true;
                } catch (HyphenateException e) {
                    // On failure the cached map and the synced flag keep their previous values,
                    // and listeners receive false.
                    e.printStackTrace();
                }
                // The flag is cleared before listeners run, so a listener can start a new sync.
                isSyncingContactsWithServer = false;
                List<DataSyncListener> listeners;
                synchronized (syncContactsListeners) {
                    // Listeners are copied under the lock, so a callback can add or remove
                    // listeners without disturbing this loop.
                    listeners = new ArrayList<>(syncContactsListeners);
                }
                for (DataSyncListener listener : listeners) {
                    listener.onSyncComplete(success);
                }
            }
        }).start();
    }
}

/*
 * Fetches the logged-in IM user's own profile and stores its nickname and avatar in shared
 * preferences under the user name plus "_nick" and "_avatar". It then tells registered listeners
 * whether that worked. Whether the fetch succeeds or fails, it goes on to start the contact sync,
 * so a profile error does not stop contacts from loading.
 */
package com.torlanex.ibabyforteacher.common.im.parse;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.MySharePreference;
import com.torlanex.ibabyforteacher.LoveBabyApplication;
import com.torlanex.ibabyforteacher.common.im.DemoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前IM用户的资料（昵称、头像）
 */
public class UserProfileManager {
    /**
     * Guarded by its own monitor, since listeners may be added, removed and notified from
     * different threads.
     */
    private final List<DemoHelper.DataSyncListener> syncContactInfosListeners = new ArrayList<>();

    public void addSyncContactInfoListener(DemoHelper.DataSyncListener listener) {
        synchronized (syncContactInfosListeners) {
            // A listener already present is not added again, so it is told once per sync.
            if (!syncContactInfosListeners.contains(listener)) syncContactInfosListeners.add(listener);
        }
    }

    public void removeSyncContactInfoListener(DemoHelper.DataSyncListener listener) {
        synchronized (syncContactInfosListeners) {
            syncContactInfosListeners.remove(listener);
        }
    }

    /** 登录IM后：取自己的资料存下，再同步联系人 */
    public void asyncGetCurrentUserInfo() {
        UserDataManager.getInstance().asyncGetCurrentUserInfo(new EMValueCallBack<EaseUser>() {
            @Override
            public void onSuccess(EaseUser user) {
                String me = DemoHelper.getInstance().getCurrentUserName();
                MySharePreference.put(LoveBabyApplication.appContext, me + "_nick", user.getNick());
                MySharePreference.put(LoveBabyApplication.appContext, me + "_avatar", user.getAvatar());
                notifyListeners(true);
                DemoHelper.getInstance().asyncFetchContactsFromServer();
            }

            @Override
            public void onError(int code, String error) {
                notifyListeners(false);
                DemoHelper.getInstance().asyncFetchContactsFromServer();
            }
        });
    }

    private void notifyListeners(boolean success) {
        List<DemoHelper.DataSyncListener> listeners;
        synchronized (syncContactInfosListeners) {
            // Listeners are called on a copy taken under the lock. A listener can therefore
            // register or unregister itself during the call without disturbing the loop.
            listeners = new ArrayList<>(syncContactInfosListeners);
        }
        for (DemoHelper.DataSyncListener listener : listeners) {
            listener.onSyncComplete(success);
        }
    }
}

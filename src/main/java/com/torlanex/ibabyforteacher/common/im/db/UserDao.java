/*
 * Forwards contact-list storage to the DemoDBManager singleton, so it works on the current IM
 * user's database. The Context argument is not kept.
 */
package com.torlanex.ibabyforteacher.common.im.db;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;
import java.util.Map;

/**
 * 本地联系人表
 */
public class UserDao {

    public UserDao(Context context) {
    }

    /**
     * Replaces the whole stored list rather than merging into it.
     */
    public void saveContactList(List<EaseUser> contactList) {
        DemoDBManager.getInstance().saveContactList(contactList);
    }

    public Map<String, EaseUser> getContactList() {
        return DemoDBManager.getInstance().getContactList();
    }

    public void deleteContact(String username) {
        DemoDBManager.getInstance().deleteContact(username);
    }
}

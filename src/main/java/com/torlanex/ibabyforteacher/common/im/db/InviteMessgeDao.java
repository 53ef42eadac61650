/*
 * Gives friend-invitation storage its own interface by forwarding each method to the DemoDBManager
 * singleton, so it reads and writes the current IM user's database. The Context argument is not
 * kept.
 */
package com.torlanex.ibabyforteacher.common.im.db;

import android.content.ContentValues;
import android.content.Context;

import com.torlanex.ibabyforteacher.common.im.domain.InviteMessage;

import java.util.List;

/**
 * 好友邀请消息表
 */
public class InviteMessgeDao {

    public InviteMessgeDao(Context context) {
    }

    public int saveMessage(InviteMessage message) {
        return DemoDBManager.getInstance().saveMessage(message);
    }

    /** 更新邀请的处理状态 */
    public void updateMessage(int msgId, InviteMessage.InviteMessageStatus status) {
        ContentValues values = new ContentValues();
        // Only the status column changes. It is stored as the enum ordinal to match how
        // DemoDBManager reads it back.
        values.put("status", status.ordinal());
        DemoDBManager.getInstance().updateMessage(msgId, values);
    }

    public List<InviteMessage> getMessagesList() {
        return DemoDBManager.getInstance().getMessagesList();
    }

    public void deleteMessage(String from) {
        DemoDBManager.getInstance().deleteMessage(from);
    }

    public int getUnreadMessagesCount() {
        return DemoDBManager.getInstance().getUnreadNotifyCount();
    }

    public void saveUnreadMessageCount(int count) {
        DemoDBManager.getInstance().setUnreadNotifyCount(count);
    }
}

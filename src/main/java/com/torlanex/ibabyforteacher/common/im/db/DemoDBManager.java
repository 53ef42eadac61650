/*
 * Keeps the logged-in user's IM data in a SQLite database named after that user: contacts, friend
 * invitations and a single unread-invitation counter. Every public method is synchronized on the
 * one shared instance and reaches the database through db(), which opens it lazily on first use.
 * closeDB drops the helper so that the next call opens the file of whoever is then the current
 * user. Without that call, data would keep going to the previous user's file. InviteMessgeDao and
 * UserDao only forward to this class.
 */
package com.torlanex.ibabyforteacher.common.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.easeui.domain.EaseUser;
import com.torlanex.ibabyforteacher.LoveBabyApplication;
import com.torlanex.ibabyforteacher.common.im.DemoHelper;
import com.torlanex.ibabyforteacher.common.im.domain.InviteMessage;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 聊天本地数据库：每个IM用户一个库（联系人、好友邀请、未读邀请数）
 */
public class DemoDBManager {
    private static DemoDBManager dbMgr = new DemoDBManager();
    /**
     * Null until the first query and again after closeDB. The database file name is fixed when the
     * helper is created.
     */
    private DbOpenHelper dbHelper;

    private DemoDBManager() {
    }

    public static synchronized DemoDBManager getInstance() {
        return dbMgr;
    }

    /** 当前IM用户的库，首次使用时打开 */
    private synchronized SQLiteDatabase db() {
        if (dbHelper == null) {
            // The file name is the current user name plus "_demo.db"; for example, a user "t01"
            // gets "t01_demo.db".
            dbHelper = new DbOpenHelper(LoveBabyApplication.appContext, DemoHelper.getInstance().getCurrentUserName() + "_demo.db");
        }
        return dbHelper.getWritableDatabase();
    }

    /** 关闭当前用户的库，换用户后重新打开 */
    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    public synchronized void saveContactList(List<EaseUser> contactList) {
        SQLiteDatabase db = db();
        // The table is emptied first, so the list replaces everything stored. Because replace
        // works on the username primary key, a name that appears twice keeps its last entry.
        db.delete(DbOpenHelper.USER_TABLE, null, null);
        for (EaseUser user : contactList) {
            ContentValues values = new ContentValues();
            values.put("username", user.getUsername());
            values.put("nick", user.getNick());
            values.put("avatar", user.getAvatar());
            values.put("userid", user.getUserID());
            db.replace(DbOpenHelper.USER_TABLE, null, values);
        }
    }

    public synchronized Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new Hashtable<>();
        Cursor cursor = db().rawQuery("select username, nick, avatar, userid from " + DbOpenHelper.USER_TABLE, null);
        while (cursor.moveToNext()) {
            EaseUser user = new EaseUser(cursor.getString(0));
            user.setNick(cursor.getString(1));
            user.setAvatar(cursor.getString(2));
            user.setUserID(cursor.getString(3));
            users.put(user.getUsername(), user);
        }
        cursor.close();
        return users;
    }

    public synchronized void deleteContact(String username) {
        db().delete(DbOpenHelper.USER_TABLE, "username = ?", new String[]{username});
    }

    public synchronized int saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put("fromname", message.getFrom());
        values.put("time", message.getTime());
        values.put("reason", message.getReason());
        // Status is stored as the enum ordinal, so reordering InviteMessageStatus would change the
        // meaning of rows already saved.
        values.put("status", message.getStatus().ordinal());
        // The new row id is written back into the message. insert yields -1 if the row could not
        // be added, and that value is then stored as the id.
        int id = (int) db().insert(DbOpenHelper.INVITE_TABLE, null, values);
        message.setId(id);
        return id;
    }

    public synchronized void updateMessage(int msgId, ContentValues values) {
        db().update(DbOpenHelper.INVITE_TABLE, values, "id = ?", new String[]{String.valueOf(msgId)});
    }

    public synchronized List<InviteMessage> getMessagesList() {
        List<InviteMessage> msgs = new ArrayList<>();
        // Returns the newest first, since ids autoincrement.
        Cursor cursor = db().rawQuery("select id, fromname, time, reason, status from " + DbOpenHelper.INVITE_TABLE + " order by id desc", null);
        while (cursor.moveToNext()) {
            InviteMessage msg = new InviteMessage();
            msg.setId(cursor.getInt(0));
            msg.setFrom(cursor.getString(1));
            msg.setTime(cursor.getLong(2));
            msg.setReason(cursor.getString(3));
            // Turns the stored ordinal back into the enum constant written by saveMessage.
            msg.setStatus(InviteMessage.InviteMessageStatus.values()[cursor.getInt(4)]);
            msgs.add(msg);
        }
        cursor.close();
        return msgs;
    }

    public synchronized void deleteMessage(String from) {
        db().delete(DbOpenHelper.INVITE_TABLE, "fromname = ?", new String[]{from});
    }

    public synchronized int getUnreadNotifyCount() {
        Cursor cursor = db().rawQuery("select count from " + DbOpenHelper.UNREAD_TABLE, null);
        // An empty table reads as zero.
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    public synchronized void setUnreadNotifyCount(int count) {
        ContentValues values = new ContentValues();
        values.put("count", count);
        SQLiteDatabase db = db();
        // Deleting before inserting keeps the table at exactly one row, which getUnreadNotifyCount
        // reads.
        db.delete(DbOpenHelper.UNREAD_TABLE, null, null);
        db.insert(DbOpenHelper.UNREAD_TABLE, null, values);
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        static final String USER_TABLE = "users";
        static final String INVITE_TABLE = "new_friends_msgs";
        static final String UNREAD_TABLE = "unread_msg_count";

        DbOpenHelper(Context context, String name) {
            // Uses schema version 1. onCreate builds all three tables when the file is first made.
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + USER_TABLE + " (username text primary key, nick text, avatar text, userid text)");
            db.execSQL("create table " + INVITE_TABLE + " (id integer primary key autoincrement, fromname text, time integer, reason text, status integer)");
            db.execSQL("create table " + UNREAD_TABLE + " (count integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

/*
 * Holds one friend invitation as stored in the invitation table: the row id, sender, time, reason
 * text and how it was answered.
 */
package com.torlanex.ibabyforteacher.common.im.domain;

/**
 * 好友邀请消息
 */
public class InviteMessage {
    private int id;
    private String from;
    private long time;
    private String reason;
    private InviteMessageStatus status;

    /**
     * Persisted by ordinal, so the order of these constants must stay as it is.
     */
    public enum InviteMessageStatus {
        //收到邀请
        BEINVITEED,
        //已同意
        AGREED,
        //已拒绝
        REFUSED
    }

    /**
     * The id is the database row id that DemoDBManager.saveMessage sets. Status updates use it to
     * find the row.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMessageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMessageStatus status) {
        this.status = status;
    }
}

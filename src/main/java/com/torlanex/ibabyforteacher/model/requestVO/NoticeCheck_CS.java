/*
 * Mutable request holder for reviewing one notice: an action code, the notice id, a refusal reason
 * text and the session id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class NoticeCheck_CS {

    /**
     * An int that is 0 when setAction is never called, so an unset action looks the same as an
     * explicit 0.
     */
    private int action;//审核动作
    private String noticeId;//通知ID
    private String refuseReason;//拒绝理由描述
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }
}

/*
 * Holds one parent's details as shown for a class: id, name and nickName, a photo address, the
 * linked student's name, and three timestamps for message push, auroraPush and login. Each
 * timestamp comes as a pair: a raw Object field and a String field ending in Show. Setting one
 * member of a pair leaves the other unchanged, so the two can disagree unless the caller sets
 * both. msgRemark and auroraRemark are free strings with no tie to their time fields.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class CLZParentDetails_SC_2 {
    /**
     * Typed as Object, so any value can be stored. A reader must check the runtime type before
     * treating it as a number or date, and the same holds for auroraPushTime and loginTime.
     */
    private Object msgPushTime;
    private String msgPushTimeShow;
    private String msgRemark;
    private String auroraRemark;
    private String photoUrl;
    private String loginTimeShow;
    /**
     * The class does not override equals or hashCode, so two instances with the same id are still
     * unequal objects.
     */
    private String id;
    private String name;
    private String nickName;
    private Object auroraPushTime;
    private Object loginTime;
    private String studentName;
    private String auroraPushTimeShow;

    public Object getMsgPushTime() {
        return msgPushTime;
    }

    public void setMsgPushTime(Object msgPushTime) {
        this.msgPushTime = msgPushTime;
    }

    public String getMsgPushTimeShow() {
        return msgPushTimeShow;
    }

    public void setMsgPushTimeShow(String msgPushTimeShow) {
        this.msgPushTimeShow = msgPushTimeShow;
    }

    public String getMsgRemark() {
        return msgRemark;
    }

    public void setMsgRemark(String msgRemark) {
        this.msgRemark = msgRemark;
    }

    public String getAuroraRemark() {
        return auroraRemark;
    }

    public void setAuroraRemark(String auroraRemark) {
        this.auroraRemark = auroraRemark;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getLoginTimeShow() {
        return loginTimeShow;
    }

    public void setLoginTimeShow(String loginTimeShow) {
        this.loginTimeShow = loginTimeShow;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Object getAuroraPushTime() {
        return auroraPushTime;
    }

    public void setAuroraPushTime(Object auroraPushTime) {
        this.auroraPushTime = auroraPushTime;
    }

    public Object getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Object loginTime) {
        this.loginTime = loginTime;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getAuroraPushTimeShow() {
        return auroraPushTimeShow;
    }

    public void setAuroraPushTimeShow(String auroraPushTimeShow) {
        this.auroraPushTimeShow = auroraPushTimeShow;
    }
}

/*
 * Mutable request holder for pushing a text message: content, push target mode, school name,
 * session id, receiver id list and target user type.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class SendMessage_CS {

    private String content;//消息内容
    /**
     * Kept as a String, so the target codes travel as text such as "1" rather than as numbers.
     */
    private String pushType;// 推送目标 0：单个，1：多个，2：全部
    private String schoolName;//园所名称
    private String sessionId;//seseionId 必须
    /**
     * The setter stores the given list reference and the getter returns that same list, so changes
     * made through either side are shared.
     */
    private List<String> toReceiverIds;//目标pushType= 1或者2的集合，可以为空
    private String toUserType;//目标用户类型范围，传null的时候是全部的




    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToUserType() {
        return toUserType;
    }

    public void setToUserType(String toUserType) {
        this.toUserType = toUserType;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getToReceiverIds() {
        return toReceiverIds;
    }

    public void setToReceiverIds(List<String> toReceiverIds) {
        this.toReceiverIds = toReceiverIds;
    }

}

/*
 * Write-only holder for four text values, two lists and an int; each setter assigns its argument
 * directly, and no member of the class reads the fields.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class PublicNotice_CS {

    private String content;
    /**
     * Both this and receiverArr keep the caller's list reference without copying, so later edits
     * to those lists are reflected here.
     */
    private List<String> imgArr;
    private List<String> receiverArr;
    private String schoolId;
    private String sessionId;
    private String title;
    /**
     * An int, unlike the String type fields in sibling holders, so an unset value reads as 0.
     */
    private int type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgArr(List<String> imgArr) {
        this.imgArr = imgArr;
    }

    public void setReceiverArr(List<String> receiverArr) {
        this.receiverArr = receiverArr;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Edit request for a notice identified by id, carrying a new title, new content, a list of image
 * strings and the session.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class EditNotice_CS {

    private String content;
    private String id;
    private List<String> imgArr;
    private String sessionId;
    private String title;

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The image list is stored by reference, so changes the caller makes to it afterwards are
     * visible in this object.
     */
    public void setImgArr(List<String> imgArr) {
        this.imgArr = imgArr;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Edit request for a growth entry by id: new content, a shareToSchool string, a list of
 * GrowthUpdate_CS_2 file entries and the session.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import java.util.List;

@SuppressWarnings("unused")
public class GrowthUpdate_CS {

    private String content;
    private List<GrowthUpdate_CS_2> fileList;
    private String id;
    private String sessionId;
    private String shareToSchool;

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The file list is kept by reference, so entries the caller adds or removes later also change
     * this request.
     */
    public void setFileList(List<GrowthUpdate_CS_2> fileList) {
        this.fileList = fileList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShareToSchool(String shareToSchool) {
        this.shareToSchool = shareToSchool;
    }
}

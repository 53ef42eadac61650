/*
 * Body of a new growth entry: the author's name and id, the class, the text, a shareToSchool
 * string, a type string, a file list and a student list.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

import com.torlanex.ibabyforteacher.model.responseVO.GrowthInsert_SC_2_FileList;
import java.util.List;

@SuppressWarnings("unused")
public class GrowthInsert_CS_2_Growth {

    private String author;
    private String authorId;
    private String classId;
    private String content;
    /**
     * The file entries reuse GrowthInsert_SC_2_FileList from the responseVO package, so any change
     * to that type also changes what this request holds.
     */
    private List<GrowthInsert_SC_2_FileList> fileList;
    private String shareToSchool;
    private List<GrowthInsert_CS_2_StuList> stuList;
    private String type;

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Both list setters store the caller's list reference without copying it.
     */
    public void setFileList(List<GrowthInsert_SC_2_FileList> fileList) {
        this.fileList = fileList;
    }

    public void setShareToSchool(String shareToSchool) {
        this.shareToSchool = shareToSchool;
    }

    public void setStuList(List<GrowthInsert_CS_2_StuList> stuList) {
        this.stuList = stuList;
    }

    public void setType(String type) {
        this.type = type;
    }
}

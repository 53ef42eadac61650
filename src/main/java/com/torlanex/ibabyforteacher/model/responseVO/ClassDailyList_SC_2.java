/*
 * One class daily post: ids for the post, its class and its author, names for the class and the
 * author, text content, post and collect dates, visibility and comment-flag strings, and a list of
 * attached file records. It implements Serializable, and so does its file entry type, so a whole
 * post can go through Java serialization as long as the list implementation it holds is
 * serializable too. Every scalar field is a String, and nothing here parses it.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.io.Serializable;
import java.util.List;

public class ClassDailyList_SC_2 implements Serializable {

    private String id;
    private String classId;
    private String className;
    private String authorId;
    private String author;
    private String content;
    private String date;
    private String collectDate;
    /**
     * Visible and commentFlag are held as text rather than booleans; no true or false mapping
     * happens here.
     */
    private String visible;
    private String commentFlag;
    /**
     * Null until set, so readers must check it before iterating over the attachments.
     */
    private List<ClassDailyList_SC_3_FileList> fileList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCollectDate() {
        return collectDate;
    }

    public void setCollectDate(String collectDate) {
        this.collectDate = collectDate;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(String commentFlag) {
        this.commentFlag = commentFlag;
    }

    public List<ClassDailyList_SC_3_FileList> getFileList() {
        return fileList;
    }

    public void setFileList(List<ClassDailyList_SC_3_FileList> fileList) {
        this.fileList = fileList;
    }
}

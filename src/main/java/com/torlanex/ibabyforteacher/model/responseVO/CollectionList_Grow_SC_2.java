/*
 * One collected entry: the author's id and name with the author's user type, a photo URL, text
 * content, three date strings and a list of CollectionList_SC_2_FileList attachments. Unlike
 * ClassDailyList_SC_2, it does not implement Serializable, and its attachments use a separate file
 * type that has no key field.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class CollectionList_Grow_SC_2 {

    private String id;
    private String authorId;
    private String author;
    private String authorUserType;
    private String photoUrl;
    private String content;
    private String date;
    /**
     * Date and dateStr are both stored exactly as given, and neither is derived from the other, so
     * setting one leaves the other unchanged.
     */
    private String dateStr;
    private String collectDate;
    /**
     * Null until set, so readers must check it before iterating.
     */
    private List<CollectionList_SC_2_FileList> fileList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAuthorUserType() {
        return authorUserType;
    }

    public void setAuthorUserType(String authorUserType) {
        this.authorUserType = authorUserType;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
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

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getCollectDate() {
        return collectDate;
    }

    public void setCollectDate(String collectDate) {
        this.collectDate = collectDate;
    }

    public List<CollectionList_SC_2_FileList> getFileList() {
        return fileList;
    }

    public void setFileList(List<CollectionList_SC_2_FileList> fileList) {
        this.fileList = fileList;
    }
}

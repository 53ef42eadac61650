/*
 * Describes one comment: its id, author id, author picture URL, author name, date, user type, text
 * and publish type, all as text. It can also hold an optional ReplyObjectBean with its own author
 * and text. Every field is set and read through plain accessors with no checks, so unset values
 * are null.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class KnowledgeComments_SC_2 {

    private String id;
    private String authorId;
    private String authorUrl;
    private String author;
    /**
     * The date is kept as text; no parsing or format check is done here.
     */
    private String date;
    private String userType;
    private String content;
    /**
     * Null unless setReplyObject is called, so callers must check it before reading the nested
     * author or content.
     */
    private ReplyObjectBean replyObject;
    private String publishType;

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

    public String getAuthorUrl() {
        return authorUrl;
    }

    public void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ReplyObjectBean getReplyObject() {
        return replyObject;
    }

    public void setReplyObject(ReplyObjectBean replyObject) {
        this.replyObject = replyObject;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    /**
     * Static nested class with just two text fields; it mirrors the outer author and content
     * fields but has no id of its own.
     */
    public static class ReplyObjectBean {

        private String author;
        private String content;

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
    }
}

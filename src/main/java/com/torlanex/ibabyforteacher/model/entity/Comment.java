/*
 * Mutable holder for one comment row. It carries ids, the author's icon URL and name, the time,
 * the comment text, a reply's name and text, publish and user type codes, and a boolean flag.
 * Every field is stored through its setter without checks or conversion. Strings start null and
 * flag starts false, so code reading a fresh object must allow for null.
 */
package com.torlanex.ibabyforteacher.model.entity;

/**
 * A comment as the comment lists show it; flag marks an anonymous one.
 */
public class Comment {

    private String id;
    private String authorId;
    private String iconURL;
    private String name;
    /**
     * The time is kept as a string exactly as supplied; nothing here parses, formats or orders it.
     */
    private String time;
    private String commentContent;
    /**
     * The reply name and reply content are separate fields with no link enforced between them;
     * either can be set or left null alone.
     */
    private String replyName;
    private String replyContent;
    /**
     * publishType and userType are string codes; this class neither checks nor interprets their
     * values.
     */
    private String publishType;
    private String userType;
    private boolean flag;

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

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}

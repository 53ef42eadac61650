/*
 * Holds a title, three counts kept as text and two int flags. No logic ties the flags to the
 * counts, so updating one does not change the other.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class KnowledgeDetail_SC_2 {

    private String title;
    /**
     * The like, comment and collect counts are Strings, so arithmetic such as adding one needs
     * parsing and reformatting by the caller.
     */
    private String likeNum;
    private String commentNum;
    private String collectNum;
    /**
     * Both flags are primitive ints and default to 0 when never set.
     */
    private int likeFlag;
    private int collectFlag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }
}

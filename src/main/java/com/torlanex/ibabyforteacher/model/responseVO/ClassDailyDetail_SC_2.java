/*
 * Holds like, comment and collect figures for one daily item, along with the viewer's own like and
 * collect flags.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ClassDailyDetail_SC_2 {
    /**
     * Counts are kept as Strings, so they need parsing before any arithmetic. Compared as text,
     * "10" sorts before "9". The spelling collcetCount is matched by its getter and setter.
     */
    private String collcetCount;
    private String commCount;//评论的总数
    private String likeCount;
    private String isLike;//1代表自己已经赞过 其它值代表未赞过
    private String isCollect;//1代表自己已经收藏过 其它代表未收藏

    public String getCommCount() {
        return commCount;
    }

    public void setCommCount(String commCount) {
        this.commCount = commCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }


    public String getCollcetCount() {
        return collcetCount;
    }

    public void setCollcetCount(String collcetCount) {
        this.collcetCount = collcetCount;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

}

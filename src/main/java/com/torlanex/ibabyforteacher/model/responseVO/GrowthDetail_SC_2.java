/*
 * Holds a class name, likeCount, commCount and collectCount, and the isLike and isCollect flags,
 * all of them strings.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class GrowthDetail_SC_2 {

    private String className;
    private String likeCount;
    private String commCount;
    private String collectCount;
    /**
     * The flags are strings, not booleans, so their accessors are getIsLike and getIsCollect, and
     * any true or false test needs a string comparison by the caller.
     */
    private String isLike;
    private String isCollect;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommCount() {
        return commCount;
    }

    public void setCommCount(String commCount) {
        this.commCount = commCount;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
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

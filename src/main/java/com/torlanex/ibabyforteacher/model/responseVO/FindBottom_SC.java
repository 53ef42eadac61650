/*
 * Wraps a string code and a list of nested ObjectBean entries. Each entry describes one listed
 * item with an id, title, summary, category name, front cover URL, click sum and top, all stored
 * as strings. Nothing here sorts the list or interprets top or clickSum, so any ordering or
 * counting is left to callers.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class FindBottom_SC {

    private String code;
    private List<ObjectBean> object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ObjectBean> getObject() {
        return object;
    }

    public void setObject(List<ObjectBean> object) {
        this.object = object;
    }

    /**
     * Static nested and named ObjectBean like classes in other files of this package, so use
     * FindBottom_SC.ObjectBean to keep them apart.
     */
    public static class ObjectBean {

        private String id;
        private String title;
        private String summary;
        private String categoryName;
        private String frontCoverUrl;
        /**
         * A count held as text; parse it before comparing, because string order puts "10" before
         * "9".
         */
        private String clickSum;
        /**
         * Kept as a string, and no set of allowed values is checked here.
         */
        private String top;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getFrontCoverUrl() {
            return frontCoverUrl;
        }

        public void setFrontCoverUrl(String frontCoverUrl) {
            this.frontCoverUrl = frontCoverUrl;
        }

        public String getClickSum() {
            return clickSum;
        }

        public void setClickSum(String clickSum) {
            this.clickSum = clickSum;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }
    }
}

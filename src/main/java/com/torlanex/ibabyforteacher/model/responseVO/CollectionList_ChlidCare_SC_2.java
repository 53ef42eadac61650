/*
 * One collected article: an id, a title, a summary, a category name, an author, a cover image URL,
 * a date-time and a collect date, all held as strings with plain getters and setters.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class CollectionList_ChlidCare_SC_2 {

    private String id;
    private String title;
    private String summary;
    private String categoryName;
    private String author;
    private String frontCoverUrl;
    /**
     * Two separate time strings are held here, the item's own dateTime and its collectDate;
     * nothing checks their order or format.
     */
    private String dateTime;
    private String collectDate;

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getCollectDate() {
        return collectDate;
    }

    public void setCollectDate(String collectDate) {
        this.collectDate = collectDate;
    }
}

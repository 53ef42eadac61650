package com.torlanex.ibabyforteacher.model;

import java.io.Serializable;

/**
 * The extras of a push message: the menu (feature) it belongs to and the id of its item.
 */
public class JpushBean implements Serializable {

    private String id;
    private String menuId;
    private String noticeType;
    private String tab;
    private String content;

    public String getId() {
        return id;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getTab() {
        return tab;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

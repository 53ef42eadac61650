package com.torlanex.ibabyforteacher.model.entity;

/**
 * A picture of the school's equipment with its title.
 */
public class ItemForHardware {

    private String icon;
    private String title;

    public ItemForHardware(String icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Carries four strings that are fixed by the constructor and read through getters, with no
 * setters.
 */
package com.torlanex.ibabyforteacher.model.entity;

/**
 * A teacher of the school's team: id, photo, name and title.
 */
public class Teacher {

    private String id;
    private String icon;
    private String name;
    private String level;

    /**
     * Stores id, icon, name and level in that order without checks; all four are strings, so a
     * swapped argument still compiles.
     */
    public Teacher(String id, String icon, String name, String level) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }
}

/*
 * One entry of three strings, an id, a name and a photo URL, each with a plain getter and setter
 * and each null until set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ClassDailyHeader_SC_2 {

    private String id;
    private String name;
    private String photoUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}

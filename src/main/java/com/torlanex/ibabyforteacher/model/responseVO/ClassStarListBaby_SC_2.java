/*
 * One selectable entry: an id, a name, a photo URL, a URL key and two boolean flags, ischecked and
 * first, both false until set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ClassStarListBaby_SC_2 {

    private String id;
    private String name;
    private String photoUrl;
    private String urlKey;
    /**
     * The flags are plain booleans held on each entry; nothing here keeps only one entry checked
     * or first across a list.
     */
    private boolean ischecked;
    private boolean first;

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

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}

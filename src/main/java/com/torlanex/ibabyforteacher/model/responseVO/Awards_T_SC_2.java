/*
 * Describes one award by three Strings, id, name and awardUrl, each with a plain getter and setter
 * and null until set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class Awards_T_SC_2 {

    /**
     * Kept as a String, so ids are matched as text; "07" and "7" are different values.
     */
    private String id;
    private String name;
    private String awardUrl;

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

    public String getAwardUrl() {
        return awardUrl;
    }

    public void setAwardUrl(String awardUrl) {
        this.awardUrl = awardUrl;
    }
}

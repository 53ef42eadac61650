/*
 * Holds one district's name, fixed at construction and read back through its single getter.
 */
package com.torlanex.ibabyforteacher.model.entity;

/**
 * A district of province_data.xml.
 */
public class DistrictBean {

    private String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Names a city and holds its districts in a list created empty with the object. getDistrictList
 * returns that same list, so callers add districts to it directly.
 */
package com.torlanex.ibabyforteacher.model.entity;

import java.util.ArrayList;

/**
 * A city of province_data.xml with its districts.
 */
public class CityBean {

    private String name;
    private ArrayList<DistrictBean> districtList = new ArrayList<>();

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getDistrictList() {
        return districtList;
    }
}

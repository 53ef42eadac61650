/*
 * Names a province and holds its cities in a list created empty with it. getCityList returns that
 * same list, so callers add cities to it directly.
 */
package com.torlanex.ibabyforteacher.model.entity;

import java.util.ArrayList;

/**
 * A province of province_data.xml with its cities.
 */
public class ProvinceBean {

    private String name;
    private ArrayList<CityBean> cityList = new ArrayList<>();

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }
}

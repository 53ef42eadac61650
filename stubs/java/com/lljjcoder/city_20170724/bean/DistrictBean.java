/* Stand-in for CityPicker (lljjcoder): a district of the picker's region tree. */
package com.lljjcoder.city_20170724.bean;

public class DistrictBean {
    private String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

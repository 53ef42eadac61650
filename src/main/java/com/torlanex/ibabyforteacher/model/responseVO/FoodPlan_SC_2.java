/*
 * Holds one day of the food plan, with date and week strings and a list of FoodPlan_SC_3 time
 * slots; date and week are separate fields, and nothing keeps them consistent.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class FoodPlan_SC_2 {

    private String date;
    private String week;
    private List<FoodPlan_SC_3> object;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public List<FoodPlan_SC_3> getObject() {
        return object;
    }

    public void setObject(List<FoodPlan_SC_3> object) {
        this.object = object;
    }
}

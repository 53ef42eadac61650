/*
 * Holds one time slot of a day: a timeName, a beginTime string and a list of FoodPlan_SC_4 dishes.
 * beginTime is text, so nothing here orders slots by time, and the dish list reference is stored
 * as given.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class FoodPlan_SC_3 {

    private String timeName;
    private String beginTime;
    private List<FoodPlan_SC_4> object;

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public List<FoodPlan_SC_4> getObject() {
        return object;
    }

    public void setObject(List<FoodPlan_SC_4> object) {
        this.object = object;
    }
}

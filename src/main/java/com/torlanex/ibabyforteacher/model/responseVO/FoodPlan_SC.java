/*
 * Top of a four-level plan: a list of FoodPlan_SC_2 days, null until set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class FoodPlan_SC {

    private List<FoodPlan_SC_2> object;

    public List<FoodPlan_SC_2> getObject() {
        return object;
    }

    public void setObject(List<FoodPlan_SC_2> object) {
        this.object = object;
    }
}

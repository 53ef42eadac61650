/*
 * Leaf of the food plan: one dish with a foodName, a weight and a photoUrl. The weight is a
 * string, so its unit and any numeric value must be handled by the caller.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class FoodPlan_SC_4 {

    private String foodName;
    private String weight;
    private String photoUrl;

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}

/*
 * Holds one named cost group with a sumPrice string and a list of EnrollCost_SC_2_3 items;
 * sumPrice is stored as text, and nothing here adds up the item prices or checks that they match
 * it.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class EnrollCost_SC_2 {

    private String name;
    private String sumPrice;
    private List<EnrollCost_SC_2_3> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public List<EnrollCost_SC_2_3> getItems() {
        return items;
    }

    public void setItems(List<EnrollCost_SC_2_3> items) {
        this.items = items;
    }
}

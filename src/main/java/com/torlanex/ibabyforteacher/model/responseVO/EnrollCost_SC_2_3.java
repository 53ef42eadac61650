/*
 * Holds one cost line as a name and a price, both plain strings that callers must parse themselves
 * if they need numbers.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class EnrollCost_SC_2_3 {

    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

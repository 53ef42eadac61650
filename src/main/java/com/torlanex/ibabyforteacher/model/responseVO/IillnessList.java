/*
 * Pairs a name with a sort value, both held as text, so ordering by sort needs parsing outside
 * this class.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class IillnessList {

    private String name;
    private String sort;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}

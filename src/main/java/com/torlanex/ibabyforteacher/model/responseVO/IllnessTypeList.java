/*
 * Groups a named, sortable category with a list of IillnessList entries, giving a two-level
 * name-and-sort structure where each level carries its own sort text.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class IllnessTypeList {

    private String name;
    private String sort;
    /**
     * getIllnessList hands back this same list reference, so changes made through it alter this
     * object; it is null until set.
     */
    private List<IillnessList> illnessList;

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

    public List<IillnessList> getIllnessList() {
        return illnessList;
    }

    public void setIllnessList(List<IillnessList> illnessList) {
        this.illnessList = illnessList;
    }
}

/*
 * Holds one list-type option for a selector: typeName and listType are fixed at construction, and
 * only select can change, through setSelect, so callers can move the selected mark between
 * options.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

/**
 * 班级动态列表类型：名称、请求的listType（0-全部 1-已屏蔽 2-我发布的）、是否选中
 */
public class ClassDynamicType {
    private String typeName;
    private String listType;
    private boolean select;

    public ClassDynamicType(String typeName, String listType, boolean select) {
        this.typeName = typeName;
        this.listType = listType;
        this.select = select;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getListType() {
        return listType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

/*
 * One class's id and name, with two int counts named for parents who use and who do not use it.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class CLZAboutInfo_SC_2 {

    private String classId;
    private String className;
    /**
     * The two counts are independent ints; nothing checks that they are non-negative or related,
     * and unset counts read 0.
     */
    private int useParentCount;
    private int notUseParentCount;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getUseParentCount() {
        return useParentCount;
    }

    public void setUseParentCount(int useParentCount) {
        this.useParentCount = useParentCount;
    }

    public int getNotUseParentCount() {
        return notUseParentCount;
    }

    public void setNotUseParentCount(int notUseParentCount) {
        this.notUseParentCount = notUseParentCount;
    }
}

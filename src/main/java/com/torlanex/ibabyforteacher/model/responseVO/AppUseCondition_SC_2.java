/*
 * Holds four counts of teachers and parents who have or have not used the app, with plain getters
 * and setters and no derived values.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class AppUseCondition_SC_2 {

    /**
     * Despite the Ids in its name this is an int count, and its accessors keep that name as
     * getNotUsedTeacherIds and setNotUsedTeacherIds.
     */
    private int notUsedTeacherIds;  //未使用的老师数
    private int notUseParentCount;  //未使用的家长数
    private int useParentCount;     //启用的家长数
    private int useTeacherCount;    //启用的老师数

    public int getNotUseParentCount() {
        return notUseParentCount;
    }

    public void setNotUseParentCount(int notUseParentCount) {
        this.notUseParentCount = notUseParentCount;
    }

    public int getUseParentCount() {
        return useParentCount;
    }

    public void setUseParentCount(int useParentCount) {
        this.useParentCount = useParentCount;
    }

    public int getNotUsedTeacherIds() {
        return notUsedTeacherIds;
    }

    public void setNotUsedTeacherIds(int notUsedTeacherIds) {
        this.notUsedTeacherIds = notUsedTeacherIds;
    }

    public int getUseTeacherCount() {
        return useTeacherCount;
    }

    public void setUseTeacherCount(int useTeacherCount) {
        this.useTeacherCount = useTeacherCount;
    }
}

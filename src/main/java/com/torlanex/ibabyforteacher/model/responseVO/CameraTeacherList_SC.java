/*
 * Holds only a list of CameraTeacherList_SC_2 camera entries, with no code or message field.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class CameraTeacherList_SC {

    private List<CameraTeacherList_SC_2> object;

    public List<CameraTeacherList_SC_2> getObject() {
        return object;
    }

    public void setObject(List<CameraTeacherList_SC_2> object) {
        this.object = object;
    }
}

/*
 * Holds a single ClassDailyDetail_SC_2 detail object, null until set, and nothing else.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ClassDailyDetail_SC {

    private ClassDailyDetail_SC_2 object;

    public ClassDailyDetail_SC_2 getObject() {
        return object;
    }

    public void setObject(ClassDailyDetail_SC_2 object) {
        this.object = object;
    }
}

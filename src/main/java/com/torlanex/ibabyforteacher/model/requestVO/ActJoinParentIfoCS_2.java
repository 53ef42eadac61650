/*
 * Wraps one classId fixed by the constructor, with no getter or setter. It is the element type of
 * ActJoinParentIfoCS's classList.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class ActJoinParentIfoCS_2 {

    private String classId;

    public ActJoinParentIfoCS_2(String classId) {
        this.classId = classId;
    }
}

/*
 * Pairs an int code, 0 until set, with one BabyCommentDetails_SC_2 holding a comment's text,
 * people, date and score.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class BabyCommentDetails_SC {

    private int code;
    private BabyCommentDetails_SC_2 object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BabyCommentDetails_SC_2 getObject() {
        return object;
    }

    public void setObject(BabyCommentDetails_SC_2 object) {
        this.object = object;
    }
}

/*
 * Response with a status code, a message and the contacts as ShuttleParentList_2 items, the same
 * type CallPhoneDailogAdapter shows. It is a plain bean with no validation, so object can be null.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import java.util.List;

/**
 * 宝贝的接送人（亲属）列表，code 为 "1" 时 object 有效。
 */
public class KinsfolkMessage_SC {
    private String code;
    private String message;
    private List<ShuttleParentList_2> object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ShuttleParentList_2> getObject() {
        return object;
    }

    public void setObject(List<ShuttleParentList_2> object) {
        this.object = object;
    }
}

/*
 * Wraps a String code, a message and an OrderObjectBean object, each read and written through
 * plain accessors.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class AffairsDetails_SC {

    private String code;
    private String message;
    private OrderObjectBean object;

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

    /**
     * Returns the stored OrderObjectBean reference; null if never set.
     */
    public OrderObjectBean getObject() {
        return object;
    }

    public void setObject(OrderObjectBean object) {
        this.object = object;
    }
}

package com.torlanex.ibabyforteacher.net;

/**
 * The envelope of every server reply: code ("1" is success), message and the object itself.
 */
public class BaseModel<T> {

    public static final String SUCCESS = "1";

    private String code;
    private String message;
    private T object;

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }

    public String getMessage() {
        return message;
    }

    public T getObject() {
        return object;
    }
}

/*
 * Unchecked exception whose message RxObserver.onError passes unchanged to _onError.
 */
package com.torlanex.ibabyforteacher.net;

/**
 * 后台拦截到的异常
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}

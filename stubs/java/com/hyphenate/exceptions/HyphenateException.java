/* Stand-in for Hyphenate IM SDK: a failed IM call. */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}

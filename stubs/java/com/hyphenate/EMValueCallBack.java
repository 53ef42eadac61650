/* Stand-in for Hyphenate IM SDK: outcome of an IM call that returns a value. */
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String error);
}

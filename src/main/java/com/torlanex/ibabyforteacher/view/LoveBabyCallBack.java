/*
 * Single-method callback that hands one value of type T back to its caller.
 */
package com.torlanex.ibabyforteacher.view;

public interface LoveBabyCallBack<T> {
    void onCallBack(T t);
}

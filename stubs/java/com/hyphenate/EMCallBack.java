/* Stand-in for Hyphenate IM SDK: outcome of an IM call without a value. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}

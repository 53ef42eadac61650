/*
 * Lazily creates one process-wide ThreadPoolProxy. It checks again inside the class lock so that
 * concurrent first calls get the same pool.
 */
package com.torlanex.ibabyforteacher.common.utils;

/**
 * Gives the shared pool for ordinary background work (network requests).
 */
public class ThreadPoolProxyFactory {

    private static ThreadPoolProxy mNormalThreadPoolProxy;

    public static ThreadPoolProxy createNormalThreadPoolProxy() {
        if (mNormalThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (mNormalThreadPoolProxy == null) {
                    // Five threads, with a keep-alive of 3000 ms.
                    mNormalThreadPoolProxy = new ThreadPoolProxy(5, 5, 3000);
                }
            }
        }
        return mNormalThreadPoolProxy;
    }
}

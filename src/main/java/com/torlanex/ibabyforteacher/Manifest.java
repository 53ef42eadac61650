/*
 * Exposes the package's JPush message permission name as a string constant.
 */
package com.torlanex.ibabyforteacher;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.torlanex.ibabyforteacher.permission.JPUSH_MESSAGE";
    }
}

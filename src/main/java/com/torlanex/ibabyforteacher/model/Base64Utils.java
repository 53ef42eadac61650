/*
 * Decodes a Base64 string to bytes using Android's Base64 DEFAULT flags.
 */
package com.torlanex.ibabyforteacher.model;

import android.util.Base64;

/**
 * Base64 decoding.
 */
public class Base64Utils {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}

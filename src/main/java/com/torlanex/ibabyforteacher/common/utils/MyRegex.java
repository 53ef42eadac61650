package com.torlanex.ibabyforteacher.common.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class MyRegex {

    // Mainland mobile numbers: 11 digits starting with 1[3-9]
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}

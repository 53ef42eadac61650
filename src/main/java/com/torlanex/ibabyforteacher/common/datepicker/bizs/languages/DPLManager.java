/*
 * Declares the text a date picker shows, as week and month title arrays plus two single strings,
 * and hands out one shared implementation picked from the device's default language on first use.
 */
package com.torlanex.ibabyforteacher.common.datepicker.bizs.languages;

import java.util.Locale;

public abstract class DPLManager {

    public abstract String[] titleWeek();

    public abstract String[] titleMonth();

    public abstract String titleEnsure();

    public abstract String titleBC();

    //Single instance
    private static DPLManager sLanguage;

    public static DPLManager getInstance(){
        // The language is read only on the first call; the cached instance keeps that choice even
        // if the locale changes later.
        if(sLanguage == null){
            // Only the language code zh, compared in lower case, selects CN; any other language
            // falls through to EN.
            if(Locale.getDefault().getLanguage().toLowerCase().equals("zh")){
                sLanguage = new CN();
            } else {
                sLanguage = new EN();
            }
        }
        return sLanguage;
    }

}

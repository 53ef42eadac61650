/*
 * English labels for DPLManager; the seven weekday titles start on Sunday, matching the column
 * order of MonthView, and the twelve month names are indexed from zero.
 */
package com.torlanex.ibabyforteacher.common.datepicker.bizs.languages;

/**
 * English texts.
 */
public class EN extends DPLManager {
    @Override
    public String[] titleWeek() {
        return new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
    }

    @Override
    public String[] titleMonth() {
        return new String[]{"January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December"};
    }

    @Override
    public String titleEnsure() {
        return "OK";
    }

    @Override
    public String titleBC() {
        return "B.C.";
    }
}

package com.torlanex.ibabyforteacher.common.datepicker.bizs.themes;

/**
 * Default values for every DPTheme color, as ARGB ints.
 */
public class DPBaseTheme extends DPTheme {
    //Background color
    @Override
    public int colorBG() {
        // -1 is 0xFFFFFFFF as an int, so this is opaque white.
        return -1;
    }

    //Background
    @Override
    public int colorBGCircle() {
        // Alpha 0x44 over black gives a mostly see-through dark dot.
        return 0x44000000;
    }

    //Under the text Background
    @Override
    public int colorTitleBG() {
        return 0xFFF4FFE0;
    }

    //Calendar on text color
    @Override
    public int colorTitle() {
        return 0xFF82C50E;
    }

    //Today text
    @Override
    public int colorToday() {
        return 0xFF82C50E;
    }

    //Text after today is not the current month
    @Override
    public int colorAfter() {
        return 0x99666666;
    }

    //Normal day date text
    @Override
    public int colorG() {
        return 0xFF82C50E;
    }

    //Unusual day Lunar text
    @Override
    public int colorF() {
        return 0xEEC08AA4;
    }

    //Week
    @Override
    public int colorWeekend() {
        return 0xEEF78082;
    }

    //Festival
    @Override
    public int colorHoliday() {
        return 0x99666666;
    }

    //Leave
    @Override
    public int colorAbsence() {
        return 0xFF82C50E;
    }
}

/*
 * Lists the colors a date picker draws with, one abstract getter per element: backgrounds, title,
 * today, days after today outside the month, normal and lunar text, weekends, holidays and leave.
 * Each returns a packed 0xAARRGGBB int.
 */
package com.torlanex.ibabyforteacher.common.datepicker.bizs.themes;

public abstract class DPTheme {

    //背景色
    public abstract int colorBG();

    //背景色之圆形点点
    public abstract int colorBGCircle();

    //标题背景色
    public abstract int colorTitleBG();

    //字体颜色
    public abstract int colorTitle();

    //今天
    public abstract int colorToday();

    //不是当前月的，今天之后
    public abstract int colorAfter();

    //普通日期G
    public abstract int colorG();

    //非普通日期之农历F
    public abstract int colorF();

    //周末
    public abstract int colorWeekend();

    //节日
    public abstract int colorHoliday();

    //请假
    public abstract int colorAbsence();

}

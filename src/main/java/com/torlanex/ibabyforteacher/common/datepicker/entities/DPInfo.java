/*
 * Plain per-day record the calendar fills in: flags for the kind of date, background decoration
 * edges, leave and month statistics, plus two text labels.
 */
package com.torlanex.ibabyforteacher.common.datepicker.entities;

public class DPInfo {

    public boolean isBeforeToday;       //已过期
    public boolean isToday;             //当天
    public boolean isWeekend;           //周末
    public boolean isHoliday;           //节日
    public boolean isSolarTerms;        //节气
    public boolean isFestival;          //节假日

    public boolean isDeferred;          //顺延到

    //日期背景点控制
    public boolean isDecorBG;
    public boolean isDecorT;
    public boolean isDecorL;
    public boolean isDecorR;
    public boolean isDecorTL;
    public boolean isDecorTR;
    public boolean isAbsence; //请假
    //月统计控制
    public boolean isMonthStatits;

    /**
     * Both strings stay null until something assigns them.
     */
    public String strF;     //农历
    public String strG;     //节日
}

/*
 * Selection modes for the calendar: one date, several dates, or none.
 */
package com.torlanex.ibabyforteacher.common.datepicker.cons;

/**
 * 日历控件选择的模式
 */

public enum DPMode {
    /** 单选日期模式 */
    SINGLE,
    /** 多选日期模式 */
    MULTIPLE,
    NONE;
}

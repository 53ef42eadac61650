/*
 * Callbacks for date and leave changes, each returning a boolean.
 */
package com.torlanex.ibabyforteacher.common.utils;

public interface IDateChangedLisetener {


    boolean onEveryDateChanged();

    boolean onSingleDateChanged();

    //病假
    boolean onSickLeaveChanged();

    //事假
    boolean onThingLeaveChanged();


}

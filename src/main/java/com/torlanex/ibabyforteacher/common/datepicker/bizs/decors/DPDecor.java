/*
 * Default no-op hook for drawing a marked cell's top-right decoration; subclass it and pass it to
 * DatePicker.setDPDecor.
 */
package com.torlanex.ibabyforteacher.common.datepicker.bizs.decors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 日期格上的装饰。日历对 DPCManager.setDecorTR 标记过的每一天调用 drawDecorTR，
 * rect 为该日期格，data 为日期（"yyyy-M-d"，不补零）。默认什么也不画。
 */
public class DPDecor {

    public void drawDecorTR(Canvas canvas, Rect rect, Paint paint, String data) {
    }
}

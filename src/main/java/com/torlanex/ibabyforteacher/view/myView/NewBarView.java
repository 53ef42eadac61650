/*
 * Bar chart drawn in onDraw from two parallel lists held by reference: dataList gives bar heights
 * and the value labels, and bottomTextList gives the names under each slot. Each setter replaces
 * one field and calls invalidate, so the next draw uses it. The width is split evenly into one
 * slot per entry of the longer list. Each bar's height is its value's share of topValue, clamped
 * to the band left between the top and bottom label strips.
 */
package com.torlanex.ibabyforteacher.view.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 考勤统计条形图：每条的高度为 数值/顶值，条上写数值，条下写名称。
 */
public class NewBarView extends View {
    private ArrayList<String> bottomTextList = new ArrayList<>();
    private ArrayList<Integer> dataList = new ArrayList<>();
    /**
     * Value drawn as a full-height bar; kept at 1 or more.
     */
    private int topValue = 100;
    /**
     * Bar width in pixels, not dp.
     */
    private int barWidth = 40;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NewBarView(Context context) {
        this(context, null);
    }

    public NewBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#82c50e"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBottomTextList(ArrayList<String> bottomTextList) {
        this.bottomTextList = bottomTextList;
        invalidate();
    }

    /**
     * @param topValue 条形图满格对应的数值，超出的按满格画
     */
    public void setDataList(ArrayList<Integer> dataList, int topValue) {
        this.dataList = dataList;
        // Zero or negative top values become 1, so the ratio in onDraw never divides by zero.
        this.topValue = topValue > 0 ? topValue : 1;
        invalidate();
    }

    public void setBarWidthPx(int barWidth) {
        this.barWidth = barWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The longer list sets the slot count, so a slot may have a bar with no name or a name
        // with no bar.
        int count = Math.max(dataList.size(), bottomTextList.size());
        if (count == 0) {
            return;
        }
        float textHeight = textPaint.getTextSize();
        // Reserves 1.5 text heights below the bars for names and 1.5 above the plot for the value
        // over a full bar.
        float bottom = getHeight() - getPaddingBottom() - textHeight * 1.5f;
        float top = getPaddingTop() + textHeight * 1.5f;
        // For example 600 px of inner width and 4 entries give 150 px slots centred at 75, 225,
        // 375 and 525.
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        for (int i = 0; i < count; i++) {
            float centerX = getPaddingLeft() + cell * i + cell / 2;
            if (i < dataList.size()) {
                int value = dataList.get(i);
                // For example value 45 with topValue 60 gives 0.75, while 90 gives 1 and -5 gives
                // 0, so bars stay inside the plot.
                float ratio = Math.min(1f, Math.max(0f, (float) value / topValue));
                float barTop = bottom - (bottom - top) * ratio;
                canvas.drawRect(centerX - barWidth / 2f, barTop, centerX + barWidth / 2f, bottom, barPaint);
                // Printed just above the bar top; a clamped bar still shows its raw value.
                canvas.drawText(String.valueOf(value), centerX, barTop - textHeight / 3, textPaint);
            }
            if (i < bottomTextList.size()) {
                // Names sit 1.2 text heights below the bars' baseline.
                canvas.drawText(bottomTextList.get(i), centerX, bottom + textHeight * 1.2f, textPaint);
            }
        }
    }
}

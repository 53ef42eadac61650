/*
 * A PieChart preset as a non-rotatable ring chart with a white hole, a white semi-transparent
 * circle, no description or legend, and a 1.4-second animation along Y. Only the constructor
 * taking attributes, the one used when the view is inflated from layout XML, applies these
 * settings; the one-argument constructor keeps the library defaults.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

public class MyPieChart extends PieChart {
    public MyPieChart(Context context) {
        super(context);
    }

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        Description description = new Description();
        description.setText("");
        setDescription(description);
        // 环状图内部的半径
        float radius1 = 61f;
        //透明的那个环ring
        float transparentRadius1 = 66f;
        // 圆心到item的距离
        float itemToCenter = 5f;
        // 偏移量
        float angle = 5f;
        // 大圆到小圆的偏移量
        float ringRange = 5f;
        setUnbindEnabled(false);
        // 设置可否转动
        setRotationEnabled(false);
        setDrawCenterText(true);
        // 设置扇形区到圆心
        setDrawHoleEnabled(true);
        // 设置点击反馈
        setHighlightPerTapEnabled(true);


        setHoleColor(Color.WHITE);
        // 设置label的字体颜色
        setEntryLabelColor(Color.WHITE);
        // 透明圆环的颜色
        setTransparentCircleColor(Color.WHITE);
        // Entry labels are still drawn, as enabled at the end, but at text size 0.
        setEntryLabelTextSize(0f);


        // 释放摩擦
        setDragDecelerationFrictionCoef(0.95f);
        // 设置偏移量
        setExtraOffsets(angle, itemToCenter + ringRange, angle, angle);
        // 最外部大圆半径数值
        setTransparentCircleRadius(radius1);
        setTransparentCircleAlpha(100);
        // Hole radius percent is 66 + 5 + 5 = 76, larger than the 61 set for the transparent
        // circle above.
        setHoleRadius(transparentRadius1 + ringRange + itemToCenter);
        // 饼状图动画
        animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = getLegend();
        l.setEnabled(false);
        l.setWordWrapEnabled(false);
        setDrawEntryLabels(true);
    }

}

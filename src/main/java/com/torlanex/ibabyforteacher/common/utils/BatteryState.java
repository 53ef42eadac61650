/*
 * Draws a battery icon bitmap with a filled bar whose width follows a 0–100 power level, red at
 * low charge and green otherwise. setPower stores the level, raises negatives to 0 and calls
 * invalidate, which leads to onDraw recomputing the bar from mPower.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.torlanex.ibabyforteacher.R;

/**
 * 电池显示类
 */
public class BatteryState extends View {

    /**
     * Charge level, read in onDraw as a percentage out of 100.
     */
    private  int mPower = 30;
    private Context mContext;

    public BatteryState(Context context) {
        super(context);
        this.mContext=context;
    }
    public BatteryState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = 0;
        int margin = 5;
        // A level of 30 gives 0.30.
        float percent = (float) mPower / 100;
        Bitmap bm;
        // At or below 0.20 the red icon is used; above it the plain outline icon is used.
        if (percent <= 0.20f) {
            bm = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.battery_red_2x);
        } else {
            bm = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.battery_empty_2x);
        }
        int w = bm.getWidth();
        int h = bm.getHeight();
        Paint stroke = new Paint();
        stroke.setAntiAlias(true);
        stroke.setStyle(Paint.Style.STROKE);
        canvas.drawBitmap(bm, 0, 0, stroke);
        Paint fill = new Paint(stroke);
        final int color = getResources().getColor(R.color.green);
        fill.setColor(color);
        fill.setStyle(Paint.Style.FILL);
        // At zero only the icon is drawn, with no bar.
        if (percent != 0) {
            // Same as h - 5, which keeps the bar inside the icon's outline.
            int bottom = h + 5 - 10;
            // With a 50 px wide icon and level 30, (50 - 5 - 3) * 0.30 = 12.6, truncated to 12.
            int right = (int) ((w - margin - 3) * percent);
            // Below 0.20 the bar is held at a fixed small width, but at exactly 0.20 the scaled
            // width is kept, even though it is still drawn red.
            if (percent < 0.20f) {
                right = 6;//当电量小于0.2时候，显示的电量就是这个默认值
            }
            Rect rect = new Rect(5 - 1, top + margin, right, bottom);
            if (percent <= 0.20f) {
                fill.setColor(Color.RED);
            }
            canvas.drawRect(rect, fill);
        }
    }

    public void setPower(int power) {
        this.mPower = power;
        // Only the lower bound is clamped here.
        if(mPower<0){
            mPower=0;
        }
        invalidate();
    }
}

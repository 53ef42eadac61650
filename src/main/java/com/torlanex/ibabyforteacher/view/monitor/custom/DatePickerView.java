package com.torlanex.ibabyforteacher.view.monitor.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动的单列选择器：选中项在中间放大显示，上下各显示两项，可设为首尾循环。
 * 手指松开时停在最近的一项并回调 onSelectListener。
 */
public class DatePickerView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private float mMoveLen;
    private float mLastY;
    private boolean canScroll = true;
    private boolean isLoop = true;
    private onSelectListener mSelectListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface onSelectListener {
        void onSelect(String text);
    }

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList = datas == null ? new ArrayList<String>() : datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    /**
     * 按文字选中，没有该项时不变。
     */
    public void setSelected(String text) {
        setSelected(mDataList.indexOf(text));
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        invalidate();
    }

    /**
     * 循环时把越界的下标绕回列表内，不循环时越界返回 -1。
     */
    private int wrap(int index) {
        int size = mDataList.size();
        if (isLoop) {
            return ((index % size) + size) % size;
        }
        return index < 0 || index >= size ? -1 : index;
    }

    private float itemHeight() {
        return getHeight() / (float) VISIBLE_ITEMS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastY;
                mLastY = event.getY();
                float item = itemHeight();
                while (mMoveLen > item / 2 && wrap(mCurrentSelected - 1) >= 0) {
                    mCurrentSelected = wrap(mCurrentSelected - 1);
                    mMoveLen -= item;
                }
                while (mMoveLen < -item / 2 && wrap(mCurrentSelected + 1) >= 0) {
                    mCurrentSelected = wrap(mCurrentSelected + 1);
                    mMoveLen += item;
                }
                mMoveLen = Math.max(-item / 2, Math.min(item / 2, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float item = itemHeight();
        float centerY = getHeight() / 2f + mMoveLen;
        float maxSize = item * 0.6f;
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = wrap(mCurrentSelected + i);
            // 循环时项数太少就不重复显示同一项
            if (index < 0 || (isLoop && Math.abs(i) > (mDataList.size() - 1) / 2)) {
                continue;
            }
            float y = centerY + i * item;
            float scale = 1f - Math.min(1f, Math.abs(y - getHeight() / 2f) / (getHeight() / 2f)) * 0.5f;
            mPaint.setTextSize(maxSize * scale);
            mPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            mPaint.setAlpha((int) (255 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }
}

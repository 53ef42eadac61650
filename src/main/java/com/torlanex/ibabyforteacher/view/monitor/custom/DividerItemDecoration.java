package com.torlanex.ibabyforteacher.view.monitor.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 1像素的浅灰分割线，画在相邻条目之间：vertical 为 true 时用于竖向列表（横线），否则用于横向列表（竖线）。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean vertical;
    private final Paint paint = new Paint();
    private final int size;

    public DividerItemDecoration(Context context, boolean vertical) {
        this.vertical = vertical;
        paint.setColor(Color.parseColor("#e5e5e5"));
        size = Math.max(1, (int) (context.getResources().getDisplayMetrics().density / 2));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (vertical) {
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            if (vertical) {
                outRect.set(0, 0, 0, size);
            } else {
                outRect.set(0, 0, size, 0);
            }
        }
    }
}

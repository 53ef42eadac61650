/*
 * Shows a list of parents as rows of text stacked vertically. setData rebuilds every row from the
 * given list. A single listener, read at tap time, receives the row's index in that list.
 */
package com.torlanex.ibabyforteacher.model;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.model.responseVO.NotificationUnReadParentsBean;

import java.util.List;

/**
 * A vertical list of a child's parents (role, name and phone), one row each; a tap on a row
 * reports its position.
 */
public class ReadLinearLayout extends LinearLayout {

    private OnItemClickListener onItemClickListener;

    public ReadLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ReadLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<NotificationUnReadParentsBean> parents) {
        // Clears old rows first, so each call replaces the list instead of appending to it.
        removeAllViews();
        // Converts 12dp to pixels for the current screen density, giving the same padding on every
        // device.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // parents must be non-null. An empty list leaves the layout empty.
        for (int i = 0; i < parents.size(); i++) {
            NotificationUnReadParentsBean bean = parents.get(i);
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            // A null role or name is left out, and the role is followed by a space. For example,
            // role "Mother", name "Li" and phone "555" give "Mother Li  555". The phone is
            // concatenated as is, so a null phone prints as "null".
            row.setText((bean.getRoleName() == null ? "" : bean.getRoleName() + " ")
                    + (bean.getParentName() == null ? "" : bean.getParentName()) + "  " + bean.getPhone());
            // A final copy of the loop index is needed because the anonymous listener captures it.
            final int position = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after setData
                    // still receives taps. With no listener set, taps do nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClick(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

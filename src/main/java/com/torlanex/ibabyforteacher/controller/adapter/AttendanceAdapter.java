/*
 * Builds each legend row of the attendance board in code instead of from a layout: a horizontal
 * LinearLayout with a round color dot, a title that takes the spare width and a head count ending
 * in 人. Each row's widgets are created once and kept in a ViewHolder tag. Recycled rows are then
 * refilled from the AttendanceCount at their position.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.model.AttendanceCount;

import java.util.List;

/**
 * 考勤看板的分类列表：每行一个与饼图同色的圆点、分类名和人数。
 */
public class AttendanceAdapter extends BaseGridViewAdapter<AttendanceCount> {

    public AttendanceAdapter(Context context, List<AttendanceCount> itemDatas) {
        super(context, itemDatas);
    }

    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Sizes are given in dp and scaled by screen density; at density 2 the padding is 28
            // px, the dot 20 px square and the gap after the dot 14 px.
            float density = mContext.getResources().getDisplayMetrics().density;
            int pad = (int) (14 * density);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            holder.colorView = new View(mContext);
            int dot = (int) (10 * density);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dot, dot);
            dotParams.rightMargin = pad / 2;
            layout.addView(holder.colorView, dotParams);
            holder.titleTv = new TextView(mContext);
            holder.titleTv.setTextColor(Color.parseColor("#333333"));
            // Width 0 with weight 1 makes the title fill the space between dot and count, which
            // pushes the count to the right edge.
            layout.addView(holder.titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.numberTv = new TextView(mContext);
            holder.numberTv.setTextColor(Color.parseColor("#666666"));
            layout.addView(holder.numberTv);
            convertView = layout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AttendanceCount attendanceCount = mItemDatas.get(position);
        // A new oval drawable is made on every bind, because a recycled row may still show another
        // category's color.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(attendanceCount.getColor());
        holder.colorView.setBackgroundDrawable(circle);
        holder.titleTv.setText(attendanceCount.getTitle());
        // A count of 5 is shown as "5人".
        holder.numberTv.setText(attendanceCount.getNumber() + "人");
        return convertView;
    }

    class ViewHolder {
        View colorView;
        TextView titleTv;
        TextView numberTv;
    }
}

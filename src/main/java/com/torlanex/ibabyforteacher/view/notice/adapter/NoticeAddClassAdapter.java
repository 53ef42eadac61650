/*
 * Shows a list of NoticeClass entries, one row per class with its name. Each row is colored by its
 * checked flag: a green box with white text when checked, a white box with black text otherwise.
 * Taps go to the click listener held by the monitor-package base adapter. The adapter reads the
 * caller's list on every bind, so a caller that flips a checked flag must notify the adapter for
 * the row to redraw.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.NoticeClass;
import com.torlanex.ibabyforteacher.view.monitor.adapter.AddClassViewHolder;

import java.util.List;

/**
 * Description :添加班级
 */

public class NoticeAddClassAdapter extends com.torlanex.ibabyforteacher.view.monitor.adapter.BaseRecyclerViewAdapter{
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list itself, not a copy; it may be null, in which case getItemCount reports
     * zero rows.
     */
    private List<NoticeClass> classPageInfos;
    private Activity mActivity;

    public NoticeAddClassAdapter(Activity activity, List<NoticeClass> classPageInfos) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        this.classPageInfos = classPageInfos;
    }

    @Override
    public Object getItem(int position) {
        return classPageInfos.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddClassViewHolder(mLayoutInflater.inflate(R.layout.item_add_class_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAddClassViewHolder((AddClassViewHolder) holder, position);
    }

    private void bindAddClassViewHolder(final AddClassViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time through getLayoutPosition rather than captured
                // at bind, so it stays current if rows move without a rebind.
                if (mOnRvItemClickListener != null)
                    mOnRvItemClickListener.onRvItemClick(v, holder.getLayoutPosition());
            }
        });
        NoticeClass info = classPageInfos.get(position);
        holder.mTvClassname.setText(info.getName());
        if(info.isChecked()) {
            holder.mCheckbox.setBackgroundResource(R.drawable.option_shape_bg_green_2);
            holder.mTvClassname.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
        }else {
            holder.mCheckbox.setBackgroundResource(R.drawable.option_shape_bg_white_2);
            holder.mTvClassname.setTextColor(ContextCompat.getColor(mActivity,R.color.black));
        }

    }

    @Override
    public int getItemCount() {
        return classPageInfos == null ? 0 : classPageInfos.size();
    }
}

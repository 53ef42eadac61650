/*
 * Lists classes as selectable rows, each showing a class name whose background and text colour
 * follow the item's checked flag. The adapter keeps the caller's list rather than a copy of its
 * own, so flipping a flag on an item and notifying the adapter redraws that row. Taps are
 * forwarded through the listener inherited from BaseRecyclerViewAdapter, with the row's position
 * as it stands at tap time.
 */
package com.torlanex.ibabyforteacher.view.monitor.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;

import java.util.List;

public class AddClassAdapter extends BaseRecyclerViewAdapter {
    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    private List<ClassPageInfo> classPageInfos;

    public AddClassAdapter(Activity activity, List<ClassPageInfo> classPageInfos) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(mActivity);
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

    /**
     * The click listener reads getLayoutPosition() when the tap happens instead of capturing the
     * bound position, so the reported index stays right if rows shift before this holder is
     * rebound.
     */
    private void bindAddClassViewHolder(final AddClassViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRvItemClickListener != null) {
                    mOnRvItemClickListener.onRvItemClick(v, holder.getLayoutPosition());
                }
            }
        });

        ClassPageInfo info = classPageInfos.get(position);
        holder.mTvClassname.setText(info.getClassname());
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the other state's look: checked is green with white text, unchecked is white with black
        // text.
        if (info.isChecked()) {
            holder.mCheckbox.setBackgroundResource(R.drawable.option_shape_bg_green);
            holder.mTvClassname.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        } else {
            holder.mCheckbox.setBackgroundResource(R.drawable.option_shape_bg_white);
            holder.mTvClassname.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView binds no rows instead of failing.
        return (classPageInfos == null) ? 0 : classPageInfos.size();
    }
}

/*
 * Shared base for the list adapters here: it stores one item click listener that subclasses call
 * from their row handlers, and requires each subclass to expose the data item at a position.
 */
package com.torlanex.ibabyforteacher.view.monitor.adapter;

import android.support.v7.widget.RecyclerView;

import com.torlanex.ibabyforteacher.view.monitor.custom.OnRvItemClickListener;

public abstract class BaseRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    protected OnRvItemClickListener mOnRvItemClickListener;

    public void setOnRvItemClickListener(OnRvItemClickListener onItemClickListener) {
        mOnRvItemClickListener = onItemClickListener;
    }

    public abstract Object getItem(int position);
}

/*
 * Abstract RecyclerView adapter base. It holds one item-click listener that subclasses read
 * through mOnRvItemClickListener, and each subclass must return the data object at a position
 * through getItem.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.support.v7.widget.RecyclerView;

import com.torlanex.ibabyforteacher.view.monitor.custom.OnRvItemClickListener;

public abstract class BaseRecyclerViewAdapter
		<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
	protected OnRvItemClickListener mOnRvItemClickListener;

	public void setOnRvItemClickListener(OnRvItemClickListener onItemClickListener) {
		mOnRvItemClickListener = onItemClickListener;
	}

	public abstract Object getItem(int position);
}

/*
 * Holds the shared state of simple list and grid adapters: the context, a LayoutInflater made once
 * from it, and the item list. getView is forwarded unchanged to the subclass's getMyView.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表/网格适配器基类：持有数据、上下文和 LayoutInflater，子类在 getMyView 里生成条目。
 */
public abstract class BaseGridViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mItemDatas;

    public BaseGridViewAdapter(Context context, List<T> itemDatas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mItemDatas = itemDatas;
    }

    @Override
    public int getCount() {
        // A null item list is shown as zero items.
        return mItemDatas == null ? 0 : mItemDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getMyView(position, convertView, parent);
    }

    /**
     * Implementations get getView's arguments as they are and return the row to display.
     */
    protected abstract View getMyView(int position, View convertView, ViewGroup parent);
}

/*
 * Base adapter for MyProgressDialog pick lists. It holds the items in a public list and reports
 * the list's size and positions to the ListView. It fills a stock one-line row with the text that
 * the subclass's text() returns for each item.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a MyProgressDialog pick list: one line of text per item.
 */
public abstract class MyProgressDialog_ListAdapter<T> extends BaseAdapter {

    public List<T> list = new ArrayList<>();
    public boolean down = false;
    Context context;

    public MyProgressDialog_ListAdapter(Context context) {
        this.context = context;
    }

    /** The text shown for one item. */
    protected abstract CharSequence text(T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and shift when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView has no recycled row to hand back; a recycled
        // row just gets its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text(list.get(position)));
        return convertView;
    }
}

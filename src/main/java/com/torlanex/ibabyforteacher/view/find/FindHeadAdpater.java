/*
 * Adapter that turns a list of find-page tag objects into one row per tag, each row showing only
 * the tag's name from the item_find_head layout.
 */
package com.torlanex.ibabyforteacher.view.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.FindTag_SC;

import java.util.List;

/**
 * 发现页头部的分类入口，每项显示分类名。
 */
public class FindHeadAdpater extends BaseAdapter {
    private List<FindTag_SC.ObjectBean> list;
    private Context context;

    /**
     * The list is kept by reference, so later changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    public FindHeadAdpater(List<FindTag_SC.ObjectBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView are only asked for positions below this
        // count.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. The name is set on every call, so a reused row
        // never keeps the previous tag's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_head, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        return convertView;
    }
}

/*
 * Grid adapter that inflates item_point_observe for each item and puts String.valueOf of the item
 * in its tv_name text, so it accepts items of any type.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;

import java.util.List;

/**
 * 重点观察网格：每格一个头像和条目文字。
 */
public class MyEmpObserveAdapter extends BaseGridViewAdapter<Object> {

    public MyEmpObserveAdapter(List itemDatas, Context context) {
        super(context, itemDatas);
    }

    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_point_observe, null);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.tv_name);
        // A null item shows as the text "null", because String.valueOf turns null into that
        // string.
        nameTv.setText(String.valueOf(mItemDatas.get(position)));
        return convertView;
    }
}

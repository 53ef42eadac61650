/*
 * Lists OrderOption choices and highlights the ones that also appear, matched by name, in a second
 * list of options already chosen. Each getView inflates item_order_option, sets the option's name,
 * and then scans the chosen list to decide whether to apply the selected background and white
 * text.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.OrderOption;

import java.util.List;

/**
 * 选项数据适配器
 */
public class MyOptionDetailsAdapter extends BaseAdapter {

    /**
     * All options to display; a null list gives a count of 0.
     */
    private List<OrderOption> mNames;
    private Context mContext;
    /**
     * Public and reassigned on every getView, so it holds the TextView of the last row drawn.
     */
    public TextView mName;
    /**
     * The options already chosen; only their names are compared.
     */
    private List<OrderOption> list;
    public MyOptionDetailsAdapter(Context context, List<OrderOption> mNames,List<OrderOption> list) {
        mContext = context;
        this.mNames = mNames;
        this.list = list;
    }

    @Override
    public int getCount() {
        return mNames != null ? mNames.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row on each call means unselected rows always start from the layout's default
        // style.
        View view = View.inflate(mContext, R.layout.item_order_option, null);
        mName = (TextView) view.findViewById(R.id.tv_option1);
        mName.setText(mNames.get(position).getName());
        // 已选中的选项高亮显示
        for(int j = 0;j<list.size();j++){
            // Name equality decides selection, and duplicate names in list only reapply the same
            // style.
            if(mNames.get(position).getName().equals(list.get(j).getName())){
                mName.setText(mNames.get(position).getName());
                mName.setBackgroundResource(R.drawable.option_shape_bg);
                mName.setTextColor(Color.parseColor("#ffffffff"));
            }
        }
        return view;
    }
}

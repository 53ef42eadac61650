/*
 * Shows one class's babies in a grid, each cell with photo, name and a check mark for selected
 * babies. The adapter keeps no selection state of its own and reads ischecked from each item.
 * Callers change those flags, or swap the public list, and then call notifyDataSetChanged.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_3;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个班的宝贝网格，选中的宝贝显示勾选标记；调用方直接替换 list 后刷新。
 */
public class GrowRecorSelectBabyExpertGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Public so callers can replace it; it starts empty, and getCount treats null as empty.
     */
    public List<LeaderNoticeSelectReceiver_SC_3> list = new ArrayList<>();

    public GrowRecorSelectBabyExpertGridAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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

    private class ViewHolder {
        ImageView iv_picture, iv_check;
        TextView tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout params on the root of item_expand_gridview
            // are not applied.
            convertView = inflater.inflate(R.layout.item_expand_gridview, null);
            holder.iv_picture = (ImageView) convertView.findViewById(R.id.img_picture);
            holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_parentname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LeaderNoticeSelectReceiver_SC_3 baby = list.get(position);
        // The photo is reloaded on each bind so a recycled cell never keeps the previous baby's
        // picture.
        MyGlide.getInstance().load(mContext, baby.getBabyUrl(), holder.iv_picture, R.mipmap.icon_defalt_head);
        holder.tv.setText(baby.getBabyName());
        // INVISIBLE rather than GONE keeps the check mark's space, so the cell does not shift when
        // selection changes.
        holder.iv_check.setVisibility(baby.ischecked() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}

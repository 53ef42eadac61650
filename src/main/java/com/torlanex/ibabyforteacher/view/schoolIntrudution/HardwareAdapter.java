/*
 * Backs an AdapterView with a list of ItemForHardware held by reference. getView inflates a row
 * once, caches its image and title views in a ViewHolder stored as the row's tag, and refills both
 * from the item at that position on every call.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.entity.ItemForHardware;

import java.util.List;

/**
 * 硬件环境图片适配器：每格一张图片和它的标题
 */
public class HardwareAdapter extends BaseAdapter {

    private List<ItemForHardware> mData;
    private Context mContext;

    public HardwareAdapter(List<ItemForHardware> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the id lookups run only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.baby_works_img_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.baby_works_img);
            holder.title = (TextView) convertView.findViewById(R.id.baby_works_img_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image and title are set on every call, including for reused rows, so a row never
        // keeps the previous item's content.
        MyGlide.getInstance().load(mContext, mData.get(position).getIcon(), holder.icon, R.mipmap.pic_default);
        holder.title.setText(mData.get(position).getTitle());
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
    }
}

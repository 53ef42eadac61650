/*
 * Grid adapter listing the babies of a notice, each cell showing the baby's avatar, name and a
 * check mark driven by the item's flag. The caller assigns the public list and then notifies the
 * adapter. getView reuses cells through a tag holder but refills every field on each bind, so a
 * recycled cell does not keep another baby's picture, name or mark.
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
import com.torlanex.ibabyforteacher.model.responseVO.NoticeListReceiver_SC_3_babyList;

import java.util.ArrayList;
import java.util.List;

public class LookNoticeExpertGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Public and assigned by the caller; getCount, getItem and getView all read it directly.
     */
    public List<NoticeListReceiver_SC_3_babyList> list = new ArrayList<NoticeListReceiver_SC_3_babyList>();
    private String TAG = "ExpertGridAdapter";

    public LookNoticeExpertGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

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

        return position;
    }

    private class ViewHolder {
        ImageView iv_picture, iv_check;
        TextView tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root layout parameters in the item layout are not
            // applied by a parent here.
            convertView = inflater.inflate(R.layout.item_expand_gridview, null);
            holder.iv_picture = (ImageView) convertView.findViewById(R.id.img_picture);
            holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_parentname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar URL is loaded through MyGlide into the reused image view, with the default
        // head resource passed alongside it.
        MyGlide.getInstance().load(mContext, list.get(position).getBabyUrl(), holder.iv_picture, R.mipmap.icon_defalt_head);

        holder.tv.setText(list.get(position).getBabyName());
        // Flag "0" hides the check; any other value shows it.
        if (list.get(position).getFlag().equals("0")) {
            holder.iv_check.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_check.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}

/*
 * Lists one class's babies for choosing notice receivers, with select_teacher_item for each row:
 * photo, name and a checkbox image shown only for selected babies. Selection lives in each item's
 * ischecked flag, not in the adapter. Callers toggle those flags, or swap the public list, and
 * then call notifyDataSetChanged.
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
 * 发通知选宝贝时一个班的宝贝列表：头像、姓名，选中的显示勾选；调用方直接替换 list 后刷新。
 */
public class NoticeSelectBabyExpertGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Public so callers can replace it; it starts empty, and null is treated as empty.
     */
    public List<LeaderNoticeSelectReceiver_SC_3> list = new ArrayList<>();

    public NoticeSelectBabyExpertGridAdapter(Context context) {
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
        ImageView headImgIv, checkbox;
        TextView nameTv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout params on the XML root are ignored.
            convertView = inflater.inflate(R.layout.select_teacher_item, null);
            holder.headImgIv = (ImageView) convertView.findViewById(R.id.head_img);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LeaderNoticeSelectReceiver_SC_3 baby = list.get(position);
        // The photo is reloaded on each bind so a recycled row never shows the previous baby.
        MyGlide.getInstance().load(mContext, baby.getBabyUrl(), holder.headImgIv, R.mipmap.icon_defalt_head);
        holder.nameTv.setText(baby.getBabyName());
        // GONE rather than INVISIBLE gives up the mark's space for unselected babies.
        holder.checkbox.setVisibility(baby.ischecked() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}

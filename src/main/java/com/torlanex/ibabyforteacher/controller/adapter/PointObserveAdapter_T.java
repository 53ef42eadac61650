/*
 * Binds each TeacherMessageList entry to a grid cell inflated from item_point_observe1, setting
 * the student's photo, name, class name and sex icon. BaseGridViewAdapter holds the entries,
 * inflater and context, and this class provides only getMyView. A new cell has its child views
 * looked up once and stored as a ViewHolder tag, while a recycled cell takes its holder from that
 * tag instead.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherMessageList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PointObserveAdapter_T extends BaseGridViewAdapter<TeacherMessageList> {
    public PointObserveAdapter_T(Context context,List itemDatas) {
        super(context,itemDatas);
    }

    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            // item_point_observe1 must contain the ids id_view_bg, tv_date, tv_name and image_sex;
            // findViewById returns null for any id that is missing.
            convertView = mInflater.inflate(R.layout.item_point_observe1, null);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.id_view_bg);
            holder.classNameTv = (TextView) convertView.findViewById(R.id.tv_date);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_sex = (ImageView) convertView.findViewById(R.id.image_sex);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position must be within the size of the base class's list.
        TeacherMessageList list = mItemDatas.get(position);
        String url = list.getPhotoUrl(); //图片url
        String sex = list.getSex();
        String studentName = list.getStudentName();
        String className = list.getClassName();

        // A null sex is treated as empty. Unmatched values leave the icon set for the
        // previous row on a reused view.
        switch (sex == null ? "" : sex){
            case "0":
                holder.iv_sex.setImageResource(R.mipmap.man);
                break;
            case "1":
                holder.iv_sex.setImageResource(R.mipmap.woman);
                break;
        }

        holder.nameTv.setText(studentName);
        holder.classNameTv.setText(className);
        // The photo is loaded via MyGlide, with icon_defalt_head as the placeholder.
        MyGlide.getInstance().load(mContext, url, holder.icon, R.mipmap.icon_defalt_head);
        return convertView;
    }

    class ViewHolder {
        CircleImageView icon;
        TextView nameTv;
        ImageView iv_sex;
        TextView classNameTv;
    }
}

/*
 * Binds each TeacherMessageList entry to a grid cell built from item_point_observe, showing the
 * student's photo, name, class name and a sex icon. The entries, the inflater and the context come
 * from BaseGridViewAdapter, and this class only supplies getMyView. A cell is inflated and its
 * child views are looked up once, and later calls with a recycled view reuse the ViewHolder stored
 * in its tag.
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

public class NormalDetailsAdapter extends BaseGridViewAdapter<TeacherMessageList> {
    public NormalDetailsAdapter(Context context,List itemDatas) {
        super(context,itemDatas);
    }

    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            // The cell is inflated without a parent, so the layout root's own layout parameters
            // are not applied to it.
            convertView = mInflater.inflate(R.layout.item_point_observe, null);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.id_view_bg);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            // The class name is shown in the view whose id is tv_date.
            holder.classNameTv = (TextView) convertView.findViewById(R.id.tv_date);
            holder.iv_sex = (ImageView) convertView.findViewById(R.id.image_sex);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position indexes straight into the base class's list, so it must be below that list's
        // size.
        TeacherMessageList list = mItemDatas.get(position);
        String url = list.getPhotoUrl(); //图片url
        String sex = list.getSex();
        String className = list.getClassName();
        String studentName = list.getStudentName();

        // A null sex is treated as empty, since switching on a null String throws. Values other
        // than "0" and "1" leave the icon the recycled view last had.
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
        // The photo is loaded through MyGlide, with icon_defalt_head as the placeholder image.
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

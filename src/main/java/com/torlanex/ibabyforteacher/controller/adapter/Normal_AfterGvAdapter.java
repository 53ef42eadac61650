/*
 * Turns each TeacherMessageList entry into a grid cell from item_point_observe showing the
 * student's photo, name, class name and sex icon; NormalExpandAdapter_T creates one of these for
 * each group's grid. The entries, inflater and context are held by BaseGridViewAdapter, and this
 * class supplies only getMyView. That method inflates a cell and looks up its child views once,
 * then reuses the tag-stored ViewHolder for recycled cells.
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

public class Normal_AfterGvAdapter extends BaseGridViewAdapter<TeacherMessageList> {
    public Normal_AfterGvAdapter(Context context,List itemDatas) {
        super(context,itemDatas);
    }

    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_point_observe, null);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.id_view_bg);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            // The class name and the sex icon use the ids classname_tv and iv_sex in this layout.
            holder.classNameTv = (TextView) convertView.findViewById(R.id.classname_tv);
            holder.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position indexes directly into the base class's list.
        TeacherMessageList list = mItemDatas.get(position);
        String url = list.getPhotoUrl(); //图片url
        String sex = list.getSex();
        String className = list.getClassName();
        String studentName = list.getStudentName();

        // A null sex is treated as empty, since the String switch throws on null. Values besides
        // "0" and "1" leave the icon from the view's previous row.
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
        // The photo is loaded through MyGlide, with icon_defalt_head as the placeholder.
        MyGlide.getInstance().load(mContext, url, holder.icon, R.mipmap.icon_defalt_head);
        return convertView;
    }

    /**
     * Holds the four looked-up child views so that recycled cells skip findViewById.
     */
    class ViewHolder {
        CircleImageView icon;
        TextView nameTv;
        ImageView iv_sex;
        TextView classNameTv;
    }
}

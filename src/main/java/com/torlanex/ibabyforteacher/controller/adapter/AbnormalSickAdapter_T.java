/*
 * Fills a grid with one cell per TeacherMessageList record, showing student name, class name, a
 * sex icon and a round photo. A cell layout is inflated only when no recycled view is offered. Its
 * children are then cached in a ViewHolder kept as the view's tag for later binds. The photo is
 * loaded through MyGlide, with icon_defalt_head as the default image.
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

/**
 * 异常人员的gridView
 */
public class AbnormalSickAdapter_T extends BaseGridViewAdapter<TeacherMessageList> {
    /**
     * The raw list must contain only TeacherMessageList objects, because getMyView reads each
     * position as that type.
     */
    public AbnormalSickAdapter_T(Context context, List itemDatas) {
        super(context, itemDatas);
    }

    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Without a view to reuse, inflate item_point_observe and record its children in a new
        // holder, tagged onto the view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_point_observe, null);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.id_view_bg);
            holder.nameTv = (TextView)convertView.findViewById(R.id.tv_name);
            // The class name is written to the view with id tv_date.
            holder.classNameTv = (TextView)convertView.findViewById(R.id.tv_date);
            holder.iv_sex = (ImageView) convertView.findViewById(R.id.image_sex);
            convertView.setTag(holder);
        } else {
            // A reused view already holds its ViewHolder, so the lookups are skipped and only the
            // fields below are rebound.
            holder = (ViewHolder) convertView.getTag();
        }
        TeacherMessageList messageList = mItemDatas.get(position);
        String photoUrl = messageList.getPhotoUrl();
        String sex = messageList.getSex();
        String className = messageList.getClassName();
        String studentName = messageList.getStudentName();
        // A null sex is treated as empty, because switching on a null String throws. Only "0"
        // selects the man icon and "1" the woman icon.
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
        // Loads photoUrl into the round icon through MyGlide, with icon_defalt_head given as the
        // default image.
        MyGlide.getInstance().load(mContext,photoUrl,holder.icon,R.mipmap.icon_defalt_head);
        return convertView;
    }


    /**
     * Caches one cell's icon, two text views and sex image, so rebinding avoids repeated
     * findViewById calls.
     */
    class ViewHolder{
        CircleImageView icon;
        TextView nameTv, classNameTv;
        ImageView iv_sex;
    }
}

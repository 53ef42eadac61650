/*
 * Binds each ListDetails item to a grid cell with the student's photo, name and sex icon, using
 * ViewHolder-tag recycling. Unlike ExceptionGvAdapter, it shows no date or illness text and
 * inflates item_emp_obs1.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.ListDetails;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ExceptionGvAdapter_T extends BaseGridViewAdapter<ListDetails> {

    public ExceptionGvAdapter_T(Context context, List itemDatas) {
        super(context, itemDatas);
    }

    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root layout params in the cell's XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_emp_obs1, null);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.id_view_bg);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_sex = (ImageView) convertView.findViewById(R.id.image_sex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ListDetails message = mItemDatas.get(position);
        String photoUrl = message.getPhotoUrl();

        String sex = message.getSex();
        String studentName = message.getStudentName();
        holder.nameTv.setText(studentName);
        MyGlide.getInstance().load(mContext, photoUrl, holder.icon, R.mipmap.icon_defalt_head);
        // A String switch needs a non-null sex. Values other than "0" and "1" set no icon, so a
        // recycled cell keeps the icon it already had.
        switch (sex) {
            case "0":
                holder.iv_sex.setImageResource(R.mipmap.man);
                break;
            case "1":
                holder.iv_sex.setImageResource(R.mipmap.woman);
                break;
        }
        return convertView;
    }

    class ViewHolder {
        CircleImageView icon;
        TextView nameTv;
        ImageView iv_sex;
    }
}

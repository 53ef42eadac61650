/*
 * Binds each StudentList item in the base adapter's mItemDatas to one grid cell. The cell shows
 * the student's photo, name, date and sex icon, plus all illness names joined into one line. Cells
 * are recycled through a ViewHolder stored as the view's tag, so the views are looked up once per
 * inflated cell and every field is set again on each bind.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.IllnessList;
import com.torlanex.ibabyforteacher.model.responseVO.StudentList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ExceptionGvAdapter extends BaseGridViewAdapter<StudentList> {
    /**
     * Reassigned on every bind, so it holds the illness list of the cell bound last.
     */
    private List<IllnessList> illnessList = null;
    public ExceptionGvAdapter(Context context, List itemDatas) {
        super(context, itemDatas);
    }

    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_emp_obs, null);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.id_view_bg);
            holder.nameTv = (TextView)convertView.findViewById(R.id.tv_name);
            holder.sickNameTv = (TextView)convertView.findViewById(R.id.tv_date);
            holder.iv_sex = (ImageView)convertView.findViewById(R.id.image_sex);
            holder.illnessNameTv = (TextView)convertView.findViewById(R.id.illnessNameTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Stays null when the student has no illnesses, which leaves the illness text empty.
        String IllnessName = null;
        StudentList message = mItemDatas.get(position);
        illnessList = message.getIllnessList();
        String photoUrl = message.getPhotoUrl();
        String dateDay = message.getDateDay();
        String sex = message.getSex();
        String studentName = message.getStudentName();
        // Names after the first are joined with "、": for "A", "B", "C" the loop builds "A", then
        // "A、B", then "A、B、C".
        for(int i = 0;i<illnessList.size();i++){
            String illnessName = illnessList.get(i).getIllnessName();
            if(i==0){
                IllnessName = illnessName;
            }else if(i==illnessList.size()){
                IllnessName = IllnessName+illnessName;
            }else{
                IllnessName = IllnessName+"、"+illnessName;
            }
        }
        holder.illnessNameTv.setText(IllnessName);
        holder.nameTv.setText(studentName);
        holder.sickNameTv.setText(dateDay);
        // Only "0" and "1" set an icon, so any other value, or none, sets no sex icon.
        switch (sex == null ? "" : sex){
            case "0":
                holder.iv_sex.setImageResource(R.mipmap.man);
                break;
            case "1":
                holder.iv_sex.setImageResource(R.mipmap.woman);
                break;
        }
        // The photo is loaded through MyGlide, with icon_defalt_head passed along as the default
        // head image.
        MyGlide.getInstance().load(mContext, photoUrl, holder.icon,R.mipmap.icon_defalt_head);
        return convertView;
    }

    /**
     * Holds the five views found once per inflated cell, so rebinding a recycled cell skips
     * findViewById.
     */
    class ViewHolder {
        CircleImageView icon;
        TextView nameTv,sickNameTv,illnessNameTv;
        ImageView iv_sex;
    }
}

/*
 * Fills each grid cell with one class's name and its attended, personal-leave, sick-leave and
 * absent counts, and serves as the grid under a grade in SeeTotalPersonAdapter. The data list,
 * context and inflater come from BaseGridViewAdapter. This class only binds the ClassList at a
 * position into a cell, with titles chosen by isToday.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.ClassList;

import java.util.List;

/**
 * 查看考勤综合信息GV适配器
 */
public class SeeTotalPersonGVAdapter extends BaseGridViewAdapter<ClassList>{

    // 是否是当天的 true表示是当天  false 非当天
    private boolean isToday;
    /**
     * SeeTotalPersonAdapter passes its own isToday here, so cell titles use the same wording as
     * the grade header above them.
     */
    public SeeTotalPersonGVAdapter(Context context, List<ClassList> itemDatas, boolean today) {
        super(context, itemDatas);
        isToday = today;
    }

    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new cell is inflated and has its views looked up; a recycled cell reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
        convertView = this.mInflater.inflate(R.layout.gridview_item, null, false);
            holder.classNameTv = (TextView) convertView.findViewById(R.id.tv_className);
            holder.attendanceTv = (TextView) convertView.findViewById(R.id.attendance_tv);
            holder.leaveTv = (TextView) convertView.findViewById(R.id.tv_leave);
            holder.sickTv = (TextView) convertView.findViewById(R.id.tv_sick);
            holder.absTv = (TextView) convertView.findViewById(R.id.tv_abs);
            holder.absTitleTv = (TextView) convertView.findViewById(R.id.tv_abs_title);
            holder.cqinTitleTv = (TextView) convertView.findViewById(R.id.tv_cqin_title);
        convertView.setTag(holder);
    }else {
        holder = (ViewHolder) convertView.getTag();
    }

        // mItemDatas is the list given to the constructor, and position must fall within it.
        ClassList classList = mItemDatas.get(position);
        // 班级名字
        String className = classList.getClassName();
        holder.classNameTv.setText(className);
        // 出勤人数
        int attendanceCount = classList.getAttendanceCount();
        // Counts here are ints, so 3 becomes "3人".
        holder.attendanceTv.setText(attendanceCount + "人");
        // 事假人数
        int leaveCount = classList.getLeaveCount();
        holder.leaveTv.setText(leaveCount + "人");
        // 病假人数
        int sickLeaveCount = classList.getSickLeaveCount();
        holder.sickTv.setText(sickLeaveCount + "人");
        // 缺勤人数
        int absenceCount = classList.getAbsenceCount();
        holder.absTv.setText(absenceCount + "人");
        // The wording follows the grade header's rule: today shows not yet attended and already
        // attended, and other days show absent and attended.
        if (isToday) {
            // 未出勤
            holder.absTitleTv.setText("未出勤");
            // 已出勤
            holder.cqinTitleTv.setText("已出勤");
        } else {
            // 缺勤
            holder.absTitleTv.setText("缺勤");
            // 出勤
            holder.cqinTitleTv.setText("出勤");
        }
        return convertView;
    }

    class ViewHolder {

        TextView classNameTv;
        TextView attendanceTv;
        TextView leaveTv;
        TextView sickTv;
        TextView absTv;
        TextView cqinTitleTv;
        TextView absTitleTv;
    }

}

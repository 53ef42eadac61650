/*
 * Drives an expandable list of attendance totals. Each group row shows one grade's attended,
 * personal-leave, sick-leave and absent counts. The single child row under each grade is a
 * GridView whose SeeTotalPersonGVAdapter lists that grade's classes. mGroupNames and mChildNames
 * are parallel, so the grade at index i owns the class list at index i. The isToday flag picks the
 * column titles both here and in the grid. Tapping a class opens BabyAttendanceActivity with the
 * class id, class name and selectTime, using one Intent kept for the adapter's lifetime.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.ClassList;
import com.torlanex.ibabyforteacher.model.responseVO.GradeList;
import com.torlanex.ibabyforteacher.view.babyAttendance.BabyAttendanceActivity;

import java.util.List;

/**
 * 查看考勤综合信息adapter
 */

public class SeeTotalPersonAdapter extends BaseExpandableListAdapter {
    // 组的数据集合
    private List<GradeList> mGroupNames;
    // 子的数据集合
    private List<List<ClassList>> mChildNames;
    private Context mContext;
    // GridView
    private GridView gridView;
    private Activity mActivity;
    /**
     * Reused for every class tap; each tap overwrites the same four extras before starting the
     * activity, so no value from an earlier tap survives.
     */
    private Intent mIntent;
    /**
     * Passed unchanged to BabyAttendanceActivity as the selectTime extra; the adapter never parses
     * it.
     */
    private String selectTime;
    // 是否是当天的 true表示是当天  false 非当天
    private boolean isToday;

    /**
     * 构造方法传递参数
     *
     * @param context
     * @param groupNames
     * @param childNames
     * @param activity
     * @param time
     * @param today
     */
    public SeeTotalPersonAdapter(Context context, List<GradeList> groupNames,
            List childNames, Activity activity, String time, boolean today) {
        this.mGroupNames = groupNames;
        // childNames is a raw List, so this assignment is unchecked. It must hold one
        // List<ClassList> per grade, in the same order as groupNames, or getChildView fails with a
        // ClassCastException or IndexOutOfBoundsException.
        this.mChildNames = childNames;
        mContext = context;
        mActivity = activity;
        mIntent = new Intent();
        selectTime = time;
        isToday = today;
    }

    @Override
    public int getGroupCount() {
        return mGroupNames.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and has its views looked up; a recycled convertView already
        // carries its ViewHolder as its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_totoal_person_group, null);
            holder.itemLl = (LinearLayout) convertView.findViewById(R.id.ll_item);

            holder.gridNameTv = (TextView) convertView.findViewById(R.id.tv_class_level);
            holder.attendanceTv = (TextView) convertView.findViewById(R.id.tv_cq_person);
            holder.leaveTv = (TextView) convertView.findViewById(R.id.tv_sjia_person);
            holder.sickTv = (TextView) convertView.findViewById(R.id.tv_bjia_person);
            holder.absTv = (TextView) convertView.findViewById(R.id.tv_qjia_person);
            holder.cqinTitleTv = (TextView) convertView.findViewById(R.id.tv_cqin_title);
            holder.absTitleTv = (TextView) convertView.findViewById(R.id.tv_abs_title);
            holder.zkIv = (ImageView) convertView.findViewById(R.id.image_zk);
            convertView.setTag(holder);


        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        GradeList gradeList = mGroupNames.get(groupPosition);
        // 年级名称
        String gradeName = gradeList.getGradeName();
        holder.gridNameTv.setText(gradeName);
        // 出勤人数
        String attendanceGradeCount = gradeList.getAttendanceGradeCount();
        // Counts arrive as strings and are shown with the 人 unit appended, so "12" becomes "12人".
        holder.attendanceTv.setText(attendanceGradeCount + "人");
        // 事假人数
        String leaveGradeCount = gradeList.getLeaveGradeCount();
        holder.leaveTv.setText(leaveGradeCount + "人");
        // 病假人数
        String sickLeaveGradeCount = gradeList.getSickLeaveGradeCount();
        holder.sickTv.setText(sickLeaveGradeCount + "人");
        // 缺勤人数
        String absenceGradeCount = gradeList.getAbsenceGradeCount();
        holder.absTv.setText(absenceGradeCount + "人");
        // For today the two titles read as not yet attended and already attended; for another date
        // they read as absent and attended.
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


        // Expanded groups show the collapse arrow on the item background colour, and collapsed
        // ones show the expand arrow on white. Both branches set both values because convertView
        // may come from a row in the other state.
        if (isExpanded) {

            holder.zkIv.setImageResource(R.mipmap.tj_shouqi);
            holder.itemLl.setBackgroundResource(R.color.backgroud_item);
        } else {
            holder.zkIv.setImageResource(R.mipmap.tj_zhankai);
            holder.itemLl.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each grade has exactly one child row, which is the whole grid of its classes, not one
        // row per class.
        return 1;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_child, null);
        }

        // The item_child layout's root must be a GridView for this cast to succeed. The field
        // keeps only the last grid bound, so it is not tied to any particular group.
        gridView = (GridView) convertView;
        // A transparent selector hides the grid's default press highlight on its cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        SeeTotalPersonGVAdapter gridViewAdapter = null;
        List<ClassList> list = mChildNames.get(groupPosition);
        // A new grid adapter is built on every bind, so the grid shows the list for this
        // groupPosition even when the view is recycled from another group.
        gridViewAdapter = new SeeTotalPersonGVAdapter(mContext, list, isToday);
        gridView.setAdapter(gridViewAdapter);
        // The listener is replaced on each bind so it captures this call's groupPosition. The
        // tapped position then indexes that grade's class list in the same order the grid cells
        // display it.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                String className = mChildNames.get(groupPosition)
                        .get(position).getClassName();
                String classId = mChildNames.get(groupPosition).get(position).getClassId();
                mIntent.setClass(mActivity,
                        BabyAttendanceActivity.class);
                mIntent.putExtra("classId_", classId);
                mIntent.putExtra("gradeName_", className);
                // isExpand为true表示按下开启，
                mIntent.putExtra("isExpand_", true);
                mIntent.putExtra("selectTime", selectTime);
                mActivity.startActivity(mIntent);
            }
        });
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds returns false, so ids follow the current order
        // of the data.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views so that a recycled row skips the findViewById calls.
     */
    class ViewHolder{
        LinearLayout itemLl;
        TextView gridNameTv;
        TextView attendanceTv;
        TextView leaveTv;
        TextView sickTv;
        TextView absTv;
        TextView cqinTitleTv;
        TextView absTitleTv;
        ImageView zkIv;

    }
}

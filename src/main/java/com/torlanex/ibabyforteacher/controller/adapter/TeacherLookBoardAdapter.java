/*
 * Drives an expandable list of teachers' leave. Each group header shows a title from mGroupNames
 * with an expand or collapse label, and its single child row is a GridView filled by
 * LookBoardGVAdapter with that group's TeacherListLeave entries. mChildNames holds the per-group
 * lists in group order, and getChildView reads indexes 0 to 4 from it. Tapping a teacher opens
 * TeacherAttendanceDetailsActivity with the teacher id, two expand flags and selectTime, reusing
 * one Intent across taps.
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
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherListLeave;
import com.torlanex.ibabyforteacher.view.teacherAttendance.TeacherAttendanceDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师端查看老师请假情况适配器
 */

public class TeacherLookBoardAdapter extends BaseExpandableListAdapter {

    // 组的数据集合
    private ArrayList<String> mGroupNames;
    // 子的数据集合
    private List<List<TeacherListLeave>> mChildNames;
    private Context mContext;
    // GridView
    private GridView gridView;
    private Activity mActivity;
    /**
     * Shared by all taps; the same four extras are overwritten each time, so values never carry
     * over from an earlier tap.
     */
    private Intent mIntent;
    private String selectTime;

    /**
     * 构造方法传递参数
     *
     * @param context
     * @param groupNames
     * @param childNames
     * @param activity
     * @param time
     */
    public TeacherLookBoardAdapter(Context context, ArrayList<String> groupNames,
            List childNames, Activity activity, String time) {
        this.mGroupNames = groupNames;
        // Raw List, assigned unchecked: each element must be a List<TeacherListLeave>, one per
        // group in header order.
        this.mChildNames = childNames;
        mContext = context;
        mActivity = activity;
        mIntent = new Intent();
        selectTime = time;
    }

    @Override
    public int getGroupCount() {
        return mGroupNames.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_group, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_group_title);
        ImageView iconIv = (ImageView) convertView.findViewById(R.id.imge_icon);
        TextView nameTv = (TextView) convertView.findViewById(R.id.tv_group);
        tv.setText(mGroupNames.get(groupPosition));

        // Collapsed headers read 展开 (expand) and expanded ones read 收起 (collapse), with matching
        // icons. Both branches set the text and the icon because the view may be recycled from a
        // header in the other state.
        if (!isExpanded) {
            nameTv.setText("展开");
            iconIv.setImageResource(R.mipmap.bbcq_btn_zk2x);
        } else {
            nameTv.setText("收起");
            iconIv.setImageResource(R.mipmap.jskq_zk_icon2x);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has one child, which is the grid of all teachers in that group.
        return 1;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_child4, null);
        }

        // The root of item_child4 must be a GridView for this cast to succeed.
        gridView = (GridView) convertView;
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        LookBoardGVAdapter gridViewAdapter = null;
        // All five lists are fetched on every bind, so mChildNames needs at least five entries or
        // get throws IndexOutOfBoundsException.
        List<TeacherListLeave> list_one = mChildNames.get(0);
        List<TeacherListLeave> list_two = mChildNames.get(1);
        List<TeacherListLeave> list_tree = mChildNames.get(2);
        List<TeacherListLeave> list_four = mChildNames.get(3);
        List<TeacherListLeave> list_five = mChildNames.get(4);
        // Picks the list matching groupPosition, and only positions 0 to 4 get an adapter; for
        // example, the third header (groupPosition 2) shows list_tree.
        switch (groupPosition) {
            case 0:
                gridViewAdapter = new LookBoardGVAdapter(mContext, list_one);
                break;
            case 1:
                gridViewAdapter = new LookBoardGVAdapter(mContext, list_two);
                break;
            case 2:
                gridViewAdapter = new LookBoardGVAdapter(mContext, list_tree);
                break;
            case 3:
                gridViewAdapter = new LookBoardGVAdapter(mContext, list_four);
                break;
            case 4:
                gridViewAdapter = new LookBoardGVAdapter(mContext, list_five);
                break;
        }
        gridView.setAdapter(gridViewAdapter);
        // Rebound on each call so it captures this groupPosition, and the tapped position indexes
        // the same list the grid shows.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                TeacherListLeave listLeaves = mChildNames.get(groupPosition)
                        .get(position);
                String studentId = listLeaves.getTeacherId();

                mIntent.putExtra("teacher_id", studentId);
                mIntent.putExtra("teacher_isExpand", true);
                mIntent.putExtra("teacher_isExpandClick", true);
                mIntent.putExtra("TIME", selectTime);
                // The target class is set after the extras on the reused Intent; startActivity
                // uses the Intent as it stands at the call.
                mIntent.setClass(mActivity, TeacherAttendanceDetailsActivity.class);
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
        // childPosition is 0 here because getChildrenCount returns 1, so this returns the group's
        // first TeacherListLeave.
        return mChildNames.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
}

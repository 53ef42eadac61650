/*
 * Drives an expandable list in which each group is a titled header whose body is a single grid of
 * students. Group titles come from parentNames and group i's students from childNames.get(i), so
 * the two lists must line up by index. getChildView builds a fresh Normal_AfterGvAdapter for that
 * group's list on every call. A tap on a grid cell fills the shared intent with that student's
 * details plus the selected time, then starts SeeCheckResltDetailsActivity from the activity
 * passed in.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherMessageList;
import com.torlanex.ibabyforteacher.view.morningcheck.SeeCheckResltDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NormalExpandAdapter_T extends BaseExpandableListAdapter {
    /**
     * Group titles; the size of this list is the group count.
     */
    private List<String> mGroupNames = null; // 记录父节点 &  子节点目录
    private List<List<TeacherMessageList>> mChildNames = null;
    private Context mContext = null;
    private GridView gridView;
    /**
     * One intent is reused for every tap, and each tap overwrites the same extras before starting
     * the activity.
     */
    private Intent mIntent;
    private Activity mActivity;
    /**
     * The selectTime given to the constructor, sent with every tap as the time_ extra.
     */
    private String time;
    public NormalExpandAdapter_T(Context context,
                                 ArrayList<String> parentNames, List<List<TeacherMessageList>> childNames,
                                 Activity activity,String selectTime) {
        mGroupNames = parentNames;
        mChildNames = childNames;
        mContext = context;
        this.mActivity = activity;
        mIntent = new Intent();
        this.time = selectTime;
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

        TextView tv = (TextView) convertView.findViewById(R.id.tv_group_title); //组名
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_group); //展开或收起
        ImageView icon = (ImageView) convertView.findViewById(R.id.imge_icon);

        tv.setText(mGroupNames.get(groupPosition));

        // A collapsed group shows 展开 with one icon and an expanded group shows 收起 with the other.
        // Both are set on every call because header views are recycled.
        if (!isExpanded){
            tvName.setText("展开");
            icon.setImageResource(R.mipmap.bbcq_btn_zk2x);
        }else {
            tvName.setText("收起");
            icon.setImageResource(R.mipmap.jskq_zk_icon2x);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child row, which holds the whole grid for that group.
        return 1;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_child3, null);
        }

        // The root of the item_child3 layout is cast directly to GridView, so that root must be a
        // GridView.
        gridView = (GridView) convertView;
        gridView.setSelector(new ColorDrawable(0));
        final List<TeacherMessageList> lists = mChildNames.get(groupPosition);
        // A new grid adapter is created on every call, even when the child view is a recycled one.
        Normal_AfterGvAdapter adapter = new Normal_AfterGvAdapter(mContext, lists);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(0));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mIntent.setClass(mContext, SeeCheckResltDetailsActivity.class);
                // position is the tapped cell's index within this group's list, which the listener
                // captured as lists when the grid was bound.
                String studentId = lists.get(position).getStudentId();
                String className = lists.get(position).getClassName();
                String photoUrl = lists.get(position).getPhotoUrl();
                String sex = lists.get(position).getSex();
                String studentName = lists.get(position).getStudentName();
                mIntent.putExtra("photoUrl",photoUrl);
                mIntent.putExtra("className",className);
                mIntent.putExtra("sex",sex);
                mIntent.putExtra("studentName",studentName);
                mIntent.putExtra("student_id_t", studentId);
                mIntent.putExtra("time_", time);
                mActivity.startActivity(mIntent);
            }
        });

        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's title, or Integer 0 when no title list was given.
        return mGroupNames != null ? (Serializable) mGroupNames
                .get(groupPosition) : Integer.valueOf(0);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0, which is why hasStableIds reports false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list treats child rows as not selectable; taps are handled by the grid's own item
        // listener.
        return false;
    }
}

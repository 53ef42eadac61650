/*
 * Feeds an expandable list whose groups are titled by mGroupNames and whose single child per group
 * is a GridView of BabyListLeave entries. getGroupView draws the title plus an expand or collapse
 * label and icon chosen from isExpanded. getChildView picks the group's list out of mChildNames by
 * index, wraps it in a BabyAttendanceGVAdapter and installs a click listener. A tap on a grid cell
 * copies that entry's student id, photo URL and name into one shared Intent, together with the
 * class id, class name and time given to the constructor, and starts BabyAttendanceDetailsActivity
 * from mActivity.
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
import com.torlanex.ibabyforteacher.model.responseVO.BabyListLeave;
import com.torlanex.ibabyforteacher.view.babyAttendance.BabyAttendanceDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class BabyAffairsAdapter extends BaseExpandableListAdapter {
    private ArrayList<String> mGroupNames;
    /**
     * Indexed by group position; getChildView reads indexes 0 to 3 on every call, so it must hold
     * at least four lists even if fewer groups are shown.
     */
    private List<List<BabyListLeave>> mChildNames;
    private Context mContext;
    private GridView gridView;
    private Activity mActivity;
    /**
     * One Intent made in the constructor and reused by every grid click; each click rewrites the
     * same extra keys, so the previous cell's values are replaced rather than added to.
     */
    private Intent mIntent;
    private String classId;
    private String className;
    private String time;

    //构造方法中实例化变量
    public BabyAffairsAdapter(Context context, ArrayList mGroupNames, List mChildNames, Activity activity, String classId, String className,String time) {
        this.mGroupNames = mGroupNames;
        this.mChildNames = mChildNames;
        mContext = context;
        mActivity = activity;
        mIntent = new Intent();
        this.classId = classId;
        this.className = className;
        this.time = time;
    }
    @Override
    public int getGroupCount() {
        return mGroupNames.size(); //获取分组的数量
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child row, the grid that holds all of that group's entries.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupNames!=null ? mGroupNames.get(groupPosition) : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A recycled group row is reused as is; only the title, label and icon below are rebound.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_group, null);

        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_group_title);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_group);
        final ImageView icon = (ImageView) convertView.findViewById(R.id.imge_icon);
        tv.setText(mGroupNames.get(groupPosition));
        //根据isExpand去修改图片，而非position
        if (!isExpanded) {
            tvName.setText("展开");

            icon.setImageResource(R.mipmap.bbcq_btn_zk2x);
        } else {
            tvName.setText("收起");
            icon.setImageResource(R.mipmap.jskq_zk_icon2x);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
       if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_child1, null);

        }
      // The child layout's root must itself be a GridView, since the inflated or recycled view is
      // cast directly.
      gridView = (GridView) convertView;
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        BabyAttendanceGVAdapter gridViewAdapter = null;
        List<BabyListLeave> oneList = mChildNames.get(0);
        List<BabyListLeave> twoList = mChildNames.get(1);
        List<BabyListLeave> threeList = mChildNames.get(2);
        List<BabyListLeave> fourList = mChildNames.get(3);
        // Group 0 uses mChildNames index 0, group 1 index 1, and so on; a groupPosition above 3
        // hits default and the grid gets a null adapter.
        switch (groupPosition) {
            case 0:
                gridViewAdapter = new BabyAttendanceGVAdapter(mContext, oneList);
                break;
            case 1:
                gridViewAdapter = new BabyAttendanceGVAdapter(mContext, twoList);
                break;
            case 2:
                gridViewAdapter = new BabyAttendanceGVAdapter(mContext, threeList);
                break;
            case 3:
                gridViewAdapter = new BabyAttendanceGVAdapter(mContext, fourList);
                break;
            default:
                break;
        }
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same groupPosition as the grid's adapter, so position indexes the list
                // actually shown; for example, tapping the third cell in group 1 reads
                // mChildNames.get(1).get(2).
                BabyListLeave babyListLeave = mChildNames.get(groupPosition).get(position);
                String studentId = babyListLeave.getStudentId();
                String photoUrl = babyListLeave.getPhotoUrl();
                String studentName = babyListLeave.getStudentName();
                mIntent.putExtra("id", studentId);
                mIntent.putExtra("_phot_url", photoUrl);
                mIntent.putExtra("stud_name", studentName);
                mIntent.putExtra("isExpand", true);
                mIntent.putExtra("isExpandClick", true);
                mIntent.putExtra("classId", classId);
                mIntent.putExtra("className", className);
                mIntent.putExtra("TIME", time);
                mIntent.setClass(mActivity, BabyAttendanceDetailsActivity.class);
                mActivity.startActivity(mIntent);

            }
        });
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // The child row itself is not selectable; taps are handled per cell by the grid's item
        // listener set in getChildView.
        return false;
    }
}

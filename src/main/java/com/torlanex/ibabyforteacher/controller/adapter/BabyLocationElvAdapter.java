/*
 * Drives an expandable list whose groups are class names and whose only child per group is a
 * GridView of that class's babies. mGroupNames and mChildNames are parallel lists indexed by group
 * position, so they must have the same length and order. Grid cells come from SelectBabyGVAdapter,
 * which is given the host Activity. The group header only switches its label and arrow with the
 * expanded state.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.BabyMessage_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 按班级分组选择要定位的宝贝：每组一个宝贝网格，点宝贝把它返回给上一页（见 SelectBabyGVAdapter）。
 */
public class BabyLocationElvAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<String> mGroupNames;
    /**
     * Entry i holds the babies of the class named at index i of mGroupNames.
     */
    private List<List<BabyMessage_2>> mChildNames;
    /**
     * Not used by this adapter itself; it is passed to every SelectBabyGVAdapter it creates.
     */
    private Activity mActivity;

    public BabyLocationElvAdapter(Context context, ArrayList<String> groupNames, List<List<BabyMessage_2>> childNames, Activity activity) {
        mContext = context;
        mGroupNames = groupNames;
        mChildNames = childNames;
        mActivity = activity;
    }

    @Override
    public int getGroupCount() {
        return mGroupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 一组只有一个子项：整班宝贝的网格
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole baby list to match the single grid child; childPosition is
        // ignored.
        return mChildNames.get(groupPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_group, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_group_title);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_group);
        ImageView icon = (ImageView) convertView.findViewById(R.id.imge_icon);
        tv.setText(mGroupNames.get(groupPosition));
        // Both branches set the text and the icon, so a recycled header never keeps the other
        // state's label or arrow.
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
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_child1, null);
        }
        // The cast requires item_child1 to have a GridView as its root view.
        GridView gridView = (GridView) convertView;
        // A transparent selector hides the grid's default press highlight on cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A new grid adapter is set on every bind, so a recycled grid always shows the babies of
        // the group now at this position.
        gridView.setAdapter(new SelectBabyGVAdapter(mContext, mChildNames.get(groupPosition), mActivity));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list does not treat the grid row as a selectable item; taps on babies are handled
        // inside the grid.
        return false;
    }
}

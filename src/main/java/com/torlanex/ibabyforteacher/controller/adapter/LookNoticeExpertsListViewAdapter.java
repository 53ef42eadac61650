/*
 * Read-only expandable list of notice receivers: each group is a class from list1, and its one
 * child is a four-column MyListGridView of that class's babies, filled by
 * LookNoticeExpertGridAdapter. The group header reuses the select-baby row layout with its select
 * icon hidden, and nothing here changes selection. Callers replace the public list1 and refresh.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeListReceiver_SC_2;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看通知对象：按班级分组，每组下面一格四列的宝贝网格（只看不选）。
 */
public class LookNoticeExpertsListViewAdapter extends BaseExpandableListAdapter {
    private Context parentContext;
    /**
     * Applied as the left padding, in pixels, of every child grid.
     */
    private int myPaddingLeft;
    public List<NoticeListReceiver_SC_2> list1 = new ArrayList<>();

    public LookNoticeExpertsListViewAdapter(Context context, int paddingLeft) {
        this.parentContext = context;
        this.myPaddingLeft = paddingLeft;
    }

    @Override
    public int getGroupCount() {
        return list1 == null ? 0 : list1.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 一组只有一个子项：整班宝贝的网格
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list1.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the class's whole baby list to match the single grid child; it may be null.
        return list1.get(groupPosition).getBabyList();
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
        // Ids are positions, so stable ids hold only while list1 keeps its order.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parentContext).inflate(R.layout.item_grow_record_select_baby_listview, null);
            // Done only at first inflation; a recycled header was built here earlier, so its icon
            // is already hidden.
            convertView.findViewById(R.id.select_baby_iv).setVisibility(View.GONE);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        TextView tvClass = (TextView) convertView.findViewById(R.id.tv_class);
        // The arrow image follows the expanded state on every bind.
        img.setBackgroundResource(isExpanded ? R.mipmap.icon_fenzu_arrow_pre_2x : R.mipmap.icon_fenzu_arrow_2x);
        tvClass.setText(list1.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh child view and a new grid adapter are created on every call and convertView is
        // ignored, so each expanded group gets its own grid.
        View view = LayoutInflater.from(parentContext).inflate(R.layout.activity_listgridview, null);
        MyListGridView toolbarGrid = (MyListGridView) view.findViewById(R.id.GridView_toolbar);
        toolbarGrid.setNumColumns(4);
        toolbarGrid.setGravity(Gravity.CENTER);
        // The spacing of 10 is in raw pixels, not dp.
        toolbarGrid.setHorizontalSpacing(10);
        toolbarGrid.setPadding(myPaddingLeft, 0, 0, 0);
        LookNoticeExpertGridAdapter adapter = new LookNoticeExpertGridAdapter(parentContext);
        // With a null baby list the grid keeps the adapter's default empty list and shows no
        // cells.
        if (list1.get(groupPosition).getBabyList() != null) {
            adapter.list = list1.get(groupPosition).getBabyList();
        }
        toolbarGrid.setAdapter(adapter);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

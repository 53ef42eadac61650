/*
 * Runs an expandable list where each titled group expands into one grid of ListDetails students
 * drawn by AfterGvAdapter_T. The constructor keeps the titles, the per-group student lists, the
 * host Activity and a time string. getGroupView renders a header whose label and icon follow the
 * expanded state. getChildView attaches a fresh grid adapter and click listener for the group at
 * that index. A tap loads the student's id, class, photo URL, sex and name, plus the time, into
 * one reused Intent and opens SeeCheckResltDetailsActivity.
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
import com.torlanex.ibabyforteacher.model.responseVO.ListDetails;
import com.torlanex.ibabyforteacher.view.morningcheck.SeeCheckResltDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 早检详情页的适配器
 */
public class MorningCheckDetailsAdapter_T extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<String> mGroupNames;
    /**
     * One list per group, matched to mGroupNames by index.
     */
    private List<List<ListDetails>> mChildNames;
    /**
     * Reused for every tap; its class and all extras are reassigned before each start.
     */
    private Intent mIntent;
    private Activity mActivity;
    /**
     * 标记时间
     */
    private String time;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     */
    public MorningCheckDetailsAdapter_T(Context context, ArrayList mGroupNames, List mChildNames,Activity activity,String seleceTime) {
        // The raw types are accepted unchecked, so a wrong element type only fails when that
        // element is read.
        this.mGroupNames = mGroupNames;
        this.mChildNames = mChildNames;
        this.mContext = context;
        this.mActivity=activity;
        mIntent=new Intent();
        time=seleceTime;

    }

    public int getGroupCount() {
        return mGroupNames.size();
    }

    public int getChildrenCount(int groupPosition) {
        // Each group has a single child, the grid of all its students, which is empty when the
        // group has none.
        return 1;
    }

    public Object getGroup(int groupPosition) {
        // Returns the title, or the boxed Integer 0 when mGroupNames is null.
        return mGroupNames != null ? (Serializable) mGroupNames.get(groupPosition) : 0;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Child data is not exposed here; getChildView reads mChildNames directly.
        return null;
    }

    public long getGroupId(int groupPosition) {
        return 0;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // item_group is inflated only when no recycled header is passed in.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_group, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_group_title);
        TextView tv_group = (TextView) convertView.findViewById(R.id.tv_group);
        ImageView imge_icon = (ImageView) convertView.findViewById(R.id.imge_icon);
        tv.setText(mGroupNames.get(groupPosition));
        // The expand label and icon are applied while collapsed and the collapse pair while open,
        // so a recycled header always matches its group.
        if (!isExpanded) {
            tv_group.setText("展开");
            imge_icon.setImageResource(R.mipmap.bbcq_btn_zk2x);
        } else {
            tv_group.setText("收起");
            imge_icon.setImageResource(R.mipmap.jskq_zk_icon2x);
        }
        return convertView;

    }

    /**
     * Refers only to the most recently bound grid, since every getChildView replaces it.
     */
    private GridView gridView;

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_child3, null);
        }
        // Requires item_child3 to have a GridView as its root, because the inflated view is cast
        // to one.
        gridView = (GridView) convertView;
        // A transparent ColorDrawable (color 0) removes the visual press highlight from cells.
        gridView.setSelector(new ColorDrawable(0));
        // Held as final for the listener, so each bind ties the grid's clicks to this group's
        // students.
        final List<ListDetails> listDetailses = mChildNames.get(groupPosition);
        AfterGvAdapter_T adapter = new AfterGvAdapter_T(mContext,listDetailses);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(0));
        /**
         * 每个item被点击时的监听器
         */
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * 当其中的数据被单击时
             * @param parent 父视图
             * @param view 当前被单击的视图
             * @param position 被单击的数据项在adapter中的位置
             * @param id 被单击的数据在adapter中的id
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list passed to AfterGvAdapter_T, so the fourth cell
                // maps to listDetailses.get(3).
                mIntent.setClass(mContext, SeeCheckResltDetailsActivity.class);

                //学生信息
                String studentId = listDetailses.get(position).getStudentId();
                String className = listDetailses.get(position).getClassName();
                String photoUrl = listDetailses.get(position).getPhotoUrl();
                String sex = listDetailses.get(position).getSex();
                String studentName = listDetailses.get(position).getStudentName();
                // The receiving activity must read extras under these exact keys.
                mIntent.putExtra("photoUrl",photoUrl);
                mIntent.putExtra("className",className);
                mIntent.putExtra("sex",sex);
                mIntent.putExtra("studentName",studentName);
                mIntent.putExtra("student_id_t", studentId);
                mIntent.putExtra("time_", time);
                // Uses mActivity to start the screen, so a null Activity passed to the constructor
                // would fail here.
                mActivity.startActivity(mIntent);
            }
        });
        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items; the grid listener receives the taps
        // instead.
        return false;
    }
}

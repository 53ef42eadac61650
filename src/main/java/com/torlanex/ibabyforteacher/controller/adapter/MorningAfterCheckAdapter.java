/*
 * Drives a two-level expandable list in which each group is a titled header and its one child row
 * is a grid of ListDetails students shown through AfterGvAdapter. The constructor stores the group
 * titles, a per-group list of students and a time string. getGroupView draws the headers, and
 * getChildView builds the grid for the same group index. Tapping a student fills one reused Intent
 * with that student's fields and the stored time, then opens SeeCheckResltDetailsActivity. Titles
 * and student lists must line up by index, because the same groupPosition reads both.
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
 * 早检查看页的适配器
 */
public class MorningAfterCheckAdapter extends BaseExpandableListAdapter {
    private Context    mContext;
    private ArrayList<String> mGroupNames;
    /**
     * One student list per group, read by groupPosition, so its order must match mGroupNames.
     */
    private List<List<ListDetails>> mChildNames;
    /**
     * Built once in the constructor and reused on every tap; each tap resets the target class and
     * overwrites all six extras before starting.
     */
    private Intent     mIntent;
    private Activity   mActivity;
    /**
     * 标记时间
     */
    private String time;
    /**
     * 构造方法
     *
     * @param context 上下文对象
     */
    public MorningAfterCheckAdapter(Context context, ArrayList mGroupNames, List mChildNames,Activity activity,String seleceTime) {
        // Raw ArrayList and List are assigned to typed fields without checks, so wrong element
        // types only fail with a ClassCastException when the elements are read.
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
        // Every group has exactly one child row, which is the whole grid of that group's students;
        // a group with no students still gets a row holding an empty grid.
        return 1;
    }

    public Object getGroup(int groupPosition) {
        // Returns the title when the list exists; with a null list it returns the boxed Integer 0
        // instead.
        return mGroupNames != null ? (Serializable) mGroupNames.get(groupPosition) : 0;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // No child object is exposed; the grid reads its data directly from mChildNames.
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
        // Reuses the recycled header view when one is offered and inflates item_group only
        // otherwise.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_group, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_group_title);
        TextView tv_group = (TextView) convertView.findViewById(R.id.tv_group);
        ImageView imge_icon = (ImageView) convertView.findViewById(R.id.imge_icon);
        tv.setText(mGroupNames.get(groupPosition));
        // The label text and arrow icon follow the expanded state, so both are reset on every bind
        // of a recycled header.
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
     * Holds only the grid bound most recently in getChildView, because each call overwrites it.
     */
    private GridView gridView;

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_child3, null);
        }
        // The root of item_child3 must itself be a GridView, because the whole inflated view is
        // cast to one.
        gridView = (GridView) convertView;
        // A ColorDrawable with color 0 is fully transparent, so tapped cells show no selector
        // highlight.
        gridView.setSelector(new ColorDrawable(0));
        // Declared final so the listener can capture this group's list; a recycled grid gets a new
        // adapter and listener on each bind, so taps read the current group.
        final List<ListDetails> listDetail = mChildNames.get(groupPosition);
        AfterGvAdapter adapter = new AfterGvAdapter(mContext, listDetail);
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
                // position indexes the same list handed to AfterGvAdapter, so tapping the third
                // cell reads listDetail.get(2).
                mIntent.setClass(mContext, SeeCheckResltDetailsActivity.class);

                //学生信息
                String studentId = listDetail.get(position).getStudentId();
                String className = listDetail.get(position).getClassName();
                String photoUrl = listDetail.get(position).getPhotoUrl();
                String sex = listDetail.get(position).getSex();
                String studentName = listDetail.get(position).getStudentName();
                // Extras are keyed by fixed strings, so the receiving activity has to read the
                // same keys.
                mIntent.putExtra("photoUrl",photoUrl);
                mIntent.putExtra("className",className);
                mIntent.putExtra("sex",sex);
                mIntent.putExtra("studentName",studentName);
                mIntent.putExtra("student_id_t", studentId);
                mIntent.putExtra("time_", time);
                // Started through mActivity, not mContext, so the Activity passed to the
                // constructor must not be null.
                mActivity.startActivity(mIntent);
            }
        });
        return convertView;
    }

    /**
     * Child rows are not selectable themselves; taps are handled by the grid's item listener.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

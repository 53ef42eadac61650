/*
 * Shows an expandable list in which each group is one class from list1, with its name, an arrow
 * for expanded or collapsed, its parent count and its joined and total student counts. Each group
 * has exactly one child row. That row holds a four-column grid that shows the class's student list
 * through a new ExpertGridAdapter. list1 is public and is the only data source, and nothing in
 * this class fills it.
 */
package com.torlanex.ibabyforteacher.view.activities;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.ActJoinInfo_T_SC_3;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 专家参与
 */
public class ExpertsListViewAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {
    private Context parentContext;
    public static final int PaddingLeft = 96;
    public static final int ItemHeight = 136;
    private int myPaddingLeft = 0;

    private LayoutInflater layoutInflater;
    private ExpertGridAdapter adatper;
    public List<ActJoinInfo_T_SC_3> list1 = new ArrayList<>();

    public ExpertsListViewAdapter(Context view, int PaddingLeft) {
        this.parentContext = view;
        myPaddingLeft = PaddingLeft;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the student list by childPosition, although each group's single child row shows
        // the whole list.
        return list1.get(groupPosition).getStudentList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is not reused: each call inflates a new row and creates a new grid adapter.
        layoutInflater = (LayoutInflater) parentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.activity_listgridview, null);
        MyListGridView toolbarGrid = (MyListGridView) view.findViewById(R.id.GridView_toolbar);
        //设置GridView的列数
        toolbarGrid.setNumColumns(4);
        toolbarGrid.setGravity(Gravity.CENTER);
        //设置GridView的间隔
        toolbarGrid.setHorizontalSpacing(10);
        ////进行适配的操作///
        adatper = new ExpertGridAdapter(parentContext);
        toolbarGrid.setOnItemClickListener(this);
        // With an empty list1 the grid keeps the adapter's empty list and shows no cells.
        if (list1.size() > 0) {
            adatper.list = list1.get(groupPosition).getStudentList();
        }
        adatper.notifyDataSetChanged();
        toolbarGrid.setAdapter(adatper);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group, the grid of that class's students.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list1.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list1.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parentContext).inflate(R.layout.item_listview, null);
            groupHolder = new GroupHolder();
            groupHolder.img = (ImageView) convertView.findViewById(R.id.img);
            groupHolder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
            groupHolder.lly_nubparent = (LinearLayout) convertView.findViewById(R.id.lly_nubparents);
            groupHolder.tv_nubparentjoin = (TextView) convertView.findViewById(R.id.tv_nubparents);
            groupHolder.tv_bady_join = (TextView) convertView.findViewById(R.id.tv_join_bady);
            groupHolder.tv_allbady = (TextView) convertView.findViewById(R.id.tv_badys);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // The arrow is set on every bind because recycled group views may hold the other state.
        if (!isExpanded) {
            groupHolder.img.setBackgroundResource(R.mipmap.icon_fenzu_arrow_2x);
        } else {
            groupHolder.img.setBackgroundResource(R.mipmap.icon_fenzu_arrow_pre_2x);
        }
        groupHolder.tv_class.setText(list1.get(groupPosition).getClassName());
        // The parent count row shows only for a count above zero.
        if (list1.get(groupPosition).getClassParentTotal() > 0) {
            groupHolder.lly_nubparent.setVisibility(View.VISIBLE);
            // Prefixing "" turns the count into a String, so setText shows the number itself.
            groupHolder.tv_nubparentjoin.setText("" + list1.get(groupPosition).getClassParentTotal());
        } else {
            groupHolder.lly_nubparent.setVisibility(View.GONE);
        }
        // Joined and total student counts are shown as plain text.
        groupHolder.tv_bady_join.setText("" + list1.get(groupPosition).getClassStuSignTotal());
        groupHolder.tv_allbady.setText("" + list1.get(groupPosition).getClassStuTotal());
        return convertView;
    }

    class GroupHolder {
        public ImageView img;
        public TextView tv_class;
        private LinearLayout lly_nubparent;//家长数量布局
        public TextView tv_nubparentjoin;
        public TextView tv_bady_join;//参与的宝宝人数
        public TextView tv_allbady;//所有宝宝人数

    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ExpandableListHolder {

        MyListGridView grdiview;
    }


}

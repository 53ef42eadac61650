/*
 * An expandable list for choosing notice recipients: each group is a class from list1, and its
 * single child is a four-column grid of that class's babies. Selection is kept in the ischecked
 * and first flags of the class and baby objects. The header icon toggles a whole class, a grid tap
 * toggles one baby, and both end in notifyDataSetChanged, so getGroupView runs setItemShowStatus
 * again. That pass derives each class's state from its babies (all, some or none) and records a
 * partly selected class in gid so its icon is drawn green. It also tells callBack when all classes
 * become selected or stop being so.
 */
package com.torlanex.ibabyforteacher.view.classesSpace;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.controller.adapter.GrowRecorSelectBabyExpertGridAdapter;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_2;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;

import java.util.ArrayList;
import java.util.List;

public class NoticeSelectBadyAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {

    private LayoutInflater layoutInflater;
    private Context parentContext;

    private GrowRecorSelectBabyExpertGridAdapter adatper;
    public static final int ItemHeight = 136;
    public static final int PaddingLeft = 96;
    int babyListCount;
    private int myPaddingLeft = 0;

    /**
     * Positions, as strings, of classes with some but not all babies checked. setItemShowStatus
     * clears this list before adding to it, so it holds at most one position: the last partly
     * selected class drawn.
     */
    private List<String> gid = new ArrayList<String>();


    /**
     * True while the last report to callBack was "not all", or while no report has been made; it
     * makes the callback fire only on a change, not on every redraw.
     */
    private boolean noAll = true;

    /**
     * Filled by the caller before the list is shown; every method indexes it by group position.
     */
    public List<LeaderNoticeSelectReceiver_SC_2> list1 = new ArrayList<>();

    class GroupHolder {

        public ImageView img;
        public TextView tv_class;
        public ImageView select_baby_iv;

    }

    public LoveBabyCallBack callBack;

    /**
     * callBack receives 1 when every class becomes fully selected, and 0 when that no longer
     * holds.
     */
    public NoticeSelectBadyAdapter(Context view, int myPaddingLeft, LoveBabyCallBack callBack) {
        parentContext = view;
        this.myPaddingLeft = myPaddingLeft;
        this.callBack = callBack;
    }

    @Override
    public int getGroupCount() {
        return list1.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each class has one child row: the grid that holds all its babies.
        return 1;

    }

    @Override
    public Object getGroup(int groupPosition) {
        return list1.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group, childPosition is 0, so this returns the class's first baby.
        return list1.get(groupPosition).getBabyList().get(childPosition);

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
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parentContext).inflate(R.layout.item_grow_record_select_baby_listview, null);
            groupHolder = new GroupHolder();
            groupHolder.img = (ImageView) convertView.findViewById(R.id.img);
            groupHolder.select_baby_iv = (ImageView) convertView.findViewById(R.id.select_baby_iv);
            groupHolder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // The listener is set on every bind so that it captures the current groupPosition of a
        // reused header view.
        groupHolder.select_baby_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.SystemOut("班级选择+++++++++++");
                if (list1.get(groupPosition).getBabyList().isEmpty()) {
                    SimplexToast.show(parentContext, "这个班级没有宝贝可选哦！");
                } else {
                    // The first flag acts as the toggle: false selects the class and all its
                    // babies, true clears them. Example: a class with three babies and first false
                    // gets all three checked and first set to true; a second tap unchecks all
                    // three.
                    if (!list1.get(groupPosition).isFirst()) {
                        list1.get(groupPosition).setIschecked(true);
                        list1.get(groupPosition).setFirst(true);
                        for (int i = 0; i < list1.get(groupPosition).getBabyList().size(); i++) {
                            list1.get(groupPosition).getBabyList().get(i).setIschecked(true);
                            list1.get(groupPosition).getBabyList().get(i).setFirst(true);
                        }
                    } else {
                        list1.get(groupPosition).setIschecked(false);
                        list1.get(groupPosition).setFirst(false);
                        for (int i = 0; i < list1.get(groupPosition).getBabyList().size(); i++) {
                            list1.get(groupPosition).getBabyList().get(i).setIschecked(false);
                            list1.get(groupPosition).getBabyList().get(i).setFirst(false);
                        }
                    }
                    // The redraw makes getGroupView recompute the class state and the all-classes
                    // callback.
                    notifyDataSetChanged();
                }
            }
        });

        //控制选择图标显示状态
        setItemShowStatus(groupPosition);

        if (!isExpanded) {
            groupHolder.img.setBackgroundResource(R.mipmap.icon_fenzu_arrow_2x);
        } else {
            groupHolder.img.setBackgroundResource(R.mipmap.icon_fenzu_arrow_pre_2x);
        }

        groupHolder.tv_class.setText(list1.get(groupPosition).getName());
        if (list1.get(groupPosition).ischecked())
            groupHolder.select_baby_iv.setImageResource(R.mipmap.icon_and_click_pre);
        else
            groupHolder.select_baby_iv.setImageResource(R.mipmap.icon_and_click);

        // The partial branch of setItemShowStatus clears ischecked before this pass's all-classes
        // count is taken; it is cleared again here.
        for (int i = 0; i < gid.size(); i++) {
            MyUtils.LogTrace("gid.get(i)=====" + gid.get(i) + "\n" + "groupPosition" + groupPosition);
            if (gid.get(i).equals(String.valueOf(groupPosition))) {
                MyUtils.LogTrace("班级" + groupPosition + "部分宝贝处于选择状态");
                groupHolder.select_baby_iv.setImageResource(R.mipmap.icon_and_click_green);
                list1.get(groupPosition).setIschecked(false);
            }
        }
        return convertView;
    }

    /**
     * 控制选择图标显示状态
     *
     * @param groupPosition
     */
    private void setItemShowStatus(int groupPosition) {
        // j counts the checked babies. Example: with 4 babies, 2 checked takes the partial branch,
        // 4 takes the full branch and 0 takes the last branch. A class with no babies has j=0,
        // equal to its size of 0, and so takes the full branch.
        int j = 0;
        for (int i = 0; i < list1.get(groupPosition).getBabyList().size(); i++) {
            if (list1.get(groupPosition).getBabyList().get(i).ischecked()) {
                j++;
            }
        }
        if (j == list1.get(groupPosition).getBabyList().size()) {
            list1.get(groupPosition).setFirst(true);
            list1.get(groupPosition).setIschecked(true);
            gid.remove(String.valueOf(groupPosition));
        } else if (j > 0 && j < list1.get(groupPosition).getBabyList().size()) {
            gid.clear();
            gid.add(String.valueOf(groupPosition));
            list1.get(groupPosition).setIschecked(false);
        } else {
            list1.get(groupPosition).setFirst(false);
            list1.get(groupPosition).setIschecked(false);
            gid.remove(String.valueOf(groupPosition));
        }

        //判断全选
        num = 0;
        // num counts the classes with ischecked set, including ones just updated in this pass; an
        // empty list1 gives 0 >= 0 and counts as all selected.
        for (int i = 0; i < list1.size(); i++) {
            if (list1.get(i).ischecked()) {
                num++;

            }
        }
        // Example with two classes: when the second becomes fully checked, num is 2, callBack gets
        // 1 once and noAll turns false. Unchecking any baby later gives num=1 and a single call
        // with 0.
        if (num >= list1.size()) {
            if (noAll) {
                MyUtils.LogTrace("所有班级全选");
                callBack.onCallBack(1);
                noAll = false;
            }
        } else {
            if (!noAll) {
                MyUtils.LogTrace("所有班级非全选");
                callBack.onCallBack(0);
                noAll = true;
            }
        }
    }

    /**
     * Counter reused by setItemShowStatus for the all-classes check.
     */
    private int num;

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new grid view and a new grid adapter are built on every call; convertView is not
        // reused.
        layoutInflater = (LayoutInflater) parentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = layoutInflater.inflate(R.layout.activity_listgridview, null);
        MyListGridView toolbarGrid = (MyListGridView) view1.findViewById(R.id.GridView_toolbar);
        toolbarGrid.setNumColumns(4);
        // 居中
        toolbarGrid.setGravity(Gravity.CENTER);
        toolbarGrid.setHorizontalSpacing(10);
        adatper = new GrowRecorSelectBabyExpertGridAdapter(parentContext);
        toolbarGrid.setOnItemClickListener(this);

        if (list1.size() > 0) {
            // The grid adapter's list field points at this class's own babyList, so flag changes
            // made below show in the grid after a notify.
            adatper.list = list1.get(groupPosition).getBabyList();
        }

        adatper.notifyDataSetChanged();
        toolbarGrid.setAdapter(adatper);
        toolbarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A baby's first flag works as its toggle: false checks it and true unchecks it;
                // checked and first are always set together here.
                if (!list1.get(groupPosition).getBabyList().get(position).isFirst()) {
                    list1.get(groupPosition).getBabyList().get(position).setIschecked(true);
                    list1.get(groupPosition).getBabyList().get(position).setFirst(true);
                } else {
                    list1.get(groupPosition).getBabyList().get(position).setIschecked(false);
                    list1.get(groupPosition).getBabyList().get(position).setFirst(false);
                }

                adatper.notifyDataSetChanged();
                // The outer notify redraws the headers, so setItemShowStatus moves the class to
                // all, some or none and updates the callback.
                NoticeSelectBadyAdapter.this.notifyDataSetChanged();
            }

        });
        return view1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

/*
 * Shows classes as the groups of an expandable list, for picking babies class by class. Each group
 * has a single child, a four-column grid of that class's babies. Ticking a group's checkbox
 * toggles every baby in it, and tapping a baby toggles just that one; both change the model
 * objects in list1 in place and then refresh. Each getGroupView call re-derives the group's state
 * from its babies in setItemShowStatus, marking it fully, partly or not selected. It also tells
 * the activity through callBack when all groups become fully selected or stop being so.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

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
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_2;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;

import java.util.ArrayList;
import java.util.List;

public class LocationBabySelectAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {

    public static final int PaddingLeft = 96;
    public static final int ItemHeight = 136;
    private int myPaddingLeft = 0;
    /**
     * Public list of class groups filled by the caller; the checked flags of the groups and their
     * babies live on these objects, so selections made here are visible to whoever holds the list.
     */
    public List<LeaderNoticeSelectReceiver_SC_2> list1 = new ArrayList<LeaderNoticeSelectReceiver_SC_2>();
    private LayoutInflater layoutInflater;
    /**
     * Grid adapter created by the most recent getChildView call; the baby click handler refreshes
     * this one.
     */
    private GrowRecorSelectBabyExpertGridAdapter adatper;
    /**
     * Edge flag for the all-selected callback: true while the last reported state is not-all, so
     * onCallBack(1) and onCallBack(0) each fire only on a change, not on every redraw.
     */
    private boolean noAll = true;
    private Context parentContext;
    /**
     * Counter reused by both counting loops in setItemShowStatus.
     */
    private int num;
    /**
     * Positions, as strings, of groups with some but not all babies checked; the partial branch
     * clears it before adding, so it holds at most one position.
     */
    private List<String> gid = new ArrayList<String>();
    public LoveBabyCallBack callBack;// 给activity的回调

    public LocationBabySelectAdapter(Context view, int myPaddingLeft,
                                     LoveBabyCallBack callBack) {
        this.parentContext = view;
        this.myPaddingLeft = myPaddingLeft;
        this.callBack = callBack;
    }

    @Override
    public int getGroupCount() {
        return list1.size();
    }

    /**
     * Each group has one child row, the grid of all its babies, however many babies there are.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list1.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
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
            convertView = LayoutInflater.from(parentContext).inflate(
                    R.layout.item_grow_record_select_baby_listview, null);
            groupHolder = new GroupHolder();
            groupHolder.img = (ImageView) convertView.findViewById(R.id.img);
            groupHolder.select_baby_iv = (ImageView) convertView
                    .findViewById(R.id.select_baby_iv);
            groupHolder.tv_class = (TextView) convertView
                    .findViewById(R.id.tv_class);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // A new listener is set on each bind so it captures this groupPosition, because the
        // holder's view may have been recycled from another group.
        groupHolder.select_baby_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**
                 * 对于对勾的监听，如果当前状态被选中，点击的时候就置反成未选中，如果当前状态未选中，点击就取反成选中
                 */
                MyUtils.LogTrace("班级点击");
                if (list1.get(groupPosition).getBabyList().isEmpty()) {
                    SimplexToast.show(parentContext, "这个班级没有宝贝可选！");
                } else {
                    // isFirst serves as the group's toggle state: when it is false every baby is
                    // checked, when true every baby is unchecked. A partly selected group has
                    // isFirst false, so a click selects all of it.
                    if (!list1.get(groupPosition).isFirst()) {
                        list1.get(groupPosition).setIschecked(true);
                        list1.get(groupPosition).setFirst(true);
                        for (int i = 0; i < list1.get(groupPosition)
                                .getBabyList().size(); i++) {
                            list1.get(groupPosition).getBabyList().get(i)
                                    .setIschecked(true);
                        }
                    } else {
                        list1.get(groupPosition).setIschecked(false);
                        list1.get(groupPosition).setFirst(false);
                        for (int i = 0; i < list1.get(groupPosition)
                                .getBabyList().size(); i++) {
                            list1.get(groupPosition).getBabyList().get(i)
                                    .setIschecked(false);
                        }
                    }
                    // Redraws the groups, which makes setItemShowStatus recompute the group flags
                    // from the babies just changed.
                    notifyDataSetChanged();
                }
            }
        });


        // Must run before the icon is chosen below, because it sets the group's ischecked flag
        // from its babies.
        setItemShowStatus(groupPosition);

        if (!isExpanded) {// 关闭状态
            groupHolder.img
                    .setBackgroundResource(R.mipmap.icon_fenzu_arrow_2x);
        } else// 展开状态
        {
            groupHolder.img
                    .setBackgroundResource(R.mipmap.icon_fenzu_arrow_pre_2x);
        }

        groupHolder.tv_class.setText(list1.get(groupPosition).getName());

        if (list1.get(groupPosition).ischecked()) {
            groupHolder.select_baby_iv
                    .setImageResource(R.mipmap.icon_and_click_pre);
        } else {
            groupHolder.select_baby_iv
                    .setImageResource(R.mipmap.icon_and_click);
        }

        // 用于设置部分宝贝选中的状态
        for (int i = 0; i < gid.size(); i++) {
            MyUtils.LogTrace("gid.get(i)=====" + gid.get(i) + "\n" + "groupPosition"
                    + groupPosition);
            // A group recorded in gid shows the partial icon, overriding the checked or unchecked
            // icon set above.
            if (gid.get(i).equals(String.valueOf(groupPosition))) {
                MyUtils.LogTrace("班级" + groupPosition + "部分宝贝处于选择状态");
                groupHolder.select_baby_iv.setImageResource(R.mipmap.icon_and_click_green);
                list1.get(groupPosition).setIschecked(false);
            }

        }

        return convertView;
    }


    // 设置item展示的状态
    private void setItemShowStatus(int groupPosition) {

        // 如果是全选，将班级和类型选中
        num = 0;
        // Counts the group's checked babies. With 4 babies of which 2 are checked, num is 2, so
        // the partial branch runs, leaving isFirst and ischecked false and gid holding this
        // group's position. A group with no babies has num 0, equal to its size, so it counts as
        // fully selected.
        for (int i = 0; i < list1.get(groupPosition).getBabyList().size(); i++) {
            if (list1.get(groupPosition).getBabyList().get(i).ischecked()) {
                num++;
            }
        }
        if (num == list1.get(groupPosition).getBabyList().size()) {
            list1.get(groupPosition).setFirst(true);
            list1.get(groupPosition).setIschecked(true);
            gid.remove(String.valueOf(groupPosition));
        } else if (num > 0 && num < list1.get(groupPosition).getBabyList().size()) {
            list1.get(groupPosition).setFirst(false);
            list1.get(groupPosition).setIschecked(false);
            gid.clear();
            gid.add(String.valueOf(groupPosition));
        } else {
            list1.get(groupPosition).setFirst(false);
            list1.get(groupPosition).setIschecked(false);
            gid.remove(String.valueOf(groupPosition));
        }

        // 统计有多少个班级全选了,调用回调，修改所有班级的全选状态
        num = 0;
        // Then counts fully selected groups across list1 and compares that count with the list
        // size, using noAll so the callback fires only when the overall state flips.
        for (int i = 0; i < list1.size(); i++) {
            if (list1.get(i).ischecked()) {
                num++;
            }
        }
        if (num >= list1.size()) {
            if (noAll) {
                MyUtils.LogTrace("所有班级全选");
                callBack.onCallBack(1);
                noAll = false;
            }
        } else {
            if (noAll == false) {
                MyUtils.LogTrace("所有班级非全选");
                callBack.onCallBack(0);
                noAll = true;
            }
        }

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Builds a fresh grid view and adapter on every call instead of reusing convertView,
        // pointing the adapter at the group's own baby list so that toggles write through to
        // list1.
        layoutInflater = (LayoutInflater) parentContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = layoutInflater.inflate(R.layout.activity_listgridview,
                null);
        MyListGridView toolbarGrid = (MyListGridView) view1
                .findViewById(R.id.GridView_toolbar);
        toolbarGrid.setNumColumns(4);
        toolbarGrid.setGravity(Gravity.CENTER);
        toolbarGrid.setHorizontalSpacing(10);
        adatper = new GrowRecorSelectBabyExpertGridAdapter(parentContext);
        // This listener is replaced a few lines below by the anonymous one, so this class's empty
        // onItemClick does not handle baby taps.
        toolbarGrid.setOnItemClickListener(this);
        if (list1.size() > 0) {
            adatper.list = list1.get(groupPosition).getBabyList();
        }
        adatper.notifyDataSetChanged();
        toolbarGrid.setAdapter(adatper);
        toolbarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyUtils.LogTrace("宝贝点击");
                // A baby's ischecked is its toggle, mirrored into isFirst.
                if (!list1.get(groupPosition).getBabyList().get(position)
                        .ischecked()) {
                    list1.get(groupPosition).getBabyList().get(position)
                            .setIschecked(true);
                    list1.get(groupPosition).getBabyList().get(position)
                            .setFirst(true);
                } else {
                    list1.get(groupPosition).getBabyList().get(position)
                            .setIschecked(false);
                    list1.get(groupPosition).getBabyList().get(position)
                            .setFirst(false);
                }

                // Refreshes the grid for the tapped icon, then the whole list, so that
                // getGroupView recomputes the group's state.
                adatper.notifyDataSetChanged();
                notifyDataSetChanged();

            }
        });


        return view1;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        public TextView tv_class;
        public ImageView img, select_baby_iv;
    }

    /**
     * Empty; baby taps are handled by the listener set in getChildView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

/*
 * Expandable list for choosing notice receivers: groups are classes
 * (LeaderNoticeSelectReceiver_SC_2), children are their babies (LeaderNoticeSelectReceiver_SC_3),
 * and each row has a checkbox. Checked state lives on the model objects, not the views. A class
 * click sets all its babies to the class's new state, and a baby click recomputes whether the
 * whole class is checked. notifyDataSetChanged then rebinds the visible rows from the flags.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_3;

import java.util.ArrayList;
import java.util.List;

/**
 * 按班级选择通知对象：勾选班级即勾选全班宝贝，宝贝也可单独勾选。
 */
public class SelectBabyExpandableAdapter extends BaseExpandableListAdapter {
    private List<LeaderNoticeSelectReceiver_SC_2> groupList;
    private Context ctx;
    private LayoutInflater inflater;

    public SelectBabyExpandableAdapter(List<LeaderNoticeSelectReceiver_SC_2> groupList, Context ctx) {
        // A null list is replaced by an empty one so the other methods need no null checks; a
        // given list is kept by reference, not copied.
        this.groupList = groupList == null ? new ArrayList<LeaderNoticeSelectReceiver_SC_2>() : groupList;
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<LeaderNoticeSelectReceiver_SC_3> babyList = groupList.get(groupPosition).getBabyList();
        // A class with a null baby list has no child rows.
        return babyList == null ? 0 : babyList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getBabyList().get(childPosition);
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
        final LeaderNoticeSelectReceiver_SC_2 group = groupList.get(groupPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_selectbaby_group, null);
        }
        TextView groupText = (TextView) convertView.findViewById(R.id.tv_group_title);
        CheckBox groupCheckBox = (CheckBox) convertView.findViewById(R.id.groupCheckBox);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.imge_icon);
        // An unfocusable checkbox leaves the row's own click free to expand and collapse the
        // group.
        groupCheckBox.setFocusable(false);
        groupText.setText(group.getName());
        groupCheckBox.setChecked(group.ischecked());
        // A new listener is set on every bind, replacing the one from the view's previous group,
        // so it always acts on the group now shown.
        groupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is taken from the model flag and pushed to every baby. In a class
                // of 3 with one baby checked, checking the class leaves all 3 checked; unchecking
                // it clears all 3.
                boolean checked = !group.ischecked();
                group.setIschecked(checked);
                if (group.getBabyList() != null) {
                    for (LeaderNoticeSelectReceiver_SC_3 baby : group.getBabyList()) {
                        baby.setIschecked(checked);
                    }
                }
                notifyDataSetChanged();
            }
        });
        arrow.setBackgroundResource(isExpanded ? R.mipmap.shouqi : R.mipmap.zhankai_2x);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final LeaderNoticeSelectReceiver_SC_2 group = groupList.get(groupPosition);
        // The baby list is non-null here: a null list gives the group zero children, so this
        // method is not reached for it.
        final LeaderNoticeSelectReceiver_SC_3 baby = group.getBabyList().get(childPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_view4, null);
        }
        TextView childText = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        CheckBox childCheckBox = (CheckBox) convertView.findViewById(R.id.childCheckBox);
        // The sex icon in the my_view4 row is hidden in this list.
        convertView.findViewById(R.id.sexIv).setVisibility(View.GONE);
        childCheckBox.setFocusable(false);
        childText.setText(baby.getBabyName());
        MyGlide.getInstance().load(ctx, baby.getBabyUrl(), icon, R.mipmap.icon_defalt_head);
        // Set from the model on every bind, replacing whatever state a recycled row showed.
        childCheckBox.setChecked(baby.ischecked());
        childCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baby.setIschecked(!baby.ischecked());
                // The class flag becomes the AND of all baby flags: with babies checked, checked
                // and unchecked it is unchecked, and checking the last one makes it checked.
                boolean all = true;
                for (LeaderNoticeSelectReceiver_SC_3 item : group.getBabyList()) {
                    all = all && item.ischecked();
                }
                group.setIschecked(all);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

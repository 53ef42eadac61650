/*
 * Backs an expandable list for choosing babies. Each Group is a header with a name and a check
 * box, and its BabyMessage entries are child rows with a name, a sex icon, a photo and their own
 * check box. Check state lives in the model objects, not in the views. A tap flips the model flag
 * through changeChecked, and notifyDataSetChanged then redraws every row from the models.
 * setGroupList only swaps the reference, so the list shows new data only after
 * notifyDataSetChanged is called.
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
import com.torlanex.ibabyforteacher.model.entity.BabyMessage;
import com.torlanex.ibabyforteacher.model.entity.Group;

import java.util.List;

/**
 * 选择宝贝Adapter
 */

public class SelectBabyAdapter extends BaseExpandableListAdapter {

    /**
     * Created once from ctx in the constructor and used to inflate both row layouts.
     */
    LayoutInflater inflater;
    private List<Group> groupList;
    private Context ctx;

    public SelectBabyAdapter(Context ctx, List<Group> groupList) {
        this.ctx = ctx;
        this.groupList = groupList;
        inflater = LayoutInflater.from(ctx);
    }

    public List<Group> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<Group> groupList) {
        this.groupList = groupList;
    }
    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's baby list, so a group with an empty list
        // shows no children.
        return groupList.get(groupPosition).getBabyMessageList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getBabyMessageList().get(childPosition);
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

    /**
     * 获取分组控件
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Declared final so the click listener below can capture the group shown in this row.
        final Group group = (Group) getGroup(groupPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_selectbaby_group, null);
        }
        TextView groupText = (TextView) convertView.findViewById(R.id.tv_group_title);
        final CheckBox groupCheckBox = (CheckBox) convertView.findViewById(R.id.groupCheckBox);
        // An unfocusable check box does not take focus from the row, so tapping the header outside
        // the box still expands or collapses the group.
        groupCheckBox.setFocusable(false);
        ImageView mArrow = (ImageView) convertView.findViewById(R.id.imge_icon);
        groupText.setText(group.getName());
        // The state is reapplied on each bind because a recycled convertView may still carry the
        // box state of a different group.
        groupCheckBox.setChecked(group.isChecked());
        //给CheckBox设置事件
        groupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 改变CheckBox的状态
                group.changeChecked();
                // Redraws all rows so the box matches the model flag just changed. The listener is
                // reset on every bind, so a recycled view always acts on the group it currently
                // shows.
                SelectBabyAdapter.this.notifyDataSetChanged();
            }
        });
        //根据isExpanded判断组是展开还是关闭，控制其指示器
        if (isExpanded) {
            mArrow.setBackgroundResource(R.mipmap.shouqi);
        } else {
            mArrow.setBackgroundResource(R.mipmap.zhankai_2x);
        }
        return convertView;
    }

    /**
     * 获取子选项的View
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows keep no holder, so each bind repeats the findViewById lookups below.
        final BabyMessage babyMessage = (BabyMessage) getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_view4, null);
        }
        TextView childText = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView sexIv = (ImageView)convertView.findViewById(R.id.sexIv);
        ImageView icon = (ImageView)convertView.findViewById(R.id.icon);
        final CheckBox childCheckBox = (CheckBox) convertView.findViewById(R.id.childCheckBox);
        childCheckBox.setFocusable(false);
        childText.setText(babyMessage.getName());
        // As with groups, the check state comes from the BabyMessage, and the listener below is
        // rebound on each call to the baby currently shown.
        childCheckBox.setChecked(babyMessage.isChecked());
        childCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 改变CheckBox的状态
                babyMessage.changeChecked();
                SelectBabyAdapter.this.notifyDataSetChanged();
            }
        });
        // Sex "0" shows the male icon; any other value, including null, shows the female icon.
        if("0".equals(babyMessage.getSex())){
            sexIv.setImageResource(R.mipmap.man);
        }else{
            sexIv.setImageResource(R.mipmap.woman);
        }
        //加载图片
        MyGlide.getInstance().load(ctx,babyMessage.getPhotoUrl(),icon,R.mipmap.icon_defalt_head);
        return convertView;
    }

    /**
     * 是否选中子选项
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive list selection as well as check box taps.
        return true;
    }
}

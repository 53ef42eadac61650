/*
 * Shows classes as an expandable list whose groups are the entries of list1. Each group is headed
 * by its class name and by an arrow that follows the expanded state. Every group has one child
 * row, and that row is a nested MyListView fed by a new ContactsListViewAdapter whose list is the
 * group's getObject() list. Tapping a person in the nested list starts ActivityIMParentDetails
 * with that person's id as "userID" and "allow" set to true. Group headers are recycled through a
 * GroupHolder tag, while child rows are inflated anew on every call.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.model.responseVO.Contacts_SC_2;
import com.torlanex.ibabyforteacher.view.im.ActivityIMParentDetails;
import com.torlanex.ibabyforteacher.view.myView.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ContactsParengtAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {
    public static final int PaddingLeft = 96;
    public static final int ItemHeight = 136;
    //定义布局
    private LayoutInflater layoutInflater;

    private Context parentContext;

    private ContactsListViewAdapter adatper;
    private MyListView listView;
    private int myPaddingLeft = 0;
    /**
     * Public so callers can fill it directly; group position i maps to list1.get(i), and that
     * entry's getObject() supplies the people shown under it.
     */
    public List<Contacts_SC_2> list1 = new ArrayList<Contacts_SC_2>();

    public ContactsParengtAdapter(Context view, int myPaddingLeft) {
        this.parentContext = view;
        this.myPaddingLeft = myPaddingLeft;
    }

    //判断是否缓存
    public boolean hasStableIds() {
        return true;
    }

    //重写ExpandableListAdapter中的各个方法
    @Override
    public int getGroupCount() {
        return list1.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The whole people list is one child row, so the count is 1 whatever the group holds; with
        // this count the only valid childPosition is 0, so getChild returns the group's first
        // person.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list1.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list1.get(groupPosition).getObject().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, for groups here and for children below.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    class GroupHolder {

        private ImageView img;
        private TextView tv_class;

    }

    class ExpandableListHolder {
        MyListView listView;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

        GroupHolder groupHolder = null;
        // Inflating against viewGroup without attaching lets the header take the parent's layout
        // params; a recycled view brings its holder back through the tag.
        if (view == null) {
            view = LayoutInflater.from(parentContext).inflate(R.layout.contacts_item_listview, viewGroup, false);
            groupHolder = new GroupHolder();
            groupHolder.img = (ImageView) view.findViewById(R.id.img);
            groupHolder.tv_class = (TextView) view.findViewById(R.id.tv_class);
            view.setTag(groupHolder);

        } else {
            groupHolder = (GroupHolder) view.getTag();
        }


        // The arrow is set on every bind because a recycled header may still show the icon for
        // another group's state.
        if (!isExpanded) {
            groupHolder.img.setBackgroundResource(R.mipmap.arrow);
        } else {
            groupHolder.img.setBackgroundResource(R.mipmap.arrow_down);
        }
        groupHolder.tv_class.setText(list1.get(groupPosition).getClassName());
        return view;
    }

    public View getChildView(final int groupPosition, int childPosition, boolean b, View view, ViewGroup parentView) {

        // No convertView reuse: each call inflates a fresh row and replaces the layoutInflater,
        // listView and adatper fields, so those fields refer to the child built last.
        layoutInflater = (LayoutInflater) parentContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.contacts_listview, null);
        listView = (MyListView) view.findViewById(R.id.expand_listView);
        adatper = new ContactsListViewAdapter(parentContext);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // groupPosition is captured from this bind, and position indexes the same
                // getObject() list the nested adapter shows, so the tapped row and the id sent
                // match.
                Intent intent = new Intent(parentContext, ActivityIMParentDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("userID", list1.get(groupPosition).getObject().get(position).getId());
                bundle.putBoolean("allow", true);
                intent.putExtras(bundle);
                parentContext.startActivity(intent);
            }
        });
        // When list1 is empty the nested adapter keeps its own default list.
        if (list1.size() > 0) {
            adatper.list = list1.get(groupPosition).getObject();
            MyUtils.LogTrace("家长列表：" + list1.get(groupPosition).getObject()+"==长度"+list1.get(groupPosition).getObject().size());
        }

        listView.setAdapter(adatper);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

/*
 * Adapter that shows one row per student: the student's photo, the name, and the names of that
 * student's parents. It reads straight from the list the caller passes in, so the caller's changes
 * to that list show up after notifyDataSetChanged.
 */
package com.torlanex.ibabyforteacher.view.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.model.responseVO.ActParentInfoList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ActParentInfoList_SC_3;

import java.util.ArrayList;
import java.util.List;

public class JoinParentInfoAdapter extends BaseAdapter {
    /**
     * Held by reference and not copied; getCount, getItem and getView all index it directly.
     */
    private List<ActParentInfoList_SC_2> list1;

    /**
     * Scratch reference that each getView call points at the current row's parent list.
     */
    private List<ActParentInfoList_SC_3> list2 = new ArrayList<>();
    Context mContext;

    public JoinParentInfoAdapter(Context mContext, List<ActParentInfoList_SC_2> list1) {
        this.mContext = mContext;
        this.list1 = list1;
    }

    @Override
    public int getCount() {
        return list1.size();
    }

    @Override
    public Object getItem(int position) {
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes whenever the rows before it
        // change.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        // A row is inflated only when no recycled view is given, and its child views are cached in
        // the view's tag for reuse.
        if (convertView == null) {
            viewHandler = (ViewHandler) MyUtils.toWeakReference(new ViewHandler());
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_joinparent, null);
            viewHandler.baby_icon_iv = (ImageView) convertView.findViewById(R.id.baby_icon_ivs);
            viewHandler.babyName_tv = (TextView) convertView.findViewById(R.id.babyName_tvs);
            viewHandler.babyParent_tv = (TextView) convertView.findViewById(R.id.babyParent_tvs);
            convertView.setTag(viewHandler); //将ViewHolder存储在View中(即将控件的引用存储在View中)
        } else {
            viewHandler = (ViewHandler) convertView.getTag(); //重新获取ViewHolder
        }
        //加载学生头像
        MyGlide.getInstance().load(mContext, list1.get(position).getStudentUrl(), viewHandler.baby_icon_iv, R.mipmap.icon_defalt_head);
        viewHandler.babyName_tv.setText(list1.get(position).getStudentName());
        list2 = list1.get(position).getParentList();
        // Joins parent names with "、" and no trailing separator, so A, B and C give A、B、C. An
        // empty parent list gives an empty string.
        String Name = "";
        for (int i = 0; i < list2.size(); i++) {
            if (i == (list2.size() - 1)) {
                Name += list2.get(i).getParentName();
            } else {
                Name += list2.get(i).getParentName() + "、";
            }
        }
        viewHandler.babyParent_tv.setText(Name);


        return convertView;
    }

    class ViewHandler {
        ImageView baby_icon_iv;
        TextView babyName_tv;
        TextView babyParent_tv;
    }


}

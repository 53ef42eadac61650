/*
 * Binds Contacts_SC_3 entries into rows with a rounded photo, the contact's name and a
 * student/role line. Rows come from the public list field, which starts empty and is filled by the
 * caller; the adapter only reads it, so changes show after the caller calls notifyDataSetChanged.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.Contacts_SC_3;
import com.torlanex.ibabyforteacher.view.classDynamic.helper.RoundTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录之 孩子分类适配器<br/>
 */
public class ContactsListViewAdapter extends BaseAdapter {

    private String TAG = "ExpertGridAdapter";
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read on every getCount and getView; an edit or replacement takes effect on the next refresh.
     */
    public List<Contacts_SC_3> list = new ArrayList<Contacts_SC_3>();

    public ContactsListViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against parent with attach set to false keeps the row's layout params
            // without adding it to the list directly.
            convertView = inflater.inflate(R.layout.item_contacts_listview, parent, false);
            holder.iv_picture = (ImageView) convertView.findViewById(R.id.parent_icon_iv);
            holder.tv = (TextView) convertView.findViewById(R.id.parentName_tv);
            holder.tv_rolename = (TextView) convertView.findViewById(R.id.tv_rolename);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new RoundTransformation built with the value 4 is made on each bind and passed to
        // MyGlide, with the default head icon as placeholder.
        RoundTransformation transformation = new RoundTransformation(context,4);
        MyGlide.getInstance().load(context,list.get(position).getPhotoUrl(), holder.iv_picture, R.mipmap.icon_defalt_head, transformation);
        holder.tv.setText(list.get(position).getName());
        // Joins student name and role name with a slash; for example, a student A with role B
        // shows A/B.
        holder.tv_rolename.setText(String.format("%s/%s",list.get(position).getStudentName(),list.get(position).getRoleName()));

        return convertView;
    }

    private class ViewHolder {
        ImageView iv_picture;
        TextView tv;
        TextView tv_rolename;

    }
}

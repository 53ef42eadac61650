/*
 * Backs an AdapterView with a list of Teacher held by reference. Each row is inflated once and its
 * three views are cached in a ViewHolder kept as the row's tag. Each getView call then rebinds the
 * avatar through MyGlide, plus the name and level text, for the teacher at that position.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.entity.Teacher;

import java.util.List;

/**
 * 师资力量适配器：每格一位老师的头像、姓名和职称
 */
public class TeacherAdapter extends BaseAdapter {

    private List<Teacher> mData;
    private Context mContext;

    public TeacherAdapter(List<Teacher> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not tied to a particular teacher.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_teacher_show, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.teacher_icon);
            holder.name = (TextView) convertView.findViewById(R.id.teacher_name);
            holder.level = (TextView) convertView.findViewById(R.id.teacher_level);
            // Storing the holder in the tag lets later calls skip the three findViewById lookups
            // for recycled rows.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three views are rewritten for this teacher because a recycled row may have shown
        // another one before.
        Teacher teacher = mData.get(position);
        MyGlide.getInstance().load(mContext, teacher.getIcon(), holder.icon, R.mipmap.icon_defalt_head);
        holder.name.setText(teacher.getName());
        holder.level.setText(teacher.getLevel());
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView level;
    }
}

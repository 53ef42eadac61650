/*
 * Binds a list of ActJoinInfo_T_SC_4 records to grid cells, each showing a round photo loaded
 * through MyGlide, the student name and a check mark. Cells are recycled through a ViewHolder
 * stored in the view's tag.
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
import com.torlanex.ibabyforteacher.model.responseVO.ActJoinInfo_T_SC_4;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 专家列表
 */
public class ExpertGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Public so the owner can swap in a new list and call notifyDataSetChanged; it starts empty,
     * so getCount is 0 until then.
     */
    public List<ActJoinInfo_T_SC_4> list = new ArrayList<>();
    private Context mContext;
    private String TAG = "ExpertGridAdapter";

    public ExpertGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and looks up the views only when there is no recycled cell; otherwise the
        // holder in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_expand_gridview, null);
            holder.iv_picture = (CircleImageView) convertView.findViewById(R.id.img_picture);
            holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_parentname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyGlide.getInstance().load(mContext, list.get(position).getBabyUrl(), holder.iv_picture, R.mipmap.icon_defalt_head);
        holder.tv.setText(list.get(position).getStudentName());
        // signId "0" hides the check with INVISIBLE, which keeps its space so cells stay aligned;
        // any other value shows it. getSignId must not return null.
        if (list.get(position).getSignId().equals("0")) {
            holder.iv_check.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_check.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        CircleImageView iv_picture;
        TextView tv;
        ImageView iv_check;
    }
}

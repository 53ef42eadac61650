/*
 * Binds BabyListLeave entries into grid cells showing a round photo, the student's name and two
 * fixed labels whose colours reflect getIsPark. getMyView is the hook overridden from
 * BaseGridViewAdapter, whose inherited mInflater, mContext and mItemDatas it uses; it reuses a
 * ViewHolder tagged on the cell, then setDatas fills it.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.BabyListLeave;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BabyAttendanceGVAdapter extends BaseGridViewAdapter<BabyListLeave> {

    /**
     * The raw List is handed to the base class unchecked; it must contain BabyListLeave items.
     */
    public BabyAttendanceGVAdapter(Context context, List itemDatas) {
        super(context,itemDatas);
    }

    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
      final ViewHolder holder;
        // Only a fresh cell does the findViewById lookups; a recycled one gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView =mInflater.inflate(R.layout.my_view, null,false);
            holder.topTv=(TextView) convertView.findViewById(R.id.id_view_topstate);
            holder.bottomTv=(TextView) convertView.findViewById(R.id.id_view_bottomstate);
            holder.icon_cIv= (CircleImageView) convertView.findViewById(R.id.id_view_bg);
            holder.nameTv= (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        setDatas(position, holder);
        return convertView;
    }
    private void setDatas(int position, ViewHolder holder) {
        BabyListLeave listLeave = mItemDatas.get(position);
        holder.nameTv.setText(listLeave.getStudentName());
        holder.topTv.setText("到园");
        holder.bottomTv.setText("离园");
        // The photo loads from getPhotoUrl, with icon_defalt_head as the placeholder resource.
        MyGlide.getInstance().load(mContext,listLeave.getPhotoUrl(),holder.icon_cIv,R.mipmap.icon_defalt_head);
        int isPark = listLeave.getIsPark();
        // 0 leaves both labels plain with grey text, 1 highlights only the top label, 2 highlights
        // both; for example, a student with isPark 1 shows a filled top label with white text and
        // a plain bottom one.
        switch (isPark)
        {
            case 0:
                holder.topTv.setBackgroundResource(R.drawable.d_backgroud_shape);
                holder.topTv.setTextColor(Color.parseColor("#ff666666"));
                holder.bottomTv.setBackgroundResource(R.drawable.d_backgroud_shape);
                holder.bottomTv.setTextColor(Color.parseColor("#ff666666"));
                break;
            case 1:
                holder.topTv.setBackgroundResource(R.drawable.d_round_backgroud);
                holder.topTv.setTextColor(Color.WHITE);
                holder.bottomTv.setBackgroundResource(R.drawable.d_backgroud_shape);
                holder.bottomTv.setTextColor(Color.parseColor("#ff666666"));
                break;
            case 2:
                holder.topTv.setBackgroundResource(R.drawable.d_round_backgroud);
                holder.topTv.setTextColor(Color.WHITE);
                holder.bottomTv.setBackgroundResource(R.drawable.d_round_backgroud);
                holder.bottomTv.setTextColor(Color.WHITE);
                break;
        }

    }
    class ViewHolder{
        TextView topTv,bottomTv;
        TextView nameTv;
        CircleImageView icon_cIv;
    }




}

/*
 * Fills the teacher attendance grid from TeacherListLeave items using the my_view layout: photo,
 * name and two fixed labels, 到园 and 离园. The isPark value is turned into two on/off states, and
 * setState restyles each label on every bind so a recycled cell never keeps the previous teacher's
 * colors.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherListLeave;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 教师考勤看板的网格：头像、姓名和到园/离园两个状态标签（与宝贝考勤格子相同）。
 */
public class LookBoardGVAdapter extends BaseGridViewAdapter<TeacherListLeave> {

    /**
     * The raw List is passed through unchecked, so its items must be TeacherListLeave or the
     * element read in getMyView fails its cast.
     */
    public LookBoardGVAdapter(Context context, List itemDatas) {
        super(context, itemDatas);
    }

    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.my_view, null, false);
            holder.topTv = (TextView) convertView.findViewById(R.id.id_view_topstate);
            holder.bottomTv = (TextView) convertView.findViewById(R.id.id_view_bottomstate);
            holder.icon_cIv = (CircleImageView) convertView.findViewById(R.id.id_view_bg);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TeacherListLeave listLeave = mItemDatas.get(position);
        holder.nameTv.setText(listLeave.getTeacherName());
        holder.topTv.setText("到园");
        holder.bottomTv.setText("离园");
        MyGlide.getInstance().load(mContext, listLeave.getPhotoUrl(), holder.icon_cIv, R.mipmap.icon_defalt_head);
        // 0 未到园，1 已到园未离园，2 已离园
        int isPark = listLeave.getIsPark();
        // isPark 0 leaves both labels off, 1 turns on only 到园, and 2 turns on both; any value
        // above 2 also turns on both.
        setState(holder.topTv, isPark >= 1);
        setState(holder.bottomTv, isPark >= 2);
        return convertView;
    }

    /**
     * Done labels get d_round_backgroud with white text, the others d_backgroud_shape with grey
     * text. Both branches set both attributes, which a recycled view needs.
     */
    private void setState(TextView tv, boolean done) {
        if (done) {
            tv.setBackgroundResource(R.drawable.d_round_backgroud);
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackgroundResource(R.drawable.d_backgroud_shape);
            tv.setTextColor(Color.parseColor("#ff666666"));
        }
    }

    class ViewHolder {
        TextView topTv, bottomTv;
        TextView nameTv;
        CircleImageView icon_cIv;
    }
}

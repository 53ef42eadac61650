/*
 * Shows babies in a grid so that one can be picked for live map location; each cell shows a name,
 * a photo and a sex icon. Tapping a cell copies that baby's fields into a SendLocationBean and
 * puts it in an Intent under "bean". It then sets result code 1 on the host activity and finishes
 * it, handing the choice back to the screen that started it.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.model.responseVO.BabyMessage_2;
import com.torlanex.ibabyforteacher.model.responseVO.SendLocationBean;
import com.torlanex.ibabyforteacher.view.location.BabyLocationAct;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 选择要定位的宝贝（实时地图定位）
 */

public class SelectBabyGVAdapter extends BaseGridViewAdapter<BabyMessage_2> {

    /**
     * The screen that receives setResult and finish when a baby is tapped.
     */
    private Activity activity;

    /**
     * itemDatas is a raw List, so its elements must be BabyMessage_2 or the assignment from
     * mItemDatas in getMyView throws a ClassCastException.
     */
    public SelectBabyGVAdapter(Context context, List itemDatas, Activity activity) {
        super(context, itemDatas);
        this.activity = activity;
    }

    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New cells inflate my_view3 and cache their view lookups in a ViewHolder tag; recycled
        // cells read that holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.my_view3, null, false);

            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.classNameTv = (TextView) convertView.findViewById(R.id.tv_className);
            holder.sexIv = (ImageView) convertView.findViewById(R.id.sexIv);
            holder.iconcIv = (CircleImageView) convertView.findViewById(R.id.icon);
            holder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BabyMessage_2 babyMessage_2 = mItemDatas.get(position);
        // The values are copied into final locals so the click listener captures this position's
        // baby, not whatever the recycled view shows later.
        final String babyName = babyMessage_2.getName();
        final String babyUrl = babyMessage_2.getPhotoUrl();
        final String sex = babyMessage_2.getSex();
        final String userid = babyMessage_2.getUserid();
        final String userkey = babyMessage_2.getUserkey();
        final String terminalid = babyMessage_2.getTerminalid();
        final String className = babyMessage_2.getClassName();
        holder.nameTv.setText(babyName);
        //头像
        MyGlide.getInstance().load(mContext, babyUrl, holder.iconcIv, R.mipmap.icon_defalt_head);
        //男女性别
        if (!TextUtils.isEmpty(sex)) {
            // "0" shows the male icon and any other non-empty value shows the female icon. For an
            // empty or null sex the icon is not set in this call.
            if (sex.equals("0")) {
                holder.sexIv.setImageResource(R.mipmap.man);
            } else {
                holder.sexIv.setImageResource(R.mipmap.woman);
            }
        }

        // The listener needs a final reference to this cell to hide the keyboard.
        final View finalConvertView = convertView;
        holder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any soft keyboard tied to this cell before the screen is finished.
                MyUtils.hideOkKeyboard(mContext, finalConvertView);
                //把选中的宝贝返回给上一页
                SendLocationBean locationBean = new SendLocationBean();

                Intent intent = new Intent(activity, BabyLocationAct.class);

                locationBean.setName(babyName);
                locationBean.setPhotoUrl(babyUrl);
                locationBean.setTerminalid(terminalid);
                locationBean.setUserid(userid);
                locationBean.setUserkey(userkey);
                locationBean.setSex(sex);
                locationBean.setClassName(className);
                // putExtra accepts the bean only because SendLocationBean is Serializable or
                // Parcelable.
                intent.putExtra("bean", locationBean);
                // Result code 1 goes back to the starting screen with the intent, and finish then
                // closes this picker.
                activity.setResult(1,intent);
                activity.finish();
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout item_ll;
        TextView nameTv;
        TextView classNameTv;
        ImageView sexIv;
        CircleImageView iconcIv;
    }
}

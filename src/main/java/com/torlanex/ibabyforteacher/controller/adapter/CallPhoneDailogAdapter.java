/*
 * Fills a grid of pickup contacts for a phone-call dialog. Each cell is built in code as a
 * vertical stack of round avatar, name and phone number, with its widgets kept in a ViewHolder
 * tag. Recycled cells are rebound from the ShuttleParentList_2 at their position, and the avatar
 * is loaded through MyGlide.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 打电话对话框里的接送人网格：头像、姓名（关系）和电话，点格子由界面拨号。
 */
public class CallPhoneDailogAdapter extends BaseGridViewAdapter<ShuttleParentList_2> {

    /**
     * Takes the list first and the context second, the reverse of the base constructor's order.
     */
    public CallPhoneDailogAdapter(List<ShuttleParentList_2> itemDatas, Context context) {
        super(context, itemDatas);
    }

    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Dp values are scaled by density; at density 3 the padding is 24 px and the avatar
            // 144 px square.
            float density = mContext.getResources().getDisplayMetrics().density;
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = (int) (8 * density);
            layout.setPadding(pad, pad, pad, pad);
            holder.icon = new CircleImageView(mContext);
            int size = (int) (48 * density);
            layout.addView(holder.icon, new LinearLayout.LayoutParams(size, size));
            holder.nameTv = new TextView(mContext);
            holder.nameTv.setTextColor(Color.parseColor("#333333"));
            layout.addView(holder.nameTv);
            holder.phoneTv = new TextView(mContext);
            holder.phoneTv.setTextColor(Color.parseColor("#666666"));
            layout.addView(holder.phoneTv);
            convertView = layout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShuttleParentList_2 parentList = mItemDatas.get(position);
        String name = parentList.getName();
        // The relation is appended only when it is non-empty: name A with role Mother shows as
        // "A(Mother)", and with an empty or null role just "A".
        if (!TextUtils.isEmpty(parentList.getRoleName())) {
            name = name + "(" + parentList.getRoleName() + ")";
        }
        holder.nameTv.setText(name);
        holder.phoneTv.setText(parentList.getPhone());
        // Reloaded on every bind so a recycled cell's avatar is replaced; icon_defalt_head is
        // passed as the fallback image.
        MyGlide.getInstance().load(mContext, parentList.getPhotoUrl(), holder.icon, R.mipmap.icon_defalt_head);
        return convertView;
    }

    class ViewHolder {
        CircleImageView icon;
        TextView nameTv;
        TextView phoneTv;
    }
}

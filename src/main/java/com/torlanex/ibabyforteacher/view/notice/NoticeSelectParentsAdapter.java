/*
 * Turns a list of NoticeSelectParents_SC_2 items into ListView rows, each showing the item's name
 * followed by "家长" and an icon that reflects its ischecked flag. The adapter holds the caller's
 * list itself, so it draws whatever flags the activity changes once notifyDataSetChanged is
 * called.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeSelectParents_SC_2;

import java.util.List;

/**
 * 设置班级家长长对象列表的适配器
 *
 */
public class NoticeSelectParentsAdapter extends BaseAdapter {

    private Context mContext;
    private List<NoticeSelectParents_SC_2> noticeSelectParents_SC_2;

    public NoticeSelectParentsAdapter(Context mContext, List<NoticeSelectParents_SC_2> noticeSelectParents_SC_2) {
        this.mContext = mContext;
        this.noticeSelectParents_SC_2 = noticeSelectParents_SC_2;
    }

    @Override
    public int getCount() {
        return noticeSelectParents_SC_2.size();
    }

    @Override
    public Object getItem(int position) {
        return noticeSelectParents_SC_2.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the row's place in the list and not
        // the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodle viewHodle;

        final NoticeSelectParents_SC_2 data = noticeSelectParents_SC_2.get(position);

        // A row is inflated only when no recycled view is offered; the holder stored in the tag
        // spares reused rows the findViewById calls.
        if (convertView == null) {
            viewHodle = new ViewHodle();
            convertView = View.inflate(mContext, R.layout.item_listview_notice_select_baby, null);
            viewHodle.className = (TextView) convertView.findViewById(R.id.className_tv);
            viewHodle.selectImage = (ImageView) convertView.findViewById(R.id.select_baby_iv);
            convertView.setTag(viewHodle);
        } else {
            viewHodle = (ViewHodle) convertView.getTag();
        }
        viewHodle.className.setText(data.getName()+"家长");
        // Both branches set the icon, because a recycled row may still show the previous item's
        // state.
        if (data.ischecked()) {
            viewHodle.selectImage.setImageResource(R.mipmap.icon_ios_click_pre_2x);
        } else {
            viewHodle.selectImage.setImageResource(R.mipmap.icon_ios_click_2x);
        }


        return convertView;
    }

    /**
     * Caches the two child views of one row.
     */
    class ViewHodle {
        TextView className;
        ImageView selectImage;

    }
}

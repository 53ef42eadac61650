/*
 * Adapter for the list of babies to choose from when writing a comment. Each row shows the baby's
 * photo and name, plus a tick image that follows the item's checked flag. The list is stored by
 * reference and getView reads the flag on every call. A changed flag therefore shows once the rows
 * are drawn again.
 */
package com.torlanex.ibabyforteacher.view.babyComment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.RemarkListBaby_SC_2;

import java.util.List;

public class BabyCommentSelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<RemarkListBaby_SC_2> remarkListBaby_SC_2;
    public BabyCommentSelectAdapter(Context mContext, List<RemarkListBaby_SC_2> remarkListBaby_SC_2){
        this.mContext=mContext;
        this.remarkListBaby_SC_2=remarkListBaby_SC_2;
    }
    @Override
    public int getCount() {
        return remarkListBaby_SC_2.size();
    }

    @Override
    public Object getItem(int position) {
        return remarkListBaby_SC_2.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so nothing carries
        // over from a recycled row.
        View view=View.inflate(mContext,R.layout.item_coment_select_baby,null);
        ImageView pic=(ImageView)view.findViewById(R.id.babys_icon);
        TextView name=(TextView)view.findViewById(R.id.babys_name);
        ImageView select=(ImageView)view.findViewById(R.id.select_baby_iv);
        MyGlide.getInstance().load(mContext,remarkListBaby_SC_2.get(position).getPhotoUrl(),pic, R.mipmap.pic_default);
        name.setText(remarkListBaby_SC_2.get(position).getName());
        // Checked items get the pressed tick image and the rest get the plain one. Both branches
        // set an image, so every row's tick matches its current flag.
        if(remarkListBaby_SC_2.get(position).ischecked())
        {
            select.setImageResource(R.mipmap.icon_ios_click_pre_2x);
        }
        else
        {
            select.setImageResource(R.mipmap.icon_ios_click_2x);
        }
        return view;
    }
}

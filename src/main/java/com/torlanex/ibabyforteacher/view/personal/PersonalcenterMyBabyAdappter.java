/*
 * Feeds a list view with one row per MyBaby_SC_2, showing its photo, name, sex icon and age; rows
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.MyBaby_SC_2;

import java.util.List;

public class PersonalcenterMyBabyAdappter extends BaseAdapter{
    private Context mContext;
    /**
     * Held as passed in; getCount and getView read it on every call.
     */
    private List<MyBaby_SC_2> mList;

   //构造方法
    public PersonalcenterMyBabyAdappter(Context mContext,List<MyBaby_SC_2> mList){
        this.mList=mList;
        this.mContext=mContext;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever entries before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyBaby_SC_2  baby = mList.get(position);

        ViewHolder viewHolder;
        // A new row is inflated and its child views looked up once; recycled rows get them back
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView =View.inflate(mContext, R.layout.select_baby_item2, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.baby_icon_iv);
            viewHolder.name = (TextView) convertView.findViewById(R.id.babyName_tv);
            viewHolder.sexImg = (ImageView) convertView.findViewById(R.id.babySexImg_iv);
            viewHolder.age = (TextView) convertView.findViewById(R.id.babyAge_tv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyGlide.getInstance().load(mContext, baby.getPhotoUrl(),viewHolder.icon,R.mipmap.icon_defalt_head);
        viewHolder.name.setText(baby.getName());
        // Sex 0 shows the man icon and 1 the woman icon; other values leave the image as it was,
        // which on a recycled row is the previous entry's icon.
        if (baby.getSex() .equals("0")) {
            if("0".equals(baby.getSex()))
                viewHolder.sexImg.setImageResource(R.mipmap.man);
        }else if (baby.getSex() .equals("1")) {
            if("1".equals(baby.getSex()))
                viewHolder.sexImg.setImageResource(R.mipmap.woman);
        }

        viewHolder.age.setText(baby.getAge());

        return convertView;
    }
    /**
     * Caches a row's child views so getView does not repeat findViewById calls.
     */
    class ViewHolder {

        ImageView icon;//头像

        TextView name;//姓名

        ImageView sexImg;//性别

        TextView age;//年龄
    }
}

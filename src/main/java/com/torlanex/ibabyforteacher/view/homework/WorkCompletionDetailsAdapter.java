/*
 * Binds each child's avatar, name and homework completion state into list rows. getView inflates a
 * row only when no recycled view is given and keeps its child views in a ViewHolder stored as the
 * row's tag. Children whose finishedId is "0" get a translucent dark overlay with the check mark
 * hidden; any other value clears the overlay and shows the check mark.
 */
package com.torlanex.ibabyforteacher.view.homework;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.WorkCompletion_SC_2;

import java.util.List;

/**
 * 孩子作业完成情况  已完成，未完成孩子的显示
 */
public class WorkCompletionDetailsAdapter extends BaseAdapter {
    /**
     * The list is held by reference and read on every getCount and getView call, so changes to it
     * show after the adapter is told the data changed.
     */
    private List<WorkCompletion_SC_2> workCompletion_SC_2 = null;
    private Context mContext;

    public WorkCompletionDetailsAdapter(Context mContext, List<WorkCompletion_SC_2> workCompletion_SC_2) {
        this.mContext = mContext;
        this.workCompletion_SC_2 = workCompletion_SC_2;
    }

    @Override
    public int getCount() {
        return workCompletion_SC_2.size();
    }

    @Override
    public Object getItem(int position) {
        return workCompletion_SC_2.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already has its holder in the tag, so the view lookups run only once per
        // inflated row.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= View.inflate(mContext, R.layout.item_qinzihudong, null);
            /**
             * 亲子列表  成员头像
             */
            viewHolder.pic= (ImageView) convertView.findViewById(R.id.babys_icon);
            /**
             * 亲子列表  成员姓名
             */
            viewHolder.name= (TextView) convertView.findViewById(R.id.babys_name);
            viewHolder.marks= (FrameLayout) convertView.findViewById(R.id.marks);
            viewHolder.select=(ImageView) convertView.findViewById(R.id.select_baby_iv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // The avatar is loaded on every bind, since a recycled row still shows the previous
        // child's picture; a default head image resource is passed along with the URL.
        MyGlide.getInstance().load(mContext,workCompletion_SC_2.get(position).getBabyUrl(),viewHolder.pic,R.mipmap.icon_defalt_head);
        /**
         * 设置名字
         */
        viewHolder.name.setText(workCompletion_SC_2.get(position).getStudentName());
        /**
         * 判断当前的孩子是否为已完成还是未完成
         */
        if(workCompletion_SC_2.get(position).getFinishedId().equals("0")){
            if("0".equals(workCompletion_SC_2.get(position).getFinishedId())){
                //孩子未完成作业变灰色
                viewHolder.select.setImageResource(R.mipmap.icon_ios_click_2x);
                // Alpha 0x66 of 0xFF gives about 40% black over the row.
                viewHolder.marks.setBackgroundColor(Color.parseColor("#66000000"));
                viewHolder.select.setVisibility(View.GONE);
            }else{
                viewHolder.select.setImageResource(R.mipmap.icon_ios_click_pre_2x);
                viewHolder.select.setVisibility(View.VISIBLE);
            }
        }else{
            // Both branches set the overlay, the image and the visibility, so a recycled row never
            // keeps the state of the child it showed before.
            viewHolder.marks.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.select.setImageResource(R.mipmap.icon_ios_click_pre_2x);
            viewHolder.select.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    /**
     * 定义一个内部类，便于使用Tag标记来绑定子项
     */
    class ViewHolder {
        /**
         * 亲子列表  成员头像
         */
        private ImageView pic;
        /**
         * 亲子列表  成员姓名
         */
        private TextView name;

        /**
         * marks is the overlay frame that is tinted for unfinished children; select is the check
         * mark image.
         */
        private FrameLayout marks;
        private ImageView select;
    }
}

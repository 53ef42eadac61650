/*
 * Adapter for the child picker. Each row shows a child's photo, name and a check mark chosen from
 * that child's ischecked() flag. Rows are recycled through a ViewHolder kept in the view tag, and
 * every field is rebound on each call so a reused row shows the current child. The adapter reads
 * the checked flag here but does not change it.
 */
package com.torlanex.ibabyforteacher.view.classesSpace;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.ClassStarListBaby_SC_2;

import java.util.List;

/**
 * 功能：班级之星的点击之后，选择孩子的界面
 */
public class GradeStarSelectotAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<ClassStarListBaby_SC_2> classStarListBaby_SC_2 = null;

	public GradeStarSelectotAdapter(Context mContext, List<ClassStarListBaby_SC_2> classStarListBaby_SC_2) {
		super();
		this.mContext = mContext;
		this.classStarListBaby_SC_2 = classStarListBaby_SC_2;

	}

	public static String selectId = null;
	
	@Override
	public int getCount() {
		return classStarListBaby_SC_2.size();
	}

	@Override
	public Object getItem(int position) {
		return classStarListBaby_SC_2.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
					
		// convertView is null only for a fresh row; in that case the child views are looked up
		// once and cached in the tag.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder=new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_grade_star_select_baby, null);
			viewHolder.pic=(ImageView)convertView.findViewById(R.id.babys_icon);
			viewHolder.name = (TextView) convertView.findViewById(R.id.babys_name);
			viewHolder.selectBaby = (ImageView) convertView.findViewById(R.id.select_baby_iv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		MyGlide.getInstance().load(mContext, classStarListBaby_SC_2.get(position).getPhotoUrl(), viewHolder.pic,
				R.mipmap.icon_defalt_head);
		
		viewHolder.name.setText(classStarListBaby_SC_2.get(position).getName());
		 // Both branches set the icon, so a recycled row never keeps the previous child's check
		 // state.
		 if(classStarListBaby_SC_2.get(position).ischecked()){
			 viewHolder.selectBaby.setImageResource(R.mipmap.icon_ios_click_pre_2x);
		 }else{
			 viewHolder.selectBaby.setImageResource(R.mipmap.icon_ios_click_2x);
		 }
		return convertView;
	}
	/**
	 * Holds the three child views found once for each inflated row.
	 */
	class ViewHolder{
		ImageView pic;
		TextView name;
		ImageView selectBaby;
	}

}

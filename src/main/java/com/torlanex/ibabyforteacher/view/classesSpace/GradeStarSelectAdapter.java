/*
 * Adapter listing chosen children that ends with one extra add cell. Each position before the last
 * shows a child's photo and name. The last position, one past the list, shows an add icon and the
 * label '添加' in a highlight color.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：点击选择班级之星的小孩的适配器
 */
public class GradeStarSelectAdapter extends BaseAdapter {
	
	private Context mContext=null;
	private List<ClassStarListBaby_SC_2> classStarListBaby_SC_2 = new ArrayList<>();
	
	public GradeStarSelectAdapter(Context mContext, List<ClassStarListBaby_SC_2> classStarListBaby_SC_2) {
		super();
		this.mContext = mContext;
		this.classStarListBaby_SC_2 = classStarListBaby_SC_2;
		
	}

	@Override
	public int getCount() {
		// One more than the list size, to make room for the trailing add cell; an empty list still
		// shows that cell.
		return classStarListBaby_SC_2.size() + 1;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row view is inflated for every position, and convertView is not reused.
		View view = View.inflate(mContext, R.layout.item_publish_grade_star, null);
		ImageView baby_icon = (ImageView) view.findViewById(R.id.baby_icon);
		TextView baby_name = (TextView) view.findViewById(R.id.baby_name);
		// Only the final position takes the add branch; every earlier position maps directly to a
		// list index.
		if (position != getCount() - 1) {
			MyGlide.getInstance().load(mContext,classStarListBaby_SC_2.get(position).getPhotoUrl(), baby_icon,
					R.mipmap.icon_defalt_head);
			baby_name.setText(classStarListBaby_SC_2.get(position).getName());
		} else {
			baby_icon.setImageResource(R.mipmap.icon_whiteadd_2x);
			baby_name.setText("添加");
			baby_name.setTextColor(mContext.getResources().getColor(R.color.teacher_select_baby));
		}

		return view;
	}

}

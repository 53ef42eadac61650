/*
 * Lists ClassPageInfo entries, each row showing the same fixed icon and the entry's class name,
 * using a layout id and child widget ids supplied by the caller.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;

import java.util.List;

/**
 * 班级名称适配器<br/>
 */
public class ClassNameAdapter extends BaseAdapter {
	private Context mContext;
	private List<ClassPageInfo> classPageInfo;
	private int mPics = R.mipmap.icon;
	private int mLinearLayoutId;
	/**
	 * Index 0 must name the ImageView and index 1 the TextView inside the given layout; an array
	 * of fewer than two ids fails on lookup.
	 */
	private int[] mChildWidget;

	public ClassNameAdapter(Context context, List<ClassPageInfo> classPageInfo,
							int linearLayoutId, int[] id) {
		mContext = context;
		this.classPageInfo =  classPageInfo;
		mLinearLayoutId = linearLayoutId;
		mChildWidget = id;
	}

	@Override
	public int getCount() {
		return classPageInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return classPageInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, which is why the
		// ViewHolder lint warning is suppressed.
		View view = View.inflate(mContext, mLinearLayoutId, null);

		ImageView pic = (ImageView) view.findViewById(mChildWidget[0]);
		TextView name = (TextView) view.findViewById(mChildWidget[1]);

		pic.setImageResource(mPics);
		name.setText(classPageInfo.get(position).getClassname());// 班级

		return view;
	}
}

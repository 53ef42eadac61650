/*
 * Fills a home-screen list or grid of fixed entries, where each position shows an icon from mPics,
 * a label from mNames and an optional red dot controlled by redPointData. The caller supplies the
 * row layout and the three view ids to look up, in the order icon, label and red dot. A new row is
 * built for every position.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 首页数据适配器
 */
public class MyBabyAdapter extends BaseAdapter {

    /**
     * mPics, and redPointData when it is non-empty, must have at least as many entries as mNames,
     * because getView indexes all of them by the same position.
     */
    private String[] mNames;
    private int[] mPics;
    private Context mContext;
    private int mLinearLayoutId;
    /**
     * Fixed order: index 0 is the icon ImageView, 1 the label TextView, 2 the red-dot ImageView.
     */
    private int[] mChildWidget;
    private List<String> redPointData;
    /**
     * mLinearLayoutId为item对应布局文件
     * mChildWidget为布局文件相对应ImageView、TextView的编号
     *
     * @param context        上下文对象
     * @param mNames         数据名称
     * @param mPics          数据图片
     * @param mLinearLayoutId view的布局
     * @param mChildWidget    view中子控件的集合
     * @param redPointData    数据红点
     */
    public MyBabyAdapter(Context context, String[] mNames, int[] mPics, int mLinearLayoutId, int[] mChildWidget, List<String> redPointData) {
        mContext = context;
        this.mNames = mNames;
        this.mPics = mPics;
        this.mLinearLayoutId = mLinearLayoutId;
        this.mChildWidget = mChildWidget;
        this.redPointData=redPointData;
    }

    @Override
    public int getCount() {
        return mNames.length;
    }

    @Override
    public Object getItem(int position) {
        return mNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new row is inflated on every call.
        final View view = View.inflate(mContext, mLinearLayoutId, null);
        ImageView pic = (ImageView) view.findViewById(mChildWidget[0]);
        TextView name = (TextView) view.findViewById(mChildWidget[1]);
        ImageView img_red = (ImageView) view.findViewById(mChildWidget[2]);
        pic.setImageResource(mPics[position]);
        name.setText(mNames[position]);
        // With a null or empty list, the red dot keeps the visibility set in the layout.
        if(redPointData!=null&&redPointData.size()>0){
            // Only the exact string "1" shows the dot; for example "1" makes it VISIBLE, while "0"
            // or "" makes it GONE.
            if(!TextUtils.isEmpty(redPointData.get(position))&&redPointData.get(position).equals("1")){
                img_red.setVisibility(View.VISIBLE);
            }else{
                img_red.setVisibility(View.GONE);
            }
        }
        return view;
    }
}

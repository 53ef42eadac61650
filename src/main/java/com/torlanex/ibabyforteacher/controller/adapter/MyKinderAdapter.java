/*
 * Builds the kindergarten-information menu from parallel name and icon arrays and inflates a new
 * row for each position. The entry at position 3 depends on enrollStatus. When the status is "0",
 * that entry is drawn in grey with a grey icon and its row is made unfocusable; otherwise it looks
 * like every other entry.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;

/**
 * 园所信息列表数据适配器
 */
public class MyKinderAdapter extends BaseAdapter {

    private String[] mNames;
    private int[] mPics;
    private Context mContext;
    private int mLinearLayoutId;
    private int[] mChildWidget;
    /**
     * Read only when binding position 3.
     */
    private String enrollStatus;
    /**
     * mLinearLayoutId为item对应布局文件
     * mChildWidget为布局文件相对应ImageView、TextView的编号
     *
     * @param context        上下文对象
     * @param mNames         数据名称
     * @param mPics          数据图片
     * @param mLinearLayoutId view的布局
     * @param mChildWidget    view中子控件的集合
     * @param enrollStatus    招生简章状态
     */
    public MyKinderAdapter(Context context, String[] mNames, int[] mPics, int mLinearLayoutId, int[] mChildWidget,String enrollStatus) {
        mContext = context;
        this.mNames = mNames;
        this.mPics = mPics;
        this.mLinearLayoutId = mLinearLayoutId;
        this.mChildWidget = mChildWidget;
        this.enrollStatus=enrollStatus;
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
        // convertView is not reused, so a fresh row is inflated and styled from the layout
        // defaults on each call.
        View view = View.inflate(mContext, mLinearLayoutId, null);
        ImageView pic = (ImageView) view.findViewById(mChildWidget[0]);
        TextView name = (TextView) view.findViewById(mChildWidget[1]);
        // Position 3, the fourth entry, is the enrollment-brochure item, so that entry must sit at
        // index 3 in both mNames and mPics.
        if(position==3){//招生简章
            // Only "0" greys the entry; any other value, or none, shows it normally.
            if("0".equals(enrollStatus)){//灰
                // Clears focusability and applies the grey icon and grey text color; mPics[3] is
                // not used in this branch.
                view.setFocusable(false);
                pic.setImageResource(R.mipmap.icon_zsjzs_gray);
                name.setText(mNames[position]);
                name.setTextColor(mContext.getResources().getColor(R.color.gray));
            }else{
                pic.setImageResource(mPics[position]);
                name.setText(mNames[position]);
            }
        }else{
            pic.setImageResource(mPics[position]);
            name.setText(mNames[position]);
        }
        return view;
    }
}

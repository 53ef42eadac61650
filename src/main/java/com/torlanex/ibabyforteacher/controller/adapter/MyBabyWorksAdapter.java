/*
 * Shows a list of works, each with a name and a picture loaded by URL through MyGlide, using
 * icon_defalt_head as the default image. The number of rows comes from mNames, and mPics is read
 * at the same position. Rows are recycled, and a ViewHolder stored as the view's tag caches the
 * picture and name views so they are looked up only once.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;

import java.util.List;

/**
 * 作品数据适配器
 */
public class MyBabyWorksAdapter extends BaseAdapter {

    /**
     * Sets the row count; mPics must be at least this long whenever it is non-empty, since both
     * are read at the same position.
     */
    private List<String> mNames;
    private List<String> mPics;
    private Context mContext;
    private int mLinearLayoutId;
    /**
     * Index 0 is the picture ImageView and index 1 the name TextView.
     */
    private int[] mChildWidget;
    /**
     * mLinearLayoutId为item对应布局文件
     * mChildWidget为布局文件相对应ImageView、TextView的编号
     *
     * @param context        上下文对象
     * @param mNames         数据名称
     * @param mPics          数据图片
     * @param mLinearLayoutId view的布局
     * @param mChildWidget    view中子控件的集合
     */
    public MyBabyWorksAdapter(Context context, List<String> mNames, List<String> mPics, int mLinearLayoutId, int[] mChildWidget) {
        mContext = context;
        this.mNames = mNames;
        this.mPics = mPics;
        this.mLinearLayoutId = mLinearLayoutId;
        this.mChildWidget = mChildWidget;
    }

    @Override
    public int getCount() {
        return mNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On first use the two views are found and cached in the tag; a recycled row takes them
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, mLinearLayoutId, null);
            viewHolder.pic = (ImageView) convertView.findViewById(mChildWidget[0]);
            viewHolder.name = (TextView) convertView.findViewById(mChildWidget[1]);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        if(mNames.size()>0){
            viewHolder.name.setText(mNames.get(position));
        }
        // When mPics is empty no load is made, so the ImageView keeps whatever it showed before.
        if(mPics.size()>0){
            // Passes the URL, the target view and icon_defalt_head as the default resource to
            // MyGlide.
            MyGlide.getInstance().load(mContext,mPics.get(position),viewHolder.pic,R.mipmap.icon_defalt_head);
        }
        return convertView;
    }

    /**
     * Per-row cache of the two child views, kept in the row's tag.
     */
    class ViewHolder{
        ImageView pic;
        TextView name;
    }
}

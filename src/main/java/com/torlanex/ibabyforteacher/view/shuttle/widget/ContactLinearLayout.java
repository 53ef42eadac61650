/*
 * A vertical LinearLayout that builds one inflated row per ParentInfo_SC contact, each showing the
 * name and the role in full-width brackets. setData stores the list and rebuilds every child view
 * from scratch. A tap on a row reports its index to the single OnItemClickListener, if one is set.
 * The click handler reads the listener at tap time, so the listener may be set before or after
 * setData.
 */
package com.torlanex.ibabyforteacher.view.shuttle.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.shuttle.response.ParentInfo_SC;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择代接人的线性布局
 */

public class ContactLinearLayout extends LinearLayout {

    /**
     * Holds the list passed to setData, never a copy. Once setData has run it is never null, but
     * it is null before the first call.
     */
    private List<ParentInfo_SC> mDatas;
    private LayoutInflater layoutInflater;
    /**
     * May be null; taps are then ignored.
     */
    private OnItemClickListener onItemClick;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public OnItemClickListener getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public List<ParentInfo_SC> getmDatas() {
        return mDatas;
    }

    public void setData(List<ParentInfo_SC> datas){
        // A null list becomes an empty one, so the rebuild below clears all rows and adds none.
        this.mDatas = null == datas ? new ArrayList<ParentInfo_SC>() : datas;
        notifyDataSetChange();
    }

    public ContactLinearLayout(Context context) {
        super(context);
        // Each constructor forces vertical orientation, so rows stack whatever the XML attributes
        // say.
        setOrientation(VERTICAL);
    }

    public ContactLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ContactLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds every child: it removes all existing rows, then adds one row per item in list
     * order, so the child index equals the data index.
     */
    private void notifyDataSetChange() {
        this.removeAllViews();
        if(null == mDatas || mDatas.size() == 0){
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int count = mDatas.size();
        final int finalCount = count;
        for (int i = 0; i < finalCount; i++) {
            // The loop index is copied into a final local so that each click listener keeps its
            // own position.
            final int index = i;
            View view = getView(index);
            if(null == view){
                throw new NullPointerException("view item layout is null, please check getView()...");
            }
            //添加点击事件
            if(null != view){
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != onItemClick){
                            onItemClick.onItemClick(index);
                        }
                    }
                });
            }
            // The row is inflated with no parent, so these match-parent width and wrap-content
            // height params, given here, are the ones it gets.
            this.addView(view, index, layoutParams);
        }
    }

    private View getView(int index){
        if(null == layoutInflater){
            layoutInflater = LayoutInflater.from(getContext());
        }
        // The layout is inflated again for every item, and no rows are reused between rebuilds.
        View view = layoutInflater.inflate(R.layout.item_call, null, false);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvType = (TextView) view.findViewById(R.id.tv_type);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_call);
        // Every row except the last keeps the ll_call background from its layout. With 3 contacts,
        // rows 0 and 1 keep it and row 2 is cleared. A single row is also the last one, so it is
        // cleared too.
        if (mDatas.size() == 1) {
            linearLayout.setBackgroundResource(0);
        }
        if (index == mDatas.size() - 1) {
            linearLayout.setBackgroundResource(0);
        }
        ParentInfo_SC bean = mDatas.get(index);
        tvName.setText(bean.getName());
        // For example, role name "爸爸" shows as "（爸爸）".
        tvType.setText("（"+bean.getRoleName()+"）");
        return view;
    }

}

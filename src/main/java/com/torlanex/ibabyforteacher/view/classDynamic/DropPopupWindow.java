/*
 * A full-screen popup that lists ClassDynamicType entries in a RecyclerView. It reports which
 * position was tapped through OnItemClickListener, then closes. The constructor inflates and wires
 * the content before applying the window settings. setDatas swaps the list shown by the adapter.
 * On API 24 and up, showAsDropDown limits the height to the space below the anchor.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.classDynamic.adapter.DropPopAdapter;
import com.torlanex.ibabyforteacher.view.classDynamic.helper.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DropPopupWindow extends PopupWindow {
    private View mPopView;
    private OnItemClickListener mListener;
    private DropPopAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mView;

    /**
     * Starts empty and backs the adapter until setDatas replaces the data through setNewData.
     */
    private List<ClassDynamicType> lists = new ArrayList<>();
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public DropPopupWindow(Context context) {
        super(context);
        init(context);
        // init must run first, because setPopupWindow installs mPopView as the content view.
        setPopupWindow();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.layout_drop_popup, null);
        mRecyclerView = (RecyclerView) mPopView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, R.drawable.line_divider));
        mView = mPopView.findViewById(R.id.view);
        // Tapping the view with id "view" closes the popup without reporting a selection.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mAdapter = new DropPopAdapter(R.layout.item_drop_popup, lists);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the adapter position, so it indexes the list most recently passed to
                // setDatas. The popup closes after the callback.
                mListener.onItemClick(position);
                dismiss();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * 设置mPopupWindow属性
     */
    private void setPopupWindow() {
        this.setContentView(mPopView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes input focus from the window beneath it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#60000000"));
        this.setBackgroundDrawable(dw);

        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isClose = false;
                // Only ACTION_OUTSIDE touches dismiss the popup and are consumed. All other events
                // return false and pass on.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    isClose = true;
                }
                return isClose;
            }
        });
    }

    public void setDatas(List<ClassDynamicType> references){
        mAdapter.setNewData(references);
    }

    @Override
    public void showAsDropDown(View anchor) {
        //设置弹窗高度
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(anchor);
    }
}

/*
 * Lists teachers as selectable rows with a round avatar, a name and a selected or unselected icon
 * taken from each item's checked flag. The adapter keeps the caller's list, so flipping a flag and
 * notifying the adapter redraws that row. Taps go to the inherited listener with the row's
 * position at tap time.
 */
package com.torlanex.ibabyforteacher.view.monitor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.AddTeacherList_SC_2;

import java.util.List;

public class AddTeacherAdapter extends BaseRecyclerViewAdapter {
    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    private List<AddTeacherList_SC_2> addTeacherList_sc_2s;

    public AddTeacherAdapter(Activity activity, List<AddTeacherList_SC_2> addTeacherList_sc_2s) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(mActivity);
        this.addTeacherList_sc_2s = addTeacherList_sc_2s;
    }

    @Override
    public Object getItem(int position) {
        return addTeacherList_sc_2s.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddTeacherViewHolder(mLayoutInflater.inflate(R.layout.item_add_teacher_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAddTeacherViewHolder((AddTeacherViewHolder) holder, position);
    }

    /**
     * The position passed to the listener is read through getLayoutPosition() on each tap, so it
     * matches the row's current place even after items move.
     */
    private void bindAddTeacherViewHolder(final AddTeacherViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRvItemClickListener != null) {
                    mOnRvItemClickListener.onRvItemClick(v, holder.getLayoutPosition());
                }
            }
        });

        AddTeacherList_SC_2 info = addTeacherList_sc_2s.get(position);
        holder.mName.setText(info.getTeacherName());
        MyGlide.getInstance().load(mActivity, info.getPhoto(), holder.mHeadImg, R.mipmap.pic_default);
        // Each branch sets the icon, so a recycled holder never shows a previous teacher's
        // selection state.
        if (info.isChecked()) {
            holder.mCheckbox.setBackgroundResource(R.mipmap.selected);
        } else {
            holder.mCheckbox.setBackgroundResource(R.mipmap.no_select);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return (addTeacherList_sc_2s == null) ? 0 : addTeacherList_sc_2s.size();
    }
}

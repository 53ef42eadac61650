/*
 * Fills a RecyclerView with teachers from the given list, showing each one's name, an avatar
 * loaded through Glide and a checkbox image drawn from the entry's checked flag. Row clicks go to
 * mOnRvItemClickListener inherited from BaseRecyclerViewAdapter, with the row position. Toggling
 * the flag and refreshing are left to that listener, and a null list counts as empty.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.AddTeacherList_SC_2;
import com.torlanex.ibabyforteacher.view.monitor.adapter.BaseRecyclerViewAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SelectTeacherAdapter extends BaseRecyclerViewAdapter {

    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    private List<AddTeacherList_SC_2> addTeacherList_sc_2s;

    /**
     * The list is kept by reference, so the caller's later changes show up after a notify call.
     */
    public SelectTeacherAdapter(Activity activity, List<AddTeacherList_SC_2> addTeacherList_sc_2s) {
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
        return new SelectTeacherViewHolder(mLayoutInflater.inflate(R.layout.item_select_teacher_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSelectTeacherViewHolder((SelectTeacherViewHolder) holder, position);
    }

    private void bindSelectTeacherViewHolder(final SelectTeacherViewHolder holder, int position) {
        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRvItemClickListener != null)
                    mOnRvItemClickListener.onRvItemClick(v, holder.getLayoutPosition());
            }
        });

        final AddTeacherList_SC_2 info = addTeacherList_sc_2s.get(position);
        holder.mName.setText(info.getTeacherName());
        // Center-crops the photo, then rounds all four corners by the zpx8dp dimension in pixels
        // with no margin, fading in over the placeholder logo.
        Glide.with(mActivity).load(info.getPhotoUrl()).bitmapTransform(
                new CenterCrop(mActivity),
                new RoundedCornersTransformation(mActivity, mActivity.getResources().getDimensionPixelSize(R.dimen.zpx8dp), 0, RoundedCornersTransformation.CornerType.ALL
                )).crossFade().placeholder(R.mipmap.icon_share_logo).into(holder.mHeadImg);
        // Both branches set the image, so a recycled holder never keeps the previous teacher's
        // checkbox state.
        if (info.isChecked()){
            holder.mCheckbox.setBackgroundResource(R.mipmap.select_02);
        }else {
            holder.mCheckbox.setBackgroundResource(R.mipmap.select_01);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows instead of throwing.
        return addTeacherList_sc_2s == null ? 0 : addTeacherList_sc_2s.size();
    }
}

/*
 * Shows a list of image URLs, one NoticeDetailsImageHolder per image. Each image is loaded through
 * MyGlide with a default placeholder. A tap is forwarded, with the holder's current layout
 * position, to mOnRvItemClickListener from the monitor BaseRecyclerViewAdapter.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;

import java.util.List;

public class NoticeImagesAdapter extends com.torlanex.ibabyforteacher.view.monitor.adapter.BaseRecyclerViewAdapter {

    private Activity mActivity;
    private List<String> images;
    private LayoutInflater mLayoutInflater;

    public NoticeImagesAdapter(Activity activity) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    /**
     * Makes no notify call, so the caller must refresh the adapter after replacing the list.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeDetailsImageHolder(mLayoutInflater.inflate(R.layout.item_image_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NoticeDetailsImageHolder) holder, position);
    }

    private void bindViewHolder(final NoticeDetailsImageHolder holder, int position) {
        // 设置点击事件
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRvItemClickListener != null) {
                    // The layout position is read when the tap happens, so it stays correct after
                    // items move.
                    mOnRvItemClickListener.onRvItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        String info = images.get(position);
        // The URL is also stored on the image view's url field, alongside the load below.
        holder.mImage.url = info;

        MyGlide.getInstance().load(mActivity, info, holder.mImage, R.mipmap.pic_default);
    }

    @Override
    public int getItemCount() {
        // Reports 0 while setImages has not been called.
        return images == null ? 0 : images.size();
    }
}

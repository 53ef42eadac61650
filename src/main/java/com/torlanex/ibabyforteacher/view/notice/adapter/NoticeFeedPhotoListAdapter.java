/*
 * Fills a grid of image URLs for one notice row and records each image's original pixel size, so a
 * tap can report it. Each bind starts two Glide requests. The first draws a cropped thumbnail of
 * size_notice_img_small into the cell. The second, through ImageHelper, delivers
 * BitmapFactory.Options and writes outWidth/outHeight into mImageSize at the holder's position. A
 * tap sends the position, the view and that Point to OnFeedPhotoClickListener; the Point reads
 * (0,0) until the size request has finished.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.notice.custom.ImageHelper;

import java.util.List;

/**
 * 通知图片列表适配器
 *
 */
public class NoticeFeedPhotoListAdapter extends BaseRecyclerViewAdapter<NoticeFeedPhotoViewHolder> {

    private List<String> mImages;
    private Activity mActivity;
    private OnFeedPhotoClickListener mOnFeedPhotoClickListener;
    /**
     * Holds one Point per image, created up front so the size callback and the click handler can
     * index it without null checks. Its length is fixed at construction, so the images list must
     * not grow afterwards.
     */
    private Point[] mImageSize;

    /**
     * 构造函数
     *
     * @param images 照片列表
     */
    public NoticeFeedPhotoListAdapter(List<String> images, Activity activity, OnFeedPhotoClickListener listener) {
        mImages = images;
        mActivity = activity;
        mOnFeedPhotoClickListener = listener;
        // images must be non-null here, even though getItemCount accepts null.
        mImageSize = new Point[images.size()];
        for (int i = 0; i < mImageSize.length; i++) {
            mImageSize[i] = new Point();
        }
    }

    @Override
    public String getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public NoticeFeedPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NoticeFeedPhotoViewHolder viewHolder = new NoticeFeedPhotoViewHolder(parent);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final NoticeFeedPhotoViewHolder holder, final int position) {
        Glide.with(mActivity)
                .load(getItem(position))
                .asBitmap()
                .override(mActivity.getResources().getDimensionPixelSize(R.dimen.size_notice_img_small),
                        mActivity.getResources().getDimensionPixelSize(R.dimen.size_notice_img_small))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.pic_default)
                .into(holder.mIvNoticeFeedPhoto);
        ImageHelper.createSizeRequestBuilder(mActivity)
                .load(Uri.parse(getItem(position)))
                .into(new SimpleTarget<BitmapFactory.Options>() {
                          @Override
                          public void onResourceReady(BitmapFactory.Options resource, GlideAnimation<? super BitmapFactory.Options> glideAnimation) {
                              // getLayoutPosition returns -1 (RecyclerView.NO_POSITION) when the
                              // holder is not laid out. In that case the size is dropped instead
                              // of indexing the array with -1.
                              if (holder.getLayoutPosition() >= 0) {
                                  mImageSize[holder.getLayoutPosition()].set(resource.outWidth, resource.outHeight);
                              }
                          }
                      }
                );
        holder.mIvNoticeFeedPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFeedPhotoClickListener != null) {
                    // The position is read when the tap happens, not when the view is bound, so it
                    // matches the cell's current place and its size slot.
                    mOnFeedPhotoClickListener.onFeedPhotoClick(
                            holder.getLayoutPosition(), holder.mIvNoticeFeedPhoto, mImageSize[holder.getLayoutPosition()]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImages == null ? 0 : mImages.size();
    }

    public interface OnFeedPhotoClickListener {
        void onFeedPhotoClick(int position, ImageView imageView, Point window);
    }

}

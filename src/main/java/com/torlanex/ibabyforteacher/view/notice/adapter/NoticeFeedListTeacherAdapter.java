/*
 * Binds notice items into RecyclerView rows. Each row shows a title, the content, a type icon, a
 * formatted time, a status line and either one photo or a nested grid of photos. setList supplies
 * the items and redraws every row. The int passed to setTabType decides how the status line is
 * filled, so set it before the rows are bound. Taps on the status text, the single photo and the
 * grid photos all go to the one OnFeedActionListener given to setActionListener; grid taps pass
 * through FeedPhotoClickListener on the way.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeCenterList_SC_2;
import com.torlanex.ibabyforteacher.view.monitor.custom.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NoticeFeedListTeacherAdapter extends BaseRecyclerViewAdapter<BaseRecyclerViewHolder> {
    private Activity mActivity;
    private Fragment mFragment;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the caller's list itself, not a copy. It stays null until setList is called, and
     * getItemCount reports 0 while it is null.
     */
    private List<NoticeCenterList_SC_2> noticeCenterList_sc_2s;
    /**
     * Defaults to 0. With 0, neither branch of the tab switch in bindNoticeFeedViewHolder runs, so
     * the class, status and arrow views keep whatever they showed before.
     */
    private int tabType;
    private OnFeedActionListener mActionListener;

    public NoticeFeedListTeacherAdapter(Activity activity) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(mActivity);
    }

    public void setList(List<NoticeCenterList_SC_2> noticeCenterList_sc_2s) {
        // notifyDataSetChanged rebinds every visible row, so a new list or a changed list shows at
        // once.
        this.noticeCenterList_sc_2s = noticeCenterList_sc_2s;
        notifyDataSetChanged();
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int type) {
        // Triggers no redraw. Rows already on screen keep the old status layout until they are
        // bound again.
        this.tabType = type;
    }

    public void setActionListener(OnFeedActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public Object getItem(int position) {
        return noticeCenterList_sc_2s.get(position);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NoticeFeedViewHolder holder = new NoticeFeedViewHolder(mLayoutInflater.inflate(R.layout.view_item_notice_feed_list, parent, false));
        // The decoration is added once, when the holder is created. If it were added in onBind,
        // each rebind of a recycled holder would stack another 10-unit spacing.
        holder.mListFeedPhoto.addItemDecoration(new SpacesItemDecoration(10));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        // The cast always holds, because onCreateViewHolder creates only NoticeFeedViewHolder
        // instances.
        bindNoticeFeedViewHolder((NoticeFeedViewHolder) holder, position);
    }

    private void bindNoticeFeedViewHolder(final NoticeFeedViewHolder holder, final int position) {
        NoticeCenterList_SC_2 noticeCenterList_sc_2 = noticeCenterList_sc_2s.get(position);

        holder.mItemTitle.setText(noticeCenterList_sc_2.getTitle());
        holder.mItemContent.setText(noticeCenterList_sc_2.getContent());

        // Tab 1 shows the class name and a status taken from checkStatus. Tab 2 hides the class
        // and shows only the unread count. Either way the type icon is made visible.
        switch (tabType) {
            case 1:
                holder.mIvNoticeType.setVisibility(View.VISIBLE);
                holder.mItemClass.setText(noticeCenterList_sc_2.getClassName());
                // checkStatus arrives as a String and is parsed here. A non-numeric value throws
                // NumberFormatException out of the bind. Values 1, 2 and 3 each have a branch; any
                // other value leaves the status text, colour and arrow as they were.
                switch (Integer.parseInt(noticeCenterList_sc_2.getCheckStatus())) {
                    case 1:
                        // The unread count picks the label. For example, 0 gives the all-read
                        // text, and 3 gives "3" followed by the not-read suffix.
                        if (noticeCenterList_sc_2.getUnReadCount() == 0) {
                            holder.mItemStatus.setText("全部已读");
                        } else {
                            holder.mItemStatus.setText(noticeCenterList_sc_2.getUnReadCount() + "人未读");
                        }
                        holder.mItemStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.font_color_4));
                        holder.mItemArrow.setVisibility(View.VISIBLE);
                        // A new listener is set on every bind. It captures this bind's position,
                        // which is the value later passed to onReadNumberClick.
                        holder.mItemStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mActionListener != null) {
                                    mActionListener.onReadNumberClick(position);
                                }
                            }
                        });
                        break;
                    case 2:
                        holder.mItemStatus.setText("审核不通过");
                        holder.mItemStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
                        holder.mItemArrow.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.mItemStatus.setText("待审核");
                        holder.mItemStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.yellow));
                        holder.mItemArrow.setVisibility(View.GONE);
                        break;
                }
                break;
            case 2:
                holder.mIvNoticeType.setVisibility(View.VISIBLE);
                holder.mItemClass.setVisibility(View.GONE);
                if (noticeCenterList_sc_2.getUnReadCount() == 0) {
                    holder.mItemStatus.setText("全部已读");
                } else {
                    holder.mItemStatus.setText(noticeCenterList_sc_2.getUnReadCount() + "人未读");
                }
                holder.mItemStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mActionListener != null) {
                            mActionListener.onReadNumberClick(position);
                        }
                    }
                });
                break;
        }
        // Types 0, 1 and 2 each pick a mipmap. Any other type keeps the background the recycled
        // view already had.
        switch (noticeCenterList_sc_2.getType()) {
            case 0:
                holder.mIvNoticeType.setBackgroundResource(R.mipmap.park);
                break;
            case 1:
                holder.mIvNoticeType.setBackgroundResource(R.mipmap.parktihing);
                break;
            case 2:
                holder.mIvNoticeType.setBackgroundResource(R.mipmap.type_class);
                break;
        }

        // A date of 0 counts as "no date", and the time text is then left unchanged.
        if (noticeCenterList_sc_2.getDate() != 0) {
            // The timestamp is first turned into a full date-time string so that
            // MyDateUtils.formatDateTime can return a relative label. If that label is today or
            // yesterday (both end in a space), only HH:mm is appended. Any other label falls back
            // to the yyyy/MM/dd HH:mm format.
            String data_str = MyUtils.setTransformTime(noticeCenterList_sc_2.getDate(),
                    "yyyy-MM-dd HH:mm:ss");
            String time = MyDateUtils.formatDateTime(data_str);
            if ("今天 ".equals(time) || "昨天 ".equals(time)) {
                holder.mItemTime.setText(time + MyUtils.setTransformTime(noticeCenterList_sc_2.getDate(), "HH:mm"));
            } else {
                holder.mItemTime.setText(MyUtils.setTransformTime(noticeCenterList_sc_2.getDate(), "yyyy/MM/dd HH:mm"));
            }
        }

        // The cast succeeds only if getImgArr returns an ArrayList at runtime; any other List
        // throws ClassCastException.
        final ArrayList<String> images = (ArrayList<String>) noticeCenterList_sc_2.getImgArr();
        // Both photo views are hidden first, so a recycled row for an item with no images does not
        // keep the previous item's photos.
        holder.mListFeedPhoto.setVisibility(View.GONE);
        holder.mIvSinglePhoto.setVisibility(View.GONE);
        if (images != null && images.size() > 0) {
            int size = images.size();
            // Two or more images use the grid. 2 or 4 images get 2 columns, laid out as 2x1 or
            // 2x2. Every other count gets 3 columns; 5 images, for example, fill a row of 3 and
            // then a row of 2.
            if (size > 1) {
                holder.mListFeedPhoto.setVisibility(View.VISIBLE);
                int spanCount = 3;
                if (size == 2 || size == 4) {
                    spanCount = 2;
                }
                holder.mListFeedPhoto.setLayoutManager(new GridLayoutManager(mActivity, spanCount));
                // A new adapter is built on every bind. Its click listener holds this row's layout
                // position and image list, so a grid tap reports both the row and the photo.
                holder.mListFeedPhoto.setAdapter(
                        new NoticeFeedPhotoListAdapter(images, mActivity,
                                new FeedPhotoClickListener(holder.getLayoutPosition(), images)));
                holder.mListFeedPhoto.setHasFixedSize(false);
            } else {
                holder.mIvSinglePhoto.setVisibility(View.VISIBLE);
                Glide.with(mActivity)
                        .load(images.get(0))
                        .animate(R.anim.fade_in)
                        .placeholder(R.mipmap.pic_default)
                        .fitCenter()
                        .into(holder.mIvSinglePhoto);
                // The single photo always reports index 0 within images.
                holder.mIvSinglePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This Point stays at (0,0). Grid photos instead pass the source size
                        // measured in NoticeFeedPhotoListAdapter.
                        Point size = new Point();
                        mActionListener.onFeedPhotoItemClick(holder.getLayoutPosition(), images, 0, holder.mIvSinglePhoto, size);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return noticeCenterList_sc_2s == null ? 0 : noticeCenterList_sc_2s.size();
    }

    /**
     * Adapts a grid photo tap into OnFeedActionListener.onFeedPhotoItemClick. It adds the feed row
     * position and image list that were captured when the grid adapter was built.
     */
    private class FeedPhotoClickListener implements NoticeFeedPhotoListAdapter.OnFeedPhotoClickListener {

        private int mFeedPosition;
        private ArrayList<String> mImageList;

        FeedPhotoClickListener(int feedPosition, ArrayList<String> imageList) {
            mFeedPosition = feedPosition;
            mImageList = imageList;
        }

        @Override
        public void onFeedPhotoClick(int position, ImageView view, Point window) {
            mActionListener.onFeedPhotoItemClick(mFeedPosition, mImageList, position, view, window);
        }
    }

    /**
     * Receives a row's photo taps and status taps. For a photo tap, window is the image's decoded
     * pixel size for grid photos, or (0,0) for the single photo; photoPosition is the index within
     * images.
     */
    public interface OnFeedActionListener {
        void onFeedPhotoItemClick(int feedPosition, ArrayList<String> images,
                                  int photoPosition, ImageView imageView, Point window);

        void onReadNumberClick(int position);
    }

}

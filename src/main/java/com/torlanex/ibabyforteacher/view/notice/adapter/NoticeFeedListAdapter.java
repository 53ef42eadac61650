/*
 * Feeds a RecyclerView of notice cards. Each card shows an emoji-rendered title and content, a
 * type icon, an optional class name, a read or review status, a time, and either a photo grid or
 * one photo. One load-more state, shared by all binds, decides whether the last card shows a
 * footer with a progress view or a retry view. The status area depends on whether the current user
 * holds authority "70" and on the tab type set by the caller. Card taps go to the base click
 * listener; retry, photo and read-count taps go to the OnFeedActionListener.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeCenterList_SC_2;
import com.torlanex.ibabyforteacher.view.myView.BlankRecyclerView;
import com.torlanex.ibabyforteacher.view.notice.custom.ListLoadMoreState;
import com.torlanex.ibabyforteacher.view.notice.custom.StatefulLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :多块信息Adapter
 */
public class NoticeFeedListAdapter
		extends BaseRecyclerViewAdapter<BaseRecyclerViewHolder>
		implements ListLoadMoreState {
	private Activity mActivity;
	private LayoutInflater mLayoutInflater;
	/**
	 * Receives retry, photo and read-count taps from bound cards; it is set through
	 * setActionListener.
	 */
	private OnFeedActionListener mActionListener;//监听
	// 0 空闲，1 加载中，2 加载失败，3 禁用加载更多
	private int mLoadMoreState = 0;//默认空闲
	/**
	 * The caller's list as passed to setList, not a copy; it is null until then, and getItemCount
	 * treats that as zero items.
	 */
	private List<NoticeCenterList_SC_2> noticeCenterList_sc_2s;

	/**
	 * Replaces the whole list and redraws every card; there is no per-item change notification.
	 */
	public void setList(List<NoticeCenterList_SC_2> list) {
		this.noticeCenterList_sc_2s = list;
		notifyDataSetChanged();
	}


	public int getTabType() {
		return tabType;
	}

	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

	/**
	 * Chooses the status branch in bindNoticeFeedViewHolder: only 1 and 2 have branches, and any
	 * other value skips the status code entirely.
	 */
	private int tabType;//tab_type 1 收信箱2 发信箱

	public NoticeFeedListAdapter(Activity activity) {
		mActivity = activity;
		mLayoutInflater = LayoutInflater.from(mActivity);
	}

	/**
	 * 设置用户操作监听器
	 */
	public void setActionListener(OnFeedActionListener actionListener) {
		mActionListener = actionListener;
	}

	private Fragment mFragment;

	/**
	 * 设置LoadMore是否可用，即是否自动加载更多
	 *
	 * @param enable true为可用，false为禁用
	 */
	public void setLoadMoreEnable(boolean enable) {
		// needUpdate limits redraws to real state changes, so enabling when already enabled or
		// disabling when already at 3 does nothing.
		boolean needUpdate = false;

		if (enable) {
			if (mLoadMoreState == 3) { // 当前状态为禁用，则重置状态，并更新显示
				mLoadMoreState = 0;

				needUpdate = true;
			}
		} else {
			if (mLoadMoreState != 3) { // 当前状态为允许自动加载更多，则需更新界面，显示禁用状态
				mLoadMoreState = 3;

				needUpdate = true;
			}
		}

		if (needUpdate) {
			notifyDataSetChanged();
		}
	}

	/**
	 * False while loading, after a failure and while disabled.
	 */
	public boolean isIdle() {
		return mLoadMoreState == 0;
	}

	/**
	 * 设置LoadMore状态为加载中
	 */
	public void loadingMore() {
		// Ignored while disabled (3), so the disabled state survives. Each of these setters
		// redraws the whole list so the footer on the last card is rebound with the new state.
		if (mLoadMoreState != 3) {
			mLoadMoreState = 1;

			notifyDataSetChanged();
		}
	}

	/**
	 * 设置LoadMore状态为加载失败
	 */
	public void loadFail() {
		// State 2 makes the last card's footer show its empty view as a retry button.
		if (mLoadMoreState != 3) {
			mLoadMoreState = 2;

			notifyDataSetChanged();
		}
	}

	/**
	 * 设置LoadMore状态为加载完成
	 */
	public void loadCompleted() {
		// Back to idle, which hides the footer on the next bind.
		if (mLoadMoreState != 3) {
			mLoadMoreState = 0;

			notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int position) {
		return noticeCenterList_sc_2s.get(position);
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every row uses the same layout and viewType is never consulted, so the load-more footer
		// lives inside the last card rather than as a row of its own.
		return new NoticeFeedViewHolder(mLayoutInflater.inflate(R.layout.view_item_notice_feed_list, parent,false));
	}

	@Override
	public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
		bindNoticeFeedViewHolder((NoticeFeedViewHolder) holder, position);
	}

	private void bindNoticeFeedViewHolder(final NoticeFeedViewHolder holder, final int position) {
		final NoticeCenterList_SC_2 noticeCenterList_sc_2 = noticeCenterList_sc_2s.get(position);
		// The footer shows only on the last card, only when the list holds at least 10 items, and
		// only while loading (1) or failed (2). For example, with 12 items in state 2, position 11
		// shows the retry view and positions 0–10 hide it; with 8 items no footer appears in any
		// state.
		int feedItemCount = getItemCount();
		// 最后一项，且加载中或加载失败
		if (position == feedItemCount - 1 && feedItemCount >= 10
				&& (mLoadMoreState == 1 || mLoadMoreState == 2)) {
			// The stub inflates once; the inflated layout is kept in the holder so later binds of
			// the same holder reuse it instead of inflating again.
			if (holder.mViewLoadMore == null) {
				holder.mViewLoadMore = (StatefulLayout) holder.mStubLoadMore.inflate();
			}

			holder.mViewLoadMore.setVisibility(View.VISIBLE);

			if (mLoadMoreState == 1) {
				holder.mViewLoadMore.showProgressView();
			} else {
				holder.mViewLoadMore.showEmptyView();
				// The retry view is the layout's empty view; tapping it calls onRetry.
				holder.mViewLoadMore.getEmptyView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mActionListener != null)
							mActionListener.onRetry();
					}
				});
			}
		} else if (holder.mViewLoadMore != null) {
			// Recycled holders that once showed the footer must hide it again here.
			holder.mViewLoadMore.setVisibility(View.GONE);
		}

		// Title and content go through the same two steps: EmojiParser.parseEmoji on the raw text,
		// then ParseEmojiMsgUtil.getExpression to build the SpannableString that is displayed.
		String paramsString = EmojiParser.getInstance(mActivity).parseEmoji(noticeCenterList_sc_2.getTitle());
		SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mActivity, paramsString);
		holder.mItemTitle.setText(spannableString);
		paramsString = EmojiParser.getInstance(mActivity).parseEmoji(noticeCenterList_sc_2.getContent());
		spannableString = ParseEmojiMsgUtil.getExpression(mActivity, paramsString);
		holder.mItemContent.setText(spannableString);
		holder.mIvNoticeType.setVisibility(View.VISIBLE);
		holder.mItemClass.setText(noticeCenterList_sc_2.getClassName());
		// Default class-name visibility: hidden when the name is empty or equals "00". The type
		// switch below may override this.
		if (TextUtils.isEmpty(noticeCenterList_sc_2.getClassName()) || noticeCenterList_sc_2.getClassName().equals("00")) {
			holder.mItemClass.setVisibility(View.GONE);
		} else {
			holder.mItemClass.setVisibility(View.VISIBLE);
		}
		final int noticeType = noticeCenterList_sc_2.getType();
		// Types 0 and 1 always hide the class name, type 2 repeats the default rule, and other
		// types keep the default.
		switch (noticeType) {//特殊通知 园内发布
			case 0:
				holder.mIvNoticeType.setBackgroundResource(R.mipmap.park);
				holder.mItemClass.setVisibility(View.GONE);
				break;
			case 1://特殊通知 个人教育
				holder.mIvNoticeType.setBackgroundResource(R.mipmap.parktihing);
				holder.mItemClass.setVisibility(View.GONE);
				break;
			case 2://班级图标
				holder.mIvNoticeType.setBackgroundResource(R.mipmap.type_class);
				if (TextUtils.isEmpty(noticeCenterList_sc_2.getClassName()) || noticeCenterList_sc_2.getClassName().equals("00")) {
					holder.mItemClass.setVisibility(View.GONE);
				} else {
					holder.mItemClass.setVisibility(View.VISIBLE);
				}
				break;
		}
		// Card taps report the position captured at bind time, not the holder's current position.
		holder.mLlItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnRvItemClickListener != null)
					mOnRvItemClickListener.onRvItemClick(v, position);
			}
		});
        // With authority "70", tab 1 shows unread counts or review status and tab 2 always shows
        // unread counts. Without it, tab 1 shows the item's own read flag and tab 2 shows unread
        // counts or review status.
        if(UserInfoHelper.getInstance().isHaveAuthority("70")){
            switch (tabType){
                case 1://收信箱
                    // Types 0 and 1 skip the check status and always show the unread count, with
                    // the read row clickable.
                    if(noticeType==0 || noticeType ==1){
                        // Zero unread shows one fixed text; otherwise the count is prefixed to a
                        // fixed suffix, so 3 gives "3" followed by that suffix.
                        if (noticeCenterList_sc_2.getUnReadCount() == 0) {
                            holder.mItemStatus.setText("\u5168\u90e8\u5df2\u8bfb");
                        } else {
                            holder.mItemStatus.setText(noticeCenterList_sc_2.getUnReadCount()+"\u4eba\u672a\u8bfb");
                        }
                        holder.mLlRead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(mActionListener!=null){
                                    mActionListener.onReadNumberClick(position);
                                }
                            }
                        });
                        holder.mItemStatus.setTextColor(ContextCompat.getColor(mActivity,R.color.font_color_4));
                        // getDimensionPixelSize already yields pixels, so the size is applied with
                        // COMPLEX_UNIT_PX to avoid scaling it a second time.
                        holder.mItemStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX,mActivity.getResources().getDimensionPixelSize(R.dimen.zpx26dp));
                        holder.mItemArrow.setVisibility(View.VISIBLE);
                        holder.mLlItem.setBackgroundResource(R.color.white);
                    }else {
                        // getCheckStatus must hold a decimal integer, or parseInt throws
                        // NumberFormatException. Values 0 and 1 show unread counts; 2 and 3 show a
                        // fixed status text with no arrow and no read-row click; any other value
                        // changes nothing here.
                        switch (Integer.parseInt(noticeCenterList_sc_2.getCheckStatus())) {
                            case 0:
                            case 1:
                                if (noticeCenterList_sc_2.getUnReadCount() == 0) {
                                    holder.mItemStatus.setText("\u5168\u90e8\u5df2\u8bfb");
                                } else {
                                    holder.mItemStatus.setText(noticeCenterList_sc_2.getUnReadCount()+"\u4eba\u672a\u8bfb");
                                }
                                holder.mLlRead.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(mActionListener!=null){
                                            mActionListener.onReadNumberClick(position);
                                        }
                                    }
                                });
                                holder.mItemStatus.setTextColor(ContextCompat.getColor(mActivity,R.color.font_color_4));
                                holder.mItemStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX,mActivity.getResources().getDimensionPixelSize(R.dimen.zpx26dp));
                                holder.mItemArrow.setVisibility(View.VISIBLE);
                                holder.mLlItem.setBackgroundResource(R.color.white);
                                break;
                            case 2://未通过
                                holder.mItemStatus.setText("\u5ba1\u6838\u4e0d\u901a\u8fc7");
                                holder.mItemStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.red2));
                                holder.mItemStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX,mActivity.getResources().getDimensionPixelSize(R.dimen.zpx30dp));
                                holder.mItemArrow.setVisibility(View.GONE);
                                holder.mLlItem.setBackgroundResource(R.color.white);
                                holder.mLlRead.setOnClickListener(null);//未通过不需要有点击事件
                                break;
                            case 3://待审核
                                holder.mItemStatus.setText("\u5f85\u5ba1\u6838");
                                holder.mItemStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.yellow));
                                holder.mItemStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX,mActivity.getResources().getDimensionPixelSize(R.dimen.zpx30dp));
                                holder.mItemArrow.setVisibility(View.GONE);
                                // Only status 3 tints the card with item_bg; status 2 keeps it
                                // white.
                                holder.mLlItem.setBackgroundResource(R.color.item_bg);
                                holder.mLlRead.setOnClickListener(null);
                                break;
                        }
                    }
                    break;
                case 2://发信箱
                    // Every item here shows its unread count and keeps the read row clickable,
                    // whatever its type or check status.
                    if (noticeCenterList_sc_2.getUnReadCount() == 0) {
                        holder.mItemStatus.setText("\u5168\u90e8\u5df2\u8bfb");
                    } else {
                        holder.mItemStatus.setText(noticeCenterList_sc_2.getUnReadCount()+"\u4eba\u672a\u8bfb");
                    }
                    holder.mItemStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX,mActivity.getResources().getDimensionPixelSize(R.dimen.zpx26dp));
                    holder.mLlRead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mActionListener!=null){
                                mActionListener.onReadNumberClick(position);
                            }
                        }
                    });
                    break;
            }
        }else {
            switch (tabType) {
                case 1://收信
                    // The inbox colors both the status text and the card by the item's read flag:
                    // unread cards get red2 text on an item_bg background.
                    if (noticeCenterList_sc_2.isRead()) {
                        //已读
                        holder.mItemStatus.setText("\u5df2\u8bfb");
                        holder.mItemStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.tabtitle));
                        holder.mLlItem.setBackgroundResource(R.color.white);

                    } else {
                        //未读
                        holder.mItemStatus.setText("\u672a\u8bfb");
                        holder.mItemStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.red2));
                        holder.mLlItem.setBackgroundResource(R.color.item_bg);
                    }
                    // Both outcomes use the larger zpx30dp size and hide the arrow.
                    holder.mItemStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX,mActivity.getResources().getDimensionPixelSize(R.dimen.zpx30dp));
                    holder.mItemArrow.setVisibility(View.GONE);
                    break;
                case 2://发信
                    // Without the authority, the sent tab hides the type icon made visible above
                    // and then reapplies the class-name rule.
                    holder.mIvNoticeType.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(noticeCenterList_sc_2.getClassName()) || noticeCenterList_sc_2.getClassName().equals("00")) {
                        holder.mItemClass.setVisibility(View.GONE);
                    } else {
                        holder.mItemClass.setVisibility(View.VISIBLE);
                    }
                    // Same check-status mapping as the authority inbox, except that no case here
                    // changes the card background.
                    switch (Integer.parseInt(noticeCenterList_sc_2.getCheckStatus())) {
                        case 0:
                        case 1:
                            if (noticeCenterList_sc_2.getUnReadCount() == 0) {
                                holder.mItemStatus.setText("\u5168\u90e8\u5df2\u8bfb");
                            } else {
                                holder.mItemStatus.setText(noticeCenterList_sc_2.getUnReadCount()+"\u4eba\u672a\u8bfb");
                            }
                            holder.mItemStatus.setTextColor(ContextCompat.getColor(mActivity,R.color.font_color_4));
                            holder.mItemStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX,mActivity.getResources().getDimensionPixelSize(R.dimen.zpx26dp));
                            holder.mItemArrow.setVisibility(View.VISIBLE);
                            holder.mLlRead.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(mActionListener!=null){
                                        mActionListener.onReadNumberClick(position);
                                    }
                                }
                            });
                            break;
                        case 2://未通过
                            holder.mItemStatus.setText("\u5ba1\u6838\u4e0d\u901a\u8fc7");
                            holder.mItemStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.red2));
                            holder.mItemStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX,mActivity.getResources().getDimensionPixelSize(R.dimen.zpx30dp));
                            holder.mItemArrow.setVisibility(View.GONE);
                            holder.mLlRead.setOnClickListener(null);//未通过不需要有点击事件
                            break;
                        case 3://待审核
                            holder.mItemStatus.setText("\u5f85\u5ba1\u6838");
                            holder.mItemStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.yellow));
                            holder.mItemStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX,mActivity.getResources().getDimensionPixelSize(R.dimen.zpx30dp));
                            holder.mItemArrow.setVisibility(View.GONE);
                            holder.mLlRead.setOnClickListener(null);
                            break;
                    }
                    break;
            }
        }
		// A date of 0 skips MyUtils.setTimeDisplay and leaves mItemTime as it is.
		if (noticeCenterList_sc_2.getDate() != 0) {
			MyUtils.setTimeDisplay(noticeCenterList_sc_2.getDate(), holder.mItemTime);
		}
		// The cast needs getImgArr to return an ArrayList or null; any other List type throws
		// ClassCastException.
		final ArrayList<String> photoList = (ArrayList<String>) noticeCenterList_sc_2.getImgArr();
		// Both photo views start hidden so a recycled holder never keeps a previous card's photos;
		// a null or empty list leaves them hidden.
		holder.mListFeedPhoto.setVisibility(View.GONE);
		holder.mIvSinglePhoto.setVisibility(View.GONE);
		if (photoList != null && photoList.size() > 0) {
			int spanCount;
			final int photoCount = photoList.size();
			if (photoCount > 1) { // 多张
				holder.mListFeedPhoto.setVisibility(View.VISIBLE);
                // Column count: 2 or 4 photos make a 2x1 or 2x2 grid, and any other count uses 3
                // columns, so 5 photos fill rows of 3 and 2.
                if(photoCount==2||photoCount==4){
                    spanCount = 2;//2张和4张时显示2列
                }else {
                    spanCount = 3;
                }
				// A new layout manager and adapter are built on every bind, so the grid always
				// matches this card's photo count.
				holder.mListFeedPhoto.setLayoutManager(new GridLayoutManager(mActivity, spanCount));
				holder.mListFeedPhoto.setClickable(false);
				holder.mListFeedPhoto.setPressed(false);
				holder.mListFeedPhoto.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnRvItemClickListener != null) {
							mOnRvItemClickListener.onRvItemClick(v, position);
						}
					}
				});
				// Taps on blank grid space count as card taps, reported with the grid view and the
				// bound position.
				holder.mListFeedPhoto.setBlankListener(new BlankRecyclerView.BlankListener() {
					@Override
					public void onBlankClick() {
						if (mOnRvItemClickListener != null) {
							mOnRvItemClickListener.onRvItemClick(holder.mListFeedPhoto, position);
						}
					}
				});
				// Photo taps inside the grid reach onFeedPhotoItemClick through
				// FeedPhotoClickListener, with the card position the holder had when bound and the
				// tapped photo's index.
				holder.mListFeedPhoto.setAdapter(new NoticeFeedPhotoListAdapter(photoList, mActivity,
						new FeedPhotoClickListener(holder.getLayoutPosition(), photoList)));
				holder.mListFeedPhoto.setHasFixedSize(false);
			} else {
                holder.mIvSinglePhoto.setVisibility(View.VISIBLE);
                // One photo goes into the single ImageView, requested at 400x600 with a fade-in
                // and a placeholder shown while it loads.
                Glide.with(mActivity)
                        .load(photoList.get(0))
                        .override(400, 600)
                        .animate(R.anim.fade_in)
                        .placeholder(R.mipmap.pic_default)
                        .fitCenter()
                        .into(holder.mIvSinglePhoto);
                holder.mIvSinglePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Point passed on is newly created and left at 0,0.
                        Point size = new Point();
                        mActionListener.onFeedPhotoItemClick(holder.getLayoutPosition(), photoList, 0, holder.mIvSinglePhoto,size);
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
	 * Ties one card's position and image list to photo taps from NoticeFeedPhotoListAdapter,
	 * passing them on together with the photo index, view and size that the tap reports.
	 */
	private class FeedPhotoClickListener implements NoticeFeedPhotoListAdapter.OnFeedPhotoClickListener {
		private int mFeedPosition;
		private ArrayList<String> mImageList;

		FeedPhotoClickListener(int feedPosition, ArrayList<String> imageList) {
			mFeedPosition = feedPosition;
			mImageList = imageList;
		}

		@Override
		public void onFeedPhotoClick(int position, ImageView iv, Point size) {
			mActionListener.onFeedPhotoItemClick(mFeedPosition, mImageList, position, iv,size);
		}
	}

	/**
	 * Callbacks for actions inside a card that are not plain card taps: retry from the failed
	 * footer, a photo tap with its card position, list, index, view and size, and a tap on the
	 * read row.
	 */
	public interface OnFeedActionListener {
		void onRetry();

		void onFeedPhotoItemClick(int feedPosition,
		                          ArrayList<String> imageList,
		                          int photoPosition,
		                          ImageView iv,
		                          Point size);
		void onReadNumberClick(int feedPosition);
	}
}

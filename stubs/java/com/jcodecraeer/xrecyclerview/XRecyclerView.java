/* Stand-in for XRecyclerView (jcodecraeer): a RecyclerView with a pull-to-refresh header row at position 0 and load-more at the end, calling LoadingListener back. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;

    private LoadingListener mLoadingListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mLastY = -1;
    private float mPulled;
    private TextView mHeader;
    private WrapAdapter mWrapAdapter;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain text header, whereas the library's header also shows an arrow, a progress
        // spinner and the last refresh time.
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    /** true shows the header and asks the listener to refresh; false hides it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && mPullRefreshEnabled && mLoadingListener != null) {
            showHeader("正在刷新...", (int) (50 * getResources().getDisplayMetrics().density));
            mRefreshing = true;
            mLoadingListener.onRefresh();
        } else if (!refreshing) {
            refreshComplete();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        showHeader("", 0);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        if (mWrapAdapter != null && mLoadingMoreEnabled) mWrapAdapter.notifyItemChanged(mWrapAdapter.getItemCount() - 1);
    }

    private void showHeader(CharSequence text, int height) {
        mHeader.setText(text);
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeader.setLayoutParams(lp);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) mLastY = e.getRawY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                mPulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (mPullRefreshEnabled && !mRefreshing && !canScrollVertically(-1) && (dy > 0 || mPulled > 0)) {
                    mPulled = Math.max(0, mPulled + dy / 2);
                    int trigger = (int) (50 * getResources().getDisplayMetrics().density);
                    showHeader(mPulled >= trigger ? "释放立即刷新" : "下拉刷新", (int) mPulled);
                    return true;
                }
                break;
            default:
                mLastY = -1;
                if (mPulled > 0 && !mRefreshing) {
                    boolean trigger = mPulled >= 50 * getResources().getDisplayMetrics().density;
                    mPulled = 0;
                    if (trigger) setRefreshing(true);
                    else showHeader("", 0);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !mLoadingMoreEnabled || mLoadingMore || mRefreshing) return;
        // Needs only that the list cannot scroll further down and holds at least one of the
        // caller's rows; the library also requires more items than are on screen.
        if (!canScrollVertically(1) && mWrapAdapter != null && mWrapAdapter.getItemCount() > 2) {
            mLoadingMore = true;
            mWrapAdapter.notifyItemChanged(mWrapAdapter.getItemCount() - 1);
            mLoadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Puts the refresh header before the caller's rows and, with load-more on, a footer after them. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + 1 + (mLoadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            if (position - 1 < mAdapter.getItemCount()) return mAdapter.getItemViewType(position - 1);
            return TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                if (mHeader.getParent() instanceof ViewGroup) ((ViewGroup) mHeader.getParent()).removeView(mHeader);
                return new ViewHolder(mHeader) {
                };
            }
            if (viewType == TYPE_FOOTER) {
                TextView footer = new TextView(parent.getContext());
                footer.setGravity(Gravity.CENTER);
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(footer) {
                };
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position - 1 < mAdapter.getItemCount()) mAdapter.onBindViewHolder(holder, position - 1);
            else if (holder.getItemViewType() == TYPE_FOOTER) ((TextView) holder.itemView).setText(mLoadingMore ? "加载中..." : "");
        }
    }
}

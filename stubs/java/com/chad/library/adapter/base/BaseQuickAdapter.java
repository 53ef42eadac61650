/* Stand-in for BaseRecyclerViewAdapterHelper 2.x: a RecyclerView adapter that fills rows through convert(), with header/footer/empty rows, load-more and click listeners. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x00000111;
    private static final int LOADING_VIEW = 0x00000222;
    private static final int FOOTER_VIEW = 0x00000333;
    private static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;

    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable = false;
    private boolean mLoadMoreEndGone = false;
    private int mLoadMoreStatus = LoadMoreView.STATUS_DEFAULT;
    private LoadMoreView mLoadMoreView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) return mData.get(position);
        return null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreEndGone = false;
        mLoadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    /**
     * Every addData and remove overload here calls notifyDataSetChanged, while the library sends
     * insert or remove notices for only the changed positions.
     */
    public void addData(T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData != null) mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    // ---- header, footer, empty ----

    int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean isEmptyShown() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) mHeaderLayout = newContainer(header.getContext());
        detach(header);
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) mFooterLayout = newContainer(footer.getContext());
        detach(footer);
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (mFooterLayout != null) mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private static LinearLayout newContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
        this.mLoadMoreEnable = true;
        this.mLoadMoreEndGone = false;
    }

    /**
     * The RecyclerView argument is ignored here, while the library keeps it to post its load
     * requests.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.mLoadMoreView = loadMoreView;
    }

    public void setEnableLoadMore(boolean enable) {
        if (mLoadMoreEnable == enable) return;
        mLoadMoreEnable = enable;
        if (enable) {
            mLoadMoreEndGone = false;
            mLoadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        }
        notifyDataSetChanged();
    }

    private int getLoadMoreViewCount() {
        if (mLoadMoreListener == null || !mLoadMoreEnable || mLoadMoreEndGone || mData.isEmpty()) return 0;
        return 1;
    }

    private int getLoadMoreViewPosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT, false);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: gone=true drops the load-more row, otherwise it shows its end view. */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(LoadMoreView.STATUS_END, gone);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL, false);
    }

    private void setLoadMoreStatus(int status, boolean gone) {
        if (mLoadMoreListener == null) return;
        boolean before = getLoadMoreViewCount() > 0;
        mLoadMoreStatus = status;
        mLoadMoreEndGone = gone;
        boolean after = getLoadMoreViewCount() > 0;
        if (before && !after) notifyItemRemoved(getLoadMoreViewPosition());
        else if (!before && after) notifyItemInserted(getLoadMoreViewPosition());
        else if (after) notifyItemChanged(getLoadMoreViewPosition());
    }

    private void requestMore(final View row) {
        mLoadMoreStatus = LoadMoreView.STATUS_LOADING;
        row.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadMoreListener != null) mLoadMoreListener.onLoadMoreRequested();
            }
        });
    }

    /**
     * With no LoadMoreView set, this stub builds a plain TextView with fixed Chinese texts, while
     * the library falls back to its SimpleLoadMoreView layout.
     */
    private View createLoadMoreRow(ViewGroup parent) {
        final View row;
        if (mLoadMoreView != null) {
            row = mLoadMoreView.createView(parent);
            View fail = mLoadMoreView.getLoadFailView(row);
            if (fail != null) fail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry(row);
                }
            });
        } else {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreStatus == LoadMoreView.STATUS_FAIL) retry(v);
                }
            });
            row = text;
        }
        return row;
    }

    private void retry(View row) {
        requestMore(row);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    private void bindLoadMoreRow(View row) {
        if (mLoadMoreView != null) {
            mLoadMoreView.show(row, mLoadMoreStatus);
        } else {
            ((TextView) row).setText(mLoadMoreStatus == LoadMoreView.STATUS_FAIL ? "加载失败，点击重试"
                    : mLoadMoreStatus == LoadMoreView.STATUS_END ? "没有更多数据了" : "正在加载...");
        }
        // A load is requested only when this row binds in DEFAULT status, while the library also
        // starts one from onBindViewHolder for data rows near the end of the list.
        if (mLoadMoreStatus == LoadMoreView.STATUS_DEFAULT) requestMore(row);
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (isEmptyShown()) return 1;
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) return EMPTY_VIEW;
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        int index = position - headers;
        if (index < mData.size()) return getDefItemViewType(index);
        index -= mData.size();
        if (index < getFooterLayoutCount()) return FOOTER_VIEW;
        return LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    /**
     * This always creates a plain BaseViewHolder and casts it, so an adapter whose K is a subclass
     * must override this method, while the library creates K itself by reflection.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view;
        switch (viewType) {
            case HEADER_VIEW:
                detach(mHeaderLayout);
                view = mHeaderLayout;
                break;
            case FOOTER_VIEW:
                detach(mFooterLayout);
                view = mFooterLayout;
                break;
            case EMPTY_VIEW:
                detach(mEmptyLayout);
                view = mEmptyLayout;
                break;
            case LOADING_VIEW:
                view = createLoadMoreRow(parent);
                break;
            default:
                view = mLayoutInflater.inflate(getLayoutId(viewType), parent, false);
                final K holder = createBaseViewHolder(view);
                holder.setAdapter(this);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                        if (mOnItemClickListener != null && position >= 0)
                            mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                        return mOnItemLongClickListener != null && position >= 0
                                && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
                    }
                });
                return holder;
        }
        K holder = createBaseViewHolder(view);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMoreRow(holder.itemView);
                break;
            default:
                convertRow(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    void convertRow(K holder, T item) {
        convert(holder, item);
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        if (mOnItemChildClickListener != null && position >= 0)
            mOnItemChildClickListener.onItemChildClick(this, view, position);
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}

/* Stand-in for BaseRecyclerViewAdapterHelper 2.x: an adapter whose rows pick their layout by item type, with rows that open and close (IExpandable). */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // A view type that was never registered gives 0 here, while the library returns its
        // TYPE_NOT_FOUND value.
        return layouts.get(viewType);
    }

    /** Opens the row at this adapter position, showing its direct sub-rows under it. */
    public int expand(int position) {
        int count = expandAt(position - getHeaderLayoutCount());
        notifyItemChanged(position);
        if (count > 0) notifyItemRangeInserted(position + 1, count);
        return count;
    }

    /** Opens the row at this adapter position and every row below it in its tree. */
    public int expandAll(int position, boolean animate) {
        // The animate flag is ignored here, so every call ends in a full refresh.
        int count = expandTree(position - getHeaderLayoutCount());
        notifyDataSetChanged();
        return count;
    }

    public int collapse(int position) {
        int count = collapseAt(position - getHeaderLayoutCount());
        notifyItemChanged(position);
        if (count > 0) notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    private IExpandable expandable(int index) {
        T item = getItem(index);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    @SuppressWarnings("unchecked")
    private int expandAt(int index) {
        IExpandable e = expandable(index);
        if (e == null || e.isExpanded()) return 0;
        e.setExpanded(true);
        List<T> subs = e.getSubItems();
        if (subs == null || subs.isEmpty()) return 0;
        mData.addAll(index + 1, subs);
        return subs.size();
    }

    private int expandTree(int index) {
        int count = expandAt(index);
        for (int i = index + count; i > index; i--) count += expandTree(i);
        return count;
    }

    private int collapseAt(int index) {
        IExpandable e = expandable(index);
        if (e == null || !e.isExpanded()) return 0;
        e.setExpanded(false);
        List subs = e.getSubItems();
        if (subs == null) return 0;
        int removed = 0;
        for (int k = 0; k < subs.size(); k++) removed += collapseAt(index + 1 + k);
        for (int k = 0; k < subs.size(); k++) mData.remove(index + 1);
        return removed + subs.size();
    }
}

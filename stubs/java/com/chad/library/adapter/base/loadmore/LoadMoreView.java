/* Stand-in for BaseRecyclerViewAdapterHelper 2.x: the load-more row; a subclass names its layout and its loading/fail/end views. */
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    protected abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public final View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    public final View getLoadFailView(View row) {
        return row.findViewById(getLoadFailViewId());
    }

    /** Shows the one child that fits the status. */
    public final void show(View row, int status) {
        // DEFAULT shows the loading view here, while the library hides all three views in that
        // status.
        show(row.findViewById(getLoadingViewId()), status == STATUS_LOADING || status == STATUS_DEFAULT);
        show(row.findViewById(getLoadFailViewId()), status == STATUS_FAIL);
        show(row.findViewById(getLoadEndViewId()), status == STATUS_END);
    }

    private static void show(View v, boolean visible) {
        if (v != null) v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

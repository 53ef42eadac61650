/*
 * Wires a NoticeSelectBabyActivity to its layout. The constructor looks up each required view by
 * id and stores it in the activity's fields. It also attaches debounced click listeners to the
 * search row and the check-all icon, and both listeners call the activity's onViewClicked. Those
 * two clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind reverses the constructor by clearing every field it set, and it may run
 * only once per binding.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.SearchView2;

public class NoticeSelectBabyActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; a null value here marks the binding as already cleared.
     */
    private NoticeSelectBabyActivity target;

    private View view2131755761;
    private View view2131755768;

    @UiThread
    public NoticeSelectBabyActivity_ViewBinding(NoticeSelectBabyActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity layout; the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeSelectBabyActivity_ViewBinding(final NoticeSelectBabyActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type; the quoted
        // text names the field in that error message.
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView2.class);
        target.mSearchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mSearchIv'", ImageView.class);
        // Looked up untyped first because the same view feeds both a field and a click listener;
        // castView then checks its type.
        view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onViewClicked'");
        target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
        // Kept here only so unbind can remove the listener set on the next line.
        view2131755761 = view;
        // The debouncing listener filters rapid repeated taps before calling doClick, which passes
        // the clicked view on to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ExpandableListView.class);
        target.mImageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'mImageView6'", ImageView.class);
        target.mNoDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'mNoDataLl'", LinearLayout.class);
        target.mNoTeachermeesageRl = Utils.findRequiredViewAsType(source, R.id.no_teachermeesage_rl, "field 'mNoTeachermeesageRl'", LinearLayout.class);
        target.mTvChecked = Utils.findRequiredViewAsType(source, R.id.tv_checked, "field 'mTvChecked'", TextView.class);
        target.mTvCheckedNumber = Utils.findRequiredViewAsType(source, R.id.tv_checked_number, "field 'mTvCheckedNumber'", TextView.class);
        // Same pattern as the search row; both listeners call the same onViewClicked, with the
        // clicked view as the argument.
        view = Utils.findRequiredView(source, R.id.iv_check_all, "field 'mIvCheckAll' and method 'onViewClicked'");
        target.mIvCheckAll = Utils.castView(view, R.id.iv_check_all, "field 'mIvCheckAll'", ImageView.class);
        view2131755768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'mTvCheckAll'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeSelectBabyActivity target = this.target;
        // A second unbind call fails here instead of silently clearing fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchView = null;
        target.mSearchIv = null;
        target.mRlSearch = null;
        target.mListView = null;
        target.mImageView6 = null;
        target.mNoDataLl = null;
        target.mNoTeachermeesageRl = null;
        target.mTvChecked = null;
        target.mTvCheckedNumber = null;
        target.mIvCheckAll = null;
        target.mTvCheckAll = null;

        // Removing the listeners drops the anonymous classes, which each hold a reference back to
        // the activity.
        view2131755761.setOnClickListener(null);
        view2131755761 = null;
        view2131755768.setOnClickListener(null);
        view2131755768 = null;
    }
}

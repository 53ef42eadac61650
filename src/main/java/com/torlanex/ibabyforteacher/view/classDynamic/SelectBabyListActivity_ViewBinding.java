/*
 * Connects the selection screen's fields to the views in its layout and routes two views' clicks
 * to onViewClicked. The constructor looks up each view by id under a root view and assigns it to
 * the matching field; the search row and the check-all icon also get click listeners. unbind
 * reverses this: it nulls every field and detaches both listeners, and it may run only once.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.SearchView2;

public class SelectBabyListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the screen until unbind; unbind nulls this first and treats null as already unbound.
   */
  private SelectBabyListActivity target;
  
  /**
   * The search row and the check-all icon are kept here so unbind can detach their click
   * listeners.
   */
  private View view2131755761;
  private View view2131755768;

  @UiThread public SelectBabyListActivity_ViewBinding(SelectBabyListActivity target) {
    // Uses the window's decor view as the root, so any view in the screen's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public SelectBabyListActivity_ViewBinding(final SelectBabyListActivity target, View source) {
    this.target = target;

    // A required view missing from the layout makes the lookup fail with an error naming the
    // quoted field.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'mFinish'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView2.class);
    target.mSearchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mSearchIv'", ImageView.class);
    // This view is looked up once and serves as both the mRlSearch field and a click source.
    View view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onViewClicked'");
    target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    view2131755761 = view;
    // The debouncing listener drops a click that follows another too closely, then forwards it to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mImageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'mImageView6'", ImageView.class);
    target.mNoDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'mNoDataLl'", LinearLayout.class);
    target.mNoTeachermeesageRl = Utils.findRequiredViewAsType(source, R.id.no_teachermeesage_rl, "field 'mNoTeachermeesageRl'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mTvCheckedNumber = Utils.findRequiredViewAsType(source, R.id.tv_checked_number, "field 'mTvCheckedNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_check_all, "field 'mIvCheckAll' and method 'onViewClicked'");
    target.mIvCheckAll = Utils.castView(view, R.id.iv_check_all, "field 'mIvCheckAll'", ImageView.class);
    view2131755768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'mTvCheckAll'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    SelectBabyListActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mFinish = null;
    target.mSearchView = null;
    target.mSearchIv = null;
    target.mRlSearch = null;
    target.mRecyclerView = null;
    target.mImageView6 = null;
    target.mNoDataLl = null;
    target.mNoTeachermeesageRl = null;
    target.mTitleBar = null;
    target.mTvCheckedNumber = null;
    target.mIvCheckAll = null;
    target.mTvCheckAll = null;

    // Detaching the listeners releases their references to the screen.
    view2131755761.setOnClickListener(null);
    view2131755761 = null;
    view2131755768.setOnClickListener(null);
    view2131755768 = null;
  }
}

/*
 * Binds SelectTeacherListActivity's annotated fields to views found under a root view, failing
 * with an exception if any required view is missing or of the wrong type. The rl_search and
 * iv_check_all views are looked up once each to serve as both the field and the click source, and
 * their debounced listeners forward taps to onViewClicked. unbind nulls every field and detaches
 * those two listeners, and may run only once.
 */
package com.torlanex.ibabyforteacher.view.notice;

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

public class SelectTeacherListActivity_ViewBinding implements Unbinder {
  private SelectTeacherListActivity target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View view2131755761;

  private View view2131755768;

  @UiThread
  public SelectTeacherListActivity_ViewBinding(SelectTeacherListActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTeacherListActivity_ViewBinding(final SelectTeacherListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'mFinish'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView2.class);
    target.mSearchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mSearchIv'", ImageView.class);
    // A single lookup serves both the mRlSearch field and the onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onViewClicked'");
    target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    view2131755761 = view;
    // The debouncing listener suppresses rapid repeated taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    SelectTeacherListActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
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

    // Detaching the listeners means these views no longer call back into the activity.
    view2131755761.setOnClickListener(null);
    view2131755761 = null;
    view2131755768.setOnClickListener(null);
    view2131755768 = null;
  }
}

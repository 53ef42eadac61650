/*
 * Looks up the views of the notice-publishing screen inside a root view and stores them in the
 * fields of a NoticePublishActivity. The back icon, publish text, second arrow icon and fold
 * layout also get click listeners that all forward to the activity's onViewClicked. Construction
 * does all binding at once, and unbind later reverses it. The binding owns the target reference
 * and the four clickable views until unbind clears them.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;

public class NoticePublishActivity_ViewBinding implements Unbinder {
  private NoticePublishActivity target;

  /**
   * Kept only so unbind can detach the click listeners; views without handlers are not remembered
   * here.
   */
  private View mBackIvView;
  private View mPublishView;
  private View mIvArrow2View;
  private View mViewFoldView;

  @UiThread
  public NoticePublishActivity_ViewBinding(NoticePublishActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticePublishActivity_ViewBinding(final NoticePublishActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the layout has no view with this id, rather than
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    mBackIvView = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // being dispatched, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view passes itself in, so onViewClicked must tell the four sources
        // apart, for example by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish, "field 'mPublish' and method 'onViewClicked'");
    target.mPublish = Utils.castView(view, R.id.publish, "field 'mPublish'", TextView.class);
    mPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup and cast in one step; these views only get fields, not click handlers.
    target.mTitleEdt = Utils.findRequiredViewAsType(source, R.id.title_edt, "field 'mTitleEdt'", EditText.class);
    target.mTitleNumTv = Utils.findRequiredViewAsType(source, R.id.title_num_tv, "field 'mTitleNumTv'", TextView.class);
    target.mContentEdt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'mContentEdt'", EditText.class);
    target.mContentNumTv = Utils.findRequiredViewAsType(source, R.id.content_num_tv, "field 'mContentNumTv'", TextView.class);
    target.mImgGridView = Utils.findRequiredViewAsType(source, R.id.img_gridView, "field 'mImgGridView'", MyListGridView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'mTvBg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_arrow2, "field 'mIvArrow2' and method 'onViewClicked'");
    target.mIvArrow2 = Utils.castView(view, R.id.iv_arrow2, "field 'mIvArrow2'", ImageView.class);
    mIvArrow2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_fold, "field 'mViewFold' and method 'onViewClicked'");
    target.mViewFold = Utils.castView(view, R.id.view_fold, "field 'mViewFold'", RelativeLayout.class);
    mViewFoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mMyScrollview = Utils.findRequiredViewAsType(source, R.id.my_scrollvie, "field 'mMyScrollview'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticePublishActivity target = this.target;
    // A second call to unbind, or one after the target is gone, is rejected here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding counts as released from this point on.
    this.target = null;

    target.mBackIv = null;
    target.mPublish = null;
    target.mTitleEdt = null;
    target.mTitleNumTv = null;
    target.mContentEdt = null;
    target.mContentNumTv = null;
    target.mImgGridView = null;
    target.mRecyclerView = null;
    target.mTvBg = null;
    target.mIvArrow2 = null;
    target.mViewFold = null;
    target.mName = null;
    target.mIvArrow = null;
    target.mNumber = null;
    target.mMyScrollview = null;

    // The anonymous listeners hold the activity through the final target parameter, so removing
    // them stops the views from keeping the activity reachable.
    mBackIvView.setOnClickListener(null);
    mBackIvView = null;
    mPublishView.setOnClickListener(null);
    mPublishView = null;
    mIvArrow2View.setOnClickListener(null);
    mIvArrow2View = null;
    mViewFoldView.setOnClickListener(null);
    mViewFoldView = null;
  }
}

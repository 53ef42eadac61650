/*
 * Binds the views of EditNoticeActivity. The constructor looks up each required view under the
 * given root, casts it and stores it in a field of the target. It gives four of them a debouncing
 * click listener that forwards to onViewClicked. unbind clears those fields, removes the listeners
 * and makes the binding unusable.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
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

public class EditNoticeActivity_ViewBinding implements Unbinder {
  private EditNoticeActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener. The other three view fields work
   * the same way.
   */
  private View view2131755360;

  private View view2131755579;

  private View view2131755757;

  private View view2131755755;

  @UiThread
  public EditNoticeActivity_ViewBinding(EditNoticeActivity target) {
    // With no root given, the activity's window decor view is used, so every id is searched in the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNoticeActivity_ViewBinding(final EditNoticeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    view2131755360 = view;
    // The debouncing listener drops clicks that arrive too close together, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish, "field 'mPublish' and method 'onViewClicked'");
    target.mPublish = Utils.castView(view, R.id.publish, "field 'mPublish'", TextView.class);
    view2131755579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned to fields and get no listener.
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTitleEdt = Utils.findRequiredViewAsType(source, R.id.title_edt, "field 'mTitleEdt'", EditText.class);
    target.mTitleNumTv = Utils.findRequiredViewAsType(source, R.id.title_num_tv, "field 'mTitleNumTv'", TextView.class);
    target.mContentEdt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'mContentEdt'", EditText.class);
    target.mContentNumTv = Utils.findRequiredViewAsType(source, R.id.content_num_tv, "field 'mContentNumTv'", TextView.class);
    target.mImgGridView = Utils.findRequiredViewAsType(source, R.id.img_gridView, "field 'mImgGridView'", MyListGridView.class);
    target.mMyScrollvie = Utils.findRequiredViewAsType(source, R.id.my_scrollvie, "field 'mMyScrollvie'", NestedScrollView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow' and method 'onViewClicked'");
    target.mIvArrow = Utils.castView(view, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    view2131755757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_fold, "field 'mViewFold' and method 'onViewClicked'");
    target.mViewFold = Utils.castView(view, R.id.view_fold, "field 'mViewFold'", RelativeLayout.class);
    view2131755755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNoticeActivity target = this.target;
    // A second call fails here instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mPublish = null;
    target.mRlTitleBar = null;
    target.mViewLine = null;
    target.mTitleEdt = null;
    target.mTitleNumTv = null;
    target.mContentEdt = null;
    target.mContentNumTv = null;
    target.mImgGridView = null;
    target.mMyScrollvie = null;
    target.mName = null;
    target.mIvArrow = null;
    target.mViewFold = null;

    // Removing the listeners drops their reference to the target, so the activity is no longer
    // held through them.
    view2131755360.setOnClickListener(null);
    view2131755360 = null;
    view2131755579.setOnClickListener(null);
    view2131755579 = null;
    view2131755757.setOnClickListener(null);
    view2131755757 = null;
    view2131755755.setOnClickListener(null);
    view2131755755 = null;
  }
}

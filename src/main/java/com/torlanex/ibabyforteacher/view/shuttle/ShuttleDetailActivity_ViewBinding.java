/*
 * Connects ShuttleDetailActivity's annotated view fields and its click handler to the views in its
 * layout, and later releases them. The constructor finds each view by id under the source view and
 * stores it in the matching activity field. It also routes clicks on the back, contact and remind
 * views to onViewClicked. unbind reverses this: it nulls the fields, removes the three listeners
 * and drops the activity reference, so it can succeed only once per binding.
 */
package com.torlanex.ibabyforteacher.view.shuttle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

public class ShuttleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what detects a second unbind call.
   */
  private ShuttleDetailActivity target;

  /**
   * These three views are kept only so unbind can detach their listeners.
   */
  private View backView;
  private View contactTvView;
  private View remindTvView;

  @UiThread
  public ShuttleDetailActivity_ViewBinding(ShuttleDetailActivity target) {
    // The window's decor view is the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShuttleDetailActivity_ViewBinding(final ShuttleDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mShuttlePhotoIv = Utils.findRequiredViewAsType(source, R.id.shuttle_photo_iv, "field 'mShuttlePhotoIv'", ImageView.class);
    target.mShuttleStatusIv = Utils.findRequiredViewAsType(source, R.id.shuttle_status_iv, "field 'mShuttleStatusIv'", ImageView.class);
    target.mPublisherNameTv = Utils.findRequiredViewAsType(source, R.id.publisher_name_tv, "field 'mPublisherNameTv'", TextView.class);
    target.mBabyNameTv = Utils.findRequiredViewAsType(source, R.id.baby_name_tv, "field 'mBabyNameTv'", TextView.class);
    target.mClassNameTv = Utils.findRequiredViewAsType(source, R.id.class_name_tv, "field 'mClassNameTv'", TextView.class);
    target.mShuttleTimeTv = Utils.findRequiredViewAsType(source, R.id.shuttle_time_tv, "field 'mShuttleTimeTv'", TextView.class);
    target.mShuttleDescribeTv = Utils.findRequiredViewAsType(source, R.id.shuttle_describe_tv, "field 'mShuttleDescribeTv'", TextView.class);
    // The divider is stored as a plain View, so no type check is done.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mStayConfimLl = Utils.findRequiredViewAsType(source, R.id.stay_confim_ll, "field 'mStayConfimLl'", LinearLayout.class);
    target.mConfimUsernameTv = Utils.findRequiredViewAsType(source, R.id.confim_username_tv, "field 'mConfimUsernameTv'", TextView.class);
    target.mConfirmTimeTv = Utils.findRequiredViewAsType(source, R.id.confirm_time_tv, "field 'mConfirmTimeTv'", TextView.class);
    target.mAlreadyConfimLl = Utils.findRequiredViewAsType(source, R.id.already_confim_ll, "field 'mAlreadyConfimLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap cannot finish twice or send two reminders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_tv, "method 'onViewClicked'");
    contactTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_tv, "method 'onViewClicked'");
    remindTvView = view;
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
    ShuttleDetailActivity target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShuttlePhotoIv = null;
    target.mShuttleStatusIv = null;
    target.mPublisherNameTv = null;
    target.mBabyNameTv = null;
    target.mClassNameTv = null;
    target.mShuttleTimeTv = null;
    target.mShuttleDescribeTv = null;
    target.mDivider = null;
    target.mStayConfimLl = null;
    target.mConfimUsernameTv = null;
    target.mConfirmTimeTv = null;
    target.mAlreadyConfimLl = null;

    // Removing the listeners stops these views from holding a path back to the activity after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
    contactTvView.setOnClickListener(null);
    contactTvView = null;
    remindTvView.setOnClickListener(null);
    remindTvView = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.shuttle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.ScrollEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires the shuttle-publish screen. Five views become fields of the activity and also send clicks
 * to it, the description field is bound without a listener, and the back view gets only a
 * listener. Each clickable view is kept in its own field so unbind can remove exactly the
 * listeners set here.
 */
public class PublishShuttleActivity_ViewBinding implements Unbinder {
  private PublishShuttleActivity target;

  private View view2131165793;

  private View view2131165794;

  private View view2131165796;

  private View view2131165533;

  private View view2131165797;

  private View view2131165317;

  @UiThread
  public PublishShuttleActivity_ViewBinding(PublishShuttleActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishShuttleActivity_ViewBinding(final PublishShuttleActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing baby_name_tv reports
    // both bindings that failed.
    view = Utils.findRequiredView(source, R.id.baby_name_tv, "field 'mBabyNameTv' and method 'onViewClicked'");
    target.mBabyNameTv = Utils.castView(view, R.id.baby_name_tv, "field 'mBabyNameTv'", TextView.class);
    view2131165793 = view;
    // All six listeners call the same onViewClicked(View) with the pressed view, so the activity
    // has to tell them apart by the view it receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener lets one click through and ignores further clicks until the main
      // thread has handled it.
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = Utils.castView(view, R.id.close_iv, "field 'mCloseIv'", ImageView.class);
    view2131165794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_iv, "field 'mPhotoIv' and method 'onViewClicked'");
    target.mPhotoIv = Utils.castView(view, R.id.photo_iv, "field 'mPhotoIv'", ImageView.class);
    view2131165796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    view2131165533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo_tv, "field 'mTakePhotoTv' and method 'onViewClicked'");
    target.mTakePhotoTv = Utils.castView(view, R.id.take_photo_tv, "field 'mTakePhotoTv'", TextView.class);
    view2131165797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // describe_et must be a ScrollEditText, otherwise the typed lookup throws instead of assigning
    // the field.
    target.mDescribeEt = Utils.findRequiredViewAsType(source, R.id.describe_et, "field 'mDescribeEt'", ScrollEditText.class);
    // The back view has no field in the activity, so only its listener is bound and unbind has no
    // back field to clear.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131165317 = view;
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
    PublishShuttleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the activity again.
    this.target = null;

    target.mBabyNameTv = null;
    target.mCloseIv = null;
    target.mPhotoIv = null;
    target.mSubmitTv = null;
    target.mTakePhotoTv = null;
    target.mDescribeEt = null;

    // Each of the six stored views drops its listener, the back view included, which removes every
    // listener's reference to the activity.
    view2131165793.setOnClickListener(null);
    view2131165793 = null;
    view2131165794.setOnClickListener(null);
    view2131165794 = null;
    view2131165796.setOnClickListener(null);
    view2131165796 = null;
    view2131165533.setOnClickListener(null);
    view2131165533 = null;
    view2131165797.setOnClickListener(null);
    view2131165797 = null;
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
  }
}

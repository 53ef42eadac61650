/*
 * Finds the back image and the settings RecyclerView of a ModifySettingActivityTeacher in a view
 * tree, stores them in the activity's fields and sends back clicks to its no-argument
 * onViewClicked; unbind reverses all of it.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

public class ModifySettingActivityTeacher_ViewBinding implements Unbinder {
  private ModifySettingActivityTeacher target;

  private View backView;

  @UiThread
  public ModifySettingActivityTeacher_ViewBinding(ModifySettingActivityTeacher target) {
    // With only the activity given, the window's decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifySettingActivityTeacher_ViewBinding(final ModifySettingActivityTeacher target,
      View source) {
    this.target = target;

    View view;
    // Throws if R.id.back is absent, and the quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'mRvSetting'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifySettingActivityTeacher target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mRvSetting = null;

    // backView is kept so its listener, which holds target, can be detached here.
    backView.setOnClickListener(null);
    backView = null;
  }
}

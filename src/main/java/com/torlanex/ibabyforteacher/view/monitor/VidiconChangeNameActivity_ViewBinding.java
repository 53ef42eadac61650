/*
 * Connects VidiconChangeNameActivity's annotated fields to views found in its layout and sends
 * back-arrow clicks to onViewClicked; unbind() clears these links and works only once.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

public class VidiconChangeNameActivity_ViewBinding implements Unbinder {
  private VidiconChangeNameActivity target;

  private View backView;

  @UiThread
  public VidiconChangeNameActivity_ViewBinding(VidiconChangeNameActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VidiconChangeNameActivity_ViewBinding(final VidiconChangeNameActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the given description, when the id is absent, instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // The back arrow is the only view given a click listener here; Save is bound as a field and
    // gets its listener later from the activity. The debouncing wrapper filters rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VidiconChangeNameActivity target = this.target;
    // A second call is rejected because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mSave = null;
    target.mTvNumber = null;
    target.mEtName = null;

    // The kept backView reference lets its listener be removed after the field has been cleared.
    backView.setOnClickListener(null);
    backView = null;
  }
}

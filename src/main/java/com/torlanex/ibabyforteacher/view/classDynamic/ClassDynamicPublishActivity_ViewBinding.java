/*
 * Binds the publish activity's views into its fields and sends taps on five views to the
 * activity's onViewClicked. unbind reverses this. As in the detail binding, the one-argument form
 * searches the activity's window. Each required id must be present or binding throws. unbind works
 * only once, because it nulls the stored activity first.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.ScrollEditText;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;

public class ClassDynamicPublishActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks the bindings as already released.
   */
  private ClassDynamicPublishActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners. backView is referenced
   * nowhere else.
   */
  private View submitTvView;
  private View classNameTvView;
  private View growthTbView;
  private View babyNameTvView;
  private View backView;

  @UiThread
  public ClassDynamicPublishActivity_ViewBinding(ClassDynamicPublishActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDynamicPublishActivity_ViewBinding(final ClassDynamicPublishActivity target,
      View source) {
    this.target = target;

    View view;
    // The field is typed to ScrollView, and the cast check makes binding fail if the layout's view
    // is of another type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    submitTvView = view;
    // Each clickable view gets its own debouncing listener, but all of them call the same
    // onViewClicked, so the handler must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The content field must be a ScrollEditText in the layout, or the type check throws during
    // binding.
    target.mContentEdt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'mContentEdt'", ScrollEditText.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.wordNum_tv, "field 'mNumTv'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.img_gv, "field 'mGridView'", MyListGridView.class);
    view = Utils.findRequiredView(source, R.id.className_tv, "field 'mClassNameTv' and method 'onViewClicked'");
    target.mClassNameTv = Utils.castView(view, R.id.className_tv, "field 'mClassNameTv'", TextView.class);
    classNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The comment toggle is bound as a field only, so taps on it do not reach onViewClicked. The
    // growth toggle below is both a field and a click source.
    target.mCommentTb = Utils.findRequiredViewAsType(source, R.id.comment_tb, "field 'mCommentTb'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.growth_tb, "field 'mGrowthTb' and method 'onViewClicked'");
    target.mGrowthTb = Utils.castView(view, R.id.growth_tb, "field 'mGrowthTb'", ToggleButton.class);
    growthTbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSelectBabyLly = Utils.findRequiredViewAsType(source, R.id.select_baby_lly, "field 'mSelectBabyLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.babyName_tv, "field 'mBabyNameTv' and method 'onViewClicked'");
    target.mBabyNameTv = Utils.castView(view, R.id.babyName_tv, "field 'mBabyNameTv'", TextView.class);
    babyNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    ClassDynamicPublishActivity target = this.target;
    // Guards against a second unbind, which would otherwise operate on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field that the constructor set, so the activity no longer holds the
    // views.
    target.mScrollView = null;
    target.mSubmitTv = null;
    target.mContentEdt = null;
    target.mNumTv = null;
    target.mGridView = null;
    target.mClassNameTv = null;
    target.mCommentTb = null;
    target.mGrowthTb = null;
    target.mSelectBabyLly = null;
    target.mBabyNameTv = null;

    // Removes each listener before dropping the stored view, releasing the listener's captured
    // reference to the activity.
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    classNameTvView.setOnClickListener(null);
    classNameTvView = null;
    growthTbView.setOnClickListener(null);
    growthTbView = null;
    babyNameTvView.setOnClickListener(null);
    babyNameTvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

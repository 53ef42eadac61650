// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.RedTipTextView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the activity's views by id into its fields and routes four views' clicks to onViewClicked;
 * unbind reverses both steps.
 */
public class ClassDynamicsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private ClassDynamicsActivity target;

  /**
   * Keeps the title view so unbind can remove its listener; view2131165536, view2131165538 and
   * view2131165317 do the same for the floating button, class selector and back views.
   */
  private View view2131165539;

  private View view2131165536;

  private View view2131165538;

  private View view2131165317;

  /**
   * Uses the window's decor view as the search root, so it must run after the content view is set,
   * or every required lookup throws IllegalStateException.
   */
  @UiThread
  public ClassDynamicsActivity_ViewBinding(ClassDynamicsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDynamicsActivity_ViewBinding(final ClassDynamicsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method if the id is
    // missing, and castView throws if the view is not a RedTipTextView.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'mTitleTv' and method 'onViewClicked'");
    target.mTitleTv = Utils.castView(view, R.id.title_tv, "field 'mTitleTv'", RedTipTextView.class);
    view2131165539 = view;
    // Debounced listener: a repeat tap that arrives before the main thread re-enables clicks is
    // dropped. All four click sources call the same onViewClicked with the clicked view, so that
    // method must tell them apart by the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The swipe layout, list, arrow and line are bound only as fields and get no listener.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.floating_button, "field 'mFloatingButton' and method 'onViewClicked'");
    target.mFloatingButton = Utils.castView(view, R.id.floating_button, "field 'mFloatingButton'", FloatingActionButton.class);
    view2131165536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectClass_tv, "field 'mClassTv' and method 'onViewClicked'");
    target.mClassTv = Utils.castView(view, R.id.selectClass_tv, "field 'mClassTv'", TextView.class);
    view2131165538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'mArrowIv'", ImageView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    // The back view gets a listener but no activity field, so only view2131165317 keeps it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131165317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Overrides must call this; a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClassDynamicsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails the null check above.
    this.target = null;

    // Nulling the fields drops the activity's references to views of the torn-down layout.
    target.mTitleTv = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mFloatingButton = null;
    target.mClassTv = null;
    target.mArrowIv = null;
    target.mLine = null;

    // Each anonymous listener captures the activity, so detaching them removes the views'
    // references back to it.
    view2131165539.setOnClickListener(null);
    view2131165539 = null;
    view2131165536.setOnClickListener(null);
    view2131165536 = null;
    view2131165538.setOnClickListener(null);
    view2131165538 = null;
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.MyTextView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds nine fields of the activity, among them a WebView and two MyTextView items, and sends
 * clicks from five of them to onViewClick; unbind clears the fields and listeners.
 */
public class FindChildcareKnowledgeDetailActivity_ViewBinding implements Unbinder {
  private FindChildcareKnowledgeDetailActivity target;

  /**
   * One field per clickable view (back, love, collection, share, btn_send), kept so unbind can
   * detach each listener.
   */
  private View view2131165317;

  private View view2131165571;

  private View view2131165565;

  private View view2131165572;

  private View view2131165448;

  /**
   * Uses the decor view as root, so call it after the content view is set; a missing id throws
   * IllegalStateException.
   */
  @UiThread
  public FindChildcareKnowledgeDetailActivity_ViewBinding(FindChildcareKnowledgeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindChildcareKnowledgeDetailActivity_ViewBinding(final FindChildcareKnowledgeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // castView throws IllegalStateException if back is not a RelativeLayout, so the layout type
    // must match the field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131165317 = view;
    // All five listeners call onViewClick with the clicked view, which must branch on that view.
    // Debouncing drops a quick repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // mWebView is bound only as a field; this class applies no client or settings to it.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    // mLove and mConllection are MyTextView, so the layout must use that class for love and
    // collection or the cast fails.
    view = Utils.findRequiredView(source, R.id.love, "field 'mLove' and method 'onViewClick'");
    target.mLove = Utils.castView(view, R.id.love, "field 'mLove'", MyTextView.class);
    view2131165571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection, "field 'mConllection' and method 'onViewClick'");
    target.mConllection = Utils.castView(view, R.id.collection, "field 'mConllection'", MyTextView.class);
    view2131165565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClick'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", TextView.class);
    view2131165572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    // The field name and the id differ: llContainer is looked up under rl_bottom and must be a
    // LinearLayout there.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'llContainer'", LinearLayout.class);
    // btnSend is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    view2131165448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Throws if called twice; overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    FindChildcareKnowledgeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views, the WebView included, after
    // teardown.
    target.back = null;
    target.title = null;
    target.mWebView = null;
    target.mLove = null;
    target.mConllection = null;
    target.mShare = null;
    target.rlContainer = null;
    target.llContainer = null;
    target.btnSend = null;

    // Each listener captures the activity, so detaching them removes the views' references back to
    // it.
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
    view2131165571.setOnClickListener(null);
    view2131165571 = null;
    view2131165565.setOnClickListener(null);
    view2131165565 = null;
    view2131165572.setOnClickListener(null);
    view2131165572 = null;
    view2131165448.setOnClickListener(null);
    view2131165448 = null;
  }
}

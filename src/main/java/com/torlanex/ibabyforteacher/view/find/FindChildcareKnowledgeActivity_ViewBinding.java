// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds five views into fields of the activity and wires the back view's click; unbind clears
 * both.
 */
public class FindChildcareKnowledgeActivity_ViewBinding implements Unbinder {
  private FindChildcareKnowledgeActivity target;

  /**
   * Held only so unbind can remove the back view's listener.
   */
  private View view2131165317;

  /**
   * Looks up views under the decor view, so the content view must already be set, or the required
   * lookups throw IllegalStateException.
   */
  @UiThread
  public FindChildcareKnowledgeActivity_ViewBinding(FindChildcareKnowledgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindChildcareKnowledgeActivity_ViewBinding(final FindChildcareKnowledgeActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // ivBack is bound as a field but gets no listener of its own.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131165317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument here, so it cannot tell which view was clicked; only
        // back calls it.
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
  }

  /**
   * Throws on a second call; overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    FindChildcareKnowledgeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
    target.ivBack = null;
    target.back = null;
    target.title = null;

    // Removing the listener drops the back view's reference to the activity.
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
  }
}

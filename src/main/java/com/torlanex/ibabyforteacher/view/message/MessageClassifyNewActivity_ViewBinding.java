// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.message;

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
 * Binds the MessageClassifyNewActivity views and puts click listeners on tv_right and back.
 */
public class MessageClassifyNewActivity_ViewBinding implements Unbinder {
  private MessageClassifyNewActivity target;

  /**
   * The R.id.tv_right view, kept so unbind can detach its listener.
   */
  private View view2131165663;

  /**
   * The R.id.back view, kept so unbind can detach its listener.
   */
  private View view2131165317;

  /**
   * Looks up views across the window's decor view, so the content view must already be set.
   */
  @UiThread
  public MessageClassifyNewActivity_ViewBinding(MessageClassifyNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing or wrongly typed view makes the required lookup throw IllegalStateException, which
   * leaves the remaining fields unset.
   */
  @UiThread
  public MessageClassifyNewActivity_ViewBinding(final MessageClassifyNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131165663 = view;
    // Both the tv_right and back listeners call onViewClicked(View), so the activity tells them
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The back view is bound after the list views here; the lookups do not depend on each other,
    // so the order does not matter.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131165317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Works once. It nulls this.target first so that a repeated call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageClassifyNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the bound fields so the activity stops referencing its views.
    target.ivBack = null;
    target.title = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.back = null;

    // Removes both listeners through the saved views, because the target fields have already been
    // cleared.
    view2131165663.setOnClickListener(null);
    view2131165663 = null;
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
  }
}

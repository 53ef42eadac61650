// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class VidiconListActivity_ViewBinding implements Unbinder {
  private VidiconListActivity target;

  private View view2131165317;

  @UiThread
  public VidiconListActivity_ViewBinding(VidiconListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VidiconListActivity_ViewBinding(final VidiconListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131165317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVidiconRecyclerView = Utils.findRequiredViewAsType(source, R.id.vidiconRecyclerView, "field 'mVidiconRecyclerView'", RecyclerView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VidiconListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mVidiconRecyclerView = null;
    target.mContainer = null;
    target.mSwipeRefreshLayout = null;

    view2131165317.setOnClickListener(null);
    view2131165317 = null;
  }
}

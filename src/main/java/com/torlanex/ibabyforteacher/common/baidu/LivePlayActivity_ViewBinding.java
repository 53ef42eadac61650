/*
 * Assigns each @BindView field of LivePlayActivity by looking up its id under a root view, and
 * clears those fields on unbind. The one-argument constructor uses the activity window's decor
 * view as root, so it has to run after setContentView, as onCreate does through ButterKnife.bind.
 */
package com.torlanex.ibabyforteacher.common.baidu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

public class LivePlayActivity_ViewBinding implements Unbinder {
  private LivePlayActivity target;

  @UiThread
  public LivePlayActivity_ViewBinding(LivePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePlayActivity_ViewBinding(LivePlayActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout without a matching view makes onCreate fail.
    target.mViewHolder = Utils.findRequiredViewAsType(source, R.id.view_holder, "field 'mViewHolder'", RelativeLayout.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
    target.title_back = Utils.findRequiredViewAsType(source, R.id.back, "field 'title_back'", ImageView.class);
    target.title_className = Utils.findRequiredViewAsType(source, R.id.title_classname, "field 'title_className'", TextView.class);
    target.title_timetable = Utils.findRequiredViewAsType(source, R.id.title_timetable, "field 'title_timetable'", ImageView.class);
    target.player_title_bar = Utils.findRequiredViewAsType(source, R.id.player_title_bar, "field 'player_title_bar'", RelativeLayout.class);
    target.player_className = Utils.findRequiredViewAsType(source, R.id.player_className, "field 'player_className'", TextView.class);
    target.player_timetable = Utils.findRequiredViewAsType(source, R.id.player_timetable, "field 'player_timetable'", ImageView.class);
    target.screen_controller = Utils.findRequiredViewAsType(source, R.id.screen_controller, "field 'screen_controller'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlayActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind single-use; the view fields are then set to null so the
    // activity no longer holds these views.
    this.target = null;

    target.mViewHolder = null;
    target.title_bar = null;
    target.title_back = null;
    target.title_className = null;
    target.title_timetable = null;
    target.player_title_bar = null;
    target.player_className = null;
    target.player_timetable = null;
    target.screen_controller = null;
    target.root = null;
  }
}

/*
 * Connects a MainHomeFragment to its inflated layout. The constructor finds each view by id, casts
 * it to the field's type and assigns it to the fragment. unbind later nulls those fields and
 * removes the click listener. Only one view, the message container, is wired to a method: its
 * click calls onViewClicked.
 */
package com.torlanex.ibabyforteacher.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so it also records whether unbinding has already
   * happened.
   */
  private MainHomeFragment target;

  /**
   * Held only so that unbind can remove the click listener from this view.
   */
  private View messageContainerView;

  @UiThread
  public MainHomeFragment_ViewBinding(final MainHomeFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, with the quoted
    // field name in the message.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivSchool = Utils.findRequiredViewAsType(source, R.id.iv_school, "field 'ivSchool'", CircleImageView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_schoolName, "field 'tvSchoolName'", TextView.class);
    target.llBigContainer = Utils.findRequiredViewAsType(source, R.id.ll_big_container, "field 'llBigContainer'", LinearLayout.class);
    target.ivBarSchHead = Utils.findRequiredViewAsType(source, R.id.iv_bar_school_head, "field 'ivBarSchHead'", CircleImageView.class);
    target.tvBarSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_bar_school_name, "field 'tvBarSchoolName'", TextView.class);
    target.llBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_bar_container, "field 'llBarContainer'", LinearLayout.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.ivMessageCode = Utils.findRequiredViewAsType(source, R.id.iv_message_code, "field 'ivMessageCode'", ImageView.class);
    View view;
    // This view is both assigned to a field and given a click handler, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ll_message_container, "field 'llMessageContainer' and method 'onViewClicked'");
    target.llMessageContainer = Utils.castView(view, R.id.ll_message_container, "field 'llMessageContainer'", LinearLayout.class);
    messageContainerView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked is not run several
    // times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeFragment target = this.target;
    // A second unbind throws instead of clearing the fragment's fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivSchool = null;
    target.tvSchoolName = null;
    target.llBigContainer = null;
    target.ivBarSchHead = null;
    target.tvBarSchoolName = null;
    target.llBarContainer = null;
    target.ivMessage = null;
    target.ivMessageCode = null;
    target.llMessageContainer = null;
    target.toolbar = null;
    target.appBar = null;
    target.recyclerView = null;

    // Removes the listener so the view no longer holds a reference back to the fragment.
    messageContainerView.setOnClickListener(null);
    messageContainerView = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import java.lang.IllegalStateException;
import java.lang.Override;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds five views of NoticeCenterActivity to its fields and routes taps on the back area and the
 * floating button to the one onViewClicked method, which must tell them apart by the view passed
 * in.
 */
public class NoticeCenterActivity_ViewBinding implements Unbinder {
  private NoticeCenterActivity target;

  /**
   * The back view, kept so unbind can detach its listener.
   */
  private View view2131165317;

  /**
   * The floating button, kept for the same reason.
   */
  private View view2131165536;

  @UiThread
  public NoticeCenterActivity_ViewBinding(NoticeCenterActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeCenterActivity_ViewBinding(final NoticeCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    // Here back is a RelativeLayout; castView throws if the layout declares a view of another
    // type.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", RelativeLayout.class);
    view2131165317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Receives the tapped view, here the back area.
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mVpNoticeCenter = Utils.findRequiredViewAsType(source, R.id.vp_notice_center, "field 'mVpNoticeCenter'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.floating_button, "field 'mFloatingButton' and method 'onViewClicked'");
    target.mFloatingButton = Utils.castView(view, R.id.floating_button, "field 'mFloatingButton'", FloatingActionButton.class);
    view2131165536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler, this time receiving the floating button.
        target.onViewClicked(p0);
      }
    });
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeCenterActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.title = null;
    target.mVpNoticeCenter = null;
    target.mFloatingButton = null;
    target.mMagicIndicator = null;

    // Each anonymous listener captures target, so removing them drops the views' hold on the
    // activity.
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
    view2131165536.setOnClickListener(null);
    view2131165536 = null;
  }
}

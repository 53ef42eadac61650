// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the find fragment's view fields from a view tree when constructed, and clears them again
 * in unbind.
 */
public class MainFindFragment_ViewBinding implements Unbinder {
  private MainFindFragment target;

  /**
   * Every lookup is required: a missing id or a view of another type throws, naming the field in
   * the message, so the layout must contain all nine views.
   */
  @UiThread
  public MainFindFragment_ViewBinding(MainFindFragment target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.mGgridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGgridView'", MyListGridView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFindFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree once those views are no
    // longer used.
    target.back = null;
    target.title = null;
    target.ivBanner = null;
    target.convenientBanner = null;
    target.mGgridView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.swipeLayout = null;
    target.appBar = null;
  }
}

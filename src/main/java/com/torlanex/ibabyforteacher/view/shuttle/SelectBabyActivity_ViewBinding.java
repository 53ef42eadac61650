/*
 * Links the select-baby activity to its layout: it finds each required view, casts it into the
 * matching activity field, and sends clicks on the search bar and back button to onViewClicked.
 * unbind undoes all of this, clearing the fields and the two click listeners.
 */
package com.torlanex.ibabyforteacher.view.shuttle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.SearchView2;

public class SelectBabyActivity_ViewBinding implements Unbinder {
  private SelectBabyActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners later.
   */
  private View viewRlSearch;
  private View viewBack;

  @UiThread
  public SelectBabyActivity_ViewBinding(SelectBabyActivity target) {
    // For an activity, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBabyActivity_ViewBinding(final SelectBabyActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field and method for that error.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView2.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mSearchRl' and method 'onViewClicked'");
    target.mSearchRl = Utils.castView(view, R.id.rl_search, "field 'mSearchRl'", LinearLayout.class);
    viewRlSearch = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ExpandableListView.class);
    target.mNoDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'mNoDataLl'", LinearLayout.class);
    target.mNoMessageLl = Utils.findRequiredViewAsType(source, R.id.no_message_ll, "field 'mNoMessageLl'", LinearLayout.class);
    
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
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
    SelectBabyActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mSearchRl = null;
    target.mListView = null;
    target.mNoDataLl = null;
    target.mNoMessageLl = null;

    // The anonymous listeners capture the activity, so they are detached to stop the views from
    // keeping it reachable.
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

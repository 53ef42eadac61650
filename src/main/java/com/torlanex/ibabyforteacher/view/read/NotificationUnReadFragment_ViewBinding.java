// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the fragment's list, empty-state layout and send button from its root view, and keeps the
 * send button so that unbind can detach its click listener.
 */
public class NotificationUnReadFragment_ViewBinding implements Unbinder {
  private NotificationUnReadFragment target;

  private View view2131165448;

  @UiThread
  public NotificationUnReadFragment_ViewBinding(final NotificationUnReadFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    // The description string names both the field and the click method, so a missing btn_send
    // reports both bindings in one error.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    view2131165448 = view;
    // Clicks are debounced and then call the fragment's no-argument onViewClicked, which cannot
    // tell which view was pressed; only the send button reaches it here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationUnReadFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mLlEmpty = null;
    target.btnSend = null;

    // Detaching the listener drops the button's reference to the fragment through the anonymous
    // class.
    view2131165448.setOnClickListener(null);
    view2131165448 = null;
  }
}

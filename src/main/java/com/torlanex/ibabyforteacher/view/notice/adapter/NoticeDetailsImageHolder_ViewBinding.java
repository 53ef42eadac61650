/*
 * Binds and unbinds the image field of NoticeDetailsImageHolder. The constructor looks up the
 * required MyImageView by id img and stores it in mImage. unbind clears that field and throws
 * IllegalStateException if it is called a second time.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.MyImageView;

public class NoticeDetailsImageHolder_ViewBinding implements Unbinder {
  private NoticeDetailsImageHolder target;

  @UiThread
  public NoticeDetailsImageHolder_ViewBinding(NoticeDetailsImageHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImage'", MyImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailsImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}

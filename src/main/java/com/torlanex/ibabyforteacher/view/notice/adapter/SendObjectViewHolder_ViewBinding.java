/*
 * Fills a SendObjectViewHolder's eight view fields from the row view and clears them on unbind.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

public class SendObjectViewHolder_ViewBinding implements Unbinder {
  private SendObjectViewHolder target;

  @UiThread
  public SendObjectViewHolder_ViewBinding(SendObjectViewHolder target, View source) {
    this.target = target;

    target.mChecked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'mChecked'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
    target.mIvArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'mIvArrow2'", ImageView.class);
    target.mTvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'mTvBg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendObjectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChecked = null;
    target.mName = null;
    target.mComment = null;
    target.mIvArrow = null;
    target.mNumber = null;
    target.mRlItem = null;
    target.mIvArrow2 = null;
    target.mTvBg = null;
  }
}

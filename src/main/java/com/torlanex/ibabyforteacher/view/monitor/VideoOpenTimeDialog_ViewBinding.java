/*
 * Connects VideoOpenTimeDialog to the views of its inflated layout. It looks up the list, the
 * bottom row, the close button and the close text, and stores them in the dialog's fields. It also
 * forwards clicks on the two close controls to onViewClicked. unbind clears those fields and
 * detaches both listeners, and throws if run a second time.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

public class VideoOpenTimeDialog_ViewBinding implements Unbinder {
  private VideoOpenTimeDialog target;

  /**
   * Kept so unbind can detach the btn_i_see listener; view2131756745 does the same for tv_fewer.
   */
  private View view2131756748;

  private View view2131756745;

  @UiThread
  public VideoOpenTimeDialog_ViewBinding(VideoOpenTimeDialog target) {
    // With no explicit source, the lookup uses the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoOpenTimeDialog_ViewBinding(final VideoOpenTimeDialog target, View source) {
    this.target = target;

    View view;
    // Both dialog layouts must contain every id looked up here, because the required lookups throw
    // when one is missing, even for the control the dialog later hides.
    target.mRvOpenTime = Utils.findRequiredViewAsType(source, R.id.rv_open_time, "field 'mRvOpenTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_i_see, "field 'mBtnISee' and method 'onViewClicked'");
    target.mBtnISee = Utils.castView(view, R.id.btn_i_see, "field 'mBtnISee'", Button.class);
    view2131756748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlButtom = Utils.findRequiredViewAsType(source, R.id.rl_buttom, "field 'mRlButtom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_fewer, "field 'mTvFewer' and method 'onViewClicked'");
    target.mTvFewer = Utils.castView(view, R.id.tv_fewer, "field 'mTvFewer'", TextView.class);
    view2131756745 = view;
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
    VideoOpenTimeDialog target = this.target;
    // target is nulled right after this check, so the check is what rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOpenTime = null;
    target.mBtnISee = null;
    target.mRlButtom = null;
    target.mTvFewer = null;

    // Detaching the listeners drops the views' references back to the dialog through the anonymous
    // listener objects.
    view2131756748.setOnClickListener(null);
    view2131756748 = null;
    view2131756745.setOnClickListener(null);
    view2131756745 = null;
  }
}

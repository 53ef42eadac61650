// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the close icon and three publish layouts into fields and wires five click sources to
 * onViewClicked; unbind undoes both.
 */
public class SelectPublishTypeActivity_ViewBinding implements Unbinder {
  private SelectPublishTypeActivity target;

  /**
   * These five fields keep each clickable view so unbind can detach its listener. blankview and
   * the three publish buttons have no field on the activity.
   */
  private View view2131165794;

  private View view2131165818;

  private View view2131165819;

  private View view2131165823;

  private View view2131165821;

  /**
   * Searches the window's decor view, so call it only after the content view is set; otherwise
   * each required lookup throws IllegalStateException.
   */
  @UiThread
  public SelectPublishTypeActivity_ViewBinding(SelectPublishTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPublishTypeActivity_ViewBinding(final SelectPublishTypeActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if close_iv is absent from the layout or is not an ImageView.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = Utils.castView(view, R.id.close_iv, "field 'mCloseIv'", ImageView.class);
    view2131165794 = view;
    // Every listener forwards the clicked view to the shared onViewClicked, which must tell the
    // five sources apart by that view. Debouncing drops a quick repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The photo, video and text layouts are fields only; their clicks come from the separate
    // publish button views bound below.
    target.mPhotoLl = Utils.findRequiredViewAsType(source, R.id.publish_photo_ll, "field 'mPhotoLl'", LinearLayout.class);
    target.mVideoLl = Utils.findRequiredViewAsType(source, R.id.publish_video_ll, "field 'mVideoLl'", LinearLayout.class);
    target.mTextLl = Utils.findRequiredViewAsType(source, R.id.publish_text_ll, "field 'mTextLl'", LinearLayout.class);
    // blankview must exist in the layout even though the activity keeps no field for it, or this
    // lookup throws.
    view = Utils.findRequiredView(source, R.id.blankview, "method 'onViewClicked'");
    view2131165818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_photo_btn, "method 'onViewClicked'");
    view2131165819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_video_btn, "method 'onViewClicked'");
    view2131165823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_text_btn, "method 'onViewClicked'");
    view2131165821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Overrides must call super. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectPublishTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity stops referencing views of the destroyed layout.
    target.mCloseIv = null;
    target.mPhotoLl = null;
    target.mVideoLl = null;
    target.mTextLl = null;

    // Detaching each listener removes the view's reference back to the activity, which the
    // listener captured.
    view2131165794.setOnClickListener(null);
    view2131165794 = null;
    view2131165818.setOnClickListener(null);
    view2131165818 = null;
    view2131165819.setOnClickListener(null);
    view2131165819 = null;
    view2131165823.setOnClickListener(null);
    view2131165823 = null;
    view2131165821.setOnClickListener(null);
    view2131165821 = null;
  }
}

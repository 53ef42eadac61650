/*
 * Connects VideoNotOpenActivity to its layout. The constructor looks up each annotated view in a
 * source view, casts it to the field's type and stores it. For the four clickable views it also
 * attaches a listener that forwards to onViewClicked and keeps the view in a viewNNN field, so
 * unbind can detach the listener later. unbind clears the target's fields and these listeners, and
 * a second call throws.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

public class VideoNotOpenActivity_ViewBinding implements Unbinder {
  private VideoNotOpenActivity target;

  /**
   * Holds the back view so unbind can remove its listener; the next three fields do the same for
   * the title timetable button, the player class name and the player timetable icon.
   */
  private View view2131755222;

  private View view2131755660;

  private View view2131755665;

  private View view2131755666;

  @UiThread
  public VideoNotOpenActivity_ViewBinding(VideoNotOpenActivity target) {
    // With no explicit source, the lookup runs against the activity window's decor view, which
    // contains the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoNotOpenActivity_ViewBinding(final VideoNotOpenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source and puts this description in
    // the message; castView then checks that the view has the field's type.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131755222 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then passes the
    // clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no click handler, so only the typed reference is stored and nothing is kept
    // for unbind.
    target.mTitleClassnme = Utils.findRequiredViewAsType(source, R.id.title_classnme, "field 'mTitleClassnme'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_timetable, "field 'mTitleTimetable' and method 'onViewClicked'");
    target.mTitleTimetable = Utils.castView(view, R.id.title_timetable, "field 'mTitleTimetable'", ImageButton.class);
    view2131755660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.player_className, "field 'mPlayerClassName' and method 'onViewClicked'");
    target.mPlayerClassName = Utils.castView(view, R.id.player_className, "field 'mPlayerClassName'", TextView.class);
    view2131755665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_timetable, "field 'mPlayerTimetable' and method 'onViewClicked'");
    target.mPlayerTimetable = Utils.castView(view, R.id.player_timetable, "field 'mPlayerTimetable'", ImageView.class);
    view2131755666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPlayerTitleBar = Utils.findRequiredViewAsType(source, R.id.player_title_bar, "field 'mPlayerTitleBar'", RelativeLayout.class);
    target.mIvVideoNotOpen = Utils.findRequiredViewAsType(source, R.id.iv_video_not_open, "field 'mIvVideoNotOpen'", ImageView.class);
    target.mTvVideoNotOpen = Utils.findRequiredViewAsType(source, R.id.tv_video_not_open, "field 'mTvVideoNotOpen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoNotOpenActivity target = this.target;
    // Nulling target first marks the binding as cleared, which is what makes a repeated call fail
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitleClassnme = null;
    target.mTitleTimetable = null;
    target.mTitleBar = null;
    target.mPlayerClassName = null;
    target.mPlayerTimetable = null;
    target.mPlayerTitleBar = null;
    target.mIvVideoNotOpen = null;
    target.mTvVideoNotOpen = null;

    // Removing the listeners stops the views from holding a reference to the activity through the
    // anonymous listener objects.
    view2131755222.setOnClickListener(null);
    view2131755222 = null;
    view2131755660.setOnClickListener(null);
    view2131755660 = null;
    view2131755665.setOnClickListener(null);
    view2131755665 = null;
    view2131755666.setOnClickListener(null);
    view2131755666 = null;
  }
}

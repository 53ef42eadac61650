// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds 23 views of NoticeCenterDetailsActivity to its fields and sends taps on six of them (back,
 * no_read_number, edit, more, bt_non_approval, bt_verified) to its single onViewClicked method;
 * unbind nulls every field, detaches the six listeners and may run only once.
 */
public class NoticeCenterDetailsActivity_ViewBinding implements Unbinder {
  private NoticeCenterDetailsActivity target;

  /**
   * The back view; this and the five fields below keep each clickable view so unbind can remove
   * its listener.
   */
  private View view2131165317;

  /**
   * The view found at no_read_number.
   */
  private View view2131165715;

  /**
   * The view found at edit.
   */
  private View view2131165709;

  /**
   * The view found at more.
   */
  private View view2131165713;

  /**
   * The view found at bt_non_approval.
   */
  private View view2131165707;

  /**
   * The view found at bt_verified.
   */
  private View view2131165708;

  @UiThread
  public NoticeCenterDetailsActivity_ViewBinding(NoticeCenterDetailsActivity target) {
    // Uses the decor view as the search root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeCenterDetailsActivity_ViewBinding(final NoticeCenterDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast into its field, stored for unbind, then given its
    // listener, in that order.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131165317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A TextView here; setting a click listener makes it clickable.
    view = Utils.findRequiredView(source, R.id.no_read_number, "field 'mNoReadNumber' and method 'onViewClicked'");
    target.mNoReadNumber = Utils.castView(view, R.id.no_read_number, "field 'mNoReadNumber'", TextView.class);
    view2131165715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler in this constructor forwards to the same method, which must decide by the
        // tapped view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'mEdit' and method 'onViewClicked'");
    target.mEdit = Utils.castView(view, R.id.edit, "field 'mEdit'", TextView.class);
    view2131165709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without handlers are found and cast in one step.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mImAudit = Utils.findRequiredViewAsType(source, R.id.im_audit, "field 'mImAudit'", ImageView.class);
    target.mTvCheckCause = Utils.findRequiredViewAsType(source, R.id.tv_check_cause, "field 'mTvCheckCause'", TextView.class);
    target.mRlCheckCause = Utils.findRequiredViewAsType(source, R.id.rl_check_cause, "field 'mRlCheckCause'", RelativeLayout.class);
    // Kept as a plain View, so no cast is needed.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_className, "field 'mTvClassName'", TextView.class);
    target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_schoolName, "field 'mTvSchoolName'", TextView.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onViewClicked'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", ImageView.class);
    view2131165713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Field and id names must match the target class and the layout exactly as spelled, or the
    // lookup fails.
    target.mMyScrollvie = Utils.findRequiredViewAsType(source, R.id.my_scrollvie, "field 'mMyScrollvie'", NestedScrollView.class);
    target.mLlConent = Utils.findRequiredViewAsType(source, R.id.ll_conent, "field 'mLlConent'", LinearLayout.class);
    // The two decision buttons share onViewClicked with the rest of the screen.
    view = Utils.findRequiredView(source, R.id.bt_non_approval, "field 'mBtNonApproval' and method 'onViewClicked'");
    target.mBtNonApproval = Utils.castView(view, R.id.bt_non_approval, "field 'mBtNonApproval'", Button.class);
    view2131165707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_verified, "field 'mBtVerified' and method 'onViewClicked'");
    target.mBtVerified = Utils.castView(view, R.id.bt_verified, "field 'mBtVerified'", Button.class);
    view2131165708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'mLlCheck'", LinearLayout.class);
    target.mRlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'mRlStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeCenterDetailsActivity target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer points at the activity.
    this.target = null;

    // Nulling every field keeps the activity from holding its views after unbinding.
    target.mBack = null;
    target.mNoReadNumber = null;
    target.mEdit = null;
    target.mTitleBar = null;
    target.mTvStatus = null;
    target.mImAudit = null;
    target.mTvCheckCause = null;
    target.mRlCheckCause = null;
    target.mViewLine = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvClassName = null;
    target.mTvSchoolName = null;
    target.mTvTeacherName = null;
    target.mTvTime = null;
    target.mMore = null;
    target.mRecyclerView = null;
    target.mMyScrollvie = null;
    target.mLlConent = null;
    target.mBtNonApproval = null;
    target.mBtVerified = null;
    target.mLlCheck = null;
    target.mRlStatus = null;

    // Each listener captures target, so removing it releases the activity from the views' side.
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
    view2131165715.setOnClickListener(null);
    view2131165715 = null;
    view2131165709.setOnClickListener(null);
    view2131165709 = null;
    view2131165713.setOnClickListener(null);
    view2131165713 = null;
    view2131165707.setOnClickListener(null);
    view2131165707 = null;
    view2131165708.setOnClickListener(null);
    view2131165708 = null;
  }
}

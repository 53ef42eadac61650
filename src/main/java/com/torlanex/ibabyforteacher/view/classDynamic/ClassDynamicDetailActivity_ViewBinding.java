/*
 * Copies the detail activity's layout views into the activity's fields and sends taps on seven of
 * those views to the activity's single onViewClicked handler. unbind reverses this. The
 * one-argument constructor searches the activity's whole window. The two-argument constructor
 * searches a given root view, fails if a required id is missing from it, and attaches a listener
 * to each clickable view. unbind must run once, after binding; a second call throws. After unbind
 * the activity's bound fields are null again.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.PraiseListView;

public class ClassDynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity that receives the views. unbind sets it to null, and that is how a
   * repeated unbind is detected.
   */
  private ClassDynamicDetailActivity target;

  /**
   * These views are kept here only so unbind can remove their click listeners. Back and share have
   * no field on the activity, so this class holds the only reference to them.
   */
  private View moreOpreIvView;
  private View headIvView;
  private View commentTvView;
  private View collectTvView;
  private View loveTvView;
  private View backView;
  private View shareTvView;

  @UiThread
  public ClassDynamicDetailActivity_ViewBinding(ClassDynamicDetailActivity target) {
    // The window's decor view is the search root, so every id below must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDynamicDetailActivity_ViewBinding(final ClassDynamicDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is absent from source, the lookup throws, and this text appears in the error to
    // name the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.more_opre_iv, "field 'mOpreIv' and method 'onViewClicked'");
    // castView checks that the view found for this id is an ImageView before it is stored in the
    // field.
    target.mOpreIv = Utils.castView(view, R.id.more_opre_iv, "field 'mOpreIv'", ImageView.class);
    moreOpreIvView = view;
    // The debouncing listener filters rapid repeat taps. Every clickable view forwards to the same
    // onViewClicked, so that method must use the view's id to tell the views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'mHeadIv' and method 'onViewClicked'");
    target.mHeadIv = Utils.castView(view, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
    headIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only fields: each is found and type-checked in one call, and none gets a
    // listener.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mClassNameTv = Utils.findRequiredViewAsType(source, R.id.classname_tv, "field 'mClassNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'mImgLayout'", LinearLayout.class);
    target.mLoveBodyll = Utils.findRequiredViewAsType(source, R.id.loveBody_ll, "field 'mLoveBodyll'", LinearLayout.class);
    target.mLoveNumTv = Utils.findRequiredViewAsType(source, R.id.loveNum_tv, "field 'mLoveNumTv'", TextView.class);
    target.mPraiseListView = Utils.findRequiredViewAsType(source, R.id.praiseListView, "field 'mPraiseListView'", PraiseListView.class);
    target.mCommentNumTv = Utils.findRequiredViewAsType(source, R.id.commentNum_tv, "field 'mCommentNumTv'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", PullToRefreshScrollView.class);
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'mCommentTv' and method 'onViewClicked'");
    target.mCommentTv = Utils.castView(view, R.id.comment_tv, "field 'mCommentTv'", TextView.class);
    commentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectTv, "field 'mCollectTv' and method 'onViewClicked'");
    target.mCollectTv = Utils.castView(view, R.id.collectTv, "field 'mCollectTv'", TextView.class);
    collectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loveTv, "field 'mLoveTv' and method 'onViewClicked'");
    target.mLoveTv = Utils.castView(view, R.id.loveTv, "field 'mLoveTv'", TextView.class);
    loveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMoreOpreBodyll = Utils.findRequiredViewAsType(source, R.id.more_opre_body, "field 'mMoreOpreBodyll'", LinearLayout.class);
    // Back and share are bound only for clicks. The activity gets no field for either, and a
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTv, "method 'onViewClicked'");
    shareTvView = view;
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
    // The local copy lets the method keep clearing the activity's fields after the member field
    // has been nulled.
    ClassDynamicDetailActivity target = this.target;
    // A second unbind finds the target already null and throws, instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.mOpreIv = null;
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mClassNameTv = null;
    target.mTimeTv = null;
    target.mContentTv = null;
    target.mImgLayout = null;
    target.mLoveBodyll = null;
    target.mLoveNumTv = null;
    target.mPraiseListView = null;
    target.mCommentNumTv = null;
    target.mRecyclerview = null;
    target.mScrollView = null;
    target.mCommentTv = null;
    target.mCollectTv = null;
    target.mLoveTv = null;
    target.mMoreOpreBodyll = null;

    // Removing each listener releases the anonymous listener, and with it the captured target.
    // This runs after the field clearing, on the views stored in this class.
    moreOpreIvView.setOnClickListener(null);
    moreOpreIvView = null;
    headIvView.setOnClickListener(null);
    headIvView = null;
    commentTvView.setOnClickListener(null);
    commentTvView = null;
    collectTvView.setOnClickListener(null);
    collectTvView = null;
    loveTvView.setOnClickListener(null);
    loveTvView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareTvView.setOnClickListener(null);
    shareTvView = null;
  }
}

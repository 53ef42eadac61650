// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class TeacherVidiconManageListActivity_ViewBinding implements Unbinder {
  private TeacherVidiconManageListActivity target;

  private View view2131165317;

  private View view2131165709;

  private View view2131165361;

  private View view2131165856;

  @UiThread
  public TeacherVidiconManageListActivity_ViewBinding(TeacherVidiconManageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherVidiconManageListActivity_ViewBinding(final TeacherVidiconManageListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131165317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.mVidiconRecyclerView = Utils.findRequiredViewAsType(source, R.id.vidiconRecyclerView, "field 'mVidiconRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.finish, "field 'mFinish' and method 'onViewClicked'");
    target.mFinish = Utils.castView(view, R.id.finish, "field 'mFinish'", TextView.class);
    view2131165361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_teacher, "field 'mTvAddTeacher' and method 'onViewClicked'");
    target.mTvAddTeacher = Utils.castView(view, R.id.tv_add_teacher, "field 'mTvAddTeacher'", TextView.class);
    view2131165856 = view;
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
    TeacherVidiconManageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mEdit = null;
    target.mVidiconRecyclerView = null;
    target.mFinish = null;
    target.mContainer = null;
    target.mTvAddTeacher = null;

    view2131165317.setOnClickListener(null);
    view2131165317 = null;
    view2131165709.setOnClickListener(null);
    view2131165709 = null;
    view2131165361.setOnClickListener(null);
    view2131165361 = null;
    view2131165856.setOnClickListener(null);
    view2131165856 = null;
  }
}

/*
 * Binds the views of ActivityIMParentDetails. The constructor looks up each view id under a source
 * view and assigns it, cast to its type, to the matching field on the activity. unbind sets every
 * one of those fields to null and drops the activity reference.
 */
package com.torlanex.ibabyforteacher.view.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityIMParentDetails_ViewBinding implements Unbinder {
  private ActivityIMParentDetails target;

  @UiThread
  public ActivityIMParentDetails_ViewBinding(ActivityIMParentDetails target) {
    // With no source view given, the lookups search the window's decor view, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityIMParentDetails_ViewBinding(ActivityIMParentDetails target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and
    // names the field in the message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", TextView.class);
    target.blurImage = Utils.findRequiredViewAsType(source, R.id.blurImage, "field 'blurImage'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.adrees_layout = Utils.findRequiredViewAsType(source, R.id.adrees_layout, "field 'adrees_layout'", LinearLayout.class);
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
    target.tv_roleName = Utils.findRequiredViewAsType(source, R.id.tv_roleName, "field 'tv_roleName'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.myBaby_ListView, "field 'mListView'", ListView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", TextView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityIMParentDetails target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mDelete = null;
    target.blurImage = null;
    target.iv_icon = null;
    target.tv_name = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.tv_address = null;
    target.adrees_layout = null;
    target.tv_introduction = null;
    target.tv_roleName = null;
    target.mListView = null;
    target.mMessage = null;
    target.mPhone = null;
    target.mAdd = null;
    target.bar = null;
  }
}

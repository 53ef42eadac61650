/*
 * Looks up every annotated view of TeacherManagerViewHolder in a row, stores it in the holder, and
 * clears those fields on unbind. Each lookup is required, so a layout missing one of the ids, or
 * holding a view of another type, fails when the holder is created rather than later at bind time.
 * unbind works only once: it drops its target first, and a second call throws.
 */
package com.torlanex.ibabyforteacher.view.monitor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherManagerViewHolder_ViewBinding implements Unbinder {
    private TeacherManagerViewHolder target;

    @UiThread
    public TeacherManagerViewHolder_ViewBinding(TeacherManagerViewHolder target, View source) {
        this.target = target;

        // The string names the field so that a failed lookup can say which one was missing.
        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", CircleImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mSee = Utils.findRequiredViewAsType(source, R.id.see, "field 'mSee'", ImageView.class);
        target.mManager = Utils.findRequiredViewAsType(source, R.id.manager, "field 'mManager'", ImageView.class);
        target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", ImageView.class);
        // The divider is stored as a plain View, so it is looked up without a type check.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mTvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'mTvManager'", TextView.class);
        target.mIvCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'mIvCheckbox'", ImageView.class);
        target.mRlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
        target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherManagerViewHolder target = this.target;
        // A null target means unbind already ran; throwing here stops the fields from being
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the holder keeps no views after
        // unbinding.
        target.mHeadImg = null;
        target.mName = null;
        target.mSee = null;
        target.mManager = null;
        target.mDelete = null;
        target.mViewLine = null;
        target.mTvManager = null;
        target.mIvCheckbox = null;
        target.mRlRight = null;
        target.mRlItem = null;
    }
}

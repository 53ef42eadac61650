/*
 * Binds the inflated views of the contest splash screen to a SplashViewModel through the Android
 * data binding library. Construction maps the layout's views into fields and schedules a first
 * binding. The only bound value is the model's start-click handler, which executeBindings attaches
 * to the button whenever the model is set or everything is invalidated. No observable fields are
 * tracked, so changes inside the model never trigger a rebind of this binding.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.SplashViewModel;
import com.torlanex.ibabyforteacher.R;

public class ActivityContestSplashBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 12 of the mapped array. Slots 0 and 1 hold the root and the
     * button, which are found by binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.appbar, 3);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.toolbar, 4);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.imageView2, 5);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView2, 6);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView3, 7);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView4, 8);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView5, 9);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.view, 10);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.linearLayout, 11);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView, 12);
    }
    // views
    public final AppBarLayout appbar;
    public final Button button;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final LinearLayout linearLayout;
    public final TextView textView;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final Toolbar toolbar;
    public final View view;
    // variables
    private com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.SplashViewModel mModel;
    // listeners
    private OnClickListenerImpl mStartClickListener;
    /**
     * The root ConstraintLayout at slot 0; it is kept only so its binding tag can be cleared.
     */
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Bits of pending work: 0x1 model set and 0x2 full invalidation. The field starts as all ones,
     * and the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* Inflate view and obtain an instance of the binding class. */
    public static ActivityContestSplashBinding inflate(LayoutInflater inflater, ViewGroup viewRoot, boolean attachToRoot) {
        return inflate(inflater, viewRoot, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /* Inflate view and obtain an instance of the binding class. */
    public static ActivityContestSplashBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityContestSplashBinding>inflate(inflater, R.layout.activity_contest_splash, root, attachToRoot, bindingComponent);
    }
    /* Inflate view and obtain an instance of the binding class. */
    public static ActivityContestSplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /* Inflate view and obtain an instance of the binding class. */
    public static ActivityContestSplashBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {

        // Inflates with no parent and then goes through bind(), so the root's tag is checked as
        // for an existing view.
        View view = inflater.inflate(R.layout.activity_contest_splash, null, false);
        return bind(view, bindingComponent);
    }
    /* Obtain an instance of the binding class bound to an existing view. */
    public static ActivityContestSplashBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /* Obtain an instance of the binding class bound to an existing view. */
    public static ActivityContestSplashBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // check tag
        if (!"layout/activity_contest_splash_0".equals(view.getTag())) {
            // Rejects any root whose tag is not this layout's marker, so views from another layout
            // never fill these fields.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityContestSplashBinding(bindingComponent, view);
    }
    public ActivityContestSplashBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, because this layout watches no observable field.
        super(bindingComponent, root, 0);
        // Thirteen slots: 0 is the root and 1 the button, both carrying binding tags; 2 to 12 come
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.appbar = (android.support.design.widget.AppBarLayout) bindings[3];
        this.button = (android.widget.Button) bindings[1];
        // The button's binding tag has served its purpose once it is found, so it is reset to
        // null.
        this.button.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView2 = (android.widget.ImageView) bindings[5];
        this.linearLayout = (android.widget.LinearLayout) bindings[11];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView = (android.widget.TextView) bindings[12];
        this.textView2 = (android.widget.TextView) bindings[6];
        this.textView3 = (android.widget.TextView) bindings[7];
        this.textView4 = (android.widget.TextView) bindings[8];
        this.textView5 = (android.widget.TextView) bindings[9];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[4];
        this.view = (android.view.View) bindings[10];
        // Records this binding on the root view so the data binding library can find it from that
        // view later.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 alone is enough, because the only mask used in executeBindings, 0x3,
                // includes it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // model
            case 3 :
                // Only variable id 3, the model, is accepted; a value of the wrong type fails this
                // cast with ClassCastException.
                setModel((com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.SplashViewModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.SplashViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Marks the model as changed so the next pass rebuilds the click listener for it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.SplashViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is ever registered, so no field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock, so a setModel call
            // during binding sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener modelViewOnClickStartAndroidViewViewAndroidViewViewOnClickListener = null;
        com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.SplashViewModel model = mModel;

        // Example: setModel sets 0x1, so 0x1 & 0x3 is nonzero and the cached listener is pointed
        // at the new model. With a null model the local stays null.
        if ((dirtyFlags & 0x3L) != 0) {

                    if (model != null) {
                        // read model::onClickStart
                        modelViewOnClickStartAndroidViewViewAndroidViewViewOnClickListener = (((mStartClickListener == null) ? (mStartClickListener = new OnClickListenerImpl()) : mStartClickListener).setValue(model));
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Replaces the button's listener under the same test, so setting a null model removes
            // the start click.
            this.button.setOnClickListener(modelViewOnClickStartAndroidViewViewAndroidViewViewOnClickListener);
        }
    }
// Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private SplashViewModel value;
        public OnClickListenerImpl setValue(SplashViewModel value) {
            this.value = value;
            // Returns null for a null model, so the button ends up with no listener rather than
            // one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the model's start handler.
            this.value.onClickStart(arg0); 
        }
    }
}

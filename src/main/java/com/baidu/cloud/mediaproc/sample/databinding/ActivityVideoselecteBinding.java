/*
 * Connects the video-selection screen layout to a VideoSelecteViewModel. The static inflate and
 * bind helpers create the binding, and bind checks the root view's tag before it calls the
 * constructor. The constructor stores eleven views from the inflated tree. State changes go
 * through mDirtyFlags: setModel sets bit 0x1 and invalidateAll sets bit 0x2. Either call schedules
 * a rebind, and executeBindings then reads and clears the flags under the instance lock. It points
 * three click targets at cached listener objects that pass each tap on to the model.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.cloud.mediaproc.sample.R;

public class ActivityVideoselecteBinding extends ViewDataBinding {
    
    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 10 of the bindings array are filled by looking up these ids; slots 0 to 3 are not
     * listed here, and they are the views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout1, 4);
        sViewsWithIds.put(R.id.tv_local, 5);
        sViewsWithIds.put(R.id.leftline, 6);
        sViewsWithIds.put(R.id.tv_drafts, 7);
        sViewsWithIds.put(R.id.rightline, 8);
        sViewsWithIds.put(R.id.line, 9);
        sViewsWithIds.put(R.id.viewpager, 10);
    }
    // views
    public final android.widget.RelativeLayout activityConfigProcess;
    public final android.view.View leftline;
    public final android.view.View line;
    /**
     * This view has no id entry and is kept private; it is the top-right click target and comes
     * from slot 3.
     */
    private final android.widget.TextView mboundView3;
    public final android.widget.RelativeLayout relativeDrafts;
    public final android.widget.RelativeLayout relativeLayout1;
    public final android.widget.RelativeLayout relativeLocal;
    public final android.view.View rightline;
    public final android.widget.TextView tvDrafts;
    public final android.widget.TextView tvLocal;
    public final android.support.v4.view.ViewPager viewpager;
    // variables
    private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoSelecteViewModel mModel;
    /**
     * Each listener is created on the first bind with a non-null model and is reused afterwards;
     * only its model reference changes.
     */
    private OnClickListenerImpl2 mSelectDraftsListener;
    private OnClickListenerImpl1 mSelectLocalListener;
    private OnClickListenerImpl mTopRightListener;

    public ActivityVideoselecteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count of 11 matches indices 0 through 10 in sViewsWithIds and the constructor.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.activityConfigProcess = (android.widget.RelativeLayout) bindings[0];
        this.activityConfigProcess.setTag(null);
        this.leftline = (android.view.View) bindings[6];
        this.line = (android.view.View) bindings[9];
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.relativeDrafts = (android.widget.RelativeLayout) bindings[2];
        this.relativeDrafts.setTag(null);
        this.relativeLayout1 = (android.widget.RelativeLayout) bindings[4];
        this.relativeLocal = (android.widget.RelativeLayout) bindings[1];
        this.relativeLocal.setTag(null);
        this.rightline = (android.view.View) bindings[8];
        this.tvDrafts = (android.widget.TextView) bindings[7];
        this.tvLocal = (android.widget.TextView) bindings[5];
        this.viewpager = (android.support.v4.view.ViewPager) bindings[10];
        // setRootTag attaches this binding to the root, and invalidateAll then queues the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This plain assignment overwrites a pending 0x1 bit, but 0x2 still passes the 0x3
                // mask in executeBindings, so the model is still bound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked because it has no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 3 is the model variable; any other id returns false so the caller knows the
            // variable was not accepted.
            case 3 :
                setModel((com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoSelecteViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0), so a field change never
        // causes a rebind.
        return false;
    }

    public void setModel(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoSelecteViewModel Model) {
        // The model is stored before the flag is raised, so the rebind that follows reads the new
        // model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoSelecteViewModel getModel() {
        return mModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock; a setModel call that arrives
        // during binding sets its bit again and triggers a later rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener modelSelectDraftsAndroidViewViewOnClickListener = null;
        com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoSelecteViewModel model = mModel;
        android.view.View.OnClickListener modelSelectLocalAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelTopRightAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers both bits: after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2,
        // so listeners are rebuilt even if no model was ever set.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the three locals stay null, so the setOnClickListener calls
                // below remove any earlier listeners.
                if (model != null) {
                    // reuse cached listener instances, rebinding them to the current model
                    modelSelectDraftsAndroidViewViewOnClickListener = ((mSelectDraftsListener == null) ? (mSelectDraftsListener = new OnClickListenerImpl2()) : mSelectDraftsListener).setValue(model);
                    modelSelectLocalAndroidViewViewOnClickListener = ((mSelectLocalListener == null) ? (mSelectLocalListener = new OnClickListenerImpl1()) : mSelectLocalListener).setValue(model);
                    modelTopRightAndroidViewViewOnClickListener = ((mTopRightListener == null) ? (mTopRightListener = new OnClickListenerImpl()) : mTopRightListener).setValue(model);
                }

        }
        // The mask is the same as above, so the views get new listeners exactly when the listeners
        // were recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView3.setOnClickListener(modelTopRightAndroidViewViewOnClickListener);
            this.relativeDrafts.setOnClickListener(modelSelectDraftsAndroidViewViewOnClickListener);
            this.relativeLocal.setOnClickListener(modelSelectLocalAndroidViewViewOnClickListener);
        }
    }

    public static ActivityVideoselecteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when the caller does not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoselecteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityVideoselecteBinding) DataBindingUtil.inflate(inflater, com.torlanex.ibabyforteacher.R.layout.activity_videoselecte, root, attachToRoot, bindingComponent);
    }
    public static ActivityVideoselecteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoselecteBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked like any
        // other view.
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.activity_videoselecte, null, false), bindingComponent);
    }
    public static ActivityVideoselecteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoselecteBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal is the receiver of equals, so a null tag also fails and throws, just as a
        // different tag does.
        if (!"layout/activity_videoselecte_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoselecteBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoSelecteViewModel value;
        public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoSelecteViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller pass the result straight to
            // setOnClickListener to clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The model is read at click time, so a setValue call after binding changes which
            // model receives later taps.
            this.value.onClickTopRight(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoSelecteViewModel value;
        public OnClickListenerImpl1 setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoSelecteViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view on to the model's local-selection handler.
            this.value.onClickSelectelocal(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoSelecteViewModel value;
        public OnClickListenerImpl2 setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoSelecteViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view on to the model's drafts-selection handler.
            this.value.onClickSelecteDrafts(arg0); 
        }
    }
    // dirty flag: 0x1L = model changed, 0x2L = invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;
}

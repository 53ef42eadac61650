/*
 * Binds the views of a preview layout to a PreviewViewModel and keeps them in step with it. The
 * constructor looks up the layout's views once. After that, setting the model or changing any of
 * its five observable fields sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits under the lock and re-reads only the observables whose bits are set.
 * It pushes their values into two progress bars, two text views, an image's visibility and the
 * click listeners. The static inflate and bind methods create instances, and the two nested
 * listener classes forward clicks to the model.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.view.View;

import com.baidu.cloud.mediaproc.sample.R;

public class ActivityPreviewBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array,
     * slots 11 to 18, so mapBindings can place them after the expression-bound slots 0 to 10.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.constraintLayout, 11);
        sViewsWithIds.put(com.torlanex.ibabyforteacher.R.id.frameLayout, 12);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.surfaceView, 13);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.guideLine, 14);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.view, 15);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.recyclerView, 16);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.view1, 17);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.frameLayout4, 18);
    }
    // views
    public final android.support.constraint.ConstraintLayout activityConfigProcess;
    public final android.support.constraint.ConstraintLayout constraintLayout;
    private final android.widget.LinearLayout linearLayout;
    public final android.widget.RadioButton dialogTimeRb1;
    public final android.widget.RadioButton dialogTimeRb2;
    public final android.widget.RadioButton dialogTimeRb3;
    public final android.widget.RadioButton dialogTimeRb4;
    public final android.widget.FrameLayout frameLayout;
    public final android.widget.FrameLayout frameLayout4;
    public final android.support.constraint.Guideline guideLine;
    public final android.widget.ImageView imageView;
    private final android.widget.ProgressBar previewProgressBar;
    private final android.widget.TextView startTimeTextView;
    private final android.widget.TextView intervalTextView;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.view.SurfaceView surfaceView;
    public final android.view.View view;
    public final android.view.View view1;
    public final android.widget.ProgressBar viewProcessProgress;
    // variables
    private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel mModel;
    /**
     * Cached listener instance, created lazily in executeBindings and reused on later rebinds by
     * pointing it at the current model.
     */
    private OnClickListenerImpl mModelOnClickTopRightAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mModelOnIntervalChoseAndroidViewViewOnClickListener;
    /**
     * Starts as -1L, but the constructor's call to invalidateAll replaces it with 0x40. The
     * meaning of each bit is given in the flag mapping at the end of the class.
     */
    private long mDirtyFlags = -1L;

    public ActivityPreviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 is the number of observable fields this binding watches, local ids 0 to 4, as
        // dispatched in onFieldChange.
        super(bindingComponent, root, 5);
        // Allocates 19 slots, indices 0 to 18. Every index cast below must match the view at that
        // slot, or the cast fails at construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.activityConfigProcess = ((android.support.constraint.ConstraintLayout) bindings[0]);
        // Only the expression-bound views have their tags cleared here. setRootTag then associates
        // this binding with the root view.
        this.activityConfigProcess.setTag(null);
        this.constraintLayout = ((android.support.constraint.ConstraintLayout) bindings[11]);
        this.dialogTimeRb1 = ((android.widget.RadioButton) bindings[7]);
        this.dialogTimeRb1.setTag(null);
        this.dialogTimeRb2 = ((android.widget.RadioButton) bindings[8]);
        this.dialogTimeRb2.setTag(null);
        this.dialogTimeRb3 = ((android.widget.RadioButton) bindings[9]);
        this.dialogTimeRb3.setTag(null);
        this.dialogTimeRb4 = ((android.widget.RadioButton) bindings[10]);
        this.dialogTimeRb4.setTag(null);
        this.frameLayout = ((android.widget.FrameLayout) bindings[12]);
        this.frameLayout4 = ((android.widget.FrameLayout) bindings[18]);
        this.guideLine = ((android.support.constraint.Guideline) bindings[14]);
        this.imageView = ((android.widget.ImageView) bindings[2]);
        this.imageView.setTag(null);
        this.linearLayout = ((android.widget.LinearLayout) bindings[1]);
        this.linearLayout.setTag(null);
        this.previewProgressBar = ((android.widget.ProgressBar) bindings[4]);
        this.previewProgressBar.setTag(null);
        this.startTimeTextView = ((android.widget.TextView) bindings[5]);
        this.startTimeTextView.setTag(null);
        this.intervalTextView = ((android.widget.TextView) bindings[6]);
        this.intervalTextView.setTag(null);
        this.recyclerView = ((android.support.v7.widget.RecyclerView) bindings[16]);
        this.surfaceView = ((android.view.SurfaceView) bindings[13]);
        this.view = ((android.view.View) bindings[15]);
        this.view1 = ((android.view.View) bindings[17]);
        this.viewProcessProgress = ((android.widget.ProgressBar) bindings[3]);
        this.viewProcessProgress.setTag(null);
        setRootTag(root);
        // Forces a full first bind, so every view gets its value even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the 0x40 bit. Every mask tested in executeBindings
                // includes 0x40, so the next pass refreshes all views.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings instead of running it now, so several changes can collapse
        // into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the invalidate bit, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // id of the "model" variable
            case 3 :
                setModel((com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel) variable);
                break;
            default:
                // Unknown ids are ignored and reported as not set, so the caller can tell the
                // variable does not belong to this layout.
                variableSet = false;
        }
            return variableSet;
    }

    public void setModel(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel Model) {
        // The reference is stored before the dirty bit is set, so the rebind that follows sees the
        // new model, which may be null.
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x20 appears in every mask in executeBindings, so a new model causes all five
            // observables to be re-read and re-registered.
            mDirtyFlags |= 0x20L;
        }
        // Uses property id 3, the same id that setVariable maps to the model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0
        // previewProgress, 1 processProgress, 2 startTimeString, 3 isPreviewStarted, 4
        // intervalTime. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePreviewProgress((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeProcessProgress((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeStartTimeString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeIsPreviewStarted((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeIntervalTime((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the preview progress dirty. Any other id returns false and sets no
     * bit, so it triggers no rebind. The four handlers below follow the same pattern with their
     * own bit.
     */
    private boolean onChangePreviewProgress(android.databinding.ObservableInt previewProgress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                // Returning true tells the base class a bound value changed, so it schedules a
                // rebind.
                return true;
            }
        }
        return false;
    }
    private boolean onChangeProcessProgress(android.databinding.ObservableInt processProgress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeStartTimeString(android.databinding.ObservableField<java.lang.String> startTimeString, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIsPreviewStarted(android.databinding.ObservableBoolean isPreviewStarted, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIntervalTime(android.databinding.ObservableInt intervalTime, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the bits and zeroing them in one locked step means a change that arrives
            // mid-pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults, 0, false and null, are what the views receive when the model or one of
        // its observables is null.
        int modelPreviewProgressGet = 0;
        int modelIntervalTimeGet = 0;
        boolean modelIsPreviewStartedGet = false;
        android.view.View.OnClickListener modelOnIntervalChoseAndroidViewViewOnClickListener = null;
        java.lang.String intervalFormatString = null;
        int modelProcessProgressGet = 0;
        android.databinding.ObservableInt modelPreviewProgress = null;
        int modelIsPreviewStartedViewINVISIBLEViewVISIBLE = 0;
        android.view.View.OnClickListener modelOnClickTopRightAndroidViewViewOnClickListener = null;
        com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel model = mModel;
        android.databinding.ObservableInt modelProcessProgress = null;
        android.databinding.ObservableField<java.lang.String> modelStartTimeString = null;
        android.databinding.ObservableBoolean modelIsPreviewStarted = null;
        java.lang.String modelStartTimeStringGet = null;
        android.databinding.ObservableInt modelIntervalTime = null;

        // 0x7f covers bits 0 to 6, meaning the five fields, the model and invalidate-all. If none
        // is set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x61 is previewProgress 0x1, plus model 0x20, plus invalidate 0x40. For example,
                // if only previewProgress changed, dirtyFlags is 0x1. This block and the
                // setProgress block below then run, and every other block is skipped.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (model != null) {
                            // read model.previewProgress
                            modelPreviewProgress = model.previewProgress;
                        }
                        // Re-points slot 0 at the current observable so its later changes arrive
                        // in onFieldChange as localFieldId 0. This runs even when the value is
                        // null.
                        updateRegistration(0, modelPreviewProgress);


                        if (modelPreviewProgress != null) {
                            // read model.previewProgress.get()
                            modelPreviewProgressGet = modelPreviewProgress.get();
                        }
                }
                // The listeners depend only on the model reference, so only the model and
                // invalidate bits (0x60) rebuild them.
                if ((dirtyFlags & 0x60L) != 0) {

                        // When the model is null, both listeners stay null, and the
                        // setOnClickListener calls below clear any earlier listener.
                        if (model != null) {
                            // read model::onClickTopRight
                            modelOnClickTopRightAndroidViewViewOnClickListener = (((mModelOnClickTopRightAndroidViewViewOnClickListener == null) ? (mModelOnClickTopRightAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelOnClickTopRightAndroidViewViewOnClickListener).setValue(model));
                            // read model::onIntervalChose
                            modelOnIntervalChoseAndroidViewViewOnClickListener = (((mModelOnIntervalChoseAndroidViewViewOnClickListener == null) ? (mModelOnIntervalChoseAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mModelOnIntervalChoseAndroidViewViewOnClickListener).setValue(model));
                        }
                }
                // 0x62 is processProgress 0x2 plus the model and invalidate bits.
                if ((dirtyFlags & 0x62L) != 0) {


                        if (model != null) {
                            // read model.processProgress
                            modelProcessProgress = model.processProgress;
                        }
                        updateRegistration(1, modelProcessProgress);


                        if (modelProcessProgress != null) {
                            // read model.processProgress.get()
                            modelProcessProgressGet = modelProcessProgress.get();
                        }
                }
                // 0x64 is startTimeString 0x4 plus the model and invalidate bits.
                if ((dirtyFlags & 0x64L) != 0) {


                        if (model != null) {
                            // read model.startTimeString
                            modelStartTimeString = model.startTimeString;
                        }
                        updateRegistration(2, modelStartTimeString);


                        if (modelStartTimeString != null) {
                            // read model.startTimeString.get()
                            modelStartTimeStringGet = modelStartTimeString.get();
                        }
                }
                // 0x68 is isPreviewStarted 0x8 plus the model and invalidate bits.
                if ((dirtyFlags & 0x68L) != 0) {


                        if (model != null) {
                            // read model.isPreviewStarted
                            modelIsPreviewStarted = model.isPreviewStarted;
                        }
                        updateRegistration(3, modelIsPreviewStarted);


                        if (modelIsPreviewStarted != null) {
                            // read model.isPreviewStarted.get()
                            modelIsPreviewStartedGet = modelIsPreviewStarted.get();
                        }
                    if((dirtyFlags & 0x68L) != 0) {
                        if(modelIsPreviewStartedGet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read model.isPreviewStarted.get() ? View.INVISIBLE : View.VISIBLE
                        modelIsPreviewStartedViewINVISIBLEViewVISIBLE = ((modelIsPreviewStartedGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                }
                // 0x70 is intervalTime 0x10 plus the model and invalidate bits. The formatted text
                // is rebuilt only when one of these is set.
                if ((dirtyFlags & 0x70L) != 0) {


                        if (model != null) {
                            // read model.intervalTime
                            modelIntervalTime = model.intervalTime;
                        }
                        updateRegistration(4, modelIntervalTime);


                        if (modelIntervalTime != null) {
                            // read model.intervalTime.get()
                            modelIntervalTimeGet = modelIntervalTime.get();
                        }


                        // read @string/intervalFormat
                        intervalFormatString = intervalTextView.getResources().getString(R.string.intervalFormat, modelIntervalTimeGet);
                }
        }
        // Each view update below tests the same mask as the read that produced its value, so a
        // view is touched only when its source may have changed.
        if ((dirtyFlags & 0x60L) != 0) {

            // All four radio buttons share one listener. The clicked view is passed to the model,
            // which can use it to tell the buttons apart.
            this.dialogTimeRb1.setOnClickListener(modelOnIntervalChoseAndroidViewViewOnClickListener);
            this.dialogTimeRb2.setOnClickListener(modelOnIntervalChoseAndroidViewViewOnClickListener);
            this.dialogTimeRb3.setOnClickListener(modelOnIntervalChoseAndroidViewViewOnClickListener);
            this.dialogTimeRb4.setOnClickListener(modelOnIntervalChoseAndroidViewViewOnClickListener);
            // The linear layout's clicks go to the model's onClickTopRight.
            this.linearLayout.setOnClickListener(modelOnClickTopRightAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // true gives INVISIBLE; false, or a missing model or field, gives VISIBLE.
            this.imageView.setVisibility(modelIsPreviewStartedViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Without a model this sets progress 0.
            this.previewProgressBar.setProgress(modelPreviewProgressGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeTextView, modelStartTimeStringGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The string resource is formatted with the interval value. With no model the value is
            // 0, so the text still shows, formatted with 0.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.intervalTextView, intervalFormatString);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Without a model this sets progress 0.
            this.viewProcessProgress.setProgress(modelProcessProgressGet);
        }
    }

    /**
     * Uses the default binding component.
     */
    public static ActivityPreviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPreviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which builds this binding from the root view it
        // inflates. root and attachToRoot are passed straight to that inflate call.
        return android.databinding.DataBindingUtil.<ActivityPreviewBinding>inflate(inflater, com.torlanex.ibabyforteacher.R.layout.activity_preview, root, attachToRoot, bindingComponent);
    }
    public static ActivityPreviewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPreviewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and binds the resulting
        // root view.
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.activity_preview, null, false), bindingComponent);
    }
    public static ActivityPreviewBinding bind(android.view.View view) {
        // Uses the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPreviewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's marker string can be bound. Any other view,
        // including one with a null tag, throws a RuntimeException that names the tag found.
        if (!"layout/activity_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPreviewBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel value;
        /**
         * Returns null for a null model, so executeBindings receives a null listener rather than
         * one whose onClick would dereference null.
         */
        public OnClickListenerImpl1 setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's onIntervalChose. It is reached only after
            // setValue was given a non-null model.
            this.value.onIntervalChose(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel value;
        public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel value) {
            this.value = value;
            // Like OnClickListenerImpl1.setValue, this returns null for a null model so no
            // listener is attached.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's onClickTopRight.
            this.value.onClickTopRight(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): previewProgress
        flag 1 (0x2L): processProgress
        flag 2 (0x4L): startTimeString
        flag 3 (0x8L): isPreviewStarted
        flag 4 (0x10L): intervalTime
        flag 5 (0x20L): model
        flag 6 (0x40L): null
        flag 7 (0x80L): !model.isPreviewStarted.get()
        flag 8 (0x100L): model.isPreviewStarted.get()
    flag mapping end*/
}

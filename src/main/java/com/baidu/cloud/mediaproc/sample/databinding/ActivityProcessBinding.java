/*
 * Binds the activity_process layout to a ProcessViewModel. The constructor caches the layout's
 * views, setModel stores the model and marks it dirty, and executeBindings later copies the
 * model's observable fields into those views. Each observable field, the model itself and a full
 * refresh own one bit in mDirtyFlags. Change callbacks set a bit and trigger a rebind, and
 * executeBindings takes and clears the whole mask, then updates only the views whose bits are set.
 * Three reusable listener holders forward clicks to the model's cancel, upload and saveToDirectory
 * methods, and the static inflate and bind methods build an instance from a layout or an already
 * inflated view.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.R;

public class ActivityProcessBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression, mapped to their slot in the array that
     * mapBindings fills; slots 11 to 14 follow the bound views at 0 to 10.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout1, 11);
        sViewsWithIds.put(R.id.videoView, 12);
        sViewsWithIds.put(com.torlanex.ibabyforteacher.R.id.imageView, 13);
        sViewsWithIds.put(com.torlanex.ibabyforteacher.R.id.btn_capture, 14);
    }
    // views
    public final com.baidu.cloud.mediaproc.sample.widget.CaptureProgressView btnCapture;
    public final android.widget.FrameLayout frameLayout1;
    public final android.support.constraint.ConstraintLayout activityConfigProcess;
    public final android.widget.ImageButton imageButton6;
    public final android.widget.ImageView imageView;
    /**
     * Private views are reached only by executeBindings: mboundView6, 9 and 10 receive click
     * listeners, and mboundView9 and 10 are also enabled or disabled by isMediaProcessSuccess.
     */
    private final android.widget.Button mboundView10;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.Button mboundView6;
    private final android.widget.LinearLayout mboundView7;
    private final android.widget.Button mboundView8;
    private final android.widget.Button mboundView9;
    public final com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView videoView;
    public final android.widget.ProgressBar viewProcessProgress;
    // variables
    private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel mModel;
    /**
     * Created on the first rebind that has a model and reused after that, so later rebinds only
     * swap the model they forward to.
     */
    private OnClickListenerImpl mSaveToDirectoryListener;
    private OnClickListenerImpl1 mCancelListener;
    private OnClickListenerImpl2 mUploadListener;
    /**
     * Bits: 0x1 isProcessing, 0x2 processProgressTint, 0x4 processProgress, 0x8 processTint, 0x10
     * isMediaProcessSuccess, 0x20 the model, 0x40 full refresh. It starts at -1 (all bits), and
     * invalidateAll in the constructor resets it at once.
     */
    private long mDirtyFlags = -1L;

    public ActivityProcessBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 is the count of observable slots, local ids 0 to 4, that onFieldChange dispatches on.
        super(bindingComponent, root, 5);
        // 15 slots: views 0 to 10 are found by their tags, and views 11 to 14 by the ids in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.activityConfigProcess = (android.support.constraint.ConstraintLayout) bindings[0];
        // Views found by tag have their tag cleared once mapped; the id-only views at slots 11 to
        // 14 keep theirs.
        this.activityConfigProcess.setTag(null);
        this.btnCapture = (com.baidu.cloud.mediaproc.sample.widget.CaptureProgressView) bindings[14];
        this.frameLayout1 = (android.widget.FrameLayout) bindings[11];
        this.imageButton6 = (android.widget.ImageButton) bindings[1];
        this.imageButton6.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[13];
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.videoView = (com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView) bindings[12];
        this.viewProcessProgress = (android.widget.ProgressBar) bindings[2];
        this.viewProcessProgress.setTag(null);
        // Stores this binding on the root view, so it can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view even before a
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 lies inside every mask that executeBindings tests (0x60, 0x61, 0x62, 0x64,
                // 0x68, 0x70), so every view update runs. With no model the views get the
                // defaults: null listeners, progress 0, null text, disabled buttons, and
                // isProcessing treated as false.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a field change that has not been
            // executed yet.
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
            // Id 3 is the id that setModel reports through notifyPropertyChanged. Any other id
            // returns false and leaves the binding unchanged.
            case 3 :
                setModel((com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setModel(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x20 is in every block's mask, so a new model refreshes the listeners and makes
            // each block re-read its field from the new model and re-register on it.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0
        // isProcessing, 1 processProgressTint, 2 processProgress, 3 processTint, 4
        // isMediaProcessSuccess. Returning true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsProcessing((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelProcessProgressTint((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelProcessProgress((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeModelProcessTint((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelIsMediaProcessSuccess((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsProcessing(android.databinding.ObservableBoolean ModelIsProcessing, int fieldId) {
        // fieldId 0 is the whole-value change these observables report. Any other id returns
        // false, so no rebind follows.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern as onChangeModelIsProcessing; bit 0x2 is tested only by the mboundView4 text
     * update.
     */
    private boolean onChangeModelProcessProgressTint(android.databinding.ObservableField<java.lang.String> ModelProcessProgressTint, int fieldId) {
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
    /**
     * Bit 0x4 is tested only by the progress bar update.
     */
    private boolean onChangeModelProcessProgress(android.databinding.ObservableInt ModelProcessProgress, int fieldId) {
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
    /**
     * Bit 0x8 drives the text of both mboundView5 and mboundView8.
     */
    private boolean onChangeModelProcessTint(android.databinding.ObservableField<java.lang.String> ModelProcessTint, int fieldId) {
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
    /**
     * Bit 0x10 drives only the enabled state of mboundView9 and mboundView10.
     */
    private boolean onChangeModelIsMediaProcessSuccess(android.databinding.ObservableBoolean ModelIsMediaProcessSuccess, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // update sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelIsProcessingViewINVISIBLEViewVISIBLE = 0;
        java.lang.String modelProcessTint_ = null;
        int modelProcessProgress_ = 0;
        com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel model = mModel;
        int modelIsProcessingViewVISIBLEViewINVISIBLE = 0;
        java.lang.String modelProcessProgressTint_ = null;
        android.databinding.ObservableBoolean modelIsProcessing = null;
        boolean modelIsProcessing_ = false;
        boolean modelIsMediaProcessSuccessEnabled = false;
        android.view.View.OnClickListener modelSaveToDirectoryAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelCancelAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelUploadAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> modelProcessProgressTint = null;
        android.databinding.ObservableField<java.lang.String> modelProcessTint = null;
        android.databinding.ObservableInt modelProcessProgress = null;
        android.databinding.ObservableBoolean modelIsMediaProcessSuccess = null;
        boolean modelIsMediaProcessSuccess_ = false;

        // 0x7f covers all seven source bits, and every later mask lies inside it, so if none of
        // them is set nothing below runs.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Listeners depend only on the model (0x20) or a full refresh (0x40). With a null
            // model they stay null, so the three buttons lose their listeners.
            if ((dirtyFlags & 0x60L) != 0) {
                        if (model != null) {
                            // read model::saveToDirectory(view)
                            modelSaveToDirectoryAndroidViewViewOnClickListener = (((mSaveToDirectoryListener == null) ? (mSaveToDirectoryListener = new OnClickListenerImpl()) : mSaveToDirectoryListener).setValue(model));
                        // read model::cancel(view)
                        modelCancelAndroidViewViewOnClickListener = (((mCancelListener == null) ? (mCancelListener = new OnClickListenerImpl1()) : mCancelListener).setValue(model));
                        // read model::upload(view)
                        modelUploadAndroidViewViewOnClickListener = (((mUploadListener == null) ? (mUploadListener = new OnClickListenerImpl2()) : mUploadListener).setValue(model));
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {


                        if (model != null) {
                            // read model.isProcessing
                            modelIsProcessing = model.isProcessing;
                        }
                        // Registering slot 0 on each pass moves the change listener to the current
                        // model's field; with a null model, null is passed.
                        updateRegistration(0, modelIsProcessing);


                        if (modelIsProcessing != null) {
                            // read model.isProcessing.get()
                            modelIsProcessing_ = modelIsProcessing.get();
                        }
                // These extra bits widen only the local copy of the mask for this pass;
                // mDirtyFlags is not touched.
                if((dirtyFlags & 0x61L) != 0) {
                    if(modelIsProcessing_) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }


                        // read model.isProcessing.get() ? View.INVISIBLE : View.VISIBLE
                        modelIsProcessingViewINVISIBLEViewVISIBLE = ((modelIsProcessing_) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                        // read model.isProcessing.get() ? View.VISIBLE : View.INVISIBLE
                        modelIsProcessingViewVISIBLEViewINVISIBLE = ((modelIsProcessing_) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // A null model or field leaves the text null.
            if ((dirtyFlags & 0x62L) != 0) {


                        if (model != null) {
                            // read model.processProgressTint
                            modelProcessProgressTint = model.processProgressTint;
                        }
                        // Slot 1 must match the case in onFieldChange that sets 0x2.
                        updateRegistration(1, modelProcessProgressTint);


                        if (modelProcessProgressTint != null) {
                            // read model.processProgressTint.get()
                            modelProcessProgressTint_ = modelProcessProgressTint.get();
                        }
            }
            // A null model or field leaves progress at 0.
            if ((dirtyFlags & 0x64L) != 0) {


                        if (model != null) {
                            // read model.processProgress
                            modelProcessProgress = model.processProgress;
                        }
                        updateRegistration(2, modelProcessProgress);


                        if (modelProcessProgress != null) {
                            // read model.processProgress.get()
                            modelProcessProgress_ = modelProcessProgress.get();
                        }
            }
            // A null model or field leaves the text null for both views that show it.
            if ((dirtyFlags & 0x68L) != 0) {


                        if (model != null) {
                            // read model.processTint
                            modelProcessTint = model.processTint;
                        }
                        updateRegistration(3, modelProcessTint);


                        if (modelProcessTint != null) {
                            // read model.processTint.get()
                            modelProcessTint_ = modelProcessTint.get();
                        }
            }
            // A null model or field leaves the flag false, so both buttons end up disabled.
            if ((dirtyFlags & 0x70L) != 0) {


                        if (model != null) {
                            // read model.isMediaProcessSuccess
                            modelIsMediaProcessSuccess = model.isMediaProcessSuccess;
                        }
                        updateRegistration(4, modelIsMediaProcessSuccess);


                        if (modelIsMediaProcessSuccess != null) {
                            // read model.isMediaProcessSuccess.get()
                            modelIsMediaProcessSuccess_ = modelIsMediaProcessSuccess.get();
                        }
                if((dirtyFlags & 0x70L) != 0) {
                    if(modelIsMediaProcessSuccess_) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                        // read model.isMediaProcessSuccess.get() ? true : false
                        modelIsMediaProcessSuccessEnabled = ((modelIsMediaProcessSuccess_) ? (true) : (false));
            }
        }
        // Example: isProcessing true makes imageButton6 and mboundView7 INVISIBLE and mboundView3
        // VISIBLE, and false swaps all three. INVISIBLE keeps the layout space, so the surrounding
        // views do not shift.
        if ((dirtyFlags & 0x61L) != 0) {

            this.imageButton6.setVisibility(modelIsProcessingViewINVISIBLEViewVISIBLE);
            this.mboundView3.setVisibility(modelIsProcessingViewVISIBLEViewINVISIBLE);
            this.mboundView7.setVisibility(modelIsProcessingViewINVISIBLEViewVISIBLE);
        }
        // mboundView9 and mboundView10 are enabled only while isMediaProcessSuccess is true. They
        // are also the upload and save buttons wired below, so those clicks cannot fire before
        // success.
        if ((dirtyFlags & 0x70L) != 0) {

            this.mboundView10.setEnabled(modelIsMediaProcessSuccessEnabled);
            this.mboundView9.setEnabled(modelIsMediaProcessSuccessEnabled);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Setting a null listener removes any earlier one, which is how a cleared model
            // detaches the buttons.
            this.mboundView10.setOnClickListener(modelSaveToDirectoryAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(modelCancelAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(modelUploadAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The adapter leaves the view untouched when the new text equals the current text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelProcessProgressTint_);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // processTint feeds two views, so both always show the same text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, modelProcessTint_);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, modelProcessTint_);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The ProgressBar clamps values outside its range.
            this.viewProcessProgress.setProgress(modelProcessProgress_);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel value;
        /**
         * Returns null for a null model, so the view gets no listener rather than one whose
         * onClick would dereference null.
         */
        public OnClickListenerImpl2 setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to upload; no null check is needed, because setValue hands
            // this object out only when it has a model.
            this.value.upload(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel value;
        /**
         * Same contract as OnClickListenerImpl2, forwarding to cancel.
         */
        public OnClickListenerImpl1 setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.cancel(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel value;
        /**
         * Same contract as OnClickListenerImpl2, forwarding to saveToDirectory.
         */
        public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.saveToDirectory(arg0); 
        }
    }
    // static methods
    public static ActivityProcessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProcessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root, and DataBindingUtil builds
        // the binding for it.
        return android.databinding.DataBindingUtil.<ActivityProcessBinding>inflate(inflater, com.torlanex.ibabyforteacher.R.layout.activity_process, root, attachToRoot, bindingComponent);
    }
    public static ActivityProcessBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProcessBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params from a container are not applied, then binds
        // the new root through the tag check below.
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.activity_process, null, false), bindingComponent);
    }
    public static ActivityProcessBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProcessBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the activity_process layout tag. Any other view, including one with
        // a null tag, throws instead of being bound as this layout.
        if (!"layout/activity_process_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProcessBinding(bindingComponent, view);
    }
}

/*
 * Connects the streaming screen's layout to a stream view model and keeps its views in step with
 * three observable booleans on that model. The constructor maps the inflated view tree into fields
 * and marks everything dirty. Change callbacks arrive through onFieldChange, which sets bits in
 * mDirtyFlags. executeBindings takes a snapshot of those bits, reads the model, and updates three
 * visibilities, two button listeners and the two included layouts. mDirtyFlags is the shared state
 * between callback threads and the binding pass, so every read and write of it happens under
 * synchronized(this). Instances are only made through bind or inflate, which check the root view's
 * tag first.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

public class ActivityStreamingBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 15 binding slots in all. The root (slot 0) includes two layouts, and their
        // bindings land in slots 5 and 6.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0,
            new String[] {"layout_call_control", "layout_coming_call"},
            new int[] {5, 6},
            new int[] {com.baidu.cloud.mediaproc.sample.R.layout.layout_call_control,com.baidu.cloud.mediaproc.sample.R.layout.layout_coming_call});
        // Views that have ids but no expressions get slots 7 to 14, so mapBindings can hand them
        // back as public fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.local_preview, 7);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.remote_preview1, 8);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.view3, 9);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView18, 10);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.remote_preview2, 11);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.view2, 12);
        sViewsWithIds.put(com.torlanex.ibabyforteacher.R.id.text_guest_name, 13);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView10, 14);
    }
    /**
     * These two listeners are created on the first binding pass and reused after that. Each pass
     * only swaps the model they forward to.
     */
    private OnClickListenerImpl mModelOnClickClosePreview1AndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mModelOnClickClosePreview2AndroidViewViewOnClickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityStreamingBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observed fields, with local ids 0 to 3. It must match the cases
        // handled in onFieldChange.
        super(bindingComponent, root, 4);
        // mapBindings walks the view tree and fills a 15-element array indexed by slot. The casts
        // below depend on that slot layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.callPanel = (com.baidu.cloud.mediaproc.sample.databinding.LayoutComingCallBinding) bindings[6];
        // The included panel is registered as a child binding so it rebinds together with this
        // one.
        setContainedBinding(this.callPanel);
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        // Clears the marker tag that mapBindings used to find this view.
        this.constraintLayout.setTag(null);
        this.localPreview = (android.view.SurfaceView) bindings[7];
        this.mboundView0 = (com.baidu.cloud.mediaproc.sample.databinding.LayoutCallControlBinding) bindings[5];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.support.constraint.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.remotePreview1 = (com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView) bindings[8];
        this.remotePreview2 = (com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView) bindings[11];
        this.textGuestName = (TextView) bindings[13];
        this.textView10 = (android.widget.TextView) bindings[14];
        this.textView18 = (android.widget.TextView) bindings[10];
        this.view2 = (android.view.View) bindings[12];
        this.view3 = (android.view.View) bindings[9];
        // Stores this binding on the root view so it can be found again from the view.
        setRootTag(root);
        // Marks every flag dirty and schedules the first pass, so the initial visibilities and
        // listeners get applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the flag with no expression behind it. Every mask in executeBindings
                // includes 0x20, so this one bit reruns every block.
                mDirtyFlags = 0x20L;
        }
        // The included bindings are invalidated as well, so a full refresh reaches their views
        // too.
        mboundView0.invalidateAll();
        callPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A binding is pending if its own bits are set or if either included binding still has
            // work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (callPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        switch (variableId) {
            // Id 3 is the model variable. Any other id falls through and returns false, meaning
            // this layout does not accept it.
            case 3 :
                setModel((com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel) variable);
                return true;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Flag 0x10 is in every mask, so a new model reruns all blocks. That re-registers its
            // observables and rebuilds the listeners.
            mDirtyFlags |= 0x10L;
        }
        // Tells anyone observing this binding that the model property changed, then schedules a
        // pass.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the first argument passed to updateRegistration: 0 is
        // preview2Playing, 2 is timeShowing and 3 is preview1Playing. An unknown id returns false
        // and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPreview2Playing((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCallPanel((com.baidu.cloud.mediaproc.sample.databinding.LayoutComingCallBinding) object, fieldId);
            case 2 :
                return onChangeModelTimeShowing((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelPreview1Playing((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPreview2Playing(android.databinding.ObservableBoolean ModelPreview2Playing, int fieldId) {
        // ObservableBoolean.set notifies with field id 0. Any other id is ignored and returns
        // false.
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                            // Bit 0x1 falls only inside the 0x31 mask, so only the second
                            // preview's visibility is recomputed.
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeCallPanel(com.baidu.cloud.mediaproc.sample.databinding.LayoutComingCallBinding CallPanel, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                            // Bit 0x2 is outside every mask in executeBindings, so it only marks
                            // this binding as pending. The panel's own changes are applied by
                            // executeBindingsOn(callPanel).
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeModelTimeShowing(android.databinding.ObservableBoolean ModelTimeShowing, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                            // Bit 0x4 falls only inside the 0x34 mask, the visibility of the
                            // call-control root.
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeModelPreview1Playing(android.databinding.ObservableBoolean ModelPreview1Playing, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                            // Bit 0x8 falls only inside the 0x38 mask, the visibility of
                            // constraintLayout.
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock. A change that arrives during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelPreview2PlayingViewVISIBLEViewINVISIBLE = 0;
        boolean modelTimeShowingGet = false;
        android.databinding.ObservableBoolean modelPreview2Playing = null;
        boolean modelPreview1PlayingGet = false;
        int modelPreview1PlayingViewVISIBLEViewINVISIBLE = 0;
        com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel model = mModel;
        int modelTimeShowingViewVISIBLEViewINVISIBLE = 0;
        boolean modelPreview2PlayingGet = false;
        android.view.View.OnClickListener modelOnClickClosePreview1AndroidViewViewOnClickListener = null;
        com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel modelRef = null;
        android.databinding.ObservableBoolean modelTimeShowing = null;
        android.databinding.ObservableBoolean modelPreview1Playing = null;
        android.view.View.OnClickListener modelOnClickClosePreview2AndroidViewViewOnClickListener = null;

        // 0x3d covers flags 0, 2, 3, 4 and 5, which is everything except the call panel's bit. A
        // panel-only change skips straight to the apply steps.
        if ((dirtyFlags & 0x3dL) != 0) {


            // 0x31 is preview2Playing, the model, or a full invalidate.
            if ((dirtyFlags & 0x31L) != 0) {

                if (model != null) {
                    // read Model.preview2Playing
                    modelPreview2Playing = model.preview2Playing;
                }
                // Listens to the current observable under local id 0, in place of whatever was
                // registered before. With no model the value is null, and the get below stays
                // false.
                updateRegistration(0, modelPreview2Playing);


                if (modelPreview2Playing != null) {
                    // read Model.preview2Playing.get()
                    modelPreview2PlayingGet = modelPreview2Playing.get();
                }
                // These bits are set only in the local copy, so they never reach mDirtyFlags.
                if ((dirtyFlags & 0x31L) != 0) {
                    if(modelPreview2PlayingGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read Model.preview2Playing.get() ? View.VISIBLE : View.INVISIBLE
                modelPreview2PlayingViewVISIBLEViewINVISIBLE = ((modelPreview2PlayingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // The listeners depend only on the model reference, so they are rebuilt only when the
            // model changes or everything is invalidated.
            if ((dirtyFlags & 0x30L) != 0) {

                // With a null model both listener locals stay null, so the buttons below lose
                // their click listeners.
                if (model != null) {
                    // read Model
                    modelRef = model;


                    // read Model::onClickClosePreview1
                    modelOnClickClosePreview1AndroidViewViewOnClickListener = (((mModelOnClickClosePreview1AndroidViewViewOnClickListener == null) ? (mModelOnClickClosePreview1AndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelOnClickClosePreview1AndroidViewViewOnClickListener).setValue(modelRef));


                    // read Model::onClickClosePreview2
                    modelOnClickClosePreview2AndroidViewViewOnClickListener = (((mModelOnClickClosePreview2AndroidViewViewOnClickListener == null) ? (mModelOnClickClosePreview2AndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mModelOnClickClosePreview2AndroidViewViewOnClickListener).setValue(modelRef));
                }
            }

            // 0x34 is timeShowing, the model, or a full invalidate. The registration id is 2.
            if ((dirtyFlags & 0x34L) != 0) {

                if (model != null) {
                    // read Model.timeShowing
                    modelTimeShowing = model.timeShowing;
                }
                updateRegistration(2, modelTimeShowing);


                if (modelTimeShowing != null) {
                    // read Model.timeShowing.get()
                    modelTimeShowingGet = modelTimeShowing.get();
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if(modelTimeShowingGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read Model.timeShowing.get() ? View.VISIBLE : View.INVISIBLE
                modelTimeShowingViewVISIBLEViewINVISIBLE = ((modelTimeShowingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // 0x38 is preview1Playing, the model, or a full invalidate. The registration id is 3.
            if ((dirtyFlags & 0x38L) != 0) {

                if (model != null) {
                    // read Model.preview1Playing
                    modelPreview1Playing = model.preview1Playing;
                }
                updateRegistration(3, modelPreview1Playing);


                if (modelPreview1Playing != null) {
                    // read Model.preview1Playing.get()
                    modelPreview1PlayingGet = modelPreview1Playing.get();
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    if(modelPreview1PlayingGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read Model.preview1Playing.get() ? View.VISIBLE : View.INVISIBLE
                modelPreview1PlayingViewVISIBLEViewINVISIBLE = ((modelPreview1PlayingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {

            // The first preview's container is shown only while preview1Playing is true.
            this.constraintLayout.setVisibility(modelPreview1PlayingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Both included layouts receive the same model reference, which may be null.
            this.callPanel.setModel(model);
            this.mboundView0.setModel(model);
            this.mboundView2.setOnClickListener(modelOnClickClosePreview1AndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(modelOnClickClosePreview2AndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The call-control layout's root follows timeShowing.
            this.mboundView0.getRoot().setVisibility(modelTimeShowingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The second preview's container follows preview2Playing.
            this.mboundView3.setVisibility(modelPreview2PlayingViewVISIBLEViewINVISIBLE);
        }
        // The included bindings run their own pending work after this pass, on every pass
        // regardless of the flags.
        executeBindingsOn(mboundView0);
        executeBindingsOn(callPanel);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value;
        public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value) {
            this.value = value;
            // Returning null for a null model means the button ends up with no listener rather
            // than one that forwards to null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings calls setValue only with a non-null model, so value is set by the
            // time a click can arrive.
            this.value.onClickClosePreview1(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value;
        public OnClickListenerImpl1 setValue(com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the model's handler for closing the second preview.
            this.value.onClickClosePreview2(arg0);
        }
    }
    // Instance Bindings
    @NonNull
    public final com.baidu.cloud.mediaproc.sample.databinding.LayoutComingCallBinding callPanel;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayout;
    @NonNull
    public final android.view.SurfaceView localPreview;
    @Nullable
    private final com.baidu.cloud.mediaproc.sample.databinding.LayoutCallControlBinding mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView01;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    public final com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView remotePreview1;
    @NonNull
    public final com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView remotePreview2;
    @NonNull
    public final TextView textGuestName;
    @NonNull
    public final android.widget.TextView textView10;
    @NonNull
    public final android.widget.TextView textView18;
    @NonNull
    public final android.view.View view2;
    @NonNull
    public final android.view.View view3;
    @Nullable
    private com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel mModel;

    @NonNull
    public static ActivityStreamingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStreamingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent and then passed through bind, which checks the
        // root tag.
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.activity_streaming, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityStreamingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStreamingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and returns the binding built
        // for it.
        return android.databinding.DataBindingUtil.<ActivityStreamingBinding>inflate(inflater, com.torlanex.ibabyforteacher.R.layout.activity_streaming, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityStreamingBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStreamingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag identifies which layout the view came from. A view from any other layout
        // fails here rather than producing a wrong slot mapping later.
        if (!"layout/activity_streaming_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityStreamingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model.preview2Playing
        flag 1 (0x2L): callPanel
        flag 2 (0x4L): model.timeShowing
        flag 3 (0x8L): model.preview1Playing
        flag 4 (0x10L): model
        flag 5 (0x20L): null
        flag 6 (0x40L): model.preview1Playing ? View.VISIBLE : View.INVISIBLE
        flag 7 (0x80L): model.preview1Playing ? View.VISIBLE : View.INVISIBLE
        flag 8 (0x100L): model.preview2Playing ? View.VISIBLE : View.INVISIBLE
        flag 9 (0x200L): model.preview2Playing ? View.VISIBLE : View.INVISIBLE
        flag 10 (0x400L): model.timeShowing ? View.VISIBLE : View.INVISIBLE
        flag 11 (0x800L): model.timeShowing ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}

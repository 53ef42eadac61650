/*
 * Binds the capture screen's layout to a CaptureViewModel. It looks up the layout's views once,
 * then keeps their click listeners, visibility, backgrounds and filter label in step with the
 * model. Setting the model, or a change in any of its four observables, sets a bit in mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears those bits under the object lock
 * and refreshes only the views whose inputs changed. Instances come from the static inflate and
 * bind methods, which require the root view to carry this layout's tag.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel;

public class ActivityCaptureBinding extends ViewDataBinding {

    /**
     * No included sub-layouts, so mapBindings has nothing to resolve through this table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 9 to 20 of the bindings array for views that have an id but no
     * binding expression; slots 0 to 8 are the views the layout tags for binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_capture, 9);
        sViewsWithIds.put(R.id.surfaceView, 10);
        sViewsWithIds.put(R.id.linearLayout, 11);
        sViewsWithIds.put(R.id.color_config, 12);
        sViewsWithIds.put(R.id.progressBar, 13);
        sViewsWithIds.put(R.id.design_bottom_sheet, 14);
        sViewsWithIds.put(R.id.imageButton8, 15);
        sViewsWithIds.put(R.id.imageButton7, 16);
        sViewsWithIds.put(R.id.imageButton9, 17);
        sViewsWithIds.put(R.id.view, 18);
        sViewsWithIds.put(com.torlanex.ibabyforteacher.R.id.frameLayout, 19);
        sViewsWithIds.put(R.id.textView, 20);
    }
    // views
    @NonNull
    public final RelativeLayout activityCapture;
    @NonNull
    public final Button btnCapture;
    @NonNull
    public final ImageButton btnDelete;
    @NonNull
    public final ImageButton colorConfig;
    @NonNull
    public final RelativeLayout designBottomSheet;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageButton imageButton2;
    @NonNull
    public final ImageButton imageButton5;
    @NonNull
    public final ImageButton imageButton6;
    @NonNull
    public final ImageButton imageButton7;
    @NonNull
    public final ImageButton imageButton8;
    @NonNull
    public final ImageButton imageButton9;
    @NonNull
    public final RelativeLayout linearLayout;
    /**
     * The layout's root view, kept private because it has no id to expose it under.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Only its visibility is bound; it shows exactly when btnDelete is hidden.
     */
    @NonNull
    private final ImageButton mboundView5;
    /**
     * Takes the finish click listener and switches between the complete and not-complete
     * backgrounds.
     */
    @NonNull
    private final ImageButton mboundView8;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final android.view.SurfaceView surfaceView;
    @NonNull
    public final TextView textCaptureFilterName;
    @NonNull
    public final TextView textView;
    @NonNull
    public final View view;
    // variables
    @Nullable
    private CaptureViewModel mModel;
    /**
     * Each listener is created on the first bind with a non-null model and reused afterwards;
     * later binds only swap the model it forwards to.
     */
    private OnClickListenerImpl mCancelListener;
    private OnClickListenerImpl1 mFinishListener;
    private OnClickListenerImpl2 mSwitchListener;
    private OnClickListenerImpl3 mFlashListener;
    private OnClickListenerImpl4 mCaptureListener;
    private OnClickListenerImpl5 mCloseListener;

    // dirty flags: 0x1 isEffectiveTime, 0x2 filter, 0x4 isFlashOn, 0x8 isCapturing, 0x10 model
    private long mDirtyFlags = -1;

    /**
     * Wires every view field from the inflated tree and schedules the first full bind, so views
     * show model state once a model is set.
     */
    public ActivityCaptureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of observable slots this binding tracks, matching local field ids 0 to 3
        // in onFieldChange.
        super(bindingComponent, root, 4);
        // 21 is one slot per tagged or id-carrying view (0 to 20); the views end up at the indices
        // that the casts below read.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.activityCapture = (RelativeLayout) bindings[9];
        this.btnCapture = (Button) bindings[7];
        // Clears the binding tag, which is needed only to find the view during mapBindings, so
        // ordinary code can use the tag afterwards.
        this.btnCapture.setTag(null);
        this.btnDelete = (ImageButton) bindings[6];
        this.btnDelete.setTag(null);
        this.colorConfig = (ImageButton) bindings[12];
        this.designBottomSheet = (RelativeLayout) bindings[14];
        this.frameLayout = (FrameLayout) bindings[19];
        this.imageButton2 = (ImageButton) bindings[3];
        this.imageButton2.setTag(null);
        this.imageButton5 = (ImageButton) bindings[2];
        this.imageButton5.setTag(null);
        this.imageButton6 = (ImageButton) bindings[1];
        this.imageButton6.setTag(null);
        this.imageButton7 = (ImageButton) bindings[16];
        this.imageButton8 = (ImageButton) bindings[15];
        this.imageButton9 = (ImageButton) bindings[17];
        this.linearLayout = (RelativeLayout) bindings[11];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (ImageButton) bindings[8];
        this.mboundView8.setTag(null);
        this.progressBar = (ProgressBar) bindings[13];
        this.surfaceView = (android.view.SurfaceView) bindings[10];
        this.textCaptureFilterName = (TextView) bindings[4];
        this.textCaptureFilterName.setTag(null);
        this.textView = (TextView) bindings[20];
        this.view = (View) bindings[18];
        // Marks the root so that a later bind on the same view can find this binding.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Forces a refresh of everything on the next executeBindings, including listeners and
     * observable registrations.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 sits outside the five listed flags but falls inside every mask in
                // executeBindings (0x30, 0x32, 0x34, 0x38, 0x39), so it alone triggers every
                // block; plain assignment is enough because it covers the other bits.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between any change or invalidateAll and the next executeBindings, which resets
            // the flags to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id for the model variable; any other id is reported as not set so the caller
        // can tell it was ignored.
        if (3 == variableId) {
            setModel((CaptureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Storing the model sets 0x10, which every executeBindings mask includes. The next bind
     * therefore rebuilds listeners, re-registers all observables and re-reads every value from the
     * new model, or clears them when the model is null.
     */
    public void setModel(@Nullable CaptureViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Lets anything observing this binding's own model property hear about the swap, before a
        // rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public CaptureViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration (0
        // isEffectiveTime, 1 filter, 2 isFlashOn, 3 isCapturing). Returning true asks the base
        // class to schedule a rebind; unknown slots return false and cause no work.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsEffectiveTime((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelFilter((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelIsFlashOn((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelIsCapturing((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change to the whole observable, is acted on; it marks 0x1 so the
     * complete-button background is recomputed. The same pattern holds for the three handlers
     * below with bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeModelIsEffectiveTime(ObservableBoolean ModelIsEffectiveTime, int fieldId) {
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
    private boolean onChangeModelFilter(ObservableField<java.lang.String> ModelFilter, int fieldId) {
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
    private boolean onChangeModelIsFlashOn(ObservableBoolean ModelIsFlashOn, int fieldId) {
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
    private boolean onChangeModelIsCapturing(ObservableBoolean ModelIsCapturing, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags inside the lock means a change that arrives during this
        // bind sets fresh bits and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEffectiveTimeGet = false;
        boolean ModelIsFlashOnGet = false;
        java.lang.String ModelFilterGet = null;
        int modelIsCapturingViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener modelOnClickCancelAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelOnClickFinishAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelOnClickSwitchAndroidViewViewOnClickListener = null;
        boolean ModelIsCapturingGet = false;
        int modelIsCapturingViewGONEViewVISIBLE = 0;
        android.graphics.drawable.Drawable modelIsCapturingModelIsEffectiveTimeMboundView8SvCompleteMboundView8SvNocomplete = null;
        android.view.View.OnClickListener modelOnClickCloseAndroidViewViewOnClickListener = null;
        android.graphics.drawable.Drawable modelIsFlashOnImageButton5SvLampOnImageButton5SvLampOff = null;
        CaptureViewModel model = mModel;
        android.view.View.OnClickListener modelOnClickFlashAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelOnClickCaptureAndroidViewViewOnClickListener = null;
        boolean ModelIsCapturingModelIsEffectiveTimeGet = false;
        ObservableBoolean modelIsEffectiveTime = null;
        ObservableField<java.lang.String> modelFilter = null;
        ObservableBoolean modelIsFlashOn = null;
        ObservableBoolean modelIsCapturing = null;

        // 0x3f covers all six stored bits. Bits 0x40 to 0x8000 set below are only local notes of
        // which branch of a conditional was taken and never reach mDirtyFlags.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Listeners depend only on which model is bound, so they are rebuilt just on a model
            // change (0x10) or a full refresh (0x20). With a null model all six stay null and the
            // views lose their click handlers.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (model != null) {
                        // read model::onClickCancel
                        modelOnClickCancelAndroidViewViewOnClickListener = (((mCancelListener == null) ? (mCancelListener = new OnClickListenerImpl()) : mCancelListener).setValue(model));
                    }
                    if (model != null) {
                        // read model::onClickFinish
                        modelOnClickFinishAndroidViewViewOnClickListener = (((mFinishListener == null) ? (mFinishListener = new OnClickListenerImpl1()) : mFinishListener).setValue(model));
                    }
                    if (model != null) {
                        // read model::onClickSwitch
                        modelOnClickSwitchAndroidViewViewOnClickListener = (((mSwitchListener == null) ? (mSwitchListener = new OnClickListenerImpl2()) : mSwitchListener).setValue(model));
                    }
                    if (model != null) {
                        // read model::onClickFlash
                        modelOnClickFlashAndroidViewViewOnClickListener = (((mFlashListener == null) ? (mFlashListener = new OnClickListenerImpl3()) : mFlashListener).setValue(model));
                    }
                    if (model != null) {
                        // read model::onClickCapture
                        modelOnClickCaptureAndroidViewViewOnClickListener = (((mCaptureListener == null) ? (mCaptureListener = new OnClickListenerImpl4()) : mCaptureListener).setValue(model));
                    }
                    if (model != null) {
                        // read model::onClickClose
                        modelOnClickCloseAndroidViewViewOnClickListener = (((mCloseListener == null) ? (mCloseListener = new OnClickListenerImpl5()) : mCloseListener).setValue(model));
                    }
            }

            // The filter label depends on the filter observable (0x2) or the model itself;
            // re-registering slot 1 makes the current model.filter the one whose changes reach
            // onChangeModelFilter.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (model != null) {
                        // read model.filter
                        modelFilter = model.filter;
                    }
                    updateRegistration(1, modelFilter);
                    if (modelFilter != null) {
                        ModelFilterGet = modelFilter.get();
                    }
            }

            // Example: with only 0x4 dirty, just this block and the background update for
            // imageButton5 run. A true isFlashOn picks the lamp-on drawable, and false or a null
            // observable picks lamp-off.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (model != null) {
                        // read model.isFlashOn
                        modelIsFlashOn = model.isFlashOn;
                    }
                    updateRegistration(2, modelIsFlashOn);
                    if (modelIsFlashOn != null) {
                        ModelIsFlashOnGet = modelIsFlashOn.get();
                    }

                    // Records which branch of the flash conditional ran (0x800 true, 0x400 false).
                    if((dirtyFlags & 0x34L) != 0) {
                        if(ModelIsFlashOnGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }

                    // read model.isFlashOn ? sv_lamp_on : sv_lamp_off
                    modelIsFlashOnImageButton5SvLampOnImageButton5SvLampOff = ModelIsFlashOnGet ? getDrawableFromResource(imageButton5, R.drawable.sv_lamp_on) : getDrawableFromResource(imageButton5, R.drawable.sv_lamp_off);
            }

            // 0x39 includes isEffectiveTime (0x1) because the complete-button background depends
            // on both flags. A change to isEffectiveTime alone still re-reads isCapturing here so
            // the combined value can be recomputed.
            if ((dirtyFlags & 0x39L) != 0) {

                    if (model != null) {
                        // read model.isCapturing
                        modelIsCapturing = model.isCapturing;
                    }
                    updateRegistration(3, modelIsCapturing);
                    if (modelIsCapturing != null) {
                        ModelIsCapturingGet = modelIsCapturing.get();
                    }

                    // 0x80 means capturing, and only then is isEffectiveTime read further down;
                    // 0x40 marks the not-capturing branch.
                    if((dirtyFlags & 0x39L) != 0) {
                        if(ModelIsCapturingGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    // Visibility uses mask 0x38 and leaves out 0x1, so a change to isEffectiveTime
                    // alone never touches visibility; the bits record which branch each visibility
                    // conditional took.
                    if((dirtyFlags & 0x38L) != 0) {
                        if(ModelIsCapturingGet) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    // The two values are always opposite: capturing shows btnDelete and hides
                    // mboundView5, and not capturing does the reverse.
                    if((dirtyFlags & 0x38L) != 0) {

                            // read model.isCapturing ? View.VISIBLE : View.GONE
                            modelIsCapturingViewVISIBLEViewGONE = ((ModelIsCapturingGet) ? (View.VISIBLE) : (View.GONE));

                            // read model.isCapturing ? View.GONE : View.VISIBLE
                            modelIsCapturingViewGONEViewVISIBLE = ((ModelIsCapturingGet) ? (View.GONE) : (View.VISIBLE));
                    }
            }
        }
        // isEffectiveTime is only read while capturing (flag 0x80)
        if ((dirtyFlags & 0x80L) != 0) {

                // Reached only when isCapturing was read as true in this pass. While not
                // capturing, slot 0 is not re-registered here and isEffectiveTimeGet stays false.
                if (model != null) {
                    // read model.isEffectiveTime
                    modelIsEffectiveTime = model.isEffectiveTime;
                }
                updateRegistration(0, modelIsEffectiveTime);
                if (modelIsEffectiveTime != null) {
                    isEffectiveTimeGet = modelIsEffectiveTime.get();
                }
        }
        // Example: dirty 0x1 with isCapturing true and isEffectiveTime true gives true, so
        // mboundView8 gets sv_complete. With isCapturing false the result is false and it gets
        // sv_nocomplete, whatever isEffectiveTime holds.
        if((dirtyFlags & 0x39L) != 0) {

                // read model.isCapturing ? model.isEffectiveTime : false
                ModelIsCapturingModelIsEffectiveTimeGet = ((ModelIsCapturingGet) ? (isEffectiveTimeGet) : (false));
                if((dirtyFlags & 0x39L) != 0) {
                    // Records the branch of the combined conditional (0x2000 complete, 0x1000 not
                    // complete).
                    if(ModelIsCapturingModelIsEffectiveTimeGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // read model.isCapturing && model.isEffectiveTime ? sv_complete : sv_nocomplete
                modelIsCapturingModelIsEffectiveTimeMboundView8SvCompleteMboundView8SvNocomplete = ModelIsCapturingModelIsEffectiveTimeGet ? getDrawableFromResource(mboundView8, R.drawable.sv_complete) : getDrawableFromResource(mboundView8, R.drawable.sv_nocomplete);
        }
        // Applied under the same mask the listeners were built under, so null listeners from a
        // null model are set as well, removing old handlers.
        if ((dirtyFlags & 0x30L) != 0) {
            this.btnCapture.setOnClickListener(modelOnClickCaptureAndroidViewViewOnClickListener);
            this.btnDelete.setOnClickListener(modelOnClickCancelAndroidViewViewOnClickListener);
            this.imageButton2.setOnClickListener(modelOnClickSwitchAndroidViewViewOnClickListener);
            this.imageButton5.setOnClickListener(modelOnClickFlashAndroidViewViewOnClickListener);
            this.imageButton6.setOnClickListener(modelOnClickCloseAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(modelOnClickFinishAndroidViewViewOnClickListener);
        }
        // Both views are updated together so exactly one of them is visible at a time.
        if ((dirtyFlags & 0x38L) != 0) {
            // read model.isCapturing ? View.VISIBLE : View.GONE
            this.btnDelete.setVisibility(modelIsCapturingViewVISIBLEViewGONE);
            // read model.isCapturing ? View.GONE : View.VISIBLE
            this.mboundView5.setVisibility(modelIsCapturingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The flash drawable is set as the button's background rather than its image source.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.imageButton5, modelIsFlashOnImageButton5SvLampOnImageButton5SvLampOff);
        }
        // Uses the same 0x39 mask as the combined value, so this background is refreshed whenever
        // either flag or the model changes.
        if ((dirtyFlags & 0x39L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView8, modelIsCapturingModelIsEffectiveTimeMboundView8SvCompleteMboundView8SvNocomplete);
        }
        // A null filter observable or model leaves ModelFilterGet null, and that null is passed on
        // to the label.
        if ((dirtyFlags & 0x32L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textCaptureFilterName, ModelFilterGet);
        }
    }

    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component; the overload below lets callers supply
        // their own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the returned binding matches the layout, optionally
        // attached to root as requested.
        return (ActivityCaptureBinding) DataBindingUtil.inflate(inflater, com.torlanex.ibabyforteacher.R.layout.activity_capture, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds the resulting root view directly.
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.activity_capture, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCaptureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCaptureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag, so any other view is rejected
        // before the constructor can cast views to the wrong types.
        if (!"layout/activity_capture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCaptureBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CaptureViewModel value;
        /**
         * Returns null for a null model, so the view receives no listener rather than one that
         * would call through a null model.
         */
        public OnClickListenerImpl setValue(CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
             // Forwards the tap and the clicked view to the model's cancel handler.
             this.value.onClickCancel(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CaptureViewModel value;
        /**
         * Same contract as the cancel listener: null model gives a null listener.
         */
        public OnClickListenerImpl1 setValue(CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
             // Forwards to the model's finish handler; bound to mboundView8.
             this.value.onClickFinish(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CaptureViewModel value;
        /**
         * Same null contract; the instance is reused across rebinds.
         */
        public OnClickListenerImpl2 setValue(CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
             // Forwards to the model's switch handler; bound to imageButton2.
             this.value.onClickSwitch(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private CaptureViewModel value;
        /**
         * Same null contract; a later model replaces the earlier one in place.
         */
        public OnClickListenerImpl3 setValue(CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
             // Forwards to the model's flash handler; the flash background itself changes only
             // when the isFlashOn observable changes.
             this.value.onClickFlash(arg0);
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private CaptureViewModel value;
        /**
         * Same null contract as the other listeners.
         */
        public OnClickListenerImpl4 setValue(CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
             // Forwards to the model's capture handler; bound to btnCapture.
             this.value.onClickCapture(arg0);
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private CaptureViewModel value;
        /**
         * Same null contract as the other listeners.
         */
        public OnClickListenerImpl5 setValue(CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
             // Forwards to the model's close handler; bound to imageButton6.
             this.value.onClickClose(arg0);
        }
    }
}

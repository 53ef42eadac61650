/*
 * Binds an incoming-call screen to a StreamViewModel. The constructor collects the views of the
 * inflated tree. setModel, or setVariable with id 3, stores the model. executeBindings then copies
 * the model's caller ID, caller name and requesting flag into two text views and into the root's
 * visibility, and points the two buttons at the model's accept and refuse handlers. One long bit
 * mask, mDirtyFlags, guarded by the instance lock, records which inputs changed: observable
 * callbacks and setModel set bits, and requestRebind schedules a pass. The bind methods check the
 * root tag and then construct the binding.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.ViewDataBinding;

import com.baidu.cloud.mediaproc.sample.R;

public class LayoutComingCallBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to indices in the array that mapBindings returns, for views reached only by ID
     * (indices 5 to 8); indices 0 to 4 hold the views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.textView11, 5);
        sViewsWithIds.put(R.id.caller_list, 6);
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.textView12, 8);
    }

    public final android.widget.Button button;
    public final android.widget.Button button2;
    public final android.support.v7.widget.RecyclerView callerList;
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.widget.TextView textGuestId;
    public final android.widget.TextView textGuestName;
    public final android.widget.TextView textView11;
    public final android.widget.TextView textView12;
    public final android.view.View view;

    public LayoutComingCallBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 3 is the number of observable slots this binding listens to; slots 0, 1 and 2 are
        // the ones onFieldChange and updateRegistration use.
        super(bindingComponent, root, 3);
        // 9 is the array length, one entry for each index 0 to 8 used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.button = (android.widget.Button) bindings[3];
        // Clears the tag on each view that takes a binding expression once it has been found;
        // views reached only by ID keep theirs.
        this.button.setTag(null);
        this.button2 = (android.widget.Button) bindings[4];
        this.button2.setTag(null);
        this.callerList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textGuestId = (android.widget.TextView) bindings[2];
        this.textGuestId.setTag(null);
        this.textGuestName = (android.widget.TextView) bindings[1];
        this.textGuestName.setTag(null);
        this.textView11 = (android.widget.TextView) bindings[5];
        this.textView12 = (android.widget.TextView) bindings[8];
        this.view = (android.view.View) bindings[7];
        // Stores this binding on the root view before the first invalidate.
        setRootTag(root);
        // Marks the binding dirty so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with 0x10, which every group test in executeBindings contains
                // (0x19, 0x1a, 0x1c, 0x18). For example 0x10 & 0x19 = 0x10, which is not zero, so
                // every view is rebound.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set while a pass is already under way.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted. Other ids return false so the caller knows the variable is
        // unknown, and a value of the wrong type fails at the cast.
        switch (variableId) {
            case 3 :
                setModel((com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel Model) {
        // A null model is allowed: the next pass then clears both texts, hides the root
        // (INVISIBLE) and leaves both buttons without listeners.
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x8 appears in all four group masks, so a new model refreshes every view and
            // re-registers all three observables. The OR keeps any bits already pending.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        // Only schedules executeBindings; no view changes inside this call.
        super.requestRebind();
    }
    public com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the caller ID field, 1 the
        // caller name field, 2 the requesting flag. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelCurrentChosenCallerID((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelCurrentChosenCaller((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelRequesting((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelCurrentChosenCallerID(android.databinding.ObservableField<java.lang.String> ModelCurrentChosenCallerID, int fieldId) {
        // Only fieldId 0 counts as a change and sets this slot's bit; other field ids return false
        // and leave the mask alone.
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
    private boolean onChangeModelCurrentChosenCaller(android.databinding.ObservableField<java.lang.String> ModelCurrentChosenCaller, int fieldId) {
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
    private boolean onChangeModelRequesting(android.databinding.ObservableBoolean ModelRequesting, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the mask and clears it under the lock, so a change that arrives during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> modelCurrentChosenCallerID = null;
        java.lang.String modelCurrentChosenCallerIDGet = null;
        android.databinding.ObservableField<java.lang.String> modelCurrentChosenCaller = null;
        java.lang.String modelCurrentChosenCallerGet = null;
        android.databinding.ObservableBoolean modelRequesting = null;
        boolean modelRequestingGet = false;
        android.view.View.OnClickListener modelOnClickAcceptAndroidViewViewOnClickListener = null;
        com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel model = mModel;
        android.view.View.OnClickListener modelOnClickRefuseAndroidViewViewOnClickListener = null;
        int modelRequestingViewVISIBLEViewINVISIBLE = 0;

        // Runs when the caller ID field fired (0x1), the model was replaced (0x8) or all views
        // were invalidated (0x10).
        if ((dirtyFlags & 0x19L) != 0) {


                if (model != null) {
                    // read model.currentChosenCallerID
                    modelCurrentChosenCallerID = model.currentChosenCallerID;
                }
                // Called even when the field is null, so slot 0 follows whatever field the current
                // model has and a replaced model's field no longer drives this binding.
                updateRegistration(0, modelCurrentChosenCallerID);


                if (modelCurrentChosenCallerID != null) {
                    // read model.currentChosenCallerID.get()
                    modelCurrentChosenCallerIDGet = modelCurrentChosenCallerID.get();
                }
        }
        // Same read and register steps for the caller name, under mask 0x1a and slot 1.
        if ((dirtyFlags & 0x1aL) != 0) {


                if (model != null) {
                    // read model.currentChosenCaller
                    modelCurrentChosenCaller = model.currentChosenCaller;
                }
                updateRegistration(1, modelCurrentChosenCaller);


                if (modelCurrentChosenCaller != null) {
                    // read model.currentChosenCaller.get()
                    modelCurrentChosenCallerGet = modelCurrentChosenCaller.get();
                }
        }
        // Same steps for the requesting flag, under mask 0x1c and slot 2. With a null model or
        // null field the value stays false.
        if ((dirtyFlags & 0x1cL) != 0) {


                if (model != null) {
                    // read model.requesting
                    modelRequesting = model.requesting;
                }
                updateRegistration(2, modelRequesting);


                if (modelRequesting != null) {
                    // read model.requesting.get()
                    modelRequestingGet = modelRequesting.get();
                }
            if((dirtyFlags & 0x1cL) != 0) {
                if(modelRequestingGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read model.requesting.get() ? View.VISIBLE : View.INVISIBLE
                modelRequestingViewVISIBLEViewINVISIBLE = ((modelRequestingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x18L) != 0) {



                // Each listener object is created once and kept in a field, then re-pointed at the
                // current model. With a null model both locals stay null, so the buttons lose
                // their listeners.
                if (model != null) {
                    // read model::onClickAccept
                    modelOnClickAcceptAndroidViewViewOnClickListener = (((mModelOnClickAcceptAndroidViewViewOnClickListener == null) ? (mModelOnClickAcceptAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelOnClickAcceptAndroidViewViewOnClickListener).setValue(model));
                    // read model::onClickRefuse
                    modelOnClickRefuseAndroidViewViewOnClickListener = (((mModelOnClickRefuseAndroidViewViewOnClickListener == null) ? (mModelOnClickRefuseAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mModelOnClickRefuseAndroidViewViewOnClickListener).setValue(model));
                }
        }
        // Views are written only after every value has been read, and each write runs under the
        // same mask that guarded its read.
        if ((dirtyFlags & 0x18L) != 0) {

            this.button.setOnClickListener(modelOnClickAcceptAndroidViewViewOnClickListener);
            this.button2.setOnClickListener(modelOnClickRefuseAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Visibility is set on the root ConstraintLayout, so the whole call panel shows or
            // hides together.
            this.mboundView0.setVisibility(modelRequestingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textGuestId, modelCurrentChosenCallerIDGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textGuestName, modelCurrentChosenCallerGet);
        }
    }

    /**
     * Uses the default DataBindingComponent.
     */
    public static LayoutComingCallBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutComingCallBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil.inflate with the given parent and attach flag.
        return (LayoutComingCallBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_coming_call, root, attachToRoot, bindingComponent);
    }
    public static LayoutComingCallBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutComingCallBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then checks the result through bind.
        return bind(inflater.inflate(R.layout.layout_coming_call, null, false), bindingComponent);
    }
    public static LayoutComingCallBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutComingCallBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly the tag layout/layout_coming_call_0. Any other view, or one
        // with a null tag, raises a RuntimeException.
        if (!"layout/layout_coming_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutComingCallBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value;
        /**
         * Returns null for a null model, so the caller installs no listener; otherwise it returns
         * this same instance.
         */
        public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Sends the click to the model that the most recent binding pass stored.
            this.value.onClickAccept(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards the click to onClickRefuse.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value;
        public OnClickListenerImpl1 setValue(com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickRefuse(arg0); 
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    private com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel mModel;
    /**
     * Cached listener instances, reused on every pass so buttons are not given a new object each
     * time.
     */
    private OnClickListenerImpl mModelOnClickAcceptAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mModelOnClickRefuseAndroidViewViewOnClickListener;
    /* flag mapping
        flag 0 (0x1L): model.currentChosenCallerID
        flag 1 (0x2L): model.currentChosenCaller
        flag 2 (0x4L): model.requesting
        flag 3 (0x8L): model
        flag 4 (0x10L): null
        flag 5 (0x20L): model.requesting.get() ? View.VISIBLE : View.INVISIBLE
        flag 6 (0x40L): model.requesting.get() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}

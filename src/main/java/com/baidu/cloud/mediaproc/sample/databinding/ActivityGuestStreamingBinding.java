/*
 * Connects the guest streaming screen's views to a GuestStreamViewModel. The constructor looks up
 * seventeen views. After that, setModel or a change to any of the model's five observables sets a
 * bit in a dirty mask and asks for a rebind. executeBindings later takes and clears that mask
 * under the object lock. It reads only the observables whose bits, or the new-model or invalidate
 * bits, are set, re-registers listeners on them, and pushes visibility and text values into the
 * affected views. Bits 0x1–0x10 stand for the observables at listener slots 0–4, 0x20 for a new
 * model and 0x40 for a full invalidation.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.view.View;

import com.baidu.cloud.mediaproc.sample.R;

public class ActivityGuestStreamingBinding extends android.databinding.ViewDataBinding  {

    /**
     * The layout has no included sub-layouts, so null is passed as the includes table to
     * mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for the five views found by id rather than by
     * binding tag; 12–16 are their slot positions.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.local_preview, 12);
        sViewsWithIds.put(R.id.remote_preview, 13);
        sViewsWithIds.put(R.id.remote_preview1, 14);
        sViewsWithIds.put(R.id.view3, 15);
        sViewsWithIds.put(R.id.textView1, 16);
    }
    // views
    public final android.support.constraint.ConstraintLayout constraintLayout;
    /**
     * The views resolved by id (localPreview, remotePreview, remotePreview1, textView1, view3) are
     * exposed to callers but are not written by executeBindings.
     */
    public final android.view.SurfaceView localPreview;
    /**
     * Root of the layout, held at slot 0 of the bindings array.
     */
    private final android.support.constraint.ConstraintLayout mboundView0;
    private final android.support.constraint.ConstraintLayout mboundView1;
    private final android.widget.Button mboundView10;
    private final android.widget.Button mboundView3;
    private final android.widget.FrameLayout mboundView4;
    private final android.widget.RelativeLayout mboundView7;
    private final android.widget.Button mboundView9;
    public final com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView remotePreview;
    public final com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView remotePreview1;
    public final android.widget.TextView textHostName;
    public final android.widget.TextView textView1;
    public final android.widget.TextView textView10;
    public final android.widget.TextView textView13;
    public final android.widget.TextView textView18;
    public final android.view.View view3;
    // variables
    private com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.GuestStreamViewModel mModel;

    /**
     * Resolves every view once, by slot, so the final fields can be assigned. The 5 passed to
     * super is the number of observable listener slots (0–4) that updateRegistration later fills,
     * and 17 is the size of the bindings array, one slot per view index 0–16.
     */
    public ActivityGuestStreamingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[5];
        // Views found by their binding tag have that tag cleared after lookup; views found through
        // sViewsWithIds, such as localPreview, are left untouched.
        this.constraintLayout.setTag(null);
        this.localPreview = (android.view.SurfaceView) bindings[12];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.remotePreview = (com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView) bindings[13];
        this.remotePreview1 = (com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView) bindings[14];
        this.textHostName = (android.widget.TextView) bindings[8];
        this.textHostName.setTag(null);
        this.textView1 = (android.widget.TextView) bindings[16];
        this.textView10 = (android.widget.TextView) bindings[11];
        this.textView10.setTag(null);
        this.textView13 = (android.widget.TextView) bindings[2];
        this.textView13.setTag(null);
        this.textView18 = (android.widget.TextView) bindings[6];
        this.textView18.setTag(null);
        this.view3 = (android.view.View) bindings[15];
        // Attaches this binding to the root view so it can be reached again from that view.
        setRootTag(root);
        // Forces the first executeBindings pass to run every block, so each bound view gets its
        // initial value even before a model is set.
        invalidateAll();
    }

    /**
     * Sets only 0x40, which is part of every mask tested in executeBindings (0x61, 0x62, 0x64,
     * 0x68, 0x70), so the next pass re-reads all five observables. Assigning rather than OR-ing
     * drops bits already queued, but those are all covered by 0x40 anyway.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit remains, including the all-ones start value before the
     * constructor's invalidateAll replaces it with 0x40.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3 is accepted and routed to setModel; any other id returns false so the
     * caller knows this layout has no such variable. The cast throws ClassCastException if the
     * object is not a GuestStreamViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
            switch (variableId) {
                case 3 :
                    setModel((com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.GuestStreamViewModel) variable);
                    return true;
            }
        return false;
    }

    /**
     * Stores the new model and marks bit 0x20, which is part of every block mask, so all five
     * observables are re-read from it and the listeners move to its fields. It then notifies
     * property 3 and schedules a rebind. Null is accepted: the next pass unregisters the listeners
     * and applies the default values.
     */
    public void setModel(com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.GuestStreamViewModel model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Returns the model last passed to setModel, or null if none was set.
     */
    public com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.GuestStreamViewModel getModel() {
        return mModel;
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings: 0 conversation
     * time, 1 waiting, 2 room name first char, 3 timeShowing, 4 calling. Returning true tells the
     * base class to schedule a rebind; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelMConversationTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelWaiting((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelMRoomNameFirstChar((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelTimeShowing((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelCalling((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the notice that the whole observable value changed, sets bit 0x1; other
     * field ids are ignored and return false. The four handlers below follow the same rule with
     * bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeModelMConversationTime(android.databinding.ObservableField<java.lang.String> ModelMConversationTime, int fieldId) {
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
    private boolean onChangeModelWaiting(android.databinding.ObservableBoolean ModelWaiting, int fieldId) {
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
    private boolean onChangeModelMRoomNameFirstChar(android.databinding.ObservableField<java.lang.String> ModelMRoomNameFirstChar, int fieldId) {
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
    private boolean onChangeModelTimeShowing(android.databinding.ObservableBoolean ModelTimeShowing, int fieldId) {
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
    private boolean onChangeModelCalling(android.databinding.ObservableBoolean ModelCalling, int fieldId) {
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
        // Copies and clears the mask under the lock, so a change arriving while views are being
        // updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at defaults (null text, false flags, 0 visibility), and these are what the
        // views get when the model or one of its observables is null.
        java.lang.String modelMConversationTimeGet = null;
        java.lang.String textViewTintTextViewAndroidStringGuestTintTextViewAndroidStringGuestTintCalling = null;
        int modelWaitingViewVISIBLEViewINVISIBLE = 0;
        int modelTimeShowingViewVISIBLEViewINVISIBLE = 0;
        boolean modelTimeShowingGet = false;
        java.lang.String modelMRoomNameFirstCharGet = null;
        boolean modelWaitingGet = false;
        com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.GuestStreamViewModel model = mModel;
        int modelCallingViewINVISIBLEViewVISIBLE = 0;
        android.databinding.ObservableField<java.lang.String> modelMConversationTime = null;
        boolean modelCallingGet = false;
        android.databinding.ObservableBoolean modelWaiting = null;
        android.databinding.ObservableField<java.lang.String> modelMRoomNameFirstChar = null;
        android.databinding.ObservableBoolean modelTimeShowing = null;
        android.databinding.ObservableBoolean modelCalling = null;

        // 0x7f is the union of all seven bits. The view-update blocks below test the same
        // sub-masks, so with no bit set nothing is read or written.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 = conversation time (0x1) | new model (0x20) | invalidate (0x40); the same
            // pattern gives 0x62, 0x64, 0x68 and 0x70 for the other four observables.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (model != null) {
                        // read model.mConversationTime
                        modelMConversationTime = model.mConversationTime;
                    }
                    // Re-registering on each pass moves the slot 0 listener to the current model's
                    // observable, or removes it when that observable is null, so the slot tracks
                    // what is shown.
                    updateRegistration(0, modelMConversationTime);


                    if (modelMConversationTime != null) {
                        // read model.mConversationTime.get()
                        modelMConversationTimeGet = modelMConversationTime.get();
                    }
            }
            // When waiting is true, mboundView10 and mboundView7 become VISIBLE; when false they
            // become INVISIBLE, which keeps their space in the layout.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (model != null) {
                        // read model.waiting
                        modelWaiting = model.waiting;
                    }
                    updateRegistration(1, modelWaiting);


                    if (modelWaiting != null) {
                        // read model.waiting.get()
                        modelWaitingGet = modelWaiting.get();
                    }
                if((dirtyFlags & 0x62L) != 0) {
                    if(modelWaitingGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read model.waiting.get() ? View.VISIBLE : View.INVISIBLE
                    modelWaitingViewVISIBLEViewINVISIBLE = ((modelWaitingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (model != null) {
                        // read model.mRoomNameFirstChar
                        modelMRoomNameFirstChar = model.mRoomNameFirstChar;
                    }
                    updateRegistration(2, modelMRoomNameFirstChar);


                    if (modelMRoomNameFirstChar != null) {
                        // read model.mRoomNameFirstChar.get()
                        modelMRoomNameFirstCharGet = modelMRoomNameFirstChar.get();
                    }
            }
            // timeShowing drives constraintLayout, mboundView1 and mboundView3 together: VISIBLE
            // when true, INVISIBLE when false.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (model != null) {
                        // read model.timeShowing
                        modelTimeShowing = model.timeShowing;
                    }
                    updateRegistration(3, modelTimeShowing);


                    if (modelTimeShowing != null) {
                        // read model.timeShowing.get()
                        modelTimeShowingGet = modelTimeShowing.get();
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(modelTimeShowingGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read model.timeShowing.get() ? View.VISIBLE : View.INVISIBLE
                    modelTimeShowingViewVISIBLEViewINVISIBLE = ((modelTimeShowingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // calling works the other way round: true hides mboundView4 and mboundView9
            // (INVISIBLE) and false shows them. textView10 switches between the guest_tint_calling
            // and guest_tint strings, read from its own resources. Example: with no model, calling
            // reads false, so both views are VISIBLE and textView10 shows guest_tint.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (model != null) {
                        // read model.calling
                        modelCalling = model.calling;
                    }
                    updateRegistration(4, modelCalling);


                    if (modelCalling != null) {
                        // read model.calling.get()
                        modelCallingGet = modelCalling.get();
                    }
                if((dirtyFlags & 0x70L) != 0) {
                    if(modelCallingGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read model.calling.get() ? @string/guest_tint_calling : @string/guest_tint
                    textViewTintTextViewAndroidStringGuestTintTextViewAndroidStringGuestTintCalling = ((modelCallingGet) ? (textView10.getResources().getString(R.string.guest_tint_calling)) : (textView10.getResources().getString(R.string.guest_tint)));
                    // read model.calling.get() ? View.INVISIBLE : View.VISIBLE
                    modelCallingViewINVISIBLEViewVISIBLE = ((modelCallingGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
        }
        // Each view update uses the same mask as the read block that computed its value, so a
        // change to one observable, e.g. only bit 0x8, touches only the three timeShowing views.
        if ((dirtyFlags & 0x68L) != 0) {

            this.constraintLayout.setVisibility(modelTimeShowingViewVISIBLEViewINVISIBLE);
            this.mboundView1.setVisibility(modelTimeShowingViewVISIBLEViewINVISIBLE);
            this.mboundView3.setVisibility(modelTimeShowingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.mboundView10.setVisibility(modelWaitingViewVISIBLEViewINVISIBLE);
            this.mboundView7.setVisibility(modelWaitingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.mboundView4.setVisibility(modelCallingViewINVISIBLEViewVISIBLE);
            this.mboundView9.setVisibility(modelCallingViewINVISIBLEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView10, textViewTintTextViewAndroidStringGuestTintTextViewAndroidStringGuestTintCalling);
        }
        // The same room-name first-character string is written into both textHostName and
        // textView18.
        if ((dirtyFlags & 0x64L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.textHostName, modelMRoomNameFirstCharGet);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView18, modelMRoomNameFirstCharGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView13, modelMConversationTimeGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflates the layout through DataBindingUtil, which builds the binding from the inflated root
     * using the default component.
     */
    public static ActivityGuestStreamingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGuestStreamingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityGuestStreamingBinding)android.databinding.DataBindingUtil.<ActivityGuestStreamingBinding>inflate(inflater, com.torlanex.ibabyforteacher.R.layout.activity_guest_streaming, root, attachToRoot, bindingComponent);
    }
    public static ActivityGuestStreamingBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then binds directly, so bind's root tag check
     * applies to the new view.
     */
    public static ActivityGuestStreamingBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.activity_guest_streaming, null, false), bindingComponent);
    }
    public static ActivityGuestStreamingBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry this layout's tag. Any other view, or one with no tag, is rejected with
     * a RuntimeException before the constructor runs mapBindings.
     */
    public static ActivityGuestStreamingBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_guest_streaming_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGuestStreamingBinding(bindingComponent, view);
    }
}

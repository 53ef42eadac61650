/*
 * Binds a call control layout to a StreamViewModel: textView13 shows the model's
 * mConversationTime, and the Button in slot 2 follows timeShowing for its visibility and calls
 * onClickEndCall when clicked. A change to either observable, or a new model from setModel, sets
 * bits in mDirtyFlags and requests a rebind. executeBindings then takes the bits and updates only
 * the views they affect. Instances come from the static inflate and bind factories, which check
 * the root's tag before constructing.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel;

public class LayoutCallControlBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all three bound views are found by binding tag rather than by view ID.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout mboundView0;
    private final Button mboundView2;
    public final TextView textView13;
    // model
    @Nullable
    private StreamViewModel mModel;
    /**
     * Pending work as bits: 0x1 mConversationTime, 0x2 timeShowing, 0x4 model replaced, 0x8 full
     * refresh. It is read and written only inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Built on first need in executeBindings and reused afterwards, re-pointed at whichever model
     * is current.
     */
    @Nullable
    private OnClickListenerImpl mEndCallOnClickListener;

    public LayoutCallControlBinding(
            DataBindingComponent bindingComponent, View root) {
        // 2 observable slots: 0 for mConversationTime and 1 for timeShowing.
        super(bindingComponent, root, 2);
        // 3 view slots: 0 the root layout, 1 the text, 2 the button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        this.textView13 = (TextView) bindings[1];
        this.textView13.setTag(null);
        // Clearing the binding tags and tagging the root lets invalidateAll start the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 appears in every mask in executeBindings, so each view is refreshed.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 3 maps to setModel here too; any other id returns false.
            case 3:
                setModel((StreamViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match those given to updateRegistration; an unknown slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeModelMConversationTime((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeModelTimeShowing((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelMConversationTime(ObservableField<String> modelMConversationTime, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the whole observable, marks the text stale.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelTimeShowing(ObservableBoolean modelTimeShowing, int fieldId) {
        switch (fieldId) {
            // Marks the button's visibility stale.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change during the update sets
            // a new bit and is handled on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelMConversationTimeGet = null;
        android.view.View.OnClickListener viewModelOnClickEndCallAndroidViewViewOnClickListener = null;
        int modelTimeShowingViewVISIBLEViewINVISIBLE = 0;
        boolean modelTimeShowingGet = false;
        ObservableField<java.lang.String> modelMConversationTime = null;
        ObservableBoolean modelTimeShowing = null;
        com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel model = mModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xc = model (0x4) + full refresh. The listener depends only on which model is set,
            // not on its observables.
            if ((dirtyFlags & 0xcL) != 0) {


                // With no model the listener stays null and the button's handler is removed below.
                if (model != null) {
                    // read model::onClickEndCall
                    viewModelOnClickEndCallAndroidViewViewOnClickListener = (((mEndCallOnClickListener == null) ? (mEndCallOnClickListener = new OnClickListenerImpl()) : mEndCallOnClickListener).setValue(model));
                }
            }
            // 0xd = mConversationTime (0x1) + model + full refresh.
            if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {
                    // read model.mConversationTime
                    modelMConversationTime = model.mConversationTime;
                }
                // Moves the watch on slot 0 to the current model's field, or drops it when the
                // model or field is null.
                updateRegistration(0, modelMConversationTime);


                if (modelMConversationTime != null) {
                    // read model.mConversationTime.get()
                    modelMConversationTimeGet = modelMConversationTime.get();
                }
            }
            // 0xe = timeShowing (0x2) + model + full refresh.
            if ((dirtyFlags & 0xeL) != 0) {
                if (model != null) {
                    // read model.timeShowing
                    modelTimeShowing = model.timeShowing;
                }
                updateRegistration(1, modelTimeShowing);


                // A null model or field reads as false.
                if (modelTimeShowing != null) {
                    // read model.timeShowing.get()
                    modelTimeShowingGet = modelTimeShowing.get();
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (modelTimeShowingGet) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // read model.timeShowing.get() ? View.VISIBLE : View.INVISIBLE
                modelTimeShowingViewVISIBLEViewINVISIBLE = ((modelTimeShowingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView2.setOnClickListener(viewModelOnClickEndCallAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: timeShowing true makes the button VISIBLE. False, or a null model, makes it
            // INVISIBLE, so it keeps its space in the layout.
            this.mboundView2.setVisibility(modelTimeShowingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The text is null when the model or its field is null.
            TextViewBindingAdapter.setText(this.textView13, modelMConversationTimeGet);
        }
    }

    @NonNull
    public static LayoutCallControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCallControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if the binding registered for this layout is this class.
        return (LayoutCallControlBinding) DataBindingUtil.inflate(inflater, R.layout.layout_call_control, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCallControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCallControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the tag check in bind applies to the fresh root.
        return bind(inflater.inflate(R.layout.layout_call_control, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutCallControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCallControlBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without the tag "layout/layout_call_control_0" raises RuntimeException before any
        // slot is read.
        if (!"layout/layout_call_control_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCallControlBinding(bindingComponent, view);
    }

    public void setModel(@Nullable StreamViewModel model) {
        // Setting the field before the 0x4 bit ensures the next pass reads this model and
        // re-registers both observables on it.
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public StreamViewModel getModel() {
        return mModel;
    }

    /**
     * Carries the model for end-call clicks; setValue returns null for a null model so no listener
     * is installed.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private StreamViewModel value;

        public OnClickListenerImpl setValue(StreamViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model from the latest setValue.
            this.value.onClickEndCall(arg0);
        }
    }
}

/*
 * Ties the inflated views of the config-process screen to a ConfigProcessViewModel through the
 * Android data binding library. Each instance comes from inflate or bind(), which map the layout's
 * views into final fields and mark everything dirty. After that, setModel and change callbacks
 * from the model's five observable fields set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the instance lock and re-reads only the
 * inputs whose bits are set. It re-registers listeners on those observables and writes the results
 * to the play button image, two time labels, a cover image's visibility, the progress bar and two
 * click handlers.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel;

/**
 * Views that bound expressions write to are found through binding tags in slots 0 to 7 of the
 * mapped array. Views that only need a field reference come from the id table in slots 8 to 14.
 */
public class ActivityConfigProcessBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the array that mapBindings returns. The constructor reads slots 8
     * to 14 and casts each to its field type, so each id, its slot and its cast must stay paired.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout1, 8);
        sViewsWithIds.put(R.id.frameLayout1, 9);
        sViewsWithIds.put(R.id.surfaceView, 10);
        sViewsWithIds.put(R.id.dialog_dismiss, 11);
        sViewsWithIds.put(R.id.dialog_filter_list, 12);
        sViewsWithIds.put(R.id.linearLayout, 13);
        sViewsWithIds.put(com.torlanex.ibabyforteacher.R.id.frameLayout, 14);
    }
    // views
    public final LinearLayout activityConfigProcess;
    public final ImageView btnPreviewPlay;
    public final TextView currentTime;
    public final TextView dialogDismiss;
    public final RecyclerView dialogFilterList;
    public final TextView endTime;
    public final FrameLayout frameLayout;
    public final RelativeLayout frameLayout1;
    public final ImageView imageView;
    public final ProgressBar itemVideoSeek;
    public final LinearLayout linearLayout;
    public final RelativeLayout relativeLayout1;
    public final SurfaceView surfaceView;
    // variables
    private ConfigProcessViewModel mModel;
    // listeners
    private OnClickListenerImpl mPreviewClickListener;
    private OnClickListenerImpl1 mTopRightClickListener;
    /**
     * These two clickable RelativeLayouts sit at slots 1 and 3. They have no public field and
     * exist only to receive the top-right and preview click listeners.
     */
    private final RelativeLayout mboundView1;
    private final RelativeLayout mboundView3;
    /**
     * Bits of pending work: 0x1 isInPreviewStep, 0x2 endTime, 0x4 previewProgress, 0x8
     * isPreviewing, 0x10 currentTime, 0x20 model replaced and 0x40 full invalidation. The field
     * starts as all ones, and the constructor's invalidateAll narrows it to 0x40 before any
     * binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* Inflate view and obtain an instance of the binding class. */
    public static ActivityConfigProcessBinding inflate(LayoutInflater inflater, ViewGroup viewRoot, boolean attachToRoot) {
        return inflate(inflater, viewRoot, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /* Inflate view and obtain an instance of the binding class. */
    public static ActivityConfigProcessBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityConfigProcessBinding>inflate(inflater, com.torlanex.ibabyforteacher.R.layout.activity_config_process, root, attachToRoot, bindingComponent);
    }
    /* Inflate view and obtain an instance of the binding class. */
    public static ActivityConfigProcessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /* Inflate view and obtain an instance of the binding class. */
    public static ActivityConfigProcessBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {

        // Inflates with no parent and then goes through bind(), so the root's tag is checked the
        // same way as for an existing view.
        View view = inflater.inflate(com.torlanex.ibabyforteacher.R.layout.activity_config_process, null, false);
        return bind(view, bindingComponent);
    }
    /* Obtain an instance of the binding class bound to an existing view. */
    public static ActivityConfigProcessBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /* Obtain an instance of the binding class bound to an existing view. */
    public static ActivityConfigProcessBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // check tag
        if (!"layout/activity_config_process_0".equals(view.getTag())) {
            // Rejects any root whose tag is not this layout's marker, so a view from another
            // layout is never bound to these fields.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityConfigProcessBinding(bindingComponent, view);
    }
    public ActivityConfigProcessBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 is the number of observable slots the base class tracks. It matches localFieldId 0
        // to 4 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 5);
        // Walks the view tree once and fills 15 slots: 0 to 7 for views that carry binding tags
        // and 8 to 14 for the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.activityConfigProcess = (android.widget.LinearLayout) bindings[0];
        // Binding tags are needed only to locate views, so each tagged view has its tag reset to
        // null once found. Views found by id keep their tags.
        this.activityConfigProcess.setTag(null);
        this.btnPreviewPlay = (android.widget.ImageView) bindings[4];
        this.btnPreviewPlay.setTag(null);
        this.currentTime = (android.widget.TextView) bindings[6];
        this.currentTime.setTag(null);
        this.dialogDismiss = (android.widget.TextView) bindings[11];
        this.dialogFilterList = (android.support.v7.widget.RecyclerView) bindings[12];
        this.endTime = (android.widget.TextView) bindings[7];
        this.endTime.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[14];
        this.frameLayout1 = (android.widget.RelativeLayout) bindings[9];
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        this.itemVideoSeek = (android.widget.ProgressBar) bindings[5];
        this.itemVideoSeek.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[13];
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.relativeLayout1 = (android.widget.RelativeLayout) bindings[8];
        this.surfaceView = (android.view.SurfaceView) bindings[10];
        // Records this binding on the root view so the data binding library can find it from that
        // view later.
        setRootTag(root);
        // Only schedules the first full binding; the views get no values until executeBindings
        // runs.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x40 alone causes a full refresh, because every mask tested in
                // executeBindings includes that bit.
                mDirtyFlags = 0x40L;
        }
        // Asks the base class to schedule executeBindings rather than running it here.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has been recorded but not yet applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3, the model, is accepted. Any other id returns false, telling the
        // caller this layout has no such variable.
        switch(variableId) {
            // model
            case 3 :
                setModel((com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Sets the model-replaced bit, which every group in executeBindings tests. All five
            // values and both listeners are therefore re-read from the new model, even when it is
            // null.
            mDirtyFlags |= 0x20L;
        }
        // The binding is itself observable, so its own observers are told about the new model
        // before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public ConfigProcessViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so these cases
        // must match those calls: 0 isInPreviewStep, 1 endTime, 2 previewProgress, 3 isPreviewing,
        // 4 currentTime.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsInPreviewStep((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelEndTime((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeModelPreviewProgress((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeModelIsPreviewing((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelCurrentTime((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers reacts only to field id 0, which an observable reports when its whole
     * value changes, and sets that observable's own dirty bit. Returning true makes the base class
     * request a rebind.
     */
    private boolean onChangeModelIsInPreviewStep(android.databinding.ObservableBoolean ModelIsInPreviewStep, int fieldId) {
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
    private boolean onChangeModelEndTime(android.databinding.ObservableField<String> ModelEndTime, int fieldId) {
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
    private boolean onChangeModelPreviewProgress(android.databinding.ObservableInt ModelPreviewProgress, int fieldId) {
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
    private boolean onChangeModelIsPreviewing(android.databinding.ObservableBoolean ModelIsPreviewing, int fieldId) {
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
    private boolean onChangeModelCurrentTime(android.databinding.ObservableField<String> ModelCurrentTime, int fieldId) {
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
            // Takes a snapshot of the flags and clears them under the lock. A change that arrives
            // while the views are being updated then sets fresh bits and triggers another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelEndTimeGet = null;
        android.view.View.OnClickListener modelViewOnClickTopRightAndroidViewViewAndroidViewViewOnClickListener = null;
        // Reads mModel once, so every group below works with the same model even if setModel runs
        // meanwhile.
        com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel model = mModel;
        android.databinding.ObservableBoolean modelIsInPreviewStep = null;
        android.databinding.ObservableField<String> modelEndTime = null;
        boolean modelIsPreviewingGet = false;
        android.databinding.ObservableBoolean modelIsPreviewing = null;
        boolean modelIsInPreviewStepGet = false;
        java.lang.String modelCurrentTimeGet = null;
        android.view.View.OnClickListener modelViewOnClickPreviewAndroidViewViewAndroidViewViewOnClickListener = null;
        android.graphics.drawable.Drawable modelIsPreviewingBtnPreviewPlayAndroidDrawableSvParyTransparentBtnPreviewPlayAndroidDrawableSvPlayBig = null;
        int modelIsInPreviewStepAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = 0;
        int modelPreviewProgressInt0 = 0;
        android.databinding.ObservableInt modelPreviewProgress = null;
        android.databinding.ObservableField<String> modelCurrentTime = null;

        // 0x7f covers every input bit. Each group below tests its own input bit together with 0x20
        // and 0x40.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 combines isInPreviewStep changed (0x1), model replaced (0x20) and full
            // invalidation (0x40). The other groups follow the same pattern, for example 0x62 for
            // endTime and 0x70 for currentTime.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (model != null) {
                        // read model.isInPreviewStep
                        modelIsInPreviewStep = model.isInPreviewStep;
                    }
                    // Runs even when the observable is null. A null model therefore drops the
                    // listener from the previous model's field; otherwise the listener moves to
                    // the current field in slot 0.
                    updateRegistration(0, modelIsInPreviewStep);


                    // With no model or no field the flag stays false, so the cover image ends up
                    // VISIBLE.
                    if (modelIsInPreviewStep != null) {
                        // read model.isInPreviewStep.get()
                        modelIsInPreviewStepGet = modelIsInPreviewStep.get();
                    }
                if((dirtyFlags & 0x61L) != 0) {
                    if(modelIsInPreviewStepGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read model.isInPreviewStep.get() ? View.INVISIBLE : View.VISIBLE
                    modelIsInPreviewStepAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = ((modelIsInPreviewStepGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // The listeners depend only on the model reference, so they are refreshed only on 0x20
            // or 0x40. A change inside an observable never touches them.
            if ((dirtyFlags & 0x60L) != 0) {

                    // When model is null, both listener locals stay null and the click handlers
                    // are removed further down.
                    if (model != null) {
                        // read model::onClickPreview
                        modelViewOnClickPreviewAndroidViewViewAndroidViewViewOnClickListener = (((mPreviewClickListener == null) ? (mPreviewClickListener = new OnClickListenerImpl()) : mPreviewClickListener).setValue(model));
                        // read model::onClickTopRight
                        modelViewOnClickTopRightAndroidViewViewAndroidViewViewOnClickListener = (((mTopRightClickListener == null) ? (mTopRightClickListener = new OnClickListenerImpl1()) : mTopRightClickListener).setValue(model));
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (model != null) {
                        // read model.endTime
                        modelEndTime = model.endTime;
                    }
                    updateRegistration(1, modelEndTime);


                    if (modelEndTime != null) {
                        // read model.endTime.get()
                        modelEndTimeGet = modelEndTime.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (model != null) {
                        // read model.previewProgress
                        modelPreviewProgress = model.previewProgress;
                    }
                    updateRegistration(2, modelPreviewProgress);


                    // A missing model or field leaves 0, which empties the progress bar.
                    if (modelPreviewProgress != null) {
                        // read model.previewProgress.get()
                        modelPreviewProgressInt0 = modelPreviewProgress.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (model != null) {
                        // read model.isPreviewing
                        modelIsPreviewing = model.isPreviewing;
                    }
                    updateRegistration(3, modelIsPreviewing);


                    // Example: if isPreviewing is true, the transparent drawable goes on the play
                    // button; if it is false, or there is no model, the large play icon is used.
                    if (modelIsPreviewing != null) {
                        // read model.isPreviewing.get()
                        modelIsPreviewingGet = modelIsPreviewing.get();
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(modelIsPreviewingGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read model.isPreviewing.get() ? R.drawable.sv_paly_transparent : R.drawable.sv_play_big
                    modelIsPreviewingBtnPreviewPlayAndroidDrawableSvParyTransparentBtnPreviewPlayAndroidDrawableSvPlayBig = ((modelIsPreviewingGet) ? (getDrawableFromResource(btnPreviewPlay, R.drawable.sv_paly_transparent)) : (getDrawableFromResource(btnPreviewPlay, R.drawable.sv_play_big)));
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (model != null) {
                        // read model.currentTime
                        modelCurrentTime = model.currentTime;
                    }
                    updateRegistration(4, modelCurrentTime);


                    if (modelCurrentTime != null) {
                        // read model.currentTime.get()
                        modelCurrentTimeGet = modelCurrentTime.get();
                    }
            }
        }
        // The setters run after all reads and use the same masks, so a view is written only when
        // one of its inputs changed. For example, a currentTime update alone (0x10) reaches only
        // the currentTime label.
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnPreviewPlay, modelIsPreviewingBtnPreviewPlayAndroidDrawableSvParyTransparentBtnPreviewPlayAndroidDrawableSvPlayBig);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentTime, modelCurrentTimeGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTime, modelEndTimeGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // INVISIBLE keeps the image's layout space, so hiding it during the preview step does
            // not shift the views around it.
            this.imageView.setVisibility(modelIsInPreviewStepAndroidViewViewINVISIBLEAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.itemVideoSeek.setProgress(modelPreviewProgressInt0);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The top-right handler goes on mboundView1 and the preview handler on mboundView3.
            // Passing null removes any listener already set.
            this.mboundView1.setOnClickListener(modelViewOnClickTopRightAndroidViewViewAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(modelViewOnClickPreviewAndroidViewViewAndroidViewViewOnClickListener);
        }
    }
// Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; setValue replaces it each time.
         */
        private ConfigProcessViewModel value;
        public OnClickListenerImpl setValue(ConfigProcessViewModel value) {
            this.value = value;
            // Returns null for a null model, so the view is left with no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the model's preview handler.
            this.value.onClickPreview(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ConfigProcessViewModel value;
        public OnClickListenerImpl1 setValue(ConfigProcessViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the model's top-right handler.
            this.value.onClickTopRight(arg0); 
        }
    }
}

/*
 * Binds a dialog layout of three SeekBars and three percent labels to an ObservableMap of Integer
 * values keyed "smooth", "bright" and "pink", to an ObservableBoolean seeking state, and to three
 * seek-bar callbacks. Each setter, and each change reported by a watched observable, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock and refreshes only the views whose inputs changed. The map drives each bar's progress and
 * the label beside it, the boolean swaps the root background, and the callbacks go onto all three
 * bars together. Instances come from the static inflate and bind methods, which check the root
 * view's tag first.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged;
import android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch;
import android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.cloud.mediaproc.sample.R;

public class DialogBeautyFaceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.SeekBar beautySeekBright;
    @NonNull
    public final android.widget.SeekBar beautySeekPink;
    @NonNull
    public final android.widget.SeekBar beautySeekSmooth;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The root layout takes the isSeeking background. The labels pair with the bars as 2 with
     * smooth, 4 with bright and 6 with pink.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    // variables
    @Nullable
    private OnProgressChanged mOnParamsChange;
    @Nullable
    private OnStartTrackingTouch mStartTrackingTouch;
    @Nullable
    private OnStopTrackingTouch mOnStopTrackingTouch;
    @Nullable
    private android.databinding.ObservableBoolean mIsSeeking;
    @Nullable
    private android.databinding.ObservableMap<java.lang.String, java.lang.Integer> mParamMap;
    /**
     * Bits follow the flag mapping at the end of the class. The constructor overwrites the
     * starting value of -1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public DialogBeautyFaceBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots: slot 0 is isSeeking and slot 1 is paramMap,
        // matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // Builds a 7-slot array indexed by each view's binding index: 0 root, 1/2 smooth bar and
        // label, 3/4 bright, 5/6 pink.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.beautySeekBright = (android.widget.SeekBar) bindings[3];
        // Clears the tag once the view has been captured, so that tag plays no further part in
        // finding the view.
        this.beautySeekBright.setTag(null);
        this.beautySeekPink = (android.widget.SeekBar) bindings[5];
        this.beautySeekPink.setTag(null);
        this.beautySeekSmooth = (android.widget.SeekBar) bindings[1];
        this.beautySeekSmooth.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes every value into the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask executeBindings tests (0x21, 0x22, 0x3c), so a full
            // invalidation refreshes all views.
            mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings instead of running it, so several changes in a row are applied
        // in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means some input changed since the last executeBindings cleared the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by binding variable id; an unknown id returns false so the caller knows the
        // variable is not part of this layout. A value of the wrong type fails at the cast.
        if (4 == variableId) {
            setOnParamsChange((OnProgressChanged) variable);
        }
        else if (10 == variableId) {
            setStartTrackingTouch((OnStartTrackingTouch) variable);
        }
        else if (6 == variableId) {
            setOnStopTrackingTouch((OnStopTrackingTouch) variable);
        }
        else if (2 == variableId) {
            setIsSeeking((android.databinding.ObservableBoolean) variable);
        }
        else if (8 == variableId) {
            setParamMap((android.databinding.ObservableMap<java.lang.String, java.lang.Integer>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener and marks bit 0x4. The bars get it only when executeBindings next runs.
     */
    public void setOnParamsChange(@Nullable OnProgressChanged OnParamsChange) {
        this.mOnParamsChange = OnParamsChange;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public OnProgressChanged getOnParamsChange() {
        return mOnParamsChange;
    }
    public void setStartTrackingTouch(@Nullable OnStartTrackingTouch StartTrackingTouch) {
        this.mStartTrackingTouch = StartTrackingTouch;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public OnStartTrackingTouch getStartTrackingTouch() {
        return mStartTrackingTouch;
    }
    public void setOnStopTrackingTouch(@Nullable OnStopTrackingTouch OnStopTrackingTouch) {
        this.mOnStopTrackingTouch = OnStopTrackingTouch;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public OnStopTrackingTouch getOnStopTrackingTouch() {
        return mOnStopTrackingTouch;
    }
    public void setIsSeeking(@Nullable android.databinding.ObservableBoolean IsSeeking) {
        // Moves the change listener from any earlier ObservableBoolean to this one, so later set()
        // calls reach onFieldChange as slot 0.
        updateRegistration(0, IsSeeking);
        this.mIsSeeking = IsSeeking;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public android.databinding.ObservableBoolean getIsSeeking() {
        return mIsSeeking;
    }
    public void setParamMap(@Nullable android.databinding.ObservableMap<java.lang.String, java.lang.Integer> ParamMap) {
        // Watches the new map in slot 1, so later puts and removes dirty bit 0x2 through
        // onChangeParamMap.
        updateRegistration(1, ParamMap);
        this.mParamMap = ParamMap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public android.databinding.ObservableMap<java.lang.String, java.lang.Integer> getParamMap() {
        return mParamMap;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by observable slot; unknown slots return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIsSeeking((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeParamMap((android.databinding.ObservableMap<java.lang.String, java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsSeeking(android.databinding.ObservableBoolean IsSeeking, int fieldId) {
        switch (fieldId) {
            // Only field id 0, the whole-object change these observables report, marks the value
            // dirty. Returning true lets the caller schedule a rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeParamMap(android.databinding.ObservableMap<java.lang.String, java.lang.Integer> ParamMap, int fieldId) {
        switch (fieldId) {
            // Any reported change to the map dirties all three values, since they are all read
            // again together.
            case 0: {
                synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer paramMapPink = null;
        java.lang.String paramMapSmoothAndroidStringPercentFormatParamMapSmooth = null;
        java.lang.Integer paramMapBright = null;
        // Each field is read once into a local, so one pass uses a consistent set of values even
        // if a setter runs meanwhile.
        OnProgressChanged onParamsChange = mOnParamsChange;
        java.lang.String paramMapPinkAndroidStringPercentFormatParamMapPink = null;
        java.lang.String paramMapBrightAndroidStringPercentFormatParamMapBright = null;
        OnStartTrackingTouch startTrackingTouch = mStartTrackingTouch;
        OnStopTrackingTouch onStopTrackingTouch = mOnStopTrackingTouch;
        boolean isSeekingJavaLangBoolean = false;
        java.lang.Integer paramMapSmooth = null;
        android.databinding.ObservableBoolean isSeeking = mIsSeeking;
        android.graphics.drawable.Drawable isSeekingMboundView0AndroidDrawableTransparentMboundView0AndroidDrawableBlackMaskTranslucent = null;
        android.databinding.ObservableMap<java.lang.String, java.lang.Integer> paramMap = mParamMap;
        int androidDatabindingDynamicUtilSafeUnboxParamMapPink = 0;
        int androidDatabindingDynamicUtilSafeUnboxParamMapSmooth = 0;
        int androidDatabindingDynamicUtilSafeUnboxParamMapBright = 0;

        // Runs when isSeeking changed or everything was invalidated; a null isSeeking leaves the
        // flag false and gives the translucent mask.
        if ((dirtyFlags & 0x21L) != 0) {
                    if (isSeeking != null) {
                        // read isSeeking.get()
                        isSeekingJavaLangBoolean = isSeeking.get();
                    }
            if((dirtyFlags & 0x21L) != 0) {
                if(isSeekingJavaLangBoolean) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // transparent background while seeking, translucent mask otherwise
                isSeekingMboundView0AndroidDrawableTransparentMboundView0AndroidDrawableBlackMaskTranslucent = isSeekingJavaLangBoolean ? getDrawableFromResource(mboundView0, R.drawable.transparent) : getDrawableFromResource(mboundView0, R.drawable.black_mask_translucent);
        }
        if ((dirtyFlags & 0x22L) != 0) {
                    // A null map, or a missing key, leaves that value null. For example, with only
                    // "smooth"=40 and "bright"=70 present, the pink bar is set to 0.
                    if (paramMap != null) {
                        // read paramMap["pink"]
                        paramMapPink = paramMap.get("pink");
                        // read paramMap["bright"]
                        paramMapBright = paramMap.get("bright");
                        // read paramMap["smooth"]
                        paramMapSmooth = paramMap.get("smooth");
                    }
                // The raw Integer, possibly null, is passed to the percentFormat string resource;
                // only the progress values go through safeUnbox.
                paramMapPinkAndroidStringPercentFormatParamMapPink = mboundView6.getResources().getString(R.string.percentFormat, paramMapPink);
                // safeUnbox turns a null Integer into 0, so setProgress always gets a plain int.
                androidDatabindingDynamicUtilSafeUnboxParamMapPink = DynamicUtil.safeUnbox(paramMapPink);
                paramMapBrightAndroidStringPercentFormatParamMapBright = mboundView4.getResources().getString(R.string.percentFormat, paramMapBright);
                androidDatabindingDynamicUtilSafeUnboxParamMapBright = DynamicUtil.safeUnbox(paramMapBright);
                androidDatabindingDynamicUtilSafeUnboxParamMapSmooth = DynamicUtil.safeUnbox(paramMapSmooth);
                paramMapSmoothAndroidStringPercentFormatParamMapSmooth = mboundView2.getResources().getString(R.string.percentFormat, paramMapSmooth);
        }
        // Writes the values computed above; the same 0x22 mask guarantees they were computed in
        // this pass.
        if ((dirtyFlags & 0x22L) != 0) {
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.beautySeekBright, androidDatabindingDynamicUtilSafeUnboxParamMapBright);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.beautySeekPink, androidDatabindingDynamicUtilSafeUnboxParamMapPink);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.beautySeekSmooth, androidDatabindingDynamicUtilSafeUnboxParamMapSmooth);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, paramMapSmoothAndroidStringPercentFormatParamMapSmooth);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, paramMapBrightAndroidStringPercentFormatParamMapBright);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, paramMapPinkAndroidStringPercentFormatParamMapPink);
        }
        // 0x3c covers the three callback bits plus invalidate-all, so changing any one callback
        // reinstalls all three on every bar.
        if ((dirtyFlags & 0x3cL) != 0) {
            // All bars share the same callbacks, which receive the SeekBar itself to tell them
            // apart. The null InverseBindingListener means drags never write back into the map.
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.beautySeekBright, startTrackingTouch, onStopTrackingTouch, onParamsChange, (android.databinding.InverseBindingListener) null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.beautySeekPink, startTrackingTouch, onStopTrackingTouch, onParamsChange, (android.databinding.InverseBindingListener) null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.beautySeekSmooth, startTrackingTouch, onStopTrackingTouch, onParamsChange, (android.databinding.InverseBindingListener) null);
        }
        // Uses the drawable chosen in the 0x21 block above, which ran under the same mask.
        if ((dirtyFlags & 0x21L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, isSeekingMboundView0AndroidDrawableTransparentMboundView0AndroidDrawableBlackMaskTranslucent);
        }
    }

    public static DialogBeautyFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogBeautyFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and build the binding for its root.
        return android.databinding.DataBindingUtil.<DialogBeautyFaceBinding>inflate(inflater, com.torlanex.ibabyforteacher.R.layout.dialog_beauty_face, root, attachToRoot, bindingComponent);
    }
    public static DialogBeautyFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogBeautyFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs bind, so the root's tag check still applies.
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.dialog_beauty_face, null, false), bindingComponent);
    }
    public static DialogBeautyFaceBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogBeautyFaceBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout puts this tag on its root; any other view is refused with a RuntimeException
        // showing the tag it had.
        if (!"layout/dialog_beauty_face_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogBeautyFaceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): isSeeking
        flag 1 (0x2L): paramMap
        flag 2 (0x4L): onParamsChange
        flag 3 (0x8L): startTrackingTouch
        flag 4 (0x10L): onStopTrackingTouch
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): isSeeking.get() == false
        flag 7 (0x80L): isSeeking.get() == true
    flag mapping end*/
}

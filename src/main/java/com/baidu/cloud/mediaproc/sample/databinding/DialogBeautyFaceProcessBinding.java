/*
 * Binds a dialog layout of three SeekBars and three percent labels to an ObservableMap of Integer
 * values keyed "smooth", "bright" and "pink" and to one progress callback. It also exposes a
 * RelativeLayout and two LinearLayouts, cancel and dismiss, which are reached by id and take no
 * bound values. setParamMap, setOnParamsChange and map changes each set a bit in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears the bits and updates bars and labels
 * when the map changed, and listeners when the callback changed. Start and stop tracking callbacks
 * are always passed as null.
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

public class DialogBeautyFaceProcessBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout1, 7);
        sViewsWithIds.put(R.id.cancel, 8);
        sViewsWithIds.put(R.id.dismiss, 9);
    }
    // views
    @NonNull
    public final android.widget.SeekBar beautySeekBright;
    @NonNull
    public final android.widget.SeekBar beautySeekPink;
    @NonNull
    public final android.widget.SeekBar beautySeekSmooth;
    @NonNull
    public final android.widget.LinearLayout cancel;
    @NonNull
    public final android.widget.LinearLayout dismiss;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    public final android.widget.RelativeLayout relativeLayout1;
    // variables
    @Nullable
    private OnProgressChanged mOnParamsChange;
    @Nullable
    private android.databinding.ObservableMap<java.lang.String, java.lang.Integer> mParamMap;
    private long mDirtyFlags = -1L;

    public DialogBeautyFaceProcessBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 means one observable slot, slot 0, which holds paramMap.
        super(bindingComponent, root, 1);
        // Ten slots: 0 root, 1/2 smooth bar and label, 3/4 bright, 5/6 pink, then 7 to 9 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.beautySeekBright = (android.widget.SeekBar) bindings[3];
        this.beautySeekBright.setTag(null);
        this.beautySeekPink = (android.widget.SeekBar) bindings[5];
        this.beautySeekPink.setTag(null);
        this.beautySeekSmooth = (android.widget.SeekBar) bindings[1];
        this.beautySeekSmooth.setTag(null);
        // The id-only views are captured without clearing any tag.
        this.cancel = (android.widget.LinearLayout) bindings[8];
        this.dismiss = (android.widget.LinearLayout) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.relativeLayout1 = (android.widget.RelativeLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both masks executeBindings tests (0x5 and 0x6), so a full invalidation
            // rewrites the values and the listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means paramMap, the callback or a full invalidation is still waiting to
            // be applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 4 and 8 belong to this layout; any other id returns false and leaves the state
        // unchanged.
        if (4 == variableId) {
            setOnParamsChange((OnProgressChanged) variable);
        }
        else if (8 == variableId) {
            setParamMap((android.databinding.ObservableMap<java.lang.String, java.lang.Integer>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnParamsChange(@Nullable OnProgressChanged OnParamsChange) {
        // Bit 0x2 only reinstalls the seek-bar listeners; it does not touch progress or labels.
        this.mOnParamsChange = OnParamsChange;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public OnProgressChanged getOnParamsChange() {
        return mOnParamsChange;
    }
    public void setParamMap(@Nullable android.databinding.ObservableMap<java.lang.String, java.lang.Integer> ParamMap) {
        // Registers the map in slot 0, dropping any earlier map's listener, so its changes reach
        // onChangeParamMap.
        updateRegistration(0, ParamMap);
        this.mParamMap = ParamMap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        // Slot 0 is the only watched observable; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeParamMap((android.databinding.ObservableMap<java.lang.String, java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeParamMap(android.databinding.ObservableMap<java.lang.String, java.lang.Integer> ParamMap, int fieldId) {
        switch (fieldId) {
            // A map change reported with field id 0 dirties bit 0x1 and asks for a rebind by
            // returning true.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        OnProgressChanged onParamsChange = mOnParamsChange;
        java.lang.String paramMapPinkAndroidStringPercentFormatParamMapPink = null;
        java.lang.String paramMapBrightAndroidStringPercentFormatParamMapBright = null;
        // Local copies give the pass one consistent map and callback even if a setter runs while
        // it works.
        android.databinding.ObservableMap<java.lang.String, java.lang.Integer> paramMap = mParamMap;
        java.lang.Integer paramMapSmooth = null;
        int androidDatabindingDynamicUtilSafeUnboxParamMapPink = 0;
        int androidDatabindingDynamicUtilSafeUnboxParamMapSmooth = 0;
        int androidDatabindingDynamicUtilSafeUnboxParamMapBright = 0;

        // 0x5 is map or invalidate-all. A null map leaves all three values null, which gives
        // progress 0 on every bar.
        if ((dirtyFlags & 0x5L) != 0) {
                    if (paramMap != null) {
                        // read paramMap["pink"]
                        paramMapPink = paramMap.get("pink");
                        // read paramMap["bright"]
                        paramMapBright = paramMap.get("bright");
                        // read paramMap["smooth"]
                        paramMapSmooth = paramMap.get("smooth");
                    }
                // The Integer, possibly null, goes straight into percentFormat; for "pink"=25 the
                // label is the resource formatted with 25.
                paramMapPinkAndroidStringPercentFormatParamMapPink = mboundView6.getResources().getString(R.string.percentFormat, paramMapPink);
                // safeUnbox maps null to 0, so setProgress never receives a null.
                androidDatabindingDynamicUtilSafeUnboxParamMapPink = DynamicUtil.safeUnbox(paramMapPink);
                paramMapBrightAndroidStringPercentFormatParamMapBright = mboundView4.getResources().getString(R.string.percentFormat, paramMapBright);
                androidDatabindingDynamicUtilSafeUnboxParamMapBright = DynamicUtil.safeUnbox(paramMapBright);
                androidDatabindingDynamicUtilSafeUnboxParamMapSmooth = DynamicUtil.safeUnbox(paramMapSmooth);
                paramMapSmoothAndroidStringPercentFormatParamMapSmooth = mboundView2.getResources().getString(R.string.percentFormat, paramMapSmooth);
        }
        // Repeats the 0x5 mask, so the values applied are the ones just computed.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.beautySeekBright, androidDatabindingDynamicUtilSafeUnboxParamMapBright);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.beautySeekPink, androidDatabindingDynamicUtilSafeUnboxParamMapPink);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.beautySeekSmooth, androidDatabindingDynamicUtilSafeUnboxParamMapSmooth);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, paramMapSmoothAndroidStringPercentFormatParamMapSmooth);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, paramMapBrightAndroidStringPercentFormatParamMapBright);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, paramMapPinkAndroidStringPercentFormatParamMapPink);
        }
        // Only the progress callback is bound; start and stop tracking are null on all three bars,
        // and no value flows back into the map.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.beautySeekBright, (OnStartTrackingTouch) null, (OnStopTrackingTouch) null, onParamsChange, (android.databinding.InverseBindingListener) null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.beautySeekPink, (OnStartTrackingTouch) null, (OnStopTrackingTouch) null, onParamsChange, (android.databinding.InverseBindingListener) null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.beautySeekSmooth, (OnStartTrackingTouch) null, (OnStopTrackingTouch) null, onParamsChange, (android.databinding.InverseBindingListener) null);
        }
    }

    public static DialogBeautyFaceProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogBeautyFaceProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding for its root.
        return android.databinding.DataBindingUtil.<DialogBeautyFaceProcessBinding>inflate(inflater, com.torlanex.ibabyforteacher.R.layout.dialog_beauty_face_process, root, attachToRoot, bindingComponent);
    }
    public static DialogBeautyFaceProcessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogBeautyFaceProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then passes through bind, so the tag check still runs.
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.dialog_beauty_face_process, null, false), bindingComponent);
    }
    public static DialogBeautyFaceProcessBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogBeautyFaceProcessBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Refuses any view not tagged as this layout's root and names the tag it had in the
        // exception.
        if (!"layout/dialog_beauty_face_process_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogBeautyFaceProcessBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): paramMap
        flag 1 (0x2L): onParamsChange
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}

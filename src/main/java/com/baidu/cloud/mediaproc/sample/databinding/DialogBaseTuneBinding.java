/*
 * Holds typed references to the views of the dialog_base_tune layout and keeps them in step with
 * eight bound variables. The variables are two click listeners, three seek-bar callbacks, an
 * ObservableBoolean for the seeking state, and two ObservableMaps holding per-parameter progress
 * values and display strings. Each setter, and each change reported by a registered observable,
 * ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later snapshots and clears
 * those bits, then reapplies only the view updates whose mask overlaps them. Bit 0x100 stands for
 * every variable, so the invalidateAll call at the end of the constructor makes the first pass set
 * every bound view.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.view.View;

import com.baidu.cloud.mediaproc.sample.R;

/**
 * Extends ViewDataBinding, which supplies mapBindings, updateRegistration, requestRebind and the
 * rebind cycle that ends in executeBindings.
 */
public class DialogBaseTuneBinding extends android.databinding.ViewDataBinding  {

    /**
     * Left null, so mapBindings has no included layouts to resolve for this layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view resource ids to binding slots for views that have an id but no binding
        // expression; these take slots 32 to 37, after the 32 tagged views in slots 0 to 31.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the indexes the constructor reads from the bindings array,
        // for example relativeLayout at 32 and textView26 at 37.
        sViewsWithIds.put(R.id.relativeLayout, 32);
        sViewsWithIds.put(R.id.textView16, 33);
        sViewsWithIds.put(R.id.textView19, 34);
        sViewsWithIds.put(R.id.textView21, 35);
        sViewsWithIds.put(R.id.textView23, 36);
        sViewsWithIds.put(R.id.textView26, 37);
    }
    // views
    public final android.widget.Button cancel;
    /**
     * The four dialogTimeRb buttons share one click listener, mOnTimeChose, and are rewired
     * together when it changes.
     */
    public final android.widget.RadioButton dialogTimeRb1;
    public final android.widget.RadioButton dialogTimeRb2;
    public final android.widget.RadioButton dialogTimeRb3;
    public final android.widget.RadioButton dialogTimeRb4;
    public final android.widget.ImageButton dismiss;
    /**
     * Root view; its only binding is its background, which depends on isSeeking.
     */
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Private radio group whose only binding is its visibility.
     */
    private final android.widget.RadioGroup mboundView10;
    /**
     * Hidden and shown together with the other controls while isSeeking is true.
     */
    public final android.widget.RadioGroup radioGroup;
    /**
     * Located by id only; no binding expression touches this view.
     */
    public final android.support.constraint.ConstraintLayout relativeLayout;
    /**
     * Shows the sharpness string from paramMap.
     */
    public final android.widget.TextView textView;
    public final android.widget.TextView textView1;
    public final android.widget.TextView textView15;
    /**
     * Located by id only, like textView19, textView21, textView23 and textView26, so
     * executeBindings never writes to it.
     */
    public final android.widget.TextView textView16;
    public final android.widget.TextView textView17;
    public final android.widget.TextView textView19;
    public final android.widget.TextView textView2;
    public final android.widget.TextView textView21;
    public final android.widget.TextView textView22;
    public final android.widget.TextView textView23;
    public final android.widget.TextView textView24;
    public final android.widget.TextView textView25;
    public final android.widget.TextView textView26;
    public final android.widget.TextView textView3;
    public final android.widget.TextView textView4;
    public final android.widget.TextView textView5;
    public final android.widget.TextView textView8;
    /**
     * The four tuneRs buttons share mOnResolutionChose as their click listener.
     */
    public final android.widget.RadioButton tuneRs1;
    public final android.widget.RadioButton tuneRs2;
    public final android.widget.RadioButton tuneRs3;
    public final android.widget.RadioButton tuneRs4;
    /**
     * Brightness, contrast, hue, saturation and sharpness bars share the same start, stop and
     * progress callbacks; tuneSeekVolume gets only the progress callback.
     */
    public final android.widget.SeekBar tuneSeekBrightness;
    public final android.widget.SeekBar tuneSeekContrast;
    public final android.widget.SeekBar tuneSeekHue;
    public final android.widget.SeekBar tuneSeekSaturation;
    public final android.widget.SeekBar tuneSeekSharpness;
    /**
     * Its progress comes from the "volume" key of progressMap, and it is hidden while seeking.
     */
    public final android.widget.SeekBar tuneSeekVolume;
    /**
     * Shows paramMap's "volume" string and is hidden while seeking.
     */
    public final android.widget.TextView tvCaptureVolume;
    // variables
    private android.view.View.OnClickListener mOnResolutionChose;
    /**
     * Progress callback shared by all six bars; it receives the SeekBar that moved, so one
     * callback can tell the bars apart.
     */
    private android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mOnParamsChange;
    /**
     * Start-of-touch callback for the five non-volume bars only.
     */
    private android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch mStartTrackingTouch;
    /**
     * End-of-touch callback for the five non-volume bars only.
     */
    private android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch mOnStopTrackingTouch;
    /**
     * Observed through registration slot 0; true hides most controls and replaces the root's
     * dimmed background with a transparent one.
     */
    private android.databinding.ObservableBoolean mIsSeeking;
    /**
     * Observed through slot 1; holds an Integer progress per key: brightness, contrast, hue,
     * saturation, sharpness and volume.
     */
    private android.databinding.ObservableMap<java.lang.String, java.lang.Integer> mProgressMap;
    /**
     * Observed through slot 2; holds the display string for each of the same six keys.
     */
    private android.databinding.ObservableMap<java.lang.String, java.lang.String> mParamMap;
    /**
     * Click listener shared by the four dialogTimeRb buttons.
     */
    private android.view.View.OnClickListener mOnTimeChose;

    /**
     * The 3 passed to super reserves the three observable registration slots that setIsSeeking,
     * setProgressMap and setParamMap use.
     */
    public DialogBaseTuneBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
        // Collects the 38 views into an array indexed by binding slot: tagged views first, then
        // the id-only views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
        this.cancel = (android.widget.Button) bindings[30];
        // The tag had marked the view for mapBindings; it is cleared once the view is captured.
        // Views found by id, such as relativeLayout, keep their tags.
        this.cancel.setTag(null);
        this.dialogTimeRb1 = (android.widget.RadioButton) bindings[11];
        this.dialogTimeRb1.setTag(null);
        this.dialogTimeRb2 = (android.widget.RadioButton) bindings[12];
        this.dialogTimeRb2.setTag(null);
        this.dialogTimeRb3 = (android.widget.RadioButton) bindings[13];
        this.dialogTimeRb3.setTag(null);
        this.dialogTimeRb4 = (android.widget.RadioButton) bindings[14];
        this.dialogTimeRb4.setTag(null);
        this.dismiss = (android.widget.ImageButton) bindings[31];
        this.dismiss.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.RadioGroup) bindings[10];
        this.mboundView10.setTag(null);
        this.radioGroup = (android.widget.RadioGroup) bindings[4];
        this.radioGroup.setTag(null);
        // No setTag here, because this view was located by its id rather than by a binding tag.
        this.relativeLayout = (android.support.constraint.ConstraintLayout) bindings[32];
        this.textView = (android.widget.TextView) bindings[29];
        this.textView.setTag(null);
        this.textView1 = (android.widget.TextView) bindings[2];
        this.textView1.setTag(null);
        this.textView15 = (android.widget.TextView) bindings[1];
        this.textView15.setTag(null);
        this.textView16 = (android.widget.TextView) bindings[33];
        this.textView17 = (android.widget.TextView) bindings[21];
        this.textView17.setTag(null);
        this.textView19 = (android.widget.TextView) bindings[34];
        this.textView2 = (android.widget.TextView) bindings[3];
        this.textView2.setTag(null);
        this.textView21 = (android.widget.TextView) bindings[35];
        this.textView22 = (android.widget.TextView) bindings[27];
        this.textView22.setTag(null);
        this.textView23 = (android.widget.TextView) bindings[36];
        this.textView24 = (android.widget.TextView) bindings[25];
        this.textView24.setTag(null);
        this.textView25 = (android.widget.TextView) bindings[23];
        this.textView25.setTag(null);
        this.textView26 = (android.widget.TextView) bindings[37];
        this.textView3 = (android.widget.TextView) bindings[9];
        this.textView3.setTag(null);
        this.textView4 = (android.widget.TextView) bindings[15];
        this.textView4.setTag(null);
        this.textView5 = (android.widget.TextView) bindings[16];
        this.textView5.setTag(null);
        this.textView8 = (android.widget.TextView) bindings[19];
        this.textView8.setTag(null);
        this.tuneRs1 = (android.widget.RadioButton) bindings[5];
        this.tuneRs1.setTag(null);
        this.tuneRs2 = (android.widget.RadioButton) bindings[6];
        this.tuneRs2.setTag(null);
        this.tuneRs3 = (android.widget.RadioButton) bindings[7];
        this.tuneRs3.setTag(null);
        this.tuneRs4 = (android.widget.RadioButton) bindings[8];
        this.tuneRs4.setTag(null);
        this.tuneSeekBrightness = (android.widget.SeekBar) bindings[20];
        this.tuneSeekBrightness.setTag(null);
        this.tuneSeekContrast = (android.widget.SeekBar) bindings[22];
        this.tuneSeekContrast.setTag(null);
        this.tuneSeekHue = (android.widget.SeekBar) bindings[26];
        this.tuneSeekHue.setTag(null);
        this.tuneSeekSaturation = (android.widget.SeekBar) bindings[24];
        this.tuneSeekSaturation.setTag(null);
        this.tuneSeekSharpness = (android.widget.SeekBar) bindings[28];
        this.tuneSeekSharpness.setTag(null);
        this.tuneSeekVolume = (android.widget.SeekBar) bindings[17];
        this.tuneSeekVolume.setTag(null);
        this.tvCaptureVolume = (android.widget.TextView) bindings[18];
        this.tvCaptureVolume.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Comes after every field assignment, so a binding pass never sees an unassigned view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing them; every block mask in executeBindings includes
        // 0x100, so the next pass rebinds everything.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use; executeBindings zeroes them, so
        // this is true only for changes made since the last pass began.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Zero flags mean the views already reflect every variable.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids match the numbers each setter passes to notifyPropertyChanged; for example, 9 routes
        // to setProgressMap. A value of the wrong type for a known id fails its cast with
        // ClassCastException.
        switch(variableId) {
            case 5 :
                setOnResolutionChose((android.view.View.OnClickListener) variable);
                break;
            case 4 :
                setOnParamsChange((android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged) variable);
                break;
            case 10 :
                setStartTrackingTouch((android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch) variable);
                break;
            case 6 :
                setOnStopTrackingTouch((android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch) variable);
                break;
            case 2 :
                setIsSeeking((android.databinding.ObservableBoolean) variable);
                break;
            case 9 :
                setProgressMap((android.databinding.ObservableMap<java.lang.String, java.lang.Integer>) variable);
                break;
            case 8 :
                setParamMap((android.databinding.ObservableMap<java.lang.String, java.lang.String>) variable);
                break;
            case 7 :
                setOnTimeChose((android.view.View.OnClickListener) variable);
                break;
            default:
                // An unknown id leaves every variable unchanged and reports false, so the caller
                // knows this layout has no such variable.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Plain listener variables are not observed. The new value is stored, bit 0x8 is set and a
     * rebind is requested, so the four tuneRs buttons receive it on the next pass.
     */
    public void setOnResolutionChose(android.view.View.OnClickListener OnResolutionChose) {
        this.mOnResolutionChose = OnResolutionChose;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies property-change listeners on this binding that variable 5 changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getOnResolutionChose() {
        return mOnResolutionChose;
    }
    /**
     * Bit 0x10 appears both in mask 0x170 of the five bars and in mask 0x110 of the volume bar, so
     * changing this callback rewires all six bars.
     */
    public void setOnParamsChange(android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged OnParamsChange) {
        this.mOnParamsChange = OnParamsChange;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged getOnParamsChange() {
        return mOnParamsChange;
    }
    /**
     * Bit 0x20 appears only in mask 0x170, so the volume bar never receives this callback.
     */
    public void setStartTrackingTouch(android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch StartTrackingTouch) {
        this.mStartTrackingTouch = StartTrackingTouch;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch getStartTrackingTouch() {
        return mStartTrackingTouch;
    }
    /**
     * Bit 0x40, like the start callback, reaches only the five non-volume bars.
     */
    public void setOnStopTrackingTouch(android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch OnStopTrackingTouch) {
        this.mOnStopTrackingTouch = OnStopTrackingTouch;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch getOnStopTrackingTouch() {
        return mOnStopTrackingTouch;
    }
    /**
     * Moves the slot-0 registration to the new object first, so changes on the previous
     * ObservableBoolean stop marking this binding dirty.
     */
    public void setIsSeeking(android.databinding.ObservableBoolean IsSeeking) {
        updateRegistration(0, IsSeeking);
        this.mIsSeeking = IsSeeking;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public android.databinding.ObservableBoolean getIsSeeking() {
        return mIsSeeking;
    }
    /**
     * Slot-1 registration; bit 0x2 drives only the block that sets bar progress, not the text
     * labels.
     */
    public void setProgressMap(android.databinding.ObservableMap<java.lang.String, java.lang.Integer> ProgressMap) {
        updateRegistration(1, ProgressMap);
        this.mProgressMap = ProgressMap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public android.databinding.ObservableMap<java.lang.String, java.lang.Integer> getProgressMap() {
        return mProgressMap;
    }
    /**
     * Slot-2 registration; bit 0x4 refreshes only the six value labels.
     */
    public void setParamMap(android.databinding.ObservableMap<java.lang.String, java.lang.String> ParamMap) {
        updateRegistration(2, ParamMap);
        this.mParamMap = ParamMap;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public android.databinding.ObservableMap<java.lang.String, java.lang.String> getParamMap() {
        return mParamMap;
    }
    /**
     * Bit 0x80 is checked with mask 0x180, which rewires the four dialogTimeRb buttons.
     */
    public void setOnTimeChose(android.view.View.OnClickListener OnTimeChose) {
        this.mOnTimeChose = OnTimeChose;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getOnTimeChose() {
        return mOnTimeChose;
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot given to
     * updateRegistration, so 0, 1 and 2 select isSeeking, progressMap and paramMap. Returning true
     * tells the base class that a rebind is needed; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsSeeking((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeProgressMap((android.databinding.ObservableMap<java.lang.String, java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeParamMap((android.databinding.ObservableMap<java.lang.String, java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1; any other field id is ignored and returns false, so no rebind
     * follows.
     */
    private boolean onChangeIsSeeking(android.databinding.ObservableBoolean IsSeeking, int fieldId) {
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
     * Same rule as for isSeeking, but the bit set is 0x2, which refreshes seek-bar progress.
     */
    private boolean onChangeProgressMap(android.databinding.ObservableMap<java.lang.String, java.lang.Integer> ProgressMap, int fieldId) {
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
     * Same rule again; bit 0x4 refreshes the value labels.
     */
    private boolean onChangeParamMap(android.databinding.ObservableMap<java.lang.String, java.lang.String> ParamMap, int fieldId) {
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
     * Runs on each rebind. It snapshots mDirtyFlags and zeroes it under the lock, so a setter
     * firing during the pass sets fresh bits for the next pass instead of being lost. It then
     * computes values only for the dirty inputs and applies each group of view updates whose mask
     * overlaps the snapshot.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String paramMapSharpnessJavaLangObjectNullParamMapSharpness = null;
        java.lang.Integer progressMapSharpnessJavaLangObjectNullProgressMapSharpness = null;
        java.lang.Integer progressMapContrastJavaLangObjectNullProgressMapContrast = null;
        android.graphics.drawable.Drawable isSeekingMboundView0AndroidDrawableTransparentMboundView0AndroidDrawableBlackMaskTranslucent = null;
        int isSeekingViewINVISIBLEViewVISIBLE = 0;
        java.lang.Integer progressMapVolumeJavaLangObjectNullProgressMapVolume = null;
        int progressMapHueAndroidDatabindingDynamicUtilSafeUnboxProgressMapHue = 0;
        java.lang.String paramMapBrightnessJavaLangObjectNullParamMapBrightness = null;
        boolean isSeekingGet = false;
        // Each variable is read once into a local here, so the whole pass works from one set of
        // values.
        android.view.View.OnClickListener onTimeChose = mOnTimeChose;
        java.lang.Integer progressMapBrightnessJavaLangObjectNullProgressMapBrightness = null;
        int progressMapSharpnessAndroidDatabindingDynamicUtilSafeUnboxProgressMapSharpness = 0;
        int progressMapContrastAndroidDatabindingDynamicUtilSafeUnboxProgressMapContrast = 0;
        android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged onParamsChange = mOnParamsChange;
        java.lang.String paramMapContrastJavaLangObjectNullParamMapContrast = null;
        android.view.View.OnClickListener onResolutionChose = mOnResolutionChose;
        java.lang.Integer progressMapHueJavaLangObjectNullProgressMapHue = null;
        android.databinding.ObservableMap<java.lang.String, java.lang.Integer> progressMap = mProgressMap;
        android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch startTrackingTouch = mStartTrackingTouch;
        android.databinding.ObservableBoolean isSeeking = mIsSeeking;
        android.databinding.ObservableMap<java.lang.String, java.lang.String> paramMap = mParamMap;
        int progressMapVolumeAndroidDatabindingDynamicUtilSafeUnboxProgressMapVolume = 0;
        int progressMapBrightnessAndroidDatabindingDynamicUtilSafeUnboxProgressMapBrightness = 0;
        android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch onStopTrackingTouch = mOnStopTrackingTouch;
        java.lang.String paramMapHueJavaLangObjectNullParamMapHue = null;
        java.lang.String paramMapVolumeJavaLangObjectNullParamMapVolume = null;
        boolean progressMapJavaLangObjectNull = false;
        boolean paramMapJavaLangObjectNull = false;
        java.lang.Integer progressMapSaturationJavaLangObjectNullProgressMapSaturation = null;
        int progressMapSaturationAndroidDatabindingDynamicUtilSafeUnboxProgressMapSaturation = 0;
        java.lang.String paramMapSaturationJavaLangObjectNullParamMapSaturation = null;

        // Mask 0x101 matches a new isSeeking object, a change notification from it, or a full
        // invalidation.
        if ((dirtyFlags & 0x101L) != 0) {


            // A null isSeeking leaves isSeekingGet false, which gives the not-seeking result:
            // VISIBLE views and the black_mask_translucent background.
            if (isSeeking != null) {
                // read isSeeking.get()
                isSeekingGet = isSeeking.get();
            }
            if((dirtyFlags & 0x101L) != 0) {
                if(isSeekingGet) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
                // read isSeeking.get() ? View.INVISIBLE : View.VISIBLE
                isSeekingViewINVISIBLEViewVISIBLE = ((isSeekingGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read isSeeking.get() ? @drawable/transparent : @drawable/black_mask_translucent
                isSeekingMboundView0AndroidDrawableTransparentMboundView0AndroidDrawableBlackMaskTranslucent = ((isSeekingGet) ? (getDrawableFromResource(mboundView0, R.drawable.transparent)) : (getDrawableFromResource(mboundView0, R.drawable.black_mask_translucent)));
        }
        // A null map or a missing key yields null, and safeUnbox turns that into 0, so that bar is
        // set to progress 0. For example, setProgressMap alone sets 0x2: 0x2 & 0x102 is nonzero,
        // so this block runs, while 0x2 & 0x104 is zero, so the labels are left alone.
        if ((dirtyFlags & 0x102L) != 0) {



                // read progressMap != null
                progressMapJavaLangObjectNull = (progressMap) != (null);


                // read progressMap != null ? progressMap.get(brightness) : null
                progressMapBrightnessJavaLangObjectNullProgressMapBrightness = ((progressMapJavaLangObjectNull) ? (progressMap.get("brightness")) : (null));
                // read android.databinding.DynamicUtil.safeUnbox(progressMap != null ? progressMap.get(brightness) : null)
                progressMapBrightnessAndroidDatabindingDynamicUtilSafeUnboxProgressMapBrightness = android.databinding.DynamicUtil.safeUnbox(progressMapBrightnessJavaLangObjectNullProgressMapBrightness);
                // read progressMap != null ? progressMap.get(volume) : null
                progressMapVolumeJavaLangObjectNullProgressMapVolume = ((progressMapJavaLangObjectNull) ? (progressMap.get("volume")) : (null));
                // read android.databinding.DynamicUtil.safeUnbox(progressMap != null ? progressMap.get(volume) : null)
                progressMapVolumeAndroidDatabindingDynamicUtilSafeUnboxProgressMapVolume = android.databinding.DynamicUtil.safeUnbox(progressMapVolumeJavaLangObjectNullProgressMapVolume);
                // read progressMap != null ? progressMap.get(hue) : null
                progressMapHueJavaLangObjectNullProgressMapHue = ((progressMapJavaLangObjectNull) ? (progressMap.get("hue")) : (null));
                // read android.databinding.DynamicUtil.safeUnbox(progressMap != null ? progressMap.get(hue) : null)
                progressMapHueAndroidDatabindingDynamicUtilSafeUnboxProgressMapHue = android.databinding.DynamicUtil.safeUnbox(progressMapHueJavaLangObjectNullProgressMapHue);
                // read progressMap != null ? progressMap.get(sharpness) : null
                progressMapSharpnessJavaLangObjectNullProgressMapSharpness = ((progressMapJavaLangObjectNull) ? (progressMap.get("sharpness")) : (null));
                // read android.databinding.DynamicUtil.safeUnbox(progressMap != null ? progressMap.get(sharpness) : null)
                progressMapSharpnessAndroidDatabindingDynamicUtilSafeUnboxProgressMapSharpness = android.databinding.DynamicUtil.safeUnbox(progressMapSharpnessJavaLangObjectNullProgressMapSharpness);
                // read progressMap != null ? progressMap.get(contrast) : null
                progressMapContrastJavaLangObjectNullProgressMapContrast = ((progressMapJavaLangObjectNull) ? (progressMap.get("contrast")) : (null));
                // read android.databinding.DynamicUtil.safeUnbox(progressMap != null ? progressMap.get(contrast) : null)
                progressMapContrastAndroidDatabindingDynamicUtilSafeUnboxProgressMapContrast = android.databinding.DynamicUtil.safeUnbox(progressMapContrastJavaLangObjectNullProgressMapContrast);
                // read progressMap != null ? progressMap.get(saturation) : null
                progressMapSaturationJavaLangObjectNullProgressMapSaturation = ((progressMapJavaLangObjectNull) ? (progressMap.get("saturation")) : (null));
                // read android.databinding.DynamicUtil.safeUnbox(progressMap != null ? progressMap.get(saturation) : null)
                progressMapSaturationAndroidDatabindingDynamicUtilSafeUnboxProgressMapSaturation = android.databinding.DynamicUtil.safeUnbox(progressMapSaturationJavaLangObjectNullProgressMapSaturation);
        }
        // Reads the same six keys as progressMap; a null map or a missing key leaves that string
        // null, which is passed to setText as is.
        if ((dirtyFlags & 0x104L) != 0) {



                // read paramMap != null
                paramMapJavaLangObjectNull = (paramMap) != (null);


                // read paramMap != null ? paramMap.get(contrast) : null
                paramMapContrastJavaLangObjectNullParamMapContrast = ((paramMapJavaLangObjectNull) ? (paramMap.get("contrast")) : (null));
                // read paramMap != null ? paramMap.get(volume) : null
                paramMapVolumeJavaLangObjectNullParamMapVolume = ((paramMapJavaLangObjectNull) ? (paramMap.get("volume")) : (null));
                // read paramMap != null ? paramMap.get(saturation) : null
                paramMapSaturationJavaLangObjectNullParamMapSaturation = ((paramMapJavaLangObjectNull) ? (paramMap.get("saturation")) : (null));
                // read paramMap != null ? paramMap.get(sharpness) : null
                paramMapSharpnessJavaLangObjectNullParamMapSharpness = ((paramMapJavaLangObjectNull) ? (paramMap.get("sharpness")) : (null));
                // read paramMap != null ? paramMap.get(brightness) : null
                paramMapBrightnessJavaLangObjectNullParamMapBrightness = ((paramMapJavaLangObjectNull) ? (paramMap.get("brightness")) : (null));
                // read paramMap != null ? paramMap.get(hue) : null
                paramMapHueJavaLangObjectNullParamMapHue = ((paramMapJavaLangObjectNull) ? (paramMap.get("hue")) : (null));
        }

        // Views in this list become INVISIBLE while seeking and keep their space in the layout.
        // The five non-volume bars and their labels textView, textView17, textView22, textView24
        // and textView25 are not in the list, so seeking does not change them.
        if ((dirtyFlags & 0x101L) != 0) {

            this.cancel.setVisibility(isSeekingViewINVISIBLEViewVISIBLE);
            this.dismiss.setVisibility(isSeekingViewINVISIBLEViewVISIBLE);
            // The background is transparent while seeking and black_mask_translucent otherwise,
            // with both drawables read from mboundView0's resources.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, isSeekingMboundView0AndroidDrawableTransparentMboundView0AndroidDrawableBlackMaskTranslucent);
            this.mboundView10.setVisibility(isSeekingViewINVISIBLEViewVISIBLE);
            this.radioGroup.setVisibility(isSeekingViewINVISIBLEViewVISIBLE);
            this.textView1.setVisibility(isSeekingViewINVISIBLEViewVISIBLE);
            this.textView15.setVisibility(isSeekingViewINVISIBLEViewVISIBLE);
            this.textView2.setVisibility(isSeekingViewINVISIBLEViewVISIBLE);
            this.textView3.setVisibility(isSeekingViewINVISIBLEViewVISIBLE);
            this.textView4.setVisibility(isSeekingViewINVISIBLEViewVISIBLE);
            this.textView5.setVisibility(isSeekingViewINVISIBLEViewVISIBLE);
            this.textView8.setVisibility(isSeekingViewINVISIBLEViewVISIBLE);
            this.tuneSeekVolume.setVisibility(isSeekingViewINVISIBLEViewVISIBLE);
            this.tvCaptureVolume.setVisibility(isSeekingViewINVISIBLEViewVISIBLE);
        }
        // 0x180 is the onTimeChose bit 0x80 plus the all bit 0x100.
        if ((dirtyFlags & 0x180L) != 0) {

            this.dialogTimeRb1.setOnClickListener(onTimeChose);
            this.dialogTimeRb2.setOnClickListener(onTimeChose);
            this.dialogTimeRb3.setOnClickListener(onTimeChose);
            this.dialogTimeRb4.setOnClickListener(onTimeChose);
        }
        // Labels map to keys as follows: textView to sharpness, textView17 to brightness,
        // textView22 to hue, textView24 to saturation, textView25 to contrast, and tvCaptureVolume
        // to volume.
        if ((dirtyFlags & 0x104L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, paramMapSharpnessJavaLangObjectNullParamMapSharpness);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView17, paramMapBrightnessJavaLangObjectNullParamMapBrightness);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView22, paramMapHueJavaLangObjectNullParamMapHue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView24, paramMapSaturationJavaLangObjectNullParamMapSaturation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView25, paramMapContrastJavaLangObjectNullParamMapContrast);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCaptureVolume, paramMapVolumeJavaLangObjectNullParamMapVolume);
        }
        // 0x108 is the onResolutionChose bit 0x8 plus the all bit.
        if ((dirtyFlags & 0x108L) != 0) {

            this.tuneRs1.setOnClickListener(onResolutionChose);
            this.tuneRs2.setOnClickListener(onResolutionChose);
            this.tuneRs3.setOnClickListener(onResolutionChose);
            this.tuneRs4.setOnClickListener(onResolutionChose);
        }
        // Applies the unboxed progress values computed above, one per bar, with "volume" going to
        // tuneSeekVolume.
        if ((dirtyFlags & 0x102L) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekBrightness, progressMapBrightnessAndroidDatabindingDynamicUtilSafeUnboxProgressMapBrightness);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekContrast, progressMapContrastAndroidDatabindingDynamicUtilSafeUnboxProgressMapContrast);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekHue, progressMapHueAndroidDatabindingDynamicUtilSafeUnboxProgressMapHue);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekSaturation, progressMapSaturationAndroidDatabindingDynamicUtilSafeUnboxProgressMapSaturation);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekSharpness, progressMapSharpnessAndroidDatabindingDynamicUtilSafeUnboxProgressMapSharpness);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekVolume, progressMapVolumeAndroidDatabindingDynamicUtilSafeUnboxProgressMapVolume);
        }
        // 0x170 is the three callback bits 0x10, 0x20 and 0x40 plus the all bit, so a change to
        // any one rewires all five bars with the current three callbacks. The
        // InverseBindingListener is null, so moving a bar never writes back into progressMap
        // through the binding.
        if ((dirtyFlags & 0x170L) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekBrightness, startTrackingTouch, onStopTrackingTouch, onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekContrast, startTrackingTouch, onStopTrackingTouch, onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekHue, startTrackingTouch, onStopTrackingTouch, onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekSaturation, startTrackingTouch, onStopTrackingTouch, onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekSharpness, startTrackingTouch, onStopTrackingTouch, onParamsChange, (android.databinding.InverseBindingListener)null);
        }
        // 0x110 depends only on onParamsChange, so a new start or stop callback leaves this bar's
        // listener untouched.
        if ((dirtyFlags & 0x110L) != 0) {

            // the volume bar only reports progress changes, without touch tracking
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekVolume, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, onParamsChange, (android.databinding.InverseBindingListener)null);
        }
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil.
     */
    public static DialogBaseTuneBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout into root and returns its binding; attachToRoot has the
     * usual LayoutInflater meaning.
     */
    public static DialogBaseTuneBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DialogBaseTuneBinding>inflate(inflater, com.torlanex.ibabyforteacher.R.layout.dialog_base_tune, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent and with the default component.
     */
    public static DialogBaseTuneBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached and with no parent, then passes the new root to bind, which checks its
     * layout tag.
     */
    public static DialogBaseTuneBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.dialog_base_tune, null, false), bindingComponent);
    }
    /**
     * Binds an existing view using the default component.
     */
    public static DialogBaseTuneBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogBaseTuneBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged "layout/dialog_base_tune_0"; any other tag, including null,
        // throws a RuntimeException that names the tag found.
        if (!"layout/dialog_base_tune_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding for the view; nothing is cached here.
        return new DialogBaseTuneBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSeeking
        flag 1 (0x2L): progressMap
        flag 2 (0x4L): paramMap
        flag 3 (0x8L): onResolutionChose
        flag 4 (0x10L): onParamsChange
        flag 5 (0x20L): startTrackingTouch
        flag 6 (0x40L): onStopTrackingTouch
        flag 7 (0x80L): onTimeChose
        flag 8 (0x100L): all
        flag 9 (0x200L): isSeeking.get() ? View.INVISIBLE : View.VISIBLE
        flag 10 (0x400L): isSeeking.get() ? View.INVISIBLE : View.VISIBLE
        flag 11 (0x800L): isSeeking.get() ? @drawable/transparent : @drawable/black_mask_translucent
        flag 12 (0x1000L): isSeeking.get() ? @drawable/transparent : @drawable/black_mask_translucent
    flag mapping end*/
}

/*
 * Binds a five-parameter image tune dialog (brightness, contrast, hue, saturation, sharpness) to
 * two observable maps and one seek-bar listener. Each setter stores its value, sets a dirty bit
 * and requests a rebind; executeBindings later reads the bits and pushes only the affected values
 * into the views. progressMap drives the five SeekBar positions, paramMap drives five label
 * TextViews, and onParamsChange is attached to all five bars. Changes made inside either map after
 * it is set also set a dirty bit, through the registrations made by updateRegistration, so the
 * views follow the maps without setters being called again.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.R;

public class DialogBaseTuneProcessBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 11–18 of the bindings array, so mapBindings can find these views by
     * id; slots 0–10 are filled from the binding tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout1, 11);
        sViewsWithIds.put(R.id.cancel, 12);
        sViewsWithIds.put(R.id.dismiss, 13);
        sViewsWithIds.put(R.id.textView16, 14);
        sViewsWithIds.put(R.id.textView19, 15);
        sViewsWithIds.put(R.id.textView21, 16);
        sViewsWithIds.put(R.id.textView23, 17);
        sViewsWithIds.put(R.id.textView26, 18);
    }
    /**
     * Views with an id but no expression (cancel, dismiss, relativeLayout1 and the static labels)
     * are only exposed for callers and are never touched in executeBindings.
     */
    public final android.widget.LinearLayout cancel;
    public final android.widget.LinearLayout dismiss;
    // variables
    private android.databinding.ObservableMap<String, String> mParamMap;
    private android.databinding.ObservableMap<String, Integer> mProgressMap;
    private SeekBarBindingAdapter.OnProgressChanged mOnParamsChange;

    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.widget.RelativeLayout relativeLayout1;
    public final android.widget.TextView textView;
    public final android.widget.TextView textView16;
    public final android.widget.TextView textView17;
    public final android.widget.TextView textView19;
    public final android.widget.TextView textView21;
    public final android.widget.TextView textView22;
    public final android.widget.TextView textView23;
    public final android.widget.TextView textView24;
    public final android.widget.TextView textView25;
    public final android.widget.TextView textView26;
    public final android.widget.SeekBar tuneSeekBrightness;
    public final android.widget.SeekBar tuneSeekContrast;
    public final android.widget.SeekBar tuneSeekHue;
    public final android.widget.SeekBar tuneSeekSaturation;
    public final android.widget.SeekBar tuneSeekSharpness;
    /**
     * Dirty bits: 0x1 progressMap, 0x2 paramMap, 0x4 onParamsChange, 0x8 full rebind. Starting at
     * -1 marks everything dirty until the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public DialogBaseTuneProcessBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots: slot 0 is used for progressMap and slot 1 for
        // paramMap in the setters below.
        super(bindingComponent, root, 2);
        // Walks the 19 views under root and fills the array by binding tag or by the id table
        // above, so each index must match the casts that follow.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.cancel = (android.widget.LinearLayout) bindings[12];
        this.dismiss = (android.widget.LinearLayout) bindings[13];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clearing the tag on each expression-bound view drops the binding marker that mapBindings
        // used to find it.
        this.mboundView0.setTag(null);
        this.relativeLayout1 = (android.widget.RelativeLayout) bindings[11];
        this.textView = (android.widget.TextView) bindings[10];
        this.textView.setTag(null);
        this.textView16 = (android.widget.TextView) bindings[14];
        this.textView17 = (android.widget.TextView) bindings[2];
        this.textView17.setTag(null);
        this.textView19 = (android.widget.TextView) bindings[15];
        this.textView21 = (android.widget.TextView) bindings[16];
        this.textView22 = (android.widget.TextView) bindings[8];
        this.textView22.setTag(null);
        this.textView23 = (android.widget.TextView) bindings[17];
        this.textView24 = (android.widget.TextView) bindings[6];
        this.textView24.setTag(null);
        this.textView25 = (android.widget.TextView) bindings[4];
        this.textView25.setTag(null);
        this.textView26 = (android.widget.TextView) bindings[18];
        this.tuneSeekBrightness = (android.widget.SeekBar) bindings[1];
        this.tuneSeekBrightness.setTag(null);
        this.tuneSeekContrast = (android.widget.SeekBar) bindings[3];
        this.tuneSeekContrast.setTag(null);
        this.tuneSeekHue = (android.widget.SeekBar) bindings[7];
        this.tuneSeekHue.setTag(null);
        this.tuneSeekSaturation = (android.widget.SeekBar) bindings[5];
        this.tuneSeekSaturation.setTag(null);
        this.tuneSeekSharpness = (android.widget.SeekBar) bindings[9];
        this.tuneSeekSharpness.setTag(null);
        // The root tag is set before the first rebind, which ties this binding to the root view.
        setRootTag(root);
        // Forces a first full bind even though no variable has been set yet, so the bars start at
        // 0 and the labels start with null text.
        invalidateAll();
    }

    /**
     * Setting only 0x8 is enough for a full pass because every mask tested in executeBindings
     * (0x9, 0xa, 0xc) includes that bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is still set, for example right after construction until the
     * first executeBindings has cleared the flags.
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
     * Dispatches by numeric variable id: 4 is the listener, 8 is paramMap and 9 is progressMap.
     * Any other id returns false, and the cast throws if the value has the wrong type.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setOnParamsChange((SeekBarBindingAdapter.OnProgressChanged) variable);
        }
        else if (8 == variableId) {
            setParamMap((android.databinding.ObservableMap<String, String>) variable);
        }
        else if (9 == variableId) {
            setProgressMap((android.databinding.ObservableMap<String, Integer>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The listener is not observed, only stored, so replacing it sets bit 0x4 and rebinds only the
     * seek-bar listeners.
     */
    public void setOnParamsChange(SeekBarBindingAdapter.OnProgressChanged OnParamsChange) {
        this.mOnParamsChange = OnParamsChange;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public SeekBarBindingAdapter.OnProgressChanged getOnParamsChange() {
        return mOnParamsChange;
    }
    /**
     * updateRegistration(0, …) drops any listener on the previous map in slot 0 and listens on the
     * new one, so edits inside the map reach onFieldChange with localFieldId 0.
     */
    public void setProgressMap(android.databinding.ObservableMap<String, Integer> ProgressMap) {
        updateRegistration(0, ProgressMap);
        this.mProgressMap = ProgressMap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public android.databinding.ObservableMap<String, Integer> getProgressMap() {
        return mProgressMap;
    }
    /**
     * Same as setProgressMap but for slot 1 and bit 0x2, which drive only the five label texts.
     */
    public void setParamMap(android.databinding.ObservableMap<String, String> ParamMap) {
        updateRegistration(1, ParamMap);
        this.mParamMap = ParamMap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public android.databinding.ObservableMap<String, String> getParamMap() {
        return mParamMap;
    }

    /**
     * Routes a change from a registered map to the handler for its slot; an unknown slot returns
     * false, which requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressMap((android.databinding.ObservableMap<String, Integer>) object, fieldId);
            case 1 :
                return onChangeParamMap((android.databinding.ObservableMap<String, String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is handled; it marks the progress values dirty and returns true so a rebind
     * is scheduled, while any other field id is ignored.
     */
    private boolean onChangeProgressMap(android.databinding.ObservableMap<String, Integer> ProgressMap, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Mirror of onChangeProgressMap for the text map, setting bit 0x2.
     */
    private boolean onChangeParamMap(android.databinding.ObservableMap<String, String> ParamMap, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the flags and clears them under the lock, so a change arriving during
     * this pass sets fresh bits for the next pass instead of being lost. Example: setProgressMap
     * then setParamMap before a frame gives 0x3; 0x3&0x9 and 0x3&0xa are nonzero, while 0x3&0xc is
     * 0, so the listeners are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int progressMapBrightness = 0;
        java.lang.String paramMapContrast = null;
        java.lang.Integer progressMapContrast = null;
        int progressMapContrast1 = 0;
        java.lang.String paramMapSaturation = null;
        java.lang.Integer progressMapSaturation = null;
        int progressMapSaturation1 = 0;
        SeekBarBindingAdapter.OnProgressChanged onParamsChange = mOnParamsChange;
        java.lang.String paramMapSharpness = null;
        int progressMapHue = 0;
        java.lang.Integer progressMapSharpness = null;
        java.lang.String paramMapBrightness = null;
        java.lang.Integer progressMapBrightness1 = null;
        android.databinding.ObservableMap<String, Integer> progressMap = mProgressMap;
        java.lang.Integer progressMapHue2 = null;
        android.databinding.ObservableMap<String, String> paramMap = mParamMap;
        int progressMapSharpness1 = 0;
        java.lang.String paramMapHue = null;

        // Bit 0x1 or a full rebind (0x8) reloads all five progress values. The keys are fixed
        // lowercase strings, so a map using other keys yields null.
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null map, every boxed value stays null and the safeUnbox calls below turn
                // each one into 0.
                if (progressMap != null) {
                    // read progressMap.get("brightness")
                    progressMapBrightness1 = progressMap.get("brightness");
                    // read progressMap.get("hue")
                    progressMapHue2 = progressMap.get("hue");
                    // read progressMap.get("sharpness")
                    progressMapSharpness = progressMap.get("sharpness");
                    // read progressMap.get("contrast")
                    progressMapContrast = progressMap.get("contrast");
                    // read progressMap.get("saturation")
                    progressMapSaturation = progressMap.get("saturation");
                }


                // read DynamicUtil.safeUnbox(progressMap.get("brightness"))
                progressMapBrightness = DynamicUtil.safeUnbox(progressMapBrightness1);
                // read DynamicUtil.safeUnbox(progressMap.get("hue"))
                progressMapHue = DynamicUtil.safeUnbox(progressMapHue2);
                // read DynamicUtil.safeUnbox(progressMap.get("sharpness"))
                progressMapSharpness1 = DynamicUtil.safeUnbox(progressMapSharpness);
                // read DynamicUtil.safeUnbox(progressMap.get("contrast"))
                progressMapContrast1 = DynamicUtil.safeUnbox(progressMapContrast);
                // read DynamicUtil.safeUnbox(progressMap.get("saturation"))
                progressMapSaturation1 = DynamicUtil.safeUnbox(progressMapSaturation);
        }
        // Bit 0x2 or a full rebind reads the five label strings; a null map or a missing key
        // leaves the string null.
        if ((dirtyFlags & 0xaL) != 0) {



                // Reads the same five keys as the progress map, so both maps must share the same
                // key set for a label and its bar to agree.
                if (paramMap != null) {
                    // read paramMap.get("contrast")
                    paramMapContrast = paramMap.get("contrast");
                    // read paramMap.get("saturation")
                    paramMapSaturation = paramMap.get("saturation");
                    // read paramMap.get("sharpness")
                    paramMapSharpness = paramMap.get("sharpness");
                    // read paramMap.get("brightness")
                    paramMapBrightness = paramMap.get("brightness");
                    // read paramMap.get("hue")
                    paramMapHue = paramMap.get("hue");
                }
        }
        // Pairs each text view with one key: textView is sharpness, textView17 brightness,
        // textView22 hue, textView24 saturation and textView25 contrast.
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, paramMapSharpness);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView17, paramMapBrightness);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView22, paramMapHue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView24, paramMapSaturation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView25, paramMapContrast);
        }
        // Pushes the unboxed progress values into the bars; a missing key moves its bar to 0
        // rather than leaving the bar where it was.
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekBrightness, (int) progressMapBrightness);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekContrast, (int) progressMapContrast1);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekHue, (int) progressMapHue);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekSaturation, (int) progressMapSaturation1);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.tuneSeekSharpness, (int) progressMapSharpness1);
        }
        // Bit 0x4 or a full rebind reattaches the listener, and a null onParamsChange is passed on
        // the same way as a real one.
        if ((dirtyFlags & 0xcL) != 0) {

            // All five bars share the one progress callback, with no start/stop tracking handlers
            // and no InverseBindingListener, so dragging a bar does not write back into
            // progressMap; the callback itself must update the maps if the labels are to follow.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekBrightness, (SeekBarBindingAdapter.OnStartTrackingTouch) null, (SeekBarBindingAdapter.OnStopTrackingTouch) null, onParamsChange, (InverseBindingListener) null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekContrast, (SeekBarBindingAdapter.OnStartTrackingTouch) null, (SeekBarBindingAdapter.OnStopTrackingTouch) null, onParamsChange, (InverseBindingListener) null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekHue, (SeekBarBindingAdapter.OnStartTrackingTouch) null, (SeekBarBindingAdapter.OnStopTrackingTouch) null, onParamsChange, (InverseBindingListener) null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekSaturation, (SeekBarBindingAdapter.OnStartTrackingTouch) null, (SeekBarBindingAdapter.OnStopTrackingTouch) null, onParamsChange, (InverseBindingListener) null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekSharpness, (SeekBarBindingAdapter.OnStartTrackingTouch) null, (SeekBarBindingAdapter.OnStopTrackingTouch) null, onParamsChange, (InverseBindingListener) null);
        }
    }

	/**
     * Inflates and binds the dialog_base_tune_process layout.
     */
    public static DialogBaseTuneProcessBinding inflate(android.view.LayoutInflater inflater) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates and binds the dialog_base_tune_process layout.
     */
    public static DialogBaseTuneProcessBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then hands the new root to bind, which checks the
        // root's layout tag.
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.dialog_base_tune_process, null, false), bindingComponent);
    }

    /**
     * Inflates and binds the dialog_base_tune_process layout.
     */
    public static DialogBaseTuneProcessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument version, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds the dialog_base_tune_process layout.
     */
    public static DialogBaseTuneProcessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the layout to this binding class and calls back into bind, so
        // the returned object is already fully mapped.
        return (DialogBaseTuneProcessBinding) android.databinding.DataBindingUtil.inflate(inflater, com.torlanex.ibabyforteacher.R.layout.dialog_base_tune_process, root, attachToRoot, bindingComponent);
    }
    /**
     * Binds the given root view and returns the corresponding binding object.
     *
     * @throws RuntimeException if the view is not associated to a layout resource
     *                          for this binding
     */
    public static DialogBaseTuneProcessBinding bind(View view) {
        // Delegates to the two-argument bind with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the given root view and returns the corresponding binding object.
     *
     * @throws RuntimeException if the view is not associated to a layout resource
     *                          for this binding
     */
    public static DialogBaseTuneProcessBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // build tag: layout/dialog_base_tune_process_0
        if ("layout/dialog_base_tune_process_0".equals(view.getTag())) {
            // Only a root whose tag matches the tag for this layout is accepted; the constructor
            // then maps its children by tag and id.
            return new DialogBaseTuneProcessBinding(bindingComponent, view);
        }
        // A view from another layout, or one whose tag is null, ends here; the message includes
        // the tag that was found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

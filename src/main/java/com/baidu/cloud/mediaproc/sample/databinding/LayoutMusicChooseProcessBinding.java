/*
 * Holds the views of a music-choosing layout with a cancel area, two LinearLayouts, a
 * RelativeLayout and a RecyclerView inside a root ConstraintLayout. It accepts an
 * OnProgressChanged listener as variable id 4 and only stores it. No view reads that listener:
 * executeBindings only clears the dirty mask, and setOnParamsChange sets no flag and requests no
 * rebind. The inflate methods use the layout_music_choose_process resource, and bind requires the
 * root tag layout/layout_music_choose_process_0.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.ViewDataBinding;

import com.baidu.cloud.mediaproc.sample.R;

public class LayoutMusicChooseProcessBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Indices 1 to 5 are filled by view ID. Index 0 is the root, found by its tag, and its tag
        // is the only one cleared.
        sViewsWithIds.put(R.id.relativeLayout1, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.linearLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.linearLayout1, 5);
    }

    public final android.widget.LinearLayout cancel;
    public final android.widget.LinearLayout linearLayout;
    public final android.widget.LinearLayout linearLayout1;
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.RelativeLayout relativeLayout1;

    public LayoutMusicChooseProcessBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // No observable slots, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // 6 is the array length, covering index 0 for the root and indices 1 to 5 for the views
        // listed by ID.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // cancel is typed as a LinearLayout; casting a different view type at that index would
        // throw here.
        this.cancel = (android.widget.LinearLayout) bindings[2];
        this.linearLayout = (android.widget.LinearLayout) bindings[3];
        this.linearLayout1 = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.relativeLayout1 = (android.widget.RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit ever set, so hasPendingBindings is true from here until
                // the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 4 is recognised; for any other id the method reports false.
            case 4 :
                setOnParamsChange((android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOnParamsChange(android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged OnParamsChange) {
        // Stores the listener only. No dirty bit is set and no pass is scheduled, so nothing on
        // screen changes.
        this.mOnParamsChange = OnParamsChange;
    }
    public android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged getOnParamsChange() {
        return mOnParamsChange;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock is the whole pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LayoutMusicChooseProcessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMusicChooseProcessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil with the caller's parent and attach flag, and the
        // layout_music_choose_process resource.
        return (LayoutMusicChooseProcessBinding) android.databinding.DataBindingUtil.inflate(inflater, com.torlanex.ibabyforteacher.R.layout.layout_music_choose_process, root, attachToRoot, bindingComponent);
    }
    public static LayoutMusicChooseProcessBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMusicChooseProcessBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs the tag check in bind.
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.layout_music_choose_process, null, false), bindingComponent);
    }
    public static LayoutMusicChooseProcessBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMusicChooseProcessBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root with any other tag, or none, is rejected with a RuntimeException before a binding
        // is built.
        if (!"layout/layout_music_choose_process_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMusicChooseProcessBinding(bindingComponent, view);
    }
    /**
     * The all-ones start value is overwritten with 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Null until a listener is given through setOnParamsChange or setVariable(4, ...).
     */
    private android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mOnParamsChange;
}

/*
 * Binds the filter panel layout used during processing, holding only its root LinearLayout.
 * Whether reached through inflate or bind, construction maps the root and clears its marker tag.
 * It then records the binding on the view and sets the dirty flag before requesting a rebind. That
 * rebind only resets the flag, because the layout has no variables or observables.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.view.View;

import com.baidu.cloud.mediaproc.sample.R;

/**
 * Binds the filter panel of processing.
 * It has no variables or observables; it only exposes views looked up by id.
 */
public class LayoutFilterProcessBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null for both, so mapBindings fills just the root slot.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;

    public LayoutFilterProcessBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array length is 1; index 0 is the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the "layout/layout_filter_process_0" tag, so bind would reject this view from now
        // on.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only dirty bit; any nonzero value makes hasPendingBindings true.
                mDirtyFlags = 0x1L;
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
        // Rejects every variable id with false, since none is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never triggers a rebind, because no observable field is tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the flags inside the lock; nothing is bound afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static LayoutFilterProcessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutFilterProcessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, attaching to root as attachToRoot says.
        return android.databinding.DataBindingUtil.<LayoutFilterProcessBinding>inflate(inflater, com.torlanex.ibabyforteacher.R.layout.layout_filter_process, root, attachToRoot, bindingComponent);
    }
    public static LayoutFilterProcessBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutFilterProcessBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, then bind checks the marker tag before building the binding.
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.layout_filter_process, null, false), bindingComponent);
    }
    public static LayoutFilterProcessBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutFilterProcessBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Requires the exact marker tag. Any other value, including null after an earlier bind,
        // throws.
        if (!"layout/layout_filter_process_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFilterProcessBinding(bindingComponent, view);
    }
}

/*
 * Binds the music layout, whose only tracked view is a NoScrollViewPager at the root, held in
 * viewPager. There are no variables and no observed fields, so a binding pass only clears the
 * dirty mask and changes no view. The inflate methods inflate the layout_music resource, and bind
 * checks the root tag before building the binding.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.ViewDataBinding;

import com.torlanex.ibabyforteacher.R;

public class LayoutMusicBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public final com.baidu.cloud.mediaproc.sample.widget.NoScrollViewPager viewPager;

    public LayoutMusicBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 0 observable slots, so onFieldChange is never given real work.
        super(bindingComponent, root, 0);
        // One slot: index 0 is the root pager, found by its tag because no views are listed by ID.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.viewPager = (com.baidu.cloud.mediaproc.sample.widget.NoScrollViewPager) bindings[0];
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only bit this binding sets. hasPendingBindings reports true until
                // the next pass clears it.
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
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the mask is the whole pass. Afterwards hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LayoutMusicBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMusicBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutMusicBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_music, root, attachToRoot, bindingComponent);
    }
    public static LayoutMusicBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMusicBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the tag through bind.
        return bind(inflater.inflate(R.layout.layout_music, null, false), bindingComponent);
    }
    public static LayoutMusicBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutMusicBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/layout_music_0 is accepted; any other tag, null included,
        // throws a RuntimeException.
        if (!"layout/layout_music_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMusicBinding(bindingComponent, view);
    }
    /**
     * The initial all-ones value is replaced by 0x1 in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

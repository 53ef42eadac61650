/*
 * Holds direct references to the views of the activity_shortvideo layout and has no variables or
 * observable fields to bind. The constructor maps the views once: the root FrameLayout videoHolder
 * is found by its tag at slot 0, and the other six views by id. Because nothing is bound,
 * invalidateAll and executeBindings only set and clear a single dirty bit.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.R;

public class ActivityShortvideoBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids map to slots 1 to 6 of the 7-slot array that mapBindings fills; slot 0 is the
        // root.
        sViewsWithIds.put(R.id.activity_main, 1);
        sViewsWithIds.put(R.id.topbar, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.design_bottom_sheet, 6);
    }
    // views
    public final android.widget.RelativeLayout activityMain;
    public final android.widget.LinearLayout designBottomSheet;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    public final android.widget.TextView toolbarTitle;
    public final android.widget.RelativeLayout topbar;
    public final android.widget.FrameLayout videoHolder;
    private long mDirtyFlags = -1L;

    public ActivityShortvideoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, so onFieldChange never has anything to dispatch.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.activityMain = (android.widget.RelativeLayout) bindings[1];
        this.designBottomSheet = (android.widget.LinearLayout) bindings[6];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[4];
        this.toolbarTitle = (android.widget.TextView) bindings[3];
        this.topbar = (android.widget.RelativeLayout) bindings[2];
        this.videoHolder = (android.widget.FrameLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared; the views found by id keep
        // theirs.
        this.videoHolder.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bit's only effect is that hasPendingBindings reports true until
                // executeBindings runs.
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
    public boolean setVariable(int variableId, Object variable)  {
        // There are no variables, so every id is rejected and the caller sees false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the mask is the whole pass; no view is changed here.
            mDirtyFlags = 0;
        }
    }
    // static methods
    public static ActivityShortvideoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityShortvideoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityShortvideoBinding>inflate(inflater, com.torlanex.ibabyforteacher.R.layout.activity_shortvideo, root, attachToRoot, bindingComponent);
    }
    public static ActivityShortvideoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityShortvideoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.activity_shortvideo, null, false), bindingComponent);
    }
    public static ActivityShortvideoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityShortvideoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view without the activity_shortvideo layout tag, including one with a null tag,
        // throws instead of being bound.
        if (!"layout/activity_shortvideo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShortvideoBinding(bindingComponent, view);
    }
}

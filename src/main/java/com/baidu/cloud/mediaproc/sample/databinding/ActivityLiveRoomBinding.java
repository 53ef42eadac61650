/*
 * Holds typed references to the live room screen's views: toolbar, URL and room text fields, and
 * the push and play buttons, all looked up once in the constructor. The layout binds no variables
 * or observables. So setVariable and onFieldChange always return false, and executeBindings only
 * clears the dirty mask. Instances come from the static inflate or bind methods.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.view.View;

import com.baidu.cloud.mediaproc.sample.R;

public class ActivityLiveRoomBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eight views are found by id and stored at slots 1–8; the root at slot 0 is found by its
     * binding tag instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.et_url_push, 3);
        sViewsWithIds.put(R.id.et_url_play_merge, 4);
        sViewsWithIds.put(R.id.et_url_play, 5);
        sViewsWithIds.put(R.id.et_room, 6);
        sViewsWithIds.put(R.id.btn_push, 7);
        sViewsWithIds.put(R.id.btn_play, 8);
    }
    // views
    public final android.widget.LinearLayout appbar;
    public final android.widget.Button btnPlay;
    public final android.widget.Button btnPush;
    public final android.widget.EditText etRoom;
    public final android.widget.EditText etUrlPlay;
    public final android.widget.EditText etUrlPlayMerge;
    public final android.widget.EditText etUrlPush;
    private final android.widget.RelativeLayout mboundView0;
    public final android.support.v7.widget.Toolbar toolbar;

    /**
     * Zero observable slots are passed to super since nothing is observed; the bindings array has
     * nine slots, indices 0–8.
     */
    public ActivityLiveRoomBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appbar = (android.widget.LinearLayout) bindings[1];
        this.btnPlay = (android.widget.Button) bindings[8];
        this.btnPush = (android.widget.Button) bindings[7];
        this.etRoom = (android.widget.EditText) bindings[6];
        this.etUrlPlay = (android.widget.EditText) bindings[5];
        this.etUrlPlayMerge = (android.widget.EditText) bindings[4];
        this.etUrlPush = (android.widget.EditText) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root was found by a binding tag, so only its tag is cleared.
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only flag this binding uses; it simply keeps hasPendingBindings true until
     * the next executeBindings pass.
     */
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * This layout declares no variables, so every id is declined.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound to the views, so a pass only takes and clears the pending flag under the
     * lock.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityLiveRoomBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil with the given component; the three-argument overload above
     * passes the default component.
     */
    public static ActivityLiveRoomBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityLiveRoomBinding)android.databinding.DataBindingUtil.<ActivityLiveRoomBinding>inflate(inflater, com.torlanex.ibabyforteacher.R.layout.activity_live_room, root, attachToRoot, bindingComponent);
    }
    public static ActivityLiveRoomBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and binds the result directly, so the root tag check in bind
     * applies.
     */
    public static ActivityLiveRoomBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.activity_live_room, null, false), bindingComponent);
    }
    public static ActivityLiveRoomBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects with a RuntimeException any view whose tag is not this screen's layout tag,
     * including a view with no tag.
     */
    public static ActivityLiveRoomBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_live_room_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLiveRoomBinding(bindingComponent, view);
    }
}

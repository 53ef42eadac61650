/*
 * Connects the views of a video list item to a VideoListViewModel and keeps them in step with
 * three of its observables: dirty, description and like. When an observable changes or setModel
 * runs, the code only sets bits in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits and rewrites only the views whose inputs changed. A true dirty hides the
 * load button and preview image and makes the description text invisible, like picks a filled or
 * outline star drawable, and clicks on the star go to the model's onClickStar. Instances come from
 * the static inflate and bind factories, which end in the constructor.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoListViewModel;

public class ItemVideoListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots 5 to 9 of the array filled by mapBindings; the views in slots 0 to 4
     * have no entry here and are found by their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_video_holder, 5);
        sViewsWithIds.put(R.id.item_video_info, 6);
        sViewsWithIds.put(R.id.item_video_avatar, 7);
        sViewsWithIds.put(R.id.item_video_title, 8);
        sViewsWithIds.put(R.id.item_video_likes, 9);
    }

    public final ImageView itemVideoAvatar;
    public final FrameLayout itemVideoHolder;
    public final RelativeLayout itemVideoInfo;
    public final TextView itemVideoLikes;
    public final ImageButton itemVideoLoad;
    public final ImageView itemVideoPreviewImage;
    public final ImageView itemVideoStar;
    public final TextView itemVideoTitle;
    private final ConstraintLayout mboundView0;
    private final TextView mboundView3;
    // model
    @Nullable
    private VideoListViewModel mModel;
    /**
     * Pending work as bits: 0x1 dirty, 0x2 description, 0x4 like, 0x8 model replaced, 0x10 full
     * refresh. It is read and written only inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Created lazily in executeBindings and then reused on every rebind, re-pointed each time at
     * the current model.
     */
    @Nullable
    private OnClickListenerImpl mStarOnClickListener;

    public ItemVideoListBinding(
            DataBindingComponent bindingComponent, View root) {
        // 3 is the number of observable slots this binding watches, matching local ids 0, 1 and 2
        // in onFieldChange.
        super(bindingComponent, root, 3);
        // 10 is the number of view slots, and the indexes below read from them.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.itemVideoAvatar = (ImageView) bindings[7];
        this.itemVideoHolder = (FrameLayout) bindings[5];
        this.itemVideoInfo = (RelativeLayout) bindings[6];
        this.itemVideoLikes = (TextView) bindings[9];
        this.itemVideoLoad = (ImageButton) bindings[2];
        // These views were found by their binding tag, so the tag is cleared once the view has
        // been captured.
        this.itemVideoLoad.setTag(null);
        this.itemVideoPreviewImage = (ImageView) bindings[1];
        this.itemVideoPreviewImage.setTag(null);
        this.itemVideoStar = (ImageView) bindings[4];
        this.itemVideoStar.setTag(null);
        this.itemVideoTitle = (TextView) bindings[8];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything stale so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask tested in executeBindings, so all update groups run.
            // Plain assignment is enough because this bit already covers the narrower bits.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means executeBindings still has views to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 3 is the one tied to the model; any other id returns false so the caller
            // can tell the variable was not taken.
            case 3:
                setModel((VideoListViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for model.dirty, 1 for
        // model.description, 2 for model.like.
        switch (localFieldId) {
            case 0:
                return onChangeModelDirty((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeModelDescription((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeModelLike((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelDirty(ObservableBoolean modelDirty, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the observable as a whole changed, and only then is a rebind
            // requested; other ids return false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelDescription(ObservableField<String> modelDescription, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelLike(ObservableBoolean modelLike, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives while views
            // are being updated sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringModelDescriptionGet = null;
        boolean modelLikeGet = false;
        android.view.View.OnClickListener viewModelOnClickStarAndroidViewViewOnClickListener = null;
        int modelDirtyViewGONEViewVISIBLE = 0;
        ObservableBoolean modelDirty = null;
        int modelDirtyViewINVISIBLEViewVISIBLE = 0;
        Drawable modelLikeStarDrawable = null;
        boolean modelDirtyGet = false;
        ObservableField<java.lang.String> modelDescription = null;
        ObservableBoolean modelLike = null;
        com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoListViewModel model = mModel;

        // 0x1f covers all five bits. Each mask below picks out one group's inputs, for example
        // 0x19 = dirty (0x1) + model (0x8) + full refresh (0x10).
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (model != null) {
                    // read model.dirty
                    modelDirty = model.dirty;
                }
                // Registering on each pass moves the watch to the current model's observable; with
                // a null model null is passed, which drops the earlier registration under slot 0.
                updateRegistration(0, modelDirty);


                // If the model or its dirty field is null, modelDirtyGet stays false and all three
                // views end up VISIBLE.
                if (modelDirty != null) {
                    // read model.dirty.get()
                    modelDirtyGet = modelDirty.get();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (modelDirtyGet) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                }


                // read model.dirty.get() ? View.INVISIBLE : View.VISIBLE
                modelDirtyViewINVISIBLEViewVISIBLE = ((modelDirtyGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read model.dirty.get() ? View.GONE : View.VISIBLE
                modelDirtyViewGONEViewVISIBLE = ((modelDirtyGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x1a = description (0x2) + model + full refresh; a null model or field leaves the
            // text null.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (model != null) {
                    // read model.description
                    modelDescription = model.description;
                }
                updateRegistration(1, modelDescription);


                if (modelDescription != null) {
                    // read model.description.get()
                    javaLangStringModelDescriptionGet = modelDescription.get();
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {


                // A null model leaves the listener null, so the star loses its click handler.
                // Otherwise the shared OnClickListenerImpl is pointed at this model.
                if (model != null) {
                    // read model::onClickStar
                    viewModelOnClickStarAndroidViewViewOnClickListener = (((mStarOnClickListener == null) ? (mStarOnClickListener = new OnClickListenerImpl()) : mStarOnClickListener).setValue(model));
                }
            }
            // 0x1c = like (0x4) + model + full refresh.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (model != null) {
                    // read model.like
                    modelLike = model.like;
                }
                updateRegistration(2, modelLike);


                // A null model or like field reads as false, which selects ic_star_small; the
                // drawable is loaded through itemVideoStar's resources.
                if (modelLike != null) {
                    // read model.like.get()
                    modelLikeGet = modelLike.get();
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (modelLikeGet) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // read model.like.get() ? @drawable/ic_star_fill_small : @drawable/ic_star_small
                modelLikeStarDrawable = (modelLikeGet) ? (getDrawableFromResource(itemVideoStar, R.drawable.ic_star_fill_small)) : (getDrawableFromResource(itemVideoStar, R.drawable.ic_star_small));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // Example: with dirty true the load button and preview image become GONE, but the
            // description text is only INVISIBLE and keeps its space in the layout. With dirty
            // false all three are VISIBLE.
            this.itemVideoLoad.setVisibility(modelDirtyViewGONEViewVISIBLE);
            this.itemVideoPreviewImage.setVisibility(modelDirtyViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(modelDirtyViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Passing null here removes any listener installed on an earlier pass.
            this.itemVideoStar.setOnClickListener(viewModelOnClickStarAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.itemVideoStar, modelLikeStarDrawable);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, javaLangStringModelDescriptionGet);
        }
    }

    @NonNull
    public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding registered for it; the cast
        // requires that binding to be this class.
        return (ItemVideoListBinding) DataBindingUtil.inflate(inflater, com.torlanex.ibabyforteacher.R.layout.item_video_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so bind's tag check runs on the new root.
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.item_video_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemVideoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVideoListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/item_video_list_0". Any other view, including one
        // with no tag, raises RuntimeException instead of being mapped into the wrong slots.
        if (!"layout/item_video_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemVideoListBinding(bindingComponent, view);
    }

    public void setModel(@Nullable VideoListViewModel model) {
        // The field is set before the flag so the next executeBindings reads this model. Bit 0x8
        // reruns every group, which re-registers the observables against the new model, and
        // notifyPropertyChanged(3) reports variable 3 to listeners on this binding.
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public VideoListViewModel getModel() {
        return mModel;
    }

    /**
     * Holds the model for star clicks. setValue returns null for a null model, so the caller
     * installs no listener in that case.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private VideoListViewModel value;

        public OnClickListenerImpl setValue(VideoListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model set by the most recent setValue.
            this.value.onClickStar(arg0);
        }
    }
}

/*
 * Keeps a video player control panel's views in step with a VideoViewModel. Each observable on the
 * model is registered under a local slot 0–12, and a change to it sets one bit of mDirtyFlags
 * (0x1–0x1000) and asks for a rebind. Replacing the model sets 0x2000 and a full invalidation sets
 * 0x4000. Every first-phase group in executeBindings tests one of these two bits, so either one
 * refreshes all those groups. executeBindings takes and clears the flags under the lock, reads
 * only the values whose bits are set, and records which branch of each conditional it took as
 * higher bits in a local copy. It then uses those bits to decide which views to update. The static
 * inflate and bind methods check the root tag and build the binding; the constructor maps the 17
 * tagged views and schedules the first full bind.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.widget.DataBindingAdapter;
import com.baidu.cloud.mediaproc.sample.widget.video.VideoViewModel;

public class LayoutVideoPanelBinding extends ViewDataBinding {

    /**
     * No included sub-layouts, so mapBindings has nothing to resolve beyond this layout's own
     * tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No views are located by id alone; every view this class holds comes from the layout's
     * binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView currentTime;
    /**
     * Public views are the ones the layout gives ids; the index they are read from in the
     * constructor is fixed by the layout's tag order.
     */
    public final android.widget.TextView endTime;
    public final android.widget.ImageButton imageButton;
    public final android.support.constraint.ConstraintLayout itemVideoController;
    public final android.widget.ImageButton itemVideoLoad;
    public final android.widget.ImageView itemVideoPreviewImage;
    public final android.widget.SeekBar itemVideoSeek;
    /**
     * Views without ids are kept private; the number in each name equals its slot in the bindings
     * array, e.g. mboundView10 is bindings[10].
     */
    private final android.view.View mboundView10;
    private final android.widget.LinearLayout mboundView11;
    private final android.widget.ImageView mboundView12;
    private final android.widget.ImageView mboundView16;
    private final android.view.View mboundView2;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.TextView mboundView5;
    private final android.widget.ProgressBar mboundView9;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView textView;
    // variables
    private VideoViewModel mModel;

    // listeners.
    private LayoutVideoPanelBinding.OnClickListenerImpl mModelOnClickFullscreenAndroidViewViewOnClickListener;
    /**
     * Listener objects are created lazily on the first bind with a model and then reused; each
     * rebind only repoints them at the current model.
     */
    private LayoutVideoPanelBinding.OnClickListenerImpl1 mModelOnPauseResumeAndroidViewViewOnClickListener;

    // runtime flags.
    private long mDirtyFlags = -1L;

    /**
     * Wires the binding to an already-inflated root; bind() calls it only after checking the
     * root's layout tag.
     */
    public LayoutVideoPanelBinding(DataBindingComponent component, View root) {
        // 13 is the number of observable slots, matching the local field ids 0–12 used by
        // updateRegistration and onFieldChange.
        super(component, root, 13);
        // 17 is the number of tagged views; indices 0–16 fill the fields below, with index 0 being
        // the root ConstraintLayout.
        final Object[] bindings = mapBindings(component, root, 17, sIncludes, sViewsWithIds);
        this.currentTime = (android.widget.TextView) bindings[13];
        // Clearing each tag removes the marker string used to find the view during mapping, so the
        // view's tag is free for other use.
        this.currentTime.setTag(null);
        this.endTime = (android.widget.TextView) bindings[15];
        this.endTime.setTag(null);
        this.imageButton = (android.widget.ImageButton) bindings[4];
        this.imageButton.setTag(null);
        this.itemVideoController = (android.support.constraint.ConstraintLayout) bindings[0];
        this.itemVideoController.setTag(null);
        this.itemVideoLoad = (android.widget.ImageButton) bindings[8];
        this.itemVideoLoad.setTag(null);
        this.itemVideoPreviewImage = (android.widget.ImageView) bindings[1];
        this.itemVideoPreviewImage.setTag(null);
        this.itemVideoSeek = (android.widget.SeekBar) bindings[14];
        this.itemVideoSeek.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView16 = (android.widget.ImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (android.widget.ProgressBar) bindings[9];
        this.mboundView9.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[6];
        this.progressBar.setTag(null);
        this.textView = (android.widget.TextView) bindings[7];
        this.textView.setTag(null);
        // Marks the root so DataBindingUtil can later find this binding from the root view.
        setRootTag(root);
        // Schedules the first bind; until it runs, the views show the layout's static values.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x4000: any bits already pending are covered, since 0x4000 is part
     * of every first-phase mask in executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        // The rebind is posted, not run here, so several invalidations before the next frame
        // collapse into one executeBindings pass.
        requestRebind();
    }

    /**
     * Only bits 0x1–0x4000 are ever stored in mDirtyFlags; the higher branch bits live only in
     * executeBindings' local copy. Any non-zero value therefore means real pending work.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by DataBindingUtil and layouts that include this one; 3 is the variable
     * id for model, and any other id is rejected by returning false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                case 3 :
                    setModel((com.baidu.cloud.mediaproc.sample.widget.video.VideoViewModel) variable);
                    break;
                default:
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    /**
     * Sets bit 0x2000, which makes every group re-read its observable from the new model. That
     * re-read calls updateRegistration, so each slot moves from the old model's observables to the
     * new ones, or to nothing when Model is null.
     */
    public void setModel(VideoViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        // Uses the same id 3 as setVariable, so observers of this binding learn that the model
        // variable changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Returns whatever was last set, possibly null; reading it does not trigger a bind.
     */
    public VideoViewModel getModel() {
        return mModel;
    }

    /**
     * Routes a change from a registered observable to its handler by the slot it was registered
     * under in executeBindings. The slot numbers here must stay in step with the
     * updateRegistration calls there. Returning true asks the base class to schedule a rebind;
     * unknown slots return false and are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelShowPanel((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelEndTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelIsBuffering((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelIsPlaying((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelDescription((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelCacheInfo((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelPreviewImage((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelIsFullscreen((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeModelSecondaryProgress((android.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeModelHasError((android.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeModelProgress((android.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onChangeModelPreviewVisibility((android.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onChangeModelCurrentTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the whole-object change that ObservableBoolean, ObservableInt and
     * ObservableField report on set(); any other id leaves the flags untouched and returns false.
     * Bit 0x1 drives the showPanel group and is also in the masks for the load button and
     * fullscreen visibilities.
     */
    private boolean onChangeModelShowPanel(android.databinding.ObservableBoolean ModelShowPanel, int fieldId) {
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
     * Bit 0x2 only affects the endTime text.
     */
    private boolean onChangeModelEndTime(android.databinding.ObservableField<java.lang.String> ModelEndTime, int fieldId) {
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
     * Bit 0x4 drives the buffering overlay and progress views, and is also part of the 0x6005 mask
     * for the load button's visibility.
     */
    private boolean onChangeModelIsBuffering(android.databinding.ObservableBoolean ModelIsBuffering, int fieldId) {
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
     * Bit 0x8 drives the small play/pause icon and the mboundView2 overlay, and is part of the
     * 0x6208 mask so the large button's icon is recomputed too.
     */
    private boolean onChangeModelIsPlaying(android.databinding.ObservableBoolean ModelIsPlaying, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 only affects the text of mboundView5.
     */
    private boolean onChangeModelDescription(android.databinding.ObservableField<java.lang.String> ModelDescription, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20 only affects the text of textView.
     */
    private boolean onChangeModelCacheInfo(android.databinding.ObservableField<java.lang.String> ModelCacheInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x40 only affects the image loaded into itemVideoPreviewImage.
     */
    private boolean onChangeModelPreviewImage(android.databinding.ObservableField<java.lang.String> ModelPreviewImage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x80 drives the padding, margin and scale icon group (0x6080) and the fullscreen
     * visibility group (0x6081).
     */
    private boolean onChangeModelIsFullscreen(android.databinding.ObservableBoolean ModelIsFullscreen, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x100 only affects the seek bar's secondary progress.
     */
    private boolean onChangeModelSecondaryProgress(android.databinding.ObservableInt ModelSecondaryProgress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x200 affects the large button's icon, which switches to the refresh drawable when true.
     */
    private boolean onChangeModelHasError(android.databinding.ObservableBoolean ModelHasError, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x400 updates both the seek bar and the mboundView9 progress bar.
     */
    private boolean onChangeModelProgress(android.databinding.ObservableInt ModelProgress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x800 passes the model's int straight to the preview image's visibility.
     */
    private boolean onChangeModelPreviewVisibility(android.databinding.ObservableInt ModelPreviewVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x1000 only affects the currentTime text.
     */
    private boolean onChangeModelCurrentTime(android.databinding.ObservableField<java.lang.String> ModelCurrentTime, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs in two phases. The first reads each observable whose bit is set and records the branch
     * each conditional took as extra bits. The second re-reads values needed by combined
     * expressions that the first phase may have skipped. It then writes only to views whose inputs
     * changed. With a null model every read is skipped, so text is cleared, listeners are removed
     * and the fields keep their defaults.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change arriving during this pass then
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when the model or one of its observables is null. An int
        // visibility that is never computed stays 0, which is View.VISIBLE.
        int modelIsBufferingViewVisibleViewInvisible = 0;
        int itemVideoLoadVisibility = 0;
        boolean modelIsFullscreenGet = false;
        SeekBarBindingAdapter.OnStopTrackingTouch modelOnStopTrackingTouch = null;
        View.OnClickListener modelOnClickFullscreenAndroidViewViewOnClickListener = null;
        ObservableBoolean modelShowPanel = null;
        float mboundView3Padding = 0;
        ObservableField<String> modelEndTime = null;
        float mboundView11Padding = 0;
        String modelCacheInfoGet = null;
        ObservableBoolean modelIsBuffering = null;
        ObservableBoolean modelIsPlaying = null;
        String modelDescriptionGet = null;
        int fullscreenButtonVisibility = 0;
        Drawable scaleButtonDrawable = null;
        int modelShowPanelViewVisibleViewInvisible = 0;
        ObservableField<String> modelDescription = null;
        int modelShowPanelViewInvisibleViewVisible = 0;
        ObservableField<String> modelCacheInfo = null;
        ObservableField<String> modelPreviewImage = null;
        ObservableBoolean modelIsFullscreen = null;
        boolean modelIsBufferingGet = false;
        int modelPreviewVisibilityGet = 0;
        String modelCurrentTimeGet = null;
        SeekBarBindingAdapter.OnStartTrackingTouch modelOnStartTrackingTouch = null;
        com.baidu.cloud.mediaproc.sample.widget.video.VideoViewModel model = mModel;
        Drawable smallPlayPauseDrawable = null;
        boolean modelShowPanelGet = false;
        Drawable itemVideoLoadDrawable = null;
        float endTimeMargin = 0;
        float mboundView5Margin = 0;
        String modelEndTimeGet = null;
        String modelPreviewImageGet = null;
        Drawable playPauseDrawable = null;
        float currentTimeMargin = 0;
        ObservableInt modelSecondaryProgress = null;
        ObservableBoolean modelHasError = null;
        int modelIsPlayingViewInvisibleViewVisible = 0;
        int modelProgressGet = 0;
        Drawable bufferingBackground = null;
        ObservableInt modelProgress = null;
        int mboundView9Visibility = 0;
        int modelSecondaryProgressGet = 0;
        boolean modelHasErrorGet = false;
        ObservableInt modelPreviewVisibility = null;
        ObservableField<String> modelCurrentTime = null;
        boolean modelIsPlayingGet = false;
        View.OnClickListener modelOnPauseResumeAndroidViewViewOnClickListener = null;

        // 0x7fff covers every bit that can be stored in mDirtyFlags; if none is set, none of the
        // later branch bits can be set either, so the whole pass does nothing.
        if ((dirtyFlags & 0x7fffL) != 0) {

            // Listeners and seek-bar callbacks depend only on which model is bound, so they are
            // refreshed only for a new model or a full invalidation.
            if ((dirtyFlags & 0x6000L) != 0 && model != null) {
                // read model.onStopTrackingTouch
                modelOnStopTrackingTouch = model.onStopTrackingTouch;
                // read model::onClickFullscreen
                OnClickListenerImpl fullscreenListener;
                // The listener is created once and kept in the field so that later rebinds do not
                // allocate a new object each time.
                if (mModelOnClickFullscreenAndroidViewViewOnClickListener == null) {
                    fullscreenListener = new OnClickListenerImpl();
                    mModelOnClickFullscreenAndroidViewViewOnClickListener = fullscreenListener;
                } else {
                    fullscreenListener = mModelOnClickFullscreenAndroidViewViewOnClickListener;
                }
                modelOnClickFullscreenAndroidViewViewOnClickListener = fullscreenListener.setValue(model);
                // read model.onStartTrackingTouch
                modelOnStartTrackingTouch = model.onStartTrackingTouch;
                // read model::onPauseResume
                OnClickListenerImpl1 pauseResumeListener;
                if (mModelOnPauseResumeAndroidViewViewOnClickListener == null) {
                    pauseResumeListener = new OnClickListenerImpl1();
                    mModelOnPauseResumeAndroidViewViewOnClickListener = pauseResumeListener;
                } else {
                    pauseResumeListener = mModelOnPauseResumeAndroidViewViewOnClickListener;
                }
                modelOnPauseResumeAndroidViewViewOnClickListener = pauseResumeListener.setValue(model);
            }

            // Mask 0x6001 means showPanel changed, the model changed, or everything was
            // invalidated.
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (model != null) {
                        // read model.showPanel
                        modelShowPanel = model.showPanel;
                    }
                    // Registration happens even when modelShowPanel is null, which drops any
                    // listener left on a previous model's field.
                    updateRegistration(0, modelShowPanel);

                    if (modelShowPanel != null) {
                        // read model.showPanel.get()
                        modelShowPanelGet = modelShowPanel.get();
                    }
                    // Records which branch showPanel took as bit 0x10000000 or 0x8000000 in the
                    // local flags.
                    if((dirtyFlags & 0x1026001L) != 0) {
                        if(modelShowPanelGet) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                    // 0x800000000000 is set only by the isFullscreen group further down, so it is
                    // normally still clear here; the second phase below handles that case.
                    if((dirtyFlags & 0x800000000000L) != 0) {
                        if(modelShowPanelGet) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                    }

                    // read model.showPanel.get() ? View.VISIBLE : View.INVISIBLE
                    modelShowPanelViewVisibleViewInvisible = ((modelShowPanelGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }

            if ((dirtyFlags & 0x6002L) != 0) {

                    if (model != null) {
                        // read model.endTime
                        modelEndTime = model.endTime;
                    }
                    updateRegistration(1, modelEndTime);

                    if (modelEndTime != null) {
                        // read model.endTime.get()
                        modelEndTimeGet = modelEndTime.get();
                    }
            }

            // The mask includes showPanel's bit 0x1 because the load button's visibility combines
            // buffering with showPanel.
            if ((dirtyFlags & 0x6005L) != 0) {

                    if (model != null) {
                        // read model.isBuffering
                        modelIsBuffering = model.isBuffering;
                    }
                    updateRegistration(2, modelIsBuffering);

                    if (modelIsBuffering != null) {
                        // read model.isBuffering.get()
                        modelIsBufferingGet = modelIsBuffering.get();
                    }
                    if((dirtyFlags & 0x6004L) != 0) {
                        if(modelIsBufferingGet) {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x400000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x200000000000L;
                        }
                    }
                    // Buffering false sets 0x20000 to mark that showPanel's value is needed.
                    // Buffering true hides the button whatever showPanel says.
                    if((dirtyFlags & 0x6005L) != 0) {
                        if(modelIsBufferingGet) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }

                    // The overlay background and the progress visibilities depend on buffering
                    // alone, so they are skipped when only showPanel changed.
                    if ((dirtyFlags & 0x6004L) != 0) {
                        // read model.isBuffering.get() ? View.VISIBLE : View.INVISIBLE
                        modelIsBufferingViewVisibleViewInvisible = ((modelIsBufferingGet) ? (View.VISIBLE) : (View.INVISIBLE));
                        // read model.isBuffering.get() ? @drawable/black_mask_translucent : @drawable/videoForegroundClean
                        bufferingBackground = ((modelIsBufferingGet) ? (getDrawableFromResource(mboundView2, R.drawable.black_mask_translucent)) : (getDrawableFromResource(mboundView2, R.drawable.videoForegroundClean)));
                    }
            }

            if ((dirtyFlags & 0x6008L) != 0) {

                    if (model != null) {
                        // read model.isPlaying
                        modelIsPlaying = model.isPlaying;
                    }
                    updateRegistration(3, modelIsPlaying);

                    if (modelIsPlaying != null) {
                        // read model.isPlaying.get()
                        modelIsPlayingGet = modelIsPlaying.get();
                    }
                    // Records isPlaying's branch in the local flags as 0x100000000 or 0x80000000
                    // plus a second high bit.
                    if((dirtyFlags & 0x6008L) != 0) {
                        if(modelIsPlayingGet) {
                                dirtyFlags |= 0x100000000L;
                                dirtyFlags |= 0x100000000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                                dirtyFlags |= 0x80000000000L;
                        }
                    }
                    // 0x200000000 comes from the hasError group, which runs later, so this branch
                    // mostly acts in the second phase.
                    if((dirtyFlags & 0x200000000L) != 0) {
                        if(modelIsPlayingGet) {
                                dirtyFlags |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000L;
                        }
                    }

                    // read model.isPlaying.get() ? @drawable/ic_pause_small : @drawable/ic_play_small
                    smallPlayPauseDrawable = ((modelIsPlayingGet) ? (getDrawableFromResource(mboundView12, R.drawable.ic_pause_small)) : (getDrawableFromResource(mboundView12, R.drawable.ic_play_small)));
                    // read model.isPlaying.get() ? View.INVISIBLE : View.VISIBLE
                    modelIsPlayingViewInvisibleViewVisible = ((modelIsPlayingGet) ? (View.INVISIBLE) : (View.VISIBLE));
            }

            // Each simple text or number group below follows the same steps: read the observable,
            // re-register its slot, then read its current value when present.
            if ((dirtyFlags & 0x6010L) != 0) {

                    if (model != null) {
                        // read model.description
                        modelDescription = model.description;
                    }
                    updateRegistration(4, modelDescription);

                    if (modelDescription != null) {
                        // read model.description.get()
                        modelDescriptionGet = modelDescription.get();
                    }
            }

            if ((dirtyFlags & 0x6020L) != 0) {

                    if (model != null) {
                        // read model.cacheInfo
                        modelCacheInfo = model.cacheInfo;
                    }
                    updateRegistration(5, modelCacheInfo);

                    if (modelCacheInfo != null) {
                        // read model.cacheInfo.get()
                        modelCacheInfoGet = modelCacheInfo.get();
                    }
            }

            if ((dirtyFlags & 0x6040L) != 0) {

                    if (model != null) {
                        // read model.previewImage
                        modelPreviewImage = model.previewImage;
                    }
                    updateRegistration(6, modelPreviewImage);

                    if (modelPreviewImage != null) {
                        // read model.previewImage.get()
                        modelPreviewImageGet = modelPreviewImage.get();
                    }
            }

            // Mask 0x6081 covers showPanel as well, because the fullscreen button and mboundView9
            // visibilities mix both values.
            if ((dirtyFlags & 0x6081L) != 0) {

                    if (model != null) {
                        // read model.isFullscreen
                        modelIsFullscreen = model.isFullscreen;
                    }
                    updateRegistration(7, modelIsFullscreen);

                    if (modelIsFullscreen != null) {
                        // read model.isFullscreen.get()
                        modelIsFullscreenGet = modelIsFullscreen.get();
                    }
                    // These paired bits record the fullscreen branch for each dimension and
                    // drawable choice below.
                    if((dirtyFlags & 0x6080L) != 0) {
                        if(modelIsFullscreenGet) {
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x400000L;
                                dirtyFlags |= 0x4000000L;
                                dirtyFlags |= 0x1000000000L;
                                dirtyFlags |= 0x4000000000L;
                                dirtyFlags |= 0x40000000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                                dirtyFlags |= 0x200000L;
                                dirtyFlags |= 0x2000000L;
                                dirtyFlags |= 0x800000000L;
                                dirtyFlags |= 0x2000000000L;
                                dirtyFlags |= 0x20000000000L;
                        }
                    }
                    // Fullscreen true sets 0x1000000, meaning showPanel ? VISIBLE : INVISIBLE is
                    // needed. False sets 0x800000000000, meaning showPanel ? INVISIBLE : VISIBLE
                    // is needed. The second phase computes whichever one is flagged.
                    if((dirtyFlags & 0x6081L) != 0) {
                        if(modelIsFullscreenGet) {
                                dirtyFlags |= 0x1000000L;
                                dirtyFlags |= 0x1000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                                dirtyFlags |= 0x800000000000L;
                        }
                    }

                    // Padding, margins and the scale icon depend only on isFullscreen, so a
                    // showPanel-only change skips these resource lookups; getDimension returns
                    // pixel values as floats.
                    if ((dirtyFlags & 0x6080L) != 0) {
                        // read model.isFullscreen.get() ? @dimen/controller_padding_start_fullscreen : @dimen/controller_padding_start_normal
                        mboundView3Padding = ((modelIsFullscreenGet) ? (mboundView3.getResources().getDimension(R.dimen.controller_padding_start_fullscreen)) : (mboundView3.getResources().getDimension(R.dimen.controller_padding_start_normal)));
                        // read model.isFullscreen.get() ? @dimen/controller_padding_start_fullscreen : @dimen/controller_padding_start_normal
                        mboundView11Padding = ((modelIsFullscreenGet) ? (mboundView11.getResources().getDimension(R.dimen.controller_padding_start_fullscreen)) : (mboundView11.getResources().getDimension(R.dimen.controller_padding_start_normal)));
                        // read model.isFullscreen.get() ? @drawable/ic_scaleback_small : @drawable/ic_scale_small
                        scaleButtonDrawable = ((modelIsFullscreenGet) ? (getDrawableFromResource(mboundView16, R.drawable.ic_scaleback_small)) : (getDrawableFromResource(mboundView16, R.drawable.ic_scale_small)));
                        // read model.isFullscreen.get() ? @dimen/controller_time_margin_fullscreen : @dimen/controller_time_margin_normal
                        endTimeMargin = ((modelIsFullscreenGet) ? (endTime.getResources().getDimension(R.dimen.controller_time_margin_fullscreen)) : (endTime.getResources().getDimension(R.dimen.controller_time_margin_normal)));
                        // read model.isFullscreen.get() ? @dimen/controller_padding_start_fullscreen : @dimen/controller_padding_start_normal
                        mboundView5Margin = ((modelIsFullscreenGet) ? (mboundView5.getResources().getDimension(R.dimen.controller_padding_start_fullscreen)) : (mboundView5.getResources().getDimension(R.dimen.controller_padding_start_normal)));
                        // read model.isFullscreen.get() ? @dimen/controller_time_margin_fullscreen : @dimen/controller_time_margin_normal
                        currentTimeMargin = ((modelIsFullscreenGet) ? (currentTime.getResources().getDimension(R.dimen.controller_time_margin_fullscreen)) : (currentTime.getResources().getDimension(R.dimen.controller_time_margin_normal)));
                    }
            }

            if ((dirtyFlags & 0x6100L) != 0) {

                    if (model != null) {
                        // read model.secondaryProgress
                        modelSecondaryProgress = model.secondaryProgress;
                    }
                    updateRegistration(8, modelSecondaryProgress);

                    if (modelSecondaryProgress != null) {
                        // read model.secondaryProgress.get()
                        modelSecondaryProgressGet = modelSecondaryProgress.get();
                    }
            }

            // The mask includes isPlaying's bit 0x8 because the large button falls back to the
            // play/pause icon when there is no error.
            if ((dirtyFlags & 0x6208L) != 0) {

                    if (model != null) {
                        // read model.hasError
                        modelHasError = model.hasError;
                    }
                    updateRegistration(9, modelHasError);

                    if (modelHasError != null) {
                        // read model.hasError.get()
                        modelHasErrorGet = modelHasError.get();
                    }
                    // hasError false sets 0x200000000, telling the second phase to pick ic_pause
                    // or ic_play for itemVideoLoad.
                    if((dirtyFlags & 0x6208L) != 0) {
                        if(modelHasErrorGet) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }
            }

            if ((dirtyFlags & 0x6400L) != 0) {

                    if (model != null) {
                        // read model.progress
                        modelProgress = model.progress;
                    }
                    updateRegistration(10, modelProgress);

                    if (modelProgress != null) {
                        // read model.progress.get()
                        modelProgressGet = modelProgress.get();
                    }
            }

            if ((dirtyFlags & 0x6800L) != 0) {

                    if (model != null) {
                        // read model.previewVisibility
                        modelPreviewVisibility = model.previewVisibility;
                    }
                    updateRegistration(11, modelPreviewVisibility);

                    if (modelPreviewVisibility != null) {
                        // read model.previewVisibility.get()
                        modelPreviewVisibilityGet = modelPreviewVisibility.get();
                    }
            }

            // Mask 0x7000 is currentTime's bit 0x1000 plus the two full-refresh bits.
            if ((dirtyFlags & 0x7000L) != 0) {

                    if (model != null) {
                        // read model.currentTime
                        modelCurrentTime = model.currentTime;
                    }
                    updateRegistration(12, modelCurrentTime);

                    if (modelCurrentTime != null) {
                        // read model.currentTime.get()
                        modelCurrentTimeGet = modelCurrentTime.get();
                    }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x800001020000L) != 0) {

                if (model != null) {
                    // read model.showPanel
                    modelShowPanel = model.showPanel;
                }
                // Re-registering slot 0 with the same observable keeps the existing listener
                // rather than adding a second one.
                updateRegistration(0, modelShowPanel);

                if (modelShowPanel != null) {
                    // read model.showPanel.get()
                    modelShowPanelGet = modelShowPanel.get();
                }
                if((dirtyFlags & 0x1026001L) != 0) {
                    if(modelShowPanelGet) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                if((dirtyFlags & 0x800000000000L) != 0) {
                    if(modelShowPanelGet) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }

                // 0x1020000 is set when not buffering or when fullscreen; both combined
                // expressions use the VISIBLE/INVISIBLE form.
                if ((dirtyFlags & 0x1020000L) != 0) {
                    // read model.showPanel.get() ? View.VISIBLE : View.INVISIBLE
                    modelShowPanelViewVisibleViewInvisible = ((modelShowPanelGet) ? (View.VISIBLE) : (View.INVISIBLE));
                }
                // The inverted form is needed only outside fullscreen, for mboundView9's
                // visibility.
                if ((dirtyFlags & 0x800000000000L) != 0) {
                    // read model.showPanel.get() ? View.INVISIBLE : View.VISIBLE
                    modelShowPanelViewInvisibleViewVisible = ((modelShowPanelGet) ? (View.INVISIBLE) : (View.VISIBLE));
                }
        }
        // Example: isPlaying flips while hasError is false. The flags are 0x8, the 0x6208 group
        // reads hasError, finds it false and sets 0x200000000. isPlaying is then re-read here to
        // choose the large icon.
        if ((dirtyFlags & 0x200000000L) != 0) {

                if (model != null) {
                    // read model.isPlaying
                    modelIsPlaying = model.isPlaying;
                }
                updateRegistration(3, modelIsPlaying);

                if (modelIsPlaying != null) {
                    // read model.isPlaying.get()
                    modelIsPlayingGet = modelIsPlaying.get();
                }
                if((dirtyFlags & 0x6008L) != 0) {
                    if(modelIsPlayingGet) {
                            dirtyFlags |= 0x100000000L;
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x80000000000L;
                    }
                }
                if((dirtyFlags & 0x200000000L) != 0) {
                    if(modelIsPlayingGet) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }

                // read model.isPlaying.get() ? @drawable/ic_pause : @drawable/ic_play
                playPauseDrawable = ((modelIsPlayingGet) ? (getDrawableFromResource(itemVideoLoad, R.drawable.ic_pause)) : (getDrawableFromResource(itemVideoLoad, R.drawable.ic_play)));
        }

        // Example: buffering true gives INVISIBLE. With buffering false and showPanel false, the
        // value falls through to INVISIBLE; with showPanel true it is VISIBLE.
        if ((dirtyFlags & 0x6005L) != 0) {
                // read model.isBuffering.get() ? View.INVISIBLE : (model.showPanel.get() ? View.VISIBLE : View.INVISIBLE)
                itemVideoLoadVisibility = ((modelIsBufferingGet) ? (View.INVISIBLE) : (modelShowPanelViewVisibleViewInvisible));
        }
        // In fullscreen, imageButton and mboundView10 follow the panel and mboundView9 is hidden.
        // Outside fullscreen the button is GONE, and mboundView9 shows only while the panel is
        // hidden.
        if ((dirtyFlags & 0x6081L) != 0) {
                // read model.isFullscreen.get() ? (model.showPanel.get() ? View.VISIBLE : View.INVISIBLE) : View.GONE
                fullscreenButtonVisibility = ((modelIsFullscreenGet) ? (modelShowPanelViewVisibleViewInvisible) : (View.GONE));
                // read model.isFullscreen.get() ? View.INVISIBLE : (model.showPanel.get() ? View.INVISIBLE : View.VISIBLE)
                mboundView9Visibility = ((modelIsFullscreenGet) ? (View.INVISIBLE) : (modelShowPanelViewInvisibleViewVisible));
        }
        // With an error the refresh icon is used and playPauseDrawable, left null in that case, is
        // ignored.
        if ((dirtyFlags & 0x6208L) != 0) {
                // read model.hasError.get() ? @drawable/ic_refresh : (model.isPlaying.get() ? @drawable/ic_pause : @drawable/ic_play)
                itemVideoLoadDrawable = ((modelHasErrorGet) ? (getDrawableFromResource(itemVideoLoad, R.drawable.ic_refresh)) : (playPauseDrawable));
        }

        // All layout dimensions and the scale icon are applied together, so they change at once
        // when fullscreen toggles.
        if ((dirtyFlags & 0x6080L) != 0) {
            DataBindingAdapter.setStartMargin(this.currentTime, currentTimeMargin);
            DataBindingAdapter.setEndMargin(this.endTime, endTimeMargin);
            ViewBindingAdapter.setPaddingEnd(this.mboundView11, mboundView11Padding);
            ViewBindingAdapter.setPaddingStart(this.mboundView11, mboundView11Padding);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView16, scaleButtonDrawable);
            ViewBindingAdapter.setPaddingEnd(this.mboundView3, mboundView3Padding);
            ViewBindingAdapter.setPaddingStart(this.mboundView3, mboundView3Padding);
            ViewBindingAdapter.setPaddingTop(this.mboundView3, mboundView3Padding);
            DataBindingAdapter.setStartMargin(this.mboundView5, mboundView5Margin);
        }
        // Each write below uses the same mask that guarded the computation of its value, so views
        // whose inputs did not change are left alone.
        if ((dirtyFlags & 0x7000L) != 0) {
            TextViewBindingAdapter.setText(this.currentTime, modelCurrentTimeGet);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            TextViewBindingAdapter.setText(this.endTime, modelEndTimeGet);
        }
        // With a null model the listener locals are null, so these calls remove the previous click
        // and seek callbacks. The seek bar gets only start and stop tracking callbacks; progress
        // changes are not reported back to the model.
        if ((dirtyFlags & 0x6000L) != 0) {
            this.imageButton.setOnClickListener(modelOnClickFullscreenAndroidViewViewOnClickListener);
            this.itemVideoLoad.setOnClickListener(modelOnPauseResumeAndroidViewViewOnClickListener);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.itemVideoSeek, modelOnStartTrackingTouch, modelOnStopTrackingTouch, (SeekBarBindingAdapter.OnProgressChanged) null, (InverseBindingListener) null);
            // The small scale icon and imageButton share one listener, so both toggle fullscreen.
            this.mboundView16.setOnClickListener(modelOnClickFullscreenAndroidViewViewOnClickListener);
        }
        // Applied together because all three depend on isFullscreen and showPanel.
        if ((dirtyFlags & 0x6081L) != 0) {
            this.imageButton.setVisibility(fullscreenButtonVisibility);
            this.mboundView10.setVisibility(fullscreenButtonVisibility);
            this.mboundView9.setVisibility(mboundView9Visibility);
        }
        if ((dirtyFlags & 0x6208L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.itemVideoLoad, itemVideoLoadDrawable);
        }
        if ((dirtyFlags & 0x6005L) != 0) {
            this.itemVideoLoad.setVisibility(itemVideoLoadVisibility);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            this.itemVideoPreviewImage.setVisibility(modelPreviewVisibilityGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            DataBindingAdapter.setImageViewUrl(this.itemVideoPreviewImage, modelPreviewImageGet);
        }
        // One progress value drives both the seek bar and the mboundView9 progress bar.
        if ((dirtyFlags & 0x6400L) != 0) {
            SeekBarBindingAdapter.setProgress(this.itemVideoSeek, modelProgressGet);
            this.mboundView9.setProgress(modelProgressGet);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            this.itemVideoSeek.setSecondaryProgress(modelSecondaryProgressGet);
        }
        // The panel's bar and description follow showPanel directly, without the buffering or
        // fullscreen conditions.
        if ((dirtyFlags & 0x6001L) != 0) {
            this.mboundView11.setVisibility(modelShowPanelViewVisibleViewInvisible);
            this.mboundView5.setVisibility(modelShowPanelViewVisibleViewInvisible);
        }
        // The mboundView2 overlay is visible only while paused; its background is set separately
        // below from the buffering state.
        if ((dirtyFlags & 0x6008L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView12, smallPlayPauseDrawable);
            this.mboundView2.setVisibility(modelIsPlayingViewInvisibleViewVisible);
        }
        // The buffering spinner and the cache-info text always share one visibility.
        if ((dirtyFlags & 0x6004L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView2, bufferingBackground);
            this.progressBar.setVisibility(modelIsBufferingViewVisibleViewInvisible);
            this.textView.setVisibility(modelIsBufferingViewVisibleViewInvisible);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, modelDescriptionGet);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            TextViewBindingAdapter.setText(this.textView, modelCacheInfoGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The model the click is forwarded to; it is replaced on every rebind with a new model.
         */
        private VideoViewModel value;
        /**
         * Returning null for a null model makes the view get no listener at all, so onClick never
         * sees a null value.
         */
        public OnClickListenerImpl setValue(VideoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's fullscreen handler.
            this.value.onClickFullscreen(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but the click goes to the model's pause/resume handler
     * and is used by itemVideoLoad.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private VideoViewModel value;
        public OnClickListenerImpl1 setValue(VideoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPauseResume(arg0); 
        }
    }

    /**
     * Uses the app-wide default DataBindingComponent.
     */
    public static LayoutVideoPanelBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and builds this binding from it; root and attachToRoot
     * act as in LayoutInflater.inflate.
     */
    public static LayoutVideoPanelBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LayoutVideoPanelBinding)DataBindingUtil.inflate(inflater, com.torlanex.ibabyforteacher.R.layout.layout_video_panel, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent view, so the root's layout params from the XML are not applied.
     */
    public static LayoutVideoPanelBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutVideoPanelBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind(), which checks the root tag before
        // building the binding.
        return bind(inflater.inflate(com.torlanex.ibabyforteacher.R.layout.layout_video_panel, null, false), bindingComponent);
    }

    /**
     * Binds a view that is already inflated, using the default component.
     */
    public static LayoutVideoPanelBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag check rejects views not inflated from this layout. A wrong or null tag throws a
     * RuntimeException whose message shows the tag it found.
     */
    public static LayoutVideoPanelBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_video_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutVideoPanelBinding(bindingComponent, view);
    }
}

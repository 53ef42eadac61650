/*
 * Binds the contest screen layout to a ContestViewModel. It finds the layout's views once, watches
 * the model's observable fields, and copies their current values into text, visibility, enabled
 * state, drawables, progress maximums and click listeners. Each observable owns one bit in a dirty
 * mask: a change callback or setModel sets bits and asks for a rebind, and executeBindings later
 * takes and clears the mask, re-reads only the groups whose bits are set, and writes the results
 * to the views. Values used in only one branch of a condition, the reviver count and the user's
 * answer result, are read and observed only when hasAnswerRight is true. Static inflate and bind
 * methods build instances, and a nested listener forwards radio-button clicks to the model.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.view.View;

import com.torlanex.ibabyforteacher.R;

/**
 * Holds final references to the layout's views. Its mutable state is mModel, the shared click
 * listener and mDirtyFlags, and mDirtyFlags is read and written only under the instance lock.
 */
public class ActivityContestBinding extends android.databinding.ViewDataBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null for this table.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding-array indices for views that have an id but no bound
        // expression. Indices 23 to 28 sit after the tagged views 0 to 22, so the constructor
        // reads every view from the same array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 23);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.videoView, 24);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.appbar, 25);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.toolbar, 26);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.recyclerView, 27);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView, 28);
    }
    // views
    public final android.support.design.widget.AppBarLayout appbar;
    public final android.widget.TextView countDownText;
    public final com.baidu.cloud.mediaproc.sample.widget.CaptureProgressView countDownView;
    public final android.widget.ImageView imageView;
    public final android.support.constraint.ConstraintLayout linearLayout;
    public final android.support.constraint.ConstraintLayout linearLayout1;
    /**
     * Views used only by binding expressions are private, and the number in each name is its index
     * in the mapped array, so mboundView22 is bindings[22].
     */
    private final android.support.constraint.ConstraintLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView11;
    private final android.widget.TextView mboundView12;
    private final android.widget.TextView mboundView14;
    private final android.widget.TextView mboundView15;
    private final android.widget.TextView mboundView17;
    private final android.widget.TextView mboundView18;
    private final android.widget.FrameLayout mboundView19;
    private final android.widget.TextView mboundView2;
    private final android.widget.ImageView mboundView22;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ProgressBar progressBar1;
    public final android.widget.ProgressBar progressBar2;
    public final android.widget.RadioButton radioButton1;
    public final android.widget.RadioButton radioButton2;
    public final android.widget.RadioButton radioButton3;
    public final android.widget.RadioGroup radioGroup;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.TextView textView;
    public final android.widget.TextView textView2;
    public final android.support.v7.widget.Toolbar toolbar;
    public final com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView videoView;
    // variables
    private com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.ContestViewModel mModel;
    /**
     * Created on first use in executeBindings and then reused for every later model; only its
     * target changes, through setValue.
     */
    private OnClickListenerImpl mOnAnswerClickListener;

    /**
     * Routes a change from a registered observable to its handler. localFieldId is the slot number
     * passed to updateRegistration, so slot 7 is answerCounts and slot 10 is hasAnswerRight. An
     * unknown slot returns false and marks nothing dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelUserAnswerRight((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelAnswerPeopleCount((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeModelCountDown((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelIsAnswerShow((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelReviverCount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelPlayerCount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelTopic((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelAnswerCounts((android.databinding.ObservableMap<java.lang.String, java.lang.String>) object, fieldId);
            case 8 :
                return onChangeModelIsQuestionDialogShow((android.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeModelOptions((android.databinding.ObservableMap<java.lang.String, java.lang.String>) object, fieldId);
            case 10 :
                return onChangeModelHasAnswerRight((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * The handlers below share one pattern: only fieldId 0 sets the observable's own dirty bit and
     * returns true to report the change, and any other fieldId is ignored. Here the bit is 0x1,
     * flag 0.
     */
    private boolean onChangeModelUserAnswerRight(android.databinding.ObservableBoolean ModelUserAnswerRight, int fieldId) {
        switch (fieldId) {
            case 0:
        {
            // The lock pairs with executeBindings, which reads and clears mDirtyFlags under the
            // same monitor. A bit set here is therefore either seen by the running pass or kept
            // for the next one.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        }
        return false;
    }
    private boolean onChangeModelAnswerPeopleCount(android.databinding.ObservableInt ModelAnswerPeopleCount, int fieldId) {
        switch (fieldId) {
            case 0:
        {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        }
        return false;
    }
    private boolean onChangeModelCountDown(android.databinding.ObservableField<java.lang.String> ModelCountDown, int fieldId) {
        switch (fieldId) {
            case 0:
        {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        }
        return false;
    }
    private boolean onChangeModelIsAnswerShow(android.databinding.ObservableBoolean ModelIsAnswerShow, int fieldId) {
        switch (fieldId) {
            case 0:
        {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        }
        return false;
    }
    /**
     * executeBindings starts observing reviverCount only on a pass where hasAnswerRight is true,
     * so this handler fires only after such a pass.
     */
    private boolean onChangeModelReviverCount(android.databinding.ObservableField<java.lang.String> ModelReviverCount, int fieldId) {
        switch (fieldId) {
            case 0:
        {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        }
        return false;
    }
    private boolean onChangeModelPlayerCount(android.databinding.ObservableField<java.lang.String> ModelPlayerCount, int fieldId) {
        switch (fieldId) {
            case 0:
        {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        }
        return false;
    }
    private boolean onChangeModelTopic(android.databinding.ObservableField<java.lang.String> ModelTopic, int fieldId) {
        switch (fieldId) {
            case 0:
        {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        }
        return false;
    }
    private boolean onChangeModelAnswerCounts(android.databinding.ObservableMap<java.lang.String, java.lang.String> ModelAnswerCounts, int fieldId) {
        switch (fieldId) {
            case 0:
        {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        }
        return false;
    }
    private boolean onChangeModelIsQuestionDialogShow(android.databinding.ObservableBoolean ModelIsQuestionDialogShow, int fieldId) {
        switch (fieldId) {
            case 0:
        {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        }
        return false;
    }
    private boolean onChangeModelOptions(android.databinding.ObservableMap<java.lang.String, java.lang.String> ModelOptions, int fieldId) {
        switch (fieldId) {
            case 0:
        {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        }
        return false;
    }
    /**
     * Bit 0x400 is in all three hasAnswerRight sub-masks (0x1c10, 0x1c00, 0x1c01). A change here
     * refreshes the answer text, background, enabled state and icon together.
     */
    private boolean onChangeModelHasAnswerRight(android.databinding.ObservableBoolean ModelHasAnswerRight, int fieldId) {
        switch (fieldId) {
            case 0:
        {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Builds the binding over an already inflated root. bind() checks the root's layout tag before
     * it calls this.
     */
    public ActivityContestBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the number of observable slots, 0 to 10, that onFieldChange and updateRegistration
        // use.
        super(bindingComponent, root, 11);
        // mapBindings walks the view tree once and fills a 29-entry array. Tagged bound views land
        // at the index in their tag, and id-only views land at the index from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.appbar = (android.support.design.widget.AppBarLayout) bindings[25];
        this.countDownText = (android.widget.TextView) bindings[21];
        // Clears the marker tag that mapBindings used to find this view. Id-only views from
        // indices 23 to 28, such as imageView below, are not cleared.
        this.countDownText.setTag(null);
        this.countDownView = (com.baidu.cloud.mediaproc.sample.widget.CaptureProgressView) bindings[20];
        this.countDownView.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[23];
        this.linearLayout = (android.support.constraint.ConstraintLayout) bindings[3];
        this.linearLayout.setTag(null);
        this.linearLayout1 = (android.support.constraint.ConstraintLayout) bindings[9];
        this.linearLayout1.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.FrameLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView22 = (android.widget.ImageView) bindings[22];
        this.mboundView22.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[10];
        this.progressBar.setTag(null);
        this.progressBar1 = (android.widget.ProgressBar) bindings[13];
        this.progressBar1.setTag(null);
        this.progressBar2 = (android.widget.ProgressBar) bindings[16];
        this.progressBar2.setTag(null);
        this.radioButton1 = (android.widget.RadioButton) bindings[6];
        this.radioButton1.setTag(null);
        this.radioButton2 = (android.widget.RadioButton) bindings[7];
        this.radioButton2.setTag(null);
        this.radioButton3 = (android.widget.RadioButton) bindings[8];
        this.radioButton3.setTag(null);
        this.radioGroup = (android.widget.RadioGroup) bindings[5];
        this.radioGroup.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[27];
        this.textView = (android.widget.TextView) bindings[28];
        this.textView2 = (android.widget.TextView) bindings[4];
        this.textView2.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[26];
        this.videoView = (com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView) bindings[24];
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full bind. Until that pass runs, the views show only their layout
        // defaults.
        invalidateAll();
    }

    /**
     * Sets only flag 12 (0x1000) and replaces any pending bits. Every mask tested against the base
     * flags includes 0x1000, through 0x1fff or the 0x1800 part of each group mask, so this one bit
     * forces every group to refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit waits for executeBindings. Each pass clears all of them at
     * its start.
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
     * Variable id 3 is the model. Any other id returns false, telling the caller this layout has
     * no such variable, and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 3 :
                setModel((com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.ContestViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Accepts null. A null model leaves every read in executeBindings at its default, such as null
     * text, a progress maximum of 0 and no click listener.
     */
    public void setModel(com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.ContestViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Flag 11 (0x800) is in every group mask, so replacing the model re-reads and
            // re-registers all of its observables.
            mDirtyFlags |= 0x800L;
        }
        // Tells listeners of this binding that property 3, the model variable, changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.ContestViewModel getModel() {
        return mModel;
    }

    /**
     * Runs in two phases. First it reads model values for each group whose dirty bits are set,
     * then it writes to the views under the same masks, so a view is touched only when one of its
     * inputs changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a change that arrives during
            // the pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelPlayerCountGet = null;
        java.lang.String modelOptionsC = null;
        java.lang.String modelAnswerCountsA = null;
        java.lang.String modelCountDownGet = null;
        java.lang.String modelReviverCountGet = null;
        android.databinding.ObservableMap<java.lang.String, java.lang.String> modelOptions = null;
        java.lang.String modelTopicGet = null;
        boolean modelHasAnswerRightGet = false;
        int modelAnswerPeopleCountGet = 0;
        java.lang.String modelAnswerCountsB = null;
        java.lang.String modelAnswerCountsC = null;
        java.lang.String modelOptionsB = null;
        android.graphics.drawable.Drawable answerIcon = null;
        java.lang.String modelOptionsA = null;
        int answerShownVisibility = 0;
        java.lang.String answerRightText = null;
        int answerHiddenVisibility = 0;
        android.databinding.ObservableField<java.lang.String> modelCountDown = null;
        android.view.View.OnClickListener modelOnAnswerClickListener = null;
        int questionDialogVisibility = 0;
        android.graphics.drawable.Drawable hasAnswerRightBackground = null;
        android.databinding.ObservableBoolean modelHasAnswerRight = null;
        android.databinding.ObservableMap<java.lang.String, java.lang.String> modelAnswerCounts = null;
        android.databinding.ObservableBoolean modelIsAnswerShow = null;
        android.graphics.drawable.Drawable userAnswerRightIcon = null;
        android.databinding.ObservableInt modelAnswerPeopleCount = null;
        android.databinding.ObservableField<java.lang.String> modelPlayerCount = null;
        android.databinding.ObservableBoolean modelUserAnswerRight = null;
        boolean modelIsAnswerShowGet = false;
        android.databinding.ObservableField<java.lang.String> modelTopic = null;
        // Copies the model into a local once, so the whole pass uses one model even if setModel
        // replaces the field during it.
        com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.ContestViewModel model = mModel;
        android.databinding.ObservableField<java.lang.String> modelReviverCount = null;
        boolean modelIsQuestionDialogShowGet = false;
        boolean modelUserAnswerRightGet = false;
        android.databinding.ObservableBoolean modelIsQuestionDialogShow = null;

        // 0x1fff covers flags 0 to 12, the bits set by change handlers, setModel and
        // invalidateAll.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each group mask is the observable's own bit plus 0x1800, for a new model or a full
            // invalidate. Example: if only countDown changed, dirtyFlags is 0x4. 0x4 & 0x1802 is
            // 0, so this block is skipped, while 0x4 & 0x1804 is 0x4, so the countdown text is
            // refreshed.
            if ((dirtyFlags & 0x1802L) != 0) {

                        if (model != null) {
                            // read model.answerPeopleCount
                            modelAnswerPeopleCount = model.answerPeopleCount;
                        }
                        // Moves slot 1's listener to the current observable. With a null model the
                        // observable is null and the slot stops listening, so the old model's
                        // field no longer causes rebinds.
                        updateRegistration(1, modelAnswerPeopleCount);


                        // With no model the count stays 0, and that value later becomes the
                        // maximum of all three progress bars.
                        if (modelAnswerPeopleCount != null) {
                            // read model.answerPeopleCount.get()
                            modelAnswerPeopleCountGet = modelAnswerPeopleCount.get();
                        }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                        if (model != null) {
                            // read model.countDown
                            modelCountDown = model.countDown;
                        }
                        updateRegistration(2, modelCountDown);


                        if (modelCountDown != null) {
                            // read model.countDown.get()
                            modelCountDownGet = modelCountDown.get();
                        }
            }
            // One boolean drives two opposite visibilities. When isAnswerShow is true, the
            // countdown text, countdown view and radio group become INVISIBLE and the answer area
            // and icon become VISIBLE. When it is false, or there is no model, the reverse
            // applies. INVISIBLE keeps each view's layout space.
            if ((dirtyFlags & 0x1808L) != 0) {

                        if (model != null) {
                            // read model.isAnswerShow
                            modelIsAnswerShow = model.isAnswerShow;
                        }
                        updateRegistration(3, modelIsAnswerShow);


                        if (modelIsAnswerShow != null) {
                            // read model.isAnswerShow.get()
                            modelIsAnswerShowGet = modelIsAnswerShow.get();
                        }
                if((dirtyFlags & 0x1808L) != 0) {
                    if(modelIsAnswerShowGet) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                }


                        // read model.isAnswerShow.get() ? View.INVISIBLE : View.VISIBLE
                        answerHiddenVisibility = ((modelIsAnswerShowGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));


                        // read model.isAnswerShow.get() ? View.VISIBLE : View.INVISIBLE
                        answerShownVisibility = ((modelIsAnswerShowGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x1820L) != 0) {

                        if (model != null) {
                            // read model.playerCount
                            modelPlayerCount = model.playerCount;
                        }
                        updateRegistration(5, modelPlayerCount);


                        if (modelPlayerCount != null) {
                            // read model.playerCount.get()
                            modelPlayerCountGet = modelPlayerCount.get();
                        }
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                        if (model != null) {
                            // read model.topic
                            modelTopic = model.topic;
                        }
                        updateRegistration(6, modelTopic);


                        if (modelTopic != null) {
                            // read model.topic.get()
                            modelTopicGet = modelTopic.get();
                        }
            }
            // A key missing from the map, or a null map, leaves that count null, and null is then
            // set as the matching view's text.
            if ((dirtyFlags & 0x1880L) != 0) {

                        if (model != null) {
                            // read model.answerCounts
                            modelAnswerCounts = model.answerCounts;
                        }
                        updateRegistration(7, modelAnswerCounts);


                        if (modelAnswerCounts != null) {
                            // read model.answerCounts.get("A")
                            modelAnswerCountsA = modelAnswerCounts.get("A");
                            // read model.answerCounts.get("B")
                            modelAnswerCountsB = modelAnswerCounts.get("B");
                            // read model.answerCounts.get("C")
                            modelAnswerCountsC = modelAnswerCounts.get("C");
                        }
            }
            // When the flag is false or there is no model, the question panel and the frame at
            // index 19 are INVISIBLE.
            if ((dirtyFlags & 0x1900L) != 0) {

                        if (model != null) {
                            // read model.isQuestionDialogShow
                            modelIsQuestionDialogShow = model.isQuestionDialogShow;
                        }
                        updateRegistration(8, modelIsQuestionDialogShow);


                        if (modelIsQuestionDialogShow != null) {
                            // read model.isQuestionDialogShow.get()
                            modelIsQuestionDialogShowGet = modelIsQuestionDialogShow.get();
                        }
                if((dirtyFlags & 0x1900L) != 0) {
                    if(modelIsQuestionDialogShowGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                        // read model.isQuestionDialogShow.get() ? View.VISIBLE : View.INVISIBLE
                        questionDialogVisibility = ((modelIsQuestionDialogShowGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Each option string feeds two views, the radio button label and the matching text in
            // the results area: A goes to index 11 and radioButton1, B to 14 and radioButton2, C
            // to 17 and radioButton3.
            if ((dirtyFlags & 0x1a00L) != 0) {

                        if (model != null) {
                            // read model.options
                            modelOptions = model.options;
                        }
                        updateRegistration(9, modelOptions);


                        if (modelOptions != null) {
                            // read model.options.get("C")
                            modelOptionsC = modelOptions.get("C");
                            // read model.options.get("A")
                            modelOptionsA = modelOptions.get("A");
                            // read model.options.get("B")
                            modelOptionsB = modelOptions.get("B");
                        }
            }
            // The listener depends only on the model, so only a new model or a full invalidate
            // (0x1800) rebuilds it. With a null model this stays null and the radio buttons get no
            // listener.
            if ((dirtyFlags & 0x1800L) != 0) {

                        if (model != null) {
                            // read model::onAnswerClick
                            modelOnAnswerClickListener = (((mOnAnswerClickListener == null) ? (mOnAnswerClickListener = new OnClickListenerImpl()) : mOnAnswerClickListener).setValue(model));
                        }
            }
            // 0x1c11 joins hasAnswerRight (0x400) with the two fields read only inside its
            // branches, userAnswerRight (0x1) and reviverCount (0x10). A change to either must
            // re-check hasAnswerRight to learn whether that value is shown.
            if ((dirtyFlags & 0x1c11L) != 0) {

                        if (model != null) {
                            // read model.hasAnswerRight
                            modelHasAnswerRight = model.hasAnswerRight;
                        }
                        updateRegistration(10, modelHasAnswerRight);


                        if (modelHasAnswerRight != null) {
                            // read model.hasAnswerRight.get()
                            modelHasAnswerRightGet = modelHasAnswerRight.get();
                        }
                // Records in the local flags which branch the answer text needs: flag 22
                // (0x400000) when the reviver count will be shown, flag 21 otherwise.
                if((dirtyFlags & 0x1c10L) != 0) {
                    if(modelHasAnswerRightGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x1c00L) != 0) {
                    if(modelHasAnswerRightGet) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                // The same step for the icon: flag 26 (0x4000000) means userAnswerRight must be
                // read. Example: hasAnswerRight is true and only bit 0x1 is dirty; 0x1 & 0x1c01 is
                // nonzero, so flag 26 is set and the user's result is read again.
                if((dirtyFlags & 0x1c01L) != 0) {
                    if(modelHasAnswerRightGet) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                // The background belongs only to the icon view. Its mask, 0x1c00, leaves out the
                // userAnswerRight and reviverCount bits, so a change to either of those alone does
                // not reload the drawable.
                if ((dirtyFlags & 0x1c00L) != 0) {

                            if (modelHasAnswerRightGet) {
                                // read @drawable/transparent
                                hasAnswerRightBackground = getDrawableFromResource(mboundView22, com.baidu.cloud.mediaproc.sample.R.drawable.transparent);
                            } else {
                                // read @drawable/colorDialogBackgroundHeader
                                hasAnswerRightBackground = getDrawableFromResource(mboundView22, com.baidu.cloud.mediaproc.sample.R.drawable.colorDialogBackgroundHeader);
                            }
                }
            }
        }
            // Sits outside the base-flag block because its trigger is the derived flag 26.
            // userAnswerRight is read and registered in slot 0 only when hasAnswerRight is true
            // and the icon group is dirty.
            if ((dirtyFlags & 0x4000000L) != 0) {

                        if (model != null) {
                            // read model.userAnswerRight
                            modelUserAnswerRight = model.userAnswerRight;
                        }
                        // When hasAnswerRight is false this registration is not refreshed, so slot
                        // 0 keeps the observable from the last pass that reached this block.
                        updateRegistration(0, modelUserAnswerRight);


                        if (modelUserAnswerRight != null) {
                            // read model.userAnswerRight.get()
                            modelUserAnswerRightGet = modelUserAnswerRight.get();
                        }
                if((dirtyFlags & 0x4000000L) != 0) {
                    if(modelUserAnswerRightGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                        // read model.userAnswerRight.get() ? @drawable/ic_contest_right : @drawable/ic_contest_wrong
                        userAnswerRightIcon = ((modelUserAnswerRightGet) ? (getDrawableFromResource(mboundView22, com.baidu.cloud.mediaproc.sample.R.drawable.ic_contest_right)) : (getDrawableFromResource(mboundView22, com.baidu.cloud.mediaproc.sample.R.drawable.ic_contest_wrong)));
            }
        // The same lazy branch for the answer text: reviverCount is read and observed in slot 4
        // only when flag 22 shows that hasAnswerRight is true.
        if ((dirtyFlags & 0x400000L) != 0) {

                        if (model != null) {
                            // read model.reviverCount
                            modelReviverCount = model.reviverCount;
                        }
                        updateRegistration(4, modelReviverCount);


                        if (modelReviverCount != null) {
                            // read model.reviverCount.get()
                            modelReviverCountGet = modelReviverCount.get();
                        }
        }
                // Example: hasAnswerRight true and reviverCount "3" gives the text "3".
                // hasAnswerRight false gives the contest_no_right string, loaded through
                // mboundView1's resources, and reviverCount is not read at all.
                if ((dirtyFlags & 0x1c10L) != 0) {

                            // read model.hasAnswerRight.get() ? model.reviverCount.get() : @string/contest_no_right
                            answerRightText = ((modelHasAnswerRightGet) ? (modelReviverCountGet) : (mboundView1.getResources().getString(com.baidu.cloud.mediaproc.sample.R.string.contest_no_right)));
                }
                // hasAnswerRight false gives the logo. True gives ic_contest_right or
                // ic_contest_wrong, chosen from userAnswerRight in the flag 26 block. That block
                // has always run in this case, because flag 26 is set under this same 0x1c01 mask
                // whenever hasAnswerRight is true.
                if ((dirtyFlags & 0x1c01L) != 0) {

                            // read model.hasAnswerRight.get() ? model.userAnswerRight.get() ? @drawable/ic_contest_right : @drawable/ic_contest_wrong : @drawable/ic_contest_logo
                            answerIcon = ((modelHasAnswerRightGet) ? (userAnswerRightIcon) : (getDrawableFromResource(mboundView22, com.baidu.cloud.mediaproc.sample.R.drawable.ic_contest_logo)));
                }
        // Write phase. Each view update repeats the mask of the value it uses, so a default left
        // in a skipped group is never written over a view's current state.
        if ((dirtyFlags & 0x1804L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.countDownText, modelCountDownGet);
        }
        if ((dirtyFlags & 0x1c10L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, answerRightText);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, modelOptionsA);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, modelOptionsB);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, modelOptionsC);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton1, modelOptionsA);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton2, modelOptionsB);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton3, modelOptionsC);
        }
        // The answering controls and the result views switch together from the single isAnswerShow
        // read above.
        if ((dirtyFlags & 0x1808L) != 0) {

            this.countDownText.setVisibility(answerHiddenVisibility);
            this.countDownView.setVisibility(answerHiddenVisibility);
            this.linearLayout1.setVisibility(answerShownVisibility);
            this.mboundView22.setVisibility(answerShownVisibility);
            this.radioGroup.setVisibility(answerHiddenVisibility);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, modelAnswerCountsA);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, modelAnswerCountsB);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, modelAnswerCountsC);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelPlayerCountGet);
        }
        // The radio buttons are enabled only while hasAnswerRight is true, and the icon background
        // is transparent in that state. Otherwise the buttons are disabled and the
        // colorDialogBackgroundHeader drawable is used.
        if ((dirtyFlags & 0x1c00L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView22, hasAnswerRightBackground);
            this.radioButton1.setEnabled(modelHasAnswerRightGet);
            this.radioButton2.setEnabled(modelHasAnswerRightGet);
            this.radioButton3.setEnabled(modelHasAnswerRightGet);
        }
        if ((dirtyFlags & 0x1c01L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView22, answerIcon);
        }
        // All three result bars share one maximum, answerPeopleCount. A null model sets that
        // maximum to 0.
        if ((dirtyFlags & 0x1802L) != 0) {

            this.progressBar.setMax(modelAnswerPeopleCountGet);
            this.progressBar1.setMax(modelAnswerPeopleCountGet);
            this.progressBar2.setMax(modelAnswerPeopleCountGet);
        }
        // All three buttons share one listener instance. It forwards to the model's onAnswerClick
        // and passes the clicked button.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.radioButton1.setOnClickListener(modelOnAnswerClickListener);
            this.radioButton2.setOnClickListener(modelOnAnswerClickListener);
            this.radioButton3.setOnClickListener(modelOnAnswerClickListener);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            this.linearLayout.setVisibility(questionDialogVisibility);
            this.mboundView19.setVisibility(questionDialogVisibility);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, modelTopicGet);
        }
    }

    /**
     * Uses the default binding component from DataBindingUtil.
     */
    public static ActivityContestBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates activity_contest under the given parent and lets DataBindingUtil create and return
     * the binding.
     */
    public static ActivityContestBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityContestBinding>inflate(inflater, R.layout.activity_contest, root, attachToRoot, bindingComponent);
    }
    public static ActivityContestBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no parent layout params are applied, then binds the result
     * through the tag check in bind.
     */
    public static ActivityContestBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_contest, null, false), bindingComponent);
    }
    public static ActivityContestBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException naming the actual tag, null included, when the view's tag is not
     * "layout/activity_contest_0". Only a root inflated from this layout is accepted.
     */
    public static ActivityContestBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_contest_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityContestBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to. Each rebind that picks up a new non-null model
         * replaces it.
         */
        private com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.ContestViewModel value;
        public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.ContestViewModel value) {
            this.value = value;
            // Returns null for a null model, so the caller can pass the result straight to
            // setOnClickListener and leave the view without a listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The binding installs this instance on views only after setValue has received a
            // non-null model, so value is set whenever a click reaches here.
            this.value.onAnswerClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.userAnswerRight
        flag 1 (0x2L): model.answerPeopleCount
        flag 2 (0x4L): model.countDown
        flag 3 (0x8L): model.isAnswerShow
        flag 4 (0x10L): model.reviverCount
        flag 5 (0x20L): model.playerCount
        flag 6 (0x40L): model.topic
        flag 7 (0x80L): model.answerCounts
        flag 8 (0x100L): model.isQuestionDialogShow
        flag 9 (0x200L): model.options
        flag 10 (0x400L): model.hasAnswerRight
        flag 11 (0x800L): model
        flag 12 (0x1000L): null
        flag 13 (0x2000L): model.userAnswerRight.get() ? @drawable/ic_contest_right : @drawable/ic_contest_wrong
        flag 14 (0x4000L): model.userAnswerRight.get() ? @drawable/ic_contest_right : @drawable/ic_contest_wrong
        flag 15 (0x8000L): model.isAnswerShow.get() ? View.INVISIBLE : View.VISIBLE
        flag 16 (0x10000L): model.isAnswerShow.get() ? View.INVISIBLE : View.VISIBLE
        flag 17 (0x20000L): model.isQuestionDialogShow.get() ? View.VISIBLE : View.INVISIBLE
        flag 18 (0x40000L): model.isQuestionDialogShow.get() ? View.VISIBLE : View.INVISIBLE
        flag 19 (0x80000L): model.isAnswerShow.get() ? View.VISIBLE : View.INVISIBLE
        flag 20 (0x100000L): model.isAnswerShow.get() ? View.VISIBLE : View.INVISIBLE
        flag 21 (0x200000L): model.hasAnswerRight.get() ? model.reviverCount.get() : @string/contest_no_right
        flag 22 (0x400000L): model.hasAnswerRight.get() ? model.reviverCount.get() : @string/contest_no_right
        flag 23 (0x800000L): model.hasAnswerRight.get() ? @drawable/transparent : @drawable/colorDialogBackgroundHeader
        flag 24 (0x1000000L): model.hasAnswerRight.get() ? @drawable/transparent : @drawable/colorDialogBackgroundHeader
        flag 25 (0x2000000L): model.hasAnswerRight.get() ? model.userAnswerRight.get() ? @drawable/ic_contest_right : @drawable/ic_contest_wrong : @drawable/ic_contest_logo
        flag 26 (0x4000000L): model.hasAnswerRight.get() ? model.userAnswerRight.get() ? @drawable/ic_contest_right : @drawable/ic_contest_wrong : @drawable/ic_contest_logo
    flag mapping end*/
}

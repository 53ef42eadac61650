/*
 * A RelativeLayout that shows one of four states at a time: a progress view, an empty view, an
 * error view, or its other children, which count as content. The constructor reads three layout
 * resource ids and three texts from styled attributes, inflates the three state views, tags them
 * so onViewAdded keeps them out of the content list, and starts in CONTENT. Every show method goes
 * through switchState, which records the state and sets each state view and each content child
 * that is not skipped to VISIBLE or GONE. The state and the three texts are saved in SavedState
 * and reapplied after a restore. Clicks on the default empty and error layouts are passed to an
 * optional refresh listener.
 */
package com.torlanex.ibabyforteacher.view.notice.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 包含进度条,错误及空数据的自定义通用布局.
 *
 */
public class StatefulLayout extends RelativeLayout {

    /**
     * Tags set on the three inflated state views. onViewAdded compares a child's tag with these
     * strings using equals, so each must be set before its view is added.
     */
    private static final String TAG_PROGRESS = StatefulLayout.class.getPackage().getName() + ".TAG_PROGRESS";
    private static final String TAG_ERROR = StatefulLayout.class.getPackage().getName() + ".TAG_ERROR";
    private static final String TAG_EMPTY = StatefulLayout.class.getPackage().getName() + ".TAG_EMPTY";

    /**
     * When the matching attribute is absent, these fall back to the default layouts. The
     * click-to-refresh listeners are attached only when the default layout is in use.
     */
    private int mProgressViewResId;      // 进度布局view id
    private int mEmptyViewResId;         //空布局view id
    private int mErrorViewResId;         //错误布局view id

    /**
     * These texts are pushed into the tv_progress, tv_empty and tv_error TextViews whenever those
     * ids exist in the inflated layouts.
     */
    private String mProgressText;
    private String mEmptyText;
    private String mErrorText;

    /**
     * Starts as CONTENT and is written to the saved state as its int value.
     */
    private LayoutState mLayoutState;
    private View mProgressView;          // 加载中布局
    private View mEmptyView;             // 空布局
    private View mErrorView;             // 错误布局
    /**
     * Holds content children in the order they were added. The three tagged state views are
     * excluded, and switchState toggles the visibility of the children listed here.
     */
    private List<View> mContentViews = new ArrayList<>();

    private LayoutInflater mLayoutInflater;

    /**
     * This may be null. Both click handlers check for null before calling it.
     */
    private OnScreenClickRefreshListener mOnScreenClickRefreshListener;

    public StatefulLayout(Context context) {
        this(context, null);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatefulLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set before init so that the switchState call at the end of init shows content.
        mLayoutState = LayoutState.CONTENT;
        // Must exist before init runs, because init inflates the state views with it.
        mLayoutInflater = LayoutInflater.from(context);
        init(attrs, defStyle);
    }


    /**
     * 页面刷新(重新加载)接口
     *
     * @return
     */
    public OnScreenClickRefreshListener getOnScreenClickRefreshListener() {
        return mOnScreenClickRefreshListener;
    }

    /**
     * 设置 页面刷新(重新加载)接口
     *
     * @param onScreenClickRefreshListener
     */
    public void setOnScreenClickRefreshListener(OnScreenClickRefreshListener onScreenClickRefreshListener) {
        mOnScreenClickRefreshListener = onScreenClickRefreshListener;
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Attribute values are then read by their position in the styleable array (indices 0 to
        // 5).
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatefulLayout, defStyle, 0);

        try {
            // The progress layout is at index 1, the empty layout at 0 and the error layout at 2.
            // Each uses the default layout when it is unset.
            mProgressViewResId = a.getResourceId(1, R.layout.view_sl_default_progress);
            mEmptyViewResId = a.getResourceId(0, R.layout.view_sl_default_empty);
            mErrorViewResId = a.getResourceId(2, R.layout.view_sl_default_error);

            // hasValue separates an unset text from a set one, so only an unset text falls back to
            // the default string resource.
            if (a.hasValue(3)) {
                mProgressText = a.getString(3);
            } else {
                mProgressText = a.getResources().getString(R.string.sl_default_progress_text);
            }
            if (a.hasValue(4)) {
                mEmptyText = a.getString(4);
            } else {
                mEmptyText = a.getResources().getString(R.string.sl_default_empty_text);
            }
            if (a.hasValue(5)) {
                mErrorText = a.getString(5);
            } else {
                mErrorText = a.getResources().getString(R.string.sl_default_error_text);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            a.recycle();
        }

        // In edit mode nothing is inflated and the three state-view fields stay null. The text
        // setters and the show methods dereference these fields.
        if (!isInEditMode()) {
            // attachToRoot is false, so the view is added explicitly later, after setTag.
            // onViewAdded therefore sees the tag and does not record the view as content.
            mProgressView = mLayoutInflater.inflate(mProgressViewResId, this, false);
            mProgressView.setTag(TAG_PROGRESS);
            updateProgressTextView();
            addView(mProgressView);

            mEmptyView = mLayoutInflater.inflate(mEmptyViewResId, this, false);
            mEmptyView.setTag(TAG_EMPTY);
            updateEmptyTextView();
            // Only the default empty layout gets a click handler. A custom empty layout receives
            // no click-to-refresh.
            if (mEmptyViewResId == R.layout.view_sl_default_empty) {
                // 设置空数据布局默认点击事件,
                mEmptyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnScreenClickRefreshListener != null) {
                            mOnScreenClickRefreshListener.onScreenClick(v);
                        }
                    }
                });
            }
            addView(mEmptyView);
            mErrorView = mLayoutInflater.inflate(mErrorViewResId, this, false);
            mErrorView.setTag(TAG_ERROR);
            updateErrorTextView();
            if (mErrorViewResId == R.layout.view_sl_default_error) {
                mErrorView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnScreenClickRefreshListener != null) {
                            mOnScreenClickRefreshListener.onScreenClick(v);
                        }
                    }
                });
            }
            addView(mErrorView);

            // Children inflated from XML are added after the constructor returns. At this point
            // the content list is empty, so this call only hides the three state views.
            switchState(mLayoutState);
        }
    }

    /**
     * findViewById returns null when a custom layout has no tv_empty. In that case the text is
     * kept only in the field.
     */
    private void updateEmptyTextView() {
        TextView tvEmpty = (TextView) mEmptyView.findViewById(R.id.tv_empty);
        if (tvEmpty != null) {
            tvEmpty.setText(mEmptyText);
        }
    }

    private void updateProgressTextView() {
        TextView tvProgress = (TextView) mProgressView.findViewById(R.id.tv_progress);
        if (tvProgress != null) {
            tvProgress.setText(mProgressText);
        }
    }

    private void updateErrorTextView() {
        TextView tvError = (TextView) mErrorView.findViewById(R.id.tv_error);
        if (tvError != null) {
            tvError.setText(mErrorText);
        }
    }

    /**
     * Every child added to this layout is recorded as content unless its tag equals one of the
     * three state tags. A child with any other tag, or no tag, counts as content.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        Object childTag = child.getTag();
        if (childTag != null && (childTag.equals(TAG_PROGRESS) || childTag.equals(TAG_ERROR) || childTag.equals(TAG_EMPTY))) {
            return;
        }

        mContentViews.add(child);
    }

    /**
     * 设置错误文本.
     *
     * @param errorText 错误文本
     */
    public void setErrorText(String errorText) {
        mErrorText = errorText;
        updateErrorTextView();
    }

    /**
     * 设置进度文本.
     *
     * @param progressText 进度文本
     */
    public void setProgressText(String progressText) {
        mProgressText = progressText;
        updateProgressTextView();
    }

    /**
     * 设置空白文本.
     *
     * @param emptyText 空白文本
     */
    public void setEmptyText(String emptyText) {
        mEmptyText = emptyText;
        updateEmptyTextView();
    }

    /**
     * 显示内容视图.
     */
    public void showContentView() {
        // When the state is already CONTENT this does nothing, so content children added since the
        // last switch keep their own visibility.
        if (!isContent()) {
            switchState(LayoutState.CONTENT);
        }
    }

    /**
     * 显示内容视图(跳过相应ID的View视图)
     *
     * @param skipContentViewIds 需要跳过的内容视图ID
     */
    public void showContentView(List<Integer> skipContentViewIds) {
        // Unlike the plain overload, this always reapplies visibility, even when the state is
        // unchanged.
        switchState(LayoutState.CONTENT, skipContentViewIds);
    }

    /**
     * 显示进度视图.
     */
    public void showProgressView() {
        if (!isProgress()) {
            switchState(LayoutState.PROGRESS);
        }
    }

    /**
     * 显示进度视图(跳过相应ID的View视图)
     *
     * @param skipContentViewIds 需要跳过的内容视图ID
     */
    public void showProgressView(List<Integer> skipContentViewIds) {
        switchState(LayoutState.PROGRESS, skipContentViewIds);
    }

    /**
     * 显示错误视图.
     */
    public void showErrorView() {
        if (!isError()) {
            switchState(LayoutState.ERROR);
        }
    }

    /**
     * 显示错误视图(跳过相应ID的View视图)
     *
     * @param skipContentViewIds 需要跳过的内容视图ID
     */
    public void showErrorView(List<Integer> skipContentViewIds) {
        switchState(LayoutState.ERROR, skipContentViewIds);
    }

    /**
     * 显示空白视图.
     */
    public void showEmptyView() {
        if (!isEmpty()) {
            switchState(LayoutState.EMPTY);
        }
    }

    /**
     * 显示空白视图(跳过相应ID的View视图)
     *
     * @param skipContentViewIds 需要跳过的内容视图ID
     */
    public void showEmptyView(List<Integer> skipContentViewIds) {
        switchState(LayoutState.EMPTY, skipContentViewIds);
    }

    /**
     * An empty skip list means every content child is toggled.
     */
    private void switchState(LayoutState layoutState) {
        switchState(layoutState, Collections.<Integer>emptyList());
    }

    /**
     * Exactly one of the four comparisons is true. For example, ERROR shows the error view and
     * hides the progress and empty views and the non-skipped content.
     */
    private void switchState(LayoutState layoutState, List<Integer> skipContentViewIds) {
        mLayoutState = layoutState;
        setErrorViewVisibility(LayoutState.ERROR == layoutState);
        setProgressViewVisibility(LayoutState.PROGRESS == layoutState);
        setEmptyViewVisibility(LayoutState.EMPTY == layoutState);
        setContentViewVisibility(LayoutState.CONTENT == layoutState, skipContentViewIds);
    }

    private void setProgressViewVisibility(boolean visible) {
        mProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setEmptyViewVisibility(boolean visible) {
        mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setErrorViewVisibility(boolean visible) {
        mErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing null skips every child, so content visibility is left alone. Otherwise v.getId() is
     * boxed and looked up in the list. For example, with skipIds = [R.id.header] and visible
     * false, the header keeps its visibility and every other content child becomes GONE.
     */
    private void setContentViewVisibility(boolean visible, List<Integer> skipIds) {
        for (View v : mContentViews) {
            if (skipIds == null || (skipIds.contains(v.getId()))) {// 需要跳过的视图保持不变
                continue;
            }
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取用户定义空白视图.
     */
    public View getEmptyView() {
        return mEmptyView;
    }

    /**
     * 得到当前布局状态.
     */
    public LayoutState getLayoutState() {
        return mLayoutState;
    }

    /**
     * 判断当前状态为显示内容视图状态.
     *
     * @return {@code true}当前为显示内容视图状态
     */
    public boolean isContent() {
        return mLayoutState == LayoutState.CONTENT;
    }

    /**
     * 判断当前状态为显示进度状态.
     *
     * @return {@code true}当前为显示进度状态
     */
    public boolean isProgress() {
        return mLayoutState == LayoutState.PROGRESS;
    }

    /**
     * 判断当前状态为显示错误状态.
     *
     * @return {@code true}当前为显示错误状态
     */
    public boolean isError() {
        return mLayoutState == LayoutState.ERROR;
    }

    /**
     * 判断当前状态为显示空白状态.
     *
     * @return {@code true}当前为显示空白状态
     */
    public boolean isEmpty() {
        return mLayoutState == LayoutState.EMPTY;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        // The enum is saved as its int value, and fromValue converts it back on restore.
        ss.mState = mLayoutState.getValue();
        ss.mProgressText = mProgressText;
        ss.mErrorText = mErrorText;
        ss.mEmptyText = mEmptyText;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState of this class.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // fromValue indexes values() directly. A stored value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        mLayoutState = LayoutState.fromValue(ss.mState);
        mProgressText = ss.mProgressText;
        mErrorText = ss.mErrorText;
        mEmptyText = ss.mEmptyText;
        // The texts are applied at once, while the visibility switch is posted to the view's
        // message queue and runs on a later pass.
        updateProgressTextView();
        updateErrorTextView();
        updateEmptyTextView();

        post(new Runnable() {
            @Override
            public void run() {
                switchState(mLayoutState);
            }
        });
    }

    /**
     * The parcel holds the state int, then the progress, empty and error texts. The constructor
     * that reads from a Parcel and writeToParcel must keep the same order.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        int mState;
        String mProgressText;
        String mEmptyText;
        String mErrorText;

        /**
         * The read order matches writeToParcel exactly. Reordering either side would shift the
         * values between fields.
         */
        private SavedState(Parcel source) {
            super(source);
            mState = source.readInt();
            mProgressText = source.readString();
            mEmptyText = source.readString();
            mErrorText = source.readString();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(mState);
            out.writeString(mProgressText);
            out.writeString(mEmptyText);
            out.writeString(mErrorText);
        }
    }

    /**
     * Receives the empty or error view that was clicked.
     */
    public interface OnScreenClickRefreshListener {

        void onScreenClick(View v);
    }

    /**
     * 布局状态.
     */
    public enum LayoutState {
        /**
         * 显示内容视图
         */
        CONTENT(0),

        /**
         * 显示进度视图
         */
        PROGRESS(1),

        /**
         * 显示错误视图
         */
        ERROR(2),

        /**
         * 显示空白视图
         */
        EMPTY(3);

        /**
         * This value matches each constant's ordinal (0 to 3), and fromValue depends on that
         * match.
         */
        int mValue;

        LayoutState(int value) {
            mValue = value;
        }

        /**
         * Example: a value of 2 gives values()[2], which is ERROR.
         */
        static LayoutState fromValue(int value) {
            LayoutState[] values = LayoutState.values();
            return values[value];
        }

        public int getValue() {
            return mValue;
        }
    }

}

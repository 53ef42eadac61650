/* Stand-in for Android-PullToRefresh (handmark): a view that wraps a scrolling view; pulling past its top (or bottom) and letting go calls the refresh listener back, onRefreshComplete() ends it. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a pull by changing the header or footer height, without animation, icon or progress bar,
 * while the library scrolls itself and animates back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * The library's MANUAL_REFRESH_ONLY mode is absent.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        /**
         * The library's MANUAL_REFRESHING and OVERSCROLLING states are absent.
         */
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    private final int mTouchSlop;
    private final int mTriggerHeight;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private boolean mIsBeingDragged;
    private float mInitialY;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 60dp trigger, while the library triggers once the pull passes the header's or
        // footer's own size.
        mTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        // Fixed texts whatever the locale, while the library loads them from its string resources.
        mHeader = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
        mFooter = new LoadingLayout(context, "上拉加载", "松开加载", "正在加载...");
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Read by attribute name from the raw set, so a ptrMode given through a style or
                // theme is not seen.
                if ("ptrMode".equals(attrs.getAttributeName(i))) mMode = parseMode(attrs.getAttributeValue(i));
            }
        }
    }

    private static Mode parseMode(String value) {
        if (value == null) return Mode.PULL_FROM_START;
        switch (value) {
            case "both": case "0x3": case "3": return Mode.BOTH;
            case "pullFromEnd": case "pullUpFromBottom": case "0x2": case "2": return Mode.PULL_FROM_END;
            case "disabled": case "0x0": case "0": return Mode.DISABLED;
            default: return Mode.PULL_FROM_START;
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Children given to this view (from XML) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) ((ViewGroup) mRefreshableView).addView(child, index, params);
        else super.addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeader.setLastUpdatedLabel(label);
                mFooter.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mHeader.setPullLabel(pullLabel);
                mFooter.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mHeader.setRefreshingLabel(refreshingLabel);
                mFooter.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mHeader.setReleaseLabel(releaseLabel);
                mFooter.setReleaseLabel(releaseLabel);
            }
        };
    }

    /** True while the current pull comes from the top. */
    public boolean isShownHeader() {
        return mState != State.RESET && mCurrentMode == Mode.PULL_FROM_START;
    }

    /** True while the current pull comes from the bottom. */
    public boolean isShownFooter() {
        return mState != State.RESET && mCurrentMode == Mode.PULL_FROM_END;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final void onRefreshComplete() {
        // Resets from any pull state, while the library acts only while refreshing.
        if (mState != State.RESET) setState(State.RESET, 0);
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    // ---- pulling ----

    private boolean readyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    private boolean readyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mState == State.REFRESHING) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                // Only vertical travel counts, so a mostly sideways drag can start a pull, while
                // the library by default needs the vertical move to exceed the horizontal one.
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && readyForPullStart()) {
                    mCurrentMode = Mode.PULL_FROM_START;
                    mIsBeingDragged = true;
                } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && readyForPullEnd()) {
                    mCurrentMode = Mode.PULL_FROM_END;
                    mIsBeingDragged = true;
                }
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mState == State.REFRESHING) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    onInterceptTouchEvent(event);
                    if (!mIsBeingDragged) return true;
                }
                float dy = event.getY() - mInitialY;
                int distance = (int) Math.max(0, (mCurrentMode == Mode.PULL_FROM_START ? dy : -dy) / 2);
                setState(distance >= mTriggerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, distance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) return false;
                mIsBeingDragged = false;
                if (mState == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING, mTriggerHeight);
                    callRefreshListener();
                } else {
                    setState(State.RESET, 0);
                }
                return true;
        }
        return false;
    }

    private void setState(State state, int distance) {
        boolean changed = mState != state;
        mState = state;
        LoadingLayout shown = mCurrentMode == Mode.PULL_FROM_START ? mHeader : mFooter;
        LoadingLayout hidden = shown == mHeader ? mFooter : mHeader;
        shown.show(state, distance);
        hidden.show(State.RESET, 0);
        if (mCurrentMode == Mode.PULL_FROM_END && state != State.RESET) {
            mRefreshableView.scrollBy(0, distance);
        }
        if (changed && mOnPullEventListener != null) mOnPullEventListener.onPullEvent(this, state, mCurrentMode);
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) mOnRefreshListener2.onPullDownToRefresh(this);
            else mOnRefreshListener2.onPullUpToRefresh(this);
        }
    }

    /** The header or footer: a label and a last-updated line. */
    private static class LoadingLayout extends LinearLayout implements ILoadingLayout {
        private final TextView mLabel;
        private final TextView mUpdated;
        private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel;

        LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            mLabel = new TextView(context);
            mUpdated = new TextView(context);
            mUpdated.setVisibility(GONE);
            addView(mLabel);
            addView(mUpdated);
            mPullLabel = pull;
            mReleaseLabel = release;
            mRefreshingLabel = refreshing;
        }

        void show(State state, int height) {
            mLabel.setText(state == State.REFRESHING ? mRefreshingLabel
                    : state == State.RELEASE_TO_REFRESH ? mReleaseLabel : mPullLabel);
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null && lp.height != height) {
                lp.height = height;
                setLayoutParams(lp);
            }
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mUpdated.setText(label);
            mUpdated.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mPullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
        }
    }
}

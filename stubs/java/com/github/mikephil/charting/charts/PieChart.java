/* Stand-in for MPAndroidChart (PhilJay), pie chart only: keeps the data, legend and selection for real (a tap on a slice calls the listener back) and draws a plain ring. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Extends View directly, whereas the library's PieChart descends from PieRadarChartBase and Chart,
 * a ViewGroup; it draws a flat ring without the library's renderers.
 */
public class PieChart extends View {
    private final float mDensity;
    private PieData mData;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;
    private float[] mOffsets = new float[4];
    private float mPhaseY = 1f;

    private boolean mUsePercentValues;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private float mCenterTextSizePx;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTap = true;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSizePx;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mUnbindEnabled;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mCenterTextSizePx = 12 * mDensity;
        mEntryLabelTextSizePx = 13 * mDensity;
    }

    // ---- data and selection ----

    public void setData(PieData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    public void highlightValues(Highlight[] highs) {
        // Keeps only the first highlight, while the library keeps the whole array; null or an
        // empty array clears the selection.
        mHighlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mHighlight == null ? null : new Highlight[]{mHighlight};
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mHighlightPerTap || mData == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        // Moves are swallowed and never turn the chart, while the library rotates on a drag when
        // rotation is enabled; only the final up selects or clears a slice.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return true;
        int index = indexAt(event.getX(), event.getY());
        if (index < 0 || (mHighlight != null && (int) mHighlight.getX() == index)) {
            mHighlight = null;
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            PieEntry entry = mData.getDataSet().getEntryForIndex(index);
            mHighlight = new Highlight(index, entry.getValue(), 0);
            if (mSelectionListener != null) mSelectionListener.onValueSelected(entry, mHighlight);
        }
        invalidate();
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The slice under a point, or -1 outside the ring. */
    private int indexAt(float x, float y) {
        computeCircle();
        float dx = x - mRect.centerX(), dy = y - mRect.centerY();
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float radius = mRect.width() / 2;
        if (distance > radius || (mDrawHole && distance < radius * mHoleRadiusPercent / 100f)) return -1;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = ((angle - mRotationAngle) % 360 + 360) % 360;
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sum == 0 ? 0 : set.getEntryForIndex(i).getValue() / sum * 360f;
            if (angle >= start && angle < start + sweep) return i;
            start += sweep;
        }
        return -1;
    }

    // ---- look ----

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mOffsets = new float[]{left * mDensity, top * mDensity, right * mDensity, bottom * mDensity};
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextSize(float sizeDp) {
        mCenterTextSizePx = sizeDp * mDensity;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /** Kept for the callers; the plain chart does not turn by touch. */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        mEntryLabelTextSizePx = sizeDp * mDensity;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // Clamped to 0..0.999 as in the library, but only stored, since this stub has no fling
        // rotation for it to slow.
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setUnbindEnabled(boolean enabled) {
        // Only stored; the library uses this flag to unbind drawables when the chart is detached
        // from its window, which this stub never does.
        mUnbindEnabled = enabled;
    }

    /** Grows the slices from nothing over the given time. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    // ---- drawing ----

    private float legendHeight() {
        return mLegend.isEnabled() && mData != null ? mData.getDataSet().getEntryCount() * 16 * mDensity : 0;
    }

    private void computeCircle() {
        float left = getPaddingLeft() + mOffsets[0];
        float top = getPaddingTop() + mOffsets[1];
        float right = getWidth() - getPaddingRight() - mOffsets[2];
        float bottom = getHeight() - getPaddingBottom() - mOffsets[3] - legendHeight();
        float size = Math.max(0, Math.min(right - left, bottom - top));
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        mRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        if (mData == null) {
            mTextPaint.setColor(Color.GRAY);
            mTextPaint.setTextSize(12 * mDensity);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        computeCircle();
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float radius = mRect.width() / 2, cx = mRect.centerX(), cy = mRect.centerY();
        float start = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = sum == 0 ? 0 : entry.getValue() / sum * 360f * mPhaseY;
            float shift = mHighlight != null && (int) mHighlight.getX() == i ? set.getSelectionShift() * mDensity : 0;
            RectF slice = new RectF(mRect);
            slice.inset(-shift, -shift);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(slice, start + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, mPaint);
            double mid = Math.toRadians(start + sweep / 2);
            float labelRadius = radius * (mDrawHole ? (1 + mHoleRadiusPercent / 100f) / 2 : 0.6f);
            float lx = cx + (float) Math.cos(mid) * labelRadius, ly = cy + (float) Math.sin(mid) * labelRadius;
            if (mDrawEntryLabels && mEntryLabelTextSizePx > 0 && entry.getLabel() != null) {
                mTextPaint.setColor(mEntryLabelColor);
                mTextPaint.setTextSize(mEntryLabelTextSizePx);
                canvas.drawText(entry.getLabel(), lx, ly, mTextPaint);
            }
            if (mData.isDrawValuesEnabled()) {
                float value = mUsePercentValues && sum != 0 ? entry.getValue() / sum * 100f : entry.getValue();
                String text = mData.getValueFormatter() == null ? String.valueOf(value)
                        : mData.getValueFormatter().getFormattedValue(value, entry, 0);
                // Values are always white at 13dp here, while the library takes the value colour
                // and size from the data set.
                mTextPaint.setColor(Color.WHITE);
                mTextPaint.setTextSize(13 * mDensity);
                canvas.drawText(text, lx, ly + 14 * mDensity, mTextPaint);
            }
            start += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(mCenterTextSizePx);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            int width = (int) Math.max(1, radius * 2 * (mDrawHole ? mHoleRadiusPercent / 100f : 1f));
            StaticLayout layout = StaticLayout.Builder.obtain(mCenterText, 0, mCenterText.length(), mTextPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
        drawLegendAndDescription(canvas, set);
    }

    private void drawLegendAndDescription(Canvas canvas, PieDataSet set) {
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setColor(Color.BLACK);
        if (mLegend.isEnabled()) {
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float y = getHeight() - getPaddingBottom() - legendHeight();
            // One row per slice down the bottom-left corner, whatever the legend's settings, while
            // the library lays entries side by side by default; word wrap is ignored.
            for (int i = 0; i < set.getEntryCount(); i++, y += 16 * mDensity) {
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(getPaddingLeft(), y + 4 * mDensity, getPaddingLeft() + 8 * mDensity, y + 12 * mDensity, mPaint);
                String label = set.getEntryForIndex(i).getLabel();
                canvas.drawText(label == null ? "" : label, getPaddingLeft() + 12 * mDensity, y + 12 * mDensity, mTextPaint);
            }
        }
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - 4 * mDensity, mTextPaint);
        }
    }
}

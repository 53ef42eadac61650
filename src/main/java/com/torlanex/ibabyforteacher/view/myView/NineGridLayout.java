/*
 * Image grid view: setList rebuilds the children from a file list, one ImageView per file up to
 * nine, plus an overlay label when there are more files, and records count for measuring.
 * onMeasure and onLayout both get the square cell size from the inner width through cellSize. They
 * place cells three per row with a gap between them and lay the overlay exactly over the ninth
 * cell. Taps on a cell report its index to the listener set with setOnItemClickListener.
 */
package com.torlanex.ibabyforteacher.view.myView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicFile_SC;

import java.util.List;

/**
 * 九宫格图片：一张时显示较大的单图（视频显示封面），多张时每行三张，最多九张，
 * 超过九张时第九张上显示剩余张数。点击格子回调 OnItemClickListener。
 */
public class NineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    /**
     * 4 dp in pixels, used both between columns and between rows.
     */
    private int gap;
    /**
     * Number of image cells, 0 to 9; the overlay is not counted.
     */
    private int count;
    /**
     * Non-null only while the list has more than nine files; it is then the last child, at index
     * 9.
     */
    private TextView moreTv;
    private OnItemClickListener mListener;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setList(List<ClassDynamicFile_SC> fileList) {
        removeAllViews();
        moreTv = null;
        // fileList must not be null; an empty list leaves no children and a measured height of 0.
        count = Math.min(fileList.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ClassDynamicFile_SC file = fileList.get(i);
            // Only a lone file whose url type is "1" goes through the status branches; with two or
            // more files every cell loads getUrl.
            if (count == 1 && "1".equals(file.getUrlType())) {
                String status = file.getStatus();
                // A PUBLISHED file loads its cover from getUrlImg; null, empty, RUNNING or
                // PROCESSING show video_default_1; any other status shows vedio_failure_1.
                if (LoveBabyConfig.PUBLISHED.equals(status)) {
                    MyGlide.getInstance().loadVideoImage(getContext(), file.getUrlImg(), img, R.mipmap.pic_default);
                } else if (status == null || status.equals("") || status.equals(LoveBabyConfig.RUNNING)
                        || status.equals(LoveBabyConfig.PROCESSING)) {
                    // CENTER_INSIDE keeps the status picture centred and never scaled up, rather
                    // than cropped.
                    img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    img.setImageResource(R.mipmap.video_default_1);
                } else {
                    img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    img.setImageResource(R.mipmap.vedio_failure_1);
                }
            } else {
                MyGlide.getInstance().load(getContext(), file.getUrl(), img, R.mipmap.pic_default);
            }
            // Copied to a final local so each listener keeps its own cell's index.
            final int position = i;
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after setList still works.
                    if (mListener != null) {
                        mListener.onItemClick(v, position);
                    }
                }
            });
            addView(img);
        }
        if (fileList.size() > MAX_COUNT) {
            moreTv = new TextView(getContext());
            // For example 12 files show nine images and "+3".
            moreTv.setText("+" + (fileList.size() - MAX_COUNT));
            moreTv.setTextColor(Color.WHITE);
            // 20 sp, the unit setTextSize uses by default.
            moreTv.setTextSize(20);
            moreTv.setGravity(Gravity.CENTER);
            // Black at alpha 0x66, about 40% opaque, so the ninth image still shows through.
            moreTv.setBackgroundColor(0x66000000);
            // Not clickable, so a tap falls through to the ninth image beneath and reports
            // position 8.
            moreTv.setClickable(false);
            addView(moreTv);
        }
        requestLayout();
    }

    private int cellSize(int width) {
        if (count == 1) {
            // A lone cell takes two thirds of the inner width, for example 200 px of 300.
            return width * 2 / 3;
        }
        // For example 300 px of inner width and an 8 px gap give (300 - 16) / 3 = 94 px cells.
        return (width - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        // Rounds up: 4 cells need (4 + 2) / 3 = 2 rows, and 9 need 3.
        int rows = count == 0 ? 0 : (count + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child, overlay included, is measured as the same exact square.
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // For example 2 rows of 94 px with an 8 px gap give 196 px plus vertical padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        // Width is taken from the spec's size whatever its mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < count; i++) {
            // Column is i % 3 and row is i / 3, so cell 4 sits in column 1, row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
        if (moreTv != null) {
            // The overlay exists only when count is 9, so child 8 is the ninth image.
            View last = getChildAt(MAX_COUNT - 1);
            moreTv.layout(last.getLeft(), last.getTop(), last.getRight(), last.getBottom());
        }
    }
}

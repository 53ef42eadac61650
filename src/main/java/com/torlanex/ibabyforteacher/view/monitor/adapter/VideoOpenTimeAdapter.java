/*
 * Lists one opening-time line per weekday label, showing each string from setOpenTimes next to the
 * week label at the same index. A line gets a green dot, or a gray dot and gray placeholder text
 * when its string is empty. The constructor's type picks the row layout: 1 selects one layout and
 * any other value selects the other. The layout's default text colors are captured once and reused
 * to undo the gray styling when a recycled holder shows an open day.
 */
package com.torlanex.ibabyforteacher.view.monitor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torlanex.ibabyforteacher.R;

import java.util.List;

public class VideoOpenTimeAdapter extends BaseRecyclerViewAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private final String[] mWeekLabels;

    private List<String> mOpenTimes;

    private ColorStateList mOpenTimeColors;
    private ColorStateList mWeekLabelColors;

    private int type;

    public VideoOpenTimeAdapter(Context context, int type) {
        mContext = context;
        this.type  = type;
        mWeekLabels = mContext.getResources().getStringArray(R.array.week_label);
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list and redraws every row; null gives an empty list.
     */
    public void setOpenTimes(List<String> openTimes) {
        mOpenTimes = openTimes;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mOpenTimes.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return type==1 ? new VideoOpenTimeViewHolder(mLayoutInflater.inflate(R.layout.view_video_open_times, parent, false)) : new VideoOpenTimeViewHolder(mLayoutInflater.inflate(R.layout.view_video_open_times_black, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideoOpenTimeViewHolder((VideoOpenTimeViewHolder) holder, position);
    }

    private void bindVideoOpenTimeViewHolder(VideoOpenTimeViewHolder holder, int position) {

        String openTime = mOpenTimes.get(position);
        // The first bound holder is always fresh, so its colors are the layout's defaults.
        if (mOpenTimeColors == null) {
            mOpenTimeColors = holder.mTvOpenTime.getTextColors();
            mWeekLabelColors = holder.mTvWeekLabel.getTextColors();
        }
        // Week labels are indexed by the same position as the times, so the list must not be
        // longer than the label array.
        holder.mTvWeekLabel.setText(mWeekLabels[position]);
        // Null counts as empty here, so a missing time also shows as not yet open.
        if (TextUtils.isEmpty(openTime)) {

            holder.mIvDot.setBackgroundResource(R.mipmap.ic_gray_dot);
            holder.mTvOpenTime.setText("暂未开放");
            holder.mTvOpenTime.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray_color));
            holder.mTvWeekLabel.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray_color));
        } else {
            holder.mTvOpenTime.setText(openTime);
            // Colors are set in both branches, so a holder that was gray for a closed day returns
            // to the layout colors when reused for an open one.
            holder.mTvOpenTime.setTextColor(mOpenTimeColors);
            holder.mTvWeekLabel.setTextColor(mWeekLabelColors);
            holder.mIvDot.setBackgroundResource(R.mipmap.ic_green_dot);
        }
    }

    @Override
    public int getItemCount() {
        return mOpenTimes == null ? 0 : mOpenTimes.size();
    }
}

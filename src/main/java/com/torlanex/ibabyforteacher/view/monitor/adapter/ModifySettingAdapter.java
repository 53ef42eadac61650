/*
 * Builds a camera settings list with one row per entry in the modify_settings_label array.
 * Positions 0 to 3 are header rows for number, name, classes and teachers, and positions from 4 on
 * are opening-time rows, each reading the OpeningTimesBean at position minus 4. Values come from
 * setSettingListData, which does not notify, so the caller refreshes afterwards; before data is
 * set, binding throws inside the try blocks and rows show only their labels. Clicks reach
 * OnModifySettingsItemClickListener with the row's position at tap time.
 */
package com.torlanex.ibabyforteacher.view.monitor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.entity.LssTimesBean;
import com.torlanex.ibabyforteacher.model.responseVO.CameraSettingList_SC_2;

import java.util.List;

public class ModifySettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    /**
     * The label array's length is the item count, so adding or removing an entry changes how many
     * rows exist and how many become time rows.
     */
    private final String[] mSettingsLabels;
    private CameraSettingList_SC_2 mCameraSettingList_sc_2;

    public static final int VT_HEADER_INFO = 1;
    public static final int VT_TIME_SETTING = 2;

    private OnModifySettingsItemClickListener mSettingsItemClickListener;

    public ModifySettingAdapter(Activity activity) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(mActivity);
        mSettingsLabels = mActivity.getResources().getStringArray(R.array.modify_settings_label);
    }

    public void setSettingListData(CameraSettingList_SC_2 cameraSettingList_sc_2) {
        this.mCameraSettingList_sc_2 = cameraSettingList_sc_2;
    }

    public void setSettingsItemClickListener(OnModifySettingsItemClickListener settingsItemClickListener) {
        mSettingsItemClickListener = settingsItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the two types handled below, so one of the cases always
        // sets holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VT_HEADER_INFO:
                holder = new SettingHeaderInfoViewHolder(mLayoutInflater.inflate(R.layout.view_item_modify_setting_header_info, parent, false));
                break;
            case VT_TIME_SETTING:
                holder = new TimeSettingViewHolder(mLayoutInflater.inflate(R.layout.view_item_time_setting, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VT_HEADER_INFO:
                bindSettingHeaderInfoViewHolder((SettingHeaderInfoViewHolder) holder, position);
                break;
            case VT_TIME_SETTING:
                bindTimeSettingViewHolder((TimeSettingViewHolder) holder, position);
                break;
        }
    }

    /*设置时间布局*/
    private void bindTimeSettingViewHolder(final TimeSettingViewHolder holder, int position) {
        // Only the first time row, position 4, makes the spacer view visible.
        if (position == 4) {
            holder.mSpaceItem.setVisibility(View.VISIBLE);
        }

        // Marking the holder non-recyclable keeps the visibility changes made here, the spacer and
        // the hidden time text and arrow, from carrying into another row, since none of them is
        // reset on rebind.
        holder.setIsRecyclable(false);

        try {
            holder.mTimeLabel.setText(mSettingsLabels[position]);

            List<CameraSettingList_SC_2.OpeningTimesBean> openingTimes = mCameraSettingList_sc_2.getOpeningTimes();
            // Position 4 reads entry 0 and position 6 reads entry 2; a shorter list throws, and
            // the catch leaves the row showing only its label.
            CameraSettingList_SC_2.OpeningTimesBean openingTime = openingTimes.get(position - 4);

            // An open sign of 1 selects the toggle and lists the times; 0 deselects it and hides
            // text and arrow; any other value leaves the views as inflated.
            if (openingTime.getIsOpenSign() == 1) {
                holder.mIvTimeSet.setSelected(true);

                List<LssTimesBean> lssTimesBeen = openingTime.getLssTimes();
                String times = "";
                // Entries whose delete sign is not 0 are skipped; each kept one appends "begin-end
                // ", so ranges 08:00–12:00 and 14:00–17:00 give "08:00-12:00 14:00-17:00 " with a
                // trailing space.
                for (int j = 0; j < lssTimesBeen.size(); j++) {
                    if (lssTimesBeen.get(j).getIsDeleteSign() == 0) {
                        String time = lssTimesBeen.get(j).getBeginTime() + "-" + lssTimesBeen.get(j).getEndTime() + " ";
                        times = times + time;
                    }
                }
                holder.mTvTime.setText(times);
                holder.mIvArrow.setVisibility(View.VISIBLE);
            } else if (openingTime.getIsOpenSign() == 0) {
                holder.mTvTime.setVisibility(View.GONE);
                holder.mIvArrow.setVisibility(View.GONE);
                holder.mIvTimeSet.setSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The toggle icon reports onTimeSettingClick while the rest of the row reports
        // onTimeSettingItemClick, so the two taps arrive as separate callbacks.
        holder.mIvTimeSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSettingsItemClickListener != null) {
                    mSettingsItemClickListener.onTimeSettingClick(v, holder.getLayoutPosition());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSettingsItemClickListener != null) {
                    mSettingsItemClickListener.onTimeSettingItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    /*设置编号、名称、班级、老师布局*/
    private void bindSettingHeaderInfoViewHolder(final SettingHeaderInfoViewHolder holder, int position) {
        // The label is set outside the try block, so it shows even when no setting data has been
        // given.
        holder.mTvLabel.setText(mSettingsLabels[position]);

        try {
            switch (position) {
                case 0:
                    // The number row hides its arrow; the number and name rows leave the inflated
                    // text unchanged when the value is empty or null.
                    holder.mIvArrow.setVisibility(View.GONE);

                    String number = mCameraSettingList_sc_2.getNumber();
                    if (!TextUtils.isEmpty(number))
                        holder.mTvDesc.setText(number);

                    break;
                case 1:
                    String name = mCameraSettingList_sc_2.getName();
                    if (!TextUtils.isEmpty(name))
                        holder.mTvDesc.setText(name);

                    break;
                case 2:
                    List<CameraSettingList_SC_2.ClassesBean> classes = mCameraSettingList_sc_2.getClasses();
                    // An all-classes flag of 1 shows the fixed "全部" text whatever the list holds;
                    // otherwise class names are joined with ";", so classes A, B, C give "A;B;C",
                    // and a null or empty list clears the text.
                    if (mCameraSettingList_sc_2.getIsAllClassSelected() == 1) {
                        holder.mTvDesc.setText("全部");
                    } else {
                        if (classes != null && classes.size() > 0) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < classes.size(); i++) {
                                if (i == 0) {
                                    sb.append(classes.get(i).getClassName());
                                } else {
                                    sb.append(";" + classes.get(i).getClassName());
                                }
                            }
                            holder.mTvDesc.setText(sb);
                        } else {
                            holder.mTvDesc.setText("");
                        }
                    }
                    break;
                case 3:
                    // Teachers have no all flag: names are joined with ";" the same way, and a
                    // null or empty list clears the text.
                    List<CameraSettingList_SC_2.TeachersBean> teachers = mCameraSettingList_sc_2.getTeachers();
                    if (teachers != null && teachers.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < teachers.size(); i++) {
                            if (i == 0) {
                                sb.append(teachers.get(i).getTeacherName());
                            } else {
                                sb.append(";" + teachers.get(i).getTeacherName());
                            }
                        }
                        holder.mTvDesc.setText(sb);
                    } else {
                        holder.mTvDesc.setText("");
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSettingsItemClickListener != null) {
                    mSettingsItemClickListener.onModifySettingsItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 are headers and every later position is a time row, matching the offset
        // of 4 used when reading openingTimes.
        return (position < 4) ? VT_HEADER_INFO : VT_TIME_SETTING;
    }

    @Override
    public int getItemCount() {
        return mSettingsLabels.length;
    }

    /**
     * Callbacks for the three tap targets, a header row, a time row's toggle icon and a time row's
     * body, each given the tapped view and its layout position.
     */
    public interface OnModifySettingsItemClickListener {
        void onModifySettingsItemClick(View v, int position);

        void onTimeSettingClick(View v, int position);

        void onTimeSettingItemClick(View v, int position);
    }
}

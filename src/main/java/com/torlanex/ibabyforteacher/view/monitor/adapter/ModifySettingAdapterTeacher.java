/*
 * Drives a settings list for one camera from a CameraSettingList_SC_2 and a fixed label array. The
 * first two rows are header rows showing the number and the name, and every later row shows one
 * opening-time entry. The row count comes from the label array, so the data object is only read at
 * bind time and must be set through setSettingListData before rows are bound. Each row type has
 * its own holder and bind method, chosen by position. Every click is forwarded with the row's
 * current layout position to a single listener, which may be left unset.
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

public class ModifySettingAdapterTeacher extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VT_HEADER_INFO = 1;
    public static final int VT_TIME_SETTING = 2;

    /**
     * Loaded once from resources; its length fixes the row count, and each entry is the label for
     * the row at the same index.
     */
    private final String[] mSettingsLabels;
    private LayoutInflater mLayoutInflater;
    private Activity mActivity;

    private OnModifySettingsItemClickListener mSettingsItemClickListener;

    /**
     * Read only while binding; a null value makes the bind methods fail inside their try blocks,
     * leaving rows with labels but no data.
     */
    private CameraSettingList_SC_2 mCameraSettingList_sc_2;

    public ModifySettingAdapterTeacher(Activity context) {
        mActivity = context;
        mLayoutInflater = LayoutInflater.from(mActivity);
        mSettingsLabels = mActivity.getResources().getStringArray(R.array.modify_settings_label_teacher);
    }

    /**
     * Stores the data without notifying the RecyclerView, so rows already bound keep their old
     * content until they are bound again.
     */
    public void setSettingListData(CameraSettingList_SC_2 mCameraSettingList_sc_2) {
        this.mCameraSettingList_sc_2 = mCameraSettingList_sc_2;
    }

    public void setSettingsItemClickListener(OnModifySettingsItemClickListener settingsItemClickListener) {
        mSettingsItemClickListener = settingsItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType yields only these two values, so the default branch with its null holder
        // is not reached from this adapter.
        switch (viewType) {
            case VT_HEADER_INFO:
                holder = new SettingHeaderInfoViewHolder(mLayoutInflater.inflate(R.layout.view_item_modify_setting_header_info, parent, false));
                break;
            case VT_TIME_SETTING:
                holder = new TimeSettingViewHolder(mLayoutInflater.inflate(R.layout.view_item_time_setting, parent, false));
                break;
            default:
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
            default:
                break;
        }
    }

    private void bindTimeSettingViewHolder(final TimeSettingViewHolder holder, int position) {
        // Position 2 is the first time row, so only that row shows the spacer above it.
        if (position == 2) {
            holder.mSpaceItem.setVisibility(View.VISIBLE);
        }
        // Recycling is turned off for time rows, so the visibility and selection set here stay
        // with this one holder and are not carried to another position.
        holder.setIsRecyclable(false);
        try {
            holder.mTimeLabel.setText(mSettingsLabels[position]);

            List<CameraSettingList_SC_2.OpeningTimesBean> openingTimes = mCameraSettingList_sc_2.getOpeningTimes();
            // Time rows start at position 2, so position 3 reads openingTimes.get(1); a list
            // shorter than labels.length - 2 throws here, and the catch leaves the row with only
            // its label.
            CameraSettingList_SC_2.OpeningTimesBean openingTime = openingTimes.get(position - 2);
            // An open sign of 1 selects the switch and lists the times, and 0 hides the times and
            // the arrow; any other value changes nothing beyond the label.
            if (openingTime.getIsOpenSign() == 1) {
                holder.mIvTimeSet.setSelected(true);
                List<LssTimesBean> lssTimesBeen = openingTime.getLssTimes();
                String times = "";
                // Slots whose delete sign is not 0 are skipped, and each kept slot adds "begin-end
                // ". For example, slots 08:00 to 11:00 and 14:00 to 17:00 give "08:00-11:00
                // 14:00-17:00 " with a trailing space.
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

        // Listeners are attached after the try block, so rows still react to clicks even when
        // binding their data failed; the switch icon and the rest of the row report through
        // different callbacks.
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

    private void bindSettingHeaderInfoViewHolder(final SettingHeaderInfoViewHolder holder, final int position) {
        holder.mTvLabel.setText(mSettingsLabels[position]);
        try {
            // Both header rows hide the arrow; a null or empty number or name leaves whatever text
            // the layout already holds.
            switch (position) {
                case 0:
                    holder.mIvArrow.setVisibility(View.GONE);
                    String number = mCameraSettingList_sc_2.getNumber();
                    if (!TextUtils.isEmpty(number)) {
                        holder.mTvDesc.setText(number);
                    }
                    break;
                case 1:
                    holder.mIvArrow.setVisibility(View.GONE);
                    String name = mCameraSettingList_sc_2.getName();
                    if (!TextUtils.isEmpty(name)) {
                        holder.mTvDesc.setText(name);
                    }
                    break;

                default:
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
        // Positions 0 and 1 are headers and every later position is a time row; with five labels,
        // rows 2, 3 and 4 map to opening times 0, 1 and 2.
        return position < 2 ? VT_HEADER_INFO : VT_TIME_SETTING;
    }

    @Override
    public int getItemCount() {
        return mSettingsLabels.length;
    }

    /**
     * Receives clicks from all rows; each callback gets the clicked view and the row's layout
     * position at click time, not the position it was bound at.
     */
    public interface OnModifySettingsItemClickListener {

        void onModifySettingsItemClick(View view, int position);

        void onTimeSettingClick(View view, int position);

        void onTimeSettingItemClick(View view, int position);
    }
}

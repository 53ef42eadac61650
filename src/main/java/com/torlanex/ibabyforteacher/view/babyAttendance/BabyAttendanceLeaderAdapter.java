/*
 * Binds one row per class: the class name and a line with present and absent counts, where each
 * number and its trailing unit are green. time picks today's or the past wording by comparison
 * with MyDateUtils.getCurrentTimeYMD. The activity updates time through setTime before adding new
 * rows.
 */
package com.torlanex.ibabyforteacher.view.babyAttendance;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.model.responseVO.BabyAttendanceLeader_SC;

public class BabyAttendanceLeaderAdapter extends BaseQuickAdapter<BabyAttendanceLeader_SC.ObjectBean.ClassListBean, BaseViewHolder> {

    private String time;

    public BabyAttendanceLeaderAdapter(String time) {
        super(R.layout.item_baby_attendance_leader_list, null);
        this.time = time;
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyAttendanceLeader_SC.ObjectBean.ClassListBean item) {
        helper.setText(R.id.tv_class_name, item.getClassName());

        String attendance = "0";
        String absence = "0";
        if (item.getAttendanceCount() != 0) {
            attendance = String.valueOf(item.getAttendanceCount());
        }
        if (item.getAbsenceCount() != 0) {
            absence = String.valueOf(item.getAbsenceCount());
        }

        StringBuilder builder;
        if (time.equals(MyDateUtils.getCurrentTimeYMD())) {
            builder = new StringBuilder("已出勤：" + attendance + "人 未出勤：" + absence + "人");
        } else {
            builder = new StringBuilder("出勤：" + attendance + "人 缺勤：" + absence + "人");
        }

        String text = builder.toString();
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        // Span bounds follow the prefix lengths: 4 characters today and 3 otherwise, with 1 more
        // at the end for the unit character. For attendance "12" today, the span covers indices 4
        // to 7 exclusive, which is "12人".
        if (time.equals(MyDateUtils.getCurrentTimeYMD())) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#7cd71a")), 4, attendance.length() + 5, 0);
        } else {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#7cd71a")), 3, attendance.length() + 4, 0);
        }
        // Covers the last absence.length() + 1 characters, e.g. "3人" when absence is 3.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#7cd71a")), text.length() - 1 - absence.length(), text.length(), 0);
        TextView tvCount = helper.getView(R.id.tv_count);
        tvCount.setText(span);
    }

    /**
     * Clears only the data list; the header view added by the activity stays in place.
     */
    public void removeAll() {
        if (getData() != null) {
            getData().clear();
        }
        notifyDataSetChanged();
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

/*
 * Drives the attendance screens as a signed-in principal: the school's daily board, then one
 * class's board reached by tapping its row, then that class's monthly statistics, checking the
 * counts and rates each screen shows. A second test opens the statistics screen directly and
 * checks two things: paging forward from the current month is refused with a toast, and paging
 * back moves the shown month by exactly one.
 */
package com.torlanex.ibabyforteacher.view.babyAttendance;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;

import java.util.Calendar;

public class SchoolAttendanceTest extends AppTestCase {

    @Test
    public void theSchoolsDayThenAClassAndItsMonth() {
        BabyAttendanceLeaderActivity leader = openTile(signIn(PRINCIPAL), "幼儿考勤", BabyAttendanceLeaderActivity.class);
        // Waits until the normal count shows, so the assertions that follow read filled views
        // rather than the initial layout.
        waitUntil(() -> "2人".equals(text(leader, R.id.tv_normal_count)));
        assertEquals("今日看板   出勤率50.0%", text(leader, R.id.tv_count));
        PieDataSet slices = ((PieChart) leader.findViewById(R.id.chart_attendance)).getData().getDataSet();
        // The slice at index 1 carries the value 2, the same figure as the normal count read
        // above.
        assertEquals(2f, slices.getEntryForIndex(1).getValue(), 0);
        RecyclerView rows = leader.findViewById(R.id.recyclerView);
        // The class row at index 1 reports one present and one absent, which is the 1 of 2 behind
        // the 50% rates asserted on both boards.
        assertEquals("大一班", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals("已出勤：1人 未出勤：1人", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_count)).getText().toString());

        rows.getChildAt(1).performClick();
        BabyAttendanceActivity board = open(BabyAttendanceActivity.class, waitForStarted(leader, BabyAttendanceActivity.class));
        // The class board prints its rate with two decimals (50.00%), while the school board above
        // prints one (50.0%).
        waitUntil(() -> "50.00%".equals(text(board, R.id.tv_attendance_rate)));
        assertEquals("大一班", text(board, R.id.class_name_tv));

        BabyAttendanceMonthStatisticsActivity month = tap(board, R.id.tv_static, BabyAttendanceMonthStatisticsActivity.class);
        ViewGroup list = month.findViewById(R.id.sub_root_container);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("刘小红", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // The container holds two children, and the pupil row checked is the one at index 1.
        assertEquals("1.0", ((TextView) list.getChildAt(1).findViewById(R.id.tv_abs1)).getText().toString());
    }

    @Test
    public void theStatisticsCannotGoPastTheCurrentMonth() {
        AttendanceStisticsActivity stats = open(AttendanceStisticsActivity.class, new Intent());
        Calendar now = Calendar.getInstance();
        // The right tap is refused and leaves the month as it was, which is why the later left tap
        // lands exactly one month before now.
        stats.findViewById(R.id.leave_click_right_image).performClick();
        assertEquals("下个月还没来临哦！~", latestToast());
        stats.findViewById(R.id.leave_click_left_image).performClick();
        // Calendar.add rolls the year, so January minus one gives December of the year before.
        // MONTH is zero-based, so +1 gives the number shown; for example, a zero-based month of 0
        // is shown as 1.
        now.add(Calendar.MONTH, -1);
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(stats, R.id.tv_select_leave_time));
    }
}

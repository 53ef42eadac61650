/*
 * Robolectric tests of teacher attendance. They cover the principal's daily board and its rows,
 * one teacher's day and its arrival and leaving details, the month table, and making up a missing
 * leave time. They also cover a teacher signing in from a position given through the
 * "amap.location" system property. teacherDay() drives board to teacher list to day.
 * ownAttendance() sets the position before the screen opens, and noPosition() clears it after each
 * test.
 */
package com.torlanex.ibabyforteacher.view.teacherAttendance;

import static com.torlanex.ibabyforteacher.view.babyAttendance.ClassAttendanceTest.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.AttendanceCount;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherListLeave;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class TeacherAttendanceTest extends AppTestCase {

    /** The principal's board, the teachers of one row, and one teacher's month and day. */
    static TeacherAttendanceDetailsActivity teacherDay(SeeTeacherAttendanceActivity board, int row, String teacher) {
        // The board row is tapped to open the teachers in that row. The first teacher is checked
        // by name before their day is opened, so a wrong row fails here rather than later.
        ListView rows = board.findViewById(R.id.lv_attendance);
        TeacherAttendanceListActivity teachers = tapRow(board, rows, row, TeacherAttendanceListActivity.class);
        ListView names = teachers.findViewById(R.id.lv_teacher);
        assertEquals(teacher, ((TeacherListLeave) names.getAdapter().getItem(0)).getTeacherName());
        return tapRow(teachers, names, 0, TeacherAttendanceDetailsActivity.class);
    }

    @After
    public void noPosition() {
        // ownAttendance sets this property for the whole JVM, so clearing it keeps a position from
        // leaking into later tests.
        System.clearProperty("amap.location");
    }

    @Test
    public void thePrincipalSeesTheDayATeachersArrivalAndTheMonth() {
        SeeTeacherAttendanceActivity board = openTile(signIn(PRINCIPAL), "教师考勤统计", SeeTeacherAttendanceActivity.class);
        ListView rows = board.findViewById(R.id.lv_attendance);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        // Today one of two teachers is present, so the rate reads "50.00%". Row 1 is "未出勤".
        assertEquals("50.00%", text(board, R.id.tv_attendance_rate));
        assertEquals("未出勤", ((AttendanceCount) rows.getAdapter().getItem(1)).getTitle());

        TeacherAttendanceDetailsActivity day = teacherDay(board, 0, "王园长");
        waitUntil(() -> "08:10".equals(text(day, R.id.tv_toPark_time)));
        assertEquals("王园长", text(day, R.id.tv_baby_name));
        // With no leave recorded, the leaving time shows "补签". That field is the one tapped to
        // make up a time.
        assertEquals("补签", text(day, R.id.tv_leavePark_time));
        TeacherToparkActivity arrival = tap(day, R.id.toPark_rl, TeacherToparkActivity.class);
        // The arrival time is shown after a date, so only its " 08:10:00" ending is checked.
        waitUntil(() -> text(arrival, R.id.tv_park_time).endsWith(" 08:10:00"));
        assertEquals(View.VISIBLE, arrival.findViewById(R.id.cardPhoto_ll).getVisibility());

        TeacherMonthStatisticsActivity month = tap(board, R.id.tv_static, TeacherMonthStatisticsActivity.class);
        ViewGroup list = month.findViewById(R.id.sub_root_container);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("李老师", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // Row 1 of the month table is 李老师, with "1.0" in the first absence column.
        assertEquals("1.0", ((TextView) list.getChildAt(1).findViewById(R.id.tv_abs1)).getText().toString());
    }

    @Test
    public void thePrincipalMakesUpATeachersLeavingAtHalfPastTwelve() throws Exception {
        SeeTeacherAttendanceActivity board = openTile(signIn(PRINCIPAL), "教师考勤统计", SeeTeacherAttendanceActivity.class);
        ListView rows = board.findViewById(R.id.lv_attendance);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        TeacherAttendanceDetailsActivity day = teacherDay(board, 0, "王园长");
        waitUntil(() -> "08:10".equals(text(day, R.id.tv_toPark_time)));
        // Tapping the make-up field opens a dialog whose OK opens a second dialog with the time
        // picker. So the latest dialog is fetched again after the first OK.
        day.findViewById(R.id.tv_leavePark_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        TimePicker picker = time.findViewById(R.id.timepicker);
        picker.setHour(12);
        picker.setMinute(30);
        time.findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> "12:30".equals(text(day, R.id.tv_leavePark_time)));
        // today() reads today's teacherAttendance record for t1. The made-up time is kept as
        // mapEnd.dateview "12:30".
        assertEquals("12:30", today("teacherAttendance", "teacherId", "t1").getAsJsonObject("mapEnd").get("dateview").getAsString());
    }

    @Test
    public void yesterdayShowsTheLateArrivalAndTheEarlyLeaving() {
        SeeTeacherAttendanceActivity board = openTile(signIn(PRINCIPAL), "教师考勤统计", SeeTeacherAttendanceActivity.class);
        ListView rows = board.findViewById(R.id.lv_attendance);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        // The left arrow moves the board one day back. Yesterday has four rows, with late arrival
        // at index 2 and early leaving at index 3.
        board.findViewById(R.id.leave_click_left_image).performClick();
        waitUntil(() -> rows.getAdapter().getCount() == 4);
        assertEquals("迟到", ((AttendanceCount) rows.getAdapter().getItem(2)).getTitle());
        assertEquals("早退", ((AttendanceCount) rows.getAdapter().getItem(3)).getTitle());

        // Row 3 is the early-leaving row, and 李老师 is its first teacher.
        TeacherAttendanceDetailsActivity day = teacherDay(board, 3, "李老师");
        waitUntil(() -> "16:00".equals(text(day, R.id.tv_leavePark_time)));
        TeacherLeaveparkActivity leaving = tap(day, R.id.leave_Park_rl, TeacherLeaveparkActivity.class);
        waitUntil(() -> "(早退)".equals(text(leaving, R.id.tv_toPark)));
        // The leaving time shows yesterday's date with the 16:00 leave.
        assertEquals(LocalDate.now().minusDays(1) + " 16:00:00", text(leaving, R.id.tv_park_time));
    }

    static TeacherStatisticsActivty ownAttendance(String position) {
        // The position is set before sign-in and before the screen opens, so the screen sees it
        // when it checks whether the teacher is near the school.
        System.setProperty("amap.location", position);
        TeacherStatisticsActivty own = openTile(signIn(TEACHER), "教师考勤统计", TeacherStatisticsActivty.class);
        // The screen is ready when the sign-in field reads "签到". noRecentClick() is called before
        // the tap that starts signing in.
        waitUntil(() -> "签到".equals(text(own, R.id.tv_toPark)));
        noRecentClick();
        own.findViewById(R.id.tv_toPark).performClick();
        return own;
    }

    @Test
    public void aTeacherNearTheSchoolSignsInAndTheRecordIsKept() throws Exception {
        // This position is near the school, so the confirm step is offered.
        TeacherStatisticsActivty own = ownAttendance("39.9050,116.4080");
        waitUntil(() -> "请点击确认完成签到".equals(text(own, R.id.tv_qd)));
        own.findViewById(R.id.click_qd_tv).performClick();
        waitUntil(() -> "签到成功".equals(latestToast()));
        assertTrue(text(own, R.id.tv_toPark).matches(" \\d\\d:\\d\\d"));
        JsonObject kept = today("teacherAttendance", "teacherId", "t2");
        assertEquals("1", kept.get("present").getAsString());
        // The kept address is "39.9042,116.4074", not the position the test supplied.
        assertEquals("39.9042,116.4074", kept.getAsJsonObject("mapStart").get("address").getAsString());
    }

    @Test
    public void aTeacherAwayFromTheSchoolCannotSignIn() {
        // A latitude of 39.9500 puts the teacher away from the school.
        TeacherStatisticsActivty own = ownAttendance("39.9500,116.4074");
        waitUntil(() -> "你不在幼儿园附近, 不可签到".equals(text(own, R.id.tv_qd)));
        // Away from the school, the confirm button has no click listener at all, so it cannot be
        // tapped.
        assertTrue(!own.findViewById(R.id.click_qd_tv).hasOnClickListeners());
    }
}

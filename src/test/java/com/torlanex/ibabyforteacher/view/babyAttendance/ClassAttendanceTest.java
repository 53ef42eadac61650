/*
 * Tests the attendance screens for a signed-in teacher: the class board with its rate, status rows
 * and pie chart, and the children under one status. It also covers one child's day with its
 * arrival and leaving details, and signing in late through 補签 with a time picker. classBoard and
 * childDay build the chain of screens each test starts from, and signInAt holds the shared dialog
 * steps. today reads the server store back, to confirm what a sign-in wrote.
 */
package com.torlanex.ibabyforteacher.view.babyAttendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TimePicker;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.AttendanceCount;
import com.torlanex.ibabyforteacher.model.responseVO.BabyListLeave;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class ClassAttendanceTest extends AppTestCase {

    /** Today's record of a person in the stand-in server's store. */
    public static JsonObject today(String collection, String field, String id) throws Exception {
        // Scans in order and returns the first match; the date is compared with
        // LocalDate.toString(), as in 2024-05-01, so stored dates must use that form. When nothing
        // matches, it throws an AssertionError, failing the test instead of returning null.
        for (JsonElement e : records(collection)) {
            JsonObject r = e.getAsJsonObject();
            if (id.equals(r.get(field).getAsString()) && LocalDate.now().toString().equals(r.get("date").getAsString())) {
                return r;
            }
        }
        throw new AssertionError("no record of " + id + " today");
    }

    /** The teacher's class board, once its rows have come. */
    static BabyAttendanceActivity classBoard() {
        BabyAttendanceActivity board = openTile(signIn(TEACHER), "幼儿考勤", BabyAttendanceActivity.class);
        ListView statuses = board.findViewById(R.id.lv_attendance);
        // The board is returned only once the status list has its two rows, so callers can tap row
        // 0 or 1 at once.
        waitUntil(() -> statuses.getAdapter().getCount() == 2);
        return board;
    }

    /** The class board, then the children of one status, then one child's month and day. */
    static BabyAttendanceDetailsActivity childDay(int statusRow, String child) {
        BabyAttendanceActivity board = classBoard();
        ListView statuses = board.findViewById(R.id.lv_attendance);
        // Row 1 is the absent status, as checked in the first test; row 0 is the other status.
        StudentAttendanceListActivity children = tapRow(board, statuses, statusRow, StudentAttendanceListActivity.class);
        ListView names = children.findViewById(R.id.lv_student);
        // The first child's name is checked before the day is opened, so a wrong status row fails
        // here rather than later.
        assertEquals(child, ((BabyListLeave) names.getAdapter().getItem(0)).getStudentName());
        return tapRow(children, names, 0, BabyAttendanceDetailsActivity.class);
    }

    @Test
    public void aClassesDayGroupsItsChildrenByStatus() {
        BabyAttendanceActivity board = classBoard();
        ListView statuses = board.findViewById(R.id.lv_attendance);
        assertEquals("大一班", text(board, R.id.class_name_tv));
        assertEquals("50.00%", text(board, R.id.tv_attendance_rate));
        AttendanceCount absent = (AttendanceCount) statuses.getAdapter().getItem(1);
        assertEquals("未出勤", absent.getTitle());
        // Pie entry 1 must equal 1, the count of the absent row; a delta of 0 asks for an exact
        // match.
        assertEquals(1f, ((PieChart) board.findViewById(R.id.chart_attendance)).getData().getDataSet().getEntryForIndex(1).getValue(), 0);

        StudentAttendanceListActivity children = tapRow(board, statuses, 1, StudentAttendanceListActivity.class);
        assertEquals("未出勤", text(children, R.id.tv_title));
        assertEquals("刘小红", ((BabyListLeave) ((ListView) children.findViewById(R.id.lv_student)).getAdapter().getItem(0)).getStudentName());
    }

    @Test
    public void aChildsArrivalAndLeavingWithThePickUpPerson() {
        BabyAttendanceDetailsActivity day = childDay(0, "张小明");
        // The arrival time is shown as HH:mm, and its appearance shows that the day's data has
        // come.
        waitUntil(() -> "08:05".equals(text(day, R.id.tv_toPark_time)));
        assertEquals("到园 ( 接送人:爸爸)", text(day, R.id.tv_toPark));
        assertEquals("16:30", text(day, R.id.tv_leavePark_time));
        assertEquals("100.00%", text(day, R.id.tv_attendance_py));

        BabyToParkDetailsActivity arrival = tap(day, R.id.toPark_rl, BabyToParkDetailsActivity.class);
        waitUntil(() -> "张爸爸".equals(text(arrival, R.id.tv_patriarch_name)));
        assertEquals("大门1号机", text(arrival, R.id.tv_number));
        // The field starts with a date, so only the time at its end is checked.
        assertTrue(text(arrival, R.id.tv_park_time).endsWith(" 08:05:00"));
        assertEquals(View.VISIBLE, arrival.findViewById(R.id.baby_photo_rl).getVisibility());
        PickupPersonDetailsActivity person = tap(arrival, R.id.details_rl, PickupPersonDetailsActivity.class);
        waitUntil(() -> "手机号码:13900000001".equals(text(person, R.id.tv_photo_number)));
        assertEquals("接送卡号:20001", text(person, R.id.tv_card_number));

        BabyLeaveParkDetailsActivity leaving = tap(day, R.id.leave_Park_rl, BabyLeaveParkDetailsActivity.class);
        waitUntil(() -> text(leaving, R.id.tv_park_time).endsWith(" 16:30:00"));
    }

    @Test
    public void aMissingArrivalIsSignedInLaterAndLeavingOnlyAfterIt() throws Exception {
        BabyAttendanceDetailsActivity day = childDay(1, "刘小红");
        // When no arrival exists, the arrival slot shows 补签 in place of a time.
        waitUntil(() -> "补签".equals(text(day, R.id.tv_toPark_time)));
        // Tapping leaving first must be refused with a toast, since leaving needs an arrival.
        day.findViewById(R.id.tv_leavePark_time).performClick();
        assertEquals("请先补签到园时间", latestToast());

        day.findViewById(R.id.tv_toPark_time).performClick();
        // The first dialog's ok opens a second dialog, so the latest dialog is looked up again to
        // reach its tv_ok; the picker keeps its default time.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> "签到成功".equals(latestToast()));
        waitUntil(() -> text(day, R.id.tv_toPark_time).contains(":"));
        // The store's record for the child with id b2 today must have present set to "1".
        assertEquals("1", today("babyAttendance", "studentId", "b2").get("present").getAsString());
    }

    /** Signs the child in late through the row's 补签 at the given time of today. */
    static void signInAt(BabyAttendanceDetailsActivity day, int row, int hour, int minute) {
        day.findViewById(row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        TimePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.timepicker);
        // The hour is first set to a different value, so setting the target hour is a change even
        // when the picker already shows it. For 8 this sets 9, then 8; for 23 it sets 0, then 23.
        picker.setHour((hour + 1) % 24);
        picker.setHour(hour);
        picker.setMinute(minute);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void aLeavingAtNoonIsSignedInAfterAMorningArrival() {
        BabyAttendanceDetailsActivity day = childDay(1, "刘小红");
        waitUntil(() -> "补签".equals(text(day, R.id.tv_toPark_time)));
        // An arrival at 08:00 comes before the 12:30 leaving, so the leaving sign-in is allowed.
        signInAt(day, R.id.tv_toPark_time, 8, 0);
        waitUntil(() -> "08:00".equals(text(day, R.id.tv_toPark_time)));
        signInAt(day, R.id.tv_leavePark_time, 12, 30);
        waitUntil(() -> "12:30".equals(text(day, R.id.tv_leavePark_time)));
    }
}

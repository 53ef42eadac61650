/*
 * Robolectric tests of teacher leave requests. The teacher's own side covers the month calendar,
 * today's pending request and its cancelling, and one-day and several-day forms with their checks.
 * It also covers sending offline and leaving while a month loads. The principal's side approves a
 * request. Helpers mimic the user: tapDay() sends touch events to a calendar cell, chooseDays()
 * wraps the taps in the two button presses, and request() moves to next month and opens the form.
 * Kept requests are read back through leave().
 */
package com.torlanex.ibabyforteacher.view.vacate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.calendars.DPCManager;
import com.torlanex.ibabyforteacher.common.datepicker.entities.DPInfo;
import com.torlanex.ibabyforteacher.common.datepicker.views.DatePicker;
import com.torlanex.ibabyforteacher.common.datepicker.views.MonthView;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class TeacherVacateTest extends AppTestCase {

    /**
     * The first day of next month, computed once when the class loads. Tests pick day 1 of next
     * month, so dates are checked against it.
     */
    static final LocalDate NEXT_MONTH = LocalDate.now().plusMonths(1).withDayOfMonth(1);

    /** A kept request: the newest (index 0) or the one with this id. */
    static JsonObject leave(Object which) {
        try {
            for (com.google.gson.JsonElement r : records("teacherLeave")) {
                // which.equals(0) is true only for the Integer 0, which picks the first record,
                // the newest. A String is compared to the record's id instead. So leave("0") would
                // look for id "0".
                if (which.equals(0) || r.getAsJsonObject().get("id").getAsString().equals(which)) {
                    return r.getAsJsonObject();
                }
            }
            // No matching record fails the test. The IOException from reading records is also
            // turned into an AssertionError.
            throw new AssertionError(which + " not kept");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The teacher's own leave calendar, once today's request shows under it. */
    static TeacherVacatelistActivity myLeave() {
        TeacherVacatelistActivity list = openTile(signIn(TEACHER), "教师外出申请", TeacherVacatelistActivity.class);
        // Both cached lists must be filled as well as today's request showing "家中有事". Otherwise
        // later taps could act on a calendar that has not loaded.
        waitUntil(() -> LoveBabyCache.vacateTidata != null && LoveBabyCache.vacateRedata != null
                && list.findViewById(R.id.vacate_details_view2) != null && "家中有事".equals(text(list, R.id.tv_vacate_reason)));
        return list;
    }

    /** Taps a day of the month the calendar shows, as a finger would. */
    static void tapDay(DatePicker picker, int day) {
        MonthView month = picker.monthView;
        // The grid comes from the same DPCManager the view uses. Row and column in it therefore
        // match the cell positions on screen.
        DPInfo[][] cells = DPCManager.getInstance().obtainDPInfo(month.getYear(), month.getMonth());
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                if (cells[r][c] != null && cells[r][c].strG.equals(String.valueOf(day))) {
                    // The cell's centre assumes 7 columns and 6 rows. For example r=1, c=2 on a
                    // 700×600 view gives x=(2.5×700)/7=250 and y=(1.5×600)/6=150.
                    float x = (c + 0.5f) * month.getWidth() / 7, y = (r + 0.5f) * month.getHeight() / 6;
                    long t = SystemClock.uptimeMillis();
                    // A DOWN then UP at the same point and time is needed for the view to see a
                    // tap. If no cell shows the day, nothing is sent and the method returns
                    // quietly.
                    month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
                    return;
                }
            }
        }
    }

    /** "请假", the days tapped on the calendar, then "下一步". */
    static void chooseDays(TeacherVacatelistActivity list, int... days) {
        // The first press starts choosing days and the second goes to the next step. Days tapped
        // before the first press are not part of the request.
        list.findViewById(R.id.vacate_btn).performClick();
        for (int day : days) {
            tapDay(list.findViewById(R.id.main_dp), day);
        }
        list.findViewById(R.id.vacate_btn).performClick();
    }

    /** Days of next month chosen on the calendar, and the form they open. */
    static <T extends Activity> T request(TeacherVacatelistActivity list, Class<T> form, int... days) {
        // Tests assert dates in NEXT_MONTH, so this click moves the calendar to next month before
        // days are chosen.
        list.findViewById(R.id.img_last_month).performClick();
        chooseDays(list, days);
        return open(form, waitForStarted(list, form));
    }

    static void tapOption(RecyclerView options, int count, int position) {
        // Tapping is safe only once all options are laid out. Otherwise getChildAt could return
        // null or a different row.
        waitUntil(() -> options.getChildCount() == count);
        options.getChildAt(position).performClick();
    }

    @Test
    public void todaysRequestShowsOnTheCalendarAndIsCancelled() {
        TeacherVacatelistActivity list = myLeave();
        assertEquals("等待审批", text(list, R.id.vacate_retrun_tv));
        assertEquals(LocalDate.now() + " 全天", text(list, R.id.tv_startTime));
        list.findViewById(R.id.cancel_button).performClick();
        waitUntil(() -> "取消本条请假记录".equals(latestToast()));
        // Cancelling sets the kept request's status to "1", and the leave button block is shown
        // again.
        assertEquals("1", leave("tl1").get("status").getAsString());
        waitUntil(() -> list.findViewById(R.id.vacate_lly).isShown());
    }

    @Test
    public void aLeaveForOneDayIsSentWithItsTimeAndType() {
        TeacherSingledayVaActivity form = request(myLeave(), TeacherSingledayVaActivity.class, 1);
        assertEquals("请假时间：" + NEXT_MONTH.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")), text(form, R.id.tv_time));
        // Time option 2 is kept as "下午". Type option 1 is kept as typeId "2".
        tapOption(form.findViewById(R.id.recy_time), 3, 2);
        tapOption(form.findViewById(R.id.recy_vate_type), 3, 1);
        ((EditText) form.findViewById(R.id.et_vavate_content)).setText("去医院复查");
        form.findViewById(R.id.commit_btn).performClick();
        waitUntil(() -> leave(0).get("content").getAsString().equals("去医院复查"));
        JsonObject kept = leave(0);
        assertEquals(NEXT_MONTH.toString(), kept.get("startDate").getAsString());
        assertEquals("下午", kept.get("startDateType").getAsString());
        assertEquals("2", kept.get("typeId").getAsString());
        // Each poll advances the main looper by 100 ms, so a delayed close of the form can run.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return form.isFinishing();
        });
    }

    @Test
    public void aLeaveThatCouldNotBeSentCanBeSentAgain() {
        TeacherSingledayVaActivity form = request(myLeave(), TeacherSingledayVaActivity.class, 1);
        tapOption(form.findViewById(R.id.recy_time), 3, 2);
        tapOption(form.findViewById(R.id.recy_vate_type), 3, 1);
        ((EditText) form.findViewById(R.id.et_vavate_content)).setText("去医院复查");
        // With the network down, the failure must re-enable the commit button so the request can
        // be sent again.
        offline();
        form.findViewById(R.id.commit_btn).performClick();
        waitUntil(() -> form.findViewById(R.id.commit_btn).isEnabled());
        assertEquals("网络连接失败，请重试", latestToast());
    }

    @Test
    public void theCalendarShowsWhenItsMonthCouldNotBeLoaded() {
        MainTabsTeacherActivity main = signIn(TEACHER);
        offline();
        TeacherVacatelistActivity list = openTile(main, "教师外出申请", TeacherVacatelistActivity.class);
        // Even when the month fails to load, the calendar is shown.
        waitUntil(() -> list.findViewById(R.id.main_dp).getVisibility() == View.VISIBLE);
    }

    @Test
    public void leavingWhileAnotherMonthLoadsClosesTheCalendar() {
        TeacherVacatelistActivity list = myLeave();
        // The field's current object is held so the wait can notice when it is replaced. It is
        // replaced once the month load started by the click ends after back is pressed.
        Object shown = ReflectionHelpers.getField(list, "vacateList_t_sc");
        list.findViewById(R.id.img_last_month).performClick();
        list.findViewById(R.id.back).performClick();
        waitUntil(() -> ReflectionHelpers.getField(list, "vacateList_t_sc") != shown);
        assertTrue(list.isFinishing());
    }

    @Test
    public void aLeaveOverSeveralDaysIsSent() {
        // Days are tapped as 3, 1, 2, yet the end date is day 3. The range comes from the days
        // chosen, not from the order they were tapped.
        TeacherMoredayVaActivity form = request(myLeave(), TeacherMoredayVaActivity.class, 3, 1, 2);
        assertEquals(NEXT_MONTH.plusDays(2).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")), text(form, R.id.tv_end_time));
        form.findViewById(R.id.tv_st_all_day).performClick();
        form.findViewById(R.id.tv_end_aftrenoon).performClick();
        tapOption(form.findViewById(R.id.recy_vate_type), 7, 3);
        ((EditText) form.findViewById(R.id.et_vavate_content)).setText("婚礼");
        form.findViewById(R.id.commit_more_btn).performClick();
        waitUntil(() -> leave(0).get("content").getAsString().equals("婚礼"));
        JsonObject kept = leave(0);
        // One entry is kept per day, so three days give three entries, with the type at option 3
        // kept as "4".
        assertEquals(3, kept.getAsJsonArray("leaveTimeList").size());
        assertEquals(NEXT_MONTH.plusDays(2).toString(), kept.get("endDate").getAsString());
        assertEquals("上午", kept.get("endDateType").getAsString());
        assertEquals("4", kept.get("typeId").getAsString());
    }

    @Test
    public void aFormMissingTimeTypeOrReasonSaysWhich() {
        TeacherSingledayVaActivity form = request(myLeave(), TeacherSingledayVaActivity.class, 1);
        form.findViewById(R.id.commit_btn).performClick();
        assertEquals("请先选择开始日期", latestToast());
        tapOption(form.findViewById(R.id.recy_time), 3, 0);
        form.findViewById(R.id.commit_btn).performClick();
        assertEquals("请先选择事假类型", latestToast());
        tapOption(form.findViewById(R.id.recy_vate_type), 3, 0);
        form.findViewById(R.id.commit_btn).performClick();
        assertEquals("请先填写请假说明", latestToast());
        assertEquals("tl1", leave(0).get("id").getAsString());
    }

    @Test
    public void daysAlreadyOnLeaveOrNotInARowAreRefused() {
        TeacherVacatelistActivity list = myLeave();
        // Today already has request tl1, so choosing it is refused with a toast.
        chooseDays(list, LocalDate.now().getDayOfMonth());
        assertEquals("选择的请假时间中有已请假的时间", latestToast());
        list.findViewById(R.id.img_last_month).performClick();
        // Days 1 and 3 are not in a row. The dialog says so and no form is started.
        tapDay(list.findViewById(R.id.main_dp), 1);
        tapDay(list.findViewById(R.id.main_dp), 3);
        list.findViewById(R.id.vacate_btn).performClick();
        assertEquals("请逐日连续选择请假日期", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void thePrincipalApprovesATeachersLeaveWithARemark() {
        SeeTeacherVacateListActivity list = openTile(signIn(PRINCIPAL), "教师外出申请", SeeTeacherVacateListActivity.class);
        View rows = list.findViewById(R.id.sub_root_container);
        waitUntil(() -> withText(rows, "等待审批") != null);
        tap(withText(rows, "等待审批"));
        TeacherVacateDetailsActivity details = open(TeacherVacateDetailsActivity.class, waitForStarted(list, TeacherVacateDetailsActivity.class));
        waitUntil(() -> "家中有事".equals(text(details, R.id.tv_vacate_reason)));
        assertEquals("李老师", text(details, R.id.tv_askfor_name));
        assertEquals("事假", text(details, R.id.tv_vacate_type));
        ((EditText) details.findViewById(R.id.vacate_remark_et)).setText("同意，注意安全");
        // Approval keeps status "2" and the remark as feedback. The principal's list then shows
        // "同意" instead of "等待审批".
        details.findViewById(R.id.comfirm_button).performClick();
        waitUntil(() -> "已同意".equals(text(details, R.id.vacate_retrun_tv)));
        assertEquals("2", leave("tl1").get("status").getAsString());
        assertEquals("同意，注意安全", leave("tl1").get("feedback").getAsString());
        waitUntil(() -> withText(rows, "等待审批") == null && withText(rows, "同意") != null);
    }
}

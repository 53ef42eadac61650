/*
 * Tests the principal's morning and noon check report, which shows one day at a time with arrows
 * to earlier and later days, along with the lists it opens down to one child's records. report
 * opens it from the home tile and waits for the morning section to fill. names joins a grid's
 * child names in adapter order, whichever of three item types the grid holds. childRecords taps a
 * grid's first child and waits for that child's record cards. date gives today minus a number of
 * days, in the form the report's date label uses.
 */
package com.torlanex.ibabyforteacher.view.morningcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.adapter.ShuttleParentList_2;
import com.torlanex.ibabyforteacher.model.responseVO.SickPersonDetailsList;
import com.torlanex.ibabyforteacher.model.responseVO.StudentList;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherMessageList;
import com.torlanex.ibabyforteacher.view.myView.MyShowPictureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class MorningNoonCheckTest extends AppTestCase {

    static String date(int back) {
        // Counts back from the device's current date, so the expected labels follow the day the
        // tests run.
        return LocalDate.now().minusDays(back).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
    }

    /** The names a grid shows, once its reply has come, joined by commas. */
    static String names(Activity screen, int grid) {
        GridView g = screen.findViewById(grid);
        waitUntil(() -> g.getAdapter() != null);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            // Items that are not of the first two types are cast to the third, so any other item
            // type would throw a ClassCastException.
            Object o = g.getAdapter().getItem(i);
            out.append(i == 0 ? "" : ",").append(o instanceof TeacherMessageList ? ((TeacherMessageList) o).getStudentName()
                    : o instanceof StudentList ? ((StudentList) o).getStudentName() : ((SickPersonDetailsList) o).getStudentName());
        }
        return out.toString();
    }

    /** Taps the first child of a grid and opens that child's check records. */
    static SeeCheckResltDetailsActivity childRecords(Activity screen, int grid) {
        GridView g = screen.findViewById(grid);
        // With a null view at position 0, this calls the grid's item click listener directly.
        g.performItemClick(null, 0, 0);
        SeeCheckResltDetailsActivity records = open(SeeCheckResltDetailsActivity.class, waitForStarted(screen, SeeCheckResltDetailsActivity.class));
        ViewGroup cards = records.findViewById(R.id.item_ilnessll);
        // Waits for at least one record card before returning.
        waitUntil(() -> cards.getChildCount() > 0);
        return records;
    }

    static MorningNoonCheck report() {
        MorningNoonCheck report = openTile(signIn(PRINCIPAL), "晨/晚检", MorningNoonCheck.class);
        ViewGroup morning = report.findViewById(R.id.morning_check_lly);
        waitUntil(() -> morning.getChildCount() > 0);
        return report;
    }

    @Test
    public void theSchoolsDayMovesADayAtATimeAndNeverPastToday() {
        MorningNoonCheck report = report();
        ViewGroup morning = report.findViewById(R.id.morning_check_lly);
        ViewGroup noon = report.findViewById(R.id.noon_check_lly);
        // Despite its id, this is the button that moves to a later day; while today is shown it is
        // not clickable.
        View next = report.findViewById(R.id.img_last_month);
        assertEquals(date(0), text(report, R.id.tv_select_leave_time));
        assertEquals("已检:4/出勤:4", text(morning, R.id.check_adttenance));
        assertEquals("25%", text(morning, R.id.tv_check_per));
        assertEquals("(2)", text(morning, R.id.tv_normal_nub));
        assertEquals("已检:2/出勤:4", text(noon, R.id.check_adttenance));
        assertFalse(next.isClickable());

        // One step back gives yesterday, which has a morning section but no noon section, and
        // makes the forward button clickable.
        report.findViewById(R.id.img_pre_month).performClick();
        assertEquals(date(1), text(report, R.id.tv_select_leave_time));
        waitUntil(() -> "已检:1/出勤:1".equals(text(morning, R.id.check_adttenance)));
        assertEquals(0, noon.getChildCount());
        assertTrue(next.isClickable());

        report.findViewById(R.id.img_pre_month).performClick();
        // Two days back has no data, so the empty view shows and the morning section is cleared
        // rather than left holding yesterday's rows.
        waitUntil(() -> report.findViewById(R.id.no_data_error).getVisibility() == View.VISIBLE);
        assertEquals(0, morning.getChildCount());

        // Each forward step is waited on before the next tap.
        next.performClick();
        waitUntil(() -> morning.getChildCount() > 0);
        next.performClick();
        assertEquals(date(0), text(report, R.id.tv_select_leave_time));
        waitUntil(() -> noon.getChildCount() > 0);
        // Back at today, the forward button is disabled again.
        assertFalse(next.isClickable());
    }

    /** Before the noon check a day has only its morning part: the morning shows, the noon stays empty. */
    @Test
    public void aDayWithOnlyItsMorningCheckShowsTheMorning() {
        MorningNoonCheck report = report();
        ViewGroup morning = report.findViewById(R.id.morning_check_lly);
        ViewGroup noon = report.findViewById(R.id.noon_check_lly);
        // Three taps back reach a day with morning data only.
        for (int i = 0; i < 3; i++) {
            report.findViewById(R.id.img_pre_month).performClick();
        }
        assertEquals(date(3), text(report, R.id.tv_select_leave_time));
        waitUntil(() -> morning.getChildCount() > 0 && "已检:2/出勤:3".equals(text(morning, R.id.check_adttenance)));
        assertEquals(0, noon.getChildCount());
    }

    @Test
    public void theDaysListsOpenAChildsRecords() {
        MorningNoonCheck report = report();
        ViewGroup morning = report.findViewById(R.id.morning_check_lly);

        // Each morning-section button opens its own list of children; tap is given the report, the
        // view to tap and the screen class that should open.
        SeeAbnormalSickActivity sentHome = tap(report, morning.findViewById(R.id.parents_back_stu), SeeAbnormalSickActivity.class);
        assertEquals("陈小刚", names(sentHome, R.id.gridView));
        SeeCheckResltDetailsActivity records = childRecords(sentHome, R.id.gridView);
        assertEquals("宝贝:陈小刚", text(records, R.id.tv_baby_name));
        assertEquals("家长带回", text(records, R.id.tv_morning_check));
        assertEquals("晨检:", text(records, R.id.morning_tv));
        assertEquals("37.2 ℃", text(records, R.id.tv_temperature));
        assertEquals("咳嗽较重，家长接回", text(records, R.id.comment));
        records.findViewById(R.id.tv_callPhone).performClick();
        // The call button fills a dialog with a grid of the child's parents, so the wait checks
        // for both the dialog and its grid.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gridView) != null);
        GridView parents = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        assertEquals("13900000003", ((ShuttleParentList_2) parents.getAdapter().getItem(0)).getPhone());
        // Tapping a parent starts an activity whose data is a tel URI for that parent's phone.
        parents.performItemClick(null, 0, 0);
        assertEquals("tel:13900000003", shadowOf(records).getNextStartedActivity().getData().toString());

        assertEquals("张小明", names(tap(report, morning.findViewById(R.id.important_check_stu), PointObserveActivity.class), R.id.gridView));
        assertEquals("刘小红,赵小美", names(tap(report, morning.findViewById(R.id.normal_stu), NormalDetailsActivity.class), R.id.gridView));

        RecyclerView illnesses = morning.findViewById(R.id.recylerView_ill);
        // The illness list and the class list fill after the report itself, so their child counts
        // are waited on.
        waitUntil(() -> illnesses.getChildCount() == 2);
        assertEquals("咳嗽", text(illnesses.getChildAt(1), R.id.ill_name_tv));
        // The tap goes to the chart area inside the second illness row, not to the row itself.
        MorningAfterCheckActivity coughing = tap(report, illnesses.getChildAt(1).findViewById(R.id.lly_piechart), MorningAfterCheckActivity.class);
        assertEquals("陈小刚", names(coughing, R.id.itemGridView));

        RecyclerView classes = morning.findViewById(R.id.recylerView_illclass);
        waitUntil(() -> classes.getChildCount() == 3);
        assertEquals("大一班", text(classes.getChildAt(0), R.id.ill_name_tv));
        // Tapping the whole first class row opens that class's list.
        SeeExceptionDetailsActivivty firstClass = tap(report, classes.getChildAt(0), SeeExceptionDetailsActivivty.class);
        assertEquals("张小明", names(firstClass, R.id.itemGridView));
        SeeCheckResltDetailsActivity both = childRecords(firstClass, R.id.itemGridView);
        ViewGroup cards = both.findViewById(R.id.item_ilnessll);
        // This child has two cards, morning first and noon second.
        waitUntil(() -> cards.getChildCount() == 2);
        assertEquals("重点观察", text(cards.getChildAt(0), R.id.tv_morning_check));
        assertEquals("午检:", text(cards.getChildAt(1), R.id.morning_tv));
        assertEquals("正常", text(cards.getChildAt(1), R.id.tv_morning_check));
        // The photos sit in a list inside the first card. Tapping one starts the picture viewer
        // with a JSON array of picture addresses built on the configured server URL.
        RecyclerView photos = cards.getChildAt(0).findViewById(R.id.recylerView_photo);
        waitUntil(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).findViewById(R.id.photoIv).performClick();
        Intent viewer = waitForStarted(both, MyShowPictureActivity.class);
        assertEquals("[\"" + LoveBabyConfig.server_url + "files/picture_120*90\"]", viewer.getStringExtra("list"));
    }
}

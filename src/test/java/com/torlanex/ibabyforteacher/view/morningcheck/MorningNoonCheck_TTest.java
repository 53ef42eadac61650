/*
 * Drives the teacher's morning and noon check report from its home tile. It reads the class name
 * and the morning summary, then taps into the key-observation, normal, illness and sent-home lists
 * and checks the child each one names. Last, it opens one child's record cards. The names and
 * childRecords helpers come from MorningNoonCheckTest, and each screen is reached from the one
 * before it, so the steps must keep this order.
 */
package com.torlanex.ibabyforteacher.view.morningcheck;

import static com.torlanex.ibabyforteacher.view.morningcheck.MorningNoonCheckTest.names;
import static com.torlanex.ibabyforteacher.view.morningcheck.MorningNoonCheckTest.childRecords;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;

public class MorningNoonCheck_TTest extends AppTestCase {

    @Test
    public void aClassesDayWithItsLists() {
        MorningNoonCheck_T report = openTile(signIn(TEACHER), "晨/晚检", MorningNoonCheck_T.class);
        ViewGroup morning = report.findViewById(R.id.morning_check_lly);
        ViewGroup noon = report.findViewById(R.id.noon_check_lly);
        // The noon section fills only after the day's data arrives, and both sections share that
        // load, so the label checks wait on it first.
        waitUntil(() -> noon.getChildCount() > 0);
        assertEquals("大一班", text(report, R.id.class_name_tv));
        assertEquals("已检:2/出勤:2", text(morning, R.id.check_adttenance));
        assertEquals("50%", text(morning, R.id.tv_check_per));
        assertEquals("(1)", text(noon, R.id.tv_parent_ba_nub));

        assertEquals("张小明", names(tap(report, morning.findViewById(R.id.important_check_stu), PointObserveActivity_T.class), R.id.gridView));
        assertEquals("刘小红", names(tap(report, morning.findViewById(R.id.normal_stu), NormalDetailsActivity_T.class), R.id.gridView));
        RecyclerView illnesses = morning.findViewById(R.id.recylerView_ill);
        // The illness list is a RecyclerView that lays out its single row later, so getChildAt(0)
        // is only usable after this wait.
        waitUntil(() -> illnesses.getChildCount() == 1);
        assertEquals("(1)", text(illnesses.getChildAt(0), R.id.ill_nub_tv));
        MorningAfterCheckActivity_T fever = tap(report, illnesses.getChildAt(0).findViewById(R.id.lly_piechart), MorningAfterCheckActivity_T.class);
        assertEquals("张小明", names(fever, R.id.gridView));

        AbnormalSickActivity_T sentHome = tap(report, noon.findViewById(R.id.parents_back_stu_n), AbnormalSickActivity_T.class);
        assertEquals("刘小红", names(sentHome, R.id.gridView));
        SeeCheckResltDetailsActivity records = childRecords(sentHome, R.id.gridView);
        ViewGroup cards = records.findViewById(R.id.item_ilnessll);
        // Two cards are expected, one per check. The first holds the normal result; the second
        // holds the sent-home result and its temperature.
        waitUntil(() -> cards.getChildCount() == 2);
        assertEquals("正常", text(cards.getChildAt(0), R.id.tv_morning_check));
        assertEquals("家长带回", text(cards.getChildAt(1), R.id.tv_morning_check));
        assertEquals("38.0 ℃", text(cards.getChildAt(1), R.id.tv_temperature));
    }
}

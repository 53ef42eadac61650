/*
 * Walks one teacher through the activity screens: both pages of the list, choosing another class,
 * signing up on a detail screen, and the join tab with its parent list. Each step waits for the
 * loaded text instead of assuming a timing. The sign-up is checked on screen, in the toast, and in
 * the first activityApply record of the server store.
 */
package com.torlanex.ibabyforteacher.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class ActivitiesTest extends AppTestCase {

    @Test
    public void theSchoolsAndTheClasssActivitiesShowAndATeacherSignsUp() throws Exception {
        ActTeacherActivity list = openTile(signIn(TEACHER), "精彩活动", ActTeacherActivity.class);
        waitUntil(() -> withText(list.getWindow().getDecorView(), "春季亲子运动会") != null);
        assertNotNull(withText(list.getWindow().getDecorView(), "六一文艺汇演"));
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil(() -> withText(list.getWindow().getDecorView(), "大一班植树活动") != null);

        list.findViewById(R.id.select_class_lly).performClick();
        TeacherSelectClassActivity classes = open(TeacherSelectClassActivity.class, waitForStarted(list, TeacherSelectClassActivity.class));
        tap(withText(classes.getWindow().getDecorView(), "中一班"));
        // The page-1 entry disappearing shows the list was reloaded for the chosen class, not kept
        // from the earlier one.
        waitUntil(() -> withText(list.getWindow().getDecorView(), "大一班植树活动") == null);
        assertEquals("中一班", ((TextView) list.findViewById(R.id.class_name_tv)).getText().toString());

        tap(withText(list.getWindow().getDecorView(), "春季亲子运动会"));
        ActDetailFragmentActivity detail = open(ActDetailFragmentActivity.class, waitForStarted(list, ActDetailFragmentActivity.class));
        Button signUp = detail.findViewById(R.id.sign_up_btn);
        // Waiting for the button's first label makes sure the detail has loaded before the tap.
        waitUntil(() -> "报名".contentEquals(signUp.getText()));
        signUp.performClick();
        // The sign-up is confirmed in a dialog, and its ok button must be clicked before the label
        // changes.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> "已报名".contentEquals(signUp.getText()));
        assertEquals("报名活动成功了哦！", latestToast());
        // The application record must belong to the signed-in teacher, whose id here is "t2".
        assertEquals("t2", records("activityApply").get(0).getAsJsonObject().get("userId").getAsString());

        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Two joined out of four in all.
        waitUntil(() -> "2".contentEquals(((TextView) detail.findViewById(R.id.tv_join_nub)).getText()));
        assertEquals("4", ((TextView) detail.findViewById(R.id.tv_all_nub)).getText().toString());
        FragmentTeacherActJion join = fragment(detail, FragmentTeacherActJion.class);
        // Keeping the loaded object lets the check below prove that leaving tab 1 and coming back
        // makes the fragment load again rather than reuse it.
        Object loaded = ReflectionHelpers.getField(join, "actJoinInfo_t_sc");
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(0);
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil(() -> ReflectionHelpers.getField(join, "actJoinInfo_t_sc") != loaded);
        detail.findViewById(R.id.join_parentnub_lly).performClick();
        JoinParentInfoActivity parents = open(JoinParentInfoActivity.class, waitForStarted(detail, JoinParentInfoActivity.class));
        // Two classes arrive in the intent, and the list must then show two rows.
        assertEquals(2, ((List<?>) parents.getIntent().getExtras().getSerializable("classList")).size());
        AdapterView<?> rows = parents.findViewById(R.id.listView);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
    }
}

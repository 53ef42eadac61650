/*
 * Checks the teacher's collections screen and un-collecting an item. Each of the three pager pages
 * should show one collected item from the server. The test goes from the me tab to the collections
 * screen and opens the collected growth record's details. It taps the collect toggle there, then
 * pauses and resumes the collections screen so that the record is expected to disappear.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.growth.GrowthDetailsActivity;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyCollectTest extends AppTestCase {

    @Test
    public void collectedRecordsPostsAndArticlesShowAndAnUncollectedOneGoes() throws Exception {
        MainTabsTeacherActivity main = signIn(TEACHER);
        main.findViewById(R.id.tab_me).performClick();
        waitUntil(() -> withText(main.findViewById(R.id.fragment_container), "李老师") != null);
        main.findViewById(R.id.rl_collection).performClick();
        // Built through an ActivityController rather than open, so the same instance can later be
        // paused and resumed.
        ActivityController<MyCollectActivity> screen = Robolectric.buildActivity(MyCollectActivity.class, waitForStarted(main, MyCollectActivity.class)).setup();
        View page = screen.get().getWindow().getDecorView();
        String record = "今天我们一起做了手工，孩子们都很开心。";
        waitUntil(() -> withText(page, record) != null);
        ViewPager pager = screen.get().findViewById(R.id.viewpager);
        // Each page loads on its own, so the test waits for that page's text after every page
        // switch.
        pager.setCurrentItem(1);
        waitUntil(() -> withText(page, "大一班今天去植物园") != null);
        pager.setCurrentItem(2);
        waitUntil(() -> withText(page, "如何培养孩子的阅读习惯") != null);

        pager.setCurrentItem(0);
        waitUntil(() -> withText(page, record) != null);
        tap(withText(page, record));
        GrowthDetailsActivity detail = open(GrowthDetailsActivity.class, waitForStarted(screen.get(), GrowthDetailsActivity.class));
        // The collect control must show its loaded count before it is clicked, so the click acts
        // on the loaded state. Afterwards the server is expected to hold one growthCollect record.
        waitUntil(() -> "1".contentEquals(((android.widget.TextView) detail.findViewById(R.id.collection)).getText()));
        detail.findViewById(R.id.collection).performClick();
        waitUntil(() -> PersonalCentreTest.recordCount("growthCollect") == 1);
        // The pause and resume cycle makes the list show the server's state again, and the
        // un-collected record's text must then be absent.
        screen.pause().resume();
        waitUntil(() -> withText(page, record) == null);
    }
}

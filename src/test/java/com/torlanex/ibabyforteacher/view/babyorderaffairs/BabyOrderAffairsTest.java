/*
 * Checks the affairs screens for a teacher: today's affairs spread over three pages (open, done,
 * cancelled), and marking one done from its detail. It also checks that an event carrying a push
 * payload opens the detail of a later day's affair, which cannot be marked done. Each affair's
 * status is read back from the stored records by confessId: o1 goes to 2 once marked, and o4 stays
 * 0 after the refused tap.
 */
package com.torlanex.ibabyforteacher.view.babyorderaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.common.utils.EventType;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.JpushBean;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BabyOrderAffairsTest extends AppTestCase {

    /** The pages' load-once flags start set, as in a new process. */
    @Before
    public void freshPages() {
        // These flags are static, so without this reset a value left by one test would carry into
        // the next one run in the same process.
        NoFinishAffairsFragment.flag = true;
        FinishAffairsFragment.flag = true;
        CancelAffairsFragment.flag = true;
    }

    static String status(String confessId) throws IOException {
        // Looks up the babyOrder record with the given confessId and returns its status as a
        // string.
        return record("babyOrder", "confessId", confessId).get("status").getAsString();
    }

    @Test
    public void todaysAffairsShowByStateAndOneIsMarkedDone() throws Exception {
        BabyOrderAffairsActivity affairs = openTile(signIn(TEACHER), "幼儿事务", BabyOrderAffairsActivity.class);
        View open = page(affairs, NoFinishAffairsFragment.class);
        waitUntil(() -> withText(open, "饭后吃一包感冒药") != null);
        // The later day's affair, o4, must not be among today's open affairs.
        assertNull(withText(open, "明天午饭后吃药"));
        ViewPager pages = affairs.findViewById(R.id.viewpager);
        // Pages 1 and 2 hold the done and cancelled fragments, and the pager is moved to each one
        // before its list is searched.
        pages.setCurrentItem(1);
        waitUntil(() -> withText(page(affairs, FinishAffairsFragment.class), "午睡后多喝水") != null);
        pages.setCurrentItem(2);
        waitUntil(() -> withText(page(affairs, CancelAffairsFragment.class), "户外活动加外套") != null);

        tap(withText(open, "饭后吃一包感冒药"));
        Intent opened = waitForStarted(affairs, BabyOrderAffairsDetailsActivity.class);
        BabyOrderAffairsDetailsActivity details = open(BabyOrderAffairsDetailsActivity.class, opened);
        waitUntil(() -> "未完成".equals(text(details, R.id.tv_stateTime)));
        assertEquals("宝贝：张小明", text(details, R.id.tv_baby_name));
        details.findViewById(R.id.be_silence).performClick();
        waitUntil(() -> "已完成".equals(text(details, R.id.tv_stateTime)));
        assertEquals("2", status("o1"));
        assertEquals("李老师", text(details, R.id.tv_comfirm_person));
        // Handing the detail's result back to the list screen lets it drop the now-done affair
        // from the open page, which the final wait checks.
        giveResult(affairs, opened, details);
        waitUntil(() -> withText(open, "饭后吃一包感冒药") == null);
    }

    @Test
    public void anAffairOfALaterDayCannotBeMarkedDone() throws Exception {
        MainTabsTeacherActivity main = signIn(TEACHER);
        Map<Object, Object> push = new HashMap<>();
        push.put("param_isjpush", true);
        // The payload names affair o4, the one dated after today.
        push.put("param_jpushBean", new Gson().fromJson("{\"menuId\":\"118\",\"id\":\"o4\"}", JpushBean.class));
        // Posted on the default EventBus with type 12; the signed-in main screen responds by
        // starting the detail activity, which waitForStarted then picks up.
        EventBus.getDefault().post(new EventType(12, push));
        BabyOrderAffairsDetailsActivity details = open(BabyOrderAffairsDetailsActivity.class, waitForStarted(main, BabyOrderAffairsDetailsActivity.class));
        waitUntil(() -> "明天午饭后吃药".equals(text(details, R.id.add_content)));
        details.findViewById(R.id.be_silence).performClick();
        assertEquals("只有之前的日期和当天的日期可以点击已完成哦~", latestToast());
        assertEquals("0", status("o4"));
    }
}

/*
 * Robolectric tests for the usage statistics a principal sees. They cover school totals, per-class
 * parent counts, and a class detail with used and unused pages. Unused parents are reminded by
 * SMS, and used ones are sent a written push message. The teachers' overview reuses the class
 * detail screen and has nobody to remind. Every path starts from openStatistics(), which waits for
 * the school numbers before anything is read.
 */
package com.torlanex.ibabyforteacher.view.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UseStatisticsTest extends AppTestCase {

    /**
     * Waits until the parents' used count reads "2". That value shows the statistics have loaded,
     * so the reads that follow do not see placeholders.
     */
    private static SeeUseStatisticsActivity openStatistics() {
        SeeUseStatisticsActivity school = openTile(signIn(PRINCIPAL), "功能使用统计", SeeUseStatisticsActivity.class);
        waitUntil(() -> "2".equals(text(school.getWindow().getDecorView(), R.id.tv_user_p)));
        return school;
    }

    @Test
    public void theSchoolsAndEachClasssUseShowWithWhoHasAndHasNotUsedTheApp() {
        SeeUseStatisticsActivity school = openStatistics();
        View screen = school.getWindow().getDecorView();
        // The school totals are 2 parents unused, 2 teachers used and 0 teachers unused.
        assertEquals("2", text(screen, R.id.tv_noUser_p));
        assertEquals("2", text(screen, R.id.tv_user_t));
        assertEquals("0", text(screen, R.id.tv_noUser_t));

        school.findViewById(R.id.jz_Ll).performClick();
        ParUseStatisticsActivity parents = open(ParUseStatisticsActivity.class, waitForStarted(school, ParUseStatisticsActivity.class));
        RecyclerView classes = parents.findViewById(R.id.recyclerView);
        // getChildCount counts only rows that are laid out, so the wait needs three class rows as
        // well as the total of 4 parents.
        waitUntil(() -> "家长总人数 4".equals(text(parents.getWindow().getDecorView(), R.id.tv_total_person)) && classes.getChildCount() == 3);
        View first = classes.getChildAt(0);
        assertEquals("大一班", text(first, R.id.tv_className));
        assertEquals("已使用：1", text(first, R.id.user_person));
        assertEquals("未使用：1", text(first, R.id.nouser_person));

        first.performClick();
        ClassUseDetails details = open(ClassUseDetails.class, waitForStarted(parents, ClassUseDetails.class));
        assertEquals("大一班", text(details.getWindow().getDecorView(), R.id.tv_title));
        waitUntil(() -> withText(page(details, ClassNoUseFragment.class), "刘妈妈(刘小红 妈妈)") != null);
        // A parent who has used the app must not appear on the unused page, even once both pages
        // are loaded.
        assertNull(withText(page(details, ClassNoUseFragment.class), "张爸爸(张小明 爸爸)"));
        waitUntil(() -> withText(page(details, ClassUserFragment.class), "张爸爸(张小明 爸爸)") != null);
        assertNotNull(withText(page(details, ClassUserFragment.class), "最近登录时间：  2026-12-14 08:00"));
        // The tab titles carry the count of each page in parentheses, and they update after the
        // lists load.
        waitUntil(() -> withText(details.findViewById(R.id.tabs), "已使用(1)") != null && withText(details.findViewById(R.id.tabs), "未使用(1)") != null);
    }

    @Test
    public void theUnusedAreRemindedBySmsAndTheUsedGetAPushedMessage() throws Exception {
        SeeUseStatisticsActivity school = openStatistics();
        school.findViewById(R.id.jz_Ll).performClick();
        ParUseStatisticsActivity parents = open(ParUseStatisticsActivity.class, waitForStarted(school, ParUseStatisticsActivity.class));
        RecyclerView classes = parents.findViewById(R.id.recyclerView);
        waitUntil(() -> classes.getChildCount() == 3);
        classes.getChildAt(0).performClick();
        ClassUseDetails details = open(ClassUseDetails.class, waitForStarted(parents, ClassUseDetails.class));
        View unused = page(details, ClassNoUseFragment.class);
        waitUntil(() -> withText(unused, "刘妈妈(刘小红 妈妈)") != null);
        unused.findViewById(R.id.tv_send).performClick();
        // The send button only opens a confirmation. The SMS goes out after OK is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> "发送成功".equals(latestToast()));
        JsonObject sms = records("pushMessage").get(0).getAsJsonObject();
        // The SMS reminder has pushType "0" and goes only to p2, the unused parent.
        assertEquals("0", sms.get("pushType").getAsString());
        assertEquals("[\"p2\"]", sms.get("toReceiverIds").toString());
        // Only p2 gets a push time. p1's stays the empty string, which shows the reminder is not
        // sent to the used parent.
        assertTrue(record("appUse", "id", "p2").get("msgPushTimeShow").getAsString().length() > 0);
        assertEquals("", record("appUse", "id", "p1").get("msgPushTimeShow").getAsString());

        ((ViewPager) details.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The used list is page 1 of the pager, so the pager is moved there first.
        View used = page(details, ClassUserFragment.class);
        waitUntil(() -> withText(used, "张爸爸(张小明 爸爸)") != null);
        used.findViewById(R.id.tv_send).performClick();
        PushMessageActivity push = open(PushMessageActivity.class, waitForStarted(details, PushMessageActivity.class));
        // The default message names the class, "大一班", before the teacher replaces it.
        assertEquals("大一班的家长，您好久没有登录过了，快来看看宝贝在幼儿园的最新表现吧!", text(push.getWindow().getDecorView(), R.id.add_content));
        ((EditText) push.findViewById(R.id.add_content)).setText("明天上午九点家长会，请准时参加。");
        push.findViewById(R.id.tv_send).performClick();
        // Sending finishes the activity, and the toast is checked only after that has happened.
        waitUntil(() -> push.isFinishing());
        assertEquals("发送成功", latestToast());
        // Index 0 now holds the written message rather than the earlier SMS, so the newest kept
        // push comes first.
        JsonObject sent = records("pushMessage").get(0).getAsJsonObject();
        assertEquals("明天上午九点家长会，请准时参加。", sent.get("content").getAsString());
        assertEquals("[\"p1\"]", sent.get("toReceiverIds").toString());
        // withText returns null once no view shows exactly "最近推送时间：  " with an empty time. So this
        // waits for the used parent's row to show the push just sent.
        waitUntil(() -> withText(used, "最近推送时间：  ") == null);
    }

    @Test
    public void theTeachersOverviewHasNoOneToRemind() {
        SeeUseStatisticsActivity school = openStatistics();
        school.findViewById(R.id.teacher_Ll).performClick();
        // The teachers' overview opens the same ClassUseDetails activity as a class, told apart by
        // its title.
        ClassUseDetails teachers = open(ClassUseDetails.class, waitForStarted(school, ClassUseDetails.class));
        assertEquals("教师使用概况", text(teachers.getWindow().getDecorView(), R.id.tv_title));
        waitUntil(() -> withText(page(teachers, ClassUserFragment.class), "李老师") != null);
        assertNotNull(withText(page(teachers, ClassUserFragment.class), "王园长"));
        // With no unused teachers, tapping send shows the toast at once without any dialog, so no
        // wait is needed.
        page(teachers, ClassNoUseFragment.class).findViewById(R.id.tv_send).performClick();
        assertEquals("没有可发送的家长或老师哦！~", latestToast());
    }

    @Test
    public void aPushedMessageOpensWithItsContent() {
        signIn(TEACHER);
        // A push with menu id 106 and message id pm1 opens the message detail screen, which shows
        // the pushed text.
        PushMessageDetailsActivity message = open(PushMessageDetailsActivity.class, push("m106", "{\"menuId\":\"106\",\"id\":\"pm1\"}", "本周五下午开放日，欢迎老师们参加。"));
        assertEquals("本周五下午开放日，欢迎老师们参加。", text(message.getWindow().getDecorView(), R.id.tv_content));
    }
}

/*
 * Exercises the teacher app's main screen: switching its four tabs and the home page's tiles. It
 * also checks the unread chat count on the messages tab. Tile tests sign in as the teacher or the
 * principal and use ordered maps from tile titles to the activity each tile must start. One tile's
 * red-dot state is checked through the server's homeAcl records. The chat test first logs into the
 * Hyphenate SDK and sends a message before the teacher signs in, so the count is already there
 * when the main screen starts.
 */
package com.torlanex.ibabyforteacher.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.activities.ActTeacherActivity;
import com.torlanex.ibabyforteacher.view.babyAttendance.BabyAttendanceActivity;
import com.torlanex.ibabyforteacher.view.babyAttendance.BabyAttendanceLeaderActivity;
import com.torlanex.ibabyforteacher.view.babyComment.CommentActivity;
import com.torlanex.ibabyforteacher.view.babyorderaffairs.BabyOrderAffairsActivity;
import com.torlanex.ibabyforteacher.view.classDynamic.ClassDynamicsActivity;
import com.torlanex.ibabyforteacher.view.course.CoureActivity;
import com.torlanex.ibabyforteacher.view.foods.RecipesFragmentActivity;
import com.torlanex.ibabyforteacher.view.growth.GrowthRecordActivity;
import com.torlanex.ibabyforteacher.view.homework.InteracttionActivity;
import com.torlanex.ibabyforteacher.view.location.BabyLocationAct;
import com.torlanex.ibabyforteacher.view.mail.MailboxActivity;
import com.torlanex.ibabyforteacher.view.mail.MailboxPresidentActivity;
import com.torlanex.ibabyforteacher.view.monitor.CameraTeacherListActivity;
import com.torlanex.ibabyforteacher.view.morningcheck.MorningNoonCheck;
import com.torlanex.ibabyforteacher.view.morningcheck.MorningNoonCheck_T;
import com.torlanex.ibabyforteacher.view.news.NewsActivity;
import com.torlanex.ibabyforteacher.view.notice.NoticeCenterActivity;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.IndexKindergartenActivity;
import com.torlanex.ibabyforteacher.view.shuttle.ReplaceShuttleActivity;
import com.torlanex.ibabyforteacher.view.statistics.SeeUseStatisticsActivity;
import com.torlanex.ibabyforteacher.view.teacherAttendance.SeeTeacherAttendanceActivity;
import com.torlanex.ibabyforteacher.view.teacherAttendance.TeacherStatisticsActivty;
import com.torlanex.ibabyforteacher.view.vacate.SeeTeacherVacateListActivity;
import com.torlanex.ibabyforteacher.view.vacate.TeacherVacatelistActivity;
import com.torlanex.ibabyforteacher.view.vacatebaby.BabyVacateListActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class MainTabsTeacherActivityTest extends AppTestCase {

    @Test
    public void theTabsSwitch() {
        MainTabsTeacherActivity main = signIn(TEACHER);
        View pages = main.findViewById(R.id.fragment_container);
        main.findViewById(R.id.tab_me).performClick();
        // Each tab's content appears asynchronously, so the test waits for text that is both found
        // and actually shown, not merely present in the hierarchy.
        waitUntil(() -> withText(pages, "李老师") != null && withText(pages, "李老师").isShown());
        assertTrue(main.findViewById(R.id.tab_me).isSelected());
        main.findViewById(R.id.tab_find).performClick();
        waitUntil(() -> withText(pages, "育儿知识") != null && withText(pages, "育儿知识").isShown());
        main.findViewById(R.id.tab_message).performClick();
        waitUntil(() -> main.findViewById(R.id.left_msg).isShown());
        main.findViewById(R.id.tab_home).performClick();
        // Returning home must show the tile grid and hide the messages tab's view.
        waitUntil(() -> main.findViewById(R.id.recyclerView).isShown() && !main.findViewById(R.id.left_msg).isShown());
        // The activity keeps the selected tab in a static field, which must be back to 0 once the
        // home tab is chosen.
        assertEquals(0, MainTabsTeacherActivity.currentTabIndex);
    }

    @Test
    public void homeShowsTheSchoolAndOneTilePerPowerOfTheAccount() {
        MainTabsTeacherActivity main = signIn(TEACHER);
        RecyclerView tiles = main.findViewById(R.id.recyclerView);
        // The teacher's account yields 20 tiles, one per entry in the map of the next test. The
        // test also waits for the message-code icon, so the header has finished loading before the
        // school name is read.
        waitUntil(() -> tiles.getChildCount() == 20 && main.findViewById(R.id.iv_message_code).getVisibility() == View.VISIBLE);
        assertEquals("阳光幼儿园", ((TextView) main.findViewById(R.id.tv_schoolName)).getText().toString());
        // The usage statistics tile is reserved for the principal.
        assertNull(withText(tiles, "功能使用统计"));

        MainTabsTeacherActivity principal = signIn(PRINCIPAL);
        RecyclerView principalTiles = principal.findViewById(R.id.recyclerView);
        // The principal gets 21 tiles: the teacher's 20 plus usage statistics.
        waitUntil(() -> principalTiles.getChildCount() == 21);
        assertNotNull(withText(principalTiles, "功能使用统计"));
    }

    @Test
    public void eachTileOfTheTeacherStartsItsScreen() throws IOException {
        // A LinkedHashMap keeps insertion order, so tiles are clicked in the listed order. Each
        // tile's title is passed as the assertion message, so a failure names the tile.
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("通知中心", NoticeCenterActivity.class);
        screens.put("班级动态", ClassDynamicsActivity.class);
        screens.put("成长记录", GrowthRecordActivity.class);
        screens.put("作业互动", InteracttionActivity.class);
        screens.put("点评中心", CommentActivity.class);
        screens.put("班级课表", CoureActivity.class);
        screens.put("精彩活动", ActTeacherActivity.class);
        screens.put("晨/晚检", MorningNoonCheck_T.class);
        screens.put("幼儿考勤", BabyAttendanceActivity.class);
        screens.put("教师考勤统计", TeacherStatisticsActivty.class);
        screens.put("离园申请", BabyVacateListActivity.class);
        screens.put("教师外出申请", TeacherVacatelistActivity.class);
        screens.put("幼儿事务", BabyOrderAffairsActivity.class);
        screens.put("视频监控", CameraTeacherListActivity.class);
        screens.put("邮件", MailboxActivity.class);
        screens.put("营养食谱", RecipesFragmentActivity.class);
        screens.put("家园联系诊所", NewsActivity.class);
        screens.put("星园风采", IndexKindergartenActivity.class);
        screens.put("定位", BabyLocationAct.class);
        screens.put("班车管理", ReplaceShuttleActivity.class);
        MainTabsTeacherActivity main = signIn(TEACHER);
        for (Map.Entry<String, Class<? extends Activity>> tile : screens.entrySet()) {
            clickTile(main, tile.getKey());
            assertNotNull(tile.getKey(), waitForStarted(main, tile.getValue()));
        }
        // After every tile has been opened, the homeAcl record with code "70" must have its red
        // dot cleared to "0".
        waitUntil(() -> "0".equals(reddot("70")));
    }

    @Test
    public void thePrincipalsTilesStartTheSchoolWideScreens() {
        // Only the tiles whose screen differs for the principal are listed. The same titles start
        // school-wide activities instead of the class-level ones.
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("晨/晚检", MorningNoonCheck.class);
        screens.put("幼儿考勤", BabyAttendanceLeaderActivity.class);
        screens.put("教师考勤统计", SeeTeacherAttendanceActivity.class);
        screens.put("教师外出申请", SeeTeacherVacateListActivity.class);
        screens.put("邮件", MailboxPresidentActivity.class);
        screens.put("功能使用统计", SeeUseStatisticsActivity.class);
        MainTabsTeacherActivity main = signIn(PRINCIPAL);
        for (Map.Entry<String, Class<? extends Activity>> tile : screens.entrySet()) {
            clickTile(main, tile.getKey());
            assertNotNull(tile.getKey(), waitForStarted(main, tile.getValue()));
        }
    }

    @Test
    public void theMessagesTabShowsTheUnreadCount() {
        // Logs into the chat SDK as t1 and ignores the login's outcome. It then sends one text
        // message to t2, the id the teacher's mails are stored under, so the teacher has one
        // unread message at sign-in.
        EMClient.getInstance().login("t1", "im", new EMCallBack() {
            public void onSuccess() {
            }

            public void onProgress(int progress, String status) {
            }

            public void onError(int code, String message) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("明天开家长会", "t2"));
        MainTabsTeacherActivity main = signIn(TEACHER);
        TextView unread = main.findViewById(R.id.unread_msg_number);
        // The unread badge is expected to be visible at once after sign-in, with no wait.
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());
    }

    /**
     * Returns the reddotState of the homeAcl record matching the code, or null when no such record
     * exists. The IOException from reading records is rethrown as an AssertionError so the method
     * can be used inside waitUntil conditions.
     */
    private static String reddot(String code) {
        try {
            JsonObject tile = record("homeAcl", "appAclCode", code);
            return tile == null ? null : tile.get("reddotState").getAsString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

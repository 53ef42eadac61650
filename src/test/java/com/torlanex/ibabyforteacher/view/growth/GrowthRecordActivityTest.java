/*
 * Tests the growth record list and its two detail screens. The list tests check that both tabs
 * load the class's records, and that once the second tab is tapped and frames are drawn, that tab
 * is disabled and the first enabled. GrowthDetailsActivity is reached by signing in as the
 * principal and clicking the first record, then likes, collects and comments are checked on it.
 * GrowthKindgDetailsActivity is started by intent, with the third growth record as its Data extra.
 * commentWhileTheNetworkDrops is shared, so both detail screens get the same failure check.
 */
package com.torlanex.ibabyforteacher.view.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class GrowthRecordActivityTest extends AppTestCase {

    private static GrowthRecordActivity openGrowthRecords(String phone) {
        return openTile(signIn(phone), "成长记录", GrowthRecordActivity.class);
    }

    @Test
    public void theKindergartenAndFamilyTabsListTheClassRecords() {
        GrowthRecordActivity growth = openGrowthRecords(TEACHER);
        waitUntil(() -> withText(growth.findViewById(R.id.viewpager), "今天我们一起做了手工，孩子们都很开心。") != null);
        assertEquals("大一班", ((TextView) growth.findViewById(R.id.class_name_tv)).getText().toString());
        ((ViewPager) growth.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil(() -> withText(growth.findViewById(R.id.viewpager), "周末和小明一起去公园放风筝。") != null);
    }

    @Test
    public void theFirstTabCanBeTappedAgainAfterTheSecond() {
        GrowthRecordActivity growth = openGrowthRecords(TEACHER);
        ViewGroup tabs = growth.findViewById(R.id.tabs);
        // The tab strip fills in asynchronously; two children mean both tabs exist.
        waitUntil(() -> tabs.getChildCount() == 2);
        tabs.getChildAt(1).performClick();
        // The page slides over while the screen draws its frames.
        View screen = growth.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the screen must already be laid out:
        // Bitmap.createBitmap rejects a zero width or height.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms move the main looper about 960 ms forward, with a full draw after each
        // step, so frame-driven motion runs to its end.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(frame);
        }
        // The tab now shown is disabled and the other enabled, so the first tab can be tapped
        // again.
        assertFalse(tabs.getChildAt(1).isEnabled());
        assertTrue(tabs.getChildAt(0).isEnabled());
    }

    @Test
    public void aRecordOpensWithItsCommentsAndTakesALikeAndACollect() throws Exception {
        GrowthDetailsActivity detail = openFirstRecord();
        TextView love = detail.findViewById(R.id.love);
        // Waits for the like count to leave 0, which shows the record has loaded, then reads it,
        // so the check after the click is relative: a count of n becomes n + 1.
        waitUntil(() -> !"0".contentEquals(love.getText()));
        waitUntil(() -> withText(detail.findViewById(R.id.growth_comment_listview), "谢谢家长的支持。") != null);
        int likes = Integer.parseInt(love.getText().toString());
        love.performClick();
        waitUntil(() -> "已点赞".equals(latestToast()));
        assertEquals(String.valueOf(likes + 1), love.getText().toString());
        detail.findViewById(R.id.collection).performClick();
        waitUntil(() -> "已收藏".equals(latestToast()));
        // The collect record holds the record id gr1 as collectedId, and t1 as userId, the user
        // signed in as PRINCIPAL here.
        JsonObject collect = records("growthCollect").get(0).getAsJsonObject();
        assertEquals("gr1", collect.get("collectedId").getAsString());
        assertEquals("t1", collect.get("userId").getAsString());
    }

    @Test
    public void aCommentIsSentAndThenListed() {
        GrowthDetailsActivity detail = openFirstRecord();
        // The first record has two comments, so a sent comment raises the counter to 3 as soon as
        // the success toast shows.
        waitUntil(() -> "2".contentEquals(((TextView) detail.findViewById(R.id.chat)).getText()));
        detail.findViewById(R.id.chat).performClick();
        ((EditText) detail.findViewById(R.id.comment_content)).setText("作品很有创意");
        detail.findViewById(R.id.submit).performClick();
        waitUntil(() -> "评论成功".equals(latestToast()));
        assertEquals("3", ((TextView) detail.findViewById(R.id.chat)).getText().toString());
        // Runs the main looper tasks due within the next two seconds, then waits for the new
        // comment in the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> withText(detail.findViewById(R.id.growth_comment_listview), "作品很有创意") != null);
    }

    @Test
    public void aCommentLostToTheNetworkIsToldAsAFailure() {
        GrowthDetailsActivity detail = openFirstRecord();
        commentWhileTheNetworkDrops(detail);
    }

    @Test
    public void anEmptyCommentShowsTheAppsMessage() {
        GrowthDetailsActivity detail = openFirstRecord();
        detail.findViewById(R.id.chat).performClick();
        detail.findViewById(R.id.submit).performClick();
        // The empty check runs during the click, so the toast is asserted without waiting.
        assertEquals("输入信息不能为空", latestToast());
    }

    @Test
    public void theKindergartenDetailScreenShowsAFamilyRecordWithItsClass() throws Exception {
        GrowthKindgDetailsActivity detail = openKindergartenDetail();
        // The author line joins the record's author, the relation in parentheses, two spaces, 发布于
        // and the publish time, all taken from the Data extra.
        assertEquals("张爸爸(爸爸)  发布于 2026-12-13 18:30", ((TextView) detail.findViewById(R.id.author)).getText().toString());
        waitUntil(() -> "大一班".contentEquals(((TextView) detail.findViewById(R.id.class_name)).getText()));
        detail.findViewById(R.id.love).performClick();
        waitUntil(() -> "已点赞".equals(latestToast()));
        assertEquals("1", ((TextView) detail.findViewById(R.id.love)).getText().toString());
    }

    @Test
    public void aCommentLostToTheNetworkOnTheKindergartenDetailScreenIsToldAsAFailure() throws Exception {
        GrowthKindgDetailsActivity detail = openKindergartenDetail();
        commentWhileTheNetworkDrops(detail);
    }

    /** Comments on a detail screen while the network drops: the failure is told and the waiting dialog closes. */
    private static void commentWhileTheNetworkDrops(Activity detail) {
        // Only the next post to the comment path is dropped. The check is that the toast reports
        // the failure and the shared waiting dialog is no longer showing.
        dropNextPost("api/growth/insertComm.json");
        detail.findViewById(R.id.chat).performClick();
        ((EditText) detail.findViewById(R.id.comment_content)).setText("作品很有创意");
        detail.findViewById(R.id.submit).performClick();
        waitUntil(() -> "评论失败".equals(latestToast()));
        assertFalse(MyWaitingDialog.getInstance().isShowing());
    }

    /** Nothing in the app opens this older detail screen: it is opened here as the list opens the other one. */
    private static GrowthKindgDetailsActivity openKindergartenDetail() throws Exception {
        signIn(TEACHER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowthKindgDetailsActivity.class);
        intent.putExtra("tabId", "0");
        intent.putExtra("GrowID", "gr3");
        // The third growth record, id gr3, goes in whole as JSON text, next to its id and tab 0.
        intent.putExtra("Data", records("growth").get(2).toString());
        return open(GrowthKindgDetailsActivity.class, intent);
    }

    private static GrowthDetailsActivity openFirstRecord() {
        GrowthRecordActivity growth = openGrowthRecords(PRINCIPAL);
        waitUntil(() -> withText(growth.findViewById(R.id.viewpager), "今天我们一起做了手工，孩子们都很开心。") != null);
        ((View) withText(growth.findViewById(R.id.viewpager), "今天我们一起做了手工，孩子们都很开心。").getParent()).performClick();
        return open(GrowthDetailsActivity.class, waitForStarted(growth, GrowthDetailsActivity.class));
    }
}

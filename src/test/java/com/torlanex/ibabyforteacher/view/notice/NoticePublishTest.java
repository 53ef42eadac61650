/*
 * Tests publishing from the notice centre's floating button: filling a title and content, picking
 * staff, classes or a class's parents as receivers, adding photos, and editing a rejected notice.
 * Each picker is opened from one row of the publish screen's list, and its intent is kept so
 * giveResult can hand the picker's result back. Assertions read the newest noticeCenter record
 * through latest. later must come before any tap that closely follows another, so that the guard
 * against quick repeated taps does not swallow it.
 */
package com.torlanex.ibabyforteacher.view.notice;

import static com.torlanex.ibabyforteacher.view.notice.NoticeCenterTest.centre;
import static com.torlanex.ibabyforteacher.view.notice.NoticeCenterTest.openRow;
import static com.torlanex.ibabyforteacher.view.notice.NoticeCenterTest.title;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NoticePublishTest extends AppTestCase {

    /** A later tap, as a person makes it: past the guards against quick repeated taps. */
    static void later() {
        noRecentClick();
        waitUntil(() -> true);
    }

    public static NoticePublishActivity publisher(NoticeCenterActivity centre, String title, String content) {
        centre.mFloatingButton.performClick();
        NoticePublishActivity publish = open(NoticePublishActivity.class, waitForStarted(centre, NoticePublishActivity.class));
        publish.mTitleEdt.setText(title);
        publish.mContentEdt.setText(content);
        return publish;
    }

    static JsonObject latest() throws Exception {
        // Index 0 of the kept noticeCenter records is read as the notice just published.
        return records("noticeCenter").get(0).getAsJsonObject();
    }

    /** Picks the staff of those rows of the staff list as the receivers. */
    public static void toStaff(NoticePublishActivity publish, int... rows) {
        // Row 1 of the publish list opens the staff picker; row 0 opens the class picker and row 2
        // the parents picker.
        row(publish.mRecyclerView, 1).findViewById(R.id.rl_item).performClick();
        Intent request = waitForStarted(publish, SelectTeacherListActivity.class);
        SelectTeacherListActivity staff = open(SelectTeacherListActivity.class, request);
        for (int r : rows) {
            // Rows are clicked in the order given, and the finish button then ends the picker with
            // that choice.
            clickRow(staff.mRecyclerView, r);
        }
        staff.mFinish.performClick();
        // Robolectric does not deliver a started activity's result by itself, so giveResult passes
        // the picker's result back to the publish screen.
        giveResult(publish, request, staff);
    }

    /** Picks the classes of those rows of the class list as the receivers. */
    public static void toClasses(NoticePublishActivity publish, int... rows) {
        row(publish.mRecyclerView, 0).findViewById(R.id.rl_item).performClick();
        Intent request = waitForStarted(publish, AddClassListActivity.class);
        AddClassListActivity classes = open(AddClassListActivity.class, request);
        for (int r : rows) {
            clickRow(classes.mRecyclerView, r);
        }
        classes.mOk.performClick();
        giveResult(publish, request, classes);
    }

    /** Taps publish, as a later tap, and waits for the reply. */
    public static void publish(NoticePublishActivity publish) {
        // Without this, a publish tap that closely follows picking receivers could fall inside the
        // tap guard and be ignored.
        later();
        publish.mPublish.performClick();
        waitUntil(() -> "发布成功".equals(latestToast()));
    }

    @Test
    public void thePrincipalPublishesToPickedStaffAndTheSentListShowsThemUnread() throws Exception {
        NoticeCenterActivity centre = centre(PRINCIPAL);
        NoticePublishActivity publish = publisher(centre, "周末大扫除", "周六上午全体教职工大扫除。");
        // Staff rows 0 and 1 become receivers t1 and t2, in that order; the principal signed in
        // here is kept as author t1.
        toStaff(publish, 0, 1);
        publish(publish);
        assertEquals("周末大扫除", latest().get("title").getAsString());
        assertEquals("[\"t1\",\"t2\"]", latest().get("receiverArr").toString());
        assertEquals("t1", latest().get("authorId").getAsString());
        RecyclerView sent = fragment(centre, MySendFragment.class).mRecyclerView;
        waitUntil(() -> "周末大扫除".equals(title(sent, 0)));
        // Both picked staff are still unread, giving the 2 shown.
        assertEquals("2人未读", text(sent, 0, R.id.item_status));
    }

    @Test
    public void aClassTeacherNeedsATitleAndAClassPickedFromTheList() throws Exception {
        NoticeCenterActivity centre = centre(TEACHER);
        NoticePublishActivity publish = publisher(centre, "", "明天下午开家长会。");
        // Each refused tap comes after later(), so it is the missing title, and then the missing
        // class, that stops it rather than the tap guard.
        later();
        publish.mPublish.performClick();
        assertEquals("请填写标题后发布", latestToast());
        publish.mTitleEdt.setText("家长会通知");
        later();
        publish.mPublish.performClick();
        assertEquals("请选择要发送的班级", latestToast());

        toClasses(publish, 0);
        publish(publish);
        // Class row 0 is kept as receiver c1, together with its class name.
        assertEquals("[\"c1\"]", latest().get("receiverArr").toString());
        assertEquals("大一班", latest().get("className").getAsString());
    }

    @Test
    public void thePrincipalPublishesToTheParentsOfAPickedClass() throws Exception {
        NoticePublishActivity publish = publisher(centre(PRINCIPAL), "体检通知", "周三上午体检，请勿迟到。");
        row(publish.mRecyclerView, 2).findViewById(R.id.rl_item).performClick();
        Intent request = waitForStarted(publish, NoticeSelectBabyActivity.class);
        NoticeSelectBabyActivity parents = open(NoticeSelectBabyActivity.class, request);
        // A tap on select-all while the list is still on its way changes nothing.
        parents.findViewById(R.id.iv_check_all).performClick();
        waitUntil(() -> parents.mListView.getChildCount() > 0);
        parents.mListView.getChildAt(0).findViewById(R.id.select_baby_iv).performClick();
        // One tap on the first row gives a count of 2, and the two receivers b1 and b2 are kept.
        assertEquals("2人", parents.mTvCheckedNumber.getText().toString());
        parents.findViewById(R.id.tv_publish).performClick();
        giveResult(publish, request, parents);
        publish(publish);
        assertEquals("[\"b1\",\"b2\"]", latest().get("receiverArr").toString());
        // The kept type is 0 for this notice to a class's parents.
        assertEquals(0, latest().get("type").getAsInt());
    }

    @Test
    public void picturesAreUploadedWithTheNoticeAndTheSentListShowsThem() throws Exception {
        NoticeCenterActivity centre = centre(PRINCIPAL);
        NoticePublishActivity publish = publisher(centre, "运动会照片", "上周运动会的照片。");
        // Two photos of 2000 by 1500 pixels are picked into the image grid.
        pickPhotos(publish, publish.mImgGridView, 2000, 1500, "run.jpg", "jump.jpg");
        later();
        publish.mPublish.performClick();
        // With no receivers picked, publishing asks for confirmation in a dialog; after ok the
        // receivers are kept as ["all"].
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> "发布成功".equals(latestToast()));
        assertEquals("[\"all\"]", latest().get("receiverArr").toString());
        JsonArray keys = latest().getAsJsonArray("imgArr");
        assertEquals(2, keys.size());
        // The second upload is 1000 wide, half the picked 2000, so the photos are scaled down
        // before upload.
        assertEquals(1000, uploaded(keys.get(1).getAsString()).getWidth());
        RecyclerView sent = fragment(centre, MySendFragment.class).mRecyclerView;
        waitUntil(() -> "运动会照片".equals(title(sent, 0)));
        RecyclerView photos = sent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_feed_photo);
        // The sent row's photo list shows both uploaded pictures.
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    @Test
    public void aRejectedNoticeIsEditedAndGoesBackForReview() throws Exception {
        NoticeCenterActivity centre = centre(TEACHER);
        // Position 1 of the teacher's sent list is notice nc4, which can be edited from its menu.
        NoticeCenterDetailsActivity details = openRow(centre, fragment(centre, MySendFragment.class).mRecyclerView, 1, "中一班开放日");
        waitUntil(() -> details.mMore.isShown());
        details.mMore.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        EditNoticeActivity edit = open(EditNoticeActivity.class, waitForStarted(details, EditNoticeActivity.class));
        // The edit screen opens already holding the kept content.
        assertEquals("本周四上午家长开放日。", edit.mContentEdt.getText().toString());
        edit.mTitleEdt.setText("中一班开放日（周四上午九点）");
        later();
        edit.mPublish.performClick();
        waitUntil(() -> "发布成功".equals(latestToast()));
        assertEquals("中一班开放日（周四上午九点）", record("noticeCenter", "id", "nc4").get("title").getAsString());
        // Saving the edit changes the title of the same record nc4 and sets its checkStatus to 3.
        assertEquals("3", record("noticeCenter", "id", "nc4").get("checkStatus").getAsString());
    }
}

/*
 * Checks the read-receipt screen for sent notices, whose two tabs carry unread and read counts in
 * their titles. readers opens the sender's sent list, waits for the notice to head it and taps
 * that row's read area. tab returns one pager title for comparison. Notices are composed and sent
 * with NoticePublishTest's helpers, and centres and rows are opened with NoticeCenterTest's.
 */
package com.torlanex.ibabyforteacher.view.read;

import static com.torlanex.ibabyforteacher.view.notice.NoticeCenterTest.centre;
import static com.torlanex.ibabyforteacher.view.notice.NoticeCenterTest.openRow;
import static com.torlanex.ibabyforteacher.view.notice.NoticeCenterTest.title;
import static com.torlanex.ibabyforteacher.view.notice.NoticePublishTest.publish;
import static com.torlanex.ibabyforteacher.view.notice.NoticePublishTest.publisher;
import static com.torlanex.ibabyforteacher.view.notice.NoticePublishTest.toClasses;
import static com.torlanex.ibabyforteacher.view.notice.NoticePublishTest.toStaff;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.notice.MyReceivedFragment;
import com.torlanex.ibabyforteacher.view.notice.MySendFragment;
import com.torlanex.ibabyforteacher.view.notice.NoticeCenterActivity;
import com.torlanex.ibabyforteacher.view.notice.NoticeCenterDetailsActivity;
import com.torlanex.ibabyforteacher.view.notice.NoticePublishActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NoticeReadTest extends AppTestCase {

    /** Opens who has read the newest sent notice, from the read count of its row in the sent list. */
    static NoticeReadActivity readers(NoticeCenterActivity centre, String title) {
        RecyclerView sent = page(centre, MySendFragment.class).findViewById(R.id.recyclerView);
        // Waiting for the title at row 0 ensures the newest notice is loaded and bound before its
        // holder is used.
        waitUntil(() -> title.equals(title(sent, 0)));
        sent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_read).performClick();
        return open(NoticeReadActivity.class, waitForStarted(centre, NoticeReadActivity.class));
    }

    static String tab(NoticeReadActivity read, int i) {
        // A title joins its label and a count, for example 未读2 when two readers have not opened
        // the notice.
        return String.valueOf(read.viewPager.getAdapter().getPageTitle(i));
    }

    @Test
    public void aTeacherWhoOpensANoticeToTwoStaffIsListedAsReadWithTheTime() {
        NoticeCenterActivity centre = centre(PRINCIPAL);
        NoticePublishActivity publish = publisher(centre, "周末大扫除", "周六上午全体教职工大扫除。");
        // The notice goes to staff 0 and 1, so both start unread and the read tab shows no count.
        toStaff(publish, 0, 1);
        publish(publish);
        NoticeReadActivity before = readers(centre, "周末大扫除");
        waitUntil(() -> "未读2".equals(tab(before, 0)));
        assertEquals("已读", tab(before, 1));

        NoticeCenterActivity teacher = centre(TEACHER);
        // The teacher opens the notice from the received list, and the details must show its
        // content before the counts are checked again.
        NoticeCenterDetailsActivity details = openRow(teacher, page(teacher, MyReceivedFragment.class).findViewById(R.id.recyclerView), 0, "周末大扫除");
        waitUntil(() -> "周六上午全体教职工大扫除。".equals(text(details, R.id.tv_content)));

        // A fresh principal centre is opened so the sent list and the counts load again after the
        // read.
        NoticeReadActivity after = readers(centre(PRINCIPAL), "周末大扫除");
        // One read moves one reader across the tabs: 未读2 becomes 未读1, and the read tab gains 已读1.
        waitUntil(() -> "已读1".equals(tab(after, 1)));
        assertEquals("未读1", tab(after, 0));
        RecyclerView read = fragment(after, NotificationReadFragment.class).recyclerView;
        waitUntil(() -> withText(read, "李老师") != null);
        // The reader's row must show a non-empty read time.
        assertFalse(text(row(read, "李老师"), R.id.tv_time).isEmpty());
    }

    @Test
    public void aNoticeToTwoClassesIsUnreadByTheirParentsWhoAreReminded() {
        NoticeCenterActivity centre = centre(TEACHER);
        NoticePublishActivity publish = publisher(centre, "家长会通知", "周五下午开家长会。");
        // Classes 0 and 1 give three unread entries in all, two in the first class and one in the
        // second, as the row counts confirm.
        toClasses(publish, 0, 1);
        publish(publish);
        NoticeReadActivity read = readers(centre, "家长会通知");
        waitUntil(() -> "未读3".equals(tab(read, 0)));
        NotificationUnReadFragment unread = fragment(read, NotificationUnReadFragment.class);
        waitUntil(() -> withText(unread.recyclerView, "中一班") != null);
        assertEquals("（2人）", text(row(unread.recyclerView, "大一班"), R.id.tv_count));
        assertEquals("（1人）", text(row(unread.recyclerView, "中一班"), R.id.tv_count));
        // The call button on a child's row opens a dialog that lists that child's parent and
        // phone.
        row(unread.recyclerView, "刘小红").findViewById(R.id.iv_baby_call).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "妈妈 刘妈妈  13900000002") != null);

        // Sending reminders must show a toast and relabel the button as sent.
        unread.btnSend.performClick();
        waitUntil(() -> "提醒通知已发送".equals(latestToast()));
        assertEquals("已发送", unread.btnSend.getText().toString());
    }
}

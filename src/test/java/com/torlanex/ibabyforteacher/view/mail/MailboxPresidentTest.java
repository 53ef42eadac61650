/*
 * Drives the principal's mailbox screen end to end, checking what the unanswered and answered
 * pages show and how replying, commenting and deleting change the server's stored records. Each
 * test signs in as the principal and opens the mail tile. It then moves between the two pages of
 * the view pager and reads rows through the private list helper. Actions that open details or
 * delete mails are followed by waits on toasts or on list contents, because the screens load and
 * save asynchronously.
 */
package com.torlanex.ibabyforteacher.view.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MailboxPresidentTest extends AppTestCase {

    /** The list of the unanswered (0) or answered (1) page. */
    private static ViewGroup list(MailboxPresidentActivity box, int i) {
        // Any index other than 0 picks the answered page, so list(box, 1) returns the container of
        // the FragmentHaveAnswer page.
        return page(box, i == 0 ? FragmentNoAnswer.class : FragmentHaveAnswer.class).findViewById(R.id.sub_root_container);
    }

    @Test
    public void theUnansweredAndAnsweredMailsShowAndAReplyAnswersOne() throws Exception {
        // Only the principal's account reaches MailboxPresidentActivity from the mail tile; a
        // teacher's tile opens MailboxActivity instead.
        MailboxPresidentActivity box = openTile(signIn(PRINCIPAL), "邮件", MailboxPresidentActivity.class);
        waitUntil(() -> withText(list(box, 0), "希望延长午睡时间") != null);
        // An answered mail must not also appear on the unanswered page.
        assertNull(withText(list(box, 0), "伙食建议"));
        ((ViewPager) box.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil(() -> withText(list(box, 1), "伙食建议") != null);
        assertNotNull(withText(list(box, 1), "关于冬季户外活动的建议"));
        ((ViewPager) box.findViewById(R.id.viewpager)).setCurrentItem(0);

        // The mail is picked from the unanswered page so that replying to it can be seen moving it
        // off that page at the end.
        row(list(box, 0), "申请添置图书").performClick();
        MailboxDateilsActivity detail = open(MailboxDateilsActivity.class, waitForStarted(box, MailboxDateilsActivity.class));
        detail.findViewById(R.id.comment_btn).performClick();
        // Submitting before any text is typed must be refused with a toast and store nothing.
        detail.findViewById(R.id.submit).performClick();
        assertEquals("回复内容不能为空", latestToast());
        ((EditText) detail.findViewById(R.id.comment_content)).setText("同意，本周内采购。");
        detail.findViewById(R.id.submit).performClick();
        waitUntil(() -> "回复成功".equals(latestToast()));
        // The first stored comment is expected to be the reply just sent, linked to mail m2 and
        // signed with the principal's name.
        JsonObject reply = records("mailboxComm").get(0).getAsJsonObject();
        assertEquals("m2", reply.get("mailId").getAsString());
        assertEquals("王园长", reply.get("author").getAsString());
        // Replying marks the mail as answered ("1") but leaves its own content unchanged.
        assertEquals("1", record("mailbox", "id", "m2").get("isReply").getAsString());
        assertEquals("班级图书角的绘本不够了，申请添置一批。", record("mailbox", "id", "m2").get("content").getAsString());

        // Back returns to the mailbox, whose unanswered list must reload without the mail just
        // answered.
        detail.findViewById(R.id.back).performClick();
        waitUntil(() -> withText(list(box, 0), "申请添置图书") == null);
    }

    @Test
    public void severalMailsAreDeletedAtOnce() throws Exception {
        MailboxPresidentActivity box = openTile(signIn(PRINCIPAL), "邮件", MailboxPresidentActivity.class);
        ViewGroup unanswered = list(box, 0);
        waitUntil(() -> withText(unanswered, "暖气维修") != null);
        // This button toggles delete mode, so that tapping rows selects them instead of opening
        // their details.
        box.findViewById(R.id.delete_cancle).performClick();
        ViewGroup rows = list(box, 0);
        // Deleting with nothing selected only shows a toast.
        page(box, FragmentNoAnswer.class).findViewById(R.id.delete_lly).performClick();
        assertEquals("请选择要删除的信件", latestToast());
        row(rows, "暖气维修").performClick();
        row(rows, "教具申请").performClick();
        page(box, FragmentNoAnswer.class).findViewById(R.id.delete_lly).performClick();
        // Deletion waits for this confirmation dialog; OK sends the delete request.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> "删除成功".equals(latestToast()));
        assertNull(record("mailbox", "id", "m5"));
        assertNull(record("mailbox", "id", "m6"));
        // A mail that was not selected stays stored.
        assertNotNull(record("mailbox", "id", "m7"));
        // The list reloads after deletion, dropping the deleted rows while keeping the others.
        waitUntil(() -> withText(list(box, 0), "暖气维修") == null && withText(list(box, 0), "希望延长午睡时间") != null);
    }

    @Test
    public void aMailPickedBeforeLeavingDeleteModeIsKept() throws Exception {
        MailboxPresidentActivity box = openTile(signIn(PRINCIPAL), "邮件", MailboxPresidentActivity.class);
        ((ViewPager) box.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil(() -> withText(list(box, 1), "伙食建议") != null);
        // Enters delete mode and selects one answered mail. The next two presses leave the mode
        // and enter it again, and only the second mail is selected after that.
        box.findViewById(R.id.delete_cancle).performClick();
        row(list(box, 1), "伙食建议").performClick();
        box.findViewById(R.id.delete_cancle).performClick();
        box.findViewById(R.id.delete_cancle).performClick();
        row(list(box, 1), "关于冬季户外活动的建议").performClick();
        page(box, FragmentHaveAnswer.class).findViewById(R.id.delete_lly).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> "删除成功".equals(latestToast()));
        // Only the mail selected after re-entering delete mode is deleted, so m13 survives.
        assertNull(record("mailbox", "id", "m1"));
        assertNotNull(record("mailbox", "id", "m13"));
    }

    @Test
    public void theCommentButtonCommentsOnTheMailAfterAReplyWasTapped() throws Exception {
        MailboxPresidentActivity box = openTile(signIn(PRINCIPAL), "邮件", MailboxPresidentActivity.class);
        ((ViewPager) box.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil(() -> withText(list(box, 1), "关于冬季户外活动的建议") != null);
        row(list(box, 1), "关于冬季户外活动的建议").performClick();
        MailboxDateilsActivity detail = open(MailboxDateilsActivity.class, waitForStarted(box, MailboxDateilsActivity.class));
        ListView replies = detail.findViewById(R.id.comment_details_listview);
        // The detail screen must first load the mail's single existing reply before that reply can
        // be tapped.
        waitUntil(() -> replies.getAdapter().getCount() == 1);
        // Taps the reply row before pressing the comment button, to check whether that tap makes
        // the comment a reply to the reply.
        replies.performItemClick(replies.getAdapter().getView(0, null, replies), 0, 0);
        detail.findViewById(R.id.comment_btn).performClick();
        ((EditText) detail.findViewById(R.id.comment_content)).setText("另外请注意保暖。");
        detail.findViewById(R.id.submit).performClick();
        waitUntil(() -> "回复成功".equals(latestToast()));
        JsonObject comment = records("mailboxComm").get(0).getAsJsonObject();
        assertEquals("另外请注意保暖。", comment.get("content").getAsString());
        // The stored comment has no pid, so it is attached to the mail itself and not to the reply
        // that was tapped.
        assertNull(comment.get("pid"));
    }
}

/*
 * Checks the teacher's mailbox: the list of mails the teacher sent, paging that list, opening a
 * mail with its reply, and writing a new mail. Both tests sign in as the teacher and open the mail
 * tile. They act on the list, detail and writing screens, then confirm results through toasts and
 * through records read back from the server.
 */
package com.torlanex.ibabyforteacher.view.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;

import java.time.Duration;

public class MailboxTest extends AppTestCase {

    @Test
    public void theSentMailsShowByDatePageByPageAndAMailOpensWithItsReplyAndIsRead() throws Exception {
        MailboxActivity mails = openTile(signIn(TEACHER), "邮件", MailboxActivity.class);
        ViewGroup list = mails.findViewById(R.id.sub_root_container);
        waitUntil(() -> withText(list, "关于冬季户外活动的建议") != null);
        // A mail that does not belong to this teacher must be absent from the list.
        assertNull(withText(list, "希望延长午睡时间"));
        // Each row shows its sending date.
        assertTrue(withText(list, "2026-12-13") != null && withText(list, "2026-12-08") != null);
        // The isRead marker is shown on one mail's row and hidden on another's, which shows that
        // it depends on the mail.
        assertEquals(View.VISIBLE, row(list, "关于冬季户外活动的建议").findViewById(R.id.isRead).getVisibility());
        assertEquals(View.GONE, row(list, "申请添置图书").findViewById(R.id.isRead).getVisibility());
        // The first page stops before this mail; pulling up on the scroll view must load the next
        // page that holds it.
        assertNull(withText(list, "学期总结"));

        pullUp(mails.findViewById(R.id.pull_refresh_scrollview));
        waitUntil(() -> withText(list, "学期总结") != null);

        row(list, "关于冬季户外活动的建议").performClick();
        MailboxDateilsActivity detail = open(MailboxDateilsActivity.class, waitForStarted(mails, MailboxDateilsActivity.class));
        waitUntil(() -> "天气转冷，建议把户外活动调整到上午十点以后。".contentEquals(((TextView) detail.findViewById(R.id.content)).getText()));
        assertEquals("李老师", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        ListView replies = detail.findViewById(R.id.comment_details_listview);
        waitUntil(() -> replies.getAdapter().getCount() == 1 && withText(replies, "好的，下周起户外活动改到十点以后。") != null);
        // Reading the record can throw a checked exception, which the waitUntil condition cannot
        // throw, so it is rethrown as an AssertionError. Opening the mail must set its stored
        // isRead to "1".
        waitUntil(() -> {
            try {
                return "1".equals(record("mailbox", "id", "m1").get("isRead").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aNewMailNeedsATitleAndContentAndIsSentAnonymously() throws Exception {
        MailboxActivity mails = openTile(signIn(TEACHER), "邮件", MailboxActivity.class);
        mails.findViewById(R.id.write_mail).performClick();
        MailboxSendActivity write = open(MailboxSendActivity.class, waitForStarted(mails, MailboxSendActivity.class));
        // Validation checks the title before the content, so an empty form reports the missing
        // title first.
        write.findViewById(R.id.mail_write_send_out).performClick();
        assertEquals("请输入标题，谢谢", latestToast());
        ((EditText) write.findViewById(R.id.title)).setText("午餐时间");
        write.findViewById(R.id.mail_write_send_out).performClick();
        assertEquals("请输入短信内容，谢谢", latestToast());
        ((EditText) write.findViewById(R.id.content)).setText("建议午餐提前到十一点十五分。");
        // Ticking this box sends the mail anonymously.
        write.findViewById(R.id.mail_write_cb).performClick();
        write.findViewById(R.id.mail_write_send_out).performClick();
        waitUntil(() -> {
            // Each poll advances the main looper by 500 ms, so work the send screen posts with a
            // delay gets to run before the toast is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return "发送成功".equals(latestToast());
        });
        assertTrue(write.isFinishing());
        JsonObject sent = records("mailbox").get(0).getAsJsonObject();
        assertEquals("午餐时间", sent.get("title").getAsString());
        assertEquals("匿名", sent.get("author").getAsString());
        // The author shows as 匿名, yet the sender's id t2 is still stored with the mail, and the
        // mail starts out unanswered ("0").
        assertEquals("t2", sent.get("authorId").getAsString());
        assertEquals("0", sent.get("isReply").getAsString());
    }
}

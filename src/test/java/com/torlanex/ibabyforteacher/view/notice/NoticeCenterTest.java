/*
 * Tests the notice centre: the received and sent lists on their fragments, opening a row into the
 * details screen, paging that stops on an empty page, deletion by the sender, a push that names a
 * tab, and rejecting a notice with a reason. The static helpers title, centre and openRow are also
 * used by NoticePublishTest, so changes to them affect both classes. Kept data is checked through
 * record, and dialogs are reached through ShadowDialog's latest dialog.
 */
package com.torlanex.ibabyforteacher.view.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NoticeCenterTest extends AppTestCase {

    /**
     * Reads the item_title text of the row at that adapter position; the waits compare against it
     * until the list has loaded.
     */
    public static String title(RecyclerView list, int position) {
        return text(list, position, R.id.item_title);
    }

    public static NoticeCenterActivity centre(String phone) {
        return openTile(signIn(phone), "通知中心", NoticeCenterActivity.class);
    }

    /** Taps a row of a list, and opens the details screen that it starts. */
    public static NoticeCenterDetailsActivity openRow(NoticeCenterActivity centre, RecyclerView list, int position, String title) {
        // The view holder at that position can only be found once this wait has seen the title
        // there.
        waitUntil(() -> title.equals(title(list, position)));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_item).performClick();
        return open(NoticeCenterDetailsActivity.class, waitForStarted(centre, NoticeCenterDetailsActivity.class));
    }

    @Test
    public void receivedAndSentNoticesListAndOneOpens() {
        NoticeCenterActivity centre = centre(PRINCIPAL);
        RecyclerView received = fragment(centre, MyReceivedFragment.class).mRecyclerView;
        waitUntil(() -> "明天请带水杯".equals(title(received, 0)));
        RecyclerView sent = fragment(centre, MySendFragment.class).mRecyclerView;
        // Waiting on position 1 ensures both sent rows have arrived before one is opened.
        waitUntil(() -> "元旦放假通知".equals(title(sent, 1)));

        NoticeCenterDetailsActivity details = openRow(centre, sent, 0, "教师例会通知");
        waitUntil(() -> "周五下午三点在会议室开全体教师例会。".equals(details.mTvContent.getText().toString()));
        // The unread count shown on the details screen comes from the opened notice, not from the
        // list row.
        assertEquals("1人未读", details.mNoReadNumber.getText().toString());
    }

    @Test
    public void theNextPageIsAskedFromTheOffsetAndAnEmptyOneEndsTheList() {
        MySendFragment sent = fragment(centre(PRINCIPAL), MySendFragment.class);
        waitUntil(() -> "元旦放假通知".equals(title(sent.mRecyclerView, 1)));
        // A downward scroll of 10 pixels is fed straight to the fragment's listener, which asks
        // for the next page; that page comes back empty.
        sent.mOnScrollListener.onScrolled(sent.mRecyclerView, 0, 10);
        waitUntil(() -> "没有更多消息了".equals(latestToast()));
        // The empty page adds nothing, so the count stays at the two rows already shown.
        assertEquals(2, sent.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theSenderDeletesANoticeAndTheSentListNoLongerShowsIt() throws Exception {
        NoticeCenterActivity centre = centre(PRINCIPAL);
        RecyclerView sent = fragment(centre, MySendFragment.class).mRecyclerView;
        NoticeCenterDetailsActivity details = openRow(centre, sent, 0, "教师例会通知");
        waitUntil(() -> details.mTvTitle.getText().length() > 0);
        details.mMore.performClick();
        // The menu's delete entry opens a second, confirming dialog, so the latest dialog is
        // fetched again before confirming.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> "删除成功".equals(latestToast()));
        // record gives null once nc1 is no longer kept.
        assertEquals(null, record("noticeCenter", "id", "nc1"));
        // With the first row gone, the former second row moves up to position 0.
        waitUntil(() -> "元旦放假通知".equals(title(sent, 0)));
    }

    /** A push about a notice one sent names its tab (2, sent): it opens with the sender's menu. */
    @Test
    public void aPushedNoticeOpensOnTheTabItNames() {
        signIn(TEACHER);
        // The intent returned by push is opened as the details screen; its body names notice nc4
        // and tab 2.
        Intent opened = push("m70", "{\"menuId\":\"70\",\"id\":\"nc4\",\"tab\":\"2\"}", "通知");
        NoticeCenterDetailsActivity details = open(NoticeCenterDetailsActivity.class, opened);
        waitUntil(() -> "中一班开放日".equals(details.mTvTitle.getText().toString()));
        assertTrue(details.mMore.isShown());
    }

    @Test
    public void aRejectionNeedsAReasonAndIsKeptWithIt() throws Exception {
        NoticeCenterActivity centre = centre(PRINCIPAL);
        NoticeCenterDetailsActivity details = openRow(centre, fragment(centre, MyReceivedFragment.class).mRecyclerView, 0, "明天请带水杯");
        waitUntil(() -> details.mBtNonApproval.isShown());
        details.mBtNonApproval.performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // Tapping ok with no reason typed is refused with a toast, and the same dialog stays for
        // the second try.
        reason.findViewById(R.id.ok).performClick();
        assertEquals("请填写不通过理由", latestToast());
        ((EditText) reason.findViewById(R.id.et_sause)).setText("请补充活动地点");
        reason.findViewById(R.id.ok).performClick();
        waitUntil(() -> "已审核".equals(latestToast()));
        // After the rejection, nc2 is kept with checkStatus 2 and the typed reason, and the
        // details screen finishes.
        assertEquals("2", record("noticeCenter", "id", "nc2").get("checkStatus").getAsString());
        assertEquals("请补充活动地点", record("noticeCenter", "id", "nc2").get("refuseReason").getAsString());
        assertTrue(details.isFinishing());
    }
}

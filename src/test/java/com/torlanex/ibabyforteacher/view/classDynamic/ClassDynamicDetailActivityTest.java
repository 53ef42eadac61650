/*
 * Tests the detail screen of a class feed post as a teacher: liking, commenting, deleting that
 * comment, collecting and uncollecting, and deleting the post itself. openFirstPost opens the
 * feed, waits for its 5 posts, opens row 0 and waits until the like count is 1 and at least two
 * comments show. It keeps the feed activity in a field so the delete test can look at the feed
 * after the detail closes.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ClassDynamicDetailActivityTest extends AppTestCase {

    /**
     * Set by openFirstPost and read after the detail finishes, to see the feed's new first post.
     */
    private ClassDynamicsActivity feed;

    /** The teacher's feed, and the detail of its first post (her own, liked by one parent, with two comments). */
    private ClassDynamicDetailActivity openFirstPost() {
        feed = ClassDynamicsActivityTest.openFeed(TEACHER);
        waitUntil(() -> ClassDynamicsActivityTest.posts(feed).size() == 5);
        clickRow(feed.findViewById(R.id.recyclerView), 0);
        ClassDynamicDetailActivity detail = open(ClassDynamicDetailActivity.class, waitForStarted(feed, ClassDynamicDetailActivity.class));
        // Waits on both the like count and the comment list, so each test starts from 1 like and
        // at least 2 comments.
        waitUntil(() -> "1".equals(text(detail, R.id.loveNum_tv)) && comments(detail).getAdapter().getItemCount() >= 2);
        return detail;
    }

    static RecyclerView comments(ClassDynamicDetailActivity detail) {
        // The id here is recyclerview in lower case, which is not the feed's recyclerView.
        return detail.findViewById(R.id.recyclerview);
    }

    @Test
    public void likeCommentDeleteTheCommentAndCollect() throws Exception {
        ClassDynamicDetailActivity detail = openFirstPost();
        // The teacher's tap adds a like to the one already there, so the count goes from 1 to 2
        // and the button turns selected.
        clickLater(detail.findViewById(R.id.loveTv));
        waitUntil(() -> "2".equals(text(detail, R.id.loveNum_tv)));
        assertTrue(detail.findViewById(R.id.loveTv).isSelected());

        clickLater(detail.findViewById(R.id.comment_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content_et)).setText("谢谢家长的支持");
        click(dialog.findViewById(R.id.send_tv));
        // Two comments plus the new one make 3, and the first stored comment record is the one
        // just sent.
        waitUntil(() -> "评论(3)".equals(text(detail, R.id.commentNum_tv)));
        assertEquals("谢谢家长的支持", records("comment").get(0).getAsJsonObject().get("content").getAsString());

        // Adapter position 0 holds the new comment; long-pressing it opens a menu whose delete
        // entry is found in the topmost window.
        comments(detail).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        click(inTopWindow(detail, "删除"));
        waitUntil(() -> "评论(2)".equals(text(detail, R.id.commentNum_tv)));
        assertEquals("删除成功", latestToast());
        assertEquals(2, records("comment").size());

        clickLater(detail.findViewById(R.id.collectTv));
        waitUntil(() -> detail.findViewById(R.id.collectTv).isSelected());
        // The collect state is checked in the serialized records by the post id cd1, which is
        // present after the first tap and gone after the second.
        assertTrue(records("classDailyCollect").toString().contains("\"collectedId\":\"cd1\""));
        clickLater(detail.findViewById(R.id.collectTv));
        waitUntil(() -> !detail.findViewById(R.id.collectTv).isSelected());
        assertEquals("已取消收藏", latestToast());
        assertFalse(records("classDailyCollect").toString().contains("\"collectedId\":\"cd1\""));
    }

    @Test
    public void deletingThePostTakesItOutOfTheFeed() throws Exception {
        ClassDynamicDetailActivity detail = openFirstPost();
        clickLater(detail.findViewById(R.id.more_opre_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        // The delete needs the options dialog and then a confirm dialog, after which the detail
        // closes itself.
        waitUntil(detail::isFinishing);
        assertEquals("删除成功", latestToast());
        // The feed has refreshed after the delete, so a different post now leads it.
        assertEquals("户外活动：滑滑梯", ClassDynamicsActivityTest.posts(feed).get(0));
        assertEquals(5, records("classDaily").size());
    }
}

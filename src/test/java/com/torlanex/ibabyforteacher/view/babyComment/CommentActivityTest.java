/*
 * Exercises the remark screens as a teacher: the remark list, a remark's detail with its comments,
 * replying and deleting, and publishing a new remark through the baby picker. Two helpers build
 * the shared path: openRemarks waits until a known remark appears in the list, and
 * openXiaomingsRemark clicks that remark's item to open its detail. The publishing tests check the
 * validation toasts in order, first empty text and then no baby chosen, before a full publish. The
 * records the app stored are read back to check reply targets, scores and authors.
 */
package com.torlanex.ibabyforteacher.view.babyComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.RemarkListBaby_SC_2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class CommentActivityTest extends AppTestCase {

    /**
     * Text of the seeded remark that every test looks for; the helpers find its list item by this
     * exact string.
     */
    private static final String XIAOMING = "小明这周上课很专心，积极举手发言。";

    private static CommentActivity openRemarks() {
        CommentActivity remarks = openTile(signIn(TEACHER), "点评中心", CommentActivity.class);
        waitUntil(() -> withText(remarks.findViewById(R.id.sub_root_container), XIAOMING) != null);
        return remarks;
    }

    private static CommentDetailsActivity openXiaomingsRemark() {
        CommentActivity remarks = openRemarks();
        // withText yields the matching text view, and the two getParent calls climb to the item
        // view that holds the rating bar and is clicked next.
        View item = (View) withText(remarks.findViewById(R.id.sub_root_container), XIAOMING).getParent().getParent();
        // The seeded remark has a rating of 5; the float rating is cast to int for an exact
        // comparison.
        assertEquals(5, (int) ((RatingBar) item.findViewById(R.id.ratingBar)).getRating());
        item.performClick();
        return open(CommentDetailsActivity.class, waitForStarted(remarks, CommentDetailsActivity.class));
    }

    @Test
    public void aRemarkOpensWithItsComments() {
        CommentDetailsActivity detail = openXiaomingsRemark();
        waitUntil(() -> "张小明".contentEquals(((TextView) detail.findViewById(R.id.baby_name)).getText()));
        assertEquals("阳光幼儿园", ((TextView) detail.findViewById(R.id.school_name)).getText().toString());
        waitUntil(() -> withText(detail.findViewById(R.id.comment_details_listview), "谢谢老师，我们在家也会鼓励他。") != null);
    }

    @Test
    public void aReplyIsPostedAndTheTeachersOwnCommentDeleted() throws Exception {
        CommentDetailsActivity detail = openXiaomingsRemark();
        ListView comments = detail.findViewById(R.id.comment_details_listview);
        waitUntil(() -> comments.getAdapter().getCount() == 1);
        // Tapping the existing comment makes the next submission a reply to it, which the
        // replyObject check below depends on.
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        ((EditText) detail.findViewById(R.id.comment_content)).setText("一起加油！");
        detail.findViewById(R.id.submit).performClick();
        waitUntil(() -> "回复成功".equals(latestToast()));
        // Reads the first stored comment record; its replyObject names the author of the comment
        // tapped before replying.
        JsonObject reply = records("remarkComm").get(0).getAsJsonObject();
        assertEquals("张爸爸", reply.getAsJsonObject("replyObject").get("author").getAsString());
        // Advances the main looper 1.5 s so delayed work posted after the reply runs before the
        // adapter is expected to hold two items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitUntil(() -> comments.getAdapter().getCount() == 2);
        // The long-press is sent through the listener directly at position 0, where the teacher's
        // own new reply is expected, and opens the dialog with the delete button.
        comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteComm_btn).performClick();
        waitUntil(() -> "删除成功".equals(latestToast()));
        assertEquals(1, records("remarkComm").size());
    }

    @Test
    public void aCommentOnTheRemarkAfterTappingACommentIsNoReply() throws Exception {
        CommentDetailsActivity detail = openXiaomingsRemark();
        ListView comments = detail.findViewById(R.id.comment_details_listview);
        waitUntil(() -> comments.getAdapter().getCount() == 1);
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        // The comment button resets the reply target that tapping the comment had chosen, which
        // the pid assertion below checks.
        detail.findViewById(R.id.comment_btn).performClick();
        ((EditText) detail.findViewById(R.id.comment_content)).setText("谢谢家长的配合。");
        detail.findViewById(R.id.submit).performClick();
        waitUntil(() -> "回复成功".equals(latestToast()));
        assertEquals("", records("remarkComm").get(0).getAsJsonObject().get("pid").getAsString());
    }

    @Test
    public void aNewRemarkWithItsRatingIsPublishedAndThenListed() throws Exception {
        CommentActivity remarks = openRemarks();
        remarks.findViewById(R.id.publish_tv).performClick();
        CommentPublishActivity publish = open(CommentPublishActivity.class, waitForStarted(remarks, CommentPublishActivity.class));
        // With nothing filled in, the empty-text toast shows rather than the missing-baby one, so
        // the text is set before the baby-check toast can be seen.
        publish.findViewById(R.id.publish_btn).performClick();
        assertEquals("评语不能为空！", latestToast());
        ((EditText) publish.findViewById(R.id.commment_content_tv)).setText("小红画画进步很大。");
        publish.findViewById(R.id.publish_btn).performClick();
        assertEquals("请选择宝贝！", latestToast());
        pickBaby(publish, "刘小红");
        ((RatingBar) publish.findViewById(R.id.baby_ratingBar)).setRating(4);
        publish.findViewById(R.id.publish_btn).performClick();
        waitUntil(() -> "发布成功".equals(latestToast()));
        JsonObject kept = records("remark").get(0).getAsJsonObject();
        assertEquals("刘小红", kept.get("studentName").getAsString());
        // The score is stored as a string, so the rating of 4 set above is compared as "4".
        assertEquals("4", kept.get("score").getAsString());
        assertEquals("李老师", kept.get("teacherName").getAsString());
        // Advances the looper 2 s so delayed work posted after publishing runs before the list is
        // searched for the new text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> withText(remarks.findViewById(R.id.sub_root_container), "小红画画进步很大。") != null);
    }

    @Test
    public void aSecondRemarkOnTheSameDayAsksBeforeOverwriting() {
        CommentActivity remarks = openRemarks();
        remarks.findViewById(R.id.publish_tv).performClick();
        CommentPublishActivity publish = open(CommentPublishActivity.class, waitForStarted(remarks, CommentPublishActivity.class));
        ((EditText) publish.findViewById(R.id.commment_content_tv)).setText("小明今天也很棒。");
        pickBaby(publish, "张小明");
        // Publishing again for a baby who already has a remark that day opens a confirm dialog
        // instead of sending, and assertNull shows that no toast appeared.
        publish.findViewById(R.id.publish_btn).performClick();
        assertEquals("该宝贝当天已发布评语，是否覆盖？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgText)).getText().toString());
        assertNull(latestToast());
    }

    /**
     * Opens the baby picker from the publish screen, clicks each grid item whose name matches,
     * returns the picker's result to the publish screen and checks that the chosen name is shown.
     * The wait checks both the grid and its adapter because either may be null until the list
     * loads; a name with no match clicks nothing and fails the final assertion.
     */
    private static void pickBaby(CommentPublishActivity publish, String name) {
        publish.findViewById(R.id.select_baby_lly).performClick();
        Intent request = waitForStarted(publish, CommentSelectBabyActivity.class);
        CommentSelectBabyActivity select = open(CommentSelectBabyActivity.class, request);
        waitUntil(() -> select.findViewById(R.id.selectBaby_gv) != null && ((GridView) select.findViewById(R.id.selectBaby_gv)).getAdapter() != null);
        GridView babies = select.findViewById(R.id.selectBaby_gv);
        for (int i = 0; i < babies.getAdapter().getCount(); i++) {
            if (name.equals(((RemarkListBaby_SC_2) babies.getAdapter().getItem(i)).getName())) {
                // The view is passed as null and the index serves as both position and id; if the
                // name occurs twice, each match is clicked.
                babies.performItemClick(null, i, i);
            }
        }
        giveResult(publish, request, select);
        assertEquals(name, ((TextView) publish.findViewById(R.id.babyName_tv)).getText().toString());
    }
}

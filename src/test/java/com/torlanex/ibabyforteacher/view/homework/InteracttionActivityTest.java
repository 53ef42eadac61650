/*
 * Walks a signed-in teacher through the class homework interaction screens. openStoryHomework
 * opens the "作业互动" tile, waits for the story assignment in the list and opens its details screen,
 * which each test starts from. Tests then check the completion count, leave a message or a reply,
 * and read the homeworkComm records the server kept. position maps a student name to its grid
 * index so taps do not depend on row order.
 */
package com.torlanex.ibabyforteacher.view.homework;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.WorkCompletion_SC_2;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.WorkCompletionDetailsActivity;

import org.junit.Test;

public class InteracttionActivityTest extends AppTestCase {

    private static InteracttionDetailsActivity openStoryHomework() {
        InteracttionActivity list = openTile(signIn(TEACHER), "作业互动", InteracttionActivity.class);
        // The list fills asynchronously, so the assignment's text is awaited before the class name
        // is checked and the row is tapped.
        waitUntil(() -> withText(list.findViewById(R.id.sub_root_container), "给爸爸妈妈讲一个故事") != null);
        assertEquals("大一班", ((TextView) list.findViewById(R.id.class_name_tv)).getText().toString());
        ((View) withText(list.findViewById(R.id.sub_root_container), "给爸爸妈妈讲一个故事").getParent()).performClick();
        return open(InteracttionDetailsActivity.class, waitForStarted(list, InteracttionDetailsActivity.class));
    }

    @Test
    public void aClassAssignmentOpensWithItsCommentsAndTakesAMessage() throws Exception {
        InteracttionDetailsActivity detail = openStoryHomework();
        // One of two children has handed in, shown as "1" and "/2".
        waitUntil(() -> "1".contentEquals(((TextView) detail.findViewById(R.id.already_completion_tv)).getText()));
        assertEquals("/2", ((TextView) detail.findViewById(R.id.babySum_tv)).getText().toString());
        waitUntil(() -> withText(detail.findViewById(R.id.commentDetails_listview), "小明讲的是小红帽的故事。") != null);
        detail.findViewById(R.id.leaving_msg).performClick();
        // An empty message is refused with a toast before any request, so no wait is needed.
        detail.findViewById(R.id.submit).performClick();
        assertEquals("留言不能为空", latestToast());
        ((EditText) detail.findViewById(R.id.comment_content)).setText("讲得真好");
        detail.findViewById(R.id.submit).performClick();
        waitUntil(() -> "留言成功".equals(latestToast()));
        JsonObject kept = records("homeworkComm").get(0).getAsJsonObject();
        // The kept comment names assignment w1 and, as author, the name of the signed-in teacher.
        assertEquals("w1", kept.get("workId").getAsString());
        assertEquals("李老师", kept.get("author").getAsString());
    }

    @Test
    public void aMessageLeftAfterAReplyWasOpenedIsNoReply() throws Exception {
        InteracttionDetailsActivity detail = openStoryHomework();
        ListView comments = detail.findViewById(R.id.commentDetails_listview);
        waitUntil(() -> comments.getAdapter().getCount() == 1);
        // Tapping a comment opens a reply to it; pressing leaving_msg afterwards starts a fresh
        // message instead.
        comments.performItemClick(comments.getAdapter().getView(0, null, comments), 0, 0);
        detail.findViewById(R.id.leaving_msg).performClick();
        ((EditText) detail.findViewById(R.id.comment_content)).setText("讲得真好");
        detail.findViewById(R.id.submit).performClick();
        waitUntil(() -> "留言成功".equals(latestToast()));
        // An empty pid shows the message was stored as a top-level comment, not a reply.
        assertEquals("", records("homeworkComm").get(0).getAsJsonObject().get("pid").getAsString());
    }

    @Test
    public void theSubmissionsOpenAndTakeAComment() {
        InteracttionDetailsActivity detail = openStoryHomework();
        waitUntil(() -> "1".contentEquals(((TextView) detail.findViewById(R.id.already_completion_tv)).getText()));
        detail.findViewById(R.id.work_completion_lly).performClick();
        WorkCompletionDetailsActivity completion = open(WorkCompletionDetailsActivity.class, waitForStarted(detail, WorkCompletionDetailsActivity.class));
        GridView babies = completion.findViewById(R.id.completion_gv);
        // The adapter may still be null while the list loads, so both conditions are checked.
        waitUntil(() -> babies.getAdapter() != null && babies.getAdapter().getCount() == 2);
        // A child with no submission only produces a toast; the next tap opens the submitted work.
        babies.performItemClick(null, position(babies, "刘小红"), 0);
        assertEquals("该宝贝未提交作业", latestToast());
        babies.performItemClick(null, position(babies, "张小明"), 0);
        BabyWorkCommitDetailsActivity submitted = open(BabyWorkCommitDetailsActivity.class, waitForStarted(completion, BabyWorkCommitDetailsActivity.class));
        waitUntil(() -> "小明给我们讲了小红帽的故事。".contentEquals(((TextView) submitted.findViewById(R.id.commit_content_tv)).getText()));
        waitUntil(() -> withText(submitted.findViewById(R.id.commitDetails_listview), "讲得很完整，真棒！") != null);
        submitted.findViewById(R.id.leaving_msg).performClick();
        ((EditText) submitted.findViewById(R.id.comment_content)).setText("继续加油");
        submitted.findViewById(R.id.submit).performClick();
        waitUntil(() -> "回复成功".equals(latestToast()));
    }

    private static int position(GridView grid, String name) {
        // Linear search by student name; the first matching index wins.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((WorkCompletion_SC_2) grid.getAdapter().getItem(i)).getStudentName())) {
                return i;
            }
        }
        // Fails the test with the missing name rather than returning an index that would click the
        // wrong child.
        throw new AssertionError(name);
    }
}

/*
 * Tests the class space screen and the screens reached from it, starting the screen with an
 * explicit intent after signing in. The first test walks the four view pager pages and waits for
 * one known entry on each. The second opens a post's detail and checks like, comment, reply and
 * collect, both on the on-screen counters and in the records the server kept. The third publishes
 * a post and then a class star, picking its baby through a picker screen whose result is handed
 * back to the star screen.
 */
package com.torlanex.ibabyforteacher.view.classesSpace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** No first-commit screen starts the class space, so the tests open it after signing in. */
public class ClassesSpaceTest extends AppTestCase {

    /**
     * The activity that signIn returns is not used; the class space opens on its own intent built
     * from the application context.
     */
    static ClassesSpace openSpace(String phone) {
        signIn(phone);
        return open(ClassesSpace.class, new Intent(RuntimeEnvironment.getApplication(), ClassesSpace.class));
    }

    @Test
    public void theClassesPostsStarsBabiesAndTeachersShow() {
        ClassesSpace space = openSpace(TEACHER);
        assertEquals("大一班", ((TextView) space.findViewById(R.id.class_name)).getText().toString());
        View root = space.findViewById(R.id.viewpager);
        // Pages load asynchronously, so each page is checked by waiting for one of its texts
        // rather than by asserting at once.
        waitUntil(() -> withText(root, "大一班今天去植物园") != null);
        ViewPager pager = (ViewPager) root;
        // Pages 1 to 3 are turned to in order, each before its own wait, so that page's content
        // can load.
        pager.setCurrentItem(1);
        waitUntil(() -> withText(root, "礼貌之星:张小明") != null);
        pager.setCurrentItem(2);
        waitUntil(() -> withText(root, "刘小红") != null);
        pager.setCurrentItem(3);
        waitUntil(() -> withText(root, "李老师") != null);
    }

    @Test
    public void aPostsDetailTakesLikeCommentReplyAndCollect() throws Exception {
        ClassesSpace space = openSpace(TEACHER);
        View root = space.findViewById(R.id.viewpager);
        waitUntil(() -> withText(root, "大一班今天去植物园") != null);
        View row = withText(root, "大一班今天去植物园");
        // Climbs from the text view to the post's clickable row, stopping only at a view with no
        // id whose parent is the LinearLayout with id sub_root_container. If the layout stops
        // meeting either condition, the loop climbs past the decor view and the cast fails.
        while (row.getId() != View.NO_ID || !(row.getParent() instanceof android.widget.LinearLayout && ((View) row.getParent()).getId() == R.id.sub_root_container)) {
            row = (View) row.getParent();
        }
        // The row click is expected to start ClassSpaceDetailsActivity, and the detail screen is
        // built from the intent it started with.
        row.performClick();
        ClassSpaceDetailsActivity detail = open(ClassSpaceDetailsActivity.class, waitForStarted(space, ClassSpaceDetailsActivity.class));
        TextView love = detail.findViewById(R.id.love);
        // The post starts with one like, so the counter reads 1 before the click and 2 after it.
        waitUntil(() -> "1".equals(love.getText().toString()));

        clickLater(love);
        waitUntil(() -> "2".equals(love.getText().toString()));
        assertEquals("已点赞", latestToast());

        // Tapping the comment counter opens the input the text is typed into; submitting raises
        // the counter from 1 to 2.
        clickLater(detail.findViewById(R.id.chat));
        ((EditText) detail.findViewById(R.id.comment_content)).setText("植物园真好玩");
        clickLater(detail.findViewById(R.id.submit));
        TextView chat = detail.findViewById(R.id.chat);
        waitUntil(() -> "2".equals(chat.getText().toString()));
        assertEquals("评论成功", latestToast());

        ListView comments = detail.findViewById(R.id.comment_details_listview);
        waitUntil(() -> comments.getAdapter().getCount() == 1);
        // Clicking the one listed comment makes the next submit a reply to it. The reply raises
        // the counter to 3, and the kept record's pid is the post id sc1, with replyObject naming
        // the author of the comment replied to.
        comments.performItemClick(comments.getAdapter().getView(0, null, comments), 0, 0);
        ((EditText) detail.findViewById(R.id.comment_content)).setText("谢谢参与");
        clickLater(detail.findViewById(R.id.submit));
        waitUntil(() -> "3".equals(chat.getText().toString()));
        JsonObject reply = records("classSpaceComment").get(0).getAsJsonObject();
        assertEquals("sc1", reply.get("pid").getAsString());
        assertEquals("张爸爸", reply.getAsJsonObject("replyObject").get("author").getAsString());

        TextView collect = detail.findViewById(R.id.collection);
        // The post starts out collected, so the first click uncollects it (count 0) and the second
        // collects it again (count 1); each step waits on its toast, then checks the counter.
        clickLater(collect);
        waitUntil(() -> "已取消收藏".equals(latestToast()));
        assertEquals("0", collect.getText().toString());
        clickLater(collect);
        waitUntil(() -> "已收藏".equals(latestToast()));
        assertEquals("1", collect.getText().toString());
    }

    @Test
    public void publishAPostAndPickClassStars() throws Exception {
        ClassesSpace space = openSpace(TEACHER);
        // The publish button opens a chooser, and each option is found by its text in the top
        // window.
        clickLater(space.findViewById(R.id.publish_tv));
        clickLater(inTopWindow(space, "班级动态"));
        PublishGradeDynamicActivity post = open(PublishGradeDynamicActivity.class, waitForStarted(space, PublishGradeDynamicActivity.class));
        // Submitting with an empty description only shows a toast. The second submit, with text,
        // posts it, after which a window with a 取消 button appears and the kept record holds the
        // content.
        clickLater(post.findViewById(R.id.sumbit));
        assertEquals("请输入班级圈动态内容", latestToast());
        ((EditText) post.findViewById(R.id.describe_edt)).setText("今天学唱新儿歌");
        clickLater(post.findViewById(R.id.sumbit));
        waitUntil(() -> inTopWindow(post, "取消") != null);
        assertEquals("今天学唱新儿歌", records("classSpace").get(0).getAsJsonObject().get("content").getAsString());

        clickLater(space.findViewById(R.id.publish_tv));
        clickLater(inTopWindow(space, "班级之星"));
        PublishGradeStarActivity star = open(PublishGradeStarActivity.class, waitForStarted(space, PublishGradeStarActivity.class));
        ((EditText) star.findViewById(R.id.gradestar_name_edt)).setText("进步之星");
        android.widget.GridView add = star.findViewById(R.id.addBaby_gv);
        // The last grid cell is the add button, so its position is count - 1; clicking it starts
        // the baby picker.
        add.performItemClick(add.getAdapter().getView(add.getAdapter().getCount() - 1, null, add), add.getAdapter().getCount() - 1, 0);
        Intent pick = waitForStarted(star, PublishGradeStarSelectBabyActivity.class);
        PublishGradeStarSelectBabyActivity babies = open(PublishGradeStarSelectBabyActivity.class, pick);
        android.widget.GridView list = babies.findViewById(R.id.selectBaby_gv);
        // The picker's adapter is set only once the class's babies arrive, hence the null check;
        // the class has two babies, and position 1 is picked.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        clickLater(babies.findViewById(R.id.yes_tv));
        // Passes the picker's result back to the star screen, matched to the intent that started
        // the picker, before publishing.
        giveResult(star, pick, babies);
        clickLater(star.findViewById(R.id.publish_tv));
        waitUntil(() -> "发布成功".equals(latestToast()));
        // The kept star has the typed title, the picked baby's name and a date filled in by the
        // app.
        JsonObject added = records("classStar").get(0).getAsJsonObject();
        assertEquals("进步之星", added.get("title").getAsString());
        assertEquals("刘小红", added.get("studentName").getAsString());
        assertNotNull(added.get("date"));
    }
}

/*
 * Covers childcare knowledge: the paged list with its category filter, and an article's collect
 * toggle and comments. The article helper signs in, opens the article by KNOWLEDGE_ID and waits
 * for its like count to show 1, which marks the article as loaded. collected counts the stored
 * collectionK records for article k1 and a given user, so collecting and uncollecting are checked
 * in storage as well as on screen.
 */
package com.torlanex.ibabyforteacher.view.childcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.entity.Comment;
import com.torlanex.ibabyforteacher.view.find.FindChildcareKnowledgeDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ChildcareTest extends AppTestCase {

    static ChildcareDateilsActivity article(String phone, String id) {
        signIn(phone);
        ChildcareDateilsActivity article = open(ChildcareDateilsActivity.class, new Intent().putExtra("KNOWLEDGE_ID", id));
        // The seeded article holds a like count of 1, so seeing it is the sign that the article
        // has loaded.
        waitUntil(() -> "1".contentEquals(((TextView) article.findViewById(R.id.love)).getText()));
        return article;
    }

    static int collected(String userId) throws Exception {
        int n = 0;
        for (JsonElement e : records("collectionK")) {
            // Adds 1 only when the id is k1 and the userId matches; for example, after one collect
            // by t1 the loop finds one such record and returns 1.
            n += "k1".equals(e.getAsJsonObject().get("id").getAsString()) && userId.equals(e.getAsJsonObject().get("userId").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theKnowledgeListsByCategoryPageByPage() {
        signIn(TEACHER);
        ChildcareActivity list = open(ChildcareActivity.class, new Intent());
        ViewGroup items = list.findViewById(R.id.sub_root_container);
        waitUntil(() -> withText(items, "如何培养孩子的阅读习惯") != null);
        // The container holds 8 children after the first page, and the pull-up below must leave
        // that number unchanged.
        assertEquals(8, items.getChildCount());
        assertTrue(withText(items.getChildAt(1), "五个在家就能玩的亲子游戏") != null);
        assertTrue(withText(items, "育儿专家发布") != null);

        // Pulling up asks for another page; with nothing more to load a toast shows and the count
        // stays at 8.
        pullUp(list.findViewById(R.id.pull_refresh_scrollview));
        waitUntil(() -> "没有更多数据了".equals(latestToast()));
        assertEquals(8, items.getChildCount());

        list.findViewById(R.id.menu).performClick();
        ViewGroup types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.content);
        // The category popup is read from the latest popup window the application showed and lists
        // 4 entries; the matched text's parent is the clickable entry that gets tapped next.
        assertEquals(4, types.getChildCount());
        ((View) withText(types, "健康饮食").getParent()).performClick();
        // The filter leaves 2 children, and the one at index 1 is the article that opens below as
        // k3.
        waitUntil(() -> items.getChildCount() == 2);
        assertTrue(withText(items, "冬季宝宝饮食要点") != null);
        assertEquals("健康饮食", ((TextView) list.findViewById(R.id.menu)).getText().toString());

        items.getChildAt(1).performClick();
        // The tap opens the detail activity from the find package, with the article's id passed as
        // KNOWLEDGE_ID.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(FindChildcareKnowledgeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("k3", detail.getStringExtra("KNOWLEDGE_ID"));
    }

    @Test
    public void anArticleIsCollectedAndUncollected() throws Exception {
        // Signs in with the principal's phone, yet the collection is counted under user id t1, so
        // that account's id is t1.
        ChildcareDateilsActivity article = article(PRINCIPAL, "k1");
        TextView collection = article.findViewById(R.id.collection);
        assertEquals("1", collection.getText().toString());
        // The on-screen count goes from 1 to 2 on collect and back to 1 on uncollect, while t1's
        // stored records go from 1 to 0.
        collection.performClick();
        waitUntil(() -> "已收藏".equals(latestToast()));
        assertEquals("2", collection.getText().toString());
        assertEquals(1, collected("t1"));

        collection.performClick();
        waitUntil(() -> "已取消收藏".equals(latestToast()));
        assertEquals("1", collection.getText().toString());
        assertEquals(0, collected("t1"));
    }

    @Test
    public void aCommentIsPostedAndAnEmptyOneRefused() throws Exception {
        ChildcareDateilsActivity article = article(TEACHER, "k1");
        ListView comments = article.findViewById(R.id.comment_details_listview);
        waitUntil(() -> comments.getAdapter().getCount() == 1);
        article.findViewById(R.id.chat).performClick();
        // Submitting while the field is empty shows the empty-input toast.
        article.findViewById(R.id.submit).performClick();
        assertEquals("输入信息不能为空", latestToast());

        ((EditText) article.findViewById(R.id.comment_content)).setText("已经在家试了");
        article.findViewById(R.id.submit).performClick();
        waitUntil(() -> "回复成功".equals(latestToast()));
        // The chat counter rises from 1 to 2 as soon as the reply succeeds, before the list itself
        // has refreshed.
        assertEquals("2", ((TextView) article.findViewById(R.id.chat)).getText().toString());
        // Lets delayed main-looper work run for 1 s so the list refreshes to 2 comments, with the
        // new one at index 0.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitUntil(() -> comments.getAdapter().getCount() == 2);
        assertEquals("已经在家试了", ((Comment) comments.getAdapter().getItem(0)).getCommentContent());
    }
}

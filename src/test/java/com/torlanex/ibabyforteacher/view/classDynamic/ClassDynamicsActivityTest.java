/*
 * Drives the class dynamics feed through its recycler view. openFeed signs in and opens the screen
 * from the home tile, and posts reads each post's content from the adapter's data, so the waits
 * count what has loaded rather than what is drawn. One test checks paging and switching class
 * through the class dialog. The other opens the type menu, a popup taken from the activity by
 * reflection, and checks that its second and third rows each narrow the feed to one post.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.classDynamic.adapter.ClassDynamicAdapter;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamic_SC;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class ClassDynamicsActivityTest extends AppTestCase {

    /** Signs in and opens the class dynamics from the home tile. */
    static ClassDynamicsActivity openFeed(String phone) {
        return openTile(signIn(phone), "班级动态", ClassDynamicsActivity.class);
    }

    /** The contents of the posts the feed holds now. */
    static List<String> posts(ClassDynamicsActivity feed) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = feed.findViewById(R.id.recyclerView);
        // Reads the adapter's list, not the bound rows, so posts that have no view holder yet
        // still count; the cast expects the recycler's adapter to be a ClassDynamicAdapter.
        for (ClassDynamic_SC post : ((ClassDynamicAdapter) rv.getAdapter()).getData()) {
            out.add(post.getContent());
        }
        return out;
    }

    @Test
    public void theFeedPagesAndShowsTheChosenClass() {
        ClassDynamicsActivity feed = openFeed(TEACHER);
        RecyclerView rv = feed.findViewById(R.id.recyclerView);
        waitUntil(() -> posts(feed).size() == 5);
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        assertEquals("今天小朋友们学习了折纸", ((TextView) first.itemView.findViewById(R.id.content_tv)).getText().toString());
        // The first page holds five posts, at positions 0 to 4; scrolling to position 4, the last
        // one, loads one more page, whose post lands at index 5.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitUntil(() -> posts(feed).size() == 6);
        assertEquals("第一次升旗仪式", posts(feed).get(5));

        click(feed.findViewById(R.id.selectClass_tv));
        Dialog classes = ShadowDialog.getLatestDialog();
        // Row 2 of the dialog's list is the class picked; the feed reloads to that class's single
        // post, and the selector text changes to the class name.
        clickRow(classes.findViewById(R.id.recyclerView), 2);
        waitUntil(() -> posts(feed).size() == 1);
        assertEquals("中一班的手工作品", posts(feed).get(0));
        assertEquals("中一班", ((TextView) feed.findViewById(R.id.selectClass_tv)).getText().toString());
    }

    @Test
    public void theTypeMenuListsMyPostsOrTheMaskedOnes() throws Exception {
        ClassDynamicsActivity feed = openFeed(PRINCIPAL);
        waitUntil(() -> posts(feed).size() == 5);
        click(feed.findViewById(R.id.title_tv));
        // The menu popup cannot be found by id, so the activity's private mPopupWindow field is
        // read by reflection; renaming that field breaks this test.
        java.lang.reflect.Field f = ClassDynamicsActivity.class.getDeclaredField("mPopupWindow");
        f.setAccessible(true);
        PopupWindow menu = (PopupWindow) f.get(feed);
        // Row 1 lists only the signed-in user's own posts and also changes the title text.
        clickRow(menu.getContentView().findViewById(R.id.recyclerView), 1);
        waitUntil(() -> posts(feed).size() == 1);
        assertEquals("户外活动：滑滑梯", posts(feed).get(0));
        assertEquals("我发布的", ((TextView) feed.findViewById(R.id.title_tv)).getText().toString());

        // Reopens the menu through the title and clicks row 2 of the same PopupWindow read
        // earlier; the wait checks the content as well as the size, because the list held one post
        // before this click too.
        click(feed.findViewById(R.id.title_tv));
        clickRow(menu.getContentView().findViewById(R.id.recyclerView), 2);
        waitUntil(() -> posts(feed).size() == 1 && "谢谢老师们的照顾".equals(posts(feed).get(0)));
    }
}

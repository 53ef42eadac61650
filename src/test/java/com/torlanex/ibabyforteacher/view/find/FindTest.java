/*
 * Tests the find tab of the teacher's main screen: its four tags, its banner, the article list of
 * each tag, the icon grid and an article's detail with collecting. openFind waits for the tab
 * layout to exist with four tabs. articles finds the FindBottomFragment whose typeId argument
 * matches, and titles turns that list's adapter data into one string, so a single equals check
 * covers both contents and order. The second test collects and then uncollects an article,
 * checking the counter, the toast, the selected state and the server's kept record.
 */
package com.torlanex.ibabyforteacher.view.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.FindBottom_SC;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.junit.Test;

import java.util.stream.Collectors;

public class FindTest extends AppTestCase {

    private static MainTabsTeacherActivity openFind() {
        MainTabsTeacherActivity main = signIn(TEACHER);
        main.findViewById(R.id.tab_find).performClick();
        // The tab layout is looked up on every check because it may not exist yet when the tab is
        // clicked; four tabs mean the tags have arrived.
        waitUntil(() -> main.findViewById(R.id.tabLayout) != null && ((TabLayout) main.findViewById(R.id.tabLayout)).getTabCount() == 4);
        return main;
    }

    /** The article list of the find tab's page for a tag ("" for all). */
    private static RecyclerView articles(MainTabsTeacherActivity main, String typeId) {
        // Searches every fragment the activity's manager holds; the instanceof test runs first, so
        // arguments are read only from FindBottomFragment instances, and get() throws
        // NoSuchElementException when none matches.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FindBottomFragment && typeId.equals(f.getArguments().getString("typeId")))
                .findFirst().get().getView().findViewById(R.id.recyclerView);
    }

    /** The titles of the articles a list holds, in order. */
    private static String titles(RecyclerView list) {
        // List.toString joins the titles with a comma and a space inside brackets, the form of the
        // expected strings below.
        return ((FindBottomAdapter) list.getAdapter()).getData().stream().map(FindBottom_SC.ObjectBean::getTitle).collect(Collectors.toList()).toString();
    }

    @Test
    public void theFindTabShowsTheBannerTheTagsAndEachTagsArticles() {
        MainTabsTeacherActivity main = openFind();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("亲子游戏", tabs.getTabAt(3).getText().toString());
        waitUntil(() -> main.findViewById(R.id.convenientBanner).getVisibility() == View.VISIBLE);
        // While the banner carousel shows, iv_banner stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.iv_banner).getVisibility());
        RecyclerView all = articles(main, "");
        waitUntil(() -> titles(all).equals("[如何培养孩子的阅读习惯, 孩子挑食怎么办, 冬季宝宝饮食要点, 五个在家就能玩的亲子游戏]"));
        // The first article has no stick marker in the all list, but it shows one under tag k1
        // below.
        assertEquals(View.GONE, row(all, "如何培养孩子的阅读习惯").findViewById(R.id.tv_stick).getVisibility());

        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 is the tag with typeId k1, which holds two of the four articles, in the same
        // order as in the all list.
        RecyclerView care = articles(main, "k1");
        waitUntil(() -> titles(care).equals("[如何培养孩子的阅读习惯, 孩子挑食怎么办]"));
        assertEquals(View.VISIBLE, row(care, "如何培养孩子的阅读习惯").findViewById(R.id.tv_stick).getVisibility());

        GridView icons = main.findViewById(R.id.gridView);
        assertEquals(3, icons.getAdapter().getCount());
        // No item view is passed; position 2, the third icon, opens the article list for the tag
        // shown as tab 3, which holds two articles.
        icons.performItemClick(null, 2, 2);
        FindChildcareKnowledgeActivity games = open(FindChildcareKnowledgeActivity.class, waitForStarted(main, FindChildcareKnowledgeActivity.class));
        assertEquals("亲子游戏", ((TextView) games.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = games.findViewById(R.id.recyclerView);
        waitUntil(() -> withText(list, "五个在家就能玩的亲子游戏") != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(withText(list, "孩子挑食怎么办"));
    }

    @Test
    public void anArticleOpensAndIsCollectedThenUncollected() throws Exception {
        MainTabsTeacherActivity main = openFind();
        RecyclerView all = articles(main, "");
        waitUntil(() -> withText(all, "孩子挑食怎么办") != null);
        row(all, "孩子挑食怎么办").performClick();
        FindChildcareKnowledgeDetailActivity article = open(FindChildcareKnowledgeDetailActivity.class,
                waitForStarted(main, FindChildcareKnowledgeDetailActivity.class));
        // The article is shown as a web page at server_url plus a share page path, with the
        // article id k2 as the query.
        assertEquals(LoveBabyConfig.server_url + "sharehtml/knowledgeDetailnoCommend.html?id=k2",
                shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
        TextView collect = article.findViewById(R.id.collection);
        // The counter starts at 0, so the first click collects: the count becomes 1, the view is
        // selected, and a collectionK record holds article k2 and user t2.
        waitUntil(() -> "0".contentEquals(collect.getText()));
        noRecentClick();
        collect.performClick();
        waitUntil(() -> "1".contentEquals(collect.getText()));
        assertEquals("已收藏", latestToast());
        assertTrue(collect.isSelected());
        assertEquals("k2", records("collectionK").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("t2", records("collectionK").get(0).getAsJsonObject().get("userId").getAsString());

        noRecentClick();
        // The second click uncollects: the counter returns to 0, while the record count stays at
        // 1, so uncollecting adds no second record.
        collect.performClick();
        waitUntil(() -> "0".contentEquals(collect.getText()));
        assertEquals("已取消收藏", latestToast());
        assertEquals(1, records("collectionK").size());
        assertNotNull(article.findViewById(R.id.love));
    }
}

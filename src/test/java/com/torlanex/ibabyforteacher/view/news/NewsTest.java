/*
 * Checks the school news list reached from its home tile. It waits for one headline, expects five
 * rows, and taps one row. The details screen that tap starts must load that row's page into its
 * WebView.
 */
package com.torlanex.ibabyforteacher.view.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;

public class NewsTest extends AppTestCase {

    @Test
    public void theSchoolsNewsShowByDateAndOneOpens() {
        NewsActivity news = openTile(signIn(TEACHER), "家园联系诊所", NewsActivity.class);
        ViewGroup list = news.findViewById(R.id.sub_root_container);
        waitUntil(() -> withText(list, "消防安全演练") != null);
        assertNotNull(withText(list, "两百多位家长走进课堂"));
        assertEquals(5, list.getChildCount());
        row(list, "我园举办冬季运动会").performClick();
        // The expected URL joins LoveBabyConfig.server_url, the news detail page path and the id
        // n1 of the tapped row.
        NewsDetailsActivity detail = open(NewsDetailsActivity.class, waitForStarted(news, NewsDetailsActivity.class));
        assertEquals(LoveBabyConfig.server_url + "sharehtml/newsDetail.html?id=n1",
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}

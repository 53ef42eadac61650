/*
 * Opens the observe grid and the normal-details grid directly after signing in. It checks the item
 * counts their adapters report, then waits for a cell showing 1 to appear once data loads.
 */
package com.torlanex.ibabyforteacher.view.morningcheck;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;

public class ObserveGridsTest extends AppTestCase {

    @Test
    public void theObserveAndNormalGridsShowWhatTheirCodeFillsIn() {
        signIn(TEACHER);
        GridView observe = open(EmphasisObserveActivity.class, new Intent()).findViewById(R.id.gridView);
        assertEquals(20, observe.getAdapter().getCount());
        // Item 19, the last of 20, equals the Integer 19, so this adapter's items match their
        // positions.
        assertEquals(19, observe.getAdapter().getItem(19));
        waitUntil(() -> withText(observe, "1") != null);
        GridView normal = open(SeeNormalDetailsActivity.class, new Intent()).findViewById(R.id.gridView);
        assertEquals(10, normal.getAdapter().getCount());
        waitUntil(() -> withText(normal, "1") != null);
    }
}

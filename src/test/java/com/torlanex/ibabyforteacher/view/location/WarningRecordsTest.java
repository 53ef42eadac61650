/*
 * Checks the fence alarm records, reached either from the fence screen's alarm button or from a
 * pushed alarm message. The list holds two alarms. Clearing them empties the server's
 * fencingWarning records. Tapping an alarm marks it read and opens the fence screen.
 */
package com.torlanex.ibabyforteacher.view.location;

import static com.torlanex.ibabyforteacher.view.location.ElectronRailTest.rails;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WarningRecordsTest extends AppTestCase {

    /**
     * Waits for both alarms before returning, so callers can read rows 0 and 1.
     */
    static RecyclerView alarms(WarningRecordsAct records) {
        RecyclerView list = records.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    @Test
    public void theFenceAlarmsAreListedAndCleared() throws Exception {
        ElectronRailActivity rails = rails(TEACHER);
        waitUntil(() -> rails.findViewById(R.id.warn_redpoint).getVisibility() == View.VISIBLE);
        rails.findViewById(R.id.warning_lly).performClick();
        WarningRecordsAct records = open(WarningRecordsAct.class, waitForStarted(rails, WarningRecordsAct.class));
        RecyclerView list = alarms(records);
        assertEquals("刘小红超出围栏范围", text(row(list, 0), R.id.tv_warn_info));
        // Row 0 is unread and shows its red point.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.red_point).getVisibility());
        assertEquals("张小明回到围栏范围", text(row(list, 1), R.id.tv_warn_info));

        records.findViewById(R.id.clean_records).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The container shown once the list is cleared is waited for before the records are
        // counted.
        waitUntil(() -> records.findViewById(R.id.sub_root_container).getVisibility() == View.VISIBLE);
        assertEquals(0, records("fencingWarning").size());
    }

    @Test
    public void anAlarmPushOpensTheRecordsAndReadingOneGoesToTheFence() throws Exception {
        signIn(TEACHER);
        // The push carries menuId 666 and alarm id fw1 in its JSON, and opening it lands on the
        // records screen.
        WarningRecordsAct records = open(WarningRecordsAct.class, push("m666", "{\"menuId\":\"666\",\"id\":\"fw1\"}", "刘小红超出围栏范围"));
        row(alarms(records), 0).performClick();
        waitForStarted(records, ElectronRailActivity.class);
        // Reading the alarm sets its status to 1.
        assertEquals("1", records("fencingWarning").get(0).getAsJsonObject().get("status").getAsString());
    }
}

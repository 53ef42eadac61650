package com.torlanex.ibabyforteacher.view.location;

import static com.torlanex.ibabyforteacher.view.location.ElectronRailTest.rails;
import static com.torlanex.ibabyforteacher.view.location.ElectronRailTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

public class WarningRecordsTest extends AppTestCase {

    static RecyclerView alarms(WarningRecordsAct records) {
        RecyclerView list = records.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_warn_info)).getText().toString();
    }

    @Test
    public void theFenceAlarmsAreListedAndCleared() throws Exception {
        ElectronRailActivity rails = rails(TEACHER);
        waitUntil(() -> rails.findViewById(R.id.warn_redpoint).getVisibility() == View.VISIBLE);
        rails.findViewById(R.id.warning_lly).performClick();
        WarningRecordsAct records = open(WarningRecordsAct.class, waitForStarted(rails, WarningRecordsAct.class));
        RecyclerView list = alarms(records);
        assertEquals("刘小红超出围栏范围", text(row(list, 0)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.red_point).getVisibility());
        assertEquals("张小明回到围栏范围", text(row(list, 1)));

        records.findViewById(R.id.clean_records).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> records.findViewById(R.id.sub_root_container).getVisibility() == View.VISIBLE);
        assertEquals(0, records("fencingWarning").size());
    }

    @Test
    public void anAlarmPushOpensTheRecordsAndReadingOneGoesToTheFence() throws Exception {
        signIn(TEACHER);
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_MSG_ID, "m666");
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"menuId\":\"666\",\"id\":\"fw1\"}");
        extras.putString(JPushInterface.EXTRA_MESSAGE, "刘小红超出围栏范围");
        JPushInterface.send(app, JPushInterface.ACTION_MESSAGE_RECEIVED, extras);
        JPushInterface.send(app, JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        WarningRecordsAct records = open(WarningRecordsAct.class, started[0]);
        row(alarms(records), 0).performClick();
        waitForStarted(records, ElectronRailActivity.class);
        assertEquals("1", records("fencingWarning").get(0).getAsJsonObject().get("status").getAsString());
    }
}

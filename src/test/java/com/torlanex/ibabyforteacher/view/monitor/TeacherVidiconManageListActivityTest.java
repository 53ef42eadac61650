/*
 * Tests the screen listing who may watch a camera, reached from the teachers row of that camera's
 * settings. editWatchers opens it for the given camera, waits until the settings row shows the
 * expected teachers text and the list's first name has loaded, then turns on edit mode. The tests
 * make the second listed teacher an admin and remove that teacher, checking the stored
 * camera-teacher record each time.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import static com.torlanex.ibabyforteacher.view.monitor.ModifySettingActivityTest.openSettings;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;

public class TeacherVidiconManageListActivityTest extends AppTestCase {

    /** Who may watch a camera: its settings' teachers row, in edit mode. */
    static TeacherVidiconManageListActivity editWatchers(int camera, String firstTeacher) {
        ModifySettingActivity settings = openSettings(PRINCIPAL, ModifySettingActivity.class, camera);
        RecyclerView rows = settings.findViewById(R.id.rv_setting);
        // Waiting on the teachers text ensures the row about to be tapped holds the chosen
        // camera's data and not an earlier one's.
        waitUntil(() -> firstTeacher.equals(text(rows, 3, R.id.tv_desc)));
        click(rows, 3);
        TeacherVidiconManageListActivity screen = open(TeacherVidiconManageListActivity.class, waitForStarted(settings, TeacherVidiconManageListActivity.class));
        RecyclerView rv = screen.findViewById(R.id.vidiconRecyclerView);
        waitUntil(() -> "王园长".equals(text(rv, 0, R.id.name)));
        screen.findViewById(R.id.edit).performClick();
        waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        return screen;
    }

    private static JsonObject camera2Teacher2() throws Exception {
        // Index 3 of the stored camera-teacher records is the link both tests change.
        return records("cameraTeacher").get(3).getAsJsonObject();
    }

    @Test
    public void aTeacherIsMadeAdmin() throws Exception {
        TeacherVidiconManageListActivity screen = editWatchers(1, "王园长;李老师");
        RecyclerView rv = screen.findViewById(R.id.vidiconRecyclerView);
        // Scrolling first ensures row 1 has a bound view before its checkbox is tapped.
        rv.scrollToPosition(1);
        row(rv, 1).findViewById(R.id.iv_checkbox).performClick();
        waitUntil(() -> "设置管理权限成功".equals(latestToast()));
        assertEquals(1, camera2Teacher2().get("isAdminSign").getAsInt());
    }

    @Test
    public void aTeacherIsRemoved() throws Exception {
        TeacherVidiconManageListActivity screen = editWatchers(1, "王园长;李老师");
        RecyclerView rv = screen.findViewById(R.id.vidiconRecyclerView);
        rv.scrollToPosition(1);
        row(rv, 1).findViewById(R.id.delete).performClick();
        waitUntil(() -> "删除成功！".equals(latestToast()));
        // Removal drops the row from the list, leaving one. The stored link is kept, and its watch
        // flag becomes 0.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(0, camera2Teacher2().get("watch").getAsInt());
    }
}

/*
 * Tests renaming a device. The path goes from the device list to the first camera's settings, then
 * through its name row to the rename screen. A saved name closes the screen, shows up in the
 * device list without a manual refresh and is stored on the camera record. A blank name is refused
 * and the stored name stays unchanged.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;

public class VidiconChangeNameActivityTest extends AppTestCase {

    private VidiconChangeNameActivity renameFirstCamera(VidiconListActivity devices) {
        RecyclerView rv = devices.findViewById(R.id.vidiconRecyclerView);
        // Waiting on the original name means each test starts from the fixture's name before it is
        // changed.
        waitUntil(() -> "大一班教室".equals(text(rv, 0, R.id.tv_name)));
        click(rv, 0);
        ModifySettingActivity settings = open(ModifySettingActivity.class, waitForStarted(devices, ModifySettingActivity.class));
        RecyclerView rows = settings.findViewById(R.id.rv_setting);
        waitUntil(() -> "大一班教室".equals(text(rows, 1, R.id.tv_desc)));
        click(rows, 1);
        return open(VidiconChangeNameActivity.class, waitForStarted(settings, VidiconChangeNameActivity.class));
    }

    @Test
    public void aNewNameIsSavedAndShowsInTheDeviceList() throws Exception {
        VidiconListActivity devices = CameraTeacherListActivityTest.devices(PRINCIPAL);
        VidiconChangeNameActivity rename = renameFirstCamera(devices);
        ((EditText) rename.findViewById(R.id.et_name)).setText("大一班活动室");
        rename.findViewById(R.id.save).performClick();
        // The save goes through the server, so the test polls until the screen finishes instead of
        // checking right after the click.
        waitUntil(rename::isFinishing);
        assertEquals("修改设备名称成功", latestToast());
        RecyclerView rv = devices.findViewById(R.id.vidiconRecyclerView);
        waitUntil(() -> "大一班活动室".equals(text(rv, 0, R.id.tv_name)));
        assertEquals("大一班活动室", records("camera").get(0).getAsJsonObject().get("machineName").getAsString());
    }

    @Test
    public void anEmptyNameIsRefusedWithTheAppsMessage() throws Exception {
        VidiconChangeNameActivity rename = renameFirstCamera(CameraTeacherListActivityTest.devices(PRINCIPAL));
        ((EditText) rename.findViewById(R.id.et_name)).setText("  ");
        rename.findViewById(R.id.save).performClick();
        assertEquals("设备名称不能为空！", latestToast());
        assertEquals("大一班教室", records("camera").get(0).getAsJsonObject().get("machineName").getAsString());
    }
}

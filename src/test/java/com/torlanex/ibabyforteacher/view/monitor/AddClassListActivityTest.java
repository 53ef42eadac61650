/*
 * Tests the screen that chooses which classes may watch a camera, opened from the first camera's
 * settings as the principal. The openClasses helper waits until the settings rows and the class
 * list have loaded before returning the screen. One test saves a second class and checks the
 * settings row and the camera record. The other goes offline before saving and checks that the
 * saving dialog closes while the screen stays open.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import static com.torlanex.ibabyforteacher.view.monitor.ModifySettingActivityTest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AddClassListActivityTest extends AppTestCase {

    @Test
    public void aClassAddedMayWatchTheCamera() throws Exception {
        // Index 0 selects the first camera's settings, whose third row lists its open classes.
        ModifySettingActivity settings = openSettings(PRINCIPAL, ModifySettingActivity.class, 0);
        RecyclerView rows = settings.findViewById(R.id.rv_setting);
        AddClassListActivity screen = openClasses(settings);
        RecyclerView rv = screen.findViewById(R.id.vidiconRecyclerView);
        // The class already open for the camera is shown as checked.
        assertEquals("大一班", ((TextView) screen.findViewById(R.id.tv_checked_class)).getText().toString());
        // Selects the second class, 中一班, in addition to 大一班.
        click(rv, 1);
        screen.findViewById(R.id.finish).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("修改开放班级成功", latestToast());
        // The settings row reloads with the open classes joined by semicolons.
        waitUntil(() -> "大一班;中一班".equals(text(rows, 2, R.id.tv_desc)));
        // The camera record stores the class ids as a JSON array, in the order the classes appear.
        assertEquals("[\"c1\",\"c2\"]", records("camera").get(0).getAsJsonObject().get("classIds").toString());
    }

    @Test
    public void aSaveThatCannotReachTheServerClosesTheSavingDialog() {
        AddClassListActivity screen = openClasses(openSettings(PRINCIPAL, ModifySettingActivity.class, 0));
        RecyclerView rv = screen.findViewById(R.id.vidiconRecyclerView);
        click(rv, 1);
        // Going offline only after the list has loaded makes the save request fail, not the
        // loading.
        offline();
        screen.findViewById(R.id.finish).performClick();
        // The latest dialog at this point is the one shown while saving.
        Dialog saving = ShadowDialog.getLatestDialog();
        waitUntil(() -> !saving.isShowing());
        assertEquals("网络异常，请稍后重试", latestToast());
        // A failed save keeps the screen open, so the choice can be retried.
        assertFalse(screen.isFinishing());
    }

    /** The first camera's open classes, opened from its settings once they show, with every class loaded. */
    private static AddClassListActivity openClasses(ModifySettingActivity settings) {
        RecyclerView rows = settings.findViewById(R.id.rv_setting);
        // Settings load asynchronously; clicking before the row shows its classes would open the
        // screen with nothing checked.
        waitUntil(() -> "大一班".equals(text(rows, 2, R.id.tv_desc)));
        click(rows, 2);
        AddClassListActivity screen = open(AddClassListActivity.class, waitForStarted(settings, AddClassListActivity.class));
        RecyclerView rv = screen.findViewById(R.id.vidiconRecyclerView);
        // Waits for the second class as well, so every class is loaded before tests click by
        // position.
        waitUntil(() -> "中一班".equals(text(rv, 1, R.id.tv_classname)));
        return screen;
    }
}

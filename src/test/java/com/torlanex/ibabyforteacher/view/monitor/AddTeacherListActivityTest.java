/*
 * Tests the screen for adding teachers who may watch a camera. It is reached through the watcher
 * list that editWatchers opens for the first camera. The tests cover adding a chosen teacher and
 * pressing finish with nobody chosen, both checked against the cameraTeacher records. They also
 * cover a teacher list that fails to load offline, which must close the shared waiting dialog.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import static com.torlanex.ibabyforteacher.view.monitor.TeacherVidiconManageListActivityTest.editWatchers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;

import org.junit.Test;

public class AddTeacherListActivityTest extends AppTestCase {

    private static AddTeacherListActivity addTeachers() {
        // Opens the watcher list of camera 0, signed in as 王园长.
        TeacherVidiconManageListActivity watchers = editWatchers(0, "王园长");
        watchers.findViewById(R.id.tv_add_teacher).performClick();
        return open(AddTeacherListActivity.class, waitForStarted(watchers, AddTeacherListActivity.class));
    }

    @Test
    public void aChosenTeacherIsAddedAndShowsInTheSettings() throws Exception {
        AddTeacherListActivity screen = addTeachers();
        RecyclerView rv = screen.findViewById(R.id.vidiconRecyclerView);
        waitUntil(() -> "李老师".equals(text(rv, 0, R.id.name)));
        click(rv, 0);
        screen.findViewById(R.id.finish).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("添加老师成功", latestToast());
        // After adding, the second cameraTeacher record has watch set to 1.
        assertEquals(1, records("cameraTeacher").get(1).getAsJsonObject().get("watch").getAsInt());
    }

    @Test
    public void aTeacherListThatCannotBeLoadedClosesTheWaitingDialog() {
        TeacherVidiconManageListActivity watchers = editWatchers(0, "王园长");
        // Going offline before the add screen opens makes its teacher list fail to load.
        offline();
        watchers.findViewById(R.id.tv_add_teacher).performClick();
        open(AddTeacherListActivity.class, waitForStarted(watchers, AddTeacherListActivity.class));
        waitUntil(() -> "网络异常，请稍后重试".equals(latestToast()));
        // The waiting dialog is a single shared instance, so a failed load must not leave it
        // showing over later screens.
        assertFalse(MyWaitingDialog.getInstance().isShowing());
    }

    @Test
    public void addingWithNoTeacherChosenShowsTheAppsMessage() throws Exception {
        AddTeacherListActivity screen = addTeachers();
        RecyclerView rv = screen.findViewById(R.id.vidiconRecyclerView);
        waitUntil(() -> "李老师".equals(text(rv, 0, R.id.name)));
        screen.findViewById(R.id.finish).performClick();
        assertEquals("请先选择老师信息", latestToast());
        // Pressing finish with no teacher chosen leaves that record's watch at 0.
        assertEquals(0, records("cameraTeacher").get(1).getAsJsonObject().get("watch").getAsInt());
    }
}

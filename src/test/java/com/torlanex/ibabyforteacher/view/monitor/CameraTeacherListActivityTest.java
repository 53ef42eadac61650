/*
 * Drives the camera list screen through the signed-in app and checks what it shows and where its
 * taps lead. cameras opens the screen from the home tile and waits until the third row has a
 * title. devices builds on cameras by pressing the settings button, and other test classes in this
 * package reuse both helpers. The tests cover the rows' names and open periods, a pull-to-refresh
 * that picks up a name changed on the server, a device-list refresh with no network, and a tap on
 * a camera whose video is not yet open.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class CameraTeacherListActivityTest extends AppTestCase {

    /** The cameras, opened from the home tile after signing in; waits for the list to come. */
    static CameraTeacherListActivity cameras(String phone) {
        CameraTeacherListActivity cameras = openTile(signIn(phone), "视频监控", CameraTeacherListActivity.class);
        RecyclerView rv = cameras.findViewById(R.id.recyclerView);
        // The wait is on row 2 rather than row 0, so rows 0 to 2, which the tests read, have a
        // title before any test reads them.
        waitUntil(() -> text(rv, 2, R.id.tv_title) != null);
        return cameras;
    }

    /** The device list, opened from the cameras' settings button. */
    static VidiconListActivity devices(String phone) {
        CameraTeacherListActivity cameras = cameras(phone);
        cameras.findViewById(R.id.setting).performClick();
        // waitForStarted returns the intent the cameras screen fired, and the device list is built
        // from that intent, so it gets whatever extras the cameras screen put on it.
        return open(VidiconListActivity.class, waitForStarted(cameras, VidiconListActivity.class));
    }

    @Test
    public void theSchoolsCamerasShowWithTheirState() {
        RecyclerView rv = cameras(TEACHER).findViewById(R.id.recyclerView);
        assertEquals("大一班教室", text(rv, 0, R.id.tv_title));
        // The first period's text ends in a semicolon and the second's does not, so the expected
        // strings hold the separator exactly as the row renders it.
        assertEquals("08:00-11:30;", text(rv, 0, R.id.tv_time_one));
        assertEquals("14:00-17:00", text(rv, 0, R.id.tv_time_two));
        // Row 2 is read for its state text instead of its periods.
        assertEquals("未开放", text(rv, 2, R.id.tv_time));
    }

    @Test
    public void refreshingShowsTheCamerasAnew() throws Exception {
        CameraTeacherListActivity cameras = cameras(PRINCIPAL);
        // Renames machine 3 through the app's own HTTP client, bypassing the screen, so the
        // server's data now differs from the list and only a reload can show the new name.
        MyOkHttp.getInstance().post(LoveBabyConfig.changeName, "{\"sessionId\":\"" + UserInfoHelper.getInstance().getSessionId() + "\",\"machineId\":3,\"name\":\"小操场\"}");
        SwipeRefreshLayout swipe = cameras.findViewById(R.id.swipeRefreshLayout);
        // setRefreshing(true) only shows the spinner and does not call the refresh listener, so
        // the test calls the private listener itself, as a pull gesture would.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        RecyclerView rv = cameras.findViewById(R.id.recyclerView);
        // Both parts are needed: the new title proves the reload happened, and the spinner being
        // off proves the refresh path turned it off again.
        waitUntil(() -> "小操场".equals(text(rv, 2, R.id.tv_title)) && !swipe.isRefreshing());
    }

    @Test
    public void aDeviceListRefreshThatCannotReachTheServerStopsTheSpinner() {
        VidiconListActivity devices = devices(PRINCIPAL);
        RecyclerView rv = devices.findViewById(R.id.vidiconRecyclerView);
        waitUntil(() -> text(rv, 0, R.id.tv_name) != null);
        // The connection is cut only after the first load has filled the list, so only the refresh
        // request fails.
        offline();
        SwipeRefreshLayout swipe = devices.findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals("网络异常，请稍后重试", latestToast());
    }

    @Test
    public void aCameraNotYetOpenShowsItsOpenTimes() {
        CameraTeacherListActivity cameras = cameras(TEACHER);
        // Row 1 is the camera whose video is not open; its screen names the class and offers a
        // timetable button.
        click(cameras.findViewById(R.id.recyclerView), 1);
        VideoNotOpenActivity notOpen = open(VideoNotOpenActivity.class, waitForStarted(cameras, VideoNotOpenActivity.class));
        assertEquals("抱歉，该视频未到开放时间", ((TextView) notOpen.findViewById(R.id.tv_video_not_open)).getText().toString());
        assertEquals("中一班教室", ((TextView) notOpen.findViewById(R.id.title_classnme)).getText().toString());
        notOpen.findViewById(R.id.title_timetable).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        RecyclerView rv = times.findViewById(R.id.rv_open_time);
        // In the timetable dialog, each period is followed by a single space, unlike the list
        // row's semicolon form.
        waitUntil(() -> "08:00-11:30 14:00-17:00 ".equals(text(rv, 0, R.id.tv_open_time)));
        assertEquals(7, rv.getAdapter().getItemCount());
        times.findViewById(R.id.btn_i_see).performClick();
        assertTrue(!times.isShowing());
    }
}

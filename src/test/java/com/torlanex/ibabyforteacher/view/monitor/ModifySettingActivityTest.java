/*
 * Tests a camera's settings screen reached from the device list: its rows for device, class,
 * teachers and open times; turning a day off; editing a day's periods in the picker dialog;
 * refusing a morning that ends before it starts; and saves whose reply fails. openSettings is
 * shared with other test classes. It taps a device row and opens whichever settings screen class
 * the caller names, since the principal and a teacher get different screens. Saved results are
 * checked against the first stored camera time record, whose periods row 4 shows as MONDAY.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ModifySettingActivityTest extends AppTestCase {

    /**
     * Row text for a day with both periods open: each period is followed by one space.
     */
    private static final String MONDAY = "08:00-11:30 14:00-17:00 ";

    /** A camera's settings, opened from the device list as the signed-in user taps it. */
    static <T extends Activity> T openSettings(String phone, Class<T> screen, int camera) {
        VidiconListActivity devices = CameraTeacherListActivityTest.devices(phone);
        RecyclerView rv = devices.findViewById(R.id.vidiconRecyclerView);
        // The device list must have loaded before a row can be tapped.
        waitUntil(() -> text(rv, 0, R.id.tv_name) != null);
        click(rv, camera);
        // The caller must pass the class that the tapped row actually starts for that user.
        return open(screen, waitForStarted(devices, screen));
    }

    private static JsonObject monday() throws IOException {
        return records("cameraTime").get(0).getAsJsonObject();
    }

    @Test
    public void aCameraSettingsShowItsDeviceClassesTeachersAndOpenTimes() {
        RecyclerView rows = openSettings(PRINCIPAL, ModifySettingActivity.class, 0).findViewById(R.id.rv_setting);
        // Waiting on the open times row means the server's reply is on screen before the other
        // rows are read.
        waitUntil(() -> MONDAY.equals(text(rows, 4, R.id.tv_time)));
        assertEquals("CAM-0001", text(rows, 0, R.id.tv_desc));
        assertEquals("大一班", text(rows, 2, R.id.tv_desc));
        assertEquals("王园长", text(rows, 3, R.id.tv_desc));
    }

    @Test
    public void aDaySwitchedOffIsSent() throws Exception {
        RecyclerView rows = openSettings(PRINCIPAL, ModifySettingActivity.class, 0).findViewById(R.id.rv_setting);
        waitUntil(() -> MONDAY.equals(text(rows, 4, R.id.tv_time)));
        // The tap goes to the row's switch icon, not the row. The day's time text then hides, and
        // the stored day's open flag becomes 0.
        rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_time_set).performClick();
        waitUntil(() -> rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_time).getVisibility() == View.GONE);
        assertEquals(0, monday().get("isOpenSign").getAsInt());
    }

    @Test
    public void changedOpenTimesAreSent() throws Exception {
        RecyclerView rows = openSettings(PRINCIPAL, ModifySettingActivity.class, 0).findViewById(R.id.rv_setting);
        waitUntil(() -> MONDAY.equals(text(rows, 4, R.id.tv_time)));
        click(rows, 4);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Switching off the second period and confirming keeps only the morning. The stored
        // afternoon period stays in the array, with its delete flag set to 1.
        picker.findViewById(R.id.iv_switch2).performClick();
        picker.findViewById(R.id.tv_select).performClick();
        waitUntil(() -> "08:00-11:30 ".equals(text(rows, 4, R.id.tv_time)));
        assertEquals("设置成功", latestToast());
        assertEquals(1, monday().getAsJsonArray("lssTimes").get(1).getAsJsonObject().get("isDeleteSign").getAsInt());
    }

    @Test
    public void openTimesThatCannotReachTheServerCloseTheSavingDialog() throws Exception {
        // Cutting the network is one way to lose the reply.
        saveMondaysSecondPeriodAndSeeItFail(() -> offline());
    }

    @Test
    public void openTimesAnsweredWithAnEmptyBodyCloseTheSavingDialog() throws Exception {
        saveMondaysSecondPeriodAndSeeItFail(() -> {
            OkHttpClient client = MyOkHttp.getInstance().getClient();
            // Replaces the client's private field with one whose interceptor closes the real reply
            // and returns an empty body. The save still reaches the server, but the app gets back
            // nothing it can read.
            ReflectionHelpers.setField(MyOkHttp.getInstance(), "client", client.newBuilder().addInterceptor(chain -> {
                Response reply = chain.proceed(chain.request());
                reply.close();
                return reply.newBuilder().body(ResponseBody.create(null, "")).build();
            }).build());
        });
    }

    /** Switches Monday's second period, loses the save's reply as told, and sees the saving dialog close with the failure. */
    private static void saveMondaysSecondPeriodAndSeeItFail(Runnable loseTheReply) throws Exception {
        RecyclerView rows = openSettings(PRINCIPAL, ModifySettingActivity.class, 0).findViewById(R.id.rv_setting);
        waitUntil(() -> MONDAY.equals(text(rows, 4, R.id.tv_time)));
        click(rows, 4);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.iv_switch2).performClick();
        // The reply is lost only once the picker is open, so loading the screen and its data still
        // works.
        loseTheReply.run();
        picker.findViewById(R.id.tv_select).performClick();
        // After the confirm tap, the latest dialog is the saving dialog. It must close on failure,
        // while the picker stays open for another try.
        Dialog saving = ShadowDialog.getLatestDialog();
        waitUntil(() -> !saving.isShowing());
        assertEquals("网络异常，请稍后重试", latestToast());
        assertTrue(picker.isShowing());
    }

    @Test
    public void aMorningEndingBeforeItStartsIsRefused() throws Exception {
        RecyclerView rows = openSettings(PRINCIPAL, ModifySettingActivity.class, 0).findViewById(R.id.rv_setting);
        waitUntil(() -> MONDAY.equals(text(rows, 4, R.id.tv_time)));
        click(rows, 4);
        Dialog picker = ShadowDialog.getLatestDialog();
        View endHour = picker.findViewById(R.id.morning_hour_pv2);
        long t = SystemClock.uptimeMillis();
        // A down, a move to y 5000 and an up, all with one timestamp, drag the morning end-hour
        // wheel so the end falls before the start.
        endHour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        endHour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 5000, 0));
        endHour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 5000, 0));
        picker.findViewById(R.id.tv_select).performClick();
        assertEquals("上午的起始时间不能大于或等于结束时间！", latestToast());
        assertTrue(picker.isShowing());
        // The refused change leaves the stored end time of the first period as it was.
        assertEquals("11:30", monday().getAsJsonArray("lssTimes").get(0).getAsJsonObject().get("endTime").getAsString());
    }

    @Test
    public void aTeacherWithoutManagingPowerSwitchesDaysOnTheShortSettings() throws Exception {
        // A teacher gets a shorter settings screen class, where the time row is row 2 and row 1
        // holds the device name.
        RecyclerView rows = openSettings(TEACHER, ModifySettingActivityTeacher.class, 0).findViewById(R.id.rv_setting);
        waitUntil(() -> MONDAY.equals(text(rows, 2, R.id.tv_time)));
        assertEquals("大一班教室", text(rows, 1, R.id.tv_desc));
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_time_set).performClick();
        // The stored record is read inside the wait, and a lambda here cannot throw a checked
        // IOException, so it is rethrown as an AssertionError.
        waitUntil(() -> {
            try {
                return monday().get("isOpenSign").getAsInt() == 0;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }
}

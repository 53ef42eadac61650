/*
 * Exercises the live stream screen reached from the first camera: which address it plays, how it
 * reacts to the kind of network, how it switches between portrait and full-screen landscape, and
 * what it unregisters when destroyed. watch opens the screen, then fakes an active network of the
 * given type and broadcasts a connectivity change. playing waits for a single player view in the
 * holder to reach its playing state and returns that view's path. The player's private fields are
 * read by reflection, so renaming them in the player breaks these tests.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import static com.torlanex.ibabyforteacher.view.monitor.CameraTeacherListActivityTest.cameras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.baidu.LivePlayActivity;
import com.torlanex.ibabyforteacher.common.receiver.NetworkConnectChangedReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

public class LivePlayActivityTest extends AppTestCase {

    /** The first camera's live stream, opened from the cameras, on a network of that type. */
    private static LivePlayActivity watch(int networkType) {
        CameraTeacherListActivity cameras = cameras(TEACHER);
        click(cameras.findViewById(R.id.recyclerView), 0);
        LivePlayActivity live = open(LivePlayActivity.class, waitForStarted(cameras, LivePlayActivity.class));
        // The network is set only after the screen has opened, and the broadcast that follows is
        // what prompts the screen to look at it. The type decides the outcome: on wifi playback
        // starts at once, while on mobile data a warning is shown first.
        shadowOf(live.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> true);
        return live;
    }

    private static String playing(LivePlayActivity live) {
        ViewGroup holder = live.findViewById(R.id.view_holder);
        // The holder must have exactly one child, and that child's private state, read by
        // reflection and turned into a string, must be the playing state before its path is read.
        waitUntil(() -> holder.getChildCount() == 1 && "STATE_PLAYING".equals(ReflectionHelpers.getField(holder.getChildAt(0), "mCurrentState").toString()));
        return ReflectionHelpers.getField(holder.getChildAt(0), "mVideoPath");
    }

    @Test
    public void aCameraPlaysItsStreamAndGoesFullScreen() throws Exception {
        LivePlayActivity live = watch(ConnectivityManager.TYPE_WIFI);
        // The played address must equal the url field of the first stored camera record.
        assertEquals(records("camera").get(0).getAsJsonObject().get("url").getAsString(), playing(live));
        assertEquals("大一班教室", ((TextView) live.findViewById(R.id.title_classname)).getText().toString());
        // The screen controller asks for landscape, sets the full-screen window flag and hides the
        // title bar. Tapping the class name inside the player asks for portrait again and shows
        // the title bar.
        live.findViewById(R.id.screen_controller).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        assertTrue((live.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, live.findViewById(R.id.title_bar).getVisibility());
        live.findViewById(R.id.player_className).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertEquals(View.VISIBLE, live.findViewById(R.id.title_bar).getVisibility());
    }

    @Test
    public void onMobileDataTheBannerAsksBeforePlaying() {
        LivePlayActivity live = watch(ConnectivityManager.TYPE_MOBILE);
        Dialog banner = ShadowDialog.getLatestDialog();
        // On mobile data a dialog shows the app's wifi warning text. Nothing is added to the
        // holder until the user agrees.
        assertEquals(live.getString(R.string.wifi), ((TextView) banner.findViewById(R.id.msgText)).getText().toString());
        assertEquals(0, ((ViewGroup) live.findViewById(R.id.view_holder)).getChildCount());
        banner.findViewById(R.id.ok).performClick();
        // Agreeing starts playback of the first camera's stream.
        assertEquals("rtmp://localhost/live/cam1", playing(live));
    }

    @Test
    public void cancellingOnMobileDataLeavesTheStream() {
        LivePlayActivity live = watch(ConnectivityManager.TYPE_MOBILE);
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        // Declining the warning finishes the whole screen rather than only closing the dialog.
        assertTrue(live.isFinishing());
    }

    @Test
    public void aClosedStreamStopsWatchingTheNetwork() {
        CameraTeacherListActivity cameras = cameras(TEACHER);
        click(cameras.findViewById(R.id.recyclerView), 0);
        // The screen is built directly through Robolectric so the full lifecycle, down to destroy,
        // runs on one instance.
        Robolectric.buildActivity(LivePlayActivity.class, waitForStarted(cameras, LivePlayActivity.class)).setup().pause().stop().destroy();
        // After destroy, no receiver of the app's network receiver type may remain registered with
        // the application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver instanceof NetworkConnectChangedReceiver));
    }

    @Test
    public void aClosedStreamStopsWatchingTheTurnsOfThePhone() {
        ShadowSensorManager sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
        // An accelerometer is added before the screen starts, so the orientation listener has a
        // sensor to register with.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        CameraTeacherListActivity cameras = cameras(TEACHER);
        click(cameras.findViewById(R.id.recyclerView), 0);
        ActivityController<LivePlayActivity> live = Robolectric.buildActivity(LivePlayActivity.class, waitForStarted(cameras, LivePlayActivity.class)).setup();
        shadowOf(live.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits until the orientation field is set before reading the sensor listener held inside
        // it.
        waitUntil(() -> ReflectionHelpers.getField(live.get(), "mOrientationListener") != null);
        SensorEventListener turns = ReflectionHelpers.getField(ReflectionHelpers.getField(live.get(), "mOrientationListener"), "mSensorEventListener");
        assertTrue(sensors.hasListener(turns));
        // Pausing, stopping and destroying must take that listener off the sensor manager.
        live.pause().stop().destroy();
        assertFalse(sensors.hasListener(turns));
    }

    @Test
    public void anotherNetworkChangeKeepsTheOnePlayer() {
        LivePlayActivity live = watch(ConnectivityManager.TYPE_WIFI);
        playing(live);
        // A second connectivity broadcast on the same network must not add a second player to the
        // holder.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> true);
        assertEquals(1, ((ViewGroup) live.findViewById(R.id.view_holder)).getChildCount());
    }

    @Test
    public void turningThePhoneToLandscapeAndBackSizesThePlayerAndRestoresIt() {
        LivePlayActivity live = watch(ConnectivityManager.TYPE_WIFI);
        playing(live);
        View holder = live.findViewById(R.id.view_holder);
        ViewGroup.LayoutParams portrait = holder.getLayoutParams();
        OrientationEventListener turns = ReflectionHelpers.getField(live, "mOrientationListener");
        // A value of 90 is fed straight into the listener for the phone lying on its side, and 0
        // later for upright.
        turns.onOrientationChanged(90);
        live.getWindow().getDecorView().measure(0, 0);
        // In landscape the holder's params are set to wrap content in both directions.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, holder.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, holder.getLayoutParams().height);
        turns.onOrientationChanged(0);
        // assertSame requires that turning back upright restores the very params object saved
        // before, not an equal copy.
        assertSame(portrait, holder.getLayoutParams());
    }
}

package com.torlanex.ibabyforteacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;
import com.torlanex.ibabyforteacher.view.login.LoginActivity;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.io.InputStream;
import java.time.Duration;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import schoolserver.QiniuZone;
import schoolserver.SchoolServer;

/**
 * The app as the phone runs it, against the stand-in server: the server's store is put back to its
 * seed before each test, and a test signs in through the sign-in screen before it opens a screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Seeded accounts of the stand-in server (stubs/server/seed.json). */
    public static final String PRINCIPAL = "13800000001";
    public static final String TEACHER = "13800000002";
    public static final String PASSWORD = "123456";

    @BeforeClass
    public static void startServer() throws IOException {
        SchoolServer.ensureRunning();
    }

    @Before
    public void resetServer() throws Exception {
        admin("_reset");
        QiniuZone.pointAtServer();
    }

    /** LoveBabyConfig's settable fields as a new process has them. */
    private static final Map<Field, Object> CONFIG_AT_START = new HashMap<>();

    static {
        for (Field f : LoveBabyConfig.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                CONFIG_AT_START.put(f, ReflectionHelpers.getStaticField(f));
            }
        }
    }

    /** Each test starts the app as a new process would: no recent click, the home tab first. */
    @Before
    public void freshStart() throws IllegalAccessException {
        for (Map.Entry<Field, Object> e : CONFIG_AT_START.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        ReflectionHelpers.setStaticField(UserInfoHelper.class, "mInstance", null);
        ReflectionHelpers.setStaticField(MyInstance.class, "instance", null);
        ReflectionHelpers.setStaticField(MyWaitingDialog.class, "instance", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        noRecentClick();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        MainTabsTeacherActivity.currentTabIndex = 0;
    }

    /** Forgets the last click, as the second or more a person takes to fill in a screen would. */
    protected static void noRecentClick() {
        ReflectionHelpers.setStaticField(MyUtils.class, "lastClickTime", 0L);
    }

    /** Runs the main looper until the condition holds: replies arrive from background threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in on the sign-in screen as a user would, and opens the main screen that it starts. */
    protected static MainTabsTeacherActivity signIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.name)).setText(phone);
        ((EditText) login.findViewById(R.id.psw)).setText(PASSWORD);
        noRecentClick();
        login.findViewById(R.id.login).performClick();
        return open(MainTabsTeacherActivity.class, waitForStarted(login, MainTabsTeacherActivity.class));
    }

    /** Clicks the main screen's home tile of that name, and opens the screen it starts. */
    protected static <T extends Activity> T openTile(MainTabsTeacherActivity main, String name, Class<T> screen) {
        clickTile(main, name);
        return open(screen, waitForStarted(main, screen));
    }

    /** Clicks the main screen's home tile of that name, once the tiles have come. */
    protected static void clickTile(MainTabsTeacherActivity main, String name) {
        RecyclerView tiles = main.findViewById(R.id.recyclerView);
        waitUntil(() -> withText(tiles, name) != null);
        View tile = withText(tiles, name);
        while (tile.getParent() != tiles) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
    }

    /** The first view under root (itself included) that shows this text, or null. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the activity starts one of the given class, and hands back its intent. */
    protected static Intent waitForStarted(Activity from, Class<? extends Activity> started) {
        return waitForStarted(from, started, Duration.ZERO);
    }

    /** As waitForStarted, while the clock moves on by step each turn (screens that go on after a delay). */
    protected static Intent waitForStarted(Activity from, Class<? extends Activity> started, Duration step) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Intent next = shadowOf(from).getNextStartedActivity();
            while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(started.getName()))) {
                next = shadowOf(from).getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        return found[0];
    }

    /** Opens an activity as the system does for the intent: created, started, resumed and shown. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the add cell (the last) of a screen's photo grid and "from the phone" in its dialog, and picks
     *  new photos of that size with these names in the image selector. */
    protected static void pickPhotos(Activity screen, GridView grid, int width, int height, String... names) throws IOException {
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_img).performClick();
        Intent pick = waitForStarted(screen, MultiImageSelectorActivity.class);
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File photo = new File(screen.getFilesDir(), name);
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            paths.add(photo.getPath());
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /** The image the stand-in server keeps under an upload key. */
    protected static BufferedImage uploaded(String key) throws IOException {
        return ImageIO.read(new URL(SchoolServer.url() + "files/" + key));
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the stand-in server holds in a collection now. */
    protected static JsonArray records(String collection) throws IOException {
        return new JsonParser().parse(admin("_records/" + collection)).getAsJsonArray();
    }

    /** The code the stand-in server sent to a phone, as the SMS would show it (null before any). */
    protected static String codeSentTo(String phone) throws IOException {
        JsonElement code = new JsonParser().parse(admin("_code/" + phone));
        return code.isJsonNull() ? null : code.getAsString();
    }

    private static String admin(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(SchoolServer.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

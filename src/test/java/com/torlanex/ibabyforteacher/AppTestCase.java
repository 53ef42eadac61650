package com.torlanex.ibabyforteacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;
import com.torlanex.ibabyforteacher.view.login.LoginActivity;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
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
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.OkHttpClient;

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
        ReflectionHelpers.setStaticField(MyOkHttp.class, "instance", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        noRecentClick();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        MainTabsTeacherActivity.currentTabIndex = 0;
    }

    /** From now on every request fails, as with no network. */
    protected static void offline() {
        OkHttpClient client = MyOkHttp.getInstance().getClient();
        ReflectionHelpers.setField(MyOkHttp.getInstance(), "client", client.newBuilder().addInterceptor(chain -> {
            throw new IOException("no network");
        }).build());
    }

    /** The next post to a path ending so fails, as when the network drops for a moment; the flag is set once it has. */
    protected static AtomicBoolean dropNextPost(String path) {
        AtomicBoolean dropped = new AtomicBoolean();
        OkHttpClient client = MyOkHttp.getInstance().getClient();
        ReflectionHelpers.setField(MyOkHttp.getInstance(), "client", client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith(path) && dropped.compareAndSet(false, true)) {
                throw new IOException("no network");
            }
            return chain.proceed(chain.request());
        }).build());
        return dropped;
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
        row(tiles, name).performClick();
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

    /** The text a screen's TextView of that id shows. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text the TextView of that id under root shows. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text the TextView of that id shows in a list's row at that position, or null while the row is not there. */
    protected static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /** The row (a direct child of the list) that shows this text. */
    protected static View row(ViewGroup list, String text) {
        View v = withText(list, text);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A list's row at that position, once it is there. */
    protected static View row(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a list's row at that position, which shows already. */
    protected static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Scrolls a list to the row at that position and clicks it once it is there. */
    protected static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        row(list, position).performClick();
    }

    /** Clicks as a user would; ButterKnife takes the next click only after the main looper has run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A later click, as a person makes it: past the guard against quick repeated taps. */
    protected static void clickLater(View view) {
        noRecentClick();
        click(view);
    }

    /** Taps the row or cell that shows this view: its nearest ancestor that listens for clicks. */
    protected static void tap(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps a view and opens the screen that it starts. */
    protected static <T extends Activity> T tap(Activity from, View view, Class<T> next) {
        view.performClick();
        return open(next, waitForStarted(from, next));
    }

    /** Taps the screen's view of that id and opens the screen that it starts. */
    protected static <T extends Activity> T tap(Activity from, int id, Class<T> next) {
        return tap(from, from.findViewById(id), next);
    }

    /** Taps the row of a list or grid and opens the screen that it starts. */
    protected static <T extends Activity> T tapRow(Activity from, AdapterView<?> list, int position, Class<T> next) {
        list.performItemClick(null, position, position);
        return open(next, waitForStarted(from, next));
    }

    /** The fragment of that class the screen holds. */
    protected static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    /** The view of the screen's page (fragment) of that class. */
    protected static View page(FragmentActivity screen, Class<? extends Fragment> cls) {
        return fragment(screen, cls).getView();
    }

    /** The page of the week day (0 Monday) after its tab is tapped. */
    protected static View day(Activity week, int i) {
        ((ViewGroup) week.findViewById(R.id.tabs)).getChildAt(i).performClick();
        ViewPager pager = week.findViewById(R.id.viewpager);
        Assert.assertEquals(i, pager.getCurrentItem());
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Drags the pull-to-refresh view up from its bottom and lets go, as a finger asking for more does. */
    protected static void pullUp(View pull) {
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f, y = pull.getHeight() - 10;
        ((ViewGroup) pull).getChildAt(1).scrollTo(0, 100000);
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** The view showing this text in the newest window (a dialog or popup), or null. */
    protected static TextView inTopWindow(Context context, String text) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return withText(windows.get(windows.size() - 1), text);
    }

    /** The push service delivers a custom message, then the user opens its notification: the intent it starts. */
    protected static Intent push(String msgId, String extra, String message) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_MSG_ID, msgId);
        extras.putString(JPushInterface.EXTRA_EXTRA, extra);
        extras.putString(JPushInterface.EXTRA_MESSAGE, message);
        JPushInterface.send(app, JPushInterface.ACTION_MESSAGE_RECEIVED, extras);
        JPushInterface.send(app, JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Hands the result of a picker the screen started back to the screen. */
    protected static void giveResult(Activity from, Intent request, Activity picker) {
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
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

    /** The record of a collection whose field has that value, or null. */
    protected static JsonObject record(String collection, String field, String value) throws IOException {
        for (JsonElement r : records(collection)) {
            if (value.equals(r.getAsJsonObject().get(field).getAsString())) {
                return r.getAsJsonObject();
            }
        }
        return null;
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

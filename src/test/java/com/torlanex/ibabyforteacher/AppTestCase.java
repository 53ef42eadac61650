package com.torlanex.ibabyforteacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.torlanex.ibabyforteacher.view.login.LoginActivity;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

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
    public void resetServer() throws IOException {
        admin("_reset");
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
        login.findViewById(R.id.login).performClick();
        return open(MainTabsTeacherActivity.class, waitForStarted(login, MainTabsTeacherActivity.class));
    }

    /** Waits until the activity starts one of the given class, and hands back its intent. */
    protected static Intent waitForStarted(Activity from, Class<? extends Activity> started) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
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

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the stand-in server holds in a collection now. */
    protected static JsonArray records(String collection) throws IOException {
        return new JsonParser().parse(admin("_records/" + collection)).getAsJsonArray();
    }

    /** The code the stand-in server sent to a phone, as the SMS would show it. */
    protected static String codeSentTo(String phone) throws IOException {
        return new JsonParser().parse(admin("_code/" + phone)).getAsString();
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

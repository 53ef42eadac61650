/*
 * Drives the app from a launcher intent to the welcome screen and then the sign-in screen,
 * printing each screen's visible texts and saving a picture of its window. When a phone number is
 * given it also fills the form, taps sign-in, and polls for up to 15 seconds. The poll ends when
 * the main screen starts or when a toast appears. show builds its text line with collect's walk of
 * the view tree, then draws the window into a bitmap once it has been laid out.
 */
package com.torlanex.ibabyforteacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.view.login.LoginActivity;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;
import com.torlanex.ibabyforteacher.view.main.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The README's start command: the app started as the phone starts it, against the stand-in server.
 * Prints what the sign-in screen shows (and writes a PNG of it under target/); with
 * -Dstart.phone=... (and -Dstart.password=..., default the seeded one) it signs in and prints the
 * main screen too. Not a *Test, so `mvn test` leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws IOException {
        // An ACTION_MAIN intent in the LAUNCHER category is what the home screen sends, so the
        // welcome screen gets the same intent as on a device.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // window has views to print and draw.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        show("splash", welcome);
        // The welcome screen has to start the sign-in screen by itself; the Duration limits that
        // wait to 50 ms.
        LoginActivity login = open(LoginActivity.class, waitForStarted(welcome, LoginActivity.class, Duration.ofMillis(50)));
        show("sign-in", login);

        // An empty value counts as unset, and then only the first two screens are shown.
        String phone = System.getProperty("start.phone");
        if (phone == null || phone.isEmpty()) {
            return;
        }
        ((EditText) login.findViewById(R.id.name)).setText(phone);
        ((EditText) login.findViewById(R.id.psw)).setText(System.getProperty("start.password", PASSWORD));
        noRecentClick();
        login.findViewById(R.id.login).performClick();
        // The loop stops at whichever comes first: 15 seconds pass, a toast appears, or an
        // activity has been started.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && latestToast() == null) {
            // The condition is always true, so each turn makes one call into waitUntil before
            // looking for a started activity.
            waitUntil(() -> true);
            // peekNextStartedActivity reads the intent without removing it, so waitForStarted on
            // the next line can still find it.
            Intent next = org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity();
            if (next != null) {
                MainTabsTeacherActivity main = open(MainTabsTeacherActivity.class, waitForStarted(login, MainTabsTeacherActivity.class));
                // The main screen is printed only once its recycler view holds at least one child,
                // so the printed texts include the loaded rows.
                waitUntil(() -> main.<View>findViewById(R.id.recyclerView) != null
                        && ((ViewGroup) main.findViewById(R.id.recyclerView)).getChildCount() > 0);
                show("main", main);
                return;
            }
        }
        // Reached on a toast or on timeout; on timeout latestToast() is null and "null" is
        // printed.
        System.out.println("[sign-in] the app says: " + latestToast());
    }

    /** Prints the texts the screen shows, and writes the window as target/start-NAME.png. */
    private static void show(String name, Activity screen) throws IOException {
        View window = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(window, texts);
        System.out.println("[" + name + "] " + screen.getClass().getSimpleName() + ":" + texts);
        // Before layout the decor view is 0 by 0, and Bitmap.createBitmap throws for a zero size,
        // so only the texts are printed then.
        if (window.getWidth() > 0 && window.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // The start.out property replaces the target folder; the file name is built from the
            // screen name.
            File png = new File(System.getProperty("start.out", "target"), "start-" + name + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality of 100 has no effect here, because PNG is lossless and ignores it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[" + name + "] picture: " + png.getAbsolutePath());
        }
    }

    /**
     * Walks depth first, adding a view's text before its children's; isShown is false when the
     * view or any ancestor is hidden, so hidden subtrees add nothing.
     */
    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field contributes its hint instead, so an unfilled phone box still shows
            // what it asks for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                // Fields are bracketed and other texts quoted: a hint "x" adds ` [x]`, and a label
                // "x" adds ` "x"`.
                texts.append(view instanceof EditText ? " [" + shown + "]" : " \"" + shown + "\"");
            }
        }
        // The instanceof test sits in the loop condition, so a view that is not a group runs the
        // loop zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}

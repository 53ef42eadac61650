/*
 * Checks the splash screen's hand-off. With no remembered sign-in, it shows its image and then
 * starts the login screen. After a teacher has signed in once, it goes straight to the main screen
 * with the school loaded.
 */
package com.torlanex.ibabyforteacher.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class WelcomeActivityTest extends AppTestCase {

    /**
     * Duration passed to waitForStarted while the splash decides which screen to start.
     */
    private static final Duration STEP = Duration.ofMillis(50);

    @Test
    public void theSplashShowsThenTheSignInScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.iv_img_default).getVisibility());
        open(LoginActivity.class, waitForStarted(welcome, LoginActivity.class, STEP));
        // The splash finishes itself after starting login, so back cannot return to it.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aRememberedTeacherIsSignedInAgainAndSeesTheMainScreen() {
        // Signing in stores the teacher's login. Finishing the main screen leaves that stored
        // login for the next splash to use.
        signIn(TEACHER).finish();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        MainTabsTeacherActivity main = open(MainTabsTeacherActivity.class, waitForStarted(welcome, MainTabsTeacherActivity.class, STEP));
        // The main screen signed in by the splash must load its tiles and school name.
        waitUntil(() -> withText(main.findViewById(R.id.recyclerView), "通知中心") != null);
        assertEquals("阳光幼儿园", ((TextView) main.findViewById(R.id.tv_schoolName)).getText().toString());
    }
}

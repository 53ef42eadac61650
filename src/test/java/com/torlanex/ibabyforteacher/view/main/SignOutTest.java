/*
 * Checks signing out from the me tab's About screen, which returns to sign-in and drops the
 * remembered teacher. The test follows the about screen, the confirmation dialog and the login
 * screen in order. It then starts a fresh splash to prove no automatic sign-in happens any more.
 */
package com.torlanex.ibabyforteacher.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.SPUtils;
import com.torlanex.ibabyforteacher.view.login.LoginActivity;
import com.torlanex.ibabyforteacher.view.personal.ActivityAboutUs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SignOutTest extends AppTestCase {

    @Test
    public void signingOutFromTheMeTabGoesBackToSignInAndForgetsTheTeacher() {
        MainTabsTeacherActivity main = signIn(TEACHER);
        main.findViewById(R.id.tab_me).performClick();
        // The me tab's content loads asynchronously, so the about row may not exist right after
        // the tab is clicked.
        waitUntil(() -> main.findViewById(R.id.rl_about) != null);
        main.findViewById(R.id.rl_about).performClick();
        ActivityAboutUs about = open(ActivityAboutUs.class, waitForStarted(main, ActivityAboutUs.class));
        about.findViewById(R.id.login_sign_out).performClick();
        // Signing out takes effect only after this confirmation dialog is accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        open(LoginActivity.class, waitForStarted(about, LoginActivity.class));
        assertTrue(main.isFinishing());
        // The stored "is_fisrt" flag must be true again after signing out.
        assertEquals(true, SPUtils.get(main, "is_fisrt", false));

        // A new splash must lead to LoginActivity and not the main screen, showing the teacher is
        // no longer remembered.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitForStarted(welcome, LoginActivity.class, Duration.ofMillis(50));
    }
}

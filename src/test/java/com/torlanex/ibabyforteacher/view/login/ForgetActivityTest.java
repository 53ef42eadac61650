/*
 * Runs the password reset flows against the server. They cover a forgotten password reset with the
 * code sent to the phone, a wrong code, two new passwords that differ, and a new password set
 * while signed in. Each flow ends by checking what the user sees next, the login screen, the main
 * screen or a toast. Where it matters, the stored user record is checked too. The code typed in is
 * read back from what the server sent to the phone, so the app's code check is exercised.
 */
package com.torlanex.ibabyforteacher.view.login;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonElement;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;

public class ForgetActivityTest extends AppTestCase {

    private static final Duration STEP = Duration.ofMillis(50);

    @Test
    public void aForgottenPasswordIsResetWithThePhoneCodeThenSignsIn() throws IOException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_psw).performClick();
        ForgetActivity forget = open(ForgetActivity.class, waitForStarted(login, ForgetActivity.class));
        ((EditText) forget.findViewById(R.id.phone)).setText(TEACHER);
        forget.findViewById(R.id.get_codes).performClick();
        // Polled until the server holds a code for the phone, since it exists only after the
        // request has been handled.
        waitUntil(() -> sentCode(TEACHER) != null);
        ((EditText) forget.findViewById(R.id.codes)).setText(sentCode(TEACHER));
        forget.findViewById(R.id.next).performClick();
        ResetPassWordActivity reset = open(ResetPassWordActivity.class, waitForStarted(forget, ResetPassWordActivity.class));
        ((EditText) reset.findViewById(R.id.psw1)).setText("abcdef");
        ((EditText) reset.findViewById(R.id.psw2)).setText("abcdef");
        // A matching pair submits the reset, which then starts the login screen.
        reset.findViewById(R.id.enter).performClick();

        LoginActivity again = open(LoginActivity.class, waitForStarted(reset, LoginActivity.class, STEP));
        ((EditText) again.findViewById(R.id.name)).setText(TEACHER);
        ((EditText) again.findViewById(R.id.psw)).setText("abcdef");
        noRecentClick();
        again.findViewById(R.id.login).performClick();
        // Signing in with the new password must reach the main screen, showing the reset was
        // stored.
        waitForStarted(again, MainTabsTeacherActivity.class);
    }

    @Test
    public void aWrongCodeShowsTheAppsMessage() {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.phone)).setText(TEACHER);
        forget.findViewById(R.id.get_codes).performClick();
        waitUntil(() -> sentCode(TEACHER) != null);
        ((EditText) forget.findViewById(R.id.codes)).setText("wrong");
        // A code that differs from the sent one is refused with the app's message.
        forget.findViewById(R.id.next).performClick();
        waitUntil(() -> "验证码错误".equals(latestToast()));
    }

    @Test
    public void differentNewPasswordsShowTheAppsMessage() {
        ResetPassWordActivity reset = Robolectric.buildActivity(ResetPassWordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.psw1)).setText("abcdef");
        ((EditText) reset.findViewById(R.id.psw2)).setText("abcdeg");
        reset.findViewById(R.id.enter).performClick();
        // Unequal passwords are caught on the screen itself, so the toast is there at once,
        // without waiting.
        assertEquals("输入的密码不一致,请重新输入", latestToast());
    }

    @Test
    public void aSignedInTeacherSetsANewPasswordAndSignsInAgain() throws IOException {
        signIn(TEACHER);
        ForgetNewPassActivity page = Robolectric.buildActivity(ForgetNewPassActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.psw1)).setText("qwerty");
        ((EditText) page.findViewById(R.id.psw2)).setText("qwerty");
        page.findViewById(R.id.enter).performClick();
        // Setting the password returns to login. The stored record for the teacher's phone must
        // then hold the new password.
        waitForStarted(page, LoginActivity.class, STEP);
        // Every user record with the teacher's phone is checked, not just the first.
        for (JsonElement user : records("user")) {
            if (TEACHER.equals(user.getAsJsonObject().get("phone").getAsString())) {
                assertEquals("qwerty", user.getAsJsonObject().get("password").getAsString());
            }
        }
    }

    /**
     * Wraps the checked IOException in an AssertionError, so the lookup can run inside the
     * waitUntil lambdas, which cannot throw it.
     */
    private static String sentCode(String phone) {
        try {
            return codeSentTo(phone);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Checks sign-in. A teacher reaches the main screen with the school and classes kept for later
 * screens, and three refusals are checked, whose toast text comes either from the app or from the
 * server.
 */
package com.torlanex.ibabyforteacher.view.login;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void signInOpensTheMainScreenWithTheTeachersSchoolAndClasses() {
        MainTabsTeacherActivity main = signIn(TEACHER);
        waitUntil(() -> "阳光幼儿园".contentEquals(((TextView) main.findViewById(R.id.tv_schoolName)).getText()));
        // The school id and the two classes are kept by the user info helper after sign-in, with
        // the first class at index 0.
        assertEquals("s1", UserInfoHelper.getInstance().getShoolId());
        assertEquals(2, UserInfoHelper.getInstance().getClassPageInfoList().size());
        assertEquals("大一班", UserInfoHelper.getInstance().getClassPageInfoList().get(0).getClassname());
    }

    @Test
    public void anEmptyPasswordShowsTheAppsMessage() {
        assertEquals("请输入密码", tryToSignIn(TEACHER, ""));
    }

    @Test
    public void aWrongPasswordShowsTheServersAnswer() {
        assertEquals("密码错误", tryToSignIn(TEACHER, "654321"));
    }

    @Test
    public void anUnknownPhoneShowsTheServersAnswer() {
        assertEquals("该账号不存在", tryToSignIn("13800009999", PASSWORD));
    }

    /**
     * Opens a fresh login screen, enters the pair and returns the toast that appears, whichever
     * side produced it.
     */
    private static String tryToSignIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.name)).setText(phone);
        ((EditText) login.findViewById(R.id.psw)).setText(password);
        login.findViewById(R.id.login).performClick();
        // Waiting for any toast covers both the refusal checked on the screen and the answers from
        // the server.
        waitUntil(() -> latestToast() != null);
        return latestToast();
    }
}

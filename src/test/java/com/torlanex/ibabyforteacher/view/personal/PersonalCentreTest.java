/*
 * Covers the teacher's personal-centre screens: profile details, phone rebinding, password change,
 * attendance cards and the about pages. Each is checked against the records the server holds
 * afterwards. fromMe signs in, opens the me tab and starts one row's screen. newPhoto and
 * pickImage answer the photo screen and the image picker with a generated 64 x 48 JPEG. record and
 * recordCount read the server's collections, and these package-visible helpers are reused by
 * MyBabyTest and MyCollectTest.
 */
package com.torlanex.ibabyforteacher.view.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.login.ForgetNewPassActivity;
import com.torlanex.ibabyforteacher.view.login.LoginActivity;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import schoolserver.SchoolServer;

public class PersonalCentreTest extends AppTestCase {

    /** A record the stand-in server holds now. */
    static JsonObject record(String collection, int index) {
        try {
            // The index counts from zero into the collection's array. The checked IOException is
            // rethrown unchecked so that callers, including the waitUntil conditions here, need
            // not handle it.
            return records(collection).get(index).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** How many records the stand-in server holds in a collection now. */
    static int recordCount(String collection) {
        try {
            return records(collection).size();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Signs in, shows the me tab, and taps one of its rows. */
    static <T extends Activity> T fromMe(String phone, int row, Class<T> screen) {
        MainTabsTeacherActivity main = signIn(phone);
        main.findViewById(R.id.tab_me).performClick();
        // The name waited for depends on the phone: the teacher's phone expects the teacher's name
        // and any other phone the principal's. Seeing it confirms the me tab has loaded before a
        // row is tapped.
        waitUntil(() -> withText(main.findViewById(R.id.fragment_container), phone.equals(TEACHER) ? "李老师" : "王园长") != null);
        main.findViewById(row).performClick();
        // The screen is opened from the intent the main screen started, and it is returned as the
        // type the caller asked for.
        return open(screen, waitForStarted(main, screen));
    }

    /** Taps the button that opens the image picker, and answers with a 64 x 48 picture. */
    static void pickImage(Activity screen, View button) throws Exception {
        button.performClick();
        // The picker is started for a result, so the next such intent is the one the result must
        // answer.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File image = File.createTempFile("pick", ".jpg");
        // A real 64 x 48 RGB JPEG on disk lets the app decode and upload it. Callers later check
        // for that width of 64.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", image);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getPath());
        // The result hands back a one-element path list under the select_result key.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /** Picks a new photo on the photo screen the activity opens with the button, and hands the result back. */
    static void newPhoto(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        // Opening the photo screen from the exact started intent lets its result be routed back to
        // the caller later.
        UpdatePhotoActivity photo = open(UpdatePhotoActivity.class, started);
        photo.findViewById(R.id.update_photo_tv).performClick();
        // The picker button sits in the dialog that the update control opens, so it is found
        // through the latest dialog.
        pickImage(photo, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_img));
        assertTrue(photo.isFinishing());
        // Hands the photo screen's result back to the screen that started it, matched by the
        // original intent.
        giveResult(from, started, photo);
    }

    @Test
    public void theTeachersDetailsShowAndANewNameAndPhotoAreSaved() throws Exception {
        // The ll_me_container row opens the teacher's own detail screen. Phone, location and job
        // title are checked as soon as it opens.
        PersonalDetailTeacherActivity detail = fromMe(TEACHER, R.id.ll_me_container, PersonalDetailTeacherActivity.class);
        assertEquals("13800000002", text(detail, R.id.phone));
        assertEquals("北京市北京市海淀区", text(detail, R.id.location));
        assertEquals("一级教师", text(detail, R.id.teacher_job_title));

        // The name row opens an input dialog, and confirming it changes the name on screen.
        // Nothing is sent until save.
        detail.findViewById(R.id.name_rly).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_category)).setText("李小文");
        input.findViewById(R.id.ok).performClick();
        newPhoto(detail, R.id.setting_img);
        // After two clicks on the address button and a confirm on the alert, the location is
        // expected to read a different district.
        detail.findViewById(R.id.btnChooseAddr).performClick();
        detail.findViewById(R.id.btnChooseAddr).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "北京市北京市东城区".equals(text(detail, R.id.location)));
        // Only the save button sends the changes. Teacher record 1 must then hold the new name,
        // the new county and a photo that reads back 64 pixels wide.
        detail.findViewById(R.id.save_upload).performClick();
        waitUntil(detail::isFinishing);
        assertEquals("修改个人信息成功", latestToast());
        JsonObject teacher = records("teacher").get(1).getAsJsonObject();
        assertEquals("李小文", teacher.get("name").getAsString());
        assertEquals("东城区", teacher.get("county").getAsString());
        assertEquals(64, ImageIO.read(new URL(SchoolServer.url() + "files/" + teacher.get("photoUrl").getAsString())).getWidth());
    }

    @Test
    public void aSaveLostToTheNetworkIsToldAsAFailure() throws Exception {
        PersonalDetailTeacherActivity detail = fromMe(TEACHER, R.id.ll_me_container, PersonalDetailTeacherActivity.class);
        detail.findViewById(R.id.name_rly).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_category)).setText("李小文");
        input.findViewById(R.id.ok).performClick();
        // The next post to updateInfo.json is made to fail, so the save has to report the failure
        // through its toast.
        dropNextPost("updateInfo.json");
        detail.findViewById(R.id.save_upload).performClick();
        waitUntil(() -> "保存信息失败...".equals(latestToast()));
    }

    @Test
    public void thePasswordIsCheckedAndThePhoneIsReboundWithACode() throws Exception {
        AccountsActivity accounts = fromMe(TEACHER, R.id.rl_hardware, AccountsActivity.class);
        accounts.findViewById(R.id.binding_iphone).performClick();
        ActivityAccountPsw check = open(ActivityAccountPsw.class, waitForStarted(accounts, ActivityAccountPsw.class));
        EditText password = check.findViewById(R.id.password);
        // Five characters fail a length check, so that toast is asserted at once. The
        // six-character wrong password needs a server answer, hence the waitUntil.
        password.setText("12345");
        check.findViewById(R.id.nextSetting).performClick();
        assertEquals("密码不能少于六位", latestToast());
        password.setText("654321");
        check.findViewById(R.id.nextSetting).performClick();
        waitUntil(() -> "密码错误".equals(latestToast()));
        password.setText(PASSWORD);
        check.findViewById(R.id.nextSetting).performClick();

        ActivityAccountMsgPsw bind = open(ActivityAccountMsgPsw.class, waitForStarted(check, ActivityAccountMsgPsw.class));
        EditText phone = bind.findViewById(R.id.ed_Phione);
        // The bind screen fills in the current phone first, and the test waits for that so its own
        // text is not overwritten.
        waitUntil(() -> TEACHER.contentEquals(phone.getText()));
        phone.setText("13800000009");
        bind.findViewById(R.id.get_codes).performClick();
        waitUntil(() -> "获取验证码成功,请您留意短信！".equals(latestToast()));
        String code = codeSentTo("13800000009");
        ((EditText) bind.findViewById(R.id.code)).setText(code.equals("111111") ? "222222" : "111111");
        bind.findViewById(R.id.nextSetting).performClick();
        waitUntil(() -> "验证码输入错误，请重新输入！".equals(latestToast()));
        ((EditText) bind.findViewById(R.id.code)).setText(code);
        bind.findViewById(R.id.nextSetting).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The login screen must start within 200 ms of the confirm, with the new phone passed in
        // its extras. User record 1 must store the new phone as well.
        Intent login = waitForStarted(bind, LoginActivity.class, Duration.ofMillis(200));
        assertEquals("13800000009", login.getStringExtra("phone"));
        assertEquals("13800000009", record("user", 1).get("phone").getAsString());
    }

    @Test
    public void theCurrentPasswordIsCheckedAndANewOneSet() throws Exception {
        AccountsActivity accounts = fromMe(TEACHER, R.id.rl_hardware, AccountsActivity.class);
        accounts.findViewById(R.id.forget_psw).performClick();
        ActivityAccountForgetPsw check = open(ActivityAccountForgetPsw.class, waitForStarted(accounts, ActivityAccountForgetPsw.class));
        ((EditText) check.findViewById(R.id.oldPass_edt)).setText(PASSWORD);
        check.findViewById(R.id.newSetting).performClick();
        ForgetNewPassActivity reset = open(ForgetNewPassActivity.class, waitForStarted(check, ForgetNewPassActivity.class));
        ((EditText) reset.findViewById(R.id.psw1)).setText("abcdef");
        ((EditText) reset.findViewById(R.id.psw2)).setText("abcdef");
        reset.findViewById(R.id.enter).performClick();
        // The change counts as done once user record 1 stores the new password, compared as plain
        // text.
        waitUntil(() -> "abcdef".equals(record("user", 1).get("password").getAsString()));
    }

    /**
     * Opens the add dialog and submits a card number. Callers wait for the server's answer
     * themselves.
     */
    static void addCard(Activity cards, String card) {
        cards.findViewById(R.id.add_attendance).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_addattendance)).setText(card);
        add.findViewById(R.id.ok).performClick();
    }

    @Test
    public void theTeachersCardsShowALostOneIsReportedAndANewOneAdded() throws Exception {
        ActivityAttendanceM cards = fromMe(TEACHER, R.id.rl_card, ActivityAttendanceM.class);
        RecyclerView list = cards.findViewById(R.id.recyclerview_card);
        // Waits for both cards and for a bound holder at position 0, because the status text is
        // read from that holder's view.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("使用中", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cardstatus)).getText().toString());
        // The add button stays hidden while a card is in use, and it must appear after the loss
        // report.
        assertEquals(View.GONE, cards.findViewById(R.id.add_attendance).getVisibility());
        // A long press opens a confirm dialog. Once it is confirmed, card record 0 must carry
        // status 2.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> "挂失考勤卡成功".equals(latestToast()) && cards.findViewById(R.id.add_attendance).getVisibility() == View.VISIBLE);
        assertEquals("2", record("attendanceCard", 0).get("status").getAsString());

        // An unknown number is rejected with a toast. A known number adds a third row, and card
        // record 2 is tied to user t2.
        addCard(cards, "99999999");
        waitUntil(() -> "该考勤卡不存在".equals(latestToast()));
        addCard(cards, "10000003");
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("t2", record("attendanceCard", 2).get("userId").getAsString());
    }

    @Test
    public void aboutShowsTheVersionAndCacheSendsFeedbackAndShares() throws Exception {
        ActivityAboutUs about = fromMe(TEACHER, R.id.rl_about, ActivityAboutUs.class);
        assertEquals("v 1.0", text(about, R.id.version));
        waitUntil(() -> "已是最新版本".equals(text(about, R.id.versionTip)));
        about.findViewById(R.id.about_us_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The cache size is asserted right after the confirm, without waiting.
        assertEquals("0KB", text(about, R.id.CacheSize));

        about.findViewById(R.id.about_us_feedback).performClick();
        ActivityAboutUsFeedback feedback = open(ActivityAboutUsFeedback.class, waitForStarted(about, ActivityAboutUsFeedback.class));
        // Sending empty feedback is refused with a toast before any request is made.
        feedback.findViewById(R.id.about_us_feedback_send).performClick();
        assertEquals("请您输入反馈意见", latestToast());
        ((EditText) feedback.findViewById(R.id.content_tv)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.about_us_feedback_send).performClick();
        waitUntil(feedback::isFinishing);
        assertEquals("发送成功,感谢您的宝贵意见!", latestToast());
        assertEquals("希望增加夜间模式", record("feedback", 0).get("content").getAsString());

        about.findViewById(R.id.about_us_shares).performClick();
        ActivityAboutUsShare share = open(ActivityAboutUsShare.class, waitForStarted(about, ActivityAboutUsShare.class));
        // The share target is expected to report success with a toast that names it.
        share.findViewById(R.id.share_wechat).performClick();
        waitUntil(() -> "WEIXIN 分享成功".equals(latestToast()));
        about.findViewById(R.id.about_us_userhttp).performClick();
        // The user-agreement row only has to start its screen.
        open(ActivityAboutUsUserHttp.class, waitForStarted(about, ActivityAboutUsUserHttp.class));
    }
}

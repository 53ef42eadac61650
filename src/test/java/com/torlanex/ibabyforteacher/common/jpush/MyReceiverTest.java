/*
 * Sends JPush broadcasts into the app through JPushInterface.send and checks what follows. Tests
 * cover which activity an opened notification starts and with which extra, and that before any
 * sign-in it leads to the sign-in screen. They also check that an opened notification with an
 * empty extra object starts nothing, and that a registration id broadcast gets logged. push
 * returns an Intent whose target class and extras the tests inspect.
 */
package com.torlanex.ibabyforteacher.common.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.view.babyorderaffairs.BabyOrderAffairsDetailsActivity;
import com.torlanex.ibabyforteacher.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibabyforteacher.view.location.WarningRecordsAct;
import com.torlanex.ibabyforteacher.view.login.LoginActivity;
import com.torlanex.ibabyforteacher.view.message.SystemMessageActivity;
import com.torlanex.ibabyforteacher.view.notice.NoticeCenterDetailsActivity;
import com.torlanex.ibabyforteacher.view.shuttle.ShuttleDetailActivity;
import com.torlanex.ibabyforteacher.view.statistics.PushMessageDetailsActivity;
import com.torlanex.ibabyforteacher.view.vacate.TeacherVacateDetailsActivity;
import com.torlanex.ibabyforteacher.view.vacatebaby.BabyVacateDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.api.JPushInterface;

public class MyReceiverTest extends AppTestCase {

    /** An opened notification reaches the screen its type (menuId) names, with the record's id. */
    @Test
    public void openedNotificationOpensTheScreenOfItsType() {
        signIn(TEACHER);
        // Each row holds a menuId, the activity it must open, and the extra key that must carry
        // the record id, or null when only the target is checked. For example, row "119" sends id
        // "r119" and expects BabyVacateDetailsActivity with stuleaveId "r119".
        Object[][] types = {
                {"70", NoticeCenterDetailsActivity.class, "noticeId"},
                {"69", com.torlanex.ibabyforteacher.view.activities.ActDetailFragmentActivity.class, "act_id"},
                {"96", FindChildcareKnowledgeDetailActivity.class, "KNOWLEDGE_ID"},
                {"118", BabyOrderAffairsDetailsActivity.class, "confessId"},
                {"119", BabyVacateDetailsActivity.class, "stuleaveId"},
                {"120", TeacherVacateDetailsActivity.class, "tealeaveId"},
                {"1231", SystemMessageActivity.class, "stuLeaveId"},
                {"1241", ShuttleDetailActivity.class, "SHUTTLE_AGENCY_ID"},
                {"106", PushMessageDetailsActivity.class, null},
                {"666", WarningRecordsAct.class, null}};
        for (Object[] type : types) {
            // Concatenating with "" turns the Object cell into a String; for row "70" the extra
            // JSON is {"menuId":"70","id":"r70"}.
            Intent opened = push(type[0] + "", "{\"menuId\":\"" + type[0] + "\",\"id\":\"r" + type[0] + "\"}", "消息" + type[0]);
            assertEquals(((Class<?>) type[1]).getName(), opened.getComponent().getClassName());
            // Rows with a null key are checked only by their target activity.
            if (type[2] != null) assertEquals("r" + type[0], opened.getStringExtra((String) type[2]));
        }
        // For type 106 the notification's own text must be passed on in the "content" extra, so
        // this push checks that extra directly.
        assertEquals("消息106", push("106", "{\"menuId\":\"106\",\"id\":\"x\"}", "消息106").getStringExtra("content"));
    }

    /** Before the first sign-in an opened notification opens the sign-in screen, carrying the push. */
    @Test
    public void openedNotificationBeforeSignInOpensSignIn() {
        // signIn is not called, so the app has never been signed in when this arrives.
        Intent opened = push("m1", "{\"menuId\":\"70\",\"id\":\"n1\"}", "新通知");
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        // The false default makes an intent without the isJpush extra fail.
        assertTrue(opened.getBooleanExtra("isJpush", false));
    }

    /** A notification without data, opened after others arrived, opens nothing and does not crash. */
    @Test
    public void openedNotificationWithoutDataOpensNothing() {
        signIn(TEACHER);
        push("m1", "{\"menuId\":\"70\",\"id\":\"n1\"}", "新通知");
        // Clearing the started activities left by the first push means the null check below sees
        // only what the second broadcast starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_MSG_ID, "m2");
        // "{}" has neither a menuId nor an id, so the receiver has no type to route by.
        extras.putString(JPushInterface.EXTRA_EXTRA, "{}");
        extras.putString(JPushInterface.EXTRA_MESSAGE, "系统维护通知");
        JPushInterface.send(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
        // Idling the main looper delivers the queued broadcast first; without it the assertion
        // could pass only because nothing had run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * No sign-in is needed; the test passes once a log line contains the id that was sent.
     */
    @Test
    public void registrationReachesTheReceiver() {
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_REGISTRATION_ID, "reg-42");
        JPushInterface.send(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_REGISTRATION_ID, extras);
        // ShadowLog collects android.util.Log output, so the receiver's log message is searched
        // for "reg-42".
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("接收Registration Id : reg-42")));
    }
}

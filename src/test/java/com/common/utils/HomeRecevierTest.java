/*
 * Checks that the main screen finishes on a close-system-dialogs broadcast whose reason is
 * homekey, and not on one whose reason is lock.
 */
package com.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.junit.Test;

public class HomeRecevierTest extends AppTestCase {

    /** The main screen's receiver: the home key's broadcast is passed on, other dialog closes are not. */
    @Test
    public void homeKeyIsPassedOnToTheMainScreen() {
        MainTabsTeacherActivity main = signIn(TEACHER);
        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "lock"));
        // A condition that is already true runs the main looper once, so the first broadcast is
        // delivered before the check.
        waitUntil(() -> true);
        assertFalse(main.isFinishing());
        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        waitUntil(main::isFinishing);
        assertTrue(main.isFinishing());
    }
}

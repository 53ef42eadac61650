/*
 * Signs in as a principal, opens the review setting from the me tab, and switches it off and then
 * on. After each tap it waits until the stored checkSetting status matches before checking the
 * toggle's state.
 */
package com.torlanex.ibabyforteacher.view.check;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.junit.Test;

public class CheckActivityTest extends AppTestCase {

    /**
     * Reads status from the first checkSetting record only, so the test relies on that record
     * being the setting in use.
     */
    static boolean stored() throws Exception {
        return records("checkSetting").get(0).getAsJsonObject().get("status").getAsBoolean();
    }

    @Test
    public void theReviewSettingLoadsAndIsSwitchedOnTheServer() throws Exception {
        MainTabsTeacherActivity main = signIn(PRINCIPAL);
        main.findViewById(R.id.tab_me).performClick();
        waitUntil(() -> withText(main.findViewById(R.id.fragment_container), "王园长") != null);
        main.findViewById(R.id.rl_audit).performClick();
        CheckActivity check = open(CheckActivity.class, waitForStarted(main, CheckActivity.class));
        ToggleButton toggle = check.findViewById(R.id.rb_check);
        waitUntil(toggle::isChecked);

        toggle.performClick();
        waitUntil(() -> {
            try {
                return !stored();
            } catch (Exception e) {
                // The condition lambda cannot throw the checked exception that stored() declares,
                // so any failure is wrapped as an AssertionError and fails the test.
                throw new AssertionError(e);
            }
        });
        assertFalse(toggle.isChecked());
        noRecentClick();
        toggle.performClick();
        waitUntil(() -> {
            try {
                return stored();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(toggle.isChecked());
    }
}

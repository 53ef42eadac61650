/*
 * Drives a teacher from the personal centre to her class's child list and one child's details,
 * then replaces that child's photo. The centre fragment is hosted in a bare FragmentActivity, and
 * each later screen is opened from the intent the screen before it started. The photo picking and
 * the server record lookups come from PersonalCentreTest's helpers, and the second baby record is
 * read back to check the uploaded file.
 */
package com.torlanex.ibabyforteacher.view.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.main.PersonalCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;

import javax.imageio.ImageIO;

import schoolserver.SchoolServer;

public class MyBabyTest extends AppTestCase {

    @Test
    public void thePersonalCentreShowsTheTeacherAndHerClasssChildrenAndAChildGetsANewPhoto() throws Exception {
        signIn(TEACHER);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalCenterFragment()).commitNow();
        waitUntil(() -> "李老师".equals(text(host, R.id.name)));
        host.findViewById(R.id.mybaby).performClick();
        MyBabyActivity babies = open(MyBabyActivity.class, waitForStarted(host, MyBabyActivity.class));
        ListView list = babies.findViewById(R.id.myBaby_ListView);
        // The click at position 1 targets the second child only after all three rows have loaded.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        shadowOf(list).performItemClick(1);
        MyBabyDetailsActivity baby = open(MyBabyDetailsActivity.class, shadowOf(babies).getNextStartedActivityForResult().intent);
        waitUntil(() -> "刘小红".equals(text(baby, R.id.name_tv)));
        assertEquals("大一班", text(baby, R.id.className_tv));
        PersonalCentreTest.newPhoto(baby, R.id.setting_Icon);
        waitUntil(baby::isFinishing);
        assertEquals("宝贝信息修改成功~", latestToast());
        String key = PersonalCentreTest.record("baby", 1).get("photoUrl").getAsString();
        // The picked image is 64 pixels wide, so a stored file that reads back at width 64 shows
        // the upload kept its size.
        assertEquals(64, ImageIO.read(new URL(SchoolServer.url() + "files/" + key)).getWidth());
    }
}

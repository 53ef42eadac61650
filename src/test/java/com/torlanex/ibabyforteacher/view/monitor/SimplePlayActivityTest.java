/*
 * Checks that handing an address to ViewHelper.playVOD from the main screen starts the simple
 * player with that same address. The player's view is the first child of the content frame. Its
 * private state and path fields are read by reflection, and the path is checked once the state
 * reports playing.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.common.baidu.SimplePlayActivity;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class SimplePlayActivityTest extends AppTestCase {

    @Test
    public void aVideoOnDemandPlaysTheAddressHandedToIt() {
        MainTabsTeacherActivity main = signIn(TEACHER);
        ViewHelper.playVOD(main, "http://localhost/files/video1.mp4");
        SimplePlayActivity player = open(SimplePlayActivity.class, waitForStarted(main, SimplePlayActivity.class));
        View video = ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        waitUntil(() -> "STATE_PLAYING".equals(ReflectionHelpers.getField(video, "mCurrentState").toString()));
        assertEquals("http://localhost/files/video1.mp4", ReflectionHelpers.getField(video, "mVideoPath"));
    }
}

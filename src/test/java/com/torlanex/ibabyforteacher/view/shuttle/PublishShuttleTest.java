/*
 * Tests publishing a shuttle pick-up: a camera photo and a chosen child enable submit, then the
 * posted record, the uploaded image and the list row are checked. takePhoto registers MediaScanner
 * under the media authority, writes a 1600 x 1200 JPEG to the path FileUtils names and answers the
 * camera intent. pickTheSecondChild selects group 0, child 1 and returns the result to the publish
 * screen. The shuttle list screen and its tabs come from ReplaceShuttleTest.
 */
package com.torlanex.ibabyforteacher.view.shuttle;

import static com.torlanex.ibabyforteacher.view.shuttle.ReplaceShuttleTest.shuttles;
import static com.torlanex.ibabyforteacher.view.shuttle.ReplaceShuttleTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.FileUtils;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import schoolserver.SchoolServer;

public class PublishShuttleTest extends AppTestCase {

    /** The phone's media scanner: Android asks it for a content address of the camera's output file. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Every call, whatever its method or arguments, returns one fixed content URI under
         * EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        /**
         * onCreate reports success, and the data methods return null or 0.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The camera the screen starts takes a 1600 x 1200 photo into the file it names. */
    static void takePhoto(Activity screen, int button) throws Exception {
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        // Idling the main looper runs any pending tasks before the button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(button).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The photo is written where FileUtils.mFilePath points, creating missing folders, before
        // the camera result is delivered.
        File photo = new File(FileUtils.mFilePath);
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The camera is answered with RESULT_OK and no data intent.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static void pickTheSecondChild(PublishShuttleActivity publish) throws Exception {
        publish.mBabyNameTv.performClick();
        Intent pick = waitForStarted(publish, SelectBabyActivity.class);
        SelectBabyActivity babies = open(SelectBabyActivity.class, pick);
        waitUntil(() -> babies.mListView.getExpandableListAdapter().getGroupCount() == 2);
        // Two groups must load first. getChildView builds the view for group 0's second child, and
        // clicking that view selects it.
        babies.mListView.getExpandableListAdapter().getChildView(0, 1, false, null, babies.mListView).performClick();
        giveResult(publish, pick, babies);
    }

    @Test
    public void thePersonsPhotoAndTheChildArePublishedAndTheListShowsIt() throws Exception {
        ReplaceShuttleActivity screen = shuttles(TEACHER);
        takePhoto(screen, R.id.floating_button);
        PublishShuttleActivity publish = open(PublishShuttleActivity.class, waitForStarted(screen, PublishShuttleActivity.class));
        // With a photo but no child chosen, submit is still not clickable.
        assertFalse(publish.mSubmitTv.isClickable());

        pickTheSecondChild(publish);
        assertEquals("刘小红", publish.mBabyNameTv.getText().toString());
        assertTrue(publish.mSubmitTv.isClickable());

        publish.mDescribeEt.setText("小红的姑姑来接");
        publish.mSubmitTv.performClick();
        waitUntil(() -> "发布成功".equals(latestToast()));
        JsonObject sent = records("shuttleAgency").get(0).getAsJsonObject();
        // The posted record must name child b2, the child's class and the typed description.
        assertEquals("b2", sent.get("studentId").getAsString());
        assertEquals("大一班", sent.get("studentClassName").getAsString());
        assertEquals("小红的姑姑来接", sent.get("description").getAsString());
        String key = sent.get("imageKey").getAsString();
        // The key must start with shuttle_ and end with the source size, _1600*1200.
        assertTrue(key, key.startsWith("shuttle_") && key.endsWith("_1600*1200"));
        // The stored image reads back 1280 wide, narrower than the 1600-pixel photo that was
        // taken.
        assertEquals(1280, ImageIO.read(new URL(SchoolServer.url() + "files/" + key)).getWidth());
        // Tab 0 of the list is expected to show the new pick-up as its first row.
        waitUntil(() -> "刘小红宝贝有一个代接送".equals(text(row(tab(screen, 0, 3), 0), R.id.baby_name_tv)));
    }

    @Test
    public void aPickUpPublishedAfterThePhoneIsTurnedShowsInTheList() throws Exception {
        MainTabsTeacherActivity main = signIn(TEACHER);
        clickTile(main, "班车管理");
        // recreate() rebuilds the list screen as on a rotation before the photo is taken.
        // Publishing must still reach the rebuilt screen's list.
        ReplaceShuttleActivity screen = Robolectric.buildActivity(ReplaceShuttleActivity.class,
                waitForStarted(main, ReplaceShuttleActivity.class)).setup().recreate().get();
        takePhoto(screen, R.id.floating_button);
        PublishShuttleActivity publish = open(PublishShuttleActivity.class, waitForStarted(screen, PublishShuttleActivity.class));
        pickTheSecondChild(publish);
        publish.mSubmitTv.performClick();
        waitUntil(() -> "发布成功".equals(latestToast()));
        waitUntil(() -> "刘小红宝贝有一个代接送".equals(text(row(tab(screen, 0, 3), 0), R.id.baby_name_tv)));
    }

    @Test
    public void theButtonWaitsForBothAPhotoAndAChild() throws Exception {
        ReplaceShuttleActivity screen = shuttles(TEACHER);
        takePhoto(screen, R.id.floating_button);
        PublishShuttleActivity publish = open(PublishShuttleActivity.class, waitForStarted(screen, PublishShuttleActivity.class));
        // Closing the photo disables submit. A new photo taken from the publish screen still
        // leaves submit disabled without a child, and the take-photo control must be hidden.
        publish.mCloseIv.performClick();
        assertFalse(publish.mSubmitTv.isClickable());
        takePhoto(publish, R.id.take_photo_tv);
        assertFalse(publish.mSubmitTv.isClickable());
        assertEquals(android.view.View.GONE, publish.mTakePhotoTv.getVisibility());
    }
}

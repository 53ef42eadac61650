/*
 * Drives the video capture screen as a user would, against the test server that AppTestCase
 * starts. captureFromGrowthRecord walks from sign-in through the growth record's publish screen to
 * the capture screen and leaves growth and publish set for the test. record and chooseOnDevice
 * then produce a video, either by recording or by picking the one deviceVideo puts in the media
 * store. The tests check that a result travels back to the publish screen and is uploaded and
 * played back unchanged. They also check that clips under three seconds, or files deleted before
 * sending, are refused.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.baidu.SimplePlayActivity;
import com.torlanex.ibabyforteacher.view.growth.GrowthBabySelectActivity;
import com.torlanex.ibabyforteacher.view.growth.GrowthDetailsActivity;
import com.torlanex.ibabyforteacher.view.growth.GrowthRecordActivity;
import com.torlanex.ibabyforteacher.view.growth.GrowthRecordPublishActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

public class CaptureActivityTest extends AppTestCase {

    /**
     * Set by captureFromGrowthRecord. The tests that open the capture screen from an empty Intent
     * leave both null.
     */
    GrowthRecordActivity growth;
    GrowthRecordPublishActivity publish;

    /** Growth records' publish screen, for the babies of 中一班, and the capture screen its camera item opens. */
    Intent captureFromGrowthRecord() {
        // Both permissions are granted before any screen opens, so the capture screen starts with
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        growth = openTile(signIn(TEACHER), "成长记录", GrowthRecordActivity.class);
        growth.findViewById(R.id.publish).performClick();
        publish = open(GrowthRecordPublishActivity.class, waitForStarted(growth, GrowthRecordPublishActivity.class));
        // Clears the quick-repeat click guard so the next click is not dropped as too close to the
        // last one.
        noRecentClick();
        publish.findViewById(R.id.select_class_lly).performClick();
        Intent request = waitForStarted(publish, GrowthBabySelectActivity.class);
        GrowthBabySelectActivity babies = open(GrowthBabySelectActivity.class, request);
        // The class list loads from the server in the background, so the test waits until 中一班
        // appears before tapping its row's select icon, a sibling of the label.
        waitUntil(() -> withText(babies.findViewById(R.id.listView), "中一班") != null);
        ((View) withText(babies.findViewById(R.id.listView), "中一班").getParent()).findViewById(R.id.select_baby_iv).performClick();
        babies.findViewById(R.id.tv_publish).performClick();
        giveResult(publish, request, babies);
        GridView media = publish.findViewById(R.id.baby_select_img);
        // The grid's last cell is the add cell; its dialog offers the camera.
        media.performItemClick(null, media.getAdapter().getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera).performClick();
        return waitForStarted(publish, CaptureActivity.class);
    }

    /** Records for the given time through the camera stand-in, then taps the finish button. */
    static CaptureActivity record(Intent start, Duration length) {
        CaptureActivity capture = open(CaptureActivity.class, start);
        withText(capture.getWindow().getDecorView(), "录制").performClick();
        // Advances the main looper's clock by the given length, which is how long the recording
        // runs; four seconds yields "00:04" below.
        shadowOf(Looper.getMainLooper()).idleFor(length);
        ArrayList<View> finish = new ArrayList<>();
        // The finish button is found by its content description; get(0) throws if none matches.
        capture.getWindow().getDecorView().findViewsWithText(finish, "完成", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        finish.get(0).performClick();
        return capture;
    }

    @Test
    public void aRecordingGoesBackToTheGrowthRecordWhichPublishesItAndPlaysItBack() throws Exception {
        Intent start = captureFromGrowthRecord();
        CaptureActivity capture = record(start, Duration.ofSeconds(4));
        Intent recorded = shadowOf(capture).getResultIntent();
        assertEquals("00:04", recorded.getStringExtra("videoTime"));
        // Delivers the capture screen's result to the publish screen as the system would on
        // return.
        shadowOf(publish).receiveResult(start, shadowOf(capture).getResultCode(), recorded);
        ((EditText) publish.findViewById(R.id.describe_edt)).setText("拍手歌");
        noRecentClick();
        publish.findViewById(R.id.publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        // Waits for the 发布成功 toast before looking at the growth list.
        waitUntil(() -> "发布成功".equals(latestToast()));

        // Moves the clock on by two seconds before looking for the new record in the growth list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> withText(growth.findViewById(R.id.viewpager), "拍手歌") != null);
        ((View) withText(growth.findViewById(R.id.viewpager), "拍手歌").getParent()).performClick();
        GrowthDetailsActivity detail = open(GrowthDetailsActivity.class, waitForStarted(growth, GrowthDetailsActivity.class));
        waitUntil(() -> detail.findViewById(R.id.masker) != null && detail.findViewById(R.id.masker).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.img).performClick();
        String played = waitForStarted(detail, SimplePlayActivity.class).getBundleExtra("DATA").getString("VOD_URL");
        try (InputStream in = new URL(played).openStream()) {
            // The URL the player receives must serve exactly the bytes that were recorded, so the
            // upload is checked end to end.
            assertArrayEquals(Files.readAllBytes(Paths.get(recorded.getStringExtra("videoPath"))), in.readAllBytes());
        }
    }

    @Test
    public void aRecordingGoneBeforeItIsSentIsNotPublished() throws Exception {
        // Counts the server's growth records first, so the end of the test can show that nothing
        // was added.
        int before = records("growth").size();
        Intent start = captureFromGrowthRecord();
        CaptureActivity capture = record(start, Duration.ofSeconds(4));
        giveResult(publish, start, capture);
        // The file is deleted after the publish screen has its path but before publish is tapped.
        new File(shadowOf(capture).getResultIntent().getStringExtra("videoPath")).delete();
        noRecentClick();
        publish.findViewById(R.id.publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        waitUntil(() -> "文件不存在".equals(latestToast()));
        assertEquals(before, records("growth").size());
    }

    /** A video of that length on the device, as the media store lists it. */
    static File deviceVideo(long millis) throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // Only a few bytes are written. The listed duration comes from the media row below, not
        // from the file.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        MatrixCursor rows = new MatrixCursor(new String[]{"_data", "title", "duration"});
        rows.addRow(new Object[]{clip.getPath(), "clip", millis});
        // Every query to the media authority returns this same one-row cursor, whatever URI or
        // projection is asked for.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        return clip;
    }

    /** The capture screen's local-video button, then the first video the device lists tapped. */
    static Intent chooseOnDevice(CaptureActivity capture, boolean taken) {
        ArrayList<View> local = new ArrayList<>();
        capture.getWindow().getDecorView().findViewsWithText(local, "本地视频", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        local.get(0).performClick();
        Intent choose = waitForStarted(capture, VideoSelecteActivity.class);
        VideoSelecteActivity select = open(VideoSelecteActivity.class, choose);
        GridView videos = select.findViewById(R.id.gv_videoselect);
        // Waits until exactly one video is listed: the row that deviceVideo put in the media
        // store.
        waitUntil(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 1);
        videos.performItemClick(null, 0, 0);
        // taken says whether tapping the video should close the picker: true for a clip that is
        // long enough, false for one that is refused.
        assertEquals(taken, select.isFinishing());
        giveResult(capture, choose, select);
        // This is the capture screen's own result, which carries the chosen video onward.
        return shadowOf(capture).getResultIntent();
    }

    @Test
    public void aDeviceVideoIsListedChosenAndHandedBackToTheGrowthRecord() throws Exception {
        File clip = deviceVideo(5000);
        Intent start = captureFromGrowthRecord();
        Intent chosen = chooseOnDevice(open(CaptureActivity.class, start), true);
        assertEquals(clip.getPath(), chosen.getStringExtra("videoPath"));
        shadowOf(publish).receiveResult(start, Activity.RESULT_OK, chosen);
        // 5000 ms shows as "00:05", minutes and seconds.
        assertEquals("00:05", chosen.getStringExtra("videoTime"));
        assertEquals(chosen.getStringExtra("thumbnailPath"), ((GridView) publish.findViewById(R.id.baby_select_img)).getAdapter().getItem(0));
    }

    @Test
    public void aDeviceVideoUnderThreeSecondsIsRefused() throws Exception {
        deviceVideo(2000);
        // An empty Intent opens the capture screen on its own, without the growth record flow.
        chooseOnDevice(open(CaptureActivity.class, new Intent()), false);
        assertEquals("请选择大于3秒钟的视频", latestToast());
    }

    @Test
    public void aRecordingUnderThreeSecondsIsRefused() {
        CaptureActivity capture = record(new Intent(), Duration.ofSeconds(2));
        assertEquals("视频时长不能少于3秒", latestToast());
        // The capture screen stays open after a refused recording.
        assertFalse(capture.isFinishing());
    }
}

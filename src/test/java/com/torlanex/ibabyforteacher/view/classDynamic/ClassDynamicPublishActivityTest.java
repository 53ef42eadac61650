/*
 * Tests publishing to the class feed as a teacher: a text post with tagged babies, photo and video
 * posts chosen through pickers, an empty post being refused, and playing an edited post's video by
 * URL on an older SDK. openTypes grants camera, storage and audio permissions, opens the feed,
 * waits for its 5 posts and taps the floating button to reach the type chooser. openTextPublish
 * and publishMedia continue from there. publishMedia answers the picker with a prepared result
 * intent, fills in text and submits, taps a dialog's continue button if one appears, and waits for
 * the publish screen to finish. The stored classDaily records, and growth records for tagged
 * posts, are read back to check what was sent.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamic_SC;

import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import schoolserver.SchoolServer;

import java.time.Duration;

public class ClassDynamicPublishActivityTest extends AppTestCase {

    /**
     * Set by openTypes and read after publishing to find the new post at the top of the feed.
     */
    private ClassDynamicsActivity feed;

    /** From the feed: the publish button, then the type chooser. */
    private SelectPublishTypeActivity openTypes() {
        // Granted before any screen opens, so the later steps run with these permissions already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        feed = ClassDynamicsActivityTest.openFeed(TEACHER);
        waitUntil(() -> ClassDynamicsActivityTest.posts(feed).size() == 5);
        click(feed.findViewById(R.id.floating_button));
        return open(SelectPublishTypeActivity.class, waitForStarted(feed, SelectPublishTypeActivity.class));
    }

    private ClassDynamicPublishActivity openTextPublish() {
        SelectPublishTypeActivity type = openTypes();
        click(type.findViewById(R.id.publish_text_btn));
        return open(ClassDynamicPublishActivity.class, waitForStarted(type, ClassDynamicPublishActivity.class));
    }

    /** The chosen type's picker answers with a file; the publish screen it opens sends the post, past the no-Wi-Fi notice. */
    private void publishMedia(int button, Class<? extends Activity> picker, Intent result) {
        SelectPublishTypeActivity type = openTypes();
        click(type.findViewById(button));
        // The picker never runs; its started intent is answered directly with RESULT_OK and the
        // given extras, in place of a real pick.
        shadowOf(type).receiveResult(waitForStarted(type, picker), Activity.RESULT_OK, result);
        ClassDynamicPublishActivity publish = open(ClassDynamicPublishActivity.class, waitForStarted(type, ClassDynamicPublishActivity.class));
        ((EditText) publish.findViewById(R.id.content_edt)).setText("看看我们的作品");
        click(publish.findViewById(R.id.submit_tv));
        // The dialog may be absent or of another kind, and findViewById then gives null, so either
        // case skips the tap.
        TextView goOn = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue);
        if (goOn != null) {
            click(goOn);
        }
        // The publish screen finishing is taken as the sign that the post went through.
        waitUntil(publish::isFinishing);
    }

    private static File file(String name, byte[] bytes) throws Exception {
        // Written to the app's files directory so that the path handed to the publish screen
        // points at a real file.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    @Test
    public void photosAreCompressedUploadedAndPublished() throws Exception {
        // An 8x6 bitmap encoded as PNG gives a real, small image for the compress-and-upload step.
        Bitmap bmp = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file("photo.png", png.toByteArray()).getPath());
        publishMedia(R.id.publish_photo_btn, MultiImageSelectorActivity.class, new Intent().putStringArrayListExtra("select_result", paths));
        JsonObject sent = records("classDaily").get(0).getAsJsonObject().getAsJsonArray("fileList").get(0).getAsJsonObject();
        // urlType is 0 for this photo and 1 for the video in the next test, and the uploaded name
        // must start with classdaily_.
        assertEquals("0", sent.get("urlType").getAsString());
        assertTrue(sent.get("url").getAsString().startsWith("classdaily_"));
    }

    @Test
    public void aRecordedVideoIsUploadedAndPublished() throws Exception {
        // The same file path serves as both the video and the thumbnail, and videoTime is passed
        // as text.
        String video = file("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}).getPath();
        publishMedia(R.id.publish_video_btn, CaptureActivity.class, new Intent().putExtra("videoPath", video).putExtra("thumbnailPath", video).putExtra("videoTime", "00:05"));
        assertEquals("发布成功", latestToast());
        JsonObject sent = records("classDaily").get(0).getAsJsonObject().getAsJsonArray("fileList").get(0).getAsJsonObject();
        assertEquals("1", sent.get("urlType").getAsString());
    }

    @Test
    public void theVideoOfAnEditedPostPlaysFromItsAddressOnAnOlderPhone() {
        signIn(TEACHER);
        // The address is built from SchoolServer.url() so that the started intent's data can be
        // compared with it below.
        String url = SchoolServer.url() + "files/clip.mp4";
        ClassDynamic_SC post = new Gson().fromJson("{\"content\":\"看看我们的作品\",\"className\":\"大一班\",\"fileList\":[{\"url\":\"" + url + "\",\"urlKey\":\"clip\",\"urlImg\":\"\"}]}", ClassDynamic_SC.class);
        // Opens the publish screen in update mode for a video post, with the post as CLASS_DYNAMIC
        // and an empty list of local media files.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ClassDynamicPublishActivity.class).putExtra("TYPE", ClassDynamicPublishActivity.UPDATE)
                .putExtra("URL_TYPE", ClassDynamicPublishActivity.TYPE_VIDEO).putExtra("CLASS_DYNAMIC", post).putStringArrayListExtra("MEDIA_FILE", new ArrayList<>());
        ClassDynamicPublishActivity publish = open(ClassDynamicPublishActivity.class, edit);
        GridView media = publish.findViewById(R.id.img_gv);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 23 only for the tap and restored in finally, so later tests see the
        // real value even if the tap throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            media.performItemClick(null, 0, 0);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // With the SDK forced, the tap starts an activity whose data equals the post's URL parsed
        // the same way.
        assertEquals(Uri.parse(url), shadowOf(publish).getNextStartedActivity().getData());
    }

    @Test
    public void aTextPostWithTaggedBabiesIsPublishedAndShowsInTheFeed() throws Exception {
        ClassDynamicPublishActivity publish = openTextPublish();
        ((EditText) publish.findViewById(R.id.content_edt)).setText("今天我们去春游");
        // Switching on growth_tb makes the post also produce the growth record checked at the end.
        click(publish.findViewById(R.id.growth_tb));
        click(publish.findViewById(R.id.babyName_tv));
        Intent pick = waitForStarted(publish, SelectBabyListActivity.class);
        SelectBabyListActivity babies = open(SelectBabyListActivity.class, pick);
        RecyclerView list = babies.findViewById(R.id.RecyclerView);
        // The baby list holds two entries; row 0 is picked, the summary then reports one chosen,
        // and that baby is stored as b1.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        clickRow(list, 0);
        click(babies.findViewById(R.id.finish));
        giveResult(publish, pick, babies);
        assertEquals("已选1人", ((TextView) publish.findViewById(R.id.babyName_tv)).getText().toString());

        click(publish.findViewById(R.id.submit_tv));
        waitUntil(publish::isFinishing);
        JsonObject post = records("classDaily").get(0).getAsJsonObject();
        assertEquals("今天我们去春游", post.get("content").getAsString());
        assertEquals("c1", post.get("classId").getAsString());
        // Lets delayed main-looper work run for 1 s so the feed can refresh and put the new post
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> "今天我们去春游".equals(ClassDynamicsActivityTest.posts(feed).get(0)));
        JsonObject growth = records("growth").get(0).getAsJsonObject();
        assertEquals("今天我们去春游", growth.get("content").getAsString());
        assertEquals("b1", growth.getAsJsonArray("stuList").get(0).getAsJsonObject().get("studentId").getAsString());
    }

    @Test
    public void anEmptyPostShowsTheAppsMessage() throws Exception {
        ClassDynamicPublishActivity publish = openTextPublish();
        // Counts the stored posts first, so the check shows that the refused submit added none
        // without assuming how many posts the seed holds.
        int before = records("classDaily").size();
        click(publish.findViewById(R.id.submit_tv));
        assertEquals("请输入班级动态内容", latestToast());
        assertEquals(before, records("classDaily").size());
    }
}

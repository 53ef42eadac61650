/*
 * Tests publishing growth records. From the publish screen it covers new text, video and photo
 * records and editing a record from its detail. On the older who-may-see-it screen it covers
 * publishing, retrying after a dropped or refused insert, a lost upload-token request and a
 * refused baby list. Babies are picked on GrowthBabySelectActivity through pickClass, which hands
 * that screen's result back to the publish screen. refuseNextPost replaces MyOkHttp's client with
 * one whose interceptor redirects the first matching post, so every other request still reaches
 * the server unchanged.
 */
package com.torlanex.ibabyforteacher.view.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;
import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.view.myView.MyImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GrowthRecordPublishActivityTest extends AppTestCase {

    @Test
    public void aTextRecordForPickedBabiesIsPublishedAndThenListed() throws Exception {
        GrowthRecordActivity growth = openTile(signIn(TEACHER), "成长记录", GrowthRecordActivity.class);
        GrowthRecordPublishActivity publish = openPublish(growth);
        pickClass(publish, "大一班");
        // Picking every baby of the class fills the class line with their names, joined by a
        // full-width semicolon.
        assertEquals("张小明；刘小红", ((TextView) publish.findViewById(R.id.className_tv)).getText().toString());
        ((EditText) publish.findViewById(R.id.describe_edt)).setText("小朋友们学会了系鞋带");
        // The 1.1 s sleep puts the publish click more than a second after the last click on this
        // screen.
        Thread.sleep(1100);
        publish.findViewById(R.id.publish).performClick();
        // A successful publish finishes the screen. The kept record has class c1, and its second
        // stuList entry is baby b2.
        waitUntil(publish::isFinishing);
        JsonObject kept = records("growth").get(0).getAsJsonObject();
        assertEquals("c1", kept.get("classId").getAsString());
        assertEquals("b2", kept.getAsJsonArray("stuList").get(1).getAsJsonObject().get("studentId").getAsString());
        // Runs the main looper tasks due within the next two seconds, so the list can show the new
        // record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> withText(growth.findViewById(R.id.viewpager), "小朋友们学会了系鞋带") != null);
    }

    @Test
    public void aRecordedVideoIsUploadedAndPublished() throws Exception {
        // Both permissions are granted before the camera option is used, so that path is not held
        // up by missing permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        GrowthRecordPublishActivity publish = openPublish(openTile(signIn(TEACHER), "成长记录", GrowthRecordActivity.class));
        pickClass(publish, "中一班");
        GridView media = publish.findViewById(R.id.baby_select_img);
        // The last grid cell is the add button; its dialog offers the camera option, which starts
        // CaptureActivity.
        media.performItemClick(null, media.getAdapter().getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera).performClick();
        Intent capture = waitForStarted(publish, CaptureActivity.class);
        File video = new File(publish.getFilesDir(), "clip.mp4");
        // Writes a small file for the recorded clip; its path serves as both the video and the
        // thumbnail in the result.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Intent recorded = new Intent().putExtra("videoPath", video.getPath()).putExtra("thumbnailPath", video.getPath()).putExtra("videoTime", "00:05");
        // Delivers the recording as the capture screen's result, matched to the intent that
        // started it.
        shadowOf(publish).receiveResult(capture, Activity.RESULT_OK, recorded);
        Thread.sleep(1100);
        publish.findViewById(R.id.publish).performClick();
        // Publishing with media shows a dialog whose tv_continue button must be clicked for the
        // post to go ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        waitUntil(() -> "发布成功".equals(latestToast()));
        JsonObject file = records("growth").get(0).getAsJsonObject().getAsJsonArray("fileList").get(0).getAsJsonObject();
        // The kept record's file entry for this video has urlType 1.
        assertEquals("1", file.get("urlType").getAsString());
    }

    @Test
    public void aPickedPhotoIsCompressedUploadedAndListedWithTheRecord() throws Exception {
        GrowthRecordActivity growth = openTile(signIn(TEACHER), "成长记录", GrowthRecordActivity.class);
        GrowthRecordPublishActivity publish = openPublish(growth);
        pickClass(publish, "中一班");
        ((EditText) publish.findViewById(R.id.describe_edt)).setText("秋游的照片");
        // pickPhotos supplies one 2000 by 1500 image, and the uploaded image checked below is 1000
        // wide, so the width was halved before upload.
        pickPhotos(publish, publish.findViewById(R.id.baby_select_img), 2000, 1500, "photo.jpg");
        Thread.sleep(1100);
        publish.findViewById(R.id.publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        waitUntil(publish::isFinishing);
        // The upload key of the kept record's first file is used both to fetch the uploaded image
        // and to match the url of the image in the list row.
        String key = records("growth").get(0).getAsJsonObject().getAsJsonArray("fileList").get(0).getAsJsonObject().get("url").getAsString();
        assertEquals(1000, uploaded(key).getWidth());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> withText(growth.findViewById(R.id.viewpager), "秋游的照片") != null);
        View row = (View) withText(growth.findViewById(R.id.viewpager), "秋游的照片").getParent();
        assertEquals(key, ((MyImageView) row.findViewById(R.id.img)).url);
    }

    @Test
    public void aRecordIsEditedFromItsDetail() throws Exception {
        GrowthRecordActivity growth = openTile(signIn(PRINCIPAL), "成长记录", GrowthRecordActivity.class);
        waitUntil(() -> withText(growth.findViewById(R.id.viewpager), "今天我们一起做了手工，孩子们都很开心。") != null);
        ((View) withText(growth.findViewById(R.id.viewpager), "今天我们一起做了手工，孩子们都很开心。").getParent()).performClick();
        GrowthDetailsActivity detail = open(GrowthDetailsActivity.class, waitForStarted(growth, GrowthDetailsActivity.class));
        detail.findViewById(R.id.menuBtn).performClick();
        // The detail menu is a window the activity does not hold, so WindowManagerGlobal's private
        // mViews list of root views is read by reflection; the last entry, the window added most
        // recently, is searched.
        List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        ((View) withText(windows.get(windows.size() - 1), "修改").getParent()).performClick();
        GrowthRecordPublishActivity edit = open(GrowthRecordPublishActivity.class, waitForStarted(detail, GrowthRecordPublishActivity.class));
        EditText text = edit.findViewById(R.id.describe_edt);
        // The edit screen opens with the record's text filled in; after saving, the kept record's
        // content is the new text.
        assertEquals("今天我们一起做了手工，孩子们都很开心。", text.getText().toString());
        text.setText("今天我们一起做了纸飞机。");
        Thread.sleep(1100);
        edit.findViewById(R.id.publish).performClick();
        waitUntil(() -> "修改成功".equals(latestToast()));
        assertEquals("今天我们一起做了纸飞机。", records("growth").get(0).getAsJsonObject().get("content").getAsString());
    }

    /** Nothing in the app opens this older publish screen: it is opened here with the extras it reads. */
    @Test
    public void theWhoMaySeeItScreenPublishesARecordForTheCheckedClass() throws Exception {
        signIn(TEACHER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowthRecordBabySelectActivity.class);
        // An empty data list means no photos, so this publish carries text only.
        intent.putStringArrayListExtra("data", new ArrayList<>());
        intent.putExtra("describe", "一起去看了升旗仪式");
        intent.putExtra("publishType", "newAdd");
        intent.putExtra("shareType", "1");
        GrowthRecordBabySelectActivity select = open(GrowthRecordBabySelectActivity.class, intent);
        // This click comes before the class list has loaded, and its outcome is not checked; only
        // the later clicks are.
        select.findViewById(R.id.tv_publish).performClick();
        waitUntil(() -> withText(select.findViewById(R.id.listView), "中一班") != null);
        // With no baby checked, publishing is refused with a toast.
        select.findViewById(R.id.tv_publish).performClick();
        assertEquals("请选择宝贝", latestToast());
        ((View) withText(select.findViewById(R.id.listView), "中一班").getParent()).findViewById(R.id.select_baby_iv).performClick();
        select.findViewById(R.id.tv_publish).performClick();
        waitUntil(() -> "发布成功".equals(latestToast()));
        JsonObject kept = records("growth").get(0).getAsJsonObject();
        assertEquals("一起去看了升旗仪式", kept.get("content").getAsString());
        assertEquals("b3", kept.getAsJsonArray("stuList").get(0).getAsJsonObject().get("studentId").getAsString());
    }

    @Test
    public void theWhoMaySeeItScreenPublishesPhotosAgainAfterTheNetworkDropped() throws Exception {
        GrowthRecordBabySelectActivity select = openWhoMaySeeItWithTwoPhotos();
        // Drops the next insert post. The failure toast must show with no dialog left showing, and
        // a second click then publishes.
        dropNextPost("api/growth/insert.json");
        select.findViewById(R.id.tv_publish).performClick();
        waitUntil(() -> "发布失败，请重新发布".equals(latestToast()));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
        select.findViewById(R.id.tv_publish).performClick();
        waitUntil(() -> "发布成功".equals(latestToast()));
        // The retried record holds exactly the two photos, so the failed attempt neither doubled
        // nor lost them.
        assertEquals(2, records("growth").get(0).getAsJsonObject().getAsJsonArray("fileList").size());
    }

    @Test
    public void theWhoMaySeeItScreenPublishesPhotosAgainAfterTheServerRefused() throws Exception {
        GrowthRecordBabySelectActivity select = openWhoMaySeeItWithTwoPhotos();
        // Redirects the next insert post to a path the server does not know; that answer counts as
        // a failure, and the second click succeeds.
        refuseNextPost("api/growth/insert.json");
        select.findViewById(R.id.tv_publish).performClick();
        waitUntil(() -> "发布失败，请重新发布".equals(latestToast()));
        select.findViewById(R.id.tv_publish).performClick();
        waitUntil(() -> "发布成功".equals(latestToast()));
        assertEquals(2, records("growth").get(0).getAsJsonObject().getAsJsonArray("fileList").size());
    }

    @Test
    public void theWhoMaySeeItScreenTellsAnUploadTokenLostToTheNetwork() throws Exception {
        GrowthRecordBabySelectActivity select = openWhoMaySeeItWithTwoPhotos();
        dropNextPost("api/fileManager/getAddUpToken.json");
        select.findViewById(R.id.tv_publish).performClick();
        // A lost token request ends with a shorter failure toast than a failed insert.
        waitUntil(() -> "发布失败".equals(latestToast()));
    }

    @Test
    public void babiesTheServerRefusesLeaveBothBabyScreensDrawnWithoutTheAllBox() throws Exception {
        signIn(TEACHER);
        // Both baby screens are checked with the same extras and a refused baby list.
        for (Class<? extends Activity> screen : Arrays.asList(GrowthRecordBabySelectActivity.class, GrowthBabySelectActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
            intent.putStringArrayListExtra("data", new ArrayList<>());
            intent.putExtra("publishType", "newAdd");
            // Set up before the screen opens, so the screen's first baby list post is the one
            // refused; the returned flag turns true once the redirect has happened.
            AtomicBoolean refused = refuseNextPost("api/growth/selectBaby.json");
            Activity babies = open(screen, intent);
            waitUntil(refused::get);
            // The half-second sleep, a new layout pass and an idle main looper give any handling
            // of the refused answer time to finish before the all box is checked.
            Thread.sleep(500);
            babies.findViewById(R.id.listView).requestLayout();
            shadowOf(Looper.getMainLooper()).idle();
            // With no babies listed, the select-all box stays hidden.
            assertEquals(View.GONE, babies.findViewById(R.id.selectAll_cb).getVisibility());
        }
    }

    @Test
    public void theAllBoxClearsBabiesPickedClassByClass() throws Exception {
        GrowthRecordPublishActivity publish = openPublish(openTile(signIn(TEACHER), "成长记录", GrowthRecordActivity.class));
        Thread.sleep(1100);
        publish.findViewById(R.id.select_class_lly).performClick();
        GrowthBabySelectActivity babies = open(GrowthBabySelectActivity.class, waitForStarted(publish, GrowthBabySelectActivity.class));
        View list = babies.findViewById(R.id.listView);
        waitUntil(() -> withText(list, "中一班") != null);
        // Checking both classes one at a time, idling the looper after each, leaves the all box
        // checked; clicking it then clears every pick, so publishing is refused.
        for (String name : new String[]{"大一班", "中一班"}) {
            ((View) withText(list, name).getParent()).findViewById(R.id.select_baby_iv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        CheckBox all = babies.findViewById(R.id.selectAll_cb);
        waitUntil(all::isChecked);
        all.performClick();
        babies.findViewById(R.id.tv_publish).performClick();
        assertEquals("请选择宝贝", latestToast());
    }

    @Test
    public void anEmptyRecordOrOneWithoutBabiesShowsTheAppsMessage() throws Exception {
        GrowthRecordPublishActivity publish = openPublish(openTile(signIn(TEACHER), "成长记录", GrowthRecordActivity.class));
        Thread.sleep(1100);
        publish.findViewById(R.id.publish).performClick();
        // With no text and no media the first message shows; with text but no babies, the second.
        assertEquals("没有可以提交的内容", latestToast());
        ((EditText) publish.findViewById(R.id.describe_edt)).setText("今天天气很好");
        Thread.sleep(1100);
        publish.findViewById(R.id.publish).performClick();
        assertEquals("请选择宝贝", latestToast());
    }

    /** The older "who may see it" screen with two new photos, the babies of 中一班 checked. */
    private static GrowthRecordBabySelectActivity openWhoMaySeeItWithTwoPhotos() throws Exception {
        signIn(TEACHER);
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"kite.jpg", "swing.jpg"}) {
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            // Writes two blank 640 by 480 JPEGs into the app's files directory and lists their
            // paths as the photos.
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            photos.add(photo.getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowthRecordBabySelectActivity.class);
        intent.putStringArrayListExtra("data", photos);
        intent.putExtra("describe", "一起去公园放风筝");
        intent.putExtra("publishType", "newAdd");
        GrowthRecordBabySelectActivity select = open(GrowthRecordBabySelectActivity.class, intent);
        waitUntil(() -> withText(select.findViewById(R.id.listView), "中一班") != null);
        ((View) withText(select.findViewById(R.id.listView), "中一班").getParent()).findViewById(R.id.select_baby_iv).performClick();
        return select;
    }

    /** The stand-in server refuses the next post to a path ending so, as a path it does not know (code 0). */
    private static AtomicBoolean refuseNextPost(String path) {
        // compareAndSet lets the redirect happen only once; later matching posts go through
        // unchanged.
        AtomicBoolean refused = new AtomicBoolean();
        OkHttpClient client = MyOkHttp.getInstance().getClient();
        // Rebuilds the client from the current one and sets it into MyOkHttp's private client
        // field, so later calls go through the new interceptor; newBuilder keeps the interceptors
        // the client already had.
        ReflectionHelpers.setField(MyOkHttp.getInstance(), "client", client.newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            if (request.url().encodedPath().endsWith(path) && refused.compareAndSet(false, true)) {
                // resolve("refused.json") replaces the last path segment, so a path ending in
                // api/growth/insert.json becomes api/growth/refused.json.
                request = request.newBuilder().url(request.url().resolve("refused.json")).build();
            }
            return chain.proceed(request);
        }).build());
        return refused;
    }

    private static GrowthRecordPublishActivity openPublish(GrowthRecordActivity growth) {
        growth.findViewById(R.id.publish).performClick();
        // The list's publish button starts the publish screen, which is then built from that
        // intent.
        return open(GrowthRecordPublishActivity.class, waitForStarted(growth, GrowthRecordPublishActivity.class));
    }

    /** Picks every baby of the class on the baby screen (clicks here are at least 1 s apart, as the app wants). */
    private static void pickClass(GrowthRecordPublishActivity publish, String className) throws InterruptedException {
        Thread.sleep(1100);
        publish.findViewById(R.id.select_class_lly).performClick();
        // The intent that started the baby screen is kept so its result can be routed back to the
        // publish screen.
        Intent request = waitForStarted(publish, GrowthBabySelectActivity.class);
        GrowthBabySelectActivity babies = open(GrowthBabySelectActivity.class, request);
        waitUntil(() -> withText(babies.findViewById(R.id.listView), className) != null);
        ((View) withText(babies.findViewById(R.id.listView), className).getParent()).findViewById(R.id.select_baby_iv).performClick();
        babies.findViewById(R.id.tv_publish).performClick();
        // Returns the baby screen's result to the publish screen, matched to the request intent.
        giveResult(publish, request, babies);
    }
}

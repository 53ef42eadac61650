/*
 * Tests the teacher's awards and works screens, reached from the profile detail. It covers listing
 * and previewing awards, adding an award with its picture, retrying after a lost upload token,
 * deleting every award, and adding picture and video works. fromProfile opens the profile detail
 * through PersonalCentreTest, and pickImage from that class fills a picture through the
 * select-image dialog. The video tests grant camera and audio permissions, then answer the capture
 * screen themselves with a small file and a thumbnail path. The picture tests check the new work
 * on the pager's first page; the video tests work on its second page.
 */
package com.torlanex.ibabyforteacher.view.personal;

import static com.torlanex.ibabyforteacher.view.personal.PersonalCentreTest.pickImage;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;
import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.MyShowPictureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

public class AwardsAndWorksTest extends AppTestCase {

    static <T extends Activity> T fromProfile(int row, Class<T> screen) {
        // Opens the profile detail as the teacher, taps the given row, and opens the screen that
        // tap started.
        PersonalDetailTeacherActivity detail = PersonalCentreTest.fromMe(TEACHER, R.id.ll_me_container, PersonalDetailTeacherActivity.class);
        detail.findViewById(row).performClick();
        return open(screen, waitForStarted(detail, screen));
    }

    @Test
    public void theAwardsShowAndANewOneIsUploadedAndListed() throws Exception {
        AwardsActivity awards = fromProfile(R.id.awards, AwardsActivity.class);
        RecyclerView list = awards.findViewById(R.id.recyclerView);
        waitUntil(() -> withText(list, "教学能手") != null);
        tap(withText(list, "教学能手"));
        // Tapping an award opens its picture in MyShowPictureActivity.
        open(MyShowPictureActivity.class, waitForStarted(awards, MyShowPictureActivity.class));

        awards.findViewById(R.id.add_qawards).performClick();
        // The add screen is started for a result, so its intent is read from the next
        // started-for-result record rather than through waitForStarted.
        AwardsHistoryActivity add = open(AwardsHistoryActivity.class, shadowOf(awards).getNextStartedActivityForResult().intent);
        add.findViewById(R.id.add_awards).performClick();
        // The add button checks the award text first and the picture second, each with its own
        // toast.
        assertEquals("请输入获奖信息", latestToast());
        ((EditText) add.findViewById(R.id.et_awards)).setText("区级优秀教师");
        add.findViewById(R.id.add_awards).performClick();
        assertEquals("请先添加获奖图片", latestToast());
        add.findViewById(R.id.img_awards).performClick();
        pickImage(add, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_img));
        View button = add.findViewById(R.id.add_awards);
        // The count before adding lets the last check prove that only one award is kept despite
        // the extra tap.
        int kept = records("award").size();
        button.performClick();
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)); // a second tap before the first is done
        // A down at 0 ms and an up at 50 ms make one full tap through the touch path, unlike
        // performClick.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        waitUntil(add::isFinishing);
        assertEquals("添加获奖记录成功", latestToast());
        waitUntil(() -> withText(list, "区级优秀教师") != null);
        // One more record than before: the double tap must add one award, not two.
        assertEquals(kept + 1, records("award").size());
    }

    @Test
    public void anAwardWhoseUploadTokenWasLostIsAddedOnTheNextTap() throws Exception {
        AwardsActivity awards = fromProfile(R.id.awards, AwardsActivity.class);
        awards.findViewById(R.id.add_qawards).performClick();
        AwardsHistoryActivity add = open(AwardsHistoryActivity.class, shadowOf(awards).getNextStartedActivityForResult().intent);
        ((EditText) add.findViewById(R.id.et_awards)).setText("区级优秀教师");
        add.findViewById(R.id.img_awards).performClick();
        pickImage(add, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_img));
        View button = add.findViewById(R.id.add_awards);
        // With the next upload-token request dropped, the first tap ends on the token failure
        // toast instead of finishing the screen.
        dropNextPost("api/fileManager/getAddUpToken.json");
        button.performClick();
        waitUntil(() -> "获取Tｏｋｅｎ失败".equals(latestToast()));
        // The retry is a real touch tap, and it must carry the add through to a finished screen.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        waitUntil(add::isFinishing);
    }

    @Test
    public void deletingTheLastAwardEmptiesTheList() throws Exception {
        AwardsActivity awards = fromProfile(R.id.awards, AwardsActivity.class);
        RecyclerView list = awards.findViewById(R.id.recyclerView);
        // Both awards are deleted in turn, and the last deletion leaves the list empty.
        for (String name : new String[]{"优秀班主任", "教学能手"}) {
            waitUntil(() -> withText(list, name) != null);
            row(list, name).performLongClick();
            // A long press opens a confirming dialog, and its ok performs the delete.
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            waitUntil(() -> {
                // Each check first idles the main looper 500 ms, so the delayed list refresh after
                // a delete runs before the row is looked for again.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return withText(list, name) == null;
            });
        }
    }

    @Test
    public void thePicturesShowAndANewOneIsUploadedAndListed() throws Exception {
        ProductionActivity works = fromProfile(R.id.production, ProductionActivity.class);
        // The pager holds picture works on its first page and video works on its second.
        View pages = works.findViewById(R.id.viewpager);
        waitUntil(() -> withText(pages, "手工风筝") != null);
        works.findViewById(R.id.add_pictureprodution).performClick();
        PitctureProAddActivity picture = open(PitctureProAddActivity.class, waitForStarted(works, PitctureProAddActivity.class));
        ((EditText) picture.findViewById(R.id.et_picture)).setText("秋天的树叶");
        picture.findViewById(R.id.img_picture).performClick();
        pickImage(picture, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_img));
        picture.findViewById(R.id.add_picture_save).performClick();
        waitUntil(picture::isFinishing);
        waitUntil(() -> withText(pages, "秋天的树叶") != null);
    }

    @Test
    public void theVideosShowAndARecordedOneIsUploadedAndListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ProductionActivity works = fromProfile(R.id.production, ProductionActivity.class);
        View pages = works.findViewById(R.id.viewpager);
        ((ViewPager) pages).setCurrentItem(1);
        waitUntil(() -> withText(pages, "儿歌表演") != null);
        // The add button is looked up inside the pager's child at index 1, not on the activity,
        // because the same id appears on the picture page as well.
        View add = ((ViewPager) pages).getChildAt(1).findViewById(R.id.add_pictureprodution);
        add.performClick();
        VideoProAddActivity video = open(VideoProAddActivity.class, waitForStarted(works, VideoProAddActivity.class));
        ((EditText) video.findViewById(R.id.et_picture)).setText("拍手歌");
        video.findViewById(R.id.img_picture).performClick();
        Intent capture = waitForStarted(video, CaptureActivity.class);
        // A small file is written so the returned video path points at a file that exists.
        File clip = new File(video.getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The capture screen's reply is given directly: the video path, a thumbnail path (here the
        // same file) and the duration 00:05.
        shadowOf(video).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("videoPath", clip.getPath()).putExtra("thumbnailPath", clip.getPath()).putExtra("videoTime", "00:05"));
        video.findViewById(R.id.add_picture_save).performClick();
        waitUntil(video::isFinishing);
        waitUntil(() -> withText(pages, "拍手歌") != null);
    }

    @Test
    public void aRecordedVideoWithItsStillThumbnailIsPreviewed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ProductionActivity works = fromProfile(R.id.production, ProductionActivity.class);
        ViewPager pages = works.findViewById(R.id.viewpager);
        pages.setCurrentItem(1);
        waitUntil(() -> withText(pages, "儿歌表演") != null);
        pages.getChildAt(1).findViewById(R.id.add_pictureprodution).performClick();
        VideoProAddActivity video = open(VideoProAddActivity.class, waitForStarted(works, VideoProAddActivity.class));
        video.findViewById(R.id.img_picture).performClick();
        Intent capture = waitForStarted(video, CaptureActivity.class);
        File clip = new File(video.getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The capture screen's thumbnail is a JPEG still, which the phone's media reader cannot open.
        File still = new File(video.getFilesDir(), "THUMB_1.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", still);
        // Registering the exception for this exact path makes a metadata read of the still fail,
        // while the clip's path is left alone.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(still.getPath()), new IllegalArgumentException("setDataSource failed"));
        shadowOf(video).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("videoPath", clip.getPath()).putExtra("thumbnailPath", still.getPath()).putExtra("videoTime", "00:05"));
        // The preview image must still be visible after that read fails.
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_video).getVisibility());
    }
}

/*
 * Drives the homework hand-in screens under Robolectric against the test school server. Each test
 * opens an assignment or answer screen from an Intent built by screen, fills in text, photos or a
 * held-down recording, and taps the commit button. It then checks the toast shown, whether the
 * screen finished, and the homeworkSubmit records the server kept. Network-loss cases arm
 * dropNextPost on a named API path just before the tap it is meant to hit. The @Before step fills
 * static LoveBabyConfig fields before every test, so each screen starts from the same one-child
 * setup.
 */
package com.torlanex.ibabyforteacher.view.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.BabyInfo;
import com.torlanex.ibabyforteacher.model.entity.Recorders;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import schoolserver.SchoolServer;

/** The screens a child's family uses to hand in homework, for the child LoveBabyConfig.BabyInfo_list names. */
public class HomeWorkDetailsActivityTest extends AppTestCase {

    @Before
    public void signInForLiuXiaohong() {
        signIn(TEACHER);
        // Registers a single child, with studentId b2 in class c1; the submission checks below
        // expect b2 as the studentId sent.
        LoveBabyConfig.BabyInfo_list = Collections.singletonList(new Gson().fromJson("{\"studentId\":\"b2\",\"classId\":\"c1\"}", BabyInfo.class));
        // Set to 0 alongside a one-element list, the only position that list has.
        LoveBabyConfig.Baby_ID = 0;
    }

    @Test
    public void aTextAnswerIsHandedInFromTheAssignment() throws Exception {
        // commit waits for the assignment to load and taps hand in; waitForStarted yields the
        // Intent that screen launched, which is then opened as the text answer screen.
        HomeWorkDetailsActivity work = commit(open(HomeWorkDetailsActivity.class, screen(HomeWorkDetailsActivity.class, "w1")), "给爸爸妈妈讲一个故事");
        BabyWorkCommitTextActivity answer = open(BabyWorkCommitTextActivity.class, waitForStarted(work, BabyWorkCommitTextActivity.class));
        // An empty answer is refused at once: the toast is asserted without any wait, so this
        // check happens before any request.
        answer.findViewById(R.id.commit_btn).performClick();
        assertEquals("输入内容不能为空", latestToast());
        ((EditText) answer.findViewById(R.id.describe_edt)).setText("小红讲了三只小猪的故事");
        answer.findViewById(R.id.commit_btn).performClick();
        // Finishing is the only sign of success this test waits for.
        waitUntil(answer::isFinishing);
        // Reads the second homeworkSubmit entry, so the server's list must already hold at least
        // two entries once the answer is in.
        JsonObject kept = records("homeworkSubmit").get(1).getAsJsonObject();
        assertEquals("b2", kept.get("studentId").getAsString());
        assertEquals("hs2", kept.get("finishedId").getAsString());
        assertEquals("小红讲了三只小猪的故事", kept.get("content").getAsString());
    }

    @Test
    public void aTextAnswerTheServerRefusesIsToldAsAFailure() {
        BabyWorkCommitTextActivity answer = open(BabyWorkCommitTextActivity.class, screen(BabyWorkCommitTextActivity.class, "w4"));
        ((EditText) answer.findViewById(R.id.describe_edt)).setText("小红讲了三只小猪的故事");
        answer.findViewById(R.id.commit_btn).performClick();
        // Waits for either the failure or the success toast so a wrong outcome ends the wait
        // instead of stalling it, then asserts which one came.
        waitUntil(() -> "发布失败，请重新发布".equals(latestToast()) || "提交成功".equals(latestToast()));
        assertEquals("发布失败，请重新发布", latestToast());
        // After a refusal the screen stays open so the answer can be handed in again.
        assertFalse(answer.isFinishing());
    }

    @Test
    public void aTextAnswerLostToTheNetworkIsToldAsAFailure() {
        BabyWorkCommitTextActivity answer = open(BabyWorkCommitTextActivity.class, screen(BabyWorkCommitTextActivity.class, "w1"));
        ((EditText) answer.findViewById(R.id.describe_edt)).setText("小红讲了三只小猪的故事");
        dropNextPost("api/homework/workSubmit.json");
        answer.findViewById(R.id.commit_btn).performClick();
        waitUntil(() -> "发布失败，请重新发布".equals(latestToast()));
        assertFalse(answer.isFinishing());
    }

    @Test
    public void anImageOrRecordingAnswerNeedsItsContent() {
        // The photo screen is opened directly, with typeId "0" added to the usual id and title
        // extras.
        Intent images = screen(BabyWorkCommitImgActivity.class, "w2");
        images.putExtra("typeId", "0");
        BabyWorkCommitImgActivity img = open(BabyWorkCommitImgActivity.class, images);
        img.findViewById(R.id.commit_imgWork_btn).performClick();
        assertEquals("请选择图片或视频", latestToast());
        // The recording screen checks the description first and only then whether a recording
        // exists, so each tap surfaces exactly one toast.
        BabyWorkCommitRecordingActivity rec = open(BabyWorkCommitRecordingActivity.class, screen(BabyWorkCommitRecordingActivity.class, "w3"));
        rec.findViewById(R.id.commit_imgWork_btn).performClick();
        assertEquals("描述不能为空", latestToast());
        ((EditText) rec.findViewById(R.id.describe_edt)).setText("唱了小星星");
        rec.findViewById(R.id.commit_imgWork_btn).performClick();
        assertEquals("请录音后再提交", latestToast());
    }

    @Test
    public void picturesAreUploadedAndHandedIn() throws Exception {
        BabyWorkCommitImgActivity answer = open(BabyWorkCommitImgActivity.class, waitForStarted(commit(open(HomeWorkDetailsActivity.class, screen(HomeWorkDetailsActivity.class, "w2")), "画一幅冬天的画"), BabyWorkCommitImgActivity.class));
        // Picks two 800×600 photos, which later lets the stored file count and the uploaded width
        // be checked.
        pickPhotos(answer, answer.findViewById(R.id.baby_select_img), 800, 600, "snow.jpg", "tree.jpg");
        answer.findViewById(R.id.commit_imgWork_btn).performClick();
        waitUntil(() -> "提交成功".equals(latestToast()));
        JsonArray files = record("homeworkSubmit", "id", "hs4").getAsJsonArray("fileList");
        assertEquals(2, files.size());
        // The second stored file must carry urlType "0" and an uploaded image 800 pixels wide, the
        // width it was picked at.
        assertEquals("0", files.get(1).getAsJsonObject().get("urlType").getAsString());
        assertEquals(800, uploaded(files.get(1).getAsJsonObject().get("url").getAsString()).getWidth());
    }

    @Test
    public void picturesWhoseHandingInWasLostToTheNetworkAreHandedInAgain() throws Exception {
        Intent images = screen(BabyWorkCommitImgActivity.class, "w2");
        images.putExtra("typeId", "0");
        BabyWorkCommitImgActivity answer = open(BabyWorkCommitImgActivity.class, images);
        pickPhotos(answer, answer.findViewById(R.id.baby_select_img), 800, 600, "snow.jpg", "tree.jpg");
        // Two failed attempts, first at the token step and then at the hand-in step, each expected
        // to report its own toast.
        loseTheTokenThenTheHandingIn(answer.findViewById(R.id.commit_imgWork_btn));
        // Every dialog shown during the failed attempts must be closed, so none is left blocking
        // the retry.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
        answer.findViewById(R.id.commit_imgWork_btn).performClick();
        waitUntil(() -> "提交成功".equals(latestToast()));
        // The third tap succeeds with both photos, not with copies added by the failed attempts.
        assertEquals(2, record("homeworkSubmit", "id", "hs4").getAsJsonArray("fileList").size());
    }

    @Test
    public void aRecordingIsUploadedHandedInAndThenShownFromTheAssignment() throws Exception {
        // Built through an ActivityController so the assignment screen can later be paused and
        // resumed.
        ActivityController<HomeWorkDetailsActivity> screen = Robolectric.buildActivity(HomeWorkDetailsActivity.class, screen(HomeWorkDetailsActivity.class, "w3")).setup();
        BabyWorkCommitRecordingActivity rec = open(BabyWorkCommitRecordingActivity.class, waitForStarted(commit(screen.get(), "唱一首儿歌"), BabyWorkCommitRecordingActivity.class));
        ((EditText) rec.findViewById(R.id.describe_edt)).setText("唱了小星星");
        View button = rec.findViewById(R.id.recorder_button);
        // Holds the talk button from time 0 to 1100 ms, with a real 1.1 s sleep in between, as
        // holdToTalk does.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(1100);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 5, 5, 0));
        Recorders recording = (Recorders) ((ListView) rec.findViewById(R.id.recording_listview)).getAdapter().getItem(0);
        Files.write(Paths.get(recording.getFilePath()), "#!AMR\n".getBytes(StandardCharsets.US_ASCII)); // what the microphone took
        rec.findViewById(R.id.commit_imgWork_btn).performClick();
        waitUntil(rec::isFinishing);
        JsonObject file = record("homeworkSubmit", "id", "hs7").getAsJsonArray("fileList").get(0).getAsJsonObject();
        // urlType "2" marks the stored file as the recording.
        assertEquals("2", file.get("urlType").getAsString());
        // Downloads the stored file from the test server and expects exactly the bytes written
        // into the recording file.
        assertEquals("#!AMR\n", new String(new URL(SchoolServer.url() + "files/" + file.get("url").getAsString()).openStream().readAllBytes(), StandardCharsets.US_ASCII));

        // Pausing and resuming lets the assignment screen reload; its button is then expected to
        // read "查看已提交互动" and open the submitted answer.
        screen.pause().resume();
        waitUntil(() -> "查看已提交互动".contentEquals(((Button) screen.get().findViewById(R.id.commit_btn)).getText()));
        screen.get().findViewById(R.id.commit_btn).performClick();
        BabyWorkCommitDetailsActivity done = open(BabyWorkCommitDetailsActivity.class, waitForStarted(screen.get(), BabyWorkCommitDetailsActivity.class));
        waitUntil(() -> "唱了小星星".contentEquals(((TextView) done.findViewById(R.id.commit_content_tv)).getText()));
        // The answer screen shows the assignment title as well as the described content.
        assertEquals("唱一首儿歌", ((TextView) done.findViewById(R.id.commit_worksTitle_tv)).getText().toString());
    }

    @Test
    public void aRecordingTheServerRefusesIsToldAsAFailure() throws Exception {
        BabyWorkCommitRecordingActivity rec = open(BabyWorkCommitRecordingActivity.class, screen(BabyWorkCommitRecordingActivity.class, "w4"));
        ((EditText) rec.findViewById(R.id.describe_edt)).setText("唱了小星星");
        holdToTalk(rec);
        rec.findViewById(R.id.commit_imgWork_btn).performClick();
        waitUntil(() -> "发布失败，请重新发布".equals(latestToast()) || "提交成功".equals(latestToast()));
        assertEquals("发布失败，请重新发布", latestToast());
        assertFalse(rec.isFinishing());
    }

    @Test
    public void aRecordingWhoseHandingInWasLostToTheNetworkIsHandedInOnce() throws Exception {
        BabyWorkCommitRecordingActivity rec = open(BabyWorkCommitRecordingActivity.class, screen(BabyWorkCommitRecordingActivity.class, "w3"));
        ((EditText) rec.findViewById(R.id.describe_edt)).setText("唱了小星星");
        holdToTalk(rec);
        AtomicBoolean dropped = dropNextPost("api/homework/workSubmit.json");
        rec.findViewById(R.id.commit_imgWork_btn).performClick();
        // Waits until the dropped request has really been swallowed before tapping again, so the
        // retry cannot race the first attempt.
        waitUntil(dropped::get);
        rec.findViewById(R.id.commit_imgWork_btn).performClick();
        waitUntil(rec::isFinishing);
        // Exactly one file is stored for hs7: the lost attempt added nothing and the retry did not
        // double it.
        assertEquals(1, record("homeworkSubmit", "id", "hs7").getAsJsonArray("fileList").size());
    }

    @Test
    public void aRecordingLostToTheNetworkIsToldAsAFailure() throws Exception {
        BabyWorkCommitRecordingActivity rec = open(BabyWorkCommitRecordingActivity.class, screen(BabyWorkCommitRecordingActivity.class, "w3"));
        ((EditText) rec.findViewById(R.id.describe_edt)).setText("唱了小星星");
        holdToTalk(rec);
        loseTheTokenThenTheHandingIn(rec.findViewById(R.id.commit_imgWork_btn));
        assertFalse(rec.isFinishing());
    }

    /** Hands in with the upload token lost to the network, then with the handing-in lost, and sees each failure told. */
    private static void loseTheTokenThenTheHandingIn(View commit) {
        // Each drop is armed just before the tap it is meant for; the second attempt gets past the
        // token step and fails only at hand-in.
        dropNextPost("api/fileManager/getAddUpToken.json");
        commit.performClick();
        waitUntil(() -> "网络出现异常请重新提交".equals(latestToast()));
        dropNextPost("api/homework/workSubmit.json");
        commit.performClick();
        waitUntil(() -> "发布失败，请重新发布".equals(latestToast()));
    }

    /** Holds the talk button a second and lets go; the file the screen then lists holds what the microphone took. */
    private static void holdToTalk(BabyWorkCommitRecordingActivity rec) throws Exception {
        View button = rec.findViewById(R.id.recorder_button);
        // Press and release events are 1100 ms apart in event time and also in wall time because
        // of the sleep.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(1100);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 5, 5, 0));
        // Item 0 of the recording list is the take just made.
        Recorders recording = (Recorders) ((ListView) rec.findViewById(R.id.recording_listview)).getAdapter().getItem(0);
        // Writes these bytes into the listed file so the upload has known content to compare
        // against.
        Files.write(Paths.get(recording.getFilePath()), "#!AMR\n".getBytes(StandardCharsets.US_ASCII));
    }

    /** Waits for the assignment and its "hand in" button, and taps it. */
    private static HomeWorkDetailsActivity commit(HomeWorkDetailsActivity work, String title) {
        // Waits first for the title the server returns, then for the button label "提交互动", since
        // tapping before either loads would act on an empty screen.
        waitUntil(() -> title.contentEquals(((TextView) work.findViewById(R.id.worksTitle_tv)).getText()));
        waitUntil(() -> "提交互动".contentEquals(((Button) work.findViewById(R.id.commit_btn)).getText()));
        work.findViewById(R.id.commit_btn).performClick();
        // Returns the same screen so calls can be chained into waitForStarted.
        return work;
    }

    private static Intent screen(Class<?> cls, String workId) {
        // Every screen here is started with the homework id under "id" and the fixed title "作业".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("id", workId);
        intent.putExtra("title", "作业");
        return intent;
    }
}

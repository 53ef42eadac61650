/*
 * Walks the school-introduction screens for a signed-in teacher and checks each against the
 * server's data. These are the school header, map marker, campus activities, the four grid tiles,
 * admissions, fees and the rules page. A second test opens a teacher work from the works tabs and
 * saves a video work once a clip has been picked. tile taps a grid cell by position and opens
 * whichever screen it starts.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.activities.CampusActTeacherActivity;
import com.torlanex.ibabyforteacher.view.homework.BabySelectVedioActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

public class SchoolIntroductionTest extends AppTestCase {

    /** Taps a cell of the school's grid and opens the screen it starts. */
    static <T extends Activity> T tile(IndexKindergartenActivity index, int position, Class<T> cls) {
        // Positions count from 0. The tests use 0 for equipment, 1 for teachers, 2 for children's
        // works and 3 for admissions.
        return tapRow(index, index.findViewById(R.id.kindergarten_gv), position, cls);
    }

    @Test
    public void theSchoolsPagesShowWhatTheServerHolds() throws Exception {
        IndexKindergartenActivity index = openTile(signIn(TEACHER), "星园风采", IndexKindergartenActivity.class);
        waitUntil(() -> "阳光幼儿园".equals(text(index, R.id.school_name)));
        assertEquals("公立", text(index, R.id.school_type));
        assertEquals("联系电话:010-12345678", text(index, R.id.link_number));
        // A system property keyed by the address gives 39.91,116.40 before the map opens. The one
        // marker is then expected at latitude 39.91.
        System.setProperty("amap.geocode.幸福路1号", "39.91,116.40");
        index.findViewById(R.id.baidu_location).performClick();
        ActivityMap map = open(ActivityMap.class, waitForStarted(index, ActivityMap.class));
        AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
        waitUntil(() -> amap.getMapScreenMarkers().size() == 1);
        assertEquals(39.91, amap.getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
        index.findViewById(R.id.acting).performClick();
        CampusActTeacherActivity acts = open(CampusActTeacherActivity.class, waitForStarted(index, CampusActTeacherActivity.class));
        waitUntil(() -> withText(acts.getWindow().getDecorView(), "春季亲子运动会") != null);

        EquipmentActivity equipment = tile(index, 0, EquipmentActivity.class);
        waitUntil(() -> text(equipment, R.id.content).startsWith("园内有室内游戏室"));
        // The equipment grid must hold two images.
        assertEquals(2, ((AdapterView<?>) equipment.findViewById(R.id.hardware_gv)).getAdapter().getCount());

        TeamOfTeacherActivity team = tile(index, 1, TeamOfTeacherActivity.class);
        AdapterView<?> teachers = team.findViewById(R.id.gv_teacher);
        waitUntil(() -> teachers.getAdapter().getCount() == 2);

        BadyProductionActivity works = tile(index, 2, BadyProductionActivity.class);
        waitUntil(() -> withText(works.getWindow().getDecorView(), "小红的手工") != null);
        ImageView picture = ((View) withText(works.getWindow().getDecorView(), "小红的手工").getParent()).findViewById(R.id.img_picture);
        // Layer 1 of a TransitionDrawable is the drawable it fades to. 3 x width = 4 x height
        // means a 4:3 image, for example 400 x 300 gives 1200 on both sides.
        waitUntil(() -> picture.getDrawable() instanceof TransitionDrawable);
        Drawable shown = ((TransitionDrawable) picture.getDrawable()).getDrawable(1);
        assertEquals(3 * shown.getIntrinsicWidth(), 4 * shown.getIntrinsicHeight());

        AdmissionsActivity admissions = tile(index, 3, AdmissionsActivity.class);
        waitUntil(() -> "开始时间：2026-05-01".equals(text(admissions, R.id.begin)));
        admissions.findViewById(R.id.enter_pay).performClick();
        FeeActivity fee = open(FeeActivity.class, waitForStarted(admissions, FeeActivity.class));
        waitUntil(() -> "3600元".equals(text(fee, R.id.sum)));
        admissions.findViewById(R.id.admission_instruction).performClick();
        GeneralRulesActivity rules = open(GeneralRulesActivity.class, waitForStarted(admissions, GeneralRulesActivity.class));
        WebView page = rules.findViewById(R.id.general_webView);
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        // Only the end of the loaded URL is checked, so the server address in front may vary. It
        // must name the page and school id s1.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("sharehtml/enrollWordnoHead.html?id=s1"));
    }

    @Test
    public void theTeachersWorksTabsOpenAWorkAndAPickedVideoIsUploaded() throws Exception {
        signIn(TEACHER);
        // Opened straight from an Intent after sign-in, with no path through the UI.
        TeacherWorksTabsActivity tabs = open(TeacherWorksTabsActivity.class, new Intent(RuntimeEnvironment.getApplication(), TeacherWorksTabsActivity.class));
        ((AdapterView<?>) tabs.findViewById(R.id.teacher_works_img_gv)).performItemClick(null, 0, 0);
        open(LookTeacherWorksImgActivity.class, waitForStarted(tabs, LookTeacherWorksImgActivity.class));

        VideoProAddActivity add = open(VideoProAddActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoProAddActivity.class));
        ((EditText) add.findViewById(R.id.et_picture)).setText("早操");
        add.findViewById(R.id.add_picture_save).performClick();
        // Saving without a clip is refused with a toast.
        assertEquals("请先添加作品视频", latestToast());
        add.findViewById(R.id.img_picture).performClick();
        Intent pick = waitForStarted(add, BabySelectVedioActivity.class);
        File clip = new File(add.getFilesDir(), "morning.mp4");
        // An eight-byte file is written, and the shadow retriever reports a 5000 ms duration for
        // its path.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // The picker result hands back the clip under the path extra.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", clip.getPath()));
        add.findViewById(R.id.add_picture_save).performClick();
        waitUntil(add::isFinishing);
        // Work record 0 must hold the typed title and type 1.
        JsonObject work = records("teacherWork").get(0).getAsJsonObject();
        assertEquals("早操", work.get("title").getAsString());
        assertEquals("1", work.get("type").getAsString());
    }
}

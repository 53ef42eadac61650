package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SchoolIntroductionTest extends AppTestCase {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a cell of the school's grid and opens the screen it starts. */
    static <T extends Activity> T tile(IndexKindergartenActivity index, int position, Class<T> cls) {
        AdapterView<?> grid = index.findViewById(R.id.kindergarten_gv);
        grid.performItemClick(null, position, position);
        return open(cls, waitForStarted(index, cls));
    }

    @Test
    public void theSchoolsPagesShowWhatTheServerHolds() throws Exception {
        com.torlanex.ibabyforteacher.view.personal.SignedIn.as(TEACHER);
        IndexKindergartenActivity index = open(IndexKindergartenActivity.class, new Intent(RuntimeEnvironment.getApplication(), IndexKindergartenActivity.class));
        waitUntil(() -> "阳光幼儿园".equals(text(index, R.id.school_name)));
        assertEquals("公立", text(index, R.id.school_type));
        assertEquals("联系电话:010-12345678", text(index, R.id.link_number));

        EquipmentActivity equipment = tile(index, 0, EquipmentActivity.class);
        waitUntil(() -> text(equipment, R.id.content).startsWith("园内有室内游戏室"));
        assertEquals(2, ((AdapterView<?>) equipment.findViewById(R.id.hardware_gv)).getAdapter().getCount());

        TeamOfTeacherActivity team = tile(index, 1, TeamOfTeacherActivity.class);
        AdapterView<?> teachers = team.findViewById(R.id.gv_teacher);
        waitUntil(() -> teachers.getAdapter().getCount() == 2);

        AdmissionsActivity admissions = tile(index, 3, AdmissionsActivity.class);
        waitUntil(() -> "开始时间：2026-05-01".equals(text(admissions, R.id.begin)));
        admissions.findViewById(R.id.enter_pay).performClick();
        FeeActivity fee = open(FeeActivity.class, waitForStarted(admissions, FeeActivity.class));
        waitUntil(() -> "3600元".equals(text(fee, R.id.sum)));
        admissions.findViewById(R.id.admission_instruction).performClick();
        GeneralRulesActivity rules = open(GeneralRulesActivity.class, waitForStarted(admissions, GeneralRulesActivity.class));
        WebView page = rules.findViewById(R.id.general_webView);
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("sharehtml/enrollWordnoHead.html?id=s1"));
    }
}

/*
 * Robolectric tests of children's leave requests as the class teacher sees them. The list shows
 * only this class's requests. Confirming one keeps status "2" with the teacher as approver, then
 * closes the detail and refreshes the list. A failed first load of the leave reasons ends in a
 * failure toast.
 */
package com.torlanex.ibabyforteacher.view.vacatebaby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class BabyVacateTest extends AppTestCase {

    @Test
    public void theClassesLeaveRequestsListAndOneIsConfirmed() throws Exception {
        BabyVacateListActivity list = openTile(signIn(TEACHER), "离园申请", BabyVacateListActivity.class);
        View rows = list.findViewById(R.id.sub_root_container);
        waitUntil(() -> withText(rows, "张小明") != null && withText(rows, "病假") != null);
        assertEquals("大一班", text(list, R.id.class_name_tv));
        // 陈小刚 has no row here, so requests of other classes are not listed.
        assertEquals(null, withText(rows, "陈小刚"));
        tap(withText(rows, "张小明"));
        BabyVacateDetailsActivity details = open(BabyVacateDetailsActivity.class, waitForStarted(list, BabyVacateDetailsActivity.class));
        waitUntil(() -> "发烧，在家休息".equals(text(details, R.id.tv_vacate_reason)));
        assertEquals("张爸爸(爸爸)", text(details, R.id.tv_askfor_name));
        assertEquals("等待确认", text(details, R.id.vacate_retrun_tv));
        details.findViewById(R.id.comfirm_button).performClick();
        // Each part is checked for null first, because the dialog and its title appear only after
        // the confirm request returns.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null
                && "已确认宝贝张小明的请假".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString()));
        JsonObject kept = records("babyLeave").get(0).getAsJsonObject();
        assertEquals("2", kept.get("status").getAsString());
        assertEquals("李老师", kept.get("approverName").getAsString());
        // The main looper is advanced by one second so the delayed close of the detail can run
        // before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> details.isFinishing() && withText(rows, "等待确认") == null);
    }

    @Test
    public void leaveTypesLostToTheNetworkOnTheFirstOpenAreToldAsAFailure() {
        // Clearing the cached reason types makes the list fetch them when it opens. dropNextPost
        // then makes that one request fail.
        LoveBabyCache.vacateRedatastu = null;
        MainTabsTeacherActivity main = signIn(TEACHER);
        dropNextPost("api/vacate/babyReasonType.json");
        openTile(main, "离园申请", BabyVacateListActivity.class);
        waitUntil(() -> "网络连接失败，请稍后重试".equals(latestToast()));
    }
}

/*
 * Tests the notice screens that a teacher or principal reaches from NoticeActivity: the school and
 * class lists on a ViewPager, the details screen, a push posted on EventBus, publishing to picked
 * classes, and the receivers screen. The notices helper signs in and opens the list, openRow taps
 * a titled row and opens what it starts, and nextToClasses fills in a class teacher's notice up to
 * the class picker. Several tests go offline at a chosen step so that only the requests after it
 * fail. They then check the failure toast, and that the waiting dialog is closed or the screen is
 * left open.
 */
package com.torlanex.ibabyforteacher.view.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.utils.EventType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.JpushBean;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class MyNoticesTest extends AppTestCase {

    /**
     * Signs in with the given phone before opening, so the list is opened as that user; the
     * activity it returns is what openRow and nextToClasses start from.
     */
    static NoticeActivity notices(String phone) {
        signIn(phone);
        return open(NoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
    }

    /** Taps the list row that shows this title, and opens the details screen that it starts. */
    static NoticeDetailsActivity openRow(NoticeActivity notices, View list, String title) {
        // withText gives null until the title is shown, so this wait guards the tap below against
        // a list that is still loading.
        waitUntil(() -> withText(list, title) != null);
        tap(withText(list, title));
        return open(NoticeDetailsActivity.class, waitForStarted(notices, NoticeDetailsActivity.class));
    }

    @Test
    public void schoolAndClassNoticesListAndOneOpens() {
        NoticeActivity notices = notices(TEACHER);
        NoticeDetailsActivity details = openRow(notices, page(notices, SchoolNoticeFragment.class), "园务会议");
        assertEquals("园级通知详情", text(details, R.id.tv_title));
        assertEquals("老师通知：", text(details, R.id.notice_type));
        assertEquals("周一上午召开园务会议。", text(details, R.id.schoolContent_tv));

        ((ViewPager) notices.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Switching the pager to page 1 brings up the class list, which is then awaited through
        // its fragment.
        waitUntil(() -> withText(page(notices, ClassNoticeFragment.class), "大一班亲子活动") != null);
    }

    @Test
    public void schoolNoticesThatCannotBeLoadedCloseTheWaitingDialog() {
        signIn(TEACHER);
        // Going offline after sign-in but before opening the list means the school list request
        // itself is the one that fails.
        offline();
        open(NoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
        waitUntil(() -> "网络请求失败".equals(latestToast()));
        // The toast alone is not enough; the shared MyWaitingDialog instance must also be closed
        // on the failure path.
        assertFalse(MyWaitingDialog.getInstance().isShowing());
    }

    @Test
    public void classNoticesThatCannotBeLoadedCloseTheWaitingDialog() {
        NoticeActivity notices = notices(TEACHER);
        // Waiting for the school list first keeps that request online, so only the class list load
        // fails.
        waitUntil(() -> withText(page(notices, SchoolNoticeFragment.class), "园务会议") != null);
        offline();
        ((ViewPager) notices.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil(() -> "网络请求失败".equals(latestToast()));
        assertFalse(MyWaitingDialog.getInstance().isShowing());
    }

    @Test
    public void aPushOpensTheNoticeById() {
        MainTabsTeacherActivity main = signIn(TEACHER);
        Map<Object, Object> push = new HashMap<>();
        // The map carries a push flag and a JpushBean parsed from JSON with the notice id o3; the
        // event that wraps it is posted to the default EventBus.
        push.put("param_isjpush", true);
        push.put("param_jpushBean", new Gson().fromJson("{\"menuId\":\"70\",\"id\":\"o3\",\"noticeType\":\"2\"}", JpushBean.class));
        EventBus.getDefault().post(new EventType(12, push));
        // The details screen is expected to be started from the main tabs activity, not from the
        // notice list.
        NoticeDetailsActivity details = open(NoticeDetailsActivity.class, waitForStarted(main, NoticeDetailsActivity.class));
        // The title is awaited because the details screen shows the notice o3 only after it opens.
        waitUntil(() -> "大一班亲子活动".equals(text(details, R.id.schoolTitle_tv)));
        assertEquals("班级通知详情", text(details, R.id.tv_title));
    }

    @Test
    public void aClassTeacherPublishesToPickedClassesAndTheClassListShowsIt() throws Exception {
        NoticeActivity notices = notices(TEACHER);
        notices.findViewById(R.id.publish_tv).performClick();
        PublishNoticeActivity publish = open(PublishNoticeActivity.class, waitForStarted(notices, PublishNoticeActivity.class));
        publish.findViewById(R.id.publish_tv).performClick();
        // The first tap, with an empty title, must be refused with this toast.
        assertEquals("请输入标题", latestToast());
        ((EditText) publish.findViewById(R.id.tiitle_edt)).setText("春游报名");
        ((EditText) publish.findViewById(R.id.content_edt)).setText("下周五春游，请家长报名。");
        publish.findViewById(R.id.publish_tv).performClick();

        // The class picker's intent is kept so its result can later be handed back to the publish
        // screen.
        Intent request = waitForStarted(publish, NoticeSelectParentsActivity.class);
        NoticeSelectParentsActivity classes = open(NoticeSelectParentsActivity.class, request);
        ListView list = classes.findViewById(R.id.listView_Parents);
        // Once loaded, the picker lists three classes; clicking position 0 picks the first, whose
        // id c1 is later found as the kept notice's receiverId.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.performItemClick(null, 0, 0);
        classes.findViewById(R.id.publishNotice_tv).performClick();
        waitUntil(() -> "发布成功".equals(latestToast()));
        // Index 0 of the kept notice records is read as the notice just published.
        JsonElement kept = records("notice").get(0);
        assertEquals("c1", kept.getAsJsonObject().get("receiverId").getAsString());

        // giveResult returns the picker's result to the publish screen, and idling the main looper
        // 1.5 seconds lets delayed work run before the class list is searched for the new title.
        giveResult(publish, request, classes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitUntil(() -> withText(page(notices, ClassNoticeFragment.class), "春游报名") != null);
    }

    /** A class teacher's notice filled in, and the intent of the class picker that 下一步 starts. */
    static Intent nextToClasses(NoticeActivity notices) {
        // Repeats the publish steps of the test above, so both tests open the picker with an
        // identical intent.
        notices.findViewById(R.id.publish_tv).performClick();
        PublishNoticeActivity publish = open(PublishNoticeActivity.class, waitForStarted(notices, PublishNoticeActivity.class));
        ((EditText) publish.findViewById(R.id.tiitle_edt)).setText("春游报名");
        ((EditText) publish.findViewById(R.id.content_edt)).setText("下周五春游，请家长报名。");
        publish.findViewById(R.id.publish_tv).performClick();
        return waitForStarted(publish, NoticeSelectParentsActivity.class);
    }

    @Test
    public void classesThatCannotBeLoadedForANoticeAreToldAsAFailure() {
        Intent request = nextToClasses(notices(TEACHER));
        // Going offline only after the picker intent exists keeps the publish steps online, so the
        // picker's class load is what fails.
        offline();
        open(NoticeSelectParentsActivity.class, request);
        waitUntil(() -> "网络异常，请稍后重试".equals(latestToast()));
    }

    @Test
    public void aNoticeToPickedClassesLostToTheNetworkIsToldAsAFailure() {
        NoticeSelectParentsActivity classes = open(NoticeSelectParentsActivity.class, nextToClasses(notices(TEACHER)));
        ListView list = classes.findViewById(R.id.listView_Parents);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.performItemClick(null, 0, 0);
        // The class is picked while online, so only the send fails; the picker must not finish,
        // which leaves room for another try.
        offline();
        classes.findViewById(R.id.publishNotice_tv).performClick();
        waitUntil(() -> "发布失败，请重新发布".equals(latestToast()));
        assertFalse(classes.isFinishing());
    }

    @Test
    public void aTeachersNoticeLostToTheNetworkIsToldAsAFailure() {
        NoticeActivity notices = notices(PRINCIPAL);
        notices.findViewById(R.id.publish_tv).performClick();
        // The principal's publish button first shows a choice window, and the teacher notice entry
        // is what starts the publish screen.
        inTopWindow(notices, "老师通知").performClick();
        PublishNoticeActivity publish = open(PublishNoticeActivity.class, waitForStarted(notices, PublishNoticeActivity.class));
        ((EditText) publish.findViewById(R.id.tiitle_edt)).setText("园务会议");
        ((EditText) publish.findViewById(R.id.content_edt)).setText("周一上午召开园务会议。");
        // Offline is set after the text is filled in, so the send on the next tap is the request
        // that fails.
        offline();
        publish.findViewById(R.id.publish_tv).performClick();
        waitUntil(() -> "发布失败，请重新发布".equals(latestToast()));
        // A failed send must leave the publish screen open.
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aParentsNoticeShowsTheClassesItWentTo() {
        NoticeActivity notices = notices(PRINCIPAL);
        // Opened as the principal, whose school list holds this parents' notice.
        NoticeDetailsActivity details = openRow(notices, page(notices, SchoolNoticeFragment.class), "冬季保暖提醒");
        details.findViewById(R.id.tv_lookObject).performClick();
        LookNoticeObjectActivity receivers = open(LookNoticeObjectActivity.class, waitForStarted(details, LookNoticeObjectActivity.class));
        ExpandableListView list = receivers.findViewById(R.id.listView);
        // The receivers screen is an ExpandableListView; two rows are expected, and the first must
        // name the class.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("大一班", ((TextView) list.getChildAt(0).findViewById(R.id.tv_class)).getText().toString());
    }
}

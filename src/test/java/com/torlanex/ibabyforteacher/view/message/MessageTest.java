/*
 * Tests the messages screen, which is reached from the message corner on the home page, and the
 * detail screens that its categories open. The static helpers sign in, open that screen, and
 * scroll its list until a given row exists before tapping it. Tests check category counts, then
 * confirm or refuse requests on detail screens and verify the stored status on the server. One
 * test edits the school server's teacherLeave records before opening the screens so the leave ends
 * tomorrow morning.
 */
package com.torlanex.ibabyforteacher.view.message;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.junit.Test;

import java.time.LocalDate;

import schoolserver.SchoolServer;

public class MessageTest extends AppTestCase {

    /** The messages screen, opened from the home page's message corner, once its categories show. */
    static MessageActivity messages(String phone) {
        MainTabsTeacherActivity main = signIn(phone);
        main.findViewById(R.id.ll_message_container).performClick();
        MessageActivity messages = open(MessageActivity.class, waitForStarted(main, MessageActivity.class));
        rowScrolledTo(messages.findViewById(R.id.recyclerView), "爱宝贝365");
        return messages;
    }

    /** The row showing this text, the list scrolled down to it as a finger would. */
    static View rowScrolledTo(RecyclerView list, String text) {
        waitUntil(() -> {
            // Scrolls 60 px per poll while the row is missing, and stops scrolling once it is
            // found, so the row is not pushed out of view.
            list.scrollBy(0, withText(list, text) == null ? 60 : 0);
            return withText(list, text) != null;
        });
        return row(list, text);
    }

    /** Taps the row showing this text, and opens the screen it starts. */
    static <T extends Activity> T tap(Activity from, String text, Class<T> screen) {
        // Finds the row, scrolling to it if needed, then passes the row view to the base class's
        // tap to open the screen it starts.
        return tap(from, rowScrolledTo(from.findViewById(R.id.recyclerView), text), screen);
    }

    /**
     * Returns the waiting count of a category, or "" when the badge is hidden; for example, the
     * 爱宝贝365 row yields "".
     */
    static String countOf(RecyclerView list, String category) {
        TextView code = rowScrolledTo(list, category).findViewById(R.id.tv_code);
        return code.getVisibility() == View.VISIBLE ? code.getText().toString() : "";
    }

    @Test
    public void theCategoriesShowWhatWaits() {
        RecyclerView list = messages(PRINCIPAL).findViewById(R.id.recyclerView);
        assertEquals("2", countOf(list, "宝贝请假"));
        assertEquals("2", countOf(list, "交待事宜"));
        assertEquals("1", countOf(list, "教师请假"));
        assertEquals("", countOf(list, "爱宝贝365"));
        // The row also previews the latest waiting item of its category.
        assertEquals("[审批处理] 您有新的教师请假待处理", ((TextView) rowScrolledTo(list, "教师请假").findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aSystemMessageOpensFromItsCategoryAndIsRead() throws Exception {
        MessageClassifyNewActivity category = tap(messages(TEACHER), "爱宝贝365", MessageClassifyNewActivity.class);
        assertEquals("系统消息", text(category, R.id.title));
        SystemMessageActivity message = tap(category, "系统升级通知", SystemMessageActivity.class);
        waitUntil(() -> "本周六凌晨系统升级，届时暂停服务两小时。".equals(text(message, R.id.tv_content)));
        assertEquals("系统升级通知", text(message, R.id.tv_title));
        // Opening the system message marks its record read ("1").
        assertEquals("1", record("systemMessage", "id", "sm1").get("isRead").getAsString());
    }

    @Test
    public void aChildsLeaveIsConfirmedFromItsCategory() throws Exception {
        MessageClassifyNewActivity category = tap(messages(TEACHER), "宝贝请假", MessageClassifyNewActivity.class);
        BabyLeaveDetailActivity details = tap(category, "张小明宝贝的请假需要您确认", BabyLeaveDetailActivity.class);
        waitUntil(() -> "张小明".equals(text(details, R.id.tv_name)));
        assertEquals("大一班", text(details, R.id.tv_class));
        details.findViewById(R.id.btn_check).performClick();
        waitUntil(() -> "确认请假成功".equals(latestToast()));
        // Confirming stores status "2" on the leave. The category list then shows a new row saying
        // the leave was confirmed.
        assertEquals("2", record("babyLeave", "id", "bl1").get("status").getAsString());
        rowScrolledTo(category.findViewById(R.id.recyclerView), "张小明宝贝的请假已确认");
    }

    @Test
    public void thePrincipalRefusesATeachersLeaveFromItsCategory() throws Exception {
        // 李老师 asks to be away from today, all day, to tomorrow morning
        for (JsonObject asked : SchoolServer.start().records("teacherLeave")) {
            if ("tl1".equals(asked.get("id").getAsString())) {
                asked.addProperty("endDate", LocalDate.now().plusDays(1).toString());
                asked.addProperty("endDateType", "上午");
            }
        }
        MessageClassifyNewActivity category = tap(messages(PRINCIPAL), "教师请假", MessageClassifyNewActivity.class);
        TeachLeaveDetailActivity details = tap(category, "李老师的请假需要您处理", TeachLeaveDetailActivity.class);
        waitUntil(() -> "李老师".equals(text(details, R.id.tv_name)));
        // The end is shown as the ISO date followed by a space and the half-day, e.g. "2030-01-02
        // 上午" for a leave ending the next morning.
        assertEquals(LocalDate.now().plusDays(1) + " 上午", text(details, R.id.tv_end_time));
        ((EditText) details.findViewById(R.id.et_remarks)).setText("本周人手不足");
        // Refusing stores status "3", along with the remark typed as feedback.
        details.findViewById(R.id.btn_no).performClick();
        waitUntil(() -> "审批成功".equals(latestToast()));
        JsonObject leave = record("teacherLeave", "id", "tl1");
        assertEquals("3", leave.get("status").getAsString());
        assertEquals("本周人手不足", leave.get("feedback").getAsString());
    }

    @Test
    public void anAffairIsConfirmedFromItsCategoryOnlyOnceItsDayHasCome() throws Exception {
        MessageActivity messages = messages(TEACHER);
        MessageClassifyNewActivity category = tap(messages, "交待事宜", MessageClassifyNewActivity.class);
        ExplainStatementDetailActivity today = tap(category, "张小明宝贝的交待事宜需要您确认", ExplainStatementDetailActivity.class);
        waitUntil(() -> "张爸爸 (爸爸)".equals(text(today, R.id.tv_apply_name)));
        today.findViewById(R.id.btn_check).performClick();
        waitUntil(() -> "确认交待事宜成功".equals(latestToast()));

        // The second affair is not due yet, so confirming it is refused at once with a toast.
        ExplainStatementDetailActivity tomorrow = tap(category, "刘小红宝贝的交待事宜需要您确认", ExplainStatementDetailActivity.class);
        waitUntil(() -> "吃药/情绪".equals(text(tomorrow, R.id.tv_leave_type)));
        tomorrow.findViewById(R.id.btn_check).performClick();
        assertEquals("还没到执行日期", latestToast());
        // Only the affair that was due is confirmed ("2"); the other stays "0".
        assertEquals("2", record("babyOrder", "confessId", "o1").get("status").getAsString());
        assertEquals("0", record("babyOrder", "confessId", "o4").get("status").getAsString());
    }
}

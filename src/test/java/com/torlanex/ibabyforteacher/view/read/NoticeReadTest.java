package com.torlanex.ibabyforteacher.view.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.notice.MySendFragment;
import com.torlanex.ibabyforteacher.view.notice.NoticeCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NoticeReadTest extends AppTestCase {

    /** Opens who has read the principal's holiday notice, from the read count of its row in the sent list. */
    static NoticeReadActivity readersOfTheHolidayNotice() {
        NoticeCenterActivity centre = openTile(signIn(PRINCIPAL), "通知中心", NoticeCenterActivity.class);
        RecyclerView list = page(centre, MySendFragment.class).findViewById(R.id.recyclerView);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null && withText(list.findViewHolderForAdapterPosition(1).itemView, "元旦放假通知") != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_read).performClick();
        return open(NoticeReadActivity.class, waitForStarted(centre, NoticeReadActivity.class));
    }

    @Test
    public void unreadAndReadPeopleAreCountedAndTheUnreadAreReminded() throws Exception {
        NoticeReadActivity read = readersOfTheHolidayNotice();
        waitUntil(() -> "已读1".contentEquals(read.viewPager.getAdapter().getPageTitle(1)));
        assertEquals("未读2", read.viewPager.getAdapter().getPageTitle(0).toString());
        NotificationReadFragment readPage = fragment(read, NotificationReadFragment.class);
        waitUntil(() -> withText(readPage.recyclerView, "中一班") != null);
        NotificationUnReadFragment unread = fragment(read, NotificationUnReadFragment.class);
        waitUntil(() -> withText(unread.recyclerView, "刘小红") != null);

        unread.btnSend.performClick();
        waitUntil(() -> "提醒通知已发送".equals(latestToast()));
        assertEquals("已发送", unread.btnSend.getText().toString());
        for (JsonElement r : records("noticeRead")) {
            if ("nc3".equals(r.getAsJsonObject().get("noticeId").getAsString())) {
                assertTrue(r.getAsJsonObject().get("notify").getAsBoolean());
            }
        }
    }

    @Test
    public void anUnreadBabysParentsAreOfferedToCall() {
        NoticeReadActivity read = readersOfTheHolidayNotice();
        NotificationUnReadFragment unread = fragment(read, NotificationUnReadFragment.class);
        waitUntil(() -> withText(unread.recyclerView, "张小明") != null);
        row(unread.recyclerView, "张小明").findViewById(R.id.iv_baby_call).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "爸爸 张爸爸  13900000001") != null);
    }
}

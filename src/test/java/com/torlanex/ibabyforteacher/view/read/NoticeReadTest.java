package com.torlanex.ibabyforteacher.view.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
        RecyclerView sent = null;
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySendFragment) {
                sent = f.getView().findViewById(R.id.recyclerView);
            }
        }
        RecyclerView list = sent;
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null && withText(list.findViewHolderForAdapterPosition(1).itemView, "元旦放假通知") != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_read).performClick();
        return open(NoticeReadActivity.class, waitForStarted(centre, NoticeReadActivity.class));
    }

    static NotificationUnReadFragment unread(NoticeReadActivity read) {
        for (Fragment f : read.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationUnReadFragment) {
                return (NotificationUnReadFragment) f;
            }
        }
        throw new AssertionError("no unread page");
    }

    static View row(RecyclerView list, String name) {
        View row = withText(list, name);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void unreadAndReadPeopleAreCountedAndTheUnreadAreReminded() throws Exception {
        NoticeReadActivity read = readersOfTheHolidayNotice();
        waitUntil(() -> "已读1".contentEquals(read.viewPager.getAdapter().getPageTitle(1)));
        assertEquals("未读2", read.viewPager.getAdapter().getPageTitle(0).toString());
        for (Fragment f : read.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationReadFragment) {
                waitUntil(() -> withText(((NotificationReadFragment) f).recyclerView, "中一班") != null);
            }
        }
        NotificationUnReadFragment unread = unread(read);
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
        NotificationUnReadFragment unread = unread(read);
        waitUntil(() -> withText(unread.recyclerView, "张小明") != null);
        row(unread.recyclerView, "张小明").findViewById(R.id.iv_baby_call).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "爸爸 张爸爸  13900000001") != null);
    }
}

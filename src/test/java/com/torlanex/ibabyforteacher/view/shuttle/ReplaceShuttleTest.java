/*
 * Robolectric tests for the screen that lists pick-ups by someone other than the parent. Each test
 * signs in as the teacher and opens the screen from its tile, or opens the detail screen straight
 * from a push. The list tests read the three pager tabs (pending, confirmed or refused, expired)
 * through tab(). The detail test then calls a parent and sends a reminder. Results are checked on
 * screen, in the latest toast, and in the kept records returned by records().
 */
package com.torlanex.ibabyforteacher.view.shuttle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.shuttle.adapter.ReplaceShuttleAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReplaceShuttleTest extends AppTestCase {

    /**
     * Signs in with the given phone and opens the tile labelled "班车管理", returning the activity it
     * starts.
     */
    static ReplaceShuttleActivity shuttles(String phone) {
        return openTile(signIn(phone), "班车管理", ReplaceShuttleActivity.class);
    }

    /** The list of one tab once its rows have arrived. */
    static RecyclerView tab(ReplaceShuttleActivity screen, int tab, int rows) {
        // Passing false switches pages without smooth scrolling, so the page is current at once
        // rather than after an animation.
        screen.mViewPager.setCurrentItem(tab, false);
        // A one-element array lets the lambda below hand the found fragment out, because a lambda
        // can only capture effectively final locals.
        ReplaceShuttleFragment[] page = new ReplaceShuttleFragment[1];
        // The tag has the form "android:switcher:<pager id>:<position>", which
        // FragmentPagerAdapter gives its pages. && short-circuits, so page[0] is dereferenced only
        // once it is found. The wait also needs at least rows items, so an empty page that is
        // still loading is not returned.
        waitUntil(() -> (page[0] = (ReplaceShuttleFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab)) != null
                && page[0].mRecyclerView.getAdapter().getItemCount() >= rows);
        return page[0].mRecyclerView;
    }

    @Test
    public void theTeacherSeesPickUpsByStateAndOpensOneToCallTheParentAndRemind() throws Exception {
        ReplaceShuttleActivity screen = shuttles(TEACHER);
        // Tab 0 holds the pending pick-ups, and two are expected.
        RecyclerView pending = tab(screen, 0, 2);
        assertEquals("张小明宝贝有一个代接送", text(row(pending, 0), R.id.baby_name_tv));
        assertEquals("刘小红宝贝有一个代接送", text(row(pending, 1), R.id.baby_name_tv));
        RecyclerView confirmed = tab(screen, 1, 2);
        assertEquals("已同意", text(row(confirmed, 0), R.id.shuttle_status_tv));
        assertEquals("陈妈妈", text(row(confirmed, 0), R.id.confim_username_tv));
        assertEquals("已拒绝", text(row(confirmed, 1), R.id.shuttle_status_tv));
        // Tab 2, the expired tab, needs only one row.
        assertEquals("已过期", text(row(tab(screen, 2, 1), 0), R.id.shuttle_status_tv));

        // The pager is on tab 2 at this point, so tab() is called again to switch back to tab 0
        // before row 0 is tapped.
        row(tab(screen, 0, 2), 0).performClick();
        Intent opened = waitForStarted(screen, ShuttleDetailActivity.class);
        // The detail screen is told which pick-up to show through this extra, and "sa1" is the
        // first pending row.
        assertEquals("sa1", opened.getStringExtra("SHUTTLE_AGENCY_ID"));
        ShuttleDetailActivity detail = open(ShuttleDetailActivity.class, opened);
        waitUntil(() -> "张小明".contentEquals(detail.mBabyNameTv.getText()));
        assertEquals("描述：爷爷来接，请确认", detail.mShuttleDescribeTv.getText().toString());

        detail.findViewById(R.id.contact_tv).performClick();
        // The call dialog is a platform android.app.Fragment found through getFragmentManager(),
        // not a support fragment, so the same array trick is used with that type.
        android.app.Fragment[] dialog = new android.app.Fragment[1];
        waitUntil(() -> (dialog[0] = detail.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShuttleCallFragment).findFirst().orElse(null)) != null);
        View call = dialog[0].getView().findViewById(R.id.rl_parents_call);
        assertEquals("（爸爸）", text(call, R.id.tv_type));
        ((android.view.ViewGroup) call).getChildAt(0).performClick();
        // getNextStartedActivity takes the intent the detail activity started, here the dial
        // intent, not the one that opened the detail.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals("tel:13900000001", dial.getDataString());

        detail.findViewById(R.id.remind_tv).performClick();
        waitUntil(() -> "已再次提醒家长确认".equals(latestToast()));
        // The reminder sent from the detail is kept with the id of the pick-up it names.
        assertEquals("sa1", records("shuttleRemind").get(0).getAsJsonObject().get("shuttleAgencyId").getAsString());
    }

    @Test
    public void aPendingPickUpIsRevokedFromTheListAfterConfirming() throws Exception {
        ReplaceShuttleActivity screen = shuttles(TEACHER);
        RecyclerView pending = tab(screen, 0, 2);
        // This revokes the second pending row. The OK button on the confirmation dialog must then
        // be tapped before anything is sent.
        row(pending, 1).findViewById(R.id.revoke_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> "撤销成功".equals(latestToast()));
        // The adapter's data goes from two rows to one, so the revoked row is removed without
        // reloading the tab.
        assertEquals(1, ((ReplaceShuttleAdapter) pending.getAdapter()).getData().size());
        // Index 1 of the kept shuttleAgency records is the revoked pick-up, and its status is now
        // "4".
        assertEquals("4", records("shuttleAgency").get(1).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void aPushAboutAPickUpOpensItsDetail() {
        signIn(TEACHER);
        // The push carries menu id 1241 and the pick-up id sa3 in its JSON payload. The intent it
        // builds opens the detail screen directly.
        ShuttleDetailActivity detail = open(ShuttleDetailActivity.class, push("m1241", "{\"menuId\":\"1241\",\"id\":\"sa3\"}", "陈小刚的代接送已确认"));
        waitUntil(() -> "陈小刚".contentEquals(detail.mBabyNameTv.getText()));
        assertEquals("陈妈妈", detail.mConfimUsernameTv.getText().toString());
        assertEquals(View.VISIBLE, detail.mAlreadyConfimLl.getVisibility());
    }
}

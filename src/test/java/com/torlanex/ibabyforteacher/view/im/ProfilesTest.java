/*
 * Walks from the contact list into the profile screens and checks what each loads. For a principal
 * these are a teacher's details, her works grid and her honours list; for a teacher, a parent's
 * details, babies, dial intent and a baby's details. Each step clicks a view, takes the intent the
 * previous screen started and opens the next screen from it, so the next screen reads the extras
 * the app put in. Two tests take the network away and check that a failed load leaves a toast and
 * no waiting dialog. One opens a teacher id the server has no record of.
 */
package com.torlanex.ibabyforteacher.view.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.hyphenate.easeui.widget.EaseContactList;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProfilesTest extends AppTestCase {

    /** From the contacts: a teacher's details, her works and her honours. */
    @Test
    public void teacherProfileWithWorksAndHonours() {
        signIn(PRINCIPAL);
        IMContactListActivity contacts = open(IMContactListActivity.class, new Intent());
        ListView teachers = ((EaseContactList) contacts.findViewById(R.id.contact_list)).getListView();
        // The click below reads position 1, so the list must hold its three entries first. As in
        // the contacts test, position 1 is the teacher t2.
        waitUntil(() -> teachers.getCount() == 3);
        teachers.performItemClick(null, 1, 1);
        // Opened from the intent the contact list started, not a new one, so the details screen
        // sees the extras the list put in.
        ActivityIMTeacherDetails teacher = open(ActivityIMTeacherDetails.class, waitForStarted(contacts, ActivityIMTeacherDetails.class));
        waitUntil(() -> "李老师".equals(text(teacher, R.id.name)));
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.bar).getVisibility());

        teacher.findViewById(R.id.works).performClick();
        WroksOfTeacherActivity works = open(WroksOfTeacherActivity.class, waitForStarted(teacher, WroksOfTeacherActivity.class));
        // Waits for both the grid and its adapter, which may be set only after the works arrive.
        // Two items are expected for t2.
        waitUntil(() -> {
            RecyclerView grid = works.findViewById(R.id.production_picture_recycleView);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2;
        });

        teacher.findViewById(R.id.honor).performClick();
        HonorOfTeacherActivity honours = open(HonorOfTeacherActivity.class, waitForStarted(teacher, HonorOfTeacherActivity.class));
        ListView list = honours.findViewById(R.id.list);
        waitUntil(() -> list.getCount() == 2);
    }

    @Test
    public void teacherPicturesThatCannotBeLoadedCloseTheWaitingDialog() {
        signIn(PRINCIPAL);
        // Taken offline before the screen opens, so its first load of pictures fails.
        offline();
        // Opened directly with the teacher id under the key "userId", skipping the profile screen.
        open(WroksOfTeacherActivity.class, new Intent(RuntimeEnvironment.getApplication(), WroksOfTeacherActivity.class).putExtra("userId", "t2"));
        waitUntil(() -> "加载失败".equals(latestToast()));
        // The failed load must also hide the waiting dialog shown for it.
        assertFalse(MyWaitingDialog.getInstance().isShowing());
    }

    @Test
    public void teacherVideosThatCannotBeLoadedCloseTheWaitingDialog() {
        signIn(PRINCIPAL);
        WroksOfTeacherActivity works = open(WroksOfTeacherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WroksOfTeacherActivity.class).putExtra("userId", "t2"));
        // The pictures page loads first and must succeed, so going offline only afterwards makes
        // the failure come from the videos page alone.
        waitUntil(() -> {
            RecyclerView grid = works.findViewById(R.id.production_picture_recycleView);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2;
        });
        // Switching the pager to page 1 below, the videos, starts the second load while offline.
        offline();
        ((ViewPager) works.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil(() -> "加载失败".equals(latestToast()));
        assertFalse(MyWaitingDialog.getInstance().isShowing());
    }

    /** From the parents of a class: the parent's details and babies, a baby's details, and a call. */
    @Test
    public void parentProfileWithBabiesAndCall() {
        signIn(TEACHER);
        IMContactListActivity contacts = open(IMContactListActivity.class, new Intent());
        ExpandableListView classes = contacts.findViewById(R.id.listView);
        // The adapter is read only once groups exist. Group 0 is the teacher's first class.
        waitUntil(() -> classes.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = classes.getExpandableListAdapter();
        // Builds the child view of group 0 directly from the adapter instead of expanding the
        // group. Its inner list holds the parents of that class, and row 0 is clicked.
        View child = adapter.getChildView(0, 0, true, null, classes);
        ((ListView) child.findViewById(R.id.expand_listView)).performItemClick(null, 0, 0);
        ActivityIMParentDetails parent = open(ActivityIMParentDetails.class, waitForStarted(contacts, ActivityIMParentDetails.class));
        ListView babies = parent.findViewById(R.id.myBaby_ListView);
        waitUntil(() -> babies.getAdapter() != null && babies.getCount() == 1);
        assertEquals("张爸爸", text(parent, R.id.tv_name));

        parent.findViewById(R.id.phone).performClick();
        // The phone button starts a dial intent rather than placing a call. Its tel: URI must
        // carry the parent's number.
        Intent dial = shadowOf(parent).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        // The only baby row opens the baby details screen, which shows the baby's name and the
        // school's name.
        babies.performItemClick(null, 0, 0);
        BabyDetailsActivity baby = open(BabyDetailsActivity.class, waitForStarted(parent, BabyDetailsActivity.class));
        waitUntil(() -> "张小明".equals(text(baby, R.id.tv_babyName)));
        assertEquals("阳光幼儿园", text(baby, R.id.tv_schoolName));
    }

    @Test
    public void unknownTeacherShowsTheServersMessage() {
        signIn(PRINCIPAL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityIMTeacherDetails.class);
        // This screen takes the id under "userID". An id with no record makes the server answer
        // with its message, which is shown as a toast.
        intent.putExtra("userID", "nobody");
        intent.putExtra("permiss", true);
        open(ActivityIMTeacherDetails.class, intent);
        waitUntil(() -> "记录不存在".equals(latestToast()));
    }
}

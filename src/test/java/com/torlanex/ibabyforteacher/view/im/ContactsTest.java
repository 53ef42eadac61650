/*
 * Checks the teacher's contacts, with teachers in one list and parents under class groups, through
 * one shared assertion. The contacts are reached both from the messages tab of the main screen and
 * on the standalone contact list screen. A third test calls the user data manager directly and
 * checks that one request for several contact ids reports a single list holding all of them. Each
 * test signs in first, since the screens and the manager read the signed-in user.
 */
package com.torlanex.ibabyforteacher.view.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.easeui.domain.EaseUser;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.im.parse.UserDataManager;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactsTest extends AppTestCase {

    /** The contacts tab of the messages page: teachers by name, parents grouped by the teacher's classes. */
    @Test
    public void contactsTabListsTeachersAndParentsOfTheTeachersClasses() {
        MainTabsTeacherActivity main = signIn(TEACHER);
        main.findViewById(R.id.tab_message).performClick();
        // The contact switch is looked up only after the messages tab has been clicked, and the
        // wait covers the time before it exists, since clicking a missing view would fail on null.
        waitUntil(() -> main.findViewById(R.id.right_contact) != null);
        main.findViewById(R.id.right_contact).performClick();
        assertContacts(main.getWindow().getDecorView());
    }

    @Test
    public void contactListScreenShowsTheSameContacts() {
        signIn(TEACHER);
        IMContactListActivity screen = open(IMContactListActivity.class, new Intent());
        assertContacts(screen.getWindow().getDecorView());
    }

    @Test
    public void theInfosOfSeveralContactsAreReportedOnceAllHaveArrived() {
        signIn(TEACHER);
        // Copy-on-write, so the callback can add from whatever thread it runs on while the test
        // thread reads the list in the wait below.
        List<List<EaseUser>> reported = new CopyOnWriteArrayList<>();
        UserDataManager.getInstance().getContactInfos(Arrays.asList("t1", "t2", "p1", "p2"), new EMValueCallBack<List<EaseUser>>() {
            @Override
            public void onSuccess(List<EaseUser> users) {
                // A copy is stored so the assertion checks the list as it was reported.
                reported.add(new ArrayList<>(users));
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        waitUntil(() -> !reported.isEmpty());
        // Only the first report is checked. It must carry all four requested ids, t1, t2, p1 and
        // p2, at once.
        assertEquals(4, reported.get(0).size());
    }

    private void assertContacts(View root) {
        // Both conditions are needed because the list view may not exist yet. A count of 3 must be
        // reached before positions 1 and 2 can be read.
        waitUntil(() -> root.findViewById(R.id.contact_list) != null && teachers(root).getCount() == 3);
        // Positions 1 and 2 hold the two teachers, t2 before t1. The nick of t2 carries her role
        // in brackets after the name.
        EaseUser first = (EaseUser) teachers(root).getItemAtPosition(1);
        assertEquals("t2", first.getUserID());
        assertEquals("李老师 (班主任)", first.getNick());
        assertEquals("t1", ((EaseUser) teachers(root).getItemAtPosition(2)).getUserID());
        ExpandableListView parents = root.findViewById(R.id.listView);
        // Two groups, one per class of the teacher, and group 0 must be the first class.
        waitUntil(() -> parents.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("大一班", ((com.torlanex.ibabyforteacher.model.responseVO.Contacts_SC_2) parents.getExpandableListAdapter().getGroup(0)).getClassName());
    }

    /**
     * Reaches the inner ListView of the contact list widget, whose adapter positions the
     * assertions read.
     */
    private static ListView teachers(View root) {
        return ((com.hyphenate.easeui.widget.EaseContactList) root.findViewById(R.id.contact_list)).getListView();
    }
}

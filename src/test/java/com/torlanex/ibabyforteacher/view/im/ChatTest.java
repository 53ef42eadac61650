/*
 * Exercises instant messaging through the Hyphenate EMClient. One test sends a message from a
 * profile, checks that it arrives as an unread conversation for the receiver, and deletes it.
 * Another drops the nick fetch at sign-in and taps a conversation the user has with herself. The
 * last has a parent invite the teacher and checks that accepting stores an imFriend record. signIn
 * switches the current IM user, so the order of sign-ins within a test decides who sends and who
 * receives. rows and find dig the EaseConversationList out of the tab container's view tree.
 */
package com.torlanex.ibabyforteacher.view.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.im.ui.ChatActivity;
import com.torlanex.ibabyforteacher.common.im.ui.ConversationListFragment;
import com.torlanex.ibabyforteacher.common.im.ui.NewFriendsMsgActivity;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChatTest extends AppTestCase {

    /** A chat opened from a profile; the receiver sees it, unread, in the conversation list and deletes it. */
    @Test
    public void messageSentFromProfileReachesTheConversationList() {
        signIn(PRINCIPAL);
        // After this sign-in the current IM user is t1, the sender in this test.
        assertEquals("t1", EMClient.getInstance().getCurrentUser());
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), ActivityIMTeacherDetails.class);
        // Opens the profile of t2 with permiss set, which offers the message button.
        profile.putExtra("userID", "t2");
        profile.putExtra("permiss", true);
        ActivityIMTeacherDetails teacher = open(ActivityIMTeacherDetails.class, profile);
        waitUntil(() -> "李老师".equals(((TextView) teacher.findViewById(R.id.name)).getText().toString()));
        teacher.findViewById(R.id.message).performClick();
        ChatActivity chat = open(ChatActivity.class, waitForStarted(teacher, ChatActivity.class));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("明天上午开会");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(1, ((ListView) chat.findViewById(R.id.list)).getCount());
        // The conversation is keyed by the peer t2 and its last message holds the sent text.
        assertEquals("明天上午开会", EMClient.getInstance().chatManager().getConversation("t2").getLastMessage().getBody().getMessage());

        // Signing in as the teacher makes t2 current, so the message now counts as received and
        // unread.
        MainTabsTeacherActivity main = signIn(TEACHER);
        TextView unread = main.findViewById(R.id.unread_msg_number);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());
        main.findViewById(R.id.tab_message).performClick();
        // Switching tabs replaces the container fragment asynchronously, hence the wait.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ConversationListFragment);
        ConversationListFragment conversations = (ConversationListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        waitUntil(() -> rows(main) != null && rows(main).getCount() == 1);
        assertEquals("t1", rows(main).getItem(0).getUserName());

        // Calls the fragment's context-menu handler directly; the menu item reports position 0 as
        // its target, standing in for a long press on the first row.
        conversations.onContextItemSelected(new RoboMenuItem(R.id.delete_message) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
            }
        });
        waitUntil(() -> rows(main).getCount() == 0);
        // With no conversations left, the unread badge is hidden.
        assertEquals(View.INVISIBLE, unread.getVisibility());
    }

    /** Her own nick lost at sign-in: a tap on her conversation with herself only says she cannot chat with herself. */
    @Test
    public void ownConversationWithoutCachedNickIsNotOpened() {
        // Armed before sign-in so the nick fetch made during sign-in is the request dropped.
        AtomicBoolean lost = dropNextPost("IM/getUserInfo.json");
        MainTabsTeacherActivity main = signIn(PRINCIPAL);
        main.findViewById(R.id.tab_message).performClick();
        waitUntil(() -> lost.get() && rows(main) != null);
        // A message from t1 to t1 creates her conversation with herself.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("备忘", "t1"));
        // Switching to contacts and back reloads the conversation list so the new conversation
        // appears.
        main.findViewById(R.id.right_contact).performClick();
        main.findViewById(R.id.left_msg).performClick();
        waitUntil(() -> own(rows(main)) >= 0);
        rows(main).performItemClick(null, own(rows(main)), 0);
        waitUntil(() -> main.getString(R.string.Cant_chat_with_yourself).equals(latestToast()));
    }

    /** An invitation from a parent (sent from the parent's app) is listed and accepted. */
    @Test
    public void invitationIsListedAndAccepted() throws Exception {
        // Logs in as the parent p1 first so the invitation to t2 is sent from p1.
        EMClient.getInstance().login("p1", "pw", new Quiet());
        EMClient.getInstance().contactManager().addContact("t2", "请求加好友");
        signIn(TEACHER);
        // The invitation screen needs no extras.
        NewFriendsMsgActivity invitations = open(NewFriendsMsgActivity.class, new Intent());
        ListView list = invitations.findViewById(R.id.list);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.agree).performClick();
        // records declares IOException, which the wait condition cannot throw, so it is rethrown
        // as AssertionError to fail the test.
        waitUntil(() -> {
            try {
                return records("imFriend").size() == 1;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        JsonObject friend = records("imFriend").get(0).getAsJsonObject();
        // uid is the accepting teacher and hid the parent who invited.
        assertEquals("t2", friend.get("uid").getAsString());
        assertEquals("p1", friend.get("hid").getAsString());
        // Accepting must also add p1 to the teacher's contacts on the IM server, not only in the
        // school records.
        assertTrue(EMClient.getInstance().contactManager().getAllContactsFromServer().contains("p1"));
    }

    /**
     * Returns null while the container is absent so waits can poll before the tab has been built.
     */
    private static EaseConversationList rows(MainTabsTeacherActivity main) {
        View container = main.findViewById(R.id.container);
        return container == null ? null : find(container);
    }

    /** The row of the principal's (t1's) conversation with herself, or -1. */
    private static int own(EaseConversationList rows) {
        for (int i = 0; i < rows.getCount(); i++) {
            if ("t1".equals(rows.getItem(i).getUserName())) return i;
        }
        return -1;
    }

    /**
     * Depth-first search of the view tree that returns the first EaseConversationList found, or
     * null.
     */
    private static EaseConversationList find(View view) {
        if (view instanceof EaseConversationList) return (EaseConversationList) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EaseConversationList found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Callback that ignores every result, so the parent's login outcome is not checked here.
     */
    private static class Quiet implements EMCallBack {
        public void onSuccess() {
        }

        public void onError(int code, String error) {
        }

        public void onProgress(int progress, String status) {
        }
    }
}

/* Stand-in for Hyphenate EaseUI kit: conversation list widget; a row shows name, last text, unread count. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.MySharePreference;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {
    private List<EMConversation> conversations = new ArrayList<>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            EMConversation conversation = conversations.get(position);
            String name = String.valueOf(MySharePreference.get(getContext(), conversation.getUserName() + "_nick", ""));
            EMMessage last = conversation.getLastMessage();
            int unread = conversation.getUnreadMsgCount();
            row.setPadding(24, 24, 24, 24);
            // A plain text row with no avatar or message time, both of which the kit's row shows.
            row.setText((TextUtils.isEmpty(name) ? conversation.getUserName() : name)
                    + (unread > 0 ? " (" + unread + ")" : "")
                    + "\n" + (last == null ? "" : last.getBody().getMessage()));
            return row;
        }
    };

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EMConversation> conversationList) {
        conversations = conversationList;
        setAdapter(adapter);
    }

    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows the text conversation with one IM user and sends new text messages to them. The user id
 * and display nick come from the intent extras "userId" and "nick". The list labels messages sent
 * by the current user "我" and labels received ones with the nick. refresh reloads the whole
 * conversation from the IM client, marks it read and scrolls to the end. It runs on creation and
 * after each send.
 */
package com.torlanex.ibabyforteacher.common.im.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：与一个用户的文字消息，由ViewHelper.openChating打开（"userId"、"nick"）
 */
public class ChatActivity extends BaseActivity {
    private String toChatUsername;
    private String nick;
    private ListView listView;
    private EditText editText;
    private final List<EMMessage> messages = new ArrayList<>();
    private ArrayAdapter<EMMessage> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        toChatUsername = getIntent().getStringExtra("userId");
        nick = getIntent().getStringExtra("nick");
        ((TextView) findViewById(R.id.title)).setText(nick);
        listView = (ListView) findViewById(R.id.list);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        adapter = new ArrayAdapter<EMMessage>(this, android.R.layout.simple_list_item_1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter inflates or reuses a plain text row, and only its text is
                // replaced.
                TextView row = (TextView) super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                String who = message.direct() == EMMessage.Direct.SEND ? "我" : nick;
                // Each row reads as the sender label, a full-width colon, then the message text.
                row.setText(who + "：" + message.getBody().getMessage());
                return row;
            }
        };
        listView.setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(editText.getText().toString().trim());
            }
        });
        refresh();
    }

    /** 显示会话的全部消息，并标为已读 */
    private void refresh() {
        // The list is rebuilt from scratch each time, so any message the conversation gained since
        // the last refresh appears.
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        // A null conversation leaves the list empty.
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    private void sendTextMessage(String content) {
        // Blank input sends nothing; since the caller trims, this includes input made only of
        // spaces.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, final String error) {
                // The status callback may arrive off the main thread, so the toast is posted to
                // the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatActivity.this, "发送失败：" + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        editText.setText("");
        // Clears the input first, then re-reads the conversation to show its current contents.
        refresh();
    }
}

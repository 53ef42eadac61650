/*
 * Shows friend invitations in a list and lets the user accept or decline those still pending.
 * getView binds each InviteMessage to a row and wires both buttons to answer. answer calls the IM
 * contact manager on a worker thread, then records the new status in memory and through
 * InviteMessgeDao, and finally refreshes the list on the UI thread. The callback receives the
 * sender's id only after an accepted invitation has gone through. The context passed in must be an
 * Activity, because answer casts it to post work back to the UI thread.
 */
package com.torlanex.ibabyforteacher.common.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.MySharePreference;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.im.db.InviteMessgeDao;
import com.torlanex.ibabyforteacher.common.im.domain.InviteMessage;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;

import java.util.List;

/**
 * 好友邀请列表：同意或拒绝；同意后把对方的id交给回调
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {
    /**
     * Used both to inflate rows and, cast to Activity, to reach the UI thread from answer.
     */
    private Context context;
    private InviteMessgeDao messgeDao;
    private LoveBabyCallBack<String> callBack;

    public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects, LoveBabyCallBack<String> callBack) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.callBack = callBack;
        messgeDao = new InviteMessgeDao(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and a recycled view keeps its old widgets. Every field and both click
        // listeners are therefore set again below for the current item.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.em_row_invite_msg, null);
        }
        final InviteMessage msg = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView reason = (TextView) convertView.findViewById(R.id.message);
        TextView status = (TextView) convertView.findViewById(R.id.status);
        final Button agree = (Button) convertView.findViewById(R.id.agree);
        final Button refuse = (Button) convertView.findViewById(R.id.refuse);
        // Looks up the nickname under the key sender + "_nick", the same key format
        // UserProfileManager writes. It falls back to the raw sender id when no nickname is
        // stored.
        name.setText(String.valueOf(MySharePreference.get(context, msg.getFrom() + "_nick", msg.getFrom())));
        reason.setText(msg.getReason());
        // Only an invitation still in BEINVITEED state offers the buttons. AGREED shows the agreed
        // text, REFUSED shows the refused text, and any other state leaves the status empty.
        boolean waiting = msg.getStatus() == InviteMessage.InviteMessageStatus.BEINVITEED;
        agree.setVisibility(waiting ? View.VISIBLE : View.GONE);
        refuse.setVisibility(waiting ? View.VISIBLE : View.GONE);
        status.setText(msg.getStatus() == InviteMessage.InviteMessageStatus.AGREED ? "已同意"
                : msg.getStatus() == InviteMessage.InviteMessageStatus.REFUSED ? "已拒绝" : "");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(msg, true);
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(msg, false);
            }
        });
        return convertView;
    }

    /** 回复邀请（IM服务器），记下处理状态 */
    private void answer(final InviteMessage msg, final boolean agree) {
        // The contact manager call goes to the IM server and can throw, so it runs on a new thread
        // rather than in the click handler on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (agree) {
                        EMClient.getInstance().contactManager().acceptInvitation(msg.getFrom());
                    } else {
                        EMClient.getInstance().contactManager().declineInvitation(msg.getFrom());
                    }
                    // The status changes, in memory and in the database, only after the server
                    // call returned without an exception. On failure the row stays pending and a
                    // toast shows the error.
                    msg.setStatus(agree ? InviteMessage.InviteMessageStatus.AGREED : InviteMessage.InviteMessageStatus.REFUSED);
                    messgeDao.updateMessage(msg.getId(), msg.getStatus());
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                            if (agree) {
                                callBack.onCallBack(msg.getFrom());
                            }
                        }
                    });
                } catch (final Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "操作失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}

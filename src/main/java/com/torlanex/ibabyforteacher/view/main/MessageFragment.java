/*
 * Hosts two child panes, the conversation list and the contacts list, in R.id.container under a
 * pair of tab labels. setView shows the conversation pane at start. Each tab tap begins a
 * transaction, hides whichever panes exist, restyles both labels so the active one turns green and
 * unclickable, adds the chosen pane on first use or shows it, and then commits. The transaction
 * lives in the shared fTransaction field, so the helper methods add to the one onClick started.
 * refreshConversation lets the host ask the conversation pane to reload once it exists.
 */
package com.torlanex.ibabyforteacher.view.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.im.ui.ConversationListFragment;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;

/**
 * 项目名：ibabyforteacher
 * 类描述:消息Fragment
 */
public class MessageFragment extends Fragment implements View.OnClickListener {

    private View view;
    private Context context;
    private TextView left_msg;
    private TextView right_contactList;

    private FragmentManager fManager;
    /**
     * Shared by onClick and the pane helpers; it stays set after a commit, so msgFragment begins
     * its own transaction only on the very first call.
     */
    private FragmentTransaction fTransaction;
    private ConversationListFragment conversationListFrg;
    private ContactsFragment contactFrg;

    public void refreshConversation() {
        // Does nothing before the conversation pane has been created by msgFragment.
        if (conversationListFrg != null) {
            MyUtils.LogTrace("刷新会话");
            conversationListFrg.onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, container,
                false);
        initView();
        setView();
        return view;
    }

    private void initView() {
        context = getActivity();
        // getFragmentManager returns the manager of the hosting activity, so the panes are added
        // there rather than to a child manager.
        fManager = getFragmentManager();

        left_msg = (TextView) view.findViewById(R.id.left_msg);
        right_contactList = (TextView) view.findViewById(R.id.right_contact);
    }

    private void setView() {
        // The message tab starts selected, so it stays unclickable until the contacts tab is
        // chosen.
        left_msg.setClickable(false);
        left_msg.setOnClickListener(this);
        right_contactList.setOnClickListener(this);
        msgFragment();
    }

    // 处理fragment布局事件
    @Override
    public void onClick(View v) {
        // Both panes are hidden first, so after the commit only the pane for the tapped tab is
        // visible.
        fTransaction = fManager.beginTransaction();
        hideAllFragment(fTransaction);
        switch (v.getId()) {
            case R.id.left_msg:
                right_contactList.setClickable(true);
                right_contactList.setBackgroundResource(0);
                right_contactList.setTextColor(Color.WHITE);
                left_msg.setClickable(false);
                left_msg.setTextColor(Color.parseColor("#82c50e"));
                left_msg.setBackgroundResource(R.drawable.fragment_message_shape_left);
                msgFragment();
                break;
            case R.id.right_contact:
                left_msg.setClickable(true);
                left_msg.setBackgroundResource(0);
                left_msg.setTextColor(Color.WHITE);
                right_contactList.setClickable(false);
                right_contactList.setTextColor(Color.parseColor("#82c50e"));
                right_contactList.setBackgroundResource(R.drawable.fragment_message_shape_right);
                contactListFragment();
                break;
        }
        fTransaction.commit();
    }

    /**
     * On the first call, from setView, it creates, adds and commits the pane itself; later calls
     * only show the existing pane and leave the commit to onClick.
     */
    private void msgFragment() {
        if (fTransaction == null) {
            fTransaction = fManager.beginTransaction();
        }
        if (conversationListFrg == null) {
            conversationListFrg = new ConversationListFragment();
            fTransaction.add(R.id.container, conversationListFrg);
            fTransaction.commit();
        } else {
            fTransaction.show(conversationListFrg);
        }
    }

    /**
     * Expects onClick to have already begun fTransaction; the contacts pane is created lazily on
     * the first tap and only shown again afterwards.
     */
    private void contactListFragment() {
        if (contactFrg == null) {
            contactFrg = new ContactsFragment();
            fTransaction.add(R.id.container, contactFrg);
        } else {
            fTransaction.show(contactFrg);
        }
    }

    // 隐藏所有Fragment
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (conversationListFrg != null) {
            fragmentTransaction.hide(conversationListFrg);
        }
        if (contactFrg != null) {
            fragmentTransaction.hide(contactFrg);
        }
    }

}

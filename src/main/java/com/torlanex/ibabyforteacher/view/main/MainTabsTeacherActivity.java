/*
 * Hosts the four main tabs (home, messages, find, me) in one container and switches between them
 * by hiding and showing fragments, each added on first use. onCreate builds the fragments and tab
 * views in matching order, opens the last used tab, registers for EventBus events and the
 * system-dialog broadcast, and logs into chat. onDestroy undoes both registrations. The static
 * currentTabIndex carries the selected tab across instances, and the unread badge is refreshed on
 * each resume.
 */
package com.torlanex.ibabyforteacher.view.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.common.utils.EventType;
import com.common.utils.HomeRecevier;
import com.hyphenate.chat.EMClient;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.JpushBean;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.ViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：首页、消息（会话与通讯录）、发现、我的
 */
public class MainTabsTeacherActivity extends BaseActivity implements View.OnClickListener {

    /** 当前选中的标签页，退出登录时重置为首页 */
    public static int currentTabIndex = 0;

    /**
     * True when the screen was opened from a notification or after event 12; read and changed
     * through isJpush and setJpush.
     */
    private boolean isJpush;
    /**
     * Fragments and tab views share indexes: 0 home, 1 messages, 2 find, 3 me.
     */
    private Fragment[] fragments;
    private TextView[] tabs;
    private TextView unreadLabel;
    /**
     * Kept separately so onResume can refresh its conversation list.
     */
    private MessageFragment messageFragment;
    private HomeRecevier homeRecevier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs_teacher);
        isJpush = getIntent().getBooleanExtra("isJpush", false);
        messageFragment = new MessageFragment();
        fragments = new Fragment[]{new MainHomeFragment(), messageFragment, new MainFindFragment(), new MainMeFragment()};
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_message),
                (TextView) findViewById(R.id.tab_find), (TextView) findViewById(R.id.tab_me)};
        unreadLabel = (TextView) findViewById(R.id.unread_msg_number);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Reopens the tab stored in the static index, which may have been set by an earlier
        // instance of this screen.
        showTab(currentTabIndex);

        EventBus.getDefault().register(this);
        // 监听Home键与多任务键
        homeRecevier = new HomeRecevier(this);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(homeRecevier, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // 登录即时聊天
        ViewHelper.loginIM(this, UserInfoHelper.getInstance().getUserId());
    }

    @Override
    public void onClick(View v) {
        // Matches by identity, so only the four tab views switch tabs; clicking the current tab
        // just shows it again.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    /** 显示第index个标签页，页面在第一次选中时创建 */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each fragment is added once, on first selection, and after that only shown or hidden, so
        // its state survives tab switches. For example, going from tab 0 to tab 2 the first time
        // adds and shows 2 and hides 0.
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == index);
            if (i == index) {
                if (!fragments[i].isAdded()) {
                    transaction.add(R.id.fragment_container, fragments[i]);
                }
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        // Stored after the commit is queued, so the next instance reopens this tab.
        currentTabIndex = index;
    }

    /** 更新消息标签上的未读消息数 */
    public void updateUnreadLabel() {
        int count = EMClient.getInstance().chatManager().getUnreadMessageCount();
        if (count > 0) {
            unreadLabel.setText(String.valueOf(count));
            unreadLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the layout rather than removing it.
            unreadLabel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadLabel();
        // Both refreshes run on every resume, so messages received while this screen was hidden
        // are counted.
        messageFragment.refreshConversation();
    }

    /** 10：退出登录（或按了Home键），关闭主页面；12：点击了推送通知，由首页跳转 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventType event) {
        if (event.getType() == 10) {
            finish();
        } else if (event.getType() == 12) {
            // The notification data is written into this activity's own intent, where a launch
            // from a notification puts it, before switching to home and posting the refresh event.
            getIntent().putExtra("isJpush", true);
            getIntent().putExtra("jpushBean", (JpushBean) event.getParams().get("param_jpushBean"));
            isJpush = true;
            showTab(0);
            EventBus.getDefault().post(new ReflashMainHomeEvent());
        }
    }

    public boolean isJpush() {
        return isJpush;
    }

    public void setJpush(boolean jpush) {
        isJpush = jpush;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations from onCreate are undone here, so events and broadcasts stop reaching
        // a finished activity.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(homeRecevier);
    }
}

/*
 * Holds string keys and action names for the chat module, on top of the constants inherited from
 * EaseConstant.
 */
package com.torlanex.ibabyforteacher.common.im;

import com.hyphenate.easeui.EaseConstant;

/**
 * Constant
 */
public class Constant extends EaseConstant{


    // account removed
    public static final String ACCOUNT_REMOVED = "account_removed";
    // account conflict
    public static final String ACCOUNT_CONFLICT = "conflict";

    /**
     * The constant names are spelled CHANAGED but their values read changed, so any code matching
     * on the string must use the value.
     */
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    /**
     * The item_ values name list entries for robots, chat rooms, groups and new friends.
     */
    public static final String CHAT_ROBOT = "item_robots";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

}

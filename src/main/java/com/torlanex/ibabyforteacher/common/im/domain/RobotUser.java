/*
 * Chat robot user whose username is lowercased before it reaches EaseUser.
 */
package com.torlanex.ibabyforteacher.common.im.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 聊天机器人类
 *
 */
public class RobotUser extends EaseUser{

    public RobotUser(String username) {
        // A null username throws NullPointerException here, before the super constructor runs.
        super(username.toLowerCase());
    }
}

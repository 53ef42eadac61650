/*
 * Each request built on this base copies the current session id at construction time, so build
 * requests just before sending them.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.requestVO;

import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;

/**
 * 班级动态请求实体的基类: 带上当前登录用户的sessionId
 */
@SuppressWarnings("unused")
public class ClassDynamicBase_CS {

	private String sessionId = UserInfoHelper.getInstance().getSessionId();
}

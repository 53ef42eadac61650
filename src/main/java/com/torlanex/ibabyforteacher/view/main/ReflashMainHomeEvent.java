package com.torlanex.ibabyforteacher.view.main;

/**
 * 刷新首页内部通知
 */

public class ReflashMainHomeEvent {
}

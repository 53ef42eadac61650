package com.torlanex.ibabyforteacher.common.im.runtimepermissions;

/**
 * 检查权限结果
 */

enum Permissions {
    //允许
    GRANTED,

    //拒绝
    DENIED,

    //没找到
    NOT_FOUND
}

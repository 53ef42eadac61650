package com.torlanex.ibabyforteacher.view.notice.custom;

/**
 * 分页加载接口(在此处定义项目加载状态信息)
 */

public interface ListLoadMoreState {

    /**
     * 闲置、默认状态(准备加载)
     */
    int LOAD_STATE_IDLE = 0;

    /**
     * 正在加载
     */
    int LOAD_STATE_LOADING = 1;

    /**
     * 加载失败(网络不可用) ---->点击重新加载
     */
    int LOAD_STATE_FAIL = 2;

    /**
     * 加载结束后
     * 1.已获取所有数据
     * 2.没有数据(解析异常或者服务端RespnseCode != 0)
     */
    int LOAD_STATE_DISABLE = 3;
}

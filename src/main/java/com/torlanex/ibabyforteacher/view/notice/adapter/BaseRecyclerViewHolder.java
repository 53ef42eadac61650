/*
 * Notice-list row holder that binds its annotated views as soon as it is constructed.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.view.View;

import butterknife.ButterKnife;

/**
 * 通知列表条目的基类：构造时就用 ButterKnife 绑定子类的 @BindView 控件。
 */
public class BaseRecyclerViewHolder extends com.torlanex.ibabyforteacher.view.monitor.adapter.BaseRecyclerViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        // Binding runs inside the superclass constructor chain, before subclass field initializers
        // run, so a subclass @BindView field given an explicit initializer would be overwritten
        // after binding.
        ButterKnife.bind(this, itemView);
    }
}

/*
 * View holder for one image in the notice details list: ButterKnife binds the MyImageView with id
 * img into mImage when the holder is created.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.MyImageView;

/**
 * Description :通知详情-图片
 */
public class NoticeDetailsImageHolder extends com.torlanex.ibabyforteacher.view.monitor.adapter.BaseRecyclerViewHolder {

	@BindView(R.id.img)
    MyImageView mImage;

	public NoticeDetailsImageHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}

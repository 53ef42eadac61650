/*
 * Binds each RemarkListBaby_SC_2 into a selectable row: name, a photo center-cropped with rounded
 * corners, and a checkbox image switched by ischecked(). The adapter keeps no selection state of
 * its own, so a toggle means changing the item and binding it again.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.RemarkListBaby_SC_2;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SelectBabyAdapter extends BaseQuickAdapter<RemarkListBaby_SC_2, BaseViewHolder> {


    public SelectBabyAdapter(@LayoutRes int layoutResId, @Nullable List<RemarkListBaby_SC_2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,RemarkListBaby_SC_2 info) {
        helper.setText(R.id.name,info.getName());
        ImageView headImg = helper.getView(R.id.head_img);
        // The photo is center-cropped, then rounded with the zpx8dp radius on all corners, with
        // the share icon as placeholder while it loads.
        Glide.with(mContext).load(info.getPhotoUrl())
                .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.zpx8dp), 0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade().placeholder(R.mipmap.icon_share_logo)
                .into(headImg);
        ImageView checkbox = helper.getView(R.id.checkbox);
        // Both branches set a background, so a recycled row never keeps the previous item's
        // checkbox image.
        if (info.ischecked()){
            checkbox.setBackgroundResource(R.mipmap.select_02);
        }else{
            checkbox.setBackgroundResource(R.mipmap.select_01);
        }
    }
}

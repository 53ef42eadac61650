/*
 * Shows LeaderNoticeSelectReceiver_SC_3 entries as rows with a baby's name, a rounded-corner photo
 * and a check marker. A row tap reports only the babyId to the registered SelectBabyListener, and
 * the adapter itself changes no selection state. The marker appears only when both the entry's own
 * checked flag and the adapter-wide isItemClick switch are true. A change to either one shows once
 * that row is bound again.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_3;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 自动补全的适配器
 */

public class AutoCompleteBabyAdapter<T> extends BaseGridViewAdapter {

    /**
     * The same list passed to the parent; getView reads beans from it by position.
     */
    private List<LeaderNoticeSelectReceiver_SC_3> mDataList;
    private Context context;
    private String inputText;
    private boolean isItemClick = false;//控制角标的显示隐藏
    private SelectBabyListener mSelectBabyListener;
    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        // Rows are built by the getView override below, not here.
        return null;
    }

    /**
     * The raw list is stored unchecked, so its elements must be LeaderNoticeSelectReceiver_SC_3,
     * or getView fails with a ClassCastException.
     */
    public AutoCompleteBabyAdapter(Context applicationContext, List lists) {
        super(applicationContext, lists);
        this.mDataList = lists;
        this.context = applicationContext;

    }

    /**
     * 设置是否显示角标
     * @param itemClick
     */
    public void setItemClick(boolean itemClick) {
        // This switch applies to every row. Rows already on screen keep their old marker state
        // until they are bound again.
        isItemClick = itemClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            hodler = new ViewHodler();
            // With no recycled row, inflate select_teacher_item and keep its children in a new
            // holder tagged on the view.
            convertView = View.inflate(context, R.layout.select_teacher_item, null);
            hodler.headImgIv = (ImageView) convertView.findViewById(R.id.head_img);
            hodler.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            hodler.itemRl = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            hodler.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        LeaderNoticeSelectReceiver_SC_3 bean = mDataList.get(position);
        final String name = bean.getBabyName();
        final String photo = bean.getBabyUrl();
        final String babyId = bean.getBabyId();


        // The name and photo are bound only if at least one is non-empty. The photo is
        // center-cropped, then all four corners are rounded with a radius from zpx8dp and zero
        // margin. It cross-fades in and shows icon_share_logo while loading.
        if (!TextUtils.isEmpty(name) || (!TextUtils.isEmpty(photo))) {
            hodler.nameTv.setText(name);
            Glide.with(context)
                    .load(photo)
                    .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.zpx8dp), 0, RoundedCornersTransformation.CornerType.ALL))
                    .crossFade()
                    .placeholder(R.mipmap.icon_share_logo)
                    .into(hodler.headImgIv);
        }

        // A new listener is set on each bind and captures the current babyId. With no listener
        // registered, taps do nothing.
        hodler.itemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectBabyListener != null) {
                    mSelectBabyListener.onItemSelectBabyClick(babyId);
                }
            }
        });
        // Both branches set the visibility, so a recycled row never keeps the previous entry's
        // marker.
        if (bean.ischecked() && isItemClick) {
            hodler.checkbox.setVisibility(View.VISIBLE);

        } else {
            hodler.checkbox.setVisibility(View.GONE);
        }




        return convertView;
    }

    /**
     * 选中宝贝回调
     */
    public void setSelectBabyListener(SelectBabyListener selectBabyListener){
        // Replaces any earlier listener; null stops taps from being reported.
        mSelectBabyListener = selectBabyListener;
    }

    /**
     * 选中宝贝回调
     */
    public interface SelectBabyListener {
        void onItemSelectBabyClick(String babyId);
    }


    /**
     * Caches one row's photo, name, tappable container and check marker.
     */
    class ViewHodler {
        ImageView headImgIv;
        TextView nameTv;
        RelativeLayout itemRl;
        ImageView checkbox;

    }
}

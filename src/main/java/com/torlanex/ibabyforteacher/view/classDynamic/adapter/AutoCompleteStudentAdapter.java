/*
 * Builds one list row per RemarkListBaby_SC_2 entry. getView inflates a row or reuses a recycled
 * one, then fills in the entry's name and its photo, which is center-cropped with rounded corners.
 * A check mark appears only when the entry is checked and check display has been turned on through
 * setItemClick. Tapping a row passes the entry's id to the registered SelectBabyListener. Rows
 * already on screen keep their check-mark state until they are bound again.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.adapter.BaseGridViewAdapter;
import com.torlanex.ibabyforteacher.model.responseVO.RemarkListBaby_SC_2;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AutoCompleteStudentAdapter<T> extends BaseGridViewAdapter {
    private Context context;
    private String inputText;
    private boolean isItemClick = false;
    private SelectBabyListener mSelectBabyListener;
    private List<RemarkListBaby_SC_2> mDataList;

    /**
     * The same list object goes to the superclass and is kept in mDataList for getView. Because
     * the parameter is a raw List, each element is cast to RemarkListBaby_SC_2 when it is read, so
     * any other element type throws ClassCastException while binding.
     */
    public AutoCompleteStudentAdapter(Context applicationContext, List list) {
        super(applicationContext, list);
        this.mDataList = list;
        context = applicationContext;
    }

    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * The flag is read only in getView, so it changes rows bound after this call and leaves rows
     * already drawn as they are.
     */
    public void setItemClick(boolean isItemClick) {
        this.isItemClick = isItemClick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // A new row inflates the layout once and stores its child views in a holder in the row's
        // tag. A recycled row reads that holder back, so findViewById is not repeated on every
        // bind.
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = View.inflate(context, R.layout.select_teacher_item, null);
            hodler.headImgIv = (ImageView) convertView.findViewById(R.id.head_img);
            hodler.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
            hodler.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            hodler.itemRl = (RelativeLayout) convertView.findViewById(R.id.rl_item);

            convertView.setTag(hodler);

        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        // position indexes straight into mDataList, so the row count the base adapter reports must
        // not exceed this list's size.
        final RemarkListBaby_SC_2 bean = mDataList.get(position);

        final String name = bean.getName();
        String photo = bean.getPhotoUrl();
        final String babyId = bean.getId();
        hodler.nameTv.setText(name);

        // The photo is center-cropped first, then its corners are rounded on all sides with a
        // radius taken from the zpx8dp dimension. The placeholder icon is shown until the image
        // loads.
        Glide.with(context).load(photo)
                .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.zpx8dp), 0, RoundedCornersTransformation.CornerType.ALL))
                .crossFade().placeholder(R.mipmap.icon_share_logo).
                into(hodler.headImgIv);

        // The listener is replaced on every bind, so a recycled row reports the id of the entry it
        // shows now, not the one it showed before. Taps do nothing while no SelectBabyListener is
        // set.
        hodler.itemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectBabyListener != null) {
                    mSelectBabyListener.onItemSelectBabyClick(babyId);
                }
            }
        });

        // Both conditions must hold for the check mark to show. The else branch must reset it to
        // GONE, because a recycled row may still be VISIBLE from an earlier entry.
        if (bean.ischecked() && isItemClick) {
            hodler.checkbox.setVisibility(View.VISIBLE);
        } else {
            hodler.checkbox.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the four child views looked up once per inflated row and kept in the row's tag.
     */
    class ViewHodler {
        ImageView headImgIv;
        ImageView checkbox;
        TextView nameTv;
        RelativeLayout itemRl;
    }

    public void setSelectBabyListener(SelectBabyListener selectBabyListener) {
        mSelectBabyListener = selectBabyListener;
    }


    /**
     * Receives the value of getId() for the tapped entry.
     */
    public interface SelectBabyListener {
        public void onItemSelectBabyClick(String id);
    }

}

/*
 * Shows AddTeacherList_SC_2 entries as rows with a teacher's name, a rounded-corner photo and a
 * check marker. A row tap passes only the teacherId to the registered SelectTeacherListener, and
 * the adapter leaves selection state to the caller. The marker is visible only when the entry's
 * checked flag and the adapter-wide isItemClick switch are both true. Either change appears once
 * that row is bound again.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.AddTeacherList_SC_2;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 自动补全的适配器
 */

public class AutoCompleteTeacherAdapter<T> extends BaseGridViewAdapter {

    /**
     * The same list given to the parent; getView reads its beans by position.
     */
    private List<AddTeacherList_SC_2> mDataList;
    private Context context;
    private String inputText;
    private boolean isItemClick = false;//控制角标的显示隐藏
    private SelectTeacherListener mSelectTeacherListener;

    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        // Rows come from the getView override below, not from this method.
        return null;
    }

    /**
     * The raw list is stored unchecked and read as AddTeacherList_SC_2 in getView, so it must
     * contain only that type.
     */
    public AutoCompleteTeacherAdapter(Context applicationContext, List lists) {
        super(applicationContext, lists);
        this.mDataList = lists;
        this.context = applicationContext;

    }

    /**
     * 设置是否显示角标
     * @param itemClick
     */
    public void setItemClick(boolean itemClick) {
        // Applies to every row; rows already on screen update only when they are rebound.
        isItemClick = itemClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            hodler = new ViewHodler();
            // Without a recycled row, inflate select_teacher_item and store its children in a new
            // holder set as the tag.
            convertView = View.inflate(context, R.layout.select_teacher_item, null);
            hodler.headImgIv = (ImageView) convertView.findViewById(R.id.head_img);
            hodler.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
            hodler.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            hodler.itemRl = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(hodler);

        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        AddTeacherList_SC_2 bean = mDataList.get(position);
        final String name = bean.getTeacherName();
        final String photo = bean.getPhotoUrl();
        final String teacherId = bean.getTeacherId();


            // The name and photo are bound on every call, with no emptiness check. The photo is
            // center-cropped, rounded on all corners with a radius from zpx8dp and zero margin,
            // and cross-faded in, with icon_share_logo as the placeholder.
            hodler.nameTv.setText(name);
            Glide.with(context)
                    .load(photo)
                    .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.zpx8dp), 0, RoundedCornersTransformation.CornerType.ALL))
                    .crossFade()
                    .placeholder(R.mipmap.icon_share_logo)
                    .into(hodler.headImgIv);

        // Each bind attaches a fresh listener capturing the current teacherId. When no listener is
        // registered, taps are ignored.
        hodler.itemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectTeacherListener != null) {
                    mSelectTeacherListener.onItemSelectTeacherClick(teacherId);
                }
            }
        });
        // Both branches set the visibility, so a reused row cannot keep a marker from its previous
        // entry.
        if (bean.isChecked() && isItemClick) {
            hodler.checkbox.setVisibility(View.VISIBLE);

        } else {
            hodler.checkbox.setVisibility(View.GONE);
        }




        return convertView;
    }

    /**
     * 选中教师回调
     */
    public void setSelectTeacherListener(SelectTeacherListener selectTeacherListener){
        // Replaces any previous listener; null stops tap reports.
        mSelectTeacherListener = selectTeacherListener;
    }

    /**
     * 选中教师回调
     */
    public interface SelectTeacherListener {
        void onItemSelectTeacherClick(String teacherId);
    }


    /**
     * Caches one row's photo, check marker, name and tappable container for reuse across binds.
     */
    class ViewHodler {
        ImageView headImgIv;
        ImageView checkbox;
        TextView nameTv;
        RelativeLayout itemRl;

    }
}

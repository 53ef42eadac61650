/*
 * Lists classes grouped into sections. Header items show their header text, and content items show
 * the class name from item.t, drawn as selected when it is checked. BaseSectionQuickAdapter
 * chooses the header or content layout for each item and calls convertHead or convert to match.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.classDynamic.ClassPageInfo_Sec;

import java.util.List;

/**
 * 选择班级Adapter
 */

public class SelectClassAdapter extends BaseSectionQuickAdapter<ClassPageInfo_Sec, BaseViewHolder> {


    public SelectClassAdapter(int layoutResId, int sectionHeadResId, List<ClassPageInfo_Sec> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ClassPageInfo_Sec item) {
        helper.setText(R.id.gradeName_tv,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassPageInfo_Sec item) {
        TextView classNameTv = helper.getView(R.id.className_tv);
        classNameTv.setText(item.t.getClassname());
        // The selected state is assigned on every bind, whether true or false, so recycled rows
        // reset and the view's selected styling follows isChecked.
        classNameTv.setSelected(item.t.isChecked());
    }
}

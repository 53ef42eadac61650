/*
 * Shows each ClassDynamicType as its type name, with a check icon shown only while isSelect() is
 * true. The selection lives on the items themselves, so changing it means updating the objects and
 * binding the rows again.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.classDynamic.ClassDynamicType;

import java.util.List;

public class DropPopAdapter extends BaseQuickAdapter<ClassDynamicType, BaseViewHolder> {

    public DropPopAdapter(@LayoutRes int layoutResId, @Nullable List<ClassDynamicType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDynamicType category) {
        helper.setText(R.id.category_tv, category.getTypeName());
        helper.setVisible(R.id.check_iv,category.isSelect());
    }
}

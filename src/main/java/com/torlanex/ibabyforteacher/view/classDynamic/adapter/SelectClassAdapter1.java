/*
 * Shows each ClassPageInfo as a class name drawn as selected when isChecked() is true, in a flat
 * list without section headers. Each bind also logs the checked state.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;

import java.util.List;

/**
 * 选择班级Adapter
 */

public class SelectClassAdapter1 extends BaseQuickAdapter<ClassPageInfo, BaseViewHolder> {

    public SelectClassAdapter1(@LayoutRes int layoutResId, @Nullable List<ClassPageInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassPageInfo item) {
        TextView classNameTv = helper.getView(R.id.className_tv);
        classNameTv.setText(item.getClassname());
        // Selected is set to true or false on every bind, so a recycled row does not keep the
        // earlier item's highlight.
        classNameTv.setSelected(item.isChecked());

        // Writes each item's checked state to the debug log under tag "TAG" whenever a row is
        // bound.
        Log.d("TAG", "item.isChecked() = " + item.isChecked());
    }
}

/*
 * Backs a list view of checkable rows, one per entry of the public list field, each showing the
 * entry's name and a checkbox tied to the entry's flag. Callers fill list directly, then the list
 * view calls getCount and getView. A checkbox change writes straight into the entry, so reading
 * the flags back from list gives the current selection. Rows are recycled through a ViewHolder
 * kept as the view's tag.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.ActParentInfo_SC_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyProgressDialog_Adapter extends BaseAdapter {

    public List<ActParentInfo_SC_2> list = new ArrayList<>();
    public static HashMap<Integer, Boolean> isSelected;
    // 上下文
    Context context;
    public boolean down = false;
    public String showCheck = null;
    Handler handler;

    private ActParentInfo_SC_2 actParentInfo_sc_2 = null;

    public MyProgressDialog_Adapter(Context context) {
        this.context = context;
        isSelected = new HashMap<Integer, Boolean>();
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        MyProgressDialog_Adapter.isSelected = isSelected;
    }

    public static class ViewHolder {
        TextView name;
        CheckBox parentCheckBox;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the entry, so callers that want the entry
        // read list directly.
        return position;

    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHander;
        // Only a fresh view is inflated and wired up; a recycled view brings back its holder from
        // the tag, so the same TextView and CheckBox are rebound to a new row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dailog_item, null);
            viewHander = (ViewHolder) MyUtils.toWeakReference(new ViewHolder());

            viewHander.name = (TextView) convertView.findViewById(R.id.name);

            viewHander.parentCheckBox = (CheckBox) convertView
                    .findViewById(R.id.check_parent);
            viewHander.parentCheckBox.setButtonDrawable(R.drawable.drawable_check2_select);
            convertView.setTag(viewHander);
        } else {
            viewHander = (ViewHolder) convertView.getTag();
        }

        // This field is overwritten on each bind. The listener below calls list.get(position)
        // instead, because by the time a click fires the field holds whichever row was bound last.
        actParentInfo_sc_2 = list.get(position);
        viewHander.name.setText(actParentInfo_sc_2.getName());

        // The listener is set again on every bind so that a recycled checkbox writes to the row
        // now at this position. Checking or unchecking sets the item's flag to match, and the box
        // then shows this row's own flag.
        viewHander.parentCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        list.get(position).setFlag(isChecked);
                    }
                });
        // This runs after the new listener is attached. If the state changes, the new listener
        // fires and writes the same flag back to this row. Run before it, the old listener of a
        // recycled view would copy this row's flag onto the row shown there before.
        viewHander.parentCheckBox.setChecked(list.get(position).isFlag());

        return convertView;
    }

}

/* Stand-in for Android-PickerView (bigkoo): one to three linked wheel columns in a dialog; confirm hands back the chosen positions. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context mContext;
    private ArrayList<T> mOptions1;
    private ArrayList<ArrayList<T>> mOptions2;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3;
    private int[] mSelected = new int[3];
    private String mTitle;
    private boolean mCyclic;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        mContext = context;
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        // The linkage argument is ignored: each lower column is always refilled from the choice in
        // the column before it.
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mSelected = new int[]{option1, option2, option3};
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    private static <E> List<E> at(List<? extends List<E>> lists, int index) {
        return lists == null || index < 0 || index >= lists.size() ? null : lists.get(index);
    }

    public void show() {
        LinearLayout row = new LinearLayout(mContext);
        final NumberPicker p1 = Wheels.add(row);
        final NumberPicker p2 = mOptions2 == null ? null : Wheels.add(row);
        final NumberPicker p3 = mOptions3 == null ? null : Wheels.add(row);
        Wheels.fill(p1, mOptions1, mSelected[0], mCyclic);
        if (p2 != null) Wheels.fill(p2, at(mOptions2, p1.getValue()), mSelected[1], mCyclic);
        if (p3 != null) Wheels.fill(p3, at(at(mOptions3, p1.getValue()), p2.getValue()), mSelected[2], mCyclic);
        p1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (p2 != null) Wheels.fill(p2, at(mOptions2, newVal), 0, mCyclic);
                if (p3 != null) Wheels.fill(p3, at(at(mOptions3, newVal), 0), 0, mCyclic);
            }
        });
        if (p2 != null && p3 != null) p2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Wheels.fill(p3, at(at(mOptions3, p1.getValue()), newVal), 0, mCyclic);
            }
        });
        Wheels.dialog(mContext, mTitle, row, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSelected = new int[]{p1.getValue(), p2 == null ? 0 : p2.getValue(), p3 == null ? 0 : p3.getValue()};
                if (mListener != null) mListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2]);
            }
        }).show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}

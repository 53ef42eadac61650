package com.torlanex.ibabyforteacher.view.personal;

import android.content.Context;

import com.torlanex.ibabyforteacher.model.responseVO.MyBaby_SC_2;

import java.util.List;

/**
 * A parent's babies on the parent's profile page: the same rows as the personal centre's baby list.
 */
public class ParentDetailsBabyAdappter extends PersonalcenterMyBabyAdappter {

    public ParentDetailsBabyAdappter(Context mContext, List<MyBaby_SC_2> mList) {
        super(mContext, mList);
    }
}

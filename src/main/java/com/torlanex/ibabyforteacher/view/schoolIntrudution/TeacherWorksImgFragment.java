/*
 * Shows a grid of works through MyBabyAdapter, built from fixed six-slot arrays, item layout ids
 * and an empty string list that this class never fills. Tapping any cell opens
 * LookTeacherWorksImgActivity, whatever the position.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.adapter.MyBabyAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeacherWorksImgFragment extends Fragment {
    private GridView mTeacherWorksGv;
    // 图片数组
    private int[] mPics = new int[6];
    // 图片名称的数组
    private String[] mNames = new String[6];
    // 列表项布局
    private int mLinearLayoutId = R.layout.baby_works_img_item;
    // 对应布局中相应控件的id
    private int[] mChildWidget = new int[]{R.id.baby_works_img,
            R.id.baby_works_img_title, R.id.baby_works_img_red};
    /**
     * Passed to the adapter as is; nothing in this class adds to it.
     */
    private List<String> data = new ArrayList<String>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container argument goes unused and the layout is not
        // attached here.
        View view = View.inflate(getActivity(), R.layout.fragment_teacher_works_img, null);

        mTeacherWorksGv = (GridView) view.findViewById(R.id.teacher_works_img_gv);
        mTeacherWorksGv.setAdapter(new MyBabyAdapter(getActivity(), mNames, mPics,
                mLinearLayoutId, mChildWidget, data));
        initEvent();
        return view;
    }

    private void initEvent() {
        mTeacherWorksGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends no extras, so every cell opens the same screen.
                startActivity(new Intent(getActivity(), LookTeacherWorksImgActivity.class));
            }
        });
    }


}

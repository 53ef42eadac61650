/*
 * Shows a grid filled with the integers 0 to 19 through MyEmpObserveAdapter; it makes no request
 * and sets no click handling.
 */
package com.torlanex.ibabyforteacher.view.morningcheck;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.adapter.MyEmpObserveAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmphasisObserveActivity extends AppCompatActivity{
    private List testDataList;
    private GridView mGridView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_observe);
        mGridView = (GridView) findViewById(R.id.gridView);
        // A raw list of Integer values, passed to the adapter as is.
        testDataList = new ArrayList();
        // Twenty entries, so the grid holds twenty cells.
        for (int i = 0; i < 20; i++) {
            testDataList.add(i);
        }
        MyEmpObserveAdapter adapter = new MyEmpObserveAdapter(testDataList, this);
        mGridView.setAdapter(adapter);
    }
}

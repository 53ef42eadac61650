/*
 * Shows the data statistics screen; on creation it only inflates its layout, with no data loading
 * or listeners of its own.
 */
package com.torlanex.ibabyforteacher.view.statistics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.torlanex.ibabyforteacher.R;

/**
 * @Description:   数据统计
 */
public class DataStstisticsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_ststistics);
    }
}

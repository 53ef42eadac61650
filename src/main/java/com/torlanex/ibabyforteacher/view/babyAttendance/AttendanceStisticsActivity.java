/*
 * Shows a month selector above a bar chart of attendance categories. The chart is filled from
 * fixed label and count arrays while the views are set up, and the left and right arrows move the
 * displayed year and month by one step. initDatas takes the starting year and month from a
 * Calendar created in onCreate, and it must run after initView because it writes to the text view
 * that initView finds. Moving forward stops at the month in which the activity was created, while
 * moving back crosses year boundaries.
 */
package com.torlanex.ibabyforteacher.view.babyAttendance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.view.myView.NewBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 名称：考勤统计界面
 */

public class AttendanceStisticsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Index-aligned with numList: label i is drawn over count i.
     */
    private String[] datasList = {"出勤","事假","病假","缺勤"};
    private Integer[] numList = {30,40,50,50};
    private NewBarView mBarView;

    private ImageView mClickLeft;
    private ImageView mClickRight;
    private TextView mSelectTimeTv;
    /**
     * Holds the time at which the activity was created. The forward limit in clickNextMonth
     * compares against this value, not the current clock.
     */
    private Calendar calendar;

    private int month;
    private int year;

    private int clickLastNum;
    private int clickNextNum;
    private ImageView mBack;
    private Handler mHandler = null;
    private String sessionId = null;
    private Gson mGson = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_attendance_stistics);
        initView();
        initDatas();
        initListener();
    }

    private void initView() {
        mBarView = (NewBarView)findViewById(R.id.bar_view);
        mClickLeft = (ImageView) findViewById(R.id.leave_click_left_image);
        mClickRight = (ImageView) findViewById(R.id.leave_click_right_image);
        mSelectTimeTv = (TextView) findViewById(R.id.tv_select_leave_time);
        mBack = (ImageView)findViewById(R.id.back);
        List<String> datas = Arrays.asList(datasList);
        List<Integer> numbers = Arrays.asList(numList);
        // The fixed-size lists from Arrays.asList are copied into new ArrayLists before being
        // passed to the chart.
        mBarView.setBottomTextList(new ArrayList<>(datas));
        mBarView.setDataList(new ArrayList<>(numbers),60);
        mBarView.setBarWidthPx(68);
    }

    private void initDatas() {
        calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to give months 1 to 12.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        mSelectTimeTv.setText(year + "年" + month + "月");
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mClickLeft.setOnClickListener(this);
        mClickRight.setOnClickListener(this);
    }

    private void requestData(){
        new Thread(new Runnable() {
            @Override
            public void run() {

            }
        }).start();
    }

    private void messageHandler(){
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
            }
        };
    }

    /*点击右边按钮月份+1*/
    private void clickNextMonth() {
        //判断现在是否是今年
        if (year < calendar.get(Calendar.YEAR)) {
            // For a year before the creation year, the month always advances; month 13 wraps to
            // month 1 of the next year, so month 12 of year Y-1 becomes month 1 of Y, after which
            // the current-year branch applies.
            clickLastNum = 1;
            month += clickLastNum;
            if (month == 13) {
                month = 1;
                year++;
            }
            mSelectTimeTv.setText(year + "年" + month + "月");
        }
        // >>是今年的话,判断月份
        else if (year == calendar.get(Calendar.YEAR)) {
            // In the creation year the month advances only up to the creation month; created in
            // month 5, selected month 4 becomes 5, and another tap at 5 shows the toast instead.
            if (month < calendar.get(Calendar.MONTH) + 1) {
                clickLastNum = 1;
                month += clickLastNum;
                mSelectTimeTv.setText(year + "年" + month + "月");
            } else {
                SimplexToast.show(this, "下个月还没来临哦！~");
            }
        }
    }

    /*点击左边按钮月份-1*/
    private void clickPreMonth() {
        // Steps back one month with no lower limit; month 1 of year Y becomes month 12 of year
        // Y-1.
        clickNextNum = 1;
        month = month - clickNextNum;

        if (month == 0) {
            year--;
            month = 12;
            clickNextNum = 0;
        }
        mSelectTimeTv.setText(year + "年" + month + "月");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id does nothing.
        switch (v.getId()){
            case R.id.back:{
                this.finish();
            }break;
            case R.id.leave_click_left_image:{
                clickPreMonth();
            }break;
            case R.id.leave_click_right_image:{
                clickNextMonth();
            }break;
        }
    }
}

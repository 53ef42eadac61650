/*
 * Shows a full-screen dialog with a month calendar and two 24-hour time pickers, then returns a
 * start and end time for one chosen day through LookTrackCallBack. init seeds selectTime with
 * today as yyyyMMdd, and picking a day replaces it. The pickers update the left and right hour and
 * minute fields. The confirm view builds HHmm00 strings, checks that the end is later, and hands
 * the date joined with each time to closeDialog. Month arrows move mYear, mMonth and the calendar
 * together, and the forward arrow is disabled on the current month; the close icon reports two
 * empty strings.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.datepicker.cons.DPMode;
import com.torlanex.ibabyforteacher.common.datepicker.views.DatePicker;
import com.torlanex.ibabyforteacher.common.datepicker.views.MonthView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectTimeDialog extends DialogFragment {

    private Context mContext;
    private TextView mTvLookTrack;

    /**
     * Used when the framework recreates the fragment; mContext and the callback stay null in that
     * case, so onCreate closes the recreated dialog.
     */
    @SuppressLint("ValidFragment")
    public SelectTimeDialog() {
    }

    /**
     * The only way to supply context and callback; onCreate dismisses the dialog when the callback
     * is still null.
     */
    @SuppressLint("ValidFragment")
    public SelectTimeDialog(Context mContext, LookTrackCallBack lookTrackCallBack) {
        this.mContext = mContext;
        this.lookTrackCallBack = lookTrackCallBack;
    }

    private Calendar calendar;
    private int mYear;
    private int mMonth;
    private int mDay;
    private String selectTime;
    private int clickNextNum;
    private int clickLastNum;
    private LookTrackCallBack lookTrackCallBack;
    /**
     * The pickers start at 01:01 to 23:59, and these four fields change only through the pickers'
     * listeners.
     */
    private int rightHourDay = 23;
    private int rightMinute = 59;
    private int leftHourDay = 1;
    private int leftMinute = 1;
    private Handler mHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialogStyle);
        if (lookTrackCallBack == null) {
            dismiss();
        }
    }

    /**
     * mMonth is 1-based, unlike Calendar.MONTH, and calendar is kept for the later comparisons
     * with the current month.
     */
    private void init() {
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);//获取当前年份
        mMonth = calendar.get(Calendar.MONTH) + 1;//获取当前月份
        mDay = calendar.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码

        // Month and day are zero-padded so selectTime always has eight digits: month 3 and day 7
        // become 03 and 07.
        if (mMonth < 10) {
            selectTime = mYear + "0" + mMonth;
        } else {
            selectTime = "" + mYear + mMonth;
        }

        if (mDay < 10) {
            selectTime +=("0"+mDay);
        } else {
           selectTime += (""+mDay);
        }
    }


    private LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 点击空白处dialog可消失
        getDialog().setCanceledOnTouchOutside(true);
        View view =inflater.inflate(R.layout.item_dialog_select_date,container,false);

        Window window = getDialog().getWindow();
        // 设置背景
          window.setBackgroundDrawableResource(R.color.transprent);
        // The padding is removed and the size matches the parent, so the layout fills the screen
        // over the transparent background.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        // init must come first, because the calendar setup and the forward-arrow check read mYear,
        // mMonth and calendar.
        init();
        setSelectDateView(view);

        return view;
    }

    private int daynub;
    private int datelength;
    private TextView selectDateTv;

    private void setSelectDateView(final View view) {
        mHandler=new Handler();
        final DatePicker mDatePicker = (DatePicker) view.findViewById(R.id.main_dp);
        final ImageView preMonthIv = (ImageView) view.findViewById(R.id.img_pre_month);
        final ImageView nextMonthIv = (ImageView) view.findViewById(R.id.img_next_month);
        TextView yearTv = (TextView) view.findViewById(R.id.yeartv);
        TextView monthTv = (TextView) view.findViewById(R.id.monthtv);
        ImageView iv_close = (ImageView) view.findViewById(R.id.close_iv);
        mTvLookTrack = (TextView) view.findViewById(R.id.tv_looktrack);
        mTvLookTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The work runs half a second after the tap on the handler of the thread that
                // built the view, and it reads the picker fields only then.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (selectTime == null) {
                            Toast.makeText(mContext, "请选择查看的日期", Toast.LENGTH_SHORT);
                        } else {
                            String hourMinuteS = getHourMinute(leftHourDay, leftMinute);
                            String hourMinuteE = getHourMinute(rightHourDay, rightMinute);


                            // Both strings are parsed with the same pattern onto the same day, so
                            // comparing milliseconds compares clock times; equal times are
                            // rejected as well.
                            long startTimeL=getStringToDate(hourMinuteS);
                            long endTimeL=getStringToDate(hourMinuteE);

                            MyUtils.LogTrace("===开始的毫秒值="+startTimeL);
                            MyUtils.LogTrace("===结束的毫秒值="+endTimeL);

                            if(endTimeL<=startTimeL){
                                SimplexToast.show(mContext,"结束时间必须要大于开始时间");
                            }else {
                                // The results are yyyyMMddHHmmss, e.g. selectTime followed by
                                // 010100 for the default start.
                                String startTime = selectTime + hourMinuteS;
                                String endTime = selectTime + hourMinuteE;

                                lookTrackCallBack.closeDialog(startTime, endTime);
                            }
                        }
                    }
                }, 500);

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty strings tell the callback that no range was chosen; this listener does not
                // dismiss the dialog itself.
                lookTrackCallBack.closeDialog("","");
            }
        });
        initCardlerView(mDatePicker, preMonthIv, nextMonthIv, yearTv, monthTv);
        showTimeDialog(view);
    }

    /**
     * Parses HHmmss in the default time zone onto the epoch day; on a parse failure the exception
     * is printed and the current time is returned.
     */
    public static long getStringToDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Builds HHmm00 with hour and minute zero-padded to two digits: 9 and 5 give 090500, 23 and 59
     * give 235900.
     */
    private String getHourMinute(int Hour, int Minute) {
        String hourMin_S = "" + Hour;
        if (Hour < 10) {
            hourMin_S = "0" + Hour;
        }
        if (Minute < 10) {
            hourMin_S += ("0" +Minute+"00");
        } else {
            hourMin_S += (Minute+"00");
        }
        return hourMin_S;
    }

    /**
     * Sets the calendar to single-day picking on the stored year and month, then wires the arrows,
     * the header labels and the pick listener.
     */
    private void initCardlerView(final DatePicker mDatePicker, final ImageView preMonthIv, final ImageView nextMonthIv, final TextView yearTv, final TextView monthTv) {
        yearTv.setText(mYear + "年");
        monthTv.setText(mMonth + "月");
        mDatePicker.setDate(mYear, mMonth);
        mDatePicker.setMode(DPMode.SINGLE);
        mDatePicker.setFestivalDisplay(false);
        mDatePicker.setHolidayDisplay(false);
        mDatePicker.setDeferredDisplay(false);

        mDatePicker.setMonthMoveRightEable(false);
        mDatePicker.setIsColorChange(true);
        mDatePicker.setAbsenceClick(true);
        mDatePicker.setMoveEable(false);
        // When the dialog opens, mMonth still equals the current month, so the forward arrow
        // starts disabled.
        if (mMonth == calendar.get(Calendar.MONTH) + 1) {
            nextMonthIv.setClickable(false);
            nextMonthIv.setImageResource(R.mipmap.ty_xyb_x);
        } else {
            nextMonthIv.setClickable(true);
            nextMonthIv.setImageResource(R.mipmap.ty_y_b2x);
        }
        mDatePicker.setCallBack(new MonthView.MonthViewCallBack<Boolean>() {

            @Override
            public void onCallBack(Boolean data) {
            }
        });
        preMonthIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickPreMonth(false, mDatePicker, nextMonthIv);

            }
        });
        nextMonthIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                clickNextMonth(true, mDatePicker, nextMonthIv);

            }
        });
        mDatePicker.setOnDateChangeListener(new DatePicker.OnDateChangeListener() {

            @Override
            public void OnDateChange(String data, int position) {
                // Position 0 carries the year and 1 the month for the header labels; other
                // positions are ignored.
                switch (position) {
                    case 0:
                        yearTv.setText(data + "年");

                        break;
                    case 1:
                        monthTv.setText(data + "月");

                        break;

                    default:
                        break;
                }

            }
        });

        mDatePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {

            @Override
            public void onDatePicked(String date) {

                // The picked date, padded by getFormatData and stripped of dashes, becomes the
                // yyyyMMdd value the confirm handler reads.
                selectTime = getFormatData(date);
                selectTime = selectTime.replace("-","");

            }
        });
    }

    /**
     * Pads a year-month-day string with one- or two-digit parts to two-digit month and day. The
     * month width is found by whether a dash sits three characters before the day: for year-3-7,
     * daynub is 7 and index 4 is a dash.
     */
    private String getFormatData(String date) {
        // Only the single character after the year's dash is read, so this value is below 10 for
        // every month and the dash check decides the width.
        int monthSubTime=Integer.valueOf(date.substring(5,6));
        daynub=date.lastIndexOf("-")+1;
        datelength=date.length();
        int daySubTime=Integer.valueOf(date.substring(daynub, datelength));

        if (monthSubTime < 10) {
            if(date.substring(daynub-3, daynub-2).equals("-")){
                String startTime = date.substring(0,5);
                String endTime = "0" + date.substring(5,datelength);
                date = startTime + endTime;
                if (daySubTime < 10) {
                    // daynub+1 allows for the month's added 0, which shifted the day one place
                    // right.
                    String startTime1 = date.substring(0,daynub+1);
                    String endTime1 = "0" + daySubTime;
                    date = startTime1 + endTime1;
                }
            }else{
                String startTime = date.substring(0,5);
                String endTime = date.substring(5,datelength);
                date = startTime + endTime;
                if(daySubTime<10) {
                    String startTime1 = date.substring(0,daynub);
                    String endTime1 = "0" + daySubTime;
                    date = startTime1 + endTime1;
                }
            }
        }
        return date;
    }

    /**
     * Both pickers get 24-hour mode and the stored values before their listeners are attached, and
     * the listeners keep the fields in step for the confirm handler.
     */
    private void showTimeDialog(View view) {

        TimePicker leftTimepicker = (TimePicker) view.findViewById(R.id.timepicker_left);
        TimePicker rightTimepicker = (TimePicker) view.findViewById(R.id.timepicker_right);

        leftTimepicker.setIs24HourView(true);
        leftTimepicker.setCurrentHour(leftHourDay);
        leftTimepicker.setCurrentMinute(leftMinute);

        rightTimepicker.setIs24HourView(true);
        rightTimepicker.setCurrentHour(rightHourDay);
        rightTimepicker.setCurrentMinute(rightMinute);

        leftTimepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

                leftHourDay = hourOfDay;
                leftMinute = minute;

            }
        });

        rightTimepicker.setOnTimeChangedListener((new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                rightHourDay = hourOfDay;
                rightMinute = minute;
            }
        }));

    }

    /**
     * Steps back one month, wrapping from 1 to 12 of the previous year. It then moves the calendar
     * with monthChange(false) and re-enables the forward arrow, since an earlier month always has
     * a later one.
     */
    private void clickPreMonth(boolean bool, final DatePicker mDatePicker, final ImageView nextMonthIv) {
        clickNextNum = 1;
        mMonth -= clickNextNum;
        if (mMonth == 0) {
            mYear--;
            mMonth = 12;
            clickNextNum = 0;

        }
        mDatePicker.monthChange(bool);
        nextMonthIv.setClickable(true);
        nextMonthIv.setImageResource(R.mipmap.next);

    }

    private void clickNextMonth(boolean bool, final DatePicker mDatePicker, final ImageView nextMonthIv) {
        // In an earlier year the month steps forward, wrapping 12 to 1 of the next year. In the
        // current year it returns without moving once mMonth reaches today's month.
        if (mYear < calendar.get(Calendar.YEAR)) {//如果当前判断控件所处的设置的年份小于系统时间的时候
            clickLastNum = 1;
            mMonth += clickLastNum;
            if (mMonth == 13) {
                mMonth = 1;
                mYear++;
            }
        } else if (mYear == calendar.get(Calendar.YEAR)) {//如果当前判断控件所处的设置的年份等于系统时间的年份的时候
            if (mMonth >= calendar.get(Calendar.MONTH) + 1) {
                return;

            } else {
                clickLastNum = 1;
                mMonth += clickLastNum;
            }
        }
        mDatePicker.monthChange(bool);

        // The clock is read afresh here, unlike the cached calendar above, and reaching today's
        // month disables the arrow again.
        int yearInt = Calendar.getInstance().get(Calendar.YEAR);//获取当前的年份
        int monthInt = Calendar.getInstance().get(Calendar.MONTH) + 1;

        if (mYear == yearInt && mMonth == monthInt) {

            nextMonthIv.setClickable(false);
            nextMonthIv.setImageResource(R.mipmap.ty_xyb_iconx);
        }
    }

    /**
     * closeDialog receives either two yyyyMMddHHmmss strings or two empty strings after the close
     * icon.
     */
    public interface LookTrackCallBack {
        void closeDialog(String startTime,String endTime);
    }

    /**
     * onCreate checks the callback, so it must be set before the fragment is created or the dialog
     * closes at once.
     */
    public void setLookTrackCallBack(LookTrackCallBack lookTrackCallBack) {
        this.lookTrackCallBack = lookTrackCallBack;
    }


}

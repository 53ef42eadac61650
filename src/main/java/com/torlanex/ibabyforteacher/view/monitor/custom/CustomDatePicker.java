/*
 * Shows a bottom dialog with eight wheel pickers for editing one day's morning and afternoon time
 * slots, each with an on/off switch, and saves the result to the server. The constructor checks a
 * start and an end date-time, and only if both parse does it build the dialog, its views and a UI
 * handler; show then fills the hour and minute lists, wires the wheel listeners and applies a
 * preset time. Four calendars hold the chosen morning start, morning end, afternoon start and
 * afternoon end, and every wheel listener writes into one of them. The caller passes the existing
 * slots through setCustomerTime, which stores the bean that confirm later edits in place. Confirm
 * sends that bean on a worker thread and, after a success reply reaches the handler, returns it
 * through ResultHandler.
 */
package com.torlanex.ibabyforteacher.view.monitor.custom;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.LssTimesBean;
import com.torlanex.ibabyforteacher.model.requestVO.ModifyLssTimes_CS;
import com.torlanex.ibabyforteacher.model.responseVO.CameraSettingList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.CameraSettingList_SC_2;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Description: 时间选择器（时间段增加星期标签）
 */
public class CustomDatePicker {

    /**
     * Created once by initDialog and reused across show calls; it stays null when construction
     * rejected the dates, so the public methods without a canAccess check need a successful
     * construction.
     */
    private Dialog datePickerDialog;
    /**
     * Used to build the dialog and to get the window service, and cast to Activity for every
     * toast, so it must be an Activity.
     */
    private Context context;
    //上下午开关
    private ImageView morningSwitch, afternoonSwitch;

    // 上午开始时、分
    private DatePickerView morning_hour_pv, morning_minute_pv;
    // 上午结束时、分
    private DatePickerView morning_hour_pv2, morning_minute_pv2;
    //分隔线
    private View view_line1, view_line2, view_line3, view_line4;

    // 年、月、日、时、分数据
    private ArrayList<String> year, month, day, morningHour, afternoonHour, minute, morningMinute, afternoonMinute;
    /**
     * Lists backing the end-of-slot wheels; they are filled alongside the start lists, so both
     * ends of a slot offer the same choices.
     */
    private ArrayList<String> morningHour2, afternoonHour2, afternoonMinute2, morningMinute2;

    /**
     * Slot titles; setWeekLabel writes the given day text followed by a morning or afternoon
     * suffix.
     */
    private TextView tv_week_label, tv_week_label2;

    //取消和确认按钮
    private TextView tv_cancle, tv_select;

    // 下午开始时、分
    private DatePickerView afternoon_hour_pv, afternoon_minute_pv;
    // 下午结束时、分
    private DatePickerView afternoon_hour_pv2, afternoon_minute_pv2;

    //选中的时间及起止时间
    private Calendar selectedCalender, startCalendar, endCalendar;
    /**
     * selectedCalender holds the morning start, selectedCalender2 the morning end,
     * selectedCalender3 the afternoon start and selectedCalender4 the afternoon end; all four take
     * the start date in initParameter, so only their hour and minute change afterwards.
     */
    private Calendar selectedCalender2, selectedCalender3, selectedCalender4;

    /**
     * canAccess gates show, setIsLoop and setSelectedTime: it becomes true only when both
     * constructor dates parse, and show turns it false for good when given an unparsable date. The
     * span flags are derived in initParameter.
     */
    private boolean canAccess, spanYear, spanMon, spanDay, spanHour, spanMin;//开始年份、月份、日、时、分

    //可滚动的时间单位
    private int scrollUnits;
    //开始年份、月份、天、小时、分钟
    private int startYear, startMonth, startDay, startHour, startMinute;
    //结束年份、月份、天、小时、分钟
    private int endYear, endMonth, endDay, endHour, endMinute;

    /**
     * 上午开始小时
     */
    private static final int MORNING_MIN_HOUR = 0;
    /**
     * 上午结束小时
     */
    private static final int MORNING_MAX_HOUR = 11;
    /**
     * 下午开始小时
     */
    private static final int AFTERNOON_MIN_HOUR = 12;
    /**
     * 最小分钟
     */
    private static final int MIN_MINUTE = 0;
    /**
     * 最大分钟
     */
    private static final int MAX_MINUTE = 59;
    /**
     * 月
     */
    private static final int MAX_MONTH = 12;
    /**
     * 下午结束小时
     */
    private static final int AFTERNOON_MAX_HOUR = 23;
    /**
     * One instance serializes the request in submit and parses the reply in the handler.
     */
    private Gson gson;


    /**
     * Message code for a finished request; as a final field with a constant initializer it is a
     * constant variable, which lets it serve as the case label in handleMessage.
     */
    private final int Tag = 1;
    /**
     * Prefix for the request and response log lines written in submit.
     */
    private String TAG = getClass().getSimpleName() + "返回";

    /**
     * Created in submit on the calling thread and dismissed either in handleMessage or by the
     * runnable posted on a network failure.
     */
    private ProgressDialog progressDialog;

    /**
     * 返回字符串数据
     */
    private String res_data = null;
    /**
     * 请求类
     */
    private String req_data = null;
    /**
     * The day's slot bean supplied by setCustomerTime; confirm writes the picked times into its
     * LssTimes in place, submit sends them, and the same object goes back to the caller on
     * success. Confirm needs it set beforehand.
     */
    private CameraSettingList_SC_2.OpeningTimesBean openingTime;
    /**
     * Caller callback, run only after the server answers with code 1.
     */
    private ResultHandler handler;

    //两个单位的枚举类
    public enum SCROLL_TYPE {
        /**
         * Each unit is a distinct bit, so scrollUnits can hold both: HOUR plus MINUTE is 3, HOUR
         * alone 1, MINUTE alone 2, and a unit is on when (scrollUnits & value) == value.
         */
        HOUR(1), MINUTE(2);

        public int value;

        SCROLL_TYPE(int value) {
            this.value = value;
        }
    }

    /**
     * Receives the edited slot bean once the server accepts the change; it is called on the
     * handler's thread right after the picker dialog is dismissed.
     */
    public interface ResultHandler {
        void handle(CameraSettingList_SC_2.OpeningTimesBean openingTime);
    }


    /**
     * Parses both bounds as yyyy-MM-dd HH:mm without leniency; when either fails, nothing else is
     * set up, canAccess stays false and show does nothing. By default both hours and minutes may
     * scroll.
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDateStr, String endDateStr) {
        gson = new Gson();
        mHandler = null;
        //默认可滚动小时和分钟
        scrollUnits = SCROLL_TYPE.HOUR.value + SCROLL_TYPE.MINUTE.value;
        canAccess = false;

        if (isValidDate(startDateStr, "yyyy-MM-dd HH:mm") && isValidDate(endDateStr, "yyyy-MM-dd HH:mm")) {
            canAccess = true;
            this.context = context;
            this.handler = resultHandler;

            selectedCalender = Calendar.getInstance();
            selectedCalender2 = Calendar.getInstance();
            selectedCalender3 = Calendar.getInstance();
            selectedCalender4 = Calendar.getInstance();

            startCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

            try {
                // The isValidDate checks above used the same pattern with leniency off, so this
                // lenient parse is not expected to throw; the catch only meets the checked
                // exception.
                startCalendar.setTime(sdf.parse(startDateStr));
                endCalendar.setTime(sdf.parse(endDateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The handler is created here so it binds to the looper of the thread that builds the
            // picker, which must therefore have a looper, normally the UI thread. initDialog must
            // run before initView, since the views are looked up inside the dialog's content.
            getHandlerMessage();
            initDialog();
            initView();
        }
    }

    /**
     * Builds the dialog only once: no title, the custom_date_picker layout, anchored at the bottom
     * and stretched to the full screen width in pixels with a fixed height of 1600 pixels.
     */
    private void initDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.time_dialog);
            datePickerDialog.setCancelable(false);
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.custom_date_picker);

            Window window = datePickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);

            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dm.widthPixels;
            lp.height = 1600;
            datePickerDialog.setCanceledOnTouchOutside(true);
            window.setAttributes(lp);
        }
    }

    /**
     * Closes the dialog if it is open; there is no canAccess check, so it needs a successful
     * construction.
     */
    public void dialogDimiss() {
        if (datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
    }

    /**
     * Reports whether the picker is on screen; like dialogDimiss it reads the dialog without
     * checking canAccess.
     */
    public boolean getDialogShowing() {
        return datePickerDialog.isShowing();
    }

    /**
     * Looks up every view inside the dialog and wires the buttons and switches; the wheel
     * listeners are added later by addListener, on each show.
     */
    private void initView() {
        morning_hour_pv = (DatePickerView) datePickerDialog.findViewById(R.id.morning_hour_pv);
        morning_minute_pv = (DatePickerView) datePickerDialog.findViewById(R.id.morning_minute_pv);
        morning_hour_pv2 = (DatePickerView) datePickerDialog.findViewById(R.id.morning_hour_pv2);
        morning_minute_pv2 = (DatePickerView) datePickerDialog.findViewById(R.id.morning_minute_pv2);
        afternoon_hour_pv = (DatePickerView) datePickerDialog.findViewById(R.id.afternoon_hour_pv);
        afternoon_minute_pv = (DatePickerView) datePickerDialog.findViewById(R.id.afternoon_minute_pv);
        afternoon_hour_pv2 = (DatePickerView) datePickerDialog.findViewById(R.id.afternoon_hour_pv2);
        afternoon_minute_pv2 = (DatePickerView) datePickerDialog.findViewById(R.id.afternoon_minute_pv2);
        view_line1 = datePickerDialog.findViewById(R.id.view_line1);
        view_line2 = datePickerDialog.findViewById(R.id.view_line2);
        view_line3 = datePickerDialog.findViewById(R.id.view_line3);
        view_line4 = datePickerDialog.findViewById(R.id.view_line4);

        tv_week_label = (TextView) datePickerDialog.findViewById(R.id.tv_week_label);
        tv_week_label2 = (TextView) datePickerDialog.findViewById(R.id.tv_week_label2);

        morningSwitch = (ImageView) datePickerDialog.findViewById(R.id.iv_switch);
        afternoonSwitch = (ImageView) datePickerDialog.findViewById(R.id.iv_switch2);
        tv_cancle = (TextView) datePickerDialog.findViewById(R.id.tv_cancle);//取消
        tv_select = (TextView) datePickerDialog.findViewById(R.id.tv_select);//确定

        // Cancel only closes the dialog; the calendars keep their picks until the next show, where
        // initParameter resets them to the start time.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.dismiss();
            }
        });
        // Each switch toggles its selected state, which stands for the slot being on; confirm
        // turns it into isDeleteSign 0 when selected and 1 otherwise.
        morningSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morningSwitch.setSelected(!morningSwitch.isSelected());
            }
        });
        afternoonSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afternoonSwitch.setSelected(!afternoonSwitch.isSelected());
            }
        });

        //点击确定后的回调,临时数据
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four calendars are formatted the same way, e.g. 2020-01-01 08:30, so the
                // space sits at the same position in each string and the one index found below
                // serves all four.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String time = sdf.format(selectedCalender.getTime());
                String time2 = sdf.format(selectedCalender2.getTime());
                String time3 = sdf.format(selectedCalender3.getTime());
                String time4 = sdf.format(selectedCalender4.getTime());

                int index = time.indexOf(" ");
                // Cutting from the space and trimming keeps only HH:mm, so " 08:30" becomes
                // "08:30".
                String startTime = time.substring(index, time.length()).trim();
                String endTime = time2.substring(index, time2.length()).trim();

                String startTime2 = time3.substring(index, time3.length()).trim();
                String endTime2 = time4.substring(index, time4.length()).trim();
                //更新上下午时间段
                List<LssTimesBean> lssTimes = openingTime.getLssTimes();
                if (lssTimes != null && lssTimes.size() > 0) {
                    for (LssTimesBean lssTime : lssTimes) {
                        if (lssTime.getSort() == 1) {
                            lssTime.setBeginTime(startTime);
                            lssTime.setEndTime(endTime);
                            lssTime.setIsDeleteSign(morningSwitch.isSelected() ? 0 : 1);
                        } else {
                            lssTime.setBeginTime(startTime2);
                            lssTime.setEndTime(endTime2);
                            lssTime.setIsDeleteSign(afternoonSwitch.isSelected() ? 0 : 1);
                        }
                    }
                }

                //开关开启时才判断
                if (morningSwitch.isSelected()) {
                    // Zero-padded HH:mm strings compare in the same order as the times they show:
                    // "08:30" against "11:00" is negative and passes, while equal times give 0 and
                    // are rejected like a reversed range.
                    int compareTo1 = startTime.compareTo(endTime);
                    if (compareTo1 >= 0) {
                        SimplexToast.show((Activity) context, "上午的起始时间不能大于或等于结束时间！");
                        return;
                    }
                }
                // A switched-off slot skips its check, so its times may be in any order.
                if (afternoonSwitch.isSelected()) {
                    int compareTo2 = startTime2.compareTo(endTime2);
                    if (compareTo2 >= 0) {
                        SimplexToast.show((Activity) context, "下午的起始时间不能大于或等于结束时间！");
                        return;
                    }
                }
                // Reached only when every enabled slot runs forward in time.
                submit();
            }
        });

    }

    /**
     * Turns both slots off; a confirm after this marks both beans with isDeleteSign 1 unless the
     * user switches them back on.
     */
    public void resetSwitchState() {
        morningSwitch.setSelected(false);
        afternoonSwitch.setSelected(false);
    }

    //设置星期标签
    public void setWeekLabel(String weekStr) {
        tv_week_label.setText(weekStr + "上午");
        tv_week_label2.setText(weekStr + "下午");
    }

    /**
     * Splits the bounds into fields, adding 1 to Calendar.MONTH because it counts from 0, so
     * January gives 1. Each span flag is true only when its unit differs and the flag before it is
     * false; for 2020-01-01 08:00 to 2020-01-01 18:30 only spanHour is true. All four selection
     * calendars then restart at the start time, discarding picks from a previous show.
     */
    private void initParameter() {
        startYear = startCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH) + 1;
        startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        startMinute = startCalendar.get(Calendar.MINUTE);

        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH) + 1;
        endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        endMinute = endCalendar.get(Calendar.MINUTE);

        spanYear = startYear != endYear;
        spanMon = !spanYear && (startMonth != endMonth);
        spanDay = !spanMon && (startDay != endDay);
        spanHour = !spanDay && (startHour != endHour);
        spanMin = !spanHour && (startMinute != endMinute);

        selectedCalender.setTime(startCalendar.getTime());
        selectedCalender2.setTime(startCalendar.getTime());
        selectedCalender3.setTime(startCalendar.getTime());
        selectedCalender4.setTime(startCalendar.getTime());
    }

    /**
     * Fills the wheel lists from the parsed bounds and hands them to the pickers. Morning hours
     * run from the start hour to 11 and afternoon hours from the end hour to 23, so a start of
     * 08:00 and an end of 18:00 give 08 to 11 (four entries) and 18 to 23 (six). A unit whose bit
     * is off gets a single entry instead. Every minute list starts at the start minute, so a start
     * of 08:20 offers 20 to 59.
     */
    private void initTimer() {
        initArrayList();

        //小时数据
        if ((scrollUnits & SCROLL_TYPE.HOUR.value) == SCROLL_TYPE.HOUR.value) {
            // When the start hour is past 11 this loop adds nothing and the morning wheels begin
            // empty.
            for (int i = startHour; i <= MORNING_MAX_HOUR; i++) {
                morningHour.add(formatTimeUnit(i));
                morningHour2.add(formatTimeUnit(i));
            }
            for (int i = endHour; i <= AFTERNOON_MAX_HOUR; i++) {
                afternoonHour.add(formatTimeUnit(i));
                afternoonHour2.add(formatTimeUnit(i));
            }
        } else {
            //小时不可滚动时只保留起止小时
            morningHour.add(formatTimeUnit(startHour));
            morningHour2.add(formatTimeUnit(startHour));
            afternoonHour.add(formatTimeUnit(endHour));
            afternoonHour2.add(formatTimeUnit(endHour));
        }
        //分钟数据
        if ((scrollUnits & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value) {
            for (int i = startMinute; i <= MAX_MINUTE; i++) {
                minute.add(formatTimeUnit(i));
                morningMinute.add(formatTimeUnit(i));
                morningMinute2.add(formatTimeUnit(i));
                afternoonMinute.add(formatTimeUnit(i));
                afternoonMinute2.add(formatTimeUnit(i));
            }
        } else {
            minute.add(formatTimeUnit(startMinute));
            morningMinute.add(formatTimeUnit(startMinute));
            morningMinute2.add(formatTimeUnit(startMinute));
            afternoonMinute.add(formatTimeUnit(startMinute));
            afternoonMinute2.add(formatTimeUnit(startMinute));
        }
        // Must follow the list building, since it binds these lists and selects their first
        // entries.
        loadComponent();
    }

    /**
     * Pads to two digits so wheel text matches the HH and mm fields: 5 becomes "05", 12 stays
     * "12".
     */
    private String formatTimeUnit(int unit) {
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }

    /**
     * Creates each list on first use and then clears them all, so every show rebuilds from empty
     * lists while the list objects already bound to the pickers stay the same instances.
     */
    private void initArrayList() {
        if (year == null) {
            year = new ArrayList<>();
        }
        if (month == null) {
            month = new ArrayList<>();
        }
        if (day == null) {
            day = new ArrayList<>();
        }
        if (morningHour == null) {
            morningHour = new ArrayList<>();
        }
        if (morningHour2 == null) {
            morningHour2 = new ArrayList<>();
        }
        if (afternoonHour == null) {
            afternoonHour = new ArrayList<>();
        }
        if (afternoonHour2 == null) {
            afternoonHour2 = new ArrayList<>();
        }
        if (minute == null) {
            minute = new ArrayList<>();
        }
        if (morningMinute == null) {
            morningMinute = new ArrayList<>();
        }
        if (morningMinute2 == null) {
            morningMinute2 = new ArrayList<>();
        }
        if (afternoonMinute == null) {
            afternoonMinute = new ArrayList<>();
        }
        if (afternoonMinute2 == null) {
            afternoonMinute2 = new ArrayList<>();
        }
        year.clear();
        month.clear();
        day.clear();
        morningHour.clear();
        morningHour2.clear();
        afternoonHour.clear();
        afternoonHour2.clear();
        morningMinute.clear();
        morningMinute2.clear();
        afternoonMinute.clear();
        afternoonMinute2.clear();
        minute.clear();
    }

    /**
     * Binds each list to its wheel, selects index 0, the earliest value offered, and then updates
     * which wheels may scroll.
     */
    private void loadComponent() {
        morning_hour_pv.setData(morningHour);
        morning_hour_pv2.setData(morningHour2);


        morning_minute_pv.setData(morningMinute);
        morning_minute_pv2.setData(morningMinute2);

        afternoon_hour_pv.setData(afternoonHour);
        afternoon_hour_pv2.setData(afternoonHour2);
        afternoon_minute_pv.setData(afternoonMinute);
        afternoon_minute_pv2.setData(afternoonMinute2);

        morning_hour_pv.setSelected(0);
        morning_hour_pv2.setSelected(0);
        morning_minute_pv.setSelected(0);
        morning_minute_pv2.setSelected(0);

        afternoon_hour_pv.setSelected(0);
        afternoon_hour_pv2.setSelected(0);
        afternoon_minute_pv.setSelected(0);
        afternoon_minute_pv2.setSelected(0);

        executeScroll();
    }

    /**
     * 把已有的时间段填充到选择器中
     *
     * @param openTime
     */
    public void setCustomerTime(CameraSettingList_SC_2.OpeningTimesBean openTime) {
        // Stores the bean for confirm and submit, then loads each slot: sort 1 fills the morning
        // switch, wheels and calendars, any other sort the afternoon ones, and isDeleteSign 0
        // turns the switch on. Begin and end times are split on ':', so "08:30" selects "08" and
        // "30" and sets the calendar to 8 and 30. The wheels hold two-digit text from
        // formatTimeUnit, and the views are used directly, so construction must have succeeded.
        this.openingTime = openTime;
        List<LssTimesBean> lssTimes = openTime.getLssTimes();
        // A null or empty list leaves the switches, wheels and calendars as they were.
        if (lssTimes != null && lssTimes.size() > 0) {
            for (LssTimesBean lssTime : lssTimes) {
                if (lssTime.getSort() == 1) {
                    morningSwitch.setSelected(lssTime.getIsDeleteSign() == 0 ? true : false);
                    String beginTime = lssTime.getBeginTime();
                    String[] s = beginTime.split(":");
                    morning_hour_pv.setSelected(s[0]);
                    morning_minute_pv.setSelected(s[1]);

                    String endTime = lssTime.getEndTime();
                    String[] s1 = endTime.split(":");
                    morning_hour_pv2.setSelected(s1[0]);
                    morning_minute_pv2.setSelected(s1[1]);
                    // The calendars are set as well because confirm reads them, not the wheels.
                    selectedCalender.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s[0]));
                    selectedCalender.set(Calendar.MINUTE, Integer.parseInt(s[1]));

                    selectedCalender2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s1[0]));
                    selectedCalender2.set(Calendar.MINUTE, Integer.parseInt(s1[1]));
                } else {
                    afternoonSwitch.setSelected(lssTime.getIsDeleteSign() == 0 ? true : false);

                    String beginTime = lssTime.getBeginTime();
                    String[] s = beginTime.split(":");
                    afternoon_hour_pv.setSelected(s[0]);
                    afternoon_minute_pv.setSelected(s[1]);

                    String endTime = lssTime.getEndTime();
                    String[] s1 = endTime.split(":");
                    afternoon_hour_pv2.setSelected(s1[0]);
                    afternoon_minute_pv2.setSelected(s1[1]);

                    selectedCalender3.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s[0]));
                    selectedCalender3.set(Calendar.MINUTE, Integer.parseInt(s[1]));

                    selectedCalender4.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s1[0]));
                    selectedCalender4.set(Calendar.MINUTE, Integer.parseInt(s1[1]));
                }
            }
        }
    }

    /**
     * 滑动监听
     */
    private void addListener() {
        //上午开始滑动监听
        morning_hour_pv.setOnSelectListener(new DatePickerView.onSelectListener() {
            // A morning start hour change writes the hour into selectedCalender and, when minutes
            // scroll, rebuilds the minutes for that hour. Since the calendars carry the start
            // date, the first branch fires when the hour equals the start hour: a start of 08:20
            // with hour 08 gives 20 to 59. The end branch fires only when the end shares the start
            // date and this hour, giving 00 to the end minute; any other hour gets 00 to 59.
            @Override
            public void onSelect(String text) {
                //改变小时后，更新选中时间
                selectedCalender.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
                //改变小时后，对分钟的数目进行修整
                if ((scrollUnits & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value) {
                    // minute is one list shared by all four hour listeners, and each of them
                    // clears it before refilling.
                    minute.clear();

                    final int year = selectedCalender.get(Calendar.YEAR);
                    final int month = selectedCalender.get(Calendar.MONTH) + 1;
                    final int day = selectedCalender.get(Calendar.DAY_OF_MONTH);
                    final int hour = selectedCalender.get(Calendar.HOUR_OF_DAY);

                    if (year == startYear && month == startMonth && day == startDay && hour == startHour) {//初始周期
                        for (int i = startMinute; i <= MAX_MINUTE; i++) {
                            minute.add(formatTimeUnit(i));
                        }
                    } else if (year == endYear && month == endMonth && day == endDay && hour == endHour) {//结束周期
                        for (int i = MIN_MINUTE; i <= endMinute; i++) {
                            minute.add(formatTimeUnit(i));
                        }
                    } else {
                        for (int i = MIN_MINUTE; i <= MAX_MINUTE; i++) {
                            minute.add(formatTimeUnit(i));
                        }
                    }
                    // The wheel returns to its first entry, so the calendar minute is reset to
                    // match and confirm reads the minute the wheel now shows.
                    selectedCalender.set(Calendar.MINUTE, Integer.parseInt(minute.get(0)));
                    morning_minute_pv.setData(minute);
                    morning_minute_pv.setSelected(0);
                    executeAnimator(morning_minute_pv);
                }
                // Recomputes scrollability; it reads the per-wheel lists, not minute.
                executeScroll();
            }
        });

        //上午结束滑动监听
        morning_hour_pv2.setOnSelectListener(new DatePickerView.onSelectListener() {
            // Same rules as the morning start wheel, applied to the morning end through
            // selectedCalender2 and morning_minute_pv2.
            @Override
            public void onSelect(String text) {
                //改变小时后，更新选中时间
                selectedCalender2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
                //改变小时后，对分钟的数目进行修整
                if ((scrollUnits & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value) {
                    minute.clear();
                    final int year = selectedCalender2.get(Calendar.YEAR);
                    final int month = selectedCalender2.get(Calendar.MONTH) + 1;
                    final int day = selectedCalender2.get(Calendar.DAY_OF_MONTH);
                    final int hour = selectedCalender2.get(Calendar.HOUR_OF_DAY);

                    if (year == startYear && month == startMonth && day == startDay && hour == startHour) {//初始周期
                        for (int i = startMinute; i <= MAX_MINUTE; i++) {
                            minute.add(formatTimeUnit(i));
                        }
                    } else if (year == endYear && month == endMonth && day == endDay && hour == endHour) {//结束周期
                        for (int i = MIN_MINUTE; i <= endMinute; i++) {
                            minute.add(formatTimeUnit(i));
                        }
                    } else {
                        for (int i = MIN_MINUTE; i <= MAX_MINUTE; i++) {
                            minute.add(formatTimeUnit(i));
                        }
                    }
                    selectedCalender2.set(Calendar.MINUTE, Integer.parseInt(minute.get(0)));
                    morning_minute_pv2.setData(minute);
                    morning_minute_pv2.setSelected(0);
                    executeAnimator(morning_minute_pv2);
                }
                executeScroll();
            }
        });

        afternoon_hour_pv.setOnSelectListener(new DatePickerView.onSelectListener() {
            // Afternoon start: the same minute rebuild, stored in selectedCalender3 and shown on
            // afternoon_minute_pv.
            @Override
            public void onSelect(String text) {
                //改变小时后，更新选中时间
                selectedCalender3.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
                //改变小时后，对分钟的数目进行修整
                if ((scrollUnits & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value) {
                    minute.clear();
                    final int year = selectedCalender3.get(Calendar.YEAR);
                    final int month = selectedCalender3.get(Calendar.MONTH) + 1;
                    final int day = selectedCalender3.get(Calendar.DAY_OF_MONTH);
                    final int hour = selectedCalender3.get(Calendar.HOUR_OF_DAY);

                    if (year == startYear && month == startMonth && day == startDay && hour == startHour) {//初始周期
                        for (int i = startMinute; i <= MAX_MINUTE; i++) {
                            minute.add(formatTimeUnit(i));
                        }
                    } else if (year == endYear && month == endMonth && day == endDay && hour == endHour) {//结束周期
                        for (int i = MIN_MINUTE; i <= endMinute; i++) {
                            minute.add(formatTimeUnit(i));
                        }
                    } else {
                        for (int i = MIN_MINUTE; i <= MAX_MINUTE; i++) {
                            minute.add(formatTimeUnit(i));
                        }
                    }
                    // 滚动时分钟重置为列表中的第一个
                    selectedCalender3.set(Calendar.MINUTE, Integer.parseInt(minute.get(0)));

                    afternoon_minute_pv.setData(minute);
                    afternoon_minute_pv.setSelected(0);
                    executeAnimator(afternoon_minute_pv);
                }
                executeScroll();
            }
        });

        afternoon_hour_pv2.setOnSelectListener(new DatePickerView.onSelectListener() {
            // Afternoon end: the same minute rebuild, stored in selectedCalender4 and shown on
            // afternoon_minute_pv2.
            @Override
            public void onSelect(String text) {
                //改变小时后，更新选中时间
                selectedCalender4.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
                //改变小时后，对分钟的数目进行修整
                if ((scrollUnits & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value) {
                    minute.clear();
                    final int year = selectedCalender4.get(Calendar.YEAR);
                    final int month = selectedCalender4.get(Calendar.MONTH) + 1;
                    final int day = selectedCalender4.get(Calendar.DAY_OF_MONTH);
                    final int hour = selectedCalender4.get(Calendar.HOUR_OF_DAY);

                    if (year == startYear && month == startMonth && day == startDay && hour == startHour) {//初始周期
                        for (int i = startMinute; i <= MAX_MINUTE; i++) {
                            minute.add(formatTimeUnit(i));
                        }
                    } else if (year == endYear && month == endMonth && day == endDay && hour == endHour) {//结束周期
                        for (int i = MIN_MINUTE; i <= endMinute; i++) {
                            minute.add(formatTimeUnit(i));
                        }
                    } else {
                        for (int i = MIN_MINUTE; i <= MAX_MINUTE; i++) {
                            minute.add(formatTimeUnit(i));
                        }
                    }
                    // 滚动时分钟重置为列表中的第一个
                    selectedCalender4.set(Calendar.MINUTE, Integer.parseInt(minute.get(0)));

                    afternoon_minute_pv2.setData(minute);
                    afternoon_minute_pv2.setSelected(0);
                    executeAnimator(afternoon_minute_pv2);
                }
                executeScroll();
            }
        });

        morning_minute_pv.setOnSelectListener(new DatePickerView.onSelectListener() {
            // Minute wheels only store the picked minute in their slot's calendar; no other list
            // or wheel changes.
            @Override
            public void onSelect(String text) {
                selectedCalender.set(Calendar.MINUTE, Integer.parseInt(text));
            }
        });
        morning_minute_pv2.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedCalender2.set(Calendar.MINUTE, Integer.parseInt(text));
            }
        });

        afternoon_minute_pv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedCalender3.set(Calendar.MINUTE, Integer.parseInt(text));
            }
        });

        afternoon_minute_pv2.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedCalender4.set(Calendar.MINUTE, Integer.parseInt(text));
            }
        });
    }

    /**
     * Plays a 200 ms pulse on a wheel: it fades out and back in while growing to 1.3 times its
     * size and returning, marking that its contents changed.
     */
    private void executeAnimator(View wheelView) {
        PropertyValuesHolder pvhatX = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        PropertyValuesHolder pvhatY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f);
        PropertyValuesHolder pvhatZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f);

        ObjectAnimator.ofPropertyValuesHolder(wheelView, pvhatX, pvhatY, pvhatZ).setDuration(200).start();
    }

    /**
     * @Description: 根据数据量和可滚动单位设置各选择器是否可滚动
     */
    private void executeScroll() {
        // A wheel scrolls only when it offers more than one value and its unit's bit is set; with
        // scrollUnits 2 every hour wheel is fixed, and a wheel whose list holds one entry is fixed
        // even when its unit is on.
        morning_hour_pv.setCanScroll(morningHour.size() > 1 && (scrollUnits & SCROLL_TYPE.HOUR.value) == SCROLL_TYPE.HOUR.value);
        morning_hour_pv2.setCanScroll(morningHour2.size() > 1 && (scrollUnits & SCROLL_TYPE.HOUR.value) == SCROLL_TYPE.HOUR.value);
        afternoon_hour_pv.setCanScroll(afternoonHour.size() > 1 && (scrollUnits & SCROLL_TYPE.HOUR.value) == SCROLL_TYPE.HOUR.value);
        afternoon_hour_pv2.setCanScroll(afternoonHour2.size() > 1 && (scrollUnits & SCROLL_TYPE.HOUR.value) == SCROLL_TYPE.HOUR.value);

        morning_minute_pv.setCanScroll(morningMinute.size() > 1 && (scrollUnits & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value);
        morning_minute_pv2.setCanScroll(morningMinute2.size() > 1 && (scrollUnits & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value);
        afternoon_minute_pv.setCanScroll(afternoonMinute.size() > 1 && (scrollUnits & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value);
        afternoon_minute_pv2.setCanScroll(afternoonMinute2.size() > 1 && (scrollUnits & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value);
    }

    /**
     * @param units 要切换滚动状态的单位，为空时恢复全部可滚动
     * @Description: 取消滚动监听，只能选择某一时间
     */
    private int disScrollUnit(SCROLL_TYPE... units) {
        // No arguments restores both units (3); otherwise each listed unit's bit is flipped with
        // XOR, so passing HOUR to 3 leaves 2 (minutes only), and passing the same unit twice, in
        // one call or across calls, turns it back on. Returns the new mask.
        if (units == null || units.length == 0) {
            scrollUnits = SCROLL_TYPE.HOUR.value + SCROLL_TYPE.MINUTE.value;
        } else {
            for (SCROLL_TYPE unit : units) {
                scrollUnits ^= unit.value;
            }
        }
        return scrollUnits;
    }

    /**
     * 外部调用
     *
     * @param time
     */
    public void show(String time) {
        // Runs only after a successful construction. The date is checked with a non-lenient
        // yyyy-MM-dd parse, which reads from the start of the text and accepts trailing text, so
        // "2020-01-01 08:30" passes and its time part is used by setSelectedTime. A failing date
        // sets canAccess false, which disables this and every other guarded method from then on.
        if (canAccess) {
            if (!isValidDate(time, "yyyy-MM-dd")) {
                canAccess = false;
            } else {
                // Nothing is shown unless the start is strictly earlier than the end. The steps
                // run in this order because initTimer needs the fields from initParameter, the
                // listeners need the pickers filled, and setSelectedTime replaces the ranges and
                // selections built by initTimer.
                if (startCalendar.getTime().getTime() < endCalendar.getTime().getTime()) {
                    canAccess = true;
                    initParameter();
                    initTimer();
                    addListener();
                    setSelectedTime(time);
                    datePickerDialog.show();
                }

            }
        }
    }


    /**
     * 设置可循环滚动
     *
     * @param canLoop 是否可循环滚动
     */
    public void setIsLoop(boolean canLoop) {
        // Applies the same looping flag to all eight wheels; it does nothing before a successful
        // construction or after show rejected a date.
        if (canAccess) {
            morning_hour_pv.setIsLoop(canLoop);
            morning_hour_pv2.setIsLoop(canLoop);
            afternoon_hour_pv.setIsLoop(canLoop);
            afternoon_hour_pv2.setIsLoop(canLoop);

            morning_minute_pv.setIsLoop(canLoop);
            morning_minute_pv2.setIsLoop(canLoop);
            afternoon_minute_pv.setIsLoop(canLoop);
            afternoon_minute_pv2.setIsLoop(canLoop);
        }
    }

    /**
     * 设置选中时间
     *
     * @param time 时间 eg:2013-04-13 12:56
     */
    public void setSelectedTime(String time) {
        if (canAccess) {
            // Splits the text on a space into a date part and an optional time part.
            String[] str = time.split(" ");
            str[0].split("-");

            // Rebuilds the month list from the year of selectedCalender: the start year offers the
            // start month to 12, so a March start gives 03 to 12; an end year offers 01 to the end
            // month, and any other year all twelve.
            month.clear();
            int selectYear = selectedCalender.get(Calendar.YEAR);
            if (selectYear == startYear) {
                for (int i = startMonth; i <= MAX_MONTH; i++) {
                    month.add(formatTimeUnit(i));
                }
            } else if (selectYear == endYear) {
                for (int i = 1; i <= endMonth; i++) {
                    month.add(formatTimeUnit(i));
                }
            } else {
                for (int i = 1; i <= MAX_MONTH; i++) {
                    month.add(formatTimeUnit(i));
                }
            }

            // Days follow the same rule within the selected month, with getActualMaximum giving
            // the month's length, e.g. 29 for February 2020.
            day.clear();
            int selectYear2 = selectedCalender.get(Calendar.YEAR);
            int selectMonth = selectedCalender.get(Calendar.MONTH) + 1;

            if (selectYear2 == startYear && selectMonth == startMonth) {
                for (int i = startDay; i <= selectedCalender.getActualMaximum(Calendar.DATE); i++) {
                    day.add(formatTimeUnit(i));
                }
            } else if (selectYear2 == endYear && selectMonth == endMonth) {
                for (int i = 1; i <= endDay; i++) {
                    day.add(formatTimeUnit(i));
                }
            } else {
                for (int i = 1; i <= selectedCalender.getActualMaximum(Calendar.DATE); i++) {
                    day.add(formatTimeUnit(i));
                }
            }


            // With a time part, the wheels get the full ranges, 00 to 11 for the morning and 12 to
            // 23 for the afternoon, replacing the narrower ones from initTimer, and all four slots
            // take the same hour and minute. Without one, the wheels keep what initTimer gave
            // them.
            if (str.length == 2) {
                String[] hourAndMin = str[1].split(":");

                if ((scrollUnits & SCROLL_TYPE.HOUR.value) == SCROLL_TYPE.HOUR.value) {
                    morningHour.clear();
                    morningHour2.clear();
                    afternoonHour.clear();
                    afternoonHour2.clear();

                    for (int i = MORNING_MIN_HOUR; i <= MORNING_MAX_HOUR; i++) {
                        morningHour.add(formatTimeUnit(i));
                        morningHour2.add(formatTimeUnit(i));
                    }
                    for (int i = AFTERNOON_MIN_HOUR; i <= AFTERNOON_MAX_HOUR; i++) {
                        afternoonHour.add(formatTimeUnit(i));
                        afternoonHour2.add(formatTimeUnit(i));
                    }

                    morning_hour_pv.setData(morningHour);
                    morning_hour_pv2.setData(morningHour2);
                    afternoon_hour_pv.setData(afternoonHour);
                    afternoon_hour_pv2.setData(afternoonHour2);

                    // The wheels are selected by text, and their lists hold the two-digit form,
                    // e.g. "08".
                    morning_hour_pv.setSelected(hourAndMin[0]);
                    morning_hour_pv2.setSelected(hourAndMin[0]);
                    afternoon_hour_pv.setSelected(hourAndMin[0]);
                    afternoon_hour_pv2.setSelected(hourAndMin[0]);


                    // The calendars get the same values because confirm reads the calendars, not
                    // the wheels; Integer.parseInt turns "08" into 8.
                    selectedCalender.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourAndMin[0]));

                    selectedCalender2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourAndMin[0]));

                    selectedCalender3.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourAndMin[0]));

                    selectedCalender4.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourAndMin[0]));

                    executeAnimator(morning_hour_pv);
                    executeAnimator(morning_hour_pv2);
                    executeAnimator(afternoon_hour_pv);
                    executeAnimator(afternoon_hour_pv2);
                }
                if ((scrollUnits & SCROLL_TYPE.MINUTE.value) == SCROLL_TYPE.MINUTE.value) {
                    minute.clear();
                    morningMinute.clear();
                    morningMinute2.clear();
                    afternoonMinute.clear();
                    afternoonMinute2.clear();

                    for (int i = 0; i <= 59; i++) {
                        minute.add(formatTimeUnit(i));
                        morningMinute.add(formatTimeUnit(i));
                        morningMinute2.add(formatTimeUnit(i));
                        afternoonMinute.add(formatTimeUnit(i));
                        afternoonMinute2.add(formatTimeUnit(i));
                    }

                    morning_minute_pv.setData(morningMinute);
                    morning_minute_pv2.setData(morningMinute2);
                    afternoon_minute_pv.setData(afternoonMinute);
                    afternoon_minute_pv2.setData(afternoonMinute2);

                    morning_minute_pv.setSelected(hourAndMin[1]);
                    morning_minute_pv2.setSelected(hourAndMin[1]);
                    afternoon_minute_pv.setSelected(hourAndMin[1]);
                    afternoon_minute_pv2.setSelected(hourAndMin[1]);

                    selectedCalender.set(Calendar.MINUTE, Integer.parseInt(hourAndMin[1]));
                    selectedCalender2.set(Calendar.MINUTE, Integer.parseInt(hourAndMin[1]));
                    selectedCalender3.set(Calendar.MINUTE, Integer.parseInt(hourAndMin[1]));
                    selectedCalender4.set(Calendar.MINUTE, Integer.parseInt(hourAndMin[1]));

                    executeAnimator(morning_minute_pv);
                    executeAnimator(morning_minute_pv2);
                    executeAnimator(afternoon_minute_pv);
                    executeAnimator(afternoon_minute_pv2);
                }
            }
            // Runs on both branches so the scroll flags match the lists just built.
            executeScroll();
        }
    }

    /**
     * Returns false when the text does not parse under the pattern with leniency off, so a date
     * such as 2020-02-30 is rejected instead of rolling over into March; any exception during
     * parsing counts as invalid.
     */
    private boolean isValidDate(String str, String dateTemplate) {
        boolean isSuccess = true;
        SimpleDateFormat formatter = new SimpleDateFormat(dateTemplate, Locale.CHINA);
        try {
            formatter.setLenient(false);
            formatter.parse(str);
        } catch (Exception e) {
            isSuccess = false;
        }
        return isSuccess;
    }

    //提交到服务器
    private void submit() {
        // The progress dialog is created on the UI thread before the worker starts and is
        // dismissed in handleMessage, or on the UI thread when the request fails.
        progressDialog = ProgressDialog.show(context, null, "正在设置时间段信息...");
        // The request runs off the UI thread; every outcome goes back through mHandler so the
        // dialogs and toasts are touched on the handler's thread.
        new Thread() {
            @Override
            public void run() {
                ModifyLssTimes_CS modifyLssTimes_cs = new ModifyLssTimes_CS();

                // The request carries the session, machine and day of week, plus the LssTimes
                // edited by confirm, including slots switched off and marked by isDeleteSign.
                String sessionId = UserInfoHelper.getInstance().getSessionId();
                modifyLssTimes_cs.setSessionId(sessionId);
                modifyLssTimes_cs.setMachineId(openingTime.getMachineId());
                modifyLssTimes_cs.setLssTimes(openingTime.getLssTimes());
                modifyLssTimes_cs.setDayOfWeek(openingTime.getDayOfWeek());
                req_data = gson.toJson(modifyLssTimes_cs);
                // 日志中隐藏会话标识
                String logData = sessionId != null && !sessionId.isEmpty() ? req_data.replace(sessionId, "***") : req_data;
                MyUtils.SystemOut(TAG + "======页面请求的数据======" + logData);
                String url = LoveBabyConfig.changeTimeInterval;
                try {
                    // The reply is kept in res_data for the handler to parse; the message itself
                    // carries only the Tag code.
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a network error the worker cannot touch views itself, so it posts a
                    // runnable that closes the progress dialog and shows the error toast.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            SimplexToast.show((Activity) context, "网络异常，请稍后重试");
                        }
                    });
                }
            }
        }.start();
    }

    //处理消息
    private Handler mHandler = null;

    /**
     * Creates the handler that finishes a request: it parses res_data into CameraSettingList_SC
     * and closes the progress dialog. Code 1 closes the picker, passes the edited bean to the
     * caller and toasts success; any other code keeps the picker open and toasts the server's
     * message, so the user can adjust and confirm again. Other message codes are ignored.
     */
    private void getHandlerMessage() {//消息回调
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                CameraSettingList_SC cameraSettingList_sc;
                switch (msg.what) {
                    case Tag:
                        //请求成功后业务处理
                        cameraSettingList_sc = gson.fromJson(res_data, CameraSettingList_SC.class);
                        // Gson returns null for an empty body. In that case the dialog closes and
                        // the failure toast shows, as when the request fails.
                        if (cameraSettingList_sc != null) {
                            progressDialog.dismiss();
                            if (cameraSettingList_sc.getCode() == 1) {
                                datePickerDialog.dismiss();
                                //设置时间段
                                handler.handle(openingTime);
                                SimplexToast.show((Activity) context, "设置成功");
                            } else {
                                SimplexToast.show((Activity) context, cameraSettingList_sc.getMessage());
                            }
                        } else {
                            progressDialog.dismiss();
                            SimplexToast.show((Activity) context, "网络异常，请稍后重试");
                        }
                        break;
                }

            }
        };
    }
}

/*
 * Draws one day of the course plan: a date, a week number and a list of course rows. The data
 * comes from the static courseData and pageID that CoureActivity fills. The activity calls
 * initData after a reply arrives or the page changes. initData finds the day entries that match
 * this page and hands each one to updateView, which rebuilds the rows. A touch listener decides,
 * drag by drag, whether the list or an outer container gets the gesture.
 */
package com.torlanex.ibabyforteacher.view.course;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.model.responseVO.CoursePlan_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.CoursePlan_SC_3;

import java.util.List;

/**
 * 单天的课程页面
 */
public class CourseFragment extends Fragment {

    /**
     * Static, so each onCreateView overwrites it. init reads its widgets from it right after
     * inflation.
     */
    public static View view = null;
    private Context mcontext = null;
    private TextView mDate = null;
    private TextView mWeek = null;
    private TextView mStartTime = null;
    private TextView mActName = null;
    private TextView mTeacherName = null;
    private LayoutInflater mInflater = null;
    private LinearLayout fragment_page = null;
    private View item_nutrition;
    private int pageID = 0;
    private List<CoursePlan_SC_2> mCoursePlan_sc_2s = null;
    private List<CoursePlan_SC_3> mCoursePlan_SC_3s = null;
    /**
     * True means initData should reload. It starts true, the activity sets it before asking for a
     * redraw, onDestroyView sets it again, and a load that finds data clears it.
     */
    public boolean isCreatView = true;
    private ScrollView scrollView = null;
    private LinearLayout no_data_error;

    private int lastX;
    private int lastY;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_time_table_page, null);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view comes up empty, so the next initData call has to fill it again.
        isCreatView = true;
    }

    private void init() {
        mcontext = getActivity();
        no_data_error = (LinearLayout) view.findViewById(R.id.no_data_error);
        // The no-data panel starts visible and is hidden only when updateView draws a course with
        // a name.
        no_data_error.setVisibility(View.VISIBLE);
        mDate = (TextView) view.findViewById(R.id.date);
        mWeek = (TextView) view.findViewById(R.id.week);
        mInflater = LayoutInflater.from(mcontext);
        fragment_page = (LinearLayout) view.findViewById(R.id.fragment_page);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The parent is always told not to intercept. The grandparent is told the same for
                // vertical drags and released for horizontal ones, such as dx 30 and dy 10, so it
                // can take the swipe.
                scrollView.getParent().requestDisallowInterceptTouchEvent(true);
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int deltaX = x - lastX;
                        int deltaY = y - lastY;
                        if (Math.abs(deltaX) <= Math.abs(deltaY)) {//上下滑
                            scrollView.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            scrollView.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }

                // Returning false still lets the ScrollView handle the event itself.
                return false;
            }
        });
    }

    public void initData() {
        if (isCreatView) {
            mCoursePlan_sc_2s = CoureActivity.courseData;
            pageID = CoureActivity.pageID;
            if (mCoursePlan_sc_2s != null && mCoursePlan_sc_2s.size() > 0) {
                for (int i = 0; i < mCoursePlan_sc_2s.size(); i++) {
                    int wId = MyDateUtils.getWeekOfDateID(mCoursePlan_sc_2s.get(i).getDate());
                    // A date's day ID matches pageID + 1, or 0 for page 6 through pageID - 6, the
                    // same mapping the activity uses to pick today's page. If several entries
                    // match, the one drawn last stays on screen.
                    if (wId == pageID + 1) {
                        mCoursePlan_SC_3s = mCoursePlan_sc_2s.get(i).getObject();
                        updateView(i);
                    }
                    if (wId == pageID - 6) {
                        mCoursePlan_SC_3s = mCoursePlan_sc_2s.get(i).getObject();
                        updateView(i);
                    }
                }
                // Cleared only when data was present, so an empty or missing list is tried again
                // on the next call.
                isCreatView = false;
            } else {
                no_data_error.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateView(int id) {
        mDate.setText(mCoursePlan_sc_2s.get(id).getDate());
        mWeek.setText("(" + "第" + mCoursePlan_sc_2s.get(id).getWeek() + "周" + ")");
        // Rows from an earlier draw are removed before the new day's rows are added.
        fragment_page.removeAllViews();
        for (int i = 0; i < mCoursePlan_SC_3s.size(); i++) {
            item_nutrition = mInflater.inflate(R.layout.item_time_table, null);
            mStartTime = (TextView) item_nutrition.findViewById(R.id.startTime);
            mActName = (TextView) item_nutrition.findViewById(R.id.actName);
            mTeacherName = (TextView) item_nutrition.findViewById(R.id.teacherName);

            // A null entry or one without a name shows the no-data panel and stops the loop; rows
            // already added stay in place.
            if (mCoursePlan_SC_3s.get(i) == null || mCoursePlan_SC_3s.get(i).getName() == null) {
                no_data_error.setVisibility(View.VISIBLE);
                break;
            } else {
                no_data_error.setVisibility(View.GONE);
            }
            mStartTime.setText(mCoursePlan_SC_3s.get(i).getStartTime() + " - " + mCoursePlan_SC_3s.get(i).getEndTime());
            mActName.setText(mCoursePlan_SC_3s.get(i).getName());
            mTeacherName.setText(mCoursePlan_SC_3s.get(i).getTeacher());
            fragment_page.addView(item_nutrition);

        }
    }
}

/*
 * Renders one day of the meal plan inside the recipe pager, taking its data from the static
 * LoveBabyCache. refresh looks for the plan entry whose date falls on the weekday of the current
 * page index, and updateView inflates one block per meal with one row per food, showing its image
 * and weight. The isCreatView flag decides whether initData rebuilds: it is set when the view is
 * created or destroyed, cleared after a rebuild, and set by the hosting activity before it asks
 * for a redraw. A touch listener on the scroll view passes horizontal drags to the outer container
 * and keeps vertical ones for scrolling.
 */
package com.torlanex.ibabyforteacher.view.foods;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.ImageShow;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.responseVO.FoodPlan_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.FoodPlan_SC_3;
import com.torlanex.ibabyforteacher.model.responseVO.FoodPlan_SC_4;

import java.util.List;

public class WeekFragment extends Fragment {

    private TextView mDate, mWeek;//日期 星期
    private LayoutInflater mInflater = null;
    private Context mContext = null;
    /**
     * Static, so it holds the most recently inflated page's root; init looks up its child views
     * right after onCreateView assigns it.
     */
    public static View view = null;
    private View item_nutrition;
    private View item_nutrition_child = null;
    private LinearLayout fragment_page = null;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used to decide the drag direction.
     */
    private int lastX, lastY;
    private ScrollView scrollView = null;
    private int pageID;//当前是星期几
    /**
     * True means the next initData call must rebuild the page; false means the page is already
     * drawn.
     */
    public boolean isCreatView;// 是否创建View  true 创建
    private List<FoodPlan_SC_2> mFoodPlan_SC_2_2s;
    private List<FoodPlan_SC_3> foodPlan_sc_3s;
    private List<FoodPlan_SC_4> foodPlan_sc_4s;
    private LinearLayout no_data_error;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = View.inflate(getActivity(),
                R.layout.fragment_week, null);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view starts empty, so the next initData has to rebuild it.
        isCreatView = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化代码
     */
    private void init() {
        mContext = getActivity();
        isCreatView = true;//创建View为TURE 有数据为False  空数据的时候为 TRUE
        no_data_error = (LinearLayout) view.findViewById(R.id.no_data_error);
        // The empty-state message stays visible until updateView reaches a non-null meal.
        no_data_error.setVisibility(View.VISIBLE);
        mDate = (TextView) view.findViewById(R.id.date);//日期
        mWeek = (TextView) view.findViewById(R.id.week);//星期
        mInflater = LayoutInflater.from(mContext);//填充器
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        fragment_page = (LinearLayout) view.findViewById(R.id.fragment_page);//每个页面的布局容器
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev) {

                // Stops the direct parent from taking the gesture, so the direction check below
                // decides on each move.
                scrollView.getParent().requestDisallowInterceptTouchEvent(true);
                int x, y;
                x = (int) ev.getRawX();
                y = (int) ev.getRawY();
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int offsetY = y - lastY;
                        int offsetX = x - lastX;
                        // Mostly horizontal movement lets the view two levels up intercept, so a
                        // sideways swipe can change page; mostly vertical movement keeps the
                        // gesture in the scroll view. For example, 40 px across and 10 px down
                        // counts as horizontal.
                        if (Math.abs(offsetX) > Math.abs(offsetY)) {
                            scrollView.getParent().getParent().requestDisallowInterceptTouchEvent(false);

                        } else {
                            scrollView.getParent().getParent().requestDisallowInterceptTouchEvent(true);

                        }
                        break;
                }
                // Returning false lets the scroll view still handle the event itself.
                return false;
            }

        });

    }

/**
 * 刷新数据
 */
    public void initData() {
        // Only the first call after the flag is set rebuilds; later calls do nothing until the
        // flag is set again.
        if (isCreatView) {
            refresh();// 刷新数据
            isCreatView = false;
        }

    }

    private void refresh() {
        // The page index and the plan are read from the static cache, so both must be set there
        // before this runs.
        pageID = LoveBabyCache.pageID;//当前页面
        mFoodPlan_SC_2_2s = LoveBabyCache.mFoodPlan_SC_2_2s;
        fragment_page.removeAllViews();
        no_data_error.setVisibility(View.VISIBLE);
        if (mFoodPlan_SC_2_2s != null && mFoodPlan_SC_2_2s.size() > 0) {
            for (int i = 0; i < mFoodPlan_SC_2_2s.size(); i++) {
                int wId = MyDateUtils.getWeekOfDateID(mFoodPlan_SC_2_2s.get(i).getDate());
                // Pages 0 to 5 match weekday ids 1 to 6; the second test maps page 6 to id 0, so a
                // Sunday date fills the last page.
                if (wId == pageID + 1) {
                    foodPlan_sc_3s = mFoodPlan_SC_2_2s.get(i).getObject();
                    updateView(i);
                }
                if (wId == pageID - 6) {
                    foodPlan_sc_3s = mFoodPlan_SC_2_2s.get(i).getObject();
                    updateView(i);
                }
            }

        }
    }


    private void updateView(int id) {

        mDate.setText(mFoodPlan_SC_2_2s.get(id).getDate());
        mWeek.setText("(" + mFoodPlan_SC_2_2s.get(id).getWeek() + "周)");
        // Clears again because several cached entries can match the same page; the last one drawn
        // is what remains.
        fragment_page.removeAllViews();
        // 填充三层食品类型
        for (int i = 0; i < foodPlan_sc_3s.size(); i++) {
            item_nutrition = mInflater.inflate(R.layout.item_nutrition, null);
            LinearLayout item_nutrition_par = (LinearLayout) item_nutrition.findViewById(R.id.item_nutrition_par);
            TextView type = (TextView) item_nutrition.findViewById(R.id.type);
            TextView time = (TextView) item_nutrition.findViewById(R.id.time);
            // A null meal shows the empty message and is skipped; each meal resets the visibility,
            // so the final state comes from the last meal visited.
            if (foodPlan_sc_3s.get(i) == null) {
                no_data_error.setVisibility(View.VISIBLE);
                continue;
            } else {
                no_data_error.setVisibility(View.GONE);
            }
            type.setText(foodPlan_sc_3s.get(i).getTimeName());
            time.setText(foodPlan_sc_3s.get(i).getBeginTime());

            foodPlan_sc_4s = foodPlan_sc_3s.get(i).getObject();
            for (int j = 0; j < foodPlan_sc_4s.size(); j++) {
                item_nutrition_child = mInflater.inflate(R.layout.item_nutrition_child, null);
                item_nutrition_par.addView(item_nutrition_child);
                TextView name = (TextView) item_nutrition_child.findViewById(R.id.name);
                TextView kg = (TextView) item_nutrition_child.findViewById(R.id.kg);
                ImageView img = (ImageView) item_nutrition_child.findViewById(R.id.img);
                name.setText(foodPlan_sc_4s.get(j).getFoodName());
                kg.setText(foodPlan_sc_4s.get(j).getWeight());
                // The URL is captured as final so the click listener enlarges the same image
                // MyGlide loads, with pic_default as the placeholder.
                final String imgURL = foodPlan_sc_4s.get(j).getPhotoUrl();

                // 加载图片
                MyGlide.getInstance().load(mContext,imgURL,img,R.mipmap.pic_default);
                img.setOnClickListener(new View.OnClickListener() {// 放大图片
                    @Override
                    public void onClick(View v) {
                        MyUtils.LogTrace("大图URL地址：" + imgURL);
                        ImageShow.getInstance().showImg(mContext, imgURL);
                    }
                });
            }
            // The meal block is added to the page after its food rows are filled in.
            fragment_page.addView(item_nutrition);
        }


    }
}

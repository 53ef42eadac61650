/*
 * Shows three tabs of pickup-delegation records, each a ReplaceShuttleFragment filtered by its own
 * status codes, with a MagicIndicator tab bar bound to the ViewPager. The floating button opens
 * the camera. The photo path lives in the static FileUtils.mFilePath, which is saved and restored
 * when the activity is recreated. After a successful capture the activity registers a callback on
 * MyInstance and starts PublishShuttleActivity with the path. When that callback fires, it
 * switches to the first tab and reloads that tab's list one second later.
 */
package com.torlanex.ibabyforteacher.view.shuttle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.FileUtils;
import com.torlanex.ibabyforteacher.controller.adapter.MyPagerAdapter;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.view.BaseAppCompatActivity;
import com.torlanex.ibabyforteacher.view.notice.custom.ColorFlipPagerTitleView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ReplaceShuttleActivity extends BaseAppCompatActivity {
    @BindView(R.id.magic_indicator) MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    /**
     * Tab titles in pager order (pending confirmation, confirmed, expired). MyPagerAdapter pairs
     * title i with fragments.get(i), so both lists must keep the same length and order.
     */
    private String[] titles = {"待确认", "已确认", "已失效"};
    private List<Fragment> fragments = new ArrayList<>();
    private CommonNavigator mCommonNavigator;
    private MyPagerAdapter mPagerAdapter;
    /**
     * Request code that onActivityResult matches to recognise the camera's answer.
     */
    private static final int REQUEST_PHOTO = 1;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_shuttle);
        // The saved path is restored only while the static is null, so a value still held in
        // memory wins over the saved copy.
        if (savedInstanceState != null && FileUtils.mFilePath == null) {
            FileUtils.mFilePath = savedInstanceState.getString("filePath");
        }
        // Must run before initView, which uses the bound pager and indicator.
        ButterKnife.bind(this);

        initView();
    }

    /** 实例化控件 */
    private void initView() {
        // Tab 0 gets status "1", tab 1 gets "2" and "3", and tab 2 gets "4" and "5". refresh()
        // below relies on tab 0's fragment being at position 0.
        fragments.add(ReplaceShuttleFragment.newInstance(new String[]{"1"}));
        fragments.add(ReplaceShuttleFragment.newInstance(new String[]{"2", "3"}));
        fragments.add(ReplaceShuttleFragment.newInstance(new String[]{"4", "5"}));

        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(mPagerAdapter);
        setupMagicIndicator();
    }

    private void setupMagicIndicator() {
        mCommonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles over the full width instead of making them scroll.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new MyShuttleNavigatorAdapter());

        mMagicIndicator.setNavigator(mCommonNavigator);
        // Forwards page scroll and selection events so the indicator line and title colours follow
        // swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @OnClick({R.id.back, R.id.floating_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.floating_button:
                takePhoto();
                break;

            default:
                break;
        }
    }

    private void takePhoto() {
        // The camera answers in onActivityResult with REQUEST_PHOTO, and the path forwarded there
        // is read from FileUtils.mFilePath.
        FileUtils.openCamera(this, REQUEST_PHOTO);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePath", FileUtils.mFilePath);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            // Registered before PublishShuttleActivity starts, so a later onCallBack with any
            // value reloads the first tab; the value is ignored. A cancelled capture (resultCode
            // not RESULT_OK) starts nothing.
            MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                @Override public void onCallBack(String value) {
                    refresh();
                }
            });

            Intent intent = new Intent(this, PublishShuttleActivity.class);
            intent.putExtra("SHUTTLE_PHOTO", FileUtils.mFilePath);
            startActivity(intent);
        }
    }

    @SuppressLint("CheckResult")
    private void refresh() {
        /* 切换到tab-0 */
        mViewPager.setCurrentItem(0);
        // The one-second wait runs on the io scheduler and the reload runs on the main thread,
        // because it touches views and the adapter. The subscription is not kept, which is why
        // CheckResult is suppressed.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override public void accept(Long aLong) throws Exception {
                        /* 请求数据 */
                        mPagerAdapter.startUpdate(mViewPager);
                        // Bracketed by startUpdate and finishUpdate as PagerAdapter requires,
                        // instantiateItem returns the fragment the adapter holds for position 0.
                        // It is cast to ReplaceShuttleFragment so its list can be refreshed.
                        Fragment page = (Fragment) mPagerAdapter.instantiateItem(mViewPager, 0);
                        mPagerAdapter.finishUpdate(mViewPager);
                        ((ReplaceShuttleFragment) page).refresh();
                    }
                });
    }

    private class MyShuttleNavigatorAdapter extends CommonNavigatorAdapter {

        @Override public int getCount() {
            return mPagerAdapter.getCount();
        }

        @Override public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView titleView = new ColorFlipPagerTitleView(context);
            titleView.setText(mPagerAdapter.getPageTitle(index));
            titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_color1));
            titleView.setSelectedColor(ContextCompat.getColor(context, R.color.tabtitle));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Passing false jumps to the tapped page without the scroll animation.
                    mViewPager.setCurrentItem(index, false);
                }
            });
            return titleView;
        }

        @Override public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // MODE_EXACTLY draws the line at the fixed 80dp width set below rather than at the
            // title's width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineHeight(UIUtil.dip2px(context, 2));
            indicator.setLineWidth(UIUtil.dip2px(context, 80));
            indicator.setRoundRadius(UIUtil.dip2px(context, 0));
            indicator.setYOffset(UIUtil.dip2px(context, 0));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            indicator.setColors(ContextCompat.getColor(context, R.color.tabtitle));
            return indicator;
        }
    }

}

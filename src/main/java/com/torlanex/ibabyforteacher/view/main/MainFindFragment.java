/*
 * Builds the "发现" (discover) tab: a banner area at the top, a grid of up to four tag shortcuts,
 * and a TabLayout whose pages each hold a FindBottomFragment for one tag. onCreateView inflates
 * and binds the layout once, creates the main-thread Handler, and then starts two background
 * threads that post the banner and tag requests. Each thread stores the raw response in a shared
 * field (res_data or res_Tagdata) and sends a Tag1 or Tag2 message. The Handler then parses that
 * field, fills the UI and nulls the field. Pull-to-refresh and a MainRefalseEvent run the same
 * fetch path again.
 */
package com.torlanex.ibabyforteacher.view.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.imageloader.GlideClient;
import com.torlanex.ibabyforteacher.model.requestVO.FindBanner_CS;
import com.torlanex.ibabyforteacher.model.requestVO.FindTag_CS;
import com.torlanex.ibabyforteacher.model.responseVO.FindBanner_SC;
import com.torlanex.ibabyforteacher.model.responseVO.FindTag_SC;
import com.torlanex.ibabyforteacher.view.find.FindBannerAdapter;
import com.torlanex.ibabyforteacher.view.find.FindBottomFragment;
import com.torlanex.ibabyforteacher.view.find.FindChildcareKnowledgeActivity;
import com.torlanex.ibabyforteacher.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibabyforteacher.view.find.FindHeadAdpater;
import com.torlanex.ibabyforteacher.view.find.FindTabAdapter;
import com.torlanex.ibabyforteacher.view.find.MainRefalseEvent;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as its own SwipeRefreshLayout listener, so a pull gesture calls onRefresh, which
 * fetches both sources again.
 */
public class MainFindFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.gridView)
    MyListGridView mGgridView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;


    /**
     * The inflated root is cached so a later onCreateView returns the same tree instead of
     * inflating and binding again.
     */
    private View view;
    /**
     * Tab titles; index 0 is always "全部", and index i > 0 is the name of tag i - 1.
     */
    private List<String> mTabList;
    /**
     * Parallel to mTabList: the fragment at index i backs the tab titled mTabList.get(i).
     */
    private List<Fragment> mFragments;
    private FindHeadAdpater mIconAdapter;

    private FindTabAdapter mTabAdapter;


    /*请求的数据*/
    private Gson gson;
    /**
     * Raw banner response, written on a worker thread and read and then cleared on the main thread
     * in the Tag1 case.
     */
    private String res_data;
    /**
     * Raw tag response, handed from the tag thread to the Tag2 case in the same way.
     */
    private String res_Tagdata;
    private List<FindBanner_SC.ObjectBean> bannerList;
    /**
     * Message.what codes that tell the Handler which response field to parse: 1 for the banner and
     * 2 for the tags.
     */
    private final int Tag1=1;
    private final int Tag2=2;
    private List<FindTag_SC.ObjectBean> iconList;
    private Handler mHandler;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a second call the cached view may still be attached to its old container, and a View
        // can have only one parent. It is detached before it is returned.
        if (view != null) {
            ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                group.removeAllViews();
            }
        } else {
            view = inflater.inflate(R.layout.fragment_find, container, false);
            ButterKnife.bind(this, view);
            // Registered only on first inflation; the matching unregister is in onDestroy.
            EventBus.getDefault().register(this);
            // The order matters. initView creates gson and getHandler creates mHandler, and both
            // worker threads use these two objects, so they must exist before the threads start.
            initView();
            getHandler();
            initTagData();
            initBannerData();
        }
        return view;
    }

    private void initView() {
        back.setVisibility(View.GONE);
        title.setText("发现");
        gson = new Gson();

        //设置下拉刷新
        swipeLayout.setColorSchemeColors(Color.parseColor("#4cd489"));
        swipeLayout.setOnRefreshListener(this);
        // The offset is 0 when the app bar is fully expanded and negative when it is collapsed.
        // Refresh is allowed only at offset 0, so a downward scroll that re-expands the bar is not
        // taken as a pull-to-refresh.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i >= 0) swipeLayout.setEnabled(true);
                else swipeLayout.setEnabled(false);
            }
        });


    }

    private void initBannerData() {
        // The network call blocks, so it runs off the main thread. The result comes back to the UI
        // only through mHandler.
        new Thread() {
            @Override
            public void run() {
                FindBanner_CS banner_cs = new FindBanner_CS(UserInfoHelper.getInstance().getSessionId());
                String req_data = gson.toJson(banner_cs);
                String find_url = LoveBabyConfig.Find_banner;
                try {
                    // The response is stored in the shared field before the message is sent. The
                    // Handler reads res_data only after it receives Tag1.
                    res_data = MyOkHttp.getInstance().post(find_url, req_data);
                    Message message = new Message();
                    message.what = Tag1;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    // A Tag1 message is sent on failure too. res_data stays empty, so the Handler
                    // falls back to the static banner and still stops the refresh spinner.
                    Message message = new Message();
                    message.what = Tag1;
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                }

            }
        }.start();
    }

    private void initTagData() {
        new Thread() {
            @Override
            public void run() {
                // When there is no school id, no request is made and no Tag2 message is sent, so
                // the tabs and grid keep their current state.
                if (UserInfoHelper.getInstance().getShoolId()!=null){
                    String mSchoolId = UserInfoHelper.getInstance().getShoolId();
                    MyUtils.LogTrace("initTagData()的schoolId-------" +UserInfoHelper.getInstance().getShoolId());
                    FindTag_CS tag_cs = new FindTag_CS(mSchoolId, UserInfoHelper.getInstance().getSessionId());
                    String req_Tagdata = gson.toJson(tag_cs);
                    String tag_url = LoveBabyConfig.Find_Tags;
                    try {
                        res_Tagdata = MyOkHttp.getInstance().post(tag_url, req_Tagdata);
                        Message message = new Message();
                        message.what = Tag2;
                        mHandler.sendMessage(message);
                    } catch (IOException e) {
                        // On an IOException the Handler still gets Tag2, sees an empty res_Tagdata
                        // and builds only the "全部" tab.
                        Message message = new Message();
                        message.what = Tag2;
                        mHandler.sendMessage(message);
                        e.printStackTrace();
                    }
                }

            }
        }.start();
    }

    private void getHandler(){
        // Created on the main thread from onCreateView, so handleMessage runs on the UI thread and
        // can touch views directly.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Any response, banner or tag, ends the pull-to-refresh animation. The first
                // message to arrive stops the spinner.
                if (swipeLayout.isRefreshing()) swipeLayout.setRefreshing(false);
                switch (msg.what){
                    case Tag1:
                        // Empty, unparsable, a code other than "1", or an empty list: each case
                        // shows the static ivBanner and hides the carousel.
                        if (TextUtils.isEmpty(res_data)) {
                            ivBanner.setVisibility(View.VISIBLE);
                            convenientBanner.setVisibility(View.GONE);
                            return;
                        }
                        final FindBanner_SC banner_sc;
                        try {
                            banner_sc = gson.fromJson(res_data, FindBanner_SC.class);
                        } catch (JsonParseException e) {
                            ivBanner.setVisibility(View.VISIBLE);
                            convenientBanner.setVisibility(View.GONE);
                            res_data =null;
                            return;
                        }
                        if (TextUtils.isEmpty(banner_sc.getCode())) {
                            ivBanner.setVisibility(View.VISIBLE);
                            convenientBanner.setVisibility(View.GONE);
                            res_data =null;
                            return;
                        }
                        if (!banner_sc.getCode().equals("1")) {
                            ivBanner.setVisibility(View.VISIBLE);
                            convenientBanner.setVisibility(View.GONE);
                            res_data =null;
                            return;
                        }
                        if (banner_sc.getObject() == null || banner_sc.getObject().size() <= 0) {
                            ivBanner.setVisibility(View.VISIBLE);
                            convenientBanner.setVisibility(View.GONE);
                        } else if (banner_sc.getObject().size() == 1) {
                            ivBanner.setVisibility(View.VISIBLE);
                            convenientBanner.setVisibility(View.GONE);
                            GlideClient client = new GlideClient();
                            client.loadImage(ivBanner, banner_sc.getObject().get(0).getImageUrl(),R.mipmap.banne_01,R.mipmap.banne_01);
                            ivBanner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    intoActivity(banner_sc.getObject().get(0));
                                }
                            });
                        } else {
                            // Two or more banners go to the auto-scrolling ConvenientBanner.
                            // bannerList keeps a reference to the list passed in.
                            bannerList = banner_sc.getObject();
                            initBanner(banner_sc.getObject());
                            ivBanner.setVisibility(View.GONE);
                            convenientBanner.setVisibility(View.VISIBLE);
                        }
                        // Cleared after use so the next Tag1 message reads only a fresh response.
                        res_data =null;
                        break;
                    case Tag2:
                        if (TextUtils.isEmpty(res_Tagdata)) {
                            tabLayout.setVisibility(View.VISIBLE);
                            // Even with no data, initTabs(null) builds the single "全部" tab, so the
                            // ViewPager always has at least one page.
                            initTabs(null);
                            return;
                        }
                        FindTag_SC tag_sc;
                        try {
                            tag_sc = gson.fromJson(res_Tagdata, FindTag_SC.class);
                        } catch (JsonParseException e) {
                            initTabs(null);
                            res_Tagdata = null;
                            return;
                        }
                        if (TextUtils.isEmpty(tag_sc.getCode())) {
                            initTabs(null);
                            res_Tagdata = null;
                            return;
                        }
                        if (!tag_sc.getCode().equals("1")) {
                            initTabs(null);
                            res_Tagdata = null;
                            return;
                        }
                        // A successful but empty tag list still rebuilds the tabs (only "全部") but
                        // skips initHeadList, so the grid is not rebuilt.
                        if (tag_sc.getObject() == null || tag_sc.getObject().size() <= 0) {
                            initTabs(tag_sc.getObject());
                            res_Tagdata = null;
                            return;
                        } else {
                            tabLayout.setVisibility(View.VISIBLE);
                        }
                        // initTabs must run before initHeadList, because initHeadList sizes the
                        // grid from the mTabList that initTabs fills.
                        initTabs(tag_sc.getObject());
                        initHeadList(tag_sc.getObject());


                        res_Tagdata = null;
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /*跳转活动判断*/
    private void intoActivity(FindBanner_SC.ObjectBean objectBean) {
        // Banners with an empty address are not clickable.
        if (TextUtils.isEmpty(objectBean.getAddress())) {
            return;
        }
        if (objectBean.getAddress().length() > 5) {
            String substring = objectBean.getAddress().substring(0, 4);
            if ("http".contains(substring)) {
                Intent intent = new Intent(getContext(), AdvertisingActivity.class);
                intent.putExtra("url", objectBean.getAddress());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), FindChildcareKnowledgeDetailActivity.class);
                intent.putExtra("KNOWLEDGE_ID", objectBean.getAddress());
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getContext(), FindChildcareKnowledgeDetailActivity.class);
            intent.putExtra("KNOWLEDGE_ID", objectBean.getAddress());
            startActivity(intent);
        }
    }


    /**
     * Fills the icon grid from the tag list, using at most four entries, and opens a per-tag
     * knowledge list when an icon is tapped.
     */
    private void initHeadList(final List<FindTag_SC.ObjectBean> object) {
        //初始化
        iconList = new ArrayList<>();
        //根据tab页面的长度获取相应的数据
        if (mTabList != null) {
            // mTabList holds one more entry than object. With 5 tags (6 tabs), i runs from 2 to 5
            // and adds object[1]..object[4], the last four tags. With 3 tags (4 tabs), the else
            // branch adds object[0]..object[2], all of them.
            if (mTabList.size() > 4) {
                for (int i = mTabList.size() - 4; i < mTabList.size(); i++) {
                    iconList.add(object.get(i - 1));
                }
            } else {
                for (int i = 0; i < mTabList.size() - 1; i++) {
                    iconList.add(object.get(i));
                }
            }

        }

        //设置Adapter
        mIconAdapter = new FindHeadAdpater(iconList, getContext());
        // mIconAdapter is replaced on each call. onRefresh uses the latest instance.
        mGgridView.setAdapter(mIconAdapter);
        mGgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is read from the adapter, so the tapped position maps onto iconList,
                // not onto the full tag list.
                FindTag_SC.ObjectBean objectBean = (FindTag_SC.ObjectBean) mIconAdapter.getItem(i);
                // Tags with an empty id open nothing.
                if (!TextUtils.isEmpty(objectBean.getId())) {
                    android.content.Intent intent = new android.content.Intent(getContext(), FindChildcareKnowledgeActivity.class);
                    intent.putExtra("type", objectBean.getId());
                    intent.putExtra("schoolId",objectBean.getSchoolId());
                    intent.putExtra("name",objectBean.getName());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Rebuilds every tab and page from scratch. A null or empty list gives only the "全部" tab.
     */
    private void initTabs(List<FindTag_SC.ObjectBean> object) {
        //初始化
        if (mTabList == null) {
            mTabList = new ArrayList<>();
        }
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        //清除数据
        mTabList.clear();
        mFragments.clear();
        // Existing tabs are removed first so that repeated refreshes do not add duplicate tabs.
        tabLayout.removeAllTabs();
        mTabList.add(0, "全部");
        //给mTABList添加数据
        if (object != null && object.size() > 0) {
            int length = object.size();
            for (int i = 0; i < length; i++) {
                mTabList.add(object.get(i).getName());
            }
        }


        //循环添加Tab
        for (int i = 0; i < mTabList.size(); i++) {
            //循环添加tab标题
            tabLayout.addTab(tabLayout.newTab().setText(mTabList.get(i)));
            //循环创建碎片并添加到集合里
            if (i == 0) {

                // The "全部" page gets empty id and school id, while tag pages get their own.
                mFragments.add(0, FindBottomFragment.actionIntance( "", ""));
            } else {
                // Tab i is backed by tag i - 1 because of the leading "全部" tab. With 3 tags, tab 2
                // uses object.get(1).
                mFragments.add(FindBottomFragment.actionIntance( object.get(i - 1).getId(), object.get(i - 1).getSchoolId()));
            }
        }


        //关联tabLayout和viewPager
        tabLayout.setupWithViewPager(viewPager);
        // The adapter is created again over the refilled lists and set after setupWithViewPager.
        mTabAdapter = new FindTabAdapter(getFragmentManager(), mTabList, mFragments);
        viewPager.setAdapter(mTabAdapter);

        //利用反射设置Tablay的padding值
        reflex(tabLayout);


    }


    /**
     * 利用反射设置Tablay的 padding值
     *
     * @param tabLayout
     */
    private void reflex(final TabLayout tabLayout) {
        // Posted so it runs after the tab views have been laid out and their text views may have a
        // real width.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first child of TabLayout is the strip that holds one view per tab.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Despite the name, the margin is 15 dp converted to pixels.
                    int dp10 = MyUtils.dip2px(tabLayout.getContext(), 15.0F);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //因为想要的效果是字多宽linearlayout多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the view has not been laid out yet. measure(0, 0)
                        // passes unspecified specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab的宽度和左右外边距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its text, with equal 15 dp side
                        // margins, instead of keeping the TabLayout's own tab width.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets up the carousel over the banner list: pages change every 3000 ms, centred dot
     * indicators use the two mipmap images, and a tapped page is routed through intoActivity.
     */
    private void initBanner(final List<FindBanner_SC.ObjectBean> object) {
        convenientBanner.setPages(new CBViewHolderCreator<FindBannerAdapter>() {
                    @Override
                    public FindBannerAdapter createHolder() {
                        return new FindBannerAdapter();
                    }
                }, object)
                .setPointViewVisible(true)
                .startTurning(3000L)
                .setPageIndicator(new int[]{R.mipmap.bannner_yuan_focused, R.mipmap.bannner_yuan})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The click position indexes the same list that was given to setPages.
                        FindBanner_SC.ObjectBean objectBean = object.get(position);
                        intoActivity(objectBean);
                    }
                })
                .isTurning();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Auto-scrolling runs only while the fragment is visible. onStop stops it so the carousel
        // does not keep turning in the background.
        convenientBanner.startTurning(3000L);
    }

    @Override
    public void onStop() {
        super.onStop();
        convenientBanner.stopTurning();

    }


    /**
     * Runs on the main thread. The event refetches only the tags; the banner is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainRefalseEvent event) {
        initTagData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call made on first inflation in onCreateView.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onRefresh() {
        // The guard is true only once initHeadList has run, because that is where iconList and
        // mIconAdapter are first set. Until then, a refresh just refetches the data.
        if (iconList != null && mIconAdapter != null && mFragments != null) {
            iconList.clear();
            mTabList.clear();
            mFragments.clear();
            tabLayout.removeAllTabs();
            mIconAdapter.notifyDataSetChanged();
            mTabAdapter.notifyDataSetChanged();
        }
        // Both requests are started again. Whichever Handler message arrives first stops the
        // spinner.
        initBannerData();
        initTagData();
    }
}

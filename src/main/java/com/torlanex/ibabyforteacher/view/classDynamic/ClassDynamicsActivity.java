/*
 * Shows a teacher a paged feed of class dynamics filtered by list type and by class ids, with
 * pull-to-refresh, load-more, likes, comments, masking or deleting comments, sharing, and jumps to
 * detail, profile and publish pages. A refresh asks for five items at the current time. Once it
 * succeeds, pages of three follow from the insert_start offset at that same saved time. isRefresh,
 * clickPosition, commentSc and mClassDynamicSc are shared between click handlers and later network
 * callbacks, which read them whenever they run. Pages opened from here report back through
 * callbacks registered on MyInstance.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.net.Api;
import com.torlanex.ibabyforteacher.net.RxHelper;
import com.torlanex.ibabyforteacher.net.RxObserver;
import com.torlanex.ibabyforteacher.view.BaseAppCompatActivity;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.classDynamic.adapter.ClassDynamicAdapter;
import com.torlanex.ibabyforteacher.view.classDynamic.helper.SpaceItemDecoration;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicCommentState_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicComment_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicLike_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicsList_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicComment_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicFavort_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicLike_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicList_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamic_SC;
import com.torlanex.ibabyforteacher.view.im.ActivityIMParentDetails;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;
import com.torlanex.ibabyforteacher.view.myView.MyLoadMoreView;
import com.torlanex.ibabyforteacher.view.myView.RedTipTextView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class ClassDynamicsActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_tv)
    RedTipTextView mTitleTv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.floating_button)
    FloatingActionButton mFloatingButton;
    @BindView(R.id.selectClass_tv)
    TextView mClassTv;
    @BindView(R.id.arrow_iv)
    ImageView mArrowIv;
    @BindView(R.id.line)
    View mLine;

    private CommentDialog mDialog;//评论弹窗
    private SelectClassDialog mClassDialog;//班级弹窗
    private DropPopupWindow mPopupWindow;
    /**
     * Adapter position of the item last opened or long-pressed. The detail-page callback and
     * changeCommentState both write back to this index, so it must be set before either runs.
     */
    private int clickPosition; //记录返回后点击的条目索引
    /**
     * Stays null until the asynchronous download in getSchoolLogo calls back; share passes
     * whatever value it holds at that moment.
     */
    private Bitmap logo_bp;//幼儿园logo
    /**
     * Comment last long-pressed. Read later by showPopupView and by the changeCommentState request
     * and its response handler.
     */
    private ClassDynamicComment_SC commentSc;
    /**
     * Sent in every list request; it holds "0", "2" or "1", taken from the selected entry of the
     * dynamic-type menu.
     */
    private String listType;//列表类型
    private List<ClassDynamicType> mDynamicTypes = new ArrayList<>();//动态列表下拉数据源
    private List<ClassDynamic_SC> lists = new ArrayList<>();//动态信息数据源
    private List<String> classIdList = new ArrayList<>();//班级id列表
    /**
     * Time of the last successful refresh. Every load-more after that refresh is requested against
     * this same time value.
     */
    private String lastTime = null;//保存刷新之前的时间
    /**
     * Stamped in refresh and copied into lastTime only when that refresh succeeds.
     */
    private String startRefreshTime = null;//保存开始刷新时的时间
    /**
     * 5 for a refresh, switched to 3 once a refresh succeeds. setData compares the returned count
     * against it to decide whether more can load.
     */
    private int pageSize = 5;//每页显示数量
    /**
     * Never changed here, so every refresh starts from index 0.
     */
    private int startIndex = 0;//开始索引
    /**
     * Offset for the next load-more. It is set to 5 after a refresh succeeds and then grows by the
     * size of each appended page. Example: a refresh, then pages of 3 and 2, gives 5, 8, 10.
     */
    private int insert_start = 0;
    /**
     * Dynamic whose comment button was last tapped. The comment dialog's confirm handler and
     * doComment read it.
     */
    private ClassDynamic_SC mClassDynamicSc;
    /**
     * Classes the user may see, as returned by UserInfoHelper; used only to build classPageInfos.
     */
    private List<ClassPageInfo> tempClassInfos = new ArrayList<>();//班级列表
    /**
     * Selector data: an all-classes entry with no class id at index 0, followed by copies of
     * tempClassInfos. It is replaced by the dialog's list after each selection.
     */
    private List<ClassPageInfo> classPageInfos = new ArrayList<>();//班级列表

    private ClassDynamicAdapter mAdapter;
    /**
     * True while the latest request is a refresh and false after loadMore. The list callbacks read
     * it when the response arrives, not when the request was sent.
     */
    private boolean isRefresh;
    protected View noDataView;//没有数据时显示的视图
    /**
     * Menu labels for the current long-press popup; onPopupListClick maps the clicked index back
     * to a label.
     */
    private List<String> popupMenuItemList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_dynamics);
        // Binding must come before initView and initData, which touch the bound views.
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initView() {
        // Inflated without a parent so it can later be handed to the adapter as its empty view.
        noDataView = getLayoutInflater().inflate(R.layout.view_empty, null);
        noDataView.setBackgroundColor(ContextCompat.getColor(this, R.color.list_bg)); //设置背景色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.tabtitle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(this, 10));
    }

    private void initData() {
        //默认请求全部数据
        listType = "0";
        // Order matters. getAllClassIds reads classPageInfos, which getClassInfos fills, and
        // refresh needs both the adapter from initAdapter and the class ids.
        getClassInfos();//获取可以选择的班级数据
        getAllClassIds();
        initDynamicType();

        initAdapter();
        initRefreshLayout();

        //自动刷新
        mSwipeRefreshLayout.setRefreshing(true);
        // The spinner is set by hand because calling refresh directly does not trigger the
        // layout's refresh listener.
        refresh();

        getSchoolLogo();
    }

    /**
     * 获取幼儿园的logo
     */
    private void getSchoolLogo() {
        String logoURL = UserInfoHelper.getInstance().getTeacherInfo().getLogoUrl();
        // The callback may arrive after the list is shown. A null bitmap is replaced with the
        // bundled share icon, so a failed download still leaves an image to share.
        MyGlide.getInstance().downLoad(getContext(), logoURL, new MyGlide.MyGlideCall<Bitmap>() {
            @Override
            public void onCallBack(Bitmap bp) {
                logo_bp = bp;
                if (bp == null) {
                    MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                    logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
                }
            }
        });
    }

    /**
     * 获取班级信息
     */
    private void getClassInfos() {

        // Authority "74" decides the source. Without it, only the classes from
        // getClassPageInfosOfClassPower are used; with it, the full class list is used.
        if (!UserInfoHelper.getInstance().isHaveAuthority("74")) {
            tempClassInfos.addAll(UserInfoHelper.getInstance().getClassPageInfosOfClassPower());
        } else {
            tempClassInfos.addAll(UserInfoHelper.getInstance().getClassPageInfoList());
        }

        // With zero or one class there is nothing to choose, so the class selector is hidden;
        // classPageInfos is still built.
        if (tempClassInfos.size() <= 1) {
            mClassTv.setVisibility(View.GONE);
        }

        //全部班级对象
        ClassPageInfo pageInfo = new ClassPageInfo();
        pageInfo.setClassname("全部班级");
        pageInfo.setChecked(true);
        classPageInfos.add(0, pageInfo);
        for (int i = 0; i < tempClassInfos.size(); i++) {
            ClassPageInfo classInfo = tempClassInfos.get(i);
            // Each entry is a new object with copied fields, so checking items in the dialog
            // changes these copies and not the objects held by UserInfoHelper.
            ClassPageInfo classPageInfo = new ClassPageInfo();
            classPageInfo.setChecked(classInfo.isChecked());
            classPageInfo.setClassId(classInfo.getClassId());
            classPageInfo.setClassname(classInfo.getClassname());
            classPageInfo.setGradeId(classInfo.getGradeId());
            classPageInfo.setGradeName(classInfo.getGradeName());
            classPageInfos.add(classPageInfo);
        }

    }

    //得到所有的班级id
    private void getAllClassIds() {
        // Collects every non-empty id, so the first request covers all listed classes while the
        // all-classes entry is skipped. Example: [all, A, B] gives [A, B].
        for (int i = 0; i < classPageInfos.size(); i++) {
            if (!TextUtils.isEmpty(classPageInfos.get(i).getClassId())) {
                classIdList.add(classPageInfos.get(i).getClassId());
            }
        }
    }

    //返回动态类型
    private void initDynamicType() {
        ClassDynamicType type1;
        ClassDynamicType type2;
        ClassDynamicType type3;
        // Cleared first so a repeated call does not append duplicates. Each type pairs a menu
        // label with the listType value sent to the server, and only the first starts selected.
        mDynamicTypes.clear();
        if (UserInfoHelper.getInstance().isHaveAuthority("74")) {
            //全部动态/我发布的/已屏蔽的
            type1 = new ClassDynamicType("全部动态", "0", true);
            type2 = new ClassDynamicType("我发布的", "2", false);
            type3 = new ClassDynamicType("已屏蔽的", "1", false);
            mDynamicTypes.add(type1);
            mDynamicTypes.add(type2);
            mDynamicTypes.add(type3);
        } else {
            //全部动态/我发布的/已屏蔽的
            type1 = new ClassDynamicType("全部动态", "0", true);
            type2 = new ClassDynamicType("我发布的", "2", false);
            type3 = new ClassDynamicType("已屏蔽的", "1", false);
            mDynamicTypes.add(type1);
            mDynamicTypes.add(type2);
            mDynamicTypes.add(type3);
        }
   }

    private void initAdapter() {

        mAdapter = new ClassDynamicAdapter(R.layout.item_class_dynamics, lists);

        // Load-more is tied to the RecyclerView and fires when the list scrolls to its end.
        // refresh switches it off until its own response arrives.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position stored for the detail-page callback, which replaces or removes the item
                // at this index.
                clickPosition = position;
                ClassDynamic_SC classDynamic_sc = mAdapter.getItem(position);
                jumpToDetailPage(classDynamic_sc, false);
            }
        });
        mAdapter.setOnItemChildViewClickListener(new ClassDynamicAdapter.OnItemChildViewClickListener() {
            @Override
            public void onHeadPortraitClick(ClassDynamic_SC classDynamicSc) {
                onClickHead(classDynamicSc);
            }

            @Override
            public void onShareClick(ClassDynamic_SC classDynamicSc) {
                share(classDynamicSc);
            }

            @Override
            public void onCommentClick(ClassDynamic_SC classDynamicSc) {
                // Must be set before comment(), because the dialog's confirm handler reads this
                // field rather than a parameter.
                mClassDynamicSc = classDynamicSc;
                comment();
            }

            @Override
            public void onLikeClick(ClassDynamic_SC classDynamicSc, ClassDynamicFavort_SC favortSc) {
                like(classDynamicSc, favortSc);
            }

            @Override
            public void onNineImageClick(ClassDynamic_SC classDynamicSc) {
                // indexOf finds the item in the adapter's current data and returns -1 if it is no
                // longer there.
                clickPosition = mAdapter.getData().indexOf(classDynamicSc);
                jumpToDetailPage(classDynamicSc, false);
            }

            @Override
            public void onItemCommentClick(int pos, ClassDynamic_SC classDynamicSc) {

                clickPosition = mAdapter.getData().indexOf(classDynamicSc);
                // true is passed to the detail page as LOCATION for the comment-tap case.
                jumpToDetailPage(classDynamicSc, true);

            }

            @Override
            public void onItemCommentLongClick(int pos, View view1, ClassDynamic_SC classDynamicSc) {

                clickPosition = mAdapter.getData().indexOf(classDynamicSc);
                // pos indexes the dynamic's own commentList, not the adapter.
                commentSc = classDynamicSc.getCommentList().get(pos);

                // The popup opens only for comments whose author type is "2" or whose author is
                // the logged-in user; other long presses do nothing.
                if (commentSc.getAuthorType().equals("2") || commentSc.getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {
                    showPopupView(view1);
                }

            }
        });


    }

    private void initRefreshLayout() {

        // The pull gesture shows the spinner itself, so only refresh is needed here.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refresh();
            }
        });
    }

    private void refresh() {
        // Resets the page size to 5, because a successful earlier refresh left it at 3.
        pageSize = 5;
        // Load-more stays off until the response handler re-enables it, so the adapter does not
        // ask for more while this refresh is pending.
        mAdapter.setEnableLoadMore(false);

        // The list is cleared only when the previous request was not a refresh, such as the first
        // load or a load-more. Back-to-back refreshes keep the old items on screen until the new
        // data replaces them.
        if (!isRefresh) mAdapter.setNewData(null);
        isRefresh = true;

        // Saved so the success handler can copy it into lastTime for later pages.
        startRefreshTime = MyDateUtils.getCurrentTime();
        ClassDynamicsList_CS classDynamicsListCs = new ClassDynamicsList_CS();
        classDynamicsListCs.setClassIdList(classIdList);
        classDynamicsListCs.setCurrentTime(startRefreshTime);
        classDynamicsListCs.setListType(listType);
        classDynamicsListCs.setPageSize(pageSize);
        classDynamicsListCs.setStartIndex(startIndex);

        requestData(classDynamicsListCs);

    }

    private void loadMore() {
        // Marks the next response as a page to append.
        isRefresh = false;
        ClassDynamicsList_CS classDynamicsListCs = new ClassDynamicsList_CS();
        classDynamicsListCs.setClassIdList(classIdList);
        // Uses the last refresh's time and the running insert_start offset; pageSize is already 3
        // at this point.
        classDynamicsListCs.setCurrentTime(lastTime);
        classDynamicsListCs.setListType(listType);
        classDynamicsListCs.setPageSize(pageSize);
        classDynamicsListCs.setStartIndex(insert_start);

        requestData(classDynamicsListCs);
    }


    private void requestData(ClassDynamicsList_CS classDynamicsListCs) {

        // Both the success and the failure branch depend on isRefresh as it stands when the
        // response arrives.
        Api.getDefault()
                .getDynamicList(classDynamicsListCs)
                .compose(RxHelper.<ClassDynamicList_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicList_SC>(this) {
                    @Override
                    protected void _onNext(ClassDynamicList_SC classDynamic_sc) {

                        if (isRefresh) {

                            // Runs before pageSize changes, so the next load-more starts at 5
                            // however many items this refresh returned.
                            insert_start = pageSize;
                            lastTime = startRefreshTime;
                            // Later pages ask for 3 items each.
                            pageSize = 3;
                            mAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            // An empty first page gets noDataView as the adapter's empty view
                            // before setData installs the empty list.
                            if (classDynamic_sc.getList().size() == 0)
                                mAdapter.setEmptyView(noDataView);
                            setData(true, classDynamic_sc.getList());
                        } else {
                            // The offset grows by what actually arrived. Example: insert_start 5
                            // and a 3-item page make it 8.
                            insert_start += classDynamic_sc.getList().size();
                            setData(false, classDynamic_sc.getList());
                        }
                    }

                    @Override
                    protected void _onError(String msg) {

                        // A failed refresh re-enables load-more, stops the spinner and shows the
                        // empty view. A failed page switches the load-more footer to its failure
                        // state instead.
                        if (isRefresh) {
                            mAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapter.setEmptyView(noDataView);
                        } else
                            mAdapter.loadMoreFail();

                        SimplexToast.show(getContext(), msg);
                    }
                });
    }

    private void setData(boolean isRefresh, List<ClassDynamic_SC> data) {
        // A null list counts as 0 items.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh replaces the whole adapter list; a page is appended only if it has items.
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // pageSize is already 3 here, even for a refresh. Example: a refresh returning 2 items
        // calls loadMoreEnd(true), one returning 4 calls loadMoreComplete, and a load-more page of
        // 2 calls loadMoreEnd(false).
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.back, R.id.title_tv, R.id.selectClass_tv, R.id.floating_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_tv:
                showPopup();
                break;
            case R.id.selectClass_tv:
                showSelectClassDialog();
                break;
            case R.id.floating_button:
                jumpToPage();
                break;
        }
    }

    private void showSelectClassDialog() {
        // The dialog and its listener are built once. Later calls only show it and hand it the
        // current classPageInfos.
        if (mClassDialog == null) {
            String typeId;
            // typeId is "0" with authority "74" and "1" otherwise; it is passed to the dialog's
            // constructor.
            if (UserInfoHelper.getInstance().isHaveAuthority("74")) {
                typeId = "0";
            } else {
                typeId = "1";
            }
            mClassDialog = new SelectClassDialog(this, typeId);
            mClassDialog.setOnSelectClassListener(new SelectClassDialog.OnSelectClassListener() {
                @Override
                public void onItemClick(List<ClassPageInfo> list, ClassPageInfo classPageInfo) {
                    // The dialog's list becomes the new selector data, so checked flags persist
                    // the next time it opens.
                    classPageInfos = list;
                    // Rebuilt from scratch: ids of checked entries go to classIdList, and every
                    // non-empty id goes to tempClassIds.
                    classIdList.clear();
                    List<String> tempClassIds = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ClassPageInfo pageInfo = list.get(i);
                        if (pageInfo.isChecked() && !TextUtils.isEmpty(pageInfo.getClassId())) {
                            classIdList.add(pageInfo.getClassId());
                        }
                        if (!TextUtils.isEmpty(pageInfo.getClassId())) {
                            tempClassIds.add(pageInfo.getClassId());
                        }
                    }
                    mClassTv.setText(classPageInfo.getClassname());
                    // If no class with an id is checked, every class id is requested. Example:
                    // checking only the all-classes entry, with classes A and B, gives [A, B];
                    // checking B alone gives [B].
                    classIdList = classIdList.size() == 0 ? tempClassIds : classIdList;
                    refresh();
                }
            });
        }
        // setDatas runs after show, with the current classPageInfos each time.
        mClassDialog.show();
        mClassDialog.setDatas(classPageInfos);
    }

    /**
     * 展示下拉popupWindow
     */
    private void showPopup() {
        // The popup is built once; each later call toggles it open or closed.
        if (mPopupWindow == null) {
            mPopupWindow = new DropPopupWindow(this);
            mPopupWindow.setOnItemClickListener(new DropPopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    for (int i = 0; i < mDynamicTypes.size(); i++) {
                        // Exactly one type ends up selected: the one at pos.
                        mDynamicTypes.get(i).setSelect(i == pos);
                    }
                    mTitleTv.setText(mDynamicTypes.get(pos).getTypeName());
                    // The new listType is read by the refresh below and by every later load-more.
                    listType = mDynamicTypes.get(pos).getListType();

                    mSwipeRefreshLayout.setRefreshing(true);
                    refresh();

                }
            });
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Keeps the arrow state in step with the popup whenever it closes.
                    mArrowIv.setSelected(false);
                }
            });
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // Passing mDynamicTypes each time shows the latest selected flags.
            mPopupWindow.setDatas(mDynamicTypes);
            mPopupWindow.showAsDropDown(mLine);
            mArrowIv.setSelected(true);
        }

    }


    /**
     * 跳转到发布页面
     */
    private void jumpToPage() {

        // The callback is registered on the MyInstance singleton before the publish flow starts.
        // When it fires, the spinner turns on and refresh runs 1000 ms later through mHandler.
        MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
            @Override
            public void onCallBack(String s) {
                mSwipeRefreshLayout.setRefreshing(true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 1000);
            }
        });
        startActivity(SelectPublishTypeActivity.class);
    }

    private void onClickHead(ClassDynamic_SC classDynamicSc) {
        //判断身份
        if (classDynamicSc.getUserType().equals("2")) {//家长
            Intent itent = null;
            // allow ends up false only when the author is the logged-in user.
            boolean d_judge = true;
            if (!classDynamicSc.getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {
                d_judge = true;
            } else {
                d_judge = false;
            }


            itent = new Intent(ClassDynamicsActivity.this, ActivityIMParentDetails.class);
            Bundle bdl = new Bundle();
            bdl.putString("userID", classDynamicSc.getAuthorId());
            bdl.putBoolean("allow", d_judge);
            itent.putExtras(bdl);
            startActivity(itent);

        } else { //老师
            boolean permiss = true;
            if (!classDynamicSc.getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {
                permiss = true;
            } else {
                permiss = true;
            }
            Intent intent = new Intent(ClassDynamicsActivity.this, ActivityIMTeacherDetails.class);
            Bundle bundle = new Bundle();
            bundle.putString("userID", classDynamicSc.getAuthorId());

            bundle.putBoolean("permiss", permiss);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void share(ClassDynamic_SC classDynamic_sc) {
        String desc = "班级动态，圈住班级的精彩瞬间！";
        // The link points at the server's classDailyDetail page for this dynamic's id. The title
        // is the school name, and the image is logo_bp, which is null if the logo download has not
        // yet called back.
        String url = LoveBabyConfig.server_url + "sharehtml/classDailyDetail.html?id=" + classDynamic_sc.getId();
        String title = UserInfoHelper.getInstance().getTeacherInfo().getSchoolName();
        ViewHelper.onExternalShare(getContext(), url, title, desc, logo_bp);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so share flows started through that SDK can receive them;
        // the super call keeps the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享onActivityResult");
    }

    private void comment() {
        // The dialog is created once. Its listener is bound at creation but reads mClassDynamicSc
        // at confirm time, so it targets the most recently tapped dynamic.
        if (mDialog == null) {
            mDialog = new CommentDialog(this);
            mDialog.setDialogListener(new CommentDialog.DialogListener() {
                @Override
                public void onDialogConfimClick(String content) {
                    ClassDynamicComment_CS comment_cs = new ClassDynamicComment_CS();
                    comment_cs.setAuthorUrl(UserInfoHelper.getInstance().getUserBean().getPhotoUrl());
                    comment_cs.setBusiCode("100000");
                    comment_cs.setBusiId(mClassDynamicSc.getId());
                    comment_cs.setContent(content);
                    // New comments are sent with visible "0", the value getOperType treats as not
                    // masked.
                    comment_cs.setVisible("0");
                    doComment(comment_cs);
                }
            });
        }

        // Opens with empty text each time.
        mDialog.show("");
    }

    private void doComment(ClassDynamicComment_CS comment_cs) {
        Api.getDefault()
                .commentDynamic(comment_cs)
                .compose(RxHelper.<ClassDynamicComment_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicComment_SC>(this) {
                    @Override
                    protected void _onNext(ClassDynamicComment_SC comment_sc) {
                        // Works on the list object held by mClassDynamicSc, so the insert changes
                        // that item in place.
                        List<ClassDynamicComment_SC> commentList = mClassDynamicSc.getCommentList();
                        List<ClassDynamic_SC> datas = mAdapter.getData();
                        for (int i = 0; i < datas.size(); i++) {
                            // Updates only an adapter item that equals mClassDynamicSc; if none
                            // matches, nothing is redrawn.
                            if (datas.get(i).equals(mClassDynamicSc)) {
                                // The newest comment goes to the front and the count grows by one
                                // before setData redraws row i.
                                commentList.add(0, comment_sc);
                                mClassDynamicSc.setCommentCount(mClassDynamicSc.getCommentCount() +1);
                                mAdapter.setData(i, mClassDynamicSc);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        SimplexToast.show(getContext(), msg);
                    }
                });
    }

    private void like(ClassDynamic_SC classDynamic_sc, ClassDynamicFavort_SC favortSc) {
        final List<ClassDynamicFavort_SC> likeList = classDynamic_sc.getLikeList();
        // A non-null favortSc means the user's like already exists. operType "0" then removes it;
        // otherwise "1" adds one.
        final boolean isLike = favortSc != null;
        ClassDynamicLike_CS like_cs = new ClassDynamicLike_CS();
        like_cs.setDailyId(classDynamic_sc.getId());
        like_cs.setOperType(isLike ? "0" : "1");
        Api.getDefault()
                .doLikeDynamic(like_cs)
                .compose(RxHelper.<ClassDynamicLike_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicLike_SC>(this) {
                    @Override
                    protected void _onNext(ClassDynamicLike_SC likeSc) {

                        List<ClassDynamic_SC> datas = mAdapter.getData();
                        for (int i = 0; i < datas.size(); i++) {
                            // The like list changes only after the server succeeds, and only if
                            // the item is still in the adapter.
                            if (datas.get(i).equals(classDynamic_sc)) {
                                if (isLike) {
                                    likeList.remove(favortSc);
                                } else {
                                    // The new entry is built from the user id and name that the
                                    // server returns.
                                    likeList.add(new ClassDynamicFavort_SC(likeSc.getUserId(), likeSc.getUserName()));
                                }
                                mAdapter.setData(i, classDynamic_sc);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        SimplexToast.show(getContext(), msg);
                    }
                });
    }

    private void jumpToDetailPage(ClassDynamic_SC classDynamicSc, boolean isLocation) {
        // The detail page reports back through this callback: a dynamic replaces the row at
        // clickPosition, and null removes that row. The caller must therefore set clickPosition
        // beforehand.
        MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<ClassDynamic_SC>() {
            @Override
            public void onCallBack(ClassDynamic_SC classDynamic_sc) {
                if (classDynamic_sc != null) {
                    mAdapter.setData(clickPosition, classDynamic_sc);
                } else {
                    mAdapter.remove(clickPosition);
                }
            }
        });
        Intent i = new Intent(this, ClassDynamicDetailActivity.class);
        Bundle bundle = new Bundle();
        // The dynamic travels as a Serializable extra under CLASS_DYNAMIC, and LOCATION carries
        // isLocation.
        bundle.putSerializable("CLASS_DYNAMIC", classDynamicSc);
        i.putExtras(bundle);
        i.putExtra("LOCATION", isLocation);
        startActivity(i);
    }

    //长按显示popup
    public void showPopupView(View view) {
        // The menu depends on the long-pressed comment's author type and visibility, as built by
        // getOperType.
        popupMenuItemList = getOperType(commentSc.getAuthorType(), commentSc.getVisible());
        //创建PopupList对象
        PopupListView popupList = new PopupListView(ClassDynamicsActivity.this);

        //绑定弹窗
        popupList.bind(view, popupMenuItemList, new PopupListView.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                // Highlights the pressed view while the menu shows; onPopupDismiss restores
                // list_bg.
                view.setBackgroundResource(R.color.bg_comment);
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                // The choice is matched by its label string, so these labels must equal the ones
                // getOperType adds.
                String operType = popupMenuItemList.get(position);
                if (operType.equals(getString(R.string.delete))) {
                    // Delete goes straight to the server, while masking and unmasking ask for
                    // confirmation first.
                    changeCommentState("2");
                } else if (operType.equals(getString(R.string.maskout))) {
                    showTipDialog("1");
                } else if (operType.equals(getString(R.string.cancel_maskout))) {
                    showTipDialog("0");
                }
            }

            @Override
            public void onPopupDismiss() {
                view.setBackgroundResource(R.color.list_bg);
            }
        });
    }

    private void showTipDialog(String visible) {
        MyProgressDialog pd = new MyProgressDialog(getContext());
        // visible "1" shows the masking prompt and any other value the unmasking prompt. On
        // confirm, the same value is sent as operType.
        pd.showTipDialog("1".equals(visible) ? "屏蔽后，该评论仅老师和发布人可见，确认屏蔽？" : "取消屏蔽后，该评论本班所有家长均可见，确认取消屏蔽？", true, new MyProgressDialog.DialogListener() {
            @Override
            public void onDialogClickListener(boolean isConfirm, String str) {
                if (isConfirm) {
                    changeCommentState(visible);
                }
            }
        });
    }


    /**
     * Returns exactly one label. Example: author type "2" with visible "0" gives [mask], author
     * type "2" with visible "1" gives [cancel mask], and any other author type gives [delete].
     */
    public List<String> getOperType(String authorType, String visible) {

        List<String> popupMenuItemList = new ArrayList<>();

        if ("2".equals(authorType)) {//屏蔽权限
            // 0-正常 1-隐藏 2-删除
            if ("0".equals(visible)) {
                popupMenuItemList.add(getString(R.string.maskout));
            } else {
                popupMenuItemList.add(getString(R.string.cancel_maskout));
            }
        } else {
            popupMenuItemList.add(getString(R.string.delete));
        }
        return popupMenuItemList;
    }

    //屏蔽或删除评论
    private void changeCommentState(final String operType) {

        // Uses commentSc from the last long press. The success handler reads commentSc and
        // clickPosition again when it runs.
        ClassDynamicCommentState_CS commentState_cs = new ClassDynamicCommentState_CS();
        commentState_cs.setCommentId(commentSc.getId());
        commentState_cs.setOperType(operType);
        commentState_cs.setBusiCode("100000");

        Api.getDefault()
                .dynamicDeleteComment(commentState_cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void _onNext(String s) {

                        // operType "2" removes the comment from the row's list and lowers its
                        // count by one, while "0" and "1" only update the comment's visible flag.
                        if (operType.equals("2")) {
                            SimplexToast.show(getContext(), "删除成功");
                            ClassDynamic_SC classDynamic_sc=mAdapter.getItem(clickPosition);
                            classDynamic_sc.getCommentList().remove(commentSc);
                            int commentCount =mAdapter.getItem(clickPosition).getCommentCount();
                            mAdapter.getItem(clickPosition).setCommentCount(commentCount-1);
                        } else if (operType.equals("0")) {
                            SimplexToast.show(getContext(), "取消屏蔽成功");
                            commentSc.setVisible("0");
                        } else if (operType.equals("1")) {
                            SimplexToast.show(getContext(), "屏蔽成功");
                            commentSc.setVisible("1");
                        }
                        // Redraws only that row, for all three outcomes.
                        mAdapter.notifyItemChanged(clickPosition);
                    }

                    @Override
                    protected void _onError(String msg) {
                        SimplexToast.show(getContext(), msg);
                    }
                });
    }
}

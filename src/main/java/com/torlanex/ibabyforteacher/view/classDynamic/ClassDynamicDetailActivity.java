/*
 * Displays one class post passed in through the intent, then loads its likes, comment count and
 * collect state, plus a paged comment list, from the server. From here the user can like, collect,
 * share, comment, reply, mask or delete comments and mask or delete the post. onCreate reads the
 * post and starts a logo download, renders the post from the intent, then calls getDetail and
 * refresh. The fields isRefresh, startRefreshTime, lastTime and insert_start are shared by
 * refresh, loadMore and getCommentList to page comments. Click handlers set commentSc and
 * clickPos, which the comment dialog and the state-change calls read later. On leaving, goBack
 * hands the updated post to MyInstance's callBacker.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyDeleteCollect_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyInsertCollect_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MessageResultAll_SC_2;
import com.torlanex.ibabyforteacher.net.Api;
import com.torlanex.ibabyforteacher.net.RxHelper;
import com.torlanex.ibabyforteacher.net.RxObserver;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.classDynamic.adapter.CommentAdapter;
import com.torlanex.ibabyforteacher.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicCommentList_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicCommentState_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicComment_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicDetail_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicLike_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicState_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicCommentList_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicComment_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicDetail_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicFavort_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicLike_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamic_SC;
import com.torlanex.ibabyforteacher.view.im.ActivityIMParentDetails;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;
import com.torlanex.ibabyforteacher.view.myView.MyLoadMoreView;
import com.torlanex.ibabyforteacher.view.myView.PraiseListView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for a single post. It listens for pull-down and pull-up on the scroll view and receives
 * confirmed text from CommentDialog.
 */
public class ClassDynamicDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2
        , CommentDialog.DialogListener {

    @BindView(R.id.head_iv)
    ImageView mHeadIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.classname_tv)
    TextView mClassNameTv;
    @BindView(R.id.more_opre_iv)
    ImageView mOpreIv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.loveBody_ll)
    LinearLayout mLoveBodyll;
    @BindView(R.id.loveNum_tv)
    TextView mLoveNumTv;
    @BindView(R.id.img_layout)
    LinearLayout mImgLayout;
    @BindView(R.id.comment_tv)
    TextView mCommentTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.commentNum_tv)
    TextView mCommentNumTv;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.collectTv)
    TextView mCollectTv;
    @BindView(R.id.loveTv)
    TextView mLoveTv;
    @BindView(R.id.scrollview)
    PullToRefreshScrollView mScrollView;
    @BindView(R.id.praiseListView)
    PraiseListView mPraiseListView;
    @BindView(R.id.more_opre_body)
    LinearLayout mMoreOpreBodyll;

    /**
     * Created on the first tap of the more-operations icon and reused after that.
     */
    private MoreOperDialog mOperDialog;
    /**
     * The post from the intent. goBack changes it in place and passes it back through the
     * callback.
     */
    private ClassDynamic_SC classDynamicSc;
    /**
     * Created the first time the comment box is needed and reused after that.
     */
    private CommentDialog mDialog;
    private CommentAdapter mAdapter;

    /**
     * Current time taken by the refresh that last succeeded. loadMore sends it as currentTime so
     * every later page is asked against the same snapshot. goBack reads it as non-null to mean
     * that a list has loaded.
     */
    private String lastTime = null;
    /**
     * Time stamp sent with the pending refresh. It is copied into lastTime only when that refresh
     * succeeds, so a failed refresh leaves the paging anchor unchanged.
     */
    private String startRefreshTime  = null;
    private int pageSize = 10;
    /**
     * Only read in this class, so each refresh asks for the list from this initial index.
     */
    private int startIndex  = 0;
    /**
     * Offset sent by the next loadMore. A successful refresh sets it to pageSize whatever the page
     * held; each load-more adds the count it received. Example: refresh gives 10, a load-more of
     * 10 gives 20, a load-more of 4 gives 24.
     */
    private int insert_start = 0;
    /**
     * Records which kind of list request was sent last. Both callbacks in getCommentList branch on
     * it.
     */
    private boolean isRefresh;
    private List<ClassDynamicComment_SC> commentLists = new ArrayList<>();
    /**
     * Filled asynchronously by getSchoolLogo. share passes whatever value is held when it is
     * tapped.
     */
    private Bitmap logo_bp;
    private ClassDynamicDetail_SC mDetail_sc;
    /**
     * The comment being replied to, masked or deleted. It is set by an item click or long-press,
     * or replaced by a blank object when commenting on the post itself.
     */
    private ClassDynamicComment_SC commentSc;
    /**
     * Adapter position of commentSc, used to remove or redraw that row after a state change.
     */
    private int clickPos;
    /**
     * Empty-state view with a "no comments" message, set on the adapter whenever the list ends up
     * empty.
     */
    private View noDataView;
    private MyProgressDialog mPd;
    /**
     * Labels of the popup currently shown. They are kept in a field so the click callback can map
     * a position back to its label.
     */
    private List<String> popupMenuItemList;
    /**
     * Mirrors the collect button's selected state and decides whether a tap adds or removes the
     * collect.
     */
    private boolean isCollect;
    /**
     * True when the current user's id is in the like list. doLike uses it to choose between like
     * and un-like.
     */
    private boolean isLike;
    /**
     * Intent flag asking the screen to scroll down to the comment section once it opens.
     */
    private boolean isLocation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_dynamic_detail);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        isLocation = intent.getBooleanExtra("LOCATION",false);
        // getExtras() must be non-null and the "CLASS_DYNAMIC" extra must hold a ClassDynamic_SC,
        // or the cast fails.
        classDynamicSc = (ClassDynamic_SC) intent.getExtras().get("CLASS_DYNAMIC");
        // The download starts early so the logo is usually ready before the user taps share.
        getSchoolLogo();
    }

    /**
     * A post whose visible flag is "1" is shown read-only: the like area, comment count and
     * more-operations bar are hidden, and no refresh listener, adapter, detail request or comment
     * request is set up. Any other value gets the full interactive setup.
     */
    private void initView() {
        updateView();
        setOpreIvStatus();
        if ("1".equals(classDynamicSc.getVisible())){
            mLoveBodyll.setVisibility(View.GONE);
            mCommentNumTv.setVisibility(View.GONE);
            mMoreOpreBodyll.setVisibility(View.GONE);
        } else {
            mScrollView.setOnRefreshListener(this);
            // Vertical scrolling is disabled on the list so it lays out in full inside the outer
            // pull-to-refresh scroll view, and only the outer view scrolls.
            mRecyclerview.setLayoutManager(new LinearLayoutManager(this){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            initAdapter();
            // Inflated with no parent because the adapter attaches it when the list is empty.
            noDataView = getLayoutInflater().inflate(R.layout.view_empty,  null);
            ((TextView) noDataView.findViewById(R.id.tv_warm)).setText("暂无评论");

            getDetail();
            // Comments are requested only when the post's comment flag is "1"; otherwise the list
            // stays empty.
            if ("1".equals(classDynamicSc.getCommentFlag())){
                refresh();
            }
            if (isLocation) {
                final ScrollView scrollView = mScrollView.getRefreshableView();
                // The 300 ms delay gives the layout time to settle, so the on-screen position of
                // the comment header is real when it is measured.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        mCommentNumTv.getLocationOnScreen(location);
                        // Target scroll is the header's on-screen y, minus its height, minus 16dp.
                        // Example: y 900, height 40, and 16dp as 48 px on a 3x screen give 812; a
                        // negative result is clamped to 0.
                        int offset = location[1] - mCommentNumTv.getMeasuredHeight() - MyUtils.dip2px(mContext,16);
                        if (offset < 0) offset = 0;
                        scrollView.smoothScrollTo(0, offset);
                    }
                }, 300);
            }
        }
    }

    /**
     * Decides whether the more-operations icon is shown. For viewer type "0", it is hidden only
     * when the post's author type is "0" and the author is someone else. For viewer type "1", it
     * is shown for one's own post, for author type "2", or for author type "1" when authority "74"
     * is held. For any other viewer type, visibility is left as the layout sets it.
     */
    private void setOpreIvStatus() {
        boolean isHaveAuthority = UserInfoHelper.getInstance().isHaveAuthority("74");
        String userType = UserInfoHelper.getInstance().getUserBean().getTypeId();
        String userId = UserInfoHelper.getInstance().getUserId();
        if ("0".equals(userType)) {
            if ("0".equals(classDynamicSc.getUserType()) && !userId.equals(classDynamicSc.getAuthorId())){
                mOpreIv.setVisibility(View.GONE);
            } else {
                mOpreIv.setVisibility(View.VISIBLE);
            }
        } else if ("1".equals(userType)){
            if (userId.equals(classDynamicSc.getAuthorId()) || "2".equals(classDynamicSc.getUserType())
                    || ("1".equals(classDynamicSc.getUserType()) && isHaveAuthority) ) {
                mOpreIv.setVisibility(View.VISIBLE);
            } else {
                mOpreIv.setVisibility(View.GONE);
            }
        }
    }

    private void getSchoolLogo() {
        String logoURL = UserInfoHelper.getInstance().getTeacherInfo().getLogoUrl();
        // When the download calls back with null, the bundled share icon is used instead, so share
        // has an image once the callback has run.
        MyGlide.getInstance().downLoad(mContext, logoURL, new MyGlide.MyGlideCall<Bitmap>() {
            @Override
            public void onCallBack(Bitmap bp) {
                logo_bp = bp;
                if (bp == null){
                    MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                    logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
                }
            }
        });
    }

    /**
     * Renders header, text and images from the intent data alone, with no network call. The emoji
     * parser turns the text into a SpannableString, and an empty text hides the text view.
     */
    private void updateView() {
        MyGlide.getInstance().load(this, classDynamicSc.getAuthorUrl(), mHeadIv, R.mipmap.icon_defalt_head, new RoundTransformation(this,4));
        mNameTv.setText(classDynamicSc.getAuthor());
        mClassNameTv.setText(classDynamicSc.getClassName());
        MyUtils.setTimeDisplay(classDynamicSc.getDate(), mTimeTv);
        if (TextUtils.isEmpty(classDynamicSc.getContent())){
            mContentTv.setVisibility(View.GONE);
        } else  {
            SpannableString expression = ParseEmojiMsgUtil.getExpression(mContext, classDynamicSc.getContent());
            mContentTv.setText(expression);
        }
        ImgLayoutUtils.layoutDetailImg(mImgLayout, classDynamicSc.getFileList());

        // Comment flag "0" hides both the comment count and the comment button, so no comment
        // dialog can be opened from the post.
        if ("0".equals( classDynamicSc.getCommentFlag())){
            mCommentNumTv.setVisibility(View.GONE);
            mCommentTv.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the comment list. Scrolling to the end loads more, a tap replies, a long-press opens
     * the mask or delete popup, and a tap on an avatar opens that author's profile.
     */
    private void initAdapter() {
        mAdapter = new CommentAdapter(R.layout.item_comment_list, commentLists);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerview);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // commentSc is assigned before the check, so tapping a masked row still replaces
                // the selected comment even though no dialog opens.
                commentSc = mAdapter.getItem(position);
                // Masked comments, with visible "1", cannot be replied to.
                if(!commentSc.getVisible().equals("1")){
                    clickPos = position;
                    showCommentDialog(commentSc.getAuthorName());
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                commentSc = mAdapter.getItem(position);
                clickPos = position;
                // The popup is offered only for comments whose author type is "2" or that the
                // current user wrote. Returning true consumes the long-press either way.
                if (commentSc.getAuthorType().equals("2") || commentSc.getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {
                    showPopupView(view);
                }
                return true;
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.headIv){
                    ClassDynamicComment_SC comment_sc = mAdapter.getItem(position);
                    onClickHead(comment_sc.getAuthorType(),comment_sc.getAuthorId());
                }
            }
        });
    }

    /**
     * Fetches the post's current likes, comment count and collect state, and ends the
     * pull-to-refresh spinner on success or failure. Like, comment and delete handlers call it
     * again instead of editing counts locally, so the header always shows server data.
     */
    private void getDetail() {
        ClassDynamicDetail_CS detail_cs = new ClassDynamicDetail_CS();
        detail_cs.setDailyId(classDynamicSc.getId());
        Api.getDefault().getDynamicDetail(detail_cs)
                .compose(RxHelper.<ClassDynamicDetail_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicDetail_SC>(this) {

                    @Override
                    protected void _onNext(ClassDynamicDetail_SC detail_sc) {
                        mDetail_sc = detail_sc;
                        updateLoveBody(detail_sc.getLikeList());
                        // The server count drives the header only when commenting is enabled; a
                        // count of 0 hides it.
                        if ("1".equals(classDynamicSc.getCommentFlag())){
                            if (detail_sc.getCommentCount()>0){
                                mCommentNumTv.setVisibility(View.VISIBLE);
                                mCommentNumTv.setText( String.format("评论(%d)",detail_sc.getCommentCount()));
                            } else {
                                mCommentNumTv.setVisibility(View.GONE);
                            }
                        }
                        updateBtnState(detail_sc.getIsCollect(),detail_sc.getLikeList());
                        mScrollView.onRefreshComplete();
                    }

                    @Override
                    protected void _onError(String msg) {
                        showToast(msg);
                        mScrollView.onRefreshComplete();
                    }
                });
    }

    /**
     * Shows the like bar with a count and the liker list. An empty list hides the whole bar.
     */
    private void updateLoveBody(List<ClassDynamicFavort_SC> likeList) {
        if (likeList.size()==0) {
            mLoveBodyll.setVisibility(View.GONE);
        } else {
            mLoveBodyll.setVisibility(View.VISIBLE);
            mLoveNumTv.setText(String.valueOf(likeList.size()));
            mPraiseListView.setDatas(likeList);
        }
    }

    /**
     * A collect value of "0" means not collected; any other value, including null, marks it
     * collected. The loop sets isLike when any liker's id equals the current user's id; it does
     * not stop at the first match, but the result is the same.
     */
    private void updateBtnState(String collect, List<ClassDynamicFavort_SC> favortSc) {
        isCollect = "0".equals(collect)? false : true;
        mCollectTv.setSelected(isCollect);

        isLike = false;
        for (int i = 0; i < favortSc.size(); i++) {
            if (favortSc.get(i).getUserId().equals(UserInfoHelper.getInstance().getUserId())){
                isLike = true;
            }
        }
        mLoveTv.setSelected(isLike);
    }

    /**
     * Shared by refresh and loadMore. The isRefresh field, set by whichever one called, picks how
     * the result is merged and how paging state moves.
     */
    private void getCommentList(ClassDynamicCommentList_CS commentList_cs) {
        Api.getDefault().getCommentList(commentList_cs)
                .compose(RxHelper.<ClassDynamicCommentList_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicCommentList_SC>(this) {
                    @Override
                    protected void _onNext(ClassDynamicCommentList_SC commentListSc) {
                        if(isRefresh){
                            // The next offset is the page size, not the number received. A short
                            // first page ends paging in setData anyway.
                            insert_start = pageSize;
                            // The refresh time becomes the anchor for load-more only now, after
                            // the request has succeeded.
                            lastTime = startRefreshTime;
                            mAdapter.setEnableLoadMore(true);
                            if (commentListSc.getList().size() == 0) {
                                mAdapter.setEmptyView(noDataView);
                                mCommentNumTv.setVisibility(View.GONE);
                            }
                            setData(true, commentListSc.getList());
                        }
                        else {
                            insert_start = insert_start+ commentListSc.getList().size();
                            setData(false, commentListSc.getList());
                        }
                        mScrollView.onRefreshComplete();
                    }

                    @Override
                    protected void _onError(String msg) {
                        // A failed refresh turns load-more back on, stops the spinner and shows
                        // the empty view. A failed load-more is marked as failed so the adapter
                        // can offer a retry.
                        if (isRefresh) {
                            mAdapter.setEnableLoadMore(true);
                            mScrollView.onRefreshComplete();
                            mAdapter.setEmptyView(noDataView);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                        showToast(msg);
                    }
                });
    }

    /**
     * A refresh replaces the list, and a load-more appends only when something arrived. A page
     * smaller than pageSize ends paging. Example: 7 items ends it; 10 leaves load-more open. Null
     * data counts as 0 items.
     */
    private void setData(boolean isRefresh, List<ClassDynamicComment_SC> data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        }
        else {
            if (size > 0)
                mAdapter.addData(data);
        }
        if (size < pageSize) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.back, R.id.more_opre_iv, R.id.head_iv, R.id.comment_tv
            , R.id.collectTv, R.id.shareTv, R.id.loveTv})
    public void onViewClicked(View view) {
        // Rapid repeated taps are ignored, which keeps a double tap from sending two requests.
        if (!MyUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.back:
                    // goBack runs before finish so the caller receives the updated post.
                    goBack();
                    finish();
                    break;
                case R.id.more_opre_iv:
                    showMoreOpreDialog();
                    break;
                case R.id.head_iv:
                    onClickHead(classDynamicSc.getUserType(),classDynamicSc.getAuthorId());
                    break;
                case R.id.comment_tv:
                    // Replaces any previously selected comment so the new text is not sent as a
                    // reply to it.
                    commentSc = new ClassDynamicComment_SC();
                    showCommentDialog(commentSc.getAuthorName());
                    break;
                case R.id.shareTv:
                    share();
                    break;
                case R.id.collectTv:
                    // The request chosen depends on the current state. isCollect changes only when
                    // the server confirms.
                    if(isCollect){
                        deleteCollect();
                    }else {
                        insertCollect();
                    }
                    break;
                case R.id.loveTv:
                    doLike();
                    break;
            }
        }
    }

    /**
     * Copies the detail's comment count and like list into the post, and keeps at most the first
     * three loaded comments as its preview. Example: 5 loaded gives the first 3; 2 loaded gives
     * both. It then hands the post to the shared callback, which the opener must have set.
     */
    private void goBack() {
        if (mDetail_sc != null){
            classDynamicSc.setCommentCount(mDetail_sc.getCommentCount());
            classDynamicSc.setLikeList(mDetail_sc.getLikeList());
        }
        if (mAdapter != null) {
            List<ClassDynamicComment_SC> lists = mAdapter.getData();
            if (!lists.isEmpty()) {
                int i = 3;
                if (lists.size() <= 3)
                    i = lists.size();
                // The subList is copied into a new list so the post does not keep a view backed by
                // the adapter's list.
                classDynamicSc.setCommentList(new ArrayList(lists.subList(0, i)));
            } else if (lastTime != null) {
                // lastTime is set once a comment list has arrived, so an empty list here means
                // every comment was deleted, not that none was loaded yet.
                classDynamicSc.setCommentList(new ArrayList());
            }
        }
        MyInstance.getInstance().callBacker.onCallBack(classDynamicSc);
    }

    /**
     * Author type "2" opens the parent profile, with "allow" false only when the author is the
     * current user. Any other type opens the teacher profile for that user id.
     */
    private void onClickHead(String userType,String authorId) {
        if (userType.equals("2")) {
            boolean allow = false;
            if (!authorId.equals(UserInfoHelper.getInstance().getUserId())){
                allow = true;
            }else {
                allow = false;
            }
            Intent intent = new Intent(this, ActivityIMParentDetails.class);
            Bundle bundle = new Bundle();
            bundle.putString("userID", authorId);
            bundle.putBoolean("allow", allow);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            boolean permiss = false;
            if (!authorId.equals(UserInfoHelper.getInstance().getUserId())){
                permiss = true;
            }
            Intent intent = new Intent(this, ActivityIMTeacherDetails.class);
            Bundle bundle = new Bundle();
            bundle.putString("userID", authorId);
            bundle.putBoolean("permiss", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void share() {

        String description ="班级动态，圈住班级的精彩瞬间！";
        // The share link is the configured server URL plus the post's detail page, with the post
        // id as the query.
        String shareURL = LoveBabyConfig.server_url + "sharehtml/classDailyDetail.html?id=" + classDynamicSc.getId();

        String school_name = UserInfoHelper.getInstance().getTeacherInfo().getSchoolName();

        // The school name is used as the share title, with the fixed slogan as text and the
        // downloaded or default logo as the image.
        ViewHelper.onExternalShare(mContext, shareURL, school_name, description, logo_bp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs this result to finish its share or login flow once the target app
        // returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享onActivityResult");
    }

    private void showMoreOpreDialog() {
        // The listener is set only once, when the dialog is first created. setOperType runs on
        // every open because the post's type and visible flag are read fresh each time.
        if (mOperDialog == null) {
            mOperDialog = new MoreOperDialog(this);
            mOperDialog.setOnMoreOpreClickListener(new MoreOperDialog.OnMoreOpreClickListener() {
                @Override
                public void edit() {

                }

                @Override
                public void delete() {
                    String title = "确定删除本条动态？";
                    displayDialog(title);
                }

                @Override
                public void maskout(String visible) {
                    // Toggles the post's visibility. A current value of "0" sends "1", and any
                    // other value sends "0".
                    changeDynamicState(("0".equals(visible))? "1" : "0");
                }

            });
        }
        mOperDialog.show();
        mOperDialog.setOperType(classDynamicSc.getUserType(),classDynamicSc.getVisible());
    }


    /**
     * Adds the post to the user's collection with type "0". The button is selected only after the
     * server confirms.
     */
    private void insertCollect() {
        ClassDailyInsertCollect_CS insertCollect_CS = new ClassDailyInsertCollect_CS();
        insertCollect_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        insertCollect_CS.setCollectedId(classDynamicSc.getId());
        insertCollect_CS.setUserId(UserInfoHelper.getInstance().getUserId());
        insertCollect_CS.setType("0");

        Api.getDefault().dynamicInsertCollect(insertCollect_CS)
                .compose(RxHelper.<MessageResultAll_SC_2>handleResult())
                .subscribe(new RxObserver<MessageResultAll_SC_2>(this) {
                    @Override
                    protected void _onNext(MessageResultAll_SC_2 messageResultAll_sc_2) {
                        isCollect = true;
                        mCollectTv.setSelected(isCollect);
                        showToast("已收藏");
                    }

                    @Override
                    protected void _onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Removes the collect for this user and post. The button is cleared only after the server
     * confirms.
     */
    private void deleteCollect() {
        ClassDailyDeleteCollect_CS deleteCollect_cs = new ClassDailyDeleteCollect_CS();
        deleteCollect_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        deleteCollect_cs.setUserId(UserInfoHelper.getInstance().getUserId());
        deleteCollect_cs.setCollectedId(classDynamicSc.getId());

        Api.getDefault().dynamicDeleteCollect(deleteCollect_cs)
                .compose(RxHelper.<MessageResultAll_SC_2>handleResult())
                .subscribe(new RxObserver<MessageResultAll_SC_2>(this) {
                    @Override
                    protected void _onNext(MessageResultAll_SC_2 messageResultAll_sc_2) {
                        isCollect = false;
                        mCollectTv.setSelected(isCollect);
                        showToast("已取消收藏");
                    }

                    @Override
                    protected void _onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Sends "0" to withdraw an existing like and "1" to add one. On success, getDetail reloads the
     * like list, which also recomputes isLike.
     */
    private void doLike() {
        ClassDynamicLike_CS like_cs = new ClassDynamicLike_CS();
        like_cs.setDailyId(classDynamicSc.getId());
        like_cs.setOperType(isLike?"0":"1");

        Api.getDefault().doLikeDynamic(like_cs)
                .compose(RxHelper.<ClassDynamicLike_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicLike_SC>(this) {
                    @Override
                    protected void _onNext(ClassDynamicLike_SC likeSc) {
                        getDetail();
                    }

                    @Override
                    protected void _onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getDetail();
        if ("1".equals(classDynamicSc.getCommentFlag())){
            refresh();
        }
    }

    /**
     * Load-more is turned off first so no page request runs alongside the refresh. The list is
     * cleared only when the previous request was not a refresh. The first page always starts at
     * startIndex and is stamped with the current time.
     */
    private void refresh() {
        mAdapter.setEnableLoadMore(false);
        if (!isRefresh) {
            mAdapter.setNewData(null);
        }
        isRefresh = true;
        // The local copy shadows the field. The same value is stored in the field and sent in the
        // request.
        String startRefreshTime = MyDateUtils.getCurrentTime();
        this.startRefreshTime  = startRefreshTime;

        ClassDynamicCommentList_CS commentList_cs = new ClassDynamicCommentList_CS();
        commentList_cs.setBusiCode("100000");
        commentList_cs.setBusiId(classDynamicSc.getId());
        commentList_cs.setCurrentTime(startRefreshTime);
        commentList_cs.setPageSize(pageSize);
        commentList_cs.setStartIndex(startIndex);
        commentList_cs.setVisible(classDynamicSc.getVisible());

        getCommentList(commentList_cs);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadMore();
    }

    /**
     * Requests the next page from offset insert_start, anchored at the time of the last successful
     * refresh.
     */
    private void loadMore() {
        isRefresh = false;

        ClassDynamicCommentList_CS commentList_cs = new ClassDynamicCommentList_CS();
        commentList_cs.setBusiCode("100000");
        commentList_cs.setBusiId(classDynamicSc.getId());
        commentList_cs.setCurrentTime(lastTime);
        commentList_cs.setPageSize(pageSize);
        commentList_cs.setStartIndex(insert_start);
        commentList_cs.setVisible(classDynamicSc.getVisible());

        getCommentList(commentList_cs);
    }

    /**
     * The dialog is built once with this activity as its listener. replyName is passed each time
     * the dialog is shown.
     */
    private void showCommentDialog(String replyName) {
        if (mDialog == null){
            mDialog = new CommentDialog(this);
            mDialog.setDialogListener(this);
        }
        mDialog.show(replyName);
    }

    /**
     * Builds a comment from the dialog text, addressed to commentSc. The floor is commentSc's
     * floor when it has one, otherwise commentSc's own id. Example: reply to top-level A (id 5, no
     * floor) gives floor 5, reply 5. Reply to B (id 8, floor 5) gives floor 5, reply 8.
     */
    @Override
    public void onDialogConfimClick(String content) {
        ClassDynamicComment_CS commentCs = new ClassDynamicComment_CS();
        commentCs.setVisible("0");
        commentCs.setBusiId(classDynamicSc.getId());
        commentCs.setAuthorUrl(UserInfoHelper.getInstance().getUserBean().getPhotoUrl());
        commentCs.setBusiCode("100000");
        commentCs.setContent(content);
        commentCs.setFloorId(TextUtils.isEmpty(commentSc.getFloorId()) ? commentSc.getId() : commentSc.getFloorId());
        commentCs.setReplyId(commentSc.getId());

        doComment(commentCs);
    }

    /**
     * On success the new comment goes to the top of the list, with the reply target's id and name
     * taken from commentSc. getDetail then updates the count.
     */
    private void doComment(ClassDynamicComment_CS commentCs) {
        Api.getDefault().commentDynamic(commentCs)
                .compose(RxHelper.<ClassDynamicComment_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicComment_SC>(this) {
                    @Override
                    protected void _onNext(ClassDynamicComment_SC comment_sc) {
                        comment_sc.setReplyUserId(commentSc.getAuthorId());
                        comment_sc.setReplyUserName(commentSc.getAuthorName());
                        comment_sc.setAuthorUrl(comment_sc.getAuthorUrl());
                        mAdapter.addData(0,comment_sc);
                        getDetail();
                    }

                    @Override
                    protected void _onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Builds the menu for the long-pressed comment. The row is tinted while the popup is open and
     * set back to white when it closes.
     */
    public void showPopupView(final View view) {
         popupMenuItemList  = getOperType(commentSc.getAuthorType(),commentSc.getVisible());
        final PopupListView popupList = new PopupListView(this);
        popupList.bind(view, popupMenuItemList, new PopupListView.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                view.setBackgroundResource(R.color.bg_comment);
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                // The chosen label is matched against string resources. Delete sends state "2" at
                // once; mask and unmask ask for confirmation first.
                String operType = popupMenuItemList.get(position);
                if (operType.equals(getString(R.string.delete))){
                    changeCommentState("2");
                } else if (operType.equals(getString(R.string.maskout))) {
                    showTipDialog("1");
                } else if (operType.equals(getString(R.string.cancel_maskout))) {
                    showTipDialog("0");
                }
            }

            @Override
            public void onPopupDismiss() {
                view.setBackgroundResource(R.color.white);
            }
        });

    }

    /**
     * The message differs for masking ("1") and unmasking. The state change is sent only if the
     * user confirms.
     */
    private void showTipDialog(final String visible) {
        MyProgressDialog pd = new MyProgressDialog(getContext());
        pd.showTipDialog("1".equals(visible) ? "屏蔽后，该评论仅老师和发布人可见，确认屏蔽？" : "取消屏蔽后，该评论本班所有家长均可见，确认取消屏蔽？"
                , true, new MyProgressDialog.DialogListener() {
                    @Override
                    public void onDialogClickListener(boolean confirm, String returnStr) {
                        if (confirm) {
                            changeCommentState(visible);
                        }
                    }
                });
    }


    /**
     * Always returns exactly one item. Comments by author type "2" get mask when visible is "0"
     * and unmask otherwise; every other comment gets delete.
     */
    public List<String> getOperType(String authorType,String visible){
        List<String> popupMenuItemList = new ArrayList<>();
        if("2".equals(authorType)){
            if("0".equals(visible)){
                popupMenuItemList.add(getString(R.string.maskout));
            }else {
                popupMenuItemList.add(getString(R.string.cancel_maskout));
            }
        }else{
            popupMenuItemList.add(getString(R.string.delete));
        }
        return  popupMenuItemList;
    }

    /**
     * State "2" deletes the comment. Its row at clickPos is removed, the empty view is shown if
     * none remain, and the detail is reloaded. "0" and "1" set commentSc's visible flag and redraw
     * that row in place.
     */
    private void changeCommentState(final String operType){
        ClassDynamicCommentState_CS commentState_cs = new ClassDynamicCommentState_CS();
        commentState_cs.setCommentId(commentSc.getId());
        commentState_cs.setOperType(operType);
        commentState_cs.setBusiCode("100000");

        Api.getDefault().dynamicDeleteComment(commentState_cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void _onNext(String s) {
                        if(operType.equals("2")){
                            showToast( "删除成功");
                            mAdapter.remove(clickPos);
                            if (mAdapter.getData().size() == 0) {
                                mAdapter.setEmptyView(noDataView);
                            }
                            getDetail();
                        }else {
                            if(operType.equals("0")){
                                showToast( "取消屏蔽成功");
                                commentSc.setVisible("0");
                            }else {
                                showToast( "屏蔽成功");
                                commentSc.setVisible("1");
                            }
                            // Replacing the item at clickPos redraws the row with its new masked
                            // or unmasked state.
                            mAdapter.setData(clickPos,commentSc);
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        showToast( msg);
                    }
                });
    }


    /**
     * Confirmation before deleting the post. Cancel only closes the dialog; confirm closes it and
     * sends state "2".
     */
    private void displayDialog(String title) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.delete_growth_record_dialog);

        TextView textView = dialog.findViewById(R.id.tv_content);
        textView.setText(title);

        Button cancel = dialog.findViewById(R.id.cancel_btn);
        Button confirm = dialog.findViewById(R.id.confirm_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                changeDynamicState("2");
            }
        });

        // The window is centred and sized to its content before it is shown.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        dialog.show();
    }

    /**
     * Masks, unmasks or deletes the post with operType "1", "0" or "2". On success the callback
     * receives null instead of the post, and the screen closes without going through goBack.
     */
    private void changeDynamicState(final String operType){
        ClassDynamicState_CS state_cs = new ClassDynamicState_CS();
        state_cs.setOperType(operType);
        state_cs.setDailyId(classDynamicSc.getId());
        Api.getDefault().deleteDynamic(state_cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void _onNext(String s) {
                        if (operType.equals("0")) {
                            showToast( "取消屏蔽成功");
                        }else if (operType.equals("1")){
                            showToast( "屏蔽成功");
                        }else {
                            showToast( "删除成功");
                        }
                        MyInstance.getInstance().callBacker.onCallBack(null);
                        finish();
                    }

                    @Override
                    protected void _onError(String msg) {
                        showToast( msg);
                    }
                });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }
}

/*
 * Draws each class feed post: avatar, author, class name, time, emoji-parsed text, and a grid of
 * media files. Unless the post's visible flag is "1", it also shows share, comment and like
 * buttons and a panel of likes and comments. Every user action goes to the one
 * OnItemChildViewClickListener together with the post, and layoutMediaFiles decides whether a
 * media tap plays a video, opens images, or goes back to that listener. The handlers call the
 * listener directly, so it must be set before any row can be tapped.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.ImageShow;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicFavort_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicFile_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamic_SC;
import com.torlanex.ibabyforteacher.view.myView.CommentListView;
import com.torlanex.ibabyforteacher.view.myView.NineGridLayout;
import com.torlanex.ibabyforteacher.view.myView.PraiseListView;

import java.util.ArrayList;
import java.util.List;

public class ClassDynamicAdapter extends BaseQuickAdapter<ClassDynamic_SC, BaseViewHolder> {

    /**
     * The single receiver for every tap callback in this adapter. Each handler calls it without
     * checking it first.
     */
    private OnItemChildViewClickListener mListener;
    public void setOnItemChildViewClickListener(OnItemChildViewClickListener listener) {
        mListener = listener;
    }

    public ClassDynamicAdapter(@LayoutRes int layoutResId, @Nullable List<ClassDynamic_SC> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, final ClassDynamic_SC classDynamicSc) {
        //头像
        ImageView headIv = (ImageView) helper.getView(R.id.head_iv);
        // Loads the author's avatar with the default head image as fallback and rounds it with
        // RoundTransformation. Tapping the avatar reports the whole post.
        MyGlide.getInstance().load(mContext,classDynamicSc.getAuthorUrl(),headIv,R.mipmap.icon_defalt_head
                ,new RoundTransformation(mContext,4));
        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onHeadPortraitClick(classDynamicSc);
            }
        });

        //作者姓名
        helper.setText(R.id.name_tv,classDynamicSc.getAuthor());
        //班级名称
        helper.setText(R.id.classname_tv,classDynamicSc.getClassName());
        //时间显示
        TextView timeTv = helper.getView(R.id.time_tv);
        MyUtils.setTimeDisplay(classDynamicSc.getDate(), timeTv);
        //内容
        TextView contentTv = helper.getView(R.id.content_tv);
        // Empty or null content hides the text view. Otherwise the text goes through the emoji
        // parser so emoji codes become spans, and the view is made visible again because a
        // recycled row may have hidden it.
        if (TextUtils.isEmpty(classDynamicSc.getContent())){
            contentTv.setVisibility(View.GONE);
        }else{
            SpannableString sp2 = ParseEmojiMsgUtil.getExpression(mContext, classDynamicSc.getContent());
            contentTv.setText(sp2);
            contentTv.setVisibility(View.VISIBLE);
        }

        //图片显示
        NineGridLayout rlLayout = helper.getView(R.id.img_layout);
        // getFileList() must not be null. An empty list hides the grid, and any files go to
        // layoutMediaFiles.
        if (classDynamicSc.getFileList().size() > 0) {
            rlLayout.setVisibility(View.VISIBLE);
           layoutMediaFiles(rlLayout,classDynamicSc);
        } else {
            rlLayout.setVisibility(View.GONE);
        }

        TextView shareTv = helper.getView(R.id.share);
        TextView commentTv = helper.getView(R.id.comment);
        TextView likeTv = helper.getView(R.id.like);
        //点赞评论的根布局
        LinearLayout llBody = helper.getView(R.id.praiseCommentBody);

        // Visible "1" hides all interaction controls and the panel. Any other value, including
        // null, shows them, because "1".equals(null) is false.
        if ("1".equals(classDynamicSc.getVisible())){
            shareTv.setVisibility(View.GONE);
            commentTv.setVisibility(View.GONE);
            likeTv.setVisibility(View.GONE);
            llBody.setVisibility(View.GONE);
        }else{
            shareTv.setVisibility(View.VISIBLE);
            commentTv.setVisibility(View.VISIBLE);
            likeTv.setVisibility(View.VISIBLE);
            llBody.setVisibility(View.VISIBLE);

            PraiseListView praiseListView = helper.getView(R.id.praiseListView);
            View line = helper.getView(R.id.line);
            CommentListView commentListView = helper.getView(R.id.commentList);

            //点赞评论
            int likeCount = classDynamicSc.getLikeList().size();
            // The like count is the size of the like list, but the comment count comes from its
            // own field and is passed to CommentListView next to the comment list. The two can
            // therefore differ.
            int commentCount = classDynamicSc.getCommentCount();

            // Four cases: no likes and no comments hides the panel; both present shows likes,
            // divider and comments; likes only shows the like list without the divider; otherwise
            // only comments show. For example, 3 likes and 0 comments shows only the like list.
            if (likeCount == 0 && commentCount ==0){
                llBody.setVisibility(View.GONE);
            }else{
                llBody.setVisibility(View.VISIBLE);
                if (likeCount > 0 && commentCount > 0){
                    praiseListView.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    commentListView.setVisibility(View.VISIBLE);

                    praiseListView.setDatas(true,classDynamicSc.getLikeList());
                    commentListView.setDatas(commentCount,classDynamicSc.getCommentList());
                }else if (likeCount > 0 && commentCount == 0){
                    praiseListView.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                    commentListView.setVisibility(View.GONE);

                    praiseListView.setDatas(true,classDynamicSc.getLikeList());
                }else{//只有评论
                    praiseListView.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    commentListView.setVisibility(View.VISIBLE);
                    commentListView.setDatas(commentCount,classDynamicSc.getCommentList());
                }
            }

            //回复的回调
            commentListView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    mListener.onItemCommentClick(position,classDynamicSc);
                }
            });

            //回复的长按回调
            commentListView.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(int position, View view) {
                    mListener.onItemCommentLongClick(position,view,classDynamicSc);
                }
            });

            shareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onShareClick(classDynamicSc);
                }
            });


            // CommentFlag "0" hides the comment button even when the other controls are shown. Its
            // click listener is still attached below.
            if ("0".equals(classDynamicSc.getCommentFlag())){
                commentTv.setVisibility(View.GONE);
            }else{
                commentTv.setVisibility(View.VISIBLE);
            }
            commentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onCommentClick(classDynamicSc);
                }
            });



            // Scans the like list for an entry whose userId equals the current user's id, and the
            // last match wins. Each entry's userId must be non-null, since equals is called on it.
            // finalFavortSc is null when the user has not liked the post and holds that like entry
            // otherwise.
            boolean isLike = false;//是否点赞
            ClassDynamicFavort_SC favortSc = null;

            for (int i = 0; i < classDynamicSc.getLikeList().size(); i++) {
                if (classDynamicSc.getLikeList().get(i).getUserId().equals(UserInfoHelper.getInstance().getUserId())) {
                    isLike = true;
                    favortSc = classDynamicSc.getLikeList().get(i);
                }
            }
            // The selected state reflects whether the current user has liked the post.
            likeTv.setSelected(isLike);
            final ClassDynamicFavort_SC finalFavortSc = favortSc;
            likeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MyUtils.isFastClick throttles the button: taps it reports as too quick are
                    // dropped, so repeated taps do not send repeated like callbacks.
                    if (!MyUtils.isFastClick()) {
                        mListener.onLikeClick(classDynamicSc,finalFavortSc);
                    }
                }
            });
        }
    }


    /**
     * Gives the post's files to the nine-grid layout and attaches a tap handler. The handler
     * treats a single file differently from several files.
     */
    private void layoutMediaFiles(NineGridLayout rlLayout, ClassDynamic_SC classDynamicSc){
        final List<ClassDynamicFile_SC> fileList = classDynamicSc.getFileList();

        rlLayout.setList(fileList);
        rlLayout.setOnItemClickListener(new NineGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // With one file, urlType "1" means a video. A null, RUNNING or PROCESSING status
                // shows a toast saying it is still under review, PUBLISHED plays the URL, and any
                // other status shows a toast saying it failed review.
                if (fileList.size() == 1) {
                    if ("1".equals(fileList.get(0).getUrlType())) {//视频播放
                        String status = fileList.get(0).getStatus();
                        MyUtils.LogTrace("视频状态码：" + status);
                        if (status == null) {
                            Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                        } else if (status.equals(LoveBabyConfig.RUNNING)
                                || status.equals(LoveBabyConfig.PROCESSING)) {
                            Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                        } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                            ViewHelper.playVOD(mContext, fileList.get(0).getUrl());
                        } else {
                            Toast.makeText(mContext, "视频未通过审核，请重新提交...", Toast.LENGTH_SHORT).show();
                        }

                    } else {//单图展示
                        // With one file that is not a video, the tapped file's URL opens in the
                        // single-image viewer.
                        ImageShow.getInstance().showImg(mContext, fileList.get(position).getUrl());
                    }
                } else {//多图展示
                    // With several files, all URLs are gathered so the gallery opens at the tapped
                    // index. Position 8, the ninth cell, goes to onNineImageClick instead. For
                    // example, with 12 files, tapping the ninth cell calls the listener, while
                    // tapping the fourth opens the gallery at index 3.
                    List<String> imgUrls = new ArrayList<>();
                    for (int i = 0; i < fileList.size(); i++) {
                        imgUrls.add(fileList.get(i).getUrl());
                    }
                    if (position == 8) {
                        mListener.onNineImageClick(classDynamicSc);
                    } else {
                        ImageShow.getInstance().ShowMoreImageView(mContext, imgUrls, position);
                    }
                }
            }
        });
    }

    /**
     * 点击监听回调
     */
    public interface OnItemChildViewClickListener{
        //点击头像
        void onHeadPortraitClick(ClassDynamic_SC classDynamicSc);
        //点击九宫格图片
        void onNineImageClick(ClassDynamic_SC classDynamicSc);
        //点击分享
        void onShareClick(ClassDynamic_SC classDynamicSc);
        //点击评论
        void onCommentClick(ClassDynamic_SC classDynamicSc);
        //点击点赞
        void onLikeClick(ClassDynamic_SC classDynamicSc,ClassDynamicFavort_SC favortSc);
        //点击回复
        void onItemCommentClick(int position,ClassDynamic_SC classDynamicSc);
        //长按事件
        void onItemCommentLongClick(int position,View view,ClassDynamic_SC classDynamicSc);
    }
}

/*
 * Binds each ClassDynamicComment_SC into a comment row: a rounded avatar, author name, time, and
 * content with emoji parsing. When the comment is a reply, the content is prefixed with the name
 * of the user it replies to. Text colors depend on the visible flag, and the divider line is
 * hidden on one row chosen by item position.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicComment_SC;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<ClassDynamicComment_SC, BaseViewHolder> {

    public CommentAdapter(@LayoutRes int layoutResId, @Nullable List<ClassDynamicComment_SC> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDynamicComment_SC item) {
        //评论头像
        ImageView headIv = (ImageView) helper.getView(R.id.headIv);
        MyGlide.getInstance().load(mContext,item.getAuthorUrl(),headIv,R.mipmap.icon_defalt_head
                ,new RoundTransformation(mContext,4));
        // Registers the avatar as a child-click view, so its taps go through the adapter's item
        // child-click mechanism instead of a listener set here.
        helper.addOnClickListener(R.id.headIv);
        //评论者名称
        TextView nameTv = helper.getView(R.id.nameTv);
        nameTv.setText(item.getAuthorName());
        //评论日期
        TextView timeTv = helper.getView(R.id.timeTv);
        MyUtils.setTimeDisplay(item.getSubmitTime(), timeTv);
        //评论内容
        TextView contentTv = helper.getView(R.id.contentTv);
        //处理评论内容
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A non-empty replyId puts "回复", the reply target's name and ": " before the content. For
        // example, a reply to user A saying "ok" reads "回复A: ok".
        if (!TextUtils.isEmpty(item.getReplyId())){//回复
            builder.append("回复");
            builder.append(item.getReplyUserName());
            builder.append(": ");
        }
        // The content is parsed for emoji and appended as a span, so the emoji images stay after
        // the reply prefix.
        SpannableString sp2 = ParseEmojiMsgUtil.getExpression(mContext, item.getContent());
        builder.append(sp2);
        contentTv.setText(builder);
        //判断是否设置状态
        if ("0".equals(item.getVisible())){
            nameTv.setTextColor(ContextCompat.getColor(mContext,R.color.text_color1));
            contentTv.setTextColor(ContextCompat.getColor(mContext,R.color.text_color2));
        }else{
            nameTv.setTextColor(ContextCompat.getColor(mContext,R.color.no_data));
            contentTv.setTextColor(ContextCompat.getColor(mContext,R.color.no_data));
        }
        //是否最后两个item
        int lastPosition = getItemCount() - 2;
        lastPosition = lastPosition < 0 ? 0 : lastPosition;
        if (getItem(lastPosition).equals(item)){//最后一个
            helper.getView(R.id.line).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
    }
}

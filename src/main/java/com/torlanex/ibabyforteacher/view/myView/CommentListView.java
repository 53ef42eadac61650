package com.torlanex.ibabyforteacher.view.myView;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicComment_SC;

import java.util.List;

/**
 * 动态下的评论列表：每行“评论人: 内容”或“评论人回复某人: 内容”。
 * 评论总数多于已给出的条数时，末尾加一行“查看全部N条评论”。
 */
public class CommentListView extends LinearLayout {
    private static final int NAME_COLOR = Color.parseColor("#576b95");
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setDatas(int commentCount, List<ClassDynamicComment_SC> commentList) {
        removeAllViews();
        int size = commentList == null ? 0 : commentList.size();
        int pad = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < size; i++) {
            ClassDynamicComment_SC comment = commentList.get(i);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            appendName(builder, comment.getAuthorName());
            if (!TextUtils.isEmpty(comment.getReplyId())) {
                builder.append("回复");
                appendName(builder, comment.getReplyUserName());
            }
            builder.append(": ");
            SpannableString content = ParseEmojiMsgUtil.getExpression(getContext(), comment.getContent());
            builder.append(content);

            TextView itemTv = new TextView(getContext());
            itemTv.setText(builder);
            itemTv.setPadding(0, pad, 0, pad);
            final int position = i;
            itemTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            itemTv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position, v);
                        return true;
                    }
                    return false;
                }
            });
            addView(itemTv);
        }
        if (commentCount > size) {
            TextView moreTv = new TextView(getContext());
            moreTv.setText("查看全部" + commentCount + "条评论");
            moreTv.setTextColor(NAME_COLOR);
            moreTv.setPadding(0, pad, 0, pad);
            addView(moreTv);
        }
    }

    private void appendName(SpannableStringBuilder builder, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        int start = builder.length();
        builder.append(name);
        builder.setSpan(new ForegroundColorSpan(NAME_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

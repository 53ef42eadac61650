/*
 * TextView whose setDatas builds one string from the user names in the list and sets it as the
 * text; the one-argument form is the same call with no mark in front.
 */
package com.torlanex.ibabyforteacher.view.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicFavort_SC;

import java.util.List;

/**
 * 点赞人列表：把点赞人的名字用逗号连成一行。
 */
public class PraiseListView extends TextView {

    public PraiseListView(Context context) {
        super(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDatas(List<ClassDynamicFavort_SC> likeList) {
        setDatas(false, likeList);
    }

    /**
     * @param showIcon 名字前是否加点赞的心形标记（列表里没有单独的点赞图标时用）
     */
    public void setDatas(boolean showIcon, List<ClassDynamicFavort_SC> likeList) {
        StringBuilder builder = new StringBuilder();
        if (showIcon) {
            // With an empty list and the mark on, the text is just the mark and a space.
            builder.append("\u2665 ");
        }
        for (int i = 0; i < likeList.size(); i++) {
            if (i > 0) {
                // A full-width comma goes between names but not after the last, so names A and B
                // give "A，B".
                builder.append("，");
            }
            // A null name is appended by StringBuilder as the word "null".
            builder.append(likeList.get(i).getUserName());
        }
        setText(builder.toString());
    }
}

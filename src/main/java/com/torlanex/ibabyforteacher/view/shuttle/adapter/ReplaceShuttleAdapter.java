/*
 * Binds each ShuttleList_SC record to one row of a BaseQuickAdapter list. The photo, the headline
 * built from the student name, the class, the times, the description and the confirming user are
 * filled first. Then the status string picks which action block and which status label the row
 * shows. Taps on the revoke, contact and remind areas are not handled here; they are registered as
 * child clicks for the listener set on the adapter.
 */
package com.torlanex.ibabyforteacher.view.shuttle.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibabyforteacher.view.shuttle.response.ShuttleList_SC;

import java.util.List;

/**
 * 代接送Adapter
 */

public class ReplaceShuttleAdapter extends BaseQuickAdapter<ShuttleList_SC, BaseViewHolder> {

    /**
     * The row layout and the initial list go straight to BaseQuickAdapter, which calls convert
     * once for each visible position.
     */
    public ReplaceShuttleAdapter(int layoutResId, @Nullable List<ShuttleList_SC> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShuttleList_SC item) {
        ImageView personIv = helper.getView(R.id.shuttle_person_iv);
        // The image is loaded with the placeholder mipmap and a RoundTransformation of 4, so rows
        // show the placeholder until the URL loads or if it fails.
        MyGlide.getInstance().load(mContext, item.getImageKeyUrl(), personIv, R.mipmap.placeholder, new RoundTransformation(mContext, 4)); //加载图片
        // For example, a student named Ming gives the headline "Ming宝贝有一个代接送".
        helper.setText(R.id.baby_name_tv, String.format("%s宝贝有一个代接送", item.getStudentName()));
        helper.setText(R.id.class_name_tv, item.getStudentClassName());
        helper.setText(R.id.shuttle_time_tv, MyDateUtils.formatTime("yyyy年MM月dd日 HH:mm", item.getCreateTime()));
        CharSequence msgStr = ParseEmojiMsgUtil.getExpression(mContext, item.getDescription());
        // Emoji codes in the description are parsed into a styled CharSequence; an empty result
        // shows the "暂无描述" text instead of a blank line.
        helper.setText(R.id.shuttle_describe_tv, TextUtils.isEmpty(msgStr) ? "暂无描述" : msgStr);
        helper.setText(R.id.confim_username_tv, item.getConfirmUserName());
        helper.setText(R.id.confirm_time_tv, MyUtils.setTimeDisplay(item.getUpdateTime()));
        TextView statueTv = helper.getView(R.id.shuttle_status_tv);
        View divider = helper.getView(R.id.divider);
        LinearLayout stayConfimLl = helper.getView(R.id.stay_confim_ll);
        LinearLayout alreadyConfimLl = helper.getView(R.id.already_confim_ll);
        // The status checks use "1".equals(status), so a null status matches no branch and throws
        // nothing.
        String status = item.getStatus();
        // Status 1 shows only the pending block. Statuses 2 and 3 show the confirmed block plus
        // the label. Statuses 4 and 5 hide both blocks and the divider and show only the label.
        // Any other value changes no visibility.
        if ("1".equals(status)) {
            stayConfimLl.setVisibility(View.VISIBLE);
            alreadyConfimLl.setVisibility(View.GONE);
            statueTv.setVisibility(View.GONE);
        } else if ("2".equals(status) || "3".equals(status)) {
            stayConfimLl.setVisibility(View.GONE);
            alreadyConfimLl.setVisibility(View.VISIBLE);
            //已同意、被拒绝
            statueTv.setVisibility(View.VISIBLE);
        } else if ("4".equals(status) || "5".equals(status)) {
            divider.setVisibility(View.GONE);
            stayConfimLl.setVisibility(View.GONE);
            alreadyConfimLl.setVisibility(View.GONE);
            statueTv.setVisibility(View.VISIBLE);
        }
        // A second chain sets the label text and colour. Status 1 sets neither, because its label
        // is hidden above.
        if ("2".equals(status)) {
            // 2 已同意
            statueTv.setText("已同意");
            statueTv.setTextColor(ContextCompat.getColor(mContext, R.color.tabtitle));
        } else if ("3".equals(status)) {
            // 3 已拒绝
            statueTv.setText("已拒绝");
            statueTv.setTextColor(ContextCompat.getColor(mContext, R.color.red2));
        } else if ("4".equals(status)) {
            //已撤销
            statueTv.setText("已撤销");
            statueTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color3));
        } else if ("5".equals(status)) {
            //已过期
            statueTv.setText("已过期");
            statueTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color3));
        }
        // BaseQuickAdapter passes taps on these three views to its item-child click listener,
        // together with the row position.
        helper.addOnClickListener(R.id.revoke_ll).addOnClickListener(R.id.contact_ll).addOnClickListener(R.id.remind_ll);
    }
}

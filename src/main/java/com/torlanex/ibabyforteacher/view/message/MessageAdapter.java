package com.torlanex.ibabyforteacher.view.message;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.responseVO.Message_SC;

/**
 * Renders one Message_SC per row. The unread count is both the badge text and the value that picks
 * the summary wording.
 */
public class MessageAdapter extends BaseQuickAdapter<Message_SC, BaseViewHolder> {

    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message_SC item) {
        helper.setImageResource(R.id.iv_icon, item.getIcon()).setText(R.id.tv_code, item.getUnRead());
        helper.setText(R.id.tv_type, item.getType());
        //时间显示
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        // The time is parsed as a long, so a non-numeric value throws NumberFormatException. When
        // it is empty, the time view is left untouched.
        if (!TextUtils.isEmpty(item.getTime())){
            MyUtils.setTimeDisplay(Long.parseLong(item.getTime()), tvTime);
        }

        if (item.isCheck()) {
            if (item.getType().equals("教师请假")){
                // For teacher leave, an ExAuth value120 of "0" selects the approver wording. A
                // missing ExAuth or any other value selects the requester wording.
                if (UserInfoHelper.getInstance().getUserBean().getExAuth()!=null&&!TextUtils.isEmpty(UserInfoHelper.getInstance().getUserBean().getExAuth().getValue120())&&UserInfoHelper.getInstance().getUserBean().getExAuth().getValue120().equals("0")){
                    // Empty or "0" means nothing pending, so the badge is hidden and the summary
                    // is grayed.
                    if (TextUtils.isEmpty(item.getUnRead())||item.getUnRead().equals("0")) {
                        helper.setText(R.id.tv_content, "[审批处理] 当前没有待处理事项").setGone(R.id.tv_code, false).setTextColor(R.id.tv_content, Color.parseColor("#bbbbbb"));
                    } else {
                        helper.setText(R.id.tv_content, "[审批处理] " + "您有新的" + item.getType() + "待处理");
                    }
                }else{
                    if (TextUtils.isEmpty(item.getUnRead())||item.getUnRead().equals("0")) {
                        helper.setText(R.id.tv_content, "[审批] " + "当前没有最新的消息").setTextColor(R.id.tv_content, Color.parseColor("#bbbbbb")).setGone(R.id.tv_code, false);
                    } else {
                        helper.setText(R.id.tv_content, "[审批] " + "您的请假已处理，请知晓");
                    }
                }
            }else{
                if (TextUtils.isEmpty(item.getUnRead())||item.getUnRead().equals("0")) {
                    helper.setText(R.id.tv_content, "[审批处理] 当前没有待处理事项").setTextColor(R.id.tv_content, Color.parseColor("#bbbbbb")).setGone(R.id.tv_code, false);
                } else {
                    helper.setText(R.id.tv_content, "[审批处理] " + "您有新的" + item.getType() + "待处理");
                }
            }
        } else {
            if (TextUtils.isEmpty(item.getUnRead())||item.getUnRead().equals("0")) {
                helper.setText(R.id.tv_content, "[系统消息] 当前没有最新的系统消息").setTextColor(R.id.tv_content, Color.parseColor("#bbbbbb")).setGone(R.id.tv_code, false);
            } else {
                helper.setText(R.id.tv_content, "[系统消息] " + "您有新的系统消息");
            }
        }
    }

    public void removeAll() {
        // Clears the backing list in place without notifying the view.
        if(getData()!=null){
            getData().clear();
        }
    }


}

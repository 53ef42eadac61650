/*
 * Binds each message record to a list row, picking the title, content, status text and colours by
 * the menu id given at construction. The list library calls convert once for each row it shows.
 * Each call first builds a slash-joined list of matter names. Then one menu-id branch fills the
 * content, title and status views and decides which of tv_message and tv_status is visible. Menu
 * ids other than 119, 118, 1231, 70 and 120 get only the title and time. removeAll empties the
 * data list and redraws the list.
 */
package com.torlanex.ibabyforteacher.view.message;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.responseVO.MessageClassfy_SC;

/**
 * Row adapter over MessageClassfy_SC.ObjectBean items; one instance uses a single menu id for all
 * of its rows.
 */
public class MessageBabyLeaveAdapter extends BaseQuickAdapter<MessageClassfy_SC.ObjectBean, BaseViewHolder> {
    /**
     * Rebuilt at the start of every convert call, so it holds only the current row's matter names;
     * only the 118 branch reads it.
     */
    private StringBuilder stringBuilder;
    /**
     * Set once in the constructor and never changed, so it decides which branch of convert runs
     * for every row.
     */
    private int menuId;
    /**
     * Uses the item_baby_leave row layout and starts with no data.
     */
    public MessageBabyLeaveAdapter(int mid) {
        super(R.layout.item_baby_leave,null);
        this.menuId=mid;
    }

    /**
     * Title and time are set first for every row; the branches below may then overwrite the title.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageClassfy_SC.ObjectBean item) {
        //标题
        helper.setText(R.id.tv_title,item.getMessageTitle());
        //时间
        TextView tvTime = helper.getView(R.id.tv_time);
        // MyUtils formats the raw business time into tvTime.
        MyUtils.setTimeDisplay(item.getMsgBusiTime(),tvTime);

        // A fresh builder for each row keeps the previous row's names from carrying over into this
        // one.
        stringBuilder=new StringBuilder();
        // Joins matter names with "/": names A, B and C give "A/B/C". A null or empty list leaves
        // the text empty.
        if(item.getConfessType()!=null&& item.getConfessType().size()>0){
            for(int i=0;i<item.getConfessType().size();i++){
                if(i==0){
                    stringBuilder.append(item.getConfessType().get(i).getMatterName());
                }else{
                    stringBuilder.append("/"+item.getConfessType().get(i).getMatterName());
                }
            }
        }
       // Leave records, whose content shows leave type, start time and end time. Status "0" means
       // awaiting confirmation, "1" revoked, and any other non-empty value confirmed. Each status
       // has its own colour and a title that names the baby.
       if(menuId==119){
           helper.setText(R.id.tv_content,"请假类型："+item.getMsgBusiType()+
                   "\n开始时间："+item.getLeaveBeginTime()+
                   "\n结束时间："+item.getLeaveEndTime())
                   .setVisible(R.id.tv_message,false)
                   .setVisible(R.id.tv_status,true);
           // A null or empty status skips this block, so the status text and the title keep what
           // was set before it.
           if(!TextUtils.isEmpty(item.getMsgBusiStatus())){
               if(item.getMsgBusiStatus().equals("0")){
                   helper.setText(R.id.tv_status,"等待确认")
                           .setTextColor(R.id.tv_status, Color.parseColor("#fda648"))
                           .setText(R.id.tv_title,item.getMsgBabyName()+"宝贝的请假需要您确认");
               }else if(item.getMsgBusiStatus().equals("1")){
                   helper.setText(R.id.tv_status,"已撤销")
                           .setTextColor(R.id.tv_status, Color.parseColor("#acacac"))
                           .setText(R.id.tv_title,item.getMsgBabyName()+"宝贝的请假已撤销");
               }else{
                   helper.setText(R.id.tv_status,"已确认")
                           .setTextColor(R.id.tv_status, Color.parseColor("#4cd489"))
                           .setText(R.id.tv_title,item.getMsgBabyName()+"宝贝的请假已确认");
               }
           }
       }else if(menuId==118){
           // Handover records: the content lists the joined matter names, the business time
           // formatted by MyDateUtils.getDate5, and the person handing over.
           helper.setText(R.id.tv_content,"交待类型："+stringBuilder.toString()+
                   "\n交待事宜："+MyDateUtils.getDate5(String.valueOf(item.getMsgBusiTime()))+
                   "\n交待人："+item.getConfessUser())
                   .setVisible(R.id.tv_message,false)
                   .setVisible(R.id.tv_status,true);
           // Same status mapping as the leave branch: "0" awaiting confirmation, "1" revoked,
           // anything else confirmed.
           if(!TextUtils.isEmpty(item.getMsgBusiStatus())){
               if(item.getMsgBusiStatus().equals("0")){
                   helper.setText(R.id.tv_status,"等待确认")
                           .setTextColor(R.id.tv_status, Color.parseColor("#fda648"))
                           .setText(R.id.tv_title,item.getMsgBabyName()+"宝贝的交待事宜需要您确认");
               }else if(item.getMsgBusiStatus().equals("1")){
                   helper.setText(R.id.tv_status,"已撤销")
                           .setTextColor(R.id.tv_status, Color.parseColor("#acacac"))
                           .setText(R.id.tv_title,item.getMsgBabyName()+"宝贝的交待事宜已撤销");
               }else{
                   helper.setText(R.id.tv_status,"已确认")
                           .setTextColor(R.id.tv_status, Color.parseColor("#4cd489"))
                           .setText(R.id.tv_title,item.getMsgBabyName()+"宝贝的交待事宜已确认");
               }
           }
       }else if(menuId==1231){
           // Plain message rows show the message content and its own title, show tv_message and
           // hide the status view.
           helper.setText(R.id.tv_content,item.getMessageContent())
                   .setText(R.id.tv_title,item.getMessageTitle())
                   .setVisible(R.id.tv_message,true)
                   .setVisible(R.id.tv_status,false);
           // isRead "0" gives the unread background colour and any other non-empty value the
           // normal one; an empty value leaves the background unchanged.
           if(!TextUtils.isEmpty(item.getIsRead())){
               if(item.getIsRead().equals("0")){
                   helper.setBackgroundColor(R.id.ll_item, Color.parseColor("#fffff0"));
               }else{
                   helper.setBackgroundColor(R.id.ll_item, Color.parseColor("#ffffff"));
               }
           }
       }else if(menuId==70) {
           // The type label stays empty when the code is missing or not 0, 1 or 2. The content
           // line then ends right after its "通知类型：" label.
           String type = "";
           if (!TextUtils.isEmpty(item.getMsgBusiType())) {
               if (item.getMsgBusiType().equals("0")) {
                   type = "园级";
               } else if (item.getMsgBusiType().equals("1")) {
                   type = "园务";
               } else if (item.getMsgBusiType().equals("2")) {
                   type = "班级";
               }
           }
           helper.setText(R.id.tv_content, "通知类型："+type +
                   "\n发布时间："+MyDateUtils.getDate5(String.valueOf(item.getMsgBusiTime())))
                   .setVisible(R.id.tv_message,false)
                   .setVisible(R.id.tv_status,true);
           if(!TextUtils.isEmpty(item.getMsgBusiStatus())){
               // The codes differ here from the other branches: "1" is approved, "2" rejected, and
               // every other non-empty value, including "0", is pending review.
               if(item.getMsgBusiStatus().equals("1")){
                   helper.setText(R.id.tv_status,"审核通过")
                           .setTextColor(R.id.tv_status, Color.parseColor("#4cd489"))
                           .setText(R.id.tv_title,item.getConfessUser()+"提交的通知已处理");
               }else if(item.getMsgBusiStatus().equals("2")){
                   helper.setText(R.id.tv_status,"不通过")
                           .setTextColor(R.id.tv_status, Color.parseColor("#FF4081"))
                           .setText(R.id.tv_title,item.getConfessUser()+"提交的通知已处理");
               }else{
                   helper.setText(R.id.tv_status,"待审核")
                           .setTextColor(R.id.tv_status, Color.parseColor("#fda648"))
                           .setText(R.id.tv_title,item.getConfessUser()+"提交的通知需要您处理");
               }
           }
       }else if(menuId==120){
           // Leave rows shown either to an approver or to the person who submitted the leave,
           // chosen by the logged-in user's ExAuth value120.
           helper.setText(R.id.tv_content,"请假类型："+item.getMsgBusiType()+
                   "\n开始时间："+item.getLeaveBeginTime()+
                   "\n结束时间："+item.getLeaveEndTime())
                   .setVisible(R.id.tv_message,false)
                   .setVisible(R.id.tv_status,true);
           // The approver view is used only when ExAuth exists and value120 equals "0"; a null
           // ExAuth or any other value falls to the submitter view below. The user bean from
           // UserInfoHelper is dereferenced here, so it must be non-null.
           if(UserInfoHelper.getInstance().getUserBean().getExAuth()!=null&&!TextUtils.isEmpty(UserInfoHelper.getInstance().getUserBean().getExAuth().getValue120())&&UserInfoHelper.getInstance().getUserBean().getExAuth().getValue120().equals("0")){
               if(!TextUtils.isEmpty(item.getMsgBusiStatus())){
                   // Codes "0" to "3" map to pending, revoked, agreed and refused; any other code
                   // leaves the status and title untouched.
                   if(item.getMsgBusiStatus().equals("0")){//待审批
                       helper.setText(R.id.tv_status,"等待审批")
                               .setTextColor(R.id.tv_status, Color.parseColor("#fda648"))
                               .setText(R.id.tv_title,item.getMsgBabyName()+"的请假需要您处理");
                   }else if(item.getMsgBusiStatus().equals("1")){//已撤销
                       helper.setText(R.id.tv_status,"已撤销")
                               .setTextColor(R.id.tv_status, Color.parseColor("#acacac"))
                               .setText(R.id.tv_title,item.getMsgBabyName()+"的请假已处理");
                   }else if(item.getMsgBusiStatus().equals("2")){//已同意
                       helper.setText(R.id.tv_status,"已同意")
                               .setTextColor(R.id.tv_status, Color.parseColor("#4cd489"))
                               .setText(R.id.tv_title,item.getMsgBabyName()+"的请假已处理");
                   }else if(item.getMsgBusiStatus().equals("3")){//已拒绝
                       helper.setText(R.id.tv_status,"已拒绝")
                               .setTextColor(R.id.tv_status, Color.parseColor("#FF4081"))
                               .setText(R.id.tv_title,item.getMsgBabyName()+"的请假已处理");
                   }
               }
           }else{
               // Submitter view: the titles address the reader as "you" instead of naming the
               // baby.
               if(!TextUtils.isEmpty(item.getMsgBusiStatus())){
                   if(item.getMsgBusiStatus().equals("0")){
                       helper.setText(R.id.tv_status,"待审批")
                               .setTextColor(R.id.tv_status, Color.parseColor("#fda648"))
                               .setText(R.id.tv_title,"您的请假已提交");
                   }else if(item.getMsgBusiStatus().equals("1")){//已撤销
                       helper.setText(R.id.tv_status,"已撤销")
                               .setTextColor(R.id.tv_status, Color.parseColor("#acacac"))
                               .setText(R.id.tv_title,"您的请假已处理，请知晓");
                   }else if(item.getMsgBusiStatus().equals("2")){//已同意
                       helper.setText(R.id.tv_status,"已同意")
                               .setTextColor(R.id.tv_status, Color.parseColor("#4cd489"))
                               .setText(R.id.tv_title,"您的请假已处理，请知晓");
                       // Only agreed and refused rows set the read or unread background here;
                       // pending and revoked rows leave the background as it was.
                       if(!TextUtils.isEmpty(item.getIsRead())){
                           if(item.getIsRead().equals("0")){
                               helper.setBackgroundColor(R.id.ll_item, Color.parseColor("#fffff0"));
                           }else{
                               helper.setBackgroundColor(R.id.ll_item, Color.parseColor("#ffffff"));
                           }
                       }
                   }else if(item.getMsgBusiStatus().equals("3")){//已拒绝
                       helper.setText(R.id.tv_status,"已拒绝")
                               .setTextColor(R.id.tv_status, Color.parseColor("#FF4081"))
                               .setText(R.id.tv_title,"您的请假已处理，请知晓");
                       if(!TextUtils.isEmpty(item.getIsRead())){
                           if(item.getIsRead().equals("0")){
                               helper.setBackgroundColor(R.id.ll_item, Color.parseColor("#fffff0"));
                           }else{
                               helper.setBackgroundColor(R.id.ll_item, Color.parseColor("#ffffff"));
                           }
                       }
                   }
               }
           }
       }
    }

    /**
     * Clears the list returned by getData in place and redraws. A null or already empty list
     * causes no redraw.
     */
    public void removeAll() {
        if (getData() != null && getData().size() > 0) {
            getData().clear();
            notifyDataSetChanged();
        }
    }
}

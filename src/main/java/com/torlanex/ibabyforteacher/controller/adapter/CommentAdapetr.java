/*
 * Renders Comment rows with avatar, name, time, emoji-expanded content and an optional quoted
 * reply, and turns an avatar tap into a jump to a profile screen. Text passes through EmojiParser
 * into a unicode string, then through ParseEmojiMsgUtil into a SpannableString for display. On a
 * tap, the comment's publish type, name, flag and user type choose between a toast, the parent
 * details screen and the teacher details screen. clear empties the backing list and refreshes.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.entity.Comment;
import com.torlanex.ibabyforteacher.view.im.ActivityIMParentDetails;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;

import java.util.List;

public class CommentAdapetr extends BaseAdapter {
	private List<Comment> mList;

	private Context mContext;
	// 构造器，在构造函数中传进去一个list
	public CommentAdapetr(Activity mActivity, List<Comment> mList) {
		this.mContext = mActivity;
		// The caller's list is kept by reference, so clear() also empties it for the caller.
		this.mList = mList;
	}
	@Override
	public int getCount() {
		return mList.size();
	}
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Comment comment = mList.get(position) ;
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.comment_listview_item, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.comment_icon_iv);
			viewHolder.name = (TextView) convertView.findViewById(R.id.comment_name_tv);
			viewHolder.time = (TextView) convertView.findViewById(R.id.comment_time_tv);
			viewHolder.commentContent = (TextView) convertView.findViewById(R.id.comment_content_tv);
			viewHolder.reply = (TextView) convertView.findViewById(R.id.parent_comment);
			convertView.setTag(viewHolder);
		} else { // 已经被初始化了,类似 ListView 的 converView
			viewHolder = (ViewHolder) convertView.getTag(); // 直接拿出viewHolder
		}
		MyGlide.getInstance().load(mContext,comment.getIconURL(),viewHolder.icon,R.mipmap.icon_defalt_head);
		viewHolder.name.setText(comment.getName());
		viewHolder.time.setText(comment.getTime());

		// Two steps: the raw text is first turned into emoji unicode, then the unicode into image
		// spans.
		String unicode= EmojiParser.getInstance(mContext).parseEmoji(comment.getCommentContent());  //获取表情的unicode
		SpannableString spannableString= ParseEmojiMsgUtil.getExpression(mContext,unicode); //将unicode转化为表情
		viewHolder.commentContent.setText(spannableString);    //设置评论内容

		viewHolder.reply.setVisibility(View.VISIBLE);
		// The reply block is shown only when both reply name and reply content are non-null; it
		// reads as the name, a colon and CRLF, then the reply with emoji spans appended.
		if (comment.getReplyName()!= null && comment.getReplyContent()!= null) {
			viewHolder.reply.setVisibility(View.VISIBLE);
			String uc= EmojiParser.getInstance(mContext).parseEmoji(comment.getReplyContent());
			SpannableString sps= ParseEmojiMsgUtil.getExpression(mContext,uc);
			viewHolder.reply.setText(comment.getReplyName() + ":\r\n");
			viewHolder.reply.append(sps);
		}else{
			viewHolder.reply.setVisibility(View.GONE);
		}

		final String publishType = comment.getPublishType();
		viewHolder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only comments whose publish type is empty or anything but "1" react to the
				// avatar tap; for "1" the tap does nothing.
				if (TextUtils.isEmpty(publishType) || !"1".equals(publishType)){
					boolean isPermiss = false;
					// An anonymous-named comment with its flag set shows a toast and opens
					// nothing.
					if (comment.getName().equals("匿名")&&comment.isFlag()) {
						SimplexToast.show(mContext, "匿名用户不能查看");
						return;
					}else if(comment.getUserType().equals("2")){
						Intent intent = new Intent(mContext, ActivityIMParentDetails.class);
						Bundle bundle = new Bundle();
						isPermiss = !comment.getAuthorId().equals(UserInfoHelper.getInstance().getUserId());
						bundle.putString("userID",comment.getAuthorId());
						bundle.putBoolean("allow",isPermiss);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					} else {
						isPermiss = !comment.getAuthorId().equals(UserInfoHelper.getInstance().getUserId());
						Intent intent = new Intent(mContext, ActivityIMTeacherDetails.class);
						Bundle bundle = new Bundle();
						bundle.putString("userID",comment.getAuthorId());
						// The teacher screen always receives permiss as true, whoever the author
						// is.
						bundle.putBoolean("permiss",true);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				}
            }
        });
		return convertView;
	}
	/**
	 * Empties the list shared with the caller and redraws the now empty view.
	 */
	public void clear(){
		mList.clear();
		this.notifyDataSetChanged();
	}
	class ViewHolder {
		ImageView icon;
		TextView name;
		TextView time;
		TextView commentContent;
		TextView reply;
	}
}

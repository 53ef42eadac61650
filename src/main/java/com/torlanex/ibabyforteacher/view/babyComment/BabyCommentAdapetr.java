/*
 * Adapter for a list of comments that picks one of two row layouts per item: a plain comment row,
 * or a reply row that also shows the author and text of the comment it answers. getItemViewType
 * returns 1 when the item has no reply object and 2 otherwise. getView uses that same type to
 * inflate or reuse a row and to fill it. Tapping the avatar on a plain row opens a dialog with the
 * author's picture, and tapping the picture closes it. The list passed in is stored by reference,
 * not copied.
 */
package com.torlanex.ibabyforteacher.view.babyComment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.BabyListCommentDetails_SC_2;

import java.util.List;

public class BabyCommentAdapetr extends BaseAdapter {
    private Context mContext;
    private List<BabyListCommentDetails_SC_2> mList;

    public BabyCommentAdapetr(Context mContext, List<BabyListCommentDetails_SC_2> mList) {
        this.mContext = mContext;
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
        // The position doubles as the item id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BabyListCommentDetails_SC_2 comment = mList.get(position);
        // The type decides the layout, the holder class and the binding below, so all three
        // switches must agree on 1 and 2.
        int type = getItemViewType(position);
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        // A null convertView means a new row is needed. The layout for the type is inflated and
        // its holder is stored as the tag, so a recycled row can skip findViewById.
        if (convertView == null) {
            switch (type) {
                case 1:
                    viewHolder1 = new ViewHolder1();
                    convertView = View.inflate(mContext, R.layout.comment_listview_item, null);
                    viewHolder1.icom = (ImageView) convertView.findViewById(R.id.comment_icon_iv);
                    viewHolder1.name = (TextView) convertView.findViewById(R.id.comment_name_tv);
                    viewHolder1.time = (TextView) convertView.findViewById(R.id.comment_time_tv);
                    viewHolder1.commentContent = (TextView) convertView.findViewById(R.id.comment_content_tv);
                    convertView.setTag(viewHolder1);
                    break;
                case 2:
                    viewHolder2 = new ViewHolder2();
                    convertView = View.inflate(mContext, R.layout.comment_reply_listview_item, null);
                    viewHolder2.icom = (ImageView) convertView.findViewById(R.id.comment_icon_iv);
                    viewHolder2.name = (TextView) convertView.findViewById(R.id.comment_name_tv);
                    viewHolder2.time = (TextView) convertView.findViewById(R.id.comment_time_tv);
                    viewHolder2.commentContent = (TextView) convertView.findViewById(R.id.comment_content_tv);
                    viewHolder2.reply = (TextView) convertView.findViewById(R.id.reply_content_tv);
                    convertView.setTag(viewHolder2);
                    break;
            }
        }
        else
        {
            // Recycled rows are cast back by type. This holds because the ListView only hands back
            // a row that was built for the same view type.
            switch (type)
            {
                case 1:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case 2:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }
        switch (type)
        {
            case 1:
                // The avatar is loaded at one fifth of the screen width and height, with the
                // default head image as placeholder. Reply rows in case 2 load no avatar.
                MyGlide.getInstance().load(mContext, comment.getAuthorUrl(), viewHolder1.icom, R.mipmap.icon_defalt_head, LoveBabyConfig.screenWidth/5, LoveBabyConfig.screenHeight/5);
                viewHolder1.name.setText(comment.getAuthor());
                viewHolder1.time.setText(comment.getDate());
                viewHolder1.commentContent.setText(comment.getContent());
                // A new listener is set on every bind, so a recycled row's avatar always opens the
                // picture of the comment it now shows. That is why comment is final and captured
                // here.
                viewHolder1.icom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog uses the ImageDailog style and shows the same author URL in a
                        // circular image layout, with pic_default as placeholder.
                        final Dialog dialog = new Dialog(mContext,R.style.ImageDailog);
                        View view = View.inflate(mContext,R.layout.image_dialog_circle,null);
                        ImageView img = (ImageView) view.findViewById(R.id.img);
                        MyGlide.getInstance().load(mContext, comment.getAuthorUrl(), img, R.mipmap.pic_default, LoveBabyConfig.screenWidth/5, LoveBabyConfig.screenHeight/5);
                        dialog.setContentView(view);
                        dialog.show();
                        // The listener is on the whole inflated view, so a tap anywhere on the
                        // dialog content dismisses it.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
                break;
            case 2:
                viewHolder2.name.setText(comment.getAuthor());
                viewHolder2.time.setText(comment.getDate());
                viewHolder2.commentContent.setText(comment.getContent());
                // Shows "author:content" of the replied comment; for example author A with content
                // "ok" gives "A:ok". This case is only reached when getReplyObject is not null.
                viewHolder2.reply.setText(comment.getReplyObject().getAuthor()+":"+comment.getReplyObject().getContent());
                break;

        }




        return convertView;
    }

    /*
     * 有回复评论的情况的ViewHolder
     */
    class ViewHolder2 {
        /**
         * Holder for type 2 rows, the only ones whose reply text view is filled.
         */
        TextView name, time, commentContent, reply;
        ImageView icom;
    }

    /*
     * 没有回复评论的情况的ViewHolder
     */
    class ViewHolder1 {
        TextView name, time, commentContent, reply;
        ImageView icom;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value from getItemViewType to lie between 0 and the count minus
        // one. Types 1 and 2 both fit within a count of 3.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        final BabyListCommentDetails_SC_2 comment = mList.get(position);
        // A null reply object marks a plain comment, which gets type 1.
        if (comment.getReplyObject() == null) {
            return 1;
        } else {
            return 2;
        }
    }
}

/*
 * Fills a RecyclerView with send-target rows from SendObject entries. Row 0 uses its own layout
 * and its own rules, which depend on whether the user has authority "70" and on classListSize.
 * Each row shows its title, a checked marker and a "selected N" count. Clicks on the row, the
 * arrow and the second arrow go to OnItemClickListener.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.entity.SendObject;

import java.util.List;

public class SendObjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    private List<SendObject> sendObjectList;
    private OnItemClickListener mItemClickListener;

    // 第一项的视图类型
    public static final int ITEM_1 = 1;
    // 其余各项的视图类型
    public static final int ITEM_2 = 2;

    /**
     * Set by the caller and 0 by default. It is read only for row 0 when the user lacks authority,
     * where a value of 1 hides the arrow.
     */
    private int classListSize;

    public void setClassListSize(int classListSize) {
        this.classListSize = classListSize;
    }

    public SendObjectAdapter(Activity activity, List<SendObject> sendObjectList) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(mActivity);
        mActivity.getResources();
        this.sendObjectList = sendObjectList;
    }

    public void setItemClickListener(OnItemClickListener settingsItemClickListener) {
        mItemClickListener = settingsItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only ITEM_1 or ITEM_2, so one of the two cases always creates
        // the holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_1:
                holder = new SendObjectViewHolder(mLayoutInflater.inflate(R.layout.view_item_notice_sendobject_2, parent, false));
                break;

            case ITEM_2:
                holder = new SendObjectViewHolder(mLayoutInflater.inflate(R.layout.view_item_notice_sendobject, parent, false));

                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SendObjectViewHolder) holder, position);
    }

    private void bindViewHolder(final SendObjectViewHolder holder, int position) {

        // Marks the holder as not recyclable, so RecyclerView will not rebind it for another
        // position.
        holder.setIsRecyclable(false);
        final SendObject sendObject = sendObjectList.get(position);

        // The marker is set here first, but row 0 without authority hides it again below, so this
        // step has to come first.
        if (sendObject.isCheck()) {
            holder.mChecked.setVisibility(View.VISIBLE);
        } else {
            holder.mChecked.setVisibility(View.INVISIBLE);
        }
        if (position == 0) {
            // Row 0 with authority shows the comment and the second arrow and hides the plain
            // arrow. Without authority it shows the plain arrow (hidden when classListSize is 1),
            // hides the marker and uses the tabtitle color for the name.
            if (UserInfoHelper.getInstance().isHaveAuthority("70")) {
                holder.mTvBg.setVisibility(View.VISIBLE);
                holder.mIvArrow2.setVisibility(View.VISIBLE);
                holder.mComment.setVisibility(View.VISIBLE);
                holder.mIvArrow.setVisibility(View.GONE);
            } else {
                holder.mTvBg.setVisibility(View.VISIBLE);
                holder.mIvArrow2.setVisibility(View.GONE);
                holder.mComment.setVisibility(View.GONE);
                holder.mIvArrow.setVisibility(View.VISIBLE);
                holder.mChecked.setVisibility(View.INVISIBLE);
                holder.mName.setTextColor(ContextCompat.getColor(mActivity, R.color.tabtitle));
                if (classListSize == 1) {
                    holder.mIvArrow.setVisibility(View.GONE);
                }
            }
        } else {
            holder.mComment.setVisibility(View.GONE);
            holder.mIvArrow.setVisibility(View.VISIBLE);

        }

        holder.mName.setText(sendObject.getTitle());
        // A count of 3 shows "已选3人". Zero or a negative count clears the text.
        if (sendObject.getNumber() > 0) {
            holder.mNumber.setText("已选" + sendObject.getNumber() + "人");
        } else {
            holder.mNumber.setText(null);
        }

        // 点击事件
        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is read when the click happens, so it matches the row's current
                    // place.
                    mItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });

        holder.mIvArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onIvArrowClick(v, holder.getLayoutPosition());
                }
            }
        });

        holder.mIvArrow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // No position is passed, since this arrow is visible only on row 0.
                    mItemClickListener.onArrow2Click();
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets ITEM_1, so it alone uses the layout with the comment and the second
        // arrow.
        return position == 0 ? ITEM_1 : ITEM_2;
    }

    @Override
    public int getItemCount() {
        // sendObjectList must not be null; unlike SelectTeacherAdapter, there is no null check
        // here.
        return sendObjectList.size();
    }

    /**
     * onItemClick is for the whole row, onIvArrowClick for the arrow with its row position, and
     * onArrow2Click for row 0's second arrow.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onIvArrowClick(View view, int position);

        void onArrow2Click();

    }
}

/*
 * Feeds an ExpandableListView from list1. Each LeaderNoticeSelectReceiver_SC_2 becomes a group row
 * with its name, its baby count and an expand arrow, and each entry of its getBabyList() becomes a
 * child row with an avatar and a name. Rows are inflated once and reused, with text, images and
 * the click handler rebound on every call. A child click only reports the group and child
 * positions to the registered listener, which must look up the baby itself.
 */
package com.torlanex.ibabyforteacher.view.shuttle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_3;

import java.util.ArrayList;
import java.util.List;

/**
 * 代接送选宝贝：班级为组，宝贝为子项，点一个宝贝即选中它；调用方直接替换 list1 后刷新。
 */
public class SelectBabyAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Every getter reads list1 directly with no copy, so a replaced or edited list appears only
     * after the caller asks the list view to refresh.
     */
    public List<LeaderNoticeSelectReceiver_SC_2> list1 = new ArrayList<>();
    /**
     * May stay null, in which case child clicks are ignored.
     */
    private OnSelectBabyClickListener mOnSelectBabyClickListener;

    public interface OnSelectBabyClickListener {
        /**
         * Only the two positions are passed; the listener resolves them against list1 itself.
         */
        void onChildItemClick(int groupPosition, int childPosition);
    }

    public SelectBabyAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnSelectBabyClickListener(OnSelectBabyClickListener listener) {
        mOnSelectBabyClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        // A null list1 yields zero groups, so the list view never asks for any row.
        return list1 == null ? 0 : list1.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's baby list, the same size that getGroupView
        // shows in the group label.
        return list1.get(groupPosition).getBabyList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list1.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list1.get(groupPosition).getBabyList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // params and leaves adding it to the list view.
            convertView = inflater.inflate(R.layout.item_select_shuttle_class, parent, false);
        }
        // Every field is set on each call because a reused row may have shown another class; a
        // class with 3 babies shows "(3人)", with the down arrow when expanded.
        LeaderNoticeSelectReceiver_SC_2 group = list1.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_class)).setText(group.getName());
        ((TextView) convertView.findViewById(R.id.tv_number)).setText("(" + group.getBabyList().size() + "人)");
        ((ImageView) convertView.findViewById(R.id.img)).setImageResource(isExpanded ? R.mipmap.arrow_down : R.mipmap.arrow);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_shuttle_baby, parent, false);
        }
        // Avatar and name are rebound for this baby so that a recycled row never keeps the
        // previous baby's picture or name.
        LeaderNoticeSelectReceiver_SC_3 baby = list1.get(groupPosition).getBabyList().get(childPosition);
        MyGlide.getInstance().load(mContext, baby.getBabyUrl(), (ImageView) convertView.findViewById(R.id.head_img), R.mipmap.icon_defalt_head);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(baby.getBabyName());
        // The listener is replaced on every bind so it captures the current positions: a row
        // reused from group 0, child 2, for group 1, child 0, then reports (1, 0).
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectBabyClickListener != null) {
                    mOnSelectBabyClickListener.onChildItemClick(groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

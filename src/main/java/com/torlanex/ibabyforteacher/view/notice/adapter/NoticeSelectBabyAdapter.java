/*
 * Drives a two-level expandable list in which each group is a class from list1 and its one child
 * row holds a one-column grid of that class's babies. getGroupView draws the class row and first
 * calls setItemShowStatus, which counts the checked babies to set the class's checked and first
 * flags, records partly selected classes in gid, and calls callBack with 1 when every class
 * becomes checked and with 0 when that stops being true. Clicks on the class checkbox and on a
 * baby row are only passed to OnSelectBabyClickListener as positions. The listener must change the
 * data and refresh the list before any new state is drawn.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.controller.adapter.NoticeSelectBabyExpertGridAdapter;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_2;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;

import java.util.ArrayList;
import java.util.List;

public class NoticeSelectBabyAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {
    private Context parentContext; //上下文对象
    /**
     * Public list of classes, filled directly by callers. setItemShowStatus reads getBabyList()
     * without a null check, so each entry that is drawn needs a non-null baby list.
     */
    public List<LeaderNoticeSelectReceiver_SC_2> list1 = new ArrayList<LeaderNoticeSelectReceiver_SC_2>();
    private NoticeSelectBabyExpertGridAdapter adatper;
    private LayoutInflater layoutInflater;
    private int myPaddingLeft = 0;
    int babyListCount;
    /**
     * Group positions of partly selected classes, stored as strings, so remove(String) removes by
     * value and not by index.
     */
    private List<String> gid = new ArrayList<>();
    /**
     * Edge flag that makes callBack fire only when the all-checked state changes. It starts true,
     * so the first pass that finds every class checked sends 1 once.
     */
    private boolean noAll = true;
    /**
     * Number of checked classes counted in the latest setItemShowStatus pass.
     */
    private int num;
    private OnSelectBabyClickListener mOnSelectBabyClickListener;//监听接口类

    public static final int ItemHeight = 136;
    public static final int PaddingLeft = 96;

    /**
     * Receives 1 when every class is checked and 0 when at least one is not, each sent once per
     * change.
     */
    public LoveBabyCallBack callBack;

    public NoticeSelectBabyAdapter(Context context, int paddingLeft,LoveBabyCallBack callBack) {
        parentContext = context;
        myPaddingLeft = paddingLeft;
        this.callBack = callBack;
    }

    public void setmOnSelectBabyClickListener(OnSelectBabyClickListener mOnSelectBabyClickListener) {
        this.mOnSelectBabyClickListener = mOnSelectBabyClickListener;
    }

    /**
     * Reports only positions; the implementer flips the ischecked flags and refreshes the view.
     */
    public interface OnSelectBabyClickListener {
        void onGroupItemClick(int groupPos);

        void onChildItemClick(int groupPos, int childPos);
    }


    @Override
    public int getGroupCount() {
        // 组节点的个数
        return list1.size();
    }

    @Override
    //对于每个节点项来说只需要一个组件来显示整个网格视图，所以在这里返回1
    public int getChildrenCount(int groupPosition) {
        // 获取各组中的子节点个数
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // 返回指定的组节点对象(自定义的)
        return list1.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // 返回指定的组节点子对象(自定义的)
        return list1.get(groupPosition).getBabyList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        //返回组节点ID
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        //返回子节点ID
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // 取得用于显示"组"的View
        GroupHolder groupHolder;

        // Inflates the row and caches its views in a GroupHolder on the tag only the first time;
        // reused rows get the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parentContext).inflate(R.layout.item_notice_select_baby_listview, null);
            groupHolder = new GroupHolder();
            groupHolder.img = (ImageView) convertView.findViewById(R.id.img);
            groupHolder.select_baby_iv = (ImageView) convertView.findViewById(R.id.select_baby_iv);
            groupHolder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
            groupHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // The listener is set again on every bind, so a reused row reports the groupPosition it
        // shows now.
        groupHolder.select_baby_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectBabyClickListener != null) {
                    mOnSelectBabyClickListener.onGroupItemClick(groupPosition);
                }
            }
        });

        // Must run before the icon choice below, because it rewrites this class's ischecked flag
        // from its babies.
        setItemShowStatus(groupPosition);

        if (!isExpanded) {
            groupHolder.img.setBackgroundResource(R.mipmap.arrow);
        } else {
            groupHolder.img.setBackgroundResource(R.mipmap.arrow_down);
        }


        groupHolder.tv_class.setText(list1.get(groupPosition).getName());
        {
            if (null != list1.get(groupPosition).getBabyList()) {
                // For a class of 3 babies this shows "(3人)".
                groupHolder.tv_number.setText("(" + list1.get(groupPosition).getBabyList().size() + "人)");
            }
        }

        if (list1.get(groupPosition).ischecked()) {
            groupHolder.select_baby_iv.setImageResource(R.mipmap.select_02);
        } else {
            groupHolder.select_baby_iv.setImageResource(R.mipmap.select_01);
        }

        /**班级里面只要孩子取消选择 班级就不处于自选状态**/

        for (int i = 0; i < gid.size(); i++) {
            // For example, if gid holds "2", drawing group 2 forces the unchecked icon and clears
            // its flag, while other groups are left alone.
            MyUtils.LogTrace("gid.get(i)====="+gid.get(i)+"\n"+"groupPosition"+groupPosition);
            if(gid.get(i).equals(String.valueOf(groupPosition))){
                MyUtils.LogTrace("班级"+groupPosition+"部分宝贝处于选择状态");
                groupHolder.select_baby_iv.setImageResource(R.mipmap.select_01);
                list1.get(groupPosition).setIschecked(false);
            }
        }

        return convertView;
    }

    /**
     * Counts the checked babies j and compares it with the class size n. With n=4: j=4 checks the
     * class, sets first and drops it from gid; j=2 unchecks it, clears gid and stores only this
     * position; j=0 unchecks it and drops it from gid. An empty class gives j=0=n and counts as
     * fully checked.
     */
    private void setItemShowStatus(int groupPosition) {
        //选中班级里面的所有孩子，同时班级被选
        //选择班级里面的部分孩子，但是班级不选择
        //选择班级里面的0个孩子，班级的孩子全部不选
        //选择所有班级的所有孩子，选择所有班级，否则班级不选择
        int j = 0;
        for (int i = 0; i < list1.get(groupPosition).getBabyList().size(); i++) {
            if (list1.get(groupPosition).getBabyList().get(i).ischecked()) {
                j++;
            }
        }

        if (j == list1.get(groupPosition).getBabyList().size()) {
            //全部选上都选上班级
            list1.get(groupPosition).setFirst(true);
            list1.get(groupPosition).setIschecked(true);
            gid.remove(String.valueOf(groupPosition));

        } else if (j > 0 && j < list1.get(groupPosition).getBabyList().size()) {
            gid.clear();
            list1.get(groupPosition).setIschecked(false);
            //班级里面处于部分选中状态
            gid.add(String.valueOf(groupPosition));

        } else {
            //一个孩子都没有选择全部取消班级
            list1.get(groupPosition).setFirst(false);
            list1.get(groupPosition).setIschecked(false);
            gid.remove(String.valueOf(groupPosition));
        }
        // The recount reads every class's flag, but other classes hold the value from their own
        // last render, not a fresh count.
        num = 0;

        for (int k = 0; k < list1.size(); k++) {
            if (list1.get(k).ischecked()) {
                num = num + 1;
            }
        }

        // With 3 classes all checked, num=3 sends 1 and sets noAll to false. A later pass with
        // only 2 checked sends 0 and restores noAll, and repeat passes in the same state send
        // nothing.
        if (num >= list1.size()) {
            if (noAll) {
                MyUtils.LogTrace("所有班级全选");
                callBack.onCallBack(1);
                noAll = false;
            }
        } else {
            if (!noAll) {
                MyUtils.LogTrace("所有班级非全选");
                callBack.onCallBack(0);
                noAll = true;
            }
        }



    }

    /**
     * View cache kept on each group row's tag so findViewById runs only when a row is inflated.
     */
    class GroupHolder {
        public ImageView img;
        public ImageView select_baby_iv;
        public TextView tv_class, tv_number;
    }


    /**
     * Inflates a new view and a new grid adapter on every call, with no reuse of convertView, and
     * feeds the grid this group's baby list in one column.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        layoutInflater = (LayoutInflater) parentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = layoutInflater.inflate(R.layout.activity_listgridview, null);
        MyListGridView toolbarGrid = (MyListGridView) view1.findViewById(R.id.GridView_toolbar);
        // 设置GridView的列数
        toolbarGrid.setNumColumns(1);
        adatper = new NoticeSelectBabyExpertGridAdapter(parentContext);
        toolbarGrid.setOnItemClickListener(this);
        if (list1.size() > 0) {
            adatper.list = list1.get(groupPosition).getBabyList();
        }
        adatper.notifyDataSetChanged();
        toolbarGrid.setAdapter(adatper);

        // A view keeps only its last item-click listener, so this one replaces the adapter set
        // above and forwards the group and the row index in the grid.
        toolbarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSelectBabyClickListener != null) {
                    mOnSelectBabyClickListener.onChildItemClick(groupPosition, position);
                }
            }
        });
        return view1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

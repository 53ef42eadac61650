/*
 * Lets the user pick babies class by class: each entry of list1 is a class group whose single
 * child is a four-column grid of its babies, backed by a new GrowRecorSelectBabyExpertGridAdapter.
 * Selection lives in the data objects' ischecked and first flags; tapping the class icon checks or
 * clears every baby in that class, and tapping a baby toggles only that baby. Both taps end in
 * notifyDataSetChanged, so getGroupView runs again and setItemShowStatus rebuilds the class flags
 * from its babies. callBack is told 1 when every class becomes checked and 0 when that stops
 * holding.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_2;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;

import java.util.ArrayList;
import java.util.List;

public class GrowRecorExpertsListViewAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {
    public static final int PaddingLeft = 96;
    public static final int ItemHeight = 136;
    //定义布局
    private LayoutInflater layoutInflater;

    private Context parentContext;

    private GrowRecorSelectBabyExpertGridAdapter adatper;
    private int myPaddingLeft = 0;
    public List<LeaderNoticeSelectReceiver_SC_2> list1 = new ArrayList<>();
    /**
     * Number of checked classes counted by the last setItemShowStatus call.
     */
    private int num;

    /**
     * Positions, as strings, of classes with some but not all babies checked; it is cleared before
     * each add, so it holds at most one position.
     */
    private List<String> gid = new ArrayList<>();
    /**
     * True until callBack has been told 1; it makes each callback fire once per change between
     * all-checked and not.
     */
    private boolean noAll = true;
    public LoveBabyCallBack callBack;

    public GrowRecorExpertsListViewAdapter(Context view, int myPaddingLeft,LoveBabyCallBack callBack) {
        this.parentContext = view;
        this.myPaddingLeft = myPaddingLeft;
        this.callBack = callBack;
    }

    //重写ExpandableListAdapter中的各个方法
    @Override
    public int getGroupCount() {
        return list1.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list1.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children index the class's baby list, though the group reports a single child.
        return list1.get(groupPosition).getBabyList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    class GroupHolder {

        public ImageView img;
        public TextView tv_class;
        public ImageView select_baby_iv;
    }

    //判断是否缓存
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

        GroupHolder groupHolder = null;
        if (view == null) {
            view = LayoutInflater.from(parentContext).inflate(R.layout.item_grow_record_select_baby_listview, null);
            groupHolder = new GroupHolder();
            groupHolder.img = (ImageView) view.findViewById(R.id.img);
            groupHolder.select_baby_iv = (ImageView) view.findViewById(R.id.select_baby_iv);
            groupHolder.tv_class = (TextView) view.findViewById(R.id.tv_class);
            view.setTag(groupHolder);

        } else {
            groupHolder = (GroupHolder) view.getTag();
        }
        // The listener is set on every bind, recycled or not, so it captures this bind's
        // groupPosition rather than the one the header was first built for.
        groupHolder.select_baby_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.LogTrace("班级点击");
                // An empty class only shows a toast and changes no flags.
                if (list1.get(groupPosition).getBabyList().isEmpty()){
                    SimplexToast.show(parentContext,"这个班级没有宝贝可选！");
                }else {
                    // first marks the class as fully selected. This toggle sets or clears the
                    // class and all its babies together, and the refresh below recomputes the
                    // icons.
                    if (!list1.get(groupPosition).isFirst()) {
                        list1.get(groupPosition).setIschecked(true);
                        list1.get(groupPosition).setFirst(true);
                        for (int i = 0; i < list1.get(groupPosition).getBabyList().size(); i++) {
                            list1.get(groupPosition).getBabyList().get(i).setIschecked(true);
                        }
                    } else {
                        list1.get(groupPosition).setIschecked(false);
                        list1.get(groupPosition).setFirst(false);
                        for (int i = 0; i < list1.get(groupPosition).getBabyList().size(); i++) {
                            list1.get(groupPosition).getBabyList().get(i).setIschecked(false);
                        }
                    }
                    notifyDataSetChanged();
                }

            }
        });
        // Runs before the icons are chosen because it rewrites the class's ischecked from its
        // babies' flags.
        setItemShowStatus(groupPosition);
        if (!isExpanded) {
            groupHolder.img.setBackgroundResource(R.mipmap.icon_fenzu_arrow_2x);
        } else {
            groupHolder.img.setBackgroundResource(R.mipmap.icon_fenzu_arrow_pre_2x);
        }
        groupHolder.tv_class.setText(list1.get(groupPosition).getName());
        if (list1.get(groupPosition).ischecked()) {
            groupHolder.select_baby_iv.setImageResource(R.mipmap.icon_and_click_pre);
        } else {
            groupHolder.select_baby_iv.setImageResource(R.mipmap.icon_and_click);
        }
        // A class listed in gid is partly selected, so it gets the green icon over the one set
        // above and its ischecked is forced false.
        for (int i = 0; i < gid.size(); i++) {
            MyUtils.LogTrace("gid.get(i)=====" + gid.get(i) + "\ngroupPosition" + groupPosition);
            if (gid.get(i).equals(String.valueOf(groupPosition))) {
                MyUtils.LogTrace("班级" + groupPosition + "部分宝贝处于选择状态");
                groupHolder.select_baby_iv.setImageResource(R.mipmap.icon_and_click_green);
                list1.get(groupPosition).setIschecked(false);
            }
        }
        return view;
    }

    /**
     * Derives a class's state from its babies. With 3 babies, 3 checked marks the class first and
     * checked and drops it from gid; 1 or 2 checked clears both flags and leaves gid holding only
     * this position; 0 checked clears both flags and drops it. A class with no babies falls into
     * the first case, since 0 checked equals size 0, so it counts as checked. The method then
     * counts checked classes to decide the callback.
     */
    private void setItemShowStatus(int groupPosition) {
        int clickBabyNum = 0;
        for (int k = 0; k < list1.get(groupPosition).getBabyList().size(); k++) {
            if (list1.get(groupPosition).getBabyList().get(k).ischecked()) {
                clickBabyNum = clickBabyNum + 1;
            }
        }
        if (clickBabyNum == list1.get(groupPosition).getBabyList().size()) {
            list1.get(groupPosition).setFirst(true);
            list1.get(groupPosition).setIschecked(true);
            gid.remove(String.valueOf(groupPosition));
        } else if (clickBabyNum > 0 && clickBabyNum < list1.get(groupPosition).getBabyList().size()) {
            list1.get(groupPosition).setFirst(false);
            list1.get(groupPosition).setIschecked(false);
            gid.clear();
            gid.add(String.valueOf(groupPosition));
        } else {
            list1.get(groupPosition).setFirst(false);
            list1.get(groupPosition).setIschecked(false);
            gid.remove(String.valueOf(groupPosition));
        }
        num = 0;
        for (int k = 0; k < list1.size(); k++) {
            if (list1.get(k).ischecked()) {
                num++;
            }
        }
        // With 2 classes both checked, num is 2, so callBack gets 1 and noAll turns false;
        // unchecking a baby later makes num 1 and sends 0 once.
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
     * No convertView reuse: each call inflates a fresh grid with a new adapter and replaces the
     * adatper field with it.
     */
    public View getChildView(final int groupPosition, int childPosition, boolean b, View view, ViewGroup parentView) {

        layoutInflater = (LayoutInflater) parentContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.activity_listgridview, null);
        MyListGridView toolbarGrid = (MyListGridView) view.findViewById(R.id.GridView_toolbar);
        toolbarGrid.setNumColumns(4);
        toolbarGrid.setGravity(Gravity.CENTER);

        toolbarGrid.setHorizontalSpacing(10);
        adatper = new GrowRecorSelectBabyExpertGridAdapter(parentContext);
        toolbarGrid.setOnItemClickListener(this);
        // When list1 is empty the grid adapter keeps its own default list.
        if (list1.size() > 0) {

            adatper.list = list1.get(groupPosition).getBabyList();

        }
        adatper.notifyDataSetChanged();

        toolbarGrid.setAdapter(adatper);
        toolbarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyUtils.LogTrace("宝贝点击");
                // Each baby's ischecked is its own toggle state. Both adapters are notified so that
                // the grid cell and the class icon refresh.
                if (!list1.get(groupPosition).getBabyList().get(i).ischecked()) {
                    // A baby's first flag simply mirrors its ischecked; the class-level flags are
                    // rebuilt from the babies' ischecked in setItemShowStatus.
                    list1.get(groupPosition).getBabyList().get(i).setIschecked(true);
                    list1.get(groupPosition).getBabyList().get(i).setFirst(true);
                } else {
                    list1.get(groupPosition).getBabyList().get(i).setIschecked(false);
                    list1.get(groupPosition).getBabyList().get(i).setFirst(false);
                }
                adatper.notifyDataSetChanged();
                notifyDataSetChanged();
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

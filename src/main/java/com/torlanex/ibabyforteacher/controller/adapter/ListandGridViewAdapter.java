/*
 * Shows one row per grade name, each row holding a nested grid of the classes in that grade, and
 * lets the user pick one class. For each row, getView first filters the full class list by the
 * row's grade into the shared sortClassInfo field, and only then builds a
 * CommentSelectClassAdapter over it, so these two steps must stay in that order. The inner adapter
 * reads the currently selected class from UserInfoHelper and marks that class in its grid. It
 * picks the supreme-authority slot when menuId is non-empty and authorized, and the
 * class-authority slot otherwise. Clicking a different class writes it back to the same slot,
 * reports its id through MyInstance's callBacker and finishes the hosting Activity.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;

import java.util.ArrayList;
import java.util.List;

public class ListandGridViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Grade names in display order; the size of this list is the row count, and each entry is
     * matched against getGradeName to fill that row's grid.
     */
    private List<String> gradeNameData = new ArrayList<String>();
    /**
     * Each instance keeps the list passed to its own constructor.
     */
    private List<ClassPageInfo> ClassPageInfo = new ArrayList<ClassPageInfo>();
    /**
     * Holds only the grid adapter built by the most recent getView call; the inner click handler
     * calls notifyDataSetChanged on this field.
     */
    private CommentSelectClassAdapter gridAdapter = null;
    /**
     * Overwritten by every CommentSelectClassAdapter constructor with the selected class read from
     * UserInfoHelper, so it reflects whichever grid was built last.
     */
    private ClassPageInfo classPageInfo;
    /**
     * Checked with UserInfoHelper.isHaveAuthority; when it is empty or not authorized, the
     * class-authority selection slot is used instead of the supreme-authority one.
     */
    private String menuId = null;
    private Gson mGson = null;
    /**
     * Rebuilt by updateView for each row and handed to the next grid adapter; each call allocates
     * a new list, so grids built earlier keep their own.
     */
    private List<ClassPageInfo> sortClassInfo = null;

    /**
     * The lists are stored as given, not copied, so changes the caller makes to them show on the
     * next getView.
     */
    public ListandGridViewAdapter(Context context
            , List<ClassPageInfo> classPageInfo
            , List<String> gradeNameData
            , String menuId) {
        mGson = new Gson();
        mContext = context;
        ClassPageInfo = classPageInfo;
        this.gradeNameData = gradeNameData;
        this.menuId = menuId;
    }

    @Override
    public int getCount() {
        return gradeNameData.size();
    }

    @Override
    public Object getItem(int position) {
        return gradeNameData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHloder {
        TextView name;
        MyListGridView gridview;
    }

    /**
     * Reuses the row view through the tag holder, but always builds a fresh grid adapter, because
     * each row needs the classes of its own grade.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHloder viewHloder = null;
        if (convertView == null) {
            viewHloder = new ViewHloder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listandgridview, parent, false);
            viewHloder.name = (TextView) convertView.findViewById(R.id.grade_name);
            viewHloder.gridview = (MyListGridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(viewHloder);
        } else {
            viewHloder = (ViewHloder) convertView.getTag();
        }
        viewHloder.name.setText(gradeNameData.get(position));

        // 根据年级获取对应班级的list
        updateView(gradeNameData.get(position));

        // Relies on updateView having just run: with grades [A, B] and classes whose grades are A,
        // B, A, row 0 gets the first and third classes and row 1 gets the second.
        gridAdapter = new CommentSelectClassAdapter(mContext, sortClassInfo);
        viewHloder.gridview.setAdapter(gridAdapter);

        return convertView;
    }

    /**
     * Linear scan that keeps list order; a grade with no classes yields an empty list and so an
     * empty grid. The comparison is exact, via String.equals.
     */
    private void updateView(String gradeName) {
        sortClassInfo = new ArrayList<>();
        for (int i = 0; i < ClassPageInfo.size(); i++) {
            if (gradeName.equals(ClassPageInfo.get(i).getGradeName())) {
                sortClassInfo.add(ClassPageInfo.get(i));
            }
        }
    }

    /**
     * Grid of class cells for one grade; being an inner class lets it read menuId and write the
     * outer classPageInfo and gridAdapter fields.
     */
    public class CommentSelectClassAdapter extends BaseAdapter {
        private List<ClassPageInfo> commonclassPageInfos;
        private Context mContext;
        private String class_id;


        public CommentSelectClassAdapter(Context mContext, List<ClassPageInfo> classPageInfos) {
            this.mContext = mContext;
            this.commonclassPageInfos = classPageInfos;
            if (!TextUtils.isEmpty(menuId)
                    && UserInfoHelper.getInstance().isHaveAuthority(menuId)) {
                classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
            } else {
                classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
            }
            // class_id is the id of the currently selected class; it decides which cell shows the
            // selected mark and which clicks are ignored.
            class_id = classPageInfo.getClassId();
        }

        @Override
        public int getCount() {
            return commonclassPageInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return commonclassPageInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_comment_select_baby_gridviewc2, null);
                viewHolder.pic = (ImageView) convertView.findViewById(R.id.babys_icon);
                viewHolder.name = (TextView) convertView.findViewById(R.id.babys_name);
                viewHolder.select = (ImageView) convertView.findViewById(R.id.select_baby_iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.pic.setImageResource(R.mipmap.icon_class);
            viewHolder.name.setText(commonclassPageInfos.get(position).getClassname());

            // With no selected class, the static LoveBabyConfig.isSelectClass flag is consumed by
            // the first cell rendered after it was set. That cell shows the mark only if it is at
            // position 0, and later cells leave the mark view as it was.
            if (TextUtils.isEmpty(class_id)) {
                if (LoveBabyConfig.isSelectClass) {
                    MyUtils.LogTrace("position" + position);
                    LoveBabyConfig.isSelectClass = false;
                    if (position == 0) {
                        viewHolder.select.setVisibility(View.VISIBLE);
                        viewHolder.select.setImageResource(R.mipmap.icon_ios_click_pre_2x);
                    } else {
                        viewHolder.select.setVisibility(View.INVISIBLE);
                        viewHolder.select.setImageResource(R.mipmap.icon_ios_click_2x);
                        viewHolder.select.setImageResource(R.mipmap.icon_ios_click_2x);

                    }
                }

            } else {
                // Otherwise, only cells whose class id equals class_id get the visible pressed
                // mark; all others are hidden.
                String cid = commonclassPageInfos.get(position).getClassId();
                if (cid.equals(class_id)) {
                    viewHolder.select.setVisibility(View.VISIBLE);
                    viewHolder.select.setImageResource(R.mipmap.icon_ios_click_pre_2x);
                } else {
                    viewHolder.select.setVisibility(View.INVISIBLE);
                    viewHolder.select.setImageResource(R.mipmap.icon_ios_click_2x);
                }
            }
            // Captured as final so that the listener compares against the id of the class this
            // cell showed when it was bound.
            final String classId1 = commonclassPageInfos.get(position).getClassId();
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!class_id.equals(classId1)) {//班级ID相同，说明已经选中，不处理
                        // Records the new choice globally, then stores the whole ClassPageInfo in
                        // the slot chosen by the same menuId test as the constructor, so the next
                        // grid reads it back.
                        LoveBabyConfig.classId_s = commonclassPageInfos.get(position).getClassId();
                        final ClassPageInfo cacheClassPageInfo = commonclassPageInfos.get(position);

                        if (!TextUtils.isEmpty(menuId)
                                && UserInfoHelper.getInstance().isHaveAuthority(menuId)) {
                            UserInfoHelper.getInstance().setSupremeAuthorityClass(cacheClassPageInfo);
                        } else {
                            UserInfoHelper.getInstance().setClassAuthorityClass(cacheClassPageInfo);
                        }
                        // After the refresh, the id goes to the callback in MyInstance and the
                        // screen closes; mContext must be an Activity for the cast that follows.
                        gridAdapter.notifyDataSetChanged();
                        MyInstance.getInstance().callBacker.onCallBack(classId1);
                        ((Activity) mContext).finish();
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView pic;//图片
            ImageView select;//选中
            TextView name;//名字
        }
    }

}

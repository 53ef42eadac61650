/*
 * Renders the read list as a tree flattened into one RecyclerView: a staff group with its
 * teachers, and classes with their children and each child's parents. Each item's view type picks
 * its layout, and convert casts the item to the bean class for that level. Group, class and child
 * rows open and close their sub items through the base adapter's expand and collapse, and the
 * rb_left check mirrors that open state. Teacher and parent rows show a read time; teacher and
 * child rows show an avatar.
 */
package com.torlanex.ibabyforteacher.view.read;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.model.imageloader.GlideClient;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationReadParentsBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationReadStuArrBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationReadStudentsBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationReadTeacherOutBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationReadTeachersBean;

import java.util.List;

/**
 * 已读人员列表：教职工、班级、孩子、家长，可逐级展开
 */
public class NotificationReadAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Tree levels: 0 staff group, 1 teacher, 2 class, 3 child, 4 parent; each maps to a layout in
     * the constructor and a branch in convert.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    public static final int TYPE_LEVEL_3 = 3;
    public static final int TYPE_LEVEL_4 = 4;

    /**
     * One image loader shared by all rows for avatars.
     */
    GlideClient client = new GlideClient();

    public NotificationReadAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_read_parent);
        addItemType(TYPE_LEVEL_1, R.layout.item_read_teacher);
        // Class rows reuse the staff group layout, so both fill tv_teachers and tv_count.
        addItemType(TYPE_LEVEL_2, R.layout.item_read_parent);
        addItemType(TYPE_LEVEL_3, R.layout.item_read_group);
        addItemType(TYPE_LEVEL_4, R.layout.item_read_child);

    }



    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // The view type comes from each item's MultiItemEntity type, so each cast below matches
        // the bean placed at that level.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final NotificationReadTeacherOutBean outBean = (NotificationReadTeacherOutBean) item;
                helper.setText(R.id.tv_teachers, outBean.getTeacheType())
                        .setText(R.id.tv_count, "（" + outBean.getCount() + "人）");
                // Set on every bind because holders are recycled; without it a reused row could
                // show another row's open state.
                if (outBean.isExpanded()) {
                    helper.setChecked(R.id.rb_left, true);
                } else {
                    helper.setChecked(R.id.rb_left, false);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, since opening or closing rows above shifts this
                        // row's position after it was bound.
                        int pos = helper.getAdapterPosition();
                        if (outBean.isExpanded()) {
                            // collapse removes this item's sub items from the list and expand
                            // inserts them below it.
                            collapse(pos);
                            helper.setChecked(R.id.rb_left, false);
                        } else {
                            expand(pos);
                            helper.setChecked(R.id.rb_left, true);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                NotificationReadTeachersBean teachersBean = (NotificationReadTeachersBean) item;
                helper.setText(R.id.tv_teacher_name, teachersBean.getName());
                // With an empty read time tv_time is not set; a value that is not a number is
                // shown as time 0.
                if (!TextUtils.isEmpty(teachersBean.getReadTime())) {
                    long time = 0;
                    try {
                        time = Long.parseLong(teachersBean.getReadTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MyUtils.setTimeDisplay(time, (TextView) helper.getView(R.id.tv_time));
                }
                // Without a photo URL the logo is set directly; with one, the logo resource is
                // passed as both fallback images while GlideClient loads it rounded.
                if (!TextUtils.isEmpty(teachersBean.getPhoto())) {
                    client.loadRoundImage((ImageView) helper.getView(R.id.iv_head), teachersBean.getPhoto(), R.mipmap.login_logo, R.mipmap.login_logo);
                } else {
                    helper.setImageResource(R.id.iv_head, R.mipmap.login_logo);
                }
                break;
            case TYPE_LEVEL_2:
                final NotificationReadStudentsBean studentsBean = (NotificationReadStudentsBean) item;
                // The count is the class's child total set when the bean was built, which can
                // exceed the child rows shown beneath it.
                helper.setText(R.id.tv_teachers, studentsBean.getClassName())
                        .setText(R.id.tv_count, "（" + studentsBean.getChildCount() + "人）");
                if (studentsBean.isExpanded()) {
                    helper.setChecked(R.id.rb_left, true);
                } else {
                    helper.setChecked(R.id.rb_left, false);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (studentsBean.isExpanded()) {
                            collapse(pos);
                            helper.setChecked(R.id.rb_left, false);
                        } else {
                            expand(pos);
                            helper.setChecked(R.id.rb_left, true);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_3:
                final NotificationReadStuArrBean stuArrBean = (NotificationReadStuArrBean) item;
                helper.setText(R.id.tv_name, stuArrBean.getName());
                if (!TextUtils.isEmpty(stuArrBean.getPhoto())) {
                    client.loadRoundImage((ImageView) helper.getView(R.id.iv_head), stuArrBean.getPhoto(), R.mipmap.login_logo, R.mipmap.login_logo);
                } else {
                    helper.setImageResource(R.id.iv_head, R.mipmap.login_logo);
                }
                // Children are expandable too; their sub items are the parents who have read.
                if (stuArrBean.isExpanded()) {
                    helper.setChecked(R.id.rb_left, true);
                } else {
                    helper.setChecked(R.id.rb_left, false);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (stuArrBean.isExpanded()) {
                            collapse(pos);
                            helper.setChecked(R.id.rb_left, false);
                        } else {
                            expand(pos);
                            helper.setChecked(R.id.rb_left, true);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_4:
                NotificationReadParentsBean parentsBean = (NotificationReadParentsBean) item;
                // Parent rows show name and role in brackets, with no avatar and no click handler.
                helper.setText(R.id.tv_name, parentsBean.getParentName())
                        .setText(R.id.tv_type, "(" + parentsBean.getRoleName() + ")");
                if (!TextUtils.isEmpty(parentsBean.getReadTime())) {
                    long time = 0;
                    try {
                        time = Long.parseLong(parentsBean.getReadTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MyUtils.setTimeDisplay(time, (TextView) helper.getView(R.id.tv_time));
                }
                break;
        }
    }
}

package com.torlanex.ibabyforteacher.view.read;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.imageloader.GlideClient;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationUnReadStuArrBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationUnReadStudentsBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationUnReadTeacherOutBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationUnReadTeachersBean;

import java.util.List;

/**
 * 未读/已读通知adapter
 */
public class NotificationUnReadAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Item view types. Levels 0 and 2 are expandable group headers, and levels 1 and 3 are the
     * rows inside them. Each item's type must match the bean class cast for it in convert.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    public static final int TYPE_LEVEL_3 = 3;

    private GlideClient client = new GlideClient();

    public NotificationUnReadAdapter(List<MultiItemEntity> data) {
        super(data);
        // Levels 0 and 2 share one header layout, so both fill tv_teachers, tv_count and rb_left.
        addItemType(TYPE_LEVEL_0, R.layout.item_read_parent);
        addItemType(TYPE_LEVEL_1, R.layout.item_unread_teacher);
        addItemType(TYPE_LEVEL_2, R.layout.item_read_parent);
        addItemType(TYPE_LEVEL_3, R.layout.item_unread_baby);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Each case casts the item to one bean class. An item whose type maps to another class
        // throws ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final NotificationUnReadTeacherOutBean outBean = (NotificationUnReadTeacherOutBean) item;
                helper.setText(R.id.tv_teachers, outBean.getTeacheType())
                        .setText(R.id.tv_count, "（" + outBean.getCount() + "人）");
                if (outBean.isExpanded()) {
                    helper.setChecked(R.id.rb_left, true);
                } else {
                    helper.setChecked(R.id.rb_left, false);
                }

                // The listener is replaced on every bind, so it always acts on the bean currently
                // bound to this holder.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding or collapsing an
                        // earlier group shifts the rows below it.
                        int pos = helper.getAdapterPosition();
                        if (outBean.isExpanded()) {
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
                NotificationUnReadTeachersBean teachersBean = (NotificationUnReadTeachersBean) item;
                helper.setText(R.id.tv_teacher_name, teachersBean.getName());
                if (!TextUtils.isEmpty(teachersBean.getPhoto())) {
                    client.loadRoundImage((ImageView) helper.getView(R.id.iv_head), teachersBean.getPhoto(), R.mipmap.login_logo, R.mipmap.login_logo);
                } else {
                    helper.setImageResource(R.id.iv_head, R.mipmap.login_logo);
                }
                // Only registers iv_call as a child click target. The call itself is handled by
                // the item-child listener the fragment sets.
                helper.addOnClickListener(R.id.iv_call);
                break;
            case TYPE_LEVEL_2:
                final NotificationUnReadStudentsBean studentsBean = (NotificationUnReadStudentsBean) item;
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
                        int position = helper.getAdapterPosition();
                        if (studentsBean.isExpanded()) {
                            collapse(position);
                            helper.setChecked(R.id.rb_left, false);
                        } else {
                            expand(position);
                            helper.setChecked(R.id.rb_left, true);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_3:
                NotificationUnReadStuArrBean stuArrBean = (NotificationUnReadStuArrBean) item;
                helper.setText(R.id.tv_teacher_name, stuArrBean.getName());
                // A null or empty photo skips loading and shows the logo directly.
                if (!TextUtils.isEmpty(stuArrBean.getPhoto())) {
                    client.loadRoundImage((ImageView) helper.getView(R.id.iv_head), stuArrBean.getPhoto(), R.mipmap.login_logo, R.mipmap.login_logo);
                } else {
                    helper.setImageResource(R.id.iv_head, R.mipmap.login_logo);
                }
                helper.addOnClickListener(R.id.iv_baby_call);
                break;
        }
    }
}

/*
 * Shows a list of teachers with photo and name in one of two modes set by the edit flag. In view
 * mode a row shows a view icon and, for admins, a manager icon. In edit mode those icons are
 * hidden and a right-hand section with a checkbox and a delete button is shown, with the checkbox
 * image reflecting the admin sign. Row clicks go to the base adapter's listener, while checkbox,
 * manager text and delete clicks go to the OnTeacherItemClickListener, each with the row's layout
 * position at click time.
 */
package com.torlanex.ibabyforteacher.view.monitor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherManagerList_SC_2;

import java.util.List;

public class TeacherManagerListAdapter extends BaseRecyclerViewAdapter {
    /**
     * The list is kept by reference, so changes made to it elsewhere show once the rows are
     * rebound; a null list gives zero rows.
     */
    private List<TeacherManagerList_SC_2> teacherManagerList_sc_2s;
    private LayoutInflater mLayoutInflater;
    private Activity mActivity;
    /**
     * Named the same as its interface type; it is unset by default, so every click handler checks
     * it before use.
     */
    private OnTeacherItemClickListener OnTeacherItemClickListener;

    private boolean isEdit = false;


    /**
     * 展示老师
     *
     * @param activity
     * @param teacherManagerList_sc_2s
     */
    public TeacherManagerListAdapter(Activity activity, List<TeacherManagerList_SC_2> teacherManagerList_sc_2s) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(mActivity);
        this.teacherManagerList_sc_2s = teacherManagerList_sc_2s;
    }


    public void setOnTeacherItemClickListener(OnTeacherItemClickListener onTeacherItemClickListener) {
        OnTeacherItemClickListener = onTeacherItemClickListener;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Only stores the flag; rows read it when they are bound, so rows already on screen keep their
     * mode until the list is bound again.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public Object getItem(int position) {
        return teacherManagerList_sc_2s.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeacherManagerViewHolder(mLayoutInflater.inflate(R.layout.item_teacher_manager_list, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTeacherManagerViewHolder((TeacherManagerViewHolder) holder, position);
    }


    private void bindTeacherManagerViewHolder(final TeacherManagerViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row-click listener kept by the base adapter; it is null-checked because setting
                // it is optional.
                if (mOnRvItemClickListener != null) {
                    mOnRvItemClickListener.onRvItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        TeacherManagerList_SC_2 info = teacherManagerList_sc_2s.get(position);
        holder.mName.setText(info.getTeacherName());
        MyGlide.getInstance().load(mActivity, info.getPhoto(), holder.mHeadImg, R.mipmap.pic_default);
        // The admin sign drives both modes: in edit mode a sign of 1 picks the selected checkbox
        // image, and in view mode it shows the manager icon.
        if (isEdit) {
            holder.mSee.setVisibility(View.GONE);
            holder.mManager.setVisibility(View.GONE);
            holder.mRlRight.setVisibility(View.VISIBLE); //编辑，展示删除和选中状态
            if (info.getIsAdminSign() == 1) {
                holder.mIvCheckbox.setBackgroundResource(R.mipmap.selected);
            } else {
                holder.mIvCheckbox.setBackgroundResource(R.mipmap.no_select);
            }
        } else {
            holder.mRlRight.setVisibility(View.GONE);   //查看，显示查看
            holder.mSee.setVisibility(View.VISIBLE);
            if (info.getIsAdminSign() == 1) {
                holder.mManager.setVisibility(View.VISIBLE);
            } else {
                holder.mManager.setVisibility(View.GONE);
            }
        }
        // Listeners are set again on every bind and read the layout position when clicked, so a
        // row that has moved reports where it is now.
        holder.mIvCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnTeacherItemClickListener != null) {
                    OnTeacherItemClickListener.onCheckBoxClick(v, holder.getLayoutPosition());
                }
            }
        });
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnTeacherItemClickListener != null) {
                    OnTeacherItemClickListener.onDelectClick(v, holder.getLayoutPosition());
                }
            }
        });
        // The manager text also reports through onCheckBoxClick, so the listener can tell it apart
        // from the checkbox only by the view passed in.
        holder.mTvManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnTeacherItemClickListener != null) {
                    OnTeacherItemClickListener.onCheckBoxClick(v, holder.getLayoutPosition());
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return teacherManagerList_sc_2s == null ? 0 : teacherManagerList_sc_2s.size();
    }


    public interface OnTeacherItemClickListener {

        void onCheckBoxClick(View view, int position);

        void onDelectClick(View view, int position);
    }

}

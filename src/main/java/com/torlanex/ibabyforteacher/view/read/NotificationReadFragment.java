/*
 * Shows the read side of a notification as an expandable list. It is created with a response in
 * its arguments, possibly null, builds its view once and keeps it across onCreateView calls. It
 * rebuilds the list whenever the activity calls update with a new response. sortData flattens the
 * response into staff group, teachers, classes, children and parents for NotificationReadAdapter,
 * keeping only parents with a read time. An empty response shows the hint "所有人未读".
 */
package com.torlanex.ibabyforteacher.view.read;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationReadGson_SC;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationReadParentsBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationReadStuArrBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationReadStudentsBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationReadTeacherOutBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationReadTeachersBean;

import java.util.ArrayList;
import java.util.List;

public class NotificationReadFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private View view;
    private NotificationReadGson_SC gsonBean;
    private NotificationReadAdapter mReadAdapter;

    /**
     * The response travels as a Parcelable argument, so it is still available to initView after
     * the fragment is recreated.
     */
    public static NotificationReadFragment actionIntance(NotificationReadGson_SC readGsonSc) {
        NotificationReadFragment fragment = new NotificationReadFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("NotificationReadGson_SC", readGsonSc);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 保持同一个activity/fragment的对象
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached in a field; on a later call it is detached by clearing its old
        // parent, since a view can have only one parent, and returned without rebinding.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        } else {
            view = inflater.inflate(R.layout.fragment_notification_read, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        // The argument is null when the activity built the fragment before any response arrived;
        // update then runs with null.
        if (getArguments().getParcelable("NotificationReadGson_SC") != null) {
            gsonBean = getArguments().getParcelable("NotificationReadGson_SC");
        }
        update(gsonBean);
    }

    /**
     * Replaces the layout manager and adapter on each call, so a new response fully replaces the
     * list; recyclerView must already be bound, so this runs only after onCreateView.
     */
    public void update(NotificationReadGson_SC readGson_sc) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mReadAdapter = new NotificationReadAdapter(sortData(readGson_sc));
        final View empty = View.inflate(getContext(), R.layout.empty_read, null);
        ((TextView) empty.findViewById(R.id.tv_hint)).setText("所有人未读");
        // Three outcomes: with people, the top row is opened; with an object but no teachers or
        // students, the hint shows; with null, the hint shows after one second. A non-null
        // response without an object gets neither.
        if (readGson_sc != null) {
            if (readGson_sc.getObject() != null) {
                if ((readGson_sc.getObject().getStudents() != null && readGson_sc.getObject().getStudents().size() > 0) || (readGson_sc.getObject().getTeachers() != null && readGson_sc.getObject().getTeachers().size() > 0)) {
                    // expandAll(0, false) opens the row at position 0 and its nested sub items, so
                    // the first group starts open.
                    mReadAdapter.expandAll(0, false);
                } else {
                    mReadAdapter.setEmptyView(empty);
                }
            }
        } else {
            // The delayed task reads mReadAdapter when it runs, so whichever adapter is current
            // one second later receives the empty view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mReadAdapter.setEmptyView(empty);
                }
            }, 1000);
        }
        recyclerView.setAdapter(mReadAdapter);

    }

    /**
     * Only a response with code 1 and an object produces rows; otherwise the list is empty.
     * Teachers come first as one staff group, then each class in server order.
     */
    private List<MultiItemEntity> sortData(NotificationReadGson_SC readGson_sc) {
        List<MultiItemEntity> data = new ArrayList<>();
        if (readGson_sc != null && readGson_sc.getCode() == 1 && readGson_sc.getObject() != null) {
            /**
             * 教师
             */
            if (readGson_sc.getObject().getTeachers() != null && readGson_sc.getObject().getTeachers().size() > 0) {
                int size = readGson_sc.getObject().getTeachers().size();
                NotificationReadTeacherOutBean teacherOutBean = new NotificationReadTeacherOutBean("教职工", size);
                for (int i = 0; i < size; i++) {
                    NotificationReadGson_SC.ObjectBean.TeachersBean teachersBean = readGson_sc.getObject().getTeachers().get(i);
                    // readTime is turned into a string by concatenation here, and the adapter
                    // parses it back to a number.
                    NotificationReadTeachersBean bean = new NotificationReadTeachersBean(teachersBean.getPhoto(), teachersBean.getPhone(), teachersBean.getReadTime() + "", teachersBean.getName(), teachersBean.getTeacherId());
                    teacherOutBean.addSubItem(bean);
                }
                data.add(0, teacherOutBean);
            }
            /**
             * 孩子
             */
            if (readGson_sc.getObject().getStudents() != null && readGson_sc.getObject().getStudents().size() > 0) {
                int size = readGson_sc.getObject().getStudents().size();
                for (int i = 0; i < size; i++) {
                    NotificationReadGson_SC.ObjectBean.StudentsBean stuBean = readGson_sc.getObject().getStudents().get(i);
                    // The class count is the full stuArr size, even though children without
                    // parents are left out below; e.g. 3 children with one lacking parents give
                    // "（3人）" over two child rows.
                    NotificationReadStudentsBean studentsBean = new NotificationReadStudentsBean(stuBean.getClassName(), stuBean.getStuArr() == null ? 0 : stuBean.getStuArr().size());
                    if (stuBean != null && stuBean.getStuArr() != null && stuBean.getStuArr().size() > 0) {
                        int arrSize = stuBean.getStuArr().size();
                        for (int j = 0; j < arrSize; j++) {
                            NotificationReadGson_SC.ObjectBean.StudentsBean.StuArrBean stuArrBean = stuBean.getStuArr().get(j);
                            NotificationReadStuArrBean readStuArrBean = new NotificationReadStuArrBean(stuArrBean.getName(), stuArrBean.getStudentId(), stuArrBean.getPhoto());
                            if (stuArrBean != null && stuArrBean.getParents() != null && stuArrBean.getParents().size() > 0) {
                                int parentSize = stuArrBean.getParents().size();
                                for (int k = 0; k < parentSize; k++) {
                                    NotificationReadGson_SC.ObjectBean.StudentsBean.StuArrBean.ParentsBean parentsBean = stuArrBean.getParents().get(k);
                                    NotificationReadParentsBean readParentsBean = new NotificationReadParentsBean(parentsBean.getParentId(), parentsBean.getPhone(), parentsBean.getReadTime(), parentsBean.getParentName(), parentsBean.getRoleName());
                                    // Only parents with a read time are listed; a child whose
                                    // parents all lack one still appears, with no sub items.
                                    if (!TextUtils.isEmpty(parentsBean.getReadTime())) {
                                        readStuArrBean.addSubItem(readParentsBean);
                                    }
                                }
                                // A child row is added only when its parents list is non-empty.
                                studentsBean.addSubItem(readStuArrBean);
                            }
                        }
                        // A class is added only when it has at least one child in stuArr.
                        data.add(studentsBean);
                    }
                }
            }
        }
        return data;
    }
}

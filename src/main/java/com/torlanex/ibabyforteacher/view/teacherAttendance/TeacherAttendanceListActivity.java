/*
 * Lists the teachers of one attendance category passed in from another screen, and opens a
 * teacher's details when a row is tapped. onCreate registers with EventBus before reading the
 * Intent extras. After that, a RetroactiveEvent_3 replaces the list and adapter on the main
 * thread. onDestroy unregisters. The Intent has to carry an AttendanceCount under
 * "attendanceCount" and a date string under "seleteTime".
 */
package com.torlanex.ibabyforteacher.view.teacherAttendance;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.adapter.TeacherAttendanceDetailsAdapter;
import com.torlanex.ibabyforteacher.model.AttendanceCount;
import com.torlanex.ibabyforteacher.model.entity.RetroactiveEvent_3;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherListLeave;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherAttendanceListActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private ListView lvTeacher;
    private TextView tvTitle;
    private ArrayList<TeacherListLeave> teacherList = new ArrayList<>();
    private AttendanceCount attendanceCount;
    private TeacherAttendanceDetailsAdapter adapter;
    private Context context;
    private String seleteTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_attendance_list);
        // 注册EventBus
        EventBus.getDefault().register(this);
        initView();
        initData();
        setView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(this);
        lvTeacher = (ListView) findViewById(R.id.lv_teacher);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        context = this;
    }

    public void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // attendanceCount supplies both the title and the teacher list. seleteTime is kept only to
        // pass on as TIME when a row is opened.
        attendanceCount = (AttendanceCount) bundle.getSerializable("attendanceCount");
        seleteTime = bundle.getString("seleteTime");
        teacherList = (ArrayList<TeacherListLeave>) attendanceCount.getTeacherList();
    }

    private void setView() {
        if (attendanceCount != null) {
            tvTitle.setText(attendanceCount.getTitle());
        }
        adapter = new TeacherAttendanceDetailsAdapter(context, teacherList);
        lvTeacher.setAdapter(adapter);
        lvTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the field at click time. After an event replaces teacherList, the position
                // indexes the new list, which the new adapter also shows.
                TeacherListLeave teacherListLeave = teacherList.get(position);
                Intent intent = new Intent(context, TeacherAttendanceDetailsActivity.class);
                // The details screen gets the teacher id, both expand flags set to true and the
                // same selected date.
                intent.putExtra("teacher_id", teacherListLeave.getTeacherId());
                intent.putExtra("teacher_isExpand",true);
                intent.putExtra("teacher_isExpandClick",true);
                intent.putExtra("TIME",seleteTime);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 收到事件后用新的教师列表刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventMainThread(RetroactiveEvent_3 event) {
        // A fresh adapter is built from the event's list instead of updating the old one, so the
        // whole list redraws.
        teacherList = (ArrayList<TeacherListLeave>) event.getTeacherList();
        adapter = new TeacherAttendanceDetailsAdapter(context, teacherList);
        lvTeacher.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so EventBus holds no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}

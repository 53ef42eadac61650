/*
 * Shows the students behind one attendance count (for example all present or missed) as a list,
 * and opens a student's attendance details when a row is tapped. onCreate registers with EventBus,
 * looks up the views, reads the count, date and class from the launching Intent, and then binds
 * the list; onDestroy unregisters. The studentList field is shared by the item-click handler and
 * the event handler. A RetroactiveEvent_2 that replaces the list therefore also changes which
 * student a tap opens.
 */
package com.torlanex.ibabyforteacher.view.babyAttendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.adapter.StudentAttendanceDetailsAdapter;
import com.torlanex.ibabyforteacher.model.AttendanceCount;
import com.torlanex.ibabyforteacher.model.entity.RetroactiveEvent_2;
import com.torlanex.ibabyforteacher.model.responseVO.BabyListLeave;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点击全到或者漏到的列表时弹出列表界面
 */
public class StudentAttendanceListActivity extends AppCompatActivity implements View.OnClickListener 
{
    private Context context;
    private ListView lvStudent;
    private ImageView ivBack;
    private ArrayList<BabyListLeave> studentList = new ArrayList<>();
    private StudentAttendanceDetailsAdapter adapter;
    private  AttendanceCount attendanceCount;
    private TextView tvTitle;
    private  String seleteTime;
    private String classId;
    private String className;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendance_list);
        // 需要注册EventBus
    	EventBus.getDefault().register(this);
        // Order matters: setView needs the views from initView and the count and list from
        // initData.
        initView();
        initData();
        setView();
    }
    private void initView()
    {
        ivBack = (ImageView)findViewById(R.id.back);
        ivBack.setOnClickListener(this);
        lvStudent = (ListView)findViewById(R.id.lv_student);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        // Kept so the anonymous item-click listener and the adapters can reach the activity as a
        // Context.
        context = this;
    }
    /**
     * 从Intent中读取统计信息、日期和班级
     */
    public void initData ()
    {
    	Intent intent = getIntent();
    	Bundle bundle = intent.getExtras();
    	// The extras must carry an AttendanceCount under "attendanceCount", because the student
    	// list shown is read from it below.
    	attendanceCount = (AttendanceCount) bundle.getSerializable("attendanceCount");   
    	seleteTime = bundle.getString("seleteTime");
    	classId = bundle.getString("classId");
    	className = bundle.getString("className");
    	studentList = (ArrayList<BabyListLeave>) attendanceCount.getStudentList();
    }    
    /**
     * 设置界面
     */
    private void setView()
    {
    	if(attendanceCount != null)
    	{
    		tvTitle.setText(attendanceCount.getTitle());       
    	}
        // The adapter is given the same list object that the click handler reads through the
        // field.
        adapter = new StudentAttendanceDetailsAdapter(context,studentList);
        lvStudent.setAdapter(adapter);
        lvStudent.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
            {
                // 需要点击过后跳转到学生的详情界面
                BabyListLeave babyListLeave = studentList.get(position);
                Intent intent = new Intent(context, BabyAttendanceDetailsActivity.class);
                intent.putExtra("id",babyListLeave.getStudentId());
                intent.putExtra("_phot_url",babyListLeave.getPhotoUrl());
                intent.putExtra("stud_name",babyListLeave.getStudentName());
                // Besides the student's id, photo and name, this passes two expand flags set to
                // true and the class and selected date read in initData.
                intent.putExtra("isExpand", true);
                intent.putExtra("isExpandClick", true);
                intent.putExtra("classId", classId);
                intent.putExtra("className", className);
                intent.putExtra("TIME", seleteTime);
                intent.setClass(context, BabyAttendanceDetailsActivity.class);
                // Started with request code 1, so the result comes back to this activity.
                startActivityForResult(intent, 1);
            }
        });
    }
    
    @Override
    public void onClick(View v) 
    {
        switch (v.getId()) 
        {
            // Only the back button is registered with this listener, so it is the only case
            // handled.
            case R.id.back:
                finish();
        }
    }
    @RequiresApi(api = 23)
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RetroactiveEvent_2 event)
    {
    	// Replaces the list instead of filling the old one. A new adapter is set so the ListView
    	// shows the new data.
    	studentList = event.getStudentList();
    	// 添加数据之后就需要刷新列表
        adapter = new StudentAttendanceDetailsAdapter(context,studentList);
        lvStudent.setAdapter(adapter);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // 需要反注册EventBus
        EventBus.getDefault().unregister(this);
    }
}

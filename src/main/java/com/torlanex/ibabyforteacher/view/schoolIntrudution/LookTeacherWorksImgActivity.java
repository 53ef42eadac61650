/*
 * Shows a fixed layout and reads no intent extras; its only behaviour is closing when the view
 * with id back is tapped.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.torlanex.ibabyforteacher.R;

/**
 * 查看教师作品图片
 */
public class LookTeacherWorksImgActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_teacher_works_img);
        // finish() ends this activity, returning to whichever screen lies below it.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

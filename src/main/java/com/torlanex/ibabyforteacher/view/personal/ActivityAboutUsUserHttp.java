/*
 * Static screen that inflates its layout and wires only the back view to close itself; nothing is
 * loaded or kept in fields.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.torlanex.ibabyforteacher.R;

/**
 * 用户协议
 */
public class ActivityAboutUsUserHttp extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_user_http);
        // R.id.back must exist in this layout, otherwise findViewById returns null and this line
        // throws.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

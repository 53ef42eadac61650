/*
 * Shows, on its own screen, the text passed in the Intent's "content" extra, with a back view that
 * closes the screen.
 */
package com.torlanex.ibabyforteacher.view.statistics;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;

/**
 * 园长推送消息的详情（extra "content"）
 */
public class PushMessageDetailsActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message_details);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
    }

    /**
     * Only the back view registers this listener, so every click finishes the activity.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}

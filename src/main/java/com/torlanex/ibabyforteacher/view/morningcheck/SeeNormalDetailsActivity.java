/*
 * Shows a grid of ten fixed entries, the integers 0 to 9, through MyEmpObserveAdapter, with a back
 * button that closes the screen. The thread pool and handler are created in init, but nothing in
 * this class posts work or sends messages, and goBackMainThread matches no message codes, so the
 * grid stays as built in init.
 */
package com.torlanex.ibabyforteacher.view.morningcheck;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.controller.adapter.MyEmpObserveAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SeeNormalDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private ThreadPoolProxy proxy;
    private GridView mGridView;
    /**
     * Raw list of boxed integers that becomes the adapter's data.
     */
    private List  textList = new ArrayList();
    private SeeNormalDetailsHandler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_details);
        init();
    }

    private void init() {
        mGridView = (GridView) findViewById(R.id.gridView);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        handler = new SeeNormalDetailsHandler(this);
        proxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        // A transparent selector hides the default highlight drawn on a tapped cell.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Fills the list with 0 to 9, so the adapter receives exactly ten items.
        for (int i = 0; i < 10; i++) {
            textList.add(i);
        }
        MyEmpObserveAdapter adapter = new MyEmpObserveAdapter(textList, this);
        mGridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }

    /**
     * Static with a weak reference, so a pending message cannot keep the activity alive; messages
     * for a collected activity are ignored.
     */
    private static class SeeNormalDetailsHandler extends Handler {
        WeakReference<SeeNormalDetailsActivity> act;

        public SeeNormalDetailsHandler(SeeNormalDetailsActivity activity) {
            super();
            act = new WeakReference<SeeNormalDetailsActivity>(activity);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            SeeNormalDetailsActivity feed = act.get();
            if (feed != null) {
                feed.goBackMainThread(msg);
            }
        }
    }

    /**
     * 主线展示UI
     *
     * @param msg
     */
    private void goBackMainThread(Message msg) {
        // The switch has no cases, so any message reaching it changes nothing.
        switch (msg.what) {

        }

    }
}

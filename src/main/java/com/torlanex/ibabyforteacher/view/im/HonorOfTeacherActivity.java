/*
 * Read-only screen that fetches a teacher's award list from the server and shows each award's
 * image and name. requestData posts the teacher id on a worker thread and hands the raw response
 * string to mHandler. The handler parses it on the main thread, refills the shared awards list and
 * toggles the empty hint. The adapter is backed by that same list, so the handler must clear and
 * refill it in place and then notify.
 */
package com.torlanex.ibabyforteacher.view.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.Awards_T_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Awards_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Awards_T_SC_2;
import com.torlanex.ibabyforteacher.view.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面：教师获奖荣誉（只看），由教师详情打开，参数"userId"
 */
public class HonorOfTeacherActivity extends BaseActivity {
    /**
     * Final and passed to the adapter, so it must be changed in place rather than replaced.
     */
    private final List<Awards_T_SC_2> awards = new ArrayList<>();
    private ArrayAdapter<Awards_T_SC_2> adapter;
    private TextView mHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_of_teacher);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHint = (TextView) findViewById(R.id.tv_hint);
        // Resource id 0 is never inflated; getView builds each row from item_awards itself.
        adapter = new ArrayAdapter<Awards_T_SC_2>(this, 0, awards) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_awards, null);
                }
                // Loads the award image into the row, passing pic_default as the default image.
                MyGlide.getInstance().load(mContext, getItem(position).getAwardUrl(),
                        (ImageView) convertView.findViewById(R.id.img_awards), R.mipmap.pic_default);
                ((TextView) convertView.findViewById(R.id.tv_awards)).setText(getItem(position).getName());
                return convertView;
            }
        };
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        // Created in onCreate on the main thread, so handleMessage runs there and may touch the
        // list and the views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Awards_T_SC sc = mGson.fromJson((String) msg.obj, Awards_T_SC.class);
                // Only a code of "1" with a non-null object replaces the list; any other response
                // keeps what was shown before.
                if ("1".equals(sc.getCode()) && sc.getObject() != null) {
                    awards.clear();
                    awards.addAll(sc.getObject());
                    adapter.notifyDataSetChanged();
                }
                // Runs for every response, so the hint appears whenever the list is still empty,
                // whether the response failed or held no awards.
                mHint.setVisibility(awards.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        requestData(getIntent().getStringExtra("userId"));
    }

    private void requestData(final String teacherId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Awards_T_CS awards_t_cs = new Awards_T_CS();
                awards_t_cs.setSessionId(sessionId);
                awards_t_cs.setTeacherId(teacherId);
                try {
                    String res = MyOkHttp.getInstance().post(LoveBabyConfig.teacher_listAward_url, mGson.toJson(awards_t_cs));
                    MyUtils.LogTrace("教师获奖荣誉：" + res);
                    // Sends the raw body and leaves parsing to the main thread. On IOException no
                    // message is sent, so the list and the hint keep their previous state.
                    mHandler.sendMessage(mHandler.obtainMessage(1, res));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}

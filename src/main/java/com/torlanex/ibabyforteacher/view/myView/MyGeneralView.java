/*
 * A compound view that inflates my_view and adds it as its only child, keeping references to a
 * circular image, two status texts and a name text; the setters write straight into those views,
 * so they work as soon as a constructor returns.
 */
package com.torlanex.ibabyforteacher.view.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyGeneralView extends LinearLayout {
    CircleImageView iconcIv;
    FrameLayout fl;
    TextView mToParkTv;//去了某地
    TextView mLeaveParkTv;//离开去某地
    TextView nameTv;

    public MyGeneralView(Context context) {
        super(context, null);
        initView(context);
    }

    public MyGeneralView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }


    private void initView(final Context mContext) {
        // Inflating with a null parent means any layout_ attributes on the root of my_view are
        // ignored when it is added here.
        View vview = LayoutInflater.from(mContext).inflate(R.layout.my_view, null);
        fl = (FrameLayout) findViewById(R.id.fl);
        mToParkTv = (TextView) vview.findViewById(R.id.id_view_topstate);
        mLeaveParkTv = (TextView) vview.findViewById(R.id.id_view_bottomstate);
        iconcIv = (CircleImageView) vview.findViewById(R.id.id_view_bg);
        nameTv = (TextView) vview.findViewById(R.id.tv_name);

        addView(vview);
    }


    public void setImage(int resid) {
        iconcIv.setImageResource(resid);
    }

    public void setLeaveParkTv(String mtext) {
        mLeaveParkTv.setText(mtext);
    }

    public void setToParkTv(String mtext) {
        mToParkTv.setText(mtext);
    }

    public void setNameTv(String name) {
        nameTv.setText(name);
    }


}

/*
 * An account-and-security screen with three clickable rows. Back finishes the activity, the
 * forgot-password row opens ActivityAccountForgetPsw, and the binding row opens
 * ActivityAccountPsw.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torlanex.ibabyforteacher.R;

/**
 * 账号与安全
 */
public class AccountsActivity extends Activity implements View.OnClickListener {
    private ImageView mBack;
    private RelativeLayout mForgetPsw;
    private RelativeLayout mBindingIphone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        // The casts assume activity_account_security declares these ids with these view types. A
        // missing id would make the setOnClickListener calls below throw.
        mBack = (ImageView) findViewById(R.id.back);
        mForgetPsw = (RelativeLayout) findViewById(R.id.forget_psw);//忘记密码
        mBindingIphone = (RelativeLayout) findViewById(R.id.binding_iphone);//绑定手机号

        mBack.setOnClickListener(this);
        mForgetPsw.setOnClickListener(this);
        mBindingIphone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Clicks are dispatched by view id. Any other id falls through without effect.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.forget_psw:
                startActivity(new Intent(this, ActivityAccountForgetPsw.class));
                break;
            case R.id.binding_iphone:
                startActivity(new Intent(this, ActivityAccountPsw.class));
                break;
        }
    }
}

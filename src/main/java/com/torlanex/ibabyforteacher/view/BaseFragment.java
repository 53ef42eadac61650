/*
 * Base fragment that, once its activity is created, builds a Gson, reads the session id and
 * prepares a loading ProgressDialog with a 10-second auto-dismiss. It then calls the subclass
 * hooks initView and setUpView, in that order. hideSoftKeyboard closes the keyboard for the
 * activity's focused view.
 */
package com.torlanex.ibabyforteacher.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;

public abstract class BaseFragment extends Fragment {

    protected Context mContext = null;
    protected ProgressDialog pd = null;
    protected Handler mHandler;
    /**
     * gson解析类
     */
    protected Gson mGson;

    protected String sessionId;

    protected InputMethodManager inputMethodManager;

    /**
     * 初始化页面
     */
    protected abstract void initView();

    /**
     * 设置页面数据
     */
    protected abstract void setUpView();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /**
         * 初始化
         */
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        pd = new ProgressDialog( getActivity() );
        pd.setMessage( getString( R.string.loading ) );
        // The timeout counts from onActivityCreated: a dialog still showing 10000 ms later is
        // dismissed, and one shown after that point is not.
        Handler handler = new Handler();
        handler.postDelayed( new Runnable() {
            @Override
            public void run() {
                if (pd.isShowing()) {
                    pd.dismiss();
                    MyUtils.LogTrace( "加载超时，时长" + 10 + "秒" );
                }
            }
        }, 10000 );
        // The fields above are set before the hooks run, so initView and setUpView can use mGson,
        // sessionId and pd.
        initView();
	    setUpView();
    }



    /**
     * 隐藏输入软键盘
     */
    protected void hideSoftKeyboard() {
        // Does nothing when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or when no
        // view has focus. inputMethodManager must have been assigned by a subclass before this is
        // called.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager
                        .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

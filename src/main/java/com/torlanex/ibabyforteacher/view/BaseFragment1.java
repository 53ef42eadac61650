/*
 * Keeps a visibility flag in step with the user-visible hint and creates a progress dialog once a
 * Context is attached.
 */
package com.torlanex.ibabyforteacher.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 懒加载的Fragment：在ViewPager里变为可见时调用 lazyLoad。
 * 子类在视图建好后再调一次 lazyLoad，并用自己的标志保证只加载一次。
 */
public abstract class BaseFragment1 extends Fragment {
    /** Fragment 当前是否对用户可见 */
    protected boolean isVisible;
    /** 加载进度框 */
    protected ProgressDialog pd;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built here because onAttach is the first point a Context is available; each new attach
        // replaces the dialog.
        pd = new ProgressDialog(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the hint just stored by super. Every call with true runs lazyLoad again, even
        // when the fragment was already visible, and that can happen before onAttach.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * 可见时加载数据
     */
    protected abstract void lazyLoad();
}

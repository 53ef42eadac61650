/*
 * RxJava observer base for responses wrapped in BaseModel: onNext unwraps the object and passes it
 * to the subclass's _onNext, and onError turns a failure into a user-facing message for _onError.
 * An optional progress dialog opens in onSubscribe and closes in onComplete or onError. This
 * happens only when a subclass overrides showDialog to return true, so the dialog field stays null
 * otherwise.
 */
package com.torlanex.ibabyforteacher.net;

import android.app.Activity;

import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.NetStateUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;

public abstract class RxObserver<T> implements Observer<BaseModel<T>> {
    private Activity mActivity;
    private MyProgressDialog dialog;
    private String msg;

    /**
     * msg is used only as the progress dialog text.
     */
    public RxObserver(Activity activity, String msg) {
        this.mActivity = activity;
        this.msg = msg;
    }

    public RxObserver(Activity activity) {
        this(activity, "拼命加载数据中...");
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String msg);

    // false:不显示弹框
    protected boolean showDialog() {
        return false;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (showDialog()) {
            dialog = new MyProgressDialog(mActivity);
            dialog.showProgressDialog(msg);
        }
    }

    @Override
    public void onNext(@NonNull BaseModel<T> tBaseModel) {
        // Only the payload reaches subclasses; the envelope's other fields are dropped here.
        _onNext(tBaseModel.getObject());
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // onComplete is not called after an error, so close the dialog here
        if (showDialog() && dialog != null) {
            dialog.dismiss();
        }
        e.printStackTrace();
        // Order matters: a timeout is reported first, and if setNetStatuTIp returns true its
        // message replaces the text an ApiException carries.
        if (e instanceof SocketTimeoutException) {
            _onError("网络不好哟，请稍后重试...");
        } else if (NetStateUtil.getInstance().setNetStatuTIp(mActivity)) {
            _onError("网络不可用...");
        } else if (e instanceof ApiException) {
            _onError(e.getMessage());
        } else {
            _onError("请求失败，请稍后再试...");
            // 上报异常信息到友盟
            MobclickAgent.reportError(mActivity, e);
        }
    }

    @Override
    public void onComplete() {
        // Unlike onError this does not null-check dialog, so showDialog must return the same value
        // here as it did in onSubscribe.
        if (showDialog()) {
            dialog.dismiss();
        }
    }
}

package com.torlanex.ibabyforteacher.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Unwraps the reply envelope: a reply whose code is not success becomes an ApiException with the
 * server's message. Requests run on the io scheduler, results arrive on the main thread.
 */
public class RxHelper {

    public static <T> ObservableTransformer<BaseModel<T>, BaseModel<T>> handleResult() {
        return new ObservableTransformer<BaseModel<T>, BaseModel<T>>() {
            @Override
            public ObservableSource<BaseModel<T>> apply(Observable<BaseModel<T>> upstream) {
                return upstream.flatMap(new Function<BaseModel<T>, ObservableSource<BaseModel<T>>>() {
                    @Override
                    public ObservableSource<BaseModel<T>> apply(BaseModel<T> model) {
                        if (model.isSuccess()) {
                            return Observable.just(model);
                        }
                        return Observable.error(new ApiException(model.getMessage()));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}

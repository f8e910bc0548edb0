package com.velbeza.slac.common.request;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler, delivers on the main thread and ends it with the
 * screen's lifecycle.
 */
public class RxScheduler {

    /**
     * Callers pass a raw LifecycleTransformer, so the result is used raw as well; that is what
     * lets both {@code RxScheduler.<JSONArray>compose(..)} and
     * {@code RxScheduler.<ResultInfo<JSONObject>>compose(..)} compile.
     */
    public static <T> ObservableTransformer<ResultInfo<T>, ResultInfo<T>> compose(final LifecycleTransformer<ResultInfo<T>> lifecycle) {
        return new ObservableTransformer<ResultInfo<T>, ResultInfo<T>>() {
            @Override
            public ObservableSource<ResultInfo<T>> apply(Observable<ResultInfo<T>> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycle);
            }
        };
    }
}

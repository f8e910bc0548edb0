/*
 * Feeds each ResultInfo emission to subclass hooks. A success flag sends the message and data to
 * onHandleSuccess; otherwise the message goes to onHandleFail and the whole result is logged. A
 * stream error reaches onHandleError as its toString text.
 */
package com.velbeza.slac.common.request;

import android.content.Context;

import com.velbeza.slac.common.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<ResultInfo<T>>{
    private static final String TAG = "BaseObserver";
    private Context mContext;

    /**
     * 分发请求的结果
     */
    @Override
    public void onNext(ResultInfo<T> baseData) {
        if (baseData.isSuccess()) {
            T err = baseData.getData();
            String msg = baseData.getMsg();
            onHandleSuccess(msg, err);
        } else {
            onHandleFail(baseData.getMsg());
            LogUtil.e("什么错误的信息", baseData.toString());
        }
    }

    @Override
    public void onError(Throwable e) {
        onHandleError(e.toString());
    }


    /**
     * The Disposable is dropped here, so a subclass must override this to cancel its request.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        LogUtil.d(TAG, "onComplete");
    }

    protected abstract void onHandleSuccess(String msg,T t);

    protected abstract void onHandleFail(String msg);

    protected abstract void onHandleError(String msg);


}

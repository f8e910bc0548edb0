package com.velbeza.slac.base;

import com.velbeza.slac.common.request.ResultInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * presenter基类
 * 要保证每个的presenter只能和一个view对应，不然会引起重复对同一组件进行操作等错误
 *
 * @param <V> 视图层
 * @param <E> 数据model
 */
public abstract class BasePresenter<V extends BaseView, E> {
    public V mView;
    public LifecycleTransformer<ResultInfo<E>> mBindLifecycle;

    public void onAttach(V view) {
        mView = view;
    }

    public void onDetch() {
        // mView is null after detach, so asynchronous results must check it before use.
        mView = null;
    }

    /**
     * Package-private: only the base activity and fragment set this.
     */
    void bindLifecycle(LifecycleTransformer<ResultInfo<E>> lifecycleTransformer) {
        //绑定生命周期
        this.mBindLifecycle = lifecycleTransformer;
    }


    /**
     * 绑定biz
     */
    protected abstract void bindBiz();

}

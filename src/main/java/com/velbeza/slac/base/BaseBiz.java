package com.velbeza.slac.base;

import com.velbeza.slac.common.request.ResultInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Biz基类
 *
 * @param <E> 数据model
 */
public abstract class BaseBiz<E> {

    public LifecycleTransformer<ResultInfo<E>> mBindLifecycle;


    public BaseBiz(LifecycleTransformer<ResultInfo<E>> mBindLifecycle) {
        this.mBindLifecycle = mBindLifecycle;
    }

    /**
     * Leaves mBindLifecycle null; subclasses that use it must pass one in.
     */
    public BaseBiz() {
    }

}

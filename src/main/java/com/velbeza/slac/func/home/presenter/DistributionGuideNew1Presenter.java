/*
 * Asks DistributionGuideNew1Biz for the guide configuration with the given id and passes the
 * returned list to the view. guideBiz is null until bindBiz creates it, and a failure leaves the
 * view untouched.
 */
package com.velbeza.slac.func.home.presenter;

import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.func.home.impl.IDistributionGuideNew1View;
import com.velbeza.slac.func.home.model.biz.DistributionGuideNew1Biz;

import java.util.List;

public class DistributionGuideNew1Presenter extends BasePresenter<IDistributionGuideNew1View, Object> {
    private DistributionGuideNew1Biz guideBiz;

    @Override
    protected void bindBiz() {
        guideBiz = new DistributionGuideNew1Biz(mBindLifecycle);
    }

    /**
     * 获取指南配置
     */
    public void queryConfigDetailById(int configId) {
        guideBiz.queryConfigDetailById(configId, new CommonListener() {
            @Override
            public void onSuccess(Object o) {
                // The result is cast to a raw List. A failed cast is caught and printed, and the
                // view gets no data.
                try {
                    List list = (List) o;
                    if (mView != null) mView.initConfigDetailBeanList(list);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object erro) {
            }
        });
    }
}

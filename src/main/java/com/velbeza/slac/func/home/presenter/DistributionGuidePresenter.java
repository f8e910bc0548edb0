/*
 * Fetches the distribution guide list through a business object and hands it to the bound view;
 * bindBiz must run before getDistributionGuideList, because guideBiz is only created there.
 */
package com.velbeza.slac.func.home.presenter;

import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.func.home.impl.IDistributionGuideView;
import com.velbeza.slac.func.home.model.biz.DistributionGuideBiz;

import java.util.List;

/**
 * 配网指引界面的Presenter
 */
public class DistributionGuidePresenter extends BasePresenter<IDistributionGuideView, Object> {
    /**
     * Created in bindBiz with the presenter's bound lifecycle, so it is null until binding has
     * happened.
     */
    private DistributionGuideBiz guideBiz;

    @Override
    protected void bindBiz() {
        guideBiz = new DistributionGuideBiz(mBindLifecycle);
    }

    /** 获取配网指引列表 */
    public void getDistributionGuideList() {
        guideBiz.getDistributionGuideList(new CommonListener() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    // The result is cast to a raw List; a non-list result throws
                    // ClassCastException, which is caught below, and the view is then not updated.
                    List infoList = (List) obj;
                    if (mView != null) {
                        mView.initDistributionGuideList(infoList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object obj) {
            }
        });
    }
}

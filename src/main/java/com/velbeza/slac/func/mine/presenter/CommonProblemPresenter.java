/*
 * Needs no biz object: it passes the problem list held in CommonData straight to the view, with
 * null as the second argument.
 */
package com.velbeza.slac.func.mine.presenter;

import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.func.mine.view.impl.ICommonProblemView;

public class CommonProblemPresenter extends BasePresenter<ICommonProblemView, Object> {
    @Override
    protected void bindBiz() {

    }

    /**
     * 获取和展示常见问题的问题和答案
     */
    public void getCommonProblemData() {
        if (mView != null) {
            mView.setProblemInfo(CommonData.getProblemList(), null);
        }
    }
}

/*
 * Loads the equipment list through AddEquipmentsBiz and hands it to the view, showing the loading
 * popup while the request runs. addEquipmentsBiz is null until bindBiz creates it with the
 * presenter's lifecycle. The popup is optional and is dismissed on both success and failure.
 */
package com.velbeza.slac.func.home.presenter;

import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.utils.MyLoadingPopupView;
import com.velbeza.slac.func.home.impl.IAddEquipmentsView;
import com.velbeza.slac.func.home.model.biz.AddEquipmentsBiz;

import java.util.List;

public class AddEquipmentsPresenter extends BasePresenter<IAddEquipmentsView, Object> {
    private AddEquipmentsBiz addEquipmentsBiz;
    MyLoadingPopupView mLoadingPopup;

    /**
     * The popup may be null, and every show or dismiss checks for that.
     */
    public AddEquipmentsPresenter(MyLoadingPopupView mLoadingPopup) {
        this.mLoadingPopup = mLoadingPopup;
    }

    @Override
    protected void bindBiz() {
        addEquipmentsBiz = new AddEquipmentsBiz(mBindLifecycle);
    }

    /**
     * 获取设备列表
     */
    public void getEquipmentsList() {
        if (mLoadingPopup != null) {
            mLoadingPopup.show();
        }
        addEquipmentsBiz.getEquipmentsList(new CommonListener() {
            @Override
            public void onSuccess(Object o) {
                if (mLoadingPopup != null) {
                    mLoadingPopup.dismiss();
                }
                // The result is cast to a raw List. A failed cast is caught and printed, and the
                // view then gets no update.
                try {
                    List list = (List) o;
                    if (mView != null) mView.initEquipmentsList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object erro) {
                // On failure only the popup is closed, and nothing reaches the view.
                if (mLoadingPopup != null) {
                    mLoadingPopup.dismiss();
                }
            }
        });
    }
}

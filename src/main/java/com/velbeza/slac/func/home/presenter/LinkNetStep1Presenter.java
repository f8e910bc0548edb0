/*
 * Drives the first network-linking step. It gives the view the product list, starts the platform
 * linking flow for a chosen product key, and binds a gateway by requesting its token. When the
 * token request succeeds, it opens the second step with the returned id. The loading popup passed
 * to bindGateway is shown before the request and dismissed in both callbacks.
 */
package com.velbeza.slac.func.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.NetProductInfo;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.utils.MyLoadingPopupView;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.model.biz.LinkNetBiz;
import com.velbeza.slac.func.home.view.LinkNetStep2Activity;
import com.velbeza.slac.func.home.view.impl.ILinkNetStep1View;

import java.util.List;

/**
 * 联网Step1的Presenter
 */
public class LinkNetStep1Presenter<T> extends BasePresenter<ILinkNetStep1View, Object> {

    LinkNetBiz mBiz;

    @Override
    protected void bindBiz() {
        mBiz = new LinkNetBiz(mBindLifecycle);
    }

    /**
     * Reads the static product list and passes it straight to the view, skipping the hand-off when
     * no view is attached.
     */
    public void getNetProductList() {
        List<NetProductInfo> infoList = NetProductInfo.getNetProductList();
        if (mView != null) {
            mView.setNetProductList(infoList);
        }
    }

    public void toLinkNet(Activity context, String productKey, int requestCode) {
        IotAPI.linkNet(context, productKey, requestCode);
    }

    public void bindGateway(final Context context, final String productKey, final String deviceName, final MyLoadingPopupView myLoadingPopupView) {
        myLoadingPopupView.show();
        IotAPI.getGatewayToken(productKey, deviceName, new CommonListener() {
            @Override
            public void onSuccess(Object obj) {
                myLoadingPopupView.dismiss();
                // On success the result's string form is taken as the iotId and sent, with the
                // product key, as extras to the second-step page; the view then navigates and
                // closes the current page.
                String iotId = obj.toString();
                Intent intent = new Intent(context, LinkNetStep2Activity.class);
                intent.putExtra("iotId", iotId);
                intent.putExtra("productKey", productKey);
                if (mView != null) {
                    mView.toOtherPageAndDestroy(intent);
                }
            }

            @Override
            public void onFail(Object obj) {
                myLoadingPopupView.dismiss();
                // A failure message from the callback is shown when it is present and non-empty;
                // otherwise the generic bind-failure string is used.
                if (obj != null && !StringUtil.isEmpty(obj.toString())) {
                    ToastUtil.showLongToast(obj.toString());
                } else {
                    ToastUtil.showLongToast(R.string.home_toast_bind_fail);
                }
            }
        });
    }
}

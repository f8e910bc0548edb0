/*
 * Renames a device through IotAPI for its view and keeps no biz object. The caller's listener only
 * learns whether the change succeeded or failed, not what the IoT side returned on success.
 */
package com.velbeza.slac.func.mine.presenter;

import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.func.mine.view.impl.IModifyGatewayNickView;

public class ModifyGatewayNickPresenter extends BasePresenter<IModifyGatewayNickView, Object> {

    @Override
    protected void bindBiz() {

    }


    /**
     * 修改设备昵称
     *
     * @param deviceId
     * @param nick
     * @param commonListener
     */
    public void modifyGatewayNick(String deviceId, String nick, final CommonListener commonListener) {
        IotAPI.setDeviceNickName(deviceId, nick, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                // Success hands null to the caller, dropping IotAPI's result, while failure passes
                // its result on unchanged.
                commonListener.onSuccess(null);
            }

            @Override
            public void onFail(Object result) {
                commonListener.onFail(result);
            }
        });

    }
}

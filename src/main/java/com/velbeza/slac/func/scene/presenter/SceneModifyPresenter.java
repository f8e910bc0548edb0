/*
 * Rebuilds an existing scene from the edited device actions, icon, name and mode, and saves it
 * over the old one with SceneBiz.modifyScene while a loading popup is shown. On success it posts a
 * sticky "changeScene" EventBus message, closes the view and shows a toast. On failure it
 * dismisses the popup and shows a fixed failure toast.
 */
package com.velbeza.slac.func.scene.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.sceneconfig.AliActionItem;
import com.velbeza.slac.common.sceneconfig.AliSceneInfo;
import com.velbeza.slac.common.sceneconfig.DeviceActionInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.MyLoadingPopupView;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.scene.model.biz.SceneBiz;
import com.velbeza.slac.func.scene.view.impl.ISceneModifyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SceneModifyPresenter extends BasePresenter<ISceneModifyView, Object> {

    SceneBiz mBiz;

    @Override
    protected void bindBiz() {
        mBiz = new SceneBiz(mBindLifecycle);
    }

    public void modifyScene(MySceneInfo oldMyScenInfo, List<DeviceActionInfo> deviceActionInfos, int sceneIcon, String
            mySceneName, int optMode, final MyLoadingPopupView loadingPopup) {
        List<AliActionItem> actionItems = new ArrayList<>();
        for (DeviceActionInfo deviceActionInfo : deviceActionInfos) {
            AliActionItem aliActionItem = new AliActionItem();
            aliActionItem.setIotId(deviceActionInfo.getDeviceInfo().getIotId());
            // Each action targets the device's "Info0" property with its action object as a
            // fastjson string, the same encoding SceneAddPresenter uses. A non-JSONObject from
            // getPpeJsonObj() makes the cast throw.
            aliActionItem.setPropertyName("Info0");
            aliActionItem.setPropertyValue(((JSONObject) deviceActionInfo.getPpeJsonObj()).toJSONString());
            actionItems.add(aliActionItem);
        }
        //将设备动作数据转化为AliSceneInfo
        MySceneInfo mySceneInfo = new MySceneInfo();
        // Copying the old id makes the request overwrite that scene instead of creating a new one.
        mySceneInfo.setSceneId(oldMyScenInfo.getSceneId());
        mySceneInfo.setSceneIcon(sceneIcon);
        mySceneInfo.setActions(actionItems);
        mySceneInfo.setEnable(oldMyScenInfo.isEnable());
        // Uses the same name format as creation: "Movie" with optMode 2 becomes "Movie@#$%2".
        String sceneName = mySceneName + "@#$%" + optMode;
        mySceneInfo.setSceneName(sceneName);
        mySceneInfo.setEnable(false);
        AliSceneInfo aliSceneInfo = AliSceneInfo.toAliSceneInfo(mySceneInfo);
        loadingPopup.show();
        mBiz.modifyScene(aliSceneInfo, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                loadingPopup.dismiss();
                MyMessage message = new MyMessage();
                message.setType("changeScene");
                // The message is sticky, so a screen that subscribes later still receives the
                // change notice.
                EventBus.getDefault().postSticky(message);
                if (mView != null) {
                    mView.destroy();
                }
                ToastUtil.showShortToast(R.string.scene_toast_modify_success);
            }

            @Override
            public void onFail(Object result) {
                loadingPopup.dismiss();
                // The server's failure text is never shown here. Only the localized modify-failure
                // string is.
                ToastUtil.showShortToast(BaseApplication.getContext().getResources().getString(R.string
                        .scene_toast_modify_fail));
            }
        });
    }

    public void refreshDeviceActionList(List<DeviceActionInfo> deviceActionInfos) {
        if (mView != null) {
            mView.refreshSceneDeviceListData(deviceActionInfos);
        }
    }
}

/*
 * Builds a new scene from the device actions chosen on the add screen and sends it through
 * SceneBiz.createScene, with a loading popup shown while the request runs. On success it posts a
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
import com.velbeza.slac.func.scene.view.impl.ISceneAddView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SceneAddPresenter extends BasePresenter<ISceneAddView, Object> {

    SceneBiz mBiz;

    @Override
    protected void bindBiz() {
        // mBiz is assigned only here, so bindBiz must have run before addScene is called.
        mBiz = new SceneBiz(mBindLifecycle);
    }

    public void addScene(List<DeviceActionInfo> deviceActionInfos, int sceneIcon, String mySceneName, int optMode, final
    MyLoadingPopupView loadingPopup) {
        List<AliActionItem> actionItems = new ArrayList<>();
        for (DeviceActionInfo deviceActionInfo : deviceActionInfos) {
            AliActionItem aliActionItem = new AliActionItem();
            aliActionItem.setIotId(deviceActionInfo.getDeviceInfo().getIotId());
            // Every action writes to the property "Info0", with the action object serialized by
            // fastjson as the value. getPpeJsonObj() must return a JSONObject, or the cast throws.
            aliActionItem.setPropertyName("Info0");
            aliActionItem.setPropertyValue(((JSONObject) deviceActionInfo.getPpeJsonObj()).toJSONString());
            actionItems.add(aliActionItem);
        }
        //将设备动作数据转化为AliSceneInfo
        MySceneInfo mySceneInfo = new MySceneInfo();
        // The new scene is created disabled.
        mySceneInfo.setEnable(false);
        mySceneInfo.setSceneIcon(sceneIcon);
        mySceneInfo.setActions(actionItems);
        // Joins the name and the operation mode with the "@#$%" marker. For example, name "Movie"
        // and optMode 2 give "Movie@#$%2".
        String sceneName = mySceneName + "@#$%" + optMode;
        AliSceneInfo aliSceneInfo = AliSceneInfo.toAliSceneInfo(mySceneInfo);
        // The combined name is set on the converted object because mySceneInfo itself never
        // receives a name.
        aliSceneInfo.setName(sceneName);
        loadingPopup.show();
        mBiz.createScene(aliSceneInfo, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                loadingPopup.dismiss();
                MyMessage message = new MyMessage();
                message.setType("changeScene");
                // The message is sticky, so a subscriber that registers after this post still
                // receives the latest "changeScene" message.
                EventBus.getDefault().postSticky(message);
                // The view may have detached while the request ran. The toast below is still shown
                // either way.
                if (mView != null) {
                    mView.destroy();
                }
                ToastUtil.showShortToast(R.string.scene_toast_add_success);
            }

            @Override
            public void onFail(Object result) {
                loadingPopup.dismiss();
                ToastUtil.showShortToast(BaseApplication.getContext().getResources().getString(R.string
                        .scene_toast_add_fail));
            }
        });
    }

    public void refreshDeviceActionList(List<DeviceActionInfo> deviceActionInfos) {
        if (mView != null) {
            mView.refreshSceneDeviceListData(deviceActionInfos);
        }
    }
}

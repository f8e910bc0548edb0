/*
 * Backs a firmware upgrade screen through three IoT API calls: reading the offered version and
 * description, reading the upgrade step for a version, and starting the upgrade. Answers are
 * org.json JSONObjects and reach the view only while mView is set. No biz object is needed, so
 * bindBiz is empty.
 */
package com.velbeza.slac.func.mine.presenter;

import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.func.mine.view.impl.IWifiFirmwareUpgradeView;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiFirmwareUpgradePresenter extends BasePresenter<IWifiFirmwareUpgradeView, Object> {
    /**
     * Nothing to bind, since every call here goes straight to IotAPI.
     */
    @Override
    protected void bindBiz() {

    }

    public void getFirmwareUpgradeInfo(String iotId) {
        IotAPI.getFirmwareUpgradeInfo(iotId, new CommonListener() {
            @Override
            public void onSuccess(Object data) {
                JSONObject object = (JSONObject) data;
                // getString throws JSONException when "version" or "desc" is missing. The
                // exception is only printed, so the view is left unchanged.
                try {
                    if (mView != null) {
                        mView.initFirmwareInfo(object.getString("version"), object.getString("desc"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object data) {
                LogUtil.e("获取固件升级信息失败", "" + data);
            }
        });
    }

    public void getUpgradeStatus(String iotId, String version) {
        IotAPI.getUpgradeStatus(iotId, version, new CommonListener() {
            @Override
            public void onSuccess(Object data) {
                JSONObject object = (JSONObject) data;
                // getInt throws when "step" is missing or not numeric; in that case the view
                // receives no step.
                try {
                    if (mView != null) {
                        mView.setUpgradeStatus(object.getInt("step"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object data) {
                LogUtil.e("获取固件升级状态失败", "" + data);
                if (mView != null) {
                    // On failure the view still receives a step, the fixed value 200, instead of
                    // no update at all.
                    mView.setUpgradeStatus(200);
                }
            }
        });
    }

    public void startUpgrade(String iotId, String version) {
        IotAPI.startUpgrade(iotId, version, new CommonListener() {
            @Override
            public void onSuccess(Object data) {
                if (mView != null) {
                    // Success only opens the popup; a failure is just logged.
                    mView.initPopup();
                }
            }

            @Override
            public void onFail(Object data) {
                LogUtil.e("触发固件升级失败", "" + data);
            }
        });
    }
}

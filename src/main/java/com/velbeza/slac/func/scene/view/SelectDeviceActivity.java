/*
 * Device picker for a scene. It lists all known devices grouped by type and pre-selects the
 * devices already in the scene passed in as "deviceActionInfoList". On save it returns the
 * selection as DeviceActionInfo objects in an EventBus message of type "sceneselectDevice".
 * Incoming actions get their ppe object rewrapped as a fastjson JSONObject. Each saved device
 * takes the ppe object of the incoming action with the same iotId and internal address, so devices
 * already in the scene keep their settings and newly picked ones start with none.
 */
package com.velbeza.slac.func.scene.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.sceneconfig.DeviceActionInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.schedule.adapter.SelectDeviceListAllAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectDeviceActivity extends BaseActivity {

    @BindView(R.id.rv_device_all)
    RecyclerView rvDeviceAll;
    @BindView(R.id.ll_hint_info)
    LinearLayout llHintInfo;

    /**
     * Holds every known device group, as maps read through the "deviceType" key; the adapter shows
     * all of these groups.
     */
    List<Map<String, Object>> mDevicesMapList = new ArrayList<>();

    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    /**************************************************
     *                   所有设备列表
     **************************************************/
    SelectDeviceListAllAdapter mSelectDeviceListAllAdapter;// 所有设备适配器
    /**
     * These are the scene's current actions as received from the intent; they set the initial
     * selection and are the source of the ppe objects carried over on save.
     */
    private List<DeviceActionInfo> mDeviceActionInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_device;
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        if (isTablet()) {
            llLayout.setPadding(0, CommentUtil.dip2px(SelectDeviceActivity.this, 30), 0, 0);
        }
        mDevicesMapList = CommonData.getInstance().getDeviceMapList(CommonData.mAllDeviceList);

        for (Map<String, Object> map : mDevicesMapList) {
            // The hint panel is shown when at least one group has deviceType 1.
            if (((int) map.get("deviceType")) == 0) {

            } else if (((int) map.get("deviceType")) == 1) {
                llHintInfo.setVisibility(View.VISIBLE);
            } else if (((int) map.get("deviceType")) == 2) {
            }
        }

        // The caller must supply this extra, because the loop below calls size() on it.
        mDeviceActionInfoList = getIntent().getParcelableArrayListExtra("deviceActionInfoList");

        for (int i = 0; i < mDeviceActionInfoList.size(); i++) {
            // The cast expects the ppe object to arrive from the intent as a HashMap. It is
            // wrapped in a JSONObject, and a null stays null.
            HashMap sourceValueMap = (HashMap) mDeviceActionInfoList.get(i).getPpeJsonObj();
            if (sourceValueMap != null) {
                JSONObject sourceValuejsonObject = new JSONObject(sourceValueMap);
                mDeviceActionInfoList.get(i).setPpeJsonObj(sourceValuejsonObject);
            } else {
                mDeviceActionInfoList.get(i).setPpeJsonObj(null);
            }
        }
        // 设置设备列表
        setDeviceList(mDeviceActionInfoList);

        setOptTextAndListener(getString(R.string.hint_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<DeviceActionInfo> deviceActionInfos = new ArrayList<>();
                // Each returned map is expected to hold a "deviceList" of DeviceInfo for one group
                // of selected devices.
                List<Map<String, Object>> selectDeviceList = mSelectDeviceListAllAdapter.getSelectDevicesByType();

                for (Map<String, Object> map : selectDeviceList) {
                    List<DeviceInfo> deviceList = (List<DeviceInfo>) map.get("deviceList");
                    for (int i = 0; i < deviceList.size(); i++) {
                        DeviceInfo deviceInfo = deviceList.get(i);
                        DeviceActionInfo deviceActionInfo = new DeviceActionInfo();
                        deviceActionInfo.setDeviceInfo(deviceInfo);
                        // This is a linear scan per selected device. If several incoming actions
                        // match, the last one's ppe object wins. For example, if a device with
                        // iotId "A" and address 3 is picked and an incoming action with the same
                        // iotId and address carries P, the new action gets P; a device with no
                        // match gets no ppe object.
                        for (int j = 0; j < mDeviceActionInfoList.size(); j++) {
                            DeviceActionInfo deviceActionInfo1 = mDeviceActionInfoList.get(j);
                            if (deviceActionInfo1.getDeviceInfo().getIotId().equals(deviceInfo.getIotId()) &&
                                    deviceActionInfo1.getDeviceInfo().getInternalAddress() == deviceInfo.getInternalAddress()) {
                                deviceActionInfo.setPpeJsonObj(deviceActionInfo1.getPpeJsonObj());
                            }
                        }
                        deviceActionInfos.add(deviceActionInfo);
                    }
                }
                // If nothing is selected, a toast is shown and the screen stays open without
                // posting.
                if (deviceActionInfos.size() == 0) {
                    ToastUtil.showShortToast(R.string.ctrlall_toast_no_device);
                    return;
                }
                MyMessage message = new MyMessage();
                message.setType("sceneselectDevice");
                message.setContent(deviceActionInfos);
                // The message is posted before finish(); any subscriber matching on type
                // "sceneselectDevice" replaces the scene's device actions with this list.
                EventBus.getDefault().post(message);
                finish();
            }
        });
    }

    @Override
    protected void createPresenter() {

    }


    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_select_device);
    }


    /**
     * 设置设备列表
     *
     * @param deviceActionInfos
     */
    private void setDeviceList(List<DeviceActionInfo> deviceActionInfos) {

        // 设置所有设备列表
        List<Map<String, Object>> deviceMapList = new ArrayList<>();
        // These lists group the devices of mDeviceActionInfoList by deviceType 0, 1 or 2, and a
        // device of any other type is left out of the pre-selection.
        List<DeviceInfo> lightDeviceList = new ArrayList<>();
        List<DeviceInfo> psDeviceList = new ArrayList<>();
        List<DeviceInfo> groupList = new ArrayList<>();

        for (int i = 0; i < mDeviceActionInfoList.size(); i++) {
            DeviceInfo deviceInfo = mDeviceActionInfoList.get(i).getDeviceInfo();
            if (deviceInfo.getDeviceType() == 0) {
                lightDeviceList.add(deviceInfo);
            } else if (deviceInfo.getDeviceType() == 1) {
                psDeviceList.add(deviceInfo);
            } else if (deviceInfo.getDeviceType() == 2) {
                groupList.add(deviceInfo);
            }
        }
        // Only non-empty groups are added. For example, two type 0 devices and one type 2 device
        // give two maps: type 0 with two devices and type 2 with one.
        if (lightDeviceList.size() != 0) {
            Map<String, Object> deviceMap = new HashMap<>();
            deviceMap.put("deviceType", 0);// 灯型设备
            deviceMap.put("deviceList", lightDeviceList);
            deviceMapList.add(deviceMap);
        }
        if (psDeviceList.size() != 0) {
            Map<String, Object> deviceMap = new HashMap<>();
            deviceMap.put("deviceType", 1);// 传感器设备
            deviceMap.put("deviceList", psDeviceList);
            deviceMapList.add(deviceMap);
        }
        if (groupList.size() != 0) {
            Map<String, Object> deviceMap = new HashMap<>();
            deviceMap.put("deviceType", 2);// 分组
            deviceMap.put("deviceList", groupList);
            deviceMapList.add(deviceMap);
        }

        // The adapter shows every known device, while setSelectDevices marks only the scene's
        // current devices. The selection is set before the adapter is attached to the list.
        mSelectDeviceListAllAdapter = new SelectDeviceListAllAdapter(this, mDevicesMapList);
        LinearLayoutManager deviceLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvDeviceAll.setLayoutManager(deviceLayoutManager);
        // 设置已经选择的设备
        mSelectDeviceListAllAdapter.setSelectDevices(deviceMapList);
        rvDeviceAll.setAdapter(mSelectDeviceListAllAdapter);
    }
}

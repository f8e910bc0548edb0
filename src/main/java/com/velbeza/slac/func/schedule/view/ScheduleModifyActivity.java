/*
 * Edits an existing schedule. The schedule arrives as an intent extra and the screen lets the user
 * change its device selection, on and off times, repeat days and per-category device settings
 * before handing the result to the presenter. setViewAndData splits the stored scene list into
 * device entries plus a trailing map of on and off cron times. It then runs setDefaultParams and
 * setOldParams in that order, so stored values overwrite the defaults in four shared JSONObjects.
 * Click handlers open popups that update those objects, the time fields and the weekday list. The
 * Save button reads them all back, builds CronInfo objects and calls modifyScene.
 */
package com.velbeza.slac.func.schedule.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_AC;
import com.velbeza.slac.common.configure.DeviceStatusInfo_PAU;
import com.velbeza.slac.common.configure.DeviceStatusInfo_Water;
import com.velbeza.slac.common.sceneconfig.CronInfo;
import com.velbeza.slac.common.sceneconfig.GroupSceneInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.MyBottomPpePopup;
import com.velbeza.slac.common.utils.MyBottomPpePopupTwoWheel;
import com.velbeza.slac.common.utils.MyClickListener;
import com.velbeza.slac.common.utils.MyEditNamePopup;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.schedule.adapter.SelectDeviceListAllAdapter;
import com.velbeza.slac.func.schedule.presenter.ScheduleModifyPresenter;
import com.velbeza.slac.func.home.view.impl.IScheduleModifyView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screen acts as the presenter's view: it creates a ScheduleModifyPresenter and exposes
 * destroy so the presenter can close it. All editable state lives in fields shared between the
 * setup methods, the popup callbacks and the Save listener.
 */
public class ScheduleModifyActivity extends BaseActivity<ScheduleModifyPresenter> implements IScheduleModifyView {

    @BindView(R.id.rv_device_all)
    RecyclerView rvDeviceAll;
    @BindView(R.id.tv_time_open)
    TextView tvTimeOpen;
    @BindView(R.id.rl_set_opentime)
    RelativeLayout rlSetOpentime;
    @BindView(R.id.tv_time_close)
    TextView tvTimeClose;
    @BindView(R.id.rl_set_closetime)
    RelativeLayout rlSetClosetime;
    @BindView(R.id.switch_open_time)
    Switch switchOpenTime;
    @BindView(R.id.switch_close_time)
    Switch switchCloseTime;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.rl_set_repeat)
    RelativeLayout rlSetRepeat;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.rl_set_mode_ac)
    RelativeLayout rlSetModeAc;
    @BindView(R.id.rl_set_mode_pau)
    RelativeLayout rlSetModePau;
    @BindView(R.id.rl_set_mode_water1)
    RelativeLayout rlSetModeWater1;
    @BindView(R.id.rl_set_temp_ac)
    RelativeLayout rlSetTempAc;
    @BindView(R.id.rl_set_temp_water1)
    RelativeLayout rlSetTempWater1;
    @BindView(R.id.rl_set_temp_water2)
    RelativeLayout rlSetTempWater2;
    @BindView(R.id.rl_set_wind_ac)
    RelativeLayout rlSetWindAc;

    /**
     * Adapter over devicesMapList; it keeps the preselected old devices and, on Save, returns the
     * current selection grouped by deviceType.
     */
    SelectDeviceListAllAdapter mSelectDeviceListAllAdapter;
    @BindView(R.id.ll_schedule_name)
    LinearLayout llScheduleName;
    @BindView(R.id.tv_schedule_name)
    TextView tvScheduleName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_add_all;
    }

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_achedule_modify);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ScheduleModifyPresenter();
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        if (isTablet()) {//如果是pad，设置顶部间距
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30.0F), 0, 0);
        }

        // The intent must carry a "groupSceneInfo" parcelable, because the very next steps
        // dereference it to read its scene list and name.
        mOldGroupSceneInfo = getIntent().getParcelableExtra("groupSceneInfo");

        // Every known device, grouped into maps with "deviceType" and "deviceList" keys;
        // setDefaultParams reads the same list to decide which settings blocks appear.
        devicesMapList = CommonData.getInstance().getDeviceMapList(CommonData.mAllDeviceList);
        mSelectDeviceListAllAdapter = new SelectDeviceListAllAdapter(this, devicesMapList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvDeviceAll.setLayoutManager(layoutManager);
        // The list returned here ends with one extra map holding the cron times, so it must have
        // at least one element; with an empty list the index size() - 1 is -1 and get throws.
        mOldDevicesAndActions = GroupSceneInfo.getDevicesByScheduleInfo(mOldGroupSceneInfo.getSceneInfoList());
        mOpenAndCloseCronInfoMap = mOldDevicesAndActions.get(mOldDevicesAndActions.size() - 1);//取开关机时间
        // Removing the cron map leaves only device entries, which is what the adapter and
        // setOldParams expect when they cast "deviceType" and "actions".
        mOldDevicesAndActions.remove(mOldDevicesAndActions.size() - 1);//除开关机时间
        mSelectDeviceListAllAdapter.setSelectDevices(mOldDevicesAndActions);
        rvDeviceAll.setAdapter(mSelectDeviceListAllAdapter);

        // Order matters: defaults and block visibility are set first, then setOldParams replaces
        // defaults with stored values. Reversing the two would lose the stored settings.
        setDefaultParams();
        setOldParams();


        setOptTextAndListener(getResources().getString(R.string.hint_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick flags as too quick are ignored, so one save is not sent
                // twice.
                if (FastClickUtil.isFastClick(false))
                    return;
                // At least one of the on time and off time must be enabled. Otherwise there would
                // be no cron to build and both CronInfo values would stay null.
                if (!switchOpenTime.isChecked() && !switchCloseTime.isChecked()) {
                    ToastUtil.showShortToast(R.string.schedule_toast_must_one_time);
                    return;
                }
                // Each map in this list holds "deviceType" and "deviceList"; the loop below adds
                // an "actions" entry to each, which the presenter receives as-is.
                List<Map<String, Object>> selectDevicesByDetailType = (List<Map<String, Object>>) mSelectDeviceListAllAdapter.getSelectDevicesByDetailType();
                List<DeviceInfo> selectDevices = new ArrayList<>();//临时数组，用来判断是否有设备被选中
                for (int i = 0; i < selectDevicesByDetailType.size(); i++) {
                    //把action补上
                    selectDevices.addAll((List<DeviceInfo>) selectDevicesByDetailType.get(i).get("deviceList"));
                    // The deviceType to settings mapping is 1 to water2, 3 to water1, 0 to AC and
                    // 2 to PAU. A group of any other type gets no "actions" entry.
                    if ((int) selectDevicesByDetailType.get(i).get("deviceType") == 1) {
                        selectDevicesByDetailType.get(i).put("actions", mPpeJsonObj_water2);
                        //water1为模式1且启用定时开机时，清空该组设备
                        if ((int) mPpeJsonObj_water1.get("WorkMode") == 1 && switchOpenTime.isChecked()) {
                            selectDevicesByDetailType.get(i).put("deviceList", new ArrayList<>());
                        }
                    } else if ((int) selectDevicesByDetailType.get(i).get("deviceType") == 3) {
                        selectDevicesByDetailType.get(i).put("actions", mPpeJsonObj_water1);
                    } else if ((int) selectDevicesByDetailType.get(i).get("deviceType") == 0) {
                        selectDevicesByDetailType.get(i).put("actions", mPpeJsonObj_ac);
                    } else if ((int) selectDevicesByDetailType.get(i).get("deviceType") == 2) {
                        selectDevicesByDetailType.get(i).put("actions", mPpeJsonObj_pau);
                    }
                }
                if (selectDevices.size() == 0) {//未选择任何设备
                    ToastUtil.showShortToast(R.string.schedule_toast_must_select_devcie);
                    return;
                }

                // Each CronInfo stays null when its switch is off; the presenter receives null for
                // a time that should not be scheduled.
                CronInfo openCronInfo = null;
                CronInfo closeCronInfo = null;
                if (switchOpenTime.isChecked()) {
                    openCronInfo = new CronInfo();
                    openCronInfo.setHour(openHour);
                    openCronInfo.setMinute(openMinute);
                    // The same mWeekList drives both times. An empty list gives a one-time
                    // schedule. A list such as [1, 3, 5] gives a repeating one on those entries.
                    if (mWeekList.size() == 0) {//OneTime
                        openCronInfo.setRepeat(false);
                    } else {//Weekday
                        openCronInfo.setRepeat(true);
                        openCronInfo.setWeek(mWeekList);
                    }
                }
                if (switchCloseTime.isChecked()) {
                    closeCronInfo = new CronInfo();
                    closeCronInfo.setHour(closeHour);
                    closeCronInfo.setMinute(closeMinute);
                    if (mWeekList.size() == 0) {//OneTime
                        closeCronInfo.setRepeat(false);
                    } else {//Weekday
                        closeCronInfo.setRepeat(true);
                        closeCronInfo.setWeek(mWeekList);
                    }
                }
                // The old scene list is passed along with the new data so the presenter can modify
                // the existing scenes. The name comes from the label, which may have been edited
                // through the name popup.
                mPresenter.modifyScene(mOldGroupSceneInfo.getSceneInfoList(), selectDevicesByDetailType, openCronInfo, closeCronInfo, tvScheduleName.getText().toString(), mLoadingPopup);
            }
        });

    }

    //取各品类设备的参数
    List<CommonDevParamsInfo> mACWindList = new ArrayList<>();
    /**
     * Starts as the hot-water temperature list. It is swapped for the cold list whenever water1
     * runs in WorkMode 1, both when old values load and when the mode is changed, so the water1
     * temperature picker offers the range for the current mode.
     */
    List<CommonDevParamsInfo> water1TempList = DeviceStatusInfo_Water.getWaterTempList_hot();
    List<Map<String, Object>> devicesMapList = new ArrayList<>();
    JSONObject mPpeJsonObj_ac = new JSONObject();//目标温度、风速、工作模式
    /**
     * Holds only TargetTemperature. It may be overwritten by the water1 temperature picker when
     * water1 is in WorkMode 2.
     */
    JSONObject mPpeJsonObj_water2 = new JSONObject();
    /**
     * Holds TargetTemperature and WorkMode; WorkMode decides both the temperature list and whether
     * Save empties the type 1 device group.
     */
    JSONObject mPpeJsonObj_water1 = new JSONObject();
    /**
     * Holds WindSpeed and WorkMode; the mode also decides whether the PAU wind picker is enabled.
     */
    JSONObject mPpeJsonObj_pau = new JSONObject();

    /**
     * Defaults of 08:00 and 18:00 are used unless setOldParams loads stored times or the time
     * pickers change them.
     */
    int openHour = 8, openMinute = 0, closeHour = 18, closeMinute = 0;
    /**
     * Old device groups with their stored actions, after the trailing cron map has been removed.
     */
    List<Map<String, Object>> mOldDevicesAndActions = new ArrayList<>();
    /**
     * Holds "openCronInfo" and "closeCronInfo"; either value may be null, which setOldParams
     * treats as a disabled time.
     */
    Map<String, Object> mOpenAndCloseCronInfoMap = new HashMap<>();
    /**
     * Repeat days shared by both cron times; empty means the schedule runs once.
     */
    List<Integer> mWeekList = new ArrayList<>();
    /**
     * Placeholder only; setViewAndData replaces it with the intent extra before anything reads it.
     */
    GroupSceneInfo mOldGroupSceneInfo = new GroupSceneInfo();
    @BindView(R.id.tv_ac_temperature)
    TextView tvAcTemperature;
    @BindView(R.id.tv_ac_wind)
    TextView tvAcWind;
    @BindView(R.id.tv_ac_mode)
    TextView tvAcMode;
    @BindView(R.id.tv_pau_wind)
    TextView tvPauWind;
    @BindView(R.id.tv_pau_mode)
    TextView tvPauMode;
    @BindView(R.id.tv_water2_temperature)
    TextView tvWater2Temperature;
    @BindView(R.id.tv_water1_temperature)
    TextView tvWater1Temperature;
    @BindView(R.id.tv_water1_mode)
    TextView tvWater1Mode;

    @BindView(R.id.ll_hint_info)
    LinearLayout llHintInfo;
    @BindView(R.id.tv_hint_info)
    TextView tvHintInfo;
    @BindView(R.id.ll_set_ac)
    LinearLayout llSetAc;
    @BindView(R.id.ll_set_pau)
    LinearLayout llSetPau;
    @BindView(R.id.ll_set_water1)
    LinearLayout llSetWater1;
    @BindView(R.id.ll_set_water2)
    LinearLayout llSetWater2;
    @BindView(R.id.tv_hint_water)
    TextView tvHintWater;
    /**
     * When false, taps on the PAU wind row are ignored. setWindLayout is the only place that
     * changes it, together with the row's text colour.
     */
    boolean isOkToSetWind = true;
    @BindView(R.id.rl_set_wind_pau)
    RelativeLayout rlSetWindPau;
    @BindView(R.id.tv_set_wind_pau)
    TextView tvSetWindPau;

    /**
     * These four flags are computed only in setDefaultParams and only decide which settings blocks
     * are shown.
     */
    boolean hasAc = false;
    boolean hasWater2 = false;
    boolean hasWater1 = false;
    boolean hasPau = false;

    /**
     * Fills each settings object with its defaults and reveals settings blocks according to the
     * device types present. Example: AC starts at 23 with WindSpeed 5 and WorkMode 1, and water1
     * starts at 45 in WorkMode 2.
     */
    private void setDefaultParams() {
        mPpeJsonObj_ac.put("TargetTemperature", 23);
        mPpeJsonObj_ac.put("WindSpeed", 5);
        mPpeJsonObj_ac.put("WorkMode", 1);
        // The AC wind choices depend on the full device list; the AC wind picker later indexes
        // this list with the chosen position.
        mACWindList = DeviceStatusInfo_AC.getWindListByDevicestype(CommonData.mAllDeviceList);

        mPpeJsonObj_water2.put("TargetTemperature", 45);
        mPpeJsonObj_water1.put("TargetTemperature", 45);
        mPpeJsonObj_water1.put("WorkMode", 2);

        mPpeJsonObj_pau.put("WindSpeed", 5);
        mPpeJsonObj_pau.put("WorkMode", 5);

        // Groups of deviceType 0 and 2 set their flag directly. Groups of type 1 are inspected
        // device by device, because one group can mix water1, water2 and AC-type units.
        for (int i = 0; i < devicesMapList.size(); i++) {
            //如果有空调或新风，就显示空调或新风的参数设定块。
            if ((int) devicesMapList.get(i).get("deviceType") == 0) {
                hasAc = true;
            } else if ((int) devicesMapList.get(i).get("deviceType") == 1) {
                for (int j = 0; j < ((List<DeviceInfo>) devicesMapList.get(i).get("deviceList")).size(); j++) {
                    // getTypeCode 1 marks water2 and 5 marks water1. Any of the codes listed in
                    // the next condition marks an AC-type unit inside the type 1 group.
                    if ((((List<DeviceInfo>) devicesMapList.get(i).get("deviceList")).get(j)).getTypeCode() == 1) {
                        hasWater2 = true;
                    } else if ((((List<DeviceInfo>) devicesMapList.get(i).get("deviceList")).get(j)).getTypeCode() == 5) {
                        hasWater1 = true;
                    } else if ((((List<DeviceInfo>) devicesMapList.get(i).get("deviceList")).get(j)).getTypeCode() == 0
                            || (((List<DeviceInfo>) devicesMapList.get(i).get("deviceList")).get(j)).getTypeCode() == 12
                            || (((List<DeviceInfo>) devicesMapList.get(i).get("deviceList")).get(j)).getTypeCode() == 10
                            || (((List<DeviceInfo>) devicesMapList.get(i).get("deviceList")).get(j)).getTypeCode() == 8
                            || (((List<DeviceInfo>) devicesMapList.get(i).get("deviceList")).get(j)).getTypeCode() == 9
                            || (((List<DeviceInfo>) devicesMapList.get(i).get("deviceList")).get(j)).getTypeCode() == 11
                            || (((List<DeviceInfo>) devicesMapList.get(i).get("deviceList")).get(j)).getTypeCode() == 13
                            || (((List<DeviceInfo>) devicesMapList.get(i).get("deviceList")).get(j)).getTypeCode() == 2) {
                        hasAc = true;
                    }
                }
                // The hint row appears whenever a type 1 group exists, whatever its devices turned
                // out to be.
                llHintInfo.setVisibility(View.VISIBLE);
            } else if ((int) devicesMapList.get(i).get("deviceType") == 2) {
                hasPau = true;
            }
        }

        if (hasAc) {
            llSetAc.setVisibility(View.VISIBLE);
        }
        // Only one water block is revealed here. Water1 takes priority, so with both present the
        // water2 block is not made visible and the water hint is shown instead. Example: a group
        // holding type codes 1 and 5 sets both flags, which shows the water1 block and the hint.
        if (hasWater1) {
            llSetWater1.setVisibility(View.VISIBLE);
        }else if(hasWater2){
            llSetWater2.setVisibility(View.VISIBLE);
        }
        if (hasWater1 && hasWater2){
            tvHintWater.setVisibility(View.VISIBLE);
        }
        if (hasPau) {
            llSetPau.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reused by every temperature label: the span shrinks only the last character, the degree
     * sign, to 60% size.
     */
    private SpannableString tempSpan;
    private RelativeSizeSpan tempRls = new RelativeSizeSpan(0.6f);

    /**
     * Loads the stored name, times and, when an on time exists, the stored device settings into
     * both the labels and the settings objects.
     */
    private void setOldParams() {
        // Keeps the part of the stored name before the "@#$%" separator. The name must contain it,
        // because indexOf returns -1 otherwise and substring then throws.
        tvScheduleName.setText(mOldGroupSceneInfo.getSceneName().substring(0, mOldGroupSceneInfo.getSceneName().indexOf("@#$%")));
        CronInfo openCronInfo = (CronInfo) mOpenAndCloseCronInfoMap.get("openCronInfo");
        CronInfo closeCronInfo = (CronInfo) mOpenAndCloseCronInfoMap.get("closeCronInfo");
        if (openCronInfo != null) {
            openHour = openCronInfo.getHour();
            // Zero-pads single digits, e.g. hour 8 and minute 5 display as "08:05" while 14 and 30
            // give "14:30".
            String sOpenHour = openHour < 10 ? "0" + openHour : openHour + "";
            openMinute = openCronInfo.getMinute();
            String sOpenMinute = openMinute < 10 ? "0" + openMinute : openMinute + "";
            tvTimeOpen.setText(sOpenHour + ":" + sOpenMinute);
            switchOpenTime.setChecked(true);
            // Both times carry a week list; when both exist the off time is read last, so its list
            // is the one kept in mWeekList and shown.
            mWeekList = openCronInfo.getWeekList();
            tvRepeat.setText(CronInfo.getWeekShowStr(mWeekList));
        }

        if (closeCronInfo != null) {
            closeHour = closeCronInfo.getHour();
            String sCloseHour = closeHour < 10 ? "0" + closeHour : closeHour + "";
            closeMinute = closeCronInfo.getMinute();
            String sCloseMinute = closeMinute < 10 ? "0" + closeMinute : closeMinute + "";
            tvTimeClose.setText(sCloseHour + ":" + sCloseMinute);
            switchCloseTime.setChecked(true);
            mWeekList = closeCronInfo.getWeekList();
            tvRepeat.setText(CronInfo.getWeekShowStr(mWeekList));
        }

        // Stored device settings are read only when an on time exists. A schedule with only an off
        // time keeps the defaults set earlier. Within each entry, only actions with PowerSwitch 1
        // are applied.
        if (openCronInfo != null) {
            for (int i = 0; i < mOldDevicesAndActions.size(); i++) {
                Map<String, Object> map = mOldDevicesAndActions.get(i);
                switch ((int) map.get("deviceType")) {
                    case 0:
                        // Only the AC branch is guarded: a missing key or failed cast in its
                        // actions is printed and the AC defaults stay in place.
                        try {
                            JSONObject actions = (JSONObject) map.get("actions");
                            if ((int) actions.get("PowerSwitch") == 1) {
                                tempSpan = new SpannableString(actions.get("TargetTemperature") + "℃");
                                tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                tvAcTemperature.setText(tempSpan);
                                tvAcWind.setText(DeviceStatusInfo_AC.getWindNameByValue((int) actions.get("WindSpeed")));
                                tvAcMode.setText(DeviceStatusInfo_AC.getModeNameByValue((int) actions.get("WorkMode")));
                                mPpeJsonObj_ac.put("TargetTemperature", actions.get("TargetTemperature"));
                                mPpeJsonObj_ac.put("WindSpeed", actions.get("WindSpeed"));
                                mPpeJsonObj_ac.put("WorkMode", actions.get("WorkMode"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // The PAU branch also restores whether wind can be edited. A stored mode of
                    // MODE_BRUTE_FORCE or MODE_SMART greys out and locks the wind row.
                    case 2:
                        JSONObject actions = (JSONObject) map.get("actions");
                        if ((int) actions.get("PowerSwitch") == 1) {
                            tvPauWind.setText(DeviceStatusInfo_PAU.getWindNameByValue((int) actions.get("WindSpeed")));
                            tvPauMode.setText(DeviceStatusInfo_PAU.getModeNameByValueAll((int) actions.get("WorkMode")));
                            mPpeJsonObj_pau.put("WindSpeed", actions.get("WindSpeed"));
                            mPpeJsonObj_pau.put("WorkMode", actions.get("WorkMode"));
                            //模式8、7时风速不可设置
                            if ((int) actions.get("WorkMode") == DeviceStatusInfo_PAU.MODE_BRUTE_FORCE || (int) actions.get("WorkMode") == DeviceStatusInfo_PAU.MODE_SMART) {
                                setWindLayout(false);
                            } else {
                                setWindLayout(true);
                            }
                        }
                        break;
                    case 1:
                        // Type 1 entries keep separate actions per unit kind under these three
                        // keys. Each is null-checked, so a group without a given unit kind leaves
                        // that object's defaults unchanged.
                        JSONObject actions_water1 = (JSONObject) map.get("actions_water1");
                        JSONObject actions_water2 = (JSONObject) map.get("actions_water2");
                        JSONObject actions_ac = (JSONObject) map.get("actions_ac");
                        if (actions_water2 != null && (int) actions_water2.get("PowerSwitch") == 1) {
                            tvWater2Temperature.setText(actions_water2.get("TargetTemperature") + "℃");
                            mPpeJsonObj_water2.put("TargetTemperature", actions_water2.get("TargetTemperature"));
                        }
                        if (actions_water1 != null && (int) actions_water1.get("PowerSwitch") == 1) {
                            tvWater1Temperature.setText(actions_water1.get("TargetTemperature") + "℃");
                            tvWater1Mode.setText(DeviceStatusInfo_Water.getModeNameByValue((int) actions_water1.get("WorkMode")));
                            // Mirrors the mode switch in the click handler: mode 1 selects the
                            // cold list so the water1 temperature picker offers matching values.
                            if ((int) actions_water1.get("WorkMode") == 1) {
                                water1TempList = DeviceStatusInfo_Water.getWaterTempList_cold();
                            } else {
                                water1TempList = DeviceStatusInfo_Water.getWaterTempList_hot();
                            }
                            mPpeJsonObj_water1.put("WorkMode", actions_water1.get("WorkMode"));
                            mPpeJsonObj_water1.put("TargetTemperature", actions_water1.get("TargetTemperature"));
                        }
                        // AC-type units inside a type 1 group restore the same AC labels and
                        // object as a type 0 group. Whichever entry comes later in the list wins.
                        if (actions_ac != null && (int) actions_ac.get("PowerSwitch") == 1) {
                            tempSpan = new SpannableString(actions_ac.get("TargetTemperature") + "℃");
                            tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvAcTemperature.setText(tempSpan);
                            tvAcWind.setText(DeviceStatusInfo_AC.getWindNameByValue((int) actions_ac.get("WindSpeed")));
                            tvAcMode.setText(DeviceStatusInfo_AC.getModeNameByValue((int) actions_ac.get("WorkMode")));
                            mPpeJsonObj_ac.put("TargetTemperature", actions_ac.get("TargetTemperature"));
                            mPpeJsonObj_ac.put("WindSpeed", actions_ac.get("WindSpeed"));
                            mPpeJsonObj_ac.put("WorkMode", actions_ac.get("WorkMode"));
                        }
                        break;
                }
            }
        }
    }

    /**
     * One handler serves every editable row; each branch opens a popup whose OK callback updates
     * both the visible label and the matching field or settings object.
     */
    @OnClick({R.id.rl_set_opentime, R.id.rl_set_closetime, R.id.rl_set_repeat, R.id.rl_set_temp_ac, R.id.rl_set_wind_ac, R.id.rl_set_mode_ac, R.id.rl_set_temp_water1, R.id.rl_set_mode_water1, R.id.rl_set_temp_water2, R.id.rl_set_wind_pau, R.id.rl_set_mode_pau, R.id.ll_schedule_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_set_opentime:
                // The picker shows only the hour and minute columns (the fourth and fifth setType
                // flags). Only its callback writes openHour and openMinute.
                TimePickerView pvTimeOpen = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        openHour = date.getHours();
                        String sOpenHour = openHour < 10 ? "0" + openHour : openHour + "";
                        openMinute = date.getMinutes();
                        String sOpenMinute = openMinute < 10 ? "0" + openMinute : openMinute + "";
                        tvTimeOpen.setText(sOpenHour + ":" + sOpenMinute);
                    }
                })
                        .setTextColorCenter(getResources().getColor(R.color.black_text))
                        .setLineSpacingMultiplier(2f)
                        .setTextXOffset(0, 0, 0, 0, 0, 0)
                        .setSubmitColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main))
                        .setCancelColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main))
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .setContentTextSize(16)
                        .isCenterLabel(true)
                        .setLabel("", "", "", "：", "", "")
                        .isCenterLabel(true)
                        .build();
                // The picker opens at the current clock time, not at the stored on time.
                Calendar calendarOpen = Calendar.getInstance();
                pvTimeOpen.setDate(calendarOpen);
                pvTimeOpen.show();
                break;
            case R.id.rl_set_closetime:
                // Same picker as the on time, but it writes closeHour and closeMinute and the off
                // label.
                TimePickerView pvTimeClose = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        closeHour = date.getHours();
                        String sCloseHour = closeHour < 10 ? "0" + closeHour : closeHour + "";
                        closeMinute = date.getMinutes();
                        String sCloseMinute = closeMinute < 10 ? "0" + closeMinute : closeMinute + "";
                        tvTimeClose.setText(sCloseHour + ":" + sCloseMinute);
                    }
                })
                        .setTextColorCenter(getResources().getColor(R.color.black_text))
                        .setLineSpacingMultiplier(2f)
                        .setTextXOffset(0, 0, 0, 0, 0, 0)
                        .setSubmitColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main))
                        .setCancelColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main))
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .setContentTextSize(16)
                        .isCenterLabel(true)
                        .setLabel("", "", "", "：", "", "")
                        .isCenterLabel(true)
                        .build();
                Calendar calendarClose = Calendar.getInstance();
                pvTimeClose.setDate(calendarClose);
                pvTimeClose.show();
                break;
            case R.id.rl_set_repeat:
                // The repeat popup is seeded with the current weekday list, and its result
                // replaces mWeekList, which Save applies to both cron times.
                new XPopup.Builder(this)
                        .asCustom(new ScheduleRepeatSetPopup(this).setCheckbox(mWeekList).setOkListener(new MyClickListener() {
                            @Override
                            public void onOk(Object o) {
                                mWeekList = (List<Integer>) o;
                                tvRepeat.setText(CronInfo.getWeekShowStr(mWeekList));
                            }
                        }))
                        .show();
                break;
            case R.id.rl_set_temp_ac:
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopupTwoWheel(this)
                                .setData(DeviceStatusInfo_AC.LIST_TEMP)
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object o) {
                                        // The callback receives a position in LIST_TEMP. The label
                                        // shows that entry's text and the object stores its value.
                                        // setCurrentItem preselects by the text currently
                                        // displayed.
                                        int index = (int) o;
                                        tempSpan = new SpannableString(DeviceStatusInfo_AC.LIST_TEMP.get(index).getShowName());
                                        tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        tvAcTemperature.setText(tempSpan);
                                        mPpeJsonObj_ac.put("TargetTemperature", DeviceStatusInfo_AC.LIST_TEMP.get(index).getValue());
                                    }
                                })
                                .setCurrentItem(tvAcTemperature.getText().toString()))
                        .show();
                break;
            case R.id.rl_set_wind_ac:
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopup(this)
                                .setData(mACWindList)
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object o) {
                                        int index = (int) o;
                                        tvAcWind.setText(mACWindList.get(index).getShowName());
                                        // The stored speed comes from mACWindList, so the position
                                        // must match the list passed to setData above.
                                        mPpeJsonObj_ac.put("WindSpeed", mACWindList.get(index).getValue());
                                    }
                                })
                                .setCurrentItem(tvAcWind.getText().toString()))
                        .show();
                break;
            case R.id.rl_set_mode_ac:
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopup(this)
                                .setData(DeviceStatusInfo_AC.LIST_MODE)
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object o) {
                                        int index = (int) o;
                                        tvAcMode.setText(DeviceStatusInfo_AC.LIST_MODE.get(index).getShowName());
                                        mPpeJsonObj_ac.put("WorkMode", DeviceStatusInfo_AC.LIST_MODE.get(index).getValue());
                                    }
                                })
                                .setCurrentItem(tvAcMode.getText().toString()))
                        .show();
                break;
            case R.id.rl_set_temp_water1:
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopup(this)
                                .setData(water1TempList)
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object o) {
                                        // The position indexes water1TempList as it was when the
                                        // popup opened. Switching modes between opening and
                                        // confirming is not possible, because both happen in this
                                        // popup flow.
                                        int index = (int) o;
                                        tvWater1Temperature.setText(water1TempList.get(index).getShowName());
                                        mPpeJsonObj_water1.put("TargetTemperature", water1TempList.get(index).getValue());
                                        //模式2时，water2设置成相同温度
                                        if ((int) mPpeJsonObj_water1.get("WorkMode") == 2) {
                                            mPpeJsonObj_water2.put("TargetTemperature", water1TempList.get(index).getValue());
                                        }
                                    }
                                })
                                .setCurrentItem(tvWater1Temperature.getText().toString()))
                        .show();
                break;
            case R.id.rl_set_mode_water1:
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopup(this)
                                .setData(DeviceStatusInfo_Water.getWaterModeList())
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object o) {
                                        int index = (int) o;
                                        if (DeviceStatusInfo_Water.getWaterModeList().get(index).getValue() == mPpeJsonObj_water1.get("WorkMode")) {//点击完全相同不理它
                                        } else {
                                            tvWater1Mode.setText(DeviceStatusInfo_Water.getWaterModeList().get(index).getShowName());
                                            mPpeJsonObj_water1.put("WorkMode", DeviceStatusInfo_Water.getWaterModeList().get(index).getValue());//切换模式时改变温度档位和温度显示
                                            // A mode change resets the temperature to a mode
                                            // default: mode 1 uses the cold list and 7℃, and any
                                            // other mode uses the hot list and 45℃. This keeps the
                                            // stored target inside the newly offered list.
                                            if ((int) DeviceStatusInfo_Water.getWaterModeList().get(index).getValue() == 1) {
                                                water1TempList = DeviceStatusInfo_Water.getWaterTempList_cold();
                                                tvWater1Temperature.setText("7℃");
                                                mPpeJsonObj_water1.put("TargetTemperature", 7);
                                            } else {
                                                water1TempList = DeviceStatusInfo_Water.getWaterTempList_hot();
                                                tvWater1Temperature.setText("45℃");
                                                mPpeJsonObj_water1.put("TargetTemperature", 45);
                                            }
                                        }
                                    }
                                })
                                .setCurrentItem(tvWater1Mode.getText().toString()))
                        .show();
                break;
            case R.id.rl_set_temp_water2:
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopup(this)
                                .setData(DeviceStatusInfo_Water.getWaterTempList_hot())
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object o) {
                                        int index = (int) o;
                                        tvWater2Temperature.setText(DeviceStatusInfo_Water.getWaterTempList_hot().get(index).getShowName());
                                        mPpeJsonObj_water2.put("TargetTemperature", DeviceStatusInfo_Water.getWaterTempList_hot().get(index).getValue());
                                    }
                                })
                                .setCurrentItem(tvWater2Temperature.getText().toString()))
                        .show();
                break;
            case R.id.rl_set_wind_pau:
                // While the PAU mode locks the wind speed, tapping the row does nothing and
                // WindSpeed keeps its last value.
                if (isOkToSetWind) {
                    new XPopup.Builder(this)
                            .asCustom(new MyBottomPpePopup(this)
                                    .setData(DeviceStatusInfo_PAU.getPAUWindList())
                                    .setOkListener(new MyClickListener() {
                                        @Override
                                        public void onOk(Object o) {
                                            int index = (int) o;
                                            tvPauWind.setText(DeviceStatusInfo_PAU.getPAUWindList().get(index).getShowName());
                                            mPpeJsonObj_pau.put("WindSpeed", DeviceStatusInfo_PAU.getPAUWindList().get(index).getValue());
                                        }
                                    })
                                    .setCurrentItem(tvPauWind.getText().toString()))
                            .show();
                }
                break;
            case R.id.rl_set_mode_pau:
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopup(this)
                                .setData(DeviceStatusInfo_PAU.getPAUModeList(false))
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object o) {
                                        int index = (int) o;
                                        tvPauMode.setText(DeviceStatusInfo_PAU.getPAUModeList(false).get(index).getShowName());
                                        mPpeJsonObj_pau.put("WorkMode", DeviceStatusInfo_PAU.getPAUModeList(false).get(index).getValue());
                                        // Choosing mode 8 or 7 locks the wind row, matching the
                                        // check setOldParams makes with the named mode constants.
                                        if ((int) DeviceStatusInfo_PAU.getPAUModeList(false).get(index).getValue() == 8 || (int) DeviceStatusInfo_PAU.getPAUModeList(false).get(index).getValue() == 7) {
                                            setWindLayout(false);
                                        } else {
                                            setWindLayout(true);
                                        }
                                    }
                                })
                                .setCurrentItem(tvPauMode.getText().toString()))
                        .show();
                break;
            case R.id.ll_schedule_name:
                // The popup starts from the displayed name. The confirmed text replaces the label,
                // which Save reads as the new schedule name.
                new XPopup.Builder(this)
                        .asCustom(new MyEditNamePopup(this, null, tvScheduleName.getText().toString())
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object o) {
                                        String name = (String) o;
                                        tvScheduleName.setText(name);
                                    }
                                })
                                .setHintTextInfo(BaseApplication.getContext().getResources().getString(R.string.hint_editname_schedule)))
                        .show();
        }
    }

    /**
     * Greys out the PAU wind row and its value and blocks the picker, or restores black text and
     * allows it again. Colour and the isOkToSetWind flag always change together.
     */
    private void setWindLayout(boolean isOk) {
        if (!isOk) {//不可点击，变灰
            tvSetWindPau.setTextColor(getResources().getColor(R.color.gray_main));
            tvPauWind.setTextColor(getResources().getColor(R.color.gray_main));
        } else {//可点击，变黑
            tvSetWindPau.setTextColor(getResources().getColor(R.color.black_text));
            tvPauWind.setTextColor(getResources().getColor(R.color.black_text));
        }
        isOkToSetWind = isOk;//保存一个变量状态
    }

    /**
     * Called through the view interface; it closes this screen.
     */
    @Override
    public void destroy() {
        finish();
    }
}

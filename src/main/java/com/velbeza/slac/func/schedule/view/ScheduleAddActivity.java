/*
 * Builds a new schedule from the device groups held in CommonData. The user picks devices, turns
 * on an on time, an off time or both, picks repeat weekdays, and sets parameters for each device
 * category; save hands all of it to the presenter. setViewAndData loads the groups into the
 * adapter, then setDefaultParams seeds four JSON action objects and shows only the sections that
 * match the loaded devices. onViewClicked opens popups that update a label and the matching JSON
 * key together. The save handler attaches one JSON object to each selected group by deviceType,
 * wraps the enabled times in CronInfo objects and calls addSchedule.
 */
package com.velbeza.slac.func.schedule.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.MyBottomPpePopup;
import com.velbeza.slac.common.utils.MyBottomPpePopupTwoWheel;
import com.velbeza.slac.common.utils.MyClickListener;
import com.velbeza.slac.common.utils.MyEditNamePopup;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.schedule.adapter.SelectDeviceListAllAdapter;
import com.velbeza.slac.func.schedule.presenter.ScheduleAddPresenter;
import com.velbeza.slac.func.home.view.impl.IScheduleAddView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in fields shared by setup, popups and save: four action objects, the on and
 * off hour and minute, the weekday list, the wind-enabled flag and the current temperature list
 * for water1.
 */
public class ScheduleAddActivity extends BaseActivity<ScheduleAddPresenter> implements IScheduleAddView {


    @BindView(R.id.ll_hint_info)
    LinearLayout llHintInfo;
    @BindView(R.id.tv_hint_info)
    TextView tvHintInfo;
    @BindView(R.id.rv_device_all)
    RecyclerView rvDeviceAll;
    @BindView(R.id.ll_schedule_name)
    LinearLayout llScheduleName;
    @BindView(R.id.tv_schedule_name)
    TextView tvScheduleName;
    @BindView(R.id.rl_set_opentime)
    RelativeLayout rlSetOpentime;
    @BindView(R.id.tv_time_open)
    TextView tvTimeOpen;
    @BindView(R.id.switch_open_time)
    Switch switchOpenTime;
    @BindView(R.id.rl_set_closetime)
    RelativeLayout rlSetClosetime;
    @BindView(R.id.tv_time_close)
    TextView tvTimeClose;
    @BindView(R.id.switch_close_time)
    Switch switchCloseTime;
    @BindView(R.id.rl_set_repeat)
    RelativeLayout rlSetRepeat;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;

    /**
     * Created in setViewAndData over devicesMapList; at save time it supplies only the groups the
     * user selected.
     */
    SelectDeviceListAllAdapter mSelectDeviceListAllAdapter;

    //额定重复时间
    List<Integer> mWeekList = new ArrayList<>();
    //空调风速
    List<CommonDevParamsInfo> mACWindList = new ArrayList<>();

    /**
     * Each map is one device group; the code reads its "deviceType" int and "deviceList" of
     * DeviceInfo, and save adds an "actions" entry.
     */
    List<Map<String, Object>> devicesMapList = new ArrayList<>();

    //空调/地暖/热泵/新风
    JSONObject mPpeJsonObj_ac = new JSONObject();
    /**
     * Holds only TargetTemperature, so actions sent to deviceType 1 groups carry no WorkMode key.
     */
    JSONObject mPpeJsonObj_water2 = new JSONObject();
    /**
     * WorkMode here also controls whether the water1 temperature list is cold or hot and whether
     * water2 follows water1's temperature.
     */
    JSONObject mPpeJsonObj_water1 = new JSONObject();
    JSONObject mPpeJsonObj_pau = new JSONObject();

    /**
     * Defaults are 08:00 on and 18:00 off; the time pickers overwrite them, and save reads them
     * only when the matching switch is on.
     */
    int openHour = 8;
    int openMinute = 0;
    int closeHour = 18;
    int closeMinute = 0;

    //控制风键是否可用
    boolean isOkToSetWind = true;


    @BindView(R.id.tv_ac_mode)
    TextView tvAcMode;
    @BindView(R.id.tv_ac_temperature)
    TextView tvAcTemperature;
    @BindView(R.id.tv_ac_wind)
    TextView tvAcWind;
    @BindView(R.id.tv_water2_temperature)
    TextView tvWater2Temperature;
    @BindView(R.id.tv_water1_mode)
    TextView tvWater1Mode;
    @BindView(R.id.tv_water1_temperature)
    TextView tvWater1Temperature;
    @BindView(R.id.tv_pau_mode)
    TextView tvPauMode;
    @BindView(R.id.tv_pau_wind)
    TextView tvPauWind;


    @BindView(R.id.rl_set_mode_ac)
    RelativeLayout rlSetModeAc;
    @BindView(R.id.rl_set_temp_ac)
    RelativeLayout rlSetTempAc;
    @BindView(R.id.rl_set_wind_ac)
    RelativeLayout rlSetWindAc;
    @BindView(R.id.rl_set_temp_water2)
    RelativeLayout rlSetTempWater2;
    @BindView(R.id.rl_set_mode_water1)
    RelativeLayout rlSetModeWater1;
    @BindView(R.id.rl_set_temp_water1)
    RelativeLayout rlSetTempWater1;
    @BindView(R.id.rl_set_mode_pau)
    RelativeLayout rlSetModePau;
    @BindView(R.id.rl_set_wind_pau)
    RelativeLayout rlSetWindPau;


    @BindView(R.id.ll_set_ac)
    LinearLayout llSetAc;
    @BindView(R.id.ll_set_water2)
    LinearLayout llSetWater2;
    @BindView(R.id.ll_set_water1)
    LinearLayout llSetWater1;
    @BindView(R.id.ll_set_pau)
    LinearLayout llSetPau;

    @BindView(R.id.tv_set_wind_pau)
    TextView tvSetWindPau;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    /**
     * Set only by setDefaultParams from the loaded groups; they decide which parameter sections
     * become visible.
     */
    boolean hasAc = false;
    boolean hasWater2 = false;
    boolean hasWater1 = false;
    boolean hasPau = false;

    @BindView(R.id.tv_hint_water)
    TextView tvHintWater;

    /**
     * Starts as the hot list to match the default water1 WorkMode of 2; the water1 mode handler
     * swaps it, and the temperature popup reads whichever list is current.
     */
    List<CommonDevParamsInfo> water1TempList = DeviceStatusInfo_Water.getWaterTempList_hot();

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_achedule_add);
    }

    /**
     * Assigns mPresenter, which the save handler later uses for addSchedule.
     */
    @Override
    protected void createPresenter() {
        mPresenter = new ScheduleAddPresenter();
    }

    /**
     * Setup order matters: devicesMapList must be filled before setDefaultParams, because that
     * method loops over it to decide which sections to show.
     */
    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);

        if (isTablet()) {
            // Adds 30dp of top padding, converted to pixels, on tablets only.
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        }

        //设备
        devicesMapList = CommonData.getInstance().getDeviceMapList(CommonData.mAllDeviceList);
        mSelectDeviceListAllAdapter = new SelectDeviceListAllAdapter(this, devicesMapList);
        LinearLayoutManager rvLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvDeviceAll.setLayoutManager(rvLayoutManager);
        rvDeviceAll.setAdapter(mSelectDeviceListAllAdapter);

        // Seeds the action objects and section visibility before any popup can read or change
        // them.
        setDefaultParams();

        // Save runs four checks in order (fast click, at least one time, device selection, empty
        // device list) before anything reaches the presenter.
        setOptTextAndListener(getResources().getString(R.string.hint_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that come too soon after a previous one, so one save cannot be sent
                // twice.
                if (FastClickUtil.isFastClick(false)) {
                    return;
                }

                // A schedule with both switches off would have nothing to trigger, so it is
                // rejected with a toast.
                if (!switchOpenTime.isChecked() && !switchCloseTime.isChecked()) {
                    ToastUtil.showShortToast(R.string.schedule_toast_must_one_time);
                    return;
                }

                List<Map<String, Object>> mapList = mSelectDeviceListAllAdapter.getSelectDevicesByDetailType();
                List<DeviceInfo> deviceList = new ArrayList<>();
                for (int i = 0; i < mapList.size(); i++) {
                    // Devices are collected before any group is emptied below, so deviceList is
                    // used only to detect an empty selection and does not reflect the lists sent.
                    deviceList.addAll((List<DeviceInfo>) mapList.get(i).get("deviceList"));
                    // The deviceType decides which action object is attached: 0 gets the ac
                    // object, 1 water2, 2 pau, 3 water1; any other type gets no "actions" entry.
                    if (((int) mapList.get(i).get("deviceType")) == 1) {
                        //地暖指令不能包含模式
                        mapList.get(i).put("actions", mPpeJsonObj_water2);

                        //热泵模式为1且开启开机时间时，该组不下发设备
                        int modeTemp = ((int) mPpeJsonObj_water1.get("WorkMode"));
                        // Example: water1 WorkMode 1 with the on-time switch on leaves this
                        // deviceType 1 group with an empty device list, yet the group is still
                        // sent and the empty-selection check below still passes.
                        if (modeTemp == 1 && switchOpenTime.isChecked()) {
                            mapList.get(i).put("deviceList", new ArrayList<>());
                        }
                    } else if (((int) mapList.get(i).get("deviceType")) == 3) {
                        mapList.get(i).put("actions", mPpeJsonObj_water1);
                    } else if (((int) mapList.get(i).get("deviceType")) == 0) {
                        mapList.get(i).put("actions", mPpeJsonObj_ac);
                    } else if (((int) mapList.get(i).get("deviceType")) == 2) {
                        mapList.get(i).put("actions", mPpeJsonObj_pau);
                    }
                }

                // Only fires when no selected group had any devices at the moment they were
                // gathered above.
                if (deviceList.size() == 0) {
                    ToastUtil.showShortToast(R.string.schedule_toast_must_select_devcie);
                    return;
                }

                //开机时间
                CronInfo openTime = null;
                // A CronInfo is built only for an enabled switch; a disabled one stays null, which
                // is how the presenter learns that only one time was set.
                if (switchOpenTime.isChecked()) {
                    openTime = new CronInfo();
                    openTime.setHour(openHour);
                    openTime.setMinute(openMinute);
                    // Repeat is on exactly when at least one weekday is chosen; both CronInfo
                    // objects receive the same mWeekList reference.
                    if (mWeekList.size() != 0) {
                        openTime.setRepeat(true);
                        openTime.setWeek(mWeekList);
                    } else {
                        openTime.setRepeat(false);
                    }
                }
                //关机时间
                CronInfo closeTime = null;
                if (switchCloseTime.isChecked()) {
                    closeTime = new CronInfo();
                    closeTime.setHour(closeHour);
                    closeTime.setMinute(closeMinute);
                    if (mWeekList.size() != 0) {
                        closeTime.setRepeat(true);
                        closeTime.setWeek(mWeekList);
                    } else {
                        closeTime.setRepeat(false);
                    }
                }

                // Passes the name as currently shown in tvScheduleName, whether or not it was
                // edited, and the base loading popup for the presenter to use.
                mPresenter.addSchedule(mapList, openTime, closeTime, tvScheduleName.getText().toString(), mLoadingPopup);
            }
        });

        // The temperature labels start with text from the layout; this step shrinks their last
        // character to 60% the same way the popups do, e.g. the unit in "45℃".
        if (!TextUtils.isEmpty(tvAcTemperature.getText())) {
            tempSpan = new SpannableString(tvAcTemperature.getText().toString());
            tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvAcTemperature.setText(tempSpan);
        }

        if (!TextUtils.isEmpty(tvWater1Temperature.getText())) {
            SpannableString water1Span = new SpannableString(tvWater1Temperature.getText().toString());
            water1Span.setSpan(tempRls, water1Span.length() - 1, water1Span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvWater1Temperature.setText(water1Span);
        }

        if (!TextUtils.isEmpty(tvWater2Temperature.getText())) {
            SpannableString water2Span = new SpannableString(tvWater2Temperature.getText().toString());
            water2Span.setSpan(tempRls, water2Span.length() - 1, water2Span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvWater2Temperature.setText(water2Span);
        }
    }


    /**
     * Defaults: ac 23 degrees, wind 5, mode 1; water2 and water1 45 degrees, water1 mode 2; pau
     * wind 5, mode 5. After seeding, it scans the groups to set the has flags and section
     * visibility.
     */
    private void setDefaultParams() {
        //*********空调
        mPpeJsonObj_ac.put("TargetTemperature", 23);
        mPpeJsonObj_ac.put("WindSpeed", 5);
        mPpeJsonObj_ac.put("WorkMode", 1);

        // Wind options come from the loaded devices rather than a fixed list, so the ac wind popup
        // offers only what this device set yields.
        mACWindList = DeviceStatusInfo_AC.getWindListByDevicestype(CommonData.mAllDeviceList);
        //*********地暖

        mPpeJsonObj_water2.put("TargetTemperature", 45);
        //*********热泵
        mPpeJsonObj_water1.put("TargetTemperature", 45);
        mPpeJsonObj_water1.put("WorkMode", 2);
        //新风
        mPpeJsonObj_pau.put("WindSpeed", 5);
        mPpeJsonObj_pau.put("WorkMode", 5);

        for (Map<String, Object> map : devicesMapList) {
            if (((int) map.get("deviceType")) == 0) {
                hasAc = true;
            } else if (((int) map.get("deviceType")) == 1) {
                for (DeviceInfo device : (List<DeviceInfo>) map.get("deviceList")) {
                    if (device.getTypeCode() == 1) {
                        hasWater2 = true;
                    } else if (device.getTypeCode() == 5) {
                        hasWater1 = true;
                    } else if (device.getTypeCode() == 0 ||
                            device.getTypeCode() == 12 ||
                            device.getTypeCode() == 10 ||
                            device.getTypeCode() == 8 ||
                            device.getTypeCode() == 9 ||
                            device.getTypeCode() == 11 ||
                            device.getTypeCode() == 13 ||
                            device.getTypeCode() == 2) {
                        hasAc = true;
                    }
                }

                // Shown whenever any deviceType 1 group exists, whatever typeCodes it holds.
                llHintInfo.setVisibility(View.VISIBLE);

            } else if (((int) map.get("deviceType")) == 2) {
                hasPau = true;
            }
        }

        if (hasAc) {
            llSetAc.setVisibility(View.VISIBLE);
        }
        // Only one water section is shown, and water1 wins. With both present, water2's
        // temperature is instead updated through water1's temperature popup while water1 is in
        // mode 2.
        if (hasWater1) {
            llSetWater1.setVisibility(View.VISIBLE);
        } else if (hasWater2) {
            llSetWater2.setVisibility(View.VISIBLE);
        }

        // Visible only when both kinds exist, the case in which the water2 section is hidden.
        if (hasWater1 && hasWater2) {
            tvHintWater.setVisibility(View.VISIBLE);
        }
        if (hasPau) {
            llSetPau.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Each parameter case follows one pattern: a popup returns an index into an option list, and
     * onOk writes that entry's show name to the label and its value to the action object.
     * setCurrentItem preselects using the current label text.
     */
    @OnClick({R.id.ll_schedule_name, R.id.rl_set_closetime, R.id.rl_set_opentime, R.id.rl_set_repeat,
            R.id.rl_set_mode_ac,
            R.id.rl_set_temp_ac,
            R.id.rl_set_wind_ac,
            R.id.rl_set_temp_water2,
            R.id.rl_set_mode_water1,
            R.id.rl_set_temp_water1,
            R.id.rl_set_mode_pau, R.id.rl_set_wind_pau,})
    public void onViewClicked(View view) {
        TimePickerView pvTime;
        switch (view.getId()) {
            case R.id.ll_schedule_name:
                // Opens the edit popup prefilled with the current name; the OK callback only
                // replaces the label, which save reads later.
                XPopup.Builder schedulePopup = new XPopup.Builder(this);
                MyEditNamePopup myEditNamePopup = new MyEditNamePopup(this, null, tvScheduleName.getText().toString());
                schedulePopup.asCustom(myEditNamePopup.setOkListener(new MyClickListener() {
                    @Override
                    public void onOk(Object object) {
                        tvScheduleName.setText((String) object);
                    }
                }).setHintTextInfo(BaseApplication.getContext().getResources().getString(R.string.hint_editname_schedule))).show();
                break;
            case R.id.rl_set_opentime:
                // The picker shows only hour and minute wheels. The callback stores them and
                // zero-pads the label, e.g. hour 7 and minute 5 become "07:05".
                pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        openHour = date.getHours();
                        String hourStr = openHour < 10 ? ("0" + openHour) : (openHour + "");
                        openMinute = date.getMinutes();
                        String minuteStr = openMinute < 10 ? ("0" + openMinute) : (openMinute + "");
                        tvTimeOpen.setText(hourStr + ":" + minuteStr);
                    }
                })
                        //只显示时、分
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .setLabel("", "", "", "：", "", "")
                        .isCenterLabel(true)
                        .setTextColorCenter(getResources().getColor(R.color.black_text))
                        .setLineSpacingMultiplier(2)

                        .setContentTextSize(16)
                        .setTextXOffset(0, 0, 0, 0, 0, 0)//设置滚轮文字左右偏移量
                        .setSubmitColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main))
                        .setCancelColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main))
                        .build();
                // The picker opens at the current clock time, not at the stored openHour and
                // openMinute.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.rl_set_closetime:
                pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        closeHour = date.getHours();
                        String hourStr = closeHour < 10 ? ("0" + closeHour) : (closeHour + "");
                        closeMinute = date.getMinutes();
                        String minuteStr = closeMinute < 10 ? ("0" + closeMinute) : (closeMinute + "");
                        tvTimeClose.setText(hourStr + ":" + minuteStr);
                    }
                })
                        //只显示时、分
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .setLabel("", "", "", "：", "", "")
                        .isCenterLabel(true)
                        .setTextColorCenter(getResources().getColor(R.color.black_text))
                        .setLineSpacingMultiplier(2)

                        .setContentTextSize(16)
                        .setTextXOffset(0, 0, 0, 0, 0, 0)//设置滚轮文字左右偏移量
                        .setSubmitColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main))
                        .setCancelColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main))
                        .build();
                // Like the on-time picker, this one opens at the current time rather than the
                // stored closeHour and closeMinute.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.rl_set_repeat:
                XPopup.Builder repeatPopup = new XPopup.Builder(this);
                ScheduleRepeatSetPopup scheduleRepeatSetPopup = new ScheduleRepeatSetPopup(this);
                // Prechecks the boxes from mWeekList. On OK the field is replaced with the
                // returned list, so save uses the latest selection.
                repeatPopup.asCustom(scheduleRepeatSetPopup.setCheckbox(mWeekList).setOkListener(new MyClickListener() {
                    @Override
                    public void onOk(Object object) {
                        mWeekList = (List<Integer>) object;
                        tvRepeat.setText(CronInfo.getWeekShowStr(mWeekList));
                    }
                })).show();
                break;
            case R.id.rl_set_mode_ac:
                // Sets both the shown mode name and the WorkMode value from the same LIST_MODE
                // entry, so label and action cannot drift apart.
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopup(this).setData(DeviceStatusInfo_AC.LIST_MODE)
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object object) {
                                        int index = (int) object;
                                        tvAcMode.setText(DeviceStatusInfo_AC.LIST_MODE.get(index).getShowName());
                                        mPpeJsonObj_ac.put("WorkMode", DeviceStatusInfo_AC.LIST_MODE.get(index).getValue());
                                    }
                                })
                                .setCurrentItem(tvAcMode.getText().toString()))
                        .show();
                break;
            case R.id.rl_set_temp_ac:
                // Same shrink of the last character as in setup, applied after each pick. WorkMode
                // is left as is; only TargetTemperature changes.
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopupTwoWheel(this).setData(DeviceStatusInfo_AC.LIST_TEMP)
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object object) {
                                        int index = (int) object;
                                        if (!TextUtils.isEmpty(DeviceStatusInfo_AC.LIST_TEMP.get(index).getShowName())) {
                                            tempSpan = new SpannableString(DeviceStatusInfo_AC.LIST_TEMP.get(index).getShowName());
                                            tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                            tvAcTemperature.setText(tempSpan);
                                        }
                                        mPpeJsonObj_ac.put("TargetTemperature", DeviceStatusInfo_AC.LIST_TEMP.get(index).getValue());
                                    }
                                })
                                .setCurrentItem(tvAcTemperature.getText().toString()))
                        .show();
                break;
            case R.id.rl_set_wind_ac:
                // Indexes mACWindList, the same list the popup was built from, so the returned
                // index maps to the entry the user saw.
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopup(this).setData(mACWindList)
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object object) {
                                        int index = (int) object;
                                        tvAcWind.setText(mACWindList.get(index).getShowName());
                                        mPpeJsonObj_ac.put("WindSpeed", mACWindList.get(index).getValue());
                                    }
                                })
                                .setCurrentItem(tvAcWind.getText().toString()))
                        .show();
                break;
            case R.id.rl_set_temp_water2:
                // Water2 always uses the hot temperature list, regardless of any mode.
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopupTwoWheel(this).setData(DeviceStatusInfo_Water.getWaterTempList_hot())
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object object) {
                                        int index = (int) object;
                                        if (!TextUtils.isEmpty(((CommonDevParamsInfo) DeviceStatusInfo_Water.getWaterTempList_hot().get(index)).getShowName())) {
                                            tempSpan = new SpannableString(((CommonDevParamsInfo) DeviceStatusInfo_Water.getWaterTempList_hot().get(index)).getShowName());
                                            tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                            tvWater2Temperature.setText(tempSpan);
                                        }
                                        mPpeJsonObj_water2.put("TargetTemperature", ((CommonDevParamsInfo) DeviceStatusInfo_Water.getWaterTempList_hot().get(index)).getValue());
                                    }
                                })
                                .setCurrentItem(tvWater2Temperature.getText().toString()))
                        .show();
                break;
            case R.id.rl_set_mode_water1:
                // Acts only when the chosen mode value differs from the stored WorkMode, so
                // picking the current mode again leaves the temperature as it is.
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopup(this).setData(DeviceStatusInfo_Water.getWaterModeList())
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object object) {
                                        int index = (int) object;

                                        if (((CommonDevParamsInfo) DeviceStatusInfo_Water.getWaterModeList().get(index)).getValue() != mPpeJsonObj_water1.get("WorkMode")) {
                                            tvWater1Mode.setText(((CommonDevParamsInfo) DeviceStatusInfo_Water.getWaterModeList().get(index)).getShowName());
                                            mPpeJsonObj_water1.put("WorkMode", ((CommonDevParamsInfo) DeviceStatusInfo_Water.getWaterModeList().get(index)).getValue());

                                            // Changing mode swaps the temperature list and resets
                                            // the target to that list's default (7 for mode 1, 45
                                            // otherwise). This keeps the stored temperature within
                                            // the options the next temperature popup will show.
                                            if (((Integer) ((CommonDevParamsInfo) DeviceStatusInfo_Water.getWaterModeList().get(index)).getValue()) == 1) {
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
            case R.id.rl_set_temp_water1:
                // Built from water1TempList as it stands at click time, so after a mode change it
                // offers the cold or hot range that matches.
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopupTwoWheel(this).setData(water1TempList)
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object object) {
                                        int index = (int) object;

                                        if (!TextUtils.isEmpty(water1TempList.get(index).getShowName())) {
                                            tempSpan = new SpannableString(water1TempList.get(index).getShowName());
                                            tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                            tvWater1Temperature.setText(tempSpan);
                                        }
                                        mPpeJsonObj_water1.put("TargetTemperature", water1TempList.get(index).getValue());
                                        int modeTemp = ((int) mPpeJsonObj_water1.get("WorkMode"));

                                        // In mode 2 the chosen temperature is also copied to
                                        // water2's target, so deviceType 1 groups sent with the
                                        // water2 object get the same value; in mode 1 water2 keeps
                                        // its own.
                                        if (modeTemp == 2) {
                                            mPpeJsonObj_water2.put("TargetTemperature", water1TempList.get(index).getValue());
                                        }

                                    }
                                })
                                .setCurrentItem(tvWater1Temperature.getText().toString()))
                        .show();
                break;
            case R.id.rl_set_mode_pau:
                // The popup and the callback both call getPAUModeList(false), so the returned
                // index matches the list the user saw.
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopup(this).setData(DeviceStatusInfo_PAU.getPAUModeList(false))
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object object) {
                                        int index = (int) object;
                                        tvPauMode.setText(((CommonDevParamsInfo) DeviceStatusInfo_PAU.getPAUModeList(false).get(index)).getShowName());
                                        mPpeJsonObj_pau.put("WorkMode", ((CommonDevParamsInfo) DeviceStatusInfo_PAU.getPAUModeList(false).get(index)).getValue());
                                        //模式8、7不可调速

                                        if (((Integer) ((CommonDevParamsInfo) DeviceStatusInfo_PAU.getPAUModeList(false).get(index)).getValue()) == 8 ||
                                                ((Integer) ((CommonDevParamsInfo) DeviceStatusInfo_PAU.getPAUModeList(false).get(index)).getValue()) == 7) {
                                            setWindLayout(false);
                                        } else {
                                            setWindLayout(true);
                                        }
                                    }
                                })
                                .setCurrentItem(tvPauMode.getText().toString()))
                        .show();


                break;
            case R.id.rl_set_wind_pau:
                // While wind is disabled by mode 7 or 8, the tap is ignored and no popup opens.
                if (isOkToSetWind) {
                    new XPopup.Builder(this)
                            .asCustom(new MyBottomPpePopup(this).setData(DeviceStatusInfo_PAU.getPAUWindList())
                                    .setOkListener(new MyClickListener() {
                                        @Override
                                        public void onOk(Object object) {
                                            int index = (int) object;
                                            tvPauWind.setText(((CommonDevParamsInfo) DeviceStatusInfo_PAU.getPAUWindList().get(index)).getShowName());
                                            mPpeJsonObj_pau.put("WindSpeed", ((CommonDevParamsInfo) DeviceStatusInfo_PAU.getPAUWindList().get(index)).getValue());
                                        }
                                    })
                                    .setCurrentItem(tvPauWind.getText().toString()))
                            .show();
                }
                break;

            default:
                break;
        }


    }


    /**
     * Greys out or restores both wind labels and sets the flag that gates the pau wind popup.
     */
    private void setWindLayout(boolean windEnabled) {
        if (!windEnabled) {
            tvSetWindPau.setTextColor(getResources().getColor(R.color.gray_main));
            tvPauWind.setTextColor(getResources().getColor(R.color.gray_main));
        } else {
            tvSetWindPau.setTextColor(getResources().getColor(R.color.black_text));
            tvPauWind.setTextColor(getResources().getColor(R.color.black_text));
        }
        isOkToSetWind = windEnabled;
    }


    /**
     * Closing the screen is the whole of this view callback.
     */
    @Override
    public void destroy() {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_add_all;
    }


    /**
     * Reused by the setup step and the temperature callbacks; each use assigns a new
     * SpannableString before setting the span.
     */
    private SpannableString tempSpan;
    /**
     * Makes the spanned character 0.6 times the normal text size. The setup step and every
     * temperature callback attach this same instance to the last character.
     */
    private RelativeSizeSpan tempRls = new RelativeSizeSpan(0.6f);

}

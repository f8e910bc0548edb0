/*
 * Builds one server-side schedule for a single device: an optional "on" time, an optional "off"
 * time, optional repeat weekdays, and the device parameters (mode, wind speed, target temperature
 * or humidity) to apply. setViewAndData reads the DeviceInfo from the launching Intent, picks the
 * option lists for its type code, then seeds defaults and shows only the rows that type uses. The
 * popups and time pickers in onViewClicked all write into the same fields: mPpeJsonObj, the three
 * option lists, the time fields, mWeekList, the rlSetTemp tag and isOkToSetWind. Saving turns
 * those fields into up to two CronInfo objects and passes them to the presenter.
 */
package com.velbeza.slac.func.home.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_AC;
import com.velbeza.slac.common.configure.DeviceStatusInfo_PAU;
import com.velbeza.slac.common.configure.DeviceStatusInfo_Water;
import com.velbeza.slac.common.sceneconfig.CronInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.MyBottomPpePopup;
import com.velbeza.slac.common.utils.MyBottomPpePopupTwoWheel;
import com.velbeza.slac.common.utils.MyClickListener;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.presenter.ScheduleAddPresenter;
import com.velbeza.slac.func.home.view.impl.IScheduleAddView;
import com.velbeza.slac.func.schedule.view.ScheduleRepeatSetPopup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 服务器定时任务添加设置 页面
 */
public class ScheduleAddActivity extends BaseActivity<ScheduleAddPresenter> implements IScheduleAddView {

    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_set_wind)
    TextView tvSetWind;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_ac_temperature_left)
    TextView tvAcTemperatureLeft;
    @BindView(R.id.tv_ac_mode)
    TextView tvAcMode;
    @BindView(R.id.tv_ac_wind)
    TextView tvAcWind;
    @BindView(R.id.tv_ac_temperature)
    TextView tvAcTemperature;

    @BindView(R.id.rl_set_mode)
    RelativeLayout rlSetMode;
    @BindView(R.id.rl_set_wind)
    RelativeLayout rlSetWind;
    @BindView(R.id.divider_1)
    View divider1;
    @BindView(R.id.divider_2)
    View divider2;
    @BindView(R.id.rl_set_temp)
    RelativeLayout rlSetTemp;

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
    @BindView(R.id.rl_set_repeat)
    RelativeLayout rlSetRepeat;

    /**
     * Device parameters saved with the schedule, keyed "WorkMode", "WindSpeed",
     * "TargetTemperature" and "Humidness". setDefaultParams seeds them and each picker
     * confirmation overwrites one key.
     */
    JSONObject mPpeJsonObj = new JSONObject();
    /**
     * Option lists shown by the mode, wind and temperature pickers. They start empty and are
     * replaced by shared lists chosen by type code. Types that never assign a list keep an empty
     * one, so that picker has no items.
     */
    List<CommonDevParamsInfo> mModeList = new ArrayList<>();
    List<CommonDevParamsInfo> mWindList = new ArrayList<>();
    List<CommonDevParamsInfo> mTempList = new ArrayList<>();
    /**
     * Default times of 08:00 on and 18:00 off. These are used when a switch is checked but its
     * picker was never confirmed.
     */
    int openHour = 8;
    int openMinute = 0;
    int closeHour = 18;
    int closeMinute = 0;
    /**
     * Weekdays chosen in the repeat popup. An empty list means the schedule runs once and does not
     * repeat.
     */
    List<Integer> mWeekList= new ArrayList<>();
    /**
     * Set from the Intent extra "deviceInfo" in setViewAndData. Everything else reads it, so it
     * must be assigned before initSetModeList or any click handler runs.
     */
    DeviceInfo mDeviceInfo;
    /**
     * False while the chosen PAU mode is one that disables wind speed. While false, tapping the
     * wind row opens no picker.
     */
    boolean isOkToSetWind=true;

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_achedule_add);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ScheduleAddPresenter();
    }

    /**
     * Reused to build each value label. Its last character, the unit such as ℃ or %, gets tempRls
     * so it is drawn at 60% of the text size.
     */
    private SpannableString tempSpan;
    private RelativeSizeSpan tempRls = new RelativeSizeSpan(0.6f);

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);
        // Tablets get an extra 30dp of top padding on the main layout.
        if (isTablet()) {
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        }

        mDeviceInfo = getIntent().getParcelableExtra("deviceInfo");
        // Must run before setDefaultParams. For types 4, 6 and 7 it also reads mDeviceInfo's
        // status, so mDeviceInfo has to be set on the line above.
        initSetModeList(mDeviceInfo.getTypeCode());
        // The tag is true only while the temperature row shows humidity (mode 12). It is read with
        // a (boolean) cast, so it must be set here; a null tag would throw when unboxed on the
        // first mode or temperature tap.
        rlSetTemp.setTag(false);
        setDefaultParams();

        // The toolbar's save action checks the input, builds the cron objects and hands everything
        // to the presenter.
        setOptTextAndListener(getResources().getString(R.string.hint_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one of the two times must be enabled. Otherwise a toast is shown and
                // nothing is sent.
                if (!switchOpenTime.isChecked() && !switchCloseTime.isChecked()) {
                    ToastUtil.showShortToast(R.string.schedule_toast_must_one_time);
                    return;
                }
                // Each CronInfo stays null when its switch is off, so the presenter may get one
                // null and one filled argument.
                CronInfo crontimeOn = null;
                CronInfo crontimeOff = null;
                if (switchOpenTime.isChecked()) {
                    crontimeOn = new CronInfo();
                    crontimeOn.setHour(openHour);
                    crontimeOn.setMinute(openMinute);
                    // Both CronInfo objects receive the same mWeekList. For example, picking Mon
                    // and Wed marks both times as repeating on those days. An empty list marks
                    // them as one-shot.
                    if (mWeekList.size() != 0) {
                        crontimeOn.setRepeat(true);
                        crontimeOn.setWeek(mWeekList);
                    } else {
                        crontimeOn.setRepeat(false);
                    }
                }

                if (switchCloseTime.isChecked()) {
                    crontimeOff = new CronInfo();
                    crontimeOff.setHour(closeHour);
                    crontimeOff.setMinute(closeMinute);
                    if (mWeekList.size() != 0) {
                        crontimeOff.setRepeat(true);
                        crontimeOff.setWeek(mWeekList);
                    } else {
                        crontimeOff.setRepeat(false);
                    }
                }

                // mLoadingPopup is inherited from BaseActivity and is passed so the presenter can
                // show progress during the request.
                mPresenter.addSchedule(mDeviceInfo, crontimeOn, crontimeOff, mPpeJsonObj, mLoadingPopup);
            }
        });
    }

    /**
     * Chooses the mode, wind and temperature option lists from the device type code. Type 1 sets
     * only a temperature list, so its mode and wind lists stay empty. The default branch sets mode
     * and wind lists but no temperature list.
     */
    private void initSetModeList(int typeCode) {
        switch (typeCode) {
            case 0:
                mModeList = DeviceStatusInfo_AC.LIST_MODE;
                mWindList = DeviceStatusInfo_AC.LIST_WIND_VRV;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            case 1:
                mTempList = DeviceStatusInfo_Water.getWaterTempList_hot();
                break;
            case 2:
                mModeList = DeviceStatusInfo_AC.LIST_MODE;
                mWindList = DeviceStatusInfo_AC.LIST_WIND_SIX;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            case 3:
                mModeList = DeviceStatusInfo_AC.LIST_MODE;
                mWindList = DeviceStatusInfo_AC.LIST_WIND_UNIT;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            case 4:
            case 6:
            case 7:
                // PAU types 4, 6 and 7 get a mode list per type code. Their wind list depends on
                // whether the device's reported work mode equals MODE_SMART. The status object is
                // cast to DeviceStatusInfo_PAU, so a status of another class would throw here.
                mModeList = DeviceStatusInfo_PAU.getPAUModeListTypeCode(typeCode);
                if (mDeviceInfo.getStatusInfo() != null) {
                    DeviceStatusInfo_PAU pauStatus = (DeviceStatusInfo_PAU) mDeviceInfo.getStatusInfo();
                    if (pauStatus != null) {
                        mWindList = DeviceStatusInfo_PAU.getPAUWindList(mDeviceInfo.getTypeCode(), pauStatus.getWorkMode() == DeviceStatusInfo_PAU.MODE_SMART);
                    }
                }else{
                    // With no status reported, the generic PAU wind list is used.
                    mWindList = DeviceStatusInfo_PAU.getPAUWindList();
                }
                break;
            case 5:
                mModeList = DeviceStatusInfo_Water.getWaterModeList();
                mTempList = DeviceStatusInfo_Water.getWaterTempList_hot();
                break;
            case 8:
                mModeList = DeviceStatusInfo_AC.LIST_MODE_8;
                mWindList = DeviceStatusInfo_AC.LIST_WIND_VRV;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            case 9:
                mModeList = DeviceStatusInfo_AC.LIST_MODE_8;
                mWindList = DeviceStatusInfo_AC.LIST_WIND_SIX;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            case 10:
                mModeList = DeviceStatusInfo_AC.LIST_WUFEN_DINUAN_MODE;
                mWindList = DeviceStatusInfo_AC.LIST_WIND_VRV;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            case 11:
                mModeList = DeviceStatusInfo_AC.LIST_WUFEN_DINUAN_MODE;
                mWindList = DeviceStatusInfo_AC.LIST_WIND_SIX;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            case 12:
                mModeList = DeviceStatusInfo_AC.LIST_MODE_12;
                mWindList = DeviceStatusInfo_AC.LIST_WIND_VRV;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            case 13:
                mModeList = DeviceStatusInfo_AC.LIST_MODE_12;
                mWindList = DeviceStatusInfo_AC.LIST_WIND_SIX;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            // Any type code not listed falls back to the standard AC mode list and the six-level
            // wind list. mTempList is left as it was.
            default:
                mModeList = DeviceStatusInfo_AC.LIST_MODE;
                mWindList = DeviceStatusInfo_AC.LIST_WIND_SIX;
                break;
        }
    }

    /**
     * Shows the rows each device type uses and puts matching starting values into mPpeJsonObj, so
     * a save without any edits still sends parameters. Only the rows and labels touched in each
     * case change here.
     */
    private void setDefaultParams(){
        switch (mDeviceInfo.getTypeCode()) {
            // Type 1 shows only the temperature row, seeded at 45. "45℃" has length 3, so the span
            // from index 2 to 3 shrinks only the ℃ sign.
            case 1:
                rlSetTemp.setVisibility(View.VISIBLE);
                mPpeJsonObj.put("TargetTemperature", 45);
                tempSpan = new SpannableString("45℃");
                tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvAcTemperature.setText(tempSpan);
                break;
            // PAU types 4, 6 and 7 start with mode 5 and wind 5. Both labels are looked up by
            // value through the PAU name helpers.
            case 4:
            case 6:
                rlSetMode.setVisibility(View.VISIBLE);
                rlSetWind.setVisibility(View.VISIBLE);
                mPpeJsonObj.put("WindSpeed", 5);
                mPpeJsonObj.put("WorkMode", 5);
                tvAcMode.setText(DeviceStatusInfo_PAU.getModeNameByValueAll(5));
                tvAcWind.setText(DeviceStatusInfo_PAU.getWindNameByValueAll(5));
                break;
            case 7:
                rlSetMode.setVisibility(View.VISIBLE);
                rlSetWind.setVisibility(View.VISIBLE);
                mPpeJsonObj.put("WindSpeed", 5);
                mPpeJsonObj.put("WorkMode", 5);
                tvAcMode.setText(DeviceStatusInfo_PAU.getModeNameByValueAll(5));
                tvAcWind.setText(DeviceStatusInfo_PAU.getWindNameByValueAll(5));
                break;
            // Type 5 shows temperature and mode, starting at 45℃ and water mode 2, with the mode
            // label looked up from the water mode names.
            case 5:
                rlSetTemp.setVisibility(View.VISIBLE);
                rlSetMode.setVisibility(View.VISIBLE);
                mPpeJsonObj.put("TargetTemperature", 45);
                mPpeJsonObj.put("WorkMode",2);
                tempSpan = new SpannableString("45℃");
                tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvAcTemperature.setText(tempSpan);
                tvAcMode.setText(DeviceStatusInfo_Water.getModeNameByValue(2));
                break;
            // All other types show temperature, wind, mode and both dividers, and are seeded with
            // 23℃, wind speed 5 and mode 1.
            default:
                rlSetTemp.setVisibility(View.VISIBLE);
                rlSetWind.setVisibility(View.VISIBLE);
                rlSetMode.setVisibility(View.VISIBLE);
                divider1.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.VISIBLE);
                mPpeJsonObj.put("TargetTemperature", 23);
                mPpeJsonObj.put("WindSpeed", 5);
                mPpeJsonObj.put("WorkMode", 1);
                tempSpan = new SpannableString("23℃");
                tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvAcTemperature.setText(tempSpan);
                break;
        }
    }


    /**
     * One click handler for the six setting rows. Each opens a picker whose confirm callback
     * updates both the row's label and the matching field or mPpeJsonObj key.
     */
    @OnClick(value = {R.id.rl_set_mode,R.id.rl_set_temp, R.id.rl_set_wind, R.id.rl_set_opentime, R.id.rl_set_closetime, R.id.rl_set_repeat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_set_mode:
                // The mode picker is preselected with the current mode label via setCurrentItem
                // and returns the chosen index in mModeList.
                new XPopup.Builder(this)
                        .asCustom(
                                new MyBottomPpePopup(this)
                                        .setData(mModeList)
                                        .setOkListener(new MyClickListener() {
                            @Override
                            public void onOk(Object data) {
                                // data is the chosen index, so every lookup below uses
                                // mModeList.get(modePosition).
                                int modePosition = (int) data;

                                // For PAU types, the chosen mode also decides whether wind can be
                                // set and which wind list applies. After this branch, control
                                // falls through to the mode 13/12 checks below.
                                if (mDeviceInfo.getTypeCode() == 4||mDeviceInfo.getTypeCode() == 6||mDeviceInfo.getTypeCode() == 7) {
                                    tvAcMode.setText(mModeList.get(modePosition).getShowName());
                                    mPpeJsonObj.put("WorkMode", mModeList.get(modePosition).getValue());
                                    // For types 4 and 6, mode value 7 or 8 greys out the wind row
                                    // and blocks its picker. Any other mode enables it and loads
                                    // the non-smart wind list.
                                    if(mDeviceInfo.getTypeCode() == 6||mDeviceInfo.getTypeCode() == 4) {
                                        if ((int) mModeList.get(modePosition).getValue() == 8 || (int) mModeList.get(modePosition).getValue() == 7) {
                                            setWindLayout(false);
                                        } else {
                                            setWindLayout(true);
                                            mWindList = DeviceStatusInfo_PAU.getPAUWindList(mDeviceInfo.getTypeCode(),false);
                                        }
                                    }else if(mDeviceInfo.getTypeCode() == 7){
                                        setWindLayout(true);
                                        if((int) mModeList.get(modePosition).getValue() == 7){
                                            mWindList = DeviceStatusInfo_PAU.getPAUWindList(mDeviceInfo.getTypeCode(),true);
                                        }else{
                                            mWindList = DeviceStatusInfo_PAU.getPAUWindList(mDeviceInfo.getTypeCode(),false);
                                        }
                                    }
                                } else if (mDeviceInfo.getTypeCode() == 5||mDeviceInfo.getTypeCode() == 1) {
                                    // Water types 5 and 1 leave without changes when the chosen
                                    // entry's value matches the stored WorkMode.
                                    if(DeviceStatusInfo_Water.getWaterModeList().get(modePosition).getValue()==mPpeJsonObj.get("WorkMode")){
                                       return;
                                    }
                                    tvAcMode.setText(mModeList.get(modePosition).getShowName());
                                    mPpeJsonObj.put("WorkMode", mModeList.get(modePosition).getValue());
                                    // Changing the water mode resets the target temperature. Mode
                                    // 1 switches to the cold list at 7℃; any other mode switches
                                    // to the hot list at 45℃.
                                    if((int)mModeList.get(modePosition).getValue()==1){//制冷
                                        mTempList=DeviceStatusInfo_Water.getWaterTempList_cold();
                                        tempSpan = new SpannableString("7℃");
                                        tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        tvAcTemperature.setText(tempSpan);
                                        mPpeJsonObj.put("TargetTemperature",7);
                                    }else{
                                        mTempList=DeviceStatusInfo_Water.getWaterTempList_hot();
                                        tempSpan = new SpannableString("45℃");
                                        tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        tvAcTemperature.setText(tempSpan);
                                        mPpeJsonObj.put("TargetTemperature",45);
                                    }
                                    // Water types return here, so the mode 13/12 handling below
                                    // never applies to them.
                                    return;
                                } else {
                                    tvAcMode.setText(mModeList.get(modePosition).getShowName());
                                    mPpeJsonObj.put("WorkMode", mModeList.get(modePosition).getValue());
                                }

                                // Mode 13 limits the temperature to the 24–28 list and relabels
                                // the row as temperature.
                                if((int)mModeList.get(modePosition).getValue() ==13){
                                    tvAcTemperatureLeft.setText(getResources().getString(R.string.ctrl_all_hint_tempset));
                                    mTempList = DeviceStatusInfo_AC.LIST_TEMP_24_28;
                                    // When coming from humidity mode (tag true), the target is
                                    // reset to 24, because the row was showing a humidity value
                                    // rather than a temperature.
                                    if((boolean)rlSetTemp.getTag()) {
                                        mPpeJsonObj.put("TargetTemperature", 24);
                                        tempSpan = new SpannableString("24℃");
                                        tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        tvAcTemperature.setText(tempSpan);
                                    }else {
                                        // Otherwise the shown temperature is clamped into 24–28.
                                        // For example, "23℃" becomes 24, "30℃" becomes 28, and
                                        // "26℃" is kept. Text that does not parse as a number is
                                        // left unchanged.
                                        if (!TextUtils.isEmpty(tvAcTemperature.getText())) {
                                            try {
                                                // The label is parsed after stripping ℃, so the
                                                // clamp relies on the label and the stored value
                                                // staying in step.
                                                Double temp = Double.parseDouble(tvAcTemperature.getText().toString().replace("℃", ""));
                                                if (temp < 24) {
                                                    mPpeJsonObj.put("TargetTemperature", 24);
                                                    tempSpan = new SpannableString("24℃");
                                                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                    tvAcTemperature.setText(tempSpan);
                                                } else if (temp > 28) {
                                                    mPpeJsonObj.put("TargetTemperature", 28);
                                                    tempSpan = new SpannableString("28℃");
                                                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                    tvAcTemperature.setText(tempSpan);
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                    // Back in temperature mode, so the temperature picker writes
                                    // "TargetTemperature" again.
                                    rlSetTemp.setTag(false);
                                }else if((int)mModeList.get(modePosition).getValue() ==12) {
                                    // Mode 12 turns the temperature row into a humidity row: it
                                    // uses the humidity list, starts at 55 with the % sign shrunk,
                                    // and sets the tag to true.
                                    mTempList = DeviceStatusInfo_AC.LIST_HENGWENCHUSHI;
                                    mPpeJsonObj.put("Humidness", 55);
                                    tvAcTemperatureLeft.setText(getString(R.string.ppe_hengwen_moshi));
                                    tempSpan = new SpannableString("55%");
                                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tvAcTemperature.setText(tempSpan);
                                    rlSetTemp.setTag(true);
                                }else{
                                    // Any other mode restores the standard temperature list and
                                    // label. If the row was showing humidity, it resets the target
                                    // to 23℃.
                                    tvAcTemperatureLeft.setText(getResources().getString(R.string.ctrl_all_hint_tempset));
                                    mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                                    if((boolean)rlSetTemp.getTag()) {
                                        mPpeJsonObj.put("TargetTemperature", 23);
                                        tempSpan = new SpannableString("23℃");
                                        tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        tvAcTemperature.setText(tempSpan);
                                    }
                                    rlSetTemp.setTag(false);
                                }
                            }
                        }).setCurrentItem(tvAcMode.getText().toString()))
                        .show();
                break;
            // The temperature row opens a two-wheel picker. The rlSetTemp tag decides whether the
            // result is stored as humidity or as temperature.
            case R.id.rl_set_temp://温度
                // In humidity mode the wheel is given a "%" suffix and the choice is stored under
                // "Humidness".
                if((boolean)rlSetTemp.getTag()) {
                    new XPopup.Builder(this)
                            .asCustom(new MyBottomPpePopupTwoWheel(this)
                                    .setData(mTempList,"%")
                                    .setOkListener(new MyClickListener() {
                                @Override
                                public void onOk(Object data) {
                                    // data is the index into mTempList. The entry's show name
                                    // becomes the label, with its last character shrunk.
                                    int modePosition = (int) data;
                                    tempSpan = new SpannableString(mTempList.get(modePosition).getShowName());
                                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tvAcTemperature.setText(tempSpan);
                                    mPpeJsonObj.put("Humidness", mTempList.get(modePosition).getValue());
                                }
                            }).setCurrentItem(tvAcTemperature.getText().toString()))
                            .show();
                }else{
                    // In temperature mode the choice is stored under "TargetTemperature" from the
                    // current mTempList, which may be a water, AC or 24–28 list depending on
                    // earlier choices.
                    new XPopup.Builder(this)
                            .asCustom(new MyBottomPpePopupTwoWheel(this)
                                    .setData(mTempList)
                                    .setOkListener(new MyClickListener() {
                                @Override
                                public void onOk(Object data) {
                                    int modePosition = (int) data;
                                    tempSpan = new SpannableString(mTempList.get(modePosition).getShowName());
                                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tvAcTemperature.setText(tempSpan);
                                    mPpeJsonObj.put("TargetTemperature", mTempList.get(modePosition).getValue());
                                }
                            }).setCurrentItem(tvAcTemperature.getText().toString()))
                            .show();
                }
                break;
            case R.id.rl_set_wind://风速
                // While isOkToSetWind is false, tapping the wind row does nothing.
                if(isOkToSetWind) {
                    new XPopup.Builder(this)
                            .asCustom(new MyBottomPpePopup(this)
                                    .setData(mWindList)
                                    .setOkListener(new MyClickListener() {
                                        @Override
                                        public void onOk(Object data) {
                                            int modePosition = (int) data;
                                            tvAcWind.setText(mWindList.get(modePosition).getShowName());
                                            mPpeJsonObj.put("WindSpeed", mWindList.get(modePosition).getValue());
                                        }
                                    }).setCurrentItem(tvAcWind.getText().toString()))
                            .show();
                }
                break;
            case R.id.rl_set_opentime:
                // Picker for the "on" time. setType shows only the hour and minute columns, and
                // "：" is the label between them.
                TimePickerView pvTimeOpen = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Date.getHours and getMinutes give local-time values. Each is
                        // zero-padded, so 7 and 5 display as "07:05".
                        openHour = date.getHours();
                        String hour=openHour + "";
                        if(openHour<10){
                            hour="0"+openHour;
                        }
                        openMinute = date.getMinutes();
                        String minute=openMinute + "";
                        if(openMinute<10){
                            minute="0"+openMinute;
                        }
                        tvTimeOpen.setText(hour + ":" + minute);
                    }
                }).setTextColorCenter(getResources().getColor(R.color.black_text))
                        .setLineSpacingMultiplier(2.0f)
                        .setTextXOffset(0, 0, 0, 0, 0, 0)
                        .setSubmitColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main))
                        .setCancelColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main))
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .setContentTextSize(16)
                        .isCenterLabel(true)
                        .setLabel("", "", "", "：", "", "")
                        .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .build();

                // The wheel opens at the current clock time, not at openHour:openMinute.
                pvTimeOpen.setDate(Calendar.getInstance());//弹出时将选择器设为当前时间
                pvTimeOpen.show();
                break;

            case R.id.rl_set_closetime:
                // Picker for the "off" time. It is set up like the "on" picker but writes
                // closeHour, closeMinute and tvTimeClose.
                TimePickerView pvTimeClose = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        closeHour = date.getHours();
                        String hour=closeHour + "";
                        if(closeHour<10){
                            hour="0"+closeHour;
                        }
                        closeMinute = date.getMinutes();
                        String minute=closeMinute + "";
                        if(closeMinute<10){
                            minute="0"+closeMinute;
                        }
                        tvTimeClose.setText(hour + ":" + minute);
                    }
                }).setTextColorCenter(getResources().getColor(R.color.black_text))
                        .setLineSpacingMultiplier(2.0f)
                        .setTextXOffset(0, 0, 0, 0, 0, 0)
                        .setSubmitColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main))
                        .setCancelColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main))
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .setContentTextSize(16)
                        .isCenterLabel(true)
                        .setLabel("", "", "", "：", "", "")
                        .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .build();

                pvTimeClose.setDate(Calendar.getInstance());//弹出时将选择器设为当前时间
                pvTimeClose.show();
                break;


            // The repeat popup is given the current weekday list to pre-check. Confirming replaces
            // mWeekList with the returned list and shows it as text via CronInfo.getWeekShowStr.
            case R.id.rl_set_repeat:
                new XPopup.Builder(this)
                        .asCustom(new ScheduleRepeatSetPopup(this)
                                .setCheckbox(mWeekList)
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object data) {
                                        // Unchecked cast: the popup's callback data is assumed to
                                        // be a List<Integer> of weekdays.
                                        mWeekList = (List<Integer>) data;
                                        tvRepeat.setText(CronInfo.getWeekShowStr(mWeekList));
                                    }
                                }))
                        .show();
                break;
        }
    }

    /**
     * Greys out or restores the wind row's two labels and stores the flag that gates the wind
     * picker.
     */
    private void setWindLayout(boolean isOkToSet){
        if(!isOkToSet){
            tvSetWind.setTextColor(getResources().getColor(R.color.gray_main));
            tvAcWind.setTextColor(getResources().getColor(R.color.gray_main));
        }else{
            tvSetWind.setTextColor(getResources().getColor(R.color.black_text));
            tvAcWind.setTextColor(getResources().getColor(R.color.black_text));
        }
        isOkToSetWind = isOkToSet;
    }



    /**
     * View callback from the IScheduleAddView interface; it closes this page by finishing the
     * activity.
     */
    @Override
    public void destroy() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_add_one;
    }
}

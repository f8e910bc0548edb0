/*
 * Edits one saved schedule scene for one device. Setup reads the device and the scene from the
 * intent and parses the scene's first action value into mPpeJsonObj, which holds PowerSwitch,
 * WorkMode, WindSpeed, TargetTemperature and Humidness. It then picks the mode, wind and
 * temperature option lists for the device type, and setOldParams fills the time, repeat and
 * parameter rows. Each row's picker writes its choice back into the same JSON, the time fields or
 * mWeekList. Save turns the checked switches into open and close CronInfo objects and passes them,
 * with the JSON, to the presenter's modifyScene.
 */
package com.velbeza.slac.func.home.view;

import android.text.Spannable;
import android.text.SpannableString;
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
import com.velbeza.slac.common.sceneconfig.AliActionItem;
import com.velbeza.slac.common.sceneconfig.CronInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.LoadingPopupAnimator;
import com.velbeza.slac.common.utils.MyBottomPpePopup;
import com.velbeza.slac.common.utils.MyBottomPpePopupTwoWheel;
import com.velbeza.slac.common.utils.MyClickListener;
import com.velbeza.slac.common.utils.MyLoadingPopupView;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.presenter.ScheduleModifyPresenter;
import com.velbeza.slac.func.home.view.impl.IScheduleModifyView;
import com.velbeza.slac.func.schedule.view.ScheduleRepeatSetPopup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScheduleModifyActivity extends BaseActivity<ScheduleModifyPresenter> implements IScheduleModifyView {
    /**
     * Scene being edited, taken from the intent. Its first action carries the device parameters,
     * and its single CronInfo gives the hour, minute and week list shown in one of the two time
     * rows.
     */
    MySceneInfo oldMySceneInfo;
    DeviceInfo mDeviceInfo;
    @BindView(R.id.switch_open_time)
    Switch switchOpenTime;
    @BindView(R.id.tv_time_open)
    TextView tvTimeOpen;
    @BindView(R.id.rl_set_opentime)
    RelativeLayout rlSetOpentime;
    @BindView(R.id.switch_close_time)
    Switch switchCloseTime;
    @BindView(R.id.tv_time_close)
    TextView tvTimeClose;
    @BindView(R.id.rl_set_closetime)
    RelativeLayout rlSetClosetime;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.rl_set_repeat)
    RelativeLayout rlSetRepeat;
    @BindView(R.id.tv_ac_temperature)
    TextView tvAcTemperature;
    @BindView(R.id.tv_ac_temperature_left)
    TextView tvAcTemperatureLeft;
    @BindView(R.id.rl_set_temp)
    RelativeLayout rlSetTemp;
    @BindView(R.id.tv_ac_wind)
    TextView tvAcWind;
    @BindView(R.id.tv_set_wind)
    TextView tvSetWind;
    @BindView(R.id.rl_set_wind)
    RelativeLayout rlSetWind;
    @BindView(R.id.tv_ac_mode)
    TextView tvAcMode;
    @BindView(R.id.rl_set_mode)
    RelativeLayout rlSetMode;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.divider_1)
    View divider1;
    @BindView(R.id.divider_2)
    View divider2;

    /**
     * Parameter map shared by setOldParams, every picker callback and the save handler. Keys are
     * written in place, so the object handed to modifyScene holds the last value chosen for each
     * key.
     */
    JSONObject mPpeJsonObj = new JSONObject();
    /**
     * Option lists for the mode, wind and temperature pickers. Callbacks index into whichever list
     * the field holds when the callback runs, so code that reassigns a list also changes what a
     * later selection index means. Types without a mode or temperature row keep the empty lists
     * set here.
     */
    List<CommonDevParamsInfo> mModeList = new ArrayList<>();
    List<CommonDevParamsInfo> mWindList = new ArrayList<>();
    List<CommonDevParamsInfo> mTempList = new ArrayList<>();

    /**
     * Default times of 08:00 and 18:00. setOldParams overwrites only the pair that matches the
     * scene's power state, so the other pair keeps its default until the user picks a time.
     */
    int openHour = 8;
    int openMinute = 0;
    int closeHour = 18;
    int closeMinute = 0;
    /**
     * Weekdays to repeat on. An empty list makes save mark both crons as non-repeating.
     */
    List<Integer> mWeekList = new ArrayList<>();
    /**
     * Shared by every row that shows a value with a unit. tempRls draws the last character, the
     * unit sign, at 0.6 of the normal size.
     */
    private SpannableString tempSpan;
    private RelativeSizeSpan tempRls = new RelativeSizeSpan(0.6f);

    @Override
    protected int getLayoutId() {
        // Picks the foldable-screen layout when isFold() reports one, otherwise the standard
        // layout. Both must define every view bound above.
        if (isFold()) {
            return R.layout.activity_schedule_add_onefold;
        } else {
            return R.layout.activity_schedule_add_one;
        }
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
        // Setup order matters. Lists are chosen first because setOldParams may replace mTempList.
        // The temperature tag is set before setOldParams can change it, and the save listener is
        // attached last.
        setToolbarBg(R.drawable.bg_toolbar);
        if (isTablet()) { //是平板
            llLayout.setPadding(0, CommentUtil.dip2px(this, 30), 0, 0);
        }
        // Built once here and reused by the save handler, which shows it before calling the
        // presenter and hands it over too.
        mLoadingPopup = (MyLoadingPopupView) new XPopup.Builder(ScheduleModifyActivity.this)
                .customAnimator(new LoadingPopupAnimator(mLoadingPopup))
                .asCustom(new MyLoadingPopupView(this));

        // Needs both extras. The scene must have at least one action that is an AliActionItem
        // whose property value is a JSON string; otherwise the cast or the parse here fails before
        // any row is filled.
        mDeviceInfo = (DeviceInfo) getIntent().getParcelableExtra("deviceInfo");
        oldMySceneInfo = getIntent().getParcelableExtra("mySceneInfo");
        mPpeJsonObj = JsonHandleUtil.stringToJson((String) ((AliActionItem) oldMySceneInfo.getActions().get(0)).getPropertyValue());

        System.out.println("日程列表数据item---mDeviceInfo.getTypeCode()-" + mDeviceInfo.getTypeCode());
        // Chooses the picker lists by device type. Types 0, 2 and 3 share the AC mode and
        // temperature lists and differ only in wind list (VRV, SIX, UNIT). Types 8 to 13 pair a
        // different mode list with either the VRV or the SIX wind list. Types 1 and 5 use water
        // lists. Any other type sets only the wind list, so its mode and temperature lists stay
        // empty.
        switch (mDeviceInfo.getTypeCode()) {
            case 0:
                mModeList = DeviceStatusInfo_AC.LIST_MODE;
                mWindList = DeviceStatusInfo_AC.LIST_WIND_VRV;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            case 1:
                // Type 1 gets only a temperature list. Its mode list stays empty, and setOldParams
                // never shows the mode row for this type.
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
                mModeList = DeviceStatusInfo_PAU.getPAUModeListTypeCode(mDeviceInfo.getTypeCode());
                // For types 4, 6 and 7, the wind list depends on whether the stored "WorkMode"
                // equals 7, but only when the device has status info; a missing one falls back to
                // the device's current WorkMode, which setOldParams later stores. Without status
                // info the plain getPAUWindList() is used. The (int) cast needs an Integer value.
                if (mDeviceInfo.getStatusInfo() != null) {
                    if (mPpeJsonObj.get("WorkMode") != null) {
                        mWindList = DeviceStatusInfo_PAU.getPAUWindList(mDeviceInfo.getTypeCode(), (int) mPpeJsonObj.get("WorkMode") == DeviceStatusInfo_PAU.MODE_SMART);
                    } else {
                        mWindList = DeviceStatusInfo_PAU.getPAUWindList(mDeviceInfo.getTypeCode(),
                                ((DeviceStatusInfo_PAU) mDeviceInfo.getStatusInfo()).getWorkMode() == DeviceStatusInfo_PAU.MODE_SMART);
                    }
                } else {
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
            default:
                mWindList = DeviceStatusInfo_AC.LIST_WIND_SIX;
                break;
        }
        // The tag tells the temperature row what it edits: false means TargetTemperature in ℃,
        // true means Humidness in %. Click handlers cast getTag() to boolean, so it must hold a
        // value before any click. setOldParams may turn it to true for mode 12.
        rlSetTemp.setTag(false);

        setOldParams();

        // Save needs at least one checked switch. Each checked switch becomes its own CronInfo
        // with the hour and minute from the fields, and both share the same mWeekList reference.
        // Example: open checked at 7:30 with weeks [1, 3, 5] and close unchecked gives
        // cronInfoOpen 7:30 with repeat true and that week list, and cronInfoClose null.
        setOptTextAndListener(getResources().getString(R.string.hint_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!switchOpenTime.isChecked() && !switchCloseTime.isChecked()) {
                    ToastUtil.showShortToast(R.string.schedule_toast_must_one_time);
                    return;
                }
                CronInfo cronInfoOpen = null;
                CronInfo cronInfoClose = null;
                if (switchOpenTime.isChecked()) {
                    cronInfoOpen = new CronInfo();
                    cronInfoOpen.setHour(openHour);
                    cronInfoOpen.setMinute(openMinute);
                    // A non-empty week list means a weekly repeat; an empty one saves a single run
                    // with repeat false.
                    if (mWeekList.size() != 0) {
                        cronInfoOpen.setRepeat(true);
                        cronInfoOpen.setWeek(mWeekList);
                    } else {
                        cronInfoOpen.setRepeat(false);
                    }
                }
                if (switchCloseTime.isChecked()) {
                    cronInfoClose = new CronInfo();
                    cronInfoClose.setHour(closeHour);
                    cronInfoClose.setMinute(closeMinute);
                    if (mWeekList.size() != 0) {
                        cronInfoClose.setRepeat(true);
                        cronInfoClose.setWeek(mWeekList);
                    } else {
                        cronInfoClose.setRepeat(false);
                    }
                }
                // The popup is shown before the call and passed along with the scene, device, both
                // crons and the JSON.
                mLoadingPopup.show();
                mPresenter.modifyScene(oldMySceneInfo, mDeviceInfo, cronInfoOpen, cronInfoClose, mPpeJsonObj, mLoadingPopup);

            }
        });
    }

    /**
     * Restores the screen from the saved scene in two stages. First the scene's one cron fills
     * either the open row or the close row, chosen by PowerSwitch. Then, inside the try, the
     * parameter rows are shown and filled per device type, either from the JSON (power on) or from
     * fixed defaults (power off).
     */
    private void setOldParams() {
        //先设置选择的时间
        if ((int) mPpeJsonObj.get("PowerSwitch") == 1) {//如果是开机
            openHour = oldMySceneInfo.getCronInfo().getHour();

            String tempHour = "";
            String tempMinute = "";
            // Zero-pads to two digits. For example, hour 7 and minute 5 display as "07:05", while
            // 18 and 30 stay "18:30".
            if (openHour < 10) {
                tempHour = "0" + openHour;
            } else {
                tempHour = openHour + "";
            }
            openMinute = oldMySceneInfo.getCronInfo().getMinute();
            if (openMinute < 10) {
                tempMinute = "0" + openMinute;
            } else {
                tempMinute = openMinute + "";
            }
            tvTimeOpen.setText(tempHour + ":" + tempMinute);
            // Only the matching switch is checked. The other stays off with its default time, so
            // save produces a cron only for this scene's direction unless the user turns the other
            // switch on.
            switchOpenTime.setChecked(true);
            // Takes the scene's own week list object, so later edits by the repeat popup replace
            // this reference rather than change the scene's cron.
            mWeekList = oldMySceneInfo.getCronInfo().getWeekList();
            tvRepeat.setText(CronInfo.getWeekShowStr(mWeekList));
        } else {
            closeHour = oldMySceneInfo.getCronInfo().getHour();
            String tempHour = "";
            String tempMinute = "";
            if (closeHour < 10) {
                tempHour = "0" + closeHour;
            } else {
                tempHour = closeHour + "";
            }
            closeMinute = oldMySceneInfo.getCronInfo().getMinute();
            if (closeMinute < 10) {
                tempMinute = "0" + closeMinute;
            } else {
                tempMinute = closeMinute + "";
            }
            tvTimeClose.setText(tempHour + ":" + tempMinute);
            switchCloseTime.setChecked(true);
            mWeekList = oldMySceneInfo.getCronInfo().getWeekList();
            tvRepeat.setText(CronInfo.getWeekShowStr(mWeekList));
        }
        // Any exception while filling the parameter rows, such as a missing key turning into a
        // null unboxing in an (int) cast, is printed and stops the fill at that point. Rows
        // already shown stay as they are.
        try {
            if ((int) mPpeJsonObj.get("PowerSwitch") == 1) {
                //再设置数据内容
                switch (mDeviceInfo.getTypeCode()) {
                    case 0:
                    case 2:
                    case 3:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        //开机的时候，设置值要以新传入的数据为准
                        rlSetTemp.setVisibility(View.VISIBLE);
                        rlSetWind.setVisibility(View.VISIBLE);
                        rlSetMode.setVisibility(View.VISIBLE);
                        divider1.setVisibility(View.VISIBLE);
                        divider2.setVisibility(View.VISIBLE);

                        // Mode 12 turns the temperature row into a humidity row. It shows
                        // Humidness with "%", sets the tag to true and uses the humidity list.
                        // Mode 13 limits the temperature picker to the 24–28 list, and every other
                        // mode uses the full list.
                        if ((int) mPpeJsonObj.get("WorkMode") == 12) {
                            tvAcTemperatureLeft.setText(getString(R.string.ppe_hengwen_moshi));
                            tempSpan = new SpannableString(mPpeJsonObj.get("Humidness") + "%");
                            // The span covers only the final character. For "26℃" the length is 3,
                            // so the smaller size applies to index 2, the ℃ sign.
                            tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvAcTemperature.setText(tempSpan);
                            rlSetTemp.setTag(true);
                            mTempList = DeviceStatusInfo_AC.LIST_HENGWENCHUSHI;
                        } else {
                            if ((int) mPpeJsonObj.get("WorkMode") == 13) {
                                mTempList = DeviceStatusInfo_AC.LIST_TEMP_24_28;
                            } else {
                                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                            }
                            tempSpan = new SpannableString(mPpeJsonObj.get("TargetTemperature") + "℃");
                            tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvAcTemperature.setText(tempSpan);

                        }
                        // WindSpeed and WorkMode must both be present here; a missing one ends the
                        // fill through the catch, leaving the wind and mode texts unset.
                        tvAcWind.setText(DeviceStatusInfo_AC.getWindNameByValue((int) mPpeJsonObj.get("WindSpeed")));
                        tvAcMode.setText(DeviceStatusInfo_AC.getModeNameByValueAll((int) mPpeJsonObj.get("WorkMode")));
                        break;
                    case 1:
                        // Water type 1 shows only the temperature row and keeps the hot-water list
                        // chosen in setup.
                        rlSetTemp.setVisibility(View.VISIBLE);
                        tempSpan = new SpannableString(mPpeJsonObj.get("TargetTemperature") + "℃");
                        tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvAcTemperature.setText(tempSpan);

                        break;
                    case 4:
                    case 6:
                    case 7:
                        //开机的时候，设置值要以新传入的数据为准
                        rlSetWind.setVisibility(View.VISIBLE);
                        rlSetMode.setVisibility(View.VISIBLE);

                        // Missing WindSpeed or WorkMode is filled from the device's current status
                        // before the casts below. With no status info and a missing key, the cast
                        // fails and the catch ends the fill.
                        if (mDeviceInfo != null) {
                            DeviceStatusInfo_PAU deviceStatusInfo_pau = (DeviceStatusInfo_PAU) mDeviceInfo.getStatusInfo();
                            if (deviceStatusInfo_pau != null) {
                                if (mPpeJsonObj.get("WindSpeed") == null) {
                                    mPpeJsonObj.put("WindSpeed", deviceStatusInfo_pau.getWindSpeed());
                                }
                                if (mPpeJsonObj.get("WorkMode") == null) {
                                    mPpeJsonObj.put("WorkMode", deviceStatusInfo_pau.getWorkMode());
                                }
                            }
                        }

                        tvAcWind.setText(DeviceStatusInfo_PAU.getWindNameByValueAll((int) mPpeJsonObj.get("WindSpeed")));
                        tvAcMode.setText(DeviceStatusInfo_PAU.getModeNameByValueAll((int) mPpeJsonObj.get("WorkMode")));

                        // For types 4 and 6, brute-force and smart modes grey out the wind row and
                        // block its picker through setWindLayout(false). Type 7 and all other
                        // modes keep wind editable.
                        if ((mDeviceInfo.getTypeCode() == 6 || mDeviceInfo.getTypeCode() == 4) && ((int) mPpeJsonObj.get("WorkMode") == DeviceStatusInfo_PAU.MODE_BRUTE_FORCE || (int) mPpeJsonObj.get("WorkMode") == DeviceStatusInfo_PAU.MODE_SMART)) {
                            setWindLayout(false);
                        } else {
                            setWindLayout(true);
                        }

                        break;
                    case 5:
                        rlSetTemp.setVisibility(View.VISIBLE);
                        rlSetMode.setVisibility(View.VISIBLE);

                        // Water type 5 shows temperature and mode. Mode 1 uses the cold
                        // temperature list and any other mode the hot list, so the picker offers
                        // the range that matches the stored mode.
                        tempSpan = new SpannableString(mPpeJsonObj.get("TargetTemperature") + "℃");
                        tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvAcTemperature.setText(tempSpan);
                        tvAcMode.setText(DeviceStatusInfo_Water.getModeNameByValue((int) mPpeJsonObj.get("WorkMode")));
                        if ((int) mPpeJsonObj.get("WorkMode") == 1) {
                            mTempList = DeviceStatusInfo_Water.getWaterTempList_cold();
                        } else {
                            mTempList = DeviceStatusInfo_Water.getWaterTempList_hot();
                        }

                        break;
                    default:
                        break;
                }
            } else {
                switch (mDeviceInfo.getTypeCode()) {
                    case 1:
                        // Switch-off scenes do not show their stored values. Each type instead
                        // writes fixed starting values into the JSON and the rows, and those
                        // values are what save sends if nothing is changed. Type 1 starts at 45℃.
                        rlSetTemp.setVisibility(View.VISIBLE);
                        //设关机时设置的默认值
                        mPpeJsonObj.put("TargetTemperature", 45);
                        tempSpan = new SpannableString("45" + "℃");
                        tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvAcTemperature.setText(tempSpan);
                        break;
                    case 4:
                    case 6:
                        rlSetMode.setVisibility(View.VISIBLE);
                        rlSetWind.setVisibility(View.VISIBLE);
                        // The PAU types copy the device's current mode and wind speed into the
                        // JSON and the rows. Without status info, mode and wind speed default
                        // to 5.
                        if (mDeviceInfo != null && mDeviceInfo.getStatusInfo() != null) {//即读取原值
                            DeviceStatusInfo_PAU deviceStatusInfo_pau = (DeviceStatusInfo_PAU) mDeviceInfo.getStatusInfo();
                            if (deviceStatusInfo_pau != null) {
                                mPpeJsonObj.put("WorkMode", deviceStatusInfo_pau.getWorkMode());
                                tvAcMode.setText(DeviceStatusInfo_PAU.getModeNameByValueAll(deviceStatusInfo_pau.getWorkMode()));
                                mPpeJsonObj.put("WindSpeed", deviceStatusInfo_pau.getWindSpeed());
                                tvAcWind.setText(DeviceStatusInfo_PAU.getWindNameByValueAll(deviceStatusInfo_pau.getWindSpeed()));

                                if ((mDeviceInfo.getTypeCode() == 6 || mDeviceInfo.getTypeCode() == 4) && (deviceStatusInfo_pau.getWorkMode() == DeviceStatusInfo_PAU.MODE_BRUTE_FORCE || deviceStatusInfo_pau.getWorkMode() == DeviceStatusInfo_PAU.MODE_SMART)) {
                                    setWindLayout(false);
                                } else {
                                    setWindLayout(true);
                                }
                            }
                        } else {
                            // Fallback with no status info: mode and wind are both stored as 5,
                            // but only the mode row's text is set, so the wind row keeps its
                            // layout text.
                            mPpeJsonObj.put("WorkMode", 5);
                            mPpeJsonObj.put("WindSpeed", 5);
                            tvAcMode.setText(DeviceStatusInfo_PAU.getModeNameByValueAll(5));
                        }
                        break;
                    case 7:
                        rlSetMode.setVisibility(View.VISIBLE);
                        rlSetWind.setVisibility(View.VISIBLE);
                        if (mDeviceInfo != null && mDeviceInfo.getStatusInfo() != null) {//即读取原值
                            DeviceStatusInfo_PAU deviceStatusInfo_pau = (DeviceStatusInfo_PAU) mDeviceInfo.getStatusInfo();
                            if (deviceStatusInfo_pau != null) {
                                mPpeJsonObj.put("WorkMode", deviceStatusInfo_pau.getWorkMode());
                                tvAcMode.setText(DeviceStatusInfo_PAU.getModeNameByValueAll(deviceStatusInfo_pau.getWorkMode()));
                                mPpeJsonObj.put("WindSpeed", deviceStatusInfo_pau.getWindSpeed());
                                tvAcWind.setText(DeviceStatusInfo_PAU.getWindNameByValueAll(deviceStatusInfo_pau.getWindSpeed()));

                                // Within case 7 the type code is 7, so this test is false and the
                                // wind row is left enabled.
                                if (mDeviceInfo.getTypeCode() == 6 && (deviceStatusInfo_pau.getWorkMode() == DeviceStatusInfo_PAU.MODE_BRUTE_FORCE || deviceStatusInfo_pau.getWorkMode() == DeviceStatusInfo_PAU.MODE_SMART)) {
                                    setWindLayout(false);
                                } else {
                                    setWindLayout(true);
                                }
                            }
                        } else {
                            mPpeJsonObj.put("WorkMode", 5);
                            mPpeJsonObj.put("WindSpeed", 5);
                            tvAcMode.setText(DeviceStatusInfo_PAU.getModeNameByValueAll(5));
                        }
                        break;
                    case 0:
                    case 2:
                    case 3:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    // The default label shares this block with the AC types. Type 5 still reaches
                    // its own case below, because a switch matches case labels whatever their
                    // order.
                    default:
                        rlSetTemp.setVisibility(View.VISIBLE);
                        rlSetWind.setVisibility(View.VISIBLE);
                        rlSetMode.setVisibility(View.VISIBLE);
                        divider1.setVisibility(View.VISIBLE);
                        divider2.setVisibility(View.VISIBLE);

                        // AC defaults are 23℃, wind 5 and mode 1. With WorkMode just set to 1, the
                        // else branch runs, so the picker gets LIST_TEMP and the row shows 23℃.
                        mPpeJsonObj.put("TargetTemperature", 23);
                        mPpeJsonObj.put("WindSpeed", 5);//这里直接都设置
                        mPpeJsonObj.put("WorkMode", 1);

                        if ((int) mPpeJsonObj.get("WorkMode") == 12) {
                            tvAcTemperatureLeft.setText(getString(R.string.ppe_hengwen_moshi));
                            tempSpan = new SpannableString("55" + "%");
                            tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvAcTemperature.setText(tempSpan);
                            rlSetTemp.setTag(true);
                        } else {
                            if ((int) mPpeJsonObj.get("WorkMode") == 13) {
                                mTempList = DeviceStatusInfo_AC.LIST_TEMP_24_28;
                            } else {
                                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                            }
                            tempSpan = new SpannableString("23" + "℃");
                            tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvAcTemperature.setText(tempSpan);

                        }
                        break;
                    case 5:
                        rlSetTemp.setVisibility(View.VISIBLE);
                        rlSetMode.setVisibility(View.VISIBLE);

                        //设关机时设置的默认值
                        mPpeJsonObj.put("TargetTemperature", 45);
                        // Water default is heating mode 2 at 45℃. Because WorkMode is 2, the hot
                        // list is chosen below.
                        mPpeJsonObj.put("WorkMode", 2);
                        tempSpan = new SpannableString("45" + "℃");
                        tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvAcTemperature.setText(tempSpan);
                        tvAcMode.setText(DeviceStatusInfo_Water.getModeNameByValue(2));
                        if ((int) mPpeJsonObj.get("WorkMode") == 1) {
                            mTempList = DeviceStatusInfo_Water.getWaterTempList_cold();
                        } else {
                            mTempList = DeviceStatusInfo_Water.getWaterTempList_hot();
                        }
                        break;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for all six rows. Each branch opens a picker whose callback writes the chosen
     * value both to the row text and to the JSON or time fields that save reads.
     */
    @OnClick({R.id.rl_set_mode, R.id.rl_set_opentime, R.id.rl_set_repeat, R.id.rl_set_temp, R.id.rl_set_wind, R.id.rl_set_closetime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_set_mode:
                // The mode picker lists mModeList and preselects the entry whose show name matches
                // the row text. The callback receives the index chosen in that list.
                new XPopup.Builder(ScheduleModifyActivity.this)
                        .asCustom(new MyBottomPpePopup(this).setData(mModeList)
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object obj) {
                                        final int intexTabFileDetail = (int) obj;
                                        if (mDeviceInfo.getTypeCode() != 4 && mDeviceInfo.getTypeCode() != 6 && mDeviceInfo.getTypeCode() != 7) {
                                            // Water types compare the chosen entry, read by the
                                            // same index from the water mode list, with the stored
                                            // WorkMode and act only when they differ. Mode 1
                                            // resets the temperature to 7℃ on the cold list; any
                                            // other mode resets it to 45℃ on the hot list. The
                                            // return skips the humidity and temperature handling
                                            // below.
                                            if (mDeviceInfo.getTypeCode() == 5 || mDeviceInfo.getTypeCode() == 1) {
                                                if (DeviceStatusInfo_Water.getWaterModeList().get(intexTabFileDetail).getValue() != mPpeJsonObj.get("WorkMode")) {//不是和旧值相同才处理
                                                    tvAcMode.setText(mModeList.get(intexTabFileDetail).getShowName());
                                                    mPpeJsonObj.put("WorkMode", mModeList.get(intexTabFileDetail).getValue());
                                                    if ((int) mModeList.get(intexTabFileDetail).getValue() == 1) {
                                                        mTempList = DeviceStatusInfo_Water.getWaterTempList_cold();
                                                        tempSpan = new SpannableString("7" + "℃");
                                                        tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                                        tvAcTemperature.setText(tempSpan);
                                                        mPpeJsonObj.put("TargetTemperature", 7);
                                                    } else {
                                                        mTempList = DeviceStatusInfo_Water.getWaterTempList_hot();
                                                        tempSpan = new SpannableString("45" + "℃");
                                                        tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                                        tvAcTemperature.setText(tempSpan);
                                                        mPpeJsonObj.put("TargetTemperature", 45);
                                                    }
                                                }
                                                return;
                                            } else {
                                                tvAcMode.setText(mModeList.get(intexTabFileDetail).getShowName());
                                                mPpeJsonObj.put("WorkMode", mModeList.get(intexTabFileDetail).getValue());
                                            }


                                        } else {
                                            // PAU types 4, 6 and 7: for types 4 and 6, mode values
                                            // 8 and 7 disable the wind row and keep the current
                                            // wind list. Otherwise wind is enabled and the wind
                                            // list is rebuilt, using the smart variant only for
                                            // type 7 with value 7.
                                            tvAcMode.setText(mModeList.get(intexTabFileDetail).getShowName());
                                            mPpeJsonObj.put("WorkMode", mModeList.get(intexTabFileDetail).getValue());

                                            if ((mDeviceInfo.getTypeCode() == 6 || mDeviceInfo.getTypeCode() == 4) && ((int) mModeList.get(intexTabFileDetail).getValue() == 8 || (int) mModeList.get(intexTabFileDetail).getValue() == 7)) {
                                                setWindLayout(false);
                                            } else {
                                                setWindLayout(true);
                                                if (mDeviceInfo.getTypeCode() == 7 && (int) mModeList.get(intexTabFileDetail).getValue() == 7) {
                                                    mWindList = DeviceStatusInfo_PAU.getPAUWindList(mDeviceInfo.getTypeCode(), true);
                                                } else {
                                                    mWindList = DeviceStatusInfo_PAU.getPAUWindList(mDeviceInfo.getTypeCode(), false);
                                                }
                                            }

                                        }
                                        // Runs for every type except 1 and 5 and adjusts the
                                        // temperature row to the new mode. The tag records whether
                                        // the row was in humidity mode before this choice, and
                                        // that decides whether a fresh default is needed.
                                        switch ((int) mModeList.get(intexTabFileDetail).getValue()) {
                                            case 12:
                                                // Mode 12 switches the row to humidity, starting at
                                                // 55%, and marks the tag so the temperature picker
                                                // opens the humidity wheel.
                                                rlSetTemp.setTag(true);
                                                mTempList = DeviceStatusInfo_AC.LIST_HENGWENCHUSHI;
                                                mPpeJsonObj.put("Humidness", 55);
                                                tvAcTemperatureLeft.setText(getString(R.string.ppe_hengwen_moshi));
                                                tempSpan = new SpannableString("55" + "%");
                                                tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                                tvAcTemperature.setText(tempSpan);
                                                break;
                                            case 13:
                                                tvAcTemperatureLeft.setText(getResources().getString(R.string.ctrl_all_hint_tempset));
                                                mTempList = DeviceStatusInfo_AC.LIST_TEMP_24_28;
                                                // Entering mode 13 from humidity mode starts the
                                                // temperature at 24℃. Otherwise the shown value is
                                                // clamped into 24–28: "22℃" becomes 24, "30℃"
                                                // becomes 28, and "26℃" stays. Text that does not
                                                // parse as a number leaves the value unchanged.
                                                if ((boolean) rlSetTemp.getTag()) {
                                                    mPpeJsonObj.put("TargetTemperature", 24);
                                                    tempSpan = new SpannableString("24" + "℃");
                                                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                                    tvAcTemperature.setText(tempSpan);
                                                } else {
                                                    if (!TextUtils.isEmpty(tvAcTemperature.getText())) {
                                                        try {
                                                            Double temp = Double.parseDouble(tvAcTemperature.getText().toString().replace("℃", ""));
                                                            if (temp < 24) {
                                                                mPpeJsonObj.put("TargetTemperature", 24);
                                                                tempSpan = new SpannableString("24" + "℃");
                                                                tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                                                tvAcTemperature.setText(tempSpan);
                                                            } else if (28 < temp) {
                                                                mPpeJsonObj.put("TargetTemperature", 28);
                                                                tempSpan = new SpannableString("28" + "℃");
                                                                tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                                                tvAcTemperature.setText(tempSpan);
                                                            }
                                                        } catch (Exception e) {
                                                            //解析错误不理
                                                        }
                                                    }
                                                }
                                                rlSetTemp.setTag(false);
                                                break;
                                            default:
                                                tvAcTemperatureLeft.setText(getResources().getString(R.string.ctrl_all_hint_tempset));
                                                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                                                // Any other mode restores the full temperature list
                                                // and resets to 23℃ only when leaving humidity mode.
                                                // A temperature already shown is kept as it is.
                                                if ((boolean) rlSetTemp.getTag()) {
                                                    mPpeJsonObj.put("TargetTemperature", 23);
                                                    tempSpan = new SpannableString("23" + "℃");
                                                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                                    tvAcTemperature.setText(tempSpan);
                                                }
                                                rlSetTemp.setTag(false);
                                                break;

                                        }
                                    }
                                }).setCurrentItem(tvAcMode.getText().toString())).show();
                break;
            case R.id.rl_set_opentime:
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(ScheduleModifyActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        openHour = date.getHours();
                        String tempHour = "";
                        String tempMinute = "";
                        if (openHour < 10) {
                            tempHour = "0" + openHour;
                        } else {
                            tempHour = openHour + "";
                        }
                        openMinute = date.getMinutes();
                        if (openMinute < 10) {
                            tempMinute = "0" + openMinute;
                        } else {
                            tempMinute = openMinute + "";
                        }
                        tvTimeOpen.setText(tempHour + ":" + tempMinute);
                    }
                })
                        .setTextColorCenter(getResources().getColor(R.color.black_text))
                        .setLineSpacingMultiplier(2)
                        .setTextXOffset(0, 0, 0, 0, 0, 0)
                        .setSubmitColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main))
                        .setCancelColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main))
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .setContentTextSize(16)
                        .isCenterLabel(true)
                        .setLabel("", "", "", "：", "", "").isCenterLabel(true)
                        .build();
                Calendar calendar = Calendar.getInstance();
                pvTime.setDate(calendar);
                pvTime.show();

                break;
            case R.id.rl_set_closetime:
                //时间选择器
                TimePickerView pvTimeClose = new TimePickerBuilder(ScheduleModifyActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        closeHour = date.getHours();
                        String tempHour = "";
                        String tempMinute = "";
                        if (closeHour < 10) {
                            tempHour = "0" + closeHour;
                        } else {
                            tempHour = closeHour + "";
                        }
                        closeMinute = date.getMinutes();
                        if (closeMinute < 10) {
                            tempMinute = "0" + closeMinute;
                        } else {
                            tempMinute = closeMinute + "";
                        }
                        tvTimeClose.setText(tempHour + ":" + tempMinute);
                    }
                })
                        .setTextColorCenter(getResources().getColor(R.color.black_text))
                        .setLineSpacingMultiplier(2)
                        .setTextXOffset(0, 0, 0, 0, 0, 0)
                        .setSubmitColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main))
                        .setCancelColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main))
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .setContentTextSize(16)
                        .isCenterLabel(true)
                        .setLabel("", "", "", "：", "", "").isCenterLabel(true)
                        .build();
                Calendar calendarClose = Calendar.getInstance();
                pvTimeClose.setDate(calendarClose);
                pvTimeClose.show();

                break;
            case R.id.rl_set_repeat:
                // Opens with the current weekdays ticked. The OK callback replaces mWeekList with
                // the list the popup returns, and save later shares that list between both crons.
                new XPopup.Builder(ScheduleModifyActivity.this)
                        .asCustom(new ScheduleRepeatSetPopup(this).setCheckbox(mWeekList)
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object obj) {
                                        mWeekList = (List<Integer>) obj;
                                        tvRepeat.setText(CronInfo.getWeekShowStr(mWeekList));
                                    }
                                })).show();
                break;
            case R.id.rl_set_temp:
                // A true tag opens the wheel over the humidity list with a "%" unit and writes
                // Humidness. A false tag writes TargetTemperature from the temperature list. In
                // both cases the chosen position indexes mTempList as it stands when the callback
                // runs.
                if ((boolean) rlSetTemp.getTag()) {
                    new XPopup.Builder(ScheduleModifyActivity.this).asCustom(new MyBottomPpePopupTwoWheel(this).setData(mTempList, "%")
                            .setOkListener(new MyClickListener() {
                                @Override
                                public void onOk(Object obj) {
                                    int position = (int) obj;
                                    // The row text is the entry's show name, with its last
                                    // character, the unit sign, drawn smaller.
                                    tempSpan = new SpannableString(mTempList.get(position).getShowName());
                                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tvAcTemperature.setText(tempSpan);
                                    System.out.println("选择设置湿度--" + mTempList.get(position).getValue());
                                    mPpeJsonObj.put("Humidness", mTempList.get(position).getValue());
                                }
                            }).setCurrentItem(tvAcTemperature.getText().toString())).show();
                } else {
                    new XPopup.Builder(ScheduleModifyActivity.this).asCustom(new MyBottomPpePopupTwoWheel(this).setData(mTempList)
                            .setOkListener(new MyClickListener() {
                                @Override
                                public void onOk(Object obj) {
                                    int position = (int) obj;
                                    tempSpan = new SpannableString(mTempList.get(position).getShowName());
                                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tvAcTemperature.setText(tempSpan);
                                    mPpeJsonObj.put("TargetTemperature", mTempList.get(position).getValue());
                                    System.out.println("选择设置温度--" + mTempList.get(position).getValue());
                                }
                            }).setCurrentItem(tvAcTemperature.getText().toString())).show();
                }
                break;
            case R.id.rl_set_wind:
                // The wind picker opens only when setWindLayout last allowed it. It writes the
                // chosen entry's value to WindSpeed, and the wheel preselects by the row's current
                // text.
                if (isOkToSetWind) {
                    new XPopup.Builder(ScheduleModifyActivity.this).asCustom(new MyBottomPpePopup(this).setData(mWindList)
                            .setOkListener(new MyClickListener() {
                                @Override
                                public void onOk(Object obj) {
                                    final int intexTabFileDetail = (int) obj;
                                    tvAcWind.setText(mWindList.get(intexTabFileDetail).getShowName());
                                    mPpeJsonObj.put("WindSpeed", mWindList.get(intexTabFileDetail).getValue());
                                }
                            }).setCurrentItem(tvAcWind.getText().toString())).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts true, so device types that never call setWindLayout keep the wind row editable.
     */
    boolean isOkToSetWind = true;

    /**
     * Greys or restores the wind label and value text and sets the flag that the wind click
     * checks. The row stays visible in both cases.
     */
    private void setWindLayout(boolean flag) {
        if (!flag) {
            tvSetWind.setTextColor(getResources().getColor(R.color.gray_main));
            tvAcWind.setTextColor(getResources().getColor(R.color.gray_main));

        } else {
            tvSetWind.setTextColor(getResources().getColor(R.color.black_text));
            tvAcWind.setTextColor(getResources().getColor(R.color.black_text));
        }
        isOkToSetWind = flag;
    }

    /**
     * Assigned in setViewAndData and shown on save before the presenter call.
     */
    private MyLoadingPopupView mLoadingPopup;

    @Override
    public void destroy() {
        // Closes this screen when destroy is invoked through the view interface.
        finish();
    }

}

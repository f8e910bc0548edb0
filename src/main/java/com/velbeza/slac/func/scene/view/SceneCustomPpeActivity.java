/*
 * Lets the user choose power, mode, wind speed and a target temperature or humidity for one device
 * in a scene, and returns the choices as a fastjson object. setViewAndData reads the intent extras
 * and builds mPpeJsonObj, taking the passed JSON string over the stored action map. It then picks
 * option lists by the device's type code and calls setOldParams, which fills the rows from stored
 * values and writes defaults for missing keys. onViewClicked opens bottom picker popups whose OK
 * callbacks update both a row's text and mPpeJsonObj, and a mode change can swap mTempList or
 * mWindList and reset the temperature. The Save button posts a "setSceneDevicePpe" EventBus
 * message with the position and the object, then closes the screen.
 */
package com.velbeza.slac.func.scene.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_AC;
import com.velbeza.slac.common.configure.DeviceStatusInfo_PAU;
import com.velbeza.slac.common.configure.DeviceStatusInfo_Water;
import com.velbeza.slac.common.sceneconfig.DeviceActionInfo;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.MyBottomPpePopup;
import com.velbeza.slac.common.utils.MyBottomPpePopupTwoWheel;
import com.velbeza.slac.common.utils.MyClickListener;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen state lives in the fields below; the views are bound by ButterKnife from the layout that
 * getLayoutId returns, so they can be used from setViewAndData onwards.
 */
public class SceneCustomPpeActivity extends BaseActivity {
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    @BindView(R.id.rl_switch_set)
    RelativeLayout rlSwitchSet;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.iv_go_switch)
    ImageView ivGoSwitch;
    @BindView(R.id.rl_mode_set)
    RelativeLayout rlModeSet;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.iv_go_mode)
    ImageView ivGoMode;
    @BindView(R.id.view_divider_wind)
    View viewDividerWind;
    @BindView(R.id.rl_wind_set)
    RelativeLayout rlWindSet;
    @BindView(R.id.tv_wind_set)
    TextView tvWindSet;
    @BindView(R.id.tv_wind)
    TextView tvWind;
    @BindView(R.id.iv_go_wind)
    ImageView ivGoWind;
    @BindView(R.id.view_divider_temp)
    View viewDividerTemp;
    @BindView(R.id.rl_temp_set)
    RelativeLayout rlTempSet;
    @BindView(R.id.tv_temp_left)
    TextView tvTempLeft;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.iv_go_temp)
    ImageView ivGoTemp;




    DeviceInfo mDeviceInfo;
    DeviceActionInfo mDeviceActionInfo;
    /**
     * Index of the device inside the scene, passed in by the caller and echoed unchanged in the
     * save message. The -1 here is always replaced in setViewAndData, where a missing extra gives
     * 0.
     */
    int position = -1;

    /**
     * The option lists behind the pickers. setViewAndData and the mode callbacks reassign them to
     * lists held or returned by the DeviceStatusInfo classes, and each OK callback indexes
     * whichever list is current at that moment.
     */
    List<CommonDevParamsInfo> mModeList = new ArrayList<>();
    List<CommonDevParamsInfo> mWindList = new ArrayList<>();
    List<CommonDevParamsInfo> mTempList = new ArrayList<>();
    // 自定义界面的 json 对象回传给Op界面
    JSONObject mPpeJsonObj = new JSONObject();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_custom_ppe;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_set_scene_ppe);
    }

    @Override
    protected void setViewAndData() {
        // On tablets the content gets an extra 30dp of top padding, converted to pixels for this
        // screen's density.
        setToolbarBg(R.drawable.bg_toolbar);
        if (isTablet()) {
            llLayout.setPadding(0, CommentUtil.dip2px(SceneCustomPpeActivity.this, 30), 0,0);
        }

        position = getIntent().getIntExtra("position", 0);
        // Precondition: the caller must supply deviceActionInfo, because it is dereferenced on the
        // next lines with no null check.
        mDeviceActionInfo = getIntent().getParcelableExtra("deviceActionInfo");
        String jsonPpe = getIntent().getStringExtra("ppeJsonObj");
        mDeviceInfo = mDeviceActionInfo.getDeviceInfo();
        // map转json
        if (mDeviceActionInfo.getPpeJsonObj() == null) {
            mPpeJsonObj = new JSONObject();
        } else {
            // The stored settings come as a map and are wrapped as a JSONObject, so the get/put
            // calls below work on the same keys.
            mPpeJsonObj = new JSONObject((Map<String, Object>) mDeviceActionInfo.getPpeJsonObj());
        }
        // When the ppeJsonObj string extra is present, it replaces the object built from the map
        // entirely; the two are not merged.
        if (jsonPpe != null) {
            mPpeJsonObj = JSON.parseObject(jsonPpe);
        }


        // The type code chooses the mode, wind and temperature lists. Codes 0, 8, 10, 11 and 12
        // keep the layout's title, and the others prefix it with a fixed label. Unlisted codes get
        // the AC mode list and the six-step wind list but keep the empty temperature list. Code 1
        // leaves the mode and wind lists empty, and code 5 leaves the wind list empty;
        // setOldParams hides those rows.
        switch (mDeviceInfo.getTypeCode()) {
            case 0:
                mModeList = DeviceStatusInfo_AC.LIST_MODE;
                mWindList = DeviceStatusInfo_AC.LIST_WIND_VRV;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            case 8:
                mModeList = DeviceStatusInfo_AC.LIST_MODE_8;
                mWindList = DeviceStatusInfo_AC.LIST_WIND_VRV;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            case 9:
                setTitle("空调" + getResources().getString(R.string.title_activity_set_scene_ppe));
                mModeList = DeviceStatusInfo_AC.LIST_MODE_8;
                mWindList = DeviceStatusInfo_AC.LIST_WIND_SIX;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            case 2:
                setTitle("空调" + getResources().getString(R.string.title_activity_set_scene_ppe));
                mModeList = DeviceStatusInfo_AC.getACModeList();
                mWindList = DeviceStatusInfo_AC.LIST_WIND_SIX;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            case 3:
                setTitle("空调" + getResources().getString(R.string.title_activity_set_scene_ppe));
                mModeList = DeviceStatusInfo_AC.getACModeList();
                mWindList = DeviceStatusInfo_AC.LIST_WIND_UNIT;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            case 7:
            case 6:
            case 4:
                setTitle("恒温新风机" + getResources().getString(R.string.title_activity_set_scene_ppe));
                // Codes 4, 6 and 7 share this branch. Their temperature list stays empty because
                // setOldParams hides the temperature row for them.
                mModeList = DeviceStatusInfo_PAU.getPAUModeListTypeCode(mDeviceInfo.getTypeCode());
                // With no status info, the argument-free wind list is used whatever the stored
                // mode is.
                if (mDeviceInfo.getStatusInfo() == null) {
                    mWindList = DeviceStatusInfo_PAU.getPAUWindList();
                } else {
                    // The PAU wind list depends on the WorkMode already stored in mPpeJsonObj, so
                    // mPpeJsonObj must be resolved before this switch. A stored WorkMode of 7
                    // selects the alternate list; a missing one falls back to the device's current
                    // WorkMode, which setOldParams later stores.
                    if (mPpeJsonObj == null || mPpeJsonObj.get("WorkMode") == null) {
                        mWindList = DeviceStatusInfo_PAU.getPAUWindList(mDeviceInfo.getTypeCode(),
                                ((DeviceStatusInfo_PAU) mDeviceInfo.getStatusInfo()).getWorkMode() == DeviceStatusInfo_PAU.MODE_SMART);
                    } else {
                        // The (int) cast assumes WorkMode is stored as an Integer, which holds for
                        // values this screen puts.
                        mWindList = DeviceStatusInfo_PAU.getPAUWindList( mDeviceInfo.getTypeCode(),
                                (int) mPpeJsonObj.get("WorkMode") == DeviceStatusInfo_PAU.MODE_SMART);
                    }
                }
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
                setTitle("空调" + getResources().getString(R.string.title_activity_set_scene_ppe));
                mModeList = DeviceStatusInfo_AC.LIST_MODE_12;
                mWindList = DeviceStatusInfo_AC.LIST_WIND_SIX;
                mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                break;
            case 1:
                setTitle("水模块" + getResources().getString(R.string.title_activity_set_scene_ppe));
                mTempList = DeviceStatusInfo_Water.getWaterTempList_hot();
                break;
            case 5:
                setTitle("水模块" + getResources().getString(R.string.title_activity_set_scene_ppe));
                mTempList = DeviceStatusInfo_Water.getWaterTempList_hot();
                mModeList = DeviceStatusInfo_Water.getWaterModeList();
                break;
            default:
                mModeList = DeviceStatusInfo_AC.getACModeList();
                mWindList = DeviceStatusInfo_AC.LIST_WIND_SIX;
                break;
        }

        // Save hands the live mPpeJsonObj, not a copy, to EventBus subscribers together with the
        // position. The activity finishes only after posting, so the message is sent before the
        // screen is torn down.
        setOptTextAndListener(getResources().getString(R.string.hint_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> dataList = new HashMap<>();
                dataList.put("position", position);
                dataList.put("customPPE", mPpeJsonObj);
                MyMessage msg = new MyMessage();
                msg.setType("setSceneDevicePpe");
                msg.setContent(dataList);
                EventBus.getDefault().post(msg);
                SceneCustomPpeActivity.this.finish();
            }
        });

        // For these two product keys only, the device's internal address is written into the
        // object so it is saved with the settings. Both branches do the same thing, and for any
        // other key InternalAddress stays absent.
        if ("a1cffFWaOkM".equals(mDeviceInfo.getProductKey())) {
            mPpeJsonObj.put("InternalAddress", mDeviceInfo.getInternalAddress());
        } else if ("a1nTjcwzY9r".equals(mDeviceInfo.getProductKey())) {
            mPpeJsonObj.put("InternalAddress", mDeviceInfo.getInternalAddress());
        }

        // Runs last because it can override mTempList (AC modes 12 and 13, water mode 1). It also
        // needs the lists and the internal address already in place.
        setOldParams();
    }

    /**
     * One shared span scales the last character of each value (the ℃ or % unit) to 60% size. It is
     * reused for every SpannableString built on this screen.
     */
    private RelativeSizeSpan tempRls = new RelativeSizeSpan(0.6f);
    private SpannableString tempSpan;


    /**
     * Shows the stored settings and fills in any missing keys, so that Save always has power and
     * mode entries for the handled types. The tag on rlTempSet records what the temperature row
     * edits: false means TargetTemperature and true means Humidness. Both the mode callback and
     * the temperature picker read this tag.
     */
    private void setOldParams() {
        rlTempSet.setTag(false);
        switch (mDeviceInfo.getTypeCode()) {
            case 0:
            case 2:
            case 3:
            case 9:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
                // A missing key is written with a default without touching the row text, so the
                // row keeps its layout text while the object holds the default.
                if (mPpeJsonObj.get("PowerSwitch") != null) {
                    tvSwitch.setText(DeviceStatusInfo_AC.getPowerStrByValue((int) mPpeJsonObj.get("PowerSwitch")));
                } else {
                    mPpeJsonObj.put("PowerSwitch", 1);
                }
                if (mPpeJsonObj.get("TargetTemperature") != null) {
                    // Example: a stored 26 becomes "26℃", and the span covers index 2 to 3, which
                    // is the ℃ sign only.
                    tempSpan = new SpannableString(mPpeJsonObj.get("TargetTemperature").toString() + "℃");
                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvTemp.setText(tempSpan);
                } else {
                    mPpeJsonObj.put("TargetTemperature", 23);
                    tempSpan = new SpannableString("23℃");
                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvTemp.setText(tempSpan);
                }
                LogUtil.e("查看原因","WorkMode");
                if (mPpeJsonObj.get("WorkMode") != null) {
                    tvMode.setText(DeviceStatusInfo_AC.getModeNameByValueAll((int) mPpeJsonObj.get("WorkMode")));
                    // Mode 12 turns the temperature row into a humidity row and sets the tag to
                    // true. When Humidness is missing, 55% is only displayed and is not written
                    // into the object here.
                    if ((int) mPpeJsonObj.get("WorkMode") == 12) {
                        tvTempLeft.setText(getString(R.string.ppe_hengwen_moshi));
                        if (mPpeJsonObj.get("Humidness") != null) {
                            tempSpan = new SpannableString(mPpeJsonObj.get("Humidness") + "%");
                        } else {
                            tempSpan = new SpannableString("55%");
                        }
                        tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvTemp.setText(tempSpan);
                        rlTempSet.setTag(true);
                        mTempList = DeviceStatusInfo_AC.LIST_HENGWENCHUSHI;
                    } else if ((int) mPpeJsonObj.get("WorkMode") == 13) {
                        mTempList = DeviceStatusInfo_AC.LIST_TEMP_24_28;
                    }
                } else {
                    // A missing mode defaults to 1, and tvMode is left with its layout text.
                    mPpeJsonObj.put("WorkMode", 1);
                }
                if (mPpeJsonObj.get("WindSpeed") != null) {
                    tvWind.setText(DeviceStatusInfo_AC.getWindNameByValue((int) mPpeJsonObj.get("WindSpeed")));
                } else {
                    mPpeJsonObj.put("WindSpeed", 5);
                }

                break;
            case 6:
            case 4:
            case 7:
                // These types have no temperature setting, so the row and its divider are hidden.
                rlTempSet.setVisibility(View.GONE);
                viewDividerTemp.setVisibility(View.GONE);


                if (mPpeJsonObj.get("PowerSwitch") != null) {
                    tvSwitch.setText(DeviceStatusInfo_PAU.getPowerStrByValue((int) mPpeJsonObj.get("PowerSwitch")));
                } else {
                    mPpeJsonObj.put("PowerSwitch", 1);
                }

                // Missing WorkMode and WindSpeed are taken from the device's current status before
                // they are displayed. The fallback to mode 5 below covers the case where there is
                // no status info.
                if (mDeviceInfo != null && mDeviceInfo.getStatusInfo() != null) {
                    DeviceStatusInfo_PAU statusInfo = (DeviceStatusInfo_PAU) mDeviceInfo.getStatusInfo();
                    if (statusInfo != null) {
                        if (mPpeJsonObj.get("WorkMode") == null)
                            mPpeJsonObj.put("WorkMode", statusInfo.getWorkMode());
                        if (mPpeJsonObj.get("WindSpeed") == null)
                            mPpeJsonObj.put("WindSpeed", statusInfo.getWindSpeed());
                    }
                }

                LogUtil.e("查看原因",String.valueOf(mPpeJsonObj.get("WorkMode")));
                if (mPpeJsonObj.get("WorkMode") != null) {
                    LogUtil.e("查看原因",DeviceStatusInfo_PAU.getModeNameByValueAll((int) mPpeJsonObj.get("WorkMode")));
                    tvMode.setText(DeviceStatusInfo_PAU.getModeNameByValueAll((int) mPpeJsonObj.get("WorkMode")));
                    // For types 6 and 4 in these two modes, the wind row is grayed out and its
                    // picker blocked. The stored WindSpeed is still kept in the object.
                    if (mDeviceInfo.getTypeCode() == 6 || mDeviceInfo.getTypeCode() == 4) {
                        if ((int) mPpeJsonObj.get("WorkMode") == DeviceStatusInfo_PAU.MODE_BRUTE_FORCE || (int) mPpeJsonObj.get("WorkMode") == DeviceStatusInfo_PAU.MODE_SMART) {
                            setWindLayout(false);
                        }
                    }
                } else {
                    mPpeJsonObj.put("WorkMode", 5);
                    tvMode.setText(DeviceStatusInfo_PAU.getModeNameByValueAll(5));
                    LogUtil.e("查看原因",DeviceStatusInfo_PAU.getModeNameByValueAll(5));
                }
                // Wind names come from the PAU table here, not the AC one used for the other
                // types.
                if (mPpeJsonObj.get("WindSpeed") != null) {
                    tvWind.setText(DeviceStatusInfo_PAU.getWindNameByValueAll((int) mPpeJsonObj.get("WindSpeed")));
                } else {
                    mPpeJsonObj.put("WindSpeed", 5);
                }
                break;
            case 1:
                // Type 1 shows only the switch and temperature rows; its mode and wind lists are
                // empty anyway.
                rlWindSet.setVisibility(View.GONE);
                rlModeSet.setVisibility(View.GONE);
                viewDividerTemp.setVisibility(View.GONE);
                viewDividerWind.setVisibility(View.GONE);
                if (mPpeJsonObj.get("PowerSwitch") != null) {
                    tvSwitch.setText(DeviceStatusInfo_Water.getPowerStrByValue((int) mPpeJsonObj.get("PowerSwitch")));
                } else {
                    mPpeJsonObj.put("PowerSwitch", 1);
                }
                if (mPpeJsonObj.get("TargetTemperature") != null) {
                    tempSpan = new SpannableString(mPpeJsonObj.get("TargetTemperature").toString() + "℃");
                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvTemp.setText(tempSpan);
                } else {
                    // The water default is 45, compared with 23 for AC types.
                    mPpeJsonObj.put("TargetTemperature", 45);
                    tempSpan = new SpannableString("45℃");
                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvTemp.setText(tempSpan);
                }
                break;
            case 5:
                rlWindSet.setVisibility(View.GONE);
                viewDividerWind.setVisibility(View.GONE);
                if (mPpeJsonObj.get("PowerSwitch") != null) {
                    tvSwitch.setText(DeviceStatusInfo_Water.getPowerStrByValue((int) mPpeJsonObj.get("PowerSwitch")));
                } else {
                    mPpeJsonObj.put("PowerSwitch", 1);
                }
                LogUtil.e("查看原因","WorkMode");
                // Water mode 1 selects the cold temperature list, and any other mode selects the
                // hot list. A missing mode defaults to 2, which keeps the hot list set in
                // setViewAndData.
                if (mPpeJsonObj.get("WorkMode") != null) {
                    tvMode.setText(DeviceStatusInfo_Water.getModeNameByValue((int) mPpeJsonObj.get("WorkMode")));
                    if ((int) mPpeJsonObj.get("WorkMode") == 1) {
                        mTempList = DeviceStatusInfo_Water.getWaterTempList_cold();
                    } else {
                        mTempList = DeviceStatusInfo_Water.getWaterTempList_hot();
                    }
                } else {
                    mPpeJsonObj.put("WorkMode", 2);
                    tvMode.setText(DeviceStatusInfo_Water.getModeNameByValue(2));
                    LogUtil.e("查看原因",DeviceStatusInfo_Water.getModeNameByValue(2));
                }
                if (mPpeJsonObj.get("TargetTemperature") != null) {
                    tempSpan = new SpannableString(mPpeJsonObj.get("TargetTemperature").toString() + "℃");
                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvTemp.setText(tempSpan);
                } else {
                    mPpeJsonObj.put("TargetTemperature", 45);
                    tempSpan = new SpannableString("45℃");
                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvTemp.setText(tempSpan);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Each popup preselects the entry whose name matches the row's current text. Each OK callback
     * receives the picked index as an Object, casts it to int, and updates the row text and
     * mPpeJsonObj together.
     */
    @OnClick({R.id.rl_switch_set, R.id.rl_mode_set, R.id.rl_wind_set, R.id.rl_temp_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_switch_set:
                // The power options come from the AC table for every device type.
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopup(this)
                                .setData(DeviceStatusInfo_AC.getSwitch())
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object position) {
                                        int pos = (int) position;
                                        tvSwitch.setText(DeviceStatusInfo_AC.getSwitch().get(pos).getShowName());
                                        mPpeJsonObj.put("PowerSwitch", DeviceStatusInfo_AC.getSwitch().get(pos).getValue());
                                    }
                                }).setCurrentItem(tvSwitch.getText().toString()))
                        .show();
                break;

            case R.id.rl_mode_set:
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopup(this)
                                .setData(mModeList)
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object position) {
                                        int pos = (int) position;

                                        // PAU types: choosing value 8 or 7 on types 6 or 4
                                        // disables the wind row and leaves mWindList unchanged.
                                        // Any other choice re-enables the row and rebuilds the
                                        // wind list, where type 7 with value 7 gets the alternate
                                        // list. Execution then continues to the shared mode
                                        // handling below.
                                        if (mDeviceInfo.getTypeCode() == 4 || mDeviceInfo.getTypeCode()==6
                                                || mDeviceInfo.getTypeCode()==7) {
                                            LogUtil.e("index", mTempList.toString());
                                            tvMode.setText(mModeList.get(pos).getShowName());
                                            mPpeJsonObj.put("WorkMode", mModeList.get(pos).getValue());
                                            if ((mDeviceInfo.getTypeCode()==6 || mDeviceInfo.getTypeCode()==4)
                                                    && ((int) mModeList.get(pos).getValue() == 8 || (int)mModeList.get(pos).getValue() == 7)) {
                                                setWindLayout(false);
                                            } else {
                                                setWindLayout(true);
                                                if (mDeviceInfo.getTypeCode()==7 && (int)mModeList.get(pos).getValue() == 7) {
                                                    mWindList = DeviceStatusInfo_PAU.getPAUWindList(mDeviceInfo.getTypeCode(), true);
                                                } else {
                                                    mWindList = DeviceStatusInfo_PAU.getPAUWindList(mDeviceInfo.getTypeCode(), false);
                                                }
                                            }

                                        } else if (mDeviceInfo.getTypeCode() == 5 || mDeviceInfo.getTypeCode() == 1) {
                                            // Only a mode that differs from the stored one updates
                                            // the row and resets the temperature to the new list's
                                            // start. For example, switching to mode 1 loads the
                                            // cold list and stores 7, and any other mode loads the
                                            // hot list and stores 45.
                                            if (DeviceStatusInfo_Water.getWaterModeList().get(pos).getValue() != mPpeJsonObj.get("WorkMode")) {
                                                tvMode.setText(mModeList.get(pos).getShowName());
                                                mPpeJsonObj.put("WorkMode", mModeList.get(pos).getValue());
                                                if ((int) mPpeJsonObj.get("WorkMode") == 1) {
                                                    mTempList = DeviceStatusInfo_Water.getWaterTempList_cold();
                                                    tempSpan = new SpannableString("7℃");
                                                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                    tvTemp.setText(tempSpan);
                                                    mPpeJsonObj.put("TargetTemperature", 7);
                                                } else {
                                                    mTempList = DeviceStatusInfo_Water.getWaterTempList_hot();
                                                    tempSpan = new SpannableString("45℃");
                                                    tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                    tvTemp.setText(tempSpan);
                                                    mPpeJsonObj.put("TargetTemperature", 45);
                                                }
                                            }

                                            // Water types return here so that the humidity and
                                            // temperature handling below does not touch them.
                                            return;
                                        } else {
                                            tvMode.setText(mModeList.get(pos).getShowName());
                                            mPpeJsonObj.put("WorkMode", mModeList.get(pos).getValue());
                                        }
                                        // Shared mode handling for the remaining types. Mode 12
                                        // switches the row to humidity with 55 stored. Mode 13
                                        // limits temperatures to 24–28. Any other mode restores
                                        // the full list. Leaving humidity mode (tag true) resets
                                        // the temperature to 24 for mode 13 or 23 for the others.
                                        int mode = (int) mModeList.get(pos).getValue();
                                        if (mode == 12) {
                                            rlTempSet.setTag(true);
                                            mTempList = DeviceStatusInfo_AC.LIST_HENGWENCHUSHI;
                                            mPpeJsonObj.put("Humidness", 55);
                                            tvTempLeft.setText(getString(R.string.ppe_hengwen_moshi));
                                            tempSpan = new SpannableString("55%");
                                            tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                            tvTemp.setText(tempSpan);
                                        } else if (mode == 13) {
                                            tvTempLeft.setText(getResources().getString(R.string.ctrl_all_hint_tempset));
                                            mTempList = DeviceStatusInfo_AC.LIST_TEMP_24_28;
                                            if ((boolean) rlTempSet.getTag()) {
                                                mPpeJsonObj.put("TargetTemperature", 24);
                                                tempSpan = new SpannableString("24℃");
                                                tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                tvTemp.setText(tempSpan);
                                            } else if (!TextUtils.isEmpty(tvTemp.getText())) {
                                                // clamp the current temperature into the 24-28 range
                                                try {
                                                    // The displayed text is parsed after "℃" is
                                                    // stripped. For example, "30℃" gives 30.0, which is
                                                    // above 28, so 28 is stored and shown; "22℃" becomes
                                                    // 24, and 26 is left alone. If parsing fails, the
                                                    // exception is swallowed and the stored value stays
                                                    // unchanged.
                                                    Double temp = Double.parseDouble(tvTemp.getText().toString().replace("℃", ""));
                                                    if (temp < 24) {
                                                        mPpeJsonObj.put("TargetTemperature", 24);
                                                        tempSpan = new SpannableString("24℃");
                                                        tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                        tvTemp.setText(tempSpan);
                                                    } else if (28 < temp) {
                                                        mPpeJsonObj.put("TargetTemperature", 28);
                                                        tempSpan = new SpannableString("28℃");
                                                        tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                        tvTemp.setText(tempSpan);
                                                    }
                                                } catch (Exception e) {

                                                }
                                            }

                                            // The row now edits TargetTemperature again.
                                            rlTempSet.setTag(false);
                                        } else {
                                            tvTempLeft.setText(getResources().getString(R.string.ctrl_all_hint_tempset));
                                            mTempList = DeviceStatusInfo_AC.LIST_TEMP;
                                            if ((boolean) rlTempSet.getTag()) {
                                                mPpeJsonObj.put("TargetTemperature", 23);
                                                tempSpan = new SpannableString("23℃");
                                                tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                tvTemp.setText(tempSpan);
                                            }
                                            rlTempSet.setTag(false);
                                        }
                                    }
                                }).setCurrentItem(tvMode.getText().toString()))
                        .show();
                break;
            case R.id.rl_wind_set:
                // The flag is set by setWindLayout. While it is false the wind picker does not
                // open, but the stored WindSpeed is still saved.
                if (!isOkToSetWind)
                    break;
                new XPopup.Builder(this)
                        .asCustom(new MyBottomPpePopup(this)
                                .setData(mWindList)
                                .setOkListener(new MyClickListener() {
                                    @Override
                                    public void onOk(Object position) {
                                        int pos = (int) position;
                                        tvWind.setText(mWindList.get(pos).getShowName());
                                        mPpeJsonObj.put("WindSpeed", mWindList.get(pos).getValue());
                                    }
                                }).setCurrentItem(tvWind.getText().toString()))
                        .show();
                break;
            case R.id.rl_temp_set:
                // The tag decides which key the picked value goes into. A true tag opens a
                // humidity picker with a "%" unit and stores Humidness; otherwise
                // TargetTemperature is stored. The span shrinks the last character of the option's
                // show name, on the assumption that it ends with a unit sign.
                if ((boolean) rlTempSet.getTag()) {
                    new XPopup.Builder(this)
                            .asCustom(new MyBottomPpePopupTwoWheel(this)
                                    .setData(mTempList, "%")
                                    .setOkListener(new MyClickListener() {
                                        @Override
                                        public void onOk(Object position) {
                                            int pos = (int) position;
                                            tempSpan = new SpannableString(mTempList.get(pos).getShowName());
                                            tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                                            tvTemp.setText(tempSpan);
                                            System.out.println("选择设置湿度--" + mTempList.get(pos).getValue());
                                            mPpeJsonObj.put("Humidness", mTempList.get(pos).getValue());
                                        }
                                    }).setCurrentItem(tvTemp.getText().toString()))
                            .show();
                } else {
                    new XPopup.Builder(this)
                            .asCustom(new MyBottomPpePopupTwoWheel(this)
                                    .setData(mTempList)
                                    .setOkListener(new MyClickListener() {
                                        @Override
                                        public void onOk(Object position) {
                                            int pos = (int) position;
                                            tempSpan = new SpannableString(mTempList.get(pos).getShowName());
                                            tempSpan.setSpan(tempRls, tempSpan.length() - 1, tempSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                            tvTemp.setText(tempSpan);
                                            mPpeJsonObj.put("TargetTemperature", mTempList.get(pos).getValue());
                                        }
                                    }).setCurrentItem(tvTemp.getText().toString()))
                            .show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * True by default and changed only by setWindLayout. The wind row's click handler reads it.
     */
    boolean isOkToSetWind = true;

    /**
     * Grays out the wind row's labels or restores their normal color, and records whether the wind
     * picker may open. mPpeJsonObj is not changed.
     */
    private void setWindLayout(boolean isOkToSet) {
        if (!isOkToSet) {
            tvWindSet.setTextColor(getResources().getColor(R.color.gray_main));
            tvWind.setTextColor(getResources().getColor(R.color.gray_main));
        } else {
            tvWindSet.setTextColor(getResources().getColor(R.color.black_text));
            tvWind.setTextColor(getResources().getColor(R.color.black_text));
        }
        isOkToSetWind = isOkToSet;
    }
}

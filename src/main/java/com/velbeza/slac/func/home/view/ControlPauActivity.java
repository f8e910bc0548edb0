/*
 * Keeps one fresh-air unit's page in step with its device state. setPauParams redraws every view
 * and rebinds the listeners from mDeviceInfo, first in setViewAndData and again when a
 * changeDeviceInfo message arrives with the gate open and the shared device list holds the same
 * iotId. Control writes use clones of commonMap, and on success their callbacks edit mStatusInfo
 * and store it back into mDeviceInfo. Refreshes write paramMap, wait 3 s and post a sticky
 * getAllDeviceInfo message. A command closes the static isclick gate, after which incoming
 * messages are queued and later replayed by mClickResetRunnable.
 */
package com.velbeza.slac.func.home.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_PAU;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.sceneconfig.AliActionItem;
import com.velbeza.slac.common.sceneconfig.CronInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.common.utils.TempSetSeekBar;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;
import com.velbeza.slac.func.home.adapter.DeviceParamsAdapter;
import com.velbeza.slac.func.home.presenter.ControlPauPresenter;
import com.velbeza.slac.func.home.view.impl.IControlPauView;
import com.velbeza.slac.func.mine.view.RepairWebsiteActivity;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 恒温新风机（TypeCode 4、6、7）控制页：空气质量、温湿度、滤网寿命，开关、控制方式、模式、风速、
 * 加湿与目标湿度，以及最近的定时。
 * Built like ControlWater1Activity: local status changes only after the device write succeeds,
 * and a 30 s timer asks the device to report while the page is shown.
 */
public class ControlPauActivity extends BaseActivity<ControlPauPresenter> implements IControlPauView {
    /**
     * Replaced rather than updated when a refresh arrives: changeData swaps in the
     * CommonData.mAllDeviceList entry and carries over only the schedule list.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Cast from mDeviceInfo in setPauParams; control callbacks change this object and then store
     * it back into mDeviceInfo with setStatusInfo.
     */
    private DeviceStatusInfo_PAU mStatusInfo;
    /**
     * Taken from mDeviceInfo in setPauParams; while it is empty, refreshDelayed and
     * setDeviceStatus skip the device write and only post the refresh message.
     */
    private String deviceIotId;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_opt)
    ImageView imgOpt;
    @BindView(R.id.tv_opt)
    TextView tvOpt;
    @BindView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    @BindView(R.id.iv_device_offline)
    ImageView ivDeviceOffline;
    @BindView(R.id.tv_error_code)
    TextView tvErrorCode;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_pm25_hint)
    TextView tvPm25Hint;
    @BindView(R.id.tv_pm25_pau)
    TextView tvPm25Pau;
    @BindView(R.id.iv_level_pm25_pau)
    ImageView ivLevelPm25Pau;
    @BindView(R.id.tv_co2_hint)
    TextView tvCo2Hint;
    @BindView(R.id.tv_co2_pau)
    TextView tvCo2Pau;
    @BindView(R.id.iv_level_co2_pau)
    ImageView ivLevelCo2Pau;
    @BindView(R.id.ll_pm25_co2_pau)
    LinearLayout llPm25Co2Pau;
    @BindView(R.id.tv_humidity_hint)
    TextView tvHumidityHint;
    @BindView(R.id.tv_humidity_pau)
    TextView tvHumidityPau;
    @BindView(R.id.tv_temperature_hint)
    TextView tvTemperatureHint;
    @BindView(R.id.tv_temperature_pau)
    TextView tvTemperaturePau;
    @BindView(R.id.tv_strainermesh_surplus_hint)
    TextView tvStrainermeshSurplusHint;
    @BindView(R.id.tv_strainermesh_surplus_pau)
    TextView tvStrainermeshSurplusPau;
    @BindView(R.id.btn_strainermesh_reset)
    TextView btnStrainermeshReset;
    @BindView(R.id.btn_ctrlmode)
    TextView btnCtrlmode;
    @BindView(R.id.iv_switch_pau)
    ImageView ivSwitchPau;
    @BindView(R.id.btn_switch)
    LinearLayout btnSwitch;
    @BindView(R.id.iv_mode_set)
    ImageView ivModeSet;
    @BindView(R.id.ll_mode_set)
    LinearLayout llModeSet;
    @BindView(R.id.iv_wind_set)
    ImageView ivWindSet;
    @BindView(R.id.tv_wind_set)
    TextView tvWindSet;
    @BindView(R.id.ll_wind_set)
    LinearLayout llWindSet;
    @BindView(R.id.ll_tri_mode)
    LinearLayout llTriMode;
    @BindView(R.id.ll_tri_wind)
    LinearLayout llTriWind;
    @BindView(R.id.ll_triangle)
    LinearLayout llTriangle;
    @BindView(R.id.rv_params)
    RecyclerView rvParams;
    @BindView(R.id.rl_params_set)
    RelativeLayout rlParamsSet;
    @BindView(R.id.tv_time_timer)
    TextView tvTimeTimer;
    @BindView(R.id.tv_switch_timer)
    TextView tvSwitchTimer;
    @BindView(R.id.tv_wind_timer)
    TextView tvWindTimer;
    @BindView(R.id.tv_mode_timer)
    TextView tvModeTimer;
    @BindView(R.id.tv_everyday_timer)
    TextView tvEverydayTimer;
    //周日-周六
    @BindView(R.id.tv_sunday_timer)
    TextView tvSundayTimer;
    @BindView(R.id.tv_monday_timer)
    TextView tvMondayTimer;
    @BindView(R.id.tv_tuesday_timer)
    TextView tvTuesdayTimer;
    @BindView(R.id.tv_wednesday_timer)
    TextView tvWednesdayTimer;
    @BindView(R.id.tv_thursday_timer)
    TextView tvThursdayTimer;
    @BindView(R.id.tv_friday_timer)
    TextView tvFridayTimer;
    @BindView(R.id.tv_saturday_timer)
    TextView tvSaturdayTimer;
    @BindView(R.id.ll_schedule_info)
    LinearLayout llScheduleInfo;
    @BindView(R.id.ll_schedule)
    LinearLayout llSchedule;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    //swipeToRefresh
    @BindView(R.id.swipe_toload_layout)
    SwipeToLoadLayout swipeToloadLayout;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    NestedScrollView swipeTarget;
    /**
     * Holds the target humidity bar on this page and is shown only when the model reports
     * Humidness.
     */
    @BindView(R.id.ll_target_temp_ac)
    RelativeLayout llTargetTempAc;
    @BindView(R.id.iv_temp_reduce)
    ImageView ivTempReduce;
    @BindView(R.id.iv_temp_add)
    ImageView ivTempAdd;
    @BindView(R.id.seekbar_temp_ac)
    TempSetSeekBar seekbarTempAc;
    @BindView(R.id.tv_seekbar_left)
    TextView tvSeekbarLeft;
    @BindView(R.id.tv_seekbar_right)
    TextView tvSeekbarRight;
    @BindView(R.id.ll_jiashu)
    LinearLayout llJiashu;
    @BindView(R.id.btn_jiashu)
    ImageView btnJiashu;

    /**
     * Target humidity range of the humidifying models (key Humidness).
     */
    private static final int HUMIDNESS_MIN = 40;
    /**
     * The minus and plus buttons stop at these bounds, and setHumidifyViews gives the seek bar the
     * same range, e.g. at 75 the plus button sends nothing.
     */
    private static final int HUMIDNESS_MAX = 75;

    /**
     * Base for every command map, cloned per command. The single-unit fresh-air products take no
     * InternalAddress (see IotAPI.setDeviceStatusHome), so it starts empty.
     */
    HashMap<String, Object> commonMap = new HashMap<>();
    /**
     * Payload of every refresh and timer write: WorkMode 255 asks the device to report.
     */
    HashMap<String, Object> paramMap = new HashMap<>();

    /**
     * Which parameter panel is open: none, mode or wind. The mode grid shows first, as on the
     * AC page.
     */
    private static final int PANEL_NONE = -1;
    private static final int PANEL_MODE = 0;
    private static final int PANEL_WIND = 1;
    /**
     * Kept across setPauParams runs so a refresh reopens the grid that was open; starting at
     * PANEL_MODE makes the first run open the mode grid.
     */
    private int mPanel = PANEL_MODE;

    /**
     * Static gate shared by every instance, as in ControlWater1Activity: a user command sets it
     * false so an incoming refresh does not overwrite what was just set.
     */
    public static volatile boolean isclick = true;

    /** Device updates that arrived while a control command was pending; replayed once it ends. */
    private final List<MyMessage> mPendingMessages = new ArrayList<>();
    /**
     * Copies the queue under the lock and replays outside it, in arrival order. Each queued
     * changeDeviceInfo rebuilds the page from the current device list, not from the message, so
     * three queued refreshes rebuild it three times from the same data; other queued types fall
     * through changeData's switch.
     */
    private final Runnable mClickResetRunnable = new Runnable() {
        @Override
        public void run() {
            // Set before the replay so changeData applies the messages instead of queueing them
            // again.
            isclick = true;
            List<MyMessage> pending;
            synchronized (mPendingMessages) {
                pending = new ArrayList<>(mPendingMessages);
                mPendingMessages.clear();
            }
            for (MyMessage message : pending) {
                changeData(message);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (mTimerHandler != null) {
            // The first timed write comes 30 s (fixedTime * 1000 ms) after resume, not at once;
            // onPause removes the callback, so the loop runs only while the page is in the
            // foreground.
            mTimerHandler.postDelayed(mTimerRunnable, fixedTime * 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacks(mTimerRunnable);
        }
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ControlPauPresenter();
    }

    @Override
    protected String getMyTitle() {
        // The title is written into tv_title from the device nickname in setPauParams instead.
        return null;
    }

    @Override
    protected boolean hasToolbar() {
        // The toolbar is part of this page's own layout.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_control_pau;
    }

    @Override
    protected void setViewAndData() {
        HomeFragment.isStopRefresh = false;
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Required: DeviceCardListAdapter only opens this page for a DeviceStatusInfo_PAU.
        mDeviceInfo = getIntent().getParcelableExtra("deviceInfo");
        // Must follow the extra read above, since setPauParams dereferences mDeviceInfo at once.
        setPauParams();

        float offset = getResources().getDimension(R.dimen.dp_110);
        // dp_110 resolved to pixels for the screen density and truncated to int.
        swipeToloadLayout.setRefreshFinalDragOffset((int) offset);
        swipeToloadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual pull reopens the gate, so the refresh it triggers is applied at once
                // instead of queued; messages already queued still wait for mClickResetRunnable.
                ControlPauActivity.isclick = true;
                refreshDelayed();
            }
        });

        llSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ControlPauActivity.this, ScheduleListActivity.class);
                intent.putExtra("deviceInfo", mDeviceInfo);
                // The cast needs the stored schedule list to be an ArrayList of Parcelable
                // entries; the schedule page gets them without loading them again.
                intent.putParcelableArrayListExtra("scheduleList", (ArrayList<? extends Parcelable>) mDeviceInfo.getMySceneInfoList());
                startActivity(intent);
            }
        });
        // Loads this device's schedules for the schedule block; setLatestSchedule is the view
        // method that shows such a list and keeps it on mDeviceInfo.
        mPresenter.getScheduleList(mDeviceInfo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded because onStart runs on every return to the page and EventBus throws on a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            // changeData is a sticky subscriber, so the last MyMessage posted sticky is delivered
            // during this call, e.g. a changeDeviceInfo sent before the page opened.
            EventBus.getDefault().register(this);
        }
        // Every start asks the device to report, also when coming back from the schedule page.
        refreshDelayed();
    }

    /**
     * Seconds between timed report writes.
     */
    private final int fixedTime = 30;

    //下发后3s获取设备最新的状态
    private void refreshDelayed() {
        CommonData.isToRefresh = true;
        // With no iotId there is nothing to write to, so only the refresh message goes out.
        if (TextUtils.isEmpty(deviceIotId)) {
            refreshEvent();
            return;
        }
        IotAPI.setDeviceStatus(deviceIotId, paramMap, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                // new Handler() takes the looper of the thread running onSuccess, which must have
                // one; the 3 s wait gives the device time to report before the refresh message is
                // posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshEvent();
                        // The view field is checked because this callback can run after the page
                        // has finished.
                        if (swipeToloadLayout != null) {
                            swipeToloadLayout.setRefreshing(false);
                        }
                    }
                }, 3000);
            }

            @Override
            public void onFail(Object result) {
                // The failure result is shown as text, and the spinner stops without any refresh.
                ToastUtil.showShortToast("" + result);
                if (swipeToloadLayout != null) {
                    swipeToloadLayout.setRefreshing(false);
                }
            }
        });
    }

    //定时下发状态，3s后恢复刷新并获取最新状态
    private void setDeviceStatus() {
        CommonData.isToRefresh = true;
        if (TextUtils.isEmpty(deviceIotId)) {
            // Unlike refreshDelayed, the timed path reopens the gate on every outcome.
            isclick = true;
            refreshEvent();
            return;
        }
        IotAPI.setDeviceStatus(deviceIotId, paramMap, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reopens the gate 3 s after a successful timed write, even when a user
                        // command went out just before, e.g. a tap 28 s after resume is followed
                        // by applied refreshes from about 33 s; queued messages stay queued until
                        // mClickResetRunnable runs.
                        isclick = true;
                        refreshEvent();
                    }
                }, 3000);
            }

            @Override
            public void onFail(Object result) {
                // On failure the gate opens at once and no refresh is requested.
                isclick = true;
                ToastUtil.showShortToast("" + result);
            }
        });
    }

    //EventBus消息，统一刷新
    private void refreshEvent() {
        MyMessage message = new MyMessage();
        message.setType("getAllDeviceInfo");
        // Posted sticky, so it becomes EventBus's last MyMessage and reaches this page's
        // changeData too: while the gate is closed it is queued there and pushes the replay back
        // another 30 s, otherwise no case matches it.
        EventBus.getDefault().postSticky(message);
    }

    /**
     * Fills the page from mDeviceInfo and binds the controls. Runs again for each matching
     * changeDeviceInfo, so listeners are replaced, not added.
     */
    private void setPauParams() {
        // Looked up by id rather than bound, and skipped when the layout has no such view.
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(mDeviceInfo.getNickName());
        }
        deviceIotId = mDeviceInfo.getIotId();
        paramMap.put("WorkMode", 255);
        // Unchecked cast; changeData only swaps in entries whose status is a DeviceStatusInfo_PAU.
        mStatusInfo = (DeviceStatusInfo_PAU) mDeviceInfo.getStatusInfo();

        ivDeviceOffline.setVisibility(mDeviceInfo.getStatus() == DeviceInfo.STATUS_OFFLINE ? View.VISIBLE : View.GONE);

        //<editor-fold defaultstate="collapsed" desc="故障">
        if (mStatusInfo.getErrorCode() == 0 || mStatusInfo.getErrorCode() == -1) {
            // Error codes 0 and -1 both count as no fault.
            llError.setVisibility(View.GONE);
        } else {
            llError.setVisibility(View.VISIBLE);
            // One-digit codes get a leading zero: 7 shows E07, while 12 shows E12.
            if (mStatusInfo.getErrorCode() < 10) {
                tvErrorCode.setText("E" + "0" + mStatusInfo.getErrorCode());
            } else {
                tvErrorCode.setText("E" + mStatusInfo.getErrorCode());
            }
            // Bound only while a fault is shown; once it clears the row is hidden, so a listener
            // from an earlier run cannot be reached.
            llError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(ControlPauActivity.this)
                            .asCustom(new MyConfirmPopup(BaseApplication.getNowActivity())
                                    .setOkListener("故障代码：" + tvErrorCode.getText().toString(),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    toOtherPage(RepairWebsiteActivity.class);
                                                }
                                            })
                                    .setBtnText(BaseApplication.getContext().getResources().getString(R.string.btn_cancel),
                                            BaseApplication.getContext().getResources().getString(R.string.btn_toRepair)))
                            .show();
                }
            });
        }
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="空气质量与温湿度">
        // A reading of 0 shows "--", as on the home card.
        tvPm25Pau.setText(mStatusInfo.getPM25() == 0 ? "--" : "" + mStatusInfo.getPM25());
        tvCo2Pau.setText(mStatusInfo.getCarbonDioxide() == 0 ? "--" : "" + mStatusInfo.getCarbonDioxide());
        ivLevelPm25Pau.setImageResource(getIconByLevel(DeviceStatusInfo_PAU.getLevelPm25(mStatusInfo.getPM25())));
        ivLevelCo2Pau.setImageResource(getIconByLevel(DeviceStatusInfo_PAU.getLevelCo2(mStatusInfo.getCarbonDioxide())));
        // Humidity and temperature are printed as reported, without the 0 check used for the air
        // readings.
        tvHumidityPau.setText(mStatusInfo.getHumidity() + "%");
        tvTemperaturePau.setText(mStatusInfo.getCurrentTemperature() + "℃");
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="滤网">
        tvStrainermeshSurplusPau.setText(mStatusInfo.getStrainerMesh() + "%");
        btnStrainermeshReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting sets the remaining filter life back to 100 %.
                HashMap<String, Object> map = (HashMap<String, Object>) commonMap.clone();
                map.put(DeviceStatusInfo_PAU.PPE_STRAINERMESH, 100);
                // The popup is given the device id and the cloned map for the write; this listener
                // only mirrors success on the page, and a failure changes nothing.
                new XPopup.Builder(ControlPauActivity.this)
                        .asCustom(new StrainerMeshResetPopup(ControlPauActivity.this)
                                .setProgress(mStatusInfo.getStrainerMesh())
                                .setOkListener(mDeviceInfo.getIotId(), map, new CommonListener() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        // Closes the gate so a refresh arriving just after cannot
                                        // bring back the old filter value.
                                        isclick = false;
                                        mStatusInfo.setStrainerMesh(100);
                                        mDeviceInfo.setStatusInfo(mStatusInfo);
                                        tvStrainermeshSurplusPau.setText(mStatusInfo.getStrainerMesh() + "%");
                                    }

                                    @Override
                                    public void onFail(Object result) {
                                    }
                                }))
                        .show();
            }
        });
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="控制方式">
        btnCtrlmode.setText(DeviceStatusInfo_PAU.getControlmodeNameByValue(mStatusInfo.getControllMode()));
        btnCtrlmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gate closes before the write and stays closed on failure as well, until a
                // timed write, a pull-down or the 30 s replay opens it again.
                isclick = false;
                // Any value other than APP, an unknown one included, becomes APP; APP becomes ALL.
                final int type = mStatusInfo.getControllMode() == DeviceStatusInfo_PAU.CONTROLMODE_APP
                        ? DeviceStatusInfo_PAU.CONTROLMODE_ALL : DeviceStatusInfo_PAU.CONTROLMODE_APP;
                // The label and mStatusInfo change only in the success callback, so a failed write
                // leaves the old mode on screen.
                sendProperty(DeviceStatusInfo_PAU.PPE_CONTROL_MODE, type, new Runnable() {
                    @Override
                    public void run() {
                        mStatusInfo.setControllMode(type);
                        btnCtrlmode.setText(DeviceStatusInfo_PAU.getControlmodeNameByValue(type));
                    }
                });
            }
        });
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="开关">
        setSwitchStyle();
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isclick = false;
                // Any value other than SWITCH_ON turns the unit on.
                final int type = mStatusInfo.getPowerSwitch() == DeviceStatusInfo_PAU.SWITCH_ON
                        ? DeviceStatusInfo_PAU.SWITCH_OFF : DeviceStatusInfo_PAU.SWITCH_ON;
                sendProperty(DeviceStatusInfo_PAU.PPE_SWITCH, type, new Runnable() {
                    @Override
                    public void run() {
                        mStatusInfo.setPowerSwitch(type);
                        setSwitchStyle();
                    }
                });
            }
        });
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="模式、风速">
        setModeWindStyle();
        // Tapping the open tab closes its grid; tapping the other tab switches to it.
        llModeSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showParamsPanel(mPanel == PANEL_MODE ? PANEL_NONE : PANEL_MODE);
            }
        });
        llWindSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWindAdjustable()) {
                    ToastUtil.showShortToast("当前模式下不可调节风速");
                    return;
                }
                showParamsPanel(mPanel == PANEL_WIND ? PANEL_NONE : PANEL_WIND);
            }
        });
        // A refreshed mode may have disabled the wind grid that was open.
        showParamsPanel(mPanel == PANEL_WIND && !isWindAdjustable() ? PANEL_MODE : mPanel);
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="加湿与目标湿度">
        // Only the humidifying models report Humidness; DeviceStatusInfo_PAU keeps -999 otherwise.
        boolean canHumidify = mStatusInfo.getHumidness() != -999;
        // The humidity switch row and the target bar are shown and hidden together.
        llJiashu.setVisibility(canHumidify ? View.VISIBLE : View.GONE);
        llTargetTempAc.setVisibility(canHumidify ? View.VISIBLE : View.GONE);
        // The views are configured only for such models, so the -999 marker never reaches the seek
        // bar.
        if (canHumidify) {
            setHumidifyViews();
        }
        //</editor-fold>
    }

    /**
     * Types 4 and 6 run their own fan speed in brute-force and smart mode, as in
     * SceneCustomPpeActivity.
     */
    private boolean isWindAdjustable() {
        // E.g. type 6 in smart mode gives false, while type 7 in any mode, or type 4 outside
        // brute-force and smart, gives true.
        int typeCode = mDeviceInfo.getTypeCode();
        int mode = mStatusInfo.getWorkMode();
        return !((typeCode == 4 || typeCode == 6)
                && (mode == DeviceStatusInfo_PAU.MODE_BRUTE_FORCE || mode == DeviceStatusInfo_PAU.MODE_SMART));
    }

    private void setModeWindStyle() {
        // The mode picture always gets true as its second argument and the wind picture gets the
        // adjustability result, so the wind icon follows a mode change.
        ivModeSet.setImageResource(DeviceStatusInfo_PAU.getPicByModeAll(mStatusInfo.getWorkMode(), true));
        ivWindSet.setImageResource(DeviceStatusInfo_PAU.getPicByWindAll(mStatusInfo.getWindSpeed(), isWindAdjustable()));
        tvWindSet.setText(DeviceStatusInfo_PAU.getWindNameByValueAll(mStatusInfo.getWindSpeed()));
    }

    /**
     * Opens the mode or wind grid below the tabs, or closes it for PANEL_NONE.
     */
    private void showParamsPanel(int panel) {
        // Stored first, PANEL_NONE included, so the tab handlers can tell what is open.
        mPanel = panel;
        // Both pointers are hidden before the chosen one is shown; INVISIBLE keeps their space, so
        // the tab row does not shift.
        llTriMode.setVisibility(View.INVISIBLE);
        llTriWind.setVisibility(View.INVISIBLE);
        if (panel == PANEL_NONE) {
            llTriangle.setVisibility(View.GONE);
            rlParamsSet.setVisibility(View.GONE);
            return;
        }
        llTriangle.setVisibility(View.VISIBLE);
        rlParamsSet.setVisibility(View.VISIBLE);
        final int typeCode = mDeviceInfo.getTypeCode();
        final List<CommonDevParamsInfo> paramsList;
        final String ppe;
        int selectValue;
        if (panel == PANEL_MODE) {
            llTriMode.setVisibility(View.VISIBLE);
            paramsList = DeviceStatusInfo_PAU.getPAUModeListTypeCode(typeCode);
            ppe = DeviceStatusInfo_PAU.PPE_WORKMODE;
            selectValue = mStatusInfo.getWorkMode();
        } else {
            llTriWind.setVisibility(View.VISIBLE);
            // Type 7 offers automatic wind in smart mode.
            paramsList = DeviceStatusInfo_PAU.getPAUWindList(typeCode, mStatusInfo.getWorkMode() == DeviceStatusInfo_PAU.MODE_SMART);
            ppe = DeviceStatusInfo_PAU.PPE_WIND;
            selectValue = mStatusInfo.getWindSpeed();
        }
        // A fresh adapter is made on each call with the current value preselected; paramsList must
        // not be empty, since the one-row grid below rejects a span count of 0.
        DeviceParamsAdapter paramsAdapter = new DeviceParamsAdapter(this, paramsList, selectValue, mLoadingPopup);
        // onSuccess casts obj to int, so the adapter must report the chosen value as an Integer;
        // the adapter gets its own clone of commonMap for the write.
        paramsAdapter.setSelectListener(mDeviceInfo.getIotId(), ppe, (HashMap<String, Object>) commonMap.clone(), new CommonListener() {
            @Override
            public void onSuccess(Object obj) {
                isclick = false;
                int value = (int) obj;
                // ppe is fixed for this adapter, so it tells which field the value belongs to.
                if (DeviceStatusInfo_PAU.PPE_WORKMODE.equals(ppe)) {
                    mStatusInfo.setWorkMode(value);
                } else {
                    mStatusInfo.setWindSpeed(value);
                }
                mDeviceInfo.setStatusInfo(mStatusInfo);
                // Only the tab icons are redrawn: after a mode change the open mode grid keeps its
                // adapter, and the wind grid reflects the new mode only when opened again or after
                // a refresh.
                setModeWindStyle();
                ToastUtil.showShortToast(R.string.ctrl_toast_success);
            }

            @Override
            public void onFail(Object obj) {
                ToastUtil.showShortToast(R.string.ctrl_toast_fail);
            }
        });
        // One row holding every option.
        rvParams.setLayoutManager(new GridLayoutManager(this, paramsList.size()));
        rvParams.setAdapter(paramsAdapter);
    }

    private void setHumidifyViews() {
        // Humidification is read and written under the CleaningDegerming property, with
        // CD_JIASHI_ON meaning on and any other value drawn as off.
        btnJiashu.setImageResource(mStatusInfo.getCleaningDegerming() == DeviceStatusInfo_PAU.CD_JIASHI_ON
                ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
        btnJiashu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isclick = false;
                final int value = mStatusInfo.getCleaningDegerming() == DeviceStatusInfo_PAU.CD_JIASHI_ON
                        ? DeviceStatusInfo_PAU.CD_JIASHI_OFF : DeviceStatusInfo_PAU.CD_JIASHI_ON;
                sendProperty(DeviceStatusInfo_PAU.PPE_CLEANINGDEGERMING, value, new Runnable() {
                    @Override
                    public void run() {
                        mStatusInfo.setCleaningDegerming(value);
                        btnJiashu.setImageResource(value == DeviceStatusInfo_PAU.CD_JIASHI_ON
                                ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
                    }
                });
            }
        });

        tvSeekbarLeft.setText(HUMIDNESS_MIN + "%");
        tvSeekbarRight.setText(HUMIDNESS_MAX + "%");
        seekbarTempAc.setCenterWordUnit("%");
        seekbarTempAc.setMinProgress(HUMIDNESS_MIN);
        seekbarTempAc.setMaxProgress(HUMIDNESS_MAX);
        // One unit per addProgress or reduceProgress call, matching the one-step writes of
        // setHumidness.
        seekbarTempAc.setAddOrReduce(1);
        seekbarTempAc.setSetDeviceStatusKey(DeviceStatusInfo_PAU.PPE_HUMIDNESS);
        seekbarTempAc.setProgress(mStatusInfo.getHumidness(), false);
        // The bar is given the device id, the key set above and its own clone of commonMap for its
        // writes; success stores the shown progress, e.g. 60 on the bar saves 60, and closes the
        // gate.
        seekbarTempAc.setModifyListener(mDeviceInfo.getIotId(), (HashMap<String, Object>) commonMap.clone(), mLoadingPopup, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                mLoadingPopup.dismiss();
                isclick = false;
                mStatusInfo.setHumidness(seekbarTempAc.getShowProgress());
                mDeviceInfo.setStatusInfo(mStatusInfo);
                ToastUtil.showShortToast(R.string.ctrl_toast_success);
            }

            @Override
            public void onFail(Object result) {
                mLoadingPopup.dismiss();
                ToastUtil.showShortToast(R.string.ctrl_toast_fail);
            }
        });
        ivTempReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked against the stored value, not the bar: at 40 nothing is sent, at 55 the
                // write asks for 54.
                if (mStatusInfo.getHumidness() > HUMIDNESS_MIN) {
                    setHumidness((int) mStatusInfo.getHumidness() - 1, false);
                }
            }
        });
        ivTempAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatusInfo.getHumidness() < HUMIDNESS_MAX) {
                    setHumidness((int) mStatusInfo.getHumidness() + 1, true);
                }
            }
        });
    }

    /**
     * Writes one property with the loading popup; on success applies it to the status and the views.
     */
    private void sendProperty(String key, int value, final Runnable applied) {
        // Every command starts from a clone, so no key written here lands in commonMap and carries
        // into later commands.
        HashMap<String, Object> map = (HashMap<String, Object>) commonMap.clone();
        map.put(key, value);
        mLoadingPopup.show();
        IotAPI.setDeviceStatus(mDeviceInfo.getIotId(), map, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                mLoadingPopup.dismiss();
                // applied runs before setStatusInfo so the status stored on mDeviceInfo already
                // holds the new value.
                applied.run();
                mDeviceInfo.setStatusInfo(mStatusInfo);
                ToastUtil.showShortToast(R.string.ctrl_toast_success);
            }

            @Override
            public void onFail(Object result) {
                mLoadingPopup.dismiss();
                ToastUtil.showShortToast(R.string.ctrl_toast_fail);
            }
        });
    }

    /**
     * One step of the target humidity; the bar moves only after the write succeeds.
     */
    private void setHumidness(final int humidness, final boolean isAdd) {
        // No loading popup here; each tap computes its target from mStatusInfo, which changes only
        // when a write succeeds.
        isclick = false;
        HashMap<String, Object> map = (HashMap<String, Object>) commonMap.clone();
        map.put(DeviceStatusInfo_PAU.PPE_HUMIDNESS, humidness);
        IotAPI.setDeviceStatus(mDeviceInfo.getIotId(), map, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                // The bar moves one step from its own position rather than being set to humidness.
                if (isAdd) {
                    seekbarTempAc.addProgress();
                } else {
                    seekbarTempAc.reduceProgress();
                }
                mStatusInfo.setHumidness(humidness);
                mDeviceInfo.setStatusInfo(mStatusInfo);
                ToastUtil.showShortToast(R.string.ctrl_toast_success);
            }

            @Override
            public void onFail(Object result) {
                ToastUtil.showShortToast(R.string.ctrl_toast_fail);
            }
        });
    }

    //开关样式
    private void setSwitchStyle() {
        // Any value other than SWITCH_ON, an unknown one included, is drawn as off.
        if (mStatusInfo.getPowerSwitch() == DeviceStatusInfo_PAU.SWITCH_ON) {
            btnSwitch.setBackground(BaseApplication.getContext().getDrawable(R.drawable.bg_border_blue));
            ivSwitchPau.setImageResource(R.drawable.icon_switch_on);
        } else {
            btnSwitch.setBackground(BaseApplication.getContext().getDrawable(R.drawable.bg_border_gray));
            ivSwitchPau.setImageResource(R.drawable.icon_switch_off);
        }
    }

    /**
     * GENERAL and POOR get their own icons; every other level, unknown ones included, falls back
     * to excellent.
     */
    private int getIconByLevel(int level) {
        switch (level) {
            case DeviceStatusInfo_PAU.LEVEL_FLAG_GENERAL:
                return R.drawable.icon_level_general;
            case DeviceStatusInfo_PAU.LEVEL_FLAG_POOR:
                return R.drawable.icon_level_poor;
            default:
                return R.drawable.icon_level_excellent;
        }
    }

    /**
     * tvEverydayTimer is left as it was; setLatestSchedule sets it on every path except a null
     * week list.
     */
    private void hideScheduleInfo() {
        tvTimeTimer.setVisibility(View.GONE);
        tvSwitchTimer.setVisibility(View.GONE);
        tvModeTimer.setVisibility(View.GONE);
        tvWindTimer.setVisibility(View.GONE);

        tvSundayTimer.setVisibility(View.GONE);
        tvMondayTimer.setVisibility(View.GONE);
        tvTuesdayTimer.setVisibility(View.GONE);
        tvWednesdayTimer.setVisibility(View.GONE);
        tvThursdayTimer.setVisibility(View.GONE);
        tvFridayTimer.setVisibility(View.GONE);
        tvSaturdayTimer.setVisibility(View.GONE);
    }

    @Override
    public void setLatestSchedule(List<MySceneInfo> list) {
        // Stored on the device first so the schedule page and later refreshes, which carry it over
        // in changeData, see the same list.
        mDeviceInfo.setMySceneInfoList(list);
        hideScheduleInfo();
        // An empty list shows the not-set text; a non-empty one for which CronInfo finds no latest
        // entry shows the second hint.
        if (list.size() == 0) {//未设置
            tvEverydayTimer.setVisibility(View.VISIBLE);
            tvEverydayTimer.setText(R.string.schedule_repeat_tv_no);
            return;
        }
        MySceneInfo mySceneInfo = CronInfo.getLatestScheduleInfo(list);
        if (mySceneInfo == null) {
            tvEverydayTimer.setVisibility(View.VISIBLE);
            tvEverydayTimer.setText(R.string.schedule_repeat_tv_no_to_opt);
            return;
        }
        int hour = mySceneInfo.getCronInfo().getHour();
        int minute = mySceneInfo.getCronInfo().getMinute();
        // Zero-padded to two digits, e.g. hour 7 and minute 5 give 07:05.
        tvTimeTimer.setText((hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute));
        tvTimeTimer.setVisibility(View.VISIBLE);

        // The first action's property value is a JSON string with PowerSwitch, WorkMode and
        // WindSpeed.
        JSONObject object = JsonHandleUtil.stringToJson((String) ((AliActionItem) mySceneInfo.getActions().get(0)).getPropertyValue());
        // getActions().get(0) just above runs outside this try, so each schedule must hold at
        // least one action with a String property value; inside, a value that is not an Integer
        // throws ClassCastException and the catch keeps the lines already made visible, while the
        // repeat days below are still shown.
        try {
            tvSwitchTimer.setText(DeviceStatusInfo_PAU.getPowerStrByValue((Integer) object.get("PowerSwitch")));
            tvSwitchTimer.setVisibility(View.VISIBLE);
            // Mode and wind show only when the scheduled action turns power on.
            if ((Integer) object.get("PowerSwitch") == DeviceStatusInfo_PAU.SWITCH_ON) {
                tvModeTimer.setText(DeviceStatusInfo_PAU.getModeNameByValueAll((Integer) object.get("WorkMode")));
                tvModeTimer.setVisibility(View.VISIBLE);
                tvWindTimer.setText(DeviceStatusInfo_PAU.getWindNameByValueAll((Integer) object.get("WindSpeed")));
                tvWindTimer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //<editor-fold defaultstate="collapsed" desc="重复">
        //1为周日，7为周六
        List<Integer> weeklist = mySceneInfo.getCronInfo().getWeekList();
        if (weeklist != null) {
            // An empty list means a single run and all seven days mean every day; otherwise each
            // day is listed, e.g. [2, 4] shows only Monday and Wednesday.
            if (weeklist.size() == 0) {
                tvEverydayTimer.setVisibility(View.VISIBLE);
                tvEverydayTimer.setText(R.string.schedule_repeat_tv_never);
            } else if (weeklist.size() == 7) {
                tvEverydayTimer.setVisibility(View.VISIBLE);
                tvEverydayTimer.setText(R.string.schedule_repeat_tv_everyday);
            } else {
                tvEverydayTimer.setVisibility(View.GONE);
                tvSundayTimer.setVisibility(weeklist.contains(1) ? View.VISIBLE : View.GONE);
                tvMondayTimer.setVisibility(weeklist.contains(2) ? View.VISIBLE : View.GONE);
                tvTuesdayTimer.setVisibility(weeklist.contains(3) ? View.VISIBLE : View.GONE);
                tvWednesdayTimer.setVisibility(weeklist.contains(4) ? View.VISIBLE : View.GONE);
                tvThursdayTimer.setVisibility(weeklist.contains(5) ? View.VISIBLE : View.GONE);
                tvFridayTimer.setVisibility(weeklist.contains(6) ? View.VISIBLE : View.GONE);
                tvSaturdayTimer.setVisibility(weeklist.contains(7) ? View.VISIBLE : View.GONE);
            }
        }
        //</editor-fold>
    }

    /**
     * Created while the activity is built, so it posts to the main looper; it carries both the
     * report loop and mClickResetRunnable, and destroy removes both.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Sends the timed write, then reschedules itself 30 s later whatever the result; only
     * removeCallbacks in onPause or destroy ends the chain.
     */
    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            setDeviceStatus();
            mTimerHandler.postDelayed(mTimerRunnable, fixedTime * 1000);
        }
    };

    //EventBus消息
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void changeData(final MyMessage myMessage) {
        // ThreadMode.POSTING runs this on the poster's thread and it changes views directly, so
        // messages must be posted on the main thread. Schedule changes are handled even while the
        // gate is closed.
        if ("changeScheduleOne".equals(myMessage.getType())) {
            //通知定时修改
            mPresenter.getScheduleList(mDeviceInfo);
            return;
        }
        // While the gate is closed a device refresh is held back and replayed 30 s after the last
        // one.
        if (!isclick) {
            synchronized (mPendingMessages) {
                mPendingMessages.add(myMessage);
            }
            // Removing and reposting restarts the 30 s wait from the newest message, e.g. messages
            // at 0 s and 20 s are replayed at 50 s.
            mTimerHandler.removeCallbacks(mClickResetRunnable);
            mTimerHandler.postDelayed(mClickResetRunnable, 30000);
        } else {
            switch (myMessage.getType()) {
                case "changeDeviceInfo":
                    // The message body is ignored; the page is rebuilt from the shared device
                    // list, matched by iotId.
                    for (DeviceInfo deviceInfo : CommonData.mAllDeviceList) {
                        // Entries with another status type are skipped so the cast in setPauParams
                        // holds.
                        if (mDeviceInfo.getIotId().equals(deviceInfo.getIotId())
                                && deviceInfo.getStatusInfo() instanceof DeviceStatusInfo_PAU) {
                            // The schedule list is kept, as the refreshed entry does not carry it.
                            List<MySceneInfo> sceneList = mDeviceInfo.getMySceneInfoList();
                            mDeviceInfo = deviceInfo;
                            mDeviceInfo.setMySceneInfoList(sceneList);
                            // The loop goes on after a match, so each entry with this iotId
                            // rebuilds the page and the last one wins.
                            setPauParams();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacks(mTimerRunnable);
            // With both callbacks removed, neither the report loop nor the replay fires after
            // destroy, and messages still in mPendingMessages are never replayed.
            mTimerHandler.removeCallbacks(mClickResetRunnable);
        }
    }
}

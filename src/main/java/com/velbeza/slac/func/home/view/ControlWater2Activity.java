/*
 * Shows and controls one water device passed in through the launching Intent: current and target
 * temperature, pump state, power switch, control mode, error code and the nearest scheduled task.
 * Each control clones commonMap, adds one property, sends it through IotAPI.setDeviceStatus and,
 * on success, writes the new value into mDeviceStatusInfo_water and mDeviceInfo. Status flows the
 * other way. A query (paramMap) is sent on start, on pull-to-refresh and every 30 s while resumed,
 * and 3 s after it succeeds a sticky getAllDeviceInfo event is posted. changeDeviceInfo events
 * reaching changeData then rebuild the screen through setWaterParams. The static isclick flag
 * couples the two paths: a control action clears it, and while it is false, incoming events are
 * queued instead of applied.
 */
package com.velbeza.slac.func.home.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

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
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_Water;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.sceneconfig.AliActionItem;
import com.velbeza.slac.common.sceneconfig.CronInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.common.utils.TempSetSeekBar;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.common.utils.refresh.RefreshHeaderView;
import com.velbeza.slac.func.home.presenter.ControlWaterPresenter;
import com.velbeza.slac.func.home.view.impl.IControlWaterView;
import com.velbeza.slac.func.mine.view.RepairWebsiteActivity;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * IControlWaterView is the view side used with ControlWaterPresenter; setLatestSchedule is the
 * override shown here that receives schedule lists.
 */
public class ControlWater2Activity extends BaseActivity<ControlWaterPresenter> implements IControlWaterView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    @BindView(R.id.tv_temp_water)
    TextView tvTempWater;
    @BindView(R.id.iv_icon_waterpump)
    ImageView ivIconWaterpump;
    @BindView(R.id.tv_waterpump_state)
    TextView tvWaterpumpState;
    @BindView(R.id.tv_error_code)
    TextView tvErrorCode;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.btn_ctrlmode)
    TextView btnCtrlmode;
    @BindView(R.id.iv_switch_water)
    ImageView ivSwitchWater;
    @BindView(R.id.btn_switch)
    LinearLayout btnSwitch;
    @BindView(R.id.iv_temp_reduce)
    ImageView ivTempReduce;
    @BindView(R.id.seekbar_temp_water)
    TempSetSeekBar seekbarTempWater;
    @BindView(R.id.iv_temp_add)
    ImageView ivTempAdd;
    @BindView(R.id.tv_time_timer)
    TextView tvTimeTimer;
    @BindView(R.id.tv_switch_timer)
    TextView tvSwitchTimer;
    @BindView(R.id.tv_temp_timer)
    TextView tvTempTimer;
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
    @BindView(R.id.tv_sunday_timer)
    TextView tvSundayTimer;
    @BindView(R.id.tv_everyday_timer)
    TextView tvEverydayTimer;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.ll_schedule_info)
    LinearLayout llScheduleInfo;
    @BindView(R.id.img_opt)
    ImageView imgOpt;
    @BindView(R.id.tv_opt)
    TextView tvOpt;
    @BindView(R.id.ll_schedule)
    LinearLayout llSchedule;
    @BindView(R.id.swipe_toload_layout)
    SwipeToLoadLayout swipeToloadLayout;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    NestedScrollView swipeTarget;
    @BindView(R.id.rl_pump)
    RelativeLayout rlPump;
    @BindView(R.id.rl_temp_water)
    RelativeLayout rlTempWater;

    @BindView(R.id.iv_device_offline)
    ImageView ivDeviceOffline;

    /**
     * Registered in setViewAndData for the screen-off, screen-on and user-present broadcasts, and
     * unregistered in destroy.
     */
    ScreenReceiver screenReceiver;
    /**
     * Base map for every control command. It holds only the device's InternalAddress, and each
     * handler clones it before adding its one property, so a property sent by one command is never
     * carried into the next.
     */
    HashMap<String, Object> commonMap = new HashMap<>();
    boolean isScreenOff = false;
    /**
     * Query command sent by refreshDelayed and setDeviceStatus. setWaterParams puts the WorkMode
     * value 255 and the InternalAddress into it; the map is reused rather than cloned, so each
     * later run of setWaterParams overwrites those two keys.
     */
    HashMap<String, Object> paramMap = new HashMap<>();
    /**
     * Poll period in seconds; multiplied by 1000 it gives the 30000 ms delay passed to
     * postDelayed.
     */
    private final int fixedTime = 30;  //30秒刷新

    /**
     * Built while the activity is constructed, so it posts to the main looper; it also runs
     * mClickResetRunnable.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Self-rescheduling poll: each run sends a query and posts itself again. Once started, it
     * repeats every 30 s until onPause or destroy removes it.
     */
    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            setDeviceStatus();

            // 30秒后，再次执行run()方法
            mTimerHandler.postDelayed(mTimerRunnable, fixedTime * 1000);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The first tick is scheduled 30 s out, not at once, because onStart has just sent a query
        // through refreshDelayed.
        if (mTimerHandler != null){
            mTimerHandler.postDelayed(mTimerRunnable, fixedTime * 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTimerHandler != null){
            // Stops the poll while the screen is in the background. Because onResume schedules a
            // fresh tick, removing the pending one here keeps each resume from adding a second
            // poll.
            mTimerHandler.removeCallbacks(mTimerRunnable);
        }
    }
    /**
     * The device on screen. It is read from the "deviceInfo" extra and replaced by changeData when
     * an updated entry for the same device arrives.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Status part of mDeviceInfo, cast in setWaterParams; control handlers change it on success
     * and store it back with setStatusInfo.
     */
    private DeviceStatusInfo_Water mDeviceStatusInfo_water;

    /**
     * Static, so every instance of this screen shares it. False while a control command is in
     * flight; changeData holds device updates back and replays them 30 s after the last one.
     */
    public static volatile boolean isclick = true;

    /** Device updates that arrived while a control command was pending; replayed once it ends. */
    private final List<MyMessage> mPendingMessages = new ArrayList<>();
    /**
     * Ends the hold on incoming updates. It runs 30 s after the last queued message. isclick is
     * set to true first, so the replayed changeData calls apply the messages instead of queuing
     * them again.
     */
    private final Runnable mClickResetRunnable = new Runnable() {
        @Override
        public void run() {
            isclick = true;
            List<MyMessage> pending;
            // The list is copied and cleared under the lock, then replayed outside it. changeData
            // can add to the same list while the replay runs, and iterating the copy keeps such
            // additions out of this loop.
            synchronized (mPendingMessages) {
                pending = new ArrayList<>(mPendingMessages);
                mPendingMessages.clear();
            }
            for (MyMessage message : pending) {
                // Messages are replayed in arrival order. For example, two queued changeDeviceInfo
                // messages each run setWaterParams, and the later one leaves its state on screen.
                changeData(message);
            }
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_control_water2;
    }

    boolean isInitCreate = true;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected String getMyTitle() {
        return null;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ControlWaterPresenter();
    }

    @Override
    protected void setViewAndData() {
        // Clears the shared HomeFragment.isStopRefresh flag whenever this screen is set up.
        HomeFragment.isStopRefresh = false;
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra must be present: setWaterParams dereferences mDeviceInfo on the next call.
        mDeviceInfo = getIntent().getParcelableExtra("deviceInfo");

        setWaterParams();

        float height = getResources().getDimension(R.dimen.dp_110);
        // The refresh header's final drag offset is the dp_110 dimension in pixels, truncated to
        // int.
        swipeToloadLayout.setRefreshFinalDragOffset((int)height);
        swipeToloadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual refresh lifts any hold from a pending control command at once, so the
                // update that follows the query is applied rather than queued.
                isclick = true;
                refreshDelayed();
            }
        });

        // 注册屏幕状态广播
        screenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Paired with unregisterReceiver in destroy.
        registerReceiver(screenReceiver, filter);
    }



    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check prevents a second registration when onStart runs again, since
        // unregistering happens only in destroy. Registering also delivers the latest sticky
        // MyMessage to changeData straight away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        refreshDelayed();
    }

    /**
     * IoT id copied from mDeviceInfo in setWaterParams. When it is empty, both refresh methods
     * skip the query and post the reload event directly.
     */
    private String deviceIotId;
    /**
     * 下发查询指令，3秒后刷新设备状态并结束下拉刷新
     */
    private void refreshDelayed() {
        CommonData.isToRefresh = true;

        // With no IoT id there is nothing to query, so the reload event is posted immediately.
        if (TextUtils.isEmpty(deviceIotId)) {
            refreshEvent();
        } else {
            IotAPI.setDeviceStatus(deviceIotId, paramMap, new CommonListener() {
                @Override
                public void onSuccess(Object result) {
                    // The reload event is posted, and the spinner closed, 3000 ms after the device
                    // accepts the query rather than at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshEvent();
                            // Guards against the bound layout being null when the delayed callback
                            // runs.
                            if (swipeToloadLayout != null) {
                                swipeToloadLayout.setRefreshing(false);
                            }
                        }
                    }, 3000);
                }

                @Override
                public void onFail(Object result) {
                    // The failure result is turned into text by concatenating it with an empty
                    // string, so a null result shows as "null".
                    ToastUtil.showShortToast("" + result);
                    if (swipeToloadLayout != null) {
                        swipeToloadLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * 定时下发查询指令，完成后恢复可操作状态并刷新
     */
    private void setDeviceStatus() {
        // Same flow as refreshDelayed, but it resets isclick: at once on the no-id path, 3000 ms
        // after a successful query, and immediately on failure. The 30 s poll therefore lifts a
        // hold left by a control command.
        CommonData.isToRefresh = true;

        if (TextUtils.isEmpty(deviceIotId)) {
            isclick = true;
            refreshEvent();
        } else {
            IotAPI.setDeviceStatus(deviceIotId, paramMap, new CommonListener() {
                @Override
                public void onSuccess(Object result) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isclick = true;
                            refreshEvent();
                        }
                    }, 3000);
                }

                @Override
                public void onFail(Object result) {
                    isclick = true;
                    ToastUtil.showShortToast("" + result);
                }
            });
        }
    }

    /**
     * 发送获取全部设备信息的事件
     */
    private void refreshEvent() {
        // A new message is built on each call. Posting it sticky makes it the retained MyMessage,
        // and this activity's own changeData receives it too, where the default branch ignores it.
        MyMessage message = new MyMessage();
        message.setType("getAllDeviceInfo");
        EventBus.getDefault().postSticky(message);
    }

    /**
     * 更新设备的状态参数
     */
    private void setWaterParams() {
        // Binds all state in mDeviceInfo to the views and reattaches the click listeners. It runs
        // during setup and again for each matching update in changeData; setOnClickListener
        // replaces the previous listener rather than adding one. Each run also requests the
        // schedule list again.
        deviceIotId = mDeviceInfo.getIotId();
        paramMap.put("WorkMode", 255);
        paramMap.put("InternalAddress", mDeviceInfo.getInternalAddress());

        tvTitle.setText(mDeviceInfo.getNickName());
        if (mDeviceInfo.getStatus() == DeviceInfo.STATUS_OFFLINE) {
            ivDeviceOffline.setVisibility(View.VISIBLE);
        } else {
            ivDeviceOffline.setVisibility(View.GONE);
        }
        // The cast requires the device's status to be a DeviceStatusInfo_Water; any other type
        // throws ClassCastException here.
        mDeviceStatusInfo_water = (DeviceStatusInfo_Water) mDeviceInfo.getStatusInfo();

        //初始化各类型参数
        commonMap.put("InternalAddress", mDeviceInfo.getInternalAddress());

        //故障信息
        if (mDeviceStatusInfo_water.getErrorCode() == 0) {
            llError.setVisibility(View.GONE);
        } else {
            llError.setVisibility(View.VISIBLE);
            if (mDeviceStatusInfo_water.getErrorCode() < 10) {
                tvErrorCode.setText("E0" + mDeviceStatusInfo_water.getErrorCode());
            } else {
                tvErrorCode.setText("E" + mDeviceStatusInfo_water.getErrorCode());
            }

            // Attached only when there is an error. The popup shows the code text and offers a
            // cancel button and a button that opens RepairWebsiteActivity.
            llError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击弹窗信息
                    XPopup.Builder builder = new XPopup.Builder(ControlWater2Activity.this);
                    builder.asCustom(new MyConfirmPopup(BaseApplication.getNowActivity())
                            .setOkListener("故障代码：" + tvErrorCode.getText().toString(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 跳转到服务页面
                                    toOtherPage(RepairWebsiteActivity.class);
                                }
                            }).setBtnText(BaseApplication.getContext().getResources().getString(R.string.btn_cancel),
                                    BaseApplication.getContext().getResources().getString(R.string.btn_toRepair))).show();
                }
            });
        }

        //当前温度
        tvTempWater.setText(""+mDeviceStatusInfo_water.getCurrentTemperature());

        //水泵状态
        if (mDeviceStatusInfo_water.getWaterPump() == 1) {
            ivIconWaterpump.setImageResource(R.drawable.icon_pump_on);
            tvWaterpumpState.setText("水泵已开启");
            tvWaterpumpState.setTextColor(getResources().getColor(R.color.white));
        } else {
            ivIconWaterpump.setImageResource(R.drawable.icon_pump_off);
            tvWaterpumpState.setText("水泵已关闭");
            tvWaterpumpState.setTextColor(getResources().getColor(R.color.gray_main));
        }

        //模式
        btnCtrlmode.setText(DeviceStatusInfo_Water.getControlmodeNameByValue(mDeviceStatusInfo_water.getControllMode()));
        // 点击切换控制模式，自定义指令同步
        btnCtrlmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before sending, so a status update arriving during the request is queued
                // by changeData instead of redrawing the old mode. Neither callback below resets
                // it; the next poll, a pull-to-refresh or mClickResetRunnable does.
                isclick = false;
                // HashMap.clone copies the entries into a new map, so adding ControllMode leaves
                // commonMap with only the address.
                HashMap hashMap = (HashMap) commonMap.clone();
                // Toggle rule: mode 1 becomes 0, and any other value, including 0, becomes 1.
                int newCtrlmodeValue =  mDeviceStatusInfo_water.getControllMode() == 1 ? 0 : 1;
                hashMap.put("ControllMode", newCtrlmodeValue);
                mLoadingPopup.show();
                IotAPI.setDeviceStatus(mDeviceInfo.getIotId(), hashMap, new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        mLoadingPopup.dismiss();
                        // Local state changes only after the device accepts the command, so a
                        // failure leaves the button on the old mode name.
                        mDeviceStatusInfo_water.setControllMode(newCtrlmodeValue);
                        mDeviceInfo.setStatusInfo(mDeviceStatusInfo_water);
                        btnCtrlmode.setText(DeviceStatusInfo_Water.getControlmodeNameByValue(mDeviceStatusInfo_water.getControllMode()));
                        ToastUtil.showShortToast(R.string.ctrl_toast_success);
                    }

                    @Override
                    public void onFail(Object result) {
                        mLoadingPopup.dismiss();
                        ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                    }
                });
            }
        });

        //开关 （发送自定义指令）
        setSwitchStyle();
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isclick = false;
                HashMap hashMap = (HashMap) commonMap.clone();
                // Same toggle rule for PowerSwitch: 1 becomes 0 and anything else becomes 1. On
                // success, setSwitchStyle redraws from the stored value.
                int newSwitchValue =  mDeviceStatusInfo_water.getPowerSwitch() == 1 ? 0 : 1;
                hashMap.put("PowerSwitch", newSwitchValue);
                mLoadingPopup.show();
                IotAPI.setDeviceStatus(mDeviceInfo.getIotId(), hashMap, new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        mLoadingPopup.dismiss();
                        mDeviceStatusInfo_water.setPowerSwitch(newSwitchValue);
                        mDeviceInfo.setStatusInfo(mDeviceStatusInfo_water);
                        setSwitchStyle();
                        ToastUtil.showShortToast(R.string.ctrl_toast_success);
                    }

                    @Override
                    public void onFail(Object result) {
                        mLoadingPopup.dismiss();
                        ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                    }
                });
            }
        });

        /*温度*/
        if (mDeviceStatusInfo_water.getTargetTemperature() < 25) {
            seekbarTempWater.setProgress(Double.valueOf(25),false);
        } else if (mDeviceStatusInfo_water.getTargetTemperature() > 57) {
            seekbarTempWater.setProgress(Double.valueOf(57),false);
        } else {
            seekbarTempWater.setProgress(mDeviceStatusInfo_water.getTargetTemperature(),false);
        }

        // The slider gets its own clone. Putting InternalAddress again overwrites the copied entry
        // with the same value.
        final HashMap hashMap = (HashMap) commonMap.clone();
        hashMap.put("InternalAddress", mDeviceInfo.getInternalAddress());

        // The slider sends its own command with this id, map and popup. Unlike the buttons,
        // isclick is cleared only after success, and the slider's shown value becomes the stored
        // target.
        seekbarTempWater.setModifyListener(mDeviceInfo.getIotId(), hashMap, mLoadingPopup, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                isclick = false;
                mLoadingPopup.dismiss();
                ToastUtil.showShortToast(R.string.ctrl_toast_success);
                mDeviceStatusInfo_water.setTargetTemperature(seekbarTempWater.getShowProgress());
                mDeviceInfo.setStatusInfo(mDeviceStatusInfo_water);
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
                isclick = false;
                HashMap map1 = (HashMap) commonMap.clone();
                // The lower bound is 25: a target of 40 sends 39, and 25 sends 25 again. The +/-
                // buttons send without showing the loading popup.
                int newTemp = mDeviceStatusInfo_water.getTargetTemperature() > 25 ? (mDeviceStatusInfo_water.getTargetTemperature() - 1) : mDeviceStatusInfo_water.getTargetTemperature();
                map1.put("TargetTemperature", newTemp);

                IotAPI.setDeviceStatus(mDeviceInfo.getIotId(), map1, new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // Any exception in this block is caught and ignored. If reduceProgress
                        // throws, the toast and the stored-target update after it are skipped too.
                        try {
                            seekbarTempWater.reduceProgress();
                            ToastUtil.showShortToast(R.string.ctrl_toast_success);
                            mDeviceStatusInfo_water.setTargetTemperature(newTemp);
                            mDeviceInfo.setStatusInfo(mDeviceStatusInfo_water);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFail(Object result) {
                        ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                    }
                });
            }
        });
        ivTempAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isclick = false;
                HashMap map1 = (HashMap) commonMap.clone();
                // The upper bound is 57: a target of 56 sends 57, and 57 sends 57 again.
                int newTemp = mDeviceStatusInfo_water.getTargetTemperature() < 57 ? (mDeviceStatusInfo_water.getTargetTemperature() + 1) : mDeviceStatusInfo_water.getTargetTemperature();
                map1.put("TargetTemperature", newTemp);
                IotAPI.setDeviceStatus(mDeviceInfo.getIotId(), map1, new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        seekbarTempWater.addProgress();
                        mDeviceStatusInfo_water.setTargetTemperature(newTemp);
                        mDeviceInfo.setStatusInfo(mDeviceStatusInfo_water);
                        ToastUtil.showShortToast(R.string.ctrl_toast_success);
                    }

                    @Override
                    public void onFail(Object result) {
                        ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                    }
                });
            }
        });

        //最近的定时任务
        mPresenter.getScheduleList(mDeviceInfo);
        llSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ControlWater2Activity.this, ScheduleListActivity.class);
                intent.putExtra("deviceInfo", mDeviceInfo);
                // The cast requires getMySceneInfoList to hold an ArrayList or null; otherwise it
                // throws ClassCastException.
                intent.putParcelableArrayListExtra("scheduleList", (ArrayList) mDeviceInfo.getMySceneInfoList());
                startActivity(intent);
            }
        });
    }

    //开关样式
    private void setSwitchStyle() {
        // A value of 1 gives the blue border and the on icon; anything else gives the gray border
        // and the off icon.
        if (mDeviceStatusInfo_water.getPowerSwitch() == 1) {
            btnSwitch.setBackground(BaseApplication.getContext().getDrawable(R.drawable.bg_border_blue));
            ivSwitchWater.setImageResource(R.drawable.icon_switch_on);
        } else {
            btnSwitch.setBackground(BaseApplication.getContext().getDrawable(R.drawable.bg_border_gray));
            ivSwitchWater.setImageResource(R.drawable.icon_switch_off);
        }
    }

    /**
     * 显示最近的定时任务
     *
     * @param mySceneInfoList
     */
    @Override
    public void setLatestSchedule(List<MySceneInfo> mySceneInfoList) {
        // Stores the list on mDeviceInfo first, so the schedule screen opened from llSchedule
        // receives it. The list must be non-null because its size is read next.
        mDeviceInfo.setMySceneInfoList(mySceneInfoList);
        // 最近的执行任务
        if (mySceneInfoList.size() == 0) {
            tvTimeTimer.setVisibility(View.GONE);
            tvSwitchTimer.setVisibility(View.GONE);
            tvTempTimer.setVisibility(View.GONE);
            tvSundayTimer.setVisibility(View.GONE);
            tvMondayTimer.setVisibility(View.GONE);
            tvTuesdayTimer.setVisibility(View.GONE);
            tvWednesdayTimer.setVisibility(View.GONE);
            tvThursdayTimer.setVisibility(View.GONE);
            tvFridayTimer.setVisibility(View.GONE);
            tvSaturdayTimer.setVisibility(View.GONE);
            tvEverydayTimer.setVisibility(View.VISIBLE);
            tvEverydayTimer.setText(R.string.schedule_repeat_tv_no);
        } else {
            MySceneInfo mySceneInfo = CronInfo.getLatestScheduleInfo(mySceneInfoList);
            // A null result from getLatestScheduleInfo, with a non-empty list, shows the separate
            // schedule_repeat_tv_no_to_opt prompt.
            if (mySceneInfo==null){
                tvTimeTimer.setVisibility(View.GONE);
                tvSwitchTimer.setVisibility(View.GONE);
                tvTempTimer.setVisibility(View.GONE);
                tvSundayTimer.setVisibility(View.GONE);
                tvMondayTimer.setVisibility(View.GONE);
                tvTuesdayTimer.setVisibility(View.GONE);
                tvWednesdayTimer.setVisibility(View.GONE);
                tvThursdayTimer.setVisibility(View.GONE);
                tvFridayTimer.setVisibility(View.GONE);
                tvSaturdayTimer.setVisibility(View.GONE);
                tvEverydayTimer.setVisibility(View.VISIBLE);
                tvEverydayTimer.setText(R.string.schedule_repeat_tv_no_to_opt);
            } else {
                // Every day label is hidden first, so only the days of this schedule reappear
                // below.
                tvTimeTimer.setVisibility(View.GONE);
                tvSwitchTimer.setVisibility(View.GONE);
                tvTempTimer.setVisibility(View.GONE);
                tvSundayTimer.setVisibility(View.GONE);
                tvMondayTimer.setVisibility(View.GONE);
                tvTuesdayTimer.setVisibility(View.GONE);
                tvWednesdayTimer.setVisibility(View.GONE);
                tvThursdayTimer.setVisibility(View.GONE);
                tvFridayTimer.setVisibility(View.GONE);
                tvSaturdayTimer.setVisibility(View.GONE);
                int hour = mySceneInfo.getCronInfo().getHour();
                // Two-digit padding: hour 7 and minute 5 show "07:05", while 14:30 stays as it is.
                String hourStr = (hour < 10) ? ("0" + hour) : (hour + "");
                int minute = mySceneInfo.getCronInfo().getMinute();
                String minuteStr = (minute < 10) ? ("0" + minute) : ("" + minute);
                tvTimeTimer.setText(hourStr + ":" + minuteStr);
                tvTimeTimer.setVisibility(View.VISIBLE);
                // The first action must be an AliActionItem whose property value is a JSON string
                // with an integer PowerSwitch. This line and the next sit outside the try below.
                JSONObject jsonObject = JsonHandleUtil.stringToJson((String) ((AliActionItem) mySceneInfo.getActions().get(0)).getPropertyValue());
                tvSwitchTimer.setText(DeviceStatusInfo_Water.getPowerStrByValue((int) jsonObject.get("PowerSwitch")));
                tvSwitchTimer.setVisibility(View.VISIBLE);
                try {
                    // The temperature is shown only for power-on actions. For example,
                    // {"PowerSwitch":1,"TargetTemperature":45} shows "45℃". The try catches a
                    // failed int cast.
                    if ((int) jsonObject.get("PowerSwitch") == 1) {
                        tvTempTimer.setText(jsonObject.get("TargetTemperature") + "℃");
                        tvTempTimer.setVisibility(View.VISIBLE);
                    } else {
                        tvTempTimer.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Days are numbered 1 = Sunday through 7 = Saturday. An empty list shows "never"
                // and a list of size 7 shows "every day"; otherwise each listed day's label is
                // shown. For example, [2,4,6] shows Monday, Wednesday and Friday.
                List<Integer> weekList = mySceneInfo.getCronInfo().getWeekList();
                if (weekList != null) {
                    if (weekList.size() == 0) {
                        tvEverydayTimer.setVisibility(View.VISIBLE);
                        tvEverydayTimer.setText(R.string.schedule_repeat_tv_never);
                    } else if (weekList.size() == 7) {
                        tvEverydayTimer.setVisibility(View.VISIBLE);
                        tvEverydayTimer.setText(R.string.schedule_repeat_tv_everyday);
                    } else {
                        tvEverydayTimer.setVisibility(View.GONE);
                        if (weekList.contains(1)) {
                            tvSundayTimer.setVisibility(View.VISIBLE);
                        }
                        if (weekList.contains(7)) {
                            tvSaturdayTimer.setVisibility(View.VISIBLE);
                        }
                        if (weekList.contains(6)) {
                            tvFridayTimer.setVisibility(View.VISIBLE);
                        }
                        if (weekList.contains(5)) {
                            tvThursdayTimer.setVisibility(View.VISIBLE);
                        }
                        if (weekList.contains(4)) {
                            tvWednesdayTimer.setVisibility(View.VISIBLE);
                        }
                        if (weekList.contains(3)) {
                            tvTuesdayTimer.setVisibility(View.VISIBLE);
                        }
                        if (weekList.contains(2)) {
                            tvMondayTimer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        }
    }

    /**
     * 修改参数
     *
     * @param myMessage
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void changeData(final MyMessage myMessage) {
        //等待 不可操作界面30秒（等待可操作状态回弹）
        if (!isclick) {
            // While held, each message is queued and the 30000 ms reset is restarted, so replay
            // waits for 30 s without new messages. Messages at 0 s and 10 s replay at 40 s. The
            // lock is needed because ThreadMode.POSTING runs this method on the poster's thread.
            synchronized (mPendingMessages) {
                mPendingMessages.add(myMessage);
            }
            mTimerHandler.removeCallbacks(mClickResetRunnable);
            mTimerHandler.postDelayed(mClickResetRunnable, 30000);
        } else {
                switch (myMessage.getType()) {
                    case "changeDeviceInfo":
                        // Scans the shared device list for an entry with the same IoT id, one of
                        // the two listed product keys and the same internal address. Each match
                        // replaces mDeviceInfo and rebuilds the screen, and the loop continues, so
                        // the last match wins.
                        for (DeviceInfo deviceInfo : CommonData.mAllDeviceList) {
                            if (mDeviceInfo.getIotId().equals(deviceInfo.getIotId())
                                    && ("a1cffFWaOkM".equals(deviceInfo.getProductKey()) || "a1nTjcwzY9r".equals(deviceInfo.getProductKey()))
                                    && mDeviceInfo.getInternalAddress() == deviceInfo.getInternalAddress()) {
                                mDeviceInfo = deviceInfo;
                                setWaterParams();
                            }
                        }
                        break;
                    case "changeScheduleOne":
                        // 获取关联的scene列表
                        this.mPresenter.getScheduleList(mDeviceInfo);
                        break;
                    // Every other type is ignored, including the getAllDeviceInfo message that
                    // refreshEvent posts.
                    default:
                        break;
                    }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases what this screen registered: the EventBus subscription, the screen receiver and
        // both runnables on mTimerHandler.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacks(mTimerRunnable);
            mTimerHandler.removeCallbacks(mClickResetRunnable);
        }
    }

    /**
     * Target of the screen-off, screen-on and user-present broadcasts registered in
     * setViewAndData.
     */
    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}

/*
 * Shows one water device passed in through the intent and sends control commands to it.
 * setWaterParams fills the screen from the device's status and wires every control; each control
 * clones commonMap, adds one property, sends it with IotAPI.setDeviceStatus and updates the local
 * status copy only on success. Each command also closes the static isclick gate, and while it is
 * closed changeData queues incoming device updates instead of applying them. The gate reopens when
 * a timed push completes or 30 s after the last queued update, and then the queue is replayed.
 * While the activity is resumed a handler pushes paramMap every 30 s and, 3 s after success, posts
 * a sticky request for all device info. The presenter loads schedules and returns them through
 * setLatestSchedule.
 */
package com.velbeza.slac.func.home.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

public class ControlWater1Activity extends BaseActivity<ControlWaterPresenter> implements IControlWaterView {
    private DeviceInfo mDeviceInfo;
    private DeviceStatusInfo_Water mDeviceStatusInfo_water;
    private String deviceIotId;
    @BindView(R.id.toolbar_common)
    Toolbar toolbarCommon;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_device_offline)
    ImageView ivDeviceOffline;
    //swipeToRefresh
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    NestedScrollView swipeTarget;
    @BindView(R.id.swipe_toload_layout)
    SwipeToLoadLayout swipeToloadLayout;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_error_code)
    TextView tvErrorCode;
    @BindView(R.id.tv_temp_water)
    TextView tvTempWater;
    @BindView(R.id.iv_icon_waterpump)
    ImageView ivIconWaterpump;
    @BindView(R.id.tv_waterpump_state)
    TextView tvWaterpumpState;
    @BindView(R.id.rl_pump)
    RelativeLayout rlPump;

    @BindView(R.id.seekbar_temp_water_cold)
    TempSetSeekBar seekbarTempWaterCold;
    @BindView(R.id.seekbar_temp_water_hot)
    TempSetSeekBar seekbarTempWaterHot;
    @BindView(R.id.rl_temp_water)
    RelativeLayout rlTempWater;

    @BindView(R.id.btn_switch)
    LinearLayout btnSwitch;
    @BindView(R.id.btn_workmode)
    LinearLayout btnWorkmode;
    @BindView(R.id.btn_ctrlmode)
    TextView btnCtrlmode;
    @BindView(R.id.iv_temp_reduce)
    ImageView ivTempReduce;
    @BindView(R.id.iv_temp_add)
    ImageView ivTempAdd;
    @BindView(R.id.iv_workmode_water)
    ImageView ivWorkmodeWater;
    @BindView(R.id.tv_min_temp_cold)
    TextView tvMinTempCold;
    @BindView(R.id.tv_max_temp_cold)
    TextView tvMaxTempCold;
    @BindView(R.id.tv_min_temp_hot)
    TextView tvMinTempHot;
    @BindView(R.id.tv_max_temp_hot)
    TextView tvMaxTempHot;
    @BindView(R.id.iv_switch_water)
    ImageView ivSwitchWater;

    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.ll_schedule)
    LinearLayout llSchedule;
    @BindView(R.id.tv_opt)
    TextView tvOpt;
    @BindView(R.id.img_opt)
    ImageView imgOpt;
    @BindView(R.id.ll_schedule_info)
    LinearLayout llScheduleInfo;

    @BindView(R.id.tv_time_timer)
    TextView tvTimeTimer;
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
    @BindView(R.id.tv_switch_timer)
    TextView tvSwitchTimer;
    @BindView(R.id.tv_mode_timer)
    TextView tvModeTimer;
    @BindView(R.id.tv_temp_timer)
    TextView tvTempTimer;

    /**
     * Base for every command. It holds only the InternalAddress key, and each handler clones it so
     * that the property one button adds never carries over into the next command.
     */
    HashMap<String,Object> commonMap=new HashMap<>();
    /**
     * Bounds for the add and reduce buttons. The defaults match the hot range 25..57, and
     * setWorkmodeStyle sets them to 7..20 for work mode 1.
     */
    private int temp_min=25;
    private int temp_max=57;
    /**
     * Seekbar of the current mode, cold or hot. It stays null until setWorkmodeStyle assigns it,
     * so that call must come before the initial setProgress in setWaterParams.
     */
    TempSetSeekBar seekbarTempWater_now;
    boolean isScreenOff=false;

    @Override
    protected void onResume() {
        super.onResume();
        // The periodic push first runs fixedTime seconds (30 s, 30000 ms) after each resume, not
        // at once. onPause removes it, so pushes run only while the screen is in the foreground.
        if (mTimerHandler!=null){
            mTimerHandler.postDelayed(mTimerRunnable,fixedTime*1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the 30 s push chain so that no status is sent while the activity is paused.
        if (mTimerHandler!=null){
            mTimerHandler.removeCallbacks(mTimerRunnable);
        }
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ControlWaterPresenter();
    }

    @Override
    protected String getMyTitle() {
        return null;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void setViewAndData() {
        HomeFragment.isStopRefresh=false;
        ivWorkmodeWater=findViewById(R.id.iv_workmode_water);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller must pass a DeviceInfo under the key deviceInfo. setWaterParams dereferences
        // it at once, so a missing extra fails here.
        mDeviceInfo = getIntent().getParcelableExtra("deviceInfo");
        setWaterParams();

        // A drag triggers refresh once it passes the dp_110 dimension, converted to pixels.
        float offset = getResources().getDimension(R.dimen.dp_110);
        swipeToloadLayout.setRefreshFinalDragOffset((int) offset);
        swipeToloadLayout.setOnRefreshListener(new OnRefreshListener() {
                                                   @Override
                                                   public void onRefresh() {
                                                       // A manual pull reopens the gate before pushing, so
                                                       // device info that arrives afterwards is applied
                                                       // directly instead of being queued.
                                                       ControlWater1Activity.isclick=true;
                                                       refreshDelayed();
                                                   }
                                               });
        // The receiver is registered here for screen off, screen on and user-present broadcasts,
        // and destroy unregisters it; the pair must stay balanced.
        screenReceiver=new ScreenReceiver();
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIF.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, screenStatusIF);
    }
    ScreenReceiver screenReceiver;
    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard is needed because onStart runs again after every stop. On register EventBus
        // delivers the last sticky MyMessage, so changeData may run here before refreshDelayed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshDelayed();
    }
    /**
     * Period of the background status push, in seconds; it is multiplied by 1000 for the Handler
     * delays.
     */
    private final int fixedTime=30;
    //刷新3s之后，获取设备最新的状态
    private void refreshDelayed(){
        // Pushes paramMap to the device and, 3000 ms after success, posts the info request and
        // ends the pull-to-refresh spinner. Without an IotId nothing is sent and the info request
        // is posted at once.
        CommonData.isToRefresh= true;
        if (TextUtils.isEmpty(deviceIotId)){
            refreshEvent();
            return;
        }
        // The push result is not read. Only success or failure decides whether the delayed request
        // runs or a toast is shown.
        IotAPI.setDeviceStatus(deviceIotId, paramMap, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshEvent();

                        if(swipeToloadLayout!=null){
                            swipeToloadLayout.setRefreshing(false);
                        }
                    }
                },3000);
            }

            @Override
            public void onFail(Object result) {
                // On failure no info request is posted. The result is turned into text by string
                // concatenation, so a null result shows as null.
                ToastUtil.showShortToast(""+result);
                if(swipeToloadLayout!=null){
                    swipeToloadLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Static gate shared by every instance. False means a control command was sent recently, and
     * changeData then queues incoming updates. Volatile so that writes are seen across threads.
     */
    public static volatile boolean isclick=true;

    /** Device updates that arrived while a control command was pending; replayed once it ends. */
    private final List<MyMessage> mPendingMessages = new ArrayList<>();
    /**
     * Reopens the gate, then copies and clears the queue under the lock and replays it outside the
     * lock in arrival order. Because isclick is already true, each replayed message reaches the
     * switch in changeData instead of being queued again.
     */
    private final Runnable mClickResetRunnable = new Runnable() {
        @Override
        public void run() {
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
    //定时下发状态，3s后恢复刷新并获取最新状态
    private void setDeviceStatus(){
        // Same push as refreshDelayed but driven by the timer, and it also reopens the gate on
        // every outcome. With no IotId the gate opens at once; after success it opens 3 s later
        // together with the info request; after failure it opens immediately.
        CommonData.isToRefresh= true;
        if (TextUtils.isEmpty(deviceIotId)){
            isclick=true;
            refreshEvent();
            return;
        }
        IotAPI.setDeviceStatus(deviceIotId, paramMap, new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isclick=true;
                        refreshEvent();
                    }
                },3000);
            }

            @Override
            public void onFail(Object result) {
                isclick=true;
                ToastUtil.showShortToast(""+result);
            }
        });
    }

//    EventBus消息
    private void refreshEvent(){
        // Requests a reload of all device info. It is posted sticky, so it also reaches
        // subscribers that register later; this activity's own changeData has no case for this
        // type.
        MyMessage message=new MyMessage();
        message.setType("getAllDeviceInfo");
        EventBus.getDefault().postSticky(message);//发送消息，统一刷新
    }
    /**
     * Payload of the timer and pull-to-refresh pushes: WorkMode 255 plus the device's
     * InternalAddress, both written in setWaterParams.
     */
    HashMap<String,Object> paramMap=new HashMap<>();
    private void setWaterParams() {
        // This method runs on create and again for every matching changeDeviceInfo message. It
        // therefore reassigns all listeners and overwrites the map keys each time rather than
        // adding new ones.
        tvTitle.setText(mDeviceInfo.getNickName());
        deviceIotId = mDeviceInfo.getIotId();

        paramMap.put("WorkMode", 255);
        paramMap.put("InternalAddress",mDeviceInfo.getInternalAddress());

        seekbarTempWaterCold = findViewById(R.id.seekbar_temp_water_cold);
        if (mDeviceInfo.getStatus() == DeviceInfo.STATUS_OFFLINE) {
            ivDeviceOffline.setVisibility(View.VISIBLE);
        } else {
            ivDeviceOffline.setVisibility(View.GONE);
        }
        // The cast assumes the device carries water status info; any other status type throws
        // ClassCastException here.
        mDeviceStatusInfo_water = (DeviceStatusInfo_Water) mDeviceInfo.getStatusInfo();

        commonMap.put("InternalAddress", mDeviceInfo.getInternalAddress());
        //设备故障
        if (mDeviceStatusInfo_water.getErrorCode() == 0) {
            // An error code of zero hides the fault banner. Any other value shows it and makes it
            // open a repair prompt.
            llError.setVisibility(View.GONE);
        } else {
            llError.setVisibility(View.VISIBLE);

            // Codes below 10 get a leading zero: 5 shows E05 and 12 shows E12.
            if (mDeviceStatusInfo_water.getErrorCode() < 10){
                tvErrorCode.setText("E" +"0" +mDeviceStatusInfo_water.getErrorCode() );
            }else {
                tvErrorCode.setText("E" +  mDeviceStatusInfo_water.getErrorCode() );
            }
            // Tapping the banner shows a confirm popup containing the code text; its OK button
            // opens RepairWebsiteActivity.
            llError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //<editor-fold defaultstate="collapsed" desc="报修">
                    new XPopup.Builder(ControlWater1Activity.this)
                            .asCustom(new MyConfirmPopup(BaseApplication.getNowActivity())
                                    .setOkListener("故障代码："+tvErrorCode.getText().toString(),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    toOtherPage(RepairWebsiteActivity.class);
                                                }
                                            })
                                    .setBtnText(BaseApplication.getContext().getResources().getString(R.string.btn_cancel),
                                            BaseApplication.getContext().getResources().getString(R.string.btn_toRepair)))
                            .show();
                    //</editor-fold>
                }
            });
        }
        tvTempWater.setText(""+mDeviceStatusInfo_water.getCurrentTemperature());

        // Pump value 1 shows the on icon with white text; any other value shows the off icon with
        // gray text.
        if (mDeviceStatusInfo_water.getWaterPump() == 1) {
            ivIconWaterpump.setImageResource(R.drawable.icon_pump_on);
            tvWaterpumpState.setText("水泵已开启");
            tvWaterpumpState.setTextColor(getResources().getColor(R.color.white));
        } else {
            ivIconWaterpump.setImageResource(R.drawable.icon_pump_off);
            tvWaterpumpState.setText("水泵已关闭");
            tvWaterpumpState.setTextColor(getResources().getColor(R.color.gray_main));
        }

        // Both seekbars share this one clone. The InternalAddress put stores the same value
        // commonMap already holds.
        HashMap<String,Object> map1=(HashMap<String, Object>) commonMap.clone();
        map1.put("InternalAddress", mDeviceInfo.getInternalAddress());

        // The seekbar sends the change itself, using the IotId, map and loading popup given here.
        // On success the gate closes and the status stores the seekbar's shown value; any
        // exception while storing it is ignored.
        seekbarTempWaterCold.setModifyListener(mDeviceInfo.getIotId(),
                map1,
                mLoadingPopup,new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                mLoadingPopup.dismiss();
                isclick=false;//控制快速点击
                ToastUtil.showShortToast(R.string.ctrl_toast_success);

                try{
                mDeviceStatusInfo_water.setTargetTemperature(seekbarTempWaterCold.getShowProgress());
                mDeviceInfo.setStatusInfo(mDeviceStatusInfo_water);
                } catch (Exception e) {
                }
            }
            @Override
            public void onFail(Object result) {
                mLoadingPopup.dismiss();
                ToastUtil.showShortToast(R.string.ctrl_toast_fail);
            }
        });

        // Hot-range counterpart of the cold listener: on success it closes the gate and stores the
        // hot bar's shown value as the target.
        seekbarTempWaterHot.setModifyListener(mDeviceInfo.getIotId(),
                map1,
                mLoadingPopup,new CommonListener() {
            @Override
            public void onSuccess(Object result) {
                mLoadingPopup.dismiss();
                isclick=false;//控制快速点击
                ToastUtil.showShortToast(R.string.ctrl_toast_success);

                mDeviceStatusInfo_water.setTargetTemperature(seekbarTempWaterHot.getShowProgress());
                mDeviceInfo.setStatusInfo(mDeviceStatusInfo_water);
            }
            @Override
            public void onFail(Object result) {
                mLoadingPopup.dismiss();
                ToastUtil.showShortToast(R.string.ctrl_toast_fail);
            }
        });
        //<editor-fold defaultstate="collapsed" desc="功能">
        //模式切换
        setWorkmodeStyle();
//        type类型：1为制冷，2为制热
        btnWorkmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the gate before sending means a device refresh that arrives during the
                // command is queued and cannot redraw the old mode.
                isclick=false;//控制快速点击

                int type;
                HashMap<String, Object> map1 = (HashMap<String, Object>) commonMap.clone();
                // The toggle turns mode 1 into 2 and any other value into 1. The new mode is sent
                // with a default target: 7 for mode 1 and 45 for mode 2, each inside that mode's
                // range.
                if (mDeviceStatusInfo_water.getWorkMode() == 1) {
                    type = 2;
                } else {
                    type = 1;
                }

                map1.put("WorkMode", type);

                if (type == 1){
                    map1.put("TargetTemperature", 7);
                }else{
                    map1.put("TargetTemperature", 45);
                }

                mLoadingPopup.show();
                int newWorkmodeValue=type;
                IotAPI.setDeviceStatus(mDeviceInfo.getIotId(), map1, new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        mLoadingPopup.dismiss();
                        // Local state changes only after success. The mode, bounds and default
                        // target are stored, then setWorkmodeStyle swaps the seekbars. For
                        // example, starting from mode 2 the result is mode 1, range 7..20, target
                        // 7.
                        mDeviceStatusInfo_water.setWorkMode(newWorkmodeValue);

                        if (newWorkmodeValue == 1){
                            temp_min=7;
                            temp_max=20;
                            mDeviceStatusInfo_water.setTargetTemperature(7);
                        }else{
                            temp_min=25;
                            temp_max=57;
                            mDeviceStatusInfo_water.setTargetTemperature(45);
                        }
                        mDeviceInfo.setStatusInfo(mDeviceStatusInfo_water);
                        setWorkmodeStyle();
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
        //手动、自动切换
        btnCtrlmode.setText(DeviceStatusInfo_Water.getControlmodeNameByValue(mDeviceStatusInfo_water.getControllMode()));
        btnCtrlmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isclick=false;//控制快速点击
                int type;
                HashMap<String, Object> map1 = (HashMap<String, Object>) commonMap.clone();
                // Control mode turns 1 into 0 and any other value into 1. The button text is
                // refreshed from getControlmodeNameByValue only after success.
                if (mDeviceStatusInfo_water.getControllMode() == 1) {
                    type = 0;
                } else {
                    type = 1;
                }

                map1.put("ControllMode", type);

                mLoadingPopup.show();
                int newCtrlmodeValue=type;
                IotAPI.setDeviceStatus(mDeviceInfo.getIotId(), map1, new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        mLoadingPopup.dismiss();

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
        //开关样式
        setSwitchStyle();
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isclick=false;//控制快速点击
                int type;
                HashMap<String, Object> map1 = (HashMap<String, Object>) commonMap.clone();

                // Power turns 1 into 0 and any other value into 1. setSwitchStyle redraws only
                // after success.
                if (mDeviceStatusInfo_water.getPowerSwitch() == 1) {
                    type = 0;
                } else {
                    type = 1;
                }

                map1.put("PowerSwitch", type);

                mLoadingPopup.show();
                int newSwitchValue=type;
                IotAPI.setDeviceStatus(mDeviceInfo.getIotId(), map1, new CommonListener() {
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
        //温度加减
        seekbarTempWater_now.setProgress(mDeviceStatusInfo_water.getTargetTemperature(),false);
        // Decrement stops at temp_min but still sends a command. At 26 with min 25 it sends 25; at
        // 25 it sends 25 again. On success the seekbar moves down one step and the stored target
        // becomes the sent value.
        ivTempReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isclick=false;//控制快速点击
                int temp;
                HashMap<String, Object> map1 = (HashMap<String, Object>) commonMap.clone();

                if (mDeviceStatusInfo_water.getTargetTemperature() > temp_min) {
                    temp = mDeviceStatusInfo_water.getTargetTemperature() - 1;
                } else {
                    temp = mDeviceStatusInfo_water.getTargetTemperature();
                }

                map1.put("TargetTemperature", temp);

                int newTemp=temp;
                IotAPI.setDeviceStatus(mDeviceInfo.getIotId(), map1, new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        seekbarTempWater_now.reduceProgress();

                        ToastUtil.showShortToast(R.string.ctrl_toast_success);

                        mDeviceStatusInfo_water.setTargetTemperature(newTemp);
                        mDeviceInfo.setStatusInfo(mDeviceStatusInfo_water);
                    }
                    @Override
                    public void onFail(Object result) {
                        ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                    }
                });
            }
        });
        // Increment mirrors the decrement using temp_max. At 56 with max 57 it sends 57; at 57 it
        // sends 57 again. Neither step button shows the loading popup.
        ivTempAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isclick=false;//控制快速点击
                int temp;
                HashMap<String, Object> map1 = (HashMap<String, Object>) commonMap.clone();

                if (mDeviceStatusInfo_water.getTargetTemperature() < temp_max) {
                    temp = mDeviceStatusInfo_water.getTargetTemperature() + 1;
                } else {
                    temp = mDeviceStatusInfo_water.getTargetTemperature();
                }

                map1.put("TargetTemperature", temp);

                int newTemp=temp;
                IotAPI.setDeviceStatus(mDeviceInfo.getIotId(), map1, new CommonListener() {
                    @Override
                    public void onSuccess(Object result) {
                        seekbarTempWater_now.addProgress();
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
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="定时">
        mPresenter.getScheduleList(mDeviceInfo);
        // The schedule list arrives through setLatestSchedule. The tap passes the device and the
        // list that callback last cached on it.
        llSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ControlWater1Activity.this, ScheduleListActivity.class);
                intent.putExtra("deviceInfo", mDeviceInfo);
                intent.putParcelableArrayListExtra("scheduleList", (ArrayList<? extends Parcelable>) mDeviceInfo.getMySceneInfoList());
                startActivity(intent);
            }
        });
        //</editor-fold>
    }
    //模式切换
    private void setWorkmodeStyle(){
        // Chooses the active seekbar, range labels, icon and bounds from the stored mode. Mode 1
        // is cold, 7..20; any other value is hot, 25..57. Exceptions are swallowed, so a failing
        // seekbar call leaves the rest as already set.
        int mode = mDeviceStatusInfo_water.getWorkMode();
        try {
            if (mode == 1) {
                ivWorkmodeWater.setImageResource(R.drawable.icon_water_workmode_cold);
                seekbarTempWater_now = seekbarTempWaterCold;
                seekbarTempWater_now.setVisibility(View.VISIBLE);
                seekbarTempWaterHot.setVisibility(View.GONE);

                tvMinTempCold.setVisibility(View.VISIBLE);
                tvMaxTempCold.setVisibility(View.VISIBLE);
                tvMinTempHot.setVisibility(View.GONE);
                tvMaxTempHot.setVisibility(View.GONE);

                temp_min=7;
                temp_max=20;
                seekbarTempWater_now.setProgress(mDeviceStatusInfo_water.getTargetTemperature(),false);

            } else {
                ivWorkmodeWater.setImageResource(R.drawable.icon_water_workmode_hot);
                seekbarTempWater_now = seekbarTempWaterHot;
                seekbarTempWater_now.setVisibility(View.VISIBLE);
                seekbarTempWaterCold.setVisibility(View.GONE);

                tvMinTempHot.setVisibility(View.VISIBLE);
                tvMaxTempHot.setVisibility(View.VISIBLE);
                tvMinTempCold.setVisibility(View.GONE);
                tvMaxTempCold.setVisibility(View.GONE);

                temp_min=25;
                temp_max=57;
                // The hot display is clamped without changing the stored target: a target of 7
                // left over from cold mode shows 25, and a target of 60 shows 57.
                if (mDeviceStatusInfo_water.getTargetTemperature() < 25) {
                    seekbarTempWater_now.setProgress(Double.valueOf(25),false);
                } else if(mDeviceStatusInfo_water.getTargetTemperature() > 57) {
                    seekbarTempWater_now.setProgress(Double.valueOf(57),false);
                }else{
                    seekbarTempWater_now.setProgress(mDeviceStatusInfo_water.getTargetTemperature(),false);
                }
            }
        }catch (Exception e){}
    }
    //开关样式
    private void setSwitchStyle(){
        // Power 1 gives the blue border and on icon; any other value gives the gray border and off
        // icon.
        if (mDeviceStatusInfo_water.getPowerSwitch() == 1) {
            btnSwitch.setBackground(BaseApplication.getContext().getDrawable(R.drawable.bg_border_blue));
            ivSwitchWater.setImageResource(R.drawable.icon_switch_on);
        } else {
            btnSwitch.setBackground(BaseApplication.getContext().getDrawable(R.drawable.bg_border_gray));
            ivSwitchWater.setImageResource(R.drawable.icon_switch_off);
        }
    }

    /**
     * Caches the list on the device, then shows at most one schedule. An empty list shows the
     * no-schedule text, a null pick shows the prompt text, and otherwise the time, power, mode,
     * temperature and repeat days are shown. Every row is hidden first, so nothing from the
     * previous call remains.
     */
    @Override
    public void setLatestSchedule(List<MySceneInfo> list) {
        mDeviceInfo.setMySceneInfoList(list);
        if (list.size() == 0) {//未设置
            tvTimeTimer.setVisibility(View.GONE);
            tvSwitchTimer.setVisibility(View.GONE);
            tvModeTimer.setVisibility(View.GONE);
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
            // CronInfo.getLatestScheduleInfo picks the entry to show. If it returns null, the
            // prompt text is shown and the method returns early.
            MySceneInfo mySceneInfo = CronInfo.getLatestScheduleInfo(list);
            if (mySceneInfo == null) {
                tvTimeTimer.setVisibility(View.GONE);
                tvSwitchTimer.setVisibility(View.GONE);
                tvModeTimer.setVisibility(View.GONE);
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
                return;
            }
            tvTimeTimer.setVisibility(View.GONE);
            tvSwitchTimer.setVisibility(View.GONE);
            tvModeTimer.setVisibility(View.GONE);
            tvTempTimer.setVisibility(View.GONE);

            tvSundayTimer.setVisibility(View.GONE);
            tvMondayTimer.setVisibility(View.GONE);
            tvTuesdayTimer.setVisibility(View.GONE);
            tvWednesdayTimer.setVisibility(View.GONE);
            tvThursdayTimer.setVisibility(View.GONE);
            tvFridayTimer.setVisibility(View.GONE);
            tvSaturdayTimer.setVisibility(View.GONE);
            // Hour and minute are zero-padded: 9 and 5 show 09:05, and 14 and 30 show 14:30.
            int hour = mySceneInfo.getCronInfo().getHour();
            String hour_str = "";
            if (hour < 10) {
                hour_str = "0" + hour;
            } else {
                hour_str = hour + "";
            }
            int minute = mySceneInfo.getCronInfo().getMinute();
            String minute_str = "";
            if (minute < 10) {
                minute_str = "0" + minute;
            } else {
                minute_str = minute + "";
            }

            tvTimeTimer.setText(hour_str + ":" + minute_str);
            tvTimeTimer.setVisibility(View.VISIBLE);

            // The first action's property value is parsed as JSON. It must hold an Integer
            // PowerSwitch, because the cast on the next line sits outside the try block.
            JSONObject object = JsonHandleUtil.stringToJson((String) ((AliActionItem) mySceneInfo.getActions().get(0)).getPropertyValue());
            tvSwitchTimer.setText(DeviceStatusInfo_Water.getPowerStrByValue((Integer) object.get("PowerSwitch")));
            tvSwitchTimer.setVisibility(View.VISIBLE);

            try {
                // The mode and temperature rows show only for PowerSwitch 1, and the temperature
                // gets a degree sign, so 45 shows 45℃. Errors here are printed, and the rows keep
                // whatever state they reached.
                if ((Integer) object.get("PowerSwitch")==1) {
                    tvModeTimer.setText(DeviceStatusInfo_Water.getModeNameByValue((Integer) object.get("WorkMode")));
                    tvModeTimer.setVisibility(View.VISIBLE);

                    tvTempTimer.setText(object.get("TargetTemperature") + "℃");
                    tvTempTimer.setVisibility(View.VISIBLE);
                } else {
                    tvModeTimer.setVisibility(View.GONE);
                    tvTempTimer.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            //<editor-fold defaultstate="collapsed" desc="重复">
            //1为周日，7为周六
            List<Integer> weeklist = mySceneInfo.getCronInfo().getWeekList();
            // A null week list leaves all repeat rows hidden. Size 0 shows the never text and size
            // 7 shows the everyday text.
            if (weeklist != null) {//防止空数据
                if (weeklist.size() == 0) {
                    tvEverydayTimer.setVisibility(View.VISIBLE);
                    tvEverydayTimer.setText(R.string.schedule_repeat_tv_never);
                } else if (weeklist.size() == 7) {
                    tvEverydayTimer.setVisibility(View.VISIBLE);
                    tvEverydayTimer.setText(R.string.schedule_repeat_tv_everyday);
                } else {
                    // Otherwise each listed value shows its day, from 1 for Sunday to 7 for
                    // Saturday; for example [2, 4] shows Monday and Wednesday. Only the list's
                    // size decides the everyday case, not its contents.
                    tvEverydayTimer.setVisibility(View.GONE);
                    if (weeklist.contains(1)) {
                        tvSundayTimer.setVisibility(View.VISIBLE);
                    }
                    if (weeklist.contains(7)) {
                        tvSaturdayTimer.setVisibility(View.VISIBLE);
                    }
                    if (weeklist.contains(6)) {
                        tvFridayTimer.setVisibility(View.VISIBLE);
                    }
                    if (weeklist.contains(5)) {
                        tvThursdayTimer.setVisibility(View.VISIBLE);
                    }
                    if (weeklist.contains(4)) {
                        tvWednesdayTimer.setVisibility(View.VISIBLE);
                    }
                    if (weeklist.contains(3)) {
                        tvTuesdayTimer.setVisibility(View.VISIBLE);
                    }
                    if (weeklist.contains(2)) {
                        tvMondayTimer.setVisibility(View.VISIBLE);
                    }
                }
            }
            //</editor-fold >
        }
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread. It also carries
     * mClickResetRunnable.
     */
    private Handler mTimerHandler = new Handler();
    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            setDeviceStatus();
            // Reposts itself after each push, giving a 30 s period until onPause or destroy
            // removes it.
            mTimerHandler.postDelayed(mTimerRunnable, fixedTime*1000);
        }
    };
    //    EventBus消息
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void changeData(final MyMessage myMessage) {
        // Schedule changes bypass the gate and reload the list through the presenter.
        if ("changeScheduleOne".equals(myMessage.getType())) {
            //通知定时修改
            mPresenter.getScheduleList(mDeviceInfo);
            return;
        }
        // While the gate is closed a device refresh is held back and replayed 30 s after the last
        // one.
        if (!isclick){
            // Every held message is kept. Removing the reset before posting it again leaves only
            // one pending, so the queue is replayed once. A new message every 20 s would keep
            // postponing the replay.
            synchronized (mPendingMessages) {
                mPendingMessages.add(myMessage);
            }
            mTimerHandler.removeCallbacks(mClickResetRunnable);
            mTimerHandler.postDelayed(mClickResetRunnable, 30000);
        }else{
            switch (myMessage.getType()) {
                case "changeDeviceInfo":
                    // Looks for an entry in the global list with the same IotId, one of two
                    // product keys and the same InternalAddress. Such an entry replaces
                    // mDeviceInfo and rebuilds the whole screen; other entries are ignored.
                    for (DeviceInfo deviceInfo : CommonData.mAllDeviceList) {
                        if (mDeviceInfo.getIotId().equals(deviceInfo.getIotId())) {
                            if ("a1cffFWaOkM".equals(deviceInfo.getProductKey())||
                                    "a1nTjcwzY9r".equals(deviceInfo.getProductKey())) {
                                if (mDeviceInfo.getInternalAddress() == deviceInfo.getInternalAddress()) {
                                    mDeviceInfo = deviceInfo;
                                    // The loop keeps going after a match, so each further matching
                                    // entry triggers another full rebuild.
                                    setWaterParams();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Releases what setViewAndData and onStart registered and removes both timer runnables, so
     * neither the push nor the queued replay runs after destroy.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (screenReceiver!=null){
            unregisterReceiver(screenReceiver);
        }
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacks(mTimerRunnable);
            mTimerHandler.removeCallbacks(mClickResetRunnable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_control_water1;
    }
}

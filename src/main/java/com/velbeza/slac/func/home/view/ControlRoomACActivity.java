/*
 * Shows a swipeable pager of air-conditioner devices from the launching intent, keeps the shown
 * page's status in step with the IoT cloud, and draws its room temperature, humidity, error code
 * and offline state. Selecting a page (getIndicatorData) stores that device's iotId and address in
 * paramMap. refreshDelayed and the 30-second timer send paramMap through IotAPI.setDeviceStatus
 * and then post a sticky getAllDeviceInfo message. Updates come back through the EventBus
 * subscriber changeData, which merges them into mDeviceInfoList and redraws through refreshData.
 * The static isclick flag gates that path: while it is false, device messages wait in
 * mPendingMessages until mClickResetRunnable replays them.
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

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.base.MyMessage;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_AC;
import com.velbeza.slac.common.customview.NestedViewPager;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.adapter.ControlRoomACPageAdapter;
import com.velbeza.slac.func.home.event.SeekBarMoveEvent;
import com.velbeza.slac.func.home.presenter.ControlACPresenter;
import com.velbeza.slac.func.home.view.impl.IControlACView;
import com.velbeza.slac.func.mine.utils.DensityUtil;
import com.velbeza.slac.func.mine.view.RepairWebsiteActivity;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Lifecycle order matters: setViewAndData builds the pager, onStart registers on EventBus and
 * refreshes, onResume and onPause start and stop the periodic timer, and destroy undoes the
 * registrations and timers.
 */
public class ControlRoomACActivity extends BaseActivity<ControlACPresenter> implements IControlACView, ViewPager.OnPageChangeListener {

    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicatior;
    @BindView(R.id.vp_device)
    NestedViewPager vpDevice;
    @BindView(R.id.tv_temp_room)
    TextView tvTempRoom;
    @BindView(R.id.tv_shidu_room)
    TextView tvShiduRoom;
    @BindView(R.id.ll_shidu_room)
    RelativeLayout llShiduRoom;
    @BindView(R.id.iv_wufeng_kongtiao)
    ImageView ivWufengKongtiao;
    @BindView(R.id.iv_wufeng_ertongfa)
    ImageView ivWufengErtongfa;
    @BindView(R.id.ll_wufeng)
    LinearLayout llWufeng;
    @BindView(R.id.swipe_toload_layout)
    SmartRefreshLayout swipeToloadLayout;
    @BindView(R.id.iv_device_offline)
    ImageView ivDeviceOffline;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_error_code)
    TextView tvErrorCode;
    /**
     * Page positions in the pager match indexes here. The intent extra fills it first and
     * refreshData replaces it; changeData and getDeviceStatus edit entries in place.
     */
    List<DeviceInfo> mDeviceInfoList = new ArrayList<>();
    /**
     * Index of the last selected page. onFail handlers compare it with the pager's current item
     * before showing a toast.
     */
    int currentPosition = 0;
    /**
     * Holds one entry per device, each set to 0 in setViewAndData, and is shared with the adapter.
     * changeData swaps in the adapter's own list before redrawing.
     */
    List<Integer> mModeOrPageOrWind = new ArrayList<>();
    ControlRoomACPageAdapter controlRoomACPageAdapter;
    ScreenReceiver screenReceiver;
    Map<String, Integer> twoWayValueMap = new HashMap<>();
    boolean isScreenOff = false;
    boolean isInitCreate = true;
    /**
     * Request body for every setDeviceStatus call. It holds WorkMode 255 from setViewAndData plus
     * the InternalAddress of the selected device, which getIndicatorData sets or removes.
     */
    HashMap<String, Object> paramMap = new HashMap<>();
    /**
     * iotId of the selected device. While it is empty, refreshes skip the cloud call and only post
     * the refresh message.
     */
    private String deviceIotId;
    /**
     * Set only by a user swipe. refreshData clears it so that redraws do not send another status
     * request from getIndicatorData.
     */
    private boolean isPageSelected = false;
    /**
     * Static, so all instances of the activity share it. While false, changeData queues device
     * messages instead of applying them. The timer, pull-to-refresh and mClickResetRunnable set it
     * back to true.
     */
    public static volatile boolean isclick = true;

    /** Device updates that arrived while a control command was pending; replayed once it ends. */
    private final List<MyMessage> mPendingMessages = new ArrayList<>();
    /**
     * Copies and clears the queue under the lock, then replays outside it. changeData can then
     * lock mPendingMessages again, and the list is not changed while it is being iterated.
     */
    private final Runnable mClickResetRunnable = new Runnable() {
        @Override
        public void run() {
            isclick = true;
            CommonData.isToRefresh = true;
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
    /**
     * Seconds between timer ticks; fixedTime * 1000 gives 30000 ms.
     */
    private final int fixedTime = 30;
    private Handler mTimerHandler = new Handler();
    /**
     * Re-posts itself after each tick, so one post from onResume keeps the cycle running until
     * onPause or destroy removes it.
     */
    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            setDeviceStatus();
            mTimerHandler.postDelayed(mTimerRunnable, fixedTime * 1000);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Posted with a delay, so the first timed send comes 30 s after resume. onStart has
        // already started an immediate refresh.
        if (mTimerHandler != null) mTimerHandler.postDelayed(mTimerRunnable, fixedTime * 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTimerHandler != null) mTimerHandler.removeCallbacks(mTimerRunnable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_control_ac;
    }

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
        mPresenter = new ControlACPresenter();
    }

    @Override
    protected void setViewAndData() {
        HomeFragment.isStopRefresh = false;

        LogUtil.e("空调one", "空调");
        // Sent with every status request; getIndicatorData adds the device address to the same
        // map.
        paramMap.put("WorkMode", 255);

        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Needs a non-empty "deviceList" extra, because element 0 sets the title before any page
        // is selected.
        mDeviceInfoList = getIntent().getParcelableArrayListExtra("deviceList");
        // For deviceType 0 the title shows either the room name, or the nick name with the room
        // name below it. Other types show only the nick name. With from set to "room",
        // getIndicatorData later fills tvDeviceName with the page's nick name.
        if (mDeviceInfoList.get(0).getDeviceType() == 0) {
            String roomName;
            // An empty roomId falls back to the localized no-room string.
            if (StringUtil.isEmpty(mDeviceInfoList.get(0).getRoomId())) {
                roomName = BaseApplication.getContext().getString(R.string.home_popup_hint_noroom);
            } else {
                roomName = mDeviceInfoList.get(0).getRoomName();
            }
            if ("room".equals(getIntent().getStringExtra("from"))) {
                tvTitle.setText(roomName);
            } else {
                tvTitle.setText(mDeviceInfoList.get(0).getNickName());
                tvDeviceName.setText(roomName);
            }

        } else {
            tvTitle.setText(mDeviceInfoList.get(0).getNickName());
            tvDeviceName.setVisibility(View.GONE);
        }

        // One mode entry per device so the adapter can index it by page position.
        for (int i = 0; i < mDeviceInfoList.size(); i++) {
            mModeOrPageOrWind.add(0);
        }

        controlRoomACPageAdapter = new ControlRoomACPageAdapter(this, mDeviceInfoList, mModeOrPageOrWind, mLoadingPopup, isFold());
        controlRoomACPageAdapter.setHotModelSelectedListener(new ControlRoomACPageAdapter.hotModelSelectedListener() {
            @Override
            public void hotSelected() {


            }
        });
        vpDevice.setAdapter(controlRoomACPageAdapter);
        vpDevice.setCurrentItem(currentPosition);
        // A limit equal to the device count keeps every page created while swiping.
        vpDevice.setOffscreenPageLimit(mDeviceInfoList.size());
        vpDevice.setPageMargin(90);
        // The transformer keeps scale at 1 and only shifts neighbouring pages by 2 px.
        vpDevice.setPageTransformer(true, new ZoomOutPageTransformer());
        vpDevice.setOnPageChangeListener(this);

        // First call runs with isPageSelected false. It sets deviceIotId and paramMap without
        // sending a request; onStart performs the first refresh.
        getIndicatorData(currentPosition);

        // Loads schedules for all devices; a "changeScheduleOne" message repeats this call.
        mPresenter.getScheduleList(mDeviceInfoList);

        swipeToloadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reopens changeData before refreshing so the pulled result is applied at once.
                // Messages already queued still wait for mClickResetRunnable.
                isclick=true;
                refreshDelayed();
            }
        });

        // Listens for screen-off, screen-on and user-present broadcasts; destroy unregisters it.
        screenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // The subscriber stays registered across onStop, so a later onStart would register twice,
        // and EventBus throws on a duplicate registration. Registering also delivers the latest
        // sticky MyMessage and SeekBarMoveEvent at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs on every start, including a return from another screen.
        refreshDelayed();
    }

    /**
     * 刷新
     */
    private void refreshDelayed() {
        // Without an iotId it only posts the refresh message and ends the spinner. Otherwise it
        // sends paramMap first. On success it waits 1500 ms, posts the message, and ends the
        // spinner 200 ms later, 1700 ms after the reply. On failure it ends the spinner at once.
        CommonData.isToRefresh = true;
        if (TextUtils.isEmpty(deviceIotId)) {
            refreshEvent();
            if (swipeToloadLayout != null) {
                swipeToloadLayout.finishRefresh();
            }
        } else {
            IotAPI.setDeviceStatus(deviceIotId, paramMap, new CommonListener() {
                @Override
                public void onSuccess(Object result) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshEvent();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (swipeToloadLayout != null) {
                                        swipeToloadLayout.finishRefresh();
                                    }
                                }
                            }, 200);
                        }
                    }, (long) 1500);
                }

                @Override
                public void onFail(Object result) {
                    if (vpDevice != null) {
                        if (currentPosition == vpDevice.getCurrentItem()) {
                            ToastUtil.showShortToast("" + result);
                        }
                    }
                    if (swipeToloadLayout != null) {
                        swipeToloadLayout.finishRefresh();
                    }
                }
            });
        }

    }

    /**
     * 刷新
     */
    private void setDeviceStatus() {
        // Works like refreshDelayed without the spinner, but every branch also sets isclick to
        // true: at once without an iotId, 1500 ms after success, or on failure. A hold therefore
        // ends by the next timer tick at the latest, though queued messages are replayed only by
        // mClickResetRunnable.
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

                            isclick=true;
                            refreshEvent();
                        }
                    }, (long) 1500);
                }

                @Override
                public void onFail(Object result) {
                    isclick=true;
                    CommonData.isToRefresh = true;
                    if (vpDevice != null) {
                        if (currentPosition == vpDevice.getCurrentItem()) {

                            ToastUtil.showShortToast("" + result);
                        }
                    }
                }
            });
        }

    }


    /**
     * 刷新
     */
    private void refreshEvent() {
        // Posted sticky, so it stays the latest MyMessage and is redelivered to changeData
        // whenever a subscriber registers. The switch in changeData has no case for this type, but
        // while isclick is false it is queued like any other message.
        MyMessage myMessage = new MyMessage();
        myMessage.setType("getAllDeviceInfo");
        EventBus.getDefault().postSticky(myMessage);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // getIndicatorData then sees isPageSelected true and sends a status refresh for the newly
        // shown device.
        currentPosition = position;
        isPageSelected = true;
        getIndicatorData(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void refreshData(List<DeviceInfo> deviceInfoList) {
        // Null or empty results are ignored, so the pager keeps the previous list.
        if (deviceInfoList == null || deviceInfoList.size() == 0) {
            return;
        }
        mDeviceInfoList = deviceInfoList;
        if (vpDevice != null) {
            if (controlRoomACPageAdapter != null) {
                // notifyData_my gives the adapter the new list and mode entries for the current
                // page, and notifyDataSetChanged redraws. setCurrentItem then keeps the pager on
                // currentPosition.
                controlRoomACPageAdapter.notifyData_my(currentPosition, deviceInfoList, mModeOrPageOrWind);
                controlRoomACPageAdapter.notifyDataSetChanged();
                vpDevice.setCurrentItem(currentPosition);
                // Cleared before getIndicatorData so this redraw updates the labels without
                // sending another status request.
                isPageSelected = false;
                getIndicatorData(currentPosition);
                // The spinner ends 300 ms after the redraw.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeToloadLayout != null) {
                            swipeToloadLayout.finishRefresh();
                        }
                    }
                }, 300);
            }
        }
    }

    private void getIndicatorData(int toShowPagePosition) {
        // Dots are rebuilt from scratch on each call, and only when there are two or more devices.
        // The single enabled dot marks the shown page.
        if (mDeviceInfoList != null && mDeviceInfoList.size() > 1) {
            llIndicatior.removeAllViews();
            for (int i = 0; i < mDeviceInfoList.size(); i++) {
                View view = new View(this);
                view.setBackgroundResource(R.drawable.indicator_bg);
                view.setEnabled(false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 10));
                params.rightMargin = 30;
                llIndicatior.addView(view, params);
            }
            llIndicatior.getChildAt(toShowPagePosition).setEnabled(true);
        }
        // toShowPagePosition must be a valid index in mDeviceInfoList; it comes from the pager or
        // from currentPosition.
        DeviceInfo model = mDeviceInfoList.get(toShowPagePosition);
        deviceIotId = model.getIotId();

        // typeCode 3 devices are sent without InternalAddress. Every other type puts its own
        // address in the shared map, replacing the previous page's value.
        if (model.getTypeCode() != 3) {
            paramMap.put("InternalAddress", model.getInternalAddress());
        } else {
            paramMap.remove("InternalAddress");
        }

        if (model.getStatus() == DeviceInfo.STATUS_OFFLINE) {
            ivDeviceOffline.setVisibility(View.VISIBLE);
        } else {
            ivDeviceOffline.setVisibility(View.GONE);
        }
        // typeCodes 10 to 13 show the llWufeng row; both branches then fetch the status the same
        // way.
        if (model.getTypeCode() == 10
                || model.getTypeCode() == 12
                || model.getTypeCode() == 11
                || model.getTypeCode() == 13) {
            llWufeng.setVisibility(View.VISIBLE);
            getDeviceStatus(toShowPagePosition, model);
        } else {
            llWufeng.setVisibility(View.GONE);
            getDeviceStatus(toShowPagePosition, model);

        }

        if ("room".equals(getIntent().getStringExtra("from"))) {
            tvDeviceName.setText(model.getNickName());
        }
        // getDeviceStatus stores status only when its asynchronous reply arrives. Until then this
        // is null, and the temperature and error views keep their previous content.
        DeviceStatusInfo_AC deviceStatusInfo_ac = (DeviceStatusInfo_AC) model.getStatusInfo();
        if (deviceStatusInfo_ac == null) return;

        tvTempRoom.setText(deviceStatusInfo_ac.getCurrentTemperature() + "");

        if (deviceStatusInfo_ac.getErrorCode() == 0) {
            llError.setVisibility(View.GONE);
        } else {
            llError.setVisibility(View.VISIBLE);
            // Error codes are padded to two digits: 5 shows "E05", and 12 shows "E12".
            if (deviceStatusInfo_ac.getErrorCode() < 10) {
                tvErrorCode.setText("E0" + deviceStatusInfo_ac.getErrorCode());
            } else {
                tvErrorCode.setText("E" + deviceStatusInfo_ac.getErrorCode());
            }

            // The listener is replaced each time an error is shown. The popup shows the code and
            // offers cancel or a jump to RepairWebsiteActivity.
            llError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(ControlRoomACActivity.this).asCustom(
                            new MyConfirmPopup(BaseApplication.getNowActivity()).setOkListener("故障代码：" + tvErrorCode.getText().toString(), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            toOtherPage(RepairWebsiteActivity.class);
                                        }
                                    }
                            ).setBtnText(BaseApplication.getContext().getResources().getString(R.string.btn_cancel)
                                    , BaseApplication.getContext().getResources().getString(R.string.btn_toRepair))
                    ).show();
                }
            });
        }
        // Reached only when status info is not null, so a swipe to a page without stored status
        // sends no request.
        if (isPageSelected) {
            refreshDelayed();
        }
    }


    /**
     * Reads Info0.value from the presenter's result as a JSON string. Types 8 and 9 read Humidity
     * directly. Other types first read TwoWayValue for the icons, then hide humidity when Humidity
     * is absent. On each full path the string is parsed into DeviceStatusInfo_AC and stored on the
     * device at toShowPagePosition. The temperature and error views redraw only on the next
     * getIndicatorData.
     */
    public void getDeviceStatus(int toShowPagePosition, DeviceInfo deviceInfo) {
        mPresenter.getDeviceStatus(deviceInfo, new CommonListener() {
            @Override
            public void onSuccess(Object dataResult) {
                if (dataResult == null) {
                    return;
                }
                JSONObject dataObj = (JSONObject) dataResult;
                System.out.println("我的属性值空调---" + dataObj.toString());
                // JSONObject.get throws JSONException for a missing key, and the casts throw
                // ClassCastException for other value types. Either way the empty catch stops at
                // the failing step, and view changes made before it stay.
                try {
                    JSONObject infoObj = (JSONObject) dataObj.get("Info0");
                    if (infoObj == null) {
                        llShiduRoom.setVisibility(View.GONE);
                        return;
                    }
                    String value = (String) infoObj.get("value");
                    if (StringUtil.isEmpty(value)) {
                        llShiduRoom.setVisibility(View.GONE);
                        return;
                    }
                    JSONObject valueObj = JsonHandleUtil.strToJson(value);
                    if (deviceInfo.getTypeCode() == 8
                            || deviceInfo.getTypeCode() == 9) {
                        // Humidity is read before the status is stored, so a missing Humidity on
                        // these types also skips the status update.
                        int humidValue = (int) valueObj.get("Humidity");
                        setHumidness(deviceInfo.getTypeCode(), humidValue);
                        Object status = JsonHandleUtil.jsonToBean(value, DeviceStatusInfo_AC.class);
                        deviceInfo.setStatusInfo(status);
                        mDeviceInfoList.set(toShowPagePosition, deviceInfo);
                    } else {
                        int windValue = (int) valueObj.get("TwoWayValue");
                        setWuFengIcon(windValue);
                        // opt returns null for an absent key. In that case humidity is hidden and
                        // this response's status is not stored.
                        if (valueObj.opt("Humidity") == null) {
                            llShiduRoom.setVisibility(View.GONE);
                            return;
                        }
                        int humidValue = (int) valueObj.get("Humidity");
                        setHumidness(deviceInfo.getTypeCode(), humidValue);
                        Object statusInfo = JsonHandleUtil.jsonToBean(value, DeviceStatusInfo_AC.class);
                        deviceInfo.setStatusInfo(statusInfo);
                        mDeviceInfoList.set(toShowPagePosition, deviceInfo);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFail(Object dataResult) {

            }
        });
    }

    public void setHumidness(int getTypeCode, int getHumidity) {
        // 255 hides the humidity row; any other value is shown as a plain number, e.g. 45 shows
        // "45".
        if (getHumidity == 255) {
            llShiduRoom.setVisibility(View.GONE);
        } else {
            llShiduRoom.setVisibility(View.VISIBLE);
            tvShiduRoom.setText(getHumidity + "");
        }
    }


    /**
     * 0 hides both icons, 1 shows only ivWufengErtongfa, 2 only ivWufengKongtiao, and 3 both;
     * other values leave them unchanged.
     */
    public void setWuFengIcon(int getTwoWayValue) {
        switch (getTwoWayValue) {
            case 0:
                ivWufengKongtiao.setVisibility(View.GONE);
                ivWufengErtongfa.setVisibility(View.GONE);
                break;
            case 1:
                ivWufengKongtiao.setVisibility(View.GONE);
                ivWufengErtongfa.setVisibility(View.VISIBLE);
                ivWufengErtongfa.setBackgroundResource(R.drawable.bg_wufeng_ertongfa_s);
                break;
            case 2:
                ivWufengKongtiao.setVisibility(View.VISIBLE);
                ivWufengErtongfa.setVisibility(View.GONE);
                ivWufengKongtiao.setBackgroundResource(R.drawable.bg_wufeng_kongtiao_s);
                break;
            case 3:
                ivWufengKongtiao.setVisibility(View.VISIBLE);
                ivWufengErtongfa.setVisibility(View.VISIBLE);
                ivWufengKongtiao.setBackgroundResource(R.drawable.bg_wufeng_kongtiao_s);
                ivWufengErtongfa.setBackgroundResource(R.drawable.bg_wufeng_ertongfa_s);
                break;
        }
    }


    /**
     * 接收设备信息和定时列表的变更消息
     *
     * @param myMessage myMessage
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void changeData(final MyMessage myMessage) {
        // Schedule changes are applied even during a hold.
        if ("changeScheduleOne".equals(myMessage.getType())) {
            mPresenter.getScheduleList(mDeviceInfoList);
            return;
        }
        // While isclick is false a device refresh is held back. isToRefresh is cleared, and 30 s
        // (30000 ms) after the last held message isclick and isToRefresh are set back to true and
        // the held messages replayed. With POSTING mode this runs on whatever thread posted the
        // message.
        if (!isclick) {
            CommonData.isToRefresh = false;
            synchronized (mPendingMessages) {
                mPendingMessages.add(myMessage);
            }
            mTimerHandler.removeCallbacks(mClickResetRunnable);
            mTimerHandler.postDelayed(mClickResetRunnable, 30000);
        } else {
            // Only "changeDeviceInfo" changes data here; other types pass through without effect.
            switch (myMessage.getType()) {
                case "changeDeviceInfo":
                    if (!isclick) {
                        return;
                    }
                    // Merges the global list into this screen by iotId. For the two listed product
                    // keys, an entry is replaced only when its internal address also matches;
                    // otherwise iotId alone decides. The new object keeps the old scene list. The
                    // offline icon follows the last matched device, which may not be the shown
                    // page.
                    for (DeviceInfo newDeviceInfo : CommonData.mAllDeviceList) {
                        for (int i = 0; i < mDeviceInfoList.size(); i++) {
                            DeviceInfo oldDeviceInfo = mDeviceInfoList.get(i);
                            if (oldDeviceInfo.getIotId().equals(newDeviceInfo.getIotId())) {
                                if ("a1cffFWaOkM".equals(newDeviceInfo.getProductKey())
                                        || "a1nTjcwzY9r".equals(newDeviceInfo.getProductKey())) {
                                    if (oldDeviceInfo.getInternalAddress() == newDeviceInfo.getInternalAddress()) {
                                        newDeviceInfo.setMySceneInfoList(oldDeviceInfo.getMySceneInfoList());
                                        mDeviceInfoList.set(i, newDeviceInfo);
                                        if (newDeviceInfo.getStatus() == DeviceInfo.STATUS_OFFLINE) {
                                            ivDeviceOffline.setVisibility(View.VISIBLE);
                                        } else {
                                            ivDeviceOffline.setVisibility(View.GONE);
                                        }
                                    }

                                } else {
                                    newDeviceInfo.setMySceneInfoList(oldDeviceInfo.getMySceneInfoList());
                                    mDeviceInfoList.set(i, newDeviceInfo);
                                    if (newDeviceInfo.getStatus() == DeviceInfo.STATUS_OFFLINE) {
                                        ivDeviceOffline.setVisibility(View.VISIBLE);
                                    } else {
                                        ivDeviceOffline.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                    // The adapter's current mode list is taken first, so refreshData hands the
                    // adapter's own values back to it.
                    if (controlRoomACPageAdapter != null) {
                        mModeOrPageOrWind = controlRoomACPageAdapter.getModeOrPageOrWind();
                        refreshData(mDeviceInfoList);
                    }
                    break;
            }
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void destroy() {
        super.destroy();
        // Mirrors the registration in onStart. Both runnables are removed so nothing posted runs
        // after destroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        if (mTimerHandler != null) mTimerHandler.removeCallbacks(mTimerRunnable);
        if (mTimerHandler != null) mTimerHandler.removeCallbacks(mClickResetRunnable);
    }

    /**
     * ViewPage动画效果
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        /**
         * Both constants are 1, so scaleFactor = 1 + (1 - |position|) * 0 is always 1. For
         * example, position 0.5 gives scale 1 and translationX -2, and position -0.5 gives +2.
         */
        private static final float MIN_SCALE = 1f;
        private static final float MAX_SCALE = 1f;

        @Override
        public void transformPage(View page, float position) {
            // Every position at or below 1 takes this branch, including far-left pages, which get
            // +2. Pages beyond 1 only get scale 1 and keep their current translation.
            if (position <= 1) {
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
                page.setScaleX(scaleFactor);

                if (position > 0) {
                    page.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {
                    page.setTranslationX(scaleFactor * 2);
                }
                page.setScaleY(scaleFactor);
            } else {
                page.setScaleX(1.0f);
                page.setScaleY(1.0f);
            }
        }
    }

    /**
     * True for typeCodes 8, 9, 12 and 13.
     */
    public boolean isHumidness(int getTypeCode) {
        if (getTypeCode == 8 || getTypeCode == 9 || getTypeCode == 12 || getTypeCode == 13) {
            return true;
        }
        return false;
    }


    /**
     * True for the same typeCodes, and only when myMode is 12.
     */
    public boolean isHumidness(int getTypeCode, int myMode) {
        if (getTypeCode == 8 || getTypeCode == 9 || getTypeCode == 12 || getTypeCode == 13) {
            if (myMode == 12) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sticky, so the latest event applies as soon as the activity registers. It toggles
     * pull-to-refresh with the event's isEnable value and ignores events that arrive after the
     * layout is gone.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void updateSeekBarMoveEventt(SeekBarMoveEvent spanEvent) {
        if (spanEvent == null) {
            return;
        }
        if (swipeToloadLayout == null) {
            return;
        }
        swipeToloadLayout.setEnabled(spanEvent.isEnable);
    }

    // 创建一个广播接收器ScreenReceiver 来监听屏幕的状态广播
    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent i) {


        }
    }


}

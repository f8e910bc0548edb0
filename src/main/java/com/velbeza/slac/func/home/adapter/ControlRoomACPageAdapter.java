/*
 * Builds one control page per air-conditioner device for a ViewPager. instantiateItem inflates
 * item_control_room_ac_screen when misFold is true, and item_control_room_ac otherwise. It reads
 * the device's DeviceStatusInfo_AC and binds toggle buttons, a temperature or humidity seek bar
 * with minus and plus buttons, a three-tab selector for work mode, leaf and wind speed, and a
 * summary of the nearest schedule. Each control builds its request from a clone of a per-page base
 * map; on success it writes the new value back into the status object and the mDeviceList entry,
 * so later clicks and rebuilt pages start from it. mModeOrPageOrWind is the caller's list of which
 * tab each page has open; tab clicks update it and call setTriangleAnim, which slides the
 * indicator and rebuilds the option panel through setRvParams or a HorizontalListViewAdapter.
 * notifyData_my swaps in new lists, and getItemPosition returning POSITION_NONE lets
 * notifyDataSetChanged rebuild every page from them.
 */
package com.velbeza.slac.func.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_AC;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.sceneconfig.AliActionItem;
import com.velbeza.slac.common.sceneconfig.CronInfo;
import com.velbeza.slac.common.sceneconfig.MySceneInfo;
import com.velbeza.slac.common.utils.JsonHandleUtil;
import com.velbeza.slac.common.utils.LogUtil;
import com.velbeza.slac.common.utils.MyHorizontalListView;
import com.velbeza.slac.common.utils.MyLoadingPopupView;
import com.velbeza.slac.common.utils.TempSetSeekBar;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.impl.IListenerWorkModelPop;
import com.velbeza.slac.func.home.view.ControlRoomACActivity;
import com.velbeza.slac.func.home.view.ScheduleListActivity;
import com.velbeza.slac.func.main.pop.WorkModelPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages keep no state in the adapter beyond the listeners they register. Each listener captures
 * its page's position, views and status object, and looks the device up again in mDeviceList by
 * that position when it writes back, so the list order has to match the pages on screen.
 */
public class ControlRoomACPageAdapter extends PagerAdapter {

    /**
     * Devices in page order. getCount returns its size, and listeners index it by their page
     * position to store updated status. The reference is the caller's list, not a copy, and
     * notifyData_my replaces it.
     */
    private List<DeviceInfo> mDeviceList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Supplied by the caller and shared by every page. It is shown before a request and dismissed
     * in that request's callbacks, so a second request started meanwhile uses the same indicator.
     */
    private MyLoadingPopupView mLoadingPopup;
    /**
     * For each page position, the open tab of the option panel: 0 for work mode, 1 for leaf, 2 for
     * wind speed. instantiateItem reads it and the tab clicks write it, so a page rebuilt after
     * notifyDataSetChanged reopens the same tab. It needs at least as many entries as mDeviceList,
     * since both are indexed by the same position. The constructor replaces the empty list created
     * here.
     */
    private List<Integer> mModeOrPageOrWind = new ArrayList<>();
    /**
     * Chooses which page layout instantiateItem inflates; it is fixed at construction.
     */
    private Boolean misFold;
    /**
     * Static copy of the fold flag, set by every constructor call. It holds the value from the
     * most recently built adapter and is shared by all instances.
     */
    public static boolean isfold;
    /**
     * Null until setHotModelSelectedListener is called. setRvParams checks that it is non-null
     * before sending the extra CleaningDegerming reset.
     */
    private hotModelSelectedListener modelSelectedListener=null;
    /**
     * The confirmation popup currently on screen, if any. It is assigned whenever a mode list
     * reports 13 or 14. The popup's OK button or the handler's timed message sets it back to null.
     */
    private BasePopupView popupWorkModelView;
    /**
     * Message code for the delayed dismissal of popupWorkModelView. The OK button removes pending
     * messages with this code, so the timer does not fire after a manual close.
     */
    private static final int MessagePop = 1001;
    /**
     * Receives the MessagePop posted 30 seconds after a popup is shown and closes that popup. The
     * null check covers a popup already closed by its OK button, which clears the field.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MessagePop ) {
                if (popupWorkModelView != null) {
                    popupWorkModelView.dismiss();
                    popupWorkModelView = null;
                }
            }
        }
    };

    /**
     * Callback type registered through setHotModelSelectedListener. In this class, whether one is
     * registered acts as the switch for the CleaningDegerming reset in setRvParams.
     */
    public interface hotModelSelectedListener{
        void hotSelected();
    }
    public void setHotModelSelectedListener(hotModelSelectedListener mListener) {
        this.modelSelectedListener=mListener;
    }

    /**
     * Stores the caller's lists and loading popup by reference. Later changes the caller makes to
     * those lists are seen by the pages, and tab changes the pages make to mModeOrPageOrWind are
     * seen by the caller. Also overwrites the static isfold.
     */
    public ControlRoomACPageAdapter(Context context, List<DeviceInfo> deviceInfoList, List<Integer> modeOrPageOrWindList, MyLoadingPopupView mLoadingPopup, Boolean misFold) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mDeviceList = deviceInfoList;
        this.mLoadingPopup = mLoadingPopup;
        this.mModeOrPageOrWind = modeOrPageOrWindList;
        this.misFold = misFold;
        this.isfold = misFold;
    }

    /**
     * Page count equals device count; an empty list gives no pages.
     */
    @Override
    public int getCount() {
        return mDeviceList.size();
    }

    /**
     * instantiateItem returns the page view itself as the key object, so an identity comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Builds and binds the page for one device. It inflates the layout and reads the status
     * object, returning the unbound page if the device or its status is null. It then clamps the
     * target temperature, builds the base request map and binds each toggle button. Next it
     * configures the seek bar with its minus and plus buttons, sets the tab icons, fills the open
     * tab's option panel and binds the tab clicks and schedule link. Finally it summarises the
     * nearest schedule and adds the page to the container.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Both layouts need the same view ids, since everything below looks views up by id and
        // calls them directly.
        if (misFold) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_control_room_ac_screen, container, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_control_room_ac, container, false);
        }
        // The device is read by position from the current list. A missing device or status leaves
        // the inflated layout with its default content and no listeners.
        final DeviceInfo deviceInfo_this = mDeviceList.get(position);
        if (null == deviceInfo_this || null == deviceInfo_this.getStatusInfo()) {
            return view;
        }

        // The status is cast to the air-conditioner type, so every device in the list needs a
        // DeviceStatusInfo_AC; any other type throws ClassCastException here.
        DeviceStatusInfo_AC deviceStatusInfo_ac = (DeviceStatusInfo_AC) deviceInfo_this.getStatusInfo();
        if (deviceStatusInfo_ac == null) {
            return view;
        }
        //保证设冷最低16度的要求
        if (deviceStatusInfo_ac.getTargetTemperature() < 16) {
            // The clamp writes into the shared status object, not just the view, so the seek bar,
            // the minus button and the cached list entry all see 16. A stored 14 becomes 16.
            deviceStatusInfo_ac.setTargetTemperature(16);
        }

        // Base request map for this page. Every command clones it and adds its own key, so keys
        // never accumulate across requests. For type code 3 it stays empty and a request carries
        // only the property being set; for every other type code it also carries the device's
        // InternalAddress.
        final HashMap commonMap = new HashMap();
        if (deviceInfo_this.getTypeCode() != 3) {
            commonMap.put("InternalAddress", deviceInfo_this.getInternalAddress());
        }
        // Auxiliary electricity icon: value 1 shows the on drawable, any other value shows off.
        ImageView btnAe = view.findViewById(R.id.btn_ae);
        if (deviceStatusInfo_ac.getAuxiliaryElectricity() == 1) {
            btnAe.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_ae_on));
        } else {
            btnAe.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_ae_off));
        }
        // Toggles auxiliary electricity. The new value is computed from the status at click time:
        // 1 becomes 0, and any other value, such as 0 or 2, becomes 1.
        btnAe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each command first clears the static ControlRoomACActivity.isclick flag; the
                // other buttons on the page do the same before sending.
                ControlRoomACActivity.isclick = false;
                final HashMap map = (HashMap) commonMap.clone();
                int newAEValue = deviceStatusInfo_ac.getAuxiliaryElectricity() == 1 ? 0 : 1;
                map.put("AuxiliaryElectricity", newAEValue);
                mLoadingPopup.show();
                // The request is asynchronous. The status object and icon change only in
                // onSuccess, so a failed request leaves the page showing the previous state, and
                // the next click computes the same new value again.
                IotAPI.setDeviceStatus(deviceInfo_this.getIotId(), map, new CommonListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The new value goes into the captured status object and is stored again
                        // on whichever device now sits at this position in mDeviceList. That
                        // device differs from deviceInfo_this only if notifyData_my has swapped
                        // the list since this page was built.
                        deviceStatusInfo_ac.setAuxiliaryElectricity(newAEValue);
                        deviceInfo_this.setStatusInfo(deviceStatusInfo_ac);
                        mDeviceList.get(position).setStatusInfo(deviceStatusInfo_ac);

                        if (deviceStatusInfo_ac.getAuxiliaryElectricity() == 1) {
                            btnAe.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_ae_on));
                        } else {
                            btnAe.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_ae_off));
                        }
                        // The loading popup is dismissed in both callbacks before the toast, so it
                        // closes whatever the outcome.
                        mLoadingPopup.dismiss();
                        ToastUtil.showShortToast(R.string.ctrl_toast_success);
                    }

                    @Override
                    public void onFail(Object obj) {
                        mLoadingPopup.dismiss();
                        ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                    }
                });
            }
        });

        // Cleaning, degerming and comfortable wind are three values of the single
        // CleaningDegerming property: 1, 2 and 3, with 0 for none. At most one of them is on at a
        // time. For example, 2 shows degerming on and cleaning off, and 0 or 3 shows both off.
        final ImageView btnCleaning = view.findViewById(R.id.btn_cleaning);
        final ImageView btnDegerming = view.findViewById(R.id.btn_degerming);
        final ImageView btnComfortableWind = view.findViewById(R.id.btn_comfortable_wind);
        if (deviceStatusInfo_ac.getCleaningDegerming() == 1) {
            btnCleaning.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_cleaning_on));
            btnDegerming.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_degerming_off));
        } else if (deviceStatusInfo_ac.getCleaningDegerming() == 2) {
            btnDegerming.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_degerming_on));
            btnCleaning.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_cleaning_off));
        } else {
            btnDegerming.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_degerming_off));
            btnCleaning.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_cleaning_off));
        }
        // Fresh air is offered only for type codes 0, 2, 8 and 9. For every other type the button
        // is hidden and gets no listener.
        ImageView btn_freshair = view.findViewById(R.id.btn_freshair);
        //控制新风
        if(deviceInfo_this.getTypeCode() != 0 &&deviceInfo_this.getTypeCode() != 2 && deviceInfo_this.getTypeCode() != 8 && deviceInfo_this.getTypeCode() != 9){
            btn_freshair.setVisibility(View.GONE);
        }else{
            btn_freshair.setVisibility(View.VISIBLE);
            if (deviceStatusInfo_ac.getFreshAir() == 1) {

                btn_freshair.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_freshair_on));

            } else {
                btn_freshair.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_freshair_off));
            }
            // Toggles FreshAir between 1 and 0, with the same success-only write-back as the other
            // buttons. Success here shows a long toast instead of the success string resource.
            btn_freshair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControlRoomACActivity.isclick = false;
                    final HashMap map = (HashMap) commonMap.clone();
                    int newCdValue = deviceStatusInfo_ac.getFreshAir() == 1 ? 0 : 1;

                    map.put("FreshAir", newCdValue);

                    mLoadingPopup.show();
                    IotAPI.setDeviceStatus(deviceInfo_this.getIotId(), map, new CommonListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            deviceStatusInfo_ac.setFreshAir(newCdValue);
                            deviceInfo_this.setStatusInfo(deviceStatusInfo_ac);
                            mDeviceList.get(position).setStatusInfo(deviceStatusInfo_ac);
                            if (deviceStatusInfo_ac.getFreshAir() == 1) {
                                btn_freshair.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_freshair_on));
                            } else {
                                btn_freshair.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_freshair_off));
                            }
                            mLoadingPopup.dismiss();
                            ToastUtil.showLongToast("指令已发送，请稍后");
                        }

                        @Override
                        public void onFail(Object obj) {
                            mLoadingPopup.dismiss();
                            ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                        }
                    });
                }
            });

        }


        //舒适风
        if (deviceStatusInfo_ac.getCleaningDegerming() == 3) {
            // Comfortable wind shows on when CleaningDegerming is 3 and off when it is 0. For 1 or
            // 2 neither branch runs, so the icon keeps whatever the layout set.
            btnComfortableWind.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.comfortable_wind_on));

        }else {
            if (deviceStatusInfo_ac.getCleaningDegerming() == 0) {
                btnComfortableWind.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.comfortable_wind_off));

            }
        }

        // Comfortable wind is hidden for type codes 10 to 13; for every other type code it is
        // shown.
        if (deviceInfo_this.getTypeCode() == 10 ||deviceInfo_this.getTypeCode() == 11 ||
                deviceInfo_this.getTypeCode() == 12||deviceInfo_this.getTypeCode() == 13
        ) {
            btnComfortableWind.setVisibility(View.GONE);
        }else{
            btnComfortableWind.setVisibility(View.VISIBLE);
        }


        // Cleaning sets CleaningDegerming to 1, or back to 0 if it is already 1. Because the
        // property is shared, switching cleaning on while degerming (2) or comfortable wind (3) is
        // active replaces that value with 1.
        btnCleaning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlRoomACActivity.isclick = false;
                final HashMap map = (HashMap) commonMap.clone();
                int newCdValue = deviceStatusInfo_ac.getCleaningDegerming() == 1 ? 0 : 1;
                map.put("CleaningDegerming", newCdValue);
                mLoadingPopup.show();
                IotAPI.setDeviceStatus(deviceInfo_this.getIotId(), map, new CommonListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        deviceStatusInfo_ac.setCleaningDegerming(newCdValue);
                        deviceInfo_this.setStatusInfo(deviceStatusInfo_ac);
                        mDeviceList.get(position).setStatusInfo(deviceStatusInfo_ac);
                        if (deviceStatusInfo_ac.getCleaningDegerming() == 1) {
                            btnCleaning.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_cleaning_on));
                            btnDegerming.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_degerming_off));
                        } else {
                            btnCleaning.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_cleaning_off));
                            btnDegerming.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_degerming_off));
                        }
                        mLoadingPopup.dismiss();
                        ToastUtil.showLongToast("指令已发送，请稍后");
                    }

                    @Override
                    public void onFail(Object obj) {
                        mLoadingPopup.dismiss();
                        ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                    }
                });
            }
        });

        // Degerming works like cleaning with value 2: 2 becomes 0, and 0, 1 or 3 become 2. The
        // success branch tests newCdValue directly, which equals the stored value at that point.
        btnDegerming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlRoomACActivity.isclick = false;
                final HashMap map = (HashMap) commonMap.clone();
                int newCdValue = deviceStatusInfo_ac.getCleaningDegerming() == 2 ? 0 : 2;
                map.put("CleaningDegerming", newCdValue);
                mLoadingPopup.show();
                IotAPI.setDeviceStatus(deviceInfo_this.getIotId(), map, new CommonListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        deviceStatusInfo_ac.setCleaningDegerming(newCdValue);
                        deviceInfo_this.setStatusInfo(deviceStatusInfo_ac);
                        mDeviceList.get(position).setStatusInfo(deviceStatusInfo_ac);
                        if (newCdValue == 2) {
                            btnDegerming.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_degerming_on));
                            btnCleaning.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_cleaning_off));
                        } else {
                            btnDegerming.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_degerming_off));
                            btnCleaning.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_cleaning_off));
                        }
                        mLoadingPopup.dismiss();
                        ToastUtil.showLongToast("指令已发送，请稍后");
                    }

                    @Override
                    public void onFail(Object obj) {
                        mLoadingPopup.dismiss();
                        ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                    }
                });

            }
        });
        // Comfortable wind is only allowed while the captured status reports WorkMode 1. In any
        // other mode a toast is shown, no request is sent and isclick is left untouched.
        btnComfortableWind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(deviceStatusInfo_ac.getWorkMode()!=1){
                    ToastUtil.showShortToast("请先开启制冷模式");
                    return;
                }
                ControlRoomACActivity.isclick = false;
                final HashMap map = (HashMap) commonMap.clone();
                // 3 becomes 0, and 0, 1 or 2 become 3. Turning it on therefore turns off cleaning
                // or degerming, since they share the property.
                int newCdValue = deviceStatusInfo_ac.getCleaningDegerming() == 3 ? 0 : 3;
                map.put("CleaningDegerming", newCdValue );
                mLoadingPopup.show();

                IotAPI.setDeviceStatus(deviceInfo_this.getIotId(), map, new CommonListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        deviceStatusInfo_ac.setCleaningDegerming(newCdValue);
                        deviceInfo_this.setStatusInfo(deviceStatusInfo_ac);
                        mDeviceList.get(position).setStatusInfo(deviceStatusInfo_ac);
                        // After success the stored value is 3 or 0, so exactly one of the two
                        // branches sets the icon.
                        if (deviceStatusInfo_ac.getCleaningDegerming() == 3) {
                            btnComfortableWind.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.comfortable_wind_on));

                        }else {
                            if (deviceStatusInfo_ac.getCleaningDegerming() == 0) {
                                btnComfortableWind.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.comfortable_wind_off));

                            }
                        }
                        mLoadingPopup.dismiss();
                        ToastUtil.showLongToast("指令已发送，请稍后");
                    }

                    @Override
                    public void onFail(Object obj) {
                        mLoadingPopup.dismiss();
                        ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                    }
                });



            }
        });

        // The label comes from DeviceStatusInfo_AC.getControlmodeNameByValue. A click toggles
        // ControllMode between 1 and 0, with any value other than 1 sending 1, and the label is
        // refreshed from the stored value after success.
        TextView btnCtrlmode = view.findViewById(R.id.btn_ctrlmode);
        btnCtrlmode.setText(DeviceStatusInfo_AC.getControlmodeNameByValue(deviceStatusInfo_ac.getControllMode()));
        btnCtrlmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlRoomACActivity.isclick = false;
                final HashMap map = (HashMap) commonMap.clone();
                int newCtrlmodeValue = deviceStatusInfo_ac.getControllMode() == 1 ? 0 : 1;

                map.put("ControllMode", newCtrlmodeValue);
                mLoadingPopup.show();
                IotAPI.setDeviceStatus(deviceInfo_this.getIotId(), map, new CommonListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        deviceStatusInfo_ac.setControllMode(newCtrlmodeValue);
                        deviceInfo_this.setStatusInfo(deviceStatusInfo_ac);
                        mDeviceList.get(position).setStatusInfo(deviceStatusInfo_ac);
                        btnCtrlmode.setText(DeviceStatusInfo_AC.getControlmodeNameByValue(deviceStatusInfo_ac.getControllMode()));
                        mLoadingPopup.dismiss();
                        ToastUtil.showShortToast(R.string.ctrl_toast_success);
                    }

                    @Override
                    public void onFail(Object obj) {
                        mLoadingPopup.dismiss();
                        ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                    }
                });

            }
        });


        // Power state is shown twice: by the button's border (blue when PowerSwitch is 1, gray
        // otherwise) and by the switch icon. Both are refreshed together on success.
        LinearLayout btnSwitch = view.findViewById(R.id.btn_switch);
        ImageView iv_switch_ac = view.findViewById(R.id.iv_switch_ac);
        if (deviceStatusInfo_ac.getPowerSwitch() == 1) {
            btnSwitch.setBackground(BaseApplication.getContext().getDrawable(R.drawable.bg_border_blue));
            iv_switch_ac.setImageResource(R.drawable.icon_switch_on);
        } else {
            btnSwitch.setBackground(BaseApplication.getContext().getDrawable(R.drawable.bg_border_gray));
            iv_switch_ac.setImageResource(R.drawable.icon_switch_off);
        }
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlRoomACActivity.isclick = false;
                final HashMap map = (HashMap) commonMap.clone();
                // 1 becomes 0; anything else becomes 1.
                int newSwitchValue = deviceStatusInfo_ac.getPowerSwitch() == 1 ? 0 : 1;
                map.put("PowerSwitch", newSwitchValue);
                mLoadingPopup.show();
                IotAPI.setDeviceStatus(deviceInfo_this.getIotId(), map, new CommonListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        deviceStatusInfo_ac.setPowerSwitch(newSwitchValue);
                        deviceInfo_this.setStatusInfo(deviceStatusInfo_ac);
                        mDeviceList.get(position).setStatusInfo(deviceStatusInfo_ac);
                        if (deviceStatusInfo_ac.getPowerSwitch() == 1) {
                            btnSwitch.setBackground(BaseApplication.getContext().getDrawable(R.drawable.bg_border_blue));
                            iv_switch_ac.setImageResource(R.drawable.icon_switch_on);
                        } else {
                            btnSwitch.setBackground(BaseApplication.getContext().getDrawable(R.drawable.bg_border_gray));
                            iv_switch_ac.setImageResource(R.drawable.icon_switch_off);
                        }
                        mLoadingPopup.dismiss();
                        ToastUtil.showShortToast(R.string.ctrl_toast_success);
                    }

                    @Override
                    public void onFail(Object obj) {
                        mLoadingPopup.dismiss();
                        ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                    }
                });

            }
        });

        // The seek bar and the minus and plus buttons all adjust one value. That value is
        // Humidness when isHumidness is true for this type and mode, and TargetTemperature
        // otherwise.
        ImageView btnTempReduce = view.findViewById(R.id.iv_temp_reduce);
        ImageView btnTempAdd = view.findViewById(R.id.iv_temp_add);
        TempSetSeekBar seekbarTempAc = view.findViewById(R.id.seekbar_temp_ac);
        // One clone shared by the seek bar and, for some type codes, by the horizontal list
        // adapters set up below. Those adapters' setup puts WorkMode or WindSpeed into this same
        // map after the seek bar has received the reference.
        final HashMap map1 = (HashMap) commonMap.clone();

        seekbarTempAc.setRemoveWorkModeKey(true);
        seekbarTempAc.setControlRoomACPager(true);
        seekbarTempAc.setSendEvent(true);
        // The seek bar is given the device id, map1 and the loading popup. In the callback, the
        // value it reports through getShowProgress is stored as Humidness or TargetTemperature,
        // chosen by isHumidness using the work mode read at callback time.
        seekbarTempAc.setModifyListener(deviceInfo_this.getIotId(), map1, mLoadingPopup, new CommonListener() {
            @Override
            public void onSuccess(Object obj) {
                ControlRoomACActivity.isclick = false;
                CommonData.isToRefresh = false;
                mLoadingPopup.dismiss();
                ToastUtil.showShortToast(R.string.ctrl_toast_success);
                // For example, type code 8 in work mode 12 stores the progress as humidity, while
                // the same type in mode 1 stores it as temperature.
                if (isHumidness(deviceInfo_this.getTypeCode(), deviceStatusInfo_ac.getWorkMode())) {
                    deviceStatusInfo_ac.setHumidness(seekbarTempAc.getShowProgress());
                } else {
                    deviceStatusInfo_ac.setTargetTemperature(seekbarTempAc.getShowProgress());
                }
                mDeviceList.get(position).setStatusInfo(deviceStatusInfo_ac);

            }

            @Override
            public void onFail(Object obj) {
                mLoadingPopup.dismiss();
                ToastUtil.showShortToast(R.string.ctrl_toast_fail);

            }
        });

        //温度减操作
        btnTempReduce.setOnClickListener(new View.OnClickListener() {
            // Minus button: humidity steps down by 1 and stops at 40, and temperature steps down
            // by 0.5 and stops at 16. At the floor the current value is sent unchanged, so a
            // request is still made.
            @Override
            public void onClick(View v) {
                ControlRoomACActivity.isclick = false;
                CommonData.isToRefresh = false;
                final HashMap map = (HashMap) commonMap.clone();
                double newTemp = 0;
                // Worked values: humidity 41 gives 40, and 40 stays 40; temperature 16.5 gives
                // 16.0, and 16.0 stays 16.0.
                if (isHumidness(deviceInfo_this.getTypeCode(), deviceStatusInfo_ac.getWorkMode())) {
                    newTemp = deviceStatusInfo_ac.getHumidness() > 40 ? deviceStatusInfo_ac.getHumidness() - 1 : deviceStatusInfo_ac.getHumidness();
                } else {
                    newTemp = deviceStatusInfo_ac.getTargetTemperature() > 16 ? deviceStatusInfo_ac.getTargetTemperature() - 0.5 : deviceStatusInfo_ac.getTargetTemperature();
                }
                // Humidness is sent as an int, truncating any fraction, so 54.0 is sent as 54.
                // TargetTemperature is sent as a double and keeps its half-degree step.
                if (isHumidness(deviceInfo_this.getTypeCode(), deviceStatusInfo_ac.getWorkMode())) {
                    map.put("Humidness", (int) newTemp);
                } else {
                    map.put("TargetTemperature", newTemp);
                }
                if (map.containsKey("WorkMode")) {
                    map.remove("WorkMode");
                }

                mLoadingPopup.show();
                // A copy the listener below can capture, since newTemp itself is reassigned.
                double finalNewTemp = newTemp;
                IotAPI.setDeviceStatus(deviceInfo_this.getIotId(), map, new CommonListener() {
                    @Override
                    public void onSuccess(Object obj) {

                        // The seek bar moves by its own step, set through setAddOrReduce, instead
                        // of being set to finalNewTemp. Bar and status therefore agree only while
                        // that step matches the one used above: 1 for humidity, 0.5 for
                        // temperature.
                        seekbarTempAc.reduceProgress();
                        if (isHumidness(deviceInfo_this.getTypeCode(), deviceStatusInfo_ac.getWorkMode())) {
                            deviceStatusInfo_ac.setHumidness(finalNewTemp);
                        } else {
                            deviceStatusInfo_ac.setTargetTemperature(finalNewTemp);
                        }
                        // Stored on the list entry too, so a rebuilt page starts from the new
                        // value.
                        mDeviceList.get(position).setStatusInfo(deviceStatusInfo_ac);

                        mLoadingPopup.dismiss();
                        ToastUtil.showShortToast(R.string.ctrl_toast_success);
                    }

                    @Override
                    public void onFail(Object obj) {
                        mLoadingPopup.dismiss();
                        ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                    }
                });

            }
        });
        //温度加操作
        btnTempAdd.setOnClickListener(new View.OnClickListener() {
            // Plus button: humidity steps up by 1 to at most 75, and temperature by 0.5 to at most
            // 30. For example, 29.5 becomes 30.0, and 30.0 is sent unchanged. Apart from the
            // direction it mirrors the minus button.
            @Override
            public void onClick(View v) {
                ControlRoomACActivity.isclick = false;
                CommonData.isToRefresh = false;
                final HashMap map = (HashMap) commonMap.clone();
                double newTemp = 0;
                if (isHumidness(deviceInfo_this.getTypeCode(), deviceStatusInfo_ac.getWorkMode())) {
                    newTemp = deviceStatusInfo_ac.getHumidness() < 75 ? deviceStatusInfo_ac.getHumidness() + 1 : deviceStatusInfo_ac.getHumidness();
                } else {
                    newTemp = deviceStatusInfo_ac.getTargetTemperature() < 30 ? deviceStatusInfo_ac.getTargetTemperature() + 0.5 : deviceStatusInfo_ac.getTargetTemperature();
                }

                if (isHumidness(deviceInfo_this.getTypeCode(), deviceStatusInfo_ac.getWorkMode())) {
                    map.put("Humidness", (int) newTemp);
                } else {
                    map.put("TargetTemperature", newTemp);
                }
                mLoadingPopup.show();
                if (map.containsKey("WorkMode")) {
                    map.remove("WorkMode");
                }
                double finalNewTemp1 = newTemp;
                IotAPI.setDeviceStatus(deviceInfo_this.getIotId(), map, new CommonListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // As with the minus button, the bar takes its own step rather than being
                        // set to finalNewTemp1.
                        seekbarTempAc.addProgress();
                        if (isHumidness(deviceInfo_this.getTypeCode(), deviceStatusInfo_ac.getWorkMode())) {
                            deviceStatusInfo_ac.setHumidness(finalNewTemp1);
                        } else {
                            deviceStatusInfo_ac.setTargetTemperature(finalNewTemp1);
                        }
                        mDeviceList.get(position).setStatusInfo(deviceStatusInfo_ac);
                        mLoadingPopup.dismiss();
                        ToastUtil.showShortToast(R.string.ctrl_toast_success);
                    }

                    @Override
                    public void onFail(Object obj) {
                        mLoadingPopup.dismiss();
                        ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                    }
                });

            }
        });

        // The three tab icons come from the stored mode, leaf and wind values, each drawn with the
        // boolean argument true.
        ImageView ivModeSetIcon = view.findViewById(R.id.iv_mode_set);
        ivModeSetIcon.setImageResource(DeviceStatusInfo_AC.getPicByModeAll(deviceStatusInfo_ac.getWorkMode(), true));
        LinearLayout llModeSetView = view.findViewById(R.id.ll_mode_set);
        ImageView ivLeafSetIcon = view.findViewById(R.id.iv_leaf_set);
        ivLeafSetIcon.setImageResource(DeviceStatusInfo_AC.getPicByLeaf(deviceStatusInfo_ac.getLeaf(), true));
        LinearLayout llLeafSetView = view.findViewById(R.id.ll_leaf_set);
        ImageView ivWindSetIcon = view.findViewById(R.id.iv_wind_set);
        LinearLayout llWindSetView = view.findViewById(R.id.ll_wind_set);

        //工作模式为13时，风速标识不可操作。
        if (deviceStatusInfo_ac.getWorkMode() == 13) {
            // In work mode 13 the wind icon is drawn with false and tagged false. The wind tab's
            // click handler reads this Boolean tag and ignores taps while it is false. Mode
            // changes on the page update the same tag.
            ivWindSetIcon.setImageResource(DeviceStatusInfo_AC.getPicByWind(deviceStatusInfo_ac.getWindSpeed(), false));
            ivWindSetIcon.setTag(false);

        } else {
            ivWindSetIcon.setImageResource(DeviceStatusInfo_AC.getPicByWind(deviceStatusInfo_ac.getWindSpeed(), true));
            ivWindSetIcon.setTag(true);
        }

        // Each tab has a triangle indicator, and one is made visible below for tabs 0 to 2.
        // rlParamsSet holds the RecyclerView grid and rlWindSetSix holds the horizontal list with
        // its two arrows; each panel builder shows one of them and hides the other.
        LinearLayout llTriModeView = view.findViewById(R.id.ll_tri_mode);
        LinearLayout llTriLeafView = view.findViewById(R.id.ll_tri_leaf);
        LinearLayout llTriWindView = view.findViewById(R.id.ll_tri_wind);
        LinearLayout llTriangleView = view.findViewById(R.id.ll_triangle);
        RelativeLayout rlParamsSetView = view.findViewById(R.id.rl_params_set);
        RelativeLayout rlWindSetSixView = view.findViewById(R.id.rl_wind_set_six);
        RecyclerView rvParamsView = view.findViewById(R.id.rv_params);
        rvParamsView.setTag(position);
        ImageView ivArrowLeftView = view.findViewById(R.id.iv_arrow_left);

        MyHorizontalListView hlvWindParamsView = view.findViewById(R.id.hlv_wind_params);
        ImageView ivArrowRightView = view.findViewById(R.id.iv_arrow_right);
        ImageView ivArrowLeft = ivArrowLeftView;
        final ImageView ivArrowRight = ivArrowRightView;

        LinearLayout llItemView = view.findViewById(R.id.ll_item);
        final TextView tvSeekbarLeftView = view.findViewById(R.id.tv_seekbar_left);
        final TextView tvSeekbarRightView = view.findViewById(R.id.tv_seekbar_right);
        // The unit is cleared first and set to % only in work mode 12.
        seekbarTempAc.setCenterWordUnit(null);
        if (deviceStatusInfo_ac != null) {
            // Labels and range follow the work mode. Mode 12 uses the two humidity labels and a 40
            // to 75 range, and mode 13 the two temperature labels and a 24 to 28 range. Any other
            // mode changes only the labels and leaves the bar's range as it is.
            switch (deviceStatusInfo_ac.getWorkMode()) {
                case 12://湿度
                    SpannableString ssAcShiduMin = new SpannableString(mContext.getResources().getString(R.string.ctrl_ac_shidu_40));
                    // The last character of each label is drawn at 65% size; the span covers just
                    // that final character.
                    ssAcShiduMin.setSpan(new RelativeSizeSpan(0.65f), ssAcShiduMin.length() - 1, ssAcShiduMin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    SpannableString ssAcShiduMax = new SpannableString(mContext.getResources().getString(R.string.ctrl_ac_shidu_75));
                    ssAcShiduMax.setSpan(new RelativeSizeSpan(0.65f), ssAcShiduMax.length() - 1, ssAcShiduMax.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvSeekbarLeftView.setText(ssAcShiduMin);
                    tvSeekbarRightView.setText(ssAcShiduMax);
                    //添加湿度单位
                    seekbarTempAc.setCenterWordUnit("%");
                    seekbarTempAc.setMinProgress(40);
                    seekbarTempAc.setMaxProgress(75);
                    break;
                case 13://24-28
                    SpannableString ssAcWminTempMin = new SpannableString(mContext.getResources().getString(R.string.ctrl_ac_temp_24));
                    ssAcWminTempMin.setSpan(new RelativeSizeSpan(0.65f), ssAcWminTempMin.length() - 1, ssAcWminTempMin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    SpannableString ssAcWminTempMax = new SpannableString(mContext.getResources().getString(R.string.ctrl_ac_temp_28));
                    ssAcWminTempMax.setSpan(new RelativeSizeSpan(0.65f), ssAcWminTempMax.length() - 1, ssAcWminTempMax.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvSeekbarLeftView.setText(ssAcWminTempMin);
                    tvSeekbarRightView.setText(ssAcWminTempMax);
                    seekbarTempAc.setMinProgress(24);
                    seekbarTempAc.setMaxProgress(28);
                    break;
                default:
                    SpannableString ssAcTempMin = new SpannableString(mContext.getResources().getString(R.string.ctrl_ac_min_temp));
                    ssAcTempMin.setSpan(new RelativeSizeSpan(0.65f), ssAcTempMin.length() - 1, ssAcTempMin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    SpannableString ssAcTempMax = new SpannableString(mContext.getResources().getString(R.string.ctrl_ac_max_temp));
                    ssAcTempMax.setSpan(new RelativeSizeSpan(0.65f), ssAcTempMax.length() - 1, ssAcTempMax.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvSeekbarLeftView.setText(ssAcTempMin);
                    tvSeekbarRightView.setText(ssAcTempMax);
                    break;
            }
        }
        // Sets the step, the property key the seek bar sends and the starting progress.
        // isHumidness selects humidity with step 1 and key Humidness, or temperature with step 0.5
        // and key TargetTemperature; either way progress starts from the stored value.
        if (isHumidness(deviceInfo_this.getTypeCode(), deviceStatusInfo_ac.getWorkMode())) {
            seekbarTempAc.setAddOrReduce(1);
            seekbarTempAc.setSetDeviceStatusKey("Humidness");
            seekbarTempAc.setMinProgress(40);
            seekbarTempAc.setMaxProgress(75);
            seekbarTempAc.setProgress(deviceStatusInfo_ac.getHumidness(), false);
        } else {
            seekbarTempAc.setAddOrReduce(0.5);
            seekbarTempAc.setSetDeviceStatusKey("TargetTemperature");
            seekbarTempAc.setProgress(deviceStatusInfo_ac.getTargetTemperature(), false);
        }
        // The open tab for this page. Any value other than 0, 1 or 2 leaves every indicator hidden
        // and builds neither panel.
        int isSelectHottomValue = mModeOrPageOrWind.get(position);
        llTriModeView.setVisibility(View.INVISIBLE);
        llTriLeafView.setVisibility(View.INVISIBLE);
        llTriWindView.setVisibility(View.INVISIBLE);
        final DeviceStatusInfo_AC finalDeviceStatusInfo_ac = deviceStatusInfo_ac;
        switch (isSelectHottomValue) {
            case 0:
                llTriModeView.setVisibility(View.VISIBLE);
                // Work mode options depend on the type code. Codes 10 and 11 use
                // LIST_WUFEN_DINUAN_MODE, 8 and 9 use LIST_MODE_8, and 12 and 13 use LIST_MODE_12,
                // all in the horizontal list. Any other type uses the LIST_MODE grid through
                // setRvParams.
                if(deviceInfo_this.getTypeCode() == 10 || deviceInfo_this.getTypeCode() == 11)
                {
                    rlParamsSetView.setVisibility(View.GONE);
                    rlWindSetSixView.setVisibility(View.VISIBLE);
                    HorizontalListViewAdapter windSixAdapter = new HorizontalListViewAdapter(mContext, DeviceStatusInfo_AC.LIST_WUFEN_DINUAN_MODE, deviceStatusInfo_ac.getWorkMode());
                    // setPpe names the property this adapter controls, here WorkMode.
                    windSixAdapter.setPpe("WorkMode");
                    // Before the adapter gets map1, the map carries the current WorkMode as well
                    // as the base keys.
                    map1.put("WorkMode", deviceStatusInfo_ac.getWorkMode());
                    // Local copies for the listeners below to capture.
                    HashMap finalMap = commonMap;
                    TempSetSeekBar finalSeekbarTempAc = seekbarTempAc;
                    ImageView finalIvArrowLeftView = ivArrowLeftView;
                    TextView finalTvSeekbarLeftView_this = tvSeekbarLeftView;
                    TextView finalTvSeekbarRightView_this = tvSeekbarRightView;
                    DeviceInfo finalDeviceInfo_this = deviceInfo_this;
                    ImageView finalIvModeSetIcon = ivModeSetIcon;
                    ImageView finalIvWindSetIcon = ivWindSetIcon;
                    // The adapter receives the device id and map1. Its onSuccess gets the chosen
                    // mode, which the casts treat as an Integer. The second listener receives an
                    // object that is checked for 13 or 14 to decide on the confirmation popup.
                    windSixAdapter.setSelectListener(deviceInfo_this.getIotId(), map1, new CommonListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            HashMap map = (HashMap) finalMap.clone();
                            map.put("WorkMode", (int) obj);
                            // The cache is updated, so the page's handlers and a reopened tab use the new mode.
                            ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).setWorkMode((int) obj);
                            mLoadingPopup.dismiss();
                            ToastUtil.showShortToast(R.string.ctrl_toast_success);
                            // The seek bar is re-ranged for the new mode, for example to 24 to 28
                            // for mode 13 or to humidity for mode 12; setTempSetSeekBar holds the
                            // rules.
                            setTempSetSeekBar(finalSeekbarTempAc,
                                    finalTvSeekbarLeftView_this, finalTvSeekbarRightView_this, (Integer) obj, finalDeviceInfo_this.getTypeCode(), finalDeviceStatusInfo_ac);
                            finalIvModeSetIcon.setImageResource(DeviceStatusInfo_AC.getPicByModeAll((Integer) obj, true));
                            int selectedCodeWindSpeed = (int) obj;
                            // Choosing mode 13 disables the wind tab through the tag, and any
                            // other mode enables it again. The icon keeps the wind speed stored in
                            // the captured status.
                            if (selectedCodeWindSpeed == 13) {
                                finalIvWindSetIcon.setImageResource(DeviceStatusInfo_AC.getPicByWind(finalDeviceStatusInfo_ac.getWindSpeed(), false));
                                finalIvWindSetIcon.setTag(false);

                            } else {
                                finalIvWindSetIcon.setImageResource(DeviceStatusInfo_AC.getPicByWind(finalDeviceStatusInfo_ac.getWindSpeed(), true));
                                finalIvWindSetIcon.setTag(true);

                            }
                        }

                        @Override
                        public void onFail(Object obj) {
                            mLoadingPopup.dismiss();
                            ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                        }
                    }, new IListenerWorkModelPop() {
                        // Shows a confirmation popup when the value is 13 or 14, with a different
                        // message for 14. Back presses and outside taps cannot close it; only the
                        // OK button or the 30-second MessagePop does.
                        @Override
                        public void onListener(Object obj) {
                            ControlRoomACActivity.isclick = false;
                            if (TextUtils.isEmpty(obj + ""))
                                return;
                            String tipsWf = "";
                            if (obj instanceof Integer) {
                                if ((int) obj == 13 || (int) obj == 14) {
                                    tipsWf = BaseApplication.getContext().getString(R.string.querenshuimokuai_zhilenmoshi);
                                    if ((int) obj == 14)
                                        tipsWf = BaseApplication.getContext().getString(R.string.querenshuimokuai_zhirenmoshi);
                                    popupWorkModelView = new XPopup.Builder(mContext)
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(new WorkModelPopup(mContext).setOkListener(tipsWf, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    handler.removeMessages(MessagePop);
                                                    popupWorkModelView.dismiss();
                                                    popupWorkModelView = null;
                                                }
                                            }));
                                    // The delayed message closes the popup if OK has not been
                                    // pressed within 30 seconds; OK removes the pending message
                                    // first.
                                    popupWorkModelView.show();
                                    //延时30秒钟弹出框消失
                                    handler.sendEmptyMessageDelayed(MessagePop, 1000 * 30);
                                }
                            }
                        }
                    });

                    hlvWindParamsView.setAdapter(windSixAdapter);
                    // The list is scrolled to the current mode's entry only when its index is
                    // above 2. For example, index 4 scrolls by 4 × 55 = 220, while indexes 0 to 2
                    // need no scroll.
                    int selectItemWorkModel = DeviceStatusInfo_AC.getSelectWuFenDiNuanModeItem(deviceStatusInfo_ac.getWorkMode());
                    if (selectItemWorkModel > 2) {
                        hlvWindParamsView.scrollToMove(selectItemWorkModel * 55);
                    }
                    // Arrow visibility follows the scroll position: at the right end only the left
                    // arrow shows, at the left end only the right arrow, and in between both.
                    hlvWindParamsView.setOnHLVStateListener(new MyHorizontalListView.OnHLVStateListener() {
                        @Override
                        public void onScrollMostRight() {
                            finalIvArrowLeftView.setVisibility(View.VISIBLE);
                            ivArrowRight.setVisibility(View.GONE);
                        }
                        @Override
                        public void onScrollMostLeft() {
                            finalIvArrowLeftView.setVisibility(View.GONE);
                            ivArrowRight.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onScrollMiddle() {
                            finalIvArrowLeftView.setVisibility(View.VISIBLE);
                            ivArrowRight.setVisibility(View.VISIBLE);
                        }
                        //中间滑动的数据
                        @Override
                        public void onScrollMove(int position) {

                        }
                    });
                }
                else  if(deviceInfo_this.getTypeCode() == 8 || deviceInfo_this.getTypeCode() == 9){
                    // Same as the branch for codes 10 and 11, with LIST_MODE_8 and the item index
                    // taken from getSelectItemWorkModel with first argument 0.
                    rlParamsSetView.setVisibility(View.GONE);
                    rlWindSetSixView.setVisibility(View.VISIBLE);
                    HorizontalListViewAdapter windSixAdapter = new HorizontalListViewAdapter(mContext, DeviceStatusInfo_AC.LIST_MODE_8, deviceStatusInfo_ac.getWorkMode());
                    windSixAdapter.setPpe("WorkMode");
                    map1.put("WorkMode", deviceStatusInfo_ac.getWorkMode());
                    HashMap finalMap = commonMap;
                    TempSetSeekBar finalSeekbarTempAc = seekbarTempAc;
                    ImageView finalIvArrowLeftView = ivArrowLeftView;
                    TextView finalTvSeekbarLeftView_this = tvSeekbarLeftView;
                    TextView finalTvSeekbarRightView_this = tvSeekbarRightView;
                    DeviceInfo finalDeviceInfo_this = deviceInfo_this;
                    ImageView finalIvModeSetIcon = ivModeSetIcon;
                    ImageView finalIvWindSetIcon = ivWindSetIcon;
                    windSixAdapter.setSelectListener(deviceInfo_this.getIotId(), map1, new CommonListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            HashMap map = (HashMap) finalMap.clone();
                            map.put("WorkMode", (int) obj);
                            // The cache is updated, so the page's handlers and a reopened tab use the new mode.
                            ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).setWorkMode((int) obj);
                            mLoadingPopup.dismiss();
                            ToastUtil.showShortToast(R.string.ctrl_toast_success);
                            setTempSetSeekBar(finalSeekbarTempAc,
                                    finalTvSeekbarLeftView_this, finalTvSeekbarRightView_this, (Integer) obj, finalDeviceInfo_this.getTypeCode(), finalDeviceStatusInfo_ac);
                            finalIvModeSetIcon.setImageResource(DeviceStatusInfo_AC.getPicByModeAll((Integer) obj, true));
                            int selectedCodeWindSpeed = (int) obj;
                            if (selectedCodeWindSpeed == 13) {
                                finalIvWindSetIcon.setImageResource(DeviceStatusInfo_AC.getPicByWind(finalDeviceStatusInfo_ac.getWindSpeed(), false));
                                finalIvWindSetIcon.setTag(false);

                            } else {
                                finalIvWindSetIcon.setImageResource(DeviceStatusInfo_AC.getPicByWind(finalDeviceStatusInfo_ac.getWindSpeed(), true));
                                finalIvWindSetIcon.setTag(true);

                            }
                        }

                        @Override
                        public void onFail(Object obj) {
                            mLoadingPopup.dismiss();
                            ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                        }
                    }, new IListenerWorkModelPop() {
                        @Override
                        public void onListener(Object obj) {
                            ControlRoomACActivity.isclick = false;
                            if (TextUtils.isEmpty(obj + ""))
                                return;
                            String tipsWf = "";
                            if (obj instanceof Integer) {
                                if ((int) obj == 13 || (int) obj == 14) {
                                    tipsWf = BaseApplication.getContext().getString(R.string.querenshuimokuai_zhilenmoshi);
                                    if ((int) obj == 14)
                                        tipsWf = BaseApplication.getContext().getString(R.string.querenshuimokuai_zhirenmoshi);
                                    popupWorkModelView = new XPopup.Builder(mContext)
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(new WorkModelPopup(mContext).setOkListener(tipsWf, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    handler.removeMessages(MessagePop);
                                                    popupWorkModelView.dismiss();
                                                    popupWorkModelView = null;
                                                }
                                            }));
                                    popupWorkModelView.show();
                                    //延时30秒钟弹出框消失
                                    handler.sendEmptyMessageDelayed(MessagePop, 1000 * 30);
                                }
                            }
                        }
                    });

                    hlvWindParamsView.setAdapter(windSixAdapter);
                    int selectItemWorkModel = DeviceStatusInfo_AC.getSelectItemWorkModel(0, deviceStatusInfo_ac.getWorkMode());
                    if (selectItemWorkModel > 2) {
                        hlvWindParamsView.scrollToMove(selectItemWorkModel * 55);
                    }
                    hlvWindParamsView.setOnHLVStateListener(new MyHorizontalListView.OnHLVStateListener() {
                        @Override
                        public void onScrollMostRight() {
                            finalIvArrowLeftView.setVisibility(View.VISIBLE);
                            ivArrowRight.setVisibility(View.GONE);
                        }

                        @Override
                        public void onScrollMostLeft() {
                            finalIvArrowLeftView.setVisibility(View.GONE);
                            ivArrowRight.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onScrollMiddle() {
                            finalIvArrowLeftView.setVisibility(View.VISIBLE);
                            ivArrowRight.setVisibility(View.VISIBLE);
                        }

                        //中间滑动的数据
                        @Override
                        public void onScrollMove(int position) {

                        }
                    });
                }
                else  if(deviceInfo_this.getTypeCode() == 12 || deviceInfo_this.getTypeCode() == 13){
                    // Same again with LIST_MODE_12, and getSelectItemWorkModel with first argument
                    // 2.
                    rlParamsSetView.setVisibility(View.GONE);
                    rlWindSetSixView.setVisibility(View.VISIBLE);
                    HorizontalListViewAdapter windSixAdapter = new HorizontalListViewAdapter(mContext, DeviceStatusInfo_AC.LIST_MODE_12, deviceStatusInfo_ac.getWorkMode());
                    windSixAdapter.setPpe("WorkMode");
                    map1.put("WorkMode", deviceStatusInfo_ac.getWorkMode());
                    HashMap finalMap = commonMap;
                    TempSetSeekBar finalSeekbarTempAc = seekbarTempAc;
                    ImageView finalIvArrowLeftView = ivArrowLeftView;
                    TextView finalTvSeekbarLeftView_this = tvSeekbarLeftView;
                    TextView finalTvSeekbarRightView_this = tvSeekbarRightView;
                    DeviceInfo finalDeviceInfo_this = deviceInfo_this;
                    ImageView finalIvModeSetIcon = ivModeSetIcon;
                    ImageView finalIvWindSetIcon = ivWindSetIcon;
                    windSixAdapter.setSelectListener(deviceInfo_this.getIotId(), map1, new CommonListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            HashMap map = (HashMap) finalMap.clone();
                            map.put("WorkMode", (int) obj);
                            // The cache is updated, so the page's handlers and a reopened tab use the new mode.
                            ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).setWorkMode((int) obj);
                            mLoadingPopup.dismiss();
                            ToastUtil.showShortToast(R.string.ctrl_toast_success);
                            setTempSetSeekBar(finalSeekbarTempAc,
                                    finalTvSeekbarLeftView_this, finalTvSeekbarRightView_this, (Integer) obj, finalDeviceInfo_this.getTypeCode(), finalDeviceStatusInfo_ac);
                            finalIvModeSetIcon.setImageResource(DeviceStatusInfo_AC.getPicByModeAll((Integer) obj, true));
                            int selectedCodeWindSpeed = (int) obj;
                            if (selectedCodeWindSpeed == 13) {
                                finalIvWindSetIcon.setImageResource(DeviceStatusInfo_AC.getPicByWind(finalDeviceStatusInfo_ac.getWindSpeed(), false));
                                finalIvWindSetIcon.setTag(false);

                            } else {
                                finalIvWindSetIcon.setImageResource(DeviceStatusInfo_AC.getPicByWind(finalDeviceStatusInfo_ac.getWindSpeed(), true));
                                finalIvWindSetIcon.setTag(true);

                            }
                        }

                        @Override
                        public void onFail(Object obj) {
                            mLoadingPopup.dismiss();
                            ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                        }
                    }, new IListenerWorkModelPop() {
                        @Override
                        public void onListener(Object obj) {
                            ControlRoomACActivity.isclick = false;
                            if (TextUtils.isEmpty(obj + ""))
                                return;
                            String tipsWf = "";
                            if (obj instanceof Integer) {
                                if ((int) obj == 13 || (int) obj == 14) {
                                    tipsWf = BaseApplication.getContext().getString(R.string.querenshuimokuai_zhilenmoshi);
                                    if ((int) obj == 14)
                                        tipsWf = BaseApplication.getContext().getString(R.string.querenshuimokuai_zhirenmoshi);
                                    popupWorkModelView = new XPopup.Builder(mContext)
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(new WorkModelPopup(mContext).setOkListener(tipsWf, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    handler.removeMessages(MessagePop);
                                                    popupWorkModelView.dismiss();
                                                    popupWorkModelView = null;
                                                }
                                            }));
                                    popupWorkModelView.show();
                                    //延时30秒钟弹出框消失
                                    handler.sendEmptyMessageDelayed(MessagePop, 1000 * 30);
                                }
                            }
                        }
                    });

                    hlvWindParamsView.setAdapter(windSixAdapter);
                    int selectItemWorkModel = DeviceStatusInfo_AC.getSelectItemWorkModel(2, deviceStatusInfo_ac.getWorkMode());
                    if (selectItemWorkModel > 2) {
                        hlvWindParamsView.scrollToMove(selectItemWorkModel * 55);
                    }
                    hlvWindParamsView.setOnHLVStateListener(new MyHorizontalListView.OnHLVStateListener() {
                        @Override
                        public void onScrollMostRight() {
                            finalIvArrowLeftView.setVisibility(View.VISIBLE);
                            ivArrowRight.setVisibility(View.GONE);
                        }

                        @Override
                        public void onScrollMostLeft() {
                            finalIvArrowLeftView.setVisibility(View.GONE);
                            ivArrowRight.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onScrollMiddle() {
                            finalIvArrowLeftView.setVisibility(View.VISIBLE);
                            ivArrowRight.setVisibility(View.VISIBLE);
                        }

                        //中间滑动的数据
                        @Override
                        public void onScrollMove(int position) {

                        }
                    });
                }

                else {
                    // LIST_MODE grid. The base map is passed, so the grid's requests do not
                    // include the keys added to map1.
                    setRvParams(position, ivModeSetIcon, deviceInfo_this.getIotId(), rvParamsView,
                            DeviceStatusInfo_AC.LIST_MODE, rlParamsSetView, rlWindSetSixView, "WorkMode", deviceStatusInfo_ac.getWorkMode(), commonMap);
                }
                break;
            case 1:
                // Leaf tab: every type code uses the LIST_LEAF grid, sending the property key
                // Horizontal.
                llTriLeafView.setVisibility(View.VISIBLE);
                setRvParams(position, ivLeafSetIcon, deviceInfo_this.getIotId(), rvParamsView,
                        DeviceStatusInfo_AC.LIST_LEAF, rlParamsSetView, rlWindSetSixView, "Horizontal", deviceStatusInfo_ac.getLeaf(), commonMap);
                break;
            case 2:
                llTriWindView.setVisibility(View.VISIBLE);
                // Wind tab by type code: 3 uses the LIST_WIND_UNIT grid, and 0, 8, 10 and 12 use
                // the LIST_WIND_VRV grid. Codes 2, 9, 11 and 13 use the LIST_WIND_SIX horizontal
                // list, and any other type gets no wind panel.
                if(deviceInfo_this.getTypeCode() == 3 ){
                    setRvParams(position, ivWindSetIcon, deviceInfo_this.getIotId(), rvParamsView,
                            DeviceStatusInfo_AC.LIST_WIND_UNIT, rlParamsSetView, rlWindSetSixView, "WindSpeed", deviceStatusInfo_ac.getWindSpeed(), commonMap);
                }
                else {
                    //风速的风口
                    if (deviceInfo_this.getTypeCode() == 0 || deviceInfo_this.getTypeCode() == 10 || deviceInfo_this.getTypeCode() == 12 || deviceInfo_this.getTypeCode() == 8) {
                        setRvParams(position, ivWindSetIcon, deviceInfo_this.getIotId(), rvParamsView,
                                DeviceStatusInfo_AC.LIST_WIND_VRV, rlParamsSetView, rlWindSetSixView, "WindSpeed", deviceStatusInfo_ac.getWindSpeed(), commonMap);
                    } else {
                        if (deviceInfo_this.getTypeCode() == 2 || deviceInfo_this.getTypeCode() == 9
                                || deviceInfo_this.getTypeCode() == 11|| deviceInfo_this.getTypeCode() == 13
                        ) {
                            rlParamsSetView.setVisibility(View.GONE);
                            rlWindSetSixView.setVisibility(View.VISIBLE);
                            // The current WindSpeed is passed as the preselected item.
                            HorizontalListViewAdapter windSixAdapter = new HorizontalListViewAdapter(mContext, DeviceStatusInfo_AC.LIST_WIND_SIX, deviceStatusInfo_ac.getWindSpeed());
                            // The adapter receives map1 with the current WindSpeed in it. On
                            // success the wind icon and the cached WindSpeed take the new speed.
                            map1.put("WindSpeed", deviceStatusInfo_ac.getWindSpeed());
                            HashMap finalMap = commonMap;
                            windSixAdapter.setSelectListener(deviceInfo_this.getIotId(), map1, new CommonListener() {
                                @Override
                                public void onSuccess(Object obj) {
                                    HashMap map = (HashMap) finalMap.clone();
                                    map.put("WindSpeed", (int) obj);
                                    ivWindSetIcon.setImageResource(DeviceStatusInfo_AC.getPicByWind((int) obj, true));
                                    ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).setWindSpeed((int) obj);
                                    mLoadingPopup.dismiss();
                                    ToastUtil.showShortToast(R.string.ctrl_toast_success);
                                }

                                @Override
                                public void onFail(Object obj) {
                                    mLoadingPopup.dismiss();
                                    ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                                }
                            });

                            hlvWindParamsView.setAdapter(windSixAdapter);
                            // Same scrolling rule as the mode lists: an index above 2 scrolls by
                            // index × 55.
                            int selectItemWindSpeed = DeviceStatusInfo_AC.getSelectItemWindSpeed(0, deviceStatusInfo_ac.getWindSpeed());
                            if (selectItemWindSpeed > 2) {
                                hlvWindParamsView.scrollToMove(selectItemWindSpeed * 55);
                            }
                            hlvWindParamsView.setOnHLVStateListener(new MyHorizontalListView.OnHLVStateListener() {
                                @Override
                                public void onScrollMostRight() {
                                    ivArrowLeft.setVisibility(View.VISIBLE);
                                    ivArrowRight.setVisibility(View.GONE);
                                }

                                @Override
                                public void onScrollMostLeft() {
                                    ivArrowLeft.setVisibility(View.GONE);
                                    ivArrowRight.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onScrollMiddle() {
                                    ivArrowLeft.setVisibility(View.VISIBLE);
                                    ivArrowRight.setVisibility(View.VISIBLE);
                                }

                                //中间滑动的数据
                                @Override
                                public void onScrollMove(int position) {

                                }
                            });
                        }
                    }
                }
                break;
        }
        // All three tab clicks follow one pattern. They record the tab in mModeOrPageOrWind, take
        // the indicator currently shown as the one to slide, and call setTriangleAnim, which does
        // nothing if this tab is already open.
        llModeSetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectViewId = R.id.ll_tri_mode;
                mModeOrPageOrWind.set(position, 0);
                // The leaf indicator is the fallback when no indicator is visible.
                LinearLayout hideLinearlayout = llTriLeafView;
                if (llTriModeView.getVisibility() == View.VISIBLE) {
                    hideLinearlayout = llTriModeView;
                } else if (llTriWindView.getVisibility() == View.VISIBLE) {
                    hideLinearlayout = llTriWindView;
                } else if (llTriLeafView.getVisibility() == View.VISIBLE) {
                    hideLinearlayout = llTriLeafView;
                }
                // The selected value and wind speed are read from the list entry at click time, so
                // selections made since the page was built are used. The work mode and status
                // passed last come from the captured status object.
                setTriangleAnim(position, ivModeSetIcon, deviceInfo_this.getIotId(), hideLinearlayout,
                        llTriModeView, selectViewId, rvParamsView, "WorkMode", ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).getWorkMode(), commonMap, mDeviceList.get(position).getTypeCode(), hlvWindParamsView, ivArrowLeftView, ivArrowRightView, rlParamsSetView, rlWindSetSixView, ivWindSetIcon, ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).getWindSpeed(),
                        seekbarTempAc, tvSeekbarLeftView, tvSeekbarRightView,
                        finalDeviceStatusInfo_ac.getWorkMode(), finalDeviceStatusInfo_ac);
            }
        });
        // Leaf tab: same pattern, with tab index 1 and the cached leaf value.
        llLeafSetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectViewId = R.id.ll_tri_leaf;
                mModeOrPageOrWind.set(position, 1);
                LinearLayout hideLinearlayout = llTriLeafView;
                if (llTriModeView.getVisibility() == View.VISIBLE) {
                    hideLinearlayout = llTriModeView;
                } else if (llTriWindView.getVisibility() == View.VISIBLE) {
                    hideLinearlayout = llTriWindView;
                } else if (llTriLeafView.getVisibility() == View.VISIBLE) {
                    hideLinearlayout = llTriLeafView;
                }
                setTriangleAnim(position, ivLeafSetIcon, deviceInfo_this.getIotId(), hideLinearlayout,
                        llTriLeafView, selectViewId, rvParamsView, "Horizontal", ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).getLeaf(), commonMap, mDeviceList.get(position).getTypeCode(), hlvWindParamsView,
                        ivArrowLeftView, ivArrowRightView, rlParamsSetView, rlWindSetSixView, ivWindSetIcon, ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).getWindSpeed(),
                        seekbarTempAc, tvSeekbarLeftView, tvSeekbarRightView,
                        finalDeviceStatusInfo_ac.getWorkMode(), finalDeviceStatusInfo_ac);
            }
        });
        // Wind tab: same pattern with tab index 2, but blocked while the wind icon's tag is false.
        llWindSetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //工作模式为13时，风速标识不可操作。
                boolean isEnable = (boolean) ivWindSetIcon.getTag();
                // The tag is the Boolean set at bind time or by a mode change. While it is false
                // the click is ignored and the open tab is not recorded.
                if (!isEnable) {
                    return;
                }
                int selectViewId = R.id.ll_tri_wind;
                mModeOrPageOrWind.set(position, 2);
                LinearLayout hideLinearlayout = llTriLeafView;
                if (llTriModeView.getVisibility() == View.VISIBLE) {
                    hideLinearlayout = llTriModeView;
                } else if (llTriWindView.getVisibility() == View.VISIBLE) {
                    hideLinearlayout = llTriWindView;
                } else if (llTriLeafView.getVisibility() == View.VISIBLE) {
                    hideLinearlayout = llTriLeafView;
                }
                setTriangleAnim(position, ivWindSetIcon, deviceInfo_this.getIotId(), hideLinearlayout,
                        llTriWindView, selectViewId, rvParamsView, "WindSpeed", ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).getWindSpeed(), commonMap, mDeviceList.get(position).getTypeCode(), hlvWindParamsView,
                        ivArrowLeftView, ivArrowRightView, rlParamsSetView, rlWindSetSixView, ivWindSetIcon, ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).getWindSpeed(),
                        seekbarTempAc, tvSeekbarLeftView, tvSeekbarRightView,
                        finalDeviceStatusInfo_ac.getWorkMode(), finalDeviceStatusInfo_ac);
            }
        });

        LinearLayout llScheduleView = view.findViewById(R.id.ll_schedule);
        // Opens ScheduleListActivity with the device and its schedule list as extras. The list has
        // to be an ArrayList at runtime for the cast to succeed.
        llScheduleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scheduleListPageIntent = new Intent(mContext, ScheduleListActivity.class);
                scheduleListPageIntent.putExtra("deviceInfo", (DeviceInfo) deviceInfo_this);
                ArrayList<MySceneInfo> myScheduleInfoList = (ArrayList) deviceInfo_this.getMySceneInfoList();
                scheduleListPageIntent.putParcelableArrayListExtra("scheduleList", myScheduleInfoList);
                mContext.startActivity(scheduleListPageIntent);
            }
        });

        // Schedule summary for the nearest schedule. It shows the time and the power action, plus
        // target, wind and mode when power is on, followed by the repeat days.
        LinearLayout llScheduleInfoView = view.findViewById(R.id.ll_schedule_info);
        TextView tvTimeTimer = view.findViewById(R.id.tv_time_timer);
        TextView tvSwitchTimer = view.findViewById(R.id.tv_switch_timer);
        TextView tvTempTimer = view.findViewById(R.id.tv_temp_timer);
        TextView tvWindTimer = view.findViewById(R.id.tv_wind_timer);
        TextView tvModeTimer = view.findViewById(R.id.tv_mode_timer);
        TextView tvEverydayTimer = view.findViewById(R.id.tv_everyday_timer);
        TextView tvSundayTimer = view.findViewById(R.id.tv_sunday_timer);
        TextView tvMondayTimer = view.findViewById(R.id.tv_monday_timer);
        TextView tvTuesdayTimer = view.findViewById(R.id.tv_tuesday_timer);
        TextView tvWednesdayTimer = view.findViewById(R.id.tv_wednesday_timer);
        TextView tvThursdayTimer = view.findViewById(R.id.tv_thursday_timer);
        TextView tvFridayTimer = view.findViewById(R.id.tv_friday_timer);
        TextView tvSaturdayTimer = view.findViewById(R.id.tv_saturday_timer);
        // Has to be non-null, since its size is read at once.
        List<MySceneInfo> mySceneInfoList = deviceInfo_this.getMySceneInfoList();

        // No schedules: only the schedule_repeat_tv_no text is shown.
        if (mySceneInfoList.size() == 0) {
            tvTimeTimer.setVisibility(View.GONE);
            tvSwitchTimer.setVisibility(View.GONE);
            tvTempTimer.setVisibility(View.GONE);
            tvWindTimer.setVisibility(View.GONE);
            tvModeTimer.setVisibility(View.GONE);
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
            // CronInfo.getLatestScheduleInfo picks the schedule to show. When it returns null, the
            // schedule_repeat_tv_no_to_opt text is shown instead.
            MySceneInfo nearestScheduleInfo = CronInfo.getLatestScheduleInfo(mySceneInfoList);
            if (nearestScheduleInfo == null) {
                tvTimeTimer.setVisibility(View.GONE);
                tvSwitchTimer.setVisibility(View.GONE);
                tvTempTimer.setVisibility(View.GONE);
                tvWindTimer.setVisibility(View.GONE);
                tvModeTimer.setVisibility(View.GONE);
                tvSundayTimer.setVisibility(View.GONE);
                tvMondayTimer.setVisibility(View.GONE);
                tvTuesdayTimer.setVisibility(View.GONE);
                tvWednesdayTimer.setVisibility(View.GONE);
                tvThursdayTimer.setVisibility(View.GONE);
                tvFridayTimer.setVisibility(View.GONE);
                tvSaturdayTimer.setVisibility(View.GONE);
                tvEverydayTimer.setVisibility(View.VISIBLE);
                tvEverydayTimer.setText(R.string.schedule_repeat_tv_no_to_opt);
            }
            //最近的那条
            else {
                // The detail views are hidden first and shown selectively below, so only fields
                // with data appear.
                tvTempTimer.setVisibility(View.GONE);
                tvWindTimer.setVisibility(View.GONE);
                tvModeTimer.setVisibility(View.GONE);
                tvSundayTimer.setVisibility(View.GONE);
                tvMondayTimer.setVisibility(View.GONE);
                tvTuesdayTimer.setVisibility(View.GONE);
                tvWednesdayTimer.setVisibility(View.GONE);
                tvThursdayTimer.setVisibility(View.GONE);
                tvFridayTimer.setVisibility(View.GONE);
                tvSaturdayTimer.setVisibility(View.GONE);
                int hour = nearestScheduleInfo.getCronInfo().getHour();
                // Two-digit padding: hour 7 and minute 5 give 07:05, and 14 and 30 give 14:30.
                String hourStr = hour < 10 ? "0" + hour : hour + "";
                int minute = nearestScheduleInfo.getCronInfo().getMinute();
                String minuteStr = minute < 10 ? "0" + minute : minute + "";
                tvTimeTimer.setText(hourStr + ":" + minuteStr);
                tvTimeTimer.setVisibility(View.VISIBLE);
                // The first action's property value is parsed as a JSON string, and its
                // PowerSwitch is read as an int to choose the on or off label.
                JSONObject propertyValueJon = JsonHandleUtil.stringToJson((String) ((AliActionItem) nearestScheduleInfo.getActions().get(0)).getPropertyValue());
                tvSwitchTimer.setText(DeviceStatusInfo_AC.getPowerStrByValue((int) propertyValueJon.get("PowerSwitch")));
                tvSwitchTimer.setVisibility(View.VISIBLE);
                // Reading the remaining keys can throw on missing or non-integer values. The
                // exception is printed, and views already set keep their state.
                try {
                    if ((int) propertyValueJon.get("PowerSwitch") == 1) {

                        // Work mode 12 shows Humidness with %, and any other mode shows
                        // TargetTemperature with ℃; for example, Humidness 55 shows 55%.
                        if ((int) propertyValueJon.get("WorkMode") == 12) {
                            tvTempTimer.setText(propertyValueJon.get("Humidness") + "%");
                        } else {
                            tvTempTimer.setText(propertyValueJon.get("TargetTemperature") + "℃");
                        }

                        // The wind and mode labels come from the WindSpeed and WorkMode values of
                        // the same action.
                        tvWindTimer.setText(DeviceStatusInfo_AC.getWindNameByValue((int) propertyValueJon.get("WindSpeed")));
                        tvModeTimer.setText(DeviceStatusInfo_AC.getModeNameByValueAll((int) propertyValueJon.get("WorkMode")));
                        tvTempTimer.setVisibility(View.VISIBLE);
                        tvWindTimer.setVisibility(View.VISIBLE);
                        tvModeTimer.setVisibility(View.VISIBLE);
                    } else {
                        tvTempTimer.setVisibility(View.GONE);
                        tvWindTimer.setVisibility(View.GONE);
                        tvModeTimer.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Repeat days: an empty list shows the never text and seven days the everyday
                // text. Otherwise one label is shown per day, with 1 for Sunday, 2 for Monday, up
                // to 7 for Saturday. A null list leaves the everyday view as the layout set it.
                List<Integer> weekList = nearestScheduleInfo.getCronInfo().getWeekList();
                if (weekList != null) {
                    if (weekList.size() == 0) {
                        tvEverydayTimer.setVisibility(View.VISIBLE);
                        tvEverydayTimer.setText(R.string.schedule_repeat_tv_never);
                    } else if (weekList.size() == 7) {
                        tvEverydayTimer.setVisibility(View.VISIBLE);
                        tvEverydayTimer.setText(R.string.schedule_repeat_tv_everyday);
                    } else {
                        // Only the days present are shown; the rest were hidden above.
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


        // The page is added only after binding, and is returned as its own key for
        // isViewFromObject.
        container.addView(view);
        view.setTag(position);
        return view;
    }

    /**
     * Whenever there are devices, every page gets POSITION_NONE. notifyDataSetChanged then
     * destroys and re-creates all pages, rebinding them from the current lists instead of keeping
     * old views.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int count = getCount();
        if (count > 0) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    /**
     * Removes the page view that instantiateItem returned.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Holds the page inflated most recently by instantiateItem and is reassigned on every call.
     */
    View view;

    /**
     * Swaps in new lists by reference. Pages are not rebuilt until the caller calls
     * notifyDataSetChanged, and listeners of existing pages read the new mDeviceList by their old
     * positions.
     */
    public void notifyData_my(int currentPosition, List<DeviceInfo> deviceInfoList, List<Integer> modeOrPageOrWindList) {
        mDeviceList = deviceInfoList;
        this.currentPosition = currentPosition;
        this.mModeOrPageOrWind = modeOrPageOrWindList;

    }

    /**
     * Returns the live list, not a copy, so the caller sees each tab the user opened.
     */
    public List<Integer> getModeOrPageOrWind() {
        return mModeOrPageOrWind;
    }

    private int currentPosition = 0;
    private Map<String, Integer> mapHorizontalListViewVRV10_12 = new HashMap<>();

    /**
     * Switches a page's option panel to another tab, and does nothing if showView is already
     * visible. Otherwise hideView, the indicator currently shown, slides toward showView over 350
     * ms. When the animation ends the indicators swap visibility, and the panel for setId is built
     * as in instantiateItem, with requests made from paramMap, a clone of the base map.
     */
    private void setTriangleAnim(int position, ImageView iv, String iotId, View hideView, final View showView,
                                 int setId, final RecyclerView rvParams, String ppe, final int isSelectValue, final HashMap<String, Object> commonMap,
                                 int typeCode, MyHorizontalListView hlvWindParams, ImageView ivArrowLeft, ImageView ivArrowRight,
                                 RelativeLayout rlParamsSet, RelativeLayout rlWindSetSix, ImageView ivWindSpeed, int windSpeed,
                                 TempSetSeekBar seekbarTempAc, TextView tvSeekbarLeftView, TextView tvSeekbarRightView, int wordMode,
                                 DeviceStatusInfo_AC deviceStatusInfo_ac) {
        final HashMap paramMap = (HashMap) commonMap.clone();
        if (showView.getVisibility() != View.VISIBLE) {
            LogUtil.e("切换的位置+++", String.valueOf(isSelectValue));
            final int id = setId;
            final String ppeKey = ppe;
            // Offset in pixels between the two indicators. For example, hideView at x 100 and
            // showView at x 340 slide 240 pixels to the right; a negative offset slides left.
            float addIndex = showView.getX() - hideView.getX();
            final TranslateAnimation trans = new TranslateAnimation(0, addIndex, 0, 0);
            trans.setDuration(350);
            // The animation only moves the drawing. clearAnimation at the end snaps the view back
            // before it is hidden, so the new indicator simply appears in its own place.
            hideView.startAnimation(trans);
            final View showViewIn = showView;
            final View hideViewIn = hideView;
            trans.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hideViewIn.clearAnimation();
                    hideViewIn.setVisibility(View.INVISIBLE);
                    showViewIn.setVisibility(View.VISIBLE);
                    switch (id) {
                        // Mode tab: the same type-code split as in instantiateItem, here without
                        // the initial scroll to the current mode.
                        case R.id.ll_tri_mode:
                            if (typeCode == 10 || typeCode == 11) {
                                rlParamsSet.setVisibility(View.GONE);
                                rlWindSetSix.setVisibility(View.VISIBLE);
                                HorizontalListViewAdapter windSixMode = new HorizontalListViewAdapter(mContext, DeviceStatusInfo_AC.LIST_WUFEN_DINUAN_MODE, isSelectValue);
                                windSixMode.setPpe("WorkMode");
                                // Unlike instantiateItem, paramMap holds only the base keys. On
                                // success the value is recorded in paramMap under ppe, and the
                                // icon is refreshed according to which tab icon iv is. For the
                                // mode icon, the mode is also cached, the seek bar re-ranged and
                                // the wind tab enabled or disabled.
                                windSixMode.setSelectListener(iotId, paramMap, new CommonListener() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        int i = (int) obj;
                                        LogUtil.e("第几个数据", String.valueOf(i));
                                        paramMap.put(ppe, (int) obj);
                                        mLoadingPopup.show();
                                        switch (iv.getId()) {
                                            case R.id.iv_leaf_set:
                                                iv.setImageResource(DeviceStatusInfo_AC.getPicByLeaf(i, true));
                                                break;
                                            case R.id.iv_mode_set:
                                                iv.setImageResource(DeviceStatusInfo_AC.getPicByModeAll(i, true));
                                                ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).setWorkMode(i);
                                                setTempSetSeekBar(seekbarTempAc,
                                                        tvSeekbarLeftView, tvSeekbarRightView, (Integer) obj, typeCode, deviceStatusInfo_ac);
                                                int selectedCodeWindSpeed = (int) obj;
                                                if (selectedCodeWindSpeed == 13) {
                                                    // windSpeed is the value read when the tab was
                                                    // clicked, so the icon shows that speed.
                                                    ivWindSpeed.setImageResource(DeviceStatusInfo_AC.getPicByWind(windSpeed, false));
                                                    ivWindSpeed.setTag(false);

                                                } else {
                                                    ivWindSpeed.setImageResource(DeviceStatusInfo_AC.getPicByWind(windSpeed, true));
                                                    ivWindSpeed.setTag(true);

                                                }
                                                break;
                                            case R.id.iv_wind_set:
                                                iv.setImageResource(DeviceStatusInfo_AC.getPicByWind(i, true));
                                                break;
                                        }
                                        mLoadingPopup.dismiss();
                                        ToastUtil.showShortToast(R.string.ctrl_toast_success);

                                    }

                                    @Override
                                    public void onFail(Object obj) {
                                        ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                                    }
                                }, new IListenerWorkModelPop() {
                                    // Same 13 or 14 confirmation popup as in instantiateItem.
                                    @Override
                                    public void onListener(Object obj) {
                                        ControlRoomACActivity.isclick = false;
                                        if (TextUtils.isEmpty(obj + ""))
                                            return;
                                        String tipsWf = "";
                                        if (obj instanceof Integer) {
                                            if ((int) obj == 13 || (int) obj == 14) {
                                                tipsWf = BaseApplication.getContext().getString(R.string.querenshuimokuai_zhilenmoshi);
                                                if ((int) obj == 14)
                                                    tipsWf = BaseApplication.getContext().getString(R.string.querenshuimokuai_zhirenmoshi);
                                                popupWorkModelView = new XPopup.Builder(mContext)
                                                        .dismissOnBackPressed(false)
                                                        .dismissOnTouchOutside(false)
                                                        .asCustom(new WorkModelPopup(mContext).setOkListener(tipsWf, new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                handler.removeMessages(MessagePop);
                                                                popupWorkModelView.dismiss();
                                                                popupWorkModelView = null;
                                                            }
                                                        }));

                                                popupWorkModelView.show();
                                                //延时30秒钟弹出框消失
                                                handler.sendEmptyMessageDelayed(MessagePop, 1000 * 30);

                                            }
                                        }

                                    }
                                });

                                hlvWindParams.setAdapter(windSixMode);
                                hlvWindParams.setOnHLVStateListener(new MyHorizontalListView.OnHLVStateListener() {
                                    @Override
                                    public void onScrollMostRight() {
                                        ivArrowLeft.setVisibility(View.VISIBLE);
                                        ivArrowRight.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onScrollMostLeft() {
                                        ivArrowLeft.setVisibility(View.GONE);
                                        ivArrowRight.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onScrollMiddle() {
                                        ivArrowLeft.setVisibility(View.VISIBLE);
                                        ivArrowRight.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onScrollMove(int position) {

                                    }
                                });
                            } else {
                                // Type codes 8 and 9 use LIST_MODE_8; otherwise this is identical
                                // to the branch above.
                                if (typeCode == 8 || typeCode == 9) {
                                    rlParamsSet.setVisibility(View.GONE);
                                    rlWindSetSix.setVisibility(View.VISIBLE);
                                    HorizontalListViewAdapter windSixMode = new HorizontalListViewAdapter(mContext, DeviceStatusInfo_AC.LIST_MODE_8, isSelectValue);
                                    windSixMode.setPpe("WorkMode");
                                    windSixMode.setSelectListener(iotId, paramMap, new CommonListener() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            int i = (int) obj;
                                            LogUtil.e("第几个数据", String.valueOf(i));
                                            paramMap.put(ppe, (int) obj);
                                            mLoadingPopup.show();
                                            switch (iv.getId()) {
                                                case R.id.iv_leaf_set:
                                                    iv.setImageResource(DeviceStatusInfo_AC.getPicByLeaf(i, true));
                                                    break;
                                                case R.id.iv_mode_set:
                                                    iv.setImageResource(DeviceStatusInfo_AC.getPicByModeAll(i, true));
                                                    ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).setWorkMode(i);
                                                    setTempSetSeekBar(seekbarTempAc,
                                                            tvSeekbarLeftView, tvSeekbarRightView, (Integer) obj, typeCode, deviceStatusInfo_ac);
                                                    int selectedCodeWindSpeed = (int) obj;
                                                    if (selectedCodeWindSpeed == 13) {
                                                        ivWindSpeed.setImageResource(DeviceStatusInfo_AC.getPicByWind(windSpeed, false));
                                                        ivWindSpeed.setTag(false);

                                                    } else {
                                                        ivWindSpeed.setImageResource(DeviceStatusInfo_AC.getPicByWind(windSpeed, true));
                                                        ivWindSpeed.setTag(true);

                                                    }
                                                    break;
                                                case R.id.iv_wind_set:
                                                    iv.setImageResource(DeviceStatusInfo_AC.getPicByWind(i, true));
                                                    break;
                                            }
                                            mLoadingPopup.dismiss();
                                            ToastUtil.showShortToast(R.string.ctrl_toast_success);

                                        }

                                        @Override
                                        public void onFail(Object obj) {
                                            ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                                        }
                                    }, new IListenerWorkModelPop() {
                                        @Override
                                        public void onListener(Object obj) {
                                            ControlRoomACActivity.isclick = false;
                                            if (TextUtils.isEmpty(obj + ""))
                                                return;
                                            String tipsWf = "";
                                            if (obj instanceof Integer) {
                                                if ((int) obj == 13 || (int) obj == 14) {
                                                    tipsWf = BaseApplication.getContext().getString(R.string.querenshuimokuai_zhilenmoshi);
                                                    if ((int) obj == 14)
                                                        tipsWf = BaseApplication.getContext().getString(R.string.querenshuimokuai_zhirenmoshi);
                                                    popupWorkModelView = new XPopup.Builder(mContext)
                                                            .dismissOnBackPressed(false)
                                                            .dismissOnTouchOutside(false)
                                                            .asCustom(new WorkModelPopup(mContext).setOkListener(tipsWf, new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    handler.removeMessages(MessagePop);
                                                                    popupWorkModelView.dismiss();
                                                                    popupWorkModelView = null;
                                                                }
                                                            }));

                                                    popupWorkModelView.show();
                                                    //延时30秒钟弹出框消失
                                                    handler.sendEmptyMessageDelayed(MessagePop, 1000 * 30);

                                                }
                                            }

                                        }
                                    });

                                    hlvWindParams.setAdapter(windSixMode);
                                    hlvWindParams.setOnHLVStateListener(new MyHorizontalListView.OnHLVStateListener() {
                                        @Override
                                        public void onScrollMostRight() {
                                            ivArrowLeft.setVisibility(View.VISIBLE);
                                            ivArrowRight.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onScrollMostLeft() {
                                            ivArrowLeft.setVisibility(View.GONE);
                                            ivArrowRight.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onScrollMiddle() {
                                            ivArrowLeft.setVisibility(View.VISIBLE);
                                            ivArrowRight.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onScrollMove(int position) {

                                        }
                                    });
                                } else {
                                    // Type codes 12 and 13 use LIST_MODE_12; any other type falls
                                    // back to the LIST_MODE grid.
                                    if (typeCode == 12 || typeCode == 13) {
                                        rlParamsSet.setVisibility(View.GONE);
                                        rlWindSetSix.setVisibility(View.VISIBLE);
                                        HorizontalListViewAdapter windSixMode = new HorizontalListViewAdapter(mContext, DeviceStatusInfo_AC.LIST_MODE_12, isSelectValue);
                                        windSixMode.setPpe("WorkMode");
                                        windSixMode.setSelectListener(iotId, paramMap, new CommonListener() {
                                            @Override
                                            public void onSuccess(Object obj) {
                                                int i = (int) obj;
                                                LogUtil.e("第几个数据", String.valueOf(i));
                                                paramMap.put(ppe, (int) obj);
                                                mLoadingPopup.show();
                                                switch (iv.getId()) {
                                                    case R.id.iv_leaf_set:
                                                        iv.setImageResource(DeviceStatusInfo_AC.getPicByLeaf(i, true));
                                                        break;
                                                    case R.id.iv_mode_set:
                                                        iv.setImageResource(DeviceStatusInfo_AC.getPicByModeAll(i, true));
                                                        ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).setWorkMode(i);
                                                        setTempSetSeekBar(seekbarTempAc,
                                                                tvSeekbarLeftView, tvSeekbarRightView, (Integer) obj, typeCode, deviceStatusInfo_ac);
                                                        int selectedCodeWindSpeed = (int) obj;
                                                        if (selectedCodeWindSpeed == 13) {
                                                            ivWindSpeed.setImageResource(DeviceStatusInfo_AC.getPicByWind(windSpeed, false));
                                                            ivWindSpeed.setTag(false);

                                                        } else {
                                                            ivWindSpeed.setImageResource(DeviceStatusInfo_AC.getPicByWind(windSpeed, true));
                                                            ivWindSpeed.setTag(true);

                                                        }
                                                        break;
                                                    case R.id.iv_wind_set:
                                                        iv.setImageResource(DeviceStatusInfo_AC.getPicByWind(i, true));
                                                        break;
                                                }
                                                mLoadingPopup.dismiss();
                                                ToastUtil.showShortToast(R.string.ctrl_toast_success);

                                            }

                                            @Override
                                            public void onFail(Object obj) {
                                                ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                                            }
                                        }, new IListenerWorkModelPop() {
                                            @Override
                                            public void onListener(Object obj) {
                                                ControlRoomACActivity.isclick = false;
                                                if (TextUtils.isEmpty(obj + ""))
                                                    return;
                                                String tipsWf = "";
                                                if (obj instanceof Integer) {
                                                    if ((int) obj == 13 || (int) obj == 14) {
                                                        tipsWf = BaseApplication.getContext().getString(R.string.querenshuimokuai_zhilenmoshi);
                                                        if ((int) obj == 14)
                                                            tipsWf = BaseApplication.getContext().getString(R.string.querenshuimokuai_zhirenmoshi);
                                                        popupWorkModelView = new XPopup.Builder(mContext)
                                                                .dismissOnBackPressed(false)
                                                                .dismissOnTouchOutside(false)
                                                                .asCustom(new WorkModelPopup(mContext).setOkListener(tipsWf, new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        handler.removeMessages(MessagePop);
                                                                        popupWorkModelView.dismiss();
                                                                        popupWorkModelView = null;
                                                                    }
                                                                }));


                                                        popupWorkModelView.show();
                                                        //延时30秒钟弹出框消失
                                                        handler.sendEmptyMessageDelayed(MessagePop, 1000 * 30);

                                                    }
                                                }

                                            }
                                        });

                                        hlvWindParams.setAdapter(windSixMode);
                                        hlvWindParams.setOnHLVStateListener(new MyHorizontalListView.OnHLVStateListener() {
                                            @Override
                                            public void onScrollMostRight() {
                                                ivArrowLeft.setVisibility(View.VISIBLE);
                                                ivArrowRight.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onScrollMostLeft() {
                                                ivArrowLeft.setVisibility(View.GONE);
                                                ivArrowRight.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onScrollMiddle() {
                                                ivArrowLeft.setVisibility(View.VISIBLE);
                                                ivArrowRight.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onScrollMove(int position) {

                                            }
                                        });
                                    } else {
                                        setRvParams(position, iv, iotId, rvParams,
                                                DeviceStatusInfo_AC.LIST_MODE, rlParamsSet, rlWindSetSix, ppeKey, isSelectValue, paramMap);
                                    }
                                }

                            }
                            break;
                        // Leaf tab: always the LIST_LEAF grid, with the key passed in ppe.
                        case R.id.ll_tri_leaf:
                            setRvParams(position, iv, iotId, rvParams,
                                    DeviceStatusInfo_AC.LIST_LEAF, rlParamsSet, rlWindSetSix, ppeKey, isSelectValue, paramMap);
                            break;
                        // The wind tab uses the same type-code split as instantiateItem; a type
                        // outside the listed codes gets no panel.
                        case R.id.ll_tri_wind:
                            if (typeCode == 3) {
                                setRvParams(position, iv, iotId, rvParams,
                                        DeviceStatusInfo_AC.LIST_WIND_UNIT, rlParamsSet, rlWindSetSix, "WindSpeed", isSelectValue, paramMap);

                            }

                            //风速的风口
                            else if (typeCode == 0 || typeCode == 10 || typeCode == 12 || typeCode == 8) {
                                setRvParams(position, iv, iotId, rvParams,
                                        DeviceStatusInfo_AC.LIST_WIND_VRV, rlParamsSet, rlWindSetSix, "WindSpeed", isSelectValue, paramMap);
                            } else {
                                if (typeCode == 2 || typeCode == 9
                                        || typeCode == 11|| typeCode == 13
                                ) {
                                    rlParamsSet.setVisibility(View.GONE);
                                    rlWindSetSix.setVisibility(View.VISIBLE);
                                    HorizontalListViewAdapter windSixAdapter = new HorizontalListViewAdapter(mContext, DeviceStatusInfo_AC.LIST_WIND_SIX, isSelectValue);
                                    // setTriangleAnim reaches this branch only from the wind tab,
                                    // where iv is the wind icon. Success therefore runs the
                                    // iv_wind_set case, which also caches the new WindSpeed.
                                    windSixAdapter.setSelectListener(iotId, paramMap, new CommonListener() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            int i = (int) obj;
                                            LogUtil.e("第几个数据", String.valueOf(i));
                                            paramMap.put(ppe, (int) obj);
                                            mLoadingPopup.show();

                                            switch (iv.getId()) {
                                                case R.id.iv_leaf_set:
                                                    iv.setImageResource(DeviceStatusInfo_AC.getPicByLeaf(i, true));
                                                    break;
                                                case R.id.iv_mode_set:
                                                    iv.setImageResource(DeviceStatusInfo_AC.getPicByModeAll(i, true));
                                                    break;
                                                case R.id.iv_wind_set:
                                                    iv.setImageResource(DeviceStatusInfo_AC.getPicByWind(i, true));
                                                    ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).setWindSpeed(i);
                                                    break;
                                            }
                                            mLoadingPopup.dismiss();
                                            ToastUtil.showShortToast(R.string.ctrl_toast_success);

                                        }

                                        @Override
                                        public void onFail(Object obj) {
                                            ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                                        }
                                    }, new IListenerWorkModelPop() {
                                        // No popup for wind speeds; the listener only clears
                                        // isclick.
                                        @Override
                                        public void onListener(Object obj) {
                                            ControlRoomACActivity.isclick = false;
                                        }
                                    });
                                    hlvWindParams.setAdapter(windSixAdapter);
                                    hlvWindParams.setOnHLVStateListener(new MyHorizontalListView.OnHLVStateListener() {
                                        @Override
                                        public void onScrollMostRight() {
                                            ivArrowLeft.setVisibility(View.VISIBLE);
                                            ivArrowRight.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onScrollMostLeft() {
                                            ivArrowLeft.setVisibility(View.GONE);
                                            ivArrowRight.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onScrollMiddle() {
                                            ivArrowLeft.setVisibility(View.VISIBLE);
                                            ivArrowRight.setVisibility(View.VISIBLE);
                                        }

                                        //中间滑动的数据
                                        @Override
                                        public void onScrollMove(int position) {

                                        }
                                    });
                                }

                            }
                            break;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Fills the grid panel: shows rlParamsSet, hides the horizontal list, and creates a
     * DeviceParamsAdapter with the options, the current value and the loading popup. The adapter
     * is given iotId, ppe and a clone of the base map. On success, the icon named by iv and the
     * matching cached field (leaf, work mode or wind speed) take the new value.
     */
    private void setRvParams(int position, final ImageView iv, String iotId, RecyclerView
            rvParams, List<CommonDevParamsInfo> paramsInfoList, RelativeLayout rlParamsSet, RelativeLayout rlWindSetSix, String ppe, final int
                                     isSelectValue, final HashMap<String, Object> commonMap) {
        HashMap map_this = (HashMap) commonMap.clone();
        rlParamsSet.setVisibility(View.VISIBLE);
        rlWindSetSix.setVisibility(View.GONE);
        DeviceParamsAdapter paramsAdapter = new DeviceParamsAdapter(mContext, paramsInfoList, isSelectValue, mLoadingPopup);
        paramsAdapter.setSelectListener(iotId, ppe, map_this, new CommonListener() {
            @Override
            public void onSuccess(Object obj) {
                int i = (int) obj;
                // Records the new value in this grid's map, the same clone that was passed to the
                // adapter.
                map_this.put(ppe, (int) obj);
                LogUtil.e("什么样的数据", String.valueOf(i));
                // Extra step for the leaf and wind grids. Choosing value 2 while a listener is
                // registered also sends CleaningDegerming 0, turning off cleaning, degerming and
                // comfortable wind. For example, selecting wind value 2 on a grid produces two
                // requests.
                if (iv.getId() != R.id.iv_mode_set && i == 2 && modelSelectedListener != null) {
                    DeviceInfo deviceInfo_this = mDeviceList.get(position);
                    DeviceStatusInfo_AC deviceStatusInfo_ac =  (DeviceStatusInfo_AC) deviceInfo_this.getStatusInfo();
                    // The page that holds this grid: the field view is the page inflated last, which
                    // may be another device's.
                    View page = rvParams;
                    // Climbs until the next parent is the ViewPager or is not a View, so page ends
                    // as the root of the page that holds this grid.
                    while (page.getParent() instanceof View && !(page.getParent() instanceof ViewPager)) {
                        page = (View) page.getParent();
                    }
                    final ImageView btncomfortableWind =  page.findViewById(R.id.btn_comfortable_wind);
                    final ImageView btnCleaning = page.findViewById(R.id.btn_cleaning);
                    final ImageView btnDegerming = page.findViewById(R.id.btn_degerming);
                    ControlRoomACActivity.isclick = false;
                    // Holds the keys of the map passed to setRvParams plus CleaningDegerming 0.
                    final HashMap map = (HashMap) commonMap.clone();
                    map.put("CleaningDegerming", 0 );
                    mLoadingPopup.show();
                    ControlRoomACActivity.isclick = false;
                    IotAPI.setDeviceStatus(deviceInfo_this.getIotId(), map, new CommonListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            deviceStatusInfo_ac.setCleaningDegerming(0);
                            deviceInfo_this.setStatusInfo(deviceStatusInfo_ac);
                            mDeviceList.get(position).setStatusInfo(deviceStatusInfo_ac);
                            btnCleaning.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_cleaning_off));
                            btnDegerming.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.icon_degerming_off));
                            // The value was just set to 0, so the off icon is the one shown.
                            if (deviceStatusInfo_ac.getCleaningDegerming() == 3) {
                                btncomfortableWind.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.comfortable_wind_on));

                            }else {
                                if (deviceStatusInfo_ac.getCleaningDegerming() == 0) {
                                    btncomfortableWind.setImageDrawable(BaseApplication.getContext().getDrawable(R.drawable.comfortable_wind_off));

                                }
                            }
                            mLoadingPopup.dismiss();
                            ToastUtil.showLongToast("指令已发送，请稍后");
                        }

                        @Override
                        public void onFail(Object obj) {
                            mLoadingPopup.dismiss();
                            ToastUtil.showShortToast(R.string.ctrl_toast_fail);
                        }
                    });
                }
                // Whether or not the extra request was sent, the chosen option is applied to the
                // icon and the cache.
                switch (iv.getId()) {
                    case R.id.iv_leaf_set:
                        LogUtil.e("我走这里", "B");
                        iv.setImageResource(DeviceStatusInfo_AC.getPicByLeaf(i, true));
                        ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).setLeaf(i);
                        break;
                    case R.id.iv_mode_set:
                        iv.setImageResource(DeviceStatusInfo_AC.getPicByModeAll(i, true));
                        ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).setWorkMode(i);
                        LogUtil.e("我走这里", "A");
                        break;
                    case R.id.iv_wind_set:
                        LogUtil.e("我走这里", "C");
                        iv.setImageResource(DeviceStatusInfo_AC.getPicByWind(i, true));
                        ((DeviceStatusInfo_AC) mDeviceList.get(position).getStatusInfo()).setWindSpeed(i);
                        break;

                }
                ToastUtil.showShortToast(R.string.ctrl_toast_success);
            }

            @Override
            public void onFail(Object obj) {
                ToastUtil.showShortToast(R.string.ctrl_toast_fail);
            }
        });
        // One column per option, so all options sit in a single row. An empty option list would
        // give a span count of 0, which GridLayoutManager rejects.
        final GridLayoutManager rvLayoutManager = new GridLayoutManager(mContext, paramsInfoList.size());
        rvParams.setLayoutManager(rvLayoutManager);
        rvParams.setAdapter(paramsAdapter);
    }

    /**
     * Re-ranges the seek bar and its end labels after a work-mode change. Mode 12 switches to
     * humidity with a fixed start of 55, and mode 13 to temperature limited to 24 to 28. Any other
     * mode switches to temperature over 16 to 30.
     */
    public void setTempSetSeekBar(TempSetSeekBar seekbarTempAc, TextView tvSeekbarLeftView,
                                  TextView tvSeekbarRightView, int wordMode, int typeCode, DeviceStatusInfo_AC deviceStatusInfo_ac) {
        switch (wordMode) {
            case 12://湿度
                SpannableString ssAcShiduMin = new SpannableString(mContext.getResources().getString(R.string.ctrl_ac_shidu_40));
                ssAcShiduMin.setSpan(new RelativeSizeSpan(0.65f), ssAcShiduMin.length() - 1, ssAcShiduMin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                SpannableString ssAcShiduMax = new SpannableString(mContext.getResources().getString(R.string.ctrl_ac_shidu_75));
                ssAcShiduMax.setSpan(new RelativeSizeSpan(0.65f), ssAcShiduMax.length() - 1, ssAcShiduMax.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvSeekbarLeftView.setText(ssAcShiduMin);
                tvSeekbarRightView.setText(ssAcShiduMax);
                //添加湿度单位
                seekbarTempAc.setCenterWordUnit("%");
                seekbarTempAc.setMinProgress(40);
                seekbarTempAc.setMaxProgress(75);
                seekbarTempAc.setAddOrReduce(1);
                seekbarTempAc.setSetDeviceStatusKey("Humidness");
                seekbarTempAc.setMinProgress(40);
                seekbarTempAc.setMaxProgress(75);
                // Progress starts at 55 rather than at a stored humidity.
                seekbarTempAc.setProgress(55, false);
                seekbarTempAc.setCenterWordUnit("%");
                break;
            case 13://24-28
                SpannableString ssAcWminTempMin = new SpannableString(mContext.getResources().getString(R.string.ctrl_ac_temp_24));
                ssAcWminTempMin.setSpan(new RelativeSizeSpan(0.65f), ssAcWminTempMin.length() - 1, ssAcWminTempMin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                SpannableString ssAcWminTempMax = new SpannableString(mContext.getResources().getString(R.string.ctrl_ac_temp_28));
                ssAcWminTempMax.setSpan(new RelativeSizeSpan(0.65f), ssAcWminTempMax.length() - 1, ssAcWminTempMax.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvSeekbarLeftView.setText(ssAcWminTempMin);
                tvSeekbarRightView.setText(ssAcWminTempMax);
                seekbarTempAc.setMinProgress(24);
                seekbarTempAc.setMaxProgress(28);
                seekbarTempAc.setAddOrReduce(0.5);
                seekbarTempAc.setSetDeviceStatusKey("TargetTemperature");
                if (deviceStatusInfo_ac != null) {
                    // Clamps the stored temperature into range for display: 22 shows 24, 29.5
                    // shows 28, and 26 stays 26. The stored value itself is not changed.
                    if (deviceStatusInfo_ac.getTargetTemperature() < 24) {
                        seekbarTempAc.setProgress(24, false);
                    } else if (deviceStatusInfo_ac.getTargetTemperature() > 28) {
                        seekbarTempAc.setProgress(28, false);
                    }else {
                        seekbarTempAc.setProgress(deviceStatusInfo_ac.getTargetTemperature(), false);
                    }
                }
                seekbarTempAc.setCenterWordUnit("℃");
                break;
            default:
                SpannableString ssAcTempMin = new SpannableString(mContext.getResources().getString(R.string.ctrl_ac_min_temp));
                ssAcTempMin.setSpan(new RelativeSizeSpan(0.65f), ssAcTempMin.length() - 1, ssAcTempMin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                SpannableString ssAcTempMax = new SpannableString(mContext.getResources().getString(R.string.ctrl_ac_max_temp));
                ssAcTempMax.setSpan(new RelativeSizeSpan(0.65f), ssAcTempMax.length() - 1, ssAcTempMax.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvSeekbarLeftView.setText(ssAcTempMin);
                tvSeekbarRightView.setText(ssAcTempMax);
                // Default mode: the full 16 to 30 range with the stored temperature; with a null
                // status the previous progress stays.
                seekbarTempAc.setMinProgress(16);
                seekbarTempAc.setMaxProgress(30);
                seekbarTempAc.setAddOrReduce(0.5);
                seekbarTempAc.setSetDeviceStatusKey("TargetTemperature");
                if (deviceStatusInfo_ac != null) {
                    seekbarTempAc.setProgress(deviceStatusInfo_ac.getTargetTemperature(), false);
                }
                seekbarTempAc.setCenterWordUnit("℃");
                break;
        }
    }

    /**
     * True only for type codes 8, 9, 12 and 13 in work mode 12. For example, (9, 12) is true,
     * while (0, 12) and (8, 1) are false. The page's seek bar and its minus and plus buttons use
     * it to choose between Humidness and TargetTemperature.
     */
    public boolean isHumidness(int typeCode, int wrokModel) {
        //类型8、9、12、13在模式12下调节湿度
        return (typeCode == 8 || typeCode == 9 || typeCode == 12|| typeCode == 13) && wrokModel == 12;
    }
}

/*
 * Shows a RecyclerView of device cards. A click on a card either opens a control screen or shows a
 * toast, and a long click offers a rename or unbind popup. onCreateViewHolder picks one of two
 * item layouts from the device type fixed at construction. onBindViewHolder first resets the
 * recycled holder, then picks a branch from the device's type code and the runtime class of its
 * status object to fill texts, colors, icons and the click listener. The list is held by reference
 * and replaced through upgrade, which redraws all cards, while renames and unbinds go through the
 * shared HomePresenter.
 */
package com.velbeza.slac.func.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_AC;
import com.velbeza.slac.common.configure.DeviceStatusInfo_PAU;
import com.velbeza.slac.common.configure.DeviceStatusInfo_Water;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.MyBottomListPopup;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.common.utils.MyEditNamePopup;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.presenter.HomePresenter;
import com.velbeza.slac.func.home.view.ControlPauActivity;
import com.velbeza.slac.func.home.view.ControlRoomACActivity;
import com.velbeza.slac.func.home.view.ControlWater1Activity;
import com.velbeza.slac.func.home.view.ControlWater2Activity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceCardListAdapter extends RecyclerView.Adapter<DeviceCardListAdapter.MyHolder> {
    /**
     * Context used to start control screens and build popups; colors, drawables and strings are
     * read through BaseApplication.getContext() instead.
     */
    private Context mContext;
    /**
     * Backing list. The constructors and upgrade store the caller's list itself, so later changes
     * the caller makes to it are seen on the next count or bind. It must be non-null for
     * getItemCount.
     */
    private List<DeviceInfo> mDeviceInfos = new ArrayList<>();
    private int typeCode;
    /**
     * Presenter handed to the rename popup and called when the user confirms an unbind.
     */
    private HomePresenter mHomePresenter;
    private int mDeviceType;//2 --新风机布局

    public DeviceCardListAdapter(Context context, int deviceType, int typeCode, List<DeviceInfo> datas, HomePresenter homePresenter) {
        this.mContext = context;
        this.mDeviceType = deviceType;
        this.mDeviceInfos = datas;
        this.mHomePresenter = homePresenter;
    }


    /**
     * deviceType is fixed for the adapter's whole life and decides the layout of every card, not
     * of single items.
     */
    public DeviceCardListAdapter(Context context, int deviceType, List<DeviceInfo> datas, HomePresenter homePresenter) {
        this.mContext = context;
        this.mDeviceType = deviceType;
        this.mDeviceInfos = datas;
        this.mHomePresenter = homePresenter;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout depends only on mDeviceType, not on the position or the view type i, so all
        // holders of one adapter share one layout. Example: mDeviceType 2 inflates
        // item_device_card_xinfenji, and any other value inflates item_device_card.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(mDeviceType == 2 ? R.layout.item_device_card_xinfenji : R.layout.item_device_card, viewGroup, false);
        // Building the holder runs the ButterKnife binding and records the card's initial
        // background for later resets.
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyHolder myHolder, final int position) {
        // The listeners created below capture this DeviceInfo object, not the position, so they
        // act on this object whenever they fire.
        final DeviceInfo deviceInfo = mDeviceInfos.get(position);

        // A non-empty nickname always wins; otherwise a default name is built from the product key
        // and the type code.
        if (!StringUtil.isEmpty(deviceInfo.getNickName())) {
            myHolder.tvDeviceName.setText(deviceInfo.getNickName());
        } else {
            // For the first pair of product keys, type codes 4, 6 and 7 get one fixed label, and
            // every other type code gets another.
            if ("a1AbNeRLGn3".equals(deviceInfo.getProductKey()) || "a1BxFVAFKSm".equals(deviceInfo.getProductKey())) {
                if (deviceInfo.getTypeCode() == 4 || deviceInfo.getTypeCode() == 6 || deviceInfo.getTypeCode() == 7) {
                    myHolder.tvDeviceName.setText("新增恒温新风机");
                } else {
                    myHolder.tvDeviceName.setText("新增空调");
                }
            } else if ("a1cffFWaOkM".equals(deviceInfo.getProductKey()) || "a1nTjcwzY9r".equals(deviceInfo.getProductKey())) {
                // For the second pair, type codes 1 and 5 get one prefix and other codes another.
                // Each prefix is followed by the internal address as text.
                if (deviceInfo.getTypeCode() == 1 || deviceInfo.getTypeCode() == 5) {
                    myHolder.tvDeviceName.setText("水模块" + deviceInfo.getInternalAddress());
                } else {
                    myHolder.tvDeviceName.setText("空调" + deviceInfo.getInternalAddress());
                }
            }
        }
        // Holders are reused, so the background recorded at holder creation is restored first.
        // Otherwise a gray or orange border set for a previous device would stay on this card.
        myHolder.rlItem.setBackground(myHolder.defaultBackground);
        // Cards of the second product-key pair with type code 1 or 5 get an orange border. The
        // power-off branches below run later and can still replace it with the gray border.
        if (("a1cffFWaOkM".equals(deviceInfo.getProductKey()) || "a1nTjcwzY9r".equals(deviceInfo.getProductKey()))
                && (deviceInfo.getTypeCode() == 1 || deviceInfo.getTypeCode() == 5)) {
            myHolder.rlItem.setBackground(BaseApplication.getContext().getDrawable(R.drawable.bg_border_orange));
        }

        //复用的条目先隐藏故障图标
        myHolder.ivError.setVisibility(View.GONE);
        // The AC and water status panels and the room name are hidden, and the name color is
        // reset, before the branch below chooses what to show. This keeps a recycled card from
        // showing the panels or colors of its previous device.
        myHolder.rlDeviceStatusAc.setVisibility(View.GONE);
        myHolder.rlDeviceStatusWater1.setVisibility(View.GONE);
        myHolder.rlDeviceStatusWater2.setVisibility(View.GONE);
        myHolder.tvRoomName.setVisibility(View.GONE);
        myHolder.tvDeviceName.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.black_text));

        // These nine type codes share the card that uses the AC status panel. The grouping is by
        // number only, so a new code must be listed here to get this panel.
        if (3 == deviceInfo.getTypeCode() || 0 == deviceInfo.getTypeCode() ||
                2 == deviceInfo.getTypeCode() || 10 == deviceInfo.getTypeCode() || 12 == deviceInfo.getTypeCode() ||
                8 == deviceInfo.getTypeCode() || 9 == deviceInfo.getTypeCode() || 11 == deviceInfo.getTypeCode() ||
                13 == deviceInfo.getTypeCode()) {
            //空调
            myHolder.ivDeviceIcon.setImageResource(R.drawable.icon_device_ac);
            myHolder.rlDeviceStatusAc.setVisibility(View.VISIBLE);
            // The room name is shown only when getDeviceType() returns 0. An empty room name falls
            // back to the no-room hint string.
            if (deviceInfo.getDeviceType() == 0) {//属于房间下
                myHolder.tvRoomName.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(deviceInfo.getRoomName())) {
                    myHolder.tvRoomName.setText(deviceInfo.getRoomName());
                } else {
                    myHolder.tvRoomName.setText(BaseApplication.getContext().getString(R.string.home_popup_hint_noroom));
                }
            }
            // Three outcomes. A DeviceStatusInfo_AC status fills the panel and makes a click open
            // the control screen. A status of another class makes a click show the
            // type-code/address error toast. A null status makes a click show the device-info
            // error toast.
            if (deviceInfo.getStatusInfo() != null) {
                if (deviceInfo.getStatusInfo() instanceof DeviceStatusInfo_AC) {
                    DeviceStatusInfo_AC deviceStatusInfo_ac = (DeviceStatusInfo_AC) deviceInfo.getStatusInfo();
                    // The temperature is followed by a degree Celsius sign; for example, 26 is
                    // shown as "26℃".
                    myHolder.tvCurrentTemp.setText(deviceStatusInfo_ac.getCurrentTemperature() + "℃");
                    // Error codes -1 and 0 both count as no error. Any other value, for example 5,
                    // shows the error icon.
                    if (deviceStatusInfo_ac.getErrorCode() != -1 && deviceStatusInfo_ac.getErrorCode() != 0) {
                        myHolder.ivError.setVisibility(View.VISIBLE);
                    }

                    // A power switch of 0 gives the gray border, gray text and the inactive icons
                    // (false is passed to the picture lookups). Any other value keeps the
                    // background set earlier and uses blue text with active icons.
                    if (deviceStatusInfo_ac.getPowerSwitch() == 0) {
                        myHolder.rlItem.setBackground(BaseApplication.getContext().getDrawable(R.drawable.bg_border_gray));
                        myHolder.tvCurrentTemp.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main));
                        myHolder.tvCurtempHintAc.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main));
                        myHolder.ivModeSet.setImageResource(DeviceStatusInfo_AC.getPicByModeAll(deviceStatusInfo_ac.getWorkMode(), false));
                        myHolder.ivWindSet.setImageResource(DeviceStatusInfo_AC.getPicByWind(deviceStatusInfo_ac.getWindSpeed(), false));
                        myHolder.ivLeafSet.setImageResource(DeviceStatusInfo_AC.getPicByLeaf(deviceStatusInfo_ac.getLeaf(), false));
                    } else {
                        myHolder.tvCurrentTemp.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main));
                        myHolder.tvCurtempHintAc.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main));
                        myHolder.ivModeSet.setImageResource(DeviceStatusInfo_AC.getPicByModeAll(deviceStatusInfo_ac.getWorkMode(), true));
                        myHolder.ivWindSet.setImageResource(DeviceStatusInfo_AC.getPicByWind(deviceStatusInfo_ac.getWindSpeed(), true));
                        myHolder.ivLeafSet.setImageResource(DeviceStatusInfo_AC.getPicByLeaf(deviceStatusInfo_ac.getLeaf(), true));
                    }

                    myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks that FastClickUtil flags as too fast are dropped without any
                            // action.
                            if (!FastClickUtil.isFastClick(false)) {
                                // The status is checked again at click time, because the listener
                                // holds the DeviceInfo object and its status may have been cleared
                                // after binding.
                                if (deviceInfo.getStatusInfo() == null) {
                                    ToastUtil.showLongToast(R.string.home_toast_deviceinfo_error);
                                    return;
                                }
                                Intent intent = new Intent(mContext, ControlRoomACActivity.class);
                                // The AC control screen receives a one-element list under
                                // "deviceList" and the marker "device" under "from". The cast
                                // succeeds because info is created as an ArrayList, and
                                // putParcelableArrayListExtra needs DeviceInfo to be Parcelable.
                                intent.putExtra("from", "device");
                                List<DeviceInfo> info = new ArrayList<>();
                                info.add(deviceInfo);
                                intent.putParcelableArrayListExtra("deviceList", (ArrayList<? extends Parcelable>) info);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!FastClickUtil.isFastClick(false)) {
                                ToastUtil.showLongToast(R.string.home_toast_deviceinfo_typecode_inneraddress_error);
                            }
                        }
                    });
                }
            } else {
                myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtil.isFastClick(false)) {
                            ToastUtil.showLongToast(R.string.home_toast_deviceinfo_error);
                        }
                    }
                });
            }
        } else if (1 == deviceInfo.getTypeCode()) {
            //水模块
            myHolder.ivDeviceIcon.setImageResource(R.drawable.icon_device_hp);
            // Type code 1 uses the second water panel and opens ControlWater2Activity with the
            // DeviceInfo as the "deviceInfo" extra. The three status outcomes mirror the AC
            // branch.
            myHolder.rlDeviceStatusWater2.setVisibility(View.VISIBLE);
            if (deviceInfo.getStatusInfo() != null) {
                if (deviceInfo.getStatusInfo() instanceof DeviceStatusInfo_Water) {
                    DeviceStatusInfo_Water deviceStatusInfo_water = (DeviceStatusInfo_Water) deviceInfo.getStatusInfo();
                    // Same temperature format as the AC card; for example, 45 is shown as "45℃".
                    myHolder.tvCurrentTempWater2.setText(deviceStatusInfo_water.getCurrentTemperature() + "℃");
                    if (deviceStatusInfo_water.getErrorCode() != -1 && deviceStatusInfo_water.getErrorCode() != 0) {
                        myHolder.ivError.setVisibility(View.VISIBLE);
                    }

                    // Power off gives the gray border and gray text. Power on uses orange text and
                    // keeps whatever border was chosen earlier, including the orange border from
                    // the product-key check.
                    if (deviceStatusInfo_water.getPowerSwitch() == 0) {
                        myHolder.rlItem.setBackground(BaseApplication.getContext().getDrawable(R.drawable.bg_border_gray));
                        myHolder.tvCurrentTempWater2.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main));
                        myHolder.tvCurtempHintWater2.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main));
                    } else {
                        myHolder.tvCurrentTempWater2.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.orange_main));
                        myHolder.tvCurtempHintWater2.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.orange_main));
                    }

                    myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!FastClickUtil.isFastClick(false)) {
                                if (deviceInfo.getStatusInfo() == null) {
                                    ToastUtil.showLongToast(R.string.home_toast_deviceinfo_error);
                                    return;
                                }
                                Intent intent = new Intent(mContext, ControlWater2Activity.class);
                                intent.putExtra("deviceInfo", deviceInfo);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!FastClickUtil.isFastClick(false)) {
                                ToastUtil.showLongToast(R.string.home_toast_deviceinfo_typecode_inneraddress_error);
                            }
                        }
                    });
                }
            } else {
                myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtil.isFastClick(false)) {
                            ToastUtil.showLongToast(R.string.home_toast_deviceinfo_error);
                        }
                    }
                });
            }
        } else if (5 == deviceInfo.getTypeCode()) {
            //水模块
            myHolder.ivDeviceIcon.setImageResource(R.drawable.icon_device_hp);
            // Type code 5 uses the first water panel. It also sets a mode icon chosen from the
            // work mode and power state, and opens ControlWater1Activity.
            myHolder.rlDeviceStatusWater1.setVisibility(View.VISIBLE);
            if (deviceInfo.getStatusInfo() != null) {
                if (deviceInfo.getStatusInfo() instanceof DeviceStatusInfo_Water) {
                    DeviceStatusInfo_Water deviceStatusInfo_water = (DeviceStatusInfo_Water) deviceInfo.getStatusInfo();
                    myHolder.tvCurrentTempWater1.setText(deviceStatusInfo_water.getCurrentTemperature() + "℃");
                    if (deviceStatusInfo_water.getErrorCode() != -1 && deviceStatusInfo_water.getErrorCode() != 0) {
                        myHolder.ivError.setVisibility(View.VISIBLE);
                    }

                    if (deviceStatusInfo_water.getPowerSwitch() == 0) {
                        myHolder.rlItem.setBackground(BaseApplication.getContext().getDrawable(R.drawable.bg_border_gray));
                        myHolder.tvCurrentTempWater1.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main));
                        myHolder.tvCurtempHintWater1.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main));
                        // The water mode icon follows the same rule as the AC icons: false selects
                        // the inactive picture when power is off.
                        myHolder.ivModeSetWater1.setImageResource(DeviceStatusInfo_Water.getPicByMode(deviceStatusInfo_water.getWorkMode(), false));
                    } else {
                        myHolder.tvCurrentTempWater1.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.orange_main));
                        myHolder.tvCurtempHintWater1.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.orange_main));
                        myHolder.ivModeSetWater1.setImageResource(DeviceStatusInfo_Water.getPicByMode(deviceStatusInfo_water.getWorkMode(), true));
                    }

                    myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!FastClickUtil.isFastClick(false)) {
                                if (deviceInfo.getStatusInfo() == null) {
                                    ToastUtil.showLongToast(R.string.home_toast_deviceinfo_error);
                                    return;
                                }
                                Intent intent = new Intent(mContext, ControlWater1Activity.class);
                                intent.putExtra("deviceInfo", deviceInfo);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!FastClickUtil.isFastClick(false)) {
                                ToastUtil.showLongToast(R.string.home_toast_deviceinfo_typecode_inneraddress_error);
                            }
                        }
                    });
                }
            } else {
                myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtil.isFastClick(false)) {
                            ToastUtil.showLongToast(R.string.home_toast_deviceinfo_error);
                        }
                    }
                });
            }
        } else if (4 == deviceInfo.getTypeCode() || 6 == deviceInfo.getTypeCode() || 7 == deviceInfo.getTypeCode()) {
            //恒温新风机
            myHolder.ivDeviceIcon.setImageResource(R.drawable.icon_device_pau);
            // The name color is set here, and the power-off check just below replaces it with a
            // lighter gray.
            myHolder.tvDeviceName.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.black_text));
            // Unlike the AC and water branches, a status of another class here shows the general
            // device-info error toast, not the type-code/address error toast.
            if (deviceInfo.getStatusInfo() != null) {
                if (deviceInfo.getStatusInfo() instanceof DeviceStatusInfo_PAU) {
                    DeviceStatusInfo_PAU deviceStatusInfo_pau = (DeviceStatusInfo_PAU) deviceInfo.getStatusInfo();
                    // Power off swaps in the "no" variant of the icon and a light gray name. The
                    // border and reading colors are set further down by a second check of the same
                    // switch.
                    if (deviceStatusInfo_pau.getPowerSwitch() == 0) {
                        myHolder.ivDeviceIcon.setImageResource(R.drawable.icon_device_pau_no);
                        myHolder.tvDeviceName.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_d8d8d8));
                    }
                    if (deviceStatusInfo_pau.getErrorCode() != -1 && deviceStatusInfo_pau.getErrorCode() != 0) {
                        myHolder.ivError.setVisibility(View.VISIBLE);
                    }
                    // A reading of 0 is shown as "--" rather than as a number; for example, a
                    // PM2.5 of 0 shows "--" and 35 shows "35". CO2 follows the same rule just
                    // below.
                    if (deviceStatusInfo_pau.getPM25() == 0) {
                        myHolder.tvPm25Pau.setText("--");
                    } else {
                        myHolder.tvPm25Pau.setText(deviceStatusInfo_pau.getPM25() + "");
                    }
                    if (deviceStatusInfo_pau.getCarbonDioxide() == 0) {
                        myHolder.tvCo2Pau.setText("--");
                    } else {
                        myHolder.tvCo2Pau.setText(deviceStatusInfo_pau.getCarbonDioxide() + "");
                    }
                    // The level from DeviceStatusInfo_PAU becomes a colored dot through
                    // getCircleByLevel. The level is computed even when the reading is 0 and
                    // displayed as "--".
                    myHolder.ivFlagPm25Pau.setImageResource(getCircleByLevel(DeviceStatusInfo_PAU.getLevelPm25(deviceStatusInfo_pau.getPM25())));
                    myHolder.ivFlagCo2Pau.setImageResource(getCircleByLevel(DeviceStatusInfo_PAU.getLevelCo2(deviceStatusInfo_pau.getCarbonDioxide())));
                    // Power off gives the gray border and gray readings and hints; power on uses
                    // blue for the same four texts.
                    if (deviceStatusInfo_pau.getPowerSwitch() == 0) {
                        myHolder.rlItem.setBackground(BaseApplication.getContext().getDrawable(R.drawable.bg_border_gray));
                        myHolder.tvPm25Pau.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main));
                        myHolder.tvCo2Pau.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main));
                        myHolder.tvPm25HintPau.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main));
                        myHolder.tvCo2HintPau.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray_main));
                    } else {
                        myHolder.tvPm25Pau.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main));
                        myHolder.tvCo2Pau.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main));
                        myHolder.tvPm25HintPau.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main));
                        myHolder.tvCo2HintPau.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main));
                    }
                    myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!FastClickUtil.isFastClick(false)) {
                                if (deviceInfo.getStatusInfo() == null) {
                                    ToastUtil.showLongToast(R.string.home_toast_deviceinfo_error);
                                    return;
                                }
                                Intent intent = new Intent(mContext, ControlPauActivity.class);
                                intent.putExtra("deviceInfo", deviceInfo);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!FastClickUtil.isFastClick(false)) {
                                ToastUtil.showLongToast(R.string.home_toast_deviceinfo_error);
                            }
                        }
                    });
                }
            } else {
                myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtil.isFastClick(false)) {
                            ToastUtil.showLongToast(R.string.home_toast_deviceinfo_error);
                        }
                    }
                });
            }
        } else {
            // For unmatched type codes, -1 and 255 get a click toast that skips the fast-click
            // check. Every other code clears any click listener left from the holder's previous
            // device.
            if (deviceInfo.getTypeCode() == -1 || deviceInfo.getTypeCode() == 255) {
                myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showLongToast(R.string.home_toast_deviceinfo_typecode_error);
                    }
                });
            } else {
                myHolder.rlItem.setOnClickListener(null);
            }
        }

        // This runs after all branches, so an offline device always shows the offline icon and
        // hides the error icon, overriding the error decision made above. Online cards hide the
        // offline icon.
        if (deviceInfo.getStatus() == DeviceInfo.STATUS_OFFLINE) {
            myHolder.ivDeviceOffline.setVisibility(View.VISIBLE);
            myHolder.ivError.setVisibility(View.GONE);
        } else {
            myHolder.ivDeviceOffline.setVisibility(View.GONE);
        }

        // The long-click menu is attached to every card, whatever its type code or status.
        myHolder.rlItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<CommonDevParamsInfo> devInfoList = new ArrayList<>();
                // The edit entry is added first and the unbind entry second; onSelect below acts
                // on codes 0 and 1.
                CommonDevParamsInfo devParamsInfo_edit = new CommonDevParamsInfo("编辑", "0", 0, 0);
                CommonDevParamsInfo devParamsInfo_unbind = new CommonDevParamsInfo("解绑该设备", "1", 0, 0);

                devInfoList.add(devParamsInfo_edit);
                devInfoList.add(devParamsInfo_unbind);
                new XPopup.Builder(mContext)
                        .asCustom(new MyBottomListPopup(mContext)
                                .setList(devInfoList)
                                .setCheckedPosition(-1)
                                .setOnSelectListener(new OnSelectListener() {
                                    @Override
                                    public void onSelect(int code, String showName) {
                                        // Code 0 opens the rename popup with the device id and
                                        // current nickname. Code 1 asks for confirmation and then
                                        // unbinds. Any other code does nothing.
                                        if (code == 0) {
                                            //编辑设备名字
                                            new XPopup.Builder(mContext)
                                                    .asCustom(new MyEditNamePopup(mContext, deviceInfo.getId(), deviceInfo.getNickName())
                                                            .setOkListener(mHomePresenter, new CommonListener() {
                                                                @Override
                                                                public void onSuccess(Object result) {
                                                                    // Writes the new nickname into the device bound to
                                                                    // this card, then redraws every card.
                                                                    deviceInfo.setNickName((String) result);
                                                                    notifyDataSetChanged();
                                                                }

                                                                @Override
                                                                public void onFail(Object result) {

                                                                }
                                                            })
                                                            .setHintTextInfo(BaseApplication.getContext().getResources().getString(R.string.hint_editname_device)))
                                                    .show();
                                        } else if (code == 1) {
                                            //解绑该设备
                                            new XPopup.Builder(mContext)
                                                    .asCustom(new MyConfirmPopup(mContext)
                                                            .setOkListener(BaseApplication.getContext().getString(R.string.home_hint_unbind_device), new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // For type codes 1, 5 and 0, the presenter first
                                                                    // clears user information. unBindDevice then runs
                                                                    // for this device whatever its type code.
                                                                    if (deviceInfo.getTypeCode() == 1 || deviceInfo.getTypeCode() == 5 || deviceInfo.getTypeCode() == 0) {
                                                                        mHomePresenter.unbindUserInformation();
                                                                    }
                                                                    mHomePresenter.unBindDevice(deviceInfo);
                                                                }
                                                            })).show();
                                        }
                                    }
                                })).show();
                // Returning true consumes the long press, so the card's normal click listener does
                // not also fire for it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the current list reference; a null list stored by a constructor or by upgrade
        // would throw here.
        return mDeviceInfos.size();
    }

    /**
     * Swaps in the caller's list itself, not a copy, and redraws all cards. There is no diffing,
     * so every visible holder is bound again.
     */
    public void upgrade(List<DeviceInfo> mDeviceInfos) {
        this.mDeviceInfos = mDeviceInfos;
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_device_icon)
        ImageView ivDeviceIcon;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.ll_base_info)
        LinearLayout llBaseInfo;
        @BindView(R.id.iv_error)
        ImageView ivError;
        @BindView(R.id.tv_current_temp)
        TextView tvCurrentTemp;
        @BindView(R.id.tv_curtemp_hint_ac)
        TextView tvCurtempHintAc;
        @BindView(R.id.iv_mode_set)
        ImageView ivModeSet;
        @BindView(R.id.iv_wind_set)
        ImageView ivWindSet;
        @BindView(R.id.iv_leaf_set)
        ImageView ivLeafSet;
        @BindView(R.id.rl_device_status_ac)
        RelativeLayout rlDeviceStatusAc;
        @BindView(R.id.tv_current_temp_water2)
        TextView tvCurrentTempWater2;
        @BindView(R.id.tv_curtemp_hint_water2)
        TextView tvCurtempHintWater2;
        @BindView(R.id.rl_device_status_water2)
        RelativeLayout rlDeviceStatusWater2;
        @BindView(R.id.tv_current_temp_water1)
        TextView tvCurrentTempWater1;
        @BindView(R.id.tv_curtemp_hint_water1)
        TextView tvCurtempHintWater1;
        @BindView(R.id.rl_device_status_water1)
        RelativeLayout rlDeviceStatusWater1;
        @BindView(R.id.iv_mode_set_water1)
        ImageView ivModeSetWater1;
        @BindView(R.id.tv_pm25_pau)
        TextView tvPm25Pau;
        @BindView(R.id.iv_flag_pm25_pau)
        ImageView ivFlagPm25Pau;
        @BindView(R.id.tv_pm25_hint_pau)
        TextView tvPm25HintPau;
        @BindView(R.id.rl_pm25)
        RelativeLayout rlPm25;
        @BindView(R.id.tv_co2_pau)
        TextView tvCo2Pau;
        @BindView(R.id.iv_flag_co2_pau)
        ImageView ivFlagCo2Pau;
        @BindView(R.id.tv_co2_hint_pau)
        TextView tvCo2HintPau;
        @BindView(R.id.rl_device_status_pau)
        RelativeLayout rlDeviceStatusPau;
        @BindView(R.id.tv_room_name)
        TextView tvRoomName;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.iv_device_offline)
        ImageView ivDeviceOffline;
        /**
         * Background of rlItem as inflated. It is restored at the start of every bind to undo
         * borders set for a previous device.
         */
        Drawable defaultBackground;

        public MyHolder(View view) {
            super(view);
            // Binding must come before reading rlItem, because the field stays null until
            // ButterKnife fills it.
            ButterKnife.bind(MyHolder.this, view);
            defaultBackground = rlItem.getBackground();
        }

    }

    /**
     * Maps a level to a small dot: 0 gives green, 1 orange and 2 red. Any other level, for example
     * -1 or 3, falls back to green through the initial value.
     */
    private int getCircleByLevel(int level) {
        int circle = R.drawable.circle_green_little;
        switch (level) {
            case 0:
                circle = R.drawable.circle_green_little;
                break;
            case 1:
                circle = R.drawable.circle_orange_little;
                break;
            case 2:
                circle = R.drawable.circle_red_little;
                break;
        }
        return circle;
    }
}

/*
 * Shows the device actions of a scene that is being added or modified as RecyclerView rows, and
 * each row summarises the settings stored in that action's JSON object. Tapping a row opens
 * SceneCustomPpeActivity with the row position and the action. A long press asks for confirmation,
 * removes the action from the list, and passes the list back to a presenter.
 * refreshDeviceActionList swaps in a new list and redraws all rows.
 */
package com.velbeza.slac.func.scene.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_AC;
import com.velbeza.slac.common.configure.DeviceStatusInfo_PAU;
import com.velbeza.slac.common.sceneconfig.DeviceActionInfo;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.func.scene.presenter.SceneAddPresenter;
import com.velbeza.slac.func.scene.presenter.SceneModifyPresenter;
import com.velbeza.slac.func.scene.view.SceneCustomPpeActivity;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class DeviceActionListAdapter extends RecyclerView.Adapter<DeviceActionListAdapter.ViewHolder> {
    private Context mContext;

    /**
     * The empty list is replaced by the constructor, which keeps the caller's list by reference,
     * so deletions made here are seen by the caller.
     */
    private List<DeviceActionInfo> mDeviceActionList = new ArrayList<>();

    /**
     * The delete handler calls the add presenter when it is non-null and otherwise calls the
     * modify presenter without a null check, so at least one of the two must be supplied.
     */
    private SceneAddPresenter mSceneAddPresenter;
    private SceneModifyPresenter mSceneModifyPresenter;

    public DeviceActionListAdapter(Context context, List<DeviceActionInfo> sceneActionList, SceneAddPresenter presenter, SceneModifyPresenter mSceneModifyPresenter) {
        this.mContext = context;
        this.mDeviceActionList = sceneActionList;
        this.mSceneAddPresenter = presenter;
        this.mSceneModifyPresenter = mSceneModifyPresenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while leaving RecyclerView to attach the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_action, parent, false);
        return new DeviceActionListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Keeps this holder out of the recycled-view pool; the branches below only ever turn
        // indicator views VISIBLE and never hide them, and otherwise rely on the layout's initial
        // visibility.
        holder.setIsRecyclable(false);
        DeviceActionInfo deviceActionInfo = mDeviceActionList.get(position);
        DeviceInfo deviceInfo = deviceActionInfo.getDeviceInfo();
        holder.tvDeviceName.setText(deviceInfo.getNickName());//设备名称
        //房间名称
        if (!StringUtil.isEmpty(deviceInfo.getRoomName())) {
            holder.tvRoomName.setText(deviceInfo.getRoomName());
        } else {
            //设备类型为网关表示设备未分类
            if (deviceInfo.getDeviceType() == 0) {
                // With an empty room name, only device type 0 gets the no-room hint; other types
                // keep whatever text the layout defines.
                holder.tvRoomName.setText(BaseApplication.getContext().getString(R.string.home_popup_hint_noroom));
            }
        }
        // Without a settings object the row shows only the name and room, and every setting
        // indicator keeps its layout visibility.
        if (deviceActionInfo.getPpeJsonObj() != null) {
            JSONObject ppeJsonObj = (JSONObject) deviceActionInfo.getPpeJsonObj();
            // PowerSwitch is read without a presence check and unboxed to int, so the object must
            // hold it as an Integer for every action.
            int powerSwitch = -1;
            //判断开、关
            powerSwitch = (int) ppeJsonObj.get("PowerSwitch");
            holder.tvSwitchSet.setVisibility(View.VISIBLE);
            holder.tvSwitchSet.setText(DeviceStatusInfo_AC.getPowerStrByValue(powerSwitch));
            //设备类别判断
            if (deviceInfo.getDeviceType() == 2) {//新风
                //风速
                if (ppeJsonObj.get("WindSpeed") != null) {
                    // For device type 2 the wind icon comes from the PAU tables and is first drawn
                    // as selectable; the mode block below may redraw it in its greyed form.
                    int windSpeed = -1;
                    windSpeed = (int) ppeJsonObj.get("WindSpeed");
                    holder.ivWindSet.setVisibility(View.VISIBLE);
                    holder.ivWindSet.setImageResource(DeviceStatusInfo_PAU.getPicByWindAll(windSpeed, true));
                }
                //模式
                if (ppeJsonObj.get("WorkMode") != null) {
                    // Mode is handled after wind speed so that it can redraw the wind icon set
                    // above; for example, typeCode 1 with WorkMode 7 and WindSpeed 2 ends with the
                    // unselectable picture for speed 2, while typeCode 7 with WorkMode 7 keeps it
                    // selectable.
                    int workMode = -1;
                    workMode = (int) ppeJsonObj.get("WorkMode");
                    holder.ivModeSet.setVisibility(View.VISIBLE);
                    holder.ivModeSet.setImageResource(DeviceStatusInfo_PAU.getPicByModeAll(workMode, true));
                    //新风在自然模式和休眠模式下，风速显示置灰，在非自然模式和休眠模式下，风速显示正常
                    if (ppeJsonObj.get("WindSpeed") == null) {//无风速，不设置风速图标
                    } else if (deviceInfo != null && deviceInfo.getTypeCode() == 7) {//人工环境
                        if (workMode == 8) {//人工环境的睡眠模式，风速图标不可选中的图片
                            holder.ivWindSet.setImageResource(DeviceStatusInfo_PAU.getPicByWindAll((int) ppeJsonObj.get("WindSpeed"), false));
                        } else {
                            holder.ivWindSet.setImageResource(DeviceStatusInfo_PAU.getPicByWindAll((int) ppeJsonObj.get("WindSpeed"), true));
                        }
                    } else {//普通环境新风
                        if (workMode == 7 || workMode == 8) {//自然模式或睡眠模式，风速图标不可选中的图片
                            holder.ivWindSet.setImageResource(DeviceStatusInfo_PAU.getPicByWindAll((int) ppeJsonObj.get("WindSpeed"), false));
                        } else {//正常模式，风速图标可选中的图片
                            holder.ivWindSet.setImageResource(DeviceStatusInfo_PAU.getPicByWindAll((int) ppeJsonObj.get("WindSpeed"), true));
                        }
                    }
                }
            } else {// 普通环境空调（分体式 WIFI网关)、人工环境空调（cassette wifi网关）
                //设置温度
                if (ppeJsonObj.get("TargetTemperature") != null) {
                    // Other device types use the AC tables; the temperature is printed as stored
                    // with a ℃ suffix, so 26 shows as 26℃.
                    holder.tvTempSet.setVisibility(View.VISIBLE);
                    holder.tvTempSet.setText(ppeJsonObj.get("TargetTemperature")+"℃");
                }
                //判断风速
                if (ppeJsonObj.get("WindSpeed") != null) {
                    // In this branch the AC wind icon is always the selectable variant, and no
                    // mode-dependent greying applies.
                    int windSpeed = -1;
                    windSpeed = (int) ppeJsonObj.get("WindSpeed");
                    holder.ivWindSet.setVisibility(View.VISIBLE);
                    holder.ivWindSet.setImageResource(DeviceStatusInfo_AC.getPicByWind(windSpeed, true));
                }
                //模式
                if (ppeJsonObj.get("WorkMode") != null) {
                    int workMode = -1;
                    workMode = (int) ppeJsonObj.get("WorkMode");
                    holder.ivModeSet.setVisibility(View.VISIBLE);
                    holder.ivModeSet.setImageResource(DeviceStatusInfo_AC.getPicByModeAll(workMode, true));
                    // Mode 12 reuses the temperature text for humidity and overwrites any ℃ value
                    // set above; for example, Humidness 60 shows as 60%.
                    if ((int) ppeJsonObj.get("WorkMode") == 12) {//显示湿度
                        holder.tvTempSet.setVisibility(View.VISIBLE);
                        holder.tvTempSet.setText(ppeJsonObj.get("Humidness")+"%");
                    }
                }
            }
        }

        //点击事件
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The editor opens only when FastClickUtil does not report a fast click.
                if(!FastClickUtil.isFastClick(false)){
                    Intent intent = new Intent(mContext, SceneCustomPpeActivity.class);
                    // The position and action are the ones captured when this row was last bound.
                    intent.putExtra("position",position);
                    intent.putExtra("deviceActionInfo",deviceActionInfo);
                    // The settings object is sent as its string form through concatenation, and
                    // only when it is present.
                    if (deviceActionInfo.getPpeJsonObj() != null){
                        intent.putExtra("ppeJsonObj",deviceActionInfo.getPpeJsonObj()+"");
                    }
                    mContext.startActivity(intent);
                }
            }
        });

        //长按事件
        holder.llItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //删除
                new XPopup.Builder(mContext)
                .asCustom(new MyConfirmPopup(mContext).setOkListener(
                        BaseApplication.getContext().getResources().getString(R.string.scene_popup_content_delete_device), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removal is by object from the list shared with the caller, so
                                // the presenter receives the list that is already shortened.
                                mDeviceActionList.remove(deviceActionInfo);
                                if (mSceneAddPresenter != null) {
                                    mSceneAddPresenter.refreshDeviceActionList(mDeviceActionList);
                                } else {
                                    mSceneModifyPresenter.refreshDeviceActionList(mDeviceActionList);
                                }
                                // A full refresh rebinds the rows, so the positions captured in
                                // the click listeners match the shortened list.
                                notifyDataSetChanged();
                            }
                        })).show();
                // Returning true marks the long press as handled, so the row's click listener does
                // not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDeviceActionList.size();
    }

    /**
     * Replaces the list reference without copying, so later changes the caller makes to that list
     * appear on the next refresh.
     */
    public void refreshDeviceActionList(List<DeviceActionInfo> deviceActionList) {
        this.mDeviceActionList = deviceActionList;
        notifyDataSetChanged();
    }

    /**
     * Row holder whose eight fields ButterKnife fills from item_scene_action through the generated
     * binding class, so each of these ids must exist in that layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_switch_set)
        TextView tvSwitchSet;
        @BindView(R.id.tv_temp_set)
        TextView tvTempSet;
        @BindView(R.id.iv_wind_set)
        ImageView ivWindSet;
        @BindView(R.id.iv_mode_set)
        ImageView ivModeSet;
        @BindView(R.id.ll_device_ppe)
        LinearLayout llDevicePpe;
        @BindView(R.id.tv_room_name)
        TextView tvRoomName;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows rooms as cards in a RecyclerView, one card per map holding "roomId", "roomName" and
 * "deviceList" entries. A map with an empty roomId becomes an add-room card, which opens an
 * EditRoomPopup with no in-room devices and the shared list of unassigned devices. Other maps show
 * the room name and the first device's current temperature. Tapping such a card opens
 * ControlRoomACActivity with the room's devices, and a long press offers edit or delete, both
 * handed to the HomePresenter given at construction. The list is kept by reference, so the caller
 * changes it and then notifies the adapter.
 */
package com.velbeza.slac.func.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.common.CommonData;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_AC;
import com.velbeza.slac.common.utils.MyBottomListPopup;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.home.presenter.HomePresenter;
import com.velbeza.slac.func.home.view.ControlRoomACActivity;
import com.velbeza.slac.func.home.view.EditRoomPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomListAdapter extends RecyclerView.Adapter<RoomListAdapter.MyHolder> {

    private Context mContext;
    private HomePresenter mHomePresenter;

    /**
     * The constructor replaces this empty list with the caller's list, and the cards read each map
     * only by its keys.
     */
    private List<Map<String, Object>> roomList = new ArrayList<>();
    /**
     * Passed only to the add-room popup; the edit path passes "" in the same position.
     */
    private String addressStoreId = "";

    public RoomListAdapter(Context mContext, List<Map<String, Object>> roomList, HomePresenter homePresenter, String addressStoreId) {
        this.mContext = mContext;
        this.roomList = roomList;
        this.mHomePresenter = homePresenter;
        this.addressStoreId = addressStoreId;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_room_card, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder myHolder, final int i) {
        // Holders are reused, so each branch resets the visibility and listeners that the other
        // branch may have set on this holder.
        final Map<String, Object> map = roomList.get(i);

        if (StringUtil.isEmpty((String) map.get("roomId"))) {
            myHolder.rlAddRoom.setVisibility(View.VISIBLE);
            myHolder.rlRoomInfo.setVisibility(View.GONE);
            // The long-click listener is cleared so that a holder recycled from a room card
            // doesn't keep the edit/delete menu on the add card.
            myHolder.rlItem.setOnLongClickListener(null);
            myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //新增房间
                    new XPopup.Builder(mContext)
                            .asCustom(new EditRoomPopup(mContext)
                                    .setInRoomDeviceList(new ArrayList<DeviceInfo>())//在房间内的设备
                                    .setNoRoomDeviceList(CommonData.getInstance().getmUndistributedDeviceList())//未分配设备
                                    .setRoomIdAndName("", "", addressStoreId)
                                    .setOkListener(mHomePresenter)
                            )
                            .show();
                }
            });
        } else {
            myHolder.rlRoomInfo.setVisibility(View.VISIBLE);
            myHolder.rlAddRoom.setVisibility(View.GONE);
            // The text is cleared first so that a recycled holder doesn't keep another room's
            // temperature when this room's first device has no status.
            myHolder.tvCurrentTemp.setText("");

            myHolder.tvRoomName.setText((String) map.get("roomName"));

            // Only the first device's status is read. For example, devices [A at 24, B at 26] give
            // the card "24℃".
            final List<DeviceInfo> deviceInfoList = (List<DeviceInfo>) map.get("deviceList");
            if (deviceInfoList.size() > 0) {
                Object statusInfoObject = deviceInfoList.get(0).getStatusInfo();
                if (null != statusInfoObject) {
                    // The status object is cast to the air-conditioner status type, whatever the
                    // device.
                    DeviceStatusInfo_AC deviceStatusInfo_ac = (DeviceStatusInfo_AC) statusInfoObject;
                    myHolder.tvCurrentTemp.setText(deviceStatusInfo_ac.getCurrentTemperature() + "℃");
                }

                // The blue colour is applied whenever the room has devices, even when no
                // temperature text was set.
                myHolder.tvCurrentTemp.setTextColor(mContext.getColor(R.color.blue_main));
            }

            //点击跳转空调控制页面
            myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // deviceInfoList was captured at bind time, and its size is checked at tap
                    // time. An empty room shows a toast instead of opening the control screen.
                    if (deviceInfoList.size() > 0) {
                        Intent intent = new Intent(mContext, ControlRoomACActivity.class);
                        intent.putExtra("from", "room");
                        // putParcelableArrayListExtra takes an ArrayList, so the stored device
                        // list must be an ArrayList for this cast to succeed.
                        intent.putParcelableArrayListExtra("deviceList", (ArrayList) deviceInfoList);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showLongToast(R.string.home_toast_adddevice_toroom);
                    }
                }
            });


            //长按编辑或删除房间
            myHolder.rlItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The device list is read again from the map when the long press happens. It
                    // is copied into a new list, so the edit popup can change its in-room list
                    // without changing the map's list.
                    List<DeviceInfo> mHasRoomDeviceList = (List<DeviceInfo>) map.get("deviceList");
                    List<DeviceInfo> inRoomDevList = new ArrayList<>();
                    for (DeviceInfo oneDevice : mHasRoomDeviceList) {
                        inRoomDevList.add(oneDevice);
                    }
                    List<CommonDevParamsInfo> paramsInfoList = new ArrayList<>();
                    // The menu has two entries. The selection is told apart by position: 0 is edit
                    // and 1 is delete.
                    CommonDevParamsInfo paramsInfo1 = new CommonDevParamsInfo("编辑", "0", 0, 0);
                    CommonDevParamsInfo paramsInfo2 = new CommonDevParamsInfo("删除该房间", "1", 0, 0);
                    paramsInfoList.add(paramsInfo1);
                    paramsInfoList.add(paramsInfo2);
                    MyBottomListPopup myBottomListPopup = new MyBottomListPopup(mContext)
                            .setList(paramsInfoList)
                            .setCheckedPosition(-1)
                            .setOnSelectListener(new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // Edit passes the room's id and name with an empty third
                                    // argument. Delete opens a confirm popup whose message depends
                                    // on whether the room still has devices.
                                    if (position == 0) {
                                        //编辑房间
                                        new XPopup.Builder(mContext)
                                                .asCustom(new EditRoomPopup(mContext)
                                                        .setRoomIdAndName((String) map.get("roomId"), (String) map.get("roomName"), "")
                                                        .setInRoomDeviceList(inRoomDevList)//在房间内的设备
                                                        .setNoRoomDeviceList(CommonData.getInstance().getmUndistributedDeviceList())//未分配的设备
                                                        .setOkListener(mHomePresenter)
                                                )
                                                .show();
                                    } else if (position == 1) {
                                        //删除该房间
                                        if (((List<DeviceInfo>) map.get("deviceList")).size() > 0) {
                                            //房间内有设备时的提示
                                            new XPopup.Builder(mContext)
                                                    .asCustom(new MyConfirmPopup(mContext)
                                                            .setOkListener(BaseApplication.getContext().getResources().getString(R.string.home_toast_hasroom_not_delete), new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // With or without devices in the room, confirming
                                                                    // calls deleteRoom with this map's roomId; only the
                                                                    // prompt text differs.
                                                                    mHomePresenter.deleteRoom((String) map.get("roomId"));
                                                                }
                                                            })
                                                    ).show();
                                        } else {
                                            //确认删除？
                                            new XPopup.Builder(mContext)
                                                    .asCustom(new MyConfirmPopup(mContext)
                                                            .setOkListener(BaseApplication.getContext().getResources().getString(R.string.home_toast_to_delete_room), new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    //删除该房间
                                                                    mHomePresenter.deleteRoom((String) map.get("roomId"));
                                                                }
                                                            })
                                                    ).show();
                                        }


                                    }
                                }
                            });

                    // The bottom menu is shown here, after its listener has been set up above.
                    new XPopup.Builder(mContext)
                            .asCustom(myBottomListPopup).show();
                    // Returning true consumes the long press, so the tap listener doesn't also
                    // fire.
                    return true;
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // The count includes any add-room entry, because that entry is just a map in the same
        // list.
        return roomList.size();
    }

    /**
     * Holds the views of one room card, which the binding class fills in and clears.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_room_info)
        RelativeLayout rlRoomInfo;
        @BindView(R.id.rl_add_room)
        RelativeLayout rlAddRoom;
        @BindView(R.id.tv_room_name)
        TextView tvRoomName;
        @BindView(R.id.tv_current_temp)
        TextView tvCurrentTemp;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the binding class shown above.
            ButterKnife.bind(this, itemView);
        }
    }

    public void upgrade(List<DeviceInfo> mHaveRoomDeviceList) {
    }
}

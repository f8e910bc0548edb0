/*
 * A RecyclerView adapter that lists devices with a checkbox each and tracks the checked ones in a
 * separate selection list. Binding sets each box from indexOfSelected, and the box's change
 * listener adds to or removes from the selection; tapping the row toggles the box, which goes
 * through the same listener. Callers read the selection with getSelectDeviceList or replace it
 * with setmSelectDeviceList.
 */
package com.velbeza.slac.func.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbeza.slac.R;
import com.velbeza.slac.common.configure.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 可勾选的设备列表（批量控制、场景选设备）。
 * A device counts as selected when an entry with the same iotId and InternalAddress is in the
 * selection, so selections survive devices that were parcelled into new objects.
 */
public class ControlAllDeviceListAdapter extends RecyclerView.Adapter<ControlAllDeviceListAdapter.MyHolder> {
    private Context mContext;
    private List<DeviceInfo> mDeviceList;
    /**
     * Starts empty; the change listener adds an entry only when no matching one exists, so
     * checking a box never creates duplicates.
     */
    private List<DeviceInfo> mSelectDeviceList = new ArrayList<>();

    public ControlAllDeviceListAdapter(Context context, List<DeviceInfo> deviceList) {
        mContext = context;
        mDeviceList = deviceList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_control_all_device, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
        final DeviceInfo deviceInfo = mDeviceList.get(position);
        holder.tvDeviceName.setText(deviceInfo.getNickName());
        holder.tvRoomName.setText(deviceInfo.getRoomName());
        // The listener is cleared first so setting the recycled box's state does not fire it.
        holder.cbDevice.setOnCheckedChangeListener(null);
        holder.cbDevice.setChecked(indexOfSelected(deviceInfo) >= 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle fires the checkbox's change listener, so a row tap and a box tap update
                // the selection the same way.
                holder.cbDevice.toggle();
            }
        });
        holder.cbDevice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The index is looked up again at change time, because the selection may have
                // changed since binding; checking a device already selected, or unchecking one
                // that is absent, leaves the list as it is.
                int index = indexOfSelected(deviceInfo);
                if (isChecked && index < 0) {
                    mSelectDeviceList.add(deviceInfo);
                } else if (!isChecked && index >= 0) {
                    // Removal is by position, so the matching entry is removed even when it is a
                    // different object from deviceInfo.
                    mSelectDeviceList.remove(index);
                }
            }
        });
    }

    private int indexOfSelected(DeviceInfo deviceInfo) {
        for (int i = 0; i < mSelectDeviceList.size(); i++) {
            DeviceInfo selected = mSelectDeviceList.get(i);
            // Both iotId and internal address must match, so two devices sharing one iotId with
            // addresses 1 and 2 are selected separately; a selected entry whose iotId is null
            // never matches.
            if (selected.getIotId() != null && selected.getIotId().equals(deviceInfo.getIotId())
                    && selected.getInternalAddress() == deviceInfo.getInternalAddress()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The live selection list, in the order the devices were checked.
     */
    public List<DeviceInfo> getSelectDeviceList() {
        // Returned without a copy, so later checks change what the caller holds, and the caller's
        // edits show on the next bind.
        return mSelectDeviceList;
    }

    /**
     * Replaces the selection with a copy of the given list and redraws the boxes.
     */
    public void setmSelectDeviceList(List<DeviceInfo> selectDeviceList) {
        // Because of the copy, later changes to the caller's list do not affect the boxes; a null
        // list throws here.
        mSelectDeviceList = new ArrayList<>(selectDeviceList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the device list passed to the constructor must not be null.
        return mDeviceList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        CheckBox cbDevice;
        TextView tvDeviceName;
        TextView tvRoomName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            cbDevice = itemView.findViewById(R.id.cb_device);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvRoomName = itemView.findViewById(R.id.tv_room_name);
        }
    }
}

/*
 * Lists devices that have no room, each row with a checkbox, and keeps the check state in a
 * parallel Boolean list that starts all false. Tapping either the row or the box flips the state.
 * Two query methods split the devices into checked and unchecked lists that the caller reads when
 * saving.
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
 * 编辑房间：未分配房间的设备，勾选的设备在保存时加入该房间。
 */
public class EditNoRoomDeviceAdapter extends RecyclerView.Adapter<EditNoRoomDeviceAdapter.MyHolder> {
    private Context mContext;
    private List<DeviceInfo> mDeviceList;
    /**
     * Index-aligned with mDeviceList.
     */
    private List<Boolean> mIsCheckedList = new ArrayList<>();

    public EditNoRoomDeviceAdapter(Context context, List<DeviceInfo> deviceList) {
        mContext = context;
        mDeviceList = deviceList;
        // The state list is sized only here, so the device list must keep its length while this
        // adapter is in use; otherwise the index lookups no longer line up.
        for (int i = 0; i < deviceList.size(); i++) {
            mIsCheckedList.add(false);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_room_device_no, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
        final int index = position;
        holder.tvDeviceName.setText(mDeviceList.get(position).getNickName());
        // The recycled box still carries the listener from the row it showed before. Setting the
        // state without first clearing it would write that value to the old row's index.
        holder.cbDevice.setOnCheckedChangeListener(null);
        holder.cbDevice.setChecked(mIsCheckedList.get(position));
        holder.cbDevice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // index is the position captured at this bind, so each checked change goes to this
                // row's slot.
                mIsCheckedList.set(index, isChecked);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle fires the checked-change listener set above, so a row tap updates the
                // state list through the same path as tapping the box.
                holder.cbDevice.toggle();
            }
        });
    }

    /**
     * Builds a new list on each call. Example: devices A, B and C with checks false, true, false
     * give [B].
     */
    public List<DeviceInfo> getIsCheckedDeviceList() {
        List<DeviceInfo> list = new ArrayList<>();
        for (int i = 0; i < mDeviceList.size(); i++) {
            if (mIsCheckedList.get(i)) {
                list.add(mDeviceList.get(i));
            }
        }
        return list;
    }

    /**
     * The complement of getIsCheckedDeviceList. For the same example it returns [A, C], so each
     * device appears in exactly one of the two results.
     */
    public List<DeviceInfo> getUnCheckedDeviceList() {
        List<DeviceInfo> list = new ArrayList<>();
        for (int i = 0; i < mDeviceList.size(); i++) {
            if (!mIsCheckedList.get(i)) {
                list.add(mDeviceList.get(i));
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return mDeviceList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        CheckBox cbDevice;
        TextView tvDeviceName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            cbDevice = itemView.findViewById(R.id.cb_device);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
        }
    }
}

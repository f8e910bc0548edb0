/*
 * Lists the devices in a room by nickname, each row with a remove icon. A tap passes that row's
 * DeviceInfo to the removal listener, then redraws every row. The adapter never edits the list
 * itself, so any removal has to be made by the listener on the same list object this adapter
 * holds.
 */
package com.velbeza.slac.func.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.DeviceInfo;

import java.util.List;

/**
 * 编辑房间：房间内的设备，点移除把设备交给 listener（EditRoomPopup 把它移到未分配列表）。
 * The list is the popup's own, which it edits in place, so the rows are redrawn after the call.
 */
public class EditInRoomDeviceAdapter extends RecyclerView.Adapter<EditInRoomDeviceAdapter.MyHolder> {
    private Context mContext;
    private List<DeviceInfo> mDeviceList;
    private CommonListener mRemoveListener;

    public EditInRoomDeviceAdapter(Context context, List<DeviceInfo> deviceList, CommonListener removeListener) {
        mContext = context;
        mDeviceList = deviceList;
        mRemoveListener = removeListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_room_device_in, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Captured at bind time, so a click reports the device that was bound to this row and not
        // whatever now sits at that position.
        final DeviceInfo deviceInfo = mDeviceList.get(position);
        holder.tvDeviceName.setText(deviceInfo.getNickName());
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and returns before the redraw. Changes it makes to the
                // shared list are therefore seen by getItemCount, which reads the size fresh each
                // time.
                mRemoveListener.onSuccess(deviceInfo);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDeviceList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        ImageView ivRemove;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivRemove = itemView.findViewById(R.id.iv_remove);
        }
    }
}

/*
 * Lists the sub-devices found during network setup, showing each one's nickname and internal
 * address, with a checkbox that starts checked and an edit action. Selection lives in a Boolean
 * list parallel to the device list. Both lists are returned as the live objects, not copies.
 * Editing opens MyEditNamePopup, which is handed the presenter. On success the new name is written
 * into the DeviceInfo itself and the rows are redrawn, so callers reading the device list see the
 * new name.
 */
package com.velbeza.slac.func.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.utils.MyEditNamePopup;
import com.velbeza.slac.func.home.presenter.LinkNetStep2Presenter;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 配网第二步：网关下扫描到的子设备，默认全部勾选，可逐个改名。
 * getIsSelectDeviceList is index-aligned with getmDeviceInfoList.
 */
public class NetSubDeviceListAdapter extends RecyclerView.Adapter<NetSubDeviceListAdapter.MyHolder> {
    private Activity mActivity;
    private List<DeviceInfo> mDeviceInfoList;
    private List<Boolean> mIsSelectDeviceList = new ArrayList<>();
    private LinkNetStep2Presenter mPresenter;

    public NetSubDeviceListAdapter(Activity activity, List<DeviceInfo> deviceInfoList, LinkNetStep2Presenter presenter) {
        mActivity = activity;
        mDeviceInfoList = deviceInfoList;
        mPresenter = presenter;
        // Every device starts selected. The list is sized only here, so the device list must keep
        // its length while this adapter uses it.
        for (int i = 0; i < deviceInfoList.size(); i++) {
            mIsSelectDeviceList.add(true);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_net_subdevice, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final int index = position;
        final DeviceInfo deviceInfo = mDeviceInfoList.get(position);
        holder.tvDeviceName.setText(deviceInfo.getNickName());
        // With string concatenation, a null address shows as the text "null" after the prefix.
        holder.tvDeviceAddress.setText("内机地址：" + deviceInfo.getInternalAddress());
        // Clears the listener left over from this holder's previous row, so restoring the state
        // does not write to that row's index.
        holder.cbDevice.setOnCheckedChangeListener(null);
        holder.cbDevice.setChecked(mIsSelectDeviceList.get(position));
        holder.cbDevice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes to the slot captured at bind time. The caller reads these values through
                // getIsSelectDeviceList.
                mIsSelectDeviceList.set(index, isChecked);
            }
        });
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(mActivity)
                        .asCustom(new MyEditNamePopup(mActivity, deviceInfo.getId(), deviceInfo.getNickName())
                                .setOkListener(mPresenter, new CommonListener() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        // The popup's success result is cast to String, so it must
                                        // deliver the new name as a String. The name is stored on
                                        // the shared DeviceInfo, not in a copy.
                                        deviceInfo.setNickName((String) result);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFail(Object result) {
                                    }
                                }))
                        .show();
            }
        });
    }

    /**
     * Returns the adapter's own list; changes the caller makes to it change what the rows show.
     */
    public List<DeviceInfo> getmDeviceInfoList() {
        return mDeviceInfoList;
    }

    /**
     * The live selection list, with entry i belonging to device i. Editing it does not redraw any
     * checkboxes until the adapter is notified.
     */
    public List<Boolean> getIsSelectDeviceList() {
        return mIsSelectDeviceList;
    }

    @Override
    public int getItemCount() {
        return mDeviceInfoList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        CheckBox cbDevice;
        TextView tvDeviceName;
        TextView tvDeviceAddress;
        TextView tvEdit;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            cbDevice = itemView.findViewById(R.id.cb_device);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvDeviceAddress = itemView.findViewById(R.id.tv_device_address);
            tvEdit = itemView.findViewById(R.id.tv_edit);
        }
    }
}

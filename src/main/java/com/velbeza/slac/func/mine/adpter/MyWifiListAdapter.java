/*
 * RecyclerView adapter that lists devices, each with a checkbox, so the user can pick several. The
 * selection is held as a list of IoT ids apart from the rows. Checked state therefore survives
 * view recycling and survives list replacement through update. Callers read the selection with
 * getSelectDeviceIotIdList.
 */
package com.velbeza.slac.func.mine.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbeza.slac.R;
import com.velbeza.slac.common.configure.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class MyWifiListAdapter extends RecyclerView.Adapter<MyWifiListAdapter.MyHolder> {
    /**
     * Rows as given by the caller, not copied; update swaps in a new list.
     */
    private List<DeviceInfo> mList;
    private Context mContext;

    public MyWifiListAdapter(Context context, List<DeviceInfo> list) {
        mList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mywifi_list, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder myHolder, int i) {
        final DeviceInfo deviceInfo = mList.get(i);
        // The product key picks one of four model labels; any other key leaves tvWifi unchanged.
        if ("a1cffFWaOkM".equals(deviceInfo.getProductKey())) {
            myHolder.tvWifi.setText("SC-MIAS-W2M（一拖多 热泵）");
        } else if ("a1AbNeRLGn3".equals(deviceInfo.getProductKey())) {
            myHolder.tvWifi.setText("SC-MIAS-W2U（一拖一 恒温新风机）");
        } else if ("a1nTjcwzY9r".equals(deviceInfo.getProductKey())) {
            myHolder.tvWifi.setText("SC_MIAS_W3M（一拖多 热泵 无风）");
        } else if ("a1BxFVAFKSm".equals(deviceInfo.getProductKey())) {
            myHolder.tvWifi.setText("SC_MIAS_W3U（一拖一恒温新风机）");
        }
        myHolder.tvWifiMac.setText("Mac地址：" + deviceInfo.getMac());
        // The old listener must go before setChecked. Otherwise restoring a recycled holder's
        // state would fire the previous row's listener and add or remove the wrong id.
        myHolder.cbDevice.setOnCheckedChangeListener(null);
        // Example: if the selection holds row 3's id, binding row 3 checks the box and every other
        // row unchecks it.
        myHolder.cbDevice.setChecked(mSelectDeviceIotIdList.contains(deviceInfo.getIotId()));
        myHolder.cbDevice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Checking adds the id, and unchecking removes its first equal entry; removing
                    // an absent id does nothing.
                    mSelectDeviceIotIdList.add(deviceInfo.getIotId());
                } else {
                    mSelectDeviceIotIdList.remove(deviceInfo.getIotId());
                }
            }
        });

    }

    /**
     * Shared by all rows. The getter returns this live list, so changes a caller makes show on the
     * next bind.
     */
    private List<String> mSelectDeviceIotIdList = new ArrayList<>();

    public List<String> getSelectDeviceIotIdList() {
        return mSelectDeviceIotIdList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_device)
        CheckBox cbDevice;
        @BindView(R.id.tv_wifi)
        TextView tvWifi;
        @BindView(R.id.tv_wifi_mac)
        TextView tvWifiMac;
        @BindView(R.id.ll_item)
        RelativeLayout llItem;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces the rows and redraws all of them. Selected ids are kept, even for devices no longer
     * in the list.
     */
    public void update(List<DeviceInfo> list) {
        mList = list;
        this.notifyDataSetChanged();
    }
}

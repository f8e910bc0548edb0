/*
 * RecyclerView adapter that lists devices by model label and MAC address, with an icon on devices
 * whose ownership is OWNED_MANAGER. Tapping a row opens WifiInfoActivity and passes the row's
 * DeviceInfo as the wifiInfo extra. A fast-click check drops taps that come too quickly. update
 * swaps the list as given and redraws it.
 */
package com.velbeza.slac.func.mine.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbeza.slac.R;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.utils.FastClickUtil;
import com.velbeza.slac.func.mine.presenter.WifiListPresenter;
import com.velbeza.slac.func.mine.view.WifiInfoActivity;

import java.util.List;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.MyHolder> {
    private List<DeviceInfo> mList;
    private WifiListPresenter mPresenter;
    private Context mContext;

    public WifiListAdapter(List<DeviceInfo> list, WifiListPresenter presenter, Context context) {
        mList = list;
        mPresenter = presenter;
        mContext = context;
    }

    @NonNull
    @Override
    public WifiListAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gateway_list, viewGroup, false);
        return new WifiListAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WifiListAdapter.MyHolder myHolder, int i) {
        final DeviceInfo deviceInfo = mList.get(i);
        // The product key maps to one of four model labels; other keys leave tvWifi as it is.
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
        // Both branches set visibility, so a recycled holder never keeps a previous row's icon
        // state.
        if (deviceInfo.getOwned() == DeviceInfo.OWNED_MANAGER) {
            myHolder.ivManager.setVisibility(View.VISIBLE);
        } else {
            myHolder.ivManager.setVisibility(View.GONE);
        }
        // A fresh listener is set on every bind and captures this row's deviceInfo, so a recycled
        // view opens the right device.
        myHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity starts only when isFastClick(false) returns false; taps it flags
                // are ignored.
                if (!FastClickUtil.isFastClick(false)) {
                    Intent intent = new Intent(mContext, WifiInfoActivity.class);
                    // putExtra takes the object only as Serializable or Parcelable, so DeviceInfo
                    // is one of these.
                    intent.putExtra("wifiInfo", deviceInfo);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_wifi)
        TextView tvWifi;
        @BindView(R.id.tv_wifi_mac)
        TextView tvWifiMac;
        @BindView(R.id.iv_manager)
        ImageView ivManager;
        @BindView(R.id.ll_item)
        RelativeLayout llItem;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores the list without copying and rebinds every row.
     */
    public void update(List<DeviceInfo> list) {
        mList = list;
        this.notifyDataSetChanged();
    }
}

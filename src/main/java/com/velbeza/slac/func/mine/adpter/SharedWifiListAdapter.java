/*
 * Shows one RecyclerView row per share relation held in a DeviceInfo: a product title, the MAC and
 * the alias of the user it is shared with. Tapping cancel opens a confirmation popup. Confirming
 * asks the presenter to unbind that user from the device by identity id and iot id. On success the
 * adapter drops the entry, redraws and hands the same list back to the presenter. The list is
 * shared by reference with the caller and the presenter, so removals made here are visible to
 * both.
 */
package com.velbeza.slac.func.mine.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.utils.MyConfirmPopup;
import com.velbeza.slac.func.mine.presenter.SharedWifiPresenter;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * 已共享设备列表：每行是一条共享关系（设备 + 被共享的用户），可取消共享。
 */
public class SharedWifiListAdapter extends RecyclerView.Adapter<SharedWifiListAdapter.MyHolder> {
    private FragmentActivity mActivity;
    private List<DeviceInfo> mList;
    private SharedWifiPresenter mPresenter;

    public SharedWifiListAdapter(FragmentActivity activity, List<DeviceInfo> list, SharedWifiPresenter presenter) {
        mActivity = activity;
        mList = list;
        mPresenter = presenter;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shared_wifi_list, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        // The listener below captures this DeviceInfo object rather than the position i, so a
        // later removal of other rows cannot make it act on the wrong entry.
        final DeviceInfo deviceInfo = mList.get(i);
        // Same product-key titles as MyWifiListAdapter.
        if ("a1cffFWaOkM".equals(deviceInfo.getProductKey())) {
            myHolder.tvWifi.setText("SC-MIAS-W2M（一拖多 热泵）");
        } else if ("a1AbNeRLGn3".equals(deviceInfo.getProductKey())) {
            myHolder.tvWifi.setText("SC-MIAS-W2U（一拖一 恒温新风机）");
        } else if ("a1nTjcwzY9r".equals(deviceInfo.getProductKey())) {
            myHolder.tvWifi.setText("SC_MIAS_W3M（一拖多 热泵 无风）");
        } else if ("a1BxFVAFKSm".equals(deviceInfo.getProductKey())) {
            myHolder.tvWifi.setText("SC_MIAS_W3U（一拖一恒温新风机）");
        } else {
            // Any other key is shown verbatim as the title.
            myHolder.tvWifi.setText(deviceInfo.getProductKey());
        }
        // Share relations (/uc/listBindingByDev) carry no productKey, so there is no title to show.
        myHolder.tvWifi.setVisibility(deviceInfo.getProductKey() == null ? View.GONE : View.VISIBLE);
        myHolder.tvWifiMac.setText("Mac地址：" + deviceInfo.getMac());
        myHolder.tvSharedUser.setText("共享给：" + deviceInfo.getIdentityAlias());
        // A fresh listener is set on every bind, replacing the one left from the holder's previous
        // row.
        myHolder.tvCancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(mActivity)
                        .asCustom(new MyConfirmPopup(mActivity).setOkListener("确定取消对" + deviceInfo.getIdentityAlias() + "的共享？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both ids come from the row's own DeviceInfo; nothing changes
                                // locally until the presenter reports success.
                                mPresenter.unbindDeviceShared(deviceInfo.getIdentityId(), deviceInfo.getIotId(), new CommonListener() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        // List.remove(Object) drops the first element equal to
                                        // deviceInfo; the full redraw that follows rebinds every
                                        // row, since positions after it shift by one.
                                        mList.remove(deviceInfo);
                                        notifyDataSetChanged();
                                        // Passes the shortened list back so the presenter sees the
                                        // entry is gone.
                                        mPresenter.refreshList(mList);
                                    }

                                    @Override
                                    public void onFail(Object obj) {
                                    }
                                });
                            }
                        }))
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvWifi;
        TextView tvWifiMac;
        TextView tvSharedUser;
        TextView tvCancelShare;

        /**
         * Looks up the four row views once per holder, so binding only sets text and listeners.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvWifi = itemView.findViewById(R.id.tv_wifi);
            tvWifiMac = itemView.findViewById(R.id.tv_wifi_mac);
            tvSharedUser = itemView.findViewById(R.id.tv_shared_user);
            tvCancelShare = itemView.findViewById(R.id.tv_cancel_share);
        }
    }
}

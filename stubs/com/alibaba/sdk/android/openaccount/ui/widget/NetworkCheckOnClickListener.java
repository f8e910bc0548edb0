// Stand-in for the Alibaba OpenAccount SDK's click listener (com.alibaba.sdk.android.openaccount.ui.widget): runs
// afterCheck only while the phone has a connected network, otherwise says so on screen.
package com.alibaba.sdk.android.openaccount.ui.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

public abstract class NetworkCheckOnClickListener implements View.OnClickListener {

    public abstract void afterCheck(View view);

    @Override
    public void onClick(View view) {
        ConnectivityManager cm = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            afterCheck(view);
        } else {
            Toast.makeText(view.getContext(), "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
    }
}

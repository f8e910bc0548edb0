// Stand-in for the Alibaba OpenAccount SDK's UI service (com.alibaba.sdk.android.openaccount.ui).
package com.alibaba.sdk.android.openaccount.ui;

import android.app.Activity;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;

public interface OpenAccountUIService {
    void showResetPassword(Activity activity, LoginCallback callback);

    void showChangeMobile(Activity activity, LoginCallback callback);
}

// Stand-in for the Aliyun IoT living-platform login SDK's OpenAccount adapter (com.aliyun.iot.aep.sdk.login.oa):
// remembers which sign-in screen LoginBusiness.login opens.
package com.aliyun.iot.aep.sdk.login.oa;

import android.content.Intent;

import com.alibaba.sdk.android.openaccount.ui.ui.LoginActivity;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.standin.IotCloud;

public class OALoginAdapter {
    private Class<?> defaultLoginClass = LoginActivity.class;

    public void setDefaultLoginClass(Class<?> loginClass) {
        defaultLoginClass = loginClass;
    }

    /** Opens the sign-in screen; the screen completes the callback through IotCloud.signIn / cancelLogin. */
    public void login(ILoginCallback callback) {
        IotCloud.awaitLogin(callback);
        Intent intent = new Intent(IotCloud.context(), defaultLoginClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IotCloud.context().startActivity(intent);
    }
}

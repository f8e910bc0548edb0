// Stand-in for the Aliyun IoT living-platform login SDK (com.aliyun.iot.aep.sdk.login): outcome of a sign-in.
package com.aliyun.iot.aep.sdk.login;

public interface ILoginCallback {
    void onLoginSuccess();

    void onLoginFailed(int code, String error);
}

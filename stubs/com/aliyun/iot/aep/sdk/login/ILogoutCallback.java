// Stand-in for the Aliyun IoT living-platform login SDK (com.aliyun.iot.aep.sdk.login): outcome of a sign-out.
package com.aliyun.iot.aep.sdk.login;

public interface ILogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed(int code, String error);
}

// Stand-in for the Aliyun IoT living-platform login SDK (com.aliyun.iot.aep.sdk.login): sign-in state of this
// phone, kept by the in-memory account service in com.aliyun.iot.aep.sdk.standin.IotCloud.
package com.aliyun.iot.aep.sdk.login;

import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.aliyun.iot.aep.sdk.login.oa.OALoginAdapter;
import com.aliyun.iot.aep.sdk.standin.IotCloud;

public class LoginBusiness {
    private static final OALoginAdapter adapter = new OALoginAdapter();

    public static OALoginAdapter getLoginAdapter() {
        return adapter;
    }

    public static boolean isLogin() {
        return IotCloud.sessionIdentity() != null;
    }

    public static void login(ILoginCallback callback) {
        adapter.login(callback);
    }

    public static void logout(ILogoutCallback callback) {
        IotCloud.signOut();
        callback.onLogoutSuccess();
    }

    /** The signed-in account's nick and phone, or null when nobody is signed in. */
    public static UserInfo getUserInfo() {
        return IotCloud.userInfo();
    }
}

// Stand-in for the Aliyun IoT living-platform login SDK (com.aliyun.iot.aep.sdk.login): the signed-in account's
// nick and phone number, as LoginBusiness.getUserInfo() gives them.
package com.aliyun.iot.aep.sdk.login.data;

public class UserInfo {
    public String userNick;
    public String userPhone;
}

// Stand-in for the Aliyun device-center SDK's bind-token listener (com.aliyun.alink.business.devicecenter.api.discovery;
// the misspelt name is the SDK's).
package com.aliyun.alink.business.devicecenter.api.discovery;

import com.aliyun.alink.business.devicecenter.base.DCErrorCode;

public interface IOnTokenGetListerner {
    void onSuccess(GetTokenResult result);

    void onFail(DCErrorCode error);
}

// Stand-in for the Alibaba OpenAccount SDK entry point (com.alibaba.sdk.android.openaccount): hands out its one
// service, the account screens of the stand-in account service.
package com.alibaba.sdk.android.openaccount;

import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.alibaba.sdk.android.openaccount.ui.impl.OpenAccountUIServiceImpl;

public class OpenAccountSDK {
    private static final OpenAccountUIService uiService = new OpenAccountUIServiceImpl();

    public static <T> T getService(Class<T> type) {
        return type.isInstance(uiService) ? type.cast(uiService) : null;
    }
}

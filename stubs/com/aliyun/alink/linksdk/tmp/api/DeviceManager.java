// Stand-in for the Aliyun link SDK's device manager (com.aliyun.alink.linksdk.tmp): the stand-in keeps no local
// device access tokens, so clearing the cache has nothing to clear.
package com.aliyun.alink.linksdk.tmp.api;

public class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();

    public static DeviceManager getInstance() {
        return instance;
    }

    public void clearAccessTokenCache() {
    }
}

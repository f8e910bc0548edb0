// Stand-in for the Alibaba OpenAccount SDK's configuration (com.alibaba.sdk.android.openaccount): only keeps the API
// gateway host it is given; the stand-in account service never contacts any host.
package com.alibaba.sdk.android.openaccount;

public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private String apiGatewayHost;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void setApiGatewayHost(String host) {
        apiGatewayHost = host;
    }
}

/*
 * Returns one fixed appKey; nothing here varies by build or environment.
 */
package com.velbeza.slac.common.iot;

/**
 * IoT 平台的应用配置（账号资料里的 appKey）
 */
public class EnvConfig {
    private static final String APP_KEY = "slac_app";

    public static String getAPPKey() {
        return APP_KEY;
    }
}

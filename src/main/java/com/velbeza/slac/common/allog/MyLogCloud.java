/*
 * Implements the SDK's IALogCloud so it can be registered, but every method body is empty.
 * Configuration, level changes and error, info, debug and warning calls are all accepted and
 * dropped, and nothing is stored or sent.
 */
package com.velbeza.slac.common.allog;

import com.aliyun.iot.aep.sdk.log.IALogCloud;

/**
 * 阿里云SDK的云端日志接口实现（空实现）
 */
public class MyLogCloud implements IALogCloud {
    /**
     * The four configuration strings are discarded, and setLevel keeps no level, so no call here
     * depends on an earlier one.
     */
    @Override
    public void configCloudLog(String s, String s1, String s2, String s3) {

    }

    @Override
    public void setLevel(byte b) {

    }

    @Override
    public void e(String s, String s1) {

    }

    @Override
    public void e(String s, String s1, boolean b) {

    }

    @Override
    public void e(String s, String s1, Exception e) {

    }

    @Override
    public void e(String s, String s1, Exception e, boolean b) {

    }

    @Override
    public void e(String s, String s1, String s2) {

    }

    @Override
    public void e(String s, String s1, String s2, boolean b) {

    }

    @Override
    public void i(String s, String s1) {

    }

    @Override
    public void i(String s, String s1, boolean b) {

    }

    @Override
    public void d(String s, String s1) {

    }

    @Override
    public void d(String s, String s1, boolean b) {

    }

    @Override
    public void w(String s, String s1) {

    }

    @Override
    public void w(String s, String s1, boolean b) {

    }

    private void saveLogToFile(String logType, String message, int level) {
    }

    private void uploadLogToServer(String logType, String message, int level) {
    }
}

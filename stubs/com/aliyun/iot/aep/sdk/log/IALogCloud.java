// Stand-in for the Aliyun IoT SDK's cloud-log interface (com.aliyun.iot.aep.sdk.log): the members that
// com.velbeza.slac.common.allog.MyLogCloud implements. Nothing here uploads logs anywhere.
package com.aliyun.iot.aep.sdk.log;

public interface IALogCloud {
    void configCloudLog(String s, String s1, String s2, String s3);

    void setLevel(byte level);

    void e(String tag, String msg);

    void e(String tag, String msg, boolean b);

    void e(String tag, String msg, Exception e);

    void e(String tag, String msg, Exception e, boolean b);

    void e(String tag, String msg, String s);

    void e(String tag, String msg, String s, boolean b);

    void i(String tag, String msg);

    void i(String tag, String msg, boolean b);

    void d(String tag, String msg);

    void d(String tag, String msg, boolean b);

    void w(String tag, String msg);

    void w(String tag, String msg, boolean b);
}

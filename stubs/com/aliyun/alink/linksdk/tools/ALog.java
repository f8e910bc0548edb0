// Stand-in for the Aliyun link SDK's logger (com.aliyun.alink.linksdk.tools): the IoT stand-ins log through it to
// logcat and to the dispatcher set with setLogDispatcher (levels are android.util.Log priorities).
package com.aliyun.alink.linksdk.tools;

import android.util.Log;

import com.aliyun.alink.linksdk.tools.log.ILogDispatcher;

public class ALog {
    private static ILogDispatcher dispatcher;

    public static void setLogDispatcher(ILogDispatcher logDispatcher) {
        dispatcher = logDispatcher;
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        Log.println(level, tag, msg);
        ILogDispatcher d = dispatcher;
        if (d != null) {
            d.log(level, tag, msg);
        }
    }
}

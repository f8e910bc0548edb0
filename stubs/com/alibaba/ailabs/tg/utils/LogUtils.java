// Stand-in for the Tmall Genie SDK's LogUtils (com.alibaba.ailabs.tg.utils), which no reachable registry serves.
package com.alibaba.ailabs.tg.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

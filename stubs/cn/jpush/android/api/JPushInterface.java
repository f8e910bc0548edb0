// Stand-in for the JPush Android SDK (cn.jpush.android.api), which no reachable registry serves: set-up only.
// There is no push server here; messages reach the app as broadcasts to its JPushMessageReceiver subclass
// (see the ACTION_* / EXTRA_* constants there).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debugMode;
    private static Context appContext;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (debugMode) {
            Log.d("JPushInterface", "init " + appContext.getPackageName());
        }
    }
}

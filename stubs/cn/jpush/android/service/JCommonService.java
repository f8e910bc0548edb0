// Stand-in for the JPush Android SDK (cn.jpush.android.service), which no reachable registry serves: the service
// an app subclasses for the SDK; it offers no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

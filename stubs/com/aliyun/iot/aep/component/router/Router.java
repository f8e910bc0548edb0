// Stand-in for the Aliyun IoT SDK's page router (com.aliyun.iot.aep.component.router): opens a URL as an
// ordinary VIEW intent for a result. No vendor page is registered for it on this machine.
package com.aliyun.iot.aep.component.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class Router {
    private static final Router instance = new Router();

    public static Router getInstance() {
        return instance;
    }

    public void toUrlForResult(Activity activity, String url, int requestCode, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}

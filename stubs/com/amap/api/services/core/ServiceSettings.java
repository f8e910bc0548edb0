// Stand-in for the AMap search SDK (com.amap.api.services), whose served jar speaks only https on this
// Android level: the privacy consent calls. The stand-in sends nothing but the searches it is asked for,
// so the consent changes nothing here.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}

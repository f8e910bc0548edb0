// Stand-in for the Aliyun IoT credential SDK (com.aliyun.iot.aep.sdk.credential): gives the identity of the account
// signed in with the in-memory account service (com.aliyun.iot.aep.sdk.standin.IotCloud).
package com.aliyun.iot.aep.sdk.credential;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.standin.IotCloud;

public class IotCredentialManager {

    public interface IoTCredentialManage {
        IoTCredentialData getIoTCredential();

        void asyncRefreshIoTCredential(IoTCredentialListener listener);
    }

    public interface IoTCredentialListener {
        void onRefreshIoTCredentialSuccess(IoTCredentialData data);

        void onRefreshIoTCredentialFailed(IoTCredentialManageError error);
    }

    public static class IoTCredentialManageError {
        public int errorCode;
        public String detail;

        public IoTCredentialManageError(int errorCode, String detail) {
            this.errorCode = errorCode;
            this.detail = detail;
        }
    }

    public static class IoTCredentialManageImpl implements IoTCredentialManage {
        private static final IoTCredentialManageImpl instance = new IoTCredentialManageImpl();

        public static IoTCredentialManage getInstance(Application application) {
            return instance;
        }

        /** The credential of the signed-in account, or null when nobody is signed in. */
        @Override
        public IoTCredentialData getIoTCredential() {
            String identity = IotCloud.sessionIdentity();
            if (identity == null) {
                return null;
            }
            IoTCredentialData data = new IoTCredentialData();
            data.identity = identity;
            return data;
        }

        /**
         * Nothing is refreshed here: it only reads the current sign-in state and posts success
         * with that identity, or failure 401 when signed out, where the SDK fetches a new
         * credential from the cloud.
         */
        @Override
        public void asyncRefreshIoTCredential(final IoTCredentialListener listener) {
            final IoTCredentialData data = getIoTCredential();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (data != null) {
                        listener.onRefreshIoTCredentialSuccess(data);
                    } else {
                        listener.onRefreshIoTCredentialFailed(new IoTCredentialManageError(401, "not signed in"));
                    }
                }
            });
        }
    }
}

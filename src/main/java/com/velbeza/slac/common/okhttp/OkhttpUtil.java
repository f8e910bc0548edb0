/*
 * Singleton wrapper that sends GET requests on OkHttp's own threads and routes every outcome back
 * to the main thread. doGetAsyn enqueues the call. Its callbacks parse the body as JSON and hand
 * the object and any error to deliver, which posts to the main-looper handler and picks onSuccess
 * or onFail.
 */
package com.velbeza.slac.common.okhttp;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 异步请求：应答按 JSON 解析后在主线程交给 ResponseListener
 */
public class OkhttpUtil {
    private static OkhttpUtil mInstance;
    /**
     * One shared client, so every request reuses the same connection pool and dispatcher.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    public static synchronized OkhttpUtil getInstance() {
        if (mInstance == null) {
            mInstance = new OkhttpUtil();
        }
        return mInstance;
    }

    public void doGetAsyn(String url, final ResponseListener responseListener) {
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(responseListener, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject responseObject = new JSONObject(response.body().string());
                    // A non-2xx reply whose body is valid JSON still reaches onFail, with the
                    // parsed object and an IOException naming the status, e.g. "HTTP 404". A body
                    // that is not JSON goes to onFail with null.
                    deliver(responseListener, responseObject, response.isSuccessful() ? null : new IOException("HTTP " + response.code()));
                } catch (Exception e) {
                    deliver(responseListener, null, e);
                } finally {
                    // Closing in finally releases the connection even when parsing throws.
                    response.close();
                }
            }
        });
    }

    /**
     * e 为空时交给 onSuccess；onSuccess 抛出的异常转给 onFail
     */
    private void deliver(final ResponseListener responseListener, final JSONObject responseObject, final Exception e) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (e != null) {
                    responseListener.onFail(responseObject, e);
                    return;
                }
                try {
                    responseListener.onSuccess(responseObject);
                } catch (Exception ex) {
                    responseListener.onFail(responseObject, ex);
                }
            }
        });
    }
}
